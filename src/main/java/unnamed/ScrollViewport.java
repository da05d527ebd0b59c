package unnamed;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * This class implements the viewport used for scrolling panes of items in the
 * user interface. It provides the basic scrolling framework which allows one
 * to take the views, and place a scrollbar on either side of them.
 *
 * All layout of the contents is done by the component itself, however it does
 * force the size should it be smaller than the viewport
 */
public class ScrollViewport extends BasePanel
  implements AdjustmentListener
{
  /** If non null, points to the horizontal scrollbar for our contents */
  public Adjustable horizontalBar = null;

  /** If non null, points to the vertical scrollbar for our contents */
  public Adjustable verticalBar = null;

  /** The component added to this viewport */
  public Component content;

  /**
   * The bounds of our client area - the size inside our insets
   */
  public Rectangle viewportBounds = new Rectangle(0,0,0,0);

  /**
   * Constructs a new ScrollViewport without an underlying component
   */
  public ScrollViewport()
  {
    this(null);
  }

  /**
   * Constructs a new ScrollViewport with the given view component
   * @param c The component this viewport views. This will be invoked with
   * the origin positioned according to either or both of the attached
   * scrollbars. The view may either implement {@link ScrollableContent} or
   * simply supply its preferred size in the usual way
   */
  public ScrollViewport(Component c)
  {
    super();
    setContent(c);
  }

  /**
   * Sets the given component as the view component of this viewport
   * @param c The component this viewport views. This will be invoked with
   * the origin positioned according to either or both of the attached
   * scrollbars. The view may either implement {@link ScrollableContent} or
   * simply supply its preferred size in the usual way
   */
  public void setContent(Component c)
  {
    if (content != null) {
      super.remove(content);
      if (content instanceof ScrollableContent) {
        ((ScrollableContent)content).setViewport(null);
      }
    }
    content = c;
    if (content != null) {
      // addImpl() is called on super directly, because this class overrides addImpl() to call
      // setContent(), and calling its own version would recurse.
      super.addImpl(content, null, 0);
      if (content instanceof ScrollableContent) {
        ((ScrollableContent)content).setViewport(this);
      }
      invalidate();
      validate();
    }
  }

  /**
   * Makes sure the given region is visible, scrolling will occur if
   * necessary
   * @param x the x-location (relative to the viewport) to show
   * @param y the y-location (relative to the viewport) to show
   * @param width the width of the region to show
   * @param height the height of the region to show
   */
  public void ensureVisible(int x, int y, int width, int height)
  {
    if (content == null) return;

    Rectangle r = content.getBounds();
    Dimension viewsize;
    Insets vi = this.getInsets();
    boolean scrolled = false;

    viewsize = this.getSize();
    viewsize.width -= vi.left+vi.right;
    viewsize.height -= vi.top+vi.bottom;

    // These are now relative to the viewport's insets
    x += r.x;
    y += r.y;
    int right = x+width-1;
    int bottom = y+height-1;

    // Scroll only if part of the region lies outside the viewport
    if ( (x>=0) && (x<viewsize.width) && (y>=0) && (y<viewsize.height)
      && (right>=0) && (right<viewsize.width) && (bottom>=0) &&
      (bottom<viewsize.height) ) return;

    if (horizontalBar != null) {
      // The scrollbar value is the content-relative position, and the content is placed at the
      // inset minus that value. This is the same mapping used by adjustmentValueChanged().
      horizontalBar.setValue(x-r.x);
      r.x = vi.left-horizontalBar.getValue();
      if (horizontalBar instanceof Component) {
        ((Component)horizontalBar).repaint();
      }
      scrolled = true;
    }
    if (verticalBar != null) {
      verticalBar.setValue(y-r.y);
      r.y = vi.top-verticalBar.getValue();
      if (verticalBar instanceof Component) {
        ((Component)verticalBar).repaint();
      }
      scrolled = true;
    }
    if (!scrolled)
      return; // Else no scrollbars
    content.setLocation(r.x, r.y);
  }

  /**
   * Return the view's preferred size
   * @return The view's preferred size. If nothing is displayed
   * however, this method invokes its parent's getPreferredSize method
   */
  public Dimension getPreferredSize()
  {
    if (content != null) return content.getPreferredSize();
    return super.getPreferredSize();
  }

  /**
   * Lays out the content
   */
  public void doLayout()
  {
    if (content != null) {
      Dimension contentSize = null;
      Dimension viewportSize = this.getSize();
      Insets viewportInsets = this.getInsets();
      viewportSize.width -= viewportInsets.left + viewportInsets.right;
      viewportSize.height -= viewportInsets.top + viewportInsets.bottom;
      if (content instanceof ScrollableContent) {
        if (horizontalBar != null && verticalBar == null) {
          contentSize = ((ScrollableContent)content).computeSize(
            -1, viewportSize.height);
        } else if (horizontalBar == null && verticalBar != null) {
          contentSize = ((ScrollableContent)content).computeSize(
            viewportSize.width, -1);
        } else {
          contentSize = ((ScrollableContent)content).computeSize(
            viewportSize.width, viewportSize.height);
        }
      }
      if (contentSize == null) {
        contentSize = content.getPreferredSize();
      }
      // Content smaller than the viewport is stretched to fill it, so no gap is left around the
      // content.
      if (contentSize.width < viewportSize.width) {
        contentSize.width = viewportSize.width;
      }
      if (contentSize.height < viewportSize.height) {
        contentSize.height = viewportSize.height;
      }
      content.setSize(contentSize.width, contentSize.height);
      // Fit the scrollbars to the new content size
      updateScrollbars();
    }
  }

  /**
   * Sets the given scrollbar to be the vertical scrollbar for this item
   * @param sb The scroll bar to set as the vertical scrollbar for this item,
   * or null
   */
  public void setVerticalBar(Adjustable sb)
  {
    if (verticalBar != null) verticalBar.removeAdjustmentListener(this);
    verticalBar = sb;
    if (sb != null) sb.addAdjustmentListener(this);
    updateScrollbars();
  }

  /**
   * Sets the given scrollbar to be the horizontal scrollbar for this item
   * @param sb The scroll bar to add as the horizontal scrollbar for this
   * item, or null
   */
  public void setHorizontalBar(Adjustable sb)
  {
    if (horizontalBar != null) horizontalBar.removeAdjustmentListener(this);
    horizontalBar = sb;
    if (sb != null) sb.addAdjustmentListener(this);
    updateScrollbars();
  }

  /**
   * Adjust the scrollers based on the new value in the scrollbar which has
   * been 'touched'.
   * @param evt The event the user has caused. Although it will react to
   * either scroller, only changes from one source will actually cause any
   * thing to happen
   */
  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    Point loc = content.getLocation();
    Object src = evt.getSource();
    Insets insets = this.getInsets();

    if (src == horizontalBar)
      loc.x = insets.left - evt.getValue();
    else if (src == verticalBar)
      loc.y = insets.top - evt.getValue();
    else return;

    content.setLocation(loc.x, loc.y);
  }

  /**
   * Adjusts the size of the scrollbars to fit the new size of the displayed
   * component
   */
  private final void updateScrollbars()
  {
    // Simulate a sizechange event - then all the right things will occur
    Dimension size = getSize();
    fitScrollbars(size.width, size.height);
  }

  /**
   * Fits the scrollbars to the content for the given viewport size,
   * hiding those which are not needed
   * @param width The new width of the region displayed in the viewport
   * @param height The new height of the region displayed in the viewport
   */
  private final void fitScrollbars(int width, int height)
  {
    if (content == null) return;

    Insets i = getInsets();
    int w = width-(i.left+i.right);
    int h = height-(i.top+i.bottom);
    Rectangle r = content.getBounds();
    boolean relocate = false;
    Container hcont = null, vcont = null;

    if (horizontalBar != null) {
      horizontalBar.setMaximum(r.width);
      horizontalBar.setMinimum(0);
      if (horizontalBar.getUnitIncrement() <= 0) {
        horizontalBar.setUnitIncrement(1);
      }
      // A block step leaves 10 pixels of the previous view on the screen
      horizontalBar.setBlockIncrement((w-10) > 0 ? (w-10) : 1);
      horizontalBar.setVisibleAmount(w);
      // The scrollbar value is recomputed from the content's current position, so the content and
      // the bar stay in step after a resize.
      horizontalBar.setValue(-(r.x - i.left));

      if ( (horizontalBar instanceof Component) ) {
        Component child = (Component) horizontalBar;
        // If we are showing everything, take away the scrollbar
        if (w >= r.width)
        {
          if (child.isVisible())
          {
            child.setVisible(false);
            hcont = child.getParent();
            horizontalBar.setValue(0);
            r.x = i.left;
            relocate = true;
          }
        } else if (! child.isVisible() ) {
          child.setVisible(true);
          hcont = child.getParent();
        }
        // If the bar's visibility did not change, only the bar itself is repainted; a change in
        // visibility re-validates the bar's parent instead.
        if (hcont == null)
          child.repaint();
      }
    }
    if (verticalBar != null) {
      verticalBar.setMaximum(r.height);
      verticalBar.setMinimum(0);
      if (verticalBar.getUnitIncrement() <= 0) {
        verticalBar.setUnitIncrement(1);
      }
      verticalBar.setBlockIncrement((h-10) > 0 ? (h-10) : 1);
      verticalBar.setVisibleAmount(h);
      verticalBar.setValue(-(r.y - i.top));

      if ( (verticalBar instanceof Component) ) {
        Component child = (Component) verticalBar;
        // If we are showing everything, take away the scrollbar
        if (h >= r.height)
        {
          if (child.isVisible())
          {
            child.setVisible(false);
            vcont = child.getParent();
            verticalBar.setValue(0);
            r.y = i.top;
            relocate = true;
          }
        } else if (!child.isVisible()) {
          child.setVisible(true);
          vcont = child.getParent();
        }
        if (vcont == null) {
          child.repaint();
        }
      }
    }

    if (hcont != null) {
      hcont.invalidate();
      hcont.validate();
    }
    // When both bars share a parent, that parent is only validated once.
    if (vcont != null && (vcont != hcont)) {
      vcont.invalidate();
      vcont.validate();
    }
    if (relocate)
      content.setLocation(r.x, r.y);
  }

  /**
   * Sizes the viewport, and records the client area inside its insets
   * @param x The x-position of the viewport to set
   * @param y The y-position of the viewport to set
   * @param width The desired width of the viewport
   * @param height The desired height of the viewport
   */
  public void setBounds(int x, int y, int width, int height)
  {
    Insets insets = getInsets();
    // The client area is recomputed on every resize; paint() and repaint() clip to it.
    viewportBounds.width 	= width 	- (insets.left + insets.right);
    viewportBounds.height 	= height 	- (insets.top  + insets.bottom);
    viewportBounds.x = insets.left;
    viewportBounds.y = insets.top;
    super.setBounds(x, y, width, height);
  }

  /**
   * Layout is done by doLayout() and the content itself, so any layout manager passed in is
   * ignored.
   */
  public void setLayout(LayoutManager mgr) {}

  public void addImpl(Component comp, Object constraints, int index)
  {
    // Any add() replaces the single content component instead of adding a second child.
    setContent(comp);
  }

  public void remove(Component comp)
  {
    if (comp == content)
      setContent(null);
  }

  /**
   * Draws ourselves - firstly let the look-and-feel have a look at us,
   * then the component inside,
   *
   * @param g the graphics context to draw with
   */
  public void paint(Graphics g)
  {
    ComponentPainter paint = getBorder();
    if (paint != null)
    {
      Color old = g.getColor();
      paint.paintComponent(this, g);
      g.setColor(old);
    }
    // Content drawing is clipped to the client area, so it cannot paint over the insets or the
    // border that the look-and-feel painter drew.
    g.setClip(g.getClipBounds().intersection(viewportBounds));
    super.paint(g);
  }

  /**
   * Clips repaint requests to the client area, dropping those which lie
   * entirely outside it
   *
   * @param tm The maximum time to update, in milliseconds
   * @param x0 The x coordinate of the upper-left corner of the region to be repainted
   * @param y0 The y coordinate of the upper-left corner of the region to be repainted
   * @param width The width of the region to repaint
   * @param height The height of the region to repaint
   */
  public void repaint(long tm, int x0, int y0, int width, int height)
  {
    int maxWidth 	= viewportBounds.width;
    int maxHeight	= viewportBounds.height;

    // A request lying wholly outside the client area, or made before any size is known, is
    // dropped; anything else is cut down to the client area. For example, x0=-5 and width=20
    // become x0=0 and width=15.
    if ( (maxWidth > 0) && (maxHeight > 0) &&
         ((x0 + width - 1) >= 0)                 && (x0 < maxWidth) &&
         ((y0 + height - 1) >= 0)                && (y0 < maxHeight))
      {
        if (x0 < 0) {
          width += x0;
          x0 = 0;
        }
        if (y0 < 0) {
          height += y0;
          y0 = 0;
        }
        if ((x0 + width) >= maxWidth)   width = maxWidth - x0;
        if ((y0 + height) >= maxHeight) height = maxHeight - y0;
        super.repaint(tm, x0, y0, width, height);
      }
  }
}
