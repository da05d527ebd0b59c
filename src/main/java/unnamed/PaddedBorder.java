/*
 * Inset border whose edges are drawn by the toolkit's current border style, which also adds that
 * style's border width to each enabled side.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class PaddedBorder extends InsetBorder {
    

    public PaddedBorder(Object fill, Renderable sizer)
    {
       super(fill, sizer);
    }

    public PaddedBorder(Object fill)
    {
        this(fill, null);
    }

    public PaddedBorder()
    {
        this(null, null);
    }

    public Insets getInsets(Component comp)
    {
        Insets insets = super.getInsets(comp);
        // With a border width of 2 and only top and left enabled, insets of 5 on every side become
        // top 7, left 7, bottom 5 and right 5.
        int delta = ConfigLocator.getToolkit().getBorderStyle().getBorderWidth();
        if (this.topEnabled)
        {
            insets.top += delta;
        }
        if (this.leftEnabled)
        {
            insets.left += delta;
        }
        if (this.rightEnabled)
        {
            insets.right += delta;
        }
        if (this.bottomEnabled)
        {
            insets.bottom += delta;
        }
        return insets;
    }


    public void paintContent(Graphics g, Rectangle bounds, int inset)
    {
        // The side flags tell the style which edges to draw, and inset carries the label width
        // from InsetBorder.
        ConfigLocator.getToolkit().getBorderStyle().paintBorder(g, bounds, this.getSideFlags(), inset);
    }

}
