/*
 * Shows an item list as a drop-down holding only the checked entries plus the selected one, and
 * pushes the user's choice back into the list and on to the context's listeners. setData and
 * actionPerformed use the drop-down that addControls creates and detach clears, so they must run
 * between those two calls.
 */
package unnamed;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ListViewHandler extends ControlBase implements ActionListener {
	public ItemList entries;
	public DropDownList list;
	
	public void addControls (Container panel, int row, int col, int columns) {
		super.component = this.list = new DropDownList();
		this.list.setForeground (ThemeColour.textText);
		this.list.addActionListener (this);
		super.textPanel.setContent (this.list, false);
	}
	
	public void detach (Container panel) {
		super.detach (panel);
		this.list = null;
	}
	
	public void updateState (Priority newPriority) {
		if (newPriority == Priority.MEDIUM) {
			this.list.setEnabled (false);
			this.list.setForeground (ThemeColour.textInactiveText);
		} else if (newPriority == Priority.OFF || newPriority == Priority.LOW) {
			this.list.setEnabled (true);
			this.list.setForeground (ThemeColour.textText);
		}
		super.updateState (newPriority);
	}
	
	public void setData (Object data) {
		if (this.entries != null)
			this.list.clearItems();
		this.entries = (ItemList) data;
		this.list.invalidate();
		int selectionIndex = this.entries.getSelectedIndex();
		PooledItem pooledEntry = null;
		int countIndex = 0;
		for (int entryIndex = 0; entryIndex < this.entries.size(); entryIndex++) {
			pooledEntry = this.entries.getItem(entryIndex);
			// The selected entry is marked checked so it stays visible, and countIndex maps it to
			// its position among shown items. E.g. checked 0 and 3 with 2 selected: shown are 0,
			// 2, 3, and the drop-down selects 1.
			if (pooledEntry.isChecked() || entryIndex == selectionIndex) {
				pooledEntry.setChecked (true);
				this.list.addItem (pooledEntry.getName());
				if (entryIndex == selectionIndex)
					this.list.setSelectedIndex(countIndex);
				countIndex++;
			}
		}
	}
	
	public void actionPerformed (ActionEvent evt) {
		if (evt.getID() == ActionEvent.ACTION_PERFORMED)
			try {
				// The drop-down index counts only shown entries, so it is passed as a
				// checked-entry index.
				this.entries.selectCheckedIndex(this.list.getSelectedIndex());
				this.context.notifyListeners (this.entries);
			} catch (LocalizedException _ex) {
				ErrorDialog.createError (this.context.getDescriptor().description, _ex.getLocalizedMessage(), 4, 4).show();
			}
	}
}
