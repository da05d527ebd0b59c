/*
 * Builds the first dialog of the life check: a read-only info text above a drop-down of five
 * temperature ranges. Check and Cancel come from the owner's shared button panel. Picking an entry
 * fires the listener, and the owner stores the list index as its mode. Check then runs the check
 * for that mode.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

public class RangeDialog extends BaseDialog 
{
	public final UiHandle owner;
	
	public BasePanel 		  panel;
	public Container 		  mainPanel;

	public FocusableComponent2 infoLabel;
	
	public String[]		  rangeNames;
	
	public RangeDialog(UiHandle owner, ActionListener listener, String title) {
		super(UiHandle.getParent(owner),title,false);
		this.owner = owner;
		// A name's position in this array is the mode value the owner stores when it is picked, so
		// reordering changes which mode each entry sends.
		rangeNames = new String[] {
		"ENUM_2300FandAbove",
		"ENUM_2200Fto2299F",
		"ENUM_1801Fto2199F",
		"ENUM_1200Fto1800F",
		"ENUM_Below1200F"};

		this.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
		this.buildLayout(listener);
		
	}
	
	private void buildLayout(ActionListener listener) {
	
		GridBagConstraints gbc = new GridBagConstraints();
		mainPanel = this.getContentPanel();
		mainPanel.setLayout(new BorderLayout());
		panel = new BasePanel();
		panel.setLayout(new GridBagLayout());
		
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		
		// A disabled text component with a hidden caret, used here only to display the info
		// message.
		infoLabel = new FocusableComponent2(true, -1);
		infoLabel.setCaretVisible(false);
		infoLabel.setEnabled(false);
		infoLabel.setPainter(BackgroundPainter.INSTANCE);
		infoLabel.setBackground(ThemeColour.control);
		infoLabel.setForeground(ThemeColour.controlText);
		infoLabel.setFont(UiHandle.getButtonFont());
		infoLabel.insertText(ResourceCache.getString("tcLifeCheckInfo"));
		
		panel.add(infoLabel, gbc);
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTH;
			
		DropDownList 	rangeList = new DropDownList();
		rangeList.setForeground(ThemeColour.textText);
		rangeList.setFont(UiHandle.getButtonFont());
		rangeList.invalidate();

				
		for (int i = 0; i < rangeNames.length; ++i) {
			// Entries are added in array order, so list index i matches rangeNames[i].
			rangeList.addItem(ResourceCache.getStringOrKey(rangeNames[i]));
		}
		// Preselects the owner's current mode, so reopening shows the last choice; this happens
		// before the listener is attached.
		rangeList.setSelectedIndex(UiHandle.getMode(owner));
		rangeList.addActionListener(listener);
		panel.add(rangeList,gbc);

		// Check sends command id 1, which makes the owner run the check.
		UiHandle.getButtonPanel(owner).removeAll();
		UiHandle.getButtonPanel(owner).add(UiHandle.getCheckButton(owner));
		UiHandle.getButtonPanel(owner).add(UiHandle.getCancelButton(owner));
		UiHandle.setSelectedIndex(owner, 1024);

		mainPanel.add(UiHandle.getButtonPanel(owner),BorderLayout.SOUTH);
		mainPanel.add(panel, BorderLayout.CENTER);

	}
	
	public void close() {
		super.close();
		UiHandle.closeDialog(owner);
		UiHandle.setDialog(owner,null);
	}


}
