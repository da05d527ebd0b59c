/*
 * Runs a small dialog that asks for a destination screen number and then cuts or copies the
 * current screen there through the property editor. The constructor builds the dialog, its field
 * and button panels, and a hidden refresh component. setOperation then fills in the title, labels
 * and starting numbers and builds one DescriptorRow per field from getViewDescriptor. When OK is
 * pressed, actionPerformed has the rows reload their values, checks the destination against the
 * screen count, and calls CSComponentPropertyEditor.actionCopy. setOperation must run before OK is
 * pressed, because OK walks the rows that setOperation creates.
 */
package mivirio.recorder.custom;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.AppContext;
import unnamed.BaseDialog;
import unnamed.BasePanel;
import unnamed.EditableList;
import unnamed.ErrorDialog;
import unnamed.ImageTextButton;
import unnamed.ItemBase;
import unnamed.LocalizedException;
import unnamed.LocalizedParseException;
import unnamed.LookAndFeelConfig;
import unnamed.Priority;
import unnamed.RefreshEvent;
import unnamed.ResourceCache;
import unnamed.VerticalGapLayout;
import unnamed.DescriptorRow;
import unnamed.ViewDescriptor;
import unnamed.ViewKind;
import unnamed.ViewTarget;

public class CSCopyScreenDialogHandler extends ItemBase
        implements ActionListener
{
        /**
         * Command ids set on the two buttons; actionPerformed switches on the id of whichever
         * ImageTextButton fired.
         */
        public static final int  ACTION_OK = 1;
        public static final int ACTION_CANCEL = 2;

        /**
         * Field indexes shared by getViewDescriptor, setValue and the row array; PARAMETER_COUNT
         * is the row count that itemCount returns.
         */
        public static final int   SOURCE_SCREEN = 0;
        public static final int   DEST_SCREEN = 1;
        public static final int   PARAMETER_COUNT = 2;

        /**
         * Dialog tied to a data source so that closing it also kills that source; the handler
         * passes itself as that source.
         */
        class CSCopyScreenDialog extends BaseDialog
        {
                public EditableList m_DataSource;

                public CSCopyScreenDialog(EditableList dataSource, AppContext appContext, boolean modal)
                {
                        super(appContext, "",modal);
                        m_DataSource = dataSource;
                }

                /**
                 * Takes a resource key rather than display text and shows the looked-up string.
                 */
                public void setTitle( String resID )
                {
                        super.setTitle(ResourceCache.getString(resID) );
                }

                public void close()
                {
                        // Releases the data source before the base dialog closes.
                        m_DataSource.kill();
                        super.close();
                }

        }; // !class CSCopyScreenDialog

        public CSCopyScreenDialog m_Dialog;
        public Container          m_DialogPanel;
        public BasePanel          m_DataPanel;

        public BasePanel          m_ButtonPanel;
        public ImageTextButton    m_OkButton;
        public ImageTextButton    m_CancelButton;

        /**
         * One row per field, indexed by SOURCE_SCREEN and DEST_SCREEN; null until the first
         * setOperation call.
         */
        public ViewTarget[]   m_DataHandlers;
        public String             m_TitleResource;
        public String             m_SourceLabelResource;
        public String             m_DestLabelResource;
        /**
         * The screen count bounds the accepted destination to 1..m_ScreenCount; source and
         * destination both start at the current screen number.
         */
        public int                m_ScreenCount;
        public int        m_SourceScreen;
        public int        m_DestScreen;
        /**
         * Holds 1024 from construction until an OK press completes, then 4.
         */
        public int                m_Result;
        public CSComponentPropertyEditor m_CPEditor;
        /**
         * True for cut, false for copy; passed through unchanged to actionCopy.
         */
        public boolean        m_bCut;

        /**
         * Creates new CSCopyScreenDialogHandler
         */
        public CSCopyScreenDialogHandler( AppContext appContext, CSComponentPropertyEditor CPEditor)
        {
                m_CPEditor = CPEditor;
                m_SourceLabelResource = null;
                m_DestLabelResource = null;
                m_SourceScreen = 0;
                m_DestScreen = 0;
                m_ScreenCount = 0;

                // Create Dialog
                m_Dialog = new CSCopyScreenDialog(this,appContext ,false );
                m_Dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension",320,220));

                m_DialogPanel = m_Dialog.getContentPanel();
                m_DialogPanel.setLayout( new BorderLayout());
                m_DialogPanel.setFont (LookAndFeelConfig.mediumBoldFont);

                // Create the button panel at the bottom
                m_ButtonPanel = new  BasePanel();
                m_ButtonPanel.setLayout( new FlowLayout());

                // Create the data panel filling the top.  This holds all the user information
                m_DataPanel = new BasePanel();
                m_DataPanel.setLayout( new VerticalGapLayout(0));

                // Add data and button panels to dialog's content panel
                m_DialogPanel.add (m_DataPanel,BorderLayout.NORTH);
                m_DialogPanel.add (m_ButtonPanel,BorderLayout.SOUTH);

                m_DataHandlers=null;

                // Add ok button
                m_OkButton = new ImageTextButton( ResourceCache.getString("buttonOk") );
                m_OkButton.setCommandId(ACTION_OK);
                m_OkButton.addActionListener(this);
                // Index 0 places OK ahead of Cancel in the flow layout.
                m_ButtonPanel.add( m_OkButton,0);

                // and cancel button
                m_CancelButton = new ImageTextButton( ResourceCache.getString("buttonCancel") );
                m_CancelButton.setCommandId(ACTION_CANCEL);
                m_CancelButton.addActionListener(this);
                m_ButtonPanel.add( m_CancelButton );

                // Initial result before any button is handled; only a successful OK changes it.
                m_Result = 1024;

                // Created last so that a RefreshEvent posted later reaches a fully built handler.
                m_ScreenUpdater = new ScreenUpdater(this);
        }; // !public CSCopyScreenDialogHandler( )


        /**
         *  Sets up the parameters to copy this screen
         *
         *  Method setOperation.
         *
         * @param bCut  true is the screen is to be cut,
         *    false if it is to be copied
         * @param TitleResource  resource string to use for the dialog's title
         * @param SourceLabelResource resource string to use for field 1's label
         * @param DestLabelResource resource string to use for field 2's label
         * @param CurrentScreenNumber screen number to use as a default.
         * @param ScreenCount number of existing screens currently defined.
         */

        public void setOperation (boolean bCut,
                String TitleResource,
                String SourceLabelResource,
                String DestLabelResource,
                int CurrentScreenNumber,
                int ScreenCount)
        {
                m_bCut = bCut;
                m_Dialog.setTitle(TitleResource);
                m_TitleResource = TitleResource;
                m_SourceLabelResource = SourceLabelResource;
                m_DestLabelResource = DestLabelResource;
                // Both fields start at the current screen, so pressing OK without edits leaves the
                // destination equal to the source and no copy is made.
                m_SourceScreen = CurrentScreenNumber;
                m_DestScreen = CurrentScreenNumber;
                m_ScreenCount = ScreenCount;

                // On reuse, the old rows are taken off the panel before new ones are built, so
                // labels from an earlier cut or copy do not linger; the array is reused because
                // its length is always itemCount().
                if ( m_DataHandlers != null )
                {
                        // If user has reentered this dialog then free up previous stuff.
                        // Remove old data from screen and release dataHandlers
                        for (int i = m_DataHandlers.length-1 ;
                                        i >= 0 ; i--)
                        {
                                m_DataHandlers[i].removeFrom(m_DataPanel);
                                m_DataHandlers[i] = null;
                        }
                }
                else
                {
                        // First time in so create data handlers structure.

                        m_DataHandlers = new ViewTarget[ itemCount() ];
                }

                // Rows go at panel positions 1 and 2, in field order.
                int dIndex = 1;

                // Create view handling class for user attentions.
                for (int i = 0; i< m_DataHandlers.length ; i++)
                {
                        // Each row gets a fresh descriptor, so it shows the values just stored
                        // above.
                        m_DataHandlers[i] = new DescriptorRow( getViewDescriptor(i), this ,i);
                        m_DataHandlers[i].addView( m_DataPanel , dIndex++,1 );
                }

        }

        /**
         * Returns the view descriptor for the source or destination screen field.
         */
        public ViewDescriptor getViewDescriptor( int what )
        {
                ViewDescriptor vd = null;

                // Builds a three-wide integer field whose initial value is the stored screen
                // number; the label is resolved from the resource key set in setOperation.
                switch (what)
                {
                case SOURCE_SCREEN:
                        vd = ViewDescriptor.obtain((ViewKind.INTEGER ),
                                                          "" , // Banner
                                                          ResourceCache.getString(
                                                                  m_SourceLabelResource ) , // field title
                                                          new Integer(m_SourceScreen), // Value
                                                          "", // validation
                                                          Priority.MEDIUM ,
                                                          false ,
                                                          3 ,
                                                          false , // alpha
                                                          false); // password
                        break;

                // Differs from the source field only in its label, its value and Priority.OFF in
                // place of Priority.MEDIUM.
                case DEST_SCREEN:
                        vd = ViewDescriptor.obtain((ViewKind.INTEGER ),
                                                          "" , // Banner
                                                          ResourceCache.getString(
                                                                  m_DestLabelResource ), // field title
                                                          new Integer(m_DestScreen),// Value
                                                          "", // validation
                                                          Priority.OFF ,
                                                          false ,
                                                          3 ,  // total display width
                                                          false , // alpha
                                                          false); // password
                        break;
                // Any index other than the two fields throws IllegalArgumentException.
                default:
                        throw new IllegalArgumentException("Invalid Index " + what +
                                                                   " passed to getViewDescriptor");
                }

                return vd;
        }

        /**
         * Nothing to release.
         */
        public void kill()
        {
        }

        /**
         * Hidden component used only as the target of posted RefreshEvents, so the rows are
         * refreshed later from the AWT event queue rather than inside the OK handler.
         */
        private static class ScreenUpdater extends Component
        {
                final private CSCopyScreenDialogHandler handler;

                public ScreenUpdater( CSCopyScreenDialogHandler handler )
                {
                        this.handler=handler;
                        enableEvents(0);
                }

                public final void processEvent(AWTEvent r)
                {

                        // Other event types are ignored; a LocalizedException from a row stops the
                        // loop at that row.
                        if (r instanceof RefreshEvent)
                        {
                                try
                                {
                                        for (int i = 0; i< handler.m_DataHandlers.length ; i++)
                                        {
                                                handler.m_DataHandlers[i].refresh(false);
                                        }
                                }
                                catch (LocalizedException f)
                                {
                                        // Error routine has already been called
                                }
                        }
                }
        }


        public ScreenUpdater m_ScreenUpdater;


        /**
         * Returns the number of fields in the dialog.
         */
        public int itemCount()
        {
                return PARAMETER_COUNT;
        }

        /**
         * Stores the value entered for the given field.
         */
        public void setValue(int index, Object value)
        throws LocalizedException
        {
                switch( index )
                {
                // Only the destination is kept; a value for the source field is accepted and
                // dropped, so m_SourceScreen stays as setOperation set it.
                case SOURCE_SCREEN:
                        break;

                case DEST_SCREEN:
                        // The value is expected to be an Integer; any other type throws
                        // ClassCastException here.
                        m_DestScreen = ((Integer) value).intValue();
                        break;

                default:
                        throw( new IllegalArgumentException( "Invalid Index " + index +
                                                                     " passed to setValue" ));
                }
        }

        /**
         * Method getDestScreenNumber.
         * @return int
         */
        public int getDestScreenNumber()
        {
                return m_DestScreen;
        };

        /**
         * Returns the dialog.
         */
        public BaseDialog getDialog()
        {
                return m_Dialog;
        }

        /**
         * Returns the result code of the dialog.
         */
        public int getResult()
        {
                return m_Result;
        }

        /**
         * Method actionPerformed.
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e)
        {
        // Treats the event source as one of the two ImageTextButtons; its command id picks the
        // branch.
        int hit = ((ImageTextButton) e.getSource()).getCommandId();

                switch( hit )
                {
                case ACTION_OK:

                try
                {
                        // Force all data handlers to re-load their data to object.
                        for (int i = 0; i < m_DataHandlers.length ; i++)
                        {
                                m_DataHandlers[i].reload();
                        }

                        // Check screen number is in range
                        if ((m_DestScreen<1) || (m_DestScreen>m_ScreenCount))
                        {
                                if (m_DestScreen<1)
                                {
                                        m_DestScreen = 1;
                                }
                                else
                                {
                                        m_DestScreen = m_ScreenCount;
                                }
                                notifyListeners(1);
                                // Queues a refresh of the rows so the field shows the clamped
                                // number.
                                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new RefreshEvent(m_ScreenUpdater));
                                return;
                        }

                        // If in range, then perform operation on users behalf.
                        if (m_DestScreen!=m_SourceScreen)
                        {
                                m_CPEditor.actionCopy (m_DestScreen,m_TitleResource, m_bCut);
                        }

                        m_Result = 4;
                        m_Dialog.closeDialog();
                }
                catch  (LocalizedException ex)
                {
                        // Errors from reloading or copying are shown in an error dialog that is
                        // waited on; this dialog stays open and m_Result is unchanged.
                        ErrorDialog err = ErrorDialog.createError("",ex.getLocalizedMessage(),4,4 );
                        err.awaitResultCode();
                }
                catch  (LocalizedParseException exx)
                {
                        ErrorDialog err = ErrorDialog.createError("",exx.getLocalizedMessage(),4,4 );
                        err.awaitResultCode();
                }
                break;

                case ACTION_CANCEL:
                        // Cancel closes without changing m_Result.
                        m_Dialog.closeDialog();
                        break;

                default:
                        break;
                }
        }

}
