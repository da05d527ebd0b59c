package unnamed;

import java.awt.Dimension;

/**
 * This is the interface required for content to implement for correct
 * behaviour in conjunction with a ScrollViewport
 */
public interface ScrollableContent
{
  /**
   * Used to specify (or notify a component of) which viewport owns it.
   * @param v The now owning viewport, or null if no viewport owns it.
   */
  void setViewport(ScrollViewport v);

  /**
   * Lays our the items in this panel, suggesting the given total
   * available (horizontal,vertical) size is available
   * @param width the suggested available width, or -1
   * @param height the suggested available height, or -1
   * @return size required for contents
   */
  Dimension computeSize(int width, int height);
}
