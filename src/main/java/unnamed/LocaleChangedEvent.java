/*
 * An AWT event that hands a RegionSettings object from its source component to handlers.
 * paramString returns a fixed label.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class LocaleChangedEvent extends AWTEvent {
   public RegionSettings locale;

   public LocaleChangedEvent(Component source, RegionSettings locale) {
      super(source, 2000);
      this.locale = locale;
   }

   public String paramString() {
      return "Locale Changed Event";
   }
}
