/*
 * Callbacks for scroll value changes, coming from an Adjustable or AdjustmentEvent (each with a
 * flag) or a DualScrollPanel.
 */
package unnamed;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;

public abstract interface AdjustmentHandler
{
  public abstract void adjustFromComponent( boolean flag, Adjustable adjustable );

  public abstract void adjustFromEvent( boolean flag, AdjustmentEvent adjustmentevent );

  public abstract void onValueChange( DualScrollPanel dualscrollpanel );
}
