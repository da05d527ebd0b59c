package unnamed;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints a component's background or border; set on a control with setPainter.
 */
public interface ComponentPainter
{
    void paintComponent(Component component, Graphics g);
}
