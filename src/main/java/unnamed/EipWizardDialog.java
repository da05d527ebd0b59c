/*
 * Builds a dialog that collects a point type, five data item switches, an overwrite switch and a
 * from/to pair, then hands them to the owning EthernetIPSection. The constructor lays the inputs
 * out in label/value rows of a grid panel, with the Configure and Cancel buttons in a row below
 * it. Both buttons share buttonListener, which picks the action from the button's command id.
 * Configure calls applyChannelSettings with the current widget state, and Cancel calls
 * refreshWizard. The content and button panels are registered with Platform.graphicsUtil during
 * construction, and closeOwner deregisters them and removes the button listeners before closing.
 */
package unnamed;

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

public class EipWizardDialog extends BaseDialog {
  
  /**
   * contentPanel3 holds gridPanel and is the panel that updateListener asks to repaint. It and
   * buttonPanel are the two panels registered for updates in the constructor and deregistered in
   * closeOwner.
   */
  private BasePanel contentPanel3, buttonPanel, gridPanel;
  private ImageTextButton configureButton, cancelButton;

  /**
   * buttonListener serves both buttons and dispatches on command id: 4 comes from Configure and 3
   * from Cancel. updateListener only reacts to channelList selections.
   */
  private ActionListener updateListener, buttonListener;
  
  /**
   * The selected index is passed as the first argument of applyChannelSettings. Index 0 is the
   * channel entry and index 1 the math entry, following the order of addItem.
   */
  private DropDownList channelList;
  
  private ComponentBorderPanel pointSelector, fromSelector, toSelector, overwriteSelector;
  private BorderedPanel pointLabel;
  
  /**
   * These three arrays run in parallel, so index i is data item i in each. The checked states of
   * indices 0 to 4 become arguments two to six of applyChannelSettings, in that order.
   */
  private ToggleCheckBox[] dataItemFields;
  private BorderedPanel[] dataItemLabels;
  private ComponentBorderPanel[] dataItemSelectors;

  private RangedNumberField fromField, toField;
  private BorderedPanel fromLabel, toLabel;
  
  private ToggleCheckBox overwriteField;
  private BorderedPanel overwriteLabel;
  
  /**
   * Read once in the constructor; getPreferredSize reports its width and height instead of the
   * layout's own size.
   */
  private Dimension preferredSize;

  private Insets insets;
  /**
   * A single constraints object is reused for every add into gridPanel, so each add must set every
   * field it depends on.
   */
  private GridBagConstraints constraints;
  private FontMetrics fontMetrics;
  
  /**
   * Starts false and is the value containsEdits reports.
   */
  private boolean edited = false;
  /**
   * Receives both button actions: refreshWizard on Cancel and applyChannelSettings on Configure.
   */
  private EthernetIPSection owner3;
  
  public EipWizardDialog(EthernetIPSection ethernetIPSection, AppContext keyboardProvider, int fromChannel, int toChannel, int bufferId) {
    super(keyboardProvider, ResourceCache.getString("EIPWTitle"), false);
    
    owner3 = ethernetIPSection;
    
    contentPanel2.setLayout(new BorderLayout());
    contentPanel2.setFont(LookAndFeelConfig.mediumBoldFont);
    
    // Listener for button press events
    buttonListener = new ActionListener() {
      
      public void actionPerformed(ActionEvent event) {
        // The cast assumes the event source is an ImageTextButton; only the two buttons register
        // this listener. Ids other than 3 and 4 are ignored.
        switch (((ImageTextButton) event.getSource()).getCommandId()) {
          case 3:
            owner3.refreshWizard();
            break;
          case 4:
            // Reads every widget at click time. The from and to values go over as raw field text
            // and are not parsed here, so any range checking happens in the owner or in
            // RangedNumberField.
            owner3.applyChannelSettings (channelList.getSelectedIndex(), dataItemFields[0].isChecked(), dataItemFields[1].isChecked(), dataItemFields[2].isChecked(), dataItemFields[3].isChecked(), dataItemFields[4].isChecked(), ((BaseTextField) fromField).getText(), ((BaseTextField) toField).getText(), overwriteField.isChecked());
            break;
          default:
            break;
        }
      }
      
    };
    
    // Listener for list selection events
    updateListener = new ActionListener() {
      
      public void actionPerformed(ActionEvent event) {
        // Every index falls to the default branch, so any selection only requests a repaint of
        // contentPanel3. No field is enabled or hidden depending on the choice.
        switch (channelList.getSelectedIndex()) {
          default:
            Platform.graphicsUtil.requestUpdate(contentPanel3);
        }
      }
      
    };
    
    // Panel containing buttons
    buttonPanel = new BasePanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    configureButton = new ImageTextButton(ResourceCache.getString("buttonConfigure"));
    buttonPanel.add(configureButton);
    configureButton.setEnabled(true);
    // These command ids must match the cases in buttonListener: 4 applies the settings and 3
    // cancels.
    configureButton.setCommandId(4);
    configureButton.addActionListener(buttonListener);

    cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));
    buttonPanel.add(cancelButton);
    cancelButton.setEnabled(true);
    cancelButton.setCommandId(3);
    cancelButton.addActionListener(buttonListener);
    
    // Panel containing dialog fields
    gridPanel = new BasePanel();
    gridPanel.setLayout(new GridBagLayout());
    constraints = new GridBagConstraints();
    insets = new Insets(2, 2, 2, 2);
    
    // Point selector
    channelList = new DropDownList();
    // The item order below fixes what each index means to the owner: 0 is the channel entry and 1
    // the math entry.
    channelList.addActionListener(updateListener);
    channelList.setFont(LookAndFeelConfig.textEntryFont);
    channelList.setForeground(ThemeColour.text);
    channelList.addItem (ResourceCache.getString("EIPWChannel"));
    channelList.addItem (ResourceCache.getString("EIPWMath"));
    // The dialog opens with the channel entry selected, so Configure sends 0 unless the user
    // changes it.
    channelList.setSelectedIndex(0);
    pointLabel = new InfoLabel(ResourceCache.getString("EIPWPoint"));
    ((Component) pointLabel).setFont(LookAndFeelConfig.smallBoldFont);
    ((BaseControl) pointLabel).setAlignment(1);
    pointSelector = new ComponentBorderPanel(channelList);
    pointSelector = new ComponentBorderPanel(channelList);
    // Values in the shared constraints carry over from the previous add, so gridwidth, anchor,
    // gridx and gridy are all set again before each add. GridBagLayout copies the constraints when
    // a component is added, so later changes don't move components already placed.
    constraints.gridwidth = 1;
    constraints.insets = insets;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 1;
    gridPanel.add(pointLabel, constraints);
    // Labels take one column at gridx 1, anchored east so they right-align. Values start at gridx
    // 2, span 10 columns and are anchored west.
    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 1;
    gridPanel.add(pointSelector, constraints);

    //  Data Items 0 - 4
    dataItemFields = new ToggleCheckBox[5];
    dataItemLabels = new BorderedPanel[5];
    dataItemSelectors = new ComponentBorderPanel[5];
    // Data item i goes on row 2 + i with label key "EIPWDataItem" + i. For example, i = 0 is row 2
    // and i = 4 is row 6.
    for (int i = 0; i < 5; i++) {
      String dataItemKey;

      // Each data item box is constructed with false, whereas the overwrite box is constructed
      // with true.
      dataItemFields[i] = new ToggleCheckBox(false);
      dataItemFields[i].setEnabled(true);
      dataItemFields[i].setBackground(ThemeColour.window);
      dataItemFields[i].setForeground(Color.blue);
      dataItemFields[i].setFont(LookAndFeelConfig.textEntryFont);

      dataItemKey = "EIPWDataItem" + i;
      dataItemLabels[i] = new InfoLabel(ResourceCache.getString(dataItemKey));
      ((Component) dataItemLabels[i]).setFont(LookAndFeelConfig.smallBoldFont);
      ((BaseControl) dataItemLabels[i]).setAlignment(1);

      dataItemSelectors[i] = new ComponentBorderPanel(dataItemFields[i]);

      constraints.gridwidth = 1;
      constraints.insets = insets;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridx = 1;
      constraints.gridy = 2 + i;
      gridPanel.add(dataItemLabels[i], constraints);
      constraints.gridwidth = 10;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridx = 2;
      constraints.gridy = 2 + i;
      gridPanel.add(dataItemSelectors[i], constraints);
    }

    // Overwrite Data
    overwriteField = new ToggleCheckBox(true);
    // The overwrite box is built the same way as the data item boxes, except that its constructor
    // receives true.
    overwriteField.setEnabled(true);
    overwriteField.setBackground(ThemeColour.window);
    overwriteField.setForeground(Color.blue);
    overwriteField.setFont(LookAndFeelConfig.textEntryFont);

    overwriteLabel = new InfoLabel(ResourceCache.getString("EIPWOverwrite"));
    ((Component) overwriteLabel).setFont(LookAndFeelConfig.smallBoldFont);
    ((BaseControl) overwriteLabel).setAlignment(1);

    overwriteSelector = new ComponentBorderPanel(overwriteField);

    constraints.gridwidth = 1;
    constraints.insets = insets;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    // Row 8 leaves row 7 empty; GridBagLayout gives a row with no components no height, so no gap
    // shows.
    constraints.gridy = 8;
    gridPanel.add(overwriteLabel, constraints);

    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 8;
    gridPanel.add(overwriteSelector, constraints);

    // From item
    fromField = new RangedNumberField(10, ResourceCache.getString("EIPWFrom"), 3, 1.0, 100.0);
    ((BaseTextField)fromField).setCaretVisible(true);
    ((BaseTextField)fromField).setEnabled(true);
    ((BaseTextField)fromField).setPainter(BackgroundPainter.INSTANCE);
    ((BaseTextField)fromField).setBackground(ThemeColour.window);
    ((BaseTextField)fromField).setForeground(Color.blue);
    ((BaseTextField)fromField).setFont(LookAndFeelConfig.textEntryFont);
    ((BaseTextField)fromField).setVisibleColumns(3);
    ((BaseTextField)fromField).setVisibleRows(1);
    ((BaseTextField)fromField).insertText("1");
    ((FocusableComponent2)fromField).setPendingIndex(1);
    // fromField starts with the text "1", and it is that text, not a parsed number, that Configure
    // passes on.
    fromLabel = new InfoLabel(ResourceCache.getString("EIPWFrom"));
    ((Component) fromLabel).setFont(LookAndFeelConfig.smallBoldFont);
    ((BaseControl) fromLabel).setAlignment(1);
    fromSelector = new ComponentBorderPanel(fromField);
    constraints.gridwidth = 1;
    constraints.insets = insets;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 9;
    gridPanel.add(fromLabel, constraints);
    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 9;
    gridPanel.add(fromSelector, constraints);
    
    // To item
    toField = new RangedNumberField(10, ResourceCache.getString("EIPWTo"), 3, 1.0, 100.0);
    ((BaseTextField)toField).setCaretVisible(true);
    ((BaseTextField)toField).setEnabled(true);
    ((BaseTextField)toField).setPainter(BackgroundPainter.INSTANCE);
    ((BaseTextField)toField).setBackground(ThemeColour.window);
    ((BaseTextField)toField).setForeground(Color.blue);
    ((BaseTextField)toField).setFont(LookAndFeelConfig.textEntryFont);
    ((BaseTextField)toField).setVisibleColumns(3);
    ((BaseTextField)toField).setVisibleRows(1);
    ((BaseTextField)toField).insertText("1");
    ((FocusableComponent2)toField).setPendingIndex(2);
    // toField is built like fromField, also starting at "1", but gets pending index 2 instead of
    // 1.
    toLabel = new InfoLabel(ResourceCache.getString("EIPWTo"));
    ((Component) toLabel).setFont(LookAndFeelConfig.smallBoldFont);
    ((BaseControl) toLabel).setAlignment(1);
    toSelector = new ComponentBorderPanel(toField);
    constraints.gridwidth = 1;
    constraints.insets = insets;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.gridx = 1;
    constraints.gridy = 10;
    gridPanel.add(toLabel, constraints);
    constraints.gridwidth = 10;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 2;
    constraints.gridy = 10;
    gridPanel.add(toSelector, constraints);

    // Content panel
    contentPanel3 = new BasePanel();
    contentPanel3.setLayout(new BorderLayout());
    // When ClientFlags.restartRequired is set, the grid sits at the bottom of contentPanel3.
    // Otherwise it fills the centre.
    if (ClientFlags.restartRequired) {
      contentPanel3.add(gridPanel, BorderLayout.SOUTH);
    } else {
      contentPanel3.add(gridPanel, BorderLayout.CENTER);
    }
    // Fields take the centre of the dialog content and the button row sits along its bottom edge.
    contentPanel2.add(contentPanel3, BorderLayout.CENTER);
    contentPanel2.add(buttonPanel, BorderLayout.SOUTH);
    
    fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.largeBoldFont);
    preferredSize = LookAndFeelConfig.getDimension("VK_dimension", 240, 230);
    
    // Each registration here is paired with a deregisterUpdatable call in closeOwner.
    Platform.graphicsUtil.registerUpdatable(contentPanel3, true);
    Platform.graphicsUtil.registerUpdatable(buttonPanel, true);
  }
  
  /**
   * Reports the edited flag.
   */
  public boolean containsEdits() {
    return edited;
  }
  
  /**
   * Takes the Dimension from super and overwrites both sides. For example, if getDimension yielded
   * 240 by 230, the dialog asks for 240 by 230 whatever its contents need.
   */
  public Dimension getPreferredSize() {
    Dimension dim;
    
    dim = super.getPreferredSize();
    dim.width = preferredSize.width;
    dim.height = preferredSize.height;
    return dim;
  }
  
  /**
   * Cleanup runs before super.closeOwner: both panels are deregistered, then buttonListener is
   * removed from both buttons.
   */
  public void closeOwner() {
    Platform.graphicsUtil.deregisterUpdatable(buttonPanel);
    Platform.graphicsUtil.deregisterUpdatable(contentPanel3);
    cancelButton.removeActionListener(buttonListener);
    configureButton.removeActionListener(buttonListener);
    super.closeOwner();
  }
}
