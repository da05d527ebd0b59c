/*
 * Builds the non-modal dialog shown when a thermocouple life check records no failures. It lays
 * out the title, a green passed line, the "for use at" caption and the selected band in one
 * centred GridBag column. The owner's shared button panel is refilled with OK and Cancel. close()
 * reports back to the owner so it can resume or keep suppression and forget this dialog.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AMS2750DTemperatureBands;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class PassDialog extends BaseDialog {
	
	public final UiHandle owner;

	public BasePanel 		  panel;
	public Container 		  mainPanel;

	public InfoLabel statusLabel;
	
	public PassDialog(UiHandle owner, ActionListener listener, String title) {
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
		
		// Rows start at 1 here rather than 0; GridBagLayout gives an empty row no height, so the
		// column lines up the same way.
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5,5,5,5);
		
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeCheckTitle"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 2;
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeCheckPassed"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(Color.green);
		statusLabel.setFont(UiHandle.getBodyFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 3;
		statusLabel = new InfoLabel(ResourceCache.getString("tcLifeForUseAt"));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);
		
		gbc.gridx = 2;
		gbc.gridy = 4;
		// The owner's mode, set from the range list, selects the band whose resource text is
		// shown.
		statusLabel = new InfoLabel(ResourceCache.getString(ENUM_AMS2750DTemperatureBands.keyText(UiHandle.getMode(owner))));
		statusLabel.setBackground(ThemeColour.control);
		statusLabel.setForeground(ThemeColour.controlText);
		statusLabel.setFont(UiHandle.getTitleFont());
		panel.add(statusLabel, gbc);
		
		// Replaces whatever buttons an earlier dialog left in the shared panel; OK sends command
		// id 4 and Cancel id 2 to the owner.
		UiHandle.getButtonPanel(owner).removeAll();
		UiHandle.getButtonPanel(owner).add(UiHandle.getOkButton(owner));
		UiHandle.getButtonPanel(owner).add(UiHandle.getCancelButton(owner));
		UiHandle.setSelectedIndex(owner,1024);
		
		mainPanel.add(UiHandle.getButtonPanel(owner),BorderLayout.SOUTH);
		mainPanel.add(panel, BorderLayout.CENTER);

	}
	
	/**
	 * Owner clean-up runs after the base close. Clearing the owner's dialog makes getDialog create
	 * a new RangeDialog on the next request.
	 */
	public void close() {
		System.out.println("i am being closed down");
		super.close();
		UiHandle.closeDialog(owner);
		UiHandle.setDialog(owner,null);
	}


}
