/*
 * Lets the user pick a user lin and a target text file, then exports that lin through the
 * SectionDatabaseManager. addViews builds one row per item from getViewDescriptor: the lin list, a
 * save-file field and an export button. Changes come back through setValue with the same index.
 * Index 0 only stores the selection. Indexes 1 and 2 apply the views, check the file name, confirm
 * overwriting (button only), take the comms config lock outside legacy mode, export and release
 * the lock. visible hides the screen when no config is loaded, no user lins exist, or the lookup
 * throws.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
File export screen for user lins
*/
public class SdbmExportUserLinScreen extends ViewBase2 implements EditableList
{
    /**
     * Manager that builds the lin list and holds m_importUserLinFile, the file field that the save
     * view edits and the export step checks.
     */
    public SectionDatabaseManager sectionDatabase5;
    /**
     * Host from addViews, cleared in removeViews; setValue calls it for indexes 1 and 2, so those
     * need attached views.
     */
    public ViewSet viewHost;
    /**
     * Stored from the list's selected index in setValue; it is passed to selectByValue when the
     * list is rebuilt and to exportUserLin.
     */
    public int userLinNumber;
    
    public SdbmExportUserLinScreen( SectionDatabaseManager a_db )
    {
        super( "menuExportUserLin", a_db.m_securityDb );
        sectionDatabase5 = a_db;
    }
    
    public void commit() throws LocalizedException {}
    
    public void addListener( UpdateListener listener ) {}
    
    public void addViews( ViewSet handler, Container panel ) throws LocalizedException
    {
        final boolean LEFT = false;
        viewHost = handler;
        // Sets the dialog for LEFT to a .txt default extension and the text filter list, with the
        // first filter selected, before the rows are built.
        FileDialog2 dlg = FileDialogRequest.fileDialogFor( LEFT );
        dlg.setDefaultExtension( ".txt" );
        dlg.setFilters( SectionDatabaseManager.TEXT_FILE_FILTER_LIST );
        dlg.setFilterIndex( 0 );
        int col = 1;
        // Builds rows for items 0..2 in order, with col passed as 1, 2, 3.
        for( int view = 0; view < itemCount(); ++view )
        {
            ViewTarget control = new DescriptorRow( getViewDescriptor( view ), this, view );
            control.setHandler( handler, this );
            control.addView( panel, col++, 1 );
        }
    }
    
    public boolean edited()
    {
        return false;
    }
    
    /**
     * Return View Descriptor for item with given index
     * @param index to get
     * @return descriptor with view type and content
     */
    public ViewDescriptor getViewDescriptor( int index )
    {
        switch( index )
        {
            case 0:
            {
                // The manager supplies the lin entries, and the remembered lin is reselected each
                // time this descriptor is built.
                ItemList itemList = sectionDatabase5.getUserLinScrollList();
                itemList.selectByValue( userLinNumber );
                return (ViewDescriptor.obtain(ViewKind.SCROLL_LIST, "", ResourceCache.getString("ENUM_userLinIndexItem"), itemList, "", Priority.OFF, false, 1, true, false));
            }
            case 1:
            {
                return (ViewDescriptor.obtain(ViewKind.SAVE_FILE, "", ResourceCache.getString("paramFileName"), sectionDatabase5.m_importUserLinFile, "", Priority.OFF, false, 20));
            }
            case 2:
            {
                return (ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_Export"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false));
            }
            default:
            {
                break;
            }
        }
        // Indexes outside 0..2 are logged and return null.
        ErrorLog.logError( "Invalid item requested from SDBMExportUserLinScreen", null );
        return null;
    }
    
    public int itemCount()
    {
        return 3; // user lin, file name, export
    }
    
    public void kill() {}
    
    public void discard() {}
    
    public void removeListener( UpdateListener listener ) {}
    
    public void removeViews( ViewSet handler, Container panel ) throws ParameterException
    {
        handler.attachViews( this, panel );
        viewHost = null;
    }
    
    public void setValue( int index, Object value ) throws LocalizedException
    {
        switch( index )
        {
            case 0:
            {
                userLinNumber = ((ItemList)value).getSelectedIndex();
                break;
            }
            // No break: picking a file runs the export at once; only the button (index 2) asks
            // before overwriting an existing file.
            case 1:
                sectionDatabase5.m_importUserLinFile = (File) value;
            case 2:
            {
                // Starts true in legacy mode, where no lock is taken; otherwise it holds the
                // result of lockCommsConfig.
                boolean goAhead = ClientFlags.legacyMode;
                try
                {
                    viewHost.applyValue( this );
                    // An empty file name shows errorNoFileName and skips both the lock and the
                    // export.
                    if( sectionDatabase5.m_importUserLinFile.getName().length() == 0 )
                    {
                        ErrorDialog.createError( keyName, "errorNoFileName", 4,
                                4 ).awaitResultCode();
                    }
                    else
                    {
                        if( sectionDatabase5.m_importUserLinFile.exists() && (index == 2) )
                        {
                            int response = ErrorDialog.createError( "title_overwrite", "confirm_overwrite",
                                    sectionDatabase5.m_importUserLinFile.getName(), 3,
                                    2 ).awaitResultCode();
                            // Response 2 cancels before any lock is taken; the finally block still
                            // runs but has nothing to release outside legacy mode.
                            if( response == 2 ) return;
                        }
                        // A refused lock leaves goAhead false, so nothing is exported and no error
                        // is shown.
                        if( !ClientFlags.legacyMode )
                            goAhead = MivirioUIClient.session.getConfigLock().lockCommsConfig(0);
                        
                        if( goAhead )
                            sectionDatabase5.exportUserLin( userLinNumber );
                    
                    }
                }
                catch( LocalizedException e )
                {
                    // Each failure is shown in a dialog titled by keyName and is not rethrown; the
                    // lock is still released in finally.
                    ErrorDialog.createError( keyName, e, 4,
                            4 ).awaitResultCode();
                }
                catch( LocalizedParseException e )
                {
                    ErrorDialog.createError( keyName, e, 4,
                            4 ).awaitResultCode();
                }
                catch( IOException x )
                {
                    ErrorDialog.createError( keyName, x, 4,
                            4 ).awaitResultCode();
                }
                finally
                {
                    // Outside legacy mode goAhead is true only once the lock was taken.
                    if( !ClientFlags.legacyMode && goAhead )
                        MivirioUIClient.session.getConfigLock().unlockCommsConfig();
                    
                }
                break;
            }
            default:
            {
                ErrorLog.logError( "Invalid item requested from SDBMExportUserLinScreen", null );
            }
        }
    }
    
    public boolean visible()
    {
        // Hidden without a loaded config or with no user lins, or if the lookup throws; otherwise
        // the security value at (1, 13) decides.
        if( sectionDatabase5.m_configDb.getCurrentDescriptor() == null ) return (false); // no config loaded
        
        try
        {
            if( sectionDatabase5.getNumberOfUserLins() == 0 ) return (false); // no user lins
            
            return (boolean) sectionDatabase5.m_securityDb.getDataValue( 1, 13 );
        }
        catch( SectionDatabaseException e )
        {
            ErrorLog.logError( "Error getting export restore access permission", e );
        }
        
        return (false);
    }
    
}
