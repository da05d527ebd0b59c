package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

/**
 * A vertical trend graph combining a pointer panel and a trend canvas
 * into a single panel.
 */
public class VerticalTrendPanel extends BaseFaceplate implements TogglePage
{
	/** The trend cycle time; its sign is reversed to change the trend direction */
	public int cycleTime = LookAndFeelConfig.getInt ("VTG_cycletime", 10);

	/**
	 *  Construct an instance of the vertical trend graph.
	 *
	 *  @param parent		Container for the graph.
	 *
	 *  @param panelName	Name associated with the pointer panel.
	 *
	 *  @param store		The data store for the panel values.
	 *
	 *  @param pointer		Whether the panel uses a pointer.
	 *
	 *  @param panel		Whether the panel has a value display.
	 *
	 *  @param panelType	The type of faceplate.
	 *
	 *  @param scaleType	The type of scale to display with the panel.
	 *
	 *  @param updateListener	For requesting updates.
	 *
	 *  @param borderWidth		Width of the border to draw around the panel.
	 *
	 *  @param limitValues	Passed to the base faceplate.
	 *
	 *  @param showSelection Passed to the pointer panel.
	 *
	 *  @param selectionColor	Color to use when drawing the selection indicator.
	 *
	 *  @param valueColoured	Passed to the base faceplate, the pointer panel and the layout;
	 *							the panel is hidden when false.
	 *
	 *  @param visible			Passed to the layout.
	 *
	 */
	public VerticalTrendPanel(Container parent, String panelName, ClientContext store, boolean pointer,
					boolean panel, CSfaceplatestyle panelType, CSscalestyle scaleType,
					UpdateListener2 updateListener, int borderWidth, boolean limitValues,
					boolean showSelection, Color selectionColor, boolean valueColoured, boolean visible)
	{
		super (panelName, store, limitValues, parent, updateListener, valueColoured);
		headerVisible = true;
		bandWidth = borderWidth;

		// register the number of separate update requests we share
		updateListener.numberOfUpdatableItems (3);

		int inset = LookAndFeelConfig.getInt ("VTG_inset", 2);

		// create the indicator bars
		trend = new PointerPanel (store, labelText, updateListener, pointer, panel,
										true, false, panelType, scaleType, inset,
										showSelection, selectionColor, valueColoured);

		// create the scrolling trend
		setupLabels (parent, store, updateListener, inset, 0, valueColoured, visible);

		// Grid spacing, padding mode and time marker interval all come from the look-and-feel
		// settings, with these defaults when a key is absent.
		trendCanvas.setGridSpacing (LookAndFeelConfig.getInt ("VTG_h_grid_spacing", 40));
		trendCanvas.setMode (LookAndFeelConfig.getInt ("VTG_trend_padding", 1));
		trendCanvas.setLabelStep (LookAndFeelConfig.getInt ("VTG_time_marker_interval",
						2));

		trendCanvas.setDisplayMode ((short) 1);

		// The pointer panel sits above the trend, which takes the remaining space in the centre.
		contentPanel.add (trend, BorderLayout.NORTH);
		contentPanel.add (trendCanvas, BorderLayout.CENTER);

		// associate the channel label with the trend canvas
		attachLabels (labelText, trendCanvas);

		// set the trend direction
		trend.setCycleTime (cycleTime);

		// A panel built with valueColoured false starts hidden; the setVisible override also hides
		// the trend canvas.
		if (!valueColoured)
		{
			setVisible (valueColoured);
		}
	}

	/**
	 *	Reverse the orientation of the trend panel.
	 */
	public void toggleCycleTime ()
	{
		// The config value is written first and the field flipped only if that write succeeds, so
		// the stored setting and the displayed direction never disagree.
		if (LookAndFeelConfig.setValue ("VTG_cycletime", String.valueOf (-cycleTime)))
		{
			// Negating the cycle time is what reverses the trend; 10 becomes -10 and back again.
			cycleTime = -cycleTime;
			trend.setCycleTime (cycleTime);
		}
	}

	/**
	 *	Override visibility to cope with trend canvas holding data.
	 */
	public void setVisible (boolean visible)
	{
		super.setVisible (visible);
		// The trend canvas holds its own data and is hidden or shown alongside this panel rather
		// than through the container alone.
		trendCanvas.setVisible (visible);
		if (visible)
		{
			// The parent is revalidated only on show, so the newly visible children get laid out.
			parentContainer.validate ();
		}
	}
}
