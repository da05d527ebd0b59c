/*
 * Stacks a container's children top to bottom, each at its preferred height and stretched to the
 * container's inner width, with vGap pixels between neighbours. The preferred and minimum sizes
 * are both the widest child's preferred width and the sum of the preferred heights plus the gaps,
 * with the insets added. Both size calculation and layout hold the AWT tree lock, so the child
 * list cannot change partway through.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalLayout
    implements LayoutManager
{

    /**
     * Pixels between adjacent children; none is added above the first child or below the last.
     */
    public int vGap;

    public VerticalLayout() {
        this( 0 );
    }

    public VerticalLayout( int p_VGap )
    {
        vGap = p_VGap;
    }

    public void addLayoutComponent( String s, Component c )
    {
    }

    public void removeLayoutComponent( Component c )
    {
    }

    public Dimension preferredLayoutSize( Container container )
    {
        synchronized ( container.getTreeLock() )
        {
            Insets insets = container.getInsets();
            int totalHeight = 0;
            int index = 0;
            int maxWidth = 0;
            int componentCount = container.getComponentCount();
            int count = componentCount;
            while ( index < componentCount )
            {
                Component component = container.getComponent( index );
                Dimension dimension = component.getPreferredSize();
                if ( maxWidth < dimension.width )
                    maxWidth = dimension.width;
                totalHeight += dimension.height;
                index++;
            }

            // Children of height 20 and 30 with vGap 4 and no insets give a height of 20 + 30 + 1
            // * 4 = 54.
            return new Dimension( insets.left + insets.right + maxWidth, insets.top + insets.bottom + totalHeight + ( count - 1 ) * vGap );
        }
    }

    public Dimension minimumLayoutSize( Container container ) {
        return preferredLayoutSize( container );
    }

    public void layoutContainer( Container container )
    {
        synchronized( container.getTreeLock() )
        {
            Insets insets = container.getInsets();
            int componentCount = container.getComponentCount();
            int count = componentCount;
            if( componentCount == 0 ) {
                return;
            }
            // Preferred widths are ignored here: every child starts at the left inset and gets the
            // full inner width.
            int internalWidth = container.getSize().width - ( insets.left + insets.right );

            int left = insets.left;
            int spare = 0;
            int top = insets.top;
            for( int idx = 0; idx < componentCount; idx++ )
            {
                Component component = container.getComponent( idx );
                int height = component.getPreferredSize().height;
                component.setBounds( left, top, internalWidth, height );
                // Each child starts one gap below the previous child's bottom edge.
                top += height + vGap;
            }
        }
    }

    public String toString()
    {
        return ( new StringBuffer()).append(getClass().getName()).append("[m_VGap=").append(vGap).append("]").toString();
    }
}
