/*
 * Builds a three-row save screen on top of the section database manager and carries out the save:
 * a save-type choice, a file-name field and a Save button. The file name and button reach setValue
 * through the stored ViewSet, so addViews must run before them; removeViews clears that ViewSet
 * again. The chosen type is kept in static fields of SectionDatabaseManager, reset from client
 * flags when the view is built or opened, and read back when the choice row is drawn. The screen
 * is shown only when a configuration is loaded and the security database grants the permission it
 * reads.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_ProductType;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SaveFileView extends ViewBase2 implements EditableList
{
    public SectionDatabaseManager databaseManager;
    /**
     * Set by addViews and cleared by removeViews; setValue for the file name and the Save button
     * calls applyValue on it.
     */
    public ViewSet viewHost;
    
    /**
     * The default save type is set at once so that the choice row has a selection.
     */
    public SaveFileView(final SectionDatabaseManager databaseManager) {
        super("menuSave", databaseManager.m_securityDb);
        this.databaseManager = databaseManager;
        this.initSaveAsIndex();
    }
    
    public void commit() throws LocalizedException {
    }
    
    public void addListener(final UpdateListener updateListener) {
    }
    
    public void addViews(final ViewSet viewSet, final Container container) throws LocalizedException {
        this.viewHost = viewSet;
        int row = 1;
        // Configures the dialog returned by fileDialogFor(false) for .uhz files with the save
        // filter list, with the first filter preselected.
        final FileDialog2 fileDialog = FileDialogRequest.fileDialogFor(false);
        fileDialog.setDefaultExtension(".uhz");
        fileDialog.setFilters(SectionDatabaseManager.SAVE_FILE_FILTER_LIST);
        fileDialog.setFilterIndex(0);
        // The default is set again before the controls are built, so each time the view opens it
        // starts from the flag-based choice and shows it.
        this.initSaveAsIndex();
        for (int i = 0; i < this.itemCount(); ++i) {
            // One row per item, placed from row 1 downward in column 1, each built from that
            // item's descriptor together with this view and the item index.
            final ViewTarget viewControl = new DescriptorRow(this.getViewDescriptor(i), this, i);
            viewControl.setHandler(viewSet, this);
            viewControl.addView(container, row++, 1);
        }
    }
    
    public boolean edited() {
        return false;
    }
    
    public ViewDescriptor getViewDescriptor(final int item) {
        // Only the choice row can be raised to HIGH priority, and only with autoScale or when the
        // list holds a single entry.
        Priority priority = Priority.OFF;
        switch (item) {
            case 0: {
                final ItemList list = ENUM_ProductType.getList();
                list.selectByValue(SectionDatabaseManager.m_saveAsIndex);
                if (ClientFlags.autoScale || list.size() == 1) {
                    priority = Priority.HIGH;
                }
                // The entry with value 40 is unchecked unless the current configuration's
                // instrument type is also 40.
                if (((InstrumentConfig)this.databaseManager.m_configDb.getCurrentDescriptor()).getInstrumentType() != 40) {
                    list.findItemByValue(40).setChecked(false);
                }
                return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramSaveAsFile"), list, "", priority, false, list.getMaxLength());
            }
            case 1: {
                // The field shows the manager's current save file and is sized for 20 characters.
                return ViewDescriptor.obtain(ViewKind.SAVE_FILE, "", ResourceCache.getString("paramFileName"), this.databaseManager.m_saveFile, "", Priority.OFF, false, 20);
            }
            case 2: {
                return ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_Save"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false);
            }
            default: {
                ErrorLog.logError("Invalid item requested from SDBMSaveScreen", null);
                return null;
            }
        }
    }
    
    public int itemCount() {
        return 3;
    }
    
    public void kill() {
    }
    
    public void discard() {
    }
    
    public void removeListener(final UpdateListener updateListener) {
    }
    
    public void removeViews(final ViewSet viewSet, final Container container) throws ParameterException {
        // viewHost is cleared afterwards, so a later setValue for items 1 or 2 needs addViews to
        // have run again.
        viewSet.attachViews(this, container);
        this.viewHost = null;
    }
    
    /**
     * Item 0 only stores the choice, while items 1 and 2 both run the save.
     */
    public void setValue(final int item, final Object value) throws LocalizedException {
        switch (item) {
            case 0: {
                SectionDatabaseManager.m_saveAsIndex = ((ItemList)value).getSelectedValue();
                SectionDatabaseManager.m_saveAsDatabaseDescriptorName = ((ItemList)value).getSelectedItem().getName();
                SectionDatabaseManager.m_saveAsHydra = false;
                // The Hydra flag is set for any value other than 34, 35, 38, 39 and 40: choosing
                // 33 sets it and choosing 35 clears it.
                if (SectionDatabaseManager.m_saveAsIndex != 34 && SectionDatabaseManager.m_saveAsIndex != 40 && SectionDatabaseManager.m_saveAsIndex != 35 && SectionDatabaseManager.m_saveAsIndex != 39 && SectionDatabaseManager.m_saveAsIndex != 38) {
                    SectionDatabaseManager.m_saveAsHydra = true;
                    break;
                }
                break;
            }
            case 1: {
                this.databaseManager.m_saveFile = (File)value;
                // falls through: setting the file name also saves
            }
            case 2: {
                // In config tool mode, conversion is switched off before saving.
                if (this.databaseManager.m_configToolOperation) {
                    SectionDatabaseManager.m_bConvert = false;
                }
                try {
                    this.viewHost.applyValue(this);
                    if (this.databaseManager.m_saveFile.getName().length() == 0) {
                        // An empty name shows an error and returns without saving.
                        ErrorDialog.createError(this.keyName, "errorNoFileName", 4, 4).awaitResultCode();
                        return;
                    }
                    // Only the save button asks before overwriting an existing file.
                    if (this.databaseManager.m_saveFile.exists() && item == 2 && ErrorDialog.createError("title_overwrite", "confirm_overwrite", this.databaseManager.m_saveFile.getName(), 3, 2).awaitResultCode() == 2) {
                        // A result code of 2 from the overwrite question cancels the save.
                        return;
                    }
                    // saveFile runs only when lockAll succeeds; otherwise nothing is written and
                    // no message is shown.
                    if (MivirioUIClient.sectionDatabase.lockAll()) {
                        this.databaseManager.saveFile();
                    }
                }
                catch (LocalizedException ex) {
                    ErrorDialog.createError(this.keyName, ex, 4, 4).awaitResultCode();
                }
                catch (LocalizedParseException parseEx) {
                    ErrorDialog.createError(this.keyName, parseEx, 4, 4).awaitResultCode();
                }
                catch (IOException ioEx) {
                    // A FileNotFoundException picks the "maybe protected" hint and any other
                    // IOException the "maybe full" hint, each shown under the
                    // FileNotFoundException heading text.
                    final String reason = ((ioEx instanceof FileNotFoundException) ? "SaveFailedMaybeProtected" : "SaveFailedMaybeFull");
                    ErrorDialog.createError(this.keyName, ResourceCache.getString("FileNotFoundException") + "\n" + ResourceCache.getString(reason), 4, 4).awaitResultCode();
                }
                finally {
                    MivirioUIClient.sectionDatabase.unlockAll();
                }
                break;
            }
            default: {
                ErrorLog.logError("Invalid item requested from SDBMSaveScreen", null);
                break;
            }
        }
    }
    
    public boolean visible() {
        // Hidden when no configuration descriptor is loaded. Otherwise the Boolean returned by
        // getDataValue(1, 13) on the security database decides, and a failed lookup is logged and
        // hides the screen.
        if (this.databaseManager.m_configDb.getCurrentDescriptor() == null) {
            return false;
        }
        try {
            return (Boolean)this.databaseManager.m_securityDb.getDataValue(1, 13);
        }
        catch (SectionDatabaseException ex) {
            ErrorLog.logError("Error getting save restore access permission", ex);
            return false;
        }
    }
    
    private void initSaveAsIndex() {
        // The default save type comes from the client flags, checked in a fixed order, and a Hydra
        // choice left unsaved is dropped as a save drops it; in config tool mode both are left as
        // they are.
        if (!this.databaseManager.m_configToolOperation) {
            SectionDatabaseManager.m_saveAsHydra = false;
            // With autoScale off, the choice is 35, 40 or 34, decided by showLegend and then
            // showLabels. With autoScale on, it is 33, 37, 32 or 36, decided by showLegend,
            // showGrid and then restartRequired; for example, autoScale on with showLegend off and
            // showGrid on gives 37.
            if (!ClientFlags.autoScale) {
                if (ClientFlags.showLegend) {
                    SectionDatabaseManager.m_saveAsIndex = 35;
                }
                else if (ClientFlags.showLabels) {
                    SectionDatabaseManager.m_saveAsIndex = 40;
                }
                else {
                    SectionDatabaseManager.m_saveAsIndex = 34;
                }
            }
            else if (ClientFlags.showLegend) {
                SectionDatabaseManager.m_saveAsIndex = 33;
            }
            else if (ClientFlags.showGrid) {
                SectionDatabaseManager.m_saveAsIndex = 37;
            }
            else if (ClientFlags.restartRequired) {
                SectionDatabaseManager.m_saveAsIndex = 32;
            }
            else {
                SectionDatabaseManager.m_saveAsIndex = 36;
            }
        }
    }
}
