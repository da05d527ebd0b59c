/*
 * Lays out one labelled row: a heading cell on the left, a content component in the middle and an
 * optional footer cell on the right, sized to the width of the panel's grandparent. Only the
 * content is added as a child; the heading and footer TextCells are placed in doLayout and drawn
 * in paint. Preferred size and layout both write the same cached Dimension. Both need the panel to
 * sit at least two levels deep in a container tree, as they read getParent().getParent().
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextPanel extends BasePanel
{

    public Dimension cachedSize;
    public TextCell headingText;
    public TextCell footerText;
    public int padding;
    public Component content;
    public boolean contentCentred;
    /**
     * Percent of the grandparent width given to the heading column; the left value applies when
     * the parent uses a VerticalGapLayout with 0 columns.
     */
    public static int centredWidthPercent = LookAndFeelConfig.getInt("ParamDescWidth_Centred", 45);
    public static int leftWidthPercent = LookAndFeelConfig.getInt("ParamDescWidth_Left", 30);
    /**
     * Padding used when setPadded(true) is called, and the bevel width drawn around padded
     * content.
     */
    public static int centredPadding = 1;
    public static int gapWidth = 2;

    public TextPanel()
    {
    }

    public void doLayout()
    {
        // Layout runs under the AWT tree lock, so sizes read from the parent and grandparent do
        // not change mid-layout.
        synchronized(getParent().getTreeLock())
        {
            Dimension dimension = content.getPreferredSize();
            Dimension dimension1 = getParent().getParent().getSize();
            // Heading column width: with a grandparent 200 wide and the default 45 percent this is
            // 90, or 60 at the left default of 30; centred content drops the column to 0.
            int i = dimension1.width * centredWidthPercent / 100;
            VerticalGapLayout verticalgaplayout;
            if((getParent().getLayout() instanceof VerticalGapLayout) && (verticalgaplayout = (VerticalGapLayout)getParent().getLayout()).getColumns() == 0)
            {
                i = dimension1.width * leftWidthPercent / 100;
            }
            if(contentCentred)
            {
                i = 0;
            }
            if(footerText != null)
            {
                footerText.getEstimatedWidth();
            }
            // Content is narrowed to what remains after the heading column, two gaps and two
            // paddings: with width 200, column 90, preferred 120, gap 2 and padding 1, 126 exceeds
            // 110 so the width becomes 104.
            if(dimension.width + gapWidth * 2 + padding * 2 > dimension1.width - i)
            {
                dimension.width = (dimension1.width - i - gapWidth * 2 - padding * 2);
            }
            // The footer then keeps at least five digit widths; with digit width 8 the leftover 6
            // is under 40, so the width becomes 200-90-4-2-40 = 64 and the footer is placed at x
            // 160 with width 40.
            if(footerText != null && dimension1.width - i - dimension.width < footerText.getDigitWidth() * 5)
            {
                dimension.width = (dimension1.width - i - gapWidth * 2 - padding * 2 - footerText.getDigitWidth() * 5);
            }
            if(headingText != null)
            {
                // The heading takes its column less one gap and matches the content's height.
                headingText.setBounds(0, padding, i - gapWidth, dimension.height);
            }
            if(contentCentred)
            {
                // Centred content is placed in the middle of the full width, counting its gaps and
                // padding.
                content.setBounds((dimension1.width - (dimension.width + gapWidth * 2 + padding * 2)) / 2, padding, dimension.width, dimension.height);
            }
            else
            {
                content.setBounds(i + gapWidth + padding, padding, dimension.width, dimension.height);
            }
            if(footerText != null)
            {
                footerText.setBounds(i + gapWidth * 2 + dimension.width + padding * 2, padding, dimension1.width - (i + dimension.width + gapWidth * 2 + padding * 2), dimension.height);
            }
            // Row height is the content height plus padding above and below.
            updateCachedSize(dimension1.width, dimension.height + padding * 2);
        }
    }

    public Dimension getPreferredSize()
    {
        Dimension dimension = getParent().getParent().getSize();
        updateCachedSize(dimension.width, content.getPreferredSize().height + padding * 2);
        // Returns the shared cachedSize object, so a caller that changes it also changes what
        // layout last reported.
        return cachedSize;
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint(Graphics g)
    {
        if(padding != 0)
        {
            Rectangle rectangle = content.getBounds();
            // The bevel frames the content enlarged by the padding on every side; nothing is drawn
            // when the panel is unpadded.
            BevelPainter.drawBevel(g, ThemeColour.control, rectangle.x - padding, rectangle.y - padding, rectangle.width + padding * 2, rectangle.height + padding * 2, centredPadding, true, false);
        }
        // Children paint first, and the heading and footer cells are drawn on top.
        super.paint(g);
        if(headingText != null)
        {
            headingText.paint(g);
        }
        if(footerText != null)
        {
            footerText.paint(g);
        }
    }

    public void setHeading(String s)
    {
        // Once the cell exists it takes any text, including null or empty; for empty text no cell
        // is created, and layout and paint skip it.
        if(headingText != null)
        {
            headingText.setText(s);
        }
        else
        if(s != null && s.length() != 0)
        {
            headingText = new TextCell();
            // The font is taken once, when the cell is created.
            headingText.setFont(getFont());
            headingText.setAlignment(2);
            headingText.setText(s);
        }
    }

    public void setFooter(String s)
    {
        if(footerText != null)
        {
            footerText.setText(s);
        }
        else
        if(s != null && s.length() != 0)
        {
            footerText = new TextCell();
            footerText.setFont(getFont());
            footerText.setWideDigits(true);
            footerText.setText(s);
        }
    }

    public void setPadded(boolean flag)
    {
        if(flag)
        {
            // Padding becomes centredPadding, which is 1.
            padding = centredPadding;
        }
        else
        {
            padding = 0;
        }
    }

    public void setContent(Component component, boolean flag)
    {
        content = component;
        contentCentred = flag;
        // The content is the only child this class adds to the panel.
        add(content);
    }

    public void setHighlighted(boolean flag)
    {
        Color color;
        if(flag)
        {
            color = ThemeColour.themeColour(0);
        }
        else
        {
            color = ThemeColour.controlText;
        }
        // Without a heading the highlight has no visible effect.
        if(headingText != null)
        {
            headingText.setEdgeColors(color, color);
        }
    }

    private void updateCachedSize(int i, int j)
    {
        // One Dimension is created and then reused by every later call.
        if(cachedSize == null)
        {
            cachedSize = new Dimension(i, j);
        }
        else
        {
            cachedSize.setSize(i, j);
        }
    }

    public static TextPanel createInContainer(Container container, String s, Component component, String s1, boolean flag)
    {
        TextPanel textpanel = new TextPanel();
        // Added to the container before the heading and footer are created, so getFont, which
        // falls back to the parent's font when none is set, gives them the container's font.
        container.add(textpanel);
        textpanel.setHeading(s);
        textpanel.setContent(component, flag);
        textpanel.setFooter(s1);
        return textpanel;
    }
}
