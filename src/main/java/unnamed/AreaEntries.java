package unnamed;

/**
 * Class to manage the entries in an event list or group.
 */
public final class AreaEntries extends ConfigAdapter2
{
	/** The persistence store */
	public ClientContext store;
	
	/** The group config */
	public AreaConfig model;
	
	/** The number of entries */
	public int entryCount = -1;
	
	/** The attached entry objects */ 
	public EventButtonEntry[] entries;
	
	/**
	 * Constructor
	 */
	public AreaEntries(final ClientContext s)
	{
		// Keep a reference to our configuration store.
		store = s;
		
		// Bind to the group configuration.
		model = (AreaConfig) store.getItem("AreaConfig", 1000, "");
		model.applyTo(this, this);
	}
	
	/**
	 * Sets the number of entries and releases any previously created entries.
	 *
	 * @param	size	The total number of entries.
	 */
	public final synchronized void setPreTrigger(final int size)
	{
		entryCount = size;
		
		// De-register the previously built entries.
		if (entries != null)
		{
			System.out.println("Recreating entry info");
			// Release every old entry, then drop the array so it is rebuilt with the new count.
			for (int i = 0; i < entries.length; i++)
				entries[i].release();
			entries = null;
		}
	}
	
	/**
	 * Builds and returns the entry drop down list. A suitable UI component 
	 * containing all available options is returned.
	 */
	public final DropDownList buildList()
	{
		// Entries are created lazily with the count in force at the time. The loop below labels
		// options from 1.
		if (entries == null) createEntries();
		DropDownList opts = new DropDownList();
		for (int i = 1; i <= entryCount; i++)
			opts.addItem(i + ") " + entries[i - 1].getDescriptor());
		return opts;
	}
		
	/**
	 * Returns the display text of an arbitrary entry.
	 */
	public final String getEntryText(final int which)
	{
		if (entries == null) createEntries();
		// which is 1-based; 0 or a value past the count throws.
		return entries[which - 1].getDescriptor();
	}
	
	/**
	 * Accessor method.
	 */
	public final int getCount() { return entryCount; }
	
	/**
	 * Is a 1-based index valid?
	 */
	public final boolean isValidIndex(final int index)
	{
		return ((entryCount > 0) && (index > 0) && (index <= entryCount));
	}

	/**
	 * Creates each group entry and binds it to the group and entry configuration.
	 */
	private final void createEntries()
	{
		entries = new EventButtonEntry[entryCount];
		for (int i = 0; i < entryCount; i++)
			entries[i] = new EventButtonEntry(i + 1, store);
	}
}
