/*
 * Builds the group summary screen in a parent container: a title label at the top and a
 * BatchListPanel of group rows in the centre. The constructor chooses instrument mode when the
 * current instrument configuration has no channels, then attaches an inner listener to the area
 * configuration and group batch blocks. The listener's setPointLabels fills the list with one row
 * per point label, or a single row in instrument mode. When an incoming BatchInfo's instance mode
 * differs from the chosen mode, the listener tears the panel down and asks the main window to show
 * the summary panel again. A customise dialog lets the user tick which group rows are shown.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* The group summary screen is displayed using this panel.
*/
public class SummaryPanel
        extends ScreenPanel2
        implements LocaleListener
{

	public AreaConfig client;
	public GroupBatch groupBatch;
	public BatchUpdateListener listener;
	public ClientContext configRegistry;
	public Container parentContainer2;
	public UpdateListener2 updater;
	public Font font;
	public InfoLabel summaryLabel;
	/**
	 * Fixed at construction and compared with each BatchInfo's instanceMode to detect a mode
	 * change.
	 */
	public boolean instrumentMode;
	public BatchListPanel batchList;
	/**
	 * Static, so every customise dialog uses the owner given to the most recently built panel.
	 */
	public static SuppressibleComponent dialogOwner;
	public Checkbox[] checkboxes;
	public boolean[] checkedStates;
	/**
	 * Set by setPointLabels; it sizes the checkbox grid and arrays in showCustomiseDialog.
	 */
	public int groupCount;
	public BaseDialog customiseDialog;
	public ActionListener actionListener;

	public SummaryPanel( Container parentContainer, SuppressibleComponent dialogOwner, String label, ClientContext ctx,
	                     UpdateListener2 listener, boolean compact, Font font )
	{
		super( label, ctx, compact, parentContainer, listener, true );
		configRegistry = ctx;
		parentContainer2 = parentContainer;
		updater = listener;
		this.font = font;
		SummaryPanel.dialogOwner = dialogOwner;
		listener.numberOfUpdatableItems( 1 );
		BasePanel labelPanel = new BasePanel();
        summaryLabel = new InfoLabel();
        summaryLabel.setForeground( ThemeColour.themeColour( 1 ) );
		summaryLabel.setFont( font );

		// A channel total of zero selects instrument mode and its label text; any other total
		// selects group mode.
		if( ( (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor() ).getChannelTotal() == 0 ) {
        	instrumentMode = true;
            summaryLabel.setText( ResourceCache.getString( "instrumentSummaryMode" ) );

		} else {
			instrumentMode = false;
            summaryLabel.setText( ResourceCache.getString( "groupSummaryMode" ) );
		}

		updater.registerUpdatable( summaryLabel, false);
		labelPanel.setLayout(new FlowLayout());
		labelPanel.add(summaryLabel);
		parentContainer.add(labelPanel, "North");
		batchList = new BatchListPanel(parentContainer, listener);
		parentContainer.add(batchList, "Center");
		client = (AreaConfig)configRegistry.getBlock( "AreaConfig", 1000, "" );
		this.listener = new BatchUpdateListener();
		client.applyTo(this.listener, this);
		// The group batch block is looked up with this panel's label as its key.
		groupBatch = (GroupBatch)ctx.getBlock( "GroupBatch_", 1000, label );
		groupBatch.onAttach(this.listener, this);

		LocaleHandler.addListener( this );
		actionListener = new ActionListener() {

			public void actionPerformed( ActionEvent p_ActionEvent )
			{
				// Command 1 (Show) copies each checkbox state into checkedStates and applies them
				// to the list; any other command, such as Exit's 2, skips that. The dialog is
				// dismissed after every button press.
				switch( ((ImageTextButton) p_ActionEvent.getSource()).getCommandId() )
				{
					case 1 : // Show
					for( int i = 0; i < getCheckboxes(SummaryPanel.this).length; i++ ) {
						getCheckedStates(SummaryPanel.this)[i] = getCheckboxes(SummaryPanel.this)[i].getState();
					}
					getBatchList(SummaryPanel.this).setItemStates( getCheckedStates(SummaryPanel.this) );
					break;

					default:
					break;
				}
				getCustomiseDialog(SummaryPanel.this).dismiss();
			}

		};

	}

	public boolean doOptionMenuFixedKey() {
		MivirioUIClient.mainWindow.closeOptionMenu();
		MivirioUIClient.mainWindow.clearOptionMenu();
		MivirioUIClient.mainWindow.refreshOptionMenuTimeout();

		// Returns false after showing the option menu.
		return false;
	}

	public void refresh()
	{
		super.refresh();
		// Clearing the list releases every row before the panel stops listening and the screen is
		// closed.
		batchList.clearItems();
		LocaleHandler.removeListener(this);
		groupBatch.removeEntries(this);
		client.removeEntries(this);
		// Called from BatchUpdateListener just before the summary page is rebuilt, so the panel is
		// detached from both blocks and the locale notifier before being replaced.
		ScreenRegistry.screenManager.closeScreen();
	}

    public void localeChanged() {
        // Resets the label to the batch summary text, whichever mode was chosen at construction.
        summaryLabel.setText( ResourceCache.getString( "ENUM_viewBatchSummary" ) );
        updater.requestUpdate( summaryLabel );
    }

	public static SuppressibleComponent getDialogOwner()
	{
		return dialogOwner;
	}

	public void showCustomiseDialog() {

		// Relies on setPointLabels having set groupCount to the list's item count, since each
		// checkbox takes its starting state from getItemStates; three groups give checkboxes
		// numbered 1 to 3 after the localised group text, in a grid of groupCount / 2 rows by two
		// columns.
		customiseDialog = new BaseDialog( getDialogOwner(), ResourceCache.getString( "customiseDialogTitle" ), true );
		customiseDialog.getContentPanel().setLayout( new BorderLayout() );
		BasePanel dialogPanel = new BasePanel();
		dialogPanel.setLayout( new GridLayout( groupCount / 2, 2 ) );
		BasePanel buttonPanel = new BasePanel();
		buttonPanel.setLayout( new GridLayout( 2, 1 ) );
		checkboxes = new Checkbox[groupCount];
		checkedStates = new boolean[groupCount];
		checkedStates = batchList.getItemStates();
		for( int g = 0; g < groupCount; g++ ) {
            String label = new StringBuffer().append( ResourceCache.getString( "ENUM_GroupMode" ) ).append( " " ).append( g+1 ).toString();
			checkboxes[g] = new Checkbox( label );
			checkboxes[g].setState( checkedStates[g] );
			checkboxes[g].setFont( LookAndFeelConfig.smallFont );
			dialogPanel.add( checkboxes[g] );
		}

		ImageTextButton showButton = new ImageTextButton( ResourceCache.getString( "customiseDialogShow" ) );
		showButton.setCommandId( 1 );
		showButton.addActionListener( actionListener );
		buttonPanel.add( showButton );
		ImageTextButton exitButton = new ImageTextButton( ResourceCache.getString( "customiseDialogExit" ) );
		exitButton.setCommandId( 2 );
		exitButton.addActionListener( actionListener );
		buttonPanel.add( exitButton );
		customiseDialog.getContentPanel().add( dialogPanel, "Center" );
		customiseDialog.getContentPanel().add( buttonPanel, "South" );

		// The dialog is shown through a pooled window task whose depth is set from the
		// Optionmenutimeout setting; nothing is posted if no task is obtained.
		WindowTask task = PooledNode.obtain( customiseDialog );
		if( task != null ) {
			task.setDepth( LookAndFeelConfig.getInt( "Optionmenutimeout", 0 ) );
			task.postTask();
		}
	}

	public static boolean isInstrumentMode( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.instrumentMode;
	}

	public static BatchListPanel getBatchList( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.batchList;
	}

	public static int setGroupCount( SummaryPanel p_SummaryPanel, int p_GroupCount ) {
		return p_SummaryPanel.groupCount = p_GroupCount;
	}

	public static ClientContext getConfigRegistry( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.configRegistry;
	}

	public static UpdateListener2 getUpdater( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.updater;
	}

	public static Font getFont( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.font;
	}

	public static Container getParentContainer( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.parentContainer2;
	}

	public static Checkbox[] getCheckboxes( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.checkboxes;
	}

	public static boolean[] getCheckedStates( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.checkedStates;
	}

	public static BaseDialog getCustomiseDialog( SummaryPanel p_SummaryPanel ) {
		return p_SummaryPanel.customiseDialog;
	}

	/**
	 * Receives block callbacks for the panel: handleEvent watches for a mode change and
	 * setPointLabels rebuilds the rows.
	 */
	class BatchUpdateListener extends ConfigAdapter2
        implements ValueHandler {

		public BatchUpdateListener()
		{
		}

		public void handleEvent(BatchInfo newBatchInfo)
		{
			// Only a change of mode causes a rebuild; batches in the same mode are ignored here.
			if (newBatchInfo.instanceMode != isInstrumentMode(SummaryPanel.this))
			{
				SummaryPanel.this.refresh();
				MivirioUIClient.mainWindow.showSummaryPanel();
			}
		}

		public void setPointLabels( String[] pointLabels )
		{
			getBatchList(SummaryPanel.this).clearItems();
			// groupCount matches the number of rows added: one in instrument mode, otherwise one
			// per label.
			setGroupCount(SummaryPanel.this, isInstrumentMode(SummaryPanel.this) ? 1 : pointLabels.length);
			// Group mode adds one row per label, with the label as both name arguments and a last
			// argument of 1; instrument mode adds a single row keyed "1" from the first label, so
			// it needs at least one label.
			if (!isInstrumentMode(SummaryPanel.this))
			{
				for (int i = 0; i < pointLabels.length; i++)
				{
                    String name = pointLabels[i];
 					getBatchList(SummaryPanel.this).addItem( new ToggleHolder( getConfigRegistry(SummaryPanel.this), getUpdater(SummaryPanel.this), name, name, getBatchList(SummaryPanel.this), getFont(SummaryPanel.this), 1));
				}
			} else {
            	String name = pointLabels[0];
            	getBatchList(SummaryPanel.this).addItem( new ToggleHolder( getConfigRegistry(SummaryPanel.this), getUpdater(SummaryPanel.this), "1", name, getBatchList(SummaryPanel.this), getFont(SummaryPanel.this), 0));
			}
			// The refresh request rebuilds the visible rows on the next update, and validating the
			// parent lays out the new content.
			getBatchList(SummaryPanel.this).requestRefresh();
			getParentContainer(SummaryPanel.this).validate();
		}

		public void handleText( String p_String ) {
			/*intencionalmente vacio*/

        }
	}
}
