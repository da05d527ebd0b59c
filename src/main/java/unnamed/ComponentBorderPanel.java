/*
 * Places one component in the centre of a panel framed by an unfilled padded border built from
 * that component's background colour.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

public class ComponentBorderPanel extends BasePanel
{

    public ComponentBorderPanel(Component component)
    {
        setLayout(new BorderLayout());
        setBorder(new PaddedBorder2(component.getBackground(), false));
        add(component, "Center");
    }
}
