/*
 * Lets the user pick a user screen and a target file, then exports that screen through the
 * SectionDatabaseManager. addViews builds one row per item from getViewDescriptor: the screen
 * list, a save-file field and an export button. User changes come back through setValue with the
 * same index. Index 0 only remembers the chosen screen. Indexes 1 and 2 apply the views, check the
 * file name, confirm overwriting (button only), take the application config lock outside legacy
 * mode, export and release the lock. visible hides the screen when no config is loaded, there are
 * no user screens, or the permission lookup throws.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
The file export screen.
*/
public class SdbmExportScreen extends ViewBase2 implements EditableList
{
    /**
     * Manager that supplies the screen count, the config and security databases, and the
     * m_importFile field that is set before each export.
     */
    public SectionDatabaseManager sectionDatabase3;
    /**
     * Set by addViews and cleared by removeViews; setValue calls applyValue on it for indexes 1
     * and 2, so those run only while the views are attached.
     */
    public ViewSet viewHost;
    /**
     * List value of the chosen screen; setValue stores it from index 0, and getViewDescriptor
     * reselects it each time the list is rebuilt.
     */
    public int userScreenNumber;
    
    public SdbmExportScreen( SectionDatabaseManager a_db )
    {
        super( "menuExport", a_db.m_securityDb );
        sectionDatabase3 = a_db;
    }
    
    public void commit() throws LocalizedException {}
    
    public void addListener( UpdateListener listener ) {}
    
    public void addViews( ViewSet handler, Container panel ) throws LocalizedException
    {
        final boolean LEFT = false;
        viewHost = handler;
        // Sets up the dialog returned for LEFT before any row is built: .zip default extension,
        // the export filter list, and its first filter selected.
        FileDialog2 dlg = FileDialogRequest.fileDialogFor( LEFT );
        dlg.setDefaultExtension( ".zip" );
        dlg.setFilters( SectionDatabaseManager.EXPORT_FILE_FILTER_LIST );
        dlg.setFilterIndex( 0 );
        // One DescriptorRow per item index 0..2, with col passed as 1, 2, 3, so the list, file
        // field and button are placed in that order.
        int col = 1;
        for( int view = 0; view < itemCount(); ++view )
        {
            ViewTarget control = new DescriptorRow( getViewDescriptor( view ), this, view );
            control.setHandler( handler, this );
            control.addView( panel, col++, 1 );
        }
    }
    
    /**
     * Nothing is buffered, because every action runs at once in setValue, so there is never an
     * unsaved edit and commit and discard have nothing to do.
     */
    public boolean edited()
    {
        return false;
    }
    
    /**
     * Get View Descriptor for item with given index
     * @param index to get
     * @return descriptor with view type and content
     */
    
    public ViewDescriptor getViewDescriptor( int index )
    {
        switch( index )
        {
            case 0:
            {
                // Without printing, or with a config format below 2, the list holds exactly the
                // user screens. With printing on and format 2 or more it gets 100 extra entries;
                // for example, 5 user screens give max 105.
                int count = sectionDatabase3.getNumberOfUserScreens();
                int max = count;
                // If printing is enabled, get a list of the pre-defined screens.
                if( ClientFlags.printEnabled )
                {
                    InstrumentConfig config =
                            ( InstrumentConfig ) sectionDatabase3.m_configDb.getCurrentDescriptor();
                    if( config.getFormat() >= 2 )
                    {
                        max += 100;
                    }
                }
                PooledItem[] items = new PooledItem[max];
                String[] allTitles = ScreenPanel.getAllTitles();
                int i = 0;
                // Each item value equals its list position. Entries 0..count-1 take titles from
                // getAllTitles; with 5 user screens and printing on, entries 5..104 take
                // loadTitle(6)..loadTitle(105), one past the position.
                for( ; i < count; ++i )
                {
                    items[i] = PooledItem.obtain( allTitles[i], i );
                }
                if( ClientFlags.printEnabled )
                {
                    for( ; i < max; ++i )
                    {
                        items[i] = PooledItem.obtain( ScreenPanel.loadTitle( i + 1 ), i );
                    }
                }
                ItemList list = new ItemList( items );
                list.selectByValue( userScreenNumber );
                return (ViewDescriptor.obtain(ViewKind.SCROLL_LIST, "", ResourceCache.getString("paramUserScreenNumber"), list, "", Priority.OFF, false, 1, true, false));
            }
            case 1:
            {
                return (ViewDescriptor.obtain(ViewKind.SAVE_FILE, "", ResourceCache.getString("paramFileName"), sectionDatabase3.m_importFile, "", Priority.OFF, false, 20));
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
        // Only indexes 0..2 are valid; any other is logged and yields null.
        ErrorLog.logError( "Invalid item requested from SDBMExportScreen", null );
        return null;
    }
    
    public int itemCount()
    {
        return 3; // screen number, file name, export
    }
    
    public void kill() {}
    
    public void discard() {}
    
    public void removeListener( UpdateListener listener ) {}
    
    public void removeViews( ViewSet handler, Container panel ) throws ParameterException
    {
        handler.attachViews( this, panel );
        viewHost = null;
    }
    
    /**
     * The manager reads its file from m_importFile, so the file is stored before exportUserScreen
     * is called with the list value of the screen.
     */
    public void exportFile( int userScreen, java.io.File file ) throws IOException
    {
        sectionDatabase3.m_importFile = file;
        sectionDatabase3.exportUserScreen( userScreen );
    }
    
    public void setValue( int index, Object value ) throws LocalizedException
    {
        switch( index )
        {
            case 0:
            {
                // getSelectedValue gives the item value, which equals its position as built in
                // getViewDescriptor, so the first entry stores 0.
                userScreenNumber = ((ItemList)value).getSelectedValue();
                break;
            }
            // No break: a newly chosen file falls straight into the export below, but the
            // overwrite prompt shows only when index is 2, the button.
            case 1:
                sectionDatabase3.m_importFile = (File) value;
            case 2:
            {
                // Legacy mode takes no lock and starts out allowed; otherwise the export waits on
                // the result of lockApplConfig.
                boolean goAhead = ClientFlags.legacyMode;
                try
                {
                    // Has the host apply the views' current values before the file name is
                    // checked.
                    viewHost.applyValue( this );
                    // A File built from an empty path has an empty name; then only the error is
                    // shown and nothing is locked or exported.
                    if( sectionDatabase3.m_importFile.getName().length() == 0 )
                    {
                        ErrorDialog.createError( keyName, "errorNoFileName", 4,
                                4 ).awaitResultCode();
                    }
                    else
                    {
                        if( sectionDatabase3.m_importFile.exists() && (index == 2) )
                        {
                            int response = ErrorDialog.createError( "title_overwrite", "confirm_overwrite",
                                    sectionDatabase3.m_importFile.getName(), 3,
                                    2 ).awaitResultCode();
                            // Response 2 cancels before any lock is taken; the finally block still
                            // runs, and goAhead is still false outside legacy mode.
                            if( response == 2 ) return;
                        }
                        // A refused lock leaves goAhead false, so the export is skipped with no
                        // message and the finally block has nothing to release.
                        if( !ClientFlags.legacyMode )
                            goAhead = MivirioUIClient.session.getConfigLock().lockApplConfig(0);
                        
                        if( goAhead )
                            sectionDatabase3.exportUserScreen( userScreenNumber );
                    
                    }
                }
                catch( LocalizedException e )
                {
                    // Each failure is shown in a dialog titled by keyName and is not rethrown; the
                    // finally block still runs.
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
                    // In non-legacy mode goAhead is true only once the lock was taken, so unlock
                    // runs only after a successful lock.
                    if( !ClientFlags.legacyMode && goAhead )
                        MivirioUIClient.session.getConfigLock().unlockApplConfig();
                    
                }
                break;
            }
            default:
            {
                ErrorLog.logError( "Invalid item requested from SDBMExportScreen", null );
            }
        }
    }
    
    public boolean visible()
    {
        // Hidden when no config is loaded, when there are no user screens, or when the permission
        // lookup throws; otherwise the security value at (1, 13) decides.
        if( sectionDatabase3.m_configDb.getCurrentDescriptor() == null ) return (false); // no config loaded
        
        try
        {
            if( sectionDatabase3.getNumberOfUserScreens() == 0 ) return (false); // no screens
            
            return (boolean) sectionDatabase3.m_securityDb.getDataValue( 1, 13 );
        }
        catch( SectionDatabaseException e )
        {
            ErrorLog.logError( "Error getting export restore access permission", e );
        }
        
        return (false);
    }
}
