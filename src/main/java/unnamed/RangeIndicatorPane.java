package unnamed;

import java.awt.Adjustable;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;

/** This class implements the viewport components used by popups with a
  * limited number of possible values and which require a scrollbar - it
  * indicates the currently visible range to the user */
public class RangeIndicatorPane extends ScrollViewport
  implements SizeChangeListener, Enableable
{
  /** The scrollbar which is currently in use - or null if no scrollbar */
  public RecorderScrollBar vbar;

  /** Set on request, and cleared again after each paint */
  public boolean needsRepaint = false;

  /**
   * Draws the currently visible range of rows over the pane
   * @param first The scroll offset of the first visible row, in pixels
   * @param last The number of visible rows
   */
  public void sizeChanged(int first, int last)
  {
    if (!isShowing ()) return;

    // The tooltip shows 1-based row numbers. first is a pixel offset, and the unit increment is
    // one row. For example, first=48 with 24 pixel rows and last=8 gives "3..10".
    int delta = ((AdjustableRange)vbar).getUnitIncrement();
    int length = (first/delta);
    Graphics g = getGraphics();

    if (g != null && vbar != null)
    {
      String rangeString = ""+(1+length)+".."+(length+last);
      vbar.drawTooltip(g, rangeString, getSize().width, getSize().height,
        8);
      g.dispose();
    }
  }

  /**
   * Re-draws our contents when scrolling has occurred
   * @param evt The event to handle
   */
  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    // Adjustment type 602 is handled with a full repaint instead of moving the content.
    if (evt.getAdjustmentType() == 602)
      repaint();
    else
      super.adjustmentValueChanged(evt);
  }

  /**
   * Sets a scrollbar to be added to the popup window.
   * @param bar The scrollbar to add
   */
  public void setScrollBar(RecorderScrollBar bar)
  {
    // The scrollbar must already be stored before setVerticalBar() below runs updateScrollbars(),
    // since that can trigger sizeChanged(), which reads vbar.
    bar.setScrollListener(this);
    vbar = bar;
    super.setVerticalBar((Adjustable)bar);
  }

  /**
   * Sets the horizontal scrollbar of the popup window.
   * @param bar The scrollbar to add
   */
  public void setHorizontalScrollBar(RecorderScrollBar bar)
  {
    super.setHorizontalBar((Adjustable)bar);
  }

  /**
   * Set whether our contents need painting
   * @param pending true if we want it painted
   */
  public void setRepaintPending(boolean pending)
  {
    needsRepaint = pending;
  }

  /**
   * @return true if painting has been requested since the last paint; scrollbars ignore presses
   * meanwhile
   */
  public boolean isEnabled2()
  {
    return needsRepaint;
  }

  /**
   * Draw ourselves after painting the underlying component
   * @param g The graphics context to draw to
   */
  public void paint(Graphics g)
  {
    super.paint(g);
    // The flag is cleared after super.paint() so that a request made during painting is still
    // counted until painting completes.
    needsRepaint = false;
  }
}
