package unnamed;

import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A horizontal pointer bar showing the position of each channel.
 */
public class HorizontalPointer
	extends AbstractPointerBar
{
	/**
	 *	Create a horizontal scale and pointer.
	 *
	 *	@param parent		The panel owning the pointers.
	 *
	 *	@param name			The name associated with the pointer.
	 *
	 *	@param store		Provides access to the associated property values.
	 *
	 *	@param updater		Broadcast mechanism for requesting changes.
	 */
	public HorizontalPointer (TrendPanel parent, String name, ClientContext store, UpdateListener2 updater)
	{
		super (parent, name, store, updater);
		// The horizontal pointer takes its inset from the vertical trend setting, while its
		// minimum size uses the pen height, e.g. 12 by 12 by default.
		rangeSize = LookAndFeelConfig.getInt ("VTG_inset", 2);
		minHeight = LookAndFeelConfig.getInt ("HFP_penheight", 12);
		minWidth = minHeight;
	}

	/**
	 *	Create the pointer polygons.
	 */
	public void onResized ()
	{
		// Two pixels are left spare so the polygons fit inside the bar height; a height of 12
		// gives size 10 and halfWidth 5.
		int size = getSize().height - 2;
		int x = size;
		int halfWidth = x / 2;

		// The outlines are centred on x = 0 so drawPointer can translate them straight to each
		// channel's screen position.
		upperPointer = new Polygon();
		upperPointer.addPoint (-halfWidth, (int)(size * 0.4));
		upperPointer.addPoint (-halfWidth, (int)(size * 0.6));
		upperPointer.addPoint ((x / 2) - halfWidth, size);
		upperPointer.addPoint (x - halfWidth, (int)(size * 0.6));
		upperPointer.addPoint (x - halfWidth, (int)(size * 0.4));
		upperPointer.addPoint (-halfWidth, (int)(size * 0.4));

		// The selected pointer is a diamond that spans the full height.
		lowerPointer = new Polygon();
		lowerPointer.addPoint (-halfWidth, size / 2);
		lowerPointer.addPoint ((int)(0.5 * x) - halfWidth, size);
		lowerPointer.addPoint (x - halfWidth, size / 2);
		lowerPointer.addPoint ((int)(0.5 * x) - halfWidth, 0);
		lowerPointer.addPoint (-halfWidth, size / 2);
	}

	/**
	 *	Paint the pointer panel.
	 *
	 *	@param g	Graphics context to paint onto.
	 */
	public void paint (Graphics g)
	{
		int offsetX = rangeSize;
		int offsetY = getSize().width - 1 - rangeSize;

		pendingUpdates = 0;

		g.setColor (ThemeColour.control);
		// These clear the insets at each end using the height stored by the previous paint, before
		// rightMargin is updated below.
		g.fillRect (0, 0, offsetX, rightMargin);
		g.fillRect (offsetY + 1, 0, offsetX, rightMargin);

		// leftMargin and rightMargin hold the span width and height here, not margins.
		leftMargin = getSize().width - (rangeSize * 2);
		rightMargin = getSize().height;
		g.setColor (spanColour);
		g.fillRect (rangeSize, 0, leftMargin, rightMargin);

		limitValues.drawTraceX (g, rangeSize, 0, offsetY, rightMargin);

		// Nothing more is drawn until the polygons exist, which needs onResized to have run, or
		// when no channels are added.
		if (lowerPointer == null || owner.addedCount == 0)
		{
			return;
		}

		// draw selected pointer on top
		drawPointer (g, owner.selectedIndex, true);

		for (int i = 0; i < owner.addedCount; i++)
		{
			if (i != owner.selectedIndex)
			{
				drawPointer (g, i, false);
			}
		}
	}

	/**
	 *	Draws the requested pointer.
	 *
	 *	@param g	The graphics context to paint onto.
	 *
	 *	@param index	The index of the pointer line to paint.
	 *
	 *	@param selected		Controls whether to highlight the line.
	 */
	private void drawPointer (Graphics g, int index, boolean selected)
	{
		Axis axis = owner.channels [index];

		if (axis == null)
		{
			return;
		}

		// convert the pixel offset into the channel into a screen position and store it
		int nextPoint = rangeSize + (leftMargin * axis.getPixel() / 1000);
		// The screen position is saved so the owner can work out the nearest channel from it.
		owner.channelValues [index] = nextPoint;

		Polygon currentPointer = selected ? lowerPointer : upperPointer;
		// The shared polygon is moved into place and moved back after drawing, so the two
		// translations must stay paired.
		currentPointer.translate (nextPoint, 2);
		if (axis.colourBActive)
		{
			g.setColor (axis.colourB);
		}
		else
		{
			g.setColor (axis.colour);
		}
		// Active channels are drawn filled and inactive ones as outlines.
		if (axis.active)
		{
			g.fillPolygon (currentPointer);
		}
		else
		{
			g.drawPolygon (currentPointer);
		}
		currentPointer.translate (-nextPoint, -2);
	}
}
