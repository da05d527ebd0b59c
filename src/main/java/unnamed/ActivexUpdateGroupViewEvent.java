/*
 * An AWT event that carries a start and an end group number from its source component. Both bounds
 * are stored exactly as given, with no check on their order.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class ActivexUpdateGroupViewEvent extends AWTEvent {
   public int groupStart;
   public int groupEnd;

   public ActivexUpdateGroupViewEvent(Component source, int groupStart, int groupEnd) {
      super(source, 2000);
      this.groupStart = groupStart;
      this.groupEnd = groupEnd;
   }

   public String paramString() {
      return "Activex UpdateGroupView Event";
   }
}
