/*
 * Maintains a table of named option settings, one ItemSetting per entry of optionNames, and moves
 * it through several steps. The settings are loaded from saved entries and optional override
 * entries, shown as view cells, edited through setParameter, checked by validate and written back
 * by saveTo in the same "#", name, value layout that validate reads. Descriptors 0 to 86 index
 * both optionNames and options, while getValue also answers descriptors shifted by 87 and 174 for
 * clamped and stored values. Trial-mode state lives in marker files under the sdb folder of
 * working.configdir: toggleTrialMode creates or removes them, refreshTrialFlags and isTrialExpired
 * read them, and awaitOptionsTaken blocks until a new options file disappears. Accepted changes
 * are applied under the shared config lock and followed by reload2, which normalises the settings,
 * re-caps totaliser channels and reapplies the auditor and security modes.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public final class OptionsSection extends LimitedValueField
{
    /**
     * Holds one setting per entry of optionNames, in the same order, so an index here is also the
     * descriptor used by getParameter, setParameter and getValue. It is built once in the
     * constructor and never resized.
     */
    public ItemSetting[] options;
    /**
     * Set by validate when a line does not start with "#" or names an unknown option; validate
     * returns it.
     */
    public boolean unrecognised = false;
    public boolean pendingFlag = false;
    /**
     * Stays true unless override entries are passed to the constructor. While true, getParameter
     * uses the simpler defaults-mode access rules and never subscribes to area status.
     */
    public boolean usingDefaults = true;

    /**
     * addOptionKeys creates at most one of these two buttons, with trial set taking precedence.
     * Null means the button is not shown, and setParameter and handleLockFailure compare that
     * against current need.
     */
    public ImageTextButton autoconfigureButton = null;
    public ImageTextButton trialSetButton = null;
    /**
     * Fetched lazily by getParameter the first time it runs outside defaults mode; statusListener
     * copies each reported count into trialSeconds.
     */
    public AreaStatus areaStatus;
    public ConfigAdapter2 statusListener;
    /**
     * Shown on the time-recorder row through getTrialTimeString, which treats it as minutes; it is
     * reset to 0 when overrides are loaded.
     */
    public int trialSeconds;
    /**
     * The access database passed to the constructor; getParameter reads data value (1, 22) from it
     * as the simulator flag.
     */
    public SectionDatabase sectionDatabase2;

    /**
     * Passed to the base section and written into the header by saveTo.
     */
    public static final String sectionVersion = Integer.toString(1);

    /**
     * Every path below is built once, at class load, from the working.configdir system property.
     */
    public static final String trialTimestampPath = System.getProperty("working.configdir")+"/sdb/trial_timestamp.txt";
    public static final String trialExpiredPath = System.getProperty("working.configdir")+"/sdb/trial_expired.txt";
    /**
     * Receives the three packed option bytes when trial mode is entered; awaitOptionsTaken then
     * waits for this file to vanish.
     */
    public static final String ntOptionsPath = System.getProperty("working.configdir")+"/sdb/ntoptions.bin";
    public static final String tOptionsPath = System.getProperty("working.configdir")+"/sdb/toptions.bin";
    /**
     * When trial mode is left, options.bin is renamed to noptions.bin, and the code waits for that
     * file to go.
     */
    public static final String optionsPath = System.getProperty("working.configdir")+"/sdb/options.bin";
    public static final String nOptionsPath = System.getProperty("working.configdir")+"/sdb/noptions.bin";
    /**
     * refreshTrialFlags treats the existence of this file as trial mode being on.
     */
    public static final String trialModePath = System.getProperty("working.configdir")+"/sdb/trialmode.txt";
    /**
     * Backup of the options section, taken on the first entry to trial mode and read back by
     * disableTrialMode.
     */
    public static final String preTrialOptionsPath = System.getProperty("working.configdir")+"/sdb/preTrialOptions.bak";
    /**
     * True only while disableTrialMode applies the backup. While it is set, reload2 skips the view
     * prepare and commit.
     */
    public static boolean autoConfiguring = false;

    /**
     * The order fixes every hard-coded index in this class: for example 0 is TE, 4
     * VIRTUAL_CHANNELS, 21 AUDITOR_PACK, 25 USER_SCREENS, 68 RB, and 69 to 84 are R1 to R16. The
     * length of 87 matches getDescriptor, so inserting or moving a name shifts all of those
     * indices.
     */
    public static final String[] optionNames = {
"TE",	"TR",	"CH",	"FC",	"VIRTUAL_CHANNELS",	"MATHS",
"TOTALISERS",	"COUNTERS",	"TIMERS",	"GR",	"EV",	"EVENT_BUTTONS",
"AC",	"JS",	"BATCH",	"SECURITY_MANAGER",	"CIRCULAR_TREND",
"SERIAL_COMMS",	"ADAPTIVE_RECORDING",	"LOG_SCALES",
"ARCHIVE_CSV",	"AUDITOR_PACK",	"USER_SCREENS_LEVEL",	"REMOTE_VIEWER_LEVEL",
"REMOTE_VIEWERS",	"USER_SCREENS",	"STOP_ARCHIVE",	"FTP",	"WEB_SERVER",
"MESSAGES",	"EMAIL",	"REPORT",

"VERSION1_5FEATURE",
"VERSION1_7FEATURE",
"VERSION2_1FEATURE",
"VERSION2_3FEATURE",
"VERSION3_0FEATURE",
"VERSION3_1FEATURE",
"VERSION3_3FEATURE",
"VERSION3_4FEATURE",
"VERSION3_4_3FEATURE",
"VERSION4_0FEATURE",
"VERSION4_1FEATURE",
"VERSION4_1_1FEATURE",
"VERSION4_2FEATURE",
"VERSION4_3FEATURE",
"VERSION4_5FEATURE",
"VERSION5_1FEATURE",
"VERSION5_2FEATURE",
"VERSION5_3FEATURE",
"VERSION5_4FEATURE",
"VERSION5_5FEATURE",
"VERSION5_6FEATURE",
"VERSION5_7FEATURE",

"USERLINS", "AB_SWITCHING", "MODBUS", "MCDEVICE",
"USER_PERMISSIONS", "OUTPUT_CHANNELS",	"DEMAND_WRITES", "JOBS_PACK",
"SIMULATION",	"PORTABLE",	"AERODAQ", "SIX_CHAN_ECODAQ",
"ETHERNET_IP",	"TUS", "RB",

"R1",	"R2",	"R3",	"R4",	"R5",
"R6",	"R7",	"R8",	"R9",	"R10",
"R11",	"R12",	"R13",	"R14",	"R15",
"R16",

"EVENT_IP_BOARDS", "ANALOG_OP_BOARDS" };

    /**
     * Without overrides, every setting is built in defaults mode, usingDefaults stays true and the
     * hydra counts are unused.
     */
    public OptionsSection(SectionDatabase database, SectionDatabase accessDb, Vector entries, Vector overrides)
    {
        this(database, accessDb, entries, overrides, false, 0, 0, 0);
    }

    public OptionsSection(SectionDatabase database, SectionDatabase accessDb, Vector entries, Vector overrides, boolean hydra, int maths, int totalisers, int counters)
    {
        super(database, accessDb, "Options", sectionVersion);

        this.sectionDatabase2 = accessDb;

        // Each setting is told whether it is in defaults mode by whether overrides is null.
        options = new ItemSetting[optionNames.length];
        ItemSetting setting;

        for ( int i = 0; i < options.length; i++ )
        {
            options[i] = new ItemSetting(this, optionNames[i], (overrides == null) );
        }

        // Each entry is a Vector whose first element names the option; unknown names are skipped
        // silently.
        Enumeration enumeration = entries.elements();

        while (enumeration.hasMoreElements() == true)
        {
            Vector entry = (Vector)enumeration.nextElement();

            setting = findOption(entry.firstElement().toString());

            if (setting != null) setting.load(entry);
        }

        Vector entry;

        if (overrides != null)
        {
            usingDefaults = false;

            enumeration = overrides.elements();

            while ( enumeration.hasMoreElements() == true )
            {
                entry = (Vector)enumeration.nextElement();

                setting = findOption(entry.firstElement().toString());

                if (setting != null)
                {
                    // For totaliser settings on a hydra instrument, the default comes from the
                    // constructor argument matching the name, or 0 for any other totaliser name.
                    // The override value itself is ignored.
                    if (setting.isTotaliser() && hydra)
                    {
                        int defaultValue = 0;
                        
                        if ( setting.getNameString().equals("MATHS") ) defaultValue = maths;
                        else if ( setting.getNameString().equals("TOTALISERS")) defaultValue = totalisers;
                        else if ( setting.getNameString().equals("COUNTERS")) defaultValue = counters;
                        
                        setting.setDefault(defaultValue, hydra);
                    }
                    else if (setting.isTimeEvent() == true)
                    {
                        refreshTrialFlags();
                    }
                    else
                    {
                        // Element 1 of the entry must be a StringBuffer holding the number.
                        setting.setDefault(NumberFormatter.parseInt((StringBuffer)entry.elementAt(1)), hydra);
                    }
                }
            }

            trialSeconds = 0;
        }

        // Runs after loading, so ManagementSection sees the clamped AUDITOR_PACK and
        // SECURITY_MANAGER values.
        applyAuditorOption();
        applySecurityOption();
    }

	/**
	 * Refuses to enable the section, with error code 5, while any option still holds an unsaved
	 * edit.
	 */
	public void initialise() throws SectionDatabaseException
	{
		for ( int i = 0; i < options.length; i++ )
		{
			if ( options[i].isModified() == true ) throw new SectionDatabaseException(5);
		}

		enabled = true;
	}

	// ActionListener

    public void actionPerformed(ActionEvent event)
    {
        // The source component's name selects the action and must match the names addOptionKeys
        // gives its buttons; any other source goes to the base class.
        String command = ((Component)event.getSource()).getName();

        if (command.equals("AutoconfigureKey"))
        {
            try
            {
                // Stops before any dialog when the virtual channel total exceeds its allowance;
                // checkVChannelLimit shows its own warning.
                if (checkVChannelLimit() == true)
                {
                    int result = SecuritySettings.showValueDialog("SignAutoconfigure");

                    // Proceeds only when the sign dialog returns 4 and the config lock is
                    // obtained. The lock is requested only after the user has signed.
                    if ((result == 4) &&
                            (MivirioUIClient.sectionDatabase.lockTheConfig(0) == true))
                    {
                        // Copies the view's values into the settings first, so that the summary
                        // and the reload both see the new choices.
                        view.applyValue(this);

                        AuditTrailLog auditTrailLog = AuditTrailLog.open();

                        // The summary is written before reload2 normalises the settings, so it
                        // records the edits as they were made. When no audit log opens, the
                        // configuration is still applied with a null log.
                        if (auditTrailLog != null) writeSummary(auditTrailLog);

                        reload2();

                        ((InstrumentConfig)getDatabase().getCurrentDescriptor()).applyConfiguration(auditTrailLog);

                        view.refresh();

                        MivirioUIClient.sectionDatabase.announceConfigChanged();
                    }
                }
            }

            catch (LocalizedException exc)
            {
                ErrorDialog.createError(getDatabase().keyName(), exc, 4, 4).awaitResultCode();
            }

            catch (LocalizedParseException exc)
            {
                ErrorDialog.createError(getDatabase().keyName(), exc, 4, 4).awaitResultCode();
            }

            catch (IOException exc)
            {
                ErrorDialog.createError(getDatabase().keyName(), exc, 4, 4).awaitResultCode();
            }

            finally
            {
                // Runs on every path out of the try, including after a caught error.
                MivirioUIClient.sectionDatabase.unlockTheConfig();
            }
        }
        else if (command.equals("trialSetOptionsKey"))
        {
            toggleTrialMode();
        }
        else
        {
            super.actionPerformed(event);
        }
    }

    /**
     * Saves the options through the current instrument descriptor before the base class builds the
     * views.
     */
    public void addViews(ViewSet viewSet, Container container) throws SectionDatabaseException
    {
        ((InstrumentConfig)getDatabase().getCurrentDescriptor()).saveOptions();

        super.addViews(viewSet, container);
    }

    public void reload2() throws SectionDatabaseException
    {
        // Normalising comes first so that limitChannels caps the normalised values.
        for ( int i = 0; i < options.length; i++ ) options[i].normalize();

        limitChannels();

        // Removing the VC_LOCK marker stops getParameter from raising totaliser access on its
        // account.
        File file = MivirioUIClient.fileAccess.getFile(SectionDatabaseManager.VC_LOCK);

        if (file.exists() == true) file.delete();

        applyAuditorOption();
        applySecurityOption();

        // Skipped while disableTrialMode is applying the backup; toggleTrialMode prepares and
        // commits the view itself afterwards.
        if (autoConfiguring == false)
        {
            view.prepare();

            view.commit();
        }
    }

    public void addOptionKeys(Container container)
    {
        super.addOptionKeys(container);

        // Only one key is added: the trial set key when hasTrialOption holds, otherwise the
        // autoconfigure key when changes are pending.
        if (hasTrialOption())
        {
            trialSetButton = new ImageTextButton(ResourceCache.getString("trialSetOptionsKey"));
            trialSetButton.setName("trialSetOptionsKey");
            trialSetButton.addActionListener(this);
            container.add(trialSetButton);
        }
        else if (needsAutoconfigure() == true)
        {
            autoconfigureButton = new ImageTextButton(ResourceCache.getString("AutoconfigureKey"));
            autoconfigureButton.setName("AutoconfigureKey");
            autoconfigureButton.addActionListener(this);
            container.add(autoconfigureButton);
        }
    }

    /**
     * Reads the option lines of a parsed section. Element 0 is removed, and each remaining line is
     * a Vector of "#", a name and a StringBuffer value, the layout that saveTo writes.
     */
    public boolean validate(Vector values)
    {
        ItemSetting setting = null;
        values.removeElementAt(0);

        Enumeration field = values.elements();

        // Every option starts at 0, so any name missing from the lines ends up as 0.
        for (int i = 0; i < options.length; i++ ) options[i].setCurrent(0);

        while (field.hasMoreElements() == true)
        {
            Vector line = (Vector)field.nextElement();

            if (line.firstElement().toString().equals("#") == true)
            {
                setting = findOption(line.elementAt(1).toString());

                if (setting != null)
                {
                    setting.setCurrent(NumberFormatter.parseInt((StringBuffer)line.elementAt(2)));
                }
                else
                {
                    unrecognised = true;
                }
            }
            else
            {
                unrecognised = true;
            }
        }

        // Default the user screens level from the user screens option
        if (ClientFlags.autoScale == true)
        {
            // Under autoScale, a file that has user screens but no user screens level gets level 1
            // as both its current and its default value.
            setting = findOption("USER_SCREENS_LEVEL");
            if (setting != null && setting.getEffectiveValue() == 0)
            {
                setting = findOption("USER_SCREENS");
                if (setting != null && setting.getEffectiveValue() > 0)
                {
                    setting = findOption("USER_SCREENS_LEVEL");
                    setting.setCurrent(1);
                    setting.setDefault(1, false);
                }
            }
        }

        // Caps totalisers before the trial flags and the autoconfigure check are computed.
        limitChannels();

        refreshTrialFlags();

        // Only warns, without blocking. When no autoconfigure is needed, a leftover VC_LOCK marker
        // is removed instead.
        if (needsAutoconfigure() == true)
        {
            ErrorDialog.createError("AutoconfigureKey", "AutoconfigureRequiredKey", 4, 4).show();
        }
        else
        {
            File file = MivirioUIClient.fileAccess.getFile(SectionDatabaseManager.VC_LOCK);

            if (file.exists() == true) file.delete();
        }

        if (unrecognised == true) System.out.println("OptionsSection unrecognised");

        applyAuditorOption();
        applySecurityOption();

        return unrecognised;
    }

    /**
     * True as soon as any setting reports changes; the loop stops at the first one found.
     */
    public boolean needsAutoconfigure()
    {
        boolean result = false;
        
        for ( int i = 0; i < options.length; i++ )
        {
            if ( options[i].hasChanges() == true )
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Finds the first setting with changes that is either a time event or a special group while
     * TE's effective value is 1, and returns whether that setting is modified. Later settings are
     * never checked once one matches, so a match that is not modified gives false even if a later
     * one is modified.
     */
    public boolean hasTrialOption()
    {
        for ( int i = 0; i < options.length; i++ )
        {
            if ( options[i].hasChanges() == true &&
                    ((options[i].isSpecialGroup() == true && checkVirtualChannels() == true)
                            || options[i].isTimeEvent()) )
            {
                return options[i].isModified();
            }
        }

        return false;
    }

    /**
     * Linear search by exact name. It returns null for unknown names, which callers either skip or
     * count as unrecognised.
     */
    private ItemSetting findOption(String key)
    {
        ItemSetting result = null;

        for ( int i = 0; i < options.length; i++ )
        {
            if (optionNames[i].equals(key) == true)
            {
                result = options[i];
                break;
            }
        }

        return result;
    }

    /**
     * Builds the view cell for one option and picks its access level, Priority.OFF, MEDIUM or
     * HIGH. writeSummary leaves HIGH cells out of the audit log.
     */
    public ViewCell getParameter(int descriptor)
    {
        ViewCell result;
        ItemSetting setting = options[descriptor];
        Priority access;

        Object[] arguments = new Object[1];
        // Used to show the display text, wrapped in the "currently" message, on rows whose
        // effective value differs from the stored one.
        String previous = ResourceCache.getString("currentlyKey");
        arguments[0] = setting.getDisplayText();

        setting.loadLookup();

        // Settings with a range follow the detailed rules below; all others are MEDIUM when
        // changed and HIGH otherwise.
        if ( setting.hasRange() == true )
        {
            if (usingDefaults == true)
            {
                // In defaults mode everything is OFF, except read-only settings whose current
                // value lies from hideFrom to bias inclusive, and time-recorder or time-event
                // settings; those are HIGH.
                access = Priority.OFF;

                if ((setting.readOnly == true) &&
                        (setting.currentValue >= setting.hideFrom) &&
                        (setting.currentValue <= setting.bias)) access = Priority.HIGH;

                if (setting.isTimeRecorder() == true || setting.isTimeEvent() == true) access = Priority.HIGH;
            }
            else
            {
                boolean isSimulator = false;
                // The simulator flag is read only when autoScale is off; a
                // SectionDatabaseException leaves it false.
                if (ClientFlags.autoScale == false)
                {
                    try { isSimulator = (Boolean)sectionDatabase2.getDataValue(1, 22); }
                    catch (SectionDatabaseException exc) { }
                }
                
                // Totalisers start OFF. They become MEDIUM when the VC_LOCK marker exists and an
                // autoconfigure is needed, and also whenever TE or a special group holds an
                // unsaved edit.
                if (setting.isTotaliser() == true)
                {
                    access = Priority.OFF;

                    if ( MivirioUIClient.fileAccess.getFile(SectionDatabaseManager.VC_LOCK).exists() == true )
                    {
                        if ( needsAutoconfigure() == true)
                        {
                            access = Priority.MEDIUM;
                        }
                        else
                        {
                            access = Priority.OFF;
                        }
                    }

                    if (hasPendingTrialChanges() == true)
                    {
                        access = Priority.MEDIUM;
                    }
                }
                else if ((setting.isSpecialGroup() == true) && (setting.currentValue < setting.max) && (checkVirtualChannels() == true) && isConsistent() && isSimulator)
                {
                    // A special group below its max is OFF when TE is 1, the trial and
                    // autoconfigure needs agree, and the instrument is a simulator.
                    access = Priority.OFF;
                }
                else if ((setting.isTimeEvent() == true) && (isTrialExpired() == false) && (ClientFlags.alarmSilenced == false) && isSimulator)
                {
                    // Time-event rows, when the trial has not expired, the alarm is not silenced
                    // and the instrument is a simulator, are OFF unless the salesdemo.txt marker
                    // exists.
                    if (MivirioUIClient.fileAccess.getFile(System.getProperty("working.configdir")+"/sdb/salesdemo.txt").exists() == false)
                    {
                        access = Priority.OFF;
                    }
                    else
                    {
                        access = Priority.MEDIUM;
                    }
                }
                else
                {
                    access = Priority.MEDIUM;
                }

                // A read-only setting without changes is HIGH whatever the branches above chose.
                if (( setting.readOnly == true ) && ( setting.hasChanges() == false ) ) access = Priority.HIGH;

                InstrumentConfig instrumentDesc = (InstrumentConfig) getDatabase().getCurrentDescriptor();

                // Under autoScale or instrument type 40, time-recorder and time-event rows are
                // always HIGH.
                if ( ( ClientFlags.autoScale || instrumentDesc.getInstrumentType() == 40 ) &&
                        ( setting.isTimeRecorder() == true || setting.isTimeEvent() == true ) )
                {
                    access = Priority.HIGH;
                }
                
            }
        }
        else
        {
            if (setting.hasChanges() == true)
                access = Priority.MEDIUM;
            else
                access = Priority.HIGH;
        }

        // ncount is the effective RB value, and R rows from 69 plus ncount upward become HIGH.
        // Example: with RB at 3, R1 to R3 (69 to 71) keep their access and 72 to 84 become HIGH.
        // USER_SCREENS at 25 is always HIGH.
        int ncount = (Integer)getValue(68);

        if ((descriptor >= 69) && (descriptor <= 84) && (descriptor - 69 >= ncount))
            access = Priority.HIGH;
        if (descriptor == 25)
            access = Priority.HIGH;

        ItemList list;

        // Under autoScale or legacy mode, item 1 of the USER_SCREENS_LEVEL list is disabled on
        // hydra instruments. In other modes setEnabledFlags restricts the lists of a few
        // descriptors.
        if (ClientFlags.autoScale == true || ClientFlags.legacyMode == true)
        {
            InstrumentConfig instrumentDesc = (InstrumentConfig) (MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor());

            list = setting.getListDescriptor();

            if ( descriptor == 22 && instrumentDesc.isHydraType() )
            {
                list.getItem(1).setEnabled( false );
            }
        }
        else
        {
            list = setEnabledFlags(descriptor, setting.getListDescriptor());
        }

        // Subscribes only once, on the first call outside defaults mode.
        if (( usingDefaults == false ) && ( areaStatus == null ))
        {
            areaStatus = (AreaStatus)MivirioUIClient.session.getObject("AreaStatus",1000,"");

            statusListener = new ConfigAdapter2() { public void onStatusChanged(int seconds) { trialSeconds = seconds; } };
            areaStatus.applyTo(statusListener, this);
        }

        // Time-recorder rows show the trial time as text; every other row shows its list.
        if (setting.isTimeRecorder())
        {
            result = ViewCell.create(this, descriptor, getTrialTimeString(trialSeconds), ResourceCache.getString(optionNames[descriptor]), access, ViewKind.TEXT, isEdited(descriptor), 20);
        }
        else
        {
            result = ViewCell.create(this, descriptor, list, ResourceCache.getString(optionNames[descriptor]), access, ViewKind.LIST, setting.isModified(), (setting.getEffectiveValue() != setting.getValue())? MessageFormatter.format(previous, arguments):"", 2);
        }

        return result;
    }

	/**
	 * Always returns null; values are served by getValue.
	 */
	public Object getItemValue(int descriptor) throws SectionDatabaseException
	{
        return null;
	}

    /**
     * Covers three bands over the 87 options: below 87 the effective value, 87 to 173 the clamped
     * value of option descriptor minus 87, and from 174 the stored value of option descriptor
     * minus 174. Example: 108 gives the clamped value of option 21, AUDITOR_PACK; 261 or above
     * throws ArrayIndexOutOfBoundsException.
     */
    public Object getValue(int descriptor)
    {
        if (descriptor < 87) return new Integer(options[descriptor].getEffectiveValue());
        if (descriptor < 174) return new Integer(options[descriptor - 87].getClampedValue());
        return new Integer(options[descriptor - 174].getValue());
    }

    /**
     * Only the first band can report an edit; the shifted descriptors always give false.
     */
    public boolean isEdited(int descriptor)
    {
        if (descriptor < 87) return (options[descriptor].isModified());
        return false;
    }

	public void logEdits(AuditTrailLog sink) throws SectionDatabaseException
	{
	}

	/**
	 * Logs one line for each edited or changed option whose cell is not HIGH. Each line is the
	 * display name, a space and the cell text; mark lets the same buffer be reused by cutting it
	 * back to that prefix.
	 */
	public void writeSummary(AuditTrailLog sink) throws SectionDatabaseException
	{
		int count = getDescriptor();
		ViewCell cell;
		StringBuffer text = new StringBuffer();
		text.append(getDisplayName());
		text.append(' ');
		int mark = text.length();

		for ( int i = 0; i < count; i++ )
		{
			if (isEdited(i) || options[i].hasChanges() )
			{
				cell = getParameter(i);

				if ( cell.getAccess() != Priority.HIGH )
				{
					text.setLength(mark);
					text.append(cell);
					sink.logObject(text);
				}
			}
		}
	}

	/**
	 * Adds the stored, unclamped values of CH, MATHS, TOTALISERS and COUNTERS: 176, 179, 180 and
	 * 181 are 174 plus 2, 5, 6 and 7.
	 */
	public int getChannelCount()
	{
		return  ((Integer)getValue(176)).intValue() +
				((Integer)getValue(179)).intValue() +
				((Integer)getValue(180)).intValue() +
				((Integer)getValue(181)).intValue();
	}

	public String getItemKey(int descriptor)
	{
		return optionNames[descriptor];
	}

	public String keyName()
	{
		return "ENUM_OptionsSection";
	}

	/**
	 * Commits every setting. It then commits the view only when a button's presence disagrees with
	 * the need for it: each XOR is true when a button exists but is no longer needed, or is needed
	 * but absent.
	 */
	public void handleLockFailure()
	{
		for (int i = 0; i < options.length; i++ ) options[i].commit();

		if ((view != null ) && (((autoconfigureButton == null) ^ (needsAutoconfigure() == false)) ||
				((trialSetButton == null) ^ (hasTrialOption() == false)))) view.commit();
	}

    public void removeOptionKeys(Container container)
    {
        super.removeOptionKeys(container);

        // Clearing the fields lets the XOR checks see both buttons as absent until addOptionKeys
        // runs again.
        if (trialSetButton != null)
        {
            container.remove(trialSetButton);
            trialSetButton = null;
        }

        if (autoconfigureButton != null)
        {
            container.remove(autoconfigureButton);
            autoconfigureButton = null;
        }
    }

	/**
	 * The cell must hold an ItemList; its selected value becomes the option's working value.
	 */
	public void setParameter(ViewCell cell, int descriptor) throws SectionDatabaseException
	{
		ItemList list = (ItemList)cell.getValue();
		int selectedValue = list.getSelectedValue();

		// Changing RB resets the R slots it crosses. Example: going from 2 to 5 sets options 71 to
		// 73 (R3 to R5) to their hideFrom, and going from 5 back to 2 sets the same slots to their
		// min.
		if ( descriptor == 68 )
		{
			int current = options[descriptor].getEffectiveValue();
			int base = 69;
			int i;

			for ( i = base + current; i < base + selectedValue; i++ )
			{
				options[i].setWorking(options[i].hideFrom);
			}

			for ( i = base + selectedValue; i < base + current; i++ )
			{
				options[i].setWorking(options[i].min);
			}
		}

		// In legacy mode, choosing a USER_SCREENS_LEVEL also sets USER_SCREENS: selection 0 gives
		// 0, selection 2 gives 24, and any other gives 6.
		if (ClientFlags.legacyMode == true && descriptor == 22)
		{
			switch (selectedValue)
			{
				case 0:
					options[25].setWorking(0);
					break;
				case 2:
					options[25].setWorking(24);
					break;
				default:
					options[25].setWorking(6);
					break;
			}
		}

		options[descriptor].setWorking(selectedValue);
		// The view is committed when a button's presence disagrees with its need, the same check
		// that handleLockFailure makes.
		if (((autoconfigureButton == null) ^ (needsAutoconfigure() == false)) ||
			((trialSetButton == null) ^ (hasTrialOption() == false))) view.commit();
		if (descriptor == 0)
		{
			// When TE changes from a stored 1 to an effective 0, the user is asked to confirm. A
			// response of 1 leaves trial mode through toggleTrialMode; any other response calls
			// handleLockFailure.
			if (options[0].getValue() == 1 && options[0].getEffectiveValue() == 0)
			{
				int response = ErrorDialog.createError("warning", ResourceCache.getString("trialDisableDialogWarning"), 3, 2).awaitResultCode();
				if (response == 1)
				{
					toggleTrialMode();
				}
				else
				{
					handleLockFailure();
				}
			}
		}
	}

	/**
	 * Stores the working value without the RB, legacy or button handling done by setParameter; the
	 * value must be an Integer.
	 */
	public void setValue(Object value, int descriptor) throws SectionDatabaseException
	{
		options[descriptor].setWorking(((Integer)value).intValue());
	}

    private void applyAuditorOption()
    {
		// Any failure is logged and swallowed, so construction, validate and reload2 carry on.
		try { ManagementSection.setMode( ((Integer)getValue(108))); }
		catch (Exception exc) { ErrorLog.logError("failed to identify Auditor option", exc); }
    }

    private void applySecurityOption()
    {
		try
		{
			// Sets the mode from AUDITOR_PACK as applyAuditorOption does, then forces visibility
			// when SECURITY_MANAGER's clamped value is above 0.
			ManagementSection.setMode( ((Integer)getValue(108)));
			ManagementSection.setForceVisible( ((Integer)getValue(102)) > 0 );
		}
		catch (Exception exc) { ErrorLog.logError("failed to identify Security Manager option", exc); }
    }

    /**
     * One descriptor per option, 87 in all; writeSummary iterates over this count.
     */
    public int getDescriptor() { return 87; }

    /**
     * Writes a header followed by one line per option: "#", the name, the stored value and the
     * enum name. validate reads back the first three.
     */
    public void saveTo(ConfigWriter out) throws IOException
    {
        out.writeString("[OPTIONS");
        out.writeString( sectionVersion + "]");
        out.endLine();

        for (int i = 0; i < options.length; i++ )
        {
            out.writeString("#");
            out.writeString(optionNames[i]);
            out.writeInt(options[i].getValue());
            out.writeString(options[i].getEnumName());
            out.endLine();
        }
    }

    private void limitChannels()
    {
        // Runs only when neither autoScale nor legacy mode is on; those modes leave totaliser
        // defaults untouched.
        if ( ClientFlags.autoScale == false && ClientFlags.legacyMode == false )
        {
            // Checks that the allocated totaliser channels are not
            // more than the maximum allowed by the current configuration

            int max = 0;

            // The cap follows the effective VIRTUAL_CHANNELS value: 0 gives 0, 1 gives 12 on
            // instrument type 40 and 36 otherwise, 2 gives 96, 3 gives 128, and any other value
            // leaves 0.
            switch ( options[4].getEffectiveValue() )
            {
                case 0: max = 0; break;
                case 1:
                    if ( ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getInstrumentType() == 40 )
                    {
                        max = 12;
                    }
                    else
                    {
                        max = 36;
                    }
                    break;
                case 2: max = 96; break;
                case 3: max = 128; break;
            }

            ItemSetting setting;

            // Totalisers share the cap in array order, each getting the lesser of its stored value
            // and what remains. Example: a cap of 36 with totaliser values 20, 20 and 10 gives
            // defaults of 20, 16 and 0.
            for (int i = 0; i < options.length; i++)
            {
                setting = options[i];

                if ( setting.isTotaliser() == true )
                {
                    if (setting.getValue() <= max)
                    {
                        setting.setDefault(setting.getValue(),false);
                        max -= setting.getValue();
                    }
                    else
                    {
                        setting.setDefault(max,false);
                        max = 0;
                    }
                }
            }
        }
    }

    /**
     * Sums the effective TOTALISERS, COUNTERS and MATHS values and compares the total with the
     * same caps that limitChannels uses. On failure it shows a warning keyed to that cap and
     * returns false; under autoScale or legacy mode it always passes.
     */
    private boolean checkVChannelLimit()
    {
        if ( (ClientFlags.autoScale == true) || (ClientFlags.legacyMode == true) )
        {
            return true;
        }
        else
        {
            boolean result = false;

            //Check that virtual channel counts doesn't exceed configuration specific limit

            int count = options[6].getEffectiveValue() + options[7].getEffectiveValue() + options[5].getEffectiveValue();

            switch ( options[4].getEffectiveValue() )
            {
                // The default case covers 0 and any value not listed, and only a total of 0 passes
                // it. Both branches of case 1 break, so no case falls through.
                default:
                    if (count == 0)
                    {
                        result = true;
                        break;
                    }

                    result = false;
                    ErrorDialog.createError("warning", "VChannelNoneFailureKey", 4, 4).show();
                    break;
                case 1:
                    if ( ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getInstrumentType() == 40 )
                    {
                        if (count <= 12)
                        {
                            result = true;
                            break;
                        }
                        result = false;
                        ErrorDialog.createError("warning", "VChannel12FailureKey", 4, 4).show();
                        break;
                    }
                    else
                    {
                        if (count <= 36)
                        {
                            result = true;
                            break;
                        }
                        result = false;
                        ErrorDialog.createError("warning", "VChannel36FailureKey", 4, 4).show();
                        break;
                    }
                case 2:
                    if (count <= 96)
                    {
                        result = true;
                        break;
                    }
                    result = false;
                    ErrorDialog.createError("warning", "VChannel96FailureKey", 4, 4).show();
                    break;
                case 3:
                    if (count <= 128)
                    {
                        result = true;
                        break;
                    }
                    result = false;
                    ErrorDialog.createError("warning", "VChannel128FailureKey", 4, 4).show();
                    break;
            }

            return result;
        }
    }

    /**
     * Leaves only the listed item positions enabled: GR items 6 and 12, USER_SCREENS_LEVEL 0 and
     * 2, REMOTE_VIEWER_LEVEL 1 and 2, and MCDEVICE 0, 16 and 32. Lists for other descriptors are
     * returned unchanged.
     */
    private ItemList setEnabledFlags(int selector, ItemList list)
    {
        int size = list.size();
        PooledItem item;

        switch (selector)
        {
            case 9:
                for ( int i = 0 ; i < size; i++ )
                {
                    item = list.getItem(i);

                    if ( ( i == 6 ) || ( i == 12 ) )
                    {
                        item.setEnabled( true );
                    }
                    else
                    {
                        item.setEnabled( false );
                    }
                }
                break;
            case 22:
                for ( int i = 0; i < size; i++ )
                {
                    item = list.getItem(i);

                    if ( ( i == 0 ) || ( i == 2 ) )
                    {
                        item.setEnabled( true );
                    }
                    else
                    {
                        item.setEnabled( false );
                    }
                }
                break;
            case 23:
                for ( int i = 0; i < size; i++ )
                {
                    item = list.getItem(i);

                    if ( ( i == 1 ) || ( i == 2 ) )
                    {
                        item.setEnabled( true );
                    }
                    else
                    {
                        item.setEnabled( false );
                    }
                }
                break;
            case 57:
                for ( int i = 0; i < size; i++ )
                {
                    item = list.getItem(i);

                    if ( ( i == 0 ) || ( i == 16 ) || ( i == 32 ) )
                    {
                        item.setEnabled( true );
                    }
                    else
                    {
                        item.setEnabled( false );
                    }
                }
                break;

            default:
                break;
        }

        return list;
    }

    private String getTrialTimeString( int time )
    {
        String timeString = "";

        // A time above 0 and up to 43200 minutes is formatted directly; any other value, including
        // 0, falls back to the timestamp file.
        if ( time > 0 && time <= 43200 ) //30 days.
        {
            if ( isTrialExpired() == true )
            {
                timeString = ResourceCache.getString("trialExpiredKey");
            }
            else
            {
                timeString = formatDuration(time);
            }
        }
        else
        {
            try
            {
                StringBuffer temp = new StringBuffer();

                // The whole file is read as characters and parsed as one integer. A bad number is
                // turned into an IOException so that it reaches the same fallback as a missing
                // file.
                InputStreamReader reader = new InputStreamReader(MivirioUIClient.fileAccess.openStream(trialTimestampPath));

                int i;

                while ((i = reader.read()) != -1)
                {
                    char ch = (char)i;

                    temp.append(ch);
                }

                reader.close();

                int integer;

                try
                {
                    integer = new Integer(temp.toString());
                }
                catch(NumberFormatException exc)
                {
                    throw new IOException();
                }

                timeString = formatDuration(integer);
            }
            catch(IOException exc)
            {
                // The fallback shows the expired text when the trial has expired, and the full 30
                // days otherwise.
                if (isTrialExpired() == true)
                {
                    timeString = ResourceCache.getString("trialExpiredKey");
                }
                else
                {
                    timeString = formatDuration(43200);
                }
            }
        }

        return timeString;
    }

    /**
     * Treats time as minutes and uses integer division before any rounding. Example: 90 gives 1
     * hour, 3000 gives 2 days (3000/1440), and 60 or less gives the less-than-one-hour text.
     */
    private String formatDuration( int time )
    {
        double days = 0;
        double rhours = 0;
        int hours = 0;
        String timeString = "";

        if ( time > 60 && time <= 1440)
        {
            rhours = time/60;
            hours = new Double(rhours).intValue();
            timeString = new String( new Integer(hours).toString() + " " + ResourceCache.getString("trialTimeUnitsHours") );
        }
        else if ( time > 1440 )
        {
            days = time/1440;
            hours = new Double(days).intValue();
            timeString = new String( new Integer(hours).toString() + " " + ResourceCache.getString("trialTimeUnitsDays") );
        }
        else
        {
            timeString = new String( ResourceCache.getString("trialLessThan1Hour") );
        }

        return timeString;
    }

    /**
     * True only when TE's effective value is exactly 1; it decides both the toggle direction and
     * the special-group access rules.
     */
    private boolean checkVirtualChannels()
    {
        if (options[0].getEffectiveValue() == 1)
            return true;
        else
            return false;
    }

    /**
     * Enters trial mode when TE is 1 and leaves it otherwise. Both paths run only while the config
     * lock is held, and both finish by blocking in awaitOptionsTaken.
     */
    private void toggleTrialMode()
    {
        final int deviceType = Integer.parseInt(ResourceCache.getString("InstrumentTypeCodeKey"));
        int blockingAccess,replayType;
        blockingAccess = 0;
        replayType = 0;
        // This local array shadows the options field, which is reached through this.options below.
        byte[] options = new byte[3];
        options[0] = 0;
        options[1] = 0;
        options[2] = 0;
        // Byte 0 holds the device type in bits 0 to 2, VIRTUAL_CHANNELS in bits 3 to 5 and the
        // replay code in bits 6 and 7. Example: type 3, VIRTUAL_CHANNELS 2 and GR 12 give 3 + 16 +
        // 64 = 83.
        options[0] |=  (deviceType & 7);
        options[0] |= ((this.options[4].getEffectiveValue() & 7) << 3);
        // A GR of 12 maps to replay code 1; 6 or any other value maps to 0.
        if(this.options[9].getEffectiveValue() == 6)
        {
            replayType = 0;
        }
        else if (this.options[9].getEffectiveValue() == 12)
        {
            replayType = 1;
        }
        options[0] |= ((replayType & 3) << 6);
        // Byte 1 holds AUDITOR_PACK, REMOTE_VIEWER_LEVEL, the MCDEVICE code and
        // USER_SCREENS_LEVEL, two bits each from bit 0 upward.
        options[1] |=  (this.options[21].getEffectiveValue() & 3);
        options[1] |=  ((this.options[23].getEffectiveValue() & 3) << 2);
        // MCDEVICE 16 maps to 1 and 32 to 2; 0 or any other value maps to 0.
        if( this.options[57].getEffectiveValue() == 0)
        {
            blockingAccess = 0;
        }
        else if(this.options[57].getEffectiveValue() == 16)
        {
            blockingAccess = 1;
        }
        else if(this.options[57].getEffectiveValue() == 32)
        {
            blockingAccess = 2;
        }
        options[1] |= ((blockingAccess & 3) << 4);
        options[1] |= ((this.options[22].getEffectiveValue() & 3) << 6);
        // Byte 2 holds SECURITY_MANAGER in bit 0, BATCH in bit 1 and SIMULATION in bit 4; the
        // other bits stay 0.
        options[2] |=  (this.options[15].getEffectiveValue() & 1);
        options[2] |=  ((this.options[14].getEffectiveValue() & 1) << 1);
        options[2] |=  ((this.options[62].getEffectiveValue() & 1) << 4);
        try
        {
        if(MivirioUIClient.sectionDatabase.lockTheConfig(0) == true)
        {
            File optionsFile = MivirioUIClient.fileAccess.getFile(System.getProperty("working.configdir")+"/sdb/"+getSectionFileName());
            File trialOptionsFile = MivirioUIClient.fileAccess.getFile(preTrialOptionsPath);
            if( checkVirtualChannels() == true)
            {
                // A backup is made only when none exists, so repeated entries keep the first
                // pre-trial copy.
                if( trialOptionsFile.exists() == false )
                {
                    int ch = 0;
                    Vector temp = new Vector();
                    // Read in the old options file
                    TokenReader reader = new TokenReader(new BufferedInputStream(MivirioUIClient.fileAccess.openStream(optionsFile)), "HEADER");
                    ConfigWriter writer = new ConfigWriter(new BufferedOutputStream(new FallbackFileOutputStream(preTrialOptionsPath)), false);
                    // Copies the options file record by record until readRecord returns -1.
                    do
                    {
                        ch = reader.readRecord(temp);
                        writer.writeRecord(temp);
                    }
                    while(ch != -1);
                    writer.flush();
                    writer.close();
                }

                SectionDatabaseManager.lockVirtualChannels("0");

                // The packed bytes go to ntoptions.bin, and a one-byte trialmode.txt marks trial
                // mode for refreshTrialFlags.
                OutputStream nTrialModeOut = new FallbackFileOutputStream(ntOptionsPath);
                nTrialModeOut.write(options);
                nTrialModeOut.close();

                OutputStream dPrompt = new FallbackFileOutputStream(trialModePath);
                dPrompt.write(0);
                dPrompt.close();

                awaitOptionsTaken(MivirioUIClient.fileAccess.getFile(ntOptionsPath));
            }
            else
            {
                // Removing the marker first means any refreshTrialFlags call during
                // disableTrialMode already sees trial mode as off.
                File trialPromptFile = MivirioUIClient.fileAccess.getFile(trialModePath);
                File tOptionsFile = MivirioUIClient.fileAccess.getFile(tOptionsPath);
                trialPromptFile.delete();
                tOptionsFile.delete();

                // Restores the pre-trial backup before the view is rebuilt and options.bin is
                // handed over as noptions.bin.
                disableTrialMode();

                view.prepare();

                view.commit();

                File trialDatFile = MivirioUIClient.fileAccess.getFile(optionsPath);
                File nOptionsFile = MivirioUIClient.fileAccess.getFile(nOptionsPath);
                trialDatFile.renameTo(nOptionsFile);

                awaitOptionsTaken(nOptionsFile);
            }
        }
        }

        catch(IOException exc)
        {
            ErrorDialog.createError("trialDialogHeader",exc,4, 4).awaitResultCode();
        }
    }

    /**
     * Waits until the recorder has taken a new options file away (noptions.bin or ntoptions.bin),
     * then has the configuration read again. Polls once a second with no time limit: the UI
     * thread stays blocked until the file is gone.
     */
    public static void awaitOptionsTaken(File newOptions)
    {
        do
        {
            try
            {
                Thread.sleep(1000);
            }
            catch(InterruptedException exc)
            {
                //Do nothing.
            }
        }
        while(newOptions.exists() == true);

        // The notification and the feature-lock reset happen only after the loop ends, so callers
        // never see them before the file has gone.
        MivirioUIClient.sectionDatabase.announceConfigChanged();

        MivirioUIClient.session.getFeatureLock().setLevel(-1);
    }

    /**
     * Does nothing under autoScale. Otherwise each time-event setting gets both its default and
     * its current value set to 1 when trialmode.txt exists, and to 0 when it does not.
     */
    private void refreshTrialFlags()
    {
        InstrumentConfig instrumentDesc = (InstrumentConfig) getDatabase().getCurrentDescriptor();

        if ( ClientFlags.autoScale == false )
        {
            for ( int i = 0; i < options.length; i++ )
            {
                if ( options[i].isTimeEvent() )
                {
                    try
                    {
                        File trialModeFile = MivirioUIClient.fileAccess.getFile(trialModePath);

                        if ( trialModeFile.exists() == true )
                        {
                            options[i].setDefault(1,false);
                            options[i].setCurrent(1);
                        }
                        else
                        {
                            options[i].setDefault(0,false);
                            options[i].setCurrent(0);
                        }
                    }
                    catch(Exception exc)
                    {
                        ErrorDialog.createError("trialDialogHeader",exc,4, 4).awaitResultCode();
                    }
                }
            }
        }
    }

    /**
     * Expiry is simply the existence of trial_expired.txt. Any error shows a dialog and counts as
     * not expired.
     */
    private boolean isTrialExpired()
    {
        try
        {
            File trialExpired = MivirioUIClient.fileAccess.getFile(trialExpiredPath);

            if(trialExpired.exists() == true)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception exc)
        {
            ErrorDialog.createError("trialDialogHeader",exc,4, 4).awaitResultCode();
            return false;
        }
    }

    /**
     * True when hasTrialOption and needsAutoconfigure agree, whether both true or both false.
     */
    private boolean isConsistent()
    {
        if((hasTrialOption() == true && needsAutoconfigure() == true) || (hasTrialOption() == false && needsAutoconfigure() == false))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * True when TE or any special-group setting holds an unsaved edit; getParameter uses it to
     * open totaliser rows.
     */
    private boolean hasPendingTrialChanges()
    {
        if(options[0].isModified() == true)
        {
            return true;
        }

        for ( int i = 0; i < options.length; i++ )
        {
            if((options[i].isSpecialGroup() == true) && (options[i].isModified() == true))
            {
                return true;
            }
        }

        return false;
    }

	/**
	 * Sets autoConfiguring around the save, read and apply of the backup, so that reload2 leaves
	 * the view alone. Failures are logged, and the flag is cleared in every case.
	 */
	public static void disableTrialMode()
	{
		try
		{
			OptionsSection.autoConfiguring = true;
			InstrumentConfig instrumentConfig = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
			instrumentConfig.saveOptions();
			instrumentConfig.readSectionFile(preTrialOptionsPath);
			instrumentConfig.applyConfiguration(null);
		}
		catch (Exception exc) { ErrorLog.logError("Failed to auto configure disable of trial mode ", exc); }
		finally
		{
			OptionsSection.autoConfiguring = false;
		}

		// The backup is deleted even when applying it failed, so the next entry into trial mode
		// takes a fresh copy.
		MivirioUIClient.fileAccess.getFile(preTrialOptionsPath).delete();
	}

    public boolean isOptionEnabled(String name)
    {
        // Uses the stored value, not the effective one; an unknown name gives false.
        ItemSetting setting = findOption(name);

        return setting != null && (setting.getValue() > 0);
    }
}
