/*
 * Draws a horizontal bar that follows a ValueModel's current value, with an optional labelled axis
 * and alarm markers above or below it. The circular style instead draws two axes, the first
 * mirrored, separated by a gap of hubDiameter. computeLayout turns the model's span and the
 * painter's size and padding into pixel geometry. computeBar maps the current value to a left edge
 * and width. paint draws the axes and then the bar. drawBar repaints only the strips that changed
 * since its previous call, so paint resets the remembered range to force one full draw, and layout
 * must run before computeBar and paint read its fields.
 */
package unnamed;

import mivirio.recorder.custom.CShorizontalbargraphstyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class BarGraphScale extends AbstractPainter
{
	public static final int[] markerTypes = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2};
	
	/**
	 * Pixel width of the bar after computeBar; barEnd is its left x, so the bar covers barEnd to
	 * barEnd+barLength.
	 */
	public int				barLength;
	public int				barEnd;
	/**
	 * prevBarStart and prevBarEnd hold the x range painted by the last drawBar, and prevBarStart
	 * -1 forces a full redraw. zeroOffset is added to every bar pixel from valueToPixel. textTopY
	 * through barBottomY are the label-band rows set by paint and read by drawMarkers and
	 * drawScaleBackground.
	 */
	public int				prevBarStart,
							prevBarEnd,
							zeroOffset,
							zeroPixel,
							startX,  // left-most point of the bar scale
							circleStartX,
							barWidth,
							barHeight,
							hubDiameter, //get Hub Diameter
							circleRadius, // radius of bars
							textTopY,
							textBottomY,
							labelMidY,
							barTopY,
							barBottomY,
							circleX;
	public boolean			hasAxis;
	/**
	 * Signed: it is negative for the right-to-left layouts (lowDigits 4 and circular), where
	 * pixels fall as values rise. On a logarithmic scale it equals the bar width, because it
	 * multiplies a span fraction rather than a value difference.
	 */
	public double			pixelsPerUnit;  // pixels per unit value
	/**
	 * Copy of pixelsPerUnit taken before the circular layout negates it, used with zeroPixel to
	 * place circleStartX.
	 */
	public double			circlePixelsPerUnit;
  public Font            font;               // Labelling font
	public FontMetrics            fontMetrics;        // Labelling font metrics 
	
	public ValueModel			data;       // Data model
	public CShorizontalbargraphstyle style;      // Bar style
	public CSscalestyle scaleStyle;
	public Color	markerColor;
	
	///////////////////////////////////////////////////////////////////////////
	// BarGraphScale API																			 //
	///////////////////////////////////////////////////////////////////////////
	public BarGraphScale(ValueModel data, CShorizontalbargraphstyle style, CSscalestyle scaleStyle, boolean hasAxis, Color markerColor)
	{
		this.data	= data;
		this.style	= style;
		this.scaleStyle	= scaleStyle;
		font = LookAndFeelConfig.extraSmallFont;
		
		fontMetrics = LookAndFeelConfig.metricsOf(font);
		// 26 is the fallback passed to the lookup; in the circular layout the hub is the gap
		// between the two axes.
		hubDiameter = LookAndFeelConfig.getInt("CTG_hub_diameter", 26);
		this.hasAxis = hasAxis;
		this.markerColor = markerColor;
	}
	public int getFontHeight()
	{
		return fontMetrics.getHeight();
	}

	public void setData(ValueModel data) { this.data = data; }

	public void setPadding(int top, int left, int bottom, int right)
	{
	  super.setPadding(top, left, bottom, right);
	  
		// For circular scales, left and right padding are rescaled from the full width to one axis
		// radius: left 10, width 200 and radius 80 give 4. circleRadius is set by computeLayout,
		// so before the first layout both become 0.
		if (scaleStyle.scale_circular) {
			super.padding.left =  (int) Math.round((double)left/(double)super.width*circleRadius);
			super.padding.right = (int) Math.round((double)right/(double)super.width*circleRadius);
		}
	}

	/**
	 * Clamps the value to the active span (the B span while the model is visible), turns it into a
	 * pixel offset with ppu and adds zero. For example, span 0..100 with ppu 2 and zero 0 maps 25
	 * to 50, and 150 is clamped to 100, giving 200.
	 */
	public final int valueToPixel(double value, double ppu, int zero)
	{
		double spanHigh, spanLow;
		
		if (data.visible) {
			spanHigh = data.spanHighB;
			spanLow = data.spanLowB;
		}
		else {
			spanHigh = data.spanHigh;
			spanLow = data.spanLow;
		}
		
		if (value > spanHigh) value = spanHigh;
		else if (value < spanLow) value = spanLow;

		// scale type 2 is logarithmic
		if (data.scaleType == 2)
			return zero+(int)Math.round((double)AxisTicks.logFraction(spanLow, spanHigh, value)*ppu);
		else
			return zero+(int)Math.round((double)(value-spanLow)*ppu);
	}
	/**
	 * The place of a value along the scale of the model's active span, as a fraction: 0 at the
	 * span low end and 1 at the high end, beyond them for values outside a linear span. A
	 * logarithmic scale places the logarithms, clamped to the span.
	 */
	public static double valueFraction(double value, ValueModel model)
	{
		double spanLow = model.visible ? model.spanLowB : model.spanLow;
		double spanHigh = model.visible ? model.spanHighB : model.spanHigh;
		if (model.scaleType == 2)
			return AxisTicks.logFraction(spanLow, spanHigh, value);
		return (value - spanLow) / (spanHigh - spanLow);
	}

	public void computeLayout()
	{
		double spanHigh, spanLow;
		
		if (data.visible) {
			spanHigh = data.spanHighB;
			spanLow = data.spanLowB;
		}
		else {
			spanHigh = data.spanHigh;
			spanLow = data.spanLow;
		}
		
		if(scaleStyle.scale_circular)
		{
			// The width holds two radii plus the hub, so circleX, where the second axis starts,
			// lies one radius plus the hub past posX.
			circleRadius = (int)((super.width - hubDiameter)/2);
			circleX = super.posX + circleRadius + hubDiameter;
			barWidth = circleRadius - super.padding.left - super.padding.right;
		}
		else
			barWidth = super.width - super.padding.left - super.padding.right;
			
		barHeight = super.height - super.padding.top  - super.padding.bottom;
		// Leaves room for one text row of axis labels plus one pixel below the bar.
		if (data.autoScale)
			barHeight -= fontMetrics.getAscent() +1;
		// A zero-width span would divide by zero, so one pixel per unit is used instead.
		if (spanHigh == spanLow)
			pixelsPerUnit = 1.0;
		else if (data.scaleType == 2)
			pixelsPerUnit = (double)barWidth;
		else
			pixelsPerUnit = (double)barWidth/(double)(spanHigh-spanLow);  // pixels per unit value
		
		if (!scaleStyle.scale_circular) {
			// lowDigits picks where the bar is anchored: 1 at a point layoutIndex percent along
			// the span, 4 at the right edge growing left, and 3 and other values at the left edge.
			switch (data.lowDigits) {
				case 1:
					zeroOffset = 0;
					// Example: span 0..100, barWidth 200 and layoutIndex 50 put the anchor at
					// value 50, so startX sits 100 px in and zeroOffset becomes -100; value 75
					// then maps to +50 from the anchor and 25 to -50.
					startX = super.posX + super.padding.left + valueToPixel((spanHigh+spanLow)*(double)data.layoutIndex/100.0, pixelsPerUnit, zeroOffset);
					zeroOffset = (int)(-barWidth*data.layoutIndex/100.0);
					break;
				case 4:
					// With the scale negated and zeroOffset at barWidth, valueToPixel(spanLow)
					// equals barWidth, so the bar starts at the right edge.
					pixelsPerUnit = -pixelsPerUnit;
					zeroOffset = (int)barWidth;
					startX = super.posX + super.padding.left + valueToPixel(spanLow, pixelsPerUnit, zeroOffset);
					break;
				case 3:
					zeroOffset = 0;
					startX = super.posX + super.padding.left + valueToPixel(spanLow, pixelsPerUnit, zeroOffset);
					break;
				default:
					zeroOffset = 0;
					startX = super.posX + super.padding.left;
			}
		}
		// Calculate layout parameters for circular scales
		if(scaleStyle.scale_circular)
		{
			// circleStartX uses the unnegated scale from circleX. The first axis is then mirrored
			// by negating the scale, as in lowDigits 4, and measured from the right padding.
			circlePixelsPerUnit = pixelsPerUnit;
			zeroPixel = 0;
			circleStartX = circleX + super.padding.left + valueToPixel(data.spanMin, circlePixelsPerUnit, zeroPixel);
			
			pixelsPerUnit = -pixelsPerUnit;
			zeroOffset = (int)barWidth;
			startX = super.posX + super.padding.right + valueToPixel(data.spanMin, pixelsPerUnit, zeroOffset);
		}
	}
	public void computeBar()
	{
		// With no new value, barLength and barEnd keep their previous values, so the next
		// incremental drawBar finds no edge moved and paints nothing.
		if (data.valueChanged == false)
			return;

		barLength = valueToPixel(data.getCurrentValue(), pixelsPerUnit, zeroOffset);
		// Each case turns the signed pixel offset into a left edge in barEnd and a width in
		// barLength. Other lowDigits values keep the unclamped offset and the previous barEnd.
		switch (data.lowDigits) {
			case 3:
				if (barLength > barWidth) barLength = barWidth;
				if (barLength < 0) barLength = 0;
				barEnd = (int) startX;
				break;
			case 1:
				// Positive offsets grow right from the anchor and are cut at the right edge.
				// Negative ones grow left, are cut at the left edge, and are turned into a left
				// edge plus a positive width.
				if (barLength > 0) {
					if (startX + barLength > super.posX+super.padding.left+barWidth)
						barLength = super.posX+super.padding.left+barWidth - startX;
					barEnd = startX;
				}
				else {
					if (startX + barLength < super.posX+super.padding.left)
						barLength = super.posX+super.padding.left - startX;
					barEnd = startX + barLength;
					barLength = -barLength;
				}
				break;
			case 4:
				// On the negated scale valueToPixel returns barWidth minus the value's distance,
				// so subtracting from zeroOffset recovers that distance. For span 0..100, barWidth
				// 200 and value 30, it returns 140, giving barLength 60 and barEnd startX-60.
				barLength = zeroOffset - barLength;
				if (barLength > startX) barLength = startX - super.padding.left - super.posX;
				barEnd = startX - barLength;
				break;
		}
	}
	public void drawBar(Graphics g_obj)
	{
		int barFinish;

		barFinish = barEnd + barLength;

		// First draw after paint fills the whole track in the background colour, then the bar. A
		// barEnd of 0 or less draws nothing and leaves prevBarStart at -1, so the next call tries
		// the full draw again.
		if (prevBarStart == -1)
		{
			if (barEnd <= 0) return;

			if (data.colourBActive) g_obj.setColor(super.rightColor);
			else g_obj.setColor(super.leftColor);
			g_obj.fillRect(super.posX, super.posY+super.padding.top, barWidth, barHeight);

			if (data.colourBActive) g_obj.setColor(bottomColor);
			else g_obj.setColor(super.topColor);
			g_obj.fillRect(barEnd, super.posY+super.padding.top, barLength, barHeight);
		}
		else
		{
			// Later draws paint only the strips between the old and new edges. A left edge moving
			// right is erased with the background and one moving left is filled in the bar colour;
			// the right edge works the other way round. For example, old 100..160 and new 100..140
			// erase x 140 for a width of 20.
			if (barEnd > prevBarStart)
			{
				if (data.colourBActive) g_obj.setColor(super.rightColor);
				else g_obj.setColor(super.leftColor);
				g_obj.fillRect(prevBarStart, super.posY+super.padding.top, (barEnd - prevBarStart), barHeight);
			}
			else if (barEnd < prevBarStart)
			{
				if (data.colourBActive) g_obj.setColor(bottomColor);
				else g_obj.setColor(super.topColor);
				g_obj.fillRect(barEnd, super.posY+super.padding.top, (prevBarStart - barEnd), barHeight);
			}
			if (barFinish > prevBarEnd)
			{
				if (data.colourBActive) g_obj.setColor(bottomColor);
				else g_obj.setColor(super.topColor);
				g_obj.fillRect(prevBarEnd, super.posY+super.padding.top, (barFinish - prevBarEnd), barHeight);
			}
			else if (barFinish < prevBarEnd)
			{
				if (data.colourBActive) g_obj.setColor(super.rightColor);
				else g_obj.setColor(super.leftColor);
				g_obj.fillRect(barFinish, super.posY+super.padding.top, (prevBarEnd - barFinish), barHeight);
			}
		}
		// Kept for the next incremental draw.
		prevBarStart = barEnd;
		prevBarEnd = barFinish;
	}

	/**
	 * Draws the alarm markers, axis line, ticks and labels for one axis running axisWidth pixels
	 * from axisStartX. The old* and p_* parameters replace the model's spans and zones in a copy,
	 * which lets the circular layout pass them swapped to get a mirrored axis.
	 */
	private void drawAxis(	Graphics g_obj,
							int axisStartX,
							int axisWidth,
							int scaleY,
							int textY,
							int markingDepth,
							int majorTickDepth,
							int minorTickDepth,
							double oldSpanLow,	// Need to know the true (old) limits
							double oldSpanHigh,
							double oldZoneLow,
							double oldZoneHigh,
							double p_spanLowB,
							double p_spanHighB,
							double p_zoneLowB,
							double p_zoneHighB)
	{
		// Draw associated alarm markers
		if (hasAxis) {
			// A low span that differs from the model's means the caller swapped the ends, so the
			// markers are drawn mirrored, with a negative width measured back from the far end.
			if (data.visible ? p_spanLowB != data.spanLowB : oldSpanLow != data.spanLow)
				drawMarkers(g_obj, -axisWidth, axisStartX+axisWidth);
			else
				drawMarkers(g_obj, axisWidth, axisStartX);
		}
		
		ScaleBase axis = null;
			ValueModel newData = new ValueModel(data);	// Make a copy so we can juggle spans and zones 
			if (data.visible) {
				newData.spanLow		= p_spanLowB;
				newData.spanHigh		= p_spanHighB;
				newData.zoneLow		= p_zoneLowB;
				newData.zoneHigh		= p_zoneHighB;
			}
			else {
				newData.spanLow		= oldSpanLow;
				newData.spanHigh		= oldSpanHigh;
				newData.zoneLow		= oldZoneLow;
				newData.zoneHigh		= oldZoneHigh;
			}
			// Any other scale type leaves axis null, so only the markers are drawn.
			switch (data.scaleType) {
				case 1:
					axis = new LabelledScale(newData, axisStartX, axisStartX+axisWidth-1, 
											data.lowGridEffective, data.highGridEffective, true, ValueModel.width, data.fractionalDigits);
					break;
				case 2:
				case 3:
					axis = new AxisTicks(newData, axisStartX, axisStartX+axisWidth-1, (short)1, true, ValueModel.width, data.fractionalDigits);
					break;
			}
			if (axis != null) {
				int numTicks = axis.getCount();
				short[] ticks = axis.getValues();
				short[] tickType = axis.getTypes();
				String[] labels = axis.getLabels();
				int chLeft, chRight;
				int totLabels = 0;
				int labelWidth, textX, labelX;
				int lastRightPos, labelRightPos;
				int labelSpan;
				int k;
				
				// Draw line along the x-axis
				g_obj.setColor(ThemeColour.controlText);
				g_obj.drawLine(ticks[0], scaleY, ticks[numTicks-1], scaleY);
				// The negative depths set by paint make the ticks point up when the text sits
				// above the axis.
				if (scaleStyle.axis_text_value) {
					// Draw tick at start of axis
					g_obj.drawLine(ticks[0], scaleY, ticks[0], scaleY + markingDepth);
					for (k = 1; k < numTicks-1; k++) {
						if (tickType[k] == (short)0)
							g_obj.drawLine(ticks[k], scaleY, ticks[k], scaleY + majorTickDepth);
						else
							g_obj.drawLine(ticks[k], scaleY, ticks[k], scaleY+minorTickDepth);
					}
					// Draw tick at end of axis
					g_obj.drawLine(ticks[numTicks-1], scaleY, ticks[numTicks-1], scaleY+markingDepth);
				}
				
				// Label the ticks
				data.setMaxDigits(scaleStyle.amount_axis_text);
				// maxDigits 0 suppresses labels, and 1 or 2 keeps only the two end labels.
				if (data.maxDigits == (short)0) {
					// No axis labels wanted
					return;
				}
				else if (data.maxDigits > (short)0 && data.maxDigits <= (short)2) {
					// Revert to using just the low and high labels
					labels[1] = labels[numTicks-1];
					numTicks = 2;				
				}

				lastRightPos = 0;

				textX = ticks[0];
				labelSpan = barWidth;
				// chLeft and chRight bound the free space between the end labels, with a 10 px gap
				// after the low label.
				chLeft = ticks[0];
				chRight = ticks[numTicks-1];
				if (labels[0] != null)
					chLeft += fontMetrics.stringWidth(labels[0])+10;
				if (labels[numTicks-1] != null)
					chRight -= fontMetrics.stringWidth(labels[numTicks-1]);

				for (k = 0; k < numTicks; k++) {
					if (labels[k] != null)
						totLabels++;
				}

				// Places labels left to right: the first at its tick, the last right-aligned to
				// chRight, the others centred, each taking its width plus 10 px. Setting k to -1
				// restarts the pass, so every position is checked again after a change.
				for (k = 0; k < numTicks; k++) {
					if (labels[k] != null) {
						if (k == 0)
							labelX = ticks[0];
						else if (k == numTicks-1)
							labelX = chRight;
						else {
							labelWidth = fontMetrics.stringWidth(labels[k]);
							labelX = ticks[k] - (int)(labelWidth/2);
						}

						labelRightPos = labelX + fontMetrics.stringWidth(labels[k])+10;
						// On scale types 2 and 3, an inner label that does not fit strictly
						// between the end labels is removed.
						if ((((data.scaleType == 2) || (data.scaleType == 3)) && (k > 0) && (k < numTicks-1)) && !(labelX > chLeft && labelRightPos < chRight)) {
							labels[k] = null;
							totLabels -= 1;
							k = -1;
							lastRightPos = 0;
						}
						else if (labelX > lastRightPos)
							lastRightPos = labelRightPos;
						else {
							// For an overlap with the previous label, e.g. a label ending at 26
							// followed by one starting at 24: with more than two labels only the
							// ends are kept and the pass restarts. If the two ends alone overlap,
							// they are moved 5 px inside the axis edges.
							if (totLabels > 2) {
								labels[1] = labels[numTicks-1];
								numTicks = 2;
								totLabels = 2;
								k = -1;
								lastRightPos = 0;
							}
							else {
								textX = axisStartX + 5;
								labelSpan = axisWidth-5;
								break;
							}
						}
					}
				}

				g_obj.setFont(font);
				// Draw low label
				g_obj.drawString(labels[0], textX, textY);

				for (k = 1; k < numTicks-1; k++) {
					if (labels[k] != null) {
						labelWidth = 	fontMetrics.stringWidth(labels[k]);
						g_obj.drawString(labels[k], ticks[k] - (int)(labelWidth/2), textY);
					}
				}
				// Draw high label
				if (labels[numTicks-1] != null) {
					labelWidth = fontMetrics.stringWidth(labels[numTicks-1]);
					// The high label is right-aligned to textX+labelSpan, which by default is the
					// first tick plus barWidth.
					g_obj.drawString(labels[numTicks-1], textX+labelSpan-labelWidth, textY);
				}


			}
	}

	public void paint(Graphics g_obj)
	{
		// -1 makes the following drawBar fill the whole track rather than update it incrementally.
		prevBarStart = -1;
		prevBarEnd = 0;
		
		if(data.autoScale)
		{
			int scaleY;
			int textY;
			int markingDepth;
			int majorTickDepth;
			int minorTickDepth;
			if(scaleStyle.axis_text_above)
			{
				// Text needs to be above the tick marks for circular scales
				scaleY = (super.posY+super.height-super.padding.bottom-1);

				textY = scaleY - fontMetrics.getDescent();

				markingDepth = -scaleStyle.scale_marking_length;
				majorTickDepth = -(scaleStyle.scale_marking_length-1);
				minorTickDepth = -scaleStyle.minor_marking_length;
				
				// determine position of markings for marker calculation.
				textTopY = scaleY - fontMetrics.getHeight();
				// The label band runs one font height above the axis. Marker triangles span it
				// with their tips at labelMidY, and zone bars fill its lower half.
				textBottomY = scaleY;
				labelMidY = textTopY + (int)((double)(textBottomY - textTopY)*0.5);
				barTopY = labelMidY;
				barBottomY = scaleY;
			}
			else
			{
				scaleY = (super.posY+super.padding.top+barHeight);
				
				textY = scaleY + fontMetrics.getAscent();
				
				markingDepth = scaleStyle.scale_marking_length;
				majorTickDepth = scaleStyle.scale_marking_length-1;
				minorTickDepth = scaleStyle.minor_marking_length;
				// determine position of markings for marker calculation.
				textTopY = textY;
				// Here textTopY is the baseline below the axis, the larger y. For example, scaleY
				// 50 and ascent 10 give textTopY 60 and labelMidY 55, and zone bars fill rows 50
				// to 55.
				textBottomY = scaleY;
				labelMidY = textTopY - (int)((double)(textTopY - textBottomY)*0.5);
				barTopY = scaleY;
				barBottomY = labelMidY;
			}


			// Circular scales get a mirrored left axis from posX, with spans swapped and zones
			// reflected as 100 minus, and a normal right axis from circleX, each one radius wide.
			if (scaleStyle.scale_circular) {

				drawAxis(g_obj,
						 super.posX,
						 circleRadius,
						 scaleY,
						 textY,
						 markingDepth,
						 majorTickDepth,
						 minorTickDepth,
						 data.spanHigh,
						 data.spanLow,
						 100-data.zoneHigh,
						 100-data.zoneLow,
						 data.spanHighB,
						 data.spanLowB,
						 100-data.zoneHighB,
						 100-data.zoneLowB);
				drawAxis(g_obj,
						 circleX,
						 circleRadius,
						 scaleY,
						 textY,
						 markingDepth,
						 majorTickDepth,
						 minorTickDepth,
						 data.spanLow,
						 data.spanHigh,
						 data.zoneLow,
						 data.zoneHigh,
						 data.spanLowB,
						 data.spanHighB,
						 data.zoneLowB,
						 data.zoneHighB);
			}
			else {
				drawAxis(g_obj,
						 super.posX,
						 super.width,
						 scaleY,
						 textY,
						 markingDepth,
						 majorTickDepth,
						 minorTickDepth,
						 data.spanLow,
						 data.spanHigh,
						 data.zoneLow,
						 data.zoneHigh,
						 data.spanLowB,
						 data.spanHighB,
						 data.zoneLowB,
						 data.zoneHighB);
			}
		}
		// Without a bar style only the axes are drawn.
		if(style != null)
			drawBar(g_obj);
	}
	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		ret.append(super.toString());
		ret.append(" StartX:");
		ret.append(startX);
		ret.append(" BarWidth:");
		ret.append(barWidth);
		ret.append(" BarHeight:");
		ret.append(barHeight);
		return ret.toString();
	} 
	private void drawMarkers(Graphics g_obj, int axisWidth, int startPos)
	{
		// Set up valuemodel with extra zone members
		ValueModel alarmData = new ValueModel(data);
		double fraction;
		double value;		// Need the value as a double
		double halfRange;
		int i, xPos, xLeft, xRight, width;
		short altColour;
		Polygon poly;
		
		g_obj.setColor(markerColor);
		for (i=0; i < alarmData.alarmCount; i++) {
			// Alarms with enable 1 or 2 are drawn, but none are drawn when numberFormatType is 1.
			if (alarmData.numberFormatType != 1 && (alarmData.alarmData[i].enable == 1 || alarmData.alarmData[i].enable == 2)) {
				value = alarmData.alarmData[i].setpoint;
				xPos = xLeft = xRight = altColour = 0;
				
				switch (alarmData.alarmData[i].type) {
					case 0: // Low Alarm
					case 1: // High alarm
						
						// A triangle from textTopY to textBottomY whose tip points 5 px left for
						// type 0 and right for type 1.
						xPos = (int) Math.round(axisWidth*valueFraction(value, alarmData)) + startPos;
						poly = new Polygon(); 
						poly.addPoint(xPos, textTopY);
						if (alarmData.alarmData[i].type == 0) {
							poly.addPoint(xPos-5, labelMidY);
						}
						else {
							poly.addPoint(xPos+5, labelMidY);
						}
						poly.addPoint(xPos, textBottomY);
						g_obj.fillPolygon(poly);
						break;
					case 2: // Low zone
					case 3: // High zone
						// The zone spans setpoint plus or minus deviation: axisWidth 200, startPos
						// 10, span 0..100, setpoint 50 and deviation 10 give x 90 to 130.
						halfRange = alarmData.alarmData[i].deviation;
						fraction = valueFraction(value-halfRange, alarmData);
						xLeft = (int)(Math.round(axisWidth*(fraction)) + startPos);

						fraction = valueFraction(value+halfRange, alarmData);
						xRight = (int)(Math.round(axisWidth*(fraction)) + startPos);
						// On a mirrored axis the low end maps to the larger x (210-80=130,
						// 210-120=90), so the edges are ordered before filling.
						if (xLeft < xRight) {
							xPos = xLeft;
							width = xRight - xLeft;
						}
						else {
							xPos = xRight;
							width = xLeft - xRight;
						}
						g_obj.fillRect(xPos, barTopY, width, barBottomY-barTopY);
						break;
					default:
						break;
				}
			}
		}
	}
	public void drawScaleBackground(Graphics g_obj)
	{
		if (g_obj == null || data == null || scaleStyle == null)
			return;
		
		// Only the straight-scale axis is redrawn here. The label band is cleared using textTopY
		// and textBottomY from the last paint, widened by 5 px on each side.
		if (data.autoScale && !scaleStyle.scale_circular && hasAxis) {
			int scaleY;
			int textY;
			int markingDepth;
			int majorTickDepth;
			int minorTickDepth;
									
			g_obj.setColor(data.displayDefault);
			g_obj.fillRect(super.posX - 5, textBottomY, super.width + 10, textTopY - textBottomY + 1);
			
			if(scaleStyle.axis_text_above)
			{
				// Text needs to be above the tick marks for circular scales
				scaleY = (super.posY+super.height-super.padding.bottom-1);

				textY = scaleY - fontMetrics.getDescent();

				markingDepth = -scaleStyle.scale_marking_length;
				majorTickDepth = -(scaleStyle.scale_marking_length-1);
				minorTickDepth = -scaleStyle.minor_marking_length;
			}
			else
			{
				scaleY = (super.posY+super.padding.top+barHeight);
				
				textY = scaleY + fontMetrics.getAscent();
				
				markingDepth = scaleStyle.scale_marking_length;
				majorTickDepth = scaleStyle.scale_marking_length-1;
				minorTickDepth = scaleStyle.minor_marking_length;
			}
						
			drawAxis(g_obj,
					 super.posX,
					 super.width,
					 scaleY,
					 textY,
					 markingDepth,
					 majorTickDepth,
					 minorTickDepth,
					 data.spanLow,
					 data.spanHigh,
					 data.zoneLow,
					 data.zoneHigh,
					 data.spanLowB,
					 data.spanHighB,
					 data.zoneLowB,
					 data.zoneHighB);
		}
	}


}
