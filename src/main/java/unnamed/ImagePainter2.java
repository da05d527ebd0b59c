/*
 * Persistable contract that turns a SerializableImage into a normal or highlight Image and paints
 * text into a rectangle.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public interface ImagePainter2 extends Persistable
{

   public abstract Image getImage( SerializableImage serializableimage );

   public abstract Image getHighlightImage( SerializableImage serializableimage );

   public abstract void paintText( Graphics g, String s, Rectangle rectangle, long l );
}
