/*
 * Lets the user pick a user lin and a text file, then imports that lin through the
 * SectionDatabaseManager. addViews builds the lin list, an open-file field and an import button
 * from getViewDescriptor, and setValue handles each by index. For indexes 1 and 2 it applies the
 * views, checks the file name and asks for confirmation. It then locks the config outside legacy
 * mode, imports and writes an audit entry. The lock is released afterwards only when the manager
 * reports no outstanding edits.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

/**
File import screen for user lins
*/
public class SdbmImportUserLinScreen extends ViewBase2 implements EditableList
{
    /**
     * Manager holding m_importUserLinFile and providing the config lock through lockTheConfig and
     * unlockTheConfig.
     */
    public SectionDatabaseManager sectionDatabase4;
    /**
     * Set in addViews and cleared in removeViews; setValue calls applyValue on it for indexes 1
     * and 2.
     */
    public ViewSet viewHost;
    /**
     * Stored as the list's selected index; used by selectByValue, importUserLin and
     * getUserLinDescriptor.
     */
    public int userLinNumber;
    
    public SdbmImportUserLinScreen( SectionDatabaseManager a_db )
    {
        super( "menuImportUserLin", a_db.m_securityDb );
        sectionDatabase4 = a_db;
    }
    
    public void commit() throws LocalizedException {}
    
    public void addListener( UpdateListener listener ) {}
    
    public void addViews( ViewSet handler, Container panel ) throws LocalizedException
    {
        final boolean LEFT = false;
        viewHost = handler;
        // Gives the dialog for LEFT a .txt default extension, the text filter list and its first
        // filter before the rows are built.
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
                // The manager supplies the lin entries, and the remembered lin is reselected on
                // every rebuild.
                ItemList itemList = sectionDatabase4.getUserLinScrollList();
                itemList.selectByValue( userLinNumber );
                return (ViewDescriptor.obtain(ViewKind.SCROLL_LIST, "", ResourceCache.getString("ENUM_userLinIndexItem"), itemList, "", Priority.OFF, false, 1, true, false));
            }
            case 1:
            {
                // Open-file view over m_importUserLinFile; the chosen File arrives in setValue at
                // index 1.
                return (ViewDescriptor.obtain(ViewKind.OPEN_FILE, "", ResourceCache.getString("paramFileName"), sectionDatabase4.m_importUserLinFile, "", Priority.OFF, false, 20));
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
        ErrorLog.logError( "Invalid item requested from SDBMImportUserLinScreen", null );
        return null;
    }
    
    public int itemCount()
    {
        return 3; // user lin, file name, import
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
                // Selected index, so the first entry stores 0.
                userLinNumber = ((ItemList)value).getSelectedIndex();
                break;
            }
            // No break: choosing a file starts the import immediately, the same as pressing the
            // button.
            case 1:
                sectionDatabase4.m_importUserLinFile = (File) value;
            case 2:
            {
                // Starts true only in legacy mode, where no lock is taken, so it still imports.
                boolean lockedTheConfig = ClientFlags.legacyMode;
                try
                {
                    viewHost.applyValue( this );
                    // An empty file name shows errorNoFileName; no confirmation is asked and no
                    // lock is taken.
                    if( sectionDatabase4.m_importUserLinFile.getName().length() == 0 )
                    {
                        ErrorDialog.createError( keyName, "errorNoFileName", 4,
                                4 ).awaitResultCode();
                    }
                    else
                    {
                        // Nothing is imported unless the confirmation dialog returns 4, and no
                        // lock is taken otherwise.
                        if( SecuritySettings.showValueDialog( "menuImportUserLin" ) == 4 )
                        {
                            // A refused lock leaves lockedTheConfig false, so there is no import,
                            // no audit entry and no unlock.
                            if( !ClientFlags.legacyMode )
                              lockedTheConfig = sectionDatabase4.lockTheConfig(0);
                            
                            if( lockedTheConfig )
                            {
                                sectionDatabase4.importUserLin( userLinNumber );
                                // The log may be null; then the import still stands, but no audit
                                // message is written or sent.
                                AuditTrailLog auditTrailLog = AuditTrailLog.open();
                                if( auditTrailLog != null )
                                {
                                    Object[] args = new Object[2];
                                    args[0] = sectionDatabase4.m_importUserLinFile.getName();
                                    // Message arguments are the file name and the descriptor of
                                    // the imported lin.
                                    args[1] = sectionDatabase4.getUserLinDescriptor( userLinNumber );
                                    auditTrailLog.logMessage( MessageFormatter.format( ResourceCache.getString (
                                            "auditTrailImportUserLinKey" ), args ) );
                                }
                                if( auditTrailLog != null )
                                {
                                    auditTrailLog.sendAll();
                                    auditTrailLog.clear();
                                }
                            }
                        }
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
                    // The lock stays held while edits are outstanding.
                    if( !ClientFlags.legacyMode && lockedTheConfig && !sectionDatabase4.outstandingEdits())
                        sectionDatabase4.unlockTheConfig();
                }
                break;
            }
            default:
            {
                ErrorLog.logError( "Invalid item requested from SDBMImportUserLinScreen", null );
            }
        }
    }
    
    public boolean visible()
    {
        // Hidden without a loaded config or user lins, or if the lookup throws; otherwise the
        // security value at (1, 15) decides.
        if( sectionDatabase4.m_configDb.getCurrentDescriptor() == null ) return (false); // no config loaded
        
        try
        {
            if( sectionDatabase4.getNumberOfUserLins() == 0 ) return (false); // no user lins
            
            return (boolean) sectionDatabase4.m_securityDb.getDataValue( 1, 15 );
        }
        catch( SectionDatabaseException e )
        {
            ErrorLog.logError( "Error getting import restore access permission", e );
        }
        
        return (false);
    }
    
}
