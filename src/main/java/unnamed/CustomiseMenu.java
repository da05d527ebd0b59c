/*
 * Settings page with apply and discard option keys and a single colour theme editor item. Both
 * buttons go through the base form handler first. An apply press then also posts the navigation
 * task obtained with 8. Visibility follows a security flag unless labels are shown.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

public class CustomiseMenu extends FormMenuItem {
	// option key buttons
	public ImageTextButton applyButton;
	public ImageTextButton discardButton;

	public CustomiseMenu(SectionDatabase sectionDatabase) {
		super("menuCustomise", sectionDatabase);
	}

	public void addOptionKeys(Container panel) {
		// apply button
		applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
		applyButton.setName("apply");
		applyButton.addActionListener(this);
		panel.add(applyButton);

		// discard button
		discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
		discardButton.setName("discard");
		discardButton.addActionListener(this);
		panel.add(discardButton);
	}

	/**
	 * The base handler runs for both buttons before the apply-only task is posted.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (((Component)e.getSource()).getName().equals("apply")) {
			NaviBar nb = NaviBar.obtain(8);
			nb.postTask();
		}
	}

	/**
	 * Hidden whenever showLabels is set; otherwise follows security value (1,15), and a lookup
	 * failure is logged and hides the menu.
	 */
	public boolean visible() {
		try {
			if (ClientFlags.showLabels) return false;

			return ((Boolean)sectionDatabase.getDataValue(1, 15))
				.booleanValue();
		}
		catch (SectionDatabaseException sdbe) {
			ErrorLog.logError("Error getting copy access permission", sdbe);
		}
		return false;
	}

	/**
	 * Assumes addOptionKeys ran; listeners are detached before the buttons are removed, and the
	 * fields keep their references.
	 */
	public void removeOptionKeys(Container panel) {
		applyButton.removeActionListener(this);
		discardButton.removeActionListener(this);

		panel.remove(applyButton);
		panel.remove(discardButton);
	}

	public EditableList[] createItems() {
		EditableList[] list = new EditableList[1];
		list[0] = new ColourThemeEditor();
		return list;
	}

}
