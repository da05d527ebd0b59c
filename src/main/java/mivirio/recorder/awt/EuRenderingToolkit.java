/*
 * Supplies a rendering toolkit that hands most drawing, measuring and layout work to one
 * DefaultRenderingToolkit instance and does two jobs itself: drawing a run of characters with
 * flag-driven colouring, and laying out and painting a strip of slanted tabs. The role getters
 * return either the shared delegate or this object, so callers reach the custom text and layout
 * code through the same toolkit that forwards everything else.
 */
package mivirio.recorder.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import unnamed.LayoutInfo;
import unnamed.RaisedBorderPainter;
import unnamed.ThemeColour;

/**
 * Besides the toolkit interface, the class takes the component, text and layout renderer roles
 * itself; the getters for those three roles return this, and every other role getter returns the
 * delegate.
 */
public final class EuRenderingToolkit implements rentaria.awt.config.RenderingToolkit
    , unnamed.ComponentRenderer
    , unnamed.TextRenderer
    , unnamed.LayoutRenderer
{
    /**
     * Created once with the object and returned from several getters; because it is public,
     * replacing it later does not change references already handed out.
     */
    public rentaria.awt.config.DefaultRenderingToolkit delegate = new rentaria.awt.config.DefaultRenderingToolkit();

    public RaisedBorderPainter getRaisedBorderPainter() {
        return delegate;
    }

    public unnamed.BorderStyle getBorderStyle() {
        return delegate;
    }

    public unnamed.ImagePainter2 getImagePainter2() {
        return delegate;
    }

    /**
     * Returns this so that text drawing goes through drawChars below rather than through the
     * delegate.
     */
    public unnamed.TextRenderer getTextRenderer() {
        return this;
    }

    public unnamed.ComponentRenderer getComponentRenderer() {
        return this;
    }

    public unnamed.Measurable getMeasurable() {
        return delegate;
    }

    /**
     * Returns this so segment layout goes through layoutSegments below, while row layout and row
     * height still forward to the delegate.
     */
    public unnamed.LayoutRenderer getLayoutRenderer() {
        return this;
    }

    public unnamed.Bordered getBordered() {
        return delegate;
    }

    public unnamed.LabelRenderer getLabelRenderer() {
        return delegate;
    }

    public unnamed.DataSource getDataSource() {
        return delegate;
    }

    public unnamed.FrameRenderer getFrameRenderer() {
        return delegate;
    }

    public void layoutRows(int colCount, int rowCount, int spacing,
      Rectangle outerRect, Rectangle bodyRect, Rectangle chunk)
    {
        delegate.layoutRows(colCount, rowCount, spacing, outerRect, bodyRect, chunk);
    }

    public int getRowHeight(int idx, Component container) {
        return delegate.getRowHeight(idx, container);
    }

    public void paintHeader(Graphics g, Rectangle bounds, long flags, 
      Component container)
    {
        delegate.paintHeader(g, bounds, flags, container);
    }

    public void paintBody(Graphics g, Rectangle bounds, long flags, 
      Component container)
    {
        delegate.paintBody(g, bounds, flags, container);
    }

    public void paintFooter(Graphics g, Rectangle bounds, long flags,
      Component container)
    {
        delegate.paintFooter(g, bounds, flags, container);
    }

    public int getHeaderSize(Component container) {
        return delegate.getHeaderSize(container);
    }

    public void drawChars(Graphics g, char[] msg, int start, int count, 
      Rectangle bounds, Color textColour, Color altColour, long flags)
    {
        // Ascent is added to bounds.y at the draw call so the top of the glyphs, not the baseline,
        // lines up with the top of bounds.
        int ascent = g.getFontMetrics().getAscent();

        // flag bits select either the alternate text colour or a filled highlight
        if((flags & 0x40L) != 0) {
            // Bit 0x40 wins: the text is drawn in altColour with no fill, whatever bits 4 and 0x20
            // say.
            g.setColor(altColour);
        } else if((flags & 4L) != 0 && 
          (flags & 0x20L) != 0)
        {
            // Only when both bits 4 and 0x20 are set is bounds filled with altColour and the text
            // then drawn in textColour; flags 0x24 fills, flags 0x04 alone does not.
            g.setColor(altColour);
            g.fillRect(bounds.x, bounds.y, bounds.width + 1, 
              bounds.height);
            g.setColor(textColour);
        }

        // When neither branch applies, the characters are drawn in whatever colour g already
        // holds.
        g.drawChars(msg, start, count, bounds.x, bounds.y + ascent);
    }

    public void drawFlag(Graphics g, boolean state, Rectangle bounds,
      long direction)
    {
        delegate.drawFlag(g, state, bounds, direction);
    }

    /**
     * Computes one Rectangle per visited tab and paints the tab shapes in the same pass.
     * Orientation 0 anchors tabs on the bottom edge of bounds and 1 on the top edge, both
     * advancing along x; 2 anchors on the right edge and 3 on the left, advancing along y. Any
     * other orientation paints nothing and returns all nulls, as do entries before the scroll
     * start or past the extent.
     */
    public Rectangle[] layoutSegments(Graphics g, Rectangle bounds,
      LayoutInfo stamp, long direction, Component container)
    {
        Color highlightOuter = Color.white;
        Color highlightInner = new Color(217, 217, 217);
        Color shadow = new Color(198, 198, 198);
        Color darkShadow = new Color(179, 179, 179);
        Color font = new Color(140, 140, 140);
        Color background = new Color(102, 102, 102);

        // Both states use the same fill, so the selected tab differs only by its shift and bevel
        // lines.
        ThemeColour activeColor = ThemeColour.control;
        ThemeColour inactiveColor = ThemeColour.control;
 
        Dimension[] sizes = stamp.getCellSizes();
        int numTabs = stamp.getCount();
        int start = stamp.getScrollStart();
        int selectedIndex = stamp.getSelectedIndex();
        int orientation = stamp.getOrientation();
        int toolBarLength = stamp.getExtent();
        Rectangle[] tabRects = new Rectangle[numTabs];
        int offset;

        // One Polygon is reused for every tab; npoints is reset before each tab so earlier points
        // are dropped.
        Polygon buffer = new Polygon();

    if (orientation == 1 || orientation == 0) {

        int border, crease, tabOrigin, tabShift, tabHeight;
        Color leftColour, beveledGap, rightColour, edgeColour;
    
        if (orientation == 0) {
            leftColour = edgeColour = beveledGap = highlightOuter; rightColour = background;
            border = bounds.y + bounds.height - 1;
            crease = bounds.y + 5;
            // With bounds.y 0 and height 30: border 29, crease 5, tabHeight 29-5-4 = 20.
            tabHeight = border - crease - 4;
            tabOrigin = crease;
            // The negative shift moves the selected tab's crease 3 pixels farther from the border,
            // making it taller than its neighbours.
            tabShift = -3;
        } else {
            leftColour = edgeColour = background; beveledGap = highlightOuter; rightColour = background;
            border = bounds.y;
            crease = bounds.y + bounds.height - 6;
            tabHeight = crease - border - 4;
            tabOrigin = border;
            tabShift = 3;
        }

        g.setColor(edgeColour);
        g.drawLine(bounds.x, border, bounds.x + 2, border);
        int inside = bounds.x + 2;
        // The loop stops once inside passes this last pixel of the extent, so a partly visible
        // final tab is still drawn and clipped.
        int outside = bounds.x + toolBarLength - 1;

        int lastPageOffset = -1;
        offset = crease;
        int lastTabOffset = -1;

        // Clipping to the extent keeps tab shapes inside toolBarLength until the clip is reset
        // after the loop.
        g.setClip(bounds.x, bounds.y, toolBarLength, bounds.height);
        for (int i = start; i < numTabs && inside <= outside; i++) {
            int nextCrease;

            if (i == selectedIndex) {
                nextCrease = offset + tabShift;
                g.setColor(activeColor);
            } else {
                nextCrease = offset;
                g.setColor(inactiveColor);
            }
            buffer.npoints = 0;
            // Corners: at the border, out to the crease, across width+2, then slanting back to the
            // border over 5 pixels. With bounds.x 0 and width 40 the first tab spans x 2 to 49,
            // and the next begins at 49.
            buffer.addPoint(inside, border);
            buffer.addPoint(inside, nextCrease);
            buffer.addPoint(inside + sizes[i].width + 2, nextCrease);
            buffer.addPoint(inside + sizes[i].width + 2 + 5, border);
            g.fillPolygon(buffer);

            // The selected tab gets bevel lines on its open sides; an earlier tab redraws the edge
            // line beneath itself; later tabs are covered by the closing line drawn after the
            // loop.
            if (i == selectedIndex) {
                g.setColor(beveledGap);
                g.drawLine(inside, border, inside, nextCrease);
                g.setColor(leftColour);
                g.drawLine(inside, nextCrease, inside + sizes[i].width + 2, nextCrease);
                g.setColor(rightColour);
                g.drawLine(inside + sizes[i].width + 2, nextCrease, inside + sizes[i].width + 2 + 5, border);
            } else if (i < selectedIndex) {
                g.setColor(edgeColour);
                g.drawLine(inside + sizes[i].width + 2 + 5, border, inside, border);
            }

            // For orientation 0 with bounds.y 0, the selected rectangle starts at y 5-3+2 = 4 and
            // the others at 7.
            tabRects[i] = new Rectangle(inside + 2, tabOrigin + (nextCrease - offset) + 2, sizes[i].width, tabHeight);
            inside += sizes[i].width + 5 + 2;

            if (i == selectedIndex) {
                // Records the coordinate just past the selected tab, where the closing edge line
                // resumes.
                lastTabOffset = inside;
            }

        }

        g.setClip(bounds);

        // continue the edge line from just after the selected tab
        if (lastTabOffset >= 0)
            inside = Math.min(lastTabOffset, inside);

        // draw the line seperating tabs from page area...
            
        outside = bounds.x + bounds.width - 1;
        // inside only grows in the loop, so after the min it is the end of the selected tab if one
        // was visited, else the end of the last tab drawn; the line runs to the far edge of
        // bounds, not just the extent.
        if (inside < outside) {
            g.setColor(edgeColour);
            g.drawLine(inside, border, outside, border);
        }

    } else if (orientation == 3 || orientation == 2) {

        // Same scheme turned through 90 degrees: tabs advance by each cell's height, and the
        // rectangle keeps the cell's own width and height instead of a computed tabHeight.
        int border, crease, tabOrigin, tabShift;
        Color leftColour, beveledGap, rightColour, edgeColour;

        if (orientation == 2) {
            leftColour = edgeColour = beveledGap = highlightOuter; rightColour = background;
            border = bounds.x + bounds.width - 1;
            crease = bounds.x + 5;
            tabOrigin = crease;
            tabShift = -3;
        } else {
            leftColour = edgeColour = background; beveledGap = highlightOuter; rightColour = background;
            border = bounds.x;
            crease = bounds.x + bounds.width - 6;
            tabOrigin = border;
            tabShift = 3;
        }

        g.setColor(edgeColour);
        g.drawLine(border, bounds.y, border, bounds.y + 2);
        int inside = bounds.y + 2;
        int outside = bounds.y + toolBarLength - 1;

        int lastPageOffset = -1;
        offset = crease;
        int lastTabOffset = -1;

        g.setClip(bounds.x, bounds.y, bounds.width, toolBarLength);

        for (int i = start; i < numTabs && inside <= outside; i++) {
            int nextCrease;

            if (i== selectedIndex) {
                nextCrease = offset + tabShift;
                g.setColor(activeColor);
            } else {
                nextCrease = offset;
                g.setColor(inactiveColor);
            }

            buffer.npoints = 0;
            buffer.addPoint(border, inside);
            buffer.addPoint(nextCrease, inside);
            buffer.addPoint(nextCrease, inside + sizes[i].height + 2);
            buffer.addPoint(border, inside + sizes[i].height + 2 + 5);
            g.fillPolygon(buffer);

            if (i == selectedIndex) {
                g.setColor(beveledGap);
                g.drawLine(border, inside, nextCrease, inside);
                
                g.setColor(leftColour);
                g.drawLine(nextCrease, inside, nextCrease,
                      inside + sizes[i].height + 2);

                g.setColor(rightColour);
                g.drawLine(nextCrease, inside + sizes[i].height + 2,
                      border, inside + sizes[i].height + 2 + 5);
            } else if (i < selectedIndex) {
                g.setColor(edgeColour);
                g.drawLine(border, inside + sizes[i].height + 2 + 5, border,
                      inside);
            }

            tabRects[i] = new Rectangle(tabOrigin + (nextCrease - offset) + 2, inside + 2, sizes[i].width, sizes[i].height);
            // Advancing by height+7 starts the next tab where this one's slant meets the border.
            inside += sizes[i].height + 5 + 2;

            if (i == selectedIndex) {
                lastTabOffset = inside;
            }

        }

        g.setClip(bounds);

        // continue the edge line from just after the selected tab
        if (lastTabOffset >= 0)
            inside = Math.min(lastTabOffset, inside);

        // draw the line seperating tabs from page area...

        outside = bounds.y + bounds.height - 1;
        // Closing edge line in the vertical case, from after the selected or last tab to the
        // bottom of bounds.
        if (inside < outside) {
            g.setColor(edgeColour);
            g.drawLine(border, inside, border, outside);
        }

    }

        return tabRects;
    }

    public void paintSegment(Graphics g, Rectangle bounds, long flags, 
      int index, Component container)
    {
        delegate.paintSegment(g, bounds, flags, index, container);
    }

    public int getStart(int idx) {
        return delegate.getStart(idx);
    }

    /**
     * The active flag is ignored; both states get ThemeColour.controlText.
     */
    public java.awt.Color getColor(boolean active) {
        return ThemeColour.controlText;
    }

    public int getEnd(int idx) {
        return delegate.getEnd(idx);
    }

    /**
     * Gaps come from the delegate, while layoutSegments uses its own fixed 2 and 5 pixel insets.
     */
    public int getTrailingGap(java.awt.Component bridge) {
        return delegate.getTrailingGap(bridge);
    }

    public int getLeadingGap(java.awt.Component bridge) {
        return delegate.getLeadingGap(bridge);
    }

    public int getSize(int orientation) {
        return delegate.getSize(orientation);
    }

    public int measureSegment(int idx, int orientation, java.awt.Rectangle size, 
     unnamed.LayoutInfo colours, java.awt.Component bridge)
    {
        return delegate.measureSegment(idx, orientation, size, colours, bridge);

    }
}
