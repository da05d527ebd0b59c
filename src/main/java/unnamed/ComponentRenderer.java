package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Renderer for an arbitrary panel.
 */

public interface ComponentRenderer extends Persistable
{
	/**
	 * Renders the band across the top of the table.
	 * @param g Graphics context
	 * @param clip the area that must be drawn
	 */
	public abstract void paintHeader(Graphics g, Rectangle clip, long columns, Component c);

	/**
	 * Renders the band across the bottom of the table.
	 * @param g
	 * @param clip
	 */
	public abstract void paintFooter(Graphics g, Rectangle clip, long rows, Component c);

	/**
	 * Controls the vertical height of each row.
	 * @param row
	 * @return int
	 */
	public abstract int getRowHeight(int row, Component c);

	/**
	 * Returns the size of the header.
	 * @return int
	 */
	public abstract int getHeaderSize(Component c);
	
	
	/**
	 * Renders the grid itself.
	 * @param g Graphics context
	 * @param clip the area that must be drawn
	 */
	public abstract void paintBody(Graphics g, Rectangle clip, long row, Component c);

	/**
	 * Lays out the rows within the given rectangles.
	 */
	public abstract void layoutRows(int rowCount, int countHorz, int bodyWidth, Rectangle clipRect, Rectangle headerRect, Rectangle footerRect);

}
