package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_AcyclicWriteSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Section holding one DemandWrite per configured demand write; item 0 selects a DemandWrite and
 * items 1 and up map to item n-1 of the selected one.
 */
public final class DemandWriteSection extends LimitedValueField {

	public static final String sectionVersion = Integer.toString(19);

	public static final String[] sectionHeader = { "[ACYCLIC", sectionVersion + "]" };

	public boolean hasErrors = false;

	public OptionsSection deviceConfig;

	public DemandWrite[] demandWrites;

	public int selectedIndex = 0;

	public static int acyclicMode;

	public MCDeviceSection recordContext = null;

	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	public DemandWriteSection(SectionDatabase database, SectionDatabase writeDatabase, OptionsSection config,
							  MCDeviceSection context)
		throws SectionDatabaseException
	{
		super(database, writeDatabase, "DemandWrites", sectionVersion);

		deviceConfig = config;
		recordContext = context;

		// Option 234 sets the number of demand writes and option 231 the acyclic mode; a mode
		// above zero enables the MCOMMS items.
		int count = (Integer)deviceConfig.getValue(234);
		// Static, so the last section built or reloaded sets the mode for every instance.
		acyclicMode = (Integer)deviceConfig.getValue(231);
		demandWrites = new DemandWrite[count];
		for (int i = 0; i < demandWrites.length; ++i) {
			demandWrites[i] = new DemandWrite(i, config, writeDatabase, acyclicMode, recordContext);
		}
	}

	/**
	 * Commits the pending changes of every demand write.
	 */
	public void initialise() {
		// Reset first so that it reports only whether this pass committed anything.
		enabled = false;

		for (int i = 0; i < demandWrites.length; ++i) {
			enabled |= demandWrites[i].commitPending();
		}
	}

	public boolean validate(Vector record) {

		try {
			Vector label = (Vector)record.firstElement();
			if (label.size() > 2) {
				// The label holds a 1-based demand write number, so "3" selects demandWrites[2]; a
				// number outside the array lands in the catch below.
				int index = NumberFormatter.parseInt((StringBuffer)label.elementAt(2)) - 1;
				// Errors accumulate, so one bad record leaves hasErrors set for every later call.
				hasErrors |= demandWrites[index].parseRecord(record);
			}
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			hasErrors = true;
		}

		if (hasErrors) {
			System.out.println("AcyclicWriteSection unrecognised");
		}
		
		return hasErrors;
	}

	public void addViews(ViewSet context, Container container) throws SectionDatabaseException
	{
		reloadIfRequired();

		// Allow active DemandWrite's to acquire the popup editor.
		for (int index = 0; index < demandWrites.length; ++index) {
			demandWrites[index].acquirePopup();
		}

		super.addViews(context, container);
	}

	/**
	 * Resizes the demand write list to the count in the device configuration.
	 */
	public void reload2() throws SectionDatabaseException
	{
		// Get the number of acyclic items supported.
		int count = (Integer)deviceConfig.getValue(234);

		acyclicMode = (Integer)deviceConfig.getValue(231);

		// Reuse any existing items and create new ones as required.
		DemandWrite[] newDemands = new DemandWrite[count];
			 
		try {
			// Copy across the existing DemandWrite's.
			int index = 0;
			// When the count has shrunk, the copy overruns newDemands and the catch ends the loop
			// early; existing items beyond the new count are dropped.
			for (; index < demandWrites.length; ++index) {
				newDemands[index] = demandWrites[index];
				newDemands[index].reloadConfig();
			}

			// Create any new DemandWrite's.
			for (; index < newDemands.length; ++index) {
				// New items take the index of their slot, so numbering stays contiguous after a
				// resize.
				newDemands[index] = new DemandWrite(index, deviceConfig, accessDb,
													acyclicMode, recordContext);
			}
		}

		catch (ArrayIndexOutOfBoundsException ex) {
			// Check that the selectedIndex is still valid.
			if (selectedIndex >= newDemands.length) {
				// selectedIndex is checked only on the shrink path; growing keeps it valid.
				selectedIndex = 0;
			}
		}

		finally {
			// Runs even when the copy stopped early, so the array always matches the configured
			// count afterwards.
			demandWrites = newDemands;
		}
	}

	/**
	 * Item zero is the selected DemandWrite index; the other items are forwarded
	 * to the selected DemandWrite.
	 */
	public ViewCell getParameter(int index) throws SectionDatabaseException {

		if (index == 0) {
			ItemList list = getChannelList();
			list.selectByValue(selectedIndex);
			return ViewCell.create(this, index, list,
								   ResourceCache.getString(ENUM_CSDB_AcyclicWriteSectionItem.keyText(index)),
								   Priority.OFF, ViewKind.LIST, false, 2);
		}
		else {
			// The caller's index is shifted down by one for the DemandWrite and restored on the
			// returned cell.
			ViewCell cell = demandWrites[selectedIndex].getItemView(index - 1);
			cell.setDescriptor(this);
			cell.setIndex(index);
			return cell;
		}
	}

	public Object getItemValue(int index) throws SectionDatabaseException  {
		return null;
	}

	/**
	 * Item zero is the selected DemandWrite index; the other items are forwarded
	 * to the selected DemandWrite.
	 */
	public Object getValue(int index) throws SectionDatabaseException
	{
		if (index == 0) {
			return new Integer(selectedIndex);
		}
		else {
			return demandWrites[selectedIndex].getValue(index - 1);
		}
	}

	public boolean edited() {
		// One fixed item (the selector), which isEdited treats as never edited.
		for (int i = 0; i < 1; ++i) {
			if (isEdited(i)) {
				return true;
			}
		}

		for (int i = 0; i < demandWrites.length; ++i) {
			if (demandWrites[i].hasEdits()) {
				return true;
			}
		}

		return false;
	}

	public boolean isEdited(int index) {
		
		// Item 0 is the selector and is never reported as edited.
		if (index < 1) return false;

		return demandWrites[selectedIndex].isEdited(index - 1);
	}

	public void logEdits(AuditTrailLog log) throws SectionDatabaseException
	{
		for (int i = 0; i < demandWrites.length; ++i) {
			demandWrites[i].writeAuditTrail(log);
		}
	}

	public String getItemKey(int index) {

		if (index < 1) {					// fixed items at the start ...
			return ENUM_CSDB_AcyclicWriteSectionItem.keyText(index);
		}
		else {
			return DemandWrite.getItemKey(index - 1); // these start after index zero ..
		}
	}

	public String keyName() {
		return "ENUM_AcyclicWriteSection";
	}

	/**
	 * Discards the pending changes of every demand write.
	 */
	public void handleLockFailure() {
		for (int i = 0; i < demandWrites.length; ++i) {
			demandWrites[i].discardPending();
		}
	}

	public void removeViews(ViewSet context, Container container)
		throws ParameterException
	{
		// Allow active DemandWrite's to release the popup editor.
		for (int i = 0; i < demandWrites.length; ++i) {
			demandWrites[i].releasePopup();
		}

		super.removeViews(context, container);
	}

	public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {

		// Forward the request to the relevant DemandWrite
		setValue(cell.getValue(), index);
	}

	/**
	 * Item zero selects a DemandWrite; the other items are forwarded to the
	 * selected DemandWrite.
	 */
	public void setValue(Object value, int index) throws SectionDatabaseException {

		if (index == 0) {
			int selection = 1;
			if (value instanceof ItemList) {
				selection = ((ItemList)value).getSelectedValue();
			}
			else {
				selection = ((Integer)value).intValue();
			}
			// Out-of-range selections are rejected, so selectedIndex stays a valid array index.
			if (selection < 0) {
				throw new SectionDatabaseException(7);
			}
			if (selection >= demandWrites.length) {
				throw new SectionDatabaseException(6);
			}
			selectedIndex = selection;
		}
		else {
			// Assumes the array is non-empty; with zero demand writes the section is hidden by
			// visible().
			demandWrites[selectedIndex].setValue(value, index - 1);
		}
	}

	public void clearChannel(int state) {

		// The configuration may have changed since the items were built.
		reloadIfRequired();

		for (int index = 0; index < demandWrites.length; ++index) {
			demandWrites[index].onChannelChange(state);
		}
	}

	/**
	 * Builds the list used to select a demand write.
	 */
	public ItemList getChannelList() throws SectionDatabaseException {

		String templateText = ResourceCache.getString("IdListEntryKey");

		// The loop reuses selectedIndex as its counter and it is restored after, so a failure part
		// way leaves the selection moved.
		int lastIndex = selectedIndex;
		Object[] arguments = new Object[2];
		PooledItem[] buffer = new PooledItem[demandWrites.length];

		for (selectedIndex = 0; selectedIndex < demandWrites.length; ++selectedIndex) {
			arguments[0] = new Integer(selectedIndex + 1);

			// With acyclic enabled the entry shows item 28 of each demand write; otherwise a
			// default label numbered from 1.
			if (acyclicMode > 0) {
				arguments[1] = demandWrites[selectedIndex].getValue(28);
			}
			else {
				arguments[1] = MessageFormatter.format(
					ResourceCache.getString("defaultMCDemandWriteDescriptor"), new Object[] { arguments[0] });
			}

			String item = MessageFormatter.format(templateText, arguments);
			buffer[selectedIndex] = PooledItem.obtain(item, selectedIndex);
		}

		selectedIndex = lastIndex;
		
		return new ItemList(buffer);
	}

	public int getDescriptor() {
		return DemandWrite.getItemCountFor(acyclicMode) + 1;
	}

	public boolean visible() {

		try {
			if (demandWrites.length == 0) {
				return false;
			}
			// Visible only when there are demand writes and either data flag 15 or 29 in the
			// access database is set.
			return ((Boolean)accessDb.getDataValue(1, 15) ||
					(Boolean)accessDb.getDataValue(1, 29));
		}
		catch (SectionDatabaseException ex) {
			ErrorLog.logError("Error getting acyclic access permission", ex);
		}
		return false;
	}
    
	public void saveTo(ConfigWriter out) throws IOException {

		// Get the index of the current instrument configuration.
		int index = ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getEditIndex();

		// Write the owning section header.
		out.writeFields(sectionHeader);

		// Write the container section.
		out.writeField("BLOCKEX");
		out.writeField(Integer.toString(index));
		out.writeField("#(DEMAND_WRITES-0)");
		out.writeField("SCM");
		out.writeField(3);
		out.writeField(2);
		out.writeField("#DEMAND_WRITES");

		// Write the current value of each demand write.
		for (int i = 0; i < demandWrites.length; ++i) {
			// One value per demand write, in array order, on the same record as the container
			// header.
			out.writeField(demandWrites[i].getCurrentValue());
		}

		out.endRecord();

		// Write the blocks for each DemandWrite.
		for (int i = 0; i < demandWrites.length; ++i) {

			// Blocks are numbered from 1, so demand write 0 gets "[ACYCLIC_WRITE_{1}", version,
			// "1]".
			String[] header = {
				"[ACYCLIC_WRITE_" + "{1}",
				sectionVersion,
				Integer.toString(i + 1) + "]"
			};

			demandWrites[i].writeBlock(out, header,
									   ((InstrumentConfig)getDatabase().getCurrentDescriptor()).getEditIndex(),
									   sectionVersion);
		}
	}

	public void dumpTo(Writer out) throws IOException, SectionDatabaseException {

		// getParameter(0) reads the selection, so each pass sets selectedIndex and the original is
		// restored at the end.
		int lastIndex = selectedIndex;

		// Write each demand write.
		for (selectedIndex = 0; selectedIndex < demandWrites.length; ++selectedIndex) {

			// Add a spacer between demand writes.
			if (selectedIndex != 0) {
				out.write("\r\n--------------------\r\n\r\n");
			}

			// Write the general items for the demand write.
			for (int i = 0; i < 1; ++i) {

				ViewCell cell = getParameter(i);
				Priority priority = cell.getAccess();
				// Only items that are shown (MEDIUM or OFF) are written; HIGH items are hidden.
				if ((priority == Priority.MEDIUM) || (priority == Priority.OFF)) {
					cell.writeTo(out);
					out.write("\r\n");
				}
				ViewCell.recycle(cell);
			}

			demandWrites[selectedIndex].writeItems(out);
		}

		selectedIndex = lastIndex;
	}

	public boolean reload() {
		return (demandWrites.length > 0);
    }

	/**
	 * Copies the items of one demand write to a range of demand writes.
	 */
	public boolean setEnabled(int sourceIndex, int first, int last, boolean changeLabels,
					  boolean incrementDescriptor) 
	{
		int currentIndex = first;
		boolean hasErrors = false;
		// buffer and the outer hasErrors field are not used; the local hasErrors shadows the
		// field.
		DemandWrite[] buffer = demandWrites;
		int lastItem = DemandWrite.getItemCountFor(acyclicMode);
		int descriptorItem = 28;
		int excludedItem = 24;
		int item = 0;

		try {
			try {
				for (currentIndex = first; currentIndex <= last; ++currentIndex) {

					// Copy each item except items 3, 28 and 24.
					for (item = 0; item < lastItem; ++item) {

						// Item 3 is the trigger action; 28 and 24 are skipped so each target keeps
						// its own values.
						if ((item == 3) || 
							(item == descriptorItem) || 
							(item == excludedItem)) {
							continue;
						}
						
						Object value = demandWrites[sourceIndex].getValue(item);
						demandWrites[currentIndex].setValue(value, item);
					}
				}
			}
			catch (SectionDatabaseException ex) {
				hasErrors = true;
				ErrorLog.logError("Error copying: demand write (" + currentIndex + "), item (" + item + ")", ex);
			}
		}
		catch (Throwable ex) {
			// Any other failure ends the copy.
		}

		return hasErrors;
	}

	/**
	 * Handles the previous (3) and next (4) page keys.
	 */
	public boolean handlePageFixedKeyPress(int keyCode) {

		try {
			int selection = 0;
			switch (keyCode) {
			case 3:
				// Key 3 moves to the previous demand write and key 4 to the next, stopping at
				// either end without wrapping.
				selection = ((Integer)getValue(0)).intValue() - 1;
				if (selection > -1) {
					selectedIndex = selection;
				}
				break;
			case 4:
				selection = ((Integer)getValue(0)).intValue() + 1;
				if (selection < demandWrites.length) {
					selectedIndex = selection;
				}
				break;
			}
		}
		catch (SectionDatabaseException ex) {}

		return super.handlePageFixedKeyPress(keyCode);
	}
}
