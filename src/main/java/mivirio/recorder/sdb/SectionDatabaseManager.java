/*
 * Manages the config, security and network section databases and the user screens: it creates
 * defaults, restores them from a zip save file, and saves them as a zip or a UTF-16LE text file.
 * It also keeps the config and security version numbers in step with small version text files. On
 * the instrument, a change is handed off by writing a ready file whose byte holds bit flags for
 * the changed parts, then polling until that file is deleted; the config-tool constructor skips
 * this and writes current.uht directly. Edits are guarded by a feature lock tracked in
 * m_ConfigNowLocked. Startup may defer loading security and config until initialiseDatabase runs
 * once the bridge is ready.
 */
package mivirio.recorder.sdb;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.Platform;
import unnamed.FallbackFileOutputStream;
import unnamed.ResourceCache;
import unnamed.Section;
import unnamed.ErrorLog;
import unnamed.AreaStatus;
import unnamed.ViewBase2;
import unnamed.SecuritySettings;
import unnamed.InstrumentConfig;
import unnamed.SectionDatabaseException;
import unnamed.ErrorDialog;
import unnamed.AuditTrailLog;
import unnamed.TokenReader;
import unnamed.LookaheadInputStream;
import unnamed.NumberFormatter;
import unnamed.SaveFileView;
import unnamed.RestoreScreen;
import unnamed.NewScreen;
import unnamed.TextSaveScreen;
import unnamed.SdbmImportScreen;
import unnamed.SdbmExportScreen;
import unnamed.SdbmImportUserLinScreen;
import unnamed.SdbmExportUserLinScreen;
import unnamed.PrinterImportDriver;
import unnamed.MessageFormatter;
import unnamed.ConfigWriter;
import unnamed.SwappingOutputStream;
import unnamed.AccessSection;
import unnamed.LocalizedParseException;
import unnamed.NetworkSection;
import unnamed.ScreenTransfer;
import unnamed.ScreenFileManager;
import unnamed.ParameterException;
import unnamed.ScreenPanel;
import unnamed.ItemList;
import unnamed.ScreenFileManager;
import unnamed.Utf16LeWriter;
import unnamed.MenuContext;
import unnamed.ClientFlags;
import unnamed.FeatureListener;
import unnamed.BlankHelp;

/**
 * Serves as the save/restore menu view through ViewBase2 and as a FeatureListener, so a
 * feature-level change can reload every database.
 */
public class SectionDatabaseManager extends ViewBase2 implements FeatureListener {

	public final static String SAVE_FILE_EXTENSION = ".uhz";
	public final static String EXPORT_FILE_EXTENSION = ".zip";
	public final static String TEXT_FILE_EXTENSION = ".txt";
	public final static String[][] SAVE_FILE_FILTER_LIST = {{"", SAVE_FILE_EXTENSION}};
	public final static String[][] EXPORT_FILE_FILTER_LIST = {{ "zip", EXPORT_FILE_EXTENSION}};
	public final static String[][] TEXT_FILE_FILTER_LIST = {{ "config", TEXT_FILE_EXTENSION}};
	
	public final static String CONFIG_FILE_EXTENSION = ".uht";
	/**
	 * Every working path below is built once, at class load, from the working.configdir system
	 * property; if the property is unset, Java string concatenation produces paths that start with
	 * "null/sdb/".
	 */
	public final static String CURRENT_CONFIG_FILE_NAME = System.getProperty("working.configdir")+"/sdb/current"+CONFIG_FILE_EXTENSION;
	/**
	 * This is the old-format file. If it exists, initialise skips defaulting and reads it with
	 * m_bConvert set, and a successful conversion read deletes it.
	 */
	public final static String UNSUPPORTED_CURRENT_CONFIG_FILE_NAME = System.getProperty("working.configdir")+"/sdb/current_v1"+CONFIG_FILE_EXTENSION;
	/**
	 * A config file that fails to load is renamed to this name, but only when
	 * ClientFlags.hoverSelect is set.
	 */
	public final static String FAILED_CONFIG_FILE_NAME = System.getProperty("working.configdir")+"/sdb/failed"+CONFIG_FILE_EXTENSION;
	/**
	 * An instrument-mode restore writes the config entry here rather than into current.uht, then
	 * reads current.uht back after the ready-file handshake; a config-tool restore writes
	 * current.uht directly.
	 */
	public final static String NEW_CONFIG_FILE_NAME = System.getProperty("working.configdir")+"/sdb/new"+CONFIG_FILE_EXTENSION;
	public final static String MODIFIED_CONFIG_FILE_NAME = System.getProperty("working.configdir")+"/sdb/modified"+CONFIG_FILE_EXTENSION;
	public final static String ERROR_FILE_NAME = System.getProperty("working.configdir")+"/sdb/error.uhe";
	public final static String CONFIG_VERSION_FILE_NAME = System.getProperty("working.configdir")+"/sdb/configVersion"+TEXT_FILE_EXTENSION;
	public final static String SECURITY_VERSION_FILE_NAME = System.getProperty("working.configdir")+"/sdb/securityVersion"+TEXT_FILE_EXTENSION;
	/**
	 * This is the handshake file. Callers write one byte of the *_READY flags below, then poll
	 * once a second, with no timeout, until the file no longer exists.
	 */
	public final static String READY_FILE_NAME = System.getProperty("working.configdir")+"/sdb/ready.txt";
	public final static String PRINTER_DRIVERS_FILE = System.getProperty("working.configdir")+"/sdb/printer.uhi";
	public final static String TMP_PRINTER_DRIVERS_FILE = System.getProperty("working.configdir")+"/sdb/printer.tmp";
	/**
	 * lockVirtualChannels writes this file after a config restore, and defaultData deletes it when
	 * config is defaulted on the instrument.
	 */
	public final static String VC_LOCK = System.getProperty("working.configdir")+"/sdb/vcLock.txt";
	/**
	 * These bit flags are ORed into the ready byte. For example, restoring security and network on
	 * the instrument writes 2|4 = 6.
	 */
	public final static byte CONFIG_READY = 1;
	public final static byte SECURITY_READY = 2;
	public final static byte NETWORK_READY = 4;
	public final static byte SCREENS_READY = 8;
	/**
	 * Only defaultData sets this flag, when config is defaulted outside legacy mode and outside
	 * the config tool. It is also copied into m_removeAdjustCode, which is reset to 0 near the end
	 * of that call.
	 */
	public final static byte REMOVE_ADJUST = 16;	

	public final static String SECURITY_FILE_EXTENSION = ".uhs";
	public final static String WORKING_NETWORK_SECURITY_FILE_NAME = System.getProperty("working.configdir")+"/sdb/netSecurity.cstruct";

	public final static String NETWORK_FILE_EXTENSION = ".unh";
	public final static String WORKING_NETWORK_FILE_NAME = System.getProperty("working.configdir")+"/sdb/network"+NETWORK_FILE_EXTENSION;

	/**
	 * These are entry names inside the .uhz zip. restoreData matches them exactly, except that
	 * screen entries are matched by the "screen_" prefix and extra config files by the "uht"
	 * suffix.
	 */
	public final static String SAVED_VERSION_FILE = "version.txt";
	public final static String SAVED_CONFIG_FILE = "config"+CONFIG_FILE_EXTENSION;
	public final static String SAVED_SECURITY_FILE = "security"+SECURITY_FILE_EXTENSION;
	public final static String SAVED_NETWORK_FILE = "network"+NETWORK_FILE_EXTENSION;
	public final static String SAVED_LNFSETUP_FILE = "LnFSetup.properties";
	public final static String SAVED_PRINTER_FILE = "printer.uhi";
	
	public final static String CONFIG_VERSION_TEXT = "ConfigVersion";
	public final static String SECURITY_VERSION_TEXT = "SecurityVersion";
	/**
	 * Primary versions lie in 0..999998: a random pick is random()*999999 truncated, and an
	 * increment wraps to 0 on reaching 999999. Secondary versions wrap from 998 back to 1 in
	 * incrementSecurityVersion.
	 */
	public final static int MAX_VERSION_NUMBER_PRIMARY = 999999;
	public final static int MAX_VERSION_NUMBER_SECONDARY = 999;
	public SectionDatabase m_networkDb;
	public SectionDatabase m_securityDb;
	public SectionDatabase m_configDb;
	public String m_configSoftVersion = "";	// instrument CPU information (read only)
	public String m_configLastEdited = "";		// instrument CPU information (read only)
	public String m_configProductType = "";	// instrument CPU information (read only)

	// Version number shared by the security, network and config databases;
	// starts as a random number.
	public int m_configVersionNumber = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
	// Security version number a.bbb, held as two ints.
	public int m_securityVersionPrimary = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
	/**
	 * Together with m_securityVersionPrimary, this forms the version a.bbb. A value of 0 means no
	 * dot suffix. A primary of -1 marks factory defaults, and incrementSecurityVersion leaves that
	 * value unchanged.
	 */
	public int m_securityVersionSecondary = 0;	
	public static boolean m_primaryVersionStartupValue = true;

	/**
	 * This is true while this instance holds the config feature lock. lockTheConfig and
	 * featureChangedLockTheConfig set it, and unlockTheConfig clears it.
	 */
	public boolean m_ConfigNowLocked = false;
	/**
	 * announceConfigChanged sets this. The announcement is sent only when unlockTheConfig actually
	 * releases the lock.
	 */
	public boolean m_AnnounceRequired = false;
	/**
	 * While this is true, unlockTheConfig keeps the lock, so a lockAll transaction survives inner
	 * unlock calls. unlockAll clears it before unlocking.
	 */
	public boolean m_LockAllInProgress = false;
	/**
	 * This is created as a ScreenFileManager at the end of initialise, or in the config-tool
	 * constructor.
	 */
	public ScreenTransfer m_userScreenSaveRestore;
	public String m_fileSeparator = System.getProperty("file.separator");
	public File m_saveFile;
	public File m_textFile;
	public File m_importFile;
	public File m_importUserLinFile;

	/**
	 * initialise sets this false, and only the config-tool constructor sets it true. When true,
	 * the ready-file handshake is skipped and current.uht is written directly.
	 */
	public boolean m_configToolOperation;

	/**
	 * restoreData sets this when the save file could only be read without the lookahead wrapper.
	 * saveFile then writes through a plain FileOutputStream and calls setEnabled(false) on the
	 * security descriptor; defaultData resets it.
	 */
	public boolean m_backwardsCompatible = false;
	/**
	 * This static flag marks a config read that needs conversion. It chooses the conversion read
	 * path, and on the instrument it blocks restoring network settings.
	 */
	public static boolean m_bConvert = false;

	/**
	 * Holds a comma-led list such as ",3,5". addToDeployList fills it, and deployUserScreens
	 * consumes it and then resets it.
	 */
	public StringBuffer m_ListOfScreens = new StringBuffer();

	// Hydra restore conversion relevant files
	public static boolean m_saveAsHydra = false;
	/**
	 * Holds the instrument type of the config that the config-tool constructor restored; it is 35
	 * until a restore sets it.
	 */
	public static int m_saveAsIndex = 35; // safe default
	public static String m_saveAsDatabaseDescriptorName = null;
	public static byte m_removeAdjustCode = 0;

	/**
	 * Points at the latest instance: initialise sets it on the instrument path, and the
	 * config-tool constructor sets it directly.
	 */
	public static SectionDatabaseManager singleton;
	/**
	 * These are the config templates built in initialise. initialiseDatabase(3) reuses them when
	 * creating the config database was deferred.
	 */
	public Vector<InstrumentConfig> m_descriptors;
	/**
	 * This is the security settings descriptor created in initialise; it is used to load security
	 * files and save the net security file.
	 */
	public SecuritySettings m_sdd;
	/**
	 * Copies the constructor argument, and initialise clears it when an old-format config file
	 * exists. initialiseDatabase uses it to decide between defaults and loading from files.
	 */
	public boolean m_defaultRequired = false;
	public boolean m_SecurityDatabaseCreated = false;
	/**
	 * initialiseDatabase sets this once security has been loaded or defaulted, so later calls skip
	 * that step.
	 */
	public boolean m_SecurityDatabaseDone = false;
	public boolean m_OptionPropertyFilesDone = false;
	
	/**
	 * Class Constructor
	 * @param defaultRequired - true if default databases are to be created
	 */
	public SectionDatabaseManager(boolean defaultRequired) throws IOException, SectionDatabaseException {
		super();
		setupFiles();
		// The default path neither looks up AreaStatus nor takes the lock. The other path wraps
		// initialise in lockTheConfig(3)/unlockTheConfig. The lock result is not checked, and
		// unlockTheConfig does nothing if the lock was not obtained.
		if (defaultRequired)
		{
			initialise(defaultRequired, false);
			initialiseGui();
		}
		else
		{
			// wait for the AreaStatus to be available
			AreaStatus sts = (AreaStatus)MivirioUIClient.session.lookup("AreaStatus",1000,"");
			// With debug logging on, this blocks and polls every 200 ms until the session state
			// leaves 0, with no timeout.
			if( ClientFlags.debugLogging )
			{
				while( MivirioUIClient.session.state == 0 )
					try { Thread.sleep(200); } catch (InterruptedException e) {}
			}
			lockTheConfig(3);
			initialise(defaultRequired, false);
			unlockTheConfig();
			initialiseGui();
			// Registers for featureHasChanged callbacks, except in offline mode.
			if( ! ClientFlags.offlineMode ) MivirioUIClient.session.getFeatureLock().addListener(this);
		}
	}
	
	/**
	 * Constructor used for the config tool only
	 * @param filename - the save file to restore, or null
	 * @throws java.io.IOException
	 * @throws SectionDatabaseException
	 */
	public SectionDatabaseManager(String filename) throws IOException, SectionDatabaseException {
		// The base view gets a fresh security database, which becomes m_securityDb below. It stays
		// hidden until a restore or a save calls setVisible(true).
		super("menuSaveRestore", new SectionDatabase("menuSecurity", new SecuritySettings()));
		
		setupFiles();
		singleton = this;
		m_userScreenSaveRestore = new ScreenFileManager();
		m_securityDb = sectionDatabase;
		m_securityDb.setVisible(false);
		m_configToolOperation = true ;

		Vector settingsList = new Vector();
		m_securityDb.newDatabase("Security");

		// create a vector containing the network section
		settingsList.removeAllElements();
		settingsList.addElement(new NetworkSection(m_securityDb));

		m_networkDb = new  SectionDatabase("menuNetwork", settingsList);

		// need to get the config templates from somewhere
		File folder = new File(System.getProperty("user.dir")+"/startup/sdb");
		// The config tool reads its .uhd templates from user.dir/startup/sdb, not from the working
		// config folder that initialise uses.
		String[] templateList = folder.list(new FilenameFilter()
				{
					public boolean accept(File folder, String name)
					{
						return name.endsWith(".uhd");
					}
				});

		// create a vector of InstrumentConfig objects loaded from the config templates
		settingsList.removeAllElements();
		for( int i = 0 ; i<templateList.length ; i++ )
		{
			java.io.FileInputStream fs = new java.io.FileInputStream(folder.getPath()+"/"+templateList[i]);
			// The fitted-options list passed here is null, whereas initialise passes the list read
			// from fitted.uhf.
			settingsList.addElement ( new InstrumentConfig( fs, null, m_securityDb, "5.7") );
		}

		try
		{
			File file = MivirioUIClient.fileAccess.resolve(PRINTER_DRIVERS_FILE);
			if( file.exists() )
			{
				// Only the printer file header is parsed here. A missing file just prints a
				// message, and parse or open errors show a dialog and are logged.
				InstrumentConfig.readHeader(MivirioUIClient.fileAccess.openInput(file));
			}
			else
				System.out.println("Error parsing printers file");
		}
		catch (LocalizedParseException e)
		{
			ErrorDialog.createError(keyName, e, 4, 4).show();
			ErrorLog.logError("Error parsing printers file",e);
		}
		catch (IOException e)
		{
			ErrorDialog.createError(keyName, e, 4, 4).show();
			ErrorLog.logError("Error opening printers file",e);
		}

		// create the config database from the loaded templates
		m_configDb = new SectionDatabase("menuConfig", settingsList);

		// A null filename gives an empty config tool with no restore.
		if ( filename != null ) {
			m_saveFile = new File(filename);
			/* don't try to read empty file */
			if (!m_saveFile.exists() || m_saveFile.length() != 0)
			{
				// A missing file still reaches restoreData, where opening it fails with an
				// IOException shown in the dialog below; only an existing zero-length file is
				// skipped. A successful restore of all four parts records the restored type and
				// section name for later saves.
				try
				{
					restoreData(true, true, true, true);
					InstrumentConfig configTypeRestored = (InstrumentConfig) m_configDb.getCurrentDescriptor();
					// m_saveAsHydra becomes true for every instrument type except 34, 35, 38, 39
					// and 40. For example, a restored type of 36 sets it to true, and 35 leaves it
					// false.
					m_saveAsIndex = configTypeRestored.getInstrumentType(); 					// need this to pass through
					m_saveAsDatabaseDescriptorName =  configTypeRestored.getSectionName(); 		// need this to pass through 
					m_saveAsHydra = false;
					// is the config Hydra?
					if( (m_saveAsIndex!=34)
							&& (m_saveAsIndex!=40)
							&& (m_saveAsIndex!=35)
							&& (m_saveAsIndex!=39)
							&& (m_saveAsIndex!=38))
						m_saveAsHydra = true;
				}
				catch( SectionDatabaseException e )
				{
					ErrorDialog.createError(keyName, e, 4, 4).showModal();
				}
				catch( IOException e )
				{
					ErrorDialog.createError(keyName, e, 4, 4).showModal();
				}
			}
		}
		
		initialiseGui();
	}
	
	/**
	 * Points the default file fields at the user directory, or at the PDA ini value on Windows CE,
	 * using base names from ResourceCache. In demo mode only the text file moves to /usbfront.
	 */
	private void setupFiles()
	{
		String saveRestoreDir = System.getProperty("local_working.userdir");
		if (ClientFlags.isWinCe)
			saveRestoreDir = ClientFlags.pdaIniValue;
		m_saveFile = MivirioUIClient.fileAccess.resolve(saveRestoreDir +m_fileSeparator+ ResourceCache.getString("DefaultSaveRestoreFilenameKey") + SAVE_FILE_EXTENSION);
		if (ClientFlags.demoMode)
		{			
			m_textFile = MivirioUIClient.fileAccess.resolve("/usbfront" +m_fileSeparator+ ResourceCache.getString("DefaultSaveRestoreFilenameKey") + TEXT_FILE_EXTENSION);
		}
		else
		{
			m_textFile = MivirioUIClient.fileAccess.resolve(saveRestoreDir +m_fileSeparator+ ResourceCache.getString("DefaultSaveRestoreFilenameKey") + TEXT_FILE_EXTENSION);
		}
		
		m_importFile = MivirioUIClient.fileAccess.resolve(saveRestoreDir +m_fileSeparator+ ResourceCache.getString("DefaultUserScreenExportFilenameKey") + EXPORT_FILE_EXTENSION);
		m_importUserLinFile = MivirioUIClient.fileAccess.resolve(saveRestoreDir +m_fileSeparator+ ResourceCache.getString("DefaultUserLinExportFilenameKey") + TEXT_FILE_EXTENSION);
	}

	/**
	 * Checks config, then security, then network. The first ParameterException stops the remaining
	 * checks and propagates; callers in this class catch it and abandon their work without a
	 * message.
	 */
	public void checkForModifications(boolean filterTransient, int alarmsLevel, int lockSignature )
	throws ParameterException {
		m_configDb.checkForOutstandingEdits(filterTransient,
				alarmsLevel,
				lockSignature);
		m_securityDb.checkForOutstandingEdits(filterTransient,
				alarmsLevel,
				lockSignature);
		m_networkDb.checkForOutstandingEdits(filterTransient,
				alarmsLevel,
				lockSignature);
	}

	/**
	 * Resets the chosen parts to defaults, updates the version numbers, and writes the version
	 * files. On the instrument it then hands the changes off through the ready file. In the config
	 * tool, chosenOptionBytes stays 0, so there is no handoff, and saveFile rewrites the .uhz at
	 * the end.
	 */
	public void defaultData(boolean config, boolean security, boolean network, boolean screens, String templateName )
	throws SectionDatabaseException,java.io.IOException {
		byte chosenOptionBytes = 0;
		try {
			// REMOVE_ADJUST alone is enough to trigger the ready file. For example, defaulting
			// only config on the instrument writes the byte 16.
			if (config && !ClientFlags.legacyMode && !m_configToolOperation)
			{
				chosenOptionBytes |= REMOVE_ADJUST;
				m_removeAdjustCode = REMOVE_ADJUST;
			}

			// If any database's checkForOutstandingEdits throws, the ParameterException catch ends
			// the call here, before any version or database is changed.
			checkForModifications(true, 1088, 0);
		
			// generate a new random config version number if config, screens and network are all defaulted,
			// otherwise increment it
			AuditTrailLog atl = AuditTrailLog.open();
			// Defaulting config, screens and network together picks a fresh random number. On the
			// instrument, defaulting config with only some of the others matches no branch: config
			// plus network without screens leaves the number unchanged.
			if (config && screens && network)
			{
				int newConfigVersionNumber = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
				recordVersionChange(atl, "configVersionChangedKey", new Integer(m_configVersionNumber), new Integer(newConfigVersionNumber));
				m_configVersionNumber = newConfigVersionNumber;
			}
			else if ((m_configToolOperation) && (config||screens||network))
			{
				incrementConfigVersion(atl);
			}
			else if ((!m_configToolOperation) && !config && (screens || network))
			{
				incrementConfigVersion(atl);
			}
			
			if (security) {
				// new random security version
				int newSecurityVersionPrimary = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
				recordSecurityVersionChange(atl, "securityVersionChangedKey", m_securityVersionPrimary, m_securityVersionSecondary, newSecurityVersionPrimary, 0);
				
				m_securityVersionPrimary = newSecurityVersionPrimary;
				m_securityVersionSecondary = 0;
			}
			
			// AuditTrailLog.open may return null. recordVersionChange checks for null, and this
			// block flushes and clears the log only when it exists.
			if (atl != null) {
				atl.sendAll();
				atl.clear();
			}

			// reset the flag that indicates that we read a back compatible zip
			m_backwardsCompatible = false ;
			// write out the version files
			writeVersionFiles();

			if (config) {
				m_configDb.newDatabase(templateName);
				
				if (!m_configToolOperation)
				{
					// Defaulting config on the instrument removes the virtual-channel lock file,
					// which a config restore writes.
					java.io.File file = MivirioUIClient.fileAccess.resolve(VC_LOCK);
					if (file.exists())
					{
						file.delete();
					}
					m_configDb.getCurrentDescriptor().publishReadyFlag();
				}
			}
			if (security) {
				m_securityDb.newDatabase("Security");
				
				if (!m_configToolOperation)
				{
					SecuritySettings ss = (SecuritySettings) m_securityDb.getCurrentDescriptor();
					// Security files are written before the flag is set, so they are on disk
					// before the ready byte is written further down.
					ss.saveSecurityFiles();
					chosenOptionBytes |= SECURITY_READY;
				}
			}
			if (network) {
				m_networkDb.newDatabase("Network");
				
				if (!m_configToolOperation)
				{
					saveNetwork();
					chosenOptionBytes |= NETWORK_READY;
				}
			}
			if (screens) {
				m_userScreenSaveRestore.clearAllScreens();
				if (!m_configToolOperation)
				{
					chosenOptionBytes |= SCREENS_READY;
				}
			}
			// The ready byte combines the flags set above. The call then either shows the restart
			// dialog or waits for the ready file to disappear.
			if (chosenOptionBytes != 0) {
				FallbackFileOutputStream out = new FallbackFileOutputStream(READY_FILE_NAME);
				out.write(chosenOptionBytes);
				// After the file is closed, the restart dialog replaces the wait only if network
				// was written and the network descriptor's section version differs from the
				// integer resource ipAddressLookupKey.
				out.close();
					
				//change of IP Address requires front panel reboot
				if ( (!m_configToolOperation) && ((chosenOptionBytes & NETWORK_READY)!= 0) && (((NetworkSection)m_networkDb.getCurrentDescriptor()).getSectionVersion() != Integer.parseInt(ResourceCache.getString("ipAddressLookupKey" ))) )
						ErrorDialog.createError("", "changingAddressAssignmentWillCauseRestart", 0, 0).awaitResultCode();
				else 
				{
					// The call blocks here, polling once a second with no timeout, until the ready
					// file is deleted.
					File file = MivirioUIClient.fileAccess.resolve(READY_FILE_NAME);
					do
					{
						try { Thread.sleep(1000); } catch (InterruptedException e) {}
					} while(file.exists());
				}
			}
			// Reset once the handoff is finished.
			m_removeAdjustCode = 0;
			if (m_configToolOperation)
			{
				// The config tool persists its defaults by rewriting the save file.
				saveFile();
			}
		} catch (ParameterException EX){}
	}

	/**
	 * The value -1 is the factory-defaults marker, which incrementSecurityVersion leaves
	 * unchanged; otherwise a fresh random primary is chosen. This method does not write the
	 * version files.
	 */
	public void defaultSecurityVersion(boolean factoryDefaults)
	{
		if (factoryDefaults)
		{
			m_securityVersionPrimary = -1;
			m_securityVersionSecondary = 0;
		}
		else
		{
			m_securityVersionPrimary = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
			m_securityVersionSecondary = 0;
		}
	}
	
	/**
	 * Writes the screen at the given index into the shared zip path set in setupFiles;
	 * importUserScreen reads the same path.
	 */
	public void exportUserScreen(int index) throws java.io.IOException {
		m_userScreenSaveRestore.saveScreenZip(m_importFile, index);
	}

	/**
	 * Passes the slot index and the shared user-lin text file to the current config's loadChannel.
	 */
	public void exportUserLin(int index) throws java.io.IOException {
		InstrumentConfig currentConfig = (InstrumentConfig) m_configDb.getCurrentDescriptor();
		currentConfig.loadChannel(index,m_importUserLinFile);
	}

	public String getUserLinDescriptor(int slotNo) throws SectionDatabaseException {
		InstrumentConfig currentConfig = (InstrumentConfig) m_configDb.getCurrentDescriptor();
		return currentConfig.getSlotName(slotNo);
	}

	/**
	 * Falls back to BlankHelp.INSTANCE and logs the error when the current descriptor cannot be
	 * read, so a missing descriptor gives a list, not an exception.
	 */
	public ItemList getUserLinScrollList() {
		ItemList userLins = BlankHelp.INSTANCE;
		try {
			InstrumentConfig currentConfig = (InstrumentConfig) m_configDb.getCurrentDescriptor();
			userLins = currentConfig.getSlotList();
		} catch (SectionDatabaseException e) {
			ErrorLog.logError("Unable to obtain user lin scroll list",e);
		}
		return userLins;
	}

	// accessor for config database
	public SectionDatabase getConfigDb() {
		return m_configDb;
	}
	// accessor for config version
	public int getConfigVersion() {
		return m_configVersionNumber;
	}
	
	public String getConfigSoftwareVersion() {
		return m_configSoftVersion;
	}
	
	public String getConfigProductType() {
		return m_configProductType;
	}

	public String getConfigLastSaved() {
		return m_configLastEdited;
	}
	
	// accessor for security database
	public SectionDatabase getSecurityDb() {
		return m_securityDb;
	}

	public String getCurrentSecurityVersionString()
	{
		return getSecurityVersionString(m_securityVersionPrimary, m_securityVersionSecondary);
	}
	
	public int getSecurityVersionPrimary()
	{
		return m_securityVersionPrimary;
	}
	
	/**
	 * Pads the secondary to three digits after a dot and omits it when it is 0. For example,
	 * (1234, 7) gives "1234.007", (1234, 45) gives "1234.045", and (1234, 0) gives "1234".
	 */
	public String getSecurityVersionString(int primaryVersion, int secondaryVersion)
	{
		StringBuffer out = new StringBuffer(String.valueOf(primaryVersion));
		
		if (secondaryVersion != 0)
		{
			out.append(".");
			String secondary = String.valueOf(secondaryVersion);
			for (int loop=0; loop<(3-secondary.length()); loop++)
			{
				out.append("0");
			}
			out.append(secondary);
		}
		return out.toString();
	}
	
	/**
	 * Parses the inverse of getSecurityVersionString. "1234.007" gives 1234 and 7. "1234" gives
	 * 1234 and 0, because the missing token is caught. An empty or non-numeric first part leaves
	 * -1 and 0.
	 */
	public void setSecurityVersion(String version)
	{
		StringTokenizer tokes = new StringTokenizer(version,".");
		m_securityVersionPrimary = -1;
		m_securityVersionSecondary = 0;
		try {
			m_securityVersionPrimary = Integer.parseInt(tokes.nextToken().trim());
			m_securityVersionSecondary = Integer.parseInt(tokes.nextToken().trim());
		} catch (NumberFormatException NFE) {
		} catch (NoSuchElementException NSEE) {
		}
	}

	// accessor for network database
	public SectionDatabase getNetworkDb() {
		return m_networkDb;
	}

	/**
	 * Reads config value (21, 199) and returns 0 if it cannot be read; the two methods below
	 * follow the same pattern with values 228 and 205.
	 */
	public int getNumberOfUserScreens() {
		try {
			return ((Integer)m_configDb.getDataValue(21, 199)).intValue();
		} catch (SectionDatabaseException SDE) {
					return 0;
				}
	}
	
	public int getNumberOfUserLins() {
		try {
			return ((Integer)m_configDb.getDataValue(21, 228)).intValue();
		} catch (SectionDatabaseException SDE) {
					return 0;
				}
	}
	
	public int getNumberOfReports() {
		try {
			return ((Integer)m_configDb.getDataValue(21, 205)).intValue();
		} catch (SectionDatabaseException SDE) {
					return 0;
				}
	}
	
	/**
	 * Imports screens into the given id from the same zip path that exportUserScreen writes.
	 */
	public void importUserScreen(int id) throws java.io.IOException, SectionDatabaseException{
		ZipInputStream in = new ZipInputStream(new FileInputStream(m_importFile));
		m_userScreenSaveRestore.importScreens(in,id);
		in.close();
	}

	/**
	 * Returns the verdict of readHeader. restoreData replaces printer.uhi only when this returns
	 * true.
	 */
	public boolean importPrinterDriver(InputStream in) throws LocalizedParseException{
		return InstrumentConfig.readHeader(in);
	}
	
	/**
	 * The counterpart of exportUserLin: passes the same text file and slot index to saveChannel.
	 */
	public void importUserLin(int id) throws java.io.IOException, LocalizedParseException{
		InstrumentConfig currentConfig = (InstrumentConfig) m_configDb.getCurrentDescriptor();
		currentConfig.saveChannel(id,m_importUserLinFile);
	}

	/**
	 * Adds one and wraps to 0 at the maximum, so 999998 becomes 0. It logs the change and rewrites
	 * the version files on every call.
	 */
	public void incrementConfigVersion(AuditTrailLog atl) throws java.io.IOException {
		int oldVersionNumber = m_configVersionNumber;
	    m_configVersionNumber++;
	    // Max unlikely but for completeness, if we run out of numbers just go back to zero
		if (m_configVersionNumber>=MAX_VERSION_NUMBER_PRIMARY) {
			m_configVersionNumber=0;
	    }
		recordVersionChange(atl, "configVersionChangedKey", new Integer(oldVersionNumber), new Integer(m_configVersionNumber));
		writeVersionFiles();
	}
	
	/**
	* Increments the configuration version number and sends the audit trail entry
	*/
	public void incrementConfigVersion() throws java.io.IOException {
		// Opens its own audit log for the change, then sends and clears it when the log exists.
		AuditTrailLog atl = AuditTrailLog.open();
	    incrementConfigVersion(atl);
	    if (atl != null) {
	    	atl.sendAll();
	    	atl.clear();
	    }
	}

	/**
	 * Outside legacy mode, with access granted and a real primary, only the secondary steps:
	 * 1234.998 becomes 1234.001. Otherwise the primary steps, and the secondary resets: 1234.005
	 * becomes 1235. A primary of -1 stays unchanged.
	 */
	public void incrementSecurityVersion() throws java.io.IOException {
		int oldVersionPrimary = m_securityVersionPrimary;
		int oldVersionSecondary = m_securityVersionSecondary;
		AuditTrailLog atl = AuditTrailLog.open();
		// dot versions while access is granted, otherwise a straight increment of the primary version
		if (ClientFlags.legacyMode || !SecuritySettings.isAccessGranted() || (m_securityVersionPrimary == -1))
		{
			if (m_securityVersionPrimary != -1)
			{
				m_securityVersionPrimary ++;
				if (m_securityVersionPrimary>=MAX_VERSION_NUMBER_PRIMARY) {
					m_securityVersionPrimary=0;
			    }
				m_securityVersionSecondary = 0;	
			}
		}
		else
		{
			m_securityVersionSecondary ++;
			if (m_securityVersionSecondary>=MAX_VERSION_NUMBER_SECONDARY) {
				m_securityVersionSecondary=1;
		    }
		}
		// The version files are written even when no audit log opened; only the audit entry
		// depends on atl.
		writeVersionFiles();
		if ( atl != null) {
			recordSecurityVersionChange(atl, "securityVersionChangedKey", oldVersionPrimary, oldVersionSecondary, m_securityVersionPrimary, m_securityVersionSecondary);
			atl.sendAll();
			atl.clear();
		}
	}
	
	/**
	 * Builds the nine sub-screens, each holding this manager, and installs them as the children of
	 * this view.
	 */
	private void initialiseGui()
	{
		Section[] children = new Section[9];
		children[0] = new SaveFileView(this);
		children[1] = new RestoreScreen(this);
		children[2] = new NewScreen(this);
		children[3] = new TextSaveScreen(this);
		children[4] = new SdbmImportScreen(this);
		children[5] = new SdbmExportScreen(this);
		children[6] = new SdbmImportUserLinScreen(this);
		children[7] = new SdbmExportUserLinScreen(this);
		children[8] = new PrinterImportDriver(this);
		setChildren(children);
	}
	
	/**
	 * Formats the resource text with the old and new values as arguments and logs the message. It
	 * does nothing when atl is null.
	 */
	private void recordVersionChange(AuditTrailLog atl, String resourceText, Object oldValue, Object newValue) {
		if (atl != null) {
			Object[] args = {oldValue, newValue};
			String message = MessageFormatter.format(ResourceCache.getString(resourceText), args);
			atl.logMessage(message);
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The appended separator stops a sibling folder such as "sdb2" from matching "sdb". For
	 * example, "sdb/../x.uht" resolves outside the folder and returns false.
	 */
	private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Formats both versions with getSecurityVersionString so the audit entry shows a.bbb strings.
	 */
	private void recordSecurityVersionChange(AuditTrailLog atl, String resourceText, int oldPrimary, int oldSecondary, int newPrimary, int newSecondary) {
		recordVersionChange(atl, resourceText, getSecurityVersionString(oldPrimary,oldSecondary), getSecurityVersionString(newPrimary, newSecondary));
	}
	
	/**
	 * Reads the .uhz at m_saveFile entry by entry, writing only the parts requested. It then
	 * settles the version numbers and, on the instrument, hands the flagged parts off through the
	 * ready file and reads the restored config back.
	 */
	public void restoreData(boolean restoreConfig, boolean restoreSecurity, boolean restoreNetwork, boolean restoreScreens)
		throws SectionDatabaseException,java.io.IOException
	{

		// This random default stands in when the archive has no version entry. A full restore then
		// adopts it as the new config number.
		int restoredConfigVersionNumber = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
		String restoredSecurityVersion = "";
		int oldSecurityVersionPrimary = m_securityVersionPrimary;
		int oldSecurityVersionSecondary = m_securityVersionSecondary;
		AuditTrailLog atl = AuditTrailLog.open();
		boolean configVersionNumberRead = false;
		boolean securityVersionRead = false;
		// Reset for each restore. A config header can set it, and it then governs network handling
		// and which file is read back.
		m_bConvert = false;
		boolean userScreensRestored = false;
		
		// A ParameterException anywhere in this block, starting with checkForModifications, ends
		// the restore silently. A NullPointerException is rethrown as SectionDatabaseException(0).
		try {
	
			// take an error trap and don't write out anything that we have succefully
			// loaded if any changes have been made, or the instrument is locked
			checkForModifications(true, 1088, 0);
	
			ZipInputStream zis;
			// get the first entry whilst locating the file
			ZipEntry zEntry;
			// The first attempt wraps the file in a LookaheadInputStream. Any failure reading the
			// first entry, including a null entry, makes the code retry on the raw file and mark
			// the archive backwards compatible, which then selects the stream saveFile uses.
			try
			{
				zis = new ZipInputStream(new LookaheadInputStream(new FileInputStream(m_saveFile))) ;
				zEntry = zis.getNextEntry();
				String s = zEntry.getName();
				m_backwardsCompatible = false;
			}
			catch (Exception e)
			{
				// try other method direct from file as if back compatible
				zis = new ZipInputStream(new FileInputStream(m_saveFile)) ;
				zEntry = zis.getNextEntry();
				String s = zEntry.getName();
				m_backwardsCompatible = true;
			}
	
		    // All 24 flags start true and are passed to importEntry for each screen entry.
		    boolean[] userScreensToKeep = new boolean[24];
		    for( int i=0 ; i < userScreensToKeep.length ; i++ ) userScreensToKeep[i] = true;
			// Screens are cleared before reading, so if the archive has no screen entries none
			// remain; the same case is checked after the loop to set SCREENS_READY.
			if (restoreScreens)
				m_userScreenSaveRestore.clearAllScreens();
	
			int restoredSections = 0;
			boolean unknownNetworkVersion = false;
			boolean write5kToPhoenixInstrument = false;
			byte chosenOptionBytes = 0;
			// Entries are handled in archive order, and that order matters in two ways: the
			// version entry must come before security for its version to be used, and a config
			// header that sets m_bConvert blocks a later network entry.
			while ( zEntry != null )
			{
				String archiveName = zEntry.getName() ;
				if (archiveName.equals(SAVED_VERSION_FILE))
				{
					System.out.println("Extracting " + SAVED_VERSION_FILE);
					TokenReader reader = new TokenReader(new BufferedInputStream(zis), "[Version]");
					Vector<Vector<Object>> versionInfo = new Vector<Vector<Object>>();
					reader.readRecords(versionInfo);
					for (int i = 0 ; i<versionInfo.size() ; i++)
					{
						Vector store = (Vector<Object>)versionInfo.elementAt(i);
						// Records with fewer than two fields are ignored. The first field names
						// the value, so a record "ConfigVersion 4521" sets the restored config
						// number to 4521.
						if (store.size()>=2)
						{
							if (store.elementAt(0).toString().equals(CONFIG_VERSION_TEXT))
							{
								configVersionNumberRead = true;
								restoredConfigVersionNumber = NumberFormatter.parseInt((StringBuffer)store.elementAt(1));
							}
							else if (store.elementAt(0).toString().equals(SECURITY_VERSION_TEXT))
							{
								securityVersionRead = true;
								restoredSecurityVersion = store.elementAt(1).toString();
							}
						}
					}
				}
				else if (archiveName.equals(SAVED_CONFIG_FILE))
				{
					// This counts the entry even when config is not requested, so an archive is
					// accepted if it holds any config, security or network entry.
					restoredSections ++;
					Object loadedDescriptor = null;
					if( restoreConfig )
					{
						System.out.println("Extracting " + SAVED_CONFIG_FILE);
						ConfigWriter outputWriter;
						
						// warn if there are TUS records
						try
						{				
							// Outside legacy mode, a positive value (21, 241) shows a warning, but
							// the restore continues; a failed read is ignored.
							if(!ClientFlags.legacyMode)
							{				
								Integer numberOfTusRecords = (Integer) m_configDb.getDataValue(21, 241 );	
								if( numberOfTusRecords.intValue() > 0  )
								{
									ErrorDialog.createError("menuRestore", "configRestoreTUSWarning", 4, 4).show();
								}
							}
						}
						catch (SectionDatabaseException SDE) {}
						
						TokenReader reader = new TokenReader(new BufferedInputStream(zis), "HEADER");

						// use the right filename for all operation modes
						if (m_configToolOperation) 
							outputWriter = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(CURRENT_CONFIG_FILE_NAME)), false);
						else
							outputWriter = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(NEW_CONFIG_FILE_NAME)), false);
						// The do-while writes every record, including the one returned with state
						// -1. When restoreConfig is false, records are still read to the end of
						// the entry but are not written.
						Vector<Object> record = new Vector<Object>();
						boolean firstRecord = true;
						int readState;
						do
						{
							readState = reader.readRecord(record);
							// The first record is the header. Field 1 is the instrument type, and
							// field 3 set to "1" requests conversion unless autoScale is on.
							if (firstRecord) {
								// read
								if (!m_configToolOperation) {
									InstrumentConfig currentConfig = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
									int configuredValue = currentConfig.getInstrumentType();
									int restoredValue = NumberFormatter.parseInt((StringBuffer)record.elementAt(1));
									// For example, if the current type is 40 and the restored type
									// is 38, restoreConfig becomes false for the rest of the
									// archive, including the printer and .uht entries, and the
									// restore ends with SectionDatabaseException(34) after the
									// loop.
									if (configuredValue==40 && restoredValue != 40) {
										//don't allow 5000 files to get written out to Phoenix instruments
										write5kToPhoenixInstrument = true;
										restoreConfig = false;
									}
								}
								
								if (record.elementAt(3).toString().equals("1") && !ClientFlags.autoScale)
									m_bConvert = true;
								firstRecord = false;
							}
							if (restoreConfig)
							{
								outputWriter.writeRecord(record);
							}
						} while (readState != -1);
						outputWriter.close();
	
						if (!m_configToolOperation)
						{
							chosenOptionBytes |= CONFIG_READY;
						}
					}
				}
				else if (archiveName.equals(SAVED_SECURITY_FILE))
				{
					restoredSections ++;
					if( restoreSecurity )
					{
						System.out.println("Extracting " + SAVED_SECURITY_FILE);
						// A true result from read means the content was unrecognised. That only
						// shows a dialog; the restore continues.
						if(m_securityDb.read(zis, false))
							ErrorDialog.createError("menuRestore", "unrecognisedSecurityError", 4, 4).show();
	
						// With an audit log and no version seen before this entry, a random
						// primary is assigned. With no audit log, setSecurityVersion("") is called
						// instead, which leaves the version at -1 with secondary 0.
						if ((atl != null) && (!securityVersionRead))
						{
							atl.logMessage(ResourceCache.getString("securityRestoredFromUnknownKey"));
							// if restoring from an old version file without version number have
							// to assign new version numbers
							m_securityVersionPrimary = (int)(java.lang.Math.random()* (double)MAX_VERSION_NUMBER_PRIMARY);
							m_securityVersionSecondary = 0;
						}
						else
							setSecurityVersion(restoredSecurityVersion);
						recordSecurityVersionChange(atl, "securityVersionRestoredKey", oldSecurityVersionPrimary, oldSecurityVersionSecondary, m_securityVersionPrimary, m_securityVersionSecondary);
						
						if (!m_configToolOperation)
						{
							SecuritySettings ss = (SecuritySettings) m_securityDb.getCurrentDescriptor();
							ss.saveSecurityFiles();
							chosenOptionBytes |= SECURITY_READY;
						}
	
					}
				}
				else if (archiveName.equals(SAVED_NETWORK_FILE))
				{
					restoredSections ++;
					// During a conversion on the instrument, network entries are skipped; the
					// config tool restores them regardless.
					if( restoreNetwork && (!m_bConvert || m_configToolOperation) )
					{
						System.out.println("Extracting " + SAVED_NETWORK_FILE);
						// Records that a network entry was restored, so the default network reset
						// after the loop is skipped.
						unknownNetworkVersion = true;
						if(m_networkDb.read(zis, true))
							ErrorDialog.createError("menuRestore", "unrecognisedNetworkError", 4, 4).show();
	
						if (!m_configToolOperation)
						{
							saveNetwork();
							chosenOptionBytes |= NETWORK_READY;
						}
					}
					else if (restoreNetwork)
					{
						System.out.println("Not permitted to restore network settings during a 5000 restore conversion");
					}
				}
				else if (archiveName.startsWith("screen_"))
				{
					if (restoreScreens)
					{
						// Each screen_ entry is imported. In touchscreen mode its number is also
						// queued, so an entry named "screen_12\..." appends ",12" to
						// m_ListOfScreens.
						m_userScreenSaveRestore.importEntry(zis, zEntry, userScreensToKeep);
						userScreensRestored = true;
						// queue the screen for deployment in touchscreen mode
						if (ClientFlags.touchscreenMode)
						{
							addToDeployList(archiveName);
							System.out.println("adding - "+archiveName);
						}
					}
				}
				
				else if (archiveName.equals(SAVED_PRINTER_FILE))
				{
					// The printer entry is copied into printer.tmp and then validated. Only a true
					// result replaces printer.uhi, by delete then rename; a parse error just shows
					// a dialog.
					File tmpPrinterDriversFile = MivirioUIClient.fileAccess.resolve(TMP_PRINTER_DRIVERS_FILE);
					if (restoreConfig && tmpPrinterDriversFile!=null)
					{
						int maxRecordLength = 0;
						Vector<Object> record = new Vector<Object>();
						
						TokenReader reader = new TokenReader(new BufferedInputStream(zis), "HEADER");
						ConfigWriter outputWriter = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(TMP_PRINTER_DRIVERS_FILE)), false);
						int readState;
						do
						{
							readState = reader.readRecord(record);
							outputWriter.writeRecord(record);
						} while (readState != -1);
						outputWriter.flush();
						outputWriter.close();
						
						File newPrinterDriversFile;
						try {
							if (importPrinterDriver(MivirioUIClient.fileAccess.openInput(tmpPrinterDriversFile)))
							{
								newPrinterDriversFile = MivirioUIClient.fileAccess.resolve(PRINTER_DRIVERS_FILE);
								newPrinterDriversFile.delete();
								if (!tmpPrinterDriversFile.renameTo(newPrinterDriversFile))
									System.out.println("Failed renaming temporary printer driver file");
							}
						} catch (LocalizedParseException e) {
							ErrorDialog.createError("menuRestore", "unrecognisedPrintersError", 4, 4).show();
						}
					}
				}
			
				else if (restoreConfig && archiveName.endsWith("uht") && (!archiveName.equals(SAVED_CONFIG_FILE)))
				{
					// Any other entry ending in "uht" is copied into the sdb folder under its
					// archive name. readRecords fills batches until it returns -1, and the last
					// batch is written after the loop.
					boolean writeFile = true;
					
					// Channel files are not written when smooth trends are enabled
					if (!ClientFlags.legacyMode && ClientFlags.smoothTrends && archiveName.startsWith("Channel_"))
						writeFile = false;
					
					String sdbDir = System.getProperty("working.configdir")+"/sdb";
					String filename = sdbDir+"/"+archiveName;
					// An entry whose path resolves outside sdb, such as "../x.uht", is logged and
					// skipped.
					if (writeFile && !isInsideFolder(new File(sdbDir), new File(filename)))
					{
						ErrorLog.logError("Skipping archive entry outside the config folder: "+archiveName, null);
						writeFile = false;
					}
					
					if (writeFile) 
					{
						TokenReader reader = new TokenReader(new BufferedInputStream(zis), "HEADER");
						ConfigWriter outputWriter = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(filename)), false);
						Vector<Object> record = new Vector<Object>();
						while (reader.readRecords(record) != -1)
						{
							outputWriter.writeRecords(record);
						}
						outputWriter.writeRecords(record);
						outputWriter.close();
					}
				}
				// closeEntry skips any unread data in the current entry, so entries that were not
				// requested or not consumed do not disturb the next getNextEntry.
				zis.closeEntry();
				zEntry = zis.getNextEntry();
			}
			zis.close();
	
			// An archive holding only screens or printer data, for example, still fails here with
			// code 1.
			if( restoredSections == 0 )
				throw new SectionDatabaseException(1);
			// is this a config style we can't support on the touchscreen
			else if ( write5kToPhoenixInstrument )
				throw new SectionDatabaseException(34);
	
			// When network was requested, the archive had no network entry, and no conversion is
			// under way, network is reset to defaults.
			if (restoreNetwork && (!unknownNetworkVersion) && (!m_bConvert))
			{
				m_networkDb.newDatabase("Network");
				if (!m_configToolOperation)
				{
					saveNetwork();
					chosenOptionBytes |= NETWORK_READY;
				}
			}
			// Copies the queued non-user screens into place; the list only fills in touchscreen
			// mode.
			if( userScreensRestored && ClientFlags.touchscreenMode )
			{
				deployUserScreens();
			}
	
			// A screens restore with no screen entries leaves the screens cleared, and on the
			// instrument it still flags SCREENS_READY.
			if (restoreScreens && !userScreensRestored)
			{
				m_userScreenSaveRestore.clearAllScreens();
				//prevent writing when just restoring config database within the Config Tool
				if (!m_configToolOperation)
				{
					chosenOptionBytes |= SCREENS_READY;
				}
			}
			// Tries to open the audit log again in case it was null at the start.
			if (atl == null) atl = AuditTrailLog.open();
			// A full restore of config, security and network adopts the archive's config number,
			// or the random default if none was read. A partial restore logs where it came from
			// and increments the current number instead.
			if (restoreConfig && restoreSecurity && restoreNetwork)
			{
				// full restore of all sections - set version numbers to restored ones
				if ((atl != null) && (!configVersionNumberRead))
				{
					atl.logMessage(ResourceCache.getString("configRestoredFromUnknownKey"));
				}
				recordVersionChange(atl, "configVersionRestoredKey", new Integer(m_configVersionNumber), new Integer(restoredConfigVersionNumber));
				m_configVersionNumber = restoredConfigVersionNumber;
			}
			else if (restoreConfig || restoreScreens || restoreNetwork)
			{
				// partial restore - increment the version number
				if (atl != null)
				{
					if (configVersionNumberRead)
					{
					Object[] args = {new Integer(restoredConfigVersionNumber)};
					String message = MessageFormatter.format(ResourceCache.getString("configRestoredFromKey"), args);
					atl.logMessage(message);
					}
					else
					{
						atl.logMessage(ResourceCache.getString("configRestoredFromUnknownKey"));
					}
				}
				incrementConfigVersion(atl);
			}
			if (atl != null) {
				atl.sendAll();
				atl.clear();
			}
			
			// Writes "0" to the virtual-channel lock file after a config restore.
			if (restoreConfig)
			{
				lockVirtualChannels("0");
			}
			// The handoff happens if any part was flagged or if the current config number differs
			// from the archive's; the version files are rewritten before the ready byte.
			if (chosenOptionBytes != 0 || (restoredConfigVersionNumber != m_configVersionNumber))
			{
				writeVersionFiles();
				FallbackFileOutputStream out = new FallbackFileOutputStream(READY_FILE_NAME);
				out.write(chosenOptionBytes);
				out.close();

				// As in defaultData, a change of network address mode shows the restart dialog
				// instead of waiting.
				if( (!m_configToolOperation) && ((chosenOptionBytes & NETWORK_READY)!= 0) && (((NetworkSection)m_networkDb.getCurrentDescriptor()).getSectionVersion() != Integer.parseInt(ResourceCache.getString("ipAddressLookupKey" ))) )
						ErrorDialog.createError("", "changingAddressAssignmentWillCauseRestart", 0, 0).awaitResultCode();
				else 
				{
					File file = MivirioUIClient.fileAccess.resolve(READY_FILE_NAME);
					do
					{
						try { Thread.sleep(1000); } catch (InterruptedException e) {}
					} while(file.exists());
					// Once the ready file is gone, any message in error.uhe is shown and awaited.
					// A restored config is then read back, from the old-format file when
					// converting and from current.uht otherwise.
					File errFile = MivirioUIClient.fileAccess.resolve(ERROR_FILE_NAME);
					if( errFile.exists() )
					{
						DataByteArrayInputStream strm = DataByteArrayInputStream.getStream();
						strm.append(MivirioUIClient.fileAccess.openInput(ERROR_FILE_NAME), (int)errFile.length());
						ErrorDialog.createError("menuRestore", strm.readMessage(), 4, 4).awaitResultCode();
						DataByteArrayInputStream.freeStream(strm);
					}
					if ((chosenOptionBytes & CONFIG_READY)!=0 )
					{
						if (m_bConvert)
							m_configDb.read(MivirioUIClient.fileAccess.openInput(UNSUPPORTED_CURRENT_CONFIG_FILE_NAME), m_bConvert);
						else
							m_configDb.read(MivirioUIClient.fileAccess.openInput(CURRENT_CONFIG_FILE_NAME), m_bConvert);
						m_securityDb.setVisible(true);
					}
				}
			}
			
			// The config tool reads back the current.uht it wrote during the loop, with no
			// handshake, and shows a dialog if the content is unrecognised.
			if (m_configToolOperation) {
				if( m_configDb.read(MivirioUIClient.fileAccess.openInput(CURRENT_CONFIG_FILE_NAME), m_bConvert) )
					ErrorDialog.createError("menuRestore", "unrecognisedConfigurationError", 4, 4).awaitResultCode();					
				m_securityDb.setVisible(true);
			}

		} catch (ParameterException EX){}
		catch (NullPointerException NPE)
		{
			// treat as a file that isn't a uhz
			throw new SectionDatabaseException(0);
		}
	}
	
	// The following methods are called via the main menu System UI:

	/**
	* Saves the instruments configuration as a .uhz zip file (called the binary file)
	* @throws java.io.IOException
	*/
	public void saveFile() throws SectionDatabaseException,java.io.IOException
	{
		// Entries are written in the order version, security, config, printer, network, screens.
		// This keeps the version entry ahead of security, as restoreData needs.
		try
		{
			// take an error trap and don't write out anything that we have not loaded
			// successfully if any changes have been made, or the instrument is locked
			checkForModifications(true, 1664, 0);
			ZipOutputStream zos ;

			// The archive flag from the last restore selects the raw stream; otherwise the zip
			// goes through a SwappingOutputStream.
			if (m_backwardsCompatible)
			{
				zos = new ZipOutputStream(new FileOutputStream(m_saveFile));
			}
			else
			{
				zos = new ZipOutputStream(new SwappingOutputStream(new FileOutputStream(m_saveFile)));
			}
			
			// use these for reading/writing data
			Vector<Object> record = new Vector<Object>();

			// writer for the printer file records
			ConfigWriter voidWriter = new ConfigWriter(zos, false);
			
			// version.txt
			zos.putNextEntry(new ZipEntry(SAVED_VERSION_FILE));
			// The version entry holds a [Version] section whose records restoreData parses back by
			// name.
			writeVersion(zos);
			zos.closeEntry();
			
			// security
			zos.putNextEntry(new ZipEntry(SAVED_SECURITY_FILE));
			SecuritySettings ss  = (SecuritySettings) m_securityDb.getCurrentDescriptor();
			// The security descriptor is disabled when saving in the backwards-compatible format
			// and enabled otherwise.
			ss.setEnabled(!m_backwardsCompatible);
			m_securityDb.write(zos, false);
			zos.closeEntry();
			
			// config
			if (ClientFlags.autoScale)
			{
				// With autoScale, config is one config.uht entry; otherwise m_configDb.saveFile
				// adds its own entries to the zip.
				zos.putNextEntry(new ZipEntry(SAVED_CONFIG_FILE));
				m_configDb.write(zos, false);
				zos.closeEntry();
			}
			else
			{
				m_configDb.saveFile(zos,false);
			}
			
			// printer file, if present
			File printerDriversFile = MivirioUIClient.fileAccess.resolve(PRINTER_DRIVERS_FILE);
			// The printer file is copied record by record through voidWriter on zos. It is flushed
			// but not closed, so zos stays open until it is closed once after the screens are
			// exported.
			if (printerDriversFile.exists())
			{
				int maxRecordLength = 0;
				TokenReader reader = new TokenReader(new BufferedInputStream(MivirioUIClient.fileAccess.openInput(printerDriversFile)), "HEADER");
				zos.putNextEntry(new ZipEntry(SAVED_PRINTER_FILE));
				int readState;
				do
				{
					readState = reader.readRecord(record);
					voidWriter.writeRecord(record);
				} while (readState != -1);
				voidWriter.flush();
				reader.close();
				zos.closeEntry();
			}

			// network
			if( m_networkDb.getCurrentDescriptor() != null )
			{
				zos.putNextEntry(new ZipEntry(SAVED_NETWORK_FILE));
				m_networkDb.write(zos, false);
				zos.closeEntry();
			}
			
			// screens archive
			m_userScreenSaveRestore.exportScreens(zos, getNumberOfUserScreens() );
			zos.close();
			m_securityDb.setVisible(true);
			if (!m_configToolOperation)
			{
				// Cleared after an instrument save; the config tool keeps the value set by its
				// restore.
				m_saveAsHydra=false;
			}
		}
		catch( ParameterException EX)
		{
			// ignored
		}
		catch(java.io.IOException IOE)
		{
			// A failed write deletes the partial save file before rethrowing the exception.
			m_saveFile.delete();
			throw IOE;
		}

	}

	/**
	 * Keeps the new path in m_textFile, so later no-argument calls write to the same file.
	 */
	public void saveTextFile(String fileNameWithPath) throws SectionDatabaseException,java.io.IOException
	{
		m_textFile = new File(fileNameWithPath);
		saveTextFile();
	}
	
	/**
	* Saves the instruments configuration as a <crlf> seperated text file (called the text file)
	* written as unicode
	* @throws java.io.IOException
	*/
	public void saveTextFile() throws SectionDatabaseException,java.io.IOException
	{
		try
		{
			// take an error trap and don't write out anything that we have not loaded
			// successfully if any changes have been made, or the instrument is locked
			
			if (m_configToolOperation)
			{
				checkForModifications(true, 1536, 0);
			}
			else
			{
				
				checkForModifications(true, 1664, 0);
			}
			// override the access section while the text file is written
			AccessSection passwords = (AccessSection)m_securityDb.getSections().elementAt(1);
			passwords.setOverride(true);
			try 
			{
				FileOutputStream fos = new  FileOutputStream(m_textFile);

				// The header goes through its own buffered writer and is flushed before the
				// databases write straight to fos in UnicodeLittleUnmarked encoding, so the header
				// bytes come first in the file.
				Writer out = new BufferedWriter(new Utf16LeWriter(new BufferedOutputStream(fos)));
				
				out.write(ResourceCache.getString("ConfigVersionKey"));
				out.write(Integer.toString(m_configVersionNumber));
				out.write("\r\n");
				out.write(ResourceCache.getString("SecurityVersionKey"));
				out.write(getCurrentSecurityVersionString());
				out.write("\r\n");
				out.write("\r\n");
				out.flush();
				// config
				Writer voidWriter = null;
				m_configDb.write(fos, "UnicodeLittleUnmarked");
				
				// security
				m_securityDb.write(fos, "UnicodeLittleUnmarked");
				
				// network
				if( m_networkDb.getCurrentDescriptor() != null )
				{
					m_networkDb.write(fos, "UnicodeLittleUnmarked");
				}
				
				// Only fos is closed; the header writer was flushed earlier.
				fos.close();
			}
			finally
			{
				passwords.setOverride(false);
			}
		}
		catch( ParameterException EX)
		{
			// ignored
		}
	}

	/**
	* Writes the Network Section of the database to the file WORKING_NETWORK_FILE_NAME, providing
	* loads & saves aren't blocked, then alerts the network connection that the network has changed
	*/
	private void saveNetwork() throws SectionDatabaseException,java.io.IOException {
		// The network file is written only when the feature lock allows it, and networkSaved is
		// reported only after a write. Otherwise the call silently does nothing.
		if (MivirioUIClient.session.getFeatureLock().canSaveNetwork(0))
		{
			OutputStream out = new FallbackFileOutputStream(WORKING_NETWORK_FILE_NAME);
			m_networkDb.write(out, false);
			out.close();
			MivirioUIClient.session.getFeatureLock().networkSaved();
		}
	}

	/**
	* Signal to config manager that the database has been changed and it must pass information to the instruments
	* At the moment this is done by creating the "ready.txt" file and waiting for it to be deleted again by the
	* config manager rather than through the network connection.
	*/
	public void signalConfigManager() throws java.io.IOException
	{

		// Legacy mode skips this. Otherwise it writes a zero byte, so no part is flagged, and
		// waits with no timeout for the file to be deleted.
		if (!ClientFlags.legacyMode)
		{
			FallbackFileOutputStream out = new FallbackFileOutputStream(READY_FILE_NAME);
			out.write(0);
			out.close();
	
			File file = new File(READY_FILE_NAME);
			do
			{
				try { Thread.sleep(1000); } catch (InterruptedException e) {}
			} while(file.exists());
		}
	}

	/**
	 * Builds the config number digit by digit, so "4521" becomes 4521; the file is expected to
	 * hold only decimal digits. The security file is read whole and parsed by setSecurityVersion.
	 */
	private void readVersionFiles() throws java.io.IOException
	{
		int readVal;
		int newVersion = 0;
		
		int charCount = 0;
		InputStreamReader reader = new InputStreamReader(MivirioUIClient.fileAccess.openInput(CONFIG_VERSION_FILE_NAME));
		while ((readVal = reader.read())!=-1)
		{
			newVersion = (newVersion * 10) + (readVal - 48/*ascii '0'*/);
			charCount ++;
		}
		reader.close();
		m_configVersionNumber = newVersion;
		reader = new InputStreamReader(MivirioUIClient.fileAccess.openInput(SECURITY_VERSION_FILE_NAME));
		StringBuffer buffer = new StringBuffer();
		charCount = 0;
		while ((readVal = reader.read())!=-1)
		{
			buffer.append((char)readVal);
		}
		reader.close();
		setSecurityVersion(buffer.toString());
	}
	
	/**
	 * Writes the config number and the a.bbb security string to their files; readVersionFiles
	 * reads the same format back.
	 */
	private void writeVersionFiles() throws java.io.IOException
	{
		// config version simple
		OutputStreamWriter configVersionFile = new OutputStreamWriter(MivirioUIClient.fileAccess.openOutput(CONFIG_VERSION_FILE_NAME));
		configVersionFile.write(Integer.toString(m_configVersionNumber));
		configVersionFile.close();
		
		// security version string
		OutputStreamWriter securityVersionFile = new OutputStreamWriter(MivirioUIClient.fileAccess.openOutput(SECURITY_VERSION_FILE_NAME));
		securityVersionFile.write(getCurrentSecurityVersionString());
		securityVersionFile.close();
	}
	
	/**
	 * Writes "[Version]", then a ConfigVersion record and a SecurityVersion record. The writer is
	 * flushed but not closed, leaving the zip entry for saveFile to close.
	 */
	private void writeVersion(OutputStream out) throws java.io.IOException
	{
		ConfigWriter writer = new ConfigWriter(out, false);
		writer.writeString("[Version]");
		writer.newLine();
		writer.writeString(CONFIG_VERSION_TEXT);
		writer.writeInt(m_configVersionNumber);
		writer.newLine();
		writer.writeString(SECURITY_VERSION_TEXT);
		writer.writeString(getCurrentSecurityVersionString());
		writer.newLine();
		writer.flush();
		writer = null;
	}
	
	/**
	 * Builds the security database, version numbers, templates, config and network databases. If
	 * the bridge is ready and contextOnly is false, it skips the version files, loading security,
	 * and creating the config database, leaving them to initialiseDatabase.
	 */
	private void initialise( boolean defaultRequired, boolean contextOnly ) throws java.io.IOException, SectionDatabaseException
	{
		super.setKeyAndDatabase("menuSaveRestore", new SectionDatabase("menuSecurity", m_sdd=new SecuritySettings()));
		m_securityDb  = sectionDatabase;
		singleton = this;

		m_defaultRequired = defaultRequired;
		m_bConvert = false;
		m_configToolOperation = false ;

		// Version files are read only when security is loaded here rather than deferred.
		if ( ((!MivirioUIClient.bridgeReady)||(contextOnly)) )
		{
			readVersionFiles();
		}
		
		// no default is needed if an old-format config file exists
		if (defaultRequired)
		{
			// An old-format config file cancels defaulting for this call and turns on conversion.
			if (MivirioUIClient.fileAccess.resolve(UNSUPPORTED_CURRENT_CONFIG_FILE_NAME).exists())
			{
				ErrorLog.logError("Found Hydra config file, recommending conversion",null);
				defaultRequired = false;
				m_defaultRequired = false;
				m_bConvert = true;
			}
			else
			{
				ErrorLog.logError("Could not find Hydra config file, recommending default database",null);
			}
		}
		
		if ( ((!MivirioUIClient.bridgeReady)||(contextOnly)) )
		{
			if (defaultRequired)
			{
				m_securityDb.newDatabase("Security");
			}
			else
			{
				int oldSecurityVersionPrimary = m_securityVersionPrimary;
				int oldSecurityVersionSecondary = m_securityVersionSecondary;
				try
				{
					m_sdd.loadSecurityFiles();
				
				}
				catch (Exception ex)
				{
					// In touchscreen mode, a failure to load security unlocks the feature and
					// exits with 42 after five seconds; otherwise it is ignored.
					if(ClientFlags.touchscreenMode)
					{
						// wait a few seconds before exiting
						try { Thread.sleep(5000); } catch(InterruptedException ioe) {}
						
						MivirioUIClient.session.getFeatureLock().unlockFeature();
						ErrorLog.exit(42);
					}
				}
		
				// did it change (ie. default loaded)?
				if (oldSecurityVersionPrimary != m_securityVersionPrimary)
				{
					// A primary that changed during loading is logged, written to the version and
					// net security files, and signalled as SECURITY_READY. The call then waits for
					// the ready file to go.
					AuditTrailLog atl = AuditTrailLog.open();
					recordSecurityVersionChange(atl, "securityVersionChangedKey", oldSecurityVersionPrimary, oldSecurityVersionSecondary, m_securityVersionPrimary, m_securityVersionSecondary);
					if (atl != null) {
						atl.sendAll();
						atl.clear();
					}
					writeVersionFiles();

					m_sdd.saveNetSecurity();
					
					FallbackFileOutputStream out = new FallbackFileOutputStream(READY_FILE_NAME);
					out.write(SECURITY_READY);
					out.close();
		
					File file = MivirioUIClient.fileAccess.resolve(READY_FILE_NAME);
					do
					{
						try { Thread.sleep(1000); } catch (InterruptedException e) {}
					} while(file.exists());
				}
			}
		}

		// create a temporary vector of the fitted options located in the folder where the operating dir
		// path points to
		Vector<Section> fittedList = new Vector<Section>();
		// The fitted options from fitted.uhf are passed to each template below.
		BufferedInputStream fs = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(MivirioUIClient.fileAccess.resolve(System.getProperty("working.configdir")+"/sdb/fitted.uhf"), true));
		TokenReader FittedOptions = new TokenReader( fs, "[Fitted Options]"); 
		FittedOptions.readRecords(fittedList);
		FittedOptions.close();
		
		// need to get the config templates from somewhere
		File folder = MivirioUIClient.fileAccess.resolve(System.getProperty("working.configdir")+"/sdb");
		String[] templateList = folder.list(new FilenameFilter()
				{
					public boolean accept(File folder, String name)
					{
						return name.endsWith(".uhd");
					}
				});
		
		// retry the listing if it failed
		if (templateList == null)
		{
			// The listing is retried once if the first attempt returns null.
			templateList = folder.list(new FilenameFilter()
					{
						public boolean accept(File folder, String name)
						{
							return name.endsWith(".uhd");
						}
					});
		}
		
		// create a vector of InstrumentConfig objects loaded from the config templates
		m_descriptors = new Vector<InstrumentConfig>();
		for( int i = 0 ; i<templateList.length ; i++ )
		{
			java.io.FileInputStream templateStream = MivirioUIClient.fileAccess.openFileInput(folder.getPath()+"/"+templateList[i], true);
			InstrumentConfig newEntry = new InstrumentConfig(templateStream, fittedList, m_securityDb, "5.7");
			m_descriptors.addElement( newEntry );
		}
		
		try
		{
	        File file = MivirioUIClient.fileAccess.resolve(PRINTER_DRIVERS_FILE);
			if( file.exists() )
			{
		        importPrinterDriver(MivirioUIClient.fileAccess.openInput(file));
			}
		}
		catch (LocalizedParseException e)
		{
			ErrorDialog.createError(keyName, e, 4, 4).show();
			ErrorLog.logError("Error parsing printers file",e);
		}
		catch(java.io.IOException e)
		{
			ErrorDialog.createError(keyName, e, 4, 4).show();
			ErrorLog.logError("Error opening printers file",e);
		}
		
		// create the config database from the loaded templates
		if ( ((!MivirioUIClient.bridgeReady)||(contextOnly)) )
		{
			// The config database is built only in this mode; otherwise m_configDb stays as it was
			// until initialiseDatabase(3) creates it.
			m_configDb = new SectionDatabase("menuConfig", m_descriptors);
			
			// is there a current config file for Phoenix?
			java.io.File currentConfigFile = MivirioUIClient.fileAccess.resolve(CURRENT_CONFIG_FILE_NAME);
			if(!currentConfigFile.exists()) 
			{	
				ErrorLog.logError("Cannot find Phoenix configuration file, now looking for "+UNSUPPORTED_CURRENT_CONFIG_FILE_NAME,null);
				
				// no, a Series 5000 file then?
				currentConfigFile = MivirioUIClient.fileAccess.resolve(UNSUPPORTED_CURRENT_CONFIG_FILE_NAME);
				if(!currentConfigFile.exists())
				{
					ErrorLog.logError("Could not find Series 5000 configuration file either",null);
					ErrorLog.logError("No Config Files exist", null );
					currentConfigFile=null;
				}
				else
				{
					System.out.println("Found Series 5000 configuration file, recommending conversion");
					m_bConvert = true;
				}
			}
			
			boolean readSuccessful = false;

			if ( (!defaultRequired) && (currentConfigFile!=null))
			{
				try
				{
					// After a successful conversion read, the old file is deleted and the
					// descriptor is marked unsaved.
					m_configDb.read(MivirioUIClient.fileAccess.openInput(currentConfigFile, true), m_bConvert);
					if (m_bConvert)
					{
						System.out.println("Removing old Hydra configuration");
						currentConfigFile.delete();
					}
					InstrumentConfig currentDescriptor = ((InstrumentConfig) m_configDb.getCurrentDescriptor());
					currentDescriptor.markUnsaved();
					readSuccessful = true;
				}
				// catch the error and keep going
				catch (SectionDatabaseException SED)
				{
					// A read failure is logged, and the file is renamed aside under hoverSelect.
					// Clearing currentConfigFile then routes the call to the access error and to a
					// new database.
					ErrorLog.logError("Cannot read Config File",SED);
					if(ClientFlags.hoverSelect)
						currentConfigFile.renameTo(MivirioUIClient.fileAccess.resolve(FAILED_CONFIG_FILE_NAME));
					currentConfigFile = null;
				}
				catch (IOException IOE)
				{
					ErrorLog.logError("Cannot read Config File",IOE);
					if(ClientFlags.hoverSelect)
					currentConfigFile.renameTo(MivirioUIClient.fileAccess.resolve(FAILED_CONFIG_FILE_NAME));
					currentConfigFile = null;
				}
	
			}
			
			// With no usable file, an access error is shown; in touchscreen mode the process exits
			// with 42.
			if (currentConfigFile==null)
			{
				ErrorDialog.createError("menuConfig", "CMERR_AccessErrorKey", 4, 4).show();
				if(ClientFlags.touchscreenMode)
				{
					// wait a few seconds before exiting
					try { Thread.sleep(5000); } catch(InterruptedException ioe) {}
					
					MivirioUIClient.session.getFeatureLock().unlockFeature();
					ErrorLog.exit(42);
				}
			}
			
			if (!readSuccessful)
			{
				if (!defaultRequired)
				{
					ErrorLog.logError("Creating new Config File",null);
				}
				// The model key resolves to a second key, whose value names the template used for
				// the new database.
				String nativeModelAlias = ResourceCache.getString(ResourceCache.getString("instrumentModelNameKey"));
				m_configDb.newDatabase(nativeModelAlias);
				m_configDb.getCurrentDescriptor().publishReadyFlag();
			}
		}
		// The network database is rebuilt on every call, defaulted or read from network.unh.
		m_networkDb  = new  SectionDatabase("menuNetwork", new NetworkSection(m_securityDb));
		if ( defaultRequired )
		{
			m_networkDb.newDatabase("Network");
		}
		else
		{
			try
			{
				if(m_networkDb.read(MivirioUIClient.fileAccess.openFileInput(WORKING_NETWORK_FILE_NAME, true), true))
					ErrorDialog.createError("menuRestore", "unrecognisedNetworkError", 4, 4).show();
					
			}
			// catch the error and keep going
			catch (Exception ex)
			{
				ErrorLog.logError("Cannot read Network File",ex);
				ErrorDialog.createError("menuNetwork", "CMERR_AccessErrorKey", 4, 4).show();
				
				// Under hoverSelect, an unreadable network file is replaced by accepted defaults.
				if(ClientFlags.hoverSelect)
				{
					m_networkDb.newDatabase("Network");
					m_networkDb.acceptChanges();
				}
				if(ClientFlags.touchscreenMode)
				{
					// wait a few seconds before exiting
					try { Thread.sleep(5000); } catch(InterruptedException ioe) {}
					
					MivirioUIClient.session.getFeatureLock().unlockFeature();
					ErrorLog.exit(42);
				}

			}
		}
				
		//show any errors
		File errFile = MivirioUIClient.fileAccess.resolve(ERROR_FILE_NAME);
		// Any message in error.uhe is shown at the end of initialise.
		if( errFile.exists() )
		{
			DataByteArrayInputStream strm = DataByteArrayInputStream.getStream();
			strm.append(MivirioUIClient.fileAccess.openInput(ERROR_FILE_NAME), (int)errFile.length());
			ErrorDialog.createError("menuConfig", strm.readMessage(), 4, 4).show();
			DataByteArrayInputStream.freeStream(strm);
		}
		
		// bring in correct object to handle User Screen Save Restore
		m_userScreenSaveRestore = new ScreenFileManager();
	}
	

	/**
	 * Flushes pending file data in touchscreen mode. Only a change to level 1 reloads everything,
	 * and only if the lock is obtained, and it unlocks afterwards.
	 */
	public void featureHasChanged(int featureLevel) {
		// flush pending file data
		if (ClientFlags.touchscreenMode && MivirioUIClient.fileAccess != null)
			(MivirioUIClient.fileAccess).flush();
		
		// must only allow the configuration to be reloaded on switch to level1
		if (featureLevel==1) {
			if (featureChangedLockTheConfig(2)) {
				reInitialise();		
				unlockTheConfig();
			}
		}
	}
	
	/**
	 * Holds the graphics lock while initialise(false, true) reloads every database, ignoring
	 * errors, then rebuilds the data manager and menu contexts.
	 */
	public void reInitialise() {
		// fully re-initialise the databases
		Platform.graphicsUtil.lock();
		try { initialise(false, true); }
		catch (Exception ex) { }			// ignore errors

		MivirioUIClient.createDataManager();
		MenuContext.initSubContexts(MivirioUIClient.session, MivirioUIClient.sectionDatabase);
		Platform.graphicsUtil.unlock();
	}

	/**
	 * Takes the config lock, then every feature lock. If the second step fails, the config lock is
	 * released again and false is returned. In legacy mode this always returns true.
	 */
	public boolean lockAll()
	{
		boolean gotLock = true;
		if (!ClientFlags.legacyMode)
		{
			gotLock = lockTheConfig(0);
			if (gotLock)
			{
				// indicates we need to unlock all at the end of the transaction
				gotLock = MivirioUIClient.session.getFeatureLock().lockAllFeatures(0);
				if (gotLock) {
					m_LockAllInProgress = true;
					if(ClientFlags.debugLogging) BridgeActiveXJNI.getInstance().setFeatureLockStatus(true, 5);					
				}
				else
					unlockTheConfig();
			}
		}
		return gotLock;
	}
	
	/**
	 * Clears m_LockAllInProgress before unlockTheConfig; otherwise that call would keep the config
	 * lock.
	 */
	public void unlockAll()
	{
		if (!ClientFlags.legacyMode)
		{
			if (m_ConfigNowLocked)
			{
				m_LockAllInProgress = false;
				MivirioUIClient.session.getFeatureLock().unlockAllFeatures();
				unlockTheConfig();
				if(ClientFlags.debugLogging) BridgeActiveXJNI.getInstance().setFeatureLockStatus(false, 5);					
			}
		}
	}
	
	/**
	 * Marks the config announcement as pending, then sends every feature announcement.
	 */
	public void announceAllChanged()
	{
		if (!ClientFlags.legacyMode)
		{
			announceConfigChanged();
			MivirioUIClient.session.getFeatureLock().sendAllAnnouncements();
		}
	}
	
	/**
	 * Like lockTheConfig, but with no Configwriter-thread check and no debug status call.
	 */
	public boolean featureChangedLockTheConfig(int value)
	{
		boolean gotLock = true;
		if (!ClientFlags.legacyMode)
		{
			if (m_ConfigNowLocked == false)
			{
				gotLock =  MivirioUIClient.session.getFeatureLock().lockFeature(value);
				m_ConfigNowLocked = gotLock;
			}
		}
		return gotLock;
	}
	
	/**
	 * Re-entrant: when the lock is already held, it returns true without calling lockFeature. The
	 * exception is a thread named "Configwriter", which gets false while the lock is held. Legacy
	 * mode always returns true.
	 */
	public boolean lockTheConfig(int value)
	{
		boolean gotLock = true;
		// the Configwriter thread does not get the lock while it is already held
		if (m_ConfigNowLocked && Thread.currentThread().getName().equalsIgnoreCase("Configwriter") )
			gotLock = false;
		else
		{
			if (!ClientFlags.legacyMode)
			{
				if (m_ConfigNowLocked == false)
				{
					gotLock =  MivirioUIClient.session.getFeatureLock().lockFeature(value);
					m_ConfigNowLocked = gotLock; 
					if(ClientFlags.debugLogging && m_ConfigNowLocked) BridgeActiveXJNI.getInstance().setFeatureLockStatus(true, 1);					
				}
			}
		}
		return gotLock;
	}
	
	/**
	 * The announcement is deferred until unlockTheConfig releases the lock.
	 */
	public void announceConfigChanged()
	{
		if (!ClientFlags.legacyMode)
		{
			m_AnnounceRequired = true;
		}
	}
	public boolean isLocked()
	{
		return m_ConfigNowLocked;
	}
	
	/**
	 * The lock is kept while a lockAll transaction is running or while any database has
	 * outstanding edits; a later call must release it.
	 */
	public void unlockTheConfig()
	{
		if (!ClientFlags.legacyMode)
		{
			if (m_ConfigNowLocked)
			{
				if (!m_LockAllInProgress
				  && !outstandingEdits())
				{
					if (m_AnnounceRequired)
					{
						MivirioUIClient.session.getFeatureLock().sendAnnouncement();
						m_AnnounceRequired = false;
					}
					MivirioUIClient.session.getFeatureLock().unlockFeature();
					m_ConfigNowLocked = false;
					if(ClientFlags.debugLogging) BridgeActiveXJNI.getInstance().setFeatureLockStatus(false, 1);					
				}
			}
		}
	}

	/**
	 * m_configDb is null while config creation is deferred, and in that case this reports no
	 * edits.
	 */
	public boolean outstandingEdits()
	{
		boolean needsUnlock = false;
		
		// the config database may not have been created yet
		if (m_configDb == null) return false;
		
		// check if any of the sections have outstanding edits
		if (m_configDb.edited()
	     || m_securityDb.edited()
		 || m_networkDb.edited())
		{
			needsUnlock = true;
		}
		
		return needsUnlock;
	}

	// deploy the restored user screens listed in m_ListOfScreens
	private void deployUserScreens()
	{
		// Parses the list after a trailing comma is appended. For ",3,5," the pairs of comma
		// positions (0,2) and (2,4) yield 3 and 5, and (4,-1) stops the loop. Only a repeat of the
		// screen number just before is skipped as a duplicate.
		int screenNumber = 0;
		int index = -1;
		int commaPosition = 0;
		boolean moreToParse = true;
		int lastScreenNumber = 0;
		
		m_ListOfScreens.append(',');
		String pruned = m_ListOfScreens.toString();
		System.out.println("Screens to Deploy = "+pruned);
		while (moreToParse)
		{
			index = pruned.indexOf(',',commaPosition);
			commaPosition = pruned.indexOf(',',index+1);
  		
			if (commaPosition == -1)
			{
				moreToParse = false;
			}
			else
			{
				screenNumber = Integer.parseInt(pruned.substring(index+1,commaPosition));
				if (!ScreenPanel.isUserScreen(screenNumber))
				{
					if (screenNumber != lastScreenNumber)
					{
						System.out.println("deploying"+" screen "+screenNumber);
						String dirName = ScreenPanel.getScreenDir(screenNumber);
						String zipFileName = ScreenPanel.getScreenSaveDir(screenNumber);
						ScreenPanel.copyScreenFiles(zipFileName, screenNumber, dirName, false, true);
						File deployedFile = new File(zipFileName);
						deployedFile.delete();
					}
					else
					{
						System.out.println("Skipping duplicate screen");
					}
					lastScreenNumber = screenNumber;
				}
			}
		}
		m_ListOfScreens = new StringBuffer();
	}
	
	// add the screen number from an archive entry name to the deploy list
	private void addToDeployList(String filename)
	{
		// The name must contain a backslash, and the number sits between the last underscore and
		// that backslash. For example, "screen_12\a" gives 12, which is appended as ",12".
		int index = filename.lastIndexOf('\\');
		filename = filename.substring(0,index);
		index = filename.lastIndexOf('_');
		filename = filename.substring(index+1);
		int screenNumber = Integer.parseInt(filename);
		m_ListOfScreens.append(',');
		m_ListOfScreens.append(screenNumber);
	}

    /**
     * Copies every record, including the final one returned with state -1, then closes the writer.
     */
    public static void writePrinterFile(OutputStream out, TokenReader reader) throws java.io.IOException 
	{
		Vector<Object> record = new Vector<Object>();		
		ConfigWriter writer = new ConfigWriter(out, false);
		int  readState;
		do
		{
			readState = reader.readRecord(record);
			writer.writeRecord(record);
		} while (readState != -1);
		
		writer.flush();
		writer.close();
	}
	
	/**
	 * Returns the same network section version that defaultData and restoreData compare with
	 * ipAddressLookupKey.
	 */
	public int getIpAddressLookupMethod()
	{
		return ((NetworkSection)m_networkDb.getCurrentDescriptor()).getSectionVersion();
	}
	
	/**
	 * Writes the value to vcLock.txt unless in legacy or autoScale mode; a failure is only logged.
	 */
	public static void lockVirtualChannels(String value)
	{
		if (!(ClientFlags.legacyMode || ClientFlags.autoScale))
		{
			try {
				ConfigWriter vcReader = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(VC_LOCK)), false);
				if (vcReader!=null)
				{
					vcReader.writeString(value);
					vcReader.close();
				}
			} catch (Exception e) {
				ErrorLog.logError("Unable to create virtual channel lock ("+VC_LOCK+")", null);
			}
		}
	}
	
	/**
	 * True only outside autoScale, with a non-zero batch state and a session state of at least
	 * 113.
	 */
	public boolean allowBatchSummary()
	{
		if (!ClientFlags.autoScale && MivirioUIClient.mainWindow.getBatchState() != 0 && MivirioUIClient.session.state >= 113)
			return true;
		else
			return false;
	}
	
	/**
	 * True only outside autoScale, with compactLayout on and a session state of at least 122.
	 */
	public boolean allowThermocoupleLifeSummary()
	{
		if (!ClientFlags.autoScale && ClientFlags.compactLayout && MivirioUIClient.session.state >= 122)
			return true;
		else
			return false;
	}
	
	public synchronized boolean initialiseDatabase(int databaseId)
	{
		return initialiseDatabase(databaseId, 0);
	}
	
	/**
	 * Id 1 loads security, and id 3 loads security and then creates the config database. The call
	 * returns early when the requested part is done or both parts are done, and always returns
	 * true if the bridge is not ready.
	 */
	public synchronized boolean initialiseDatabase(int databaseId, int lockListener)
	{
		// Check if database is already set up
		boolean setupRequired = m_defaultRequired;
		ErrorDialog waitScreen = null;
		boolean lockedAtStart = m_ConfigNowLocked;
		
		if ( MivirioUIClient.bridgeReady)
		{
			try
			{
				// For example, a call with id 2 returns here once m_configDb exists, whatever the
				// state of security.
				if (((databaseId == 1) && m_SecurityDatabaseDone) ||
						((databaseId == 2) && (m_configDb != null)) ||
						(m_SecurityDatabaseDone && (m_configDb != null)))
				{
				return true;
				}
				else
				{					
					setupOptionalPropertyFiles();
					// If the lock cannot be taken, this returns false without loading; the finally
					// block still runs but finds nothing to unlock.
					if (!lockTheConfig(lockListener))
					{
						return false;
					}
										
					// The loading dialog is shown only when ClientFlags.maxTextLength is 0.
					if (waitScreen==null && ClientFlags.maxTextLength==0) {
					// show a loading dialog
					waitScreen = ErrorDialog.createError("Eyris_LoadingTitle", "Eyris_LoadingDatabase", 0, 0);
					waitScreen.setLevel(8);
					waitScreen.setCloseable(false);
					waitScreen.show();
					}
					// This mirrors the security part of initialise, including reading the version
					// files and the SECURITY_READY handshake when loading changes the primary.
					if (((databaseId == 1)||(databaseId == 3)) && (!m_SecurityDatabaseDone) )
					{
						readVersionFiles();
					
						if(setupRequired)
						{
							m_securityDb.newDatabase("Security");
						}
						else
						{
							int oldSecurityVersionPrimary = m_securityVersionPrimary;
							int oldSecurityVersionSecondary = m_securityVersionSecondary;
						
							try
							{
								m_sdd.loadSecurityFiles();
							}
							catch (Exception ex)
							{
								if(ClientFlags.touchscreenMode)
								{
									try { Thread.sleep(5000); } catch(InterruptedException ioe) {}
									MivirioUIClient.session.getFeatureLock().unlockFeature();
									ErrorLog.exit(42);
								}
							}
					
							// did it change (ie. default loaded)?
							if (oldSecurityVersionPrimary != m_securityVersionPrimary)
							{
								AuditTrailLog atl = AuditTrailLog.open();
								recordSecurityVersionChange(atl, "securityVersionChangedKey", oldSecurityVersionPrimary, oldSecurityVersionSecondary, m_securityVersionPrimary, m_securityVersionSecondary);
								if (atl != null) {
									atl.sendAll();
									atl.clear();
								}
								writeVersionFiles();

								m_sdd.saveNetSecurity();
							
								FallbackFileOutputStream out = new FallbackFileOutputStream(READY_FILE_NAME);
								out.write(SECURITY_READY);
								out.close();

								File file = MivirioUIClient.fileAccess.resolve(READY_FILE_NAME);
								do
								{
									try { Thread.sleep(1000); } catch (InterruptedException e) {}
								} while(file.exists());
							}
						}
						m_SecurityDatabaseDone = true;
					}
					
					// This mirrors the config part of initialise, using m_defaultRequired and the
					// templates kept in m_descriptors.
					if (databaseId == 3)
					{
						if (m_configDb == null)
						{
							m_configDb = new SectionDatabase("menuConfig", m_descriptors);
							
							// is there a current config file for Phoenix?
							java.io.File currentConfigFile = MivirioUIClient.fileAccess.resolve(CURRENT_CONFIG_FILE_NAME);
							if(!currentConfigFile.exists()) 
							{	
								ErrorLog.logError("Cannot find Phoenix configuration file, now looking for "+UNSUPPORTED_CURRENT_CONFIG_FILE_NAME,null);
								
								// no, a Series 5000 file then?
								currentConfigFile = MivirioUIClient.fileAccess.resolve(UNSUPPORTED_CURRENT_CONFIG_FILE_NAME);
								if(!currentConfigFile.exists())
								{
									ErrorLog.logError("Could not find Series 5000 configuration file either",null);
									ErrorLog.logError("No Config Files exist", null );
									currentConfigFile=null;
								}
								else
								{
									System.out.println("Found Series 5000 configuration file, recommending conversion");
									m_bConvert = true;
								}
							}
							
							boolean readSuccessful = false;

							if ( (!m_defaultRequired) && (currentConfigFile!=null))
							{
								try
								{
									m_configDb.read(MivirioUIClient.fileAccess.openInput(currentConfigFile, true), m_bConvert);
								
									if (m_bConvert)
									{
										System.out.println("Removing old Hydra configuration");
										currentConfigFile.delete();
									}
								
									InstrumentConfig currentDescriptor = ((InstrumentConfig) m_configDb.getCurrentDescriptor());
									currentDescriptor.markUnsaved();
									readSuccessful = true;
								}
								// catch the error and keep going
								catch (SectionDatabaseException SED)
								{
									ErrorLog.logError("Cannot read Config File",SED);
									if(ClientFlags.hoverSelect)
										currentConfigFile.renameTo(MivirioUIClient.fileAccess.resolve(FAILED_CONFIG_FILE_NAME));
									currentConfigFile = null;
								}
								catch (IOException IOE)
								{
									ErrorLog.logError("Cannot read Config File",IOE);
									if(ClientFlags.hoverSelect)
									currentConfigFile.renameTo(MivirioUIClient.fileAccess.resolve(FAILED_CONFIG_FILE_NAME));
									currentConfigFile = null;
								}
							}
			
							if (currentConfigFile==null)
							{
								ErrorDialog.createError("menuConfig", "CMERR_AccessErrorKey", 4, 4).show();
								if(ClientFlags.touchscreenMode)
								{
									// wait a few seconds before exiting
									try { Thread.sleep(5000); } catch(InterruptedException ioe) {}
									
									MivirioUIClient.session.getFeatureLock().unlockFeature();
									ErrorLog.exit(42);
								}
							}
			
							if (!readSuccessful)
							{
								if (!m_defaultRequired)
								{
									ErrorLog.logError("Creating new Config File",null);
								}
								String nativeModelAlias = ResourceCache.getString(ResourceCache.getString("instrumentModelNameKey"));
								m_configDb.newDatabase(nativeModelAlias);
								m_configDb.getCurrentDescriptor().publishReadyFlag();
							}
						}
					}

					// The dialog is finished only when its state is 3.
					if (waitScreen != null && waitScreen.getState() == 3) {
						waitScreen.finish();
						waitScreen = null;
					}
		
					return true;
				}
			}
			catch (Throwable ex)
			{
				// Unexpected error - kill client app
				ErrorLog.logError(ex.getMessage(), ex);				// Log error
				// Any Throwable is logged and ends the client process with -1.
				ErrorLog.exit(-1);			
				return true;
			}
			finally
			{
				// Releases the lock only if it was not already held when the call began, so a
				// caller that held the lock keeps it.
				if (!lockedAtStart)
				{
					unlockTheConfig();
				}
			}
		}
		else
			return true;
	}

	/**
	 * Loads the optional property files once per instance; initialiseDatabase calls this before
	 * taking the lock.
	 */
	public void setupOptionalPropertyFiles()
	{
		if (!m_OptionPropertyFilesDone)
		{
			ResourceCache.loadOptionalPropertyFiles();
			m_OptionPropertyFilesDone = true;
		}
	}
}
