/*
 * Drives a two-row settings view for importing a printer driver file: a file row, defaulting to
 * printer.uhi in the user directory, and an import row. Setting either row runs the import. This
 * applies the view values, rejects an empty file name, and asks for confirmation. Unless
 * legacyMode is set, it locks the configuration, then imports through the database manager and
 * copies the file to the printer drivers file on success. It then writes an audit entry and, where
 * allowed, unlocks. visible decides whether the view is offered; most other EditableList methods
 * do nothing.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PrinterImportDriver extends ViewBase2 implements EditableList
{
    public File importFile;
    public SectionDatabaseManager dbManager;
    public ViewSet views;
    public String fileSeparator;
    public String userDir;
    /**
     * A single filter pair: an empty label with the .uhi extension.
     */
    public static final String fileFilters[][] = { { "", ".uhi"} };
  
    public PrinterImportDriver(SectionDatabaseManager dbManager)
    {
        super("menuImportPrinter", dbManager.m_securityDb);
        this.dbManager = dbManager;
        this.fileSeparator = System.getProperty("file.separator");
        this.userDir       = System.getProperty("local_working.userdir");

        // On WinCe the default directory comes from pdaIniValue instead of the system property.
        if (ClientFlags.isWinCe)
            userDir = ClientFlags.pdaIniValue;

        importFile = MivirioUIClient.fileAccess.getFile(userDir + fileSeparator + "printer.uhi");
    }

    public void commit() throws LocalizedException
    {
    }

    public void addListener(UpdateListener flush)
    {
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        switch(index)
        {
            // Row 0 shows the currently chosen importFile.
            case 0:
            return ViewDescriptor.obtain(ViewKind.FILE, 
                    "", ResourceCache.getString("paramFileName"), importFile, "", Priority.OFF, false, 20);
        
            case 1:
            return ViewDescriptor.obtain(ViewKind.BOOLEAN,
                    "", ResourceCache.getString("ENUM_Import"), false, "", 
                    Priority.OFF, false, -1, true, false);
        
        // Any index outside 0 and 1 logs and returns null.
        default:
            // null case
            ErrorLog.logError("Invalid item requested from SDBMImportPrinterDriver", null);
            return null;
        }
    }

    public void kill()
    {
    }

    public int itemCount()
    {
        // Must match the cases handled by getViewDescriptor, because addViews builds one row per
        // item.
        return 2;
    }

    public void discard()
    {
    }

    public void addViews(ViewSet viewSet, Container aContainer) throws LocalizedException
    {
        int xPos = 1;
        views        = viewSet;

        FileDialog2 fd = FileDialogRequest.fileDialogFor(false);
        fd.setDefaultExtension(".uhi");
        fd.setFilters(fileFilters);
        fd.setFilterIndex(0);

        for (int i = 0; i < itemCount(); i++)
        {
            ViewTarget view = new DescriptorRow(getViewDescriptor(i), this, i);
            view.setHandler(viewSet, this);
            // Rows are placed at positions 1 and 2 in the order of their indexes.
            view.addView(aContainer, xPos++, 1);
        }
    }

    public void removeListener(UpdateListener flush)
    {
    }

    public void removeViews(ViewSet viewSet, Container aContainer) throws ParameterException
    {
        viewSet.attachViews(this, aContainer);
        views = null;
    }

    public void setValue(int index, Object value) throws LocalizedException
    {
        switch(index)
        {
            case 0:
                // There is no break, so choosing a file falls through and runs the import at once.
                importFile = (File)value;
            case 1:
            {
                // Starts true so that when no lock is taken (legacyMode) the import still
                // proceeds. It becomes false only if lockTheConfig refuses.
                boolean locked = true;
                try
                {
                    // Pushes the view values into this driver before the file name is checked.
                    views.applyValue(this);
                    if (importFile.getName().length() == 0) 
                            ErrorDialog.createError(keyName, "errorNoFileName", 
                                    4,
                                    4).show();
                    else
                    {
                        // The import continues only when the dialog returns 4.
                        if (SecuritySettings.showValueDialog("menuImportPrinter") == 4)
                        {
                            if (!ClientFlags.legacyMode)
                                locked = dbManager.lockTheConfig(0);

                            if (locked)
                            {
                                // only do the import
                                if (dbManager.importPrinterDriver(new FileInputStream(importFile)))
                                    FileDialog2.copyFile(importFile, MivirioUIClient.fileAccess.getFile(SectionDatabaseManager.PRINTER_DRIVERS_FILE), false, false);
                                AuditTrailLog audit = AuditTrailLog.open();
                                if (audit != null)
                                    audit.logMessage(MessageFormatter.format(ResourceCache.getString("auditTrailImportPrinterDriverKey"), new Object[] {importFile.getName()}));

                                if (audit != null)
                                {
                                    audit.sendAll();
                                    audit.clear();
                                }
                            }
                        }
                    }
                }
                catch(LocalizedException e)
                {
                    ErrorDialog.createError(keyName, e, 4,
                            4).report();
                }
                catch (LocalizedParseException lpe)
                {
                    ErrorDialog.createError(keyName, lpe, 4,
                            4).report();
                }
                catch (IOException e)
                {
                    ErrorDialog.createError(keyName, e, 4,
                            4).report();
                }
                finally
                {
                    // Unlocks only outside legacyMode, when the lock was granted and no other
                    // edits are outstanding. For example, with legacyMode off, a lock granted and
                    // no edits, unlockTheConfig runs even if the import threw.
                    if (!(ClientFlags.legacyMode || !locked) && !dbManager.outstandingEdits())
                        dbManager.unlockTheConfig();
                }
                break;
            }
            default:
                ErrorLog.logError("Invalid item requested from SDBMImportPrinterDriver", null);
        }
    }

    public boolean visible()
    {
        // Hidden unless a configuration descriptor exists and showUnits is off. It then also
        // requires at least one report and a true security value at (1, 15); a database error
        // hides it.
        if ((dbManager.m_configDb.getCurrentDescriptor() != null) &&
               (!ClientFlags.showUnits))
        {
            try
            {
                // not visible if no recorder reports are defined
                if (dbManager.getNumberOfReports() == 0)
                    return false;
                return ((Boolean)dbManager.m_securityDb.getDataValue(1, 15)).booleanValue();
            }
            catch (SectionDatabaseException e)
            {
                ErrorLog.logError("Error getting import restore access permission", e);
                return false;
            }
        }
        return false;
    }

    public boolean edited()
    {
        // Always false, so this view never reports pending changes.
        return false;
    }
}
