package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface LayoutRenderer extends Persistable, Paintable
{
	/**
	 * Returns the axis position where segment index starts.
	 */
	public abstract int getStart(int index);
	/**
	 * Returns the axis position of the point above the last segment or at the
	 * top of the grid.
	 * @return int
	 */
	public abstract int getEnd(int index);
	public abstract int getSize(int index);
	public abstract int getLeadingGap(Component com);
	public abstract int getTrailingGap(Component com);
	/**
	 * Measures segment i so it fits within maxWidth and maxRect.
	 */
	public abstract int measureSegment(int i, int maxWidth, Rectangle maxRect, LayoutInfo info, Component com);
	/**
	 * Returns one rectangle for each laid-out segment.
	 */
	public abstract Rectangle[] layoutSegments(Graphics g, Rectangle maxRect, LayoutInfo info, long flags, Component com);

	/**
	 * Colour associated with the trace.
	 */
	public abstract Color getColor(boolean isAntiAliased);
	/**
	 * Draws one segment of the layout within the curve rectangle.
	 */
	public abstract void paintSegment(Graphics g, Rectangle curveRectangle, long column, int row, Component c); 
}
