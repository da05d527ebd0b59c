package unnamed;

import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A vertical pointer bar showing the position of each channel.
 */
public class VerticalPointer
	extends AbstractPointerBar
{
	/**
	 *	Create a vertical scale and pointer.
	 *
	 *	@param parent		The panel owning the pointers.
	 *
	 *	@param name			The name associated with the pointer.
	 *
	 *	@param store		Provides access to the associated property values.
	 *
	 *	@param updater		Broadcast mechanism for requesting changes.
	 */
	public VerticalPointer (TrendPanel parent, String name, ClientContext store, UpdateListener2 updater)
	{
		super (parent, name, store, updater);
		// The vertical pointer uses the horizontal trend inset and pen width, e.g. 5 and 12 by
		// default.
		rangeSize = LookAndFeelConfig.getInt ("HTG_inset", 5);
		minHeight = LookAndFeelConfig.getInt ("HTG_penwidth", 12);
		minWidth = minHeight;
	}

	/**
	 *	Positions along this bar run down it.
	 */
	public int positionOf (java.awt.event.MouseEvent event)
	{
		return event.getY ();
	}

	/**
	 *	Create the pointer polygons.
	 */
	public void onResized ()
	{
		// Two pixels of width are left spare; the polygons are centred on y = 0 so drawPointer
		// only has to move them vertically.
		int x = getSize().width - 2;
		int halfHeight = x / 2;

		upperPointer = new Polygon();
		upperPointer.addPoint ((int)(x * 0.6), halfHeight);
		upperPointer.addPoint ((int)(x * 0.4), halfHeight);
		upperPointer.addPoint (0, 0);
		upperPointer.addPoint ((int)(x * 0.4), -halfHeight);
		upperPointer.addPoint ((int)(x * 0.6), -halfHeight);
		upperPointer.addPoint ((int)(x * 0.6), halfHeight);

		lowerPointer = new Polygon();
		lowerPointer.addPoint (x / 2, halfHeight);
		lowerPointer.addPoint (x, 0);
		lowerPointer.addPoint (x / 2, -halfHeight);
		lowerPointer.addPoint (0, 0);
	}

	/**
	 *	Paint the pointer panel.
	 *
	 *	@param g	Graphics context to paint onto.
	 */
	public void paint (Graphics g)
	{
		int offsetX = rangeSize;
		int offsetY = getSize().height - 1 - rangeSize;

		pendingUpdates = 0;

		g.setColor (ThemeColour.control);
		// These clear the top and bottom insets using the width from the previous paint, before
		// leftMargin is updated.
		g.fillRect (0, 0, leftMargin, rangeSize);
		g.fillRect (0, offsetY + 1, leftMargin, rangeSize);

		leftMargin = getSize().width ;
		// rightMargin holds the span height in this class.
		rightMargin = getSize().height - (rangeSize * 2);
		g.setColor (spanColour);
		g.fillRect (0, rangeSize, leftMargin, rightMargin);

		limitValues.drawTraceY (g, 0, rangeSize, leftMargin, offsetY);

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
		int nextPoint = rangeSize + (int)(rightMargin * (1.0 - (double)axis.getPixel() / 1000.0));;
		owner.channelValues [index] = nextPoint;

		Polygon currentPointer = selected ? lowerPointer : upperPointer;
		// The translation is undone after drawing so the shared polygon returns to its base
		// position.
		currentPointer.translate (0, nextPoint);
		if (axis.colourBActive)
		{
			g.setColor (axis.colourB);
		}
		else
		{
			g.setColor (axis.colour);
		}
		if (axis.active)
		{
			g.fillPolygon (currentPointer);
		}
		else
		{
			g.drawPolygon (currentPointer);
		}
		currentPointer.translate (0, -nextPoint);
	}
}
