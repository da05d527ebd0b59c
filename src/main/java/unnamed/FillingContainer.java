/*
 * Wraps one child and stretches it over the whole container on every layout, ignoring insets.
 * Components added later are inserted in front of the last component rather than appended.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

public class FillingContainer extends BorderedContainer
{

    public FillingContainer(Component c)
    {
        child = c;
        // Calls the superclass directly, so the first child skips the index adjustment below.
        super.addImpl(c, null, 0);
    }

    public void addImpl(Component component, Object constraints, int index)
    {
        if(index < 0 || index == getComponentCount())
            index = getComponentCount() - 1;
        super.addImpl(component, constraints, index);
    }

    public void doLayout()
    {
        Dimension size = getSize();
        child.setBounds(0, 0, size.width, size.height);
    }

    public Component child;
}
