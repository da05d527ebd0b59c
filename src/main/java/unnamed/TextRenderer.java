package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Interface implemented by objects that can render text in specialised ways
 *
 */

public interface TextRenderer extends Persistable
{
	/**
	 * Draws text from a character array.
	 * 
	 * @param g graphics context
	 * @param dev character array
	 * @param offset starting index
	 * @param length number of characters
	 * @param rect bounding rectangle
	 * @param color1  typically, the centre colour
	 * @param color2  typically, the edge colour
	 * @param flags arbitrary attributes
	 */
	public abstract void drawChars(Graphics g, char[] dev, int offset, int length, Rectangle rect, Color color1, Color color2, long flags);
	
	/**
	 * @param g graphics context
	 * @param b flag value
	 * @param r bounding rectangle
	 * @param attr arbitrary attributes
	 */
	public abstract void drawFlag(Graphics g, boolean b, Rectangle r, long attr);
}
