package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Renderer which paints a border around its client component.
 *
 * Frames drawn around components take up some space that has to be taken into
 * consideration when laying out the internals of a component.  Therefore, the client
 * component can call <code>getFrameInsets</code> for guidance as to the thickness
 * of the frame.
 * 
 */

public interface FrameRenderer extends Persistable
{
	//------------------------------------------------------------------------------
	//---                           API methods                                  ---
	//------------------------------------------------------------------------------
	/**
	 * Accessor for the dimensions of the frame's insets.
	 */
	public abstract Insets getFrameInsets(long attr, Component c);

	/**
	 * Draws a frame using the given bounds.
	 * @param r the bounds of the entire screen footprint occupied by the underlying display object.
	 */
	public abstract void paintFrame(Graphics g, Rectangle r, long flags, Component c);
	
	/**
	 * Determines whether this renderer is capable of displaying any frames at all.
	 */
	public abstract boolean isActive();

}
