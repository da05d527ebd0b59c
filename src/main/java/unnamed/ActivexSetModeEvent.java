/*
 * An AWT event that carries a requested mode value. Its modeChanged flag starts false, and whoever
 * handles the event can set it.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class ActivexSetModeEvent extends AWTEvent {
   public int mode;
   public boolean modeChanged = false;

   public ActivexSetModeEvent(Component source, int mode) {
      super(source, 2000);
      this.mode = mode;
   }

   public String paramString() {
      return "Activex Set Mode Event";
   }
}
