package unnamed;

import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 *	Class to implement the drawing of a vertical bargraph onto a canvas.
 */
public class VerticalBarPainter extends AbstractPainter
{
	/**
	 *	Various font offsets for positioning the label baselines
	 */
	public final int offsets[] = { -2, 8 };

	/**
	 *  The current position of the display value (pixels from the zero point.
	 */
	public int valuePos;

	/**
	 *  The position of the current target.
	 */
	public int targetPos;

	/**
	 *  The position of the display value last time paint was invoked.
	 */
	public int lastPos;

	/**
	 *  The bar's drawn size the last time paint was invoked.
	 */
	public int lastLength;

	/**
	 *  The position in pixels corresponding to zero on the scale
	 */
	public int zeroPos;

	/**
	 *  The position of the bar's base on the panel (zero for regular scale)
	 */
	public int startY;

	/**
	 *  The width available on the panel for the bar graph
	 */
	public int barWidth;

	/**
	 *  The height available on the panel for the bar graph
	 */
	public int barHeight;

	/**
	 *	Scale factor to convert values to pixels
	 */
	public double scale;

	/**
	 *	Control variable to note that the bar needs to be rendered
	 */
	public boolean showBars;

	/**
	 *  A control flag to note if the alarm markers should be shown to the right of the bar.
	 */
	public boolean showScale;

	/**
	 *  The scale font
	 */
	public Font font;

	/**
	 *  The scale character metrics
	 */
	public FontMetrics fontMetrics;

	/*
	 *  The data to to be displayed
	 */
	public ValueModel data;

	/**
	 * The scale settings to use.
	 */
	public CSscalestyle scaleStyle;

	/**
	 * The settings to use when choosing colours for the bar.
	 */
	public CSverticalbargraphstyle barStyle;

	/** The panel to display the bar in */
	public LayoutPanel panel;

	/** The colour of the alarm markers */
	public Color barColor;

	/**
	 *  Width of the alarm markers
	 */
	public static short MARKER_WIDTH = 3;

	/**
	 *  Gap between the data and the alarm markers
	 */
	public static short MARKER_GAP = 1;

	/**
	 *  Width of the right margin
	 */
	public static short BAR_MARGIN = 10;

	/**
	 *	Construct a bargraph painter based on a single display pen.
	 *
	 *	@param barType		The bargraph defaults to use.
	 *
	 *	@param scaleType	The scale defaults to use based on a linear scale.
	 *
	 *	@param panel		The panel owning this bargraph.
	 *
	 *	@param showScale	Whether to draw the alarm markers to the right of the bar
	 *
	 *	@param selectionColor	The colour of the alarm markers.
	 */
	public VerticalBarPainter (CSverticalbargraphstyle barType, CSscalestyle scaleType,
								LayoutPanel panel, boolean showScale,
								Color selectionColor)
	{
		barStyle = barType;
		scaleStyle = scaleType;
		this.panel = panel;
		this.showScale = showScale;
		barColor = selectionColor;

		font = LookAndFeelConfig.extraSmallFont;
		fontMetrics = LookAndFeelConfig.metricsOf (font);


	}

	/**
	 *	Return the width of a digit.  Allows external object to layout label spacing
	 */
	public int digitWidth ()
	{
		// The width of a single digit is used as the width for any digit when sizing labels.
		return fontMetrics.charWidth ('2');
	}

	/**
	 *	Provide data cache on which the painter has to work.
	 *
	 *	@param data		The data store to take value information from.
	 */
	public void setData (ValueModel data)
	{
		this.data = data;
	}

	/**
	 *	Function to convert from a value to a pixel position prior to drawing.
	 *
	 *	@param value		Input value to be converted.
	 *
	 *	@return Position of the value in pixels.
	 */
	public final int valueToY (double value)
	{
		int yPos;
		double spanHigh;
		double spanLow;

		// The visible flag chooses the B spans; layout makes the same choice, so the two have to
		// match.
		if (data.visible)
		{
			spanHigh = data.spanHighB;
			spanLow = data.spanLowB;
		}
		else
		{
			spanHigh = data.spanHigh;
			spanLow = data.spanLow;
		}

		// Values are clamped to the span, so the bar can never go past either end of the scale.
		if (value > spanHigh)
		{
			value = spanHigh;
		}
		else
		if (value < spanLow)
		{
			value = spanLow;
		}

		if (data.scaleType == 2)
		{
			// Scale type 2 places values by log fraction of the bar height; other types use the
			// linear scale worked out in layout.
			yPos = zeroPos + (int) Math.round (AxisTicks.logFraction (spanLow, spanHigh, value) * barHeight);
		}
		else
		{
			yPos = zeroPos + (int) Math.round ((value - spanLow) * scale);
		}

		return yPos;
	}

	/**
	 *	Work out where to render the bargraph bar.  The bargraph start and length may alter individually
	 *	when the scalemarkers are generated, but the overall bar should be recomputed in this function
	 */
	public void layout ()
	{
		double spanHigh;
		double spanLow;

		if (data.visible)
		{
			spanHigh = data.spanHighB;
			spanLow = data.spanLowB;
		}
		else
		{
			spanHigh = data.spanHigh;
			spanLow = data.spanLow;
		}

		barWidth = width - padding.left - padding.right - BAR_MARGIN;
		barHeight = height - padding.top - padding.bottom;

		if (data.autoScale)
		{
		}

		if (data.scaleType == 2)
		{
			// not necessary for a log scale
		}
		else
		{
			// An empty span would divide by zero, so a factor of 1 is used in its place.
			if (spanHigh == spanLow)
			{
				scale = 1;
			}
			else
			{
				// For example a span of 0 to 50 over 200 pixels gives 4 pixels per unit.
				scale = (double) barHeight / (spanHigh - spanLow);
			}
		}

		// Every lowDigits value sets zeroPos and startY in the same way.
		switch (data.lowDigits)
		{
		case 0:
		default:
			zeroPos = 0;
			// startY is the screen y of the bar's base, found from the span low position measured
			// up from the bottom.
			startY = posY + padding.top + barHeight - valueToY (spanLow);
			break;
		}
	}

	/**
	 *	Prepare the bar ready for the next update.
	 */
	public void updateValue ()
	{
		// When the value has not changed, positions from the previous call are reused.
		if (!data.valueChanged)
		{
			return;
		}

		valuePos = valueToY (data.getCurrentValue ());

		switch (data.lowDigits)
		{
		case 0:
		default:
			// limit the bar at the top of the scale.  The bottom is handled later in the redraw
			if (valuePos > barHeight)
			{
				valuePos = barHeight;
			}
			targetPos = startY;
			break;
		}
	}

	/**
	 *  Draw the bar on screen.
	 *
	 *  @param g		The paper onto which to draw the bar.
	 *
	 */
	public void drawBar (Graphics g)
	{
		// currentPos is the screen y of the bar's top, since the base is at targetPos and the
		// length is valuePos.
		int currentPos = targetPos - valuePos;

		// A lastPos of -1, set by paint, means the whole bar area is cleared and the bar drawn
		// again; otherwise only the part that changed is painted.
		if (lastPos == -1)
		{
			g.setColor (ThemeColour.control);
			g.fillRect (posX + padding.left, posY + padding.top,
							 barWidth, barHeight);
			if (data.colourBActive)
			{
				g.setColor (bottomColor);
			}
			else
			{
				g.setColor (topColor);
			}
			g.fillRect (posX + padding.left, targetPos - valuePos,
							   barWidth, valuePos);
		}
		else
		{
			/* If the bar has got bigger, fill in the difference between the two positions. */
			if (currentPos < lastLength)
			{
				if (data.colourBActive)
				{
					g.setColor (bottomColor);
				}
				else
				{
					g.setColor (topColor);
				}
 				g.fillRect (posX + padding.left, currentPos,
							 barWidth, lastLength - currentPos);
	 		}
	 		else if (currentPos > lastLength)
			{
				g.setColor (ThemeColour.control);
				g.fillRect (posX + padding.left, lastLength,
							 barWidth, currentPos - lastLength);
			}
			/* If the bar has shrunk, rub out the difference. */
			if (targetPos < lastPos)
			{
				g.setColor (ThemeColour.control);
				g.fillRect (posX + padding.left, targetPos,
								 barWidth, lastPos - targetPos);
			}
		 	else if (targetPos > lastPos)
			{
				if (data.colourBActive)
				{
					g.setColor (bottomColor);
				}
				else
				{
					g.setColor (topColor);
				}
 				g.fillRect (posX + padding.left, lastPos,
							 barWidth, targetPos - lastPos);
			}
		}
		// These are saved for the next incremental draw; paint resets them to force a full draw.
		lastPos = targetPos;
		lastLength = currentPos;
	}

	/**
	 *	Draw scale markers onto the graphics context.
	 *
	 *	@param g			Paper onto which to draw the bar.
	 *
	 *	@param x			Horizontal position to start drawing labels.
	 *
	 *	@param y			Vertical position to start drawing labels.
	 *
	 *	@param markerWidth	Size the markers should be drawn.
	 *
	 *	@param markerGap	Gap between the marker and the bargraph.
	 *
	 *	@param labelSpace Available space for rendering labels.
	 */
	private void drawScale (Graphics g, int x, int y, int markerWidth, int markerGap, int labelSpace)
	{
		ScaleBase scale = null;
		short[] axisX;
		short[] typeX;
		short axisCount;

		if (showScale)
		{
			// this paints the digital alarm markers if appropriate
			drawMarkers (g, x + markerWidth, startY + padding.bottom, height);
		}

		// Scale type 1 uses labelled grid limits, types 2 and 3 use tick axes, and any other type
		// draws no scale.
		switch (data.scaleType)
		{
		case 1:
			scale = new LabelledScale (data, posY + height - 1, posY,
				data.lowGridEffective, data.highGridEffective,
				true , labelSpace, data.fractionalDigits);
			break;
		case 2:
		case 3:
			scale = new AxisTicks (data, posY + height - 1, posY,
				(short) 1, true , labelSpace, data.fractionalDigits);
			break;
		}

		if (scale != null)
		{
			axisX = scale.getValues ();
			typeX = scale.getTypes ();
			axisCount = scale.getCount ();

			g.setColor (ThemeColour.controlText);
			// Index axisCount - 1 assumes the scale returned at least one value.
			g.drawLine (x, axisX [0], x, axisX [axisCount - 1]);

			// Draw marker ticks on bargraph
			if (barStyle.with_scale)
			{
				for (short i = 0; i < axisCount; i++)
				{
					short currentAxis = axisX [i];
					if (typeX [i] == 0)
					{
						g.drawLine (x, currentAxis, x + markerWidth, currentAxis);
					}
			   		else
					{
						g.drawLine (x, currentAxis, x + markerGap, currentAxis);
					}
				}
			}

			/* Draw the labels only when there are digits to show */
			if (data.maxDigits != 0)
			{
				int labelWidth;
				int yPosition;
				int stringWidth;
				String[] labelList = scale.getLabels();

				// Shift top label into position 1
				int labelCount = 2;
				labelList [1] = labelList [axisCount - 1];

				g.setFont (font);

				for (short i = 0; i < labelCount; i++)
				{
					String labelStr = labelList [i];
					/* Align labels on the "zero" mark and the chart top. */
			    	short j = (short) (labelCount - 1 - i);
					yPosition = posY + padding.top + (j * barHeight) + (fontMetrics.getHeight () * offsets [j] / 10);
					// Labels whose text would fall outside the panel are skipped.
					if (((yPosition - fontMetrics.getHeight ()) > 0) &&
					    ((yPosition + fontMetrics.getDescent ()) < panel.getSize().height))
					{
  					  	stringWidth = fontMetrics.stringWidth (labelStr);

 					    /* either centre or right-justify the labels */
					    if (stringWidth > (barWidth - 2))
					    {
							labelWidth = barWidth + markerWidth;
							int offset = (labelWidth - stringWidth)/2;
					    	if (offset <= 0)
					    	{
					    		offset = 1;
					    	}

					    	g.drawString (labelStr, posX + offset, yPosition);
						}
						else
						{
							g.drawString (labelStr, x - stringWidth, yPosition);
						}
					}
				}
			}
		}
	}

	/**
	 *	Draw a single bar onto a graphics context.
	 *
	 *	@param g		The paper onto which to draw the bar.
	 */
	public void paint (Graphics g)
	{
		if (data == null)
		{
			return;
		}

		// Paint always forces drawBar to clear and redraw the full bar.
		lastPos = -1;
		lastLength = 0;

		// draw the scale should scale markers or labels be required
		if (barStyle.with_scale || data.maxDigits != 0)
		{
			drawScale (g, posX + barWidth, posY + padding.top,
				MARKER_WIDTH, MARKER_GAP, (MARKER_WIDTH + barWidth) / digitWidth ());
		}

		// actually paint the bars
		if (showBars)
		{
			drawBar (g);
		}
	}

    public String toString()
    {
		StringBuffer buffer = new StringBuffer (super.toString());

		buffer.append (" StartY:");
		buffer.append (startY);
		buffer.append (" BarWidth:");
		buffer.append (barWidth);
		buffer.append (" BarHeight:");
		buffer.append (barHeight);
		return buffer.toString();
    }

	/**
	 *	Paints the alarm markers on the graph.
	 *
	 *	@param g	Graphics context to paint onto.
	 *	@param x	The leftmost position to start drawing the markers.
	 *	@param y	The bottom position from which the markers are measured.
	 *	@param length	The height used to scale the marker positions.
	 */
	private void drawMarkers (Graphics g, int x, int y, int length)
	{
		double loBoundary, hiBoundary;
		int yPos, ySpot, yHeight, mark = 5;
		ValueModel valueModel = new ValueModel (data);

		g.setColor (barColor);

		for (int i = 0; i < valueModel.alarmCount; i++)
		{
			/* skip the alarms for this number format and for alarms not in an active state */
			if ((valueModel.numberFormatType != 1) &&
				((valueModel.alarmData [i].enable == 1) || (valueModel.alarmData [i].enable == 2)))
			{
				switch (valueModel.alarmData [i].type)
				{
					/* draw a triangular marker at the setpoint */
					case 0 :
					case 1 :
						double level = valueModel.alarmData [i].setpoint;
						// Types 0 and 1 draw a triangle at the setpoint, pointing down for type 0
						// and up for type 1.
						yPos = y - (int) Math.round (length * scaleValue (level, valueModel));
						Polygon alarmMarker = new Polygon ();
						alarmMarker.addPoint (x, yPos);
						if (valueModel.alarmData [i].type == 0)
						{
						  alarmMarker.addPoint (x+mark, yPos + mark);
						}
						else
						{
						  alarmMarker.addPoint (x+mark, yPos - mark);
						}
						alarmMarker.addPoint (x+2*mark, yPos);
				    	g.fillPolygon (alarmMarker);
						break;
					/* draw a band either side of the setpoint */
					case 2 :
					case 3 :
						hiBoundary = scaleValue (valueModel.alarmData [i].setpoint -
							valueModel.alarmData [i].deviation, valueModel);
						loBoundary = scaleValue (valueModel.alarmData [i].setpoint +
							valueModel.alarmData [i].deviation, valueModel);
						// Types 2 and 3 draw a band from value - band to value + band; the
						// rectangle is normalised because either end can come out on top.
						ySpot = (int) (y - Math.round (length * hiBoundary));
						yHeight = (int) (y - Math.round (length * loBoundary));
						if (ySpot < yHeight)
						{
				   			g.fillRect (x, ySpot, mark, yHeight - ySpot);
					    }
				    	else
					    {
				    		g.fillRect (x, yHeight, mark, ySpot - yHeight);
						}
						break;
				}
			}
		}
	}
}
