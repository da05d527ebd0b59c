/*
 * Builds the screen that resets the chosen configuration sections to their defaults, and runs that
 * reset when its file-name row or default button fires. addViews asks getViewDescriptor for each
 * of the itemCount rows and places one DescriptorRow per index, and edits come back to setValue
 * with the same index. Section choices and the product type are held in static fields, so they are
 * shared by every instance and kept between visits to the screen. Index 5 stores the save file and
 * then falls through into the index 6 action. That action does product-type bookkeeping in
 * config-tool mode or a media-transfer check otherwise, then asks for confirmation, checks the
 * file name, overwrite and security, resets the sections under the database lock, writes audit
 * entries and refreshes the views.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_ProductType;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the 'new' screen, which resets the selected configuration sections
 * to their defaults.
 */
public class NewScreen extends ViewBase2 implements EditableList
{
    /**
     * Supplies the config, security and network databases, the save file and the config-tool flag,
     * all of which are read throughout this screen.
     */
    public SectionDatabaseManager manager;
    /**
     * Held between addViews and removeViews; setValue calls applyValue on it directly and only
     * null-checks it before the refresh.
     */
    public ViewSet viewManager;

    public NewScreen(SectionDatabaseManager manager)
    {
        // The "menuNew" key goes to the base view with the security database; setValue passes the
        // same key to SecuritySettings.showValueDialog before a reset.
        super("menuNew", manager.m_securityDb);
        this.manager = manager;
    }

    /**
     * The lifecycle and listener hooks here do nothing; all of the screen's work happens in
     * setValue.
     */
    public void commit()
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
        // The dialog from FileDialogRequest is set up before the rows are built; filter index 0
        // selects the first entry of SAVE_FILE_FILTER_LIST.
        FileDialog2 fileDialog = FileDialogRequest.fileDialogFor(false);

        // restrict the file dialog to ".uhz" files
        fileDialog.setDefaultExtension(".uhz");
        fileDialog.setFilters(SectionDatabaseManager.SAVE_FILE_FILTER_LIST);
        fileDialog.setFilterIndex(0);

        // Row i is built from getViewDescriptor(i) and tagged with i, so its edits return to
        // setValue as index i; the seven rows take columns 1 to 7.
        for (int i = 0; i < itemCount(); i++)
        {
            ViewTarget view = new DescriptorRow(getViewDescriptor(i), this, i);
            view.setHandler(viewManager, this);
            view.addView(container, column++, 1);
        }
    }

    /**
     * Reports no pending edits, because choices are stored at once by setValue and the reset runs
     * from the action rows.
     */
    public boolean edited()
    {
        return false;
    }

    //
    // Item List command static attributes
    // These record which configuration sections are reset to their defaults.
    // Security, network and screens are not selected by default when hover select is enabled.
    //
    public static String descriptorName = null;
    /**
     * The static initialiser reads ClientFlags.hoverSelect once, at class load; when it is set,
     * security, screens and network start unselected.
     */
    public static boolean useSecurity = !ClientFlags.hoverSelect;
    public static boolean useScreens = !ClientFlags.hoverSelect;
    /**
     * The config section always starts selected, whatever the flag.
     */
    public static boolean useConfig = true;
    public static boolean useNetwork = !ClientFlags.hoverSelect;

    //
    // Parameter database item descriptors
    //

    private ItemList buildProductTypeList()
    {
        // Wraps each configuration descriptor name as a pooled item, in the order that
        // getDescriptorNames returns them.
        Vector names =  manager.m_configDb.getDescriptorNames();
        Vector items = new Vector();

        for (Enumeration e = names.elements(); e.hasMoreElements();)
        {
            items.addElement(PooledItem.obtain((String)e.nextElement()));
        }

        ItemList list = new ItemList(items);

        // Only look for a default if no descriptor name has been chosen yet:
        // the current section, or else the list's selected item.
        if( descriptorName == null)
        {
            SectionSettings currentSection = manager.m_configDb.getCurrentDescriptor();
            if( currentSection != null)
            {
                descriptorName = currentSection.getSectionName();
            }
            else
            {
                // With no current section, falls back to whatever item the new list reports as
                // selected.
                descriptorName = list.getSelectedItem().getName();
            }
        }

        // Reselects the remembered name, so a choice stored by setValue survives each rebuild of
        // the list.
        list.selectByName(descriptorName);

        return list;
    }

    /**
     * Row layout is 0 product type, 1 config, 2 security, 3 network, 4 screens, 5 file name and 6
     * default button; setValue uses the same indices.
     */
    public ViewDescriptor getViewDescriptor(int index)
    {
        boolean securityRestrict = false;

        // Outside config-tool mode, a security restriction forces the security choice off and
        // raises that row to MEDIUM. This runs on every call for any index, so the override is
        // reapplied whenever the rows are built.
        if (!manager.m_configToolOperation)
        {
            if (SecuritySettings.isSecurityRestricted())
            {
                useSecurity = false;
                securityRestrict = true;
            }
        }

        switch (index)
        {
        case 0: /* product Type */
            ItemList list = buildProductTypeList();
            // Priority is HIGH only when the list holds exactly one descriptor name; with two or
            // more it is OFF. The width comes from the list's longest name.
            return ViewDescriptor.obtain(ViewKind.LIST, "", ResourceCache.getString("paramProductType"), list, "", list.size() == 1 ? Priority.HIGH : Priority.OFF, false, list.getMaxLength());
        case 1: /* Config */
            // The config row gets MEDIUM only when the config database has no current descriptor.
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseConfig"),  useConfig ? Boolean.TRUE : Boolean.FALSE,  "", manager.m_configDb.getCurrentDescriptor() == null? Priority.MEDIUM : Priority.OFF, false, 1);
        case 2: /* Security */
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseSecurity"), useSecurity ? Boolean.TRUE : Boolean.FALSE, "", securityRestrict ? Priority.MEDIUM : Priority.OFF, false, 1);
        case 3: /* Network */
            // The network row gets MEDIUM only when the network database has no current
            // descriptor.
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseNetwork"), useNetwork ? Boolean.TRUE : Boolean.FALSE, "", manager.m_networkDb.getCurrentDescriptor() == null ? Priority.MEDIUM : Priority.OFF, false, 1);
        case 4: /* Screens */
            return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramUseScreens"), useScreens ? Boolean.TRUE : Boolean.FALSE, "", Priority.OFF, false, 1);
        case 5: /* file name */
            // Shows the manager's current save file; the row is OFF in config-tool mode and HIGH
            // otherwise.
            return ViewDescriptor.obtain(ViewKind.SAVE_FILE, "", ResourceCache.getString("paramFileName"), manager.m_saveFile, "", manager.m_configToolOperation ? Priority.OFF : Priority.HIGH, false, 20);
        case 6: /*default button */
            // The button row uses the longer obtain overload, with width -1 and two extra flags.
            return ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_Default"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false);
        default:
            // Any index outside 0 to 6 is logged and yields null.
            ErrorLog.logError("Invalid item requested from SDBMNewScreen", null);
            return null;
        }
    }

    public int itemCount()
    {
        // Must match the cases in getViewDescriptor and setValue, because addViews builds one row
        // per index below this count.
        return 7;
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
        // Passes the screen to attachViews on the view set, then drops the reference, so the
        // refresh check in setValue sees null afterwards.
        viewManager.attachViews(this, container);
        this.viewManager = null;
    }

    /**
     * Looked up on the first reset outside config-tool mode, then reused by this instance.
     */
    public MediaStatus mediaStatus = null;

    /**
     * Rows 0 to 4 only record a choice in the static fields; rows 5 and 6 run the reset.
     */
    public void setValue(int index, Object vob) throws LocalizedException
    {
        switch (index)
        {
        case 0: /* product Type */
            // Stores the name selected in the edited list, which the next buildProductTypeList
            // reselects.
            descriptorName = ((ItemList)vob).getSelectedItem().getName();
            break;

        case 1: /* Config */
            useConfig = ((Boolean)vob).booleanValue();
            break;

        case 2: /* Security */
            useSecurity = ((Boolean)vob).booleanValue();
            break;

        case 3: /* Network */
            useNetwork = ((Boolean)vob).booleanValue();
            break;

        case 4: /* Screen */
            useScreens = ((Boolean)vob).booleanValue();
            break;

        case 5: /* file name - fallthrough to default function */
            // No break: storing the chosen file falls straight into the default action.
            manager.m_saveFile = (File) vob;
        case 6: /* default button */

            boolean okToContinue = true;

            if (manager.m_configToolOperation)
            {
                // In config-tool mode, the chosen descriptor name is selected in the product type
                // list, and its value is stored as the save-as index along with the name.
                ItemList list = ENUM_ProductType.getList();
                list.selectByName(descriptorName);
                SectionDatabaseManager.m_saveAsIndex = list.getSelectedValue();
                SectionDatabaseManager.m_saveAsDatabaseDescriptorName = descriptorName;

                // m_saveAsHydra ends up true for any index other than 34, 35, 38, 39 or 40; for
                // example, 34 leaves it false and 12 sets it true.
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
            else
            {

                if (mediaStatus == null)
                {
                    mediaStatus = (MediaStatus)MivirioUIClient.session.lookup("MediaStatus", 1000, "");
                }

                // refuse the operation while a media transfer is active
                if ( mediaStatus.isTransferInProgress() || mediaStatus.isFtpTransferInProgress() )
                {
                    // The error is shown without waiting, and okToContinue then skips everything
                    // below, including the lock and the unlock.
                    ErrorDialog.createError(keyName, "archiveActiveOperationCancelled", 4, 4).show();
                    okToContinue = false;
                }
            }

            if (okToContinue)
            {
                // showWarning stays false when no section is chosen. The dialog is still built,
                // but it is never awaited and nothing is reset.
                boolean showWarning = false;
                StringBuffer buffer = new StringBuffer();
                // The message is the warning text followed by one line per chosen section; for
                // example, config and network chosen gives three lines.
                buffer.append(ResourceCache.getString("newDefaultWarning")).append("\n");

                if (useConfig)
                {
                    showWarning = true;
                    buffer.append(ResourceCache.getString("paramUseConfig")).append("\n");
                }

                if (useSecurity)
                {
                    showWarning = true;
                    buffer.append(ResourceCache.getString("paramUseSecurity")).append("\n");
                }

                if (useNetwork)
                {
                    showWarning = true;
                    buffer.append(ResourceCache.getString("paramUseNetwork")).append("\n");
                }

                if (useScreens)
                {
                    showWarning = true;
                    buffer.append(ResourceCache.getString("paramUseScreens")).append("\n");
                }

                ErrorDialog dialog = ErrorDialog.createError(ResourceCache.getString("CS_ConfirmAreYouSure"), buffer, 1028, 1024);

                if (showWarning && dialog.awaitResultCode() == 4)
                {
                    try
                    {
                        // Calls applyValue on the view set before the checks below read the save
                        // file and the flags.
                        viewManager.applyValue(this);

                        // Only config-tool mode requires a non-empty file name. Next, in
                        // config-tool mode and only for the default button, an existing file
                        // brings up an overwrite prompt, and result 2 abandons the reset.
                        // Otherwise the "menuNew" security value dialog must return 4.
                        if (manager.m_configToolOperation && (manager.m_saveFile.getName().length() == 0))
                        {
                            ErrorDialog.createError(keyName, "errorNoFileName", 4, 4).awaitResultCode();
                        }
                        else if (manager.m_saveFile.exists() && (index == 6) && (manager.m_configToolOperation)
                                 && ErrorDialog.createError("title_overwrite", "confirm_overwrite",
                                                            manager.m_saveFile.getName(), 3, 2).awaitResultCode() == 2)
                        {
                            // do nothing!
                        }
                        else if (SecuritySettings.showValueDialog("menuNew") == 4)
                        {
                            // In touchscreen mode, all file access is released before the
                            // databases are locked.
                            if(ClientFlags.touchscreenMode && MivirioUIClient.fileAccess != null)
                            {
                                MivirioUIClient.fileAccess.releaseAll();
                            }

                            // If lockAll fails, nothing is reset, but the views below are still
                            // refreshed.
                            if (MivirioUIClient.sectionDatabase.lockAll())
                            {
                                // descriptorName is the product type chosen on row 0, and the four
                                // flags choose the sections.
                                manager.defaultData(useConfig, useSecurity, useNetwork, useScreens, descriptorName);

                                MivirioUIClient.sectionDatabase.announceAllChanged();

                                AuditTrailLog log ;

                                // Audit logging is skipped when open returns null. Otherwise one
                                // message is written per chosen section from the same key, then
                                // the log is sent and cleared.
                                if ((log = AuditTrailLog.open()) != null )
                                {
                                    String key = ResourceCache.getString("auditTrailDefaultKey");
                                    // The single-slot args array is reused, and only its one value
                                    // changes between messages.
                                    Object args[] = new Object[1];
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

                            // refresh the views
                            if (viewManager != null)
                            {
                                // Skipped when removeViews has already cleared viewManager.
                                viewManager.prepare();
                            }
                        }
                    }
                    catch (LocalizedException e)
                    {
                        // Each of the three exception types is shown in an awaited dialog before
                        // the finally block unlocks.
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
                        // Runs whenever the try is entered, whichever branch was taken, including
                        // the early file-name error.
                        MivirioUIClient.sectionDatabase.unlockAll();
                    }
                }
            }
            break;

        default:
            ErrorLog.logError("Invalid item requested from SDBMNewScreen", null);
            break;
        }
    }

    //--------------------------------------------------------------

    public boolean visible()
    {
        // In config-tool mode the screen shows whenever no config descriptor is current. Otherwise
        // the security value at (1, 15) decides, and a lookup error hides the screen.
        if (manager.m_configToolOperation)
        {
            if (manager.m_configDb.getCurrentDescriptor() == null)
            {
                return true;
            }
        }

        try
        {
            return ((Boolean)manager.m_securityDb.getDataValue(1, 15)).booleanValue();
        }
        catch (SectionDatabaseException e)
        {
            ErrorLog.logError("Error getting Full config access permission", e);
            return false;
        }
    }
}
