/*
 * An AWT event with id 2000 that carries a login name and a password from its source component to
 * whatever handles it. paramString returns a fixed label.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class ActivexLoginEvent extends AWTEvent {
   public String loginName;
   public String password;

   public ActivexLoginEvent(Component source, String loginName, String password) {
      super(source, 2000);
      this.loginName = loginName;
      this.password = password;
   }

   public String paramString() {
      return "Activex Login Event";
   }
}
