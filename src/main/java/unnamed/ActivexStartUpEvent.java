/*
 * An AWT event with no payload that signals start-up from its source component. paramString
 * returns a fixed label.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class ActivexStartUpEvent extends AWTEvent {
   public ActivexStartUpEvent(Component source) {
      super(source, 2000);
   }

   public String paramString() {
      return "Activex Start Up Event";
   }
}
