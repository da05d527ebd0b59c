package unnamed;

import mivirio.recorder.enum_.ENUM_ViewScreen;

/**
 * Builds or returns the list of screen types as indexed by 
 * <code>ENUM_ViewScreen</code>.
 */
public final class ScreenMenu extends ConfigAdapter2
{
	/** The persistence store */
	public ClientContext store;
	
	/** The group config */
	public AreaConfig model;
	
	/** The user screen level */
	public int userScreensLevel;
	
	/** The cumulative option count */
	public int optionCount;
	
	/** If true, the trend view is listed as the circular trend graph */
  public boolean circularTrendEnabled;
  
	/**
	 * Constructor
	 */
	public ScreenMenu(final ClientContext s)
	{
	  userScreensLevel = 0;
	  optionCount = 0;
	  circularTrendEnabled = false;

		
		// Keep a reference to our configuration store.
		store = s;
		
		// Bind to the group config.
		model = (AreaConfig) store.getItem("AreaConfig", 1000, "");
		model.applyTo(this, this);
	}

	/**
	 * Tracks changes to the user screens permission level.
	 */
	public void setUserScreensLevel(final int value)
	{
		if (value != userScreensLevel)
		{
		  // With printing enabled, level 2 or above adds 100 printer screens to the option count.
		  // The count is adjusted only once it has been set (optionCount > 0) and the threshold
		  // state flips.
		  boolean modified = (ClientFlags.printEnabled && value >= 2);
			if (modified != (ClientFlags.printEnabled && userScreensLevel >= 2) && optionCount > 0)
			{
				// Adjust the count for the printer screens.
				if (modified)
					optionCount += 100;
				else
					optionCount -= 100;
			}
			
			userScreensLevel = value;
		}
	}

	/**
	 * Sets the option count to reflect the number of user screens.
	 */
	public final void setUserScreensOption(final int count)
	{
		// 10 counts the 4 fixed screens and 6 view screens ahead of the named user screens.
		optionCount = 10 + count;
    if (ClientFlags.printEnabled && userScreensLevel >= 2)
      optionCount += 100;
	}
	
	/**
	 * Builds and returns the list of view options. A suitable UI component
	 * containing all available options is returned.
	 */
	public final DropDownList buildMenu()
	{
		DropDownList screens = new DropDownList();
		int n = 0;
				
		// Fixed screens come first.
		screens.addItem((1 + n++) + ") " + ResourceCache.getString(ENUM_ViewScreen.keyText(30)));
		screens.addItem((1 + n++) + ") " + ResourceCache.getString(ENUM_ViewScreen.keyText(33)));
		screens.addItem((1 + n++) + ") " + ResourceCache.getString(ENUM_ViewScreen.keyText(31)));
		screens.addItem((1 + n++) + ") " + ResourceCache.getString(ENUM_ViewScreen.keyText(32))); 
		
		// Followed by the view screens.
		for (int i = 0; i < 6; i++)
    {
      String text;
      // Option 3 of the view screens, i == 2, is relabelled when the circular trend is enabled.
      if (!circularTrendEnabled || (i != 2))
				text = ResourceCache.getString(ENUM_ViewScreen.keyText(i));
			else
				text = ResourceCache.getString("ENUM_viewCircularTrendgraph");
			screens.addItem((1 + n++) + ") " + text);
		}
		
		// Named screens are attached after that.
		String[] all = ScreenPanel.getAllTitles();
		for (int i = 0; i < all.length; i++)
			screens.addItem((1 + n++) + ") " + all[i]);
		
		// If printing is enabled, add the stored printer screens.
		if (ClientFlags.printEnabled)
		{
			// Printer screens are numbered from 35 (29 + 4 + 2) and take their titles from indexes
			// 25 to 124, whatever the number of named screens.
			for (int i = 0; i < 100; i++)
	  		screens.addItem((29 + i + 4 + 2) + ") " +
				ScreenPanel.loadTitle(24 + i + 1));
		}
		
		return screens;
	}

	/**
	 * Returns the current total option count.
	 */
	public final int getOptionCount()
	{ 
		return optionCount; 
	}
	
	/**
	 * Is a 1-based index valid?
	 */
	public final boolean isValidOption(final int index)
	{
		return ((optionCount > 0) && (index > 0) && (index <= optionCount));
	}
	
	/**
	 * Returns the display text of an arbitrary view screen type, or 
	 * an empty string if the index is invalid.
	 */
	public final String getOptionText(final int which)
	{
		String s;
		
		switch (which)
		{
			case 1:
				return ResourceCache.getString(ENUM_ViewScreen.keyText(30));
			case 2:
				return ResourceCache.getString(ENUM_ViewScreen.keyText(33));
			case 3:
				return ResourceCache.getString(ENUM_ViewScreen.keyText(31));
			case 4:
				return ResourceCache.getString(ENUM_ViewScreen.keyText(32));
			default:
				int n = which - 5;
				if (n < 0) return "";
				
				if (n < 6)
				{
					if (!circularTrendEnabled || (n != 2))
						s = ResourceCache.getString(ENUM_ViewScreen.keyText(n));
					else
						s = ResourceCache.getString("ENUM_viewCircularTrendgraph");
				}
				else
				{
				  n -= 6;
				  // Named-screen offsets from 24 on are treated as printer screens; loadTitle then
				  // receives n + 1.
				  if (n >= 24)
				  {
  				  s = ClientFlags.printEnabled ?
  				      ScreenPanel.loadTitle(n + 1) : "";
  				}
  				else
  				{
  				  s = ScreenPanel.getAllTitles()[n];
  				}
				}
				
				return s;
		}
	}
	
	/**
	 * Applies the conversion between the screen menu option and the
	 * actual screen keys.
	 */
	public static final int mapToScreenKey(final int which)
	{
		int index;
		
		switch (which)
		{
			case 1:
				index = 30;
				break;
			case 2:
				index = 33;
				break;
			case 3:
				index = 31;
				break;
			case 4:
				index = 32;
				break;
			default:
				index = which - 5;
				// Keys 30 to 33 are taken by the fixed screens, so menu positions beyond 34 skip 4
				// keys. For example, which = 35 gives 30 and then 34.
				if (index > 29) index += 4;
				break;
		}
		
		return index;
	}
}
