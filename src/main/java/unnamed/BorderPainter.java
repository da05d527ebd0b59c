/*
 * Persistable contract for painting a component's border into a rectangle and reporting its border
 * colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface BorderPainter extends Persistable
{

   public abstract void paintBorder( Graphics g, Rectangle rectangle, boolean flag, Component component );

   public abstract Color getBorderColour( boolean flag, Component component );
}
