package unnamed;

import java.util.Vector;

/**
 * Name/value entry of an ItemList. Entries are kept in a shared pool: obtain reuses a released
 * entry when there is one, and ItemList.releaseItems hands them back. An unchecked entry is
 * offered for display but can't be chosen.
 */
public class PooledItem
{
	private static final Vector pool = new Vector();

	private String name;
	private int value;
	private boolean checked;

	private PooledItem()
	{
	}

	public static PooledItem obtain(String name)
	{
		// Without a value or flag, the value is 0 and the entry can be chosen.
		return obtain(name, 0, true);
	}

	public static PooledItem obtain(String name, int value)
	{
		return obtain(name, value, true);
	}

	public static PooledItem obtain(String name, int value, boolean checked)
	{
		PooledItem item;
		synchronized (pool)
		{
			// The pool works as a stack: the entry released last is reused first, and an empty
			// pool makes a new entry.
			int last = pool.size() - 1;
			if (last >= 0)
			{
				item = (PooledItem) pool.elementAt(last);
				pool.removeElementAt(last);
			}
			else
				item = new PooledItem();
		}
		// The entry is out of the pool by now, so it is filled outside the lock. All three fields
		// are set afresh, so nothing from a reused entry's earlier use carries over.
		item.name = name;
		item.value = value;
		item.checked = checked;
		return item;
	}

	/** Hands the entry back to the pool; it must not be used afterwards. */
	public void release()
	{
		synchronized (pool)
		{
			pool.addElement(this);
		}
	}

	public String getName()
	{
		return name;
	}

	public void setText(String name)
	{
		this.name = name;
	}

	public int getValue()
	{
		return value;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	/** Same as setChecked: a disabled entry can't be chosen. */
	public void setEnabled(boolean enabled)
	{
		setChecked(enabled);
	}
}
