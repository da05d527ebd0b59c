/*
 * Draws one value as a vertical bar in a themed panel, with optional scale marks, labels and alarm
 * markers beside it. paint does the full layout: plot rectangle, pixels per unit, marks built by
 * AxisTicks or LabelledScale, and label positions. It then clears the bar and calls update. update
 * repaints only the strip between the old bar end in prevBarY and the new one, then restores the
 * major marks in that strip. An anonymous ValueModel subclass sends value and limit changes to the
 * update registry, and setLimit also sets scaleDirty so the next update redraws the marker band.
 */
package unnamed;

import mivirio.recorder.custom.CSfontstyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

public final class VerticalBarGraph2
    extends ThemedPanel
{
    public ValueModel model;
    public UpdateListener2 updateRegistry; // registry to request updates
    /**
     * Points at this instance; the anonymous model reaches the graph's fields through selfOf and
     * the other static helpers.
     */
    public VerticalBarGraph2 self;

    public static short markGap = 10; // gap between scale and end of bar
    public int barWidth; // current width of the bar
    public int minWidth; // minimum width for bar
    /**
     * Y position of model.layoutIndex, the point a lowDigits 1 bar grows from; set in paint.
     */
    public int originY;  // current y position of origin
    public int plotTop;  // top of bar vertical scale
    public int plotLeft; // left edge of the bar graph
    public int plotHeight; // height of the bar
    public int plotWidth;  // width of bar and scale
    public int prevBarY;   // current value (as Y axis pos)
    /**
     * Signed pixels per value unit from the last paint; it is negative when lowDigits 2 makes
     * plotHeight negative.
     */
    public double pixelsPerUnit;

    public final int[] markSpacings = { -2, 5, 5, 5, 5, 5, 5, 5, 5, 5, 8 };

    public CSverticalbargraphstyle barStyle;
    public CSscalestyle scaleStyle;
    public CSfontstyle fontStyle;

    /**
     * Arrays of markCount entries, one per mark, rebuilt by paint. markY is each mark's y and
     * markMinor is 0 for a major mark. labelTexts is null for an unlabelled mark, and a labelY of
     * -1 suppresses that label.
     */
    public short markY[];
    public short markMinor[];
    public int labelX[], labelY[];
    public String labelTexts[];
    public int markCount;
    public boolean showMarkers;
    public Color markerColor;
    /**
     * Set by the model's setLimit; update then redraws the marker band once and clears the flag.
     */
    public boolean scaleDirty;

    public Insets margin;
    public Insets padding;

    public VerticalBarGraph2( UpdateListener2 listener, CSverticalbargraphstyle barGraphStyle, CSscalestyle scaleParams,
        CSfontstyle fontData, int minBarWidth, boolean displayMarkers, Color markerCol, boolean triState )
    {
        super( true, false, true );

        // Hides the graph when triState is false; true leaves visibility as it is.
        if( !triState )
            setVisible( triState );

        self = this;

        barStyle = barGraphStyle;
        scaleStyle = scaleParams;
        fontStyle = fontData;
        showMarkers = displayMarkers;
        markerColor = markerCol;
        scaleDirty = false;

        // Each override adds a redraw hook. Value and limit changes ask the update registry for an
        // update, while alarm-count and colour changes repaint at once if the graph is showing.
        model = new ValueModel()
        {
            // slightly different behaviour for limits and zones for vertical bargraph
            public void setCurrentValue( double newValue )
            {
                super.setCurrentValue( newValue );
                getRegistry( VerticalBarGraph2.this ).requestUpdate( VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this) );
            }

            public void setTotalAlarms( int alarms )
            {
                super.createAlarms( alarms, VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this) );

                if( VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this).isShowing() )
                    VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this).repaint();
            }
            // Zone bounds ignore their argument and are pinned to 0 and 100.
            public void setZoneLow( double low ) {super.setZoneLow(0.0);}
            public void setZoneHigh( double high ) {super.setZoneHigh(100.0);}
            public void setZoneLowB( double low ) {super.setZoneLowB(0.0);}
            public void setZoneHighB( double high ) {super.setZoneHighB(100.0);}

            public void setLimit( int which, double value )
            {
                super.setLimit(which, value);
                // Flags the scale so the next update repaints the marker band for the new limit.
                VerticalBarGraph2.setScaleDirty(VerticalBarGraph2.this, true);

                getRegistry( VerticalBarGraph2.this ).requestUpdate( VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this) );
            }

            public void setColourBActive( boolean active )
            {
                super.setColourBActive( active );

                if( VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this).isShowing() )
                    VerticalBarGraph2.this.selfOf(VerticalBarGraph2.this).repaint();
            }
        };

        if( scaleStyle != null )
            model.setGridEffective( scaleStyle.amount_scale_marking, scaleStyle.amount_minor_marking );

        updateRegistry = listener;
        minWidth = minBarWidth; // ensure bar is a minimum width
        model.autoScale = barStyle.with_scale;
        model.lowDigits = barStyle.origin;
        model.layoutIndex = barStyle.centre_offset;

        model.setMaxDigits( scaleStyle.amount_axis_text);
        setShowFrame( barStyle.with_3dlook );

        // must be registered before paint
        updateRegistry.registerUpdatable( this, false );

        margin = new Insets( 1, 1, 1, 1 );
        padding = new Insets( 1, 1, 1, 1 );
        setFont( LookAndFeelConfig.smallFont );
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Only the width is raised: a preferred width of 30 with minWidth 40 becomes 40, and the
        // height is kept.
        if( size.width < minWidth )
            size.width = minWidth;
        return size;
    }

    public ValueModel getModel(){return model;}

    /**
     * Measures up from the plot bottom, plotTop + plotHeight, using set B's span when
     * model.visible is set. For example, plotTop 10, plotHeight 100, spanLow 0 and pixelsPerUnit 2
     * put value 20 at 110 - 40 = 70. It relies on the geometry from the last paint.
     */
    public final int valueToY( double newValue )
    {
        double diff;
        double startScale;
        if( model.visible )
        {
            diff = model.spanHighB;
            startScale = model.spanLowB;
        }
        else
        {
            diff = model.spanHigh;
            startScale = model.spanLow;
        }

        // Log scales (types 2 and 3) use a fraction of the height instead of pixelsPerUnit, which
        // paint does not compute for type 2.
        if( model.scaleType == 2 || model.scaleType == 3 )
            return (plotTop + plotHeight) - (int)Math.round(AxisTicks.logFraction(startScale, diff, newValue) * plotHeight);

        return (plotTop + plotHeight) - (int)((newValue - startScale) * pixelsPerUnit);
    }

    /**
     * Incremental redraw, also run at the end of paint. top and width collect the strip that was
     * repainted, so that drawScale restores only the marks inside it.
     */
    public void update( Graphics g )
    {
        // draw bar graph creating segment
        double startScale;
        double endScale;
        double startLimit; // start limit
        double endLimit;  // end limit
        if( model.visible )
        {
            startScale = model.spanHighB;
            endScale = model.spanLowB;
            startLimit = model.spanMaxB;
            endLimit = model.spanMinB;
        }
        else
        {
            startScale = model.spanHigh;
            endScale = model.spanLow;
            startLimit = model.spanMax;
            endLimit = model.spanMin;
        }

        // paint clears model.dirty before it calls update, so this call does not recurse.
        if( model.dirty )
            paint( g ); // repaint fully when flagged dirty

        int width;
        int top;
        width = top = 0;

        // A limit change redraws the marker band beside the scale line once.
        if( scaleDirty )
        {
            scaleDirty = false;
            drawLabelBand( g, plotLeft + barWidth + 2, plotTop + plotHeight, plotHeight );
        }

        if( model.valueChanged )
        {
            double value = model.getCurrentValue();
            // Values of model type 7 always take the out-of-range branch.
            if( value >= endLimit && value <= startLimit && model.type != 7 )
            {
                int newBarY = valueToY( value );

                // A smaller y means the bar end moved up.
                if( newBarY < prevBarY )
                {
                    width = prevBarY - newBarY;
                    top = newBarY;
                    // lowDigits picks the anchor. 0 grows up from the bottom and 1 grows either
                    // way from originY. 2 hangs from the top, because paint swapped plotTop to the
                    // bottom and made plotHeight negative.
                    switch( model.lowDigits )
                    {
                        case 0:
                        {
                            if( model.colourBActive )
                                g.setColor( model.displayColourB );
                            else
                                g.setColor( model.displayColour );

                            // Redraw only portion of bar
                            g.fillRect( plotLeft, newBarY, barWidth, width );
                            break;
                        }

                        case 1:
                        {
                            // Origin mode repaints the whole bar, so the strip handed to drawScale
                            // becomes the full height.
                            top = plotTop;
                            width = plotHeight;
                            // colour from origin to the new height
                            g.setColor( model.displayDefault );
                            g.fillRect( plotLeft, plotTop, barWidth, plotHeight );
                            if( model.colourBActive )
                                g.setColor( model.displayColourB );
                            else
                                g.setColor( model.displayColour );

                            g.fillRect( plotLeft, Math.min( originY, newBarY ), barWidth, Math.abs( newBarY - originY ) );
                            break;
                        }

                        case 2:
                        {
                            g.setColor( model.displayDefault );
                            // A bar hanging from the top got shorter: clear from the new end down
                            // to the bottom, which plotTop now holds.
                            g.fillRect( plotLeft, newBarY, barWidth, plotTop - newBarY );
                            break;
                        }

                        default:
                            break;
                    }
                }
                else
                {
                    width = newBarY - prevBarY;
                    top = prevBarY;
                    switch( model.lowDigits )
                    {
                        case 0:
                        {
                            g.setColor( model.displayDefault );
                            g.fillRect( plotLeft, prevBarY, barWidth, width );
                            break;
                        }

                        case 1:
                        {
                            top = plotTop;
                            width = plotHeight;
                            // colour from origin to the new height
                            g.setColor( model.displayDefault );
                            g.fillRect( plotLeft, plotTop, barWidth, plotHeight );
                            if( model.colourBActive )
                                g.setColor( model.displayColourB );
                            else
                                g.setColor( model.displayColour );

                            g.fillRect( plotLeft, Math.min( originY, newBarY ), barWidth, Math.abs( newBarY - originY ) );
                            break;
                        }

                        case 2:
                        {
                            if( model.colourBActive )
                                g.setColor( model.displayColourB );
                            else
                                g.setColor( model.displayColour );

                            // Redraw only portion of bar
                            g.fillRect( plotLeft, plotTop + plotHeight, barWidth, newBarY - plotTop - plotHeight );
                            break;
                        }

                        default:
                            break;
                    }
                }

                prevBarY = newBarY;
            }
            else // value is out of bounds
            {
                int limitY;
                // Beyond the high limit, or below the low limit on a reversed span where
                // startScale < endScale, the bar shows full; any other out-of-range value shows it
                // empty.
                if( (value > startLimit && startScale > endScale) || (value < endLimit && startScale < endScale) )
                {
                    if( model.colourBActive )
                        g.setColor( model.displayColourB );
                    else
                        g.setColor( model.displayColour );

                    limitY = plotTop;
                }
                else
                {
                    g.setColor( model.displayDefault );
                    limitY = plotTop + plotHeight;
                }

                // Repaints only when the bar is not already pinned at that end.
                if( prevBarY != limitY )
                {
                    prevBarY = limitY;

                    width = Math.abs( plotHeight );
                    top = Math.min( plotTop, plotTop + plotHeight );

                    switch( model.lowDigits )
                    {
                        case 0:
                        case 1:
                        {
                            // graph background is a solid color - just draw it
                            g.fillRect( plotLeft, plotTop, barWidth, plotHeight );
                            break;
                        }

                        case 2: // negative length as the graph is drawn from the bottom
                        {
                            // With swapped geometry, plotTop + plotHeight is the original top and
                            // -plotHeight is the positive height.
                            g.fillRect( plotLeft, plotTop + plotHeight, barWidth, -plotHeight );
                            break;
                        }

                        default:
                            break;
                    }
                }
            }

            // The fills above may have covered marks, so they are redrawn within the changed
            // strip.
            drawScale( g, top, width );
        }
    }

    private void drawScale( Graphics g, int top, int width )
    {
        // Only the per-mark label layout (alarmCount above 1) is redrawn here; the single-label
        // layout draws its marks once in paint.
        if( !barStyle.with_scale || model.alarmCount <= 1 || model.scaleType == 0 )
            return;

        // The extra ascent also catches marks just below the strip whose labels, drawn above the
        // mark, reach into it.
        int endHeight = width + fontStyle.getFontMetrics().getAscent();

        g.setFont( fontStyle.getFont() );
        g.setColor( ThemeColour.controlText );

        // redraw the major marks and labels inside the updated band
        for( int i = 0; i < markCount; ++i )
        {
            short markPos = markY[i];
            if( markPos < top || markPos > (top + endHeight) )
                continue;

            if( markMinor[i] == 0 ) // don't plot minor markings
            {
                g.drawLine( plotLeft + 1, markPos, plotLeft + barWidth + scaleStyle.scale_marking_length, markPos );
                System.out.println( "scale mark - start x,y" + (plotLeft+1) + ", " + markPos);
                // labelLeft holds the label's baseline y, and -1 from paint means the label is
                // suppressed.
                int labelLeft = labelY[i];

                String label;
                if( labelLeft >= 0 && (label = labelTexts[i]) != null )
                    g.drawString( label, labelX[i], labelLeft );
            }
        }
    }

    /**
     * Full layout and redraw, computing the geometry that valueToY, update and the marker drawing
     * read afterwards.
     */
    public void paint( Graphics g )
    {
        double endScale;
        double startScale; // Bar graph end and start limits, start (not necessarily min)
        if( model.visible )
        {
            startScale = model.spanHighB;
            endScale = model.spanLowB;
        }
        else
        {
            startScale = model.spanHigh;
            endScale = model.spanLow;
        }

        if( model.dirty )
            model.dirty = false; // clear dirty flag as we are painting now

        // Calculate actual pixel width and height of vertical bar graph
        plotLeft = margin.left;
        plotTop  = margin.top;
        plotWidth = getSize().width - margin.left - margin.right - 1;
        plotHeight = getSize().height - margin.top - margin.bottom - 1;

        // One font line height is reserved as padding where labels go. With alarmCount 1 it goes
        // at both ends for the two end labels. Otherwise it goes on the side m_VerticalAlign
        // chooses, split in half when centred (3).
        int barY = fontStyle.getFontMetrics().getHeight();
        if( model.alarmCount == 1 )
            padding.top = padding.bottom = barY;
        else if( model.alarmCount > 1 )
        {
            switch( scaleStyle.m_VerticalAlign )
            {
                default:
                case 1:
                case 2:
                    padding.top = barY;
                    break;

                case 3:
                    padding.top = barY / 2;
                    padding.bottom = barY / 2;
                    break;

                case 4:
                    padding.bottom = barY;
                    break;
            }
        }

        super.paint( g );

        plotLeft += padding.left;
        plotTop += padding.top;
        plotWidth -= padding.right + padding.left;
        plotHeight -= padding.bottom + padding.top;

        // For example, plotWidth 60 with scale_marking_length 8 leaves a bar 60 - 8 - 10 = 42
        // wide.
        if( barStyle.with_scale )
            barWidth = plotWidth - scaleStyle.scale_marking_length - markGap; // general case
        else
            barWidth = plotWidth;

        if( model.lowDigits == 2 )
        {
            plotTop += plotHeight;
            plotHeight = -plotHeight; // we will draw scale from bottom of graph now (NB top is now at plotTop + plotHeight)
        }

        if( model.scaleType != 2 )
        {
            // A zero span falls back to 1 pixel per unit rather than dividing by zero.
            if( startScale == endScale )
                pixelsPerUnit = 1.0;
            else
                pixelsPerUnit = (double)plotHeight / (startScale - endScale);
        }

        int maxWidth = scaleStyle.numeric_width;
        // With no numeric width set, it is the count of '2' digits that fit across the plot, e.g.
        // 60 / 6 = 10.
        if( maxWidth <= 0 )
            maxWidth = (plotWidth / fontStyle.getFontMetrics().charWidth('2'));

        int maxDecimals = scaleStyle.numeric_decimals;
        // A negative decimals setting defers to the model's fractional digits.
        if( maxDecimals < 0 )
            maxDecimals = model.fractionalDigits;

        if( barStyle.with_scale && model.scaleType != 0 )
        {
            g.setColor( ThemeColour.controlText );
            // Draws a two-pixel scale line at the bar's right edge, dark at +1 and highlight at
            // +2.
            g.drawLine( plotLeft + barWidth + 1, plotTop, plotLeft + barWidth + 1, plotTop + plotHeight );
            g.setColor( ThemeColour.controlLtHighlight );
            g.drawLine( plotLeft + barWidth + 2, plotTop, plotLeft + barWidth + 2, plotTop + plotHeight );

            g.setColor( ThemeColour.controlText );

            ScaleBase scale;
            if( model.scaleType == 2 || model.scaleType == 3 )
            {
                // Both scales span from the plot bottom to plotTop, so marks come back as pixel y
                // values.
                scale = new AxisTicks( model,
                    plotTop + plotHeight, plotTop, (short)1, true, maxWidth, maxDecimals );
            }
            else
            {
                scale = new LabelledScale( model,
                    plotTop + plotHeight, plotTop, model.lowGridEffective, (short)1,
                    true, maxWidth, maxDecimals );
            }

            markCount = scale.getCount();
            markMinor = scale.getTypes();
            markY = scale.getValues();
            labelTexts = scale.getLabels();

            // on a linear scale without axis values, label the marks as percentages
            if( model.scaleType != 2 && model.scaleType != 3 && !scaleStyle.axis_text_value )
            {
                double val = 0.0;
                // Only labelled marks are renumbered, stepping by 100 / lowGridEffective in mark
                // order; for example, 4 grid steps give 0, 25, 50, 75, 100.
                double increment = 100.0 / model.lowGridEffective;
                for( int i = 0; i < markCount; ++i )
                {
                    if( labelTexts[i] == null )
                        continue;
                    labelTexts[i] = null;
                    labelTexts[i] = LocaleHandler.formatValue( model.numberFormatType, 0,
                        val, maxWidth, maxDecimals, model.openText, model.closedText );
                    val += increment;
                }
            }

            // Label positions are fixed here so that drawScale can redraw them cheaply during
            // updates.
            if( model.alarmCount > 1 )
            {
                labelX = new int[markCount];
                labelY = new int[markCount];
                for( int i = 0; i < markCount; ++i )
                {
                    labelY[i] = -1; // default to not drawing text

                    if( labelTexts[i] == null )
                        continue;

                    FontMetrics metrics;
                    int width = (metrics = fontStyle.getFontMetrics()).stringWidth( labelTexts[i] );
                    // 0 puts the label at the bar's left edge, 1 centres it over the bar, and any
                    // other value right-aligns it to the bar's right edge.
                    switch( scaleStyle.m_HorizontalAlign )
                    {
                        case 0:
                            labelX[i] = plotLeft;
                            break;

                        case 1:
                            labelX[i] = plotLeft + (barWidth - width)/2;
                            break;

                        default:
                            labelX[i] = plotLeft + barWidth - width;
                            break;
                    }

                    // The baseline sits just above the mark for 1, 2 and unknown values. For 3 it
                    // is centred on the mark, and for 4 the label sits fully below it.
                    switch( scaleStyle.m_VerticalAlign )
                    {
                        default:
                        case 1:
                        case 2:
                            labelY[i] = markY[i] - 1;
                            break;

                        case 3:
                            labelY[i] = markY[i] + metrics.getAscent()/2;
                            break;

                        case 4:
                            labelY[i] = markY[i] + metrics.getAscent() + 2;
                            break;
                    }

                    // on these scales the next major mark may be closer than the height of the text
                    if( model.scaleType == 2 || model.scaleType == 3 )
                    {
                        int prevY;
                        if( ((prevY = labelY[i]) >= 0) && (i < markCount - 1) )
                        {
                            int j;
                            // Walks forward to the next major mark; the label is dropped if its
                            // top would reach that mark.
                            for( j = i + 1; markMinor[j] != 0; ++j )
                                ;

                            if( (prevY - metrics.getAscent()) <= markY[j] )
                                labelY[i] = -1; // don't draw text
                        }
                    }

                }
            }
            else if( model.alarmCount == 1 )
            {
                // Single-label layout: only the labels of the first and last marks are drawn,
                // right-aligned above the top and below the bottom. Every mark line is drawn here
                // too, since drawScale skips this layout.
                g.setFont( fontStyle.getFont() );
                String label;

                // Detect labels at either end of scale
                if( (label = labelTexts[markCount - 1]) != null )
                    g.drawString( label, plotLeft + plotWidth - fontStyle.getFontMetrics().stringWidth( label ), plotTop - 1 );

                if( (label = labelTexts[0]) != null )
                    g.drawString( label, plotLeft + plotWidth - fontStyle.getFontMetrics().stringWidth( label ), plotTop + plotHeight + fontStyle.getFontMetrics().getAscent() );

                // draw the scale marks
                for( int i = 0; i < markCount; ++i )
                {
                    short markPos = markY[i];
                    if( markMinor[i] == 0 )
                        g.drawLine( plotLeft + barWidth, markPos, barWidth + plotLeft + scaleStyle.scale_marking_length, markPos );
                    else
                        g.drawLine( plotLeft + barWidth, markPos, barWidth + plotLeft + scaleStyle.minor_marking_length, markPos );
                }
            }

            if( showMarkers )
                drawAlarmMarkers( g, plotLeft + barWidth + 2, plotTop + plotHeight, plotHeight );
        }

        // Uses the pixelsPerUnit computed above, so this must follow the scale setup.
        if( model.lowDigits == 1 )
            originY = valueToY( model.layoutIndex );

        // Resets to an empty bar and clears its area so update draws the value afresh; min and abs
        // keep the fill positive when plotHeight is negative.
        prevBarY = plotTop + plotHeight;
        g.setColor( model.displayDefault );
        g.fillRect( plotLeft, Math.min( plotTop, plotTop + plotHeight ), barWidth, Math.abs( plotHeight ) );

        drawScale( g, Math.min( plotTop, plotTop + plotHeight ), Math.abs( plotHeight ) );

        // Draw graph in its current state - value / scale limits etc.
        update( g );
    }

    // redraw the marker band and the end labels
    private void drawLabelBand( Graphics g, int left, int top, int width )
    {
        // width is a height here. The cleared strip, 11 pixels wide, reaches 5 pixels past each
        // end for markers that extend padLength beyond their setpoint; top 110 and width 100 clear
        // y 5 to 115.
        int padLength = 5;
        // Also returns before the first paint has built labels.
        if( g == null || model == null || fontStyle == null || labelTexts == null )
            return;

        if( !showMarkers )
            return;

        g.setColor( model.displayDefault );
        g.fillRect( left, top - width - padLength, 2*padLength + 1, width + 2*padLength );

        drawAlarmMarkers( g, left, top, width );

        g.setColor( ThemeColour.controlText );
        // The end labels are redrawn in case the cleared strip crossed them.
        if( model.alarmCount == 1 )
        {
            g.setFont( fontStyle.getFont() );
            String label;

            // Detect labels at either end of scale
            if( (label = labelTexts[markCount - 1]) != null )
                g.drawString( label, plotLeft + plotWidth - fontStyle.getFontMetrics().stringWidth( label ), plotTop - 1 );

            if( (label = labelTexts[0]) != null )
                g.drawString( label, plotLeft + plotWidth - fontStyle.getFontMetrics().stringWidth( label ), plotTop + plotHeight + fontStyle.getFontMetrics().getAscent() );
        }
    }

    private void drawAlarmMarkers( Graphics g, int left, int top, int height )
    {
        ValueModel ays = new ValueModel( model ); // clone this model for transient use
        int padLength = 5;
        g.setColor( markerColor );
        for( int j = 0; j < ays.alarmCount; j++ )
        {
            // Number format type 1 shows no markers; otherwise only alarms with enable 1 or 2 are
            // drawn.
            if( ays.numberFormatType == 1 || (ays.alarmData[j].enable != 1 && ays.alarmData[j].enable != 2) )
                continue;

            double limitPos = ays.alarmData[j].setpoint;
            switch( ays.alarmData[j].type )
            {
                case 0:
                case 1:
                {
                    // top is the bottom y of the span here. Height 100, top 110 and a fraction of
                    // 0.25 give y 85. A type 0 arrow points 5 pixels down and type 1 points up.
                    int y = top - (int)Math.round( height * normalizeValue(limitPos, ays) );
                    Polygon arrow = new Polygon();
                    arrow.addPoint( left, y );

                    if( ays.alarmData[j].type == 0 )
                        arrow.addPoint( left + padLength, y + padLength );
                    else
                        arrow.addPoint( left + padLength, y - padLength );

                    arrow.addPoint( left + padLength*2, y );

                    g.fillPolygon( arrow );
                    break;
                }

                case 2:
                case 3:
                {
                    // Types 2 and 3 mark a band from setpoint - deviation to setpoint + deviation.
                    // The band is ordered so its height stays positive on a reversed or swapped
                    // scale.
                    double offset = ays.alarmData[j].deviation;
                    double startY = normalizeValue(limitPos - offset, ays);
                    double endY = normalizeValue(limitPos + offset, ays);

                    startY = top - Math.round( height * startY );
                    endY = top - Math.round( height * endY );

                    int fillY;
                    int markHeight;
                    if( startY < endY )
                    {
                        markHeight = (int)endY - (int)startY;
                        fillY = (int)startY;
                    }
                    else
                    {
                        markHeight = (int)startY - (int)endY;
                        fillY = (int)endY;
                    }

                    g.fillRect( left, fillY, padLength, markHeight );
                    break;
                }

                default:
                    break;
            }
        }
    }

    private double normalizeValue( double newValue, ValueModel ays )
    {
        double bottom;
        double top;
        if( ays.visible )
        {
            top = ays.spanHighB;
            bottom = ays.spanLowB;
        }
        else
        {
            top = ays.spanHigh;
            bottom = ays.spanLow;
        }

        double vertFrac;
        if( ays.scaleType == 2 || ays.scaleType == 3 )
            vertFrac = AxisTicks.logFraction( bottom, top, newValue );
        else
        {
            vertFrac = ((double)newValue - bottom) / (top - bottom);

            if( vertFrac > 1.0 )
                vertFrac = 1.0;
            else if( vertFrac < 0.0 )
                vertFrac = 0.0; // beyond scale
        }

        return vertFrac;
    }

    /**
     * These static accessors let the anonymous model reach this graph's fields.
     */
    public static VerticalBarGraph2 selfOf( VerticalBarGraph2 vbg )
    {
        return vbg.self;
    }

    public static UpdateListener2 getRegistry( VerticalBarGraph2 vbg )
    {
        return vbg.updateRegistry;
    }

    public static boolean setScaleDirty( VerticalBarGraph2 vbg, boolean scaleDirty )
    {
        vbg.scaleDirty = scaleDirty;
        return vbg.scaleDirty;
    }
}
