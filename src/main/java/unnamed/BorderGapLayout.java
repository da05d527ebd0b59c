/*
 * Arranges up to nine components in a container: a center, four edge bands and four corner cells,
 * separated by configurable horizontal and vertical gaps. Components are registered under
 * case-insensitive string constraints into public slot fields. Both sizing and placement read
 * those fields directly, skipping any slot that is null or holds an invisible component. The
 * layout pass first claims the north and south heights, then the east and west widths, then places
 * the corners, which may reserve a side width of their own. North, south and center finally fill
 * whatever space is left between the sides.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class BorderGapLayout
implements LayoutManager2
{
    /**
     * Gaps in pixels, read afresh on every sizing and layout call, so a change takes effect the
     * next time the container is validated.
     */
    public int hgap, vgap;
    /**
     * Each slot holds at most one component; addLayoutComponent fills them and the sizing and
     * layout methods read them.
     */
    public Component center, north, south, east, west;
    public Component northEast, southEast, northWest, southWest;

    /**
     * Zero gaps, so bands touch each other and the center.
     */
    public BorderGapLayout() {
        this(0, 0);
    }

    public BorderGapLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // Null and strings go to the string overload, where null selects the center slot; any
        // other constraint type, such as an Integer, is rejected with an IllegalArgumentException.
        if ((constraints == null) || (constraints instanceof String))
            addLayoutComponent((String)constraints, comp);
        else
            throw new IllegalArgumentException(
             "cannot add to layout: constraint must be a string (or null)");
    }

    public void addLayoutComponent(String name, Component comp) {
        // Lower-casing makes "North", "NORTH" and "north" equivalent, so BorderLayout-style
        // constants work. Adding to an occupied slot replaces the reference. An unrecognised name
        // throws, and the message shows the lower-cased key.
        String key = (name == null) ? "center" : name.toLowerCase();
        if ("center".equals(key)) {
            center = comp;
        } else if ("north".equals(key)) {
            north = comp;
        } else if ("south".equals(key)) {
            south = comp;
        } else if ("east".equals(key)) {
            east = comp;
        } else if ("west".equals(key)) {
            west = comp;
        } else if ("northwest".equals(key)) {
            northWest = comp;
        } else if ("southwest".equals(key)) {
            southWest = comp;
        } else if ("northeast".equals(key)) {
            northEast = comp;
        } else if ("southeast".equals(key)) {
            southEast = comp;
        } else {
            throw new IllegalArgumentException("cannot add to layout: " +
                                               "unknown constraint: " + key);
        }
    }

    public Dimension maximumLayoutSize(Container target) {
        // No upper bound, so a parent that honours maximum sizes may stretch the container freely.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        // Centered alignment on both axes for LayoutManager2 parents that align by these values.
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between calls, so there is nothing to discard here.
     */
    public void invalidateLayout(Container target) {}

    public void removeLayoutComponent(Component comp) {
        // Matches by identity and clears only the first of the center and edge fields that holds
        // the component.
        if (comp == center) {
            center = null;
        } else if (comp == north) {
            north = null;
        } else if (comp == south) {
            south = null;
        } else if (comp == east) {
            east = null;
        } else if (comp == west) {
            west = null;
        }
    }

    /**
     * Preferred width is east + west + center plus one hgap per side band, widened to the north or
     * south width plus the side bands if that is larger. Example: east 40, west 30, center 100,
     * hgap 5 gives 180.
     */
    public Dimension preferredLayoutSize(Container target) {
        Dimension dim = new Dimension(0, 0);
        // Summed width of the visible east and west bands plus one hgap each; it is the margin
        // that north and south sit between.
        int sides = 0;

        if (east != null && east.isVisible()) {
            Dimension d = east.getPreferredSize();
            sides += d.width + hgap;
            dim.width += d.width + hgap;
            // Side bands and center share one row, so their heights combine by maximum rather than
            // by sum.
            dim.height = Math.max(d.height, dim.height);
        }

        if (west != null && west.isVisible()) {
            Dimension d = west.getPreferredSize();
            sides += d.width + hgap;
            dim.width += d.width + hgap;
            dim.height = Math.max(d.height, dim.height);
        }

        if (center != null && center.isVisible()) {
            Dimension d = center.getPreferredSize();
            dim.width += d.width;
            dim.height = Math.max(d.height, dim.height);
        }

        if (north != null && north.isVisible()) {
            Dimension d = north.getPreferredSize();
            // North and south span only between the side bands, so they widen the total only when
            // they plus the side bands are wider than the middle row.
            dim.width = Math.max(d.width + sides, dim.width);
            // Each edge band adds its own height and one vgap above or below the middle row.
            // Example: middle 100 high, north 20, south 30, vgap 5 gives 160.
            dim.height += d.height + vgap;
        }

        if (south != null && south.isVisible()) {
            Dimension d = south.getPreferredSize();
            dim.width = Math.max(d.width + sides, dim.width);
            dim.height += d.height + vgap;
        }

        // Insets are added last, after all band arithmetic.
        Insets insets = target.getInsets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;

        return dim;
    }

    public Dimension minimumLayoutSize(Container target) {
        // No minimum is reported, so the container may be shrunk without limit.
        return new Dimension(0, 0);
    }

    public String toString() {
        // Produces text such as "unnamed.BorderGapLayout[hgap=5,vgap=5]".
        StringBuffer buff = new StringBuffer();
        buff.append(getClass().getName()).append("[hgap=")
                   .append(hgap).append(",vgap=").append(vgap).append("]");
        return buff.toString();
    }

    public void layoutContainer(Container target) {
        Insets insets = target.getInsets();
        Dimension size = target.getSize();

        // top, bottom, left and right start at the inner edges and move inward as bands are
        // placed. The *Border copies keep the original edges for north, south and the corners,
        // which sit flush with the insets.
        int top = insets.top, bottom = size.height - insets.bottom;
        int topBorder = top;
        int bottomBorder = bottom;
        int left = insets.left, right = size.width - insets.right;
        int leftBorder = left;

        Dimension northSize = null, southSize = null;
        Dimension eastSize = null, westSize = null;

        if (north != null && north.isVisible()) {
            northSize = north.getPreferredSize();
            // Only the center's top moves by the north height plus vgap; north itself is placed
            // later at topBorder, once left and right are final.
            top += northSize.height + vgap;
        }

        if (south != null && south.isVisible()) {
            southSize = south.getPreferredSize();
            bottom -= southSize.height + vgap;
        }

        if (east != null && east.isVisible()) {
            eastSize = east.getPreferredSize();
            // Side bands span vertically between the north and south bands. Example: 400 by 300
            // container, no insets, north 20 high, east 50 wide, gaps 5: top is 25, east lands at
            // x 350, y 25, 50 by 275, and right becomes 345.
            east.setBounds(right - eastSize.width, top,
                             eastSize.width, bottom - top);
            right -= (eastSize.width + hgap);
        }

        if (west != null && west.isVisible()) {
            westSize = west.getPreferredSize();
            west.setBounds(left, top,
                             westSize.width, bottom - top);
            left += (westSize.width + hgap);
        }

        // four additional components
        if (northWest != null && northWest.isVisible()) {
            // A corner takes its width from the side band on its side and its height from the
            // north or south band, falling back to its own preferred size when either band is
            // missing. A missing side band makes the corner reserve its width plus hgap by moving
            // left or right. Corners are handled before north, south and center so that this
            // reservation narrows them.
            if (westSize == null) {
                westSize = northWest.getPreferredSize();
                left += westSize.width + hgap;
            }
            if (northSize == null)
                northSize = northWest.getPreferredSize();
            northWest.setBounds(leftBorder, topBorder, westSize.width, northSize.height);
        }

        if (southWest != null && southWest.isVisible()) {
            if (westSize == null) {
                westSize = southWest.getPreferredSize();
                left += westSize.width + hgap;
            }
            if (southSize == null)
                southSize = southWest.getPreferredSize();
            southWest.setBounds(leftBorder, bottomBorder - southSize.height, westSize.width, southSize.height);
        }

        if (northEast != null && northEast.isVisible()) {
            if (eastSize == null) {
                eastSize = northEast.getPreferredSize();
                right -= eastSize.width + hgap;
            }
            if (northSize == null)
                northSize = northEast.getPreferredSize();
            // right has already been reduced by the east width and hgap, so right + hgap is the
            // east band's left edge. Example: right 400, east 50, hgap 5 gives right 345 and
            // corner x 350.
            northEast.setBounds(right + hgap, topBorder, eastSize.width, northSize.height);
        }

        if (southEast != null && southEast.isVisible()) {
            if (eastSize == null) {
                eastSize = southEast.getPreferredSize();
                right -= eastSize.width + hgap;
            }
            if (southSize == null)
                southSize = southEast.getPreferredSize();
            southEast.setBounds(right + hgap, bottomBorder - southSize.height,
                                eastSize.width, southSize.height);
        }

        // Placed after the corners so its span from left to right excludes any width a corner
        // reserved; its y is the original top edge, not top.
        if (north != null && north.isVisible()) {
            north.setBounds(left, topBorder, right - left, northSize.height);
        }

        if (south != null && south.isVisible()) {
            south.setBounds(left, bottomBorder - southSize.height,  right - left, southSize.height);
        }

        if (center != null && center.isVisible()) {
            // Gets whatever rectangle remains after all bands and reservations.
            center.setBounds(left, top, right - left, bottom - top);
        }
    }
}
