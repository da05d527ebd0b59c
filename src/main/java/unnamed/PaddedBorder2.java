/*
 * Adds a filled flag to InsetBorder and takes both the extra inset width and the painting from the
 * toolkit's current border style, looking the style up on every call.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Inset border that adds the border style's width on each enabled side and can ask for a filled
 * background.
 */
public class PaddedBorder2 extends InsetBorder
{

    public PaddedBorder2(Object obj, Renderable renderable, boolean flag)
    {
        super(obj, renderable);
        filled = flag;
    }

    public PaddedBorder2(Object obj, boolean flag)
    {
        this(obj, null, flag);
    }

    /**
     * Filled, with null for both superclass arguments.
     */
    public PaddedBorder2()
    {
        this(null, null, true);
    }

    public Insets getInsets(Component component)
    {
        Insets insets = super.getInsets(component);
        // E.g. border width 2 with only top and bottom enabled adds 2 to those two sides and
        // nothing to left or right.
        int i = ConfigLocator.getToolkit().getBorderStyle().getBorderWidth();
        if(topEnabled)
            insets.top += i;
        if(leftEnabled)
            insets.left += i;
        if(rightEnabled)
            insets.right += i;
        if(bottomEnabled)
            insets.bottom += i;
        return insets;
    }

    public void paintContent(Graphics g, Rectangle rectangle, int i)
    {
        ConfigLocator.getToolkit().getBorderStyle().paintBorder(g, rectangle, getSideFlags(), i);
    }

    public long getSideFlags()
    {
        long l = super.getSideFlags();
        // The filled flag reaches the style's paintBorder as the 32768 bit of the side flags.
        if(filled)
            l |= 32768L;
        return l;
    }

    public boolean filled;
}
