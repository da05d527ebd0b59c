package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.MissingResourceException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A general purpose dialog for inspecting and manipulating the disk file
 * system, on flash or on a number of kinds of removable media.
 */
public final class FileDialog2 extends OptionMenuKeyHandler implements LocaleListener, UserChangeListener
{ //-------------------------------------------------------------------------------------------------------------------------------
	//	Statics
	//-------------------------------------------------------------------------------------------------------------------------------
	public static final String[][] columnKeys = { { "name", "type", "drivesize", "drivefree" }, { "name", "type", "date", "size" },
		{ "fullname", "type", "date", "size" } };
	/**
	 * Each row pairs with the same index in columnKeys; every row has one more entry than its key
	 * row, so the entries read as boundaries between columns.
	 */
	public static final int[][] columnWidths = { { 0, 30, 45, 73, 100 }, { 0, 30, 45, 80, 100 }, { 0, 30, 45, 80, 100 } };
	public static final String[] buttonKeys = { "new_button", "delete_button", "cut_button", "copy_button", "paste_button", "refresh_button" };
	public static final int[] buttonIndices = { 0, 1, 2, 3, 4, 5 };
	public static final String fileSeparator = File.separator;
	public static final char fileSeparatorChar = File.separatorChar;
	public int mode = -1;
	public boolean[] attributeFlags;
	public boolean[] optionFlags;
	public Vector displayNames;
	public Vector filterExtensions;
	public Vector extensionList;
	public int filterIndex;
	public Vector roots;
	public int rootCount = 0;
	public String fileName;
	public String defaultExtension;
	public int locationType;
	public AbstractDrive currentRoot;
	public Vector clipboard;
	public int clipboardMode = 0;
	public FileItemList fileList = null;
	public String clipboardSourceRoot = null;
	public String clipboardSourcePath = null;
	public FileBrowserPanel dialogPanel;
	public String initialDirectory;
	public String initialFileName;
	public int selectedIndex;
	public String subPath;
	public BaseDialog dialog;
	public ImageTextButton[] buttons;
	public boolean localeDirty;
	public int detailLimit;
	public static boolean refreshFlag = false;
	public AbstractDrive systemRoot, secondRoot, userRoot, historyRoot, screensRoot; 
	public AbstractDrive removableRoot;
	public AbstractDrive usbFrontRoot, usb1Root, usb2Root;
	
	
	/**
	 * Table of attribute combinations for each of the base modes
	 */
	public static final boolean[][] attributeTable = {
		{ false, false, false }, { true, true, false }, { true, true, true }, { true, true, true },
		{ true, true, true }, { true, true, true }, { true, true, true }, { true, true, true },
		{ true, true, true }, { true, true, true }, { true, true, false }, { true, true, false },
	};
	
	/**
	 * Table of option combinations for each of the base modes
	 */
	public static final boolean[][] optionTable = {
		{ false, false, false }, { true, false, false }, { true, true, false }, { true, true, true },
		{ true, true, true }, { true, false, true }, { false, true, false }, { true, true, true },
		{ true, true, true }, { false, false, false }, { true, true, true }, { false, false, false },
		{ false, false, false }, { true, true, false }, { false, true, false },
	};
	
	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	Construction
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Constructor builds the gui and readies the instance to receive a show request
	 */
	public FileDialog2(AppContext provider)
	{
		// Empty rather than null, because getNameWithoutExtension, navigateTo and
		// validateSelection call methods on fileName without a null check.
		fileName = "";
		subPath = "";
		// Sizes must match the row counts of attributeTable (12) and optionTable (15), since
		// setMode copies one column of each table row by row.
		attributeFlags = new boolean[12];
		optionFlags = new boolean[15];
		this.locationType = 0;
		this.mode = -1;
		// The dialog's buttons go in a two-column grid; the button with index i sends command id
		// buttonIndices[i], so the two arrays must stay the same length and in the same order.
		dialog = new BaseDialog(provider, ResourceCache.getString("Filer_options"), true);

		Container container = dialog.getContentPanel();
		container.setLayout( new GridLayout(0, 2) );
		displayNames = new Vector();
		filterExtensions = new Vector();
		buttons = new ImageTextButton[buttonKeys.length];
		for (int i = 0; i < buttonKeys.length; i++)
		{
			buttons[i] = new ImageTextButton(ResourceCache.getString(buttonKeys[i]));
			buttons[i].setCommandId( buttonIndices[i] );
			container.add( buttons[i] );
		}
		
		localeDirty = false;
		LocaleHandler.addListener(this);
		// The default of 10 caps how many matching files on a removable root get full details in
		// refreshFileList.
		detailLimit = LookAndFeelConfig.getInt("RemoveableDetailLimit", 10);

		// addRoot drops a drive whose exists2() is false, but the field is still assigned, so
		// these fields can point at drives that are not in roots.
		addRoot( userRoot = new FlashPlugin("user",System.getProperty("working.userdir")));
		// The autoScale flag chooses which set of system roots is shown; screensRoot is assigned
		// only in the first branch and otherwise stays null.
		if(!ClientFlags.autoScale) {
			addRoot( systemRoot = new FlashPlugin("startup", System.getProperty("user.dir") + File.separator + "startup") );
			addRoot( secondRoot = new FlashPlugin("application", System.getProperty("user.dir") + File.separator + "application") );
			addRoot( screensRoot = new FlashPlugin("screens", System.getProperty("user.dir") + File.separator + "screens") );
		} else {
			addRoot( systemRoot = new FlashPlugin("system", System.getProperty("user.dir") + File.separator + "system") );
			addRoot( secondRoot = new FlashPlugin("sys-user", System.getProperty("user.dir") + File.separator + "user") );
		}
		addRoot( historyRoot = new FlashPlugin("history", System.getProperty("user.dir") + File.separator + "history") );

		// rootCount marks where the fixed roots end. addRemovableRoots removes everything from
		// this index onward, so fixed roots must all be added before this line.
		if(roots != null)
			rootCount = roots.size();
		addRemovableRoots();
	}
	

	public void addRemovableRoots()
	{
		// remove any existing "drives"
		if(roots!=null)
		{
			// Removes from the end down to rootCount, so removable drives can be rebuilt without
			// touching the fixed roots. Example: with 4 fixed roots and 6 entries, indices 5 and 4
			// are removed.
			for(int loop=roots.size()-1; loop>=rootCount; loop--)
				roots.removeElementAt(loop);
		}

		// re-add them
		try
		{
			// A missing resource key skips only the general removable drive; the USB drives are
			// tried separately below.
			String key = ResourceCache.getRequired("removableMediaNameKeyKey");
			String path = ResourceCache.getRequired("removableMediaRootKey");
			addRoot( removableRoot = new RemovableDrive(key,path) );
		}
		catch(MissingResourceException e){}

		try
		{
				// All three USB drives share one try, so a missing key stops the later ones. If
				// the front key is missing, neither usb1 nor usb2 is added.
				String key = ResourceCache.getRequired("usbFrontNameKeyKey");
				addRoot( usbFrontRoot = new RemovableDrive(key,"/usbfront") );
				key = ResourceCache.getRequired("usb1NameKeyKey");
				addRoot( usb1Root = new RemovableDrive(key,"/usb1") );
				key = ResourceCache.getRequired("usb2NameKeyKey");
				addRoot( usb2Root = new RemovableDrive(key,"/usb2") );
		}
		catch(MissingResourceException e){}
	}
	

	/**
	 * Call this to set/clear the filer refresh flag
	 */
	public void setRefreshFlag( boolean flag )
	{
		// The flag is static, so setting it on one dialog affects the access states computed by
		// every instance.
		FileDialog2.refreshFlag = flag;
		updateRootAccess();
	}


	/**
	 * Sets the access state of each root for the active user.
	 * State 0 hides a root, 1 limits it and 2 gives full access.
	 */
	public void updateRootAccess()
	{
		// access depends upon the active user
		systemRoot.setState( 0 );
		// Every root is first reset to its lowest state and then raised below, so a change of user
		// never keeps rights granted to the previous user.
		historyRoot.setState( 0 );
		secondRoot.setState( 0 );
		if(screensRoot!=null)
			screensRoot.setState( 0 );
		userRoot.setState( 1 );
		if(removableRoot!=null)
			removableRoot.setState( 1 );
		if(usbFrontRoot!=null)
			usbFrontRoot.setState( 1 );
		if(usb1Root!=null)
			usb1Root.setState( 1 );
		if(usb2Root!=null)
			usb2Root.setState( 1 );
		
		try
		{
			// If the security lookup throws, the catch below leaves whatever states have already
			// been set at that point.
			Boolean b = (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 17);
			if( b.booleanValue() )
			{
				systemRoot.setState( 1 );
				historyRoot.setState( 1 );
				secondRoot.setState( 1 );
				if(screensRoot!=null)
					screensRoot.setState( 1 );
			}
			else if( currentRoot != null)
			{
				// Without the right checked above, only the user and removable roots stay
				// reachable. Leaving any other root sends the dialog back to the root list.
				if( currentRoot != userRoot && currentRoot != removableRoot 
						&& currentRoot!=usbFrontRoot && currentRoot != usb1Root
						&& currentRoot!= usb2Root)
				{
					// no access to the current place
					currentRoot = null;
				}
			}
			
			// full access to user files?
			b = (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 14);
			if( b.booleanValue() )
			{
				userRoot.setState( 2 );
				if(removableRoot!=null)
					removableRoot.setState( 2 );
				if(usbFrontRoot != null)
					usbFrontRoot.setState( 2 );
				if(usb1Root!=null)
					usb1Root.setState( 2 );
				if(usb2Root!=null)
					usb2Root.setState( 2 );
			}
			
			// When the refresh flag is set, the root chosen by the configured selection and the
			// user root are hidden, even if full access was granted above.
			if (refreshFlag == true )
			{
				// hide the root the USB socket is attached to, and the user root
				ItemList usb = (ItemList)MivirioUIClient.sectionDatabase.getConfigDb()
					.getDataValue( 4, 11 );
					switch (usb.getSelectedValue())
					{
					case 0 :
						// The selected value picks which removable root to hide. Only the fields
						// for roots that were actually created are non-null.
						removableRoot.setState( 0 );
						break;
					case 1 :
					   usbFrontRoot.setState( 0 );
					   break;
					case 2 :
					   usb1Root.setState( 0 );
					   break;
					case 3 :
					   usb2Root.setState( 0 );
				   	break;
					default :
						break;
					}


		     // This runs after the switch, so the user root is hidden for every selected value,
		     // including the default case.
		     userRoot.setState( 0 );
			}
		}
		catch(SectionDatabaseException e){}
	}

	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	User and locale listener methods
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Part of the locale listener interface
	 */
	public void localeChanged()
	{
		localeDirty = true;
	}

	
	/**
	 * Part of the user change listener interface
	 */
	public void userChanging() throws SectionDatabaseException
	{
	}
	
	
	/**
	 * Part of the user change listener interface
	 */
	public void userChanged()
	{
		updateRootAccess();
		refreshFileList();
		dialogPanel.refresh();
	}
	
	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	Little methods used while the handler is in use
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Get the filename held by the dialog, optionally with the default extension
	 * removed.
	 * @param stripDefault Flag determines whether the selected file name should
	 * 		have the default extension stripped.
	 */
	public String getNameWithoutExtension(boolean stripDefault)
	{
		// Strips the suffix only when it is exactly the default extension. Example: "run.uic" with
		// ".uic" gives "run", while "run.txt" is returned unchanged.
		if (stripDefault == true && defaultExtension != null && fileName.endsWith( defaultExtension ) == true)
		{
			return fileName.substring( 0, fileName.length() - defaultExtension.length() );
		}
		return fileName;
	}

	
	/**
	 * Force the filename displayed on the panel to match the given value.
	 */
	public void setFileName(String name)
	{
		fileName = name;
	}

	
	/**
	 * Convert the current native location to a user location and return the value
	 */
	public String getCurrentDisplayPath()
	{
		// A backslash stands for the list of roots when there is no current root.
		if (currentRoot == null)
			return "\\";
		return currentRoot.getDisplayPath() + subPath;
	}

	
	/**
	 * Return the currently selected path
	 */
	public String getCurrentPath()
	{
		if (currentRoot == null)
			return File.separator;
		return currentRoot.getFullOsPath() + subPath;
	}

	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	Client property service methods - directories
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Move the "currently active" directory and populate the grid with the given path, if the
	 * dialog allows setting the directory.  The path uses backslash notations.
	 * @param path An absolute path of the form "\rootname\path"
	 */
	public void setDirectory(String path)
	{
		// Option 103 is slot 3 of optionFlags; setting the directory is ignored in modes that do
		// not allow it.
		if (isOptionSet( 103 ) == true)
		{
			navigateTo( path );
			refreshFileList();
		}
	}

	
	/**
	 * Records the directory and name of the given file for the next showing of the dialog.
	 */
	public void setInitialFile(File f)
	{
		String path = f.getAbsoluteFile().getParent();
		initialDirectory = toRootPath( path );
		// An error is shown when the parent does not lie under a visible root, but the file name
		// is still recorded and initialDirectory is left null.
		if( initialDirectory == null)
		{
			ErrorDialog dlg = ErrorDialog.createError( "title_setcd",
				"invaliddirectory", path, 4, 4 );
			dlg.show();
			ErrorDialog.release( dlg );
		}
		initialFileName = f.getName();
	}
	
	
	/**
	 * Setter for initial directory
	 */
	public void setInitialDirectory( String dir )
	{
		initialDirectory = dir;
	}

	
	/**
	 * Setter for initial filename
	 */
	public void setInitialFileName( String name )
	{
		initialFileName = name;
	}
	
	
	/**
	 * Attempt to set the provided path as the current path.  If the path cannot be setup for some reason
	 * a ParseException is thrown.
	 */
	public void setDirectoryPath(String path) throws ParseException
	{
		// The root list is not a directory, so a backslash leaves the location as it is.
		if (path.equals("\\"))
			return;

		if (currentRoot != null)
		{
			// maybe we can navigate to the given location?
			try
			{
				// The current root is tried first, so a path relative to it wins over a match on
				// another root.
				currentRoot.changeDirectory(path);
				return;
			}
			catch (FormattedIOException e)
			{
			}
		}

		// will a different root give us access?
		int limit = roots.size() - 1;
		// The search runs from the last root back to the first, so later roots, such as removable
		// drives, take precedence when paths overlap.
		for (int i = limit; i >= 0; i--)
		{
			AbstractDrive d = (AbstractDrive)roots.elementAt(i);
			if (d.startsWithUserPath(path) == true)
			{
				try
				{
					d.changeDirectory(path);
					currentRoot = d;
					return;
				}
				catch (FormattedIOException e)
				{
				}
			}
		}
		// The offset 0 carries no position; the message is a resource key.
		throw new ParseException("invaliddirectory", 0);
	}

	
	/**
	 * Translates a native path into a root path.
	 * @param osPath A native path, using native path separators.
	 * @return a root-based path using backslashes, or null if no accessible root holds the path
	 */
	public String toRootPath(String osPath)
	{
		// Both the native root and the backslash root fall outside every drive, so they have no
		// root path.
		if (osPath == null || osPath.equals("\\") || osPath.equals(fileSeparator))
			return null;
		
		// take the OS path and weild the root vector until we find a match
		String s = osPath.replace( fileSeparatorChar, '\\');
		
		// A trailing backslash lets a path equal to a drive's own folder match that drive's
		// prefix. Example: "C:\data" becomes "C:\data\".
		if (!s.endsWith("\\"))
			s += "\\";
		for (int i = roots.size() - 1; i >= 0; i--)
		{
			AbstractDrive d = (AbstractDrive)roots.elementAt(i);
			
			// roots in state 0 are skipped
			if (d.startsWithOsPath(s) == true && d.getState() != 0)
			{
				// The drive's native prefix is swapped for its user path, and the rest of the path
				// is kept as it is.
				return d.getUserPath() + s.substring(d.getOsPath().length());
			}
		}
		return null;
	}

	
	/**
	 * Perform the actual navigation.  The given path navigates the current path.
	 */
	private void navigateTo(String path)
	{
		if (path.equals("\\"))
		{
			currentRoot = null;
			locationType = 0;
			return;
		}

		if (currentRoot != null)
		{
			try
			{
				// A non-empty returned name means the path ended at a file; that file then becomes
				// fileName.
				String name = currentRoot.changeDirectory(path);

				// if there is a name returned, assume it is a filename
				if (name.length() > 0)
					fileName = name;

				// When the named file is an archive, it becomes subPath and the dialog lists its
				// entries, so getArchivePath still rebuilds the full archive path.
				locationType = (isArchive(fileName) == true ? 2 : 1);
				if (locationType == 2)
				{
					subPath = fileName;
					fileName = "";
				}
				else
				{
					subPath = "";
				}
				return;
			}
			catch (FormattedIOException e)
			{
			}
		}

		// a change to a different root?
		for (int i = roots.size() - 1; i >= 0; i--)
		{
			AbstractDrive d = (AbstractDrive)roots.elementAt(i);
			if (d.startsWithUserPath(path) == true)
			{
				try
				{
					String name = d.changeDirectory(path);
					
					// if there is a name returned, assume it is a filename
					if (name.length() > 0)
						fileName = name;

					currentRoot = d;
					locationType = (isArchive(fileName) == true ? 2 : 1);
					if (locationType == 2)
					{
						subPath = fileName;
						fileName = "";
					}
					else
					{
						subPath = "";
					}
					return;
				}
				catch (FormattedIOException e)
				{
				}
			}
		}
		// Reached only after no root accepts the path. The location is left unchanged and the user
		// is told.
		ErrorDialog.createError("title_setcd", "invaliddirectory", path, 4, 4).awaitResultCode();
	}
	
	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	Additional client methods
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Mode settings.
	 */
	public int getMode()
	{
		return mode;
	}

	
	/**
	 * Modify the configurable state of the dialog.  This method matches the the right set of attributes and
	 * options to the given base mode.
	 * @param mode One of the base modes 0, 1 or 2
	 */
	private void setMode(int mode)
	{
		// A panel built for another mode is released and unhooked from the buttons; showDialogWith
		// builds a fresh one.
		if (mode != this.mode && dialogPanel != null)
		{
			// disconnect the current panel
			for (int i = 0; i < buttonKeys.length; i++)
			{
				buttons[i].removeActionListener(dialogPanel);
			}
			dialogPanel.release();
			dialogPanel = null;
		}
		
		switch (mode)
		{
		case 0:
		case 1:
		case 2:
			this.mode = mode;
			int limit = attributeFlags.length;
			// Row r of each table holds one flag per base mode, so column "mode" is copied.
			// Example: mode 1 takes attributeTable[r][1] for r from 11 down to 0.
			while (limit-- > 0)
				attributeFlags[limit] = attributeTable[limit][mode];
			limit = optionFlags.length;
			while (limit-- > 0)
				optionFlags[limit] = optionTable[limit][mode];

			// fresh item list for the new mode
			fileList = new FileItemList();
			break;
		
		default:
			// this.mode is left unchanged, but a panel with a different mode has already been
			// released at this point.
			throw new IllegalArgumentException("illegalfiledialogmode");
		}
	}

	
	/**
	 * Query if the dialog has been configured with the attribute
	 */
	public boolean isAttributeSet(int match)
	{
		try
		{
			// Attribute numbers start at 1001. Example: 1001 reads slot 0 and 1012 reads slot 11;
			// anything outside that range throws IllegalArgumentException.
			return attributeFlags[match - 1001];
		}
		catch (Exception e)
		{
		}
		throw new IllegalArgumentException("illegalattribute");
	}

	
	/**
	 * Query is the dialog has been configured with the option
	 */
	public boolean isOptionSet(int match)
	{
		try
		{
			// Option numbers start at 100. Example: 110 reads slot 10, the delete and paste
			// confirmation flag; numbers outside 100 to 114 throw.
			return optionFlags[match - 100];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
		}
		throw new IllegalArgumentException("illegaloption");
	}

	
	/**
	 * Establishes the set of filters that apply to the current higher level filtering job
	 * @param filterGroups An array of String arrays, each holding a display name and a
	 * 		';'-separated list of extensions
	 */
	public void setFilters(String[][] filterGroups)
	{
		displayNames.removeAllElements();
		filterExtensions.removeAllElements();
		// The groups are stored in reverse, so filter index 0 refers to the last group passed in.
		for (int i = filterGroups.length - 1; i >= 0; i--)
		{
			displayNames.addElement(filterGroups[i][0]);
			filterExtensions.addElement(filterGroups[i][1]);
		}
	}

	
	/**
	 * Changes the current filter index mask to the given value
	 */
	public void setFilterIndex(int index)
	{
		// An index outside filterExtensions throws here, before filterIndex is changed.
		parseExtensions((String)filterExtensions.elementAt(index));
		filterIndex = index;
	}

	
	/**
	 * Parses the given string of extensions and prepares them
	 * as a list of candidate endings that the filer compares against the
	 * candidate file-name.
	 */
	private void parseExtensions(String mask)
	{
		int pivot = 0;
		int next = mask.indexOf(";", pivot);

		if (extensionList == null)
			extensionList = new Vector();
		else
			extensionList.removeAllElements();
		
		// Splits on ';'. Example: ".txt;.csv" gives ".txt" and ".csv". An empty mask or a trailing
		// ';' adds an empty entry, which matches every name.
		while (next >= 0)
		{
			extensionList.addElement(mask.substring(pivot, next).toLowerCase());
			pivot = next + 1;
			next = mask.indexOf(";", pivot);
		}
		extensionList.addElement(mask.substring(pivot).toLowerCase());
	}

	
	/**
	 * Returns the default extension, or else the first extension of the current filter
	 */
	public String getActiveExtension()
	{
		if (defaultExtension != null)
			return defaultExtension;
		String s = (String)filterExtensions.elementAt(filterIndex);
		// Only the first extension is used. A mask that starts with ';' is returned whole, because
		// i is 0.
		int i = s.indexOf(";");
		if (i > 0)
			return s.substring(0, i);
		return s;
	}

	
	/**
	 *	The default extension retrieved where the fname omits a suffix
	 */
	public void setDefaultExtension(String s)
	{
		defaultExtension = s;
	}

	
	//-------------------------------------------------------------------------------------------------------------------------------
	//	Methods required internally used by panels
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Add a root.  Only valid, extant roots will be added.
	 */
	public boolean addRoot(AbstractDrive root)
	{
		// Drives that do not exist are never listed; the return value tells the caller whether the
		// drive was added.
		if (root.exists2() == false)
		{
			return false;
		}

		if (roots == null)
			roots = new Vector();
		roots.addElement(root);
		return true;
	}

	
	/**
	 * Alter the amount of files displayed on a removable drive, returning the previous amount
	 */
	public int setDetailLimit(int value)
	{
		int was = detailLimit;
		detailLimit = value;
		return was;
	}

	
	/**
	 * This method resets the file list associated with the current path.
	 */
	private void refreshFileList()
	{
		if (currentRoot == null)
		{
			locationType = 0;
			// The root list shows only roots that are not hidden (state 0), from last to first.
			fileList.allocate(roots.size());
			for (int i = roots.size() - 1; i >= 0; i--)
			{
				if( ((AbstractDrive)roots.elementAt(i)).getState() != 0)
					fileList.add( new FileEntry(1,roots.elementAt(i)) );
			}
		}
		else
		if (locationType == 1)
		{
			String[] files = currentRoot.listFiles();
			if (files != null)
			{
				fileList.allocate(files.length);
				String path = currentRoot.getFullOsPath();

				int permitted;
				if ( currentRoot.isRemovable() )
					permitted = detailLimit;
				else
					permitted = Integer.MAX_VALUE;
   			
				FileEntry f;
				for (int i = files.length - 1; i >= 0; i--)
				{
					f = null;
					if (matchesFilter(files[i]) == true)
					{
						// The count is reduced only by matching names. Example: with a limit of
						// 10, the 11th match onward is listed by name only, with no File lookup.
						if( permitted-- > 0 )
						{
							File file = new File(path + files[i]);
							if (file.exists() == true)
							{
								f = new FileEntry(3, file);
							}
						}
						else
						{
							// beyond the detail limit only the name is listed
							f = new FileEntry(5,files[i]);
						}
					}
					else if (isOptionSet(104) == true)
					{
						File file = new File(path + files[i]);
						if (file.isDirectory() == true)
						{
							f = new FileEntry(3, file);
						}
					}
	
					if (f != null)
					{
						fileList.add(f);
					}
				}
			}
			else
			{
				// An unreadable listing drops back to the root list; the recursive call ends
				// because currentRoot is now null.
				currentRoot = null;
				refreshFileList();
			}
		}
		else
		// compose the list from zip entries
		if (locationType == 2)
		{
			try
			{
				Vector tmp = new Vector();
				ZipInputStream in = new ZipInputStream(new FileInputStream(getArchivePath()));
				ZipEntry entry;
				while ((entry = in.getNextEntry()) != null)
				{
					if (matchesFilter(entry.getName()) == true)
					{
						tmp.addElement( new FileEntry(4, entry) );
					}
				}
				in.close();
				// Entries are collected first and loaded in one step; the loop keeps the order of
				// the archive.
				fileList.load( tmp );
			}
			catch (IOException e)
			{
				ErrorDialog.createError( "title_archive", e.getMessage(),
					4, 4 ).awaitResultCode();
			}
		}
	}

	
	/**
	 * This will apply the current list of active filters and report whether the given name
	 * matches a filter.  The extension is compared without regard to case, and an empty
	 * filter matches every name.
	 * @param name The file name to be tested
	 * @return true if the name matches a filter
	 */
	private boolean matchesFilter(String name)
	{
		// The extension keeps its dot and is compared in lower case. Example: "LOG.TXT" gives
		// ".txt", length 4, so filter entries must include the dot.
		int len = 0, i = name.lastIndexOf(".");
		String ext = null;
		if (i >= 0)
		{
			ext = name.substring(i).toLowerCase();
			len = ext.length();
		}

		for (i = extensionList.size() - 1; i >= 0; i--)
		{
			// A name with no dot has len 0 and so matches only the empty filter entry.
			if (len > 0 && len == ((String)extensionList.elementAt(i)).length() )
			{
				if (ext.equals((String)extensionList.elementAt(i)) == true)
					return true;
			}
			else
			if (((String)extensionList.elementAt(i)).length() == 0 )
			{
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Moves up one level from the current location and refreshes the file list
	 */
	public void revalidateDirectory()
	{
		if (currentRoot != null)
		{
			// Leaving an archive goes back to the directory that holds it, without moving the
			// drive.
			if (locationType == 2)
			{
				locationType = 1;
				subPath = "";
			}
			else
			{
				if (currentRoot.getCurrentDir() == null)
				{
					currentRoot = null;
					locationType = 0;
				}
				else
				{
					// Going up from the top of a drive leads to the root list.
					if (currentRoot.goUp() == false)
					{
						currentRoot = null;
						locationType = 0;
					}
				}
			}
			refreshFileList();
		}
	}


	public FileItemList getFileList()
	{
		return fileList;
	}

	
	/**
	 * Places the marked items on the clipboard with the given mode (1 moves them on paste)
	 */
	public void copySelection(int copyMode)
	{
		// copySelection is a no-op when nothing is marked. Mode 0 would leave hasClipboard false.
		if( (clipboard = fileList.markedItems()) != null )
		{
			clipboardMode = copyMode;
			// The source folder is recorded now, because pasting can happen after the dialog has
			// moved elsewhere.
			clipboardSourceRoot = currentRoot.getFullOsPath();
			clipboardSourcePath = currentRoot.getDisplayPath();
			fileList.deselectAll();
		}
	}

	
	/**
	 * Determine if there is a clipboard
	 */
	public boolean hasClipboard()
	{
		return clipboardMode != 0;
	}


	/**
	 * Asks the user for a name and creates a directory of that name in the current location
	 */
	public void createDirectory()
	{
		if (currentRoot != null)
		{
			ErrorDialog dlg = ErrorDialog.createError( "confirm_new", "new_directoryname", 66564, 4 );
			dlg.showModal();
			if (dlg.getResultCode() == 4)
			{
				String name = dlg.getInputText();
				if (name.length() == 0)
				{
					ErrorDialog.release( dlg );
					return;
				}
				if (!currentRoot.makeDirectory(name))
				{
					ErrorDialog.createError( "title_new", "new_failure", "", 4, 4 ).awaitResultCode();
				}
				refreshFileList();
			}
			ErrorDialog.release( dlg );
		}
	}


	/**
	 * Deletes the marked items, asking for confirmation when the dialog is configured to
	 */
	public void deleteSelection()
	{
		// Confirmation comes from option 110, slot 10 of optionFlags.
		boolean confirm = isOptionSet(110);
		if (currentRoot != null)
		{
			fileList.resetCursor();
			FileEntry entry;
			while ((entry = fileList.nextMarked()) != null)
			{
				if (confirm)
				{
					// 2 skips this item, 8 stops asking, 32 cancels
					switch (ErrorDialog.createError( "title_delete", "confirm_delete", entry.getFullName(), 3, 2 ).awaitResultCode())
					{
					case 2:
						// Skips only this item; later items are still offered.
						continue;
					case 8:
						confirm = false;
						break;
					case 32:
						refreshFileList();
						return;
					default:
						break;
					}
				}
				if (!currentRoot.delete(entry.getFullName()))
				{
					ErrorDialog.createError( "title_delete", "delete_failure", entry.getFullName(), 4, 4 ).awaitResultCode();
				}
			}
			refreshFileList();
			return;
		}
	}


	/**
	 * Copies or moves the clipboard items into the current location
	 */
	public void pasteClipboard()
	{
		boolean confirm = isOptionSet(110);
		if (clipboardMode != 0)
		{
			// The loop runs from the last clipboard item to the first.
			int i = clipboard.size() - 1;
			pasting:
			while (true)
			{
				if (i < 0)
				{
					// The clipboard is cleared only when every item has been processed.
					// Cancelling, or stopping after a failure, keeps it.
					clipboard = null;
					clipboardMode = 0;
					break;
				}
				try
				{
					if (confirm)
					{
						// 2 skips this item, 8 stops asking, 32 cancels
						switch (ErrorDialog.createError( "title_paste", "confirm_paste",
							((FileEntry)clipboard.elementAt(i)).getFullName(), 3, 2 ).awaitResultCode())
						{
						case 2:
							// Skips this item without copying it; i is still reduced below.
							break;
						case 8:
							confirm = false;
							copyOrMoveEntry( ((FileEntry)clipboard.elementAt(i)).getFullName(), clipboardSourceRoot,
								currentRoot.getFullOsPath(), clipboardMode == 1 );
							break;
						case 32:
							break pasting;
						default:
							copyOrMoveEntry( ((FileEntry)clipboard.elementAt(i)).getFullName(), clipboardSourceRoot,
								currentRoot.getFullOsPath(), clipboardMode == 1 );
							break;
						}
					}
					else
					{
						copyOrMoveEntry( ((FileEntry)clipboard.elementAt(i)).getFullName(), clipboardSourceRoot,
							currentRoot.getFullOsPath(), clipboardMode == 1 );
					}
				}
				catch (IOException e)
				{
					// After a failed item, only a result of 64 goes on to the next item; any other
					// result ends the paste without refreshing the list.
					if (ErrorDialog.createError( "title_paste", "paste_failure", 96, 32 ).awaitResultCode() != 64)
						return;
				}
				catch (Exception e)
				{
					// Other exceptions are logged, and the loop moves on to the next item.
					ErrorLog.logError( "Unable to peform paste", e );
				}
				i--;
			}
		}
		refreshFileList();
	}


	/**
	 * Checks the selected file against the configured options and reports the first problem found.
	 * @return true if the selection may be used
	 */
	public boolean validateSelection()
	{
		String error;
		// a single pass; each break leaves the first problem found
		for (error = null; error == null; error = "")
		{
			if (currentRoot == null)
			{
				error = "invaliddevice";
				break;
			}
			if (fileName.length() == 0)
			{
				error = "nofilespecified";
				break;
			}
			if (isOptionSet(102))
			{
				fileList.resetCursor();
				FileEntry entry = fileList.nextMarked();
				String ext;
				if (entry != null && entry.extension.length() > 0)
				{
					// A marked entry's extension must pass the current filter before it is
					// appended to fileName.
					if (!matchesFilter("." + entry.extension))
					{
						error = "invalidextension";
						break;
					}
					ext = "." + entry.extension;
				}
				else
				{
					ext = getActiveExtension();
				}
				// Adds the extension only when it is missing. Example: "log" with ".csv" becomes
				// "log.csv".
				if (!fileName.endsWith(ext))
					fileName = fileName + ext;
			}
			if (isOptionSet(101) || isOptionSet(114) || isOptionSet(106) || isOptionSet(105))
			{
				File file = new File(currentRoot.getFullOsPath() + fileName);
				if (isOptionSet(101) && !file.exists())
				{
					error = "nosuchfile";
					break;
				}
				// Declining the overwrite prompt returns false with no further error dialog.
				if (isOptionSet(114) && file.exists()
					&& ErrorDialog.createError( "title_overwrite", "confirm_overwrite", fileName, 3, 2 ).awaitResultCode() == 2)
				{
					return false;
				}
				// Option 113 rejects directories, and option 112 rejects anything that is not a
				// directory.
				if (file.isDirectory())
				{
					if (isOptionSet(113))
					{
						error = "directoryNotSelectable";
						break;
					}
				}
				else if (isOptionSet(112))
				{
					error = "invaliddirectory";
					break;
				}
				if (isOptionSet(105) && file.exists() && !file.canRead())
				{
					error = "filenotreadable";
					break;
				}
				if (isOptionSet(106) && file.exists() && !file.canWrite())
				{
					error = "filenotwriteable";
					break;
				}
			}
		}
		if (!error.equals(""))
		{
			ErrorDialog.createError( "title_selection", error, 4, 4 ).awaitResultCode();
			return false;
		}
		return true;
	}
	

	public boolean isSelectionDisabled()
	{
		return false;
	}


	public boolean isEditDisabled()
	{
		return false;
	}


	public boolean isRenameDisabled()
	{
		return false;
	}


	/**
	 * Shows the options menu with its buttons enabled to suit the current location, or an
	 * alert when the location has no file options.
	 * @return always false
	 */
	public boolean doOptionMenuFixedKey()
	{
		boolean isFileSystem = locationType == 1;
		boolean hasDirectories = fileList.hasDirectories();
		boolean hasFiles = fileList.hasFiles();

		if( isFileSystem )
		{
			WindowTask task = PooledNode.obtain( dialog );
			if (task != null)
			{
				// Below full access (state 2), only copy and refresh can be enabled.
				if( currentRoot != null && currentRoot.getState() != 2 )
				{
					// access is 'ro'
					buttons[0].setEnabled( false );
					buttons[1].setEnabled( false );
					buttons[2].setEnabled( false );
					buttons[3].setEnabled( hasDirectories && isFileSystem );
					buttons[4].setEnabled( false );
					buttons[5].setEnabled( isFileSystem); // refresh can always happen
				}
				else
				{
					buttons[0].setEnabled(isFileSystem);
					buttons[1].setEnabled(hasFiles && isFileSystem);
					buttons[2].setEnabled(hasDirectories && isFileSystem);
					buttons[3].setEnabled(hasDirectories && isFileSystem);
					buttons[4].setEnabled(hasClipboard() && isFileSystem);
					buttons[5].setEnabled(isFileSystem);
				}

				// no refresh on a removable root listing more than 100 rows
				if( currentRoot != null && currentRoot.isRemovable()
					&& fileList != null && fileList.getRowCount() > 100)
				{
					buttons[5].setEnabled(false);
				}
				
				task.setDepth(LookAndFeelConfig.getInt("Filedialogoptiontimeout", 0));
				task.postTask();
			}
		}
		else
		{
			ErrorDialog.createError("title_nofileoptions", "", 4, 4).showModeless();
		}
		return false;
	}
	

	
	
	
	/**
	 * The up key (the panel's up button): routes to the panel reload method, one level up
	 */
	public boolean moveUp()
	{
		dialogPanel.reload();
		return false;
	}

	
	/**
	 * The down key (the panel's down button): activates the selected entry of the panel
	 */
	public boolean moveDown()
	{
		dialogPanel.activateSelected();
		return false;
	}


	public int getDefaultIndex()
	{
		return 0;
	}

	public boolean isPanelVisible() {
		return dialogPanel.isNameChanged( );
	}

	/**
	 * Indicate if login timeout is allowed
	 */
	public boolean canLoginTimeout(int type)
	{
		// Login timeout is refused only for type 0 while the panel reports a changed name.
		if (isPanelVisible() && type == 0)
			return false;
		else
			return true;
	}
	


	//-------------------------------------------------------------------------------------------------------------------------------
	//	File and operating system support methods
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Reports whether archives may be opened and the name ends in ".jar" or ".zip".
	 */
	public boolean isArchive(String name)
	{
		// Archives are recognised only when option 109 allows them; the suffix test is
		// case-sensitive.
		return isOptionSet(109) && (name.endsWith(".jar") || name.endsWith(".zip"));
	}


	/**
	 * @return The archive full path, or null if there is no current root.
	 */
	public String getArchivePath()
	{
		return currentRoot != null ? currentRoot.getFullOsPath() + subPath + fileName : null;
	}

	
	/**
	 * @return The display path of the selected file, including the root path, or null if there is no current root.
	 */
	public String getDisplayFilePath()
	{
		if (currentRoot != null)
		{
			return currentRoot.getDisplayPath() + subPath + fileName;
		}
		return null;
	}

	
	/**
	 * @return 0 for the list of roots, 1 for a directory, 2 for an archive
	 */
	public int getLocationType()
	{
		return locationType;
	}

	
	/**
	 * Attempt to copy the given instance of a file to the given destination.  This method supports all
	 * error-handling required to perform the action.
	 * @param source The file to copy.
	 * @param dest The destination.
	 * @param deleteSource Flag requests the deletion of the source file after the copy.
	 * @param checkOverwrite Flag requests the method check with user when the default is overwritting.
	 */
	public static void copyFile(File source, File dest, boolean deleteSource, boolean checkOverwrite)
		throws IOException
	{
		if (source.exists() == false)
			throw new FormattedIOException("nosuchfile", source.getName());
		if (source.isFile() == false)
			throw new FormattedIOException("notafile", source.getName());
		if (source.canRead() == false)
			throw new FormattedIOException("filenotreadable", source.getName());
		// Without checkOverwrite, an existing destination is overwritten with no prompt.
		if( dest.exists() )
		{
			if( checkOverwrite )
			{
				if (dest.canWrite() == false)
					throw new FormattedIOException("filenotwriteable", dest.getName());
				ErrorDialog dialog = ErrorDialog.createError( "title_overwrite", 
					"confirm_overwrite", dest.getName(), 3, 2 );
				// Declining leaves both files unchanged.
				if (dialog.awaitResultCode() == 2)
					return;
			}
		}
				
		FileInputStream in = null;
		in = new FileInputStream(source);
		writeStream( in, dest );

		if (deleteSource == true && source.delete() == false)
		{
			ErrorDialog dd = ErrorDialog.createError( "title_delete", "confirm_delete", source.getName(),
				4, 4 );
			dd.show();
			ErrorDialog.release(dd);
		}
		in.close();
	}

	
	/**
	 * Write all the content from an input stream to a file, closing the stream
	 * @param in The stream to copy from
	 * @param dest The file to write.
	 */
	public static void writeStream( InputStream in, File dest )
		throws IOException 
	{ 
 		FallbackFileOutputStream out = null; 
		try
		{
			out = new FallbackFileOutputStream( dest );
 				byte[] block = new byte[4096];  
 				int len; 
 				while ((len = in.read(block)) != -1) 
 					out.write(block, 0, len);
 		} 
		finally 
 		{ 
			if(in != null) 
 				try { in.close(); } catch( IOException e ) { ErrorLog.logError( "Unable to close file", e ); } 
 			if(out != null) 
 				try { out.close(); } catch( IOException e ) { ErrorLog.logError( "Unable to close file", e ); } 
 		} 
	}
	
	
	/**
	 * Support for implementation copying file entries
	 * @param name The file to copy; qualified by the source folder
	 * @param sourceFolder The folder path containing the file
	 * @param destFolder The destination folder
	 * @param moveOps flag indicates whether the operation is a copy or a move
	 * @see #copyFile
	 */
	private static void copyOrMoveEntry(String name, String sourceFolder, String destFolder, boolean moveOps)
		throws IOException
	{
		// when the destination equals the source folder the copy gets a "copy of" name
		String dest;
		if( sourceFolder.equals(destFolder) )
		{
				// Pasting into the source folder prefixes the localised "copy of" text so that the
				// source is not overwritten.
				dest = sourceFolder + ResourceCache.getString("copyof") + name;
		}
		else
		{
				dest = destFolder + name;
		}
				
		// copy the file system entry
		String src = sourceFolder + name;
		File srcFile = new File(src);
		File destFile = new File(dest);
		// A destination that is an existing directory receives the file under its own name.
		if (destFile.isDirectory())
			destFile = new File(destFile, srcFile.getName());
		copyFile(srcFile, destFile, moveOps, true);
	}
	
	/**
	 * Attempt to copy the given instance of a file to the given destination.  This method supports all
	 * error-handling required to perform the action.
	 * @param source The file identified by the source path.
	 * @param dest The destination.
	 * @param deleteSource Flag requests the deletion of the source file after the copy.
	 * @param checkOverwrite Flag requests the method check with user when the default is overwritting.
	 */
	public static void copyFileByPath(String source, String dest, boolean deleteSource, boolean checkOverwrite)
		throws IOException
	{
		File file = new File( source );
		if (file.exists() == false)
			throw new FormattedIOException("nosuchfile", source);
		if (file.isFile() == false)
			throw new FormattedIOException("notafile", source);
		if (file.canRead() == false)
			throw new FormattedIOException("filenotreadable", source);

		File destFile = new File( dest );
		// The overwrite prompt is shown only when checkOverwrite is set; otherwise an existing
		// destination is overwritten.
		if( destFile.exists() )
		{
			if( checkOverwrite )
			{
				if (destFile.canWrite() == false)
					throw new FormattedIOException("filenotwriteable", destFile.getName());

				ErrorDialog dialog = ErrorDialog.createError( "title_overwrite", 
					"confirm_overwrite", destFile.getName(), 3, 2 );
				if (dialog.awaitResultCode() == 2)
					return;
			}
		}
		FileInputStream in = new FileInputStream(file);
		FileOutputStream out = null;
		try
		{
		out = new FileOutputStream(destFile);
		byte[] block = new byte[4096];
		int len;
		while ((len = in.read(block)) != -1)
			out.write(block, 0, len);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch( IOException e )
			{
				ErrorLog.logError( "Unable to close file", e );
			}
			
			if (out != null)
				
			{
				try
				{
					out.close();
				}
				catch( IOException e )
				{
					ErrorLog.logError( "Unable to close file", e );
				}
			}
		}

		// The source is deleted only after both streams are closed. A failed delete is reported
		// but does not throw.
		if (deleteSource == true && file.delete() == false)
		{
			ErrorDialog dd = ErrorDialog.createError( "title_delete", "confirm_delete", source,
				4, 4 );
			dd.show();
			ErrorDialog.release(dd);
		}
	}
	
	
	/**
	 * Deletes the files in the given folder, and the folder itself when requested.
	 */
	public static void deleteFolderContents(String folderPath, boolean any)
	{
		File folder = new File(folderPath);
		if (folder.isDirectory() == true)
		{
			String[] names = folder.list();
			if (names != null)
			{
				int limit = names.length;
				// Only direct entries are deleted. A non-empty subdirectory stays, so the folder
				// delete below then leaves the folder in place.
				for (int i = 0; i < limit; i++)
				{
					File f = new File(folder, names[i]);
					f.delete();
				}
			}
			
			if (any == true)
			{
				folder.delete();
			}
		}
	}


	/**
	 * Stops listening for user changes
	 */
	public void unregisterFromRegistry()
	{
		LoginSection.removeUserListener(this);
	}


	//-------------------------------------------------------------------------------------------------------------------------------
	//	Lifecyle management methods
	//-------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Show the dialog
	 */
	public void showDialog(Container c, int mode)
	{
		showDialogWith(c, null, mode);
	}
	
	/**
	 * Show the dialog with additional error handling
	 */
	public void showDialogWith(Container c, FileDialogRequest request, int mode)
	{
		// setMode comes first so the option flags are ready before navigation and the listing use
		// them.
		setMode( mode );
		LoginSection.addUserListener(this);
		updateRootAccess();
		
		selectedIndex = -1;
		if (dialogPanel == null)
		{
			dialogPanel = new FileBrowserPanel();
			for (int i = 0; i < buttonKeys.length; i++)
			{
				buttons[i].addActionListener(dialogPanel);
			}
		}
		
		if (localeDirty == true)
		{
			dialog.setTitle( ResourceCache.getString( "Filer_options" ) );
			for (int i = 0; i < buttonKeys.length; i++)
				buttons[i].setText( ResourceCache.getString( buttonKeys[i] ) );
			// User paths are localised, so they are rebuilt when the locale changes before any
			// path is translated.
			for( int i=roots.size()-1; i >=0; i-- )
				((AbstractDrive)roots.elementAt(i)).updateUserPath();
			localeDirty = false;
		}
		
		if (initialDirectory != null)
		{
			try
			{
				// Navigation is attempted before the file name is applied, because navigateTo can
				// overwrite fileName.
				navigateTo(initialDirectory);
			}
			catch( Exception e )
			{
				ErrorLog.logError( "Setting initial directory", e );
			}
		}
		
		if (initialFileName != null)
			setFileName( initialFileName );
		
		// The list is rebuilt after all location changes, just before the panel is attached.
		refreshFileList();
		
		dialogPanel.attach( c, this, request );
	}
	
	
}
