/*
 * Builds a dialog that collects scan parameters, passes them to the owning MCDeviceSection, shows
 * progress text in a status area, and then lists each reported line with a checkbox so the user
 * can pick entries. The main panel switches between three views: the parameter form, the progress
 * panel once beginAutoScan accepts the input, and a scrollable result list built by showResults.
 * Progress arrives through appendText, and its accumulated lines later become the result rows, so
 * appendText calls must come before showResults. One shared listener handles the button command
 * ids 6 to 10. restoreForm reverses the view switch and clears the shared text state so another
 * scan can run.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCDeviceNetworkTypes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * this class provides a window for auto-detecting devices.
 */

public class AutoDetectDialog extends BaseDialog {

// field definitions

  public    String accumulatedText  = new String("");
  /**
   * Text currently written into the status field. appendText rebuilds it from pendingText, adding
   * a leading fragment when the new text is not accumulated.
   */
  public    String displayText      = new String("");
  /**
   * Fragments appended with accumulate set. Keeping them here means a later non-accumulated
   * message is shown in front of them instead of replacing them.
   */
  public    String pendingText      = new String("");

  /**
   * Default network address read from the session; the last line of the constructor writes it into
   * the from-node field.
   */
  public    String localIp;

  /**
   * Owner that the start, abort, discard and apply actions are delegated to; it also receives the
   * final selection.
   */
  public    MCDeviceSection     session;

  public    FocusableComponent2     statusField;

  public    RecorderScrollBar       statusScrollBar;
  public    RecorderScrollBar       resultsScrollBar;

	public    RangeLabelPanel         statusScroll;
	public    RangeIndicatorPane      resultsScroll;

  public    BasePanel                  buttonPanel;
  public    BasePanel                  progressPanel;
  public    BasePanel                  mainPanel;
  public    BasePanel                  formPanel;
  public    BasePanel                  resultsPanel;

  public    GridBagConstraints      constraints;
  public    Insets                  margins;
  public    Dimension               preferredSize;

  public    DropDownList            networkChoice;
  public    RangedNumberField       timeoutField;
  public    RangedNumberField       fromNodeField;
  public    RangedNumberField       forField;
  public    RangedNumberField       modbusAddressField;
  public    RangedNumberField       toField;
  public    ImageTextButton         abortButton;
  public    ImageTextButton         startButton;
  public    ImageTextButton         discardButton;
  public    ImageTextButton         applyButton;
  public    ImageTextButton         restartButton;
  public    ToggleCheckBox          overwriteBox;
  public    ToggleCheckBox[]        checkBoxes;

  public    ComponentBorderPanel[]  checkBoxRows;

  public    ComponentBorderPanel    timeoutRow;
  public    ComponentBorderPanel    overwriteRow;
  public    ComponentBorderPanel    networkRow;
  public    ComponentBorderPanel    fromNodeRow;
  public    ComponentBorderPanel    forRow;
  public    ComponentBorderPanel    modbusRow;
  public    ComponentBorderPanel    toRow;

  public    ActionListener          buttonListener;
  public    ActionListener          networkListener;

  public    BorderedPanel           messageLabel;
  public    BorderedPanel           overwriteLabel;
  public    BorderedPanel           networkLabel;
  public    BorderedPanel           timeoutLabel;
  public    BorderedPanel           nominalUnitsLabel;
  public    BorderedPanel           fromNodeLabel;
  public    BorderedPanel           forLabel;
  public    BorderedPanel           nodesLabel;
  public    BorderedPanel           modbusLabel;
  public    BorderedPanel           toLabel;
  public    BorderedPanel[]         labels;

  public    FontMetrics             metrics;

  /**
   * Set whenever Start is pressed, even when the address is refused or the session rejects the
   * scan; read through containsEdits.
   */
  public    boolean                 editsMade             = false;
  /**
   * Becomes true on the first accumulated fragment. showResults reads it to decide whether to
   * build result rows, and restoreForm reads it to decide whether those rows must be removed.
   */
  public    boolean                 devicesFound          = false;

  /**
   * Limit on how many ticked rows Apply accepts; showResults stores it only when devices were
   * found.
   */
  public    int                     maxDevices;

  public    OptionsSection          context = null;

  /**
   * Descriptors received by showResults and passed back unchanged to assignSlaves together with
   * the selection flags.
   */
  public    NetworkDescriptor[]     devices;
  /**
   * One flag per result row, filled from the checkboxes when Apply is pressed; its length follows
   * the number of text lines, not the length of the descriptor array.
   */
  public    boolean[]               selected;

// constructor

  public AutoDetectDialog (      MCDeviceSection session,
                             AppContext          appContext,
                                 String          initialText,
                                    int          modbusAddress,
                          OptionsSection          context) {

    super( appContext, ResourceCache.getString("DEVICE_AutoDetectDialogTitle"), false);

    // context must be non-null, because the constructor dereferences it below to decide which
    // network types to list.
    this.context = context;
    this.session = session;

    contentPanel2.setLayout( new BorderLayout());
    contentPanel2.setFont( LookAndFeelConfig.mediumBoldFont);

    // One listener serves all five buttons and switches on the command id each button is given
    // further down, so the ids set there and the cases here must stay in step.
    buttonListener = new ActionListener(){

      public void actionPerformed( ActionEvent event) {

        ImageTextButton sourceButton = (ImageTextButton)event.getSource();

        switch ( sourceButton.getCommandId()) {

          case 6:   // stops this AutoDetect from running
          {
            // Hands the request to the session, then disables Abort and asks for a redraw of the
            // button panel so the disabled state becomes visible.
            session.startScanTask();
            ((ImageTextButton)abortButton).setEnabled( false);
            Platform.graphicsUtil.requestUpdate( buttonPanel);

            break;
          }

          case 7:   // start scanning
          {
            startScan();
            // Set after startScan returns whatever its outcome, so a refused address still counts
            // as an edit.
            editsMade = true;

            break;
          }

          case 8:   // cancel the scan
          {
            session.closeScanDialog();

            break;
          }

          case 9:   // apply this scan
          {
            // Apply is enabled only by buildResultRows, which creates checkBoxes and selected with
            // the same length, so both arrays exist whenever this case runs.
            int selectionCount = 0;

            for (int i = 0; i < checkBoxes.length; i++) {

              selected[i] = checkBoxes[i].isChecked();
              selectionCount = ( selected[i]) ? selectionCount + 1 : selectionCount;
            }

            // Example: with maxDevices 2 and three boxes ticked, the count 3 exceeds 2, so a
            // warning appears and the dialog stays open for the user to untick one; ticking no
            // boxes passes this test.
            if (selectionCount > maxDevices) {

              ErrorDialog.createError( ResourceCache.getString("warning"), ResourceCache.getString("autoScanDialogInvalidSelection"), 4, 0).show();
            }
            else {

              session.assignSlaves( selected, devices, overwriteBox.isChecked());
              session.closeScanDialog();
            }

            break;
          }

          case 10: // restart the autodetect dialog
          {

            // Restart is enabled only in showResults, so this runs only after a scan has finished.
            restoreForm();

            break;
          }
        }
      }
    };

    networkListener = new ActionListener(){

      public void actionPerformed( ActionEvent event) {

        // The switch uses positions in the list, so when only the first network type was added,
        // only case 0 can occur.
        switch ( ((DropDownList)networkChoice).getSelectedIndex()) {

          // Types 0 and 3 take a start address and a node count from the user; the address field
          // is reset to the session's default and both fields are unlocked.
          case 0:
          case 3:
          {
            ((BaseTextField)fromNodeField).insertText( session.getDefaultNetworkAddress());
            ((FocusableComponent2)fromNodeField).setEnabled( true);

            ((FocusableComponent2)forField).setEnabled( true);

            break;
          }
          // Type 1 uses a fixed address and a count of 1, and locks both fields so the user cannot
          // change them.
          case 1:
          {
            ((BaseTextField)fromNodeField).insertText("127.0.0.1");
            ((FocusableComponent2)fromNodeField).setEnabled( false);

            ((BaseTextField)forField).insertText( "1");
            ((FocusableComponent2)forField).setEnabled( false);

            break;
          }
          // Type 2 works like type 1 but with its own fixed address.
          case 2:
          {
            ((BaseTextField)fromNodeField).insertText("127.0.0.2");
            ((FocusableComponent2)fromNodeField).setEnabled( false);

            ((BaseTextField)forField).insertText( "1");
            ((FocusableComponent2)forField).setEnabled( false);

            break;
          }
        }

        Platform.graphicsUtil.requestUpdate( mainPanel);
      }
    };

    // Only Start and Discard begin enabled. Abort waits for a running scan, and Apply and Restart
    // wait for results.
    buttonPanel = new BasePanel();
    buttonPanel.setLayout( new FlowLayout( FlowLayout.CENTER));

    abortButton = new ImageTextButton( ResourceCache.getString("buttonAbort"));
    buttonPanel.add( abortButton);
    abortButton.setEnabled( false);
    abortButton.setCommandId( 6);
    abortButton.addActionListener( buttonListener);

    startButton = new ImageTextButton( ResourceCache.getString("buttonStart"));
    buttonPanel.add( startButton);
    startButton.setCommandId( 7);
    startButton.addActionListener( buttonListener);

    discardButton = new ImageTextButton( ResourceCache.getString("buttonDiscard"));
    buttonPanel.add( discardButton);
    discardButton.setCommandId( 8);
    discardButton.addActionListener( buttonListener);

    applyButton = new ImageTextButton( ResourceCache.getString("buttonApply"));
    buttonPanel.add( applyButton);
    applyButton.setCommandId( 9);
    applyButton.setEnabled( false);
    applyButton.addActionListener( buttonListener);

    restartButton = new ImageTextButton( ResourceCache.getString("buttonRestart"));
    buttonPanel.add( restartButton);
    restartButton.setEnabled( false);
    restartButton.setCommandId( 10);
    restartButton.addActionListener( buttonListener);

    progressPanel = new BasePanel();
    progressPanel.setLayout( new BorderLayout());

    // The status field is disabled and has no visible caret, so the user can read it but not type
    // in it; it shows six rows and starts with initialText.
    statusField = new FocusableComponent2( true, -1);
    statusField.setCaretVisible( false);
    statusField.setEnabled( false);
    statusField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)statusField).setBackground( ThemeColour.control);
    ((Component)statusField).setForeground( ThemeColour.controlText);
    statusField.setFont( LookAndFeelConfig.smallBoldFont);
    statusField.setVisibleRows( 6);
    statusField.insertText( initialText);

    // The status field scrolls by being wrapped in a label panel paired with a scroll bar. Both go
    // into progressPanel, which stays off screen until a scan starts.
    statusScroll    = new RangeLabelPanel ( statusField);
    statusScrollBar = new RecorderScrollBar( 1, statusScroll);
    statusScroll.setRenderer( statusScrollBar);

    progressPanel.add( statusScroll, "Center");
    progressPanel.add( statusScrollBar, "East");

    formPanel = new BasePanel();
    formPanel.setLayout( new GridBagLayout());

    // This one constraints object is reused for every cell. Each add sets gridx, gridy, gridwidth
    // and anchor again, while insets carry over from earlier settings.
    constraints = new GridBagConstraints();
    margins = new Insets( 2, 2, 2, 2);

    int maxLength = 0;

    networkChoice = new DropDownList();
    ((DropDownList)networkChoice).addActionListener( networkListener);
    networkChoice.setFont( LookAndFeelConfig.textEntryFont);
    networkChoice.setForeground( ThemeColour.textText);

    // When the current descriptor has options, all four network types are offered; otherwise the
    // list gets only type 0.
    boolean useDummyNetworks =  ((InstrumentConfig)context.getDatabase().getCurrentDescriptor()).hasOptions();

    // Example: if hasOptions returns false, only i = 0 passes the test below, so the drop-down
    // holds a single entry.
    for (int i = 0; i < 4; i++) {
    
      String key = ResourceCache.getString(ENUM_MCDeviceNetworkTypes.keyText(i));
    
      if (useDummyNetworks || (i != 3 && i != 1 && i != 2)) {
    
        ((DropDownList)networkChoice).addItem( key);
      }
    
      if (key.length() > maxLength) maxLength = key.length();
    }

    ((DropDownList)networkChoice).setSelectedIndex( 0);

    networkLabel = new InfoLabel( ResourceCache.getString("paramNetwork"));
    networkLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)networkLabel).setAlignment( 1);

    networkRow = new ComponentBorderPanel( (Component)networkChoice);
    
    networkRow = new ComponentBorderPanel( (Component)networkChoice);
  
    // Each form row puts a right-aligned label in column 1 and the bordered control from column 2
    // onward; gridy numbers the rows 1 to 7 from top to bottom.
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 1;
    formPanel.add( networkLabel, constraints);
     
    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 1;
    formPanel.add( networkRow, constraints);

    overwriteBox = new ToggleCheckBox( false);

    overwriteBox.setEnabled( true);
    overwriteBox.setBackground( ThemeColour.window);
    overwriteBox.setForeground( Color.blue);
    overwriteBox.setFont( LookAndFeelConfig.textEntryFont);

    overwriteLabel = new InfoLabel( ResourceCache.getString("paramOverwrite"));
    overwriteLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)overwriteLabel).setAlignment( 1);

    overwriteRow = new ComponentBorderPanel( (Component)overwriteBox);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 2;
    formPanel.add( overwriteLabel, constraints);
     
    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 2;
    formPanel.add( overwriteRow, constraints);

    // The timeout field starts with the text 500. The five entry fields get consecutive pending
    // indexes 1 to 5 in form order.
    timeoutField = new RangedNumberField( 10, ResourceCache.getString("paramTimeoutTitle"), 4, 0.0, 9999.0);

    timeoutField.setCaretVisible( true);
    timeoutField.setEnabled( true);
    timeoutField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)timeoutField).setBackground( ThemeColour.window);
    ((Component)timeoutField).setForeground( Color.blue);
    timeoutField.setFont( LookAndFeelConfig.textEntryFont);
    timeoutField.setVisibleColumns( 4);
    timeoutField.setVisibleRows( 1);
    ((BaseTextField)timeoutField).insertText( "500");
    ((FocusableComponent2)timeoutField).setPendingIndex( 1);

    timeoutLabel = new InfoLabel( ResourceCache.getString("paramTimeout"));
    timeoutLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)timeoutLabel).setAlignment( 1);

    nominalUnitsLabel = new InfoLabel( ResourceCache.getString("defaultNominalUnits"));
    nominalUnitsLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)nominalUnitsLabel).setAlignment( 0);

    timeoutRow = new ComponentBorderPanel( (Component)timeoutField);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 3;
    formPanel.add( timeoutLabel, constraints);

    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 3;
    formPanel.add( timeoutRow, constraints);

    // Left empty here; the constructor's last line fills it with localIp.
    fromNodeField = new RangedNumberField( 0, ResourceCache.getString("paramFromNodeTitle"), 20);
    fromNodeField.setCaretVisible( true);
    fromNodeField.setEnabled( true);
    fromNodeField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)fromNodeField).setBackground( ThemeColour.window);
    ((Component)fromNodeField).setForeground( Color.blue);
    fromNodeField.setFont( LookAndFeelConfig.textEntryFont);
    fromNodeField.setVisibleColumns( 15);
    fromNodeField.setVisibleRows( 1);
    ((FocusableComponent2)fromNodeField).setPendingIndex( 2);

    fromNodeLabel = new InfoLabel( ResourceCache.getString("paramFromNode"));
    fromNodeLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)fromNodeLabel).setAlignment( 1);

    fromNodeRow = new ComponentBorderPanel( (Component)fromNodeField);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 4;
    formPanel.add( fromNodeLabel, constraints);

    // This row spans 20 columns instead of 10 to fit a field that is 15 columns wide.
    constraints.gridwidth = 20;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 4;
    formPanel.add( fromNodeRow, constraints);

    forField = new RangedNumberField( 10, ResourceCache.getString("paramForTitle"), 3, 0.0, 999.0);
    forField.setCaretVisible( true);
    forField.setEnabled( true);
    forField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)forField).setBackground( ThemeColour.window);
    ((Component)forField).setForeground( Color.blue);
    forField.setFont( LookAndFeelConfig.textEntryFont);
    forField.setVisibleColumns( 3);
    forField.setVisibleRows( 1);
    ((BaseTextField)forField).insertText( "1");
    ((FocusableComponent2)forField).setPendingIndex( 3);

    forLabel = new InfoLabel( ResourceCache.getString("paramFor"));
    nodesLabel = new InfoLabel( ResourceCache.getString("paramNodes"));
    forLabel.setFont( LookAndFeelConfig.smallBoldFont);
    nodesLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)forLabel).setAlignment( 1);
    ((BaseControl)nodesLabel).setAlignment( 0);

    forRow = new ComponentBorderPanel( (Component)forField);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 5;
    formPanel.add( forLabel, constraints);

    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 5;
    formPanel.add( forRow, constraints);

    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the nodes label fills the rest of
    // row 5 after the node count.
    constraints.gridwidth = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 13;
    constraints.gridy = 5;
    formPanel.add( nodesLabel, constraints);

    modbusAddressField = new RangedNumberField( 10, ResourceCache.getString("paramModbusAddress"), 3, 1.0, 255.0);
    modbusAddressField.setCaretVisible( true);
    modbusAddressField.setEnabled( true);
    modbusAddressField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)modbusAddressField).setBackground( ThemeColour.window);
    ((Component)modbusAddressField).setForeground( Color.blue);
    modbusAddressField.setFont( LookAndFeelConfig.textEntryFont);
    modbusAddressField.setVisibleColumns( 3);
    modbusAddressField.setVisibleRows( 1);
    ((BaseTextField)modbusAddressField).insertText( "1");
    ((FocusableComponent2)modbusAddressField).setPendingIndex( 4);

    modbusLabel = new InfoLabel( ResourceCache.getString("paramModbusAddress"));
    modbusLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)modbusLabel).setAlignment( 1);

    modbusRow = new ComponentBorderPanel( (Component)modbusAddressField);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 6;
    formPanel.add( modbusLabel, constraints);

    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 6;
    formPanel.add( modbusRow, constraints);

    toField = new RangedNumberField( 10, ResourceCache.getString("paramTo"), 3, 1.0, 255.0);
    toField.setCaretVisible( true);
    toField.setEnabled( true);
    toField.setPainter( BackgroundPainter.INSTANCE);
    ((Component)toField).setBackground( ThemeColour.window);
    ((Component)toField).setForeground( Color.blue);
    toField.setFont( LookAndFeelConfig.textEntryFont);
    toField.setVisibleColumns( 3);
    toField.setVisibleRows( 1);
    ((BaseTextField)toField).insertText( "1");
    ((FocusableComponent2)toField).setPendingIndex( 5);

    toLabel = new InfoLabel( ResourceCache.getString("paramTo"));
    toLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)toLabel).setAlignment( 1);

    toRow = new ComponentBorderPanel( (Component)toField);
  
    constraints.gridwidth = 1;
    constraints.insets =  margins;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 7;
    formPanel.add( toLabel, constraints);

    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 7;
    formPanel.add( toRow, constraints);

    mainPanel = new BasePanel();
    mainPanel.setLayout( new BorderLayout());

    // restartRequired decides where the form docks; restoreForm makes the same choice, so the form
    // comes back to the same place.
    if(ClientFlags.restartRequired) {

      mainPanel.add( formPanel, "South");
    }
    else {

      mainPanel.add( formPanel, "Center");
    }

    contentPanel2.add( mainPanel, "Center");
    contentPanel2.add( buttonPanel, "South");

    metrics = LookAndFeelConfig.metricsOf( LookAndFeelConfig.largeBoldFont);

    // Size read from configuration with a default of 240 by 230; getPreferredSize reports it.
    preferredSize = LookAndFeelConfig.getDimension( "VK_dimension", 240, 230);

    // closeOwner deregisters these same three components.
    Platform.graphicsUtil.registerUpdatable( statusField, false);
    Platform.graphicsUtil.registerUpdatable( mainPanel, true);
    Platform.graphicsUtil.registerUpdatable( buttonPanel, true);

    // Runs after the drop-down has been filled and set to index 0, so the form opens on type 0
    // with the session's address.
    localIp = session.getDefaultNetworkAddress();
    fromNodeField.insertText( localIp);
  }

// instance access

  public boolean containsEdits() {

    return editsMade;
  }

// instance block

	public Dimension getPreferredSize() {

		// The object from super is kept, but its width and height are overwritten, so the dialog
		// always asks for the configured size whatever its contents need.
		Dimension dimension = super.getPreferredSize();

		dimension.width  = preferredSize.width;
		dimension.height = preferredSize.height;

		return( dimension);
	}

// owner i/f

  public void closeOwner() {

    // Undoes the constructor's registrations and detaches the shared listener before the base
    // class closes the dialog.
    Platform.graphicsUtil.deregisterUpdatable( statusField);
    Platform.graphicsUtil.deregisterUpdatable( buttonPanel);
    Platform.graphicsUtil.deregisterUpdatable( mainPanel);

    abortButton.removeActionListener( buttonListener);
    startButton.removeActionListener( buttonListener);
    discardButton.removeActionListener( buttonListener);
    applyButton.removeActionListener( buttonListener);

    super.closeOwner();
  }

// instance functions

  public void appendText( String textFragment, boolean accumulate) {

    // Example: with pendingText "A\n", a call with "scan 5\n" and accumulate false shows "scan
    // 5\nA\n" and leaves pendingText as it was. A following call with "B\n" and accumulate true
    // shows "A\nB\n", so the earlier leading message disappears.
    if (accumulate) {

      devicesFound = true;

      pendingText = pendingText.concat( textFragment);
      displayText = pendingText;
      // accumulatedText receives the same fragments and is later split into one result row per
      // line.
      accumulatedText = accumulatedText.concat( textFragment);
    }
    else {

      // The fragment is shown in front of the accumulated lines, so a temporary message such as
      // progress or the no-device notice stays at the top.
      displayText = new String( textFragment).concat( pendingText);
    }

    ((BaseTextField)statusField).insertText( displayText);
    Platform.graphicsUtil.requestUpdate( statusField);
  }

  public void showResults( NetworkDescriptor[] devices, int maxDevices) {

    // The scan is over: Abort is switched off and Discard and Restart on. Start stays disabled
    // until restoreForm.
    abortButton.setEnabled( false);
    discardButton.setEnabled( true);
    restartButton.setEnabled( true);

    // Result rows are built only if at least one accumulated fragment arrived; otherwise the
    // progress view stays on screen.
    if (devicesFound) {

      this.devices = devices;
      this.maxDevices = maxDevices;

      buildResultRows( maxDevices);

      mainPanel.validate();
      Platform.graphicsUtil.requestUpdate( mainPanel);
    }
    else {
      // pendingText is still empty in this case, so the notice replaces whatever the status field
      // showed before.
      appendText( ResourceCache.getString("DEVICE_AutoDetectNoDeviceString") + "\n", false);
    }

    Platform.graphicsUtil.requestUpdate( buttonPanel);
  }

  public void startScan() {

    boolean illegal = false;

    if ((networkChoice.getSelectedIndex() == 0 || networkChoice.getSelectedIndex() == 3) &&
      (((BaseTextField)fromNodeField).getText().equals("127.0.0.1") || ((BaseTextField)fromNodeField).getText().equals("127.0.0.2") ||
      ((BaseTextField)fromNodeField).getText().endsWith("255") || ((BaseTextField)fromNodeField).getText().endsWith(".0"))) {

      illegal = true;
    }

    if (!illegal) {

      // The session receives the raw field text. The view switches only when beginAutoScan returns
      // true; a false return leaves the form unchanged and shows no message here.
      if(session.beginAutoScan( networkChoice.getSelectedIndex(), ((BaseTextField)timeoutField).getText(),
                               ((BaseTextField)fromNodeField).getText(), ((BaseTextField)forField).getText(),
                               ((BaseTextField)modbusAddressField).getText(), ((BaseTextField)toField).getText(),
                               overwriteBox.isChecked())) {

        // Replaces the form with the progress panel and re-lays out mainPanel so the new view
        // takes effect.
        mainPanel.remove( formPanel);
        mainPanel.add( progressPanel, "Center");
        mainPanel.validate();

        ((ImageTextButton)abortButton).setEnabled( true);
        ((ImageTextButton)discardButton).setEnabled( false);
        ((ImageTextButton)startButton).setEnabled( false);
        ((ImageTextButton)applyButton).setEnabled( false);

        Platform.graphicsUtil.requestUpdate( buttonPanel);
        Platform.graphicsUtil.requestUpdate( mainPanel);
      }

    }
    else {
      ErrorDialog.createError( ResourceCache.getString("warning"), ResourceCache.getString("autoScanDialogInvalidIPAddress"), 4, 0).show();
    }
  }

// private methods

  private void buildResultRows( int maxDevices) {

    // Switches from progress to results and enables Apply, which is what makes the checkBoxes
    // array safe to read in the Apply case.
    mainPanel.remove( progressPanel);
    ((ImageTextButton)applyButton).setEnabled( true);
    // Offsets result rows so the first one sits at gridy 1.
    int verticalTweak = 1;

    resultsPanel = new BasePanel();
    resultsPanel.setLayout( new GridBagLayout());
    // Each non-empty line of accumulated text becomes one row. Example: "a\nb\n" produces two rows
    // and four arrays of length 2.
    String[] nodeText = splitLines( accumulatedText);
    selected = new boolean[nodeText.length];
    checkBoxes = new ToggleCheckBox[nodeText.length];
    labels = new BorderedPanel[nodeText.length];
    checkBoxRows = new ComponentBorderPanel[nodeText.length];

    String key;

    // Example: with three lines and maxDevices 4, the general notice is shown; with five lines,
    // the maximum warning is shown with "4" inserted.
    if (nodeText.length <= maxDevices) {

      key = ResourceCache.getString("DEVICE_AutoDetectRequiredWarning");
    }
    else {
      Object[] inserts = {Integer.toString( maxDevices)};

      key = MessageFormatter.format( ResourceCache.getString("DEVICE_AutoDetectMaximumWarning"), inserts);
    }

    messageLabel = new InfoLabel( key);
    messageLabel.setFont( LookAndFeelConfig.smallBoldFont);
    ((BaseControl)messageLabel).setAlignment( 2);

    // The constraints object is shared with the form, so the insets are set again before it is
    // reused.
    constraints.insets = margins;

    for (int i = 0; i < nodeText.length; i++) {

      checkBoxes[i] = new ToggleCheckBox( false);

      checkBoxes[i].setEnabled( true);
      checkBoxes[i].setBackground( ThemeColour.window);
      checkBoxes[i].setForeground( Color.blue);
      checkBoxes[i].setFont( LookAndFeelConfig.textEntryFont);

      checkBoxRows[i] = new ComponentBorderPanel( (Component)checkBoxes[i]);

      labels[i] = new InfoLabel( nodeText[i]);
      labels[i].setFont( LookAndFeelConfig.smallBoldFont);
      ((BaseControl)labels[i]).setAlignment( 1);
  
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridx = 1;
      constraints.gridy = verticalTweak + i;
      resultsPanel.add( (Component)(labels[i]), constraints);
       
      constraints.gridwidth = 10;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridx = 2;
      constraints.gridy = verticalTweak + i;
      resultsPanel.add( (Component)(checkBoxRows[i]), constraints);
    }

    // The results grid is wrapped in a scrolling pane linked to its own scroll bar; the message
    // sits above it on the north side.
    resultsScroll    = new RangeIndicatorPane();
    resultsScroll.add( resultsPanel);
    resultsScrollBar = new RecorderScrollBar( 1, resultsScroll);
    resultsScroll.setScrollBar( resultsScrollBar);

    mainPanel.add( messageLabel, "North");
    mainPanel.add( resultsScroll, "Center");
    mainPanel.add( resultsScrollBar, "East");
  }

  private String[] splitLines( String allEntries) {

    // StringTokenizer skips empty tokens, so "a\n\nb" gives two entries and an empty string gives
    // an array of length 0.
    StringTokenizer tokenizer = new StringTokenizer( allEntries, "\n");
    Vector entries = new Vector();
    int elements = 0;

    while(tokenizer.hasMoreTokens()) {

      entries.addElement( tokenizer.nextToken());
    }

    String[] result = new String[entries.size()];

    for (int i = 0; i < result.length; i++) {

      result[i] = (String)entries.elementAt( i);
    }

    return result;
  }

  private void restoreForm() {

    // The result components exist only when devicesFound is true, so this check must come before
    // the flag is cleared at the end of the method.
    if (devicesFound) {

      mainPanel.remove( resultsScroll);
      mainPanel.remove( resultsScrollBar);
      mainPanel.remove( messageLabel);
    }

    if(ClientFlags.restartRequired) {

      mainPanel.add( formPanel, "South");
    }
    else {

      mainPanel.add( formPanel, "Center");
    }

    // Also removes progressPanel, which is still shown when a scan ended without finding devices.
    mainPanel.remove( progressPanel);
    mainPanel.validate();

    ((ImageTextButton)abortButton).setEnabled( false);
    ((ImageTextButton)discardButton).setEnabled( true);
    ((ImageTextButton)startButton).setEnabled( true);
    ((ImageTextButton)applyButton).setEnabled( false);
    ((ImageTextButton)restartButton).setEnabled( false);

    Platform.graphicsUtil.requestUpdate( buttonPanel);
    mainPanel.repaint();

    // Clears the text state for the next run; the status field keeps its old text until the next
    // appendText call.
    accumulatedText = "";
    displayText = "";
    pendingText = "";
    devicesFound = false;
  }
}
