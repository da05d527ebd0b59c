/*
 * Managed indicator with a system error image and a flash image, whose setFaulted switches its
 * state between 2 and 0.
 */
package unnamed;

import java.awt.Component;

public class SysErrIndicator extends ManagedComponent
{
// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public SysErrIndicator(Component aParent)
  {
    super(false, aParent);

    setImageResources("mivirio/recorder/images/syserr.gif",
                      "mivirio/recorder/images/syserrFlash.gif");
  }

  // ------------------------------------------------------------------------
  // Sets the fault on the system
  // ------------------------------------------------------------------------

  public void setFaulted(boolean fault)
  {
    // A true flag gives state 2 and false gives 0; no other state is set here.
    if (fault)
      super.setState(2);
    else
      super.setState(0);
  }
}
