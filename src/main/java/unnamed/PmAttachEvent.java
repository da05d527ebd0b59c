/*
 * Custom AWT event with id 2001, above the range AWT reserves for its own events, that carries a
 * Platform model and a ClientContext handle from its source component.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class PmAttachEvent
  extends AWTEvent
{
  public Platform model;
  public ClientContext handle;
  
  public PmAttachEvent(Component paramComponent, Platform paramPlatform, ClientContext paramClientContext)
  {
    super(paramComponent, 2001);
    this.model = paramPlatform;
    this.handle = paramClientContext;
  }
  
  public String paramString()
  {
    return "PM Attach Event";
  }
}
