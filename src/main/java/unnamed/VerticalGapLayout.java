/*
 * Stacks a container's visible components top to bottom at their preferred sizes, left-aligned
 * inside the insets, with m_vGap pixels above each one. preferredLayoutSize and layoutContainer
 * walk the children in the same order and skip hidden ones, so the reported size matches the
 * placement plus one extra gap below the last component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 *  This class implements a simple layout manager that stacks the visible
 *  components vertically, with a vertical gap between each component.
 */
public class VerticalGapLayout implements LayoutManager {

    /* ///////////////////////////////////////////////////////////////
     instance variables 
    /////////////////////////////////////////////////////////////// */

    /**
     *  The vertical gap
     */
    private int m_vGap = 4;

    /**
     * Returned by getColumns; sizing and placement here do not read it.
     */
    private int columns = 1;

    /** 
     * Create an instance with one column
     */
    public VerticalGapLayout() {
    }

    /** 
     * Create an instance with the given number of columns
     */
    public VerticalGapLayout(int columns) {
        this.columns = columns;
    }
    

    public int getColumns()
    {
        return columns;
    }
    
    //inherit javadoc
    public void setGap(int gap) {
        m_vGap = gap;
    }

    //inherit javadoc
    public void addLayoutComponent(String s, Component c) {}

    //inherit javadoc
    public void removeLayoutComponent(Component c) {}

    //inherit javadoc
    public Dimension preferredLayoutSize(Container target) {
        // Holding the AWT tree lock keeps the child list from changing while it is counted and
        // walked.
        synchronized (target.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            Insets insets = target.getInsets();
            int nMembers = target.getComponentCount();

            int wid = 0;
            // lh starts at one gap and grows by one per visible component, so n visible components
            // give n + 1 gaps; heights 10 and 20 with a gap of 4 give 30 + 12 plus the top and
            // bottom insets.
            int maxHeight = 0, lh = m_vGap;
            for (int i = 0; i < nMembers; i++) {
                Component m = target.getComponent(i);
                if (m.isVisible()) {
                    Dimension d = m.getPreferredSize();
                    maxHeight += d.height;
                    wid = Math.max(wid, d.width);
                    lh += m_vGap;
                }
            }

            dim.width = wid + insets.left + insets.right;
            dim.height = maxHeight + insets.top + insets.bottom + lh;
            return dim;
        }
    }

    //inherit javadoc    
    public Dimension minimumLayoutSize(Container target) {
        // Minimum size is reported equal to the preferred size.
        return preferredLayoutSize(target);
    }

    //inherit javadoc
    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int nMembers = target.getComponentCount();
            if (nMembers == 0)
                return;
            int hp = target.getSize().height -
                (insets.top + insets.bottom);
            int y = insets.top;
            int i;
            for (i = 0; i < nMembers; i++) {
                Component m = target.getComponent(i);
                if (m.isVisible()) {
                    Dimension d = m.getPreferredSize();
                    // Each component sits one gap below the running y and keeps its own preferred
                    // width; with gap 4 and top inset 0, heights 10 and 20 land at y 4 and y 18.
                    m.setBounds(insets.left, y + m_vGap, d.width, d.height);
                    y += d.height + m_vGap;
                }
            }
        }
    }

    //inherit javadoc
    public String toString() {
        return getClass().getName() + "[m_vGap=" + m_vGap + "]";
    }


} // end VerticalGapLayout
