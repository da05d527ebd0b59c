/*
 * Panel whose painting can be held back by nested suspend and resume calls, while requestRepaint
 * still forces a single paint through. Suspending counts only when hover selection is on, and
 * resume never lets the depth drop below 0.
 */
package unnamed;

import java.awt.Graphics;

public final class SuspendablePanel
  extends BasePanel
{
  public boolean repaintPending;
  public int suspendDepth = 0;
  
  public void suspend()
  {
    if (ClientFlags.hoverSelect) {
      this.suspendDepth += 1;
    }
  }
  
  public void resume()
  {
    this.suspendDepth -= 1;
    if (this.suspendDepth < 0) {
      this.suspendDepth = 0;
    }
  }
  
  public void paint(Graphics paramGraphics)
  {
    // For example, two suspends and then one resume leave depth 1, so painting is skipped until
    // requestRepaint or a second resume.
    if ((this.suspendDepth == 0) || (this.repaintPending))
    {
      super.paint(paramGraphics);
      this.repaintPending = false;
    }
  }
  
  public void requestRepaint()
  {
    this.repaintPending = true;
    repaint();
  }
}
