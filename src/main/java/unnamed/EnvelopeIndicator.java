/*
 * Managed indicator component, built with false and its parent, that is given an envelope image
 * resource and a matching flash image resource.
 */
package unnamed;

import java.awt.Component;

public class EnvelopeIndicator extends ManagedComponent
{
// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public EnvelopeIndicator(Component aParent)
  {
    super(false, aParent);

    setImageResources("mivirio/recorder/images/envelope.gif",
                      "mivirio/recorder/images/envelopeFlash.gif");
  }
}
