package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/** A very simple layout manager which displays its contents in the same way
  * as a {@link java.awt.FlowLayout}, but without wrapping the contents - i.e. if all
  * the items in the container do not fit on the one row, then they are
  * compressed and re-aligned within the containing object */
public final class AlignedFlowLayout implements LayoutManager2
{
  /** The alignment (0 = left, 1 = centre, 2 = right)
    * to use for the components within */
  public int alignment = 1;

  /** The width of the compressed components */
  public int itemWidth;

  /** The horizontal position of the first element in the layout */
  public int offsetX;

  /** True if the sizes must be recomputed before the container is
    * laid out */
  public boolean needsLayout = true;

  /** True if the components within the layout need to be compressed */
  public boolean compressed = false;

  /**
   * Constructs a new AlignedFlowLayout
   * @param alignment The default alignment for the items in the layout
   */
  public AlignedFlowLayout(int alignment)
  {
    // The value is used as 0 = left, 1 = centre, 2 = right; any other value leaves offsetX as it
    // was when nothing is compressed.
    this.alignment = alignment;
  }

  /**
   * Calculates the size required to display the given container
   * @param parent The container to calculate the size of
   * @param mode 0, 1 or 2 to calculate the minimum, preferred or maximum
   * size of the components in the layout
   * @return The size required to display the container
   */
  private final Dimension computeSize(Container parent, int mode)
  {
    int h = -1, avwidth = -1, navchildren, navcomps;
    Insets insets = parent.getInsets();
    int containerWidth = parent.getSize().width;
    int w = insets.left+insets.right;

    // Hold the tree lock while reading the components
    synchronized (parent.getTreeLock())
    {
      // Get some initial dimensions up clean
      Dimension d = new Dimension(0,0);
      navcomps = parent.getComponentCount();
      // As a starting point, each component gets an even share of the container width. For
      // example, 300 pixels shared by 4 components gives 75 pixels each.
      if ( (containerWidth>0) && (navcomps>0) )
      {
        avwidth = containerWidth;
        navchildren = avwidth / navcomps;
        itemWidth = navchildren;
      } else {
        // When the width is unknown or there are no components, -1 marks "no share", and the
        // compression test below cannot be met.
        itemWidth = avwidth = -1;
      }

      // What size does our container want to be anyway?
      for(int i=0; i<parent.getComponentCount(); i++)
      {
        Component comp = parent.getComponent(i);
        if (mode==0) {
          d = comp.getMinimumSize();
        } else if (mode==1) {
          d = comp.getPreferredSize();
        } else if (mode==2) {
          d = comp.getMaximumSize();
        }
        h = Math.max(h,d.height);
        w += d.width;

        // A component narrower than the even share keeps its own width;
        // the rest of the space is shared among the others
        if ( (d.width>0) && (d.width<itemWidth) )
        {
          avwidth -= d.width;
          navcomps--;
        }
      }

      // Compression applies only when the summed widths, including insets, exceed a known
      // container width.
      if ( (w > containerWidth) && (containerWidth > 0) && (navcomps > 0) )
      {
        // There is not enough space available; we need to compress the
        // components to fit in the available space, rather than them being
        // left to overlap
        compressed = true;
      } else {
        compressed = false;
      }
    }
    if (compressed)
    {
      // Compress the components down
      itemWidth = avwidth/navcomps;
      offsetX = (avwidth-itemWidth*navcomps)/2;
    } else {
      switch (alignment)
      {
      case 0: offsetX = 0; break;
      case 1: offsetX = (containerWidth-w)/2; break;
      case 2: offsetX = containerWidth-w; break;
      }
    }
    // The height is that of the tallest component; with no components h stays at -1, so only the
    // insets, less one, are returned.
    return new Dimension(w, insets.top + insets.bottom + h);
  }

  /**
   * Computes the minimum size of the given container
   * @param parent The container to lay out
   * @return The minimum size of the container
   */
  public Dimension minimumLayoutSize(Container parent)
  {
    return computeSize(parent,0);
  }

  /**
   * Computes the preferred size of the given container
   * @param parent The container to lay out
   * @return The preferred size of the container
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    return computeSize(parent,1);
  }

  /**
   * Computes the maximum size of the given container
   * @param parent The container to lay out
   * @return The maximum size of the container
   */
  public Dimension maximumLayoutSize(Container parent)
  {
    return computeSize(parent,2);
  }

  /**
   * Lays out the given container
   * @param parent The container to lay out
   */
  public void layoutContainer(Container parent)
  {
    Insets i = parent.getInsets();
    Dimension d;
    int x;

    // Layout recomputes compressed, itemWidth and offsetX from the preferred sizes when
    // invalidated. needsLayout is never cleared here, so this recompute happens on every layout.
    if (needsLayout)
      computeSize(parent,1);
    // Hold the tree lock while placing the components
    synchronized (parent.getTreeLock())
    {
      x = i.left+offsetX;
      int nchildren = parent.getComponentCount();
      for(int ii=0; ii<nchildren; ii++)
      {
        Component comp = parent.getComponent(ii);
        d = comp.getPreferredSize();
        // Only components wider than the shared width are shrunk; narrower ones keep their
        // preferred width.
        if (compressed && (d.width > itemWidth) ) d.width = itemWidth;
        comp.setBounds(x, i.top, d.width, d.height);
        x += d.width;
      }
    }
  }

  /**
   * Specifies the desired alignment of non-compressed components relative to
   * the container they are in, if it is invalidated.
   * @param target Is ignored.
   * @return The desired alignment
   */
  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  /**
   * Specifies the desired alignment of non-compressed components relative to
   * the container they are in, if it is invalidated.
   * @param target Is ignored.
   * @return The desired alignment
   */
  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  /**
   * Marks the components in the given container as 'moved' and needing
   * re-layout.
   * @param target The container to mark as needing re-layout.
   */
  public void invalidateLayout(Container target)
  {
    needsLayout = true;
  }

  /**
   * Does nothing
   * @param name Ignored.
   * @param comp Ignored.
   */
  public void addLayoutComponent(String name, Component comp) {}

  /**
   * Does nothing
   * @param comp Ignored.
   * @param constraints Ignored.
   */
  public void addLayoutComponent(Component comp, Object constraints) {}

  /**
   * Does nothing
   * @param comp Ignored.
   */
  public void removeLayoutComponent(Component comp) {}
}
