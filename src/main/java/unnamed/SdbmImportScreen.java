/*
 * Lets the user pick a screen and a zip file, then imports that screen into the configuration.
 * addViews builds the list, an open-file field and an import button from getViewDescriptor, and
 * setValue handles each by index. Indexes 1 and 2 apply the views and check the file name. Outside
 * legacy mode they also take both the application and comms config locks before importFile runs.
 * Each lock is released in finally only if it was taken. importFile does the import; for a screen
 * that is not a user screen it also copies screen files, writes the audit trail and bumps the
 * config version.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
The file import screen.
*/
public class SdbmImportScreen extends ViewBase2 implements EditableList
{
    /**
     * Manager holding m_importFile, the source file that the open-file view edits and that
     * importFile sets just before importUserScreen runs.
     */
    public SectionDatabaseManager sectionDatabase2;
    /**
     * Set in addViews and cleared in removeViews; setValue calls applyValue on it for indexes 1
     * and 2, so those need attached views.
     */
    public ViewSet viewHost;
    /**
     * List value of the chosen screen, equal to its list position; importFile adds 1 to get the
     * screen number.
     */
    public int userScreenNumber;
    
    public SdbmImportScreen( SectionDatabaseManager a_db )
    {
        super( "menuImport", a_db.m_securityDb );
        sectionDatabase2 = a_db;
    }
    
    public void commit() throws LocalizedException {}
    
    public void addListener( UpdateListener listener ) {}
    
    public void addViews( ViewSet handler, Container panel ) throws LocalizedException
    {
        final boolean LEFT = false;
        viewHost = handler;
        // Configures the dialog for LEFT with a .zip default extension, the export filter list and
        // its first filter before the rows are built.
        FileDialog2 dlg = FileDialogRequest.fileDialogFor( LEFT );
        dlg.setDefaultExtension( ".zip" );
        dlg.setFilters( SectionDatabaseManager.EXPORT_FILE_FILTER_LIST );
        dlg.setFilterIndex( 0 );
        int col = 1;
        // One DescriptorRow per item 0..2, with col passed as 1, 2, 3 so the rows keep item order.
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
                // User screens come first. With printing on and config format 2 or more, 100
                // entries titled by loadTitle(i + 1) follow; for example, 3 user screens give
                // positions 0..102.
                int count = sectionDatabase2.getNumberOfUserScreens();
                int max = count;
                // If printing is enabled, get a list of the pre-defined screens.
                if( ClientFlags.printEnabled )
                {
                    InstrumentConfig config =
                            ( InstrumentConfig ) sectionDatabase2.m_configDb.getCurrentDescriptor();
                    if( config.getFormat() >= 2 )
                    {
                        max += 100;
                    }
                }
                PooledItem[] items = new PooledItem[max];
                String[] allTitles = ScreenPanel.getAllTitles();
                int i = 0;
                for( ; i < count; ++i )
                {
                    items[i] = PooledItem.obtain( allTitles[i], i );
                }
                if( ClientFlags.printEnabled )
                {
                    for( ; i < max; ++i )
                    {
                        // Values run on from the user screens, so position 3 gets loadTitle(4) and
                        // value 3.
                        items[i] = PooledItem.obtain( ScreenPanel.loadTitle( i + 1 ), i );
                    }
                }
                ItemList list = new ItemList( items );
                // Reselects the last chosen screen so the rebuilt list shows the current choice.
                list.selectByValue( userScreenNumber );
                return (ViewDescriptor.obtain(ViewKind.SCROLL_LIST, "", ResourceCache.getString("paramUserScreenNumber"), list, "", Priority.OFF, false, 1, true, false));
            }
            case 1:
            {
                // Open-file view over m_importFile; the chosen File comes back to setValue at
                // index 1.
                return (ViewDescriptor.obtain(ViewKind.OPEN_FILE, "", ResourceCache.getString("paramFileName"), sectionDatabase2.m_importFile, "", Priority.OFF, false, 20));
            }
            case 2:
            {
                return (ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("ENUM_Import"), Boolean.FALSE, "", Priority.OFF, false, -1, true, false));
            }
            default:
            {
                break;
            }
        }
        // Indexes outside 0..2 are logged and return null.
        ErrorLog.logError( "Invalid item requested from SDBMImportScreen", null );
        return null;
    }
    
    public int itemCount()
    {
        return 3; // screen number, file name, import
    }
    
    public void kill() {}
    
    public void discard() {}
    
    public void removeListener( UpdateListener listener ) {}
    
    public void removeViews( ViewSet handler, Container panel ) throws ParameterException
    {
        handler.attachViews( this, panel );
        viewHost = null;
    }
    
    public void importFile( int userScreen, java.io.File file ) throws IOException
    {
        int screenNumber = userScreen + 1; // changes the list term into a screen number.
        sectionDatabase2.m_importFile = file;
        // A user screen imports directly. Any other screen imports only if
        // showValueDialog("menuImport") returns 4; otherwise nothing is imported, though
        // m_importFile has already been set to file.
        if( ScreenPanel.isUserScreen( screenNumber ) ||
            SecuritySettings.showValueDialog( "menuImport" ) == 4 )
        {
            try
            {
                sectionDatabase2.importUserScreen( userScreen );
                // The follow-up steps run only for a screen that is not a user screen; a
                // user-screen import ends after importUserScreen.
                if( !ScreenPanel.isUserScreen( screenNumber ) )
                {
                    String screenDir = ScreenPanel.getScreenDir( screenNumber );
                    // In touchscreen mode the screen files are copied from the save directory into
                    // the screen directory, and the source path is then deleted; File.delete
                    // removes a directory only when it is empty.
                    if( ClientFlags.touchscreenMode )
                    {
                        String sourcePath = ScreenPanel.getScreenSaveDir( screenNumber );
                        ScreenPanel.copyScreenFiles( sourcePath, screenNumber, screenDir, false, true );
                        new File( sourcePath ).delete();
                    }
                    // The audit log may be null. Then no message is logged or sent, but the config
                    // version is still incremented and the config manager signalled.
                    AuditTrailLog auditTrailLog = AuditTrailLog.open();
                    if( auditTrailLog != null )
                    {
                        Object[] args = new Object[2];
                        args[0] = sectionDatabase2.m_importFile.getName();
                        // Logged with the 1-based screen number, so list item 4 is recorded as
                        // screen 5.
                        args[1] = new Integer( screenNumber );
                        auditTrailLog.logMessage( MessageFormatter.format( ResourceCache.getString( "auditTrailImportKey" ),
                                                                            args ) );
                    }
                    // The version bump and the signal come before sendAll and clear, and the log,
                    // possibly null, is handed to the version bump.
                    SectionDatabaseManager.singleton.incrementConfigVersion( auditTrailLog );
                    SectionDatabaseManager.singleton.signalConfigManager();
                    if( auditTrailLog != null )
                    {
                        auditTrailLog.sendAll();
                        auditTrailLog.clear();
                    }
                    
                    // Outside legacy mode the session is told the config changed, and also that
                    // the audit trail changed when a log was opened.
                    if( !ClientFlags.legacyMode )
                    {
                        if( auditTrailLog != null )
                            MivirioUIClient.session.getConfigLock().auditTrailUpdated();
                        
                        MivirioUIClient.session.getConfigLock().configUpdated();
                    }
                }
            }
            catch( LocalizedException e )
            {
                // Import errors are shown here and not rethrown, so setValue only learns of parse
                // and I/O failures.
                ErrorDialog.createError( keyName, e, 4, 4 ).
                        awaitResultCode();
            }
        }
    }
    
    public void setValue( int index, Object value ) throws LocalizedException
    {
        switch( index )
        {
            case 0:
            {
                // The item value equals its list position, so choosing the first entry stores 0.
                userScreenNumber = ((ItemList)value).getSelectedValue();
                break;
            }
            // No break: choosing a file starts the import immediately, the same as pressing the
            // button.
            case 1:
                sectionDatabase2.m_importFile = (File) value;
            case 2:
            {
                // Tracked separately so that finally releases exactly the locks that were taken,
                // even when only one succeeded.
                boolean configLockedAppl = false;
                boolean configLockedComms = false;
                try
                {
                    viewHost.applyValue( this );
                    // An empty file name shows errorNoFileName before any lock is requested.
                    if( sectionDatabase2.m_importFile.getName().length() == 0 )
                    {
                        ErrorDialog.createError( keyName, "errorNoFileName", 4,
                                4 ).awaitResultCode();
                    }
                    else
                    {
                        boolean goAhead = true;
                        if( !ClientFlags.legacyMode )
                        {
                            configLockedAppl = MivirioUIClient.session.getConfigLock().lockApplConfig(0);
                            configLockedComms = MivirioUIClient.session.getConfigLock().lockCommsConfig(0);
                            // The import needs both locks. For example, if the application lock is
                            // taken and the comms lock refused, the import is skipped and finally
                            // releases the application lock.
                            goAhead = configLockedAppl & configLockedComms;
                        }
                        if( goAhead )
                            importFile( userScreenNumber, sectionDatabase2.m_importFile );
                    
                    }
                }
                catch( LocalizedParseException e )
                {
                    // Only parse and I/O failures are caught here; importFile reports its own
                    // LocalizedException.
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
                    if( !ClientFlags.legacyMode )
                    {
                        if( configLockedAppl )
                            MivirioUIClient.session.getConfigLock().unlockApplConfig();
                        
                        if( configLockedComms )
                            MivirioUIClient.session.getConfigLock().unlockCommsConfig();
                        
                    }
                }
                break;
            }
            default:
            {
                ErrorLog.logError( "Invalid item requested from SDBMImportScreen", null );
            }
        }
    }
    
    public boolean visible()
    {
        // Hidden without a loaded config or user screens, or if the lookup throws; otherwise the
        // security value at (1, 15) decides.
        if( sectionDatabase2.m_configDb.getCurrentDescriptor() == null ) return (false); // no config loaded
        
        try
        {
            if( sectionDatabase2.getNumberOfUserScreens() == 0 ) return (false); // no screens
            
            return (boolean) sectionDatabase2.m_securityDb.getDataValue( 1, 15 );
        }
        catch( SectionDatabaseException e )
        {
            ErrorLog.logError( "Error getting import restore access permission", e );
        }
        
        return (false);
    }
}
