package unnamed;

/**
 * An object that can be given an index, shown or hidden, and enabled.
 */

public interface SelectionListener
{
	/**
	 * Called with the item's index.
	 */
	public abstract void setIndex(int index);
	public abstract void setVisible(boolean vis);
	public abstract void setEnabled2(boolean b);
}
