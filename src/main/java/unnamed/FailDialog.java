/*
 * Builds the non-modal dialog shown after a thermocouple life check that recorded failures. The
 * constructor sizes the dialog and calls buildLayout. buildLayout reads the mode, failure count
 * and results array from the owning UiHandle and stacks labels in one centred GridBag column. That
 * column ends with a two-column table of point names and reasons. The owner's shared button panel
 * is emptied and refilled with its Continue and Cancel buttons. close() hands back to the owner,
 * which resumes or keeps suppression and clears its dialog reference.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AMS2750DTemperatureBands;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class FailDialog extends BaseDialog {
	
	/**
	 * Supplies the mode, results, fonts and shared buttons through UiHandle's static accessors,
	 * and is told when this dialog closes.
	 */
	public final UiHandle owner;

	public BasePanel 		  panel;
	public Container 		  mainPanel;

	/**
	 * Reused for every label built in buildLayout, so afterwards it refers to the last label
	 * added: the last reason label, or the table heading when there are no failures.
	 */
	public InfoLabel statusLabel;
	public BasePanel failureTable;
	
	public FailDialog(UiHandle owner, ActionListener listener, String title) {
		super(UiHandle.getParent(owner),title,false);
		this.owner = owner;
		this.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
		this.buildLayout(listener);
		
	}
	
	private void buildLayout(ActionListener listener) {
	
		GridBagConstraints gbc = new GridBagConstraints();
		mainPanel = this.getContentPanel();
		mainPanel.setLayout(new BorderLayout());
		panel = new BasePanel();
		panel.setLayout(new GridBagLayout());
		
		// Every row uses column 2 and only gridy changes, so the labels stack in one centred
		// column; the same constraints object is reused because GridBagLayout copies it on add.
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5,5,5,5);

		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeCheckTitle"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 1;
		// The failure line is red and uses the larger body font, setting it apart from the
		// title-font rows.
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeCheckFailed"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(Color.red);
		statusLabel.setFont(UiHandle.getBodyFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 2;
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeForUseAt"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 3;
		// The owner's mode, chosen in RangeDialog, selects the temperature band whose key is
		// looked up for display.
		statusLabel = new InfoLabel(ResourceCache.getString(ENUM_AMS2750DTemperatureBands.keyText(UiHandle.getMode(owner))));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 4;
		// A label with no text fills row 4, spacing the band from the failures heading.
		statusLabel = new InfoLabel("");
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 5;
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeFailures"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);

		
		gbc.gridx = 2;
		gbc.gridy = 6;
		failureTable = new BasePanel();
		
		failureTable.setBackground(Color.black);
		// Zero rows with two columns lets the grid grow one row per pair of labels: the heading
		// pair first, then one name and reason pair per failure.
		failureTable.setLayout(new GridLayout(0,2));
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeThermocouple"));
		statusLabel.setBackground(Color.black);
		statusLabel.setForeground(Color.white);
		statusLabel.setFont(UiHandle.getButtonFont());
		failureTable.add(statusLabel);
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeReasons"));
		statusLabel.setBackground(Color.black);
		statusLabel.setForeground(Color.white);
		statusLabel.setFont(UiHandle.getButtonFont());
		failureTable.add(statusLabel);
		// Only the first failureCount entries are read; recordFailure fills results from index 0
		// upward and never lets the count exceed the array length.
		for (int i = 0; i < UiHandle.getFailureCount(owner); ++i) {
			statusLabel = new InfoLabel(UiHandle.getResults(owner)[i].tcName);
			statusLabel.setBackground(Color.black);
			statusLabel.setForeground(Color.red);
			statusLabel.setFont(UiHandle.getButtonFont());
			failureTable.add(statusLabel);
			// A reason of 45 shows the exceed-uses text and any other value the exceed-time text,
			// the same test showLifeCheckResult uses.
			if (UiHandle.getResults(owner)[i].failureReason == 45) {
				statusLabel = new InfoLabel(ResourceCache.getString("tcLifeReasonExceedUses"));
			} else {
				statusLabel = new InfoLabel(ResourceCache.getString("tcLifeReasonExceedTime"));
			}
			statusLabel.setBackground(Color.black);
			statusLabel.setForeground(Color.red);
			statusLabel.setFont(UiHandle.getButtonFont());
			failureTable.add(statusLabel);
		}
		// The whole table sits in row 6 as a single cell of the outer grid.
		panel.add(failureTable, gbc);
		
		
		
		// The panel and buttons belong to the owner and are shared with the other dialogs, so the
		// panel is cleared first. Continue sends command id 3 and Cancel id 2 to the owner's
		// actionPerformed.
		UiHandle.getButtonPanel(owner).removeAll();
		UiHandle.getButtonPanel(owner).add(UiHandle.getContinueButton(owner));
		UiHandle.getButtonPanel(owner).add(UiHandle.getCancelButton(owner));
		// Stores 1024 in the owner's selectedIndex, as the other two dialogs also do.
		UiHandle.setSelectedIndex(owner, 1024);
		
		mainPanel.add(UiHandle.getButtonPanel(owner),BorderLayout.SOUTH);
		mainPanel.add(panel, BorderLayout.CENTER);

	}
	
	/**
	 * The base close runs first, then the owner resumes or keeps suppression according to
	 * canClose. Last, the owner's dialog reference is cleared, so getDialog builds a fresh
	 * RangeDialog next time.
	 */
	public void close() {
		System.out.println("i am being closed down");
		super.close();
		UiHandle.closeDialog(owner);
		UiHandle.setDialog(owner,null);
	}


}
