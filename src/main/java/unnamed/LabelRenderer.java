package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Renderer which paints values and labels row by row.
 */
public interface LabelRenderer extends Persistable
{
	/**
	 * Paints the value field for the row inside the clip.
	 */
	public abstract void paintValue(Graphics g, Rectangle clip, long flags, int row);
	public abstract void paintLabel(Graphics g, Rectangle clip, long flags, int row);

	/**
	 * Returns the width alloted for the value field.
	 */
	public abstract int getMaxWidth();
	/**
	 * Returns the least width the value field may be given.
	 */
	public abstract int getMinWidth();
}
