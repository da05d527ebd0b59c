/*
 * Builds a two-row screen, a file name and a save button, that writes a text file through
 * manager.saveTextFile. Row 0 stores the chosen file in m_textFile and falls through to row 1. The
 * save path applies the view values and reads the archive storage location. It then rejects empty
 * names and some paths, asks before overwriting only on a button press, and saves while holding
 * the section-database lock.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
 * Implements the 'save as text' screen, which saves data to a text file.
 */
public class TextSaveScreen extends ViewBase2 implements EditableList
{
    public SectionDatabaseManager manager;
    public ViewSet viewManager;

    public TextSaveScreen(SectionDatabaseManager manager)
    {
        super("menuText", manager.m_securityDb);
        this.manager = manager;
    }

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
        // Passes true where the configuration screens pass false, and limits the dialog to the
        // text-file filters.
        FileDialog2 fileDialog = FileDialogRequest.fileDialogFor(true);

        // restrict the file dialog to ".txt" files
        fileDialog.setDefaultExtension(".txt");
        fileDialog.setFilters(SectionDatabaseManager.TEXT_FILE_FILTER_LIST);
        fileDialog.setFilterIndex(0);

        // Each row reports edits to setValue with its own index, 0 or 1.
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
    // Parameter database item descriptors
    //
    public ViewDescriptor getViewDescriptor(int index)
    {
        switch (index)
        {
        case 0: /* file name */
            // Row 0 is the file picker on m_textFile and row 1 is the save button; setValue uses
            // the same indices.
            return ViewDescriptor.obtain(ViewKind.SAVE_FILE, "", ResourceCache.getString("paramFileName"), manager.m_textFile, "", Priority.OFF, false, 20);
        case 1: /* save button */
            return ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_SaveText"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false);
        default:
            ErrorLog.logError("Invalid item requested from SDBMNewScreen", null);
            return null;
        }
    }

    public int itemCount()
    {
        // Must match the two cases in getViewDescriptor and setValue.
        return 2;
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
        // Passes the screen to attachViews and drops the view-set reference.
        viewManager.attachViews(this, container);
        this.viewManager = null;
    }

    public void setValue(int index, Object vob) throws LocalizedException
    {
        switch (index)
        {
        case 0: /* file name, fallthrough to save function */
            // No break: choosing a file saves at once.
            manager.m_textFile = (File) vob;
        case 1:

            try
            {
                viewManager.applyValue(this);
                // Reads the selected value of config item (4, 11) before the checks; a value of 1
                // adds the /usbfront restriction below.
                int archiveStorageLocation = ((ItemList)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(4, 11)).getSelectedValue();

                if (manager.m_textFile.getName().length() == 0)
                {
                    ErrorDialog.createError(keyName, "errorNoFileName", 4, 4).awaitResultCode();
                }
                else if (manager.m_textFile.getPath().startsWith("/user"))
                {
                    // Any path starting with /user is refused, whatever the storage location.
                    ErrorDialog.createError(keyName, "invaliddirectory", 4, 4).awaitResultCode();
                }
                else if (archiveStorageLocation==1 && manager.m_textFile.getPath().startsWith("/usbfront"))
                {
                    // For example, /usbfront/a.txt fails with storage location 1 but passes with
                    // location 0.
                    ErrorDialog.createError(keyName, "invaliddirectory", 4, 4).awaitResultCode();
                }
                else if (manager.m_textFile.exists() && (index == 1) && ErrorDialog.createError("title_overwrite", "confirm_overwrite",
                                                                                                manager.m_textFile.getName(), 3, 2).awaitResultCode() == 2)
                {
                    // do nothing!
                }
                else
                {
                    // Reached when the file is new, was picked on row 0, or the overwrite prompt
                    // did not return 2; the save runs only if lockAll succeeds.
                    if (MivirioUIClient.sectionDatabase.lockAll())
                    {
                        manager.saveTextFile();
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
                // Runs on every path through the try, including the early path and file-name
                // errors.
                MivirioUIClient.sectionDatabase.unlockAll();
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
        // Hidden when no config descriptor is current; otherwise the security value at (1, 13)
        // decides, and a lookup error hides the screen.
        if (manager.m_configDb.getCurrentDescriptor() == null)
        {
            return false;
        }

        try
        {
            return ((Boolean)manager.m_securityDb.getDataValue(1, 13)).booleanValue();
        }
        catch (SectionDatabaseException e)
        {
            ErrorLog.logError("Error getting save restore access permission", e);
            return false;
        }
    }
}
