/*
 * One object serves as every rendering helper the toolkit hands out, because each role accessor
 * returns this same instance. It paints a grey, bevelled look with AWT `Graphics`: panel borders,
 * framed headers and footers with arrows, tab-like cells, label and value edges, and text. Styles
 * arrive as `long` bit masks read through `isFlagSet`, which needs every bit of the mask to be
 * set. `layoutSegments` paints the cells and returns their content rectangles. `measureSegment`
 * hit-tests a point by stepping through the same cell geometry. The only mutable state is the two
 * public fill colours, which `layoutSegments` reads on each call.
 */
package rentaria.awt.config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Polygon;
import java.awt.Rectangle;

import unnamed.ArrowIcons;
import unnamed.BorderPainter;
import unnamed.Bordered;
import unnamed.BorderStyle;
import unnamed.BorderGapLayout;
import unnamed.ComponentRenderer;
import unnamed.DataSource;
import unnamed.FillBorderPainter;
import unnamed.FrameRenderer;
import unnamed.ImagePainter2;
import unnamed.InsetBorder;
import unnamed.InsetsProvider;
import unnamed.LabelRenderer;
import unnamed.LayoutInfo;
import unnamed.LayoutRenderer;
import unnamed.Marker;
import unnamed.Measurable;
import unnamed.PaddedBorder2;
import unnamed.RaisedBorderPainter;
import unnamed.SerializableImage;
import unnamed.ShadowImagePainter;
import unnamed.SunkenBorderPainter;
import unnamed.Tagged;
import unnamed.TextImagePainter;
import unnamed.TextRenderer;
import unnamed.ThumbImagePainter;
import unnamed.ValueLabel;
import unnamed.ValueMarker;

/**
 * Holds no per-component state apart from `selectedFill` and `unselectedFill`, so one instance can
 * paint any number of components, provided callers agree on those two colours.
 */
public class DefaultRenderingToolkit
    implements RenderingToolkit, ShadowImagePainter, ThumbImagePainter, FillBorderPainter, RaisedBorderPainter,
    SunkenBorderPainter, TextImagePainter, ImagePainter2, ValueMarker, ValueLabel, ComponentRenderer, Marker, Measurable,
    BorderPainter, Bordered, LayoutRenderer, LabelRenderer, Tagged, DataSource, FrameRenderer, TextRenderer, BorderStyle {
    public static final Color white = Color.white;
    /**
     * Grey palette from light to dark (217, 198, 179, 140, 102 per channel), between pure white
     * and pure black.
     */
    public static final Color lightGray = new Color(217,217,217);
    public static final Color paleGray = new Color(198,198,198);
    public static final Color midGray = new Color(179,179,179);
    public static final Color shadowGray = new Color(140,140,140);
    public static final Color deepGray = new Color(102,102,102);
    public static final Color black = Color.black;

    /**
     * Used only by `computeBounds`, as its background fill.
     */
    public static final Color paleYellow = new Color(255, 255, 220);

    /**
     * Public and mutable; `layoutSegments` reads these on each call for the selected cell and all
     * other cells, so a change shows on the next paint.
     */
    public Color selectedFill = lightGray;
    public Color unselectedFill = midGray;

    public DefaultRenderingToolkit() {
    }

    /**
     * Each accessor from here through `getBorderStyle` returns this instance, so a caller that
     * gets one role and then another is talking to the same object.
     */
    public ImagePainter2 getImagePainter2() {
        return this;
    }
    public RaisedBorderPainter getRaisedBorderPainter() {
        return this;
    }
    public ComponentRenderer getComponentRenderer() {
        return this;
    }
    public Measurable getMeasurable() {
        return this;
    }
    public Bordered getBordered() {
        return this;
    }
    public LayoutRenderer getLayoutRenderer() {
        return this;
    }
    public LabelRenderer getLabelRenderer() {
        return this;
    }
    public DataSource getDataSource() {
        return this;
    }
    public FrameRenderer getFrameRenderer() {
        return this;
    }
    public TextRenderer getTextRenderer() {
        return this;
    }
    public BorderStyle getBorderStyle() {
        return this;
    }

    /**
     * True only when every bit of `flag` is present. For a one-bit mask this is an ordinary bit
     * test. For the two-bit mask 3L, a style of 1 gives 1 & 3 = 1, which is not 3, so the result
     * is false; only a style with both bits set passes.
     */
    private final static boolean isFlagSet(long styles, long flag) {
        if ( (styles & flag) == flag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws a one-pixel outline on the outermost rows and columns of `r`. With `raised` true, top
     * and left are deepGray and right and bottom are white; with false the colours swap. The
     * second pair of lines overwrites the top-right and bottom-left corner pixels.
     */
    private final void drawBevel(Graphics g, Rectangle r, boolean raised) {
        if (raised) {
            Color shadow = deepGray;
            Color highlight = white;
            g.setColor(shadow);
            g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
            g.drawLine(r.x, r.y, r.x, r.y+r.height-1);
            g.setColor(highlight);
            g.drawLine(r.x+r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);
            g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
        } else {
            Color highlight = white;
            Color shadow = deepGray;
            g.setColor(highlight);
            g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
            g.drawLine(r.x, r.y, r.x, r.y+r.height-1);
            g.setColor(shadow);
            g.drawLine(r.x+r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);
            g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
        }
    }

    /**
     * Same outline as `drawBevel` but with the lighter shadowGray. In both branches the white
     * lines are drawn last, so white wins the two shared corner pixels. Only the sides that
     * receive white change with `raised`.
     */
    private final void drawShadowBevel(Graphics g, Rectangle r, boolean raised) {
        if (raised) {
            Color shadow = shadowGray;
            Color highlight = white;
            g.setColor(shadow);
            g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
            g.drawLine(r.x, r.y, r.x, r.y+r.height-1);
            g.setColor(highlight);
            g.drawLine(r.x+r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);
            g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
        } else {
            Color highlight = white;
            Color shadow = shadowGray;
            g.setColor(shadow);
            g.drawLine(r.x+r.width-1, r.y, r.x+r.width-1, r.y+r.height-1);
            g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
            g.setColor(highlight);
            g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
            g.drawLine(r.x, r.y, r.x, r.y+r.height-1);
        }
    }

    /**
     * Always true, so in `paintFooter` the `pushed` test reduces to `pressed`.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * When selected, fills all of `dst` black and leaves white as the current colour for whatever
     * the caller draws next; otherwise draws only a deepGray outline. `getBorderColour` returns
     * that same white for the selected case.
     */
    public void paintBorder(Graphics g, Rectangle dst, boolean sel, Component c) {
        if (sel) {
            g.setColor(black);
            g.fillRect(dst.x, dst.y, dst.width, dst.height);
            g.setColor(white);
        } else {
            g.setColor(deepGray);
            g.drawRect(dst.x, dst.y, dst.width-1, dst.height-1);
        }
    }
    public Color getBorderColour(boolean sel, Component c) {
        if (sel) {
            return white;
        } else {
            return black;
        }
    }

    public Image getImage(SerializableImage im) {
        return im.getDecodedImage();
    }
    public Image getHighlightImage(SerializableImage im) {
        return im.getImage();
    }

    /**
     * Baseline is `r.y` plus the font ascent, so `r.y` marks the top of the text. With bit 64 a
     * white copy is drawn one pixel down and right, and the main text then uses deepGray. Without
     * it, the main text uses whatever colour `g` already had.
     */
    public void paintText(Graphics g, String text, Rectangle r, long attributes) {
        FontMetrics fm = g.getFontMetrics();
        // drop shadow
        if (isFlagSet(attributes, 64L)) {
            g.setColor(white);
            g.drawString(text, r.x+1, r.y+fm.getAscent()+1);

            g.setColor(deepGray);
        }
        g.drawString(text, r.x, r.y+fm.getAscent());
    }

    public void layoutRows(int width, int height,
                           int orient,
                           Rectangle header,
                           Rectangle footer,
                           Rectangle body) {
        // Header and footer are a fixed 12 pixels thick. Orientation 1 stacks them top and bottom;
        // any other value puts them left and right. Example: 100x50 with orient 1 gives header
        // (0,0,100,12), footer (0,38,100,12) and body (0,12,100,26). A height below 24 gives the
        // body a negative height.
        final int thickness = 12;
        if (orient == 1) {
            header.setBounds(0,0,width,thickness);
            footer.setBounds(0, height-thickness, width, thickness);
            body.setBounds(0,thickness, width, height-thickness-thickness);
        } else {
            header.setBounds(0,0,thickness, height);
            footer.setBounds(width-thickness,0,thickness, height);
            body.setBounds(thickness, 0, width-thickness-thickness, height);
        }
    }

    /**
     * 12 for every index, the same number as the `layoutRows` thickness and `getHeaderSize`.
     */
    public int  getRowHeight(int index, Component c) {
        return 12;
    }

    /**
     * Bit 256 selects the vertical form. The copy of `r` shrinks by one pixel on each side across
     * the thickness only, is filled lightGray and gets a shadow bevel. Then a grip of two short
     * deepGray strokes, each with a white stroke one pixel off, is centred along the length.
     */
    public void paintHeader(Graphics g, Rectangle r, long style, Component c) {
        Rectangle rect = new Rectangle(r);
        boolean vertical = isFlagSet(style, 256L);
        if (vertical) {
            rect.x += 1; rect.width -= 2;
        } else {
            rect.y += 1; rect.height -= 2;
        }

        g.setColor(lightGray);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
        drawShadowBevel(g, rect, false);
        Polygon p = null;
        g.setColor(deepGray);
        if (vertical) {
            if (rect.height > 6) {
                // Centres the grip along the length: for `r.height` 40 the grip starts 17 pixels
                // down. The grip is skipped when the length is 6 or less.
                rect.y = r.y + (r.height-5)/2;
                g.drawLine(rect.x+2, rect.y+2, rect.x+6, rect.y+2);
                g.drawLine(rect.x+2, rect.y+5, rect.x+6, rect.y+5);
                g.setColor(white);
                g.drawLine(rect.x+3, rect.y+3, rect.x+6, rect.y+3);
                g.drawLine(rect.x+3, rect.y+6, rect.x+6, rect.y+6);

            }
        } else {
            if (rect.width > 6) {
                rect.x = r.x + (r.width-5)/2;
                g.drawLine(rect.x+2, rect.y+2, rect.x+2, rect.y+7);
                g.drawLine(rect.x+5, rect.y+2, rect.x+5, rect.y+7);
                g.setColor(white);
                g.drawLine(rect.x+3, rect.y+2, rect.x+3, rect.y+6);
                g.drawLine(rect.x+6, rect.y+2, rect.x+6, rect.y+6);
            }
        }
        p = null;
    }

    /**
     * Flat midGray fill inside a deepGray outline that uses the last row and column of `r`.
     */
    public void paintBody(Graphics g, Rectangle r, long style, Component c) {
        g.setColor(midGray);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(deepGray);
        g.drawRect(r.x, r.y, r.width-1, r.height-1);
    }

    public int getHeaderSize(Component c) {
        return 12;
    }

    /**
     * Bit 128 selects the arrow direction, bit 256 the vertical direction codes, and both low bits
     * together (mask 3) the pressed state. `pressed` is passed as `drawBevel`'s `raised` argument.
     */
    public void paintFooter(Graphics g, Rectangle r, long style, Component c) {
        boolean selected = isFlagSet(style, 128L);
        // pressed only when both low bits are set
        boolean pressed = isFlagSet(style, 3L);
        boolean vertical = isFlagSet(style, 256L);

        g.setColor(lightGray);
        g.fillRect(r.x, r.y, r.width, r.height);
        drawBevel(g, r, pressed);

        g.setColor(black);
        boolean pushed = isActive() && pressed;
        if (pushed) {
            // Shifts only the arrow one pixel down and right while pressed. The matching translate
            // afterwards restores `g`'s origin for later painting, but it is skipped if
            // `paintArrow` throws.
            g.translate(1,1);
        }
        if (selected) {
            ArrowIcons.paintArrow(g, r, vertical ? 0 : 2);
        } else {
            ArrowIcons.paintArrow(g, r, vertical ? 1 : 3);
        }
        if (pushed) {
            g.translate(-1,-1);
        }
    }

    /**
     * Both dimensions are 6, the same amount `computeBounds` removes from the width and from the
     * height.
     */
    public int getWidth() {
        return 6;
    }
    public int getHeight() {
        return 6;
    }

    /**
     * Paints as well as measures: fills `r` pale yellow, outlines it in black, then shrinks `r` in
     * place by 3 on each side and returns that same object. The caller's rectangle changes:
     * (0,0,100,20) becomes (3,3,94,14).
     */
    public Rectangle computeBounds(Graphics g, Rectangle r, Component c) {
        g.setColor(paleYellow);
        g.fillRect(r.x, r.y, r.width, r.height);

        g.setColor(black);
        g.drawRect(r.x, r.y, r.width-1, r.height-1);

        r.x += 3; r.y += 3;
        r.width -= 6; r.height -= 6;

        return r;
    }

    /**
     * Bit 16 gives zero insets; any other style gives 2 on every side. The same bit makes
     * `paintBorder(Graphics, Rectangle, long, Component)` skip its bevel.
     */
    public Insets getInsets(long attributes) {
        // no border
        if (isFlagSet(attributes, 16L)) {
            return new Insets(0,0,0,0);
        } else {
            return new Insets(2,2,2,2);
        }
    }

    /**
     * The fill colour for both `paintBorder` overloads that fill, so changing it changes both.
     */
    public Color getPanelColor() {
        return lightGray;
    }

    /**
     * Always fills the whole of `r`. Unless bit 16 is set, it adds a bevel that is white at top
     * and left and deepGray at right and bottom.
     */
    public void paintBorder(Graphics g, Rectangle r,  long style, Component c) {
        g.setColor(getPanelColor());
        g.fillRect(r.x, r.y, r.width, r.height);
        if (!isFlagSet(style, 16L)) {
            drawBevel(g, r, false);
        }
    }

    public int getBorderWidth() {
        return 1;
    }

    /**
     * Flag 0x8000 fills r with the panel colour first; then one shadowGray line on each flagged
     * side, the top line breaking from x+8 to x+12+inset for a title drawn over it at x+10.
     */
    public void paintBorder(Graphics g, Rectangle r, long sides, int inset) {
        // `right` and `bottom` are the last pixel column and row inside `r`.
        int right = r.x + r.width - 1;
        int bottom = r.y + r.height - 1;
        if (isFlagSet(sides, 0x8000L)) {
            g.setColor(getPanelColor());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        g.setColor(shadowGray);
        // Sides are separate bits: 0x800 top, 0x1000 left, 0x2000 bottom, 0x4000 right. With
        // `inset` 30 and `r.x` 0, the top line runs 0..8 and then from 42 to `right`. An `inset`
        // of 0 or less draws one unbroken line.
        if (isFlagSet(sides, 0x800L)) {
            if (inset > 0) {
                g.drawLine(r.x, r.y, r.x + 8, r.y);
                g.drawLine(r.x + 12 + inset, r.y, right, r.y);
            } else {
                g.drawLine(r.x, r.y, right, r.y);
            }
        }
        if (isFlagSet(sides, 0x1000L)) {
            g.drawLine(r.x, r.y, r.x, bottom);
        }
        if (isFlagSet(sides, 0x2000L)) {
            g.drawLine(r.x, bottom, right, bottom);
        }
        if (isFlagSet(sides, 0x4000L)) {
            g.drawLine(right, r.y, right, bottom);
        }
    }

    public int getLeftMargin() {
        return 10;
    }

    public int getSpan(int line) {
        return 12;
    }
    public int getRightMargin() {
        return 0;
    }
    public boolean isReversed() { return false; }
    public boolean isFixed() {
        return false;
    }
    public int getStart(int line) { return 2; }
    public int getEnd(int line) {
        switch (line) {
        case 2:
        case 3:
            return 9;
        default:
            return 7;
        }
    }
    public int getSize(int line) {
        switch (line) {
        case 2:
        case 3:
            return 7;
        default:
            return 8;
        }
    }

    /**
     * Both gaps follow `getHeaderSize`, so they stay equal to the header size. The `thickness`
     * constant in `layoutRows` is separate and does not follow them.
     */
    public int getLeadingGap(Component c) {
        return getHeaderSize(c);
    }
    public int getTrailingGap(Component c) {
        return getHeaderSize(c);
    }

    public void paintSegment(Graphics g, Rectangle r, long flags, int line, Component c) {
        switch (line) {
        case 2:
        case 3:
            paintFooter(g, r, flags|0x100L, c);
            break;
        default:
            paintFooter(g, r, flags, c);
            break;
        }
    }

    /**
     * Black whether or not the item is selected.
     */
    public Color getColor(boolean sel) {
        return black;
    }

    /**
     * Paints a row of tab-shaped cells and returns each cell's content rectangle. Orientations 2
     * and 3 run the cells down a side edge; 0 and 1 run them along the top or bottom. Any other
     * orientation paints nothing and returns an array of nulls. Entries before the scroll start,
     * and those reached after the extent is used up, also stay null. `getCellSizes` must have at
     * least `getCount` entries.
     */
    public Rectangle[] layoutSegments(Graphics g, Rectangle r, LayoutInfo li, long flags, Component comp) {
        Dimension[] sizes = li.getCellSizes();
        int cellCount = li.getCount();
        int offset = li.getScrollStart();
        int selected = li.getSelectedIndex();
        int orient = li.getOrientation();
        int length = li.getExtent();
        Rectangle[] cells = new Rectangle[cellCount];

        int i;
        int pos;

        Polygon p = new Polygon();
        if (orient == 2 ||
            orient == 3) {
            int left;
            int right;
            int middle;
            int smallIncrement;
            int bigIncrement;

            Color top;
            Color right0;
            Color left0;
            Color bottom;
            // In orientation 3 the outer edge sits 6 pixels inside the right side, and the
            // selected cell bulges 3 pixels further right. Orientation 2 mirrors this against the
            // left side, and only its bottom edge is dark.
            if (orient == 3) {
                left = r.x;
                right = r.x+r.width-6;
                smallIncrement = right;
                middle = left;
                bigIncrement = +3;
                top  = white;
                left0  = deepGray;
                right0 = deepGray;
                bottom = deepGray;
            } else {
                left = r.x + r.width - 1;
                right = r.x + 5;
                middle = right;
                smallIncrement = right;
                bigIncrement = -3;
                top  = white;
                left0  = white;
                right0 = white;
                bottom = deepGray;
            }
            int top0      = r.y + 0;

            g.setColor(left0);
            g.drawLine(left, top0, left, top0+2);
            pos = top0 + 2;
            int limit = r.y + length - 1;
            int selectedPosition = -1;

            // temporarily clip to the cells' size
            g.setClip(r.x, r.y, r.width, length);

            // Each cell is a quadrilateral whose slanted closing edge ends 5 pixels past its
            // straight part. Cells advance by height + 7. Example, orient 3 with `r` at
            // (0,0,50,200) and height 10: the first cell's polygon is (0,2), (44,2), (44,14),
            // (0,19), and its content rectangle starts at (2,4). If that cell is selected, the
            // outer edge moves to 47 and the content rectangle starts at x 5.
            for (i = offset; i < cellCount && pos <= limit; i++) {
                int xpos = smallIncrement;
                Polygon dst = p;
                if (i == selected) {
                    xpos += bigIncrement;
                    g.setColor(selectedFill);
                } else {
                    g.setColor(unselectedFill);
                }
                // Resets the single `Polygon` so it can be reused, instead of allocating one per
                // cell.
                dst.npoints = 0;
                dst.addPoint(left, pos);
                dst.addPoint(xpos, pos);
                dst.addPoint(xpos, pos+sizes[i].height+2);
                dst.addPoint(left, pos+sizes[i].height+2+5);
                g.fillPolygon(dst);
                if (i == selected) {
                    g.setColor(top);
                    g.drawLine(left, pos, xpos, pos);
                    g.setColor(right0);
                    g.drawLine(xpos, pos, xpos, pos+sizes[i].height+2);
                    g.setColor(bottom);
                    g.drawLine(xpos, pos+sizes[i].height+2, left, pos+sizes[i].height+2+5);
                } else if (i < selected) {
                    g.setColor(left0);
                    g.drawLine(left, pos+sizes[i].height+2+5, left, pos);
                }
                cells[i] = new Rectangle(middle + (xpos-smallIncrement) + 2, pos + 2,
                                         sizes[i].width, sizes[i].height);
                pos += sizes[i].height + 5 + 2;
                if (i == selected) {
                    selectedPosition = pos;
                }
            }
            // The loop clips to the extent reported by `LayoutInfo`. On return the clip is `r`,
            // not whatever clip the caller had before.
            g.setClip(r);
            if (selectedPosition >= 0) {
                // `pos` only grows, so this picks the end of the selected cell whenever it was
                // drawn. The frame line then runs from there to the far edge of `r`, leaving an
                // open side next to the selected cell.
                pos = Math.min(selectedPosition, pos);
            }
            limit = r.y + r.height - 1;
            if (pos < limit) {
                // draw frame
                g.setColor(left0);
                g.drawLine(left, pos, left, limit);
            }
        } else if (orient == 0 ||
                   orient == 1) {
            int left;
            int right;
            int middle;
            int smallIncrement;
            int bigIncrement;
            int cellHeight;

            Color top;
            Color right0;
            Color left0;
            Color bottom;
            // Orientation 0 puts the straight side on the bottom row with the outer edge near the
            // top, and the selected cell rises 3 pixels. Orientation 1 mirrors this from the top.
            // Either way the cell height is `r.height` - 10: a height of 30 gives 20.
            if (orient == 0) {
                left = r.y + r.height - 1;
                right = r.y + 5;
                cellHeight = left - right - 4;
                middle = right;
                smallIncrement = right;
                bigIncrement = -3;
                top  = white;
                left0  = white;
                right0 = white;
                bottom = deepGray;
            } else {
                left = r.y;
                right = r.y + r.height - 6;
                cellHeight = right - left - 4;
                smallIncrement = right;
                middle = left;
                bigIncrement = +3;
                top  = white;
                left0  = deepGray;
                right0 = deepGray;
                bottom = deepGray;
            }
            int top0      = r.x + 0;

            g.setColor(left0);
            g.drawLine(top0, left, top0+2, left);
            pos = top0 + 2;
            int limit = r.x + length - 1;
            int selectedPosition = -1;

            // temporarily clip to the cells' size
            g.setClip(r.x, r.y, length, r.height);

            for (i = offset; i < cellCount && pos <= limit; i++) {
                int ypos = smallIncrement;
                Polygon dst = p;
                if (i == selected) {
                    ypos += bigIncrement;
                    g.setColor(selectedFill);
                } else {
                    g.setColor(unselectedFill);
                }
                dst.npoints = 0;
                dst.addPoint(pos, left);
                dst.addPoint(pos, ypos);
                dst.addPoint(pos+sizes[i].width+2, ypos);
                dst.addPoint(pos+sizes[i].width+2+5, left);
                g.fillPolygon(dst);
                if (i == selected) {
                    g.setColor(top);
                    g.drawLine(pos, left, pos, ypos);
                    g.setColor(right0);
                    g.drawLine(pos, ypos, pos+sizes[i].width+2, ypos);
                    g.setColor(bottom);
                    g.drawLine(pos+sizes[i].width+2, ypos, pos+sizes[i].width+2+5, left);
                } else if (i < selected) {
                    g.setColor(left0);
                    g.drawLine(pos+sizes[i].width+2+5, left, pos, left);
                }
                // The horizontal forms use the common `cellHeight` for every cell instead of each
                // cell's own height.
                cells[i] = new Rectangle(pos + 2, middle + (ypos-smallIncrement) + 2,
                                         sizes[i].width, cellHeight);
                pos += sizes[i].width + 5 + 2;
                if (i == selected) {
                    selectedPosition = pos;
                }
            }
            g.setClip(r);
            if (selectedPosition >= 0) {
                pos = Math.min(selectedPosition, pos);
            }
            limit = r.x + r.width - 1;
            if (pos < limit) {
                g.setColor(left0);
                g.drawLine(pos, left, limit, left);
            }
        }

        return cells;
    }

    /**
     * Returns the index of the first cell whose polygon contains (x, y), or -1. It rebuilds the
     * polygons of `layoutSegments` with the same 7-pixel step, but two things differ. Every cell,
     * selected or not, uses the unselected outer edge. The walk stops at the far edge of `r`
     * rather than at the extent.
     */
    public int measureSegment(int x, int y, Rectangle r, LayoutInfo li, Component c) {
        Dimension[] sizes = li.getCellSizes();
        int cellCount = li.getCount();
        int offset = li.getScrollStart();
        int orient = li.getOrientation();

        int i;
        int pos;

        Polygon p = new Polygon();
        if (orient == 2 ||
            orient == 3) {
            int left;
            int right;

            // Here `left` is the outer edge and `right` the straight side, the reverse of the
            // names in `layoutSegments`, though the coordinates match.
            if (orient == 3) {
                left = r.x + r.width - 6;
                right = r.x;
            } else {
                left = r.x + 5;
                right = r.x + r.width - 1;
            }
            int top0      = r.y + 0;

            pos = top0 + 2;
            int limit = r.y + r.height - 1;

            for (i = offset; i < cellCount && pos <= limit; i++) {
                Polygon dst = p;
                dst.npoints = 0;
                dst.addPoint(right, pos);
                dst.addPoint(left, pos);
                dst.addPoint(left, pos+sizes[i].height+2);
                dst.addPoint(right, pos+sizes[i].height+2+5);

                if (dst.contains(x,y)) {
                    return i;
                }

                pos += sizes[i].height + 5 + 2;
            }
            return -1;
        } else if (orient == 0 ||
                   orient == 1) {
            int left;
            int right;

            if (orient == 0) {
                left = r.y + r.height - 1;
                right = r.y + 5;
            } else {
                right = r.y + r.height - 6;
                left = r.y;
            }
            int top0      = r.x + 0;

            pos = top0 + 2;
            int limit = r.x + r.width - 1;

            for (i = offset; i < cellCount && pos <= limit; i++) {
                Polygon dst = p;
                dst.npoints = 0;
                dst.addPoint(pos, left);
                dst.addPoint(pos, right);
                dst.addPoint(pos+sizes[i].width+2, right);
                dst.addPoint(pos+sizes[i].width+2+5, left);

                if (dst.contains(x,y)) {
                    return i;
                }

                pos += sizes[i].width + 5 + 2;
            }
            return -1;
        }

        // Orientations outside 0 to 3 never match.
        return -1;
    }

    public int getMinWidth() {
        return 1;
    }

    /**
     * All edges are black: bit 4096 left, 2048 top, 8192 bottom, 16384 right. A positive
     * `alignment` leaves a gap in the top line from x+10 to x+10+alignment; with 40 the gap is
     * 10..50.
     */
    public void paintLabel(Graphics g,
                           Rectangle r,
                           long attribute,
                           int alignment) {
        boolean line = isFlagSet(attribute, 4096L);
        boolean top = isFlagSet(attribute, 2048L);
        boolean bottom = isFlagSet(attribute, 8192L);
        boolean right = isFlagSet(attribute, 16384L);

        g.setColor(black);

        if (bottom) {
            g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
        }
        if (right) {
            g.drawLine(r.x + r.width-1, r.y, r.x + r.width-1, r.y+r.height-1);
        }
        if (line) {
            g.drawLine(r.x, r.y, r.x, r.y + r.height-1);
        }

        if (top) {
            if (alignment > 0) {
                g.drawLine(r.x, r.y, r.x+10, r.y);
                g.drawLine(r.x+10+alignment, r.y, r.x+r.width-1, r.y);
            } else {
                g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
            }
        }
    }

    public int getMaxWidth() {
        return 1;
    }

    /**
     * Uses the same edge bits as `paintLabel`. With bit 32768 the bottom and right edges are
     * deepGray and the left and top are white; otherwise the colours are swapped. Where two edges
     * share a corner pixel, the colour drawn later wins.
     */
    public void paintValue(Graphics g,
                           Rectangle r,
                           long attribute,
                           int alignment) {
        boolean line = isFlagSet(attribute, 4096L);
        boolean top = isFlagSet(attribute, 2048L);
        boolean bottom = isFlagSet(attribute, 8192L);
        boolean right = isFlagSet(attribute, 16384L);
        boolean emboss = isFlagSet(attribute, 32768L);
        if (emboss) {
            Color highlight = white;
            Color shadow = deepGray;
            g.setColor(shadow);

            if (bottom) {
                g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
            }
            if (right) {
                g.drawLine(r.x + r.width-1, r.y, r.x + r.width-1, r.y+r.height-1);
            }
            g.setColor(highlight);
            if (line) {
                g.drawLine(r.x, r.y, r.x, r.y + r.height-1);
            }

            if (top) {
                if (alignment > 0) {
                    g.drawLine(r.x, r.y, r.x+10, r.y);
                    g.drawLine(r.x+10+alignment, r.y, r.x+r.width-1, r.y);
                } else {
                    g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
                }
            }
        } else {
            Color shadow = deepGray;
            Color highlight = white;

            g.setColor(shadow);
            if (line) {
                g.drawLine(r.x, r.y, r.x, r.y + r.height-1);
            }

            if (top) {
                if (alignment > 0) {
                    g.drawLine(r.x, r.y, r.x+10, r.y);
                    g.drawLine(r.x+10+alignment, r.y, r.x+r.width-1, r.y);
                } else {
                    g.drawLine(r.x, r.y, r.x+r.width-1, r.y);
                }
            }

            g.setColor(highlight);
            if (bottom) {
                g.drawLine(r.x, r.y+r.height-1, r.x+r.width-1, r.y+r.height-1);
            }
            if (right) {
                g.drawLine(r.x + r.width-1, r.y, r.x + r.width-1, r.y+r.height-1);
            }
        }
    }

    /**
     * These return BorderGapLayout region names, so children added under them go to east, south,
     * center and north.
     */
    public Object getModel() { return "east"; }
    public Object getSelection() { return "south"; }
    public Object getValues() { return "center"; }
    public Object getColumns() { return "north"; }
    /**
     * Returns a new layout each call, so containers never share one instance.
     */
    public LayoutManager getLayout() {
        return new BorderGapLayout();
    }

    /**
     * Bit 262144 is tested first and wins when several are set. It gives a lightGray
     * `PaddedBorder2` built with `true`. Next, bit 1048576 gives a white one with margins 1,2,1,2.
     * Otherwise the result is paleGray.
     */
    public InsetsProvider getItemAt(long attribute) {
        InsetBorder b = null;
        if (isFlagSet(attribute, 262144L)) {
            b = new PaddedBorder2(lightGray, true);
        } else if (isFlagSet(attribute, 1048576L)) {
            b = new PaddedBorder2(white, false);
            b.setMargin(1,2,1,2);
        } else {
            b = new PaddedBorder2(paleGray, false);
        }
        return b;
    }
    public InsetsProvider getItemBefore(long attribute) {
        // Starts with a null fill, then always sets one before returning. Bit 2097152 is the only
        // case that does not call `setMargin`, so its margins are whatever `InsetBorder` starts
        // with.
        InsetBorder b = new InsetBorder(null);
        Color color;
        if (isFlagSet(attribute, 262144L)) {
            color = lightGray;
            b.setMargin(2,2,2,2);
        } else if (isFlagSet(attribute, 524288L)) {
            color = white;
            b.setMargin(1,2,1,2);
        } else if (isFlagSet(attribute, 2097152L)) {
            color = white;
        } else {
            color = white;
            b.setMargin(2,2,2,2);
        }
        b.setFill(color);
        return b;
    }

    public Insets getFrameInsets(long flags, Component c) {
        return new Insets(2,2,2,2);
    }
    /**
     * Fills lightGray and passes `drawBevel`'s `raised` argument as true only when both low bits
     * are set, the same test as `pressed` in `paintFooter`.
     */
    public void paintFrame(Graphics g, Rectangle r, long flags, Component c) {
        g.setColor(lightGray);
        g.fillRect(r.x, r.y, r.width, r.height);
        drawBevel(g, r, isFlagSet(flags, 3L));
    }

    public void drawChars(Graphics g,
                          char[] buffer,
                          int offset,
                          int length,
                          Rectangle bounds,
                          Color fg,
                          Color bg,
                          long flags) {
        // Text is drawn on a baseline at `bounds.y` plus the ascent.
        FontMetrics fm = g.getFontMetrics();
        int size = fm.getAscent();
        // Bit 0x40 wins and draws the text midGray. Otherwise, bits 4 and 0x20 together paint `bg`
        // over `bounds` plus one extra column, then draw in `fg`. In any other case the text keeps
        // the current colour and neither `fg` nor `bg` is used.
        if ((flags & 0x40L) != 0) {
            g.setColor(midGray);
        } else if ((flags&4L) != 0 &&
                   (flags&0x20L) != 0) {
            g.setColor(bg);
            g.fillRect(bounds.x, bounds.y,
                       bounds.width+1, bounds.height);
            g.setColor(fg);
        }
        g.drawChars(buffer, offset, length,
                    bounds.x, bounds.y + size);
    }

    public void drawFlag(Graphics g, boolean wrapped, Rectangle dst, long flags) {
        // True whenever `flags` has any bit other than 0x40: 0 and 0x40 draw nothing, 0x41 draws.
        // The line spans `dst.height` + 1 pixels, from `dst.y` to `dst.y + dst.height`.
        if ((flags & 0x40L) != flags) {
            g.drawLine(dst.x, dst.y, dst.x, dst.y + dst.height);
        }
    }

}
