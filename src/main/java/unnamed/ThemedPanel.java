package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A panel in the theme's control colour, optionally framed by a sunken bevel.
 */
public class ThemedPanel extends BasePanel
{
    public static final int FRAME_WIDTH = 2;

    public boolean showFrame;
    public boolean headerBackground;
    public boolean childBorders;

    public ThemedPanel(boolean showFrame, boolean headerBackground, boolean childBorders)
    {
        this.showFrame = showFrame;
        this.headerBackground = headerBackground;
        this.childBorders = childBorders;
        setBackground(ThemeColour.control);
    }

    public void setShowFrame(boolean showFrame)
    {
        this.showFrame = showFrame;
        // Invalidated so the new insets apply at the next layout.
        invalidate();
    }

    /**
     * The width of the frame on each side, 0 without one.
     */
    public int getInsetWidth()
    {
        return showFrame ? FRAME_WIDTH : 0;
    }

    /**
     * Space kept free inside the frame on each side, for the panel's children.
     */
    public int inset;

    public void setInset(int inset)
    {
        this.inset = inset;
        invalidate();
    }

    public Insets getInsets()
    {
        // The inset on each side is the frame plus the free space. With a frame and inset 3, every
        // side is 2 + 3 = 5.
        int m = getInsetWidth() + inset;
        return new Insets(m, m, m, m);
    }

    public void paint(Graphics g)
    {
        if(showFrame)
        {
            Dimension size = getSize();
            // The bevel is drawn before super.paint, so the children appear over it.
            BevelPainter.drawBevel(g, getBackground(), 0, 0, size.width, size.height, FRAME_WIDTH, false, false);
        }
        super.paint(g);
    }
}
