/*
 * Border painter that fills a component with a colour or a tiled image, can draw a measured label
 * on the top edge, and leaves the border line itself to paintContent. Insets combine padding,
 * margin and the label height. paintComponent clips to the padded area, fills it, places the
 * label, then hands the remaining rectangle and the label width to paintContent, which subclasses
 * override. Side flags encode which of the four edges are enabled.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

public class InsetBorder implements InsetsProvider {

    /**
     * Only null, a Color or an Image is stored; any other value leaves the previous fill in place.
     */
    public Object fill;
    public Insets padding, margin;
    /**
     * Optional label renderer; its height is added to the top inset and its width is passed to
     * paintContent.
     */
    public Renderable sizer;
    public Color lineColor;
    public boolean
            topEnabled = true,
            leftEnabled = true,
            bottomEnabled = true,
            rightEnabled = true;

    public InsetBorder(Object fill, Renderable sizer) {
        padding = new Insets(0, 0, 0, 0);
        margin = new Insets(0, 0, 0, 0);
        if (fill == null || fill instanceof Color || fill instanceof Image) {
            this.fill = fill;
        }
        this.sizer = sizer;
        this.lineColor = null;
    }

    public InsetBorder(Object fill) {
        this(fill, null);
    }

    public InsetBorder() {
        this(null, null);
    }

    public void setFill(Object fill) {
        if (fill == null || fill instanceof Color || fill instanceof Image) {
            this.fill = fill;
        }
    }

    public void setPadding(int top, int left, int bottom, int right) {
        // Negative values are clamped to zero here and in setMargin.
        padding.top = Math.max(0, top);
        padding.left = Math.max(0, left);
        padding.right = Math.max(0, right);
        padding.bottom = Math.max(0, bottom);
    }

    public void setMargin(int top, int left, int bottom, int right) {
        margin.top = Math.max(0, top);
        margin.left = Math.max(0, left);
        margin.right = Math.max(0, right);
        margin.bottom = Math.max(0, bottom);
    }

    public Insets getInsets(Component c) {
        Insets insets = new Insets(padding.top + margin.top,
                padding.left + margin.left,
                padding.bottom + margin.bottom,
                padding.right + margin.right);
        if (sizer != null) {
            Dimension sz = sizer.measure(c, false);
            // The full label height goes into the top inset, even though the content rectangle
            // below moves down by only half of it.
            insets.top += sz.height;
        }
        return insets;
    }

    public void paintComponent(Component c, Graphics g) {
        if (fill != null) {
            Dimension sz = c.getSize();
            // The narrowed clip is never restored, so the label and paintContent below also draw
            // inside the padded area.
            g.clipRect(padding.left, padding.top,
                    sz.width - (padding.left + padding.right),
                    sz.height - (padding.top + padding.bottom));
            Rectangle clip = g.getClipBounds();
            if (fill instanceof Color) {
                g.setColor((Color) fill);
                g.fillRect(clip.x, clip.y, clip.width, clip.height);
            } else if (fill instanceof Image) {
                Image img = (Image) fill;
                int iw = img.getWidth(c), ih = img.getHeight(c), x = 0, y = 0;
                int xr0 = clip.x / iw, yr0 = clip.y / ih;
                // Tile indices cover the clip: with a clip starting at x 0 that is 100 wide and
                // 40-pixel tiles, columns 0 to 2 are drawn at x 0, 40 and 80.
                int xr1 = (clip.x + clip.width) / iw, yr1 = (clip.y + clip.height) / ih;
                // draw tiled image to fill clip region
                for (int yr = yr0; yr <= yr1; yr++) {
                    for (int xr = xr0; xr <= xr1; xr++) {
                        g.drawImage(img, xr * iw, yr * ih, c);
                    }
                }
            }
        }

        Rectangle r = c.getBounds();
        // The bounds become component-local, with the origin at the padding corner and the size
        // reduced by the padding on both sides.
        r.x = padding.left;
        r.y = padding.top;
        r.width -= (padding.left + padding.right);
        r.height -= (padding.top + padding.bottom);

        int inset = 0;

        if (sizer != null) {
            Dimension sz = sizer.measure(c, false);
            Rectangle r2 = new Rectangle(r.x+10, r.y, sz.width, sz.height);
            g.setColor(lineColor == null ? Color.black : lineColor);
            sizer.render(g, c, r2, false);
            // The label sits 10 pixels in from the left, and the top of the content rectangle
            // falls at the label's vertical middle.
            r.y += sz.height/2;
            r.height -= sz.height/2;
            inset = sz.width;
        }

        paintContent(g, r, inset);
    }

    /**
     * Empty hook; subclasses draw into r, and inset holds the label width, or 0 when there is no
     * label.
     */
    public void paintContent(Graphics g, Rectangle r, int inset) {

    }

    public long getSideFlags() {
        // Top, left, bottom and right map to 0x800, 0x1000, 0x2000 and 0x4000, so all four enabled
        // gives 0x7800.
        long sideFlags = 0x0L;
        if (topEnabled) {
            sideFlags |= 0x800L;
        }
        if (leftEnabled) {
            sideFlags |= 0x1000L;
        }
        if (bottomEnabled) {
            sideFlags |= 0x2000L;
        }
        if (rightEnabled) {
            sideFlags |= 0x4000L;
        }
        return sideFlags;
    }
}
