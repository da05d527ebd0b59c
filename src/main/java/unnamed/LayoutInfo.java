/*
 * Exposes a strip's orientation, item count, cached cell sizes, scroll start and selection to the
 * code that lays it out.
 */
package unnamed;

import java.awt.Dimension;

public interface LayoutInfo {
	public abstract int getOrientation();
	public abstract int getExtent();
	public abstract Dimension[] getCellSizes();
	public abstract int getScrollStart();
	public abstract int getCount();
	public abstract int getSelectedIndex();
	/**
	 * Stores the length usable for items, set before each layout pass.
	 */
	public abstract void setExtent(int extent);
}
