/*
 * Loads, shows and edits one numbered screen of components from text definition files, and manages
 * the files and titles behind all screens. loadScreen picks a directory, then feeds the built-in
 * style and property resources, an optional user style file and the screen's Usrscrn file through
 * parseScreenStream. That parser is a key=value state machine that builds components, styles and
 * property metadata reflectively. Much state is static and shared by every instance: the
 * per-screen dirty flags that decide whether a screen is parsed again, the property metaclass
 * list, the title table and the edit glass. A panel is shown with attachTo and torn down with
 * deactivate, and activate, refresh, setGlassMode and featureHasChanged reuse that pair.
 */
package unnamed;

import mivirio.recorder.custom.CSChannelEntryInfo;
import mivirio.recorder.custom.CSComponentPropertyDefinition;
import mivirio.recorder.custom.CSComponentPropertyEditor;
import mivirio.recorder.custom.CSComponentPropertyMetaClass;
import mivirio.recorder.custom.CSEditorGlass;
import mivirio.recorder.custom.CSException;
import mivirio.recorder.custom.CSFatalException;
import mivirio.recorder.custom.CSGroupEntryInfo;
import mivirio.recorder.custom.CSLogger;
import mivirio.recorder.custom.CSMainPanel;
import mivirio.recorder.custom.CSOperatorButtonEntryInfo;
import mivirio.recorder.custom.CScomponent;
import mivirio.recorder.custom.CSstyle;
import mivirio.recorder.enum_.ENUM_ViewScreen;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class ScreenPanel
		extends ScreenPanel2
		implements FeatureListener, UpdateCallback {
	/*
	 * member variable declarations
	 */
	public CSMainPanel          panel;
	/**
	 * Client context handed to the shared helpers, the property editor and update registration.
	 */
	public ClientContext        context;
	/**
	 * 1-based screen number; it indexes dirtyFlags at screenNumber - 1 and picks the screen
	 * directories.
	 */
	public int                  screenNumber;
	/**
	 * Container given to attachTo; activate and setGlassMode re-attach to it, so attachTo must
	 * have run once before either of them.
	 */
	public Container            container;
	/**
	 * Keeps the window title in step while attached; released and cleared by deactivate.
	 */
	public ScreenTitle          titleUpdater;
	// state machine for parsing, indexed [current state][new state]
	public final static boolean allowedTransitions[][] = {
		//none comp defn prop  style end   -
		{ false,true, true, false,true, false,false },    // none
		{ true, false,false,false,false,true, false },    // comp
		{ false,false,false,true, false,true, false },    // defn
		{ true, false,false,true, false,true, false },    // prop
		{ true, false,false,false,false,true, false },    // style
		{ false,false,false,false,false,false,false },    // unused
		{ true, false,false,false,false,true, false }     // error
	};
	// per-screen flags, true when the screen must be reloaded
	public static boolean dirtyFlags[] = null;
	/**
	 * propertiesLoaded and stylesLoaded let loadScreen skip the built-in Property.uhr and
	 * Style.uhr resources once they parsed cleanly; loading is set while a load or attach is
	 * running.
	 */
	public static boolean propertiesLoaded,
			stylesLoaded,
			loading = false;
	/**
	 * Metaclasses registered by _definition sections, kept in insertSorted order without
	 * duplicates; rebuilt by each properties pass of loadScreen.
	 */
	public static SortedVector componentProperties = null;
	/**
	 * Property editor shared by all panels, created on the first showPropertyEditor call.
	 */
	public static CSComponentPropertyEditor
			propertyEditor = null;
	public static AreaEntries screenHelper = null;
	public static ScreenMenu
			styleCache = null;
	public static CSOperatorButtonEntryInfo
			operatorButtonInfo = null;
	/**
	 * defaultGlass is created once and reused; activeGlass is non-null only while glass mode is
	 * on, and then takes over key handling for every panel.
	 */
	public static CSEditorGlass
			defaultGlass = null,
			activeGlass = null;
	/**
	 * Titles read from cstitles.uht, 24 entries indexed by screen - 1; a null entry means no
	 * stored title.
	 */
	public static String screenTitles[] = null;
	// lock object for the screen titles
	public static Object titleLock      = new Object();
	/**
	 * Base classes cached on first use by parseScreenStream to check that named component and
	 * style classes fit.
	 */
	public static Class componentBaseClass,
			styleBaseClass;
	// Populate the table
	static {
		// Marks every existing flag dirty; the array starts null, so this changes nothing until
		// loadScreen allocates it, and a null array already makes loadScreen parse.
		resetDirtyFlags();
	}

	public ScreenPanel(ClientContext context,
					   int screenNumber) {
		super("-1",
				context,
				false,
				null,
				null,
				true);
		this.context = context;
		this.screenNumber = screenNumber;
		panel = new CSMainPanel(context,
				this.screenNumber);
		// The three shared helpers are built only by the first panel constructed, with that
		// panel's context.
		if( screenHelper == null )
			screenHelper = new AreaEntries(context);
		if( operatorButtonInfo == null )
			operatorButtonInfo = new CSOperatorButtonEntryInfo(context);
		if( styleCache == null )
			styleCache = new ScreenMenu(context);
	}

	public CSMainPanel getMainPanel() {
		return panel;
	}

	/**
	 * True when the directory holds at least one .uhu or .zip file; a missing or unreadable
	 * directory makes list return null, giving false.
	 */
	public static boolean hasScreenFiles(String screenDir) {
		File dir = new File(screenDir);
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir,
								  String name) {
				return name.endsWith(".uhu") || name.endsWith(".zip");
			}
		};
		String files[] = dir.list(filter);
		if( files != null && files.length > 0 ) {
			files = null;
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Parses the files for this screen unless it is already loaded and clean; with onlyProperties
	 * true it parses only the built-in property definitions. Failures set bits in numErrors that
	 * reach panel.setErrorMask: 0x4 style, 0x2 properties, 0x8 screen file. Each bit is set before
	 * its parse and cleared only if the parse returns true, so a parse that throws or reports
	 * errors leaves it set.
	 */
	public void loadScreen(boolean onlyProperties,
						   String screenDir) {
		InputStream propertiesFile = null;
		String filename = null;
		Throwable cause = null;
		int numErrors = 0;
		// Local file access unless a system screen falls back to its shipped directory below; an
		// explicit screenDir is always read locally.
		FileAccess fileAcce = new LocalFileAccess();
		String screenDirectory = screenDir;
		if( screenDir == null ) {
			// With no directory given, user screens read their own directory, while system screens
			// prefer the saved local copy when hoverSelect is off and that copy has screen files.
			if( isUserScreen(screenNumber) ) // user-defined screen
			{
				screenDirectory = ScreenPanel.getScreenDir(screenNumber);
			}
			else // system-defined screen
			{
				if( !ClientFlags.hoverSelect ) {
					screenDirectory = ScreenPanel.getScreenSaveDir(screenNumber);
					if( !hasScreenFiles(screenDirectory) ) {
						screenDirectory = null;
					}
				}
				if( screenDirectory == null ) {
					screenDirectory = ScreenPanel.getScreenDir(screenNumber);
					fileAcce = MivirioUIClient.fileAccess;
				}
			}
		}
		// Creates the directory if missing; File.mkdir makes only the last level, and
		// ensureScreenDir is what builds the parents one by one.
		File sdbDirFile = fileAcce.resolveFile(screenDirectory);
		if( !sdbDirFile.isDirectory() ) {
			sdbDirFile.mkdir();
		}
		loading = true;
		try {
			// skip loading if screen already loaded
			if( dirtyFlags == null || dirtyFlags.length < screenNumber || dirtyFlags[screenNumber - 1] || onlyProperties ) {
				if( !onlyProperties ) {
					CSLogger.open(screenNumber);
				}
				// open global style parameters (always from VM)
				if( !onlyProperties && !stylesLoaded ) {
					// Built-in styles are parsed into an emptied style list whenever stylesLoaded
					// is false.
					numErrors |= 0x4;
					filename = "mivirio/recorder/Style.uhr";
					// openResource throws when the resource is missing, which ends the whole load
					// in the outer catch with the 0x4 bit still set.
					propertiesFile = ScreenPanel.openResource(filename);
					CSstyle.emptyList();
					if( ScreenPanel.parseScreenStream(propertiesFile,
							null) ) {
						numErrors &= ~0x4;
						stylesLoaded = true;
					}
				}
				// open user's style parameters
				if( !onlyProperties ) {
					// A user style file in the screen directory is parsed after the built-in one
					// and adds its sections to the same style list.
					filename = screenDirectory + "Style.uhr";
					if( MivirioUIClient.fileAccess.resolveFile(filename).exists() ) {
						numErrors |= 0x4;
						propertiesFile = ScreenPanel.openScreenFile(filename,
								fileAcce);
						if( ScreenPanel.parseScreenStream(propertiesFile,
								null) ) {
							numErrors &= ~0x4;
							stylesLoaded = false;
						}
					}
				}
				// open system properties file
				if( onlyProperties && !propertiesLoaded ) {
					// close existing definition list
					numErrors |= 0x2;
					// Each old metaclass is emptied and the list cleared before a fresh one is
					// built, so the re-parse starts with no registered definitions.
					if( componentProperties != null ) {
						for( int j = 0; j < componentProperties.size(); j++ ) {
							CSComponentPropertyMetaClass metaclaz =
									(CSComponentPropertyMetaClass)componentProperties.elementAt(j);
							metaclaz.emptyContents();
						}
						componentProperties.removeAllElements();
					}
					componentProperties = new SortedVector(20,
							false);
					filename = "mivirio/recorder/Property.uhr";
					propertiesFile = ScreenPanel.openResource(filename);
					if( ScreenPanel.parseScreenStream(propertiesFile,
							null) ) {
						numErrors &= ~0x2;
						propertiesLoaded = true;
					}
					panel.updateLoadedSoSave();
				}
				// open configuration file from this screen's sub-directory
				if( !onlyProperties ) {
					// The old components are removed before parsing, so a failed or missing screen
					// file leaves an empty panel rather than the previous screen's content.
					filename = screenDirectory + "Usrscrn.uhu";
					// remove everything already in panel
					panel.clean();
					// create screen components, if any are defined
					propertiesFile = null;
					// A missing Usrscrn.uhu and Usrscrn.zip is not an error: the panel simply
					// stays empty and the 0x8 bit is never set.
					try {
						propertiesFile = ScreenPanel.openScreenFile(filename,
								fileAcce);
					}
					catch( IOException ioException ) {
						propertiesFile = null;
					}
					if( propertiesFile != null ) {
						numErrors |= 0x8;
						if( ScreenPanel.parseScreenStream(propertiesFile,
								panel) ) {
							numErrors &= ~0x8;
						}
					}
					// note that this screen is successfully loaded.
					int oldSize = dirtyFlags != null ? dirtyFlags.length : 0;
					// Grows the flag table to a multiple of 10 covering this screen, with new
					// entries dirty. Example: empty table, screen 23 gives newSize = (23 + 9) / 10
					// * 10 = 30, entries 0 to 29 become true, then entry 22 is cleared below.
					if( screenNumber > oldSize ) {
						int newSize = (screenNumber + 9) / 10 * 10; // round up to a multiple of 10
						boolean biggerFlags[] = new boolean[newSize];
						int k = 0;
						for( ; k < oldSize; k++ ) {
							biggerFlags[k] = dirtyFlags[k];
						}
						for( ; k < newSize; k++ ) {
							biggerFlags[k] = true;
						}
						dirtyFlags = biggerFlags;
					}
					// Cleared even when the parse reported errors, so later calls skip this screen
					// until it is marked dirty again.
					dirtyFlags[screenNumber - 1] = false;
				}
				// open screen title from this screen's sub-directory
				filename = screenDirectory + "Title.uht";
				propertiesFile = null;
				try {
					propertiesFile = openScreenFile(filename,
							fileAcce);
				}
				catch( IOException ioException ) {
					propertiesFile = null;
				}
			}
		}
		catch( Exception exc ) {
			// Any failure, such as a missing built-in resource or an exception rethrown by
			// parseScreenStream, empties the panel and is reported below with the last filename
			// tried.
			cause = exc;
			panel.clean();
		}
		// Only the last stream opened is still referenced here; streams handed to
		// parseScreenStream are closed by it.
		try {
			if( propertiesFile != null ) {
				propertiesFile.close();
			}
		}
		catch( IOException ioException )     // ignored
		{
		}
		if( cause != null ) {
			CSLogger.write(CSLogger.LoadFailed,
					filename,
					cause);
			// A FileNotFoundException from openScreenFile carries no message, so a localized
			// not-found text is placed before the filename instead.
			String msg = cause.getMessage();
			if( msg == null ) {
				if( cause instanceof FileNotFoundException ) {
					msg = ResourceCache.getString("FileNotFoundKeyText") + " ";
				}
				else {
					msg = "";
				}
			}
			// The filename is shown with backslashes as separators.
			ErrorDialog.createError(CSLogger.LoadFailed,
					msg + filename.replace('/',
							'\\'),
					4,
					4).show();
		}
		// Set on every call, so bits from a failed style, property or screen parse reach the panel
		// even when no dialog was shown.
		panel.setErrorMask(numErrors);
	}

	/**
	 * Loads a resource through the system class loader and returns it buffered, so
	 * parseScreenStream can mark and reset its first byte; a missing resource raises IOException.
	 */
	private static InputStream openResource(String filename)
			throws IOException {
		InputStream inputStream;
		CSLogger.write(CSLogger.Reading,
				filename);
		InputStream rawStream = ClassLoader.getSystemResourceAsStream(filename);
		if( rawStream != null ) {
			BufferedInputStream buffered = new BufferedInputStream(rawStream);
			inputStream = new BufferedInputStream(buffered);
		}
		else {
			throw new IOException("No file");
		}
		return inputStream;
	}

	/**
	 * Collects the stream into one array, growing it per chunk of up to 5000 bytes. Example: 12000
	 * bytes read as 5000, 5000 and 2000 give arrays of 5000, 10000 and 12000 bytes. Stops at the
	 * first read that returns no bytes; an empty stream gives a zero-length array.
	 */
	private static byte[] readAllBytes(InputStream in)
			throws IOException {

		byte[] allBytes = new byte[0];
		byte[] currentBytes = new byte[5000];
		int bytesRead;

		while( (bytesRead = in.read(currentBytes)) > 0 ) {
			byte[] newAllBytes = new byte[allBytes.length + bytesRead];

			System.arraycopy(allBytes,
					0,
					newAllBytes,
					0,
					allBytes.length);
			System.arraycopy(currentBytes,
					0,
					newAllBytes,
					allBytes.length,
					bytesRead);

			allBytes = newAllBytes;
		}

		return allBytes;
	}

	/**
	 * Opens the file if it exists; otherwise it reads a same-named .zip fully into memory, for
	 * example Usrscrn.zip for Usrscrn.uhu. IOExceptions raised while resolving the file or reading
	 * the zip become a FileNotFoundException without a message; opening an existing file at the
	 * end is outside that conversion.
	 */
	private static InputStream openScreenFile(String filename,
											  FileAccess fileAcce)
			throws IOException {
		File sourceFile;
		try {
			CSLogger.write(CSLogger.Reading,
					filename);
			sourceFile = fileAcce.resolveFile(filename);
			if( !sourceFile.exists() ) // is there a zip?
			{
				String zippedFilename = filename.substring(0,
						filename.lastIndexOf("."));
				zippedFilename += ".zip";
				ZipInputStream zin = new ZipInputStream(fileAcce.openInput(zippedFilename));
				// Only the first zip entry is read, and its name is not checked.
				zin.getNextEntry();

				byte[] allBytes = readAllBytes(zin);

				zin.close();

				return new BufferedInputStream(new ByteArrayInputStream(allBytes));
			}
		}
		catch( IOException ioException ) {
			throw new FileNotFoundException();
		}
		return new BufferedInputStream(fileAcce.openInput(sourceFile));
	}

	/**
	 * Forces every known screen to be parsed on its next load and rereads the title table.
	 */
	public static void reloadAll() {
		ScreenPanel.markAllDirty();
		// reload the titles for all screens
		loadTitles();
	} // end reloadAll()

	/**
	 * which is 1-based; numbers past the end of the table are ignored, and such screens are parsed
	 * anyway because they have no flag.
	 */
	public static void markDirty(int which) {
		if( dirtyFlags != null && dirtyFlags.length >= which ) {
			dirtyFlags[which - 1] = true;
		}
	}

	public static void resetDirtyFlags() {
		markAllDirty();
	}

	private static void markAllDirty() {
		if( dirtyFlags != null ) {
			for( int i = 0; i < dirtyFlags.length; ++i ) {
				dirtyFlags[i] = true;
			}
		}
	}

	/**
	 * Adds a metaclass once, so a second _definition for the same metaclass leaves the list
	 * unchanged. Needs componentProperties to exist, which the properties pass of loadScreen
	 * creates.
	 */
	public static void registerPropertyClass(CSComponentPropertyMetaClass metaclaz) {
		if( !componentProperties.contains(metaclaz) ) {
			componentProperties.insertSorted(metaclaz);
		}
	}

	/**
	 * Returns the shared list itself, so callers see later re-parses; it is null before the first
	 * properties pass.
	 */
	public static Vector getComponentProperties() {
		return componentProperties;
	}

	/**
	 * Throws CSException(0) when allowedTransitions forbids going from currentState to newState.
	 * parseScreenStream passes new states 1 component, 2 definition, 3 property, 4 style and 5
	 * end. Example: _property right after _component checks [1][3], which is false, so that line
	 * is an error.
	 */
	private static void checkTransition(int newState,
										int currentState)
			throws CSException {
		if( !allowedTransitions[currentState][newState] ) {
			throw new CSException(0);
		}
	}

	/**
	 * Reads key=value lines and builds objects reflectively under a state machine: 0 outside any
	 * section, 1 in a component, 2 after a definition header, 3 in a property, 4 in a style, 6
	 * skipping after an unknown type. A section opens with _component, _definition, _property or
	 * _style and closes with _end, and other keys set fields on the open item. Line errors are
	 * logged and attached to the open component or style, then parsing goes on, and the result is
	 * false once any line failed.
	 */
	private static boolean parseScreenStream(InputStream inputStreamParam,
											 CSMainPanel panel)
			throws Exception {
		LineNumberReader propStream = null;
		String key = null,
				value = null,
				errOfTheDay = null;
		int maxErrors = 1000; // error limit before aborting
		boolean isOk = true;
		Throwable cause = null;
		Exception any = null;
		CScomponent component = null,
				individualComps = null;
		CSComponentPropertyDefinition prop = null;
		CSstyle style = null;
		Vector allDefinitions = null;
		CSComponentPropertyMetaClass metaClass = null;
		InputStream inputStream = inputStreamParam;
		String line = "";
		int state = 0;
		new CSComponentPropertyDefinition();
		try {
			// check if the stream is in Unicode encoding
			DataInputStream in = new DataInputStream(inputStream);
			// The first byte is peeked with mark and reset, which needs a stream supporting mark,
			// as the buffered streams from openResource and openScreenFile do. A first byte of
			// 0xFE or 0xFF is taken as a UTF-16 byte order mark and selects the Unicode decoder;
			// anything else is read as ISO 8859-1.
			inputStream.mark(1);
			int firstByte = in.readByte() & 0xFF;
			inputStream.reset();
			String encoding = (firstByte >= 254) ? "Unicode" : "8859_1";
			// The encoding is stored only for screen files, since loadScreen passes no panel for
			// style and property files.
			if( panel != null ) {
				panel.setFileEncoding(encoding);
			}

			InputStreamReader inStr;
			try {
				inStr = new InputStreamReader(inputStream,
						encoding);
			}
			catch( UnsupportedEncodingException e ) {
				// UnicodeReader is used only when the JVM lacks the named encoding.
				inStr = new UnicodeReader(inputStream);
			}
			propStream = new LineNumberReader(inStr);
			while( (line = propStream.readLine()) != null ) {
				try {
					// A # at column 0 skips the line; a later # cuts off the rest, so # cannot
					// appear inside a value.
					int idx = line.indexOf("#");
					if( idx == 0 ) {
						continue; // skip comment line
					}
					else if( idx > 0 ) {
						line = line.substring(0,
								idx);
					}
					line = line.trim();
					if( line.length() > 0 ) {
						idx = line.indexOf("=");
						// Needs a non-empty key before =; a line without = or starting with =
						// throws CSException(5).
						if( idx > 0 && idx < line.length() ) {
							// Keys match case-insensitively; value keeps its case here, and
							// lowerValue is used where a lowercase value is wanted.
							key = line.substring(0,
									idx).trim().toLowerCase();
							value = line.substring(idx + 1).trim();
							String lowerValue = value.toLowerCase();
							// skip this line if error has occured since last section
							if( state == 6 ) {
								if( key.equals("_end") ) {
									state = 0;
								}
								else {
									CSLogger.write(CSLogger.LinesSkipped,
											propStream.getLineNumber() + " '" + line);
								}
							}
							// _definition
							else if( key.equals("_definition") ) {
								checkTransition(2,
										state);
								// The value names a class in mivirio.recorder.custom, prefixed
								// with CS and lowercased; for example Button gives CSbutton. An
								// unknown name throws ClassNotFoundException, which switches to
								// state 6.
								Class newclass = Class.forName("mivirio.recorder.custom.CS" + lowerValue);
								if( ScreenPanel.componentBaseClass == null ) {
									ScreenPanel.componentBaseClass =
											ScreenPanel.classForName("mivirio.recorder.custom.CScomponent");
								}
								;
								// Classes that are not CScomponent subclasses are rejected with
								// CSException(1).
								if( !ScreenPanel.componentBaseClass.isAssignableFrom(newclass) ) {
									throw new CSException(1);
								}
								// Reads the class's static m_PropertyMetaClass field; a class
								// without it fails with NoSuchFieldException, logged as an
								// unexpected error.
								metaClass = (CSComponentPropertyMetaClass)newclass.getField("m_PropertyMetaClass").get(null);
								// reset descriptor for this metaclass
								metaClass.emptyContents();
								// individualComps supplies the metaclass that receives the
								// collected property definitions at _end.
								individualComps = metaClass.getOneOfThese();
								if( allDefinitions == null ) {
									allDefinitions = new Vector(10);
								}
								// register this metaclass
								registerPropertyClass(metaClass);
								state = 2;
							}
							// _style
							else if( key.equals("_style") ) {
								checkTransition(4,
										state);
								Class newclass = Class.forName("mivirio.recorder.custom.CS" + lowerValue);
								if( ScreenPanel.styleBaseClass == null ) {
									ScreenPanel.styleBaseClass =
											ScreenPanel.classForName("mivirio.recorder.custom.CSstyle");
								}
								;
								if( !ScreenPanel.styleBaseClass.isAssignableFrom(newclass) ) {
									throw new CSException(2);
								}
								// Styles and components need an accessible no-argument
								// constructor; otherwise InstantiationException or
								// IllegalAccessException is logged for the line.
								style = (CSstyle)newclass.newInstance();
								state = 4;
							}
							// _component
							else if( key.equals("_component") ) {
								checkTransition(1,
										state);
								Class newclass = Class.forName("mivirio.recorder.custom.CS" + lowerValue);
								if( ScreenPanel.componentBaseClass == null ) {
									ScreenPanel.componentBaseClass =
											ScreenPanel.classForName("mivirio.recorder.custom.CScomponent");
								}
								;
								if( !ScreenPanel.componentBaseClass.isAssignableFrom(newclass) ) {
									throw new CSException(1);
								}
								component = (CScomponent)newclass.newInstance();
								state = 1;
							}
							// _property
							else if( key.equals("_property") ) {
								// Each new _property first stores the finished previous one, so
								// definitions keep file order; allDefinitions already exists,
								// since prop can only have been set after a _definition header
								// created it.
								if( prop != null ) {
									prop.endPropertyDefinition();
									allDefinitions.addElement(prop);
								}
								checkTransition(3,
										state);
								prop = new CSComponentPropertyDefinition(lowerValue);
								state = 3;
							}
							// _end
							else if( key.equals("_end") ) {
								// dismiss
								checkTransition(5,
										state);
								// _end outside a section fails the transition check; inside one it
								// closes whatever is open: the property list, the component and
								// the style.
								state = 0;
								// finish definition
								if( prop != null ) {
									prop.endPropertyDefinition();
									allDefinitions.addElement(prop);
									// now load all definitions into the metaclass in order
									CSComponentPropertyDefinition[] initDefs = new CSComponentPropertyDefinition[allDefinitions.size()];
									for( int i = 0; i < allDefinitions.size(); ++i ) {
										initDefs[i] = (CSComponentPropertyDefinition)allDefinitions.elementAt(i);
									}
									individualComps.getPropertyMetaClass().setPropertyList(initDefs);
									allDefinitions.removeAllElements();
									prop = null;
								}
								// finish component
								if( component != null ) {
									// Components can only be built into a panel, so a _component
									// section in a style or property file ends in CSException(3).
									if( panel == null ) {
										throw new CSException(3);
									}
									// The component joins the panel before endComponentDefinition
									// runs on it.
									panel.addToComponentList(component);
									component.endComponentDefinition();
									component = null;
								}
								// finish style
								if( style != null ) {
									style.addToStyleList();
									style.endStyleDefinition();
									style = null;
								}
								state = 0;
							}
							// any other key
							else {
								Object theitem = null;
								// Plain keys set a field on the open item: the raw value for
								// components, the lowercased value for properties and styles; in
								// state 0 or 2 they throw CSException(0). The fourth argument
								// tells setFieldOfItem whether the item is a component.
								switch( state ) {
									case 1:
										theitem = component;
										break;
									case 3:
										value = lowerValue;
										theitem = prop;
										break;
									case 4:
										value = lowerValue;
										theitem = style;
										break;
									default:
										throw new CSException(0);
								}
								CScomponent.setFieldOfItem(theitem,
										key,
										value,
										state == 1,
										false);
							}
						}
						else {
							throw new CSException(5);
						}
					}
				}
				catch( ClassNotFoundException classExc ) {
					cause = classExc;
					errOfTheDay = CSLogger.UnknownComponentType;
					state = 6;
				}
				catch( NoSuchMethodException notAField ) {
					// try to save this property as string
					if( state == 1 ) {
						// An unknown key in a component is kept as a string when the component
						// already has a loaded property by that name, and is reported below as a
						// warning rather than an error.
						CSComponentPropertyDefinition existingProp = component.loadedSoSave(key);
						if( existingProp != null ) {
							existingProp.setNewValue(value);
						}
					}
					errOfTheDay = CSLogger.UnknownProperty;
					cause = notAField;
				}
				catch( IllegalAccessException illegalAccess ) {
					errOfTheDay = CSLogger.InvalidFeature;
					cause = illegalAccess;
				}
				catch( NoSuchFieldException | InstantiationException noField ) {
					errOfTheDay = CSLogger.UnexpectedError;
					cause = noField;
				}
				catch( InvocationTargetException invokeExc ) {
					// Logs the exception thrown inside the setter rather than its reflective
					// wrapper.
					cause = (Exception)invokeExc.getTargetException();
					errOfTheDay = CSLogger.InvalidPropertyValue;
				}
				catch( CSFatalException fatal ) {
					errOfTheDay = fatal.getMessage();
					cause = fatal;
					// Setting the counter to -1 makes the check below abort at once.
					maxErrors = -1; // abort on this error
				}
				catch( CSException newEx ) {
					errOfTheDay = newEx.getMessage();
					cause = newEx;
				}
				catch( LocalizedParseException lpe ) {
					errOfTheDay = lpe.getMessage();
					cause = lpe;
				}
				catch( java.lang.NullPointerException nulle ) {
					errOfTheDay = CSLogger.InvalidPropertyValue;
					cause = nulle;
				}
				// A component in progress gets a warning for unknown keys and an error for every
				// other failure; a style in progress is only flagged.
				if( cause != null ) {
					if( component != null ) {
						if( cause instanceof NoSuchMethodException ) {
							component.setWarning(errOfTheDay != null ? errOfTheDay : cause.toString(),
									null);
						}
						else {
							component.setError(errOfTheDay != null ? errOfTheDay : cause.toString(),
									null);
						}
					}
					if( style != null ) {
						style.setError(true);
					}
					CSLogger.write(CSLogger.Exception,
							propStream.getLineNumber() + " '" + line,
							cause);
					// Tests the count before decrementing: non-fatal errors take the counter from
					// 1000 down to 0 without aborting, so the 1002nd error stops the parse, as
					// does any fatal error.
					if( maxErrors-- < 0 ) {
						ErrorDialog.createError(CSLogger.LoadAborted,
								errOfTheDay,
								4,
								4).show();
						CSLogger.write(CSLogger.LoadAborted,
								propStream.getLineNumber() + " '" + line);
						// Leaves the loop, so lines after the aborting one are not read.
						break;
					}
					isOk = false;
					cause = null;
					errOfTheDay = null;
				}
				// else continue on the next line
			} // end while readLine
		}
		catch( Exception exc ) {
			// Reached by read failures and by exceptions the per-line handlers do not catch.
			any = exc;
			isOk = false;
		}
		try {
			inputStream.close();
		}
		catch( IOException e ) {
		}
		;
		// Rethrown after the stream is closed, so loadScreen reports it and skips the remaining
		// files.
		if( any != null ) {
			CSLogger.write(CSLogger.LoadFailed,
					"",
					any);
			if( panel != null ) {
				panel.clean();
			}
			throw any;    // rethrow to the caller
		}
		CSLogger.write(CSLogger.LinesRead,
				String.valueOf(propStream.getLineNumber()));
		loading = false;
		return isOk;
	}

	/**
	 * Detaches first so listeners and update registrations are not doubled, then re-attaches to
	 * the container from the last attachTo call.
	 */
	public void activate() {
		deactivate();
		attachTo(container);
	}

	/**
	 * The panel is laid out, validated, registered for updates and prepared with the active glass
	 * (null when not editing) before the glass opens over it; listeners and the title come last.
	 */
	public void attachTo(Container container) {
		loading = true;
		this.container = container;
		container.setLayout(new BorderLayout());
		container.add(panel,
				"Center");
		container.validate();
		Platform.graphicsUtil.registerUpdatable(panel,
				false);
		panel.getReadyForDisplay(activeGlass);
		if( activeGlass != null ) {
			activeGlass.open(this,
					panel);
		}
		context.addUpdateHandler(this);
		titleUpdater = null;
		// A fresh title updater is built on each attach from the panel's title and shows it at
		// once.
		titleUpdater = new ScreenTitle(this,
				panel.getMain().title,
				screenNumber);
		titleUpdater.updateTitle();
		MivirioUIClient.session.features().addFeatureListener(this);
		loading = false;
	}

	/**
	 * Undoes attachTo: releases the title updater, drops the update handler and feature listener,
	 * stops the panel and clears all graphics update registrations.
	 */
	public void deactivate() {
		if( titleUpdater != null ) {
			titleUpdater.release();
			titleUpdater = null;
		}
		context.removeUpdateHandler(this);
		panel.kill();
		Platform.graphicsUtil.purgeRegistrations();
		MivirioUIClient.session.features().removeFeatureListener(this);
	}

	/**
	 * Called for context updates while attached; it asks for a repaint of the panel.
	 */
	public void onUpdate() {
		Platform.graphicsUtil.requestUpdate(panel);
	}

	/**
	 * Marks every screen dirty so the next loadScreen parses again, then detaches and closes the
	 * log.
	 */
	public void refresh() {
		resetDirtyFlags();
		deactivate();
		CSLogger.close();
	}

	/**
	 * Group and channel info is loaded before the first editor is built; later calls reuse that
	 * editor.
	 */
	public void showPropertyEditor() {
		if( ScreenPanel.propertyEditor == null ) {
			CSGroupEntryInfo.getAllGroupInfo(context);
			CSChannelEntryInfo.getAllChannelInfo(context);
			ScreenPanel.propertyEditor = new CSComponentPropertyEditor(context);
		}
		ScreenPanel.propertyEditor.popup(panel,
				this);
	}

	public CSEditorGlass getDefaultGlass() {
		return ScreenPanel.defaultGlass;
	}

	/**
	 * While a glass is active the key goes to it. Otherwise the security value at (1, 15) decides:
	 * false falls back to the base behavior, and true either opens the editor after taking the
	 * config lock or, when option 1 is off, rebuilds the option menu with the batch button and an
	 * Edit button with command 20. A SectionDatabaseException is ignored and false returned.
	 */
	public boolean doOptionMenuFixedKey() {
		try {
			if( activeGlass != null )
				return activeGlass.doOptionMenuFixedKey();
			if( !((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1,
					15))
					.booleanValue() )
				return super.doOptionMenuFixedKey();
			if( CSComponentPropertyEditor.m_bOptionsEnabled[1] ) {
				if( lockConfig(0) )
					showPropertyEditor();
			}
			else {
				MivirioUIClient.mainWindow.closeOptionMenu();
				MivirioUIClient.mainWindow.clearOptionMenu();
				MivirioUIClient.mainWindow.addBatchButton();
				{
					ImageTextButton editButton = new ImageTextButton(ResourceCache.getString("CPE_Edit"));
					editButton.setCommandId(20);
					MivirioUIClient.mainWindow.addOptionButton(editButton);
				}
				MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
			}
		}
		catch( SectionDatabaseException sdbe ) {
		}
		return false;
	}

	public int getPageNumber() {
		return MivirioUIClient.mainWindow.getCurrentScreen();
	}

	public static void loadTitles() {
		synchronized(titleLock) {
			InputStream propertiesFile = null;
			BufferedReader titleStream;
			// read in titles file into memory
			if( ScreenPanel.screenTitles == null ) {
				ScreenPanel.screenTitles = new String[24];
			}
			for( int k = 0; k < ScreenPanel.screenTitles.length; k++ ) {
				ScreenPanel.screenTitles[k] = null;
			}
			if( !ClientFlags.legacyMode ) {
				try {
					propertiesFile = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(System.getProperty("working.configdir") +
							"/sdb/cstitles.uht"));
					DataInputStream in = new DataInputStream(propertiesFile);
					propertiesFile.mark(1);
					int firstByte = in.readByte() & 0xFF;
					propertiesFile.reset();
					String encoding = (firstByte >= 254) ? "Unicode" : "8859_1";
					try {
						titleStream = new BufferedReader(new InputStreamReader(propertiesFile,
								encoding));
					}
					catch( UnsupportedEncodingException e ) {
						titleStream = new BufferedReader(new UnicodeReader(propertiesFile));
					}
					String line = "";
					while( (line = titleStream.readLine()) != null ) {
						if( line.length() > 0 ) {
							int idx = line.indexOf(",");
							if( idx > 0 && idx < line.length() - 1 ) {
								int screen = Integer.parseInt(line.substring(0,
										idx));
								if( screen > 0 && screen <= ScreenPanel.screenTitles.length ) {
									ScreenPanel.screenTitles[screen - 1] = null;
									ScreenPanel.screenTitles[screen - 1] = line.substring(idx + 1);
								}
							}
						}
					}
				}
				catch( Exception exc ) {
				}
				try {
					if( propertiesFile != null ) {
						propertiesFile.close();
					}
				}
				catch( IOException ioException )     // ignored
				{
				}
			}
		}
		return;
	}

	/**
	 * Rewrites cstitles.uht with every non-null title, UTF-16 encoded, and deletes the file when
	 * none remains. Loads the title table first if nothing has yet; an empty or null title clears
	 * the entry.
	 */
	public static void saveTitle(int screen,
								 String title) {
		boolean theresAtLeastOne = false;
		if( ScreenPanel.screenTitles == null ) {
			loadTitles();
		}
		synchronized(titleLock) {
			// Out-of-range screens change nothing and leave the file untouched.
			if( screen > 0 && screen <= ScreenPanel.screenTitles.length ) {
				ScreenPanel.screenTitles[screen - 1] = null;
				if( title != null && title.length() > 0 ) {
					ScreenPanel.screenTitles[screen - 1] = title;
				}
				BufferedWriter titleStream = null;
				java.io.File sdbFile = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") +
						"/sdb/cstitles.uht");
				// empty out file if it exists.
				if( sdbFile.exists() ) {
					// The old file is deleted first, so the file is always rewritten from the
					// whole table.
					sdbFile.delete();
				}
				try {
					FileOutputStream file = MivirioUIClient.fileAccess.openOutput(sdbFile);
					try {
						// The Unicode encoder writes a byte order mark, which loadTitles detects
						// when reading the file back.
						titleStream = new BufferedWriter(new OutputStreamWriter(file,
								"Unicode"));
					}
					catch( UnsupportedEncodingException e ) {
						titleStream = new BufferedWriter(new Utf16LeWriter(file));
					}
					for( int k = 0; k < ScreenPanel.screenTitles.length; k++ ) {
						if( ScreenPanel.screenTitles[k] != null ) {
							titleStream.write((k + 1) + "," +
									ScreenPanel.screenTitles[k] +
									ClientFlags.lineSeparator);
							theresAtLeastOne = true;
						}
					}
					titleStream.close();
				}
				catch( IOException ioex ) {
				}
				finally {
					try {
						if( titleStream != null ) {
							titleStream.close();
						}
						// When no titles were written, the empty file left by the writer is
						// removed.
						if( !theresAtLeastOne ) // delete file if no titles were written
						{
							java.io.File sdbFile2 = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") +
									"/sdb/cstitles.uht");
							if( sdbFile2.exists() ) {
								sdbFile2.delete();
							}
						}
					}
					catch( IOException ioex2 ) {
					}
				}
			}
		}
		return;
	}

	/**
	 * Builds display titles for all 24 screens. Outside legacy and hoverSelect mode, a screen with
	 * a saved Usrscrn.uhu or .zip takes its title from its own Title.uht; otherwise the stored
	 * table entry is used. A screen left without a title gets the localized default text followed
	 * by its number, for example that text then 7 for screen 7.
	 */
	public static String[] getAllTitles() {
		// combine titles from the title list and saved screen files
		if( ScreenPanel.screenTitles == null ) {
			loadTitles();
		}
		synchronized(titleLock) {
			String[] titles = new String[24];
			for( int k = 0; k < titles.length; k++ ) {
				titles[k] = null;
				if( !ClientFlags.legacyMode && !ClientFlags.hoverSelect ) {
					File usrScrnFile =
							new File(ScreenPanel.getScreenSaveDir(k + 1) + "Usrscrn.uhu");
					File usrScrnFileAlt =
							new File(ScreenPanel.getScreenSaveDir(k + 1) + "Usrscrn.zip");
					if( usrScrnFile.exists() || usrScrnFileAlt.exists() ) {
						titles[k] = ScreenPanel.loadTitle(k + 1);
						if( titles[k] == null || titles[k].length() == 0 ) {
							titles[k] = ResourceCache.getString(ENUM_ViewScreen.keyText(6)) +
									(k + 1);
						}
					}
				}
				if( titles[k] == null ) {
					if( ScreenPanel.screenTitles[k] != null ) {
						titles[k] = ScreenPanel.screenTitles[k];
					}
					else {
						titles[k] =
								ResourceCache.getString(ENUM_ViewScreen.keyText(6)) + (k + 1);
					}
				}
			}
			return titles;
		} // end Synchronized block
	}

	/**
	 * Returns the first line of Title.uht in the screen's save directory, or the default text
	 * followed by the screen number when legacy mode is on or the file is missing, empty or
	 * unreadable.
	 */
	public static String loadTitle(int screen) {
		InputStream propertiesFile = null;
		BufferedReader titleStream;
		String title = null;
		// read the title file
		if( !ClientFlags.legacyMode ) {
			try {
				File titleFile =
						new File(ScreenPanel.getScreenSaveDir(screen) + "Title.uht");
				if( titleFile.exists() ) {
					propertiesFile = new BufferedInputStream(
							new FileInputStream(titleFile));
					DataInputStream in = new DataInputStream(propertiesFile);
					propertiesFile.mark(1);
					int firstByte = in.readByte() & 0xFF;
					propertiesFile.reset();
					String encoding = (firstByte >= 254) ? "Unicode" : "8859_1";
					try {
						titleStream = new BufferedReader(new InputStreamReader(propertiesFile,
								encoding));
					}
					catch( UnsupportedEncodingException e ) {
						titleStream = new BufferedReader(new UnicodeReader(propertiesFile));
					}
					title = titleStream.readLine();
				}
			}
			catch( Exception exc ) {
			}
			try {
				if( propertiesFile != null ) {
					propertiesFile.close();
				}
			}
			catch( IOException ioException )     // ignored
			{
			}
		}
		if( title == null || title.length() == 0 ) {
			title = ResourceCache.getString(ENUM_ViewScreen.keyText(6)) +
					screen;
		}
		return title;
	}

	/**
	 * Screens above 24 are user-defined, and 1 to 24 are system screens.
	 */
	public static boolean isUserScreen(int which) {
		return which > 24;
	}

	/**
	 * Screens 1 to 6 and all user screens are reserved; 7 to 24 are not.
	 */
	public static boolean isReservedScreen(int which) {
		boolean reserved = false;
		if( which < 7 || which > 24 ) {
			reserved = true;
		}
		return reserved;
	}

	// directory that holds the screen's own files
	public static String getScreenDir(int which) {
		// Example: screen 30 resolves under local_working.screendir to /screen/, the bridge name,
		// then /screen_30/, while screen 5 resolves to working.screendir followed by /screen_5/.
		return (isUserScreen(which) ?
				System.getProperty("local_working.screendir") +
						"/screen/" +
						MivirioUIClient.getBridgeName() +
						"/"
				: System.getProperty("working.screendir") +
						"/")
				+ "screen_"
				+ which
				+ "/";
	}

	// directory that holds the saved copy of a system screen
	public static String getScreenSaveDir(int which) {
		// User screens and hoverSelect mode have no separate saved copy, so the screen directory
		// itself is returned.
		if( isUserScreen(which) || ClientFlags.hoverSelect ) {
			return getScreenDir(which);
		}
		else {
			return System.getProperty("local_working.screendir") +
					"/screen/" +
					MivirioUIClient.getBridgeName() +
					"/" +
					"screen_save/"
					+
					"screen_"
					+ which
					+ "/";
		}
	}

	// Creates the save directory if necessary.
	public static String ensureScreenDir(int which) {
		// File.mkdir creates one level only, so each parent is created in turn; the screen_save
		// level is needed only for system screens.
		if( !ClientFlags.hoverSelect ) {
			String path = System.getProperty("local_working.screendir") +
					"/screen/";
			File dirEntry = new File(path);
			if( !dirEntry.isDirectory() ) {
				dirEntry.mkdir();
			}
			path += MivirioUIClient.getBridgeName() + "/";
			dirEntry = new File(path);
			if( !dirEntry.isDirectory() ) {
				dirEntry.mkdir();
			}
			if( !isUserScreen(which) ) {
				path += "screen_save/";
				dirEntry = new File(path);
				if( !dirEntry.isDirectory() ) {
					dirEntry.mkdir();
				}
			}
		}
		String screenDir = getScreenSaveDir(which);
		File screenDirEntry = new File(screenDir);
		if( !screenDirEntry.isDirectory() ) {
			screenDirEntry.mkdir();
		}
		return screenDir;
	}

	public static void copyScreenFiles(String sourceDir,
									   int screenNumber,
									   String destDir,
									   boolean inLocalDir,
									   boolean overwriteAll) {
		// With inLocalDir the copy goes by path; otherwise targets resolve through the client file
		// access.
		FileAccess fileAcce = inLocalDir ? new LocalFileAccess() :
				MivirioUIClient.fileAccess;
		String files[] = null;
		// list all files, or only screen files for non-reserved screens
		if( isReservedScreen(screenNumber) ) {
			files = (new File(sourceDir)).list();
		}

		else {
			File dir = new File(sourceDir);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir,
									  String name) {
					return name.endsWith(".uhu") || name.endsWith(".zip") ||
							name.endsWith(".uhr") || name.endsWith(".uht");
				}
			};
			files = dir.list(filter);
		}
		// copy files to target directory
		if( files != null && files.length > 0 ) {
			File destDirEntry = fileAcce.resolveFile(destDir);
			if( !destDirEntry.isDirectory() ) {
				destDirEntry.mkdir();
			}
			for( int i = 0; i < files.length; i++ ) {
				try {
					if( inLocalDir ) {
						FileDialog2.copyFileByPath(sourceDir + files[i],
								destDir + files[i],
								overwriteAll,
								false);
					}
					else {
						FileDialog2.copyFile(new File(sourceDir + files[i]),
								fileAcce.resolveFile(destDir + files[i]),
								overwriteAll,
								false);
					}
				}
				catch( IOException e ) {
					// A failed copy is reported, and the next file is still tried.
					ErrorDialog.createError("copy_failure",
							files[i],
							4,
							4).show();
				}
			}
			// Destination entries missing from the source list are deleted, so the target mirrors
			// the copied set; for example a non-reserved copy deletes a notes.txt in the target,
			// because the filter kept it out of the list.
			String filesAlreadyThere[] = fileAcce.resolveFile(destDir).list();
			if( filesAlreadyThere != null ) {
				for( int j = 0; j < filesAlreadyThere.length; j++ ) {
					boolean isThere = false;
					if( files != null ) {
						for( int k = 0; k < files.length; k++ ) {
							if( files[k].equals(filesAlreadyThere[j]) ) {
								isThere = true;
								break; // from for loop
							}
						}
					}
					if( !isThere ) // delete file that is not in the source directory
					{
						File staleFile = fileAcce.resolveFile(destDir + filesAlreadyThere[j]);
						staleFile.delete();
					}
				}
				filesAlreadyThere = null;
			}
			files = null;
		}
	}

	/**
	 * Feature 2 becoming active forces this screen to be re-parsed and re-attached before the
	 * feature is released; other features are ignored.
	 */
	public void featureHasChanged(int feature) {
		switch( feature ) {
			case 2:
				if( MivirioUIClient.session.features().isFeatureActive(2) ) {
					ScreenPanel.resetDirtyFlags();
					loadScreen(false,
							null);
					activate();
					MivirioUIClient.session.features().releaseFeature();
				}
				break;
		}
	}

	/**
	 * Takes the section database lock, then the application config lock; if the second fails the
	 * first is released, so true means both are held.
	 */
	public boolean lockConfig(int feature) {
		boolean
				isLocked = false;
		if( MivirioUIClient.sectionDatabase.lockTheConfig(feature) ) {
			isLocked = MivirioUIClient.session.features().lockApplConfig(feature);
			if( !isLocked ) {
				// abort any lock that is there
				MivirioUIClient.sectionDatabase.unlockTheConfig();
			}
		}
		return isLocked;
	}

	/**
	 * Releases the feature and then the database lock, the reverse of lockConfig.
	 */
	public void releaseLock() {
		MivirioUIClient.session.features().releaseFeature();
		MivirioUIClient.sectionDatabase.unlockTheConfig();
	}

	/**
	 * Detaches, switches the shared glass on or off, then re-attaches so attachTo hands the new
	 * glass to the panel. Turning it on suspends the cache and shows the canvas title message;
	 * turning it off closes the glass, resumes the cache and clears the message. A call with the
	 * state already in effect only re-attaches.
	 */
	public void setGlassMode(boolean state) {
		Color
				currentForeground = ThemeColour.featureColour(26);
		// remove listeners and user items from current screen
		deactivate();
		// create instances if necessary
		if( state ) {
			if( ScreenPanel.defaultGlass == null ) {
				// The default glass is built with the shared property editor as it stands at this
				// moment.
				ScreenPanel.defaultGlass = new CSEditorGlass(ScreenPanel.propertyEditor);
			}
			if( ScreenPanel.activeGlass == null ) {
				ScreenPanel.activeGlass = ScreenPanel.defaultGlass;
				MivirioUIClient.cache.suspend();
				MivirioUIClient.mainWindow.setMessage(ResourceCache.getString("CPE_Canvas_Title"),
						currentForeground);
			}
		}
		else if( ScreenPanel.activeGlass != null ) {
			activeGlass.close();
			ScreenPanel.activeGlass = null;
			MivirioUIClient.cache.resume();
			MivirioUIClient.mainWindow.setMessage(null,
					currentForeground);
		}
		attachTo(container);
	}

	public static boolean isGlassActive() {
		return ScreenPanel.activeGlass != null;
	}

	public boolean isGlassInactive() {
		return ScreenPanel.activeGlass == null;
	}

	/**
	 * While a glass is active, the four move keys page the glass instead of the screen.
	 */
	public boolean moveUp() {
		return activeGlass != null ? activeGlass.doPageUpFixedKey() :
				super.moveUp();
	}

	public boolean moveDown() {
		return activeGlass != null ? activeGlass.doPageDownFixedKey() :
				super.moveDown();
	}

	public boolean moveLeft() {
		return activeGlass != null ? activeGlass.doPageLeftFixedKey() :
				super.moveLeft();
	}

	public boolean moveRight() {
		return activeGlass != null ? activeGlass.doPageRightFixedKey() :
				super.moveRight();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so parseScreenStream
	 * can cache the base classes without handling ClassNotFoundException.
	 */
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
