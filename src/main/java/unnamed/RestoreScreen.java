/*
 * Builds the six-row restore screen and restores configuration from the chosen file when the
 * file-name row or the restore button fires. addViews creates one DescriptorRow per index, and
 * setValue receives edits by the same index, storing section choices in static fields shared by
 * all instances. Index 5 stores the file, then falls through to index 4. That action checks media
 * transfers outside config-tool mode, then requires a file name and the "menuRestore" security
 * dialog. It then locks the section database, calls restoreData, copies the product type in
 * config-tool mode, writes audit entries and refreshes the views.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
 * Implements the 'restore from file' screen, which restores saved configuration
 * data from a file into the instrument.
 */
public class RestoreScreen extends ViewBase2 implements EditableList
{
    /**
     * Supplies the databases, the save file and the config-tool flag used by every method here.
     */
    public SectionDatabaseManager manager;
    /**
     * Held between addViews and removeViews; the refresh in setValue checks it for null.
     */
    public ViewSet viewManager;

    public RestoreScreen(SectionDatabaseManager manager)
    {
        // The "menuRestore" key is also passed to SecuritySettings.showValueDialog before a
        // restore.
        super("menuRestore", manager.m_securityDb);
        this.manager = manager;
    }

    /**
     * The lifecycle and listener hooks here do nothing; the restore runs from setValue.
     */
    public void commit() throws LocalizedException
    {
        // do nothing.
    }

    public void addListener(UpdateListener listener)
    {
        // do nothing.
    }

    public void addViews(ViewSet viewManager, Container container) throws LocalizedException
    {
        int column = 1;
        this.viewManager = viewManager;
        // Configures the file dialog for the save-file filters before the rows are built; index 0
        // selects the first filter.
        FileDialog2 fileDialog = FileDialogRequest.fileDialogFor(false);

        // restrict the file dialog to ".uhz" files
        fileDialog.setDefaultExtension(".uhz");
        fileDialog.setFilters(SectionDatabaseManager.SAVE_FILE_FILTER_LIST);
        fileDialog.setFilterIndex(0);

        // Row i gets descriptor i and reports edits back to setValue as index i, in columns 1 to
        // 6.
        for (int i = 0; i < itemCount(); i++)
        {
            ViewTarget view = new DescriptorRow(getViewDescriptor(i), this, i);
            view.setHandler(viewManager, this);
            view.addView(container, column++, 1);
        }
    }

    public boolean edited()
    {
        return false;
    }

    //
    // Item List command static attributes
    // These record which configuration sections the restore applies to.
    //

    public static String descriptorName = null;
    /**
     * All four sections start selected, with no dependence on hoverSelect.
     */
    public static boolean useSecurity = true;
    public static boolean useConfig = true;
    public static boolean useNetwork = true;
    public static boolean useScreens = true;

    //
    // Parameter database item descriptors

    public ViewDescriptor getViewDescriptor(int index)
    {
        // Computed on every call. Config-tool mode gives HIGH. Otherwise a security restriction
        // gives MEDIUM and forces the security choice off, and any other case gives OFF.
        Priority securityRestrict = Priority.OFF;

        if (manager.m_configToolOperation)
        {
            securityRestrict = Priority.HIGH;
        }
        else if (SecuritySettings.isSecurityRestricted())
        {
            securityRestrict = Priority.MEDIUM;
            useSecurity = false;
        }

        switch (index)
        {
        case 0: /* Config */
            // The config, network and screens rows are HIGH in config-tool mode and OFF otherwise.
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseConfig"),  useConfig ? Boolean.TRUE : Boolean.FALSE,  "", manager.m_configToolOperation ? Priority.HIGH : Priority.OFF, false, 1);
        case 1: /* Security */
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseSecurity"), useSecurity ? Boolean.TRUE : Boolean.FALSE, "", securityRestrict, false, 1);
        case 2: /* Network */
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseNetwork"), useNetwork ? Boolean.TRUE : Boolean.FALSE, "", manager.m_configToolOperation ? Priority.HIGH : Priority.OFF, false, 1);
        case 3: /* Screens */
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseScreens"), useScreens ? Boolean.TRUE : Boolean.FALSE, "", manager.m_configToolOperation ? Priority.HIGH : Priority.OFF, false, 1);
        case 4: /* Restore button */
            // Rows 0 to 3 are section flags, 4 is the restore button and 5 is the file name;
            // setValue uses the same indices.
            return ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_Restore"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false);
        case 5: /* file name */
            // An open-file row on the manager's m_saveFile, the same field the new screen writes.
            return ViewDescriptor.obtain(ViewKind.OPEN_FILE, "", ResourceCache.getString("paramFileName"), manager.m_saveFile, "",    Priority.OFF, false, 20);
        default:
            ErrorLog.logError("Invalid item requested from SDBMRestoreScreen", null);
            return null;
        }
    }

    public int itemCount()
    {
        // Must match indices 0 to 5 in getViewDescriptor and setValue.
        return 6;
    }

    public void kill()
    {
        // do nothing.
    }

    public void discard()
    {
        // do nothing.
    }

    public void removeListener(UpdateListener listener)
    {
        // do nothing.
    }

    public void removeViews(ViewSet viewManager, Container container) throws ParameterException
    {
        viewManager.attachViews(this, container);
        // Passes the screen to attachViews, then clears the reference that the refresh in setValue
        // checks.
        this.viewManager = null;
    }

    /**
     * Fetched on the first restore outside config-tool mode and reused afterwards.
     */
    public MediaStatus mediaStatus = null;

    /**
     * Indices 0 to 3 only record a flag, auto-unboxing the Boolean; a null value there would
     * throw.
     */
    public void setValue(int index, Object vob) throws LocalizedException
    {
        switch (index)
        {
        case 0: /* Config */
            useConfig = (Boolean)vob;
            break;

        case 1: /* Security */
            useSecurity = (Boolean)vob;
            break;

        case 2: /* Network */
            useNetwork = (Boolean)vob;
            break;

        case 3: /* Screen */
            useScreens = (Boolean)vob;
            break;

        case 5: /* file name - fallthrough to restore function */
            // No break: choosing a file falls straight into the restore action.
            manager.m_saveFile = (File) vob;

        case 4: /* restore */
            boolean okToContinue = true;

            // Config-tool operation skips the media-transfer check entirely.
            if (!manager.m_configToolOperation)
            {

                if (mediaStatus == null)
                {
                    mediaStatus = (MediaStatus)MivirioUIClient.session.lookup("MediaStatus", 1000, "");
                }

                // refuse the operation while a media transfer is active
                if ( mediaStatus.isTransferInProgress() || mediaStatus.isFtpTransferInProgress() )
                {
                    ErrorDialog.createError(keyName, "archiveActiveOperationCancelled", 4, 4).show();
                    okToContinue = false;
                }
            }

            if (okToContinue)
            {

                try
                {
                    viewManager.applyValue(this);
                    // An empty file name stops the restore here with an error, in every mode.
                    if (manager.m_saveFile.getName().length() == 0)
                    {
                        ErrorDialog.createError(keyName, "errorNoFileName", 4, 4).awaitResultCode();
                    }
                    else if (SecuritySettings.showValueDialog("menuRestore") == 4)
                    {
                        // Uses release() here, where the new screen calls releaseAll().
                        if(ClientFlags.touchscreenMode && MivirioUIClient.fileAccess != null)
                        {
                            MivirioUIClient.fileAccess.release();
                        }

                        // A failed lockAll skips the restore and the audit, but the unlock and the
                        // refresh still run.
                        if (MivirioUIClient.sectionDatabase.lockAll())
                        {
                            manager.restoreData(useConfig, useSecurity, useNetwork, useScreens);

                            // In config tool mode, record the restored product type for later saving
                            if (manager.m_configToolOperation)
                            {
                                // After the restore, the current config descriptor is read as an
                                // InstrumentConfig, and its type and name are copied into the
                                // save-as fields. The same five index values keep m_saveAsHydra
                                // false.
                                InstrumentConfig currDesc = (InstrumentConfig)manager.m_configDb.getCurrentDescriptor();

                                SectionDatabaseManager.m_saveAsIndex = currDesc.getInstrumentType();
                                SectionDatabaseManager.m_saveAsDatabaseDescriptorName = currDesc.getSectionName();

                                SectionDatabaseManager.m_saveAsHydra = false;
                                if (SectionDatabaseManager.m_saveAsIndex != 34
                                        && SectionDatabaseManager.m_saveAsIndex != 40
                                        && SectionDatabaseManager.m_saveAsIndex != 35
                                        && SectionDatabaseManager.m_saveAsIndex != 39
                                        && SectionDatabaseManager.m_saveAsIndex != 38)
                                {
                                    SectionDatabaseManager.m_saveAsHydra = true;
                                }
                            }
                            MivirioUIClient.sectionDatabase.announceAllChanged();

                            AuditTrailLog log ;
                            // When the log opens, the first message names the source file, then
                            // one message per chosen section follows using the restore key, before
                            // the log is sent and cleared.
                            if ((log = AuditTrailLog.open()) != null )
                            {
                                String key = ResourceCache.getString("auditTrailRestoreKey");
                                Object args[] = new Object[1];

                                args[0] = manager.m_saveFile.getName();
                                log.logMessage(MessageFormatter.format(ResourceCache.getString("auditTrailRestoreFromKey"), args));

                                if (useConfig)
                                {
                                    args[0] = ResourceCache.getString("paramUseConfig");
                                    log.logMessage(MessageFormatter.format(key, args));
                                }

                                if (useSecurity)
                                {
                                    args[0] = ResourceCache.getString("paramUseSecurity");
                                    log.logMessage(MessageFormatter.format(key, args));
                                }

                                if (useNetwork)
                                {
                                    args[0] = ResourceCache.getString("paramUseNetwork");
                                    log.logMessage(MessageFormatter.format(key, args));
                                }

                                if (useScreens)
                                {
                                    args[0] = ResourceCache.getString("paramUseScreens");
                                    log.logMessage(MessageFormatter.format(key, args));
                                }

                                log.sendAll();
                                log.clear();
                            }
                        }
                    }
                }
                catch (LocalizedException e)
                {
                    ErrorDialog.createError(keyName, e,  4, 4).awaitResultCode();
                }
                catch (LocalizedParseException e)
                {
                    ErrorDialog.createError(keyName, e,  4, 4).awaitResultCode();
                }
                catch (IOException e)
                {
                    ErrorDialog.createError(keyName, e,  4, 4).awaitResultCode();
                }
                finally
                {
                    // Runs whenever the try is entered, including after the file-name error or a
                    // declined security dialog.
                    MivirioUIClient.sectionDatabase.unlockAll();
                }

                // refresh the views
                if (viewManager != null)
                {
                    // The refresh follows every attempt that passes the media check, even one that
                    // ends in an error.
                    viewManager.prepare();
                }
            }
            break;

        default:
            ErrorLog.logError("Invalid item requested from SDBMRestoreScreen", null);
            break;
        }
    }

    //--------------------------------------------------------------

    public boolean visible()
    {
        // Config-tool mode always shows the screen. Otherwise the security value at (1, 13)
        // decides, and a lookup error hides the screen by reaching the final false.
        if( manager.m_configToolOperation ) return true;

        try
        {
            return ((Boolean)manager.m_securityDb.getDataValue(1, 13)).booleanValue();
        }
        catch (SectionDatabaseException e)
        {
            ErrorLog.logError("Error getting save restore access permission", e);
        }

        return false;
    }
}
