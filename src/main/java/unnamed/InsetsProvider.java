/*
 * Component painter that also reports the insets its decoration needs around a component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

public interface InsetsProvider extends ComponentPainter  {

    Insets getInsets(Component c);

}
