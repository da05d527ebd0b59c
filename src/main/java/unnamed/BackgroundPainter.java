/*
 * Paints a component's background colour over the current clip area. One shared instance is
 * created when the class loads, and painting keeps no state between calls.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public final class BackgroundPainter implements ComponentPainter {

    public void paintComponent(final Component component, final Graphics graphics) {
        final Rectangle clipBounds = graphics.getClipBounds();
        graphics.setColor(component.getBackground());
        // Filling the clip rectangle rather than the whole bounds touches only the region being
        // repainted.
        graphics.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
    }

    public static BackgroundPainter INSTANCE;

    static {
        BackgroundPainter.INSTANCE = new BackgroundPainter();
    }
}
