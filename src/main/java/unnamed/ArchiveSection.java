/*
 * Holds the archive settings of a configuration section and moves them between the stored
 * configuration, an editing view and the saved file. The applied values live in `settings`. The
 * first `setValue` edits a copy held in `pendingSettings`, which `initialise` later promotes or
 * `handleLockFailure` discards. `validate` parses the stored record vectors into `settings`, and
 * `saveTo` writes the same layout back as two BLOCK records followed by wire and per-group queue
 * lines. `getParameter` builds one `ViewCell` per item index, 0 to 30, and picks its priority from
 * `viewMode` and the installed options. The lifetime methods estimate each group in turn by
 * writing the group index into `valueStore` item 0, evaluating, and then restoring the saved
 * value.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AM_ArchiveMedia;
import mivirio.recorder.enum_.ENUM_ArchiveOutputFormat;
import mivirio.recorder.enum_.ENUM_CSDB_ArchiveSectionItem;
import mivirio.recorder.enum_.ENUM_CSVTimeFormat;
import mivirio.recorder.enum_.ENUM_CompressionRatio;
import mivirio.recorder.enum_.ENUM_MediaFullStrategy;
import mivirio.recorder.enum_.ENUM_UnattendedStrategy;
import mivirio.recorder.enum_.ENUM_archiveSettingType;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class ArchiveSection extends LimitedValueField implements UpdateListener
{
    /**
     * The id string "7" is passed to the superclass constructor and also forms the second half of
     * `blockHeader`.
     */
    public final static String sectionId = Integer.toString(7);

    /**
     * Set by `validate` when it meets an unknown record type or a group vector longer than three
     * elements, and cleared again by `initialise`.
     */
    public boolean unrecognised = false;

    /**
     * A plain value holder for every archive setting. `copySettings` copies it field by field, so
     * a new field must be added there as well as in `validate`, `saveTo`, `resolveValue` and
     * `isEdited` to survive editing and saving.
     */
    public final class SettingsState extends Object
    {
        public int archiveMedia = 0;

        public int unattendedStrategy = 0;

        public int mediaFullStrategy = 0;

        public int compressionRatio = 0;

        /**
         * Starts from a resource default and is replaced by `validate` with the value after the
         * compression ratio in the selection terminator record, when that element exists.
         */
        public String areaName = ResourceCache.getString("defaultAreanameKey");

        /**
         * Version number of the ARCHIVE block. `validate` reads it from element 1 of the section
         * vector. Every `setValue` on a section field resets it to 0, and `saveTo` then replaces 0
         * with the descriptor's current edit index before writing.
         */
        public int changeCount = 0;

        /**
         * Version number of the DRE block, handled like `changeCount`. Only a compression ratio
         * edit (item 0) resets it to 0.
         */
        public int selectionVersion = 0;

        // Aux FTP flds
        public int unattendedStrategy2 = 0;

        /**
         * The resource default gets "1" appended. `validate` overwrites it from the type 2 record.
         */
        public String ftpPath = ResourceCache.getString("defaultArchiveFtpPathKey") + "1";

        public String ftpServer = "0.0.0.0";

        public String ftpUser = ResourceCache.getString("defaultArchiveFtpUserKey");

        public String ftpPassword = ResourceCache.getString("defaultArchiveFtpPasswordKey");

        /**
         * Initialised equal to `ftpPassword` so that a fresh state passes the password check in
         * `initialise`. The same holds for `ftpPasswordConfirm2` below.
         */
        public String ftpPasswordConfirm = ftpPassword;

        public String ftpServer2 = "0.0.0.0";

        public String ftpUser2 = ResourceCache.getString("defaultArchiveFtpUserKey");

        public String ftpPassword2 = ResourceCache.getString("defaultArchiveFtpPasswordKey");

        public String ftpPasswordConfirm2 = ftpPassword2;

        /**
         * Kept in the range 0 to 100 by `setValue` item 30. `saveTo` writes it only when
         * `hasGroups` is true.
         */
        public int historyPercent = 100;

        public boolean loggingEnabled = true;

        public boolean extraEnabled = true;

        public boolean groupsEnabled = true;

        public boolean auxEnabled = true;

        public int csvTimeFormat = 0;

        public boolean trendEnabled = false;

        public int archiveOutputFormat = 0;

        public int outputFormat2 = 0;

    }

    /**
     * Applied values. `validate` writes here directly, and `saveTo`, `getItemValue` and `isEdited`
     * read from here.
     */
    public SettingsState settings = new SettingsState();

    /**
     * Null while nothing is being edited. When it is set, the view and estimate methods read from
     * it in preference to `settings`.
     */
    public SettingsState pendingSettings;

    /**
     * Shown in the mbUnitsKey units. It starts at 1.38 and is replaced by `setValue` item 16 or by
     * `handleUpdate`, which divides the media size by 1024*1024.
     */
    public Double capacity;

    /**
     * Total history size that `groupShares` splits between groups in proportion to their selected
     * channels.
     */
    public Double historySize;

    /**
     * One read-only text shared by items 13 and 19.
     */
    public String unattendedText = ENUM_UnattendedStrategy.keyText(0);

    public boolean hasLogging = false;

    public boolean hasExtra = false;

    public boolean hasGroups = false;

    /**
     * True only when neither the historySizeKey nor the flashSizeKey resource exists, meaning
     * `historySize` is the built-in 3.0.
     */
    public boolean defaultHistorySize = false;

    /**
     * Written first by `saveTo`, before the ARCHIVE block.
     */
    public static final String[] blockHeader =
    {
            "[ARCHIVE", sectionId + "]"
    };

    /**
     * Fixed rows that `saveTo` writes unchanged after both blocks. The entries are emitted as
     * literal strings, and no code here interprets them.
     */
    public final static String[][] standardWires =
    {
            {"WIRE", "1", "1", "ACK_STAT", "ALL", "0", "DRE", "ACKREQD", "0"},
            {"WIRE", "1", "1", "ALM_STAT", "ALL", "0", "DRE", "ALARM", "0"},
            {"WIRE", "1", "1", "AREANAME", "OUT", "0", "DRE", "AREANAME", "0"},
            {"RANGE_WIRE", "1", "1", "#GR", "0", "1", "gg", "0", "1", "YYY", "WIRE", "1", "1", "GROUP_gg", "ALL", "0",
                    "DRE", "GROUPS", "gg"},
            {"WIRE", "1", "1", "ALL_PVS", "OUT", "0", "DRE", "PVS", "0"},
            {"WIRE", "1", "1", "TS_UNITS", "OUT", "0", "DRE", "TRDUNITS", "0"},
            {"WIRE", "1", "1", "LOCALE", "TIMEZONE", "0", "DRE", "TIMEZONE", "0"},
            {"WIRE", "1", "1", "LOCALE", "TZOFFSET", "0", "DRE", "TZOFFSET", "0"},
            {"WIRE", "1", "1", "LOCALE", "DSTSTART", "0", "DRE", "DSTSTART", "0"},
            {"WIRE", "1", "1", "LOCALE", "DST_END", "0", "DRE", "DST_END", "0"},
            {"WIRE", "1", "1", "LOCALE", "USE_DST", "0", "DRE", "USE_DST", "0"},
            {"WIRE", "1", "1", "LOCALE", "LANGUAGE", "0", "DRE", "LANGUAGE", "0"},
            {"WIRE", "1", "1", "LOCALE", "COUNTRY", "0", "DRE", "COUNTRY", "0"},
            {"QUEUE", "1", "1", "DREQ", "54000", "2"},
            {"ATTACH_W_QUEUE", "1", "1", "DREQ", "DRE", "DREQUEUE", "0"},
            {"ATTACH_W_QUEUE", "1", "1", "SYSQ", "ARCHIVE", "SYSTEMQ", "0"},
            {"WIRE", "1", "1", "LOCALE", "TZOFFSET", "0", "ARCHIVE", "TZOFFSET", "0"},
            {"WIRE", "1", "#VERSION3_4_3FEATURE", "LOCALE", "COUNTRY", "0", "ARCHIVE", "COUNTRY", "0"},
            {"WIRE", "1", "#VERSION3_4_3FEATURE", "LOCALE", "LANGUAGE", "0", "ARCHIVE", "LANGUAGE", "0"},
            {"WIRE", "1", "#(AB_SWITCHING)", "ZONEBOR", "OUT", "0", "DRE", "ZONEB", "0"},
            {"WIRE", "1", "#(AB_SWITCHING)", "COLORBOR", "OUT", "0", "DRE", "COLOURB", "0"}
    };

    /**
     * Template for a group's read queue. `saveTo` overwrites elements 2, 3 and 6 in place for each
     * group before writing it, so afterwards the static array holds the last group's values.
     */
    public final static String[] groupReadQueue =
    {
            "ATTACH_R_QUEUE", "1", "1", null, "DRE", "GROUPQ", "0"
    };

    /**
     * Write-queue counterpart of `groupReadQueue`, filled in the same way by `saveTo`.
     */
    public final static String[] groupWriteQueue =
    {
            "ATTACH_W_QUEUE", "1", "1", null, "ARCHIVE", "GROUPQ", "0"
    };

    /**
     * US-locale formatter for group indexes. `saveTo` sets two minimum integer digits, so group 3
     * becomes "03".
     */
    public static final NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);

    public OptionsSection config;

    /**
     * Per-group value store. Item 0 selects the group that the other items refer to, which is why
     * the estimate methods save, change and restore it.
     */
    public SectionGroups valueStore;

    /**
     * Its `channels` array supplies the pending or current kind of each channel for
     * `estimateLifetime`.
     */
    public ChannelSection channelSection;

    /**
     * Smallest positive scaled group lifetime found by `updateMinimum`, or 36500 when no group
     * gives a positive estimate.
     */
    public double minLifetime;

    /**
     * Group index for `minLifetime`. `updateMinimum` does not reset it, so when no group beats
     * 36500 it keeps its previous value (0 at first).
     */
    public int minIndex;

    /**
     * Static, so one instance is shared by every `ArchiveSection`. It is created lazily by
     * `getParameter` for items 13, 16, 17 and 19 outside legacy mode, and `handleUpdate`
     * dereferences it.
     */
    public static DiskEraseItem sectionView;

    /**
     * Number of read/write queue pairs `saveTo` emits. It is refreshed only by the constructor and
     * `reload2`.
     */
    public int groupCount;

    /**
     * 0 is the group view, as the code comments in `getParameter` note, and 1 is the other view.
     * It switches which output format field (`archiveOutputFormat` or `outputFormat2`) drives item
     * visibility.
     */
    public int viewMode;

    public ArchiveSection(SectionDatabase dbConfig, SectionDatabase dbSession, OptionsSection config,
            ChannelSection channelSection, SectionGroups valueStore) throws SectionDatabaseException
    {
        // The superclass receives both databases, the section name and `sectionId` before any
        // field here is set.
        super(dbConfig, dbSession, "Archive", sectionId);
        this.config = config;
        this.channelSection = channelSection;
        this.valueStore = valueStore;
        // Placeholder capacity until a media size arrives through `handleUpdate` or an edit of
        // item 16.
        capacity = new Double(1.38);
        // historySizeKey takes precedence over flashSizeKey. Only when both are missing does the
        // 3.0 fallback apply and `defaultHistorySize` become true.
        if (ResourceCache.contains("historySizeKey"))
        {
            historySize = Double.valueOf(ResourceCache.getString("historySizeKey"));
            defaultHistorySize = false;
        }
        else if (ResourceCache.contains("flashSizeKey"))
        {
            historySize = Double.valueOf(ResourceCache.getString("flashSizeKey"));
            defaultHistorySize = false;
        }
        else
        {
            historySize = new Double(3.0);
            defaultHistorySize = true;
        }
        // Config items are cast to `Integer`, so a differently typed value would fail here with
        // `ClassCastException`.
        groupCount = ((Integer) this.config.getValue(183)).intValue();
        hasLogging = ((Integer) this.config.getValue(114)).intValue() > 0;
        hasExtra = ((Integer) this.config.getValue(201)).intValue() > 0;
        // `hasGroups` comes from the descriptor's option183 rather than config item 183. It is set
        // only in this constructor, which is why `reload2` does not refresh it.
        hasGroups = ((InstrumentConfig) this.config.getDatabase().getCurrentDescriptor()).option183 > 0;
        // With groups installed, editing starts in the group view (0); without them, in view 1.
        if (hasGroups)
        {
            viewMode = 0;
        }
        else
        {
            viewMode = 1;
        }
    }

    // Applies pending edits, rejecting them if a password and its confirmation differ.

    public void initialise() throws SectionDatabaseException
    {
        // Both flags are cleared first, so a call with no pending edits or with mismatched
        // passwords leaves `enabled` false.
        unrecognised = false;
        enabled = false;
        if (pendingSettings != null)
        {
            {
                // Both password pairs must match before any pending edits are applied. On a
                // mismatch the pending settings stay in place for correction and enabled
                // stays false.
                if (!pendingSettings.ftpPassword.equals(pendingSettings.ftpPasswordConfirm)
                        || !pendingSettings.ftpPassword2.equals(pendingSettings.ftpPasswordConfirm2))
                {
                    throw new SectionDatabaseException(9);
                }
            }
            // The pending object itself becomes `settings`. Clearing the reference makes the next
            // `setValue` start from a fresh copy instead of editing the applied state.
            settings = pendingSettings;
            pendingSettings = null;
            enabled = true;
        }
    }

    public boolean validate(Vector defaults)
    {
        // `defaults` holds the group vector at element 0, the ARCHIVE section at element 1 and the
        // DRE selection at element 2. Only a group vector of three or fewer elements is parsed.
        Vector groups = (Vector) defaults.firstElement();
        if (groups.size() <= 3)
        {
            Vector section = (Vector) defaults.elementAt(1);
            // `saveTo` writes six header values ("BLOCK", the version, "1", "ARCHIVE", "O",
            // "ARCHIVE") before the first record, which is why scanning starts at index 6.
            int j = 6;
            int type = NumberFormatter.parseInt((StringBuffer) section.elementAt(j));
            // each entry is type, length and 'length' values; type 1 ends the list
            while (type != 1)
            {
                if (type == 5)
                {
                    // Type 5 carries one value, the archive media. `saveTo` writes it only when
                    // the media is nonzero, so a missing record leaves the current value.
                    settings.archiveMedia = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 2));
                }
                else if (type == 4)
                {
                    // Type 4 carries eight values in the same order `saveTo` writes them. A
                    // boolean is true only when its first character is '1'.
                    settings.loggingEnabled = ((StringBuffer) section.elementAt(j + 2)).charAt(0) == '1';
                    settings.extraEnabled = ((StringBuffer) section.elementAt(j + 3)).charAt(0) == '1';
                    settings.groupsEnabled = ((StringBuffer) section.elementAt(j + 4)).charAt(0) == '1';
                    settings.auxEnabled = ((StringBuffer) section.elementAt(j + 5)).charAt(0) == '1';
                    settings.csvTimeFormat = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 6));
                    settings.trendEnabled = ((StringBuffer) section.elementAt(j + 7)).charAt(0) == '1';
                    settings.archiveOutputFormat = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 8));
                    settings.outputFormat2 = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 9));
                }
                else if (type == 3)
                {
                    // Type 3 carries the history percent, written by `saveTo` only when groups are
                    // installed.
                    settings.historyPercent = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 2));
                }
                else if (type == 2)
                {
                    // Payload elements j+2 and j+3 hold the two tags `saveTo` writes before the
                    // FTP values, so reading starts at j+4. The confirmation fields are then set
                    // equal to the passwords so that `initialise` accepts this state.
                    settings.ftpServer = section.elementAt(j + 4).toString();
                    settings.ftpUser = section.elementAt(j + 5).toString();
                    settings.ftpPassword = section.elementAt(j + 6).toString();
                    settings.ftpServer2 = section.elementAt(j + 7).toString();
                    settings.ftpUser2 = section.elementAt(j + 8).toString();
                    settings.ftpPassword2 = section.elementAt(j + 9).toString();
                    settings.unattendedStrategy2 = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 10));
                    settings.ftpPath = section.elementAt(j + 11).toString();
                    settings.ftpPasswordConfirm = settings.ftpPassword;
                    settings.ftpPasswordConfirm2 = settings.ftpPassword2;
                }
                else
                {
                    // An unknown type is still skipped through its length field, so parsing
                    // continues past it.
                    unrecognised = true;
                }
                // Worked example: a type 5 record at j = 6 has length 1, so j becomes 6 + 1 + 2 =
                // 9, the next type field.
                j += NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 1)) + 2;
                type = NumberFormatter.parseInt((StringBuffer) section.elementAt(j));
            }
            // The loop stops on the type 1 terminator, which `saveTo` writes as "1", 3, "#GR",
            // media-full strategy, unattended strategy; hence the offsets j+3 and j+4.
            settings.mediaFullStrategy = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 3));
            settings.unattendedStrategy = NumberFormatter.parseInt((StringBuffer) section.elementAt(j + 4));
            // This stores the ARCHIVE block version, the value `saveTo` writes straight after
            // "BLOCK".
            settings.changeCount = NumberFormatter.parseInt((StringBuffer) section.elementAt(1));

            Vector selection = (Vector) defaults.elementAt(2);
            j = 6;
            type = NumberFormatter.parseInt((StringBuffer) selection.elementAt(j));
            // Only type 2 records are expected before the terminator. Their payload is skipped and
            // not stored.
            while (type != 1)
            {
                if (type != 2)
                {
                    unrecognised = true;
                }
                j += NumberFormatter.parseInt((StringBuffer) selection.elementAt(j + 1)) + 2;
                type = NumberFormatter.parseInt((StringBuffer) selection.elementAt(j));
            }
            // The terminator is written as 1, 5, "#GR", two tags, compression ratio and area name,
            // giving offsets j+5 and j+6.
            settings.compressionRatio = NumberFormatter.parseInt((StringBuffer) selection.elementAt(j + 5));
            // `Vector.elementAt` throws `ArrayIndexOutOfBoundsException` for an index past the
            // end. A terminator without an area name therefore keeps the current `areaName` and
            // only logs.
            try
            {
                settings.areaName = selection.elementAt(j + 6).toString();
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                ErrorLog.logError("shouldn't happen once configs are upgraded", e);
            }
            settings.selectionVersion = NumberFormatter.parseInt((StringBuffer) selection.elementAt(1));
        }
        else
        {
            // The parsed value is not used. A larger group vector leaves `settings` untouched and
            // marks the section unrecognised.
            NumberFormatter.parseInt((StringBuffer) groups.elementAt(3));
            unrecognised = true;
        }
        // The return value is true when anything was not understood. Recognised values are already
        // written into `settings` even then.
        if (unrecognised) System.out.println("Archive Section unrecognised");
        return unrecognised;
    }

    public void addViews(ViewSet viewSet, Container view) throws SectionDatabaseException
    {
        // Reload runs before the descriptor's section 1 is cleared and before the superclass adds
        // views, so the views see current values.
        reloadIfRequired();
        ((InstrumentConfig) config.getDatabase().getCurrentDescriptor()).clearSection(1);
        super.addViews(viewSet, view);
    }

    public void reload2() throws SectionDatabaseException
    {
        // Recomputes the option counts from config. Because `hasGroups` is not recomputed,
        // `viewMode` returns to the constructor's choice and any view chosen through item 10 is
        // lost.
        groupCount = ((Integer) config.getValue(183)).intValue();
        hasLogging = ((Integer) config.getValue(114)).intValue() > 0;
        hasExtra = ((Integer) config.getValue(201)).intValue() > 0;
        if (hasGroups)
        {
            viewMode = 0;
        }
        else
        {
            viewMode = 1;
        }
        // When config item 194 is 0, both output formats are forced to 0 in the applied settings;
        // `saveTo` also omits the type 4 record in that case.
        if(((Integer)config.getValue(194)).intValue() == 0)
        {
            settings.archiveOutputFormat = 0;
            settings.outputFormat2 = 0;
        }
    }

    private double estimateLifetime(int reference) throws SectionDatabaseException
    {
        // Every `valueStore` read here refers to the group whose index the caller placed in item
        // 0. A group with item 24 false yields 0, which callers treat as "no estimate".
        if (((Boolean) valueStore.getValue(24)).booleanValue() == false)
        {
            return 0;
        }
        // Reference 1, used by `averageCapacity`, also requires item 35; reference 0, used by
        // `scaledLifetime`, does not.
        if (reference == 1 && ((Boolean) valueStore.getValue(35)).booleanValue() == false)
        {
            return 0;
        }
        getDatabase();
        // Pending edits are used when present, so estimates follow the values being edited.
        SettingsState working;
        if (pendingSettings == null)
        {
            working = settings;
        }
        else
        {
            working = pendingSettings;
        }
        int digitalCount = 0;
        int extendCount = 0;

        int databaseSize = ((Integer) config.getValue(176)).intValue();
        int selected = config.getChannelCount();
        int extendThreshold = ((Integer) config.getValue(12)).intValue();
        double period = ((Double) valueStore.getValue(27)).doubleValue();
        // Item 44+i is the group's selection flag for channel i. Selected channels within the
        // channel database count as extended when their kind is 7 and as digital otherwise;
        // channels beyond `databaseSize` always count as digital.
        for (int i = 0; i < selected; i++)
        {
            if (((Boolean) valueStore.getValue(44 + i)).booleanValue() == true)
            {
                if (i < databaseSize)
                {
                    // pending channel edits take precedence over the stored ones
                    var state = channelSection.channels[i].pending;
                    if (state == null) state = channelSection.channels[i].current;
                    if (state.kind == 7)
                    {
                        extendCount = extendCount + 1;
                    }
                    else
                    {
                        digitalCount = digitalCount + 1;
                    }
                }
                else
                {
                    digitalCount = digitalCount + 1;
                }
            }
        }
        int totalCount = digitalCount + extendCount;

        double diskSizeKb;
        int averageSize;
        // The compression ratio changes only the per-digital-channel cost: 5.5 when it is 0, and
        // 2.0 otherwise.
        if (working.compressionRatio == 0)
        {
            diskSizeKb = 5.5;
            averageSize = 8;
        }
        else
        {
            diskSizeKb = 2.0;
            averageSize = 8;
        }
        // Worked example: 2 digital channels, 1 extended, compression 0 and period 1. The integer
        // term (3 + 1) / 2 is 2, so the rate is (2 + 2 + 11) / 1 + 1/200 = 15.005.
        double totalRate = (2 + ((totalCount + 1) / 2) + (digitalCount * diskSizeKb)) / period + extendCount / 200.0;
        // When item 3's list has value 1 selected, the rate doubles but loses the 2/period base
        // term once: 15.005 becomes 28.01 for period 1.
        if (((ItemList) valueStore.getValue(3)).getSelectedValue() == 1)
        {
            totalRate = totalRate * 2.0 - 2.0 / period;
        }

        // The terms (totalCount + 1) / 2 and (totalCount * extendThreshold + 3) / 4 use integer
        // division. For example, with 3 channels and a threshold of 4: 332 + 3 * (8 + 1 + 152 + 2)
        // = 821, then + 2 + 3 gives 826 bytes.
        double bytesPerRecord = 332 + (totalCount * (averageSize + 1 + 152 + (extendThreshold * 0.5)))
                + ((totalCount + 1) / 2) + (((totalCount * extendThreshold) + 3) / 4);
        double writeRate = 400000.0;
        if (writeRate > 400000.0)
        {
            writeRate = 400000.0;
        }
        // Callers divide the result by 86400, treating it as seconds. Worked example: rate 15.005
        // and 826 bytes give 400000 / 399174 ≈ 1.00207, so 1048576 / (15.005 * 1.00207 * 1.005) ≈
        // 69390, about 0.80 days.
        return 1024 * 1024.0 / (totalRate * writeRate / (writeRate - bytesPerRecord) * 1.005);
    }

    public ViewCell getParameter(int index) throws SectionDatabaseException
    {
        Priority priority = Priority.OFF;
        // Update property visibility according to mode
        switch (index)
        {
            // The first switch only chooses a priority, and the second switch builds the cell.
            // `dumpTo` writes only cells whose priority is MEDIUM or OFF, so HIGH (and LOW) keep
            // an item out of the dump.
            case 0:
            {
                SettingsState working;
                if (pendingSettings == null)
                {
                    working = settings;
                }
                else
                {
                    working = pendingSettings;
                }
                // The compression item is raised to HIGH when the output format of the current
                // view is 1.
                if ((viewMode == 0 && working.archiveOutputFormat == 1)
                        || (viewMode == 1 && working.outputFormat2 == 1))
                {
                    priority = Priority.HIGH;
                }
                break;
            }
            case 2:
            case 3:
            {
                priority = Priority.MEDIUM;
                break;
            }
            // Items 4 to 9 are raised to HIGH when the current view's output format is 0, the
            // opposite case from item 0.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            {
                SettingsState working;
                if (pendingSettings == null)
                {
                    working = settings;
                }
                else
                {
                    working = pendingSettings;
                }
                if ((viewMode == 0 && working.archiveOutputFormat == 0)
                        || (viewMode == 1 && working.outputFormat2 == 0))
                {
                    priority = Priority.HIGH;
                }
                break;
            }
            // Item 10 selects `viewMode`, so it is offered only when both the extra and the group
            // options are installed.
            case 10:
            {
                // keep hidden unless both installed!
                if (!hasExtra || !hasGroups)
                {
                    priority = Priority.HIGH;
                }
                break;
            }
            case 17:
            {
                priority = Priority.MEDIUM;
                // falls through
            }
            // After item 17 falls through with MEDIUM, this check may still raise it to HIGH.
            case 11:
            {
                InstrumentConfig meta = (InstrumentConfig) config.getDatabase().getCurrentDescriptor();
                // HIGH in view 1, or when the descriptor's edit index is none of 34, 35 and 40 and
                // `showUnits` is off.
                if (viewMode == 1
                        || (meta.getEditIndex() != 34
                                && meta.getEditIndex() != 40
                                && meta.getEditIndex() != 35 && !ClientFlags.showUnits))
                {
                    priority = Priority.HIGH;
                }
                break;
            }
            // These items are hidden from view 1 only.
            case 12:
            case 15:
            case 16:
            case 30:
            {
                if (viewMode == 1)
                {
                    priority = Priority.HIGH;
                }
                break;
            }
            case 13:
            {
                // This reads the applied `unattendedStrategy` rather than the pending one, so
                // selecting 5 changes this item's priority only after `initialise`.
                if (!ClientFlags.legacyMode && viewMode != 1
                        && settings.unattendedStrategy == 5)
                {
                    priority = Priority.MEDIUM;
                    break;
                }
                priority = Priority.HIGH;
                break;
            }
            // Stays OFF only in the group view with config item 194 nonzero; otherwise HIGH.
            case 14:
            {
                if (viewMode == 0 && ((Integer) config.getValue(194)).intValue() != 0)
                {
                    break;
                }
                priority = Priority.HIGH;
                break;
            }
            // Later checks override earlier ones. With logging absent, extra present and view 1
            // the result is MEDIUM; with extra absent or in view 0 it is HIGH.
            case 18:
            case 21:
            case 22:
            case 23:
            case 26:
            case 27:
            {
                if (!hasLogging)
                {
                    priority = Priority.MEDIUM;
                }
                if (!hasExtra)
                {
                    priority = Priority.HIGH;
                }
                if (viewMode == 0)
                {
                    // disallow in group view
                    priority = Priority.HIGH;
                }
                break;
            }
            // The second-strategy counterpart of item 13. It is shown outside view 0 and reads the
            // applied `unattendedStrategy2`.
            case 19:
            {
                if (!ClientFlags.legacyMode && viewMode != 0
                        && settings.unattendedStrategy2 == 5)
                {
                    priority = Priority.MEDIUM;
                    break;
                }
                priority = Priority.HIGH;
                break;
            }
            // Mirrors item 14 for view 1 and `outputFormat2`.
            case 20:
            {
                if (viewMode == 1 && ((Integer) config.getValue(194)).intValue() != 0)
                {
                    break;
                }
                priority = Priority.HIGH;
                break;
            }
            // These items start at LOW, and any of the three conditions raises them to HIGH.
            case 24:
            case 25:
            case 28:
            case 29:
            {
                priority = Priority.LOW;
                if (!hasLogging)
                {
                    priority = Priority.HIGH;
                }
                if (hasExtra == false)
                {
                    priority = Priority.HIGH;
                }
                if (viewMode == 0)
                {
                    // disallow in group view
                    priority = Priority.HIGH;
                }
                break;
            }
            // Unlisted indexes keep OFF here and are rejected by the second switch.
            default:
            {
                break;
            }
        }

        // The item label is resolved through the resource key that the enum gives for this index.
        String itemName = ResourceCache.getString(ENUM_CSDB_ArchiveSectionItem.keyText(index));
        switch (index)
        {
            case 0:
            case 8:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 18:
            case 20:
            {
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.LIST,
                        isEdited(index), 1);
            }
            // A history size taken from resources is shown with MEDIUM priority, while the
            // built-in default keeps the priority from the first switch.
            case 1:
            {
                if (!defaultHistorySize)
                {
                    priority = Priority.MEDIUM;
                }
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.NUMBER,
                        false, ResourceCache.getString("mbUnitsKey"), 10);
            }
            case 2:
            {
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.TEXT,
                        isEdited(index), 20);
            }
            case 3:
            {
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.TEXT, false,
                        ResourceCache.getString("daysUnitsKey"), 10);
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            {
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.BOOLEAN,
                        isEdited(index), 1);
            }
            // The view that `onArchiveEvent` receives is created once for all instances, so only
            // the section that first reaches this code registers with it. Each cell is attached
            // with its own code: 8 here, 7 for item 16 and 6 for item 17.
            case 13:
            case 19:
            {
                ViewCell cell = ViewCell.create(this, index, getValue(index), itemName, priority,
                        ViewKind.TEXT, false, "", 10);
                if (!ClientFlags.legacyMode)
                {
                    if (sectionView == null)
                    {
                        sectionView = new DiskEraseItem(super.accessDb, MivirioUIClient.session);
                        sectionView.onArchiveEvent(this);
                    }
                    cell.attachTo(sectionView, 8);
                }
                return cell;
            }
            case 16:
            {
                // In the group view outside legacy mode, the capacity item is lowered to MEDIUM.
                if (viewMode == 0 && !ClientFlags.legacyMode)
                {
                    priority = Priority.MEDIUM;
                }
                ViewCell cell = ViewCell.create(this, index, getValue(index), itemName, priority,
                        ViewKind.NUMBER, false, ResourceCache.getString("mbUnitsKey"), 10);
                if (!ClientFlags.legacyMode)
                {
                    if (sectionView == null)
                    {
                        sectionView = new DiskEraseItem(super.accessDb, MivirioUIClient.session);
                        sectionView.onArchiveEvent(this);
                    }
                    cell.attachTo(sectionView, 7);
                }
                return cell;
            }
            case 17:
            {
                ViewCell cell = ViewCell.create(this, index, getValue(index), itemName, priority,
                        ViewKind.TEXT, false, ResourceCache.getString("daysUnitsKey"), 10);
                if (!ClientFlags.legacyMode)
                {
                    if (sectionView == null)
                    {
                        sectionView = new DiskEraseItem(super.accessDb, MivirioUIClient.session);
                        sectionView.onArchiveEvent(this);
                    }
                    cell.attachTo(sectionView, 6);
                }
                return cell;
            }
            case 21:
            case 22:
            case 26:
            {
                SettingsState working;
                if (pendingSettings == null)
                {
                    working = settings;
                }
                else
                {
                    working = pendingSettings;
                }
                // Server and path cells allow 103 characters.
                ViewCell cell = ViewCell.create(this, index, getValue(index), itemName, priority,
                        ViewKind.TEXT, isEdited(index), 103);
                // The path and server fields take up to 103 characters on one unwrapped line.
                cell.getDescriptor().wrap = false;
                return cell;
            }
            case 23:
            case 27:
            {
                SettingsState working;
                if (pendingSettings == null)
                {
                    working = settings;
                }
                else
                {
                    working = pendingSettings;
                }
                // User name cells allow 39 characters.
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.TEXT,
                        isEdited(index), 39);
            }
            case 24:
            case 25:
            case 28:
            case 29:
            {
                SettingsState working;
                if (pendingSettings == null)
                {
                    working = settings;
                }
                else
                {
                    working = pendingSettings;
                }
                // Password and confirmation cells allow 20 characters.
                return ViewCell.create(this, index, getValue(index), itemName, priority, ViewKind.TEXT,
                        isEdited(index), 20);
            }
            case 30:
            {
                // Width 3 fits the 0 to 100 range that `setValue` enforces.
                return ViewCell.create(this, index, getValue(index), itemName, priority,
                        ViewKind.NUMBER, isEdited(index), ResourceCache.getString("percentKey"), 3);
            }
            default:
            {
                // Code 4 here differs from code 3 in `resolveValue` and `setValue`.
                throw new SectionDatabaseException(4);
            }
        }
    }

    public Object getValue(int index) throws SectionDatabaseException
    {
        // Pending values are shown while an edit is open; `getItemValue` below ignores them.
        SettingsState working;
        if (pendingSettings == null)
        {
            working = settings;
        }
        else
        {
            working = pendingSettings;
        }
        return resolveValue(index, working);
    }

    public Object getItemValue(int index) throws SectionDatabaseException
    {
        return resolveValue(index, settings);
    }

    private Object resolveValue(int index, SettingsState state) throws SectionDatabaseException
    {
        switch (index)
        {
            case 0:
            {
                // Each list item selects the entry whose value matches the stored integer before
                // the list is returned.
                ItemList options = ENUM_CompressionRatio.getList();
                options.selectByValue(state.compressionRatio);
                return options;
            }
            case 1:
            {
                // The history size and capacity (item 16) are section fields, not part of
                // `SettingsState`, so both getters return the same value.
                return historySize;
            }
            case 2:
            {
                // The minimum is recomputed on every read by iterating over all groups, so these
                // items cost an estimate per group.
                updateMinimum();
                return valueStore.getGroupName(minIndex);
            }
            case 3:
            {
                // Calculate data ratio and report minimum
                updateMinimum();
                return LocaleHandler.formatDouble(minLifetime, 10, 2, false);
            }
            case 4:
            {
                return state.loggingEnabled ? Boolean.TRUE : Boolean.FALSE;
            }
            case 5:
            {
                return state.extraEnabled ? Boolean.TRUE : Boolean.FALSE;
            }
            case 6:
            {
                return state.groupsEnabled ? Boolean.TRUE : Boolean.FALSE;
            }
            case 7:
            {
                return state.auxEnabled ? Boolean.TRUE : Boolean.FALSE;
            }
            case 8:
            {
                ItemList options = ENUM_CSVTimeFormat.getList();
                options.selectByValue(state.csvTimeFormat);
                return options;
            }
            case 9:
            {
                return state.trendEnabled ? Boolean.TRUE : Boolean.FALSE;
            }
            case 10:
            {
                ItemList options = ENUM_archiveSettingType.getList();
                // Item 10 reflects `viewMode`, not a stored setting.
                options.selectByValue(viewMode);
                return options;
            }
            case 11:
            {
                ItemList options = ENUM_AM_ArchiveMedia.getList();
                options.selectByValue(state.archiveMedia);
                if (!ClientFlags.legacyMode)
                {
                    // Entries 2 and 3 of the media list are disabled when the usb1NameKeyKey
                    // resource is missing.
                    if (!ResourceCache.contains("usb1NameKeyKey"))
                    {
                        // No USB name configured; disable the USB entries.
                        options.getItem(2).setEnabled(false);
                        options.getItem(3).setEnabled(false);
                    }
                }
                return options;
            }
            case 12:
            {
                ItemList options = ENUM_UnattendedStrategy.getList();
                options.selectByValue(state.unattendedStrategy);
                return options;
            }
            case 13:
            case 19:
            {
                return unattendedText;
            }
            case 14:
            {
                ItemList options = ENUM_ArchiveOutputFormat.getList();
                options.selectByValue(state.archiveOutputFormat);
                return options;
            }
            case 15:
            {
                ItemList options = ENUM_MediaFullStrategy.getList();
                options.selectByValue(state.mediaFullStrategy);
                return options;
            }
            case 16:
            {
                return capacity;
            }
            case 17:
            {
                // Also recomputed per read, using the current `capacity`.
                return LocaleHandler.formatDouble(averageCapacity(), 10, 2, false);
            }
            case 18:
            {
                ItemList options = ENUM_UnattendedStrategy.getList();
                options.selectByValue(state.unattendedStrategy2);
                return options;
            }
            case 20:
            {
                ItemList options = ENUM_ArchiveOutputFormat.getList();
                options.selectByValue(state.outputFormat2);
                return options;
            }
            case 21:
                return state.ftpPath;
            case 22:
                return state.ftpServer;
            case 23:
                return state.ftpUser;
            case 24:
                return state.ftpPassword;
            case 25:
                return state.ftpPasswordConfirm;
            case 26:
                return state.ftpServer2;
            case 27:
                return state.ftpUser2;
            case 28:
                return state.ftpPassword2;
            case 29:
                return state.ftpPasswordConfirm2;
            case 30:
                // Returned boxed, matching the `Integer` cast in `setValue`.
                return new Integer(state.historyPercent);
            default:
            {
                throw new SectionDatabaseException(3);
            }
        }
    }

    public boolean isEdited(int itemIndex)
    {
        // Without pending edits nothing counts as edited. Items 1, 2, 3, 10, 13, 16, 17 and 19
        // fall to the default case and never report an edit.
        if (pendingSettings == null) return false;
        switch (itemIndex)
        {
            case 0:
            {
                return settings.compressionRatio != pendingSettings.compressionRatio;
            }
            case 4:
            {
                return settings.loggingEnabled != pendingSettings.loggingEnabled;
            }
            case 5:
            {
                return settings.extraEnabled != pendingSettings.extraEnabled;
            }
            case 6:
            {
                return settings.groupsEnabled != pendingSettings.groupsEnabled;
            }
            case 7:
            {
                return settings.auxEnabled != pendingSettings.auxEnabled;
            }
            case 8:
            {
                return settings.csvTimeFormat != pendingSettings.csvTimeFormat;
            }
            case 9:
            {
                return settings.trendEnabled != pendingSettings.trendEnabled;
            }
            case 11:
            {
                return settings.archiveMedia != pendingSettings.archiveMedia;
            }
            case 12:
            {
                return settings.unattendedStrategy != pendingSettings.unattendedStrategy;
            }
            case 14:
            {
                return settings.archiveOutputFormat != pendingSettings.archiveOutputFormat;
            }
            case 15:
            {
                return settings.mediaFullStrategy != pendingSettings.mediaFullStrategy;
            }
            case 18:
            {
                return settings.unattendedStrategy2 != pendingSettings.unattendedStrategy2;
            }
            case 20:
            {
                return settings.outputFormat2 != pendingSettings.outputFormat2;
            }
            case 21:
            {
                // String settings are compared by content with `equals`.
                return !settings.ftpPath.equals(pendingSettings.ftpPath);
            }
            case 22:
            {
                return !settings.ftpServer.equals(pendingSettings.ftpServer);
            }
            case 23:
            {
                return !settings.ftpUser.equals(pendingSettings.ftpUser);
            }
            case 24:
            {
                return !settings.ftpPassword.equals(pendingSettings.ftpPassword);
            }
            case 25:
            {
                return !settings.ftpPasswordConfirm.equals(pendingSettings.ftpPasswordConfirm);
            }
            case 26:
            {
                return !settings.ftpServer2.equals(pendingSettings.ftpServer2);
            }
            case 27:
            {
                return !settings.ftpUser2.equals(pendingSettings.ftpUser2);
            }
            case 28:
            {
                return !settings.ftpPassword2.equals(pendingSettings.ftpPassword2);
            }
            case 29:
            {
                return !settings.ftpPasswordConfirm2.equals(pendingSettings.ftpPasswordConfirm2);
            }
            case 30:
            {
                return settings.historyPercent != pendingSettings.historyPercent;
            }
            default:
            {
                return false;
            }
        }
    }

    private double averageCapacity() throws SectionDatabaseException
    {
        double rate = 0;
        // Item 0 is saved so the current group selection can be restored after the loop.
        Integer original = (Integer) valueStore.getValue(0);
        int groups = ((Integer) config.getValue(183)).intValue();
        for (int i = 0; i < groups; i++)
        {
            valueStore.setValue(new Integer(i), 0);
            double groupLifetime;
            // Sums each group's daily rate, the inverse of its lifetime in days. Groups with no
            // positive estimate are skipped.
            if ((groupLifetime = estimateLifetime(1)) > 0)
            {
                rate = rate + 1.0 / (estimateLifetime(1) / 86400.0);
            }
        }
        // Worked example: lifetimes of 2 and 4 days give a rate of 0.5 + 0.25 = 0.75, so a
        // capacity of 1.38 yields 1.84. With no positive group the rate stays 0 and double
        // division gives Infinity.
        double average = ((double) capacity) / rate;
        valueStore.setValue(original, 0);
        return average;
    }

    public double scaledLifetime(int groupIndex, double referenceTime) throws SectionDatabaseException
    {
        // Selects the group, converts its lifetime estimate to days and scales it by
        // `referenceTime`, then restores item 0.
        Integer original = (Integer) valueStore.getValue(0);
        valueStore.setValue(new Integer(groupIndex), 0);
        double log = estimateLifetime(0) / 86400.0;
        valueStore.setValue(original, 0);
        return log * referenceTime;
    }

    public double[] groupShares() throws SectionDatabaseException
    {
        // Total count of selected channels across all groups, which forms the denominator of each
        // share.
        int channelCount = 0;

        int channels = config.getChannelCount();
        int groups = ((Integer) config.getValue(183)).intValue();
        double[] shares = new double[groups];
        int[] fields = new int[groups];
        // save for restore
        Integer original = (Integer) valueStore.getValue(0);
        // count the selected channels per group
        for (int i = 0; i < groups; i++)
        {
            // Groups with item 24 false contribute no channels and so receive a share of 0.
            valueStore.setValue(new Integer(i), 0);
            int foundChannels = 0;
            if (((Boolean) valueStore.getValue(24)).booleanValue() == true)
            {
                for (int j = 0; j < channels; j++)
                {
                    if (((Boolean) valueStore.getValue(44 + j)).booleanValue() == true)
                    {
                        foundChannels = foundChannels + 1;
                    }
                }
            }
            channelCount = channelCount + foundChannels;
            fields[i] = foundChannels;
        }
        for (int i = 0; i < groups; i++)
        {
            // Worked example: `historySize` 3.0 with groups holding 2 and 4 selected channels
            // gives shares of 1.0 and 2.0. A share is computed only when `fields[i]` is above 0,
            // so `channelCount` is at least that value.
            if (fields[i] > 0)
            {
                shares[i] = ((double) historySize) * ((double) fields[i] / channelCount);
            }
        }
        // restore model
        valueStore.setValue(original, 0);
        return shares;
    }

    private void updateMinimum() throws SectionDatabaseException
    {
        double[] shares = groupShares();
        // 36500 is the starting ceiling; a group must estimate below it to be recorded.
        minLifetime = 36500;
        for (int i = 0; i < shares.length; i++)
        {
            double estimate;
            if ((estimate = scaledLifetime(i, shares[i])) < minLifetime)
            {
                // if estimate just zero it's ignored
                if (estimate > 0.0)
                {
                    // Zero estimates from empty or disabled groups are skipped, so `minIndex`
                    // points to the shortest group that has data.
                    minLifetime = estimate;
                    minIndex = i;
                }
            }
        }
    }

    public String getItemKey(int i)
    {
        return ENUM_CSDB_ArchiveSectionItem.keyText(i);
    }

    public void handleUpdate(EditableList source, int event) throws LocalizedException
    {
        // Requires that `getParameter` has already created `sectionView`. The source and event
        // arguments are not used.
        capacity = new Double(sectionView.getMediaSize() / (1024.0 * 1024.0));
        sectionView.setDiskCapacityText(LocaleHandler.formatDouble(averageCapacity(), 10, 2, false));
    }

    public String keyName()
    {
        return "ENUM_ArchiveSection";
    }

    public void handleLockFailure()
    {
        // Drops only the pending `SettingsState`. Edits to `viewMode`, `historySize` and
        // `capacity` were written directly to fields and remain.
        pendingSettings = null;
    }

    public void setParameter(ViewCell cell, int param) throws SectionDatabaseException
    {
        // Routes the cell's current value through `setValue`, so view edits follow the same
        // pending-copy path.
        setValue(cell.getValue(), param);
    }

    private SettingsState copySettings(SettingsState from)
    {
        // Strings are shared with the source, which is sound because `String` is immutable; all
        // other fields are primitives.
        SettingsState copy = new SettingsState();
        copy.archiveMedia = from.archiveMedia;
        copy.unattendedStrategy = from.unattendedStrategy;
        copy.mediaFullStrategy = from.mediaFullStrategy;
        copy.compressionRatio = from.compressionRatio;
        copy.areaName = from.areaName;
        copy.changeCount = from.changeCount;
        copy.selectionVersion = from.selectionVersion;
        copy.unattendedStrategy2 = from.unattendedStrategy2;
        copy.ftpPath = from.ftpPath;
        copy.ftpServer = from.ftpServer;
        copy.ftpUser = from.ftpUser;
        copy.ftpPassword = from.ftpPassword;
        copy.ftpPasswordConfirm = from.ftpPasswordConfirm;
        copy.ftpServer2 = from.ftpServer2;
        copy.ftpUser2 = from.ftpUser2;
        copy.ftpPassword2 = from.ftpPassword2;
        copy.ftpPasswordConfirm2 = from.ftpPasswordConfirm2;
        copy.historyPercent = from.historyPercent;
        copy.loggingEnabled = from.loggingEnabled;
        copy.extraEnabled = from.extraEnabled;
        copy.groupsEnabled = from.groupsEnabled;
        copy.auxEnabled = from.auxEnabled;
        copy.csvTimeFormat = from.csvTimeFormat;
        copy.trendEnabled = from.trendEnabled;
        copy.archiveOutputFormat = from.archiveOutputFormat;
        copy.outputFormat2 = from.outputFormat2;
        return copy;
    }

    public void setValue(Object value, int index) throws SectionDatabaseException
    {
        // The first edit starts from a copy of settings, so fields not edited keep their
        // applied values when initialise applies it.
        if (pendingSettings == null) pendingSettings = copySettings(settings);
        // Items 1, 10 and 16 change section fields directly rather than the pending copy, although
        // the copy is still created.
        switch (index)
        {
            case 0:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.compressionRatio = scratch.getSelectedValue();
                // A compression change resets only the DRE block version, so `saveTo` stamps that
                // block with the current edit index.
                pendingSettings.selectionVersion = 0;
                break;
            }
            case 1:
            {
                historySize = (Double) value;
                break;
            }
            // read only
            case 2:
            // Read-only items accept the call without changing anything apart from creating the
            // pending copy.
            case 3:
            case 13:
            case 17:
            case 19:
            {
                break;
            }
            case 4:
            {
                pendingSettings.loggingEnabled = ((Boolean) value).booleanValue();
                // Resetting `changeCount` makes `saveTo` write the ARCHIVE block with the current
                // edit index once these edits are applied.
                pendingSettings.changeCount = 0;
                break;
            }
            case 5:
            {
                pendingSettings.extraEnabled = ((Boolean) value).booleanValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 6:
            {
                pendingSettings.groupsEnabled = ((Boolean) value).booleanValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 7:
            {
                pendingSettings.auxEnabled = ((Boolean) value).booleanValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 8:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.csvTimeFormat = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 9:
            {
                pendingSettings.trendEnabled = ((Boolean) value).booleanValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 10:
            {
                ItemList scratch = (ItemList) value;
                viewMode = scratch.getSelectedValue();
                break;
            }
            case 11:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.archiveMedia = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 12:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.unattendedStrategy = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 14:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.archiveOutputFormat = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 15:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.mediaFullStrategy = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 16:
            {
                capacity = (Double) value;
                break;
            }
            case 18:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.unattendedStrategy2 = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 20:
            {
                ItemList scratch = (ItemList) value;
                pendingSettings.outputFormat2 = scratch.getSelectedValue();
                pendingSettings.changeCount = 0;
                break;
            }
            case 21:
            {
                pendingSettings.ftpPath = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 22:
            {
                pendingSettings.ftpServer = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 23:
            {
                pendingSettings.ftpUser = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 24:
            {
                pendingSettings.ftpPassword = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 25:
            {
                pendingSettings.ftpPasswordConfirm = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 26:
            {
                pendingSettings.ftpServer2 = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 27:
            {
                pendingSettings.ftpUser2 = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 28:
            {
                pendingSettings.ftpPassword2 = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 29:
            {
                pendingSettings.ftpPasswordConfirm2 = (String) value;
                pendingSettings.changeCount = 0;
                break;
            }
            case 30:
            {
                pendingSettings.historyPercent = ((Integer) value).intValue();
                // Worked example: -5 and 0 become 0, and 150 becomes 100.
                if (pendingSettings.historyPercent < 1)
                {
                    pendingSettings.historyPercent = 0;
                }
                else if (pendingSettings.historyPercent > 100)
                {
                    pendingSettings.historyPercent = 100;
                }
                pendingSettings.changeCount = 0;
                break;
            }
            default:
            {
                // Unknown indexes throw code 3, the same as `resolveValue`.
                throw new SectionDatabaseException(3);
            }
        }
    }

    public int getDescriptor()
    {
        // Item count used by `dumpTo`, covering indexes 0 to 30.
        return 31;
    }

    public void dumpTo(Writer d) throws IOException, SectionDatabaseException
    {
        SettingsState working;
        if (pendingSettings == null)
        {
            working = settings;
        }
        else
        {
            working = pendingSettings;
        }
        // Items 0 to 9 use their own rules here, based on both output formats rather than on
        // `viewMode`.
        int total = getDescriptor();
        for (int i = 0; i < 10; i++)
        {
            ViewCell field = getParameter(i);
            Priority priority = Priority.OFF;
            switch (i)
            {
                case 0:
                {
                    // Unlike `getParameter`, compression is left out only when both views use
                    // format 1.
                    if (working.archiveOutputFormat == 1 && working.outputFormat2 == 1)
                    {
                        priority = Priority.HIGH;
                    }
                    break;
                }
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                {
                    if (working.archiveOutputFormat == 0 && working.outputFormat2 == 0)
                    {
                        priority = Priority.HIGH;
                    }
                    break;
                }
                default:
                {
                    // All other items keep the priority that `getParameter` computed.
                    priority = field.getAccess();
                }
            }
            // Only MEDIUM and OFF items are written, each followed by CRLF, and every cell is
            // returned to the pool afterwards.
            if (priority == Priority.MEDIUM || priority == Priority.OFF)
            {
                field.writeTo(d);
                d.write("\r\n");
            }
            // recycle the cell
            ViewCell.recycle(field);
        }

        // handle group and single view
        int saved = viewMode;
        // Items 10 to 30 are dumped once per view: first in the group view when groups exist, then
        // in view 1. An item visible in both views appears twice.
        if (hasGroups)
        {
            viewMode = 0;
            for (int i = 10; i < total; i++)
            {
                int itemIndex = i;
                ViewCell field = getParameter(itemIndex);
                Priority priority = field.getAccess();
                if (priority == Priority.MEDIUM || priority == Priority.OFF)
                {
                    field.writeTo(d);
                    d.write("\r\n");
                }
                // recycle the cell
                ViewCell.recycle(field);
            }
        }
        viewMode = 1;
        for (int i = 10; i < total; i++)
        {
            int itemIndex = i;
            ViewCell field = getParameter(itemIndex);
            Priority priority = field.getAccess();
            if (priority == Priority.MEDIUM || priority == Priority.OFF)
            {
                field.writeTo(d);
                d.write("\r\n");
            }
            // recycle the cell
            ViewCell.recycle(field);
        }
        // restore the view mode
        viewMode = saved;
    }

    public void saveTo(ConfigWriter out) throws IOException
    {
        InstrumentConfig meta = (InstrumentConfig) config.getDatabase().getCurrentDescriptor();
        // Sets two-digit group indexes on the shared formatter before the queue loop uses it.
        indexFormat.setMinimumIntegerDigits(2);
        int validVersion = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
        // A version of 0, set by edits, is replaced with the current edit index, and the new value
        // is kept in `settings`.
        if (settings.changeCount == 0)
        {
            settings.changeCount = validVersion;
        }
        if (settings.selectionVersion == 0)
        {
            settings.selectionVersion = validVersion;
        }
        out.write(blockHeader);
        out.write("BLOCK");
        out.write(settings.changeCount);
        out.write("1");
        out.write("ARCHIVE");
        out.write("O");
        out.write("ARCHIVE");

        // Record order mirrors what `validate` accepts. Each optional record is written as its
        // type, its length and then the values.
        if (settings.archiveMedia != 0)
        {
            out.write("5");
            out.write("1");
            out.write(settings.archiveMedia);
        }
        // The type 4 record appears only when config item 194 is above 0, matching the check in
        // `reload2`.
        if (((Integer) config.getValue(194)).intValue() > 0)
        {
            out.write("4");
            out.write("8");
            out.write(settings.loggingEnabled);
            out.write(settings.extraEnabled);
            out.write(settings.groupsEnabled);
            out.write(settings.auxEnabled);
            out.write(settings.csvTimeFormat);
            out.write(settings.trendEnabled);
            out.write(settings.archiveOutputFormat);
            out.write(settings.outputFormat2);
        }
        if (hasGroups)
        {
            out.write("3");
            out.write("1");
            out.write(settings.historyPercent);
        }
        // Length 10 covers the two tags plus the eight FTP values, which is why `validate` reads
        // the FTP values from j+4.
        out.write("2");
        out.write(10);
        out.write("#GR");
        out.write("#FTP");
        out.write(settings.ftpServer);
        out.write(settings.ftpUser);
        out.write(settings.ftpPassword);
        out.write(settings.ftpServer2);
        out.write(settings.ftpUser2);
        out.write(settings.ftpPassword2);
        out.write(settings.unattendedStrategy2);
        out.write(settings.ftpPath);
        // The type 1 terminator has length 3: a tag and the two strategies.
        out.write("1");
        out.write(3);
        out.write("#GR");
        out.write(settings.mediaFullStrategy);
        out.write(settings.unattendedStrategy);
        out.endBlock();
        // The DRE block uses the same six-value header, with `selectionVersion` as its version.
        out.write("BLOCK");
        out.write(settings.selectionVersion);
        out.write(1);
        out.write("DRE");
        out.write("O");
        out.write("DRE");
        // Under `isHydraType` the optional record needs config item 195 to equal exactly 2; other
        // types need any positive value.
        if (meta.isHydraType())
        {
            if (((Integer) config.getValue(195)).intValue() == 2)
            {
                out.write(2);
                out.write(1);
                out.write("#AUDITOR_PACK");
            }
        }
        else if (((Integer) config.getValue(195)).intValue() > 0)
        {
            out.write(2);
            out.write(1);
            out.write("#AUDITOR_PACK");
        }
        // Terminator of length 5, whose last two values are the compression ratio and the area
        // name read back by `validate`.
        out.write(1);
        out.write(5);
        out.write("#GR");
        out.write("#CH+TOTALISERS+MATHS+COUNTERS");
        out.write("#AC");
        out.write(settings.compressionRatio);
        out.write(settings.areaName);
        out.endBlock();
        out.write(standardWires);
        // one read and one write queue per group
        for (int i = 0; i < groupCount; i++)
        {
            // Worked example: group 3 gives "03", so the read queue carries "#GR-03", "GROUPQ03"
            // and "03".
            String option = indexFormat.format(i);
            groupReadQueue[2] = "#GR-" + option;
            groupReadQueue[3] = "GROUPQ" + option;
            groupReadQueue[6] = option;
            out.write(groupReadQueue);
            groupWriteQueue[2] = "#(VERSION1_5FEATURE)&(GR-" + option + ")";
            groupWriteQueue[3] = "GROUPQ" + option;
            groupWriteQueue[6] = option;
            out.write(groupWriteQueue);
        }
    }

    public int getQueueCount()
    {
        int count = 0;
        try
        {
            // Returns the unattended strategy, pending or applied, and 0 if the lookup throws.
            count = ((ItemList) getValue(12)).getSelectedValue();
        }
        catch (SectionDatabaseException e)
        {
            // dont care
        }
        return count;
    }

    public int getIndex()
    {
        int index = 0;
        try
        {
            // Returns the archive media, pending or applied, and 0 if the lookup throws.
            index = ((ItemList) getValue(11)).getSelectedValue();
        }
        catch (SectionDatabaseException e)
        {
            // dont care
        }
        return index;
    }
}
