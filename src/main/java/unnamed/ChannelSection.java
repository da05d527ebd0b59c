/*
 * Presents an array of ChannelSlot objects as one editable section. Item 0 selects which slot is
 * current, and every higher item index is shifted down by one and forwarded to that slot. The slot
 * count and the shared per-slot parameter count are read from the options section at construction
 * and again in reload2, which keeps existing slots and adds or drops them from the end. Calls such
 * as initialise, logEdits, saveTo and handleLockFailure go to every slot, while reads and writes
 * go through currentChannel. setEnabled copies one channel's settings onto a range of other
 * channels.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_ChannelSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class ChannelSection extends LimitedValueField {
	/**
	 * Section id "2" as text, passed to the base class and also written into every channel block
	 * key in saveTo.
	 */
	public static final String channelSectionId = Integer.toString(2);
	/**
	 * Set by validate when input can't be matched to a channel; it is combined with |=, so once
	 * true it stays true for later calls.
	 */
	public boolean unrecognised = false;
	public OptionsSection config;
	public ChannelSlot[] channels;
	/**
	 * Zero-based index of the slot that item indexes 1 and above are forwarded to; setValue and
	 * the page keys keep it within 0..channels.length-1.
	 */
	public int currentChannel = 0;
	public static int channelParam;
	public MCDeviceSection handler = null;
	/**
	 * The options section must already hold the slot count and the parameter count, because both
	 * are read before any slot is built; each slot gets its own zero-based index.
	 */
	public ChannelSection(SectionDatabase db, SectionDatabase cfgDb, OptionsSection config, MCDeviceSection master) throws SectionDatabaseException {
		super(db, cfgDb, "Channel", channelSectionId);
		this.config = config;
		handler = master;
		int numChans = ((Integer) this.config.getValue(176)).intValue();
		// Static, so the last constructed or reloaded section sets the parameter count seen by
		// every instance through getDescriptor and setEnabled.
		channelParam = ((Integer) this.config.getValue(231)).intValue();
		channels = new ChannelSlot[numChans];
		for (int i = 0; i < channels.length; i++)
			channels[i] = new ChannelSlot(i, config, cfgDb, channelParam, handler);
	}

	public int getDecimals(int idx) {
		return channels[idx].getChannelValue();
	}

	public FunctionSnapshot getChannelInfo(int idx) {
		return channels[idx].getChannelData();
	}

	/**
	 * The section counts as enabled when at least one slot's initialise returns true; with no
	 * slots it stays false.
	 */
	public void initialise() {
		enabled = false;
		for (int i = 0; i < channels.length; i++)
			enabled |= channels[i].initialise();
	}

	/**
	 * The third field of the first entry is a one-based channel number, so "3" goes to
	 * channels[2]; a number of 0 or one beyond the slot count lands in the catch and marks the
	 * input unrecognised instead of throwing.
	 */
	public boolean validate(Vector data) {
		try {
			Vector firstEntry = (Vector) data.firstElement();
			int channel = NumberFormatter.parseInt((StringBuffer) firstEntry.elementAt(2)); // Get channel
			unrecognised |= channels[channel - 1].validate(data);
		} catch (ArrayIndexOutOfBoundsException ex) {
			unrecognised = true;
		}
		if (unrecognised) System.out.println("ChannelSection unrecognised");
		return unrecognised;
	}

	/**
	 * Reloading first makes the slot array match the current options before each slot adds its
	 * views; the base class then adds the section's own.
	 */
	public void addViews(ViewSet viewContext, Container pane) throws SectionDatabaseException {
		reloadIfRequired();
		for (int i = 0; i < channels.length; i++)
			channels[i].addViews(viewContext);
		super.addViews(viewContext, pane);
	}

	/**
	 * Resizes the slot array to the configured count while keeping existing slots. Growing from 2
	 * to 4 reuses and reloads slots 0 and 1 and creates 2 and 3. Shrinking from 4 to 2 throws when
	 * copying into t[2], so the catch resets currentChannel if it no longer fits, and finally
	 * installs t holding the first two slots.
	 */
	public void reload2() throws SectionDatabaseException {
		int nc = ((Integer) config.getValue(176)).intValue();
		channelParam = ((Integer) config.getValue(231)).intValue();
		ChannelSlot[] t = new ChannelSlot[nc];
		try {
			int i = 0;
			for (; i < channels.length; i++) {
				t[i] = channels[i];
				t[i].reload();
			}
			for (; i < t.length; i++)
				t[i] = new ChannelSlot(i, config, accessDb, channelParam, handler);
		} catch (ArrayIndexOutOfBoundsException ex) {
			if (currentChannel >= t.length) currentChannel = 0;
		} finally {
			channels = t;
		}
	}

	/**
	 * Item 0 is the channel selector list; any other index asks the current slot for index-1, so
	 * index 5 becomes slot parameter 4, and the returned cell is re-pointed at this section with
	 * index 5.
	 */
	public ViewCell getParameter(int index) throws SectionDatabaseException {
		ViewCell retVal;
		String label;
		if (index == 0) {
			ItemList idList = getChannelList();
			idList.selectByValue(currentChannel);
			Priority access = Priority.OFF;
			label = ResourceCache.getString(ENUM_CSDB_ChannelSectionItem.keyText(index));
			retVal = ViewCell.create(this, index, idList, label, access, ViewKind.VIEW_KIND_E, false, 0x2);
		} else {
			retVal = channels[currentChannel].getParameter(index - 1);
			retVal.setDescriptor(this);
			retVal.setIndex(index);
		}
		return retVal;
	}

	public Object getItemValue(int itemIndex) throws SectionDatabaseException {
		return null;
	}

	/**
	 * Uses the same offset as getParameter: index 0 is the selected zero-based channel, and the
	 * rest are read from the current slot.
	 */
	public Object getValue(int index) throws SectionDatabaseException {
		if (index == 0) return new Integer(currentChannel);
		else return channels[currentChannel].fetchValue(index - 1);
	}

	/**
	 * Item 0, the selector, never reports as edited because isEdited returns false below 1, so the
	 * result comes from whether any slot is modified.
	 */
	public boolean edited() {
		for (int i = 0; i < 1; i++)
			if (isEdited(i)) return true;
		for (int i = 0; i < channels.length; i++)
			if (channels[i].isModified()) return true;
		return false;
	}

	/**
	 * Only the current slot is consulted, so a change in another slot is reported here only once
	 * that slot is selected.
	 */
	public boolean isEdited(int itemIndex) {
		if (itemIndex < 1) return false;
		return channels[currentChannel].isChanged(itemIndex - 1);
	}

	public void logEdits(AuditTrailLog trail) throws SectionDatabaseException {
		for (int i = 0; i < channels.length; i++)
			channels[i].logEdits(trail);
	}

	/**
	 * Keys below 1 come from the section item enumeration; higher ones are looked up statically in
	 * ChannelSlot with the same minus-one offset.
	 */
	public String getItemKey(int itemIndex) {
		if (itemIndex < 1) return ENUM_CSDB_ChannelSectionItem.keyText(itemIndex);
		else return ChannelSlot.getChannelLabel(itemIndex - 1);
	}

	public String keyName() {
		return "ENUM_ChannelsSection";
	}

	public void handleLockFailure() {
		for (int i = 0; i < channels.length; i++)
			channels[i].release();
	}

	public void removeViews(ViewSet viewContext, Container pane) throws ParameterException {
		for (int i = 0; i < channels.length; i++)
			channels[i].removeViews();
		super.removeViews(viewContext, pane);
	}

	public void setParameter(ViewCell item, int itemIndex) throws SectionDatabaseException {
		setValue(item.getValue(), itemIndex);
	}

	/**
	 * Selecting a channel accepts either the selector ItemList or a plain Integer; with 4 slots, a
	 * value of 4 raises exception code 6 and -1 raises code 7, and currentChannel is left
	 * unchanged.
	 */
	public void setValue(Object value, int itemIndex) throws SectionDatabaseException {
		if (itemIndex == 0) {
			int index;
			if (value instanceof ItemList) index = ((ItemList) value).getSelectedValue();
			else index = ((Integer) value).intValue();
			if (index < 0) {
				throw new SectionDatabaseException(7);
			}
			if (index >= channels.length) {
				throw new SectionDatabaseException(6);
			}
			currentChannel = index;
		} else channels[currentChannel].setValue(value, itemIndex - 1);
	}

	/**
	 * Tag and name come from fixed slot parameter indexes 12 and 23 of the given channel, not the
	 * current one.
	 */
	public String getChannelTag(int index) throws SectionDatabaseException {
		return (String) channels[index].fetchValue(12);
	}

	public String getChannelName(int index) throws SectionDatabaseException {
		return (String) channels[index].fetchValue(23);
	}

	/**
	 * Builds one entry per slot whose label formats the one-based number with the slot's parameter
	 * 23 and whose value is the zero-based index, so entry 0 shows 1. currentChannel serves as the
	 * loop counter and is put back afterwards, leaving the selection unchanged.
	 */
	public ItemList getChannelList() throws SectionDatabaseException {
		ItemList retVal;
		String format = ResourceCache.getString("IdListEntryKey");
		int oldChannel = currentChannel; // Restored afterwards
		Object[] replacements = new Object[2];
		PooledItem[] entries = new PooledItem[channels.length];
		for (currentChannel = 0; currentChannel < channels.length; currentChannel++) {
			replacements[0] = new Integer(currentChannel + 1);
			replacements[1] = channels[currentChannel].fetchValue(23);
			String entryKey = MessageFormatter.format(format, replacements);
			entries[currentChannel] = PooledItem.obtain(entryKey, currentChannel);
		}
		currentChannel = oldChannel;
		retVal = new ItemList(entries);
		return retVal;
	}

	/**
	 * Reloads first so that newly added slots also receive the column.
	 */
	public void setColumn(int column) {
		int i;
		reloadIfRequired();
		for (i = 0; i < channels.length; i++)
			channels[i].setColumn(column);
	}

	/**
	 * One selector item plus the parameter count ChannelSlot derives from the shared channelParam.
	 */
	public int getDescriptor() {
		return 1 + ChannelSlot.countFor(channelParam);
	}

	/**
	 * Visible if either of the two access flags is set; a lookup failure is logged and hides the
	 * section.
	 */
	public boolean visible() {
		try {
			return ((Boolean) accessDb.getDataValue(1, 15)).booleanValue() || ((Boolean) accessDb.getDataValue(1, 3)).booleanValue();
		} catch (SectionDatabaseException ex) {
			ErrorLog.logError("Error getting channel access permission", ex);
			return false;
		}
	}

	/**
	 * Each channel gets a three-part key: a pattern with a {1} placeholder, the section id, and
	 * its one-based number with the closing bracket, so index 0 gives "1]". Every block uses the
	 * same edit index from the current instrument config.
	 */
	public void saveTo(ConfigWriter writer) throws IOException {
		for (int i = 0; i < channels.length; i++) {
			String[] template = new String[3];
			template[0] = "[CHANNEL_{1}";
			template[1] = channelSectionId;
			template[2] = Integer.toString(i + 1) + "]";
			channels[i].writeBlock(writer, template, ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex(), channelSectionId);
		}
	}

	/**
	 * Walks the channels by moving currentChannel, so getParameter describes each one in turn, and
	 * restores the saved selection at the end; a separator is written only between channels.
	 */
	public void dumpTo(Writer text) throws IOException, SectionDatabaseException {
		int temp = currentChannel;
		ViewCell item;
		Priority min;
		for (currentChannel = 0; currentChannel < channels.length; currentChannel++) {
			if (currentChannel != 0) text.write("\r\n--------------------\r\n\r\n");
			for (int i = 0; i < 1; i++) {
				item = getParameter(i);
				min = item.getAccess();
				// The selector is created with access OFF in getParameter, so it is written for
				// every channel.
				if ((min == Priority.MEDIUM) || (min == Priority.OFF)) {
					item.writeTo(text);
					text.write("\r\n");
				}
				ViewCell.recycle(item);
			}
			channels[currentChannel].dumpTo(text);
		}
		currentChannel = temp;
	}

	/**
	 * Copies settings from channel src to each channel firstDest..lastDest (inclusive) that is
	 * active for the source's switch type. Returns true if any destination was incompatible or if
	 * anything threw; a thrown exception is logged and ends the copy for the remaining
	 * destinations.
	 */
	public boolean setEnabled(int src, int firstDest, int lastDest, boolean copyAll, boolean copyProg) {
		int switchType;
		boolean ret = false;
		int numParams = ChannelSlot.countFor(channelParam);
		int begin;
		int tableParams = 21;
		// The last 21 parameters are 15 row values plus 6 per-alarm values, copied separately
		// below. If countFor gave 100, plain parameters would be 0..78, row values 79..93 and
		// per-alarm values 94..99.
		numParams -= tableParams;
		int endIndex = 65;
		int recordStart = 61;
		try {
			// Check source switch
			switchType = ((ItemList) channels[src].fetchValue(1)).getSelectedValue(); // Get source switch
			// Check all destinations
			for (int i = firstDest; i <= lastDest; i++)
				if (channels[i].isActive(switchType)) { // If destination compatible
					// Copy paramaters
					for (int d = 0; d < numParams; d++) {
						// These indexes are never copied; 23 is the one getChannelName reads, so
						// each destination keeps its own name.
						if ((d == 23) || (d == 37) || (d == 38) || (d == endIndex) || (d == recordStart)) continue;
						Object value = channels[src].fetchValue(d);
						channels[i].setValue(value, d);
					}
					// Copy all extra data if option specified
					if (copyAll) {
						begin = numParams;
						// The row count comes from the destination, and both channels are switched
						// to the same row so fetchValue and setValue address matching table data;
						// both are left on row 0 afterwards.
						for (int row = 0; row < channels[i].rows.length; row++) { // For all rows
							channels[src].selectRow(row);
							channels[i].selectRow(row);
							// Copy table row data
							for (int j = 0; j < 15; j++) {
								Object value = channels[src].fetchValue(begin + j);
								channels[i].setValue(value, begin + j);
							}
							// Copy program data if option specified
							if (copyProg) {
								int progBegin = begin + 15;
								// Each alarm of the row is selected on both channels before its
								// six values are copied, and both are set back to alarm 0
								// afterwards.
								for (int value = 0; value < channels[i].rows[row].alarms.length; value++) { // For all values
									channels[src].rows[row].setAlarmIndex(value);
									channels[i].rows[row].setAlarmIndex(value);
									// Copy program row data
									for (int j = 0; j < 6; j++) {
										Object val = channels[src].fetchValue(progBegin + j);
										channels[i].setValue(val, progBegin + j);
									}
								}
								channels[src].rows[row].setAlarmIndex(0);
								channels[i].rows[row].setAlarmIndex(0);
							}
						}
						channels[src].selectRow(0);
						channels[i].selectRow(0);
					}
				} else ret = true;
		} catch (Exception ex) {
			ret = true;
			ErrorLog.logError("Error copying: channel", ex);
		} finally {
			return ret;
		}
	}

	public void clearChannel(int device) {
		for (int i = 0; i < channels.length; i++)
			channels[i].clearChannel(device);
	}

	/**
	 * Every slot receives the same channel and parameter index and appends to the one shared
	 * buffer.
	 */
	public void appendValue(int chanIdx, int paramIdx, StringBuffer buf) throws SectionDatabaseException {
		for (int i = 0; i < channels.length; i++)
			channels[i].appendChannelText(chanIdx, paramIdx, buf);
	}

	/**
	 * Key 3 steps to the previous channel and key 4 to the next, stopping at the first and last
	 * without wrapping; the base handler then runs for every key.
	 */
	public boolean handlePageFixedKeyPress(int keyCode) {
		try {
			switch (keyCode) {
				case 3:
					{
						int newIdx = ((Integer) getValue(0)).intValue() - 1;
						if (newIdx > -1) currentChannel = newIdx;
					}
					break;
				case 4:
					{
						int newIdx = ((Integer) getValue(0)).intValue() + 1;
						if (newIdx < channels.length) currentChannel = newIdx;
					}
					break;
				default:
					break;
			}
		} catch (SectionDatabaseException e) {}
		return super.handlePageFixedKeyPress(keyCode);
	}
}
