/*
 * Presents an array of UserLinTable objects as one editable section. Item 0 selects the current
 * table, and every higher item index is shifted down by one and forwarded to it. The table count
 * is read from options value 228 at construction and again in reload2, which keeps existing tables
 * and adds or drops them from the end. Edit tracking, audit logging, lock-failure handling and
 * validation go to every table, while reads and writes use currentIndex.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_UserLinSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class UserLinSection extends LimitedValueField {
	public static final String sectionId = Integer.toString(16);
	/**
	 * Static and shared: saveTo overwrites the third element with each table's one-based number
	 * before writing it, so between calls it holds the last value written.
	 */
	public static String[] rowKeyTemplate = { "[USERLIN_{1}", sectionId, null };
	/**
	 * Section header key, written once per save before any table.
	 */
	public static final String[][] keyTemplates = { { "[USERLIN_", sectionId + "]" } };
	public UserLinTable[] userLins;
	public int currentIndex = 0;
	/**
	 * Set by validate when input can't be matched to a table; initialise clears it again.
	 */
	public boolean unrecognised = false;
	public OptionsSection config;
	/**
	 * The table count must already be available from the options; each table is given its index,
	 * this section and the options.
	 */
	public UserLinSection(SectionDatabase db, SectionDatabase cfgDb, OptionsSection config) throws SectionDatabaseException {
		super(db, cfgDb, "UserLin", sectionId);
		this.config = config;
		userLins = new UserLinTable[((Integer) this.config.getValue(228)).intValue()];
		for (int i = 0; i < userLins.length; i++)
			userLins[i] = new UserLinTable(i, this, config);
	}

	/**
	 * Commits each table's pending state; the section is enabled if any table returns true.
	 * Clearing unrecognised lets a new round of validate calls start fresh.
	 */
	public void initialise() throws SectionDatabaseException {
		enabled = false;
		for (int i = 0; i < userLins.length; i++)
			enabled |= userLins[i].commitPending();
		unrecognised = false;
	}

	/**
	 * First entries with three or more fields carry a one-based table number, so "1" goes to
	 * userLins[0]. Shorter entries are accepted without touching any table, and an out-of-range
	 * number marks the input unrecognised.
	 */
	public boolean validate(Vector data) {
		Vector firstEntry = (Vector) data.firstElement();
		try {
			if (firstEntry.size() > 2) {
				int index = NumberFormatter.parseInt((StringBuffer) firstEntry.elementAt(2));
				unrecognised |= userLins[index - 1].parseData(data);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			unrecognised = true;
		}
		if (unrecognised) {
			System.out.println("UserLinSection unrecognised");
		}
		return unrecognised;
	}

	public void addViews(ViewSet viewContext, Container pane) throws SectionDatabaseException {
		reloadIfRequired();
		super.addViews(viewContext, pane);
	}

	/**
	 * Keeps and checks existing tables and appends new ones when growing. When shrinking, the copy
	 * stops at the new length, currentIndex is reset if it is out of range, and the shortened
	 * array is installed.
	 */
	public void reload2() throws SectionDatabaseException {
		int nl = ((Integer) config.getValue(228)).intValue();
		UserLinTable[] t = new UserLinTable[nl];
		try {
			int i = 0;
			for (; i < userLins.length; i++) {
				t[i] = userLins[i];
				t[i].checkState();
			}
			for (; i < t.length; i++)
				t[i] = new UserLinTable(i, this, config);
		} catch (ArrayIndexOutOfBoundsException ex) {
			if (currentIndex >= t.length) currentIndex = 0;
		} finally {
			userLins = t;
		}
	}

	/**
	 * Index 0 is the table selector; index n above 0 is item n-1 of the current table, re-pointed
	 * at this section with index n.
	 */
	public ViewCell getParameter(int index) throws SectionDatabaseException {
		ViewCell retVal;
		String label;
		if (index == 0) {
			Priority access;
			// With a single table the selector gets HIGH, and dumpTo writes it only for MEDIUM or
			// OFF, so a single table's selector is left out of the dump.
			if (userLins.length == 1) access = Priority.HIGH;
			else access = Priority.OFF;
			ItemList idList = getChannelList();
			idList.selectByValue(currentIndex);
			label = ResourceCache.getString(ENUM_CSDB_UserLinSectionItem.keyText(index));
			retVal = ViewCell.create(this, index, idList, label, access, ViewKind.VIEW_KIND_E, false, 0x2);
		} else {
			retVal = userLins[currentIndex].describeItem(index - 1);
			retVal.setDescriptor(this);
			retVal.setIndex(index);
		}
		return retVal;
	}

	public Object getItemValue(int itemIndex) throws SectionDatabaseException {
		return null;
	}

	public Object getValue(int index) throws SectionDatabaseException {
		if (index == 0) return new Integer(currentIndex);
		else return userLins[currentIndex].getValue(index - 1);
	}

	/**
	 * The selector never counts as edited, so the result depends on whether any table has changes.
	 */
	public boolean edited() {
		for (int i = 0; i < 1; i++)
			if (isEdited(i)) return true;
		for (int i = 0; i < userLins.length; i++)
			if (userLins[i].hasChanges()) return true;
		return false;
	}

	public boolean isEdited(int itemIndex) {
		switch (itemIndex) {
			case 0 :
				return false;
			default :
				return userLins[currentIndex].isChanged(itemIndex - 1);
		}
	}

	public void logEdits(AuditTrailLog trail) throws SectionDatabaseException {
		for (int i = 0; i < userLins.length; i++)
			userLins[i].writeAuditTrail(trail);
	}

	/**
	 * Labels combine the one-based table number with the table's item 0 value; currentIndex serves
	 * as the loop counter and is restored afterwards.
	 */
	public ItemList getChannelList() throws SectionDatabaseException {
		ItemList retVal;
		String format = ResourceCache.getString("IdListEntryKey");
		int oldIndex = currentIndex; // Restored afterwards
		Object[] replacements = new Object[2];
		PooledItem[] entries = new PooledItem[userLins.length];
		for (currentIndex = 0; currentIndex < userLins.length; currentIndex++) {
			replacements[0] = new Integer(currentIndex + 1);
			replacements[1] = userLins[currentIndex].getValue(0);
			String entryKey = MessageFormatter.format(format, replacements);
			entries[currentIndex] = PooledItem.obtain(entryKey, currentIndex);
		}
		currentIndex = oldIndex;
		retVal = new ItemList(entries);
		return retVal;
	}

	/**
	 * Item 0 of the table at the given index, as text, whatever the current selection.
	 */
	public String getUserLinValue(int index) throws SectionDatabaseException {
		return userLins[index].getValue(0).toString();
	}

	public String getItemKey(int itemIndex) {
		if (itemIndex < 1) return ENUM_CSDB_UserLinSectionItem.keyText(itemIndex);
		else return UserLinTable.keyText(itemIndex - 1);
	}

	public String keyName() {
		return "ENUM_UserLinSection";
	}

	public void handleLockFailure() {
		for (int i = 0; i < userLins.length; i++)
			userLins[i].discardPending();
	}

	public void setParameter(ViewCell item, int itemIndex) throws SectionDatabaseException {
		setValue(item.getValue(), itemIndex);
	}

	/**
	 * Selecting a table accepts an ItemList or an Integer; with 2 tables, a value of 2 raises code
	 * 6 and a negative value raises code 7.
	 */
	public void setValue(Object value, int itemIndex) throws SectionDatabaseException {
		if (itemIndex == 0) {
			int index;
			if (value instanceof ItemList) index = ((ItemList) value).getSelectedValue();
			else index = ((Integer) value).intValue();
			if (index < 0) {
				throw new SectionDatabaseException(7);
			}
			if (index >= userLins.length) {
				throw new SectionDatabaseException(6);
			}
			currentIndex = index;
		} else userLins[currentIndex].setValue(value, itemIndex - 1);
	}

	/**
	 * Returns a fixed count rather than one derived from the tables.
	 */
	public int getDescriptor() {
		return 136;
	}

	public void release() throws SectionDatabaseException {
		// Validate all UserLins
		for (int i = 0; i < userLins.length; i++)
			userLins[i].validate();
	}

	/**
	 * Hidden when the options configure zero tables; otherwise shown only if access flag (1, 15)
	 * is set. Errors are logged and hide the section.
	 */
	public boolean visible() {
		try {
			if (((Integer) config.getValue(228)).intValue() == 0) return false;
			return ((Boolean) accessDb.getDataValue(1, 15)).booleanValue();
		} catch (SectionDatabaseException ex) {
			ErrorLog.logError("Error getting userlin access permission", ex);
			return false;
		}
	}

	/**
	 * Every table block shares the edit index of the current instrument config and is preceded by
	 * its own key, so table index 0 writes the row key ending "1]".
	 */
	public void saveTo(ConfigWriter writer) throws IOException {
		int index = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
		writer.writeEntry(keyTemplates);
		for (int i = 0; i < userLins.length; i++) {
			rowKeyTemplate[2] = Integer.toString(i + 1) + "]";
			writer.writeEntry(rowKeyTemplate);
			userLins[i].writeBlock(writer, index);
		}
	}

	/**
	 * Moves currentIndex through every table so getParameter describes each one, writes a
	 * separator only between tables, and restores the selection at the end.
	 */
	public void dumpTo(Writer text) throws IOException, SectionDatabaseException {
		int temp = currentIndex;
		ViewCell item;
		Priority min;
		for (currentIndex = 0; currentIndex < userLins.length; currentIndex++) {
			if (currentIndex != 0) text.write("\r\n--------------------\r\n\r\n");
			for (int i = 0; i < 1; i++) {
				item = getParameter(i);
				min = item.getAccess();
				if ((min == Priority.MEDIUM) || (min == Priority.OFF)) {
					item.writeTo(text);
					text.write("\r\n");
				}
				ViewCell.recycle(item);
			}
			userLins[currentIndex].writeText(text);
		}
		currentIndex = temp;
	}

	/**
	 * tIndex must be a valid zero-based table index; both file methods pass straight through to
	 * that table.
	 */
	public void loadFile(int tIndex, File source) throws IOException, LocalizedParseException {
		userLins[tIndex].loadFile(source);
	}

	public void saveFile(int tIndex, File destination) throws IOException {
		userLins[tIndex].saveFile(destination);
	}

	public boolean hasTables() {
		if (userLins.length > 0) return true;
		return false;
	}

	/**
	 * Key 3 moves back and key 4 forward, stopping at the ends, and then the base handler runs.
	 */
	public boolean handlePageFixedKeyPress(int keyCode) {
		try {
			switch (keyCode) {
				case 3 :
					{
						int newIdx = ((Integer) getValue(0)).intValue() - 1;
						if (newIdx > -1) currentIndex = newIdx;
					}
					break;
				case 4 :
					{
						int newIdx = ((Integer) getValue(0)).intValue() + 1;
						if (newIdx < userLins.length) currentIndex = newIdx;
					}
					break;
				default :
					break;
			}
		} catch (SectionDatabaseException e) {
		}
		return super.handlePageFixedKeyPress(keyCode);
	}
}
