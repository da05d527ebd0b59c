package unnamed;

import java.awt.LayoutManager;

/**
 * The top level object of a <em>Model</em>.
 * Manages the data object, the viewing layout etc.
 *
 */

public interface DataSource extends Persistable
{
	public Object getModel();
	public Object getSelection();
	/**
	 * Returns the item at the given row.
	 */
	public InsetsProvider getItemAt(long row);
	public Object getColumns();
	/**
	 * Returns the item before the given row.
	 */
	public InsetsProvider getItemBefore(long row);
	public LayoutManager getLayout();
	public Object getValues();

}
