/*
 * Configuration section holding one TimerData per timer, with the count taken from option 182 of
 * the options section. Parameter 0 is the index of the timer being viewed; every other parameter
 * number is shifted down by one and forwarded to that timer, so getParameter, setValue and
 * getValue all act on currentIndex. reload2 resizes the array when the option changes, keeping
 * existing timers, and several loops move currentIndex temporarily and restore it.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_TimerSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class TimerSection extends LimitedValueField {
	public static final String sectionKey = Integer.toString(15);
	public OptionsSection config;
	public TimerData[] timers;
	public int currentIndex = 0;
	public boolean unrecognised = false;
	
	public TimerSection (SectionDatabase db, SectionDatabase source, OptionsSection options) throws SectionDatabaseException {
		super (db, source, "Timer", sectionKey);
		this.config = options;
		// Option 182 must hold an Integer; zero gives no timers, so the section is hidden and
		// reload returns false.
		this.timers = new TimerData[((Integer) this.config.getValue(182)).intValue()];
		for (int i = 0; i < this.timers.length; ++i)
			this.timers[i] = new TimerData (i, this.config, source);
	}
	
	public void initialise() {
		super.enabled = false;
		// Enabled is true if any timer's applyPending returns true; |= does not short-circuit, so
		// every timer is visited.
		for (int i = 0; i < this.timers.length; ++i)
			super.enabled |= this.timers[i].applyPending();
	}
	
	public boolean validate (Vector list) {
		try {
			// The third field of the first row is a 1-based timer number; a number outside 1 to
			// timers.length lands in the catch and marks the section unrecognised, which stays set
			// afterwards.
			int timerId = NumberFormatter.parseInt(((StringBuffer) ((Vector) list.firstElement()).elementAt(2)));
			this.unrecognised |= this.timers[timerId - 1].parseSettings(list);
		} catch (ArrayIndexOutOfBoundsException _ex) {
			this.unrecognised = true;
		}
		if (unrecognised)
			System.out.println ("TimerSection unrecognised");
		return this.unrecognised;
	}
	
	public void addViews (ViewSet views, Container panel) throws SectionDatabaseException {
		super.reloadIfRequired();
		for (int i = 0; i < this.timers.length; ++i)
			this.timers[i].acquireHandle();
		super.addViews (views, panel);
	}
	
	public void reload2() throws SectionDatabaseException {
		int newTotal = ((Integer) this.config.getValue(182)).intValue();
		TimerData[] newEntries = new TimerData[newTotal];
		try {
			int i;
			// If the count shrank, writing past newEntries overflows here and the catch keeps the
			// timers copied so far. E.g. going from 5 to 3 keeps timers 0 to 2 and resets a
			// currentIndex of 4 to 0.
			for (i = 0; i < this.timers.length; ++i) {
				newEntries[i] = this.timers[i];
				newEntries[i].resizeSections();
			}
			for (; i < newEntries.length; ++i)
				newEntries[i] = new TimerData(i, this.config, super.accessDb);
		} catch (ArrayIndexOutOfBoundsException _ex) {
			// the timer count shrank; surplus timers are dropped
			if (this.currentIndex >= newEntries.length)
				this.currentIndex = 0;
		} finally {
			// The new array is installed whether or not the loop overflowed.
			this.timers = newEntries;
		}
	}
	
	public ViewCell getParameter (int param) throws SectionDatabaseException {
		if (param == 0) {
			ItemList idList = this.getChannelList();
			// Parameter 0 becomes a list view of all timers with the current one selected.
			idList.selectByValue(this.currentIndex);
			return ViewCell.create (this, param, idList, ResourceCache.getString("ENUM_timerIndexItem"), Priority.OFF, ViewKind.LIST, false, 2);
		}
		// Other cells come from the current timer and are re-tagged with this section and the
		// outer parameter number.
		ViewCell cell = this.timers[this.currentIndex].getItem(param - 1);
		cell.setDescriptor (this);
		cell.setIndex (param);
		return cell;
	}
	
	public void setParameter (ViewCell cell, int param) throws SectionDatabaseException {
		this.setValue (cell.getValue(), param);
	}
	
	public void setValue (Object data, int param) throws SectionDatabaseException {
		if (param == 0) {
			int index;
			if (data instanceof ItemList)
				index = ((ItemList) data).getSelectedValue();
			else
				index = ((Integer) data).intValue();
			// Accepts an ItemList's selected value or an Integer; below zero raises code 7, too
			// high raises 6, and currentIndex is left unchanged.
			if (index < 0)
				throw new SectionDatabaseException (7);
			if (index >= this.timers.length)
				throw new SectionDatabaseException (6);
			this.currentIndex = index;
		} else
			this.timers[this.currentIndex].setValue (data, param - 1);
	}
	
	public Object getValue (int param) throws SectionDatabaseException {
		if (param == 0)
			return new Integer (this.currentIndex);
		return this.timers[this.currentIndex].getValue(param - 1);
	}
	
	public int getDescriptor() {
		return 22;
	}
	
	public boolean reload() {
		return this.timers.length > 0;
	}
	
	public void saveTo (ConfigWriter writer) throws IOException {
		for (int i = 0; i < this.timers.length; ++i) {
			// The last key part is the 1-based timer number followed by "]", e.g. "2]" for the
			// second timer.
			String[] key = { "[TIMER_{1}", TimerSection.sectionKey, String.valueOf(String.valueOf(Integer.toString(i + 1))).concat("]") };
			this.timers[i].save (writer, key, ((InstrumentConfig) super.getDatabase().getCurrentDescriptor()).getEditIndex(), sectionKey);
		}
	}
	
	public boolean visible() {
		try {
			if (this.timers.length == 0)
				return false;
			// Visible only with at least one timer and access data value (1, 15) or (1, 9) true; a
			// lookup failure hides the section.
			return (Boolean) super.accessDb.getDataValue(1, 15) || (Boolean) super.accessDb.getDataValue(1, 9);
		} catch (SectionDatabaseException _ex) {
			ErrorLog.logError ("Error getting timer access permission", _ex);
			return false;
		}
	}
	
	public boolean edited() {
		// Parameter 0 is never reported edited, so only timer changes count.
		for (int param = 0; param < 1; ++param)
			if (this.isEdited(param))
				return true;
		for (int i = 0; i < this.timers.length; ++i)
			if (this.timers[i].hasChanges())
				return true;
		return false;
	}
	
	public boolean isEdited (int param) {
		return false;
	}
	
	public void logEdits (AuditTrailLog changes) throws SectionDatabaseException {
		for (int i = 0; i < this.timers.length; ++i)
			this.timers[i].writeAuditTrail (changes);
	}
	
	public String getItemKey (int param) {
		if (param < 1)
			return ENUM_CSDB_TimerSectionItem.keyText(param);
		return TimerData.keyName (param - 1);
	}
	
	public String keyName() {
		return "ENUM_TimersSection";
	}
	
	public Object getItemValue (int param) throws SectionDatabaseException {
		return null;
	}
	
	public void handleLockFailure() {
		for (int i = 0; i < this.timers.length; ++i)
			this.timers[i].discardPending();
	}
	
	public void removeViews (ViewSet views, Container panel) throws ParameterException {
		for (int i = 0; i < this.timers.length; ++i)
			TimerData.releaseHandle();
		super.removeViews (views, panel);
	}
	
	public String getBatchLabel (int index) throws SectionDatabaseException {
		return (String)this.timers[index].getValue(5);
	}
	
	public ItemList getChannelList() throws SectionDatabaseException {
		String messagePattern = ResourceCache.getString("IdListEntryKey");
		int saveIndex = this.currentIndex;
		Object[] parameters = new Object[2];
		PooledItem[] items = new PooledItem[this.timers.length];
		// Each entry formats the 1-based timer number and the timer's value 5 through the
		// IdListEntryKey pattern, using currentIndex as the loop variable.
		for (this.currentIndex = 0; this.currentIndex < this.timers.length; ++this.currentIndex) {
			parameters[0] = new Integer (this.currentIndex + 1);
			parameters[1] = this.timers[this.currentIndex].getValue(5);
			String entry = MessageFormatter.format (messagePattern, parameters);
			items[this.currentIndex] = PooledItem.obtain (entry, this.currentIndex);
		}
		this.currentIndex = saveIndex;
		return new ItemList (items);
	}
	
	// copies the header parameters (except 3, 4 and 5) and optionally every section; returns true on failure
	public boolean setEnabled (int id, int firstId, int lastId, boolean textOnly, boolean confirm) {
		TimerData[] timerData = this.timers;
		int headCount = 15;
		boolean failed = false;
		try {
			try {
				// Copies from timer id into each timer from firstId to lastId inclusive, which may
				// include id itself.
				for (int i = firstId; i <= lastId; ++i) {
					for (int x = 0; x < headCount; ++x)
						if (x != 5 && x != 3 && x != 4) {
							Object item = this.timers[id].getValue(x);
							this.timers[i].setValue(item, x);
						}
					if (confirm) {
						int base = headCount;
						// With confirm set, each section of the target is selected in both timers
						// and its six values numbered from 15 are copied; both end on section 0.
						for (int t = 0; t < this.timers[i].subTimers.length; ++t) {
							this.timers[id].selectSection(t);
							this.timers[i].selectSection(t);
							for (int x2 = 0; x2 < 6; ++x2) {
								Object item2 = this.timers[id].getValue(base + x2);
								this.timers[i].setValue(item2, base + x2);
							}
						}
						this.timers[id].selectSection(0);
						this.timers[i].selectSection(0);
					}
				}
				return failed;
			} catch (SectionDatabaseException _ex) {
				failed = true;
				ErrorLog.logError ("Error copying: timer", _ex);
				return failed;
			}
		} catch (Throwable _ex) {
			return failed;
		}
	}
	
	public void appendValue (int startTime, int endTime, StringBuffer output) throws SectionDatabaseException {
		for (int i = 0; i < this.timers.length; ++i)
			this.timers[i].search (startTime, endTime, output);
	}
	
	public void dumpTo (Writer fp) throws IOException, SectionDatabaseException {
		int originalIndex = this.currentIndex;
		for (this.currentIndex = 0; this.currentIndex < this.timers.length; ++this.currentIndex) {
			if (this.currentIndex != 0)
				fp.write("\r\n--------------------\r\n\r\n");
			for (int i = 0; i < 1; ++i) {
				ViewCell cell = this.getParameter(i);
				Priority priority = cell.getAccess();
				// The index cell is written only for MEDIUM or OFF access, then recycled.
				if (priority == Priority.MEDIUM || priority == Priority.OFF) {
					cell.writeTo (fp);
					fp.write("\r\n");
				}
				ViewCell.recycle (cell);
			}
			this.timers[this.currentIndex].write (fp);
		}
		this.currentIndex = originalIndex;
	}
	
	public boolean handlePageFixedKeyPress (int key) {
		try {
			int index = 0;
			switch (key) {
			// Key 4 moves to the next timer and key 3 to the previous; the index does not wrap at
			// either end.
			case 4: 
				index = ((Integer) this.getValue(0)).intValue() + 1;
				if (index < this.timers.length)
					this.currentIndex = index;
				break;
			case 3: 
				index = ((Integer) this.getValue(0)).intValue() - 1;
				if (index > -1)
					this.currentIndex = index;
				break;
			}
		} catch (SectionDatabaseException _ex) {
			;
		}
		return super.handlePageFixedKeyPress (key);
	}
}
