/*
 * Builds a vertical bar graph shown beside a trend canvas. The constructor creates an anonymous
 * Bar that owns a VerticalBarPainter and registers it both as an action target and as an updatable
 * with the updater. Calling initialise on the bar marks a layout as pending and requests an
 * update. The next update then lays the painter out and paints it in full, and later updates only
 * redraw the current value. setOwner must be called before the first layout, because layout reads
 * the owner canvas height.
 */
package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;

/**
    BarGraph UI, showing the value along a range.
*/
public class BarGraphPanel2 extends PointerPanel
{
    public Bar barGraph;
    public TrendCanvas owner;                        // graphics canvas containing this component

    /**
        Create a vertical bar graph panel.
    */
    public BarGraphPanel2(ClientContext context, String locator, UpdateListener2 updater, boolean regen0,
                                                              boolean regen, boolean showEmpty, boolean timeAxis,
                                                              CSfaceplatestyle theFaceplateStyle,
                                                              CSverticalbargraphstyle vertical,
                                                              CSscalestyle theScaleStyle,
                                                              int labelSeparation,
                                                              boolean hideLogo,
                                                              Color scaleForeground,
                                                              boolean largeAsAlarms)
    {
        super(context, locator, updater, regen0, regen, showEmpty, timeAxis, theFaceplateStyle, theScaleStyle,
              labelSeparation, hideLogo, scaleForeground, largeAsAlarms);
        barGraph = new Bar()
        {
            public VerticalBarPainter painter = new VerticalBarPainter(vertical, theScaleStyle, this, stacked,
                                                                        barColour);
            // Read from the HTG_inset setting, with 5 as the default. It serves as the panel inset
            // and also as the top and bottom margin in layout.
            public int inset = LookAndFeelConfig.getInt("HTG_inset", 5);
            public boolean pendingLayout;

            {
                setInset(inset);
                setBackground(ThemeColour.control);
                if (-1 > 0)
                    minimumSize.width = painter.digitWidth()*(-1 + 1) +
                                                             VerticalBarPainter.BAR_MARGIN + 3*getInsetWidth();
                else
                    minimumSize.width = LookAndFeelConfig.getInt("HTG_barwidth", 30);
            }

            public void layout(Dimension parentSize)
            {
                int margin = getInsetWidth();      // add to paint area, determined by scale.
                Component disp = getDisplayPanel();
                int titlePadding = inset;
                // The bar starts below the display panel, so its top is pushed down by the panel
                // height plus the inset.
                if (disp != null)
                    titlePadding += disp.getSize().height;
                // The height comes from the owner canvas, so a null owner makes this line throw
                // NullPointerException.
                int paintHeight = (owner.getSize().height) - inset * 2;
                int paintWidth = getSize().width - 3 * margin;
                int zoneTo;
                int zoneFrom;

                // With no channel, the zone covers the whole height, so the painter gets zero
                // vertical padding.
                if (currentChannel == null)
                {
                    zoneFrom = 0;
                    zoneTo = paintHeight;
                }
                else
                {
                    // Translate the zones in the same manner as the scale labels
                    if (currentChannel.visible)
                    {
                        // Zone limits are percentages of the paint height. For example, with a
                        // height of 200, zoneLowB 10 and zoneHighB 90, zoneFrom is 20 and zoneTo
                        // is 180.
                        zoneFrom = (int)(paintHeight * currentChannel.zoneLowB / 100.0);
                        zoneTo = (int)(paintHeight * currentChannel.zoneHighB / 100.0);
                    }
                    else
                    {
                        // For a channel that is not visible, zoneLow and zoneHigh are read through
                        // a ValueModel cast instead of zoneLowB and zoneHighB.
                        zoneFrom = (int)(paintHeight * ((ValueModel)currentChannel).zoneLow / 100.0);
                        zoneTo = (int)(paintHeight * ((ValueModel)currentChannel).zoneHigh / 100.0);
                    }
                }
                painter.setBounds(margin, titlePadding, paintWidth, paintHeight);
                // With the example numbers, the first value is 200 - 180 = 20 and the third is 20,
                // which confines the bar to the zone band.
                painter.setPadding(paintHeight - zoneTo, 0, zoneFrom, 0);
            }

            public void update(Graphics g)
            {
                // The flag is cleared before paint runs. Paint calls update again, and that nested
                // call then takes the value-only branch instead of laying out again.
                if (pendingLayout)
                {
                    pendingLayout = false;
                    layout(getSize());
                    paint(g);
                }
                else if (currentChannel != null)
                {
                    // Between layouts, only the value is refreshed and the bar redrawn, without
                    // repainting the scale.
                    painter.updateValue();
                    painter.drawBar(g);
                }
            }

            public void paint(Graphics g)
            {
                super.paint(g);
                if (currentChannel != null)
                {
                    // The painter must receive its data and be laid out before the value and
                    // colours are applied and the full paint is done.
                    painter.setData(currentChannel);
                    painter.layout();
                    painter.updateValue();
                    painter.setAllColors(currentChannel.colour, currentChannel.colourB,
                                         ThemeColour.control, ThemeColour.control);
                    painter.paint(g);
                    // Draws the current bar on top of the freshly painted background.
                    update(g);
                }
            }
 
            public void initialise()
            {
                // The layout is deferred to the next update call made by the updater, rather than
                // done here.
                pendingLayout = true;
                BarGraphPanel2.this.updater.requestUpdate(this);
                Platform.graphicsUtil.refresh();
            }
        };
        barGraph.addActionListener((ActionListener) this);
        updater.registerUpdatable(barGraph, false);
    }

    /**
        Sets the owning canvas in which this component is contained.
    */
    public void setOwner(TrendCanvas owner)
    {
        this.owner = owner;
    }

    public void redrawDisplay()
    {
        super.redrawDisplay();
        if (barGraph != null)
        {
            // Flags the bar for layout before re-initialising it, so the next update recomputes
            // sizes.
            barGraph.setNeedsLayout(true);
            barGraph.initialise();
        }
    }
    
    public void refreshDisplay()
    {
        // The bar is re-initialised before the superclass refresh runs.
        if (barGraph != null)
            barGraph.initialise();
        super.refreshDisplay();
    }

    /**
        The bar beside the trend; it can be told to lay out and repaint again.
    */
    public abstract class Bar extends LayoutPanel
    {
        /**
         * Implementations schedule a fresh layout and repaint through the updater instead of
         * painting directly.
         */
        public abstract void initialise();
    }
}
