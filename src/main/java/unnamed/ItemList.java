package unnamed;

import java.util.Vector;

/**
 * List of PooledItem entries with one selected position (the first entry until another is
 * selected).
 */
public class ItemList
{
	private Vector items;
	/**
	 * Never checked against the size: on an empty list getSelectedItem and getSelectedValue throw.
	 */
	private int selectedIndex;

	public ItemList()
	{
		items = new Vector();
	}

	public ItemList(PooledItem[] items)
	{
		setItems(items);
	}

	/** @param items a Vector of PooledItem */
	public ItemList(Vector items)
	{
		// Keeps the caller's Vector itself, so changes made through either side are seen by both.
		this.items = items;
	}

	public void setItems(PooledItem[] items)
	{
		this.items = new Vector(items.length);
		for (int i = 0; i < items.length; i++)
			this.items.addElement(items[i]);
		// Each new set of entries starts with the first one selected.
		selectedIndex = 0;
	}

	public int size()
	{
		return items.size();
	}

	public PooledItem getItem(int index)
	{
		return (PooledItem) items.elementAt(index);
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public PooledItem getSelectedItem()
	{
		return getItem(selectedIndex);
	}

	public int getSelectedValue()
	{
		return getSelectedItem().getValue();
	}

	/** Returns the first entry holding the value, or null. */
	public PooledItem findItemByValue(int value)
	{
		for (int i = 0; i < items.size(); i++)
			if (getItem(i).getValue() == value)
				return getItem(i);
		return null;
	}

	/** Selects the first entry holding the value; the selection stays as it was if none does. */
	public void selectByValue(int value)
	{
		for (int i = 0; i < items.size(); i++)
			if (getItem(i).getValue() == value)
			{
				selectedIndex = i;
				return;
			}
	}

	/** Selects the first entry with the name; the selection stays as it was if none has it. */
	public void selectByName(String name)
	{
		for (int i = 0; i < items.size(); i++)
			if (getItem(i).getName().equals(name))
			{
				selectedIndex = i;
				return;
			}
	}

	public int countChecked()
	{
		int count = 0;
		for (int i = 0; i < items.size(); i++)
			if (getItem(i).isChecked())
				count++;
		return count;
	}

	/**
	 * Selects the entry at a position counted over the checked entries only, as a list showing
	 * just those entries numbers them.
	 */
	public void selectCheckedIndex(int checkedIndex)
	{
		for (int i = 0; i < items.size(); i++)
			if (getItem(i).isChecked() && checkedIndex-- == 0)
			{
				selectedIndex = i;
				return;
			}
	}

	/** Length of the longest entry name, the width a field needs to show any entry. */
	public int getMaxLength()
	{
		int max = 0;
		for (int i = 0; i < items.size(); i++)
			max = Math.max(max, getItem(i).getName().length());
		return max;
	}

	/** Hands every entry back to the pool and empties the list. */
	public void releaseItems()
	{
		// Each entry is released before it is removed, so the list never holds an entry already
		// returned to the pool.
		for (int i = 0; i < items.size(); i++)
			getItem(i).release();
		items.removeAllElements();
		selectedIndex = 0;
	}
}
