/*
 * Alarm indicator, built with false and its parent component, that starts by calling showAlarm
 * with 99 and 0.
 */
package unnamed;

import java.awt.Component;

public class StatusIndicator extends AlarmIndicator
{
// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public StatusIndicator(Component aParent)
  {
    super(false, aParent);

    showAlarm(99, 0);
  }
}
