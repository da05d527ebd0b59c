/*
 * Declares a single callback that receives a PointAdjust.AdjustValue change.
 */
package unnamed;

public abstract interface ChangeListener
{
  public abstract void onChange(PointAdjust.AdjustValue change);
}
