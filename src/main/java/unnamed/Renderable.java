/*
 * A label contract: measure returns a size, the three-argument form fills and returns the given
 * Dimension, render paints into bounds, and clone is public so labels can be copied.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public interface Renderable extends Cloneable, Serializable
{
    public Object clone();
    public Dimension measure(Component paint, boolean flags);
    public Dimension measure(Component paint, boolean flags, Dimension cached);
    public void render(Graphics g, Component paint, Rectangle bounds, boolean flags);
    public void setText(String text);
}
