/*
 * Declares a persistable item's width and height, and computing its bounds from a graphics
 * context, a size rectangle and a component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface Measurable extends Persistable
{
	public int getWidth();
	public int getHeight();
	
	/**
	 * Computes a rectangle suitably bounded
	 */
	public Rectangle computeBounds(Graphics g, Rectangle sz, Component com);
}
