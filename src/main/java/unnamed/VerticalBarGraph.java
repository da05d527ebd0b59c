package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;

/**
 *	This class acts as a container for the various panels necessary to
 *	display trend and bargraph data.
 */
public class VerticalBarGraph extends TrendPanel implements ValueChangeListener
{

	/** A bar display to show trend data */
	public Bar bar;

	/** The canvas whose height sizes the bar */

	public TrendCanvas source;

	/**
	 *	Create a VerticalBarGraph to paint a pointer into
	 *
	 *	@param labelText	The name associated with the pointer panel.
	 *
	 *	@param updater		For requesting update notification.
	 *
	 *	@param pointer		Whether to display the pointer.
	 *
	 *	@param display		Whether to display the panel.
	 *
	 *	@param bar		Whether to display the vertical bar graph.
	 *
	 *	@param labels		Whether to draw the axis lables beneath the trend panel.
	 *
	 *	@param stackedLabels	Whether the axis lables should be stacked.
	 *
	 *	@param panelType	The type of faceplate.
	 *
	 *	@param barType	The style of the vertical bar graph.
	 *
	 * @param scaleType	The type of scale to display with the panel.
	 *
	 *	@param inset		The margin between the bargraph panel and the edge of the panel.
	 *
	 *	@param showSelection Passed to the trend panel.
	 *
	 *	@param barCount		Number of digits the bar width is sized for; zero or less uses the configured width.
	 */
	public VerticalBarGraph (ClientContext store, String labelText, UpdateListener2 updater,
				boolean pointer, boolean display, boolean bar,
				boolean labels, boolean stackedLabels,
				CSfaceplatestyle panelType, CSverticalbargraphstyle barType,
				CSscalestyle scaleType, int inset,
				boolean showSelection, Color selectionColor, int barCount, boolean valueColoured)
	{
		super (store, updater, pointer, display, labels, stackedLabels, panelType, scaleType,
				inset, showSelection, selectionColor, valueColoured);

		if (bar)
		{
			// The bar exists only when requested; every override below checks it for null.
			this.bar = new Bar()
			{
				/**
				 *	Draw a single bar onto a graphics context.
				 */
				public VerticalBarPainter painter;

				/**
				 *	Standard margin between the "bar" and the edge of the panel
				 */
				public int top;
				// Set by refreshBar so the next update repaints everything rather than only the
				// bar.
				public boolean pendingRedraw;

				{
					painter = new VerticalBarPainter (barType, scaleType, this, stacked, barColour);
					top = LookAndFeelConfig.getInt ("HTG_inset", 5);
					setInset (top);
					setBackground (ThemeColour.control);
					if (barCount > 0)
					{
						 // Width fits barCount + 1 digits plus the bar margin and three borders; 4
						 // digits of width 6 with border 1 give 30 + 10 + 3 = 43.
						 minimumSize.width = (painter.digitWidth() * (barCount + 1)) +
										VerticalBarPainter.BAR_MARGIN +
										(getInsetWidth() * 3);
					}
					else
					{
						minimumSize.width = LookAndFeelConfig.getInt ("HTG_barwidth", 30);
					}
				}

				/**
				 *	Determine the position of the bar based on the position of the alarm
				 *  zones
				 */
				public void layout (Dimension size)
				{
					int border = getInsetWidth();
					int h = top;
					// The bar begins below the display panel when there is one.
					if (getDisplayPanel() != null)
					{
						h += getDisplayPanel ().getSize ().height;
					}

					// hgt is the distance between the head and the tail
					int hgt = source.getSize().height - (top * 2);
					int wid = getSize ().width - (border * 3);
					int tail = 0;
					int head = 0;

					// With no channel the whole height is used.
					if (currentChannel == null)
					{
						tail = 0;
						head = hgt;
					}
					else
					{
						if (currentChannel.visible)
						{
							// Zone limits are percentages of the height; 20 and 80 of 200 pixels
							// give tail 40 and head 160.
							tail = (int)(hgt * currentChannel.zoneLowB / 100.0);
							head = (int)(hgt * currentChannel.zoneHighB / 100.0);
						}
						else
						{
							tail = (int)(hgt * currentChannel.zoneLow / 100.0);
							head = (int)(hgt * currentChannel.zoneHigh / 100.0);
						}
					}

					painter.setBounds (border, h, wid, hgt);
					// Top padding is the space above the head and bottom padding the space below
					// the tail, which keeps the bar between the zones.
					painter.setPadding (hgt - head, 0, tail, 0);
				}

		    	/**
		    	 * Repaint fully when requested, otherwise only redraw the bar
		    	 * of the current channel.
		    	 */
		    	public void update (Graphics g)
		    	{
		    		if (pendingRedraw)
		    		{
		    			// The flag is cleared before painting, because paint calls update again
		    			// and would loop otherwise.
		    			pendingRedraw = false;;
		    			paint (g);
		    		}
		    		else if (currentChannel != null)
		    		{
	    	    		painter.updateValue ();
	    	    		painter.drawBar (g);
		    		}
		    	}

				/** Superclass method.
				 */
				public void paint (Graphics g)
				{
					super.paint (g);
					if (currentChannel != null)
					{
			    		painter.setData (currentChannel);
						painter.layout ();
						painter.updateValue ();
						painter.setAllColors (currentChannel.colour, currentChannel.colourB, ThemeColour.control, ThemeColour.control);
						painter.paint (g);
			    		// At this point pendingRedraw is already false, so this call only redraws
			    		// the bar.
			    		update (g);	// Call update to make sure the target and value are consistent.
			    	}
				}

				/**
				 *	Marks the bargraph for complete block paint
				 */
				public void refreshBar()
				{
					pendingRedraw = true;
					VerticalBarGraph.this.updater.requestUpdate (this);
					Platform.graphicsUtil.refresh ();
				}
			};
			// The cast requires this panel to implement ActionListener; if it does not, the cast
			// fails here.
			this.bar.addActionListener ((ActionListener) this);
			updater.registerUpdatable (this.bar, false);
		}
		if (pointer)
		{
			this.bargraph = new VerticalPointer (this, labelText, store, updater);
			this.bargraph.setListener (this);
			updater.registerUpdatable (this.bargraph, false);
		}
	}

	/**
	 *	Callback for change in pointer position.
	 *
	 *	@param event	The value selected by the pointer.
	 */
	public void valueChanged (ValueEvent event)
	{
		// Selects by pointer position, unlike the pointer panel, which selects by index.
		selectNearestChannel (event.getPosition());
	}

	/**
	 *	Save the graphics owner.
	 *
	 *	@param parent	The graphics owner.
	 */
	public void setSource (TrendCanvas parent)
	{
		source = parent;
	}

	/**
	 * Update the bar display to draw the behaviour for the new selected channel.
	 */
	public void selectChannel (int index, boolean assertBounds)
	{
		if (bar != null)
		{
			// The bar is marked for full repaint and relayout before the superclass changes the
			// selection.
			bar.refreshBar();
			bar.setNeedsLayout (true);
		}

		super.selectChannel (index, assertBounds);
	}

	/**
	 * Update the bar display.
	 */
	public void refreshDisplay ()
	{
		if (bar != null)
		{
			bar.refreshBar();
		}
		super.refreshDisplay ();
	}

	/**
	 * Update the bar display.
	 */
	public void requestRedraw ()
	{
		if (bar != null)
		{
			updater.requestUpdate (bar);
		}
		super.requestRedraw ();
	}

	/**
	 * Update the bar display.
	 */
	public void redrawDisplay ()
	{
		if (bar != null)
		{
			// Layout is invalidated first so the repaint uses the new bounds.
			bar.setNeedsLayout (true);
			bar.refreshBar();
		}
		super.redrawDisplay ();
	}

	/**
	 *	The bar beside the trend; it can be told to repaint completely.
	 */
	public abstract class Bar extends LayoutPanel
	{
		public abstract void refreshBar ();
	}
}
