/*
 * Holds one demand write's committed values in currentState and an uncommitted batch in
 * pendingState. setValue starts the batch by copying currentState, commitPending swaps it in, and
 * discardPending drops it; views, values and isDemanding read the batch when it exists. When
 * acyclic mode is on, item indexes 4 to 37 go to an EventHost at an offset of 4. acyclicEnabled
 * and the popup item are static, so every instance shares them. writeBlock and writeAuditTrail
 * always use the committed state.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AcyclicTypes;
import mivirio.recorder.enum_.ENUM_CSDB_AcyclicWriteDataItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * One demand write of a DemandWriteSection, with its current and pending state and,
 * when acyclic comms are enabled, its MCOMMS items.
 */
public final class DemandWrite {

	public int index;

	public String indexText;

	public String displayNumber;

	public EventHost mcommsItems = null;

	public OptionsSection config;

	public SectionDatabase database;

	public MCDeviceSection context = null;

	public PendingState currentState = null;

	public PendingState pendingState = null;

	/**
	 * Shared by every instance; the minimum of three digits is set before each use, so index 5
	 * formats as "005".
	 */
	public static final NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);

	/**
	 * Static, so the last constructor or reloadConfig call sets it for every demand write, not
	 * just its own.
	 */
	public static boolean acyclicEnabled;

	public boolean hasChanges = false;

	public static boolean initialised = false;

	public boolean changesCommitted = false;

	public DemandWrite(int index, OptionsSection data, SectionDatabase database, int acyclicMode,
		MCDeviceSection context) {
		
		// Keep a reference to the config so that we can track changes in size and acyclic validity.
		config = data;
		this.database = database;
		int count = (Integer)config.getValue(234);

		// Record the demand write number.
		this.index = index;
		indexFormat.setMinimumIntegerDigits(3);
		// For index 5 this gives indexText "005" and displayNumber "6".
		indexText = indexFormat.format(this.index);
		
		displayNumber = Integer.toString(this.index + 1);

		// Initialise the current values to zero.
		currentState = new PendingState(this, count);

		this.context = context;

		acyclicEnabled = acyclicMode > 0;

		if (acyclicEnabled) {
			// mcommsItems stays null while acyclic mode is off; the methods that use it check
			// acyclicEnabled or null first.
			mcommsItems = new EventHost(this.index, this, config, database, context);
		}
	}

	/**
	 * Returns the number of items a demand write has in the given acyclic mode.
	 */
	public static int getItemCountFor(int acyclicMode) {
		// The 38 items are the four fixed items plus EventHost items 0 to 33.
		if (acyclicMode > 0) {
			return 38;
		}
		else {
			return 4;
		}
	}

	public boolean commitPending() {

		// The return value is true if a local batch was committed or the EventHost reports a
		// commit. hasChanges is cleared either way.
		changesCommitted = false;

		// Commit any pending changes.
		if (pendingState != null) {
			// The copy constructor sets channelNumber to 0, so the committed state loses its
			// channel until parseRecord or writeBlock sets it again.
			currentState = new PendingState(this, pendingState);
			pendingState = null;
			changesCommitted = true;
		}

		// Commit any pending MCOMMS changes.
		if (acyclicEnabled) {
			changesCommitted |= mcommsItems.commitPending();
		}

		hasChanges = false;

		return changesCommitted;
	}

	/**
	 * A label of three or fewer fields is this write's own record. A label whose field 3 is 1 is
	 * an MCOMMS record and is passed on to the EventHost. Anything else is flagged. The result is
	 * true when anything was flagged, including skipped parts.
	 */
	public boolean parseRecord(Vector values) {

		Vector label = (Vector)values.firstElement();

		if (label.size() <= 3) {
			Vector value = (Vector)values.elementAt(1);
			currentState.channelNumber = NumberFormatter.parseInt((StringBuffer)value.elementAt(1));

			// Skip over any other non-related records.
			int dataIndex = 5;
			int dataPart;
			// Element dataIndex+1 holds a part length; each part that is not 1 is skipped by that
			// length plus 2. For example, a 3 at element 6 moves dataIndex from 5 to 10, and
			// element 11 is checked next.
			while ((dataPart = NumberFormatter.parseInt((StringBuffer)value.elementAt(dataIndex + 1))) != 1) {
				hasChanges = true;
				dataIndex+= NumberFormatter.parseInt((StringBuffer)value.elementAt(dataIndex + 1)) + 2;
			}
			// If we have managed to reach the actual record data, pull out what we want.
			if (dataPart == 1) {
				// Only the first character is read: '1' means enabled.
				currentState.enabled = ((StringBuffer)value.elementAt(dataIndex + 3)).charAt(0) == '1';
				currentState.type = NumberFormatter.parseInt((StringBuffer)value.elementAt(dataIndex + 4));
			}
		}
		else if (NumberFormatter.parseInt((StringBuffer)label.elementAt(3)) == 1) {

			int index = NumberFormatter.parseInt((StringBuffer)label.elementAt(4)) - 1;

			hasChanges |= mcommsItems.parseRecord(values, 4);

			if (hasChanges) {
				// resetState replaces both the state and the EventHost, so after a flagged MCOMMS
				// record both start from their defaults.
				resetState(((Integer)config.getValue(234)).intValue());
			}
		}
		else {
			hasChanges = true; // disregard report
		}
		
		if (hasChanges) {
			// This prints the field index, because the local index above is scoped to its block.
			System.out.println("AcyclicWriteData " + index + " unrecognised");
		}

		return hasChanges;
	}

	public static AcyclicWriteItem popupContext;

	public static int popupRefCount = 0;

	/**
	 * Creates the shared popup item when the first demand write acquires it.
	 */
	public final void acquirePopup() {
		
		// Because of short-circuiting, legacy mode never touches the count. Otherwise only the
		// first acquirer creates the item; later calls just count.
		if (!ClientFlags.legacyMode && popupRefCount++ == 0)
		{
			popupContext = new AcyclicWriteItem();
		}
	}

	public void resetState(int count) {
		currentState = new PendingState(this, count);
		currentState.type = 0;
		mcommsItems = new EventHost(index, this, config, database, context);
	}

	/**
	 * Rereads the count and the mode. copyFor keeps the state unless acyclic mode was turned off
	 * with type 1, or this index is no longer below the count. The EventHost is created if newly
	 * enabled, rebuilt if invalid, and dropped when the mode is off.
	 */
	public void reloadConfig() throws SectionDatabaseException {

		int count = (Integer)config.getValue(234);
		int acyclicMode = (Integer)config.getValue(231);

		acyclicEnabled = acyclicMode > 0;
		currentState = currentState.copyFor(count);
		if (acyclicEnabled) {
			if (mcommsItems == null) {
				mcommsItems = new EventHost(index, this, config, database, context);
			}
			else if (!mcommsItems.isValid()) {
				resetState(count);
			}
		}
		else {
			mcommsItems = null;
		}
	}

	public boolean hasEdits() {
		// Only the four fixed items are checked here; MCOMMS edits come from hasAnyChange.
		for (int i = 0; i < 4; ++i) {
			if (isEdited(i)) {
				return true;
			}
		}

		if (acyclicEnabled && mcommsItems.hasAnyChange()) {
			return true;
		}
		
		return false;
	}

	public boolean isEdited(int index) {
		// With no batch, even MCOMMS items report false, and the EventHost is not asked.
		if (pendingState == null) {
			return false;
		}

		switch (index) {
		case 0:
			return (currentState.enabled != pendingState.enabled);

		case 1:
			return (currentState.type != pendingState.type);

		case 2:
			return false;

		case 3:
			return false;

		default:
			// Any index of 4 or more falls through to the exception when acyclic mode is off or
			// the index is 38 or more.
			if (isMcommsItem(index)) {
				return mcommsItems.isChanged(index - 4);
			}
		}

		throw new ArrayIndexOutOfBoundsException();
	}

	public void writeAuditTrail(AuditTrailLog log) throws SectionDatabaseException {

		StringBuffer message = new StringBuffer();
		message.setLength(0);
		// The prefix is "n)" plus the EventHost descriptor and a space, so index 2 starts "3) ".
		message.append(index + 1);
		message.append(')');
		if (mcommsItems != null) {
			message.append(mcommsItems.currentState.descriptor);
		}
		message.append(' ');
		// Each log line truncates back to this prefix before it appends.
		int rootLength = message.length();

		for (int i = 0; i < 4; ++i) {
			if (isEdited(i)) {
				ViewCell cell = getItemView(i);
				// HIGH items are left out. The logged value comes from currentState, the value
				// before the edit.
				if (cell.getAccess() != Priority.HIGH) {
					message.setLength(rootLength);
					message.append(cell);
					message.append(' ');
					message.append(ResourceCache.getString("auditTrailWasKey"));
					message.append(' ');
					message.append(buildItem(i, currentState).getDisplayText());
					log.logObject(message);
				}
			}
		}

		PendingState p = pendingState == null ? currentState : pendingState;

		// Truncated so the EventHost entries start from the bare prefix.
		message.setLength(rootLength);

		if (acyclicEnabled) {
			mcommsItems.appendAuditTrail(log, message);
		}
	}

	public ViewCell getItemView(int viewIndex) throws SectionDatabaseException {

		PendingState p = pendingState == null ? currentState : pendingState;

		return buildItem(viewIndex, p);
	}

	private ViewCell buildItem(int index, PendingState state)
		throws SectionDatabaseException
	{
		// Each later rule may override an earlier one. For example, item 3 with type 0 and
		// permission (1,15) false is HIGH, but permission (1,29) true makes it OFF again. HIGH is
		// the level that writeItems and writeAuditTrail leave out.
		Priority access;
		
		int numStaticDemands = (Integer)config.getValue(147);
		// Writes at or past the config 147 count start at MEDIUM, the ones before it at OFF.
		if (this.index >= numStaticDemands) {
			access = Priority.MEDIUM;
		}
		else {
			access = Priority.OFF;
		}

		if (index < 4) {

			String name = DemandWrite.getItemName(index);

			if (index == 2) {
				access = Priority.MEDIUM;
			}

			if ((state.type == 0) && (index != 1) &&
				(index != 0)) {
				access = Priority.HIGH;
			}

			// Check if  permission to see Acylic is granted
			boolean hideData = !(Boolean)database.getDataValue(1, 15);

			if (hideData) {
				access = Priority.HIGH;
				if ((Boolean)database.getDataValue(1, 29)) {
					if (index == 3) {
						access = Priority.OFF;
					}
					else if (index == 2) {
						access = Priority.MEDIUM;
					}
				}
			}
			if (ClientFlags.legacyMode && ((index == 3) || (index == 2))) {
				access = Priority.HIGH;
			}
			// Item 3 is hidden while the current state is not enabled.
			if (currentState.enabled == false) {
				if (index == 3) {
					access = Priority.HIGH;
				}
			}

			// Only the enabled item is shown while the state is not enabled.
			if (state.enabled == false && (index != 0)) {
				access = Priority.HIGH;
			}

			ViewCell cell = null;
			switch (index) {
			case 0:
				return ViewCell.create(
					state.enabled ? Boolean.TRUE : Boolean.FALSE, name, access, ViewKind.BOOLEAN,
					isEdited(index), 1);

			case 1:
				ItemList list = ENUM_AcyclicTypes.getList();
				list.selectByValue(state.type);
				if ((!acyclicEnabled) || (!context.anyActive())) {
					// List entry 1 is unchecked unless acyclic mode is on and context.anyActive()
					// is true.
					list.getItem(1).setChecked(false);
				}
				return ViewCell.create(
					(Object)list, name, access, ViewKind.LIST,
					isEdited(index), 1);

			case 2:
				cell = ViewCell.create("", name, access, ViewKind.TEXT, isEdited(index), "", 20);
				if (!ClientFlags.legacyMode && mcommsItems != null) {
					if (popupContext == null) {
						// Created here without touching popupRefCount, unlike acquirePopup.
						popupContext = new AcyclicWriteItem();
					}
					popupContext.setChannel(this.index, mcommsItems.currentState.descriptor);
					cell.attachTo(popupContext, 0);
				}
				return cell;

			case 3:
				return ViewCell.create(
					Boolean.FALSE,
					name, access, ViewKind.ACTION, isEdited(index),
					1);

			default:
				throw new SectionDatabaseException(4);
			}
		}
		else if (isMcommsItem(index)) {
			return mcommsItems.getItemValue(index - 4);
		}

		throw new SectionDatabaseException(4);
	}

	/**
	 * This is also true for indexes 0 to 3; callers handle those first.
	 */
	public boolean isMcommsItem(int index) {
		
		if ((acyclicEnabled && (index < 38))) {
			return true;
		}

		return false;
	}

	public Object getValue(int index) throws SectionDatabaseException {

		// Returns the value to put in the screen buffer
		PendingState p = pendingState == null ? currentState : pendingState;

		return getValueOf(index, p);
    }

	private Object getValueOf(int index, PendingState state) throws SectionDatabaseException {

		switch (index) {
		case 0:
			return (state.enabled ? Boolean.TRUE : Boolean.FALSE);

		case 1:
			ItemList list = ENUM_AcyclicTypes.getList();
			list.selectByValue(state.type);
			return (Object)list;

		case 2:
			return "";

		case 3:
			return Boolean.FALSE;

		default:
			if (isMcommsItem(index)) {
				return mcommsItems.getRawValue(index - 4);
			}
		}

		throw new SectionDatabaseException(4);
	}

	public static final String getItemName(int index) {

		return ResourceCache.getString(ENUM_CSDB_AcyclicWriteDataItem.keyText(index));
	}

	/**
	 * Indexes of 4 or more map to EventHost names whatever the current mode.
	 */
	public static final String getItemKey(int index) {

		if (index < 4) {
			return ENUM_CSDB_AcyclicWriteDataItem.keyText(index);
		}
		else {
			return EventHost.getItemName(index - 4);
		}
	}

	/**
	 * Removes the shared popup item when the last demand write releases it.
	 */
	public final void releasePopup() {
		
		// The count is reset to 0 on removal, so extra releases cannot drive it negative. Two
		// acquires give 2; the first release leaves 1, and the second kills the item.
		if (popupContext != null && !ClientFlags.legacyMode && --popupRefCount <= 0) {
			popupContext.kill();
			popupContext = null;
			popupRefCount = 0;
		}
	}

	/**
	 * Item 3 triggers the demand write; the other items are stored in the pending state.
	 */
	public void setValue(Object value, int index) throws SectionDatabaseException
	{
		// Item 3 is an action, not a value: it never creates a batch. When the EventHost raw item
		// 27 selects 0, it opens the numbered popup context; otherwise it sends 1.0 through the
		// shared popup item. Nothing happens in legacy mode or without an EventHost.
		if (index == 3) {
			if (!ClientFlags.legacyMode && mcommsItems != null) {
				if (((ItemList)mcommsItems.getRawValue(27)).getSelectedValue() == 0) {
					try {
						PopupContext popup = PopupContext.createFromKey("ENUM_Acyclic_N", this.index + 1);
						if (popup.visible()) {
							MenuScreen.startLogin(popup);
						}
					}
					catch (LocalizedException ex) {
						ErrorLog.logError("Can't create popup context:ENUM_Acyclic_N:" + (this.index + 1), null);
					}
					}
				else {
					try {
						popupContext.setValue(2, new Double(1)) ;
					}catch (LocalizedException e)
					{
						ErrorLog.logError("Error Sending Demand Write Value" + e.toString(),null);
					}
					catch (LocalizedParseException p) {}
				}
			}
			return;
		}
		
		// If we don't have a pending state, start a batch.
		if (pendingState == null) {
			// The first edit copies the committed values; later edits accumulate in the same batch
			// until a commit or discard.
			pendingState = new PendingState(this, currentState);
		}

		switch (index) {
		case 0:
			pendingState.enabled = ((Boolean)value).booleanValue();
			if (acyclicEnabled) {
				// Changing the enabled flag also activates the EventHost.
				mcommsItems.activate();
			}
			break;

		case 1:
			pendingState.type = ((ItemList)value).getSelectedValue();
			break;

		case 2:
			pendingState.mode = (String)value;
			break;

		default:
			if (isMcommsItem(index)) {
				mcommsItems.setItemValue(value, index - 4);
			}
			else {
				// The batch is already created by this point, even though the index is rejected.
				throw new SectionDatabaseException(4);
			}
			break;
		}
	}

	public void writeBlock(ConfigWriter out, String[] header, int instrumentIndex, String sectionVersion)
		throws IOException
	{
		indexFormat.setMinimumIntegerDigits(3);

		String awIndexId = "AW_" + indexText;

		// Write the container section.
		out.writeFields(header);

		// Write the AW_n block.
		out.writeField("BLOCK");
		// A channel of 0 is replaced by instrumentIndex and kept in currentState, so later writes
		// reuse it.
		if (currentState.channelNumber == 0) {
			currentState.channelNumber = instrumentIndex;
		}
		out.writeField(currentState.channelNumber);
		out.writeField("#DEMAND_WRITES-" + indexText);
		out.writeField(awIndexId);
		out.writeField("O");
		out.writeField("ACYCLIC");
		out.writeField("1");
		out.writeField("2");
		out.writeField(currentState.enabled);
		out.writeField(currentState.type);

		out.endRecord();

		out.writeField("WIRE");
		out.writeField(currentState.channelNumber);
		out.writeField("#(DEMAND_WRITES-" + indexText + ")");
		out.writeField("POWERUP");
		out.writeField("PWRUPOUT");
		out.writeField("0");
		out.writeField(awIndexId);
		out.writeField("POWERUP");
		out.writeField("0");

		out.endRecord();

		// For index 4 the MCOMMS header carries displayNumber "5".
		if (acyclicEnabled && currentState.type == 1) {

			String[] events_header = {
				"[ACYCLIC_{1}_MCOMMS_{3}",
				sectionVersion,
				displayNumber,
				Integer.toString(1),
				"1]"
			};

			String demandWriteId = "#DEMAND_WRITES-" + indexText;

			mcommsItems.writeBlock(out, events_header, index, awIndexId,
								   indexText, demandWriteId, instrumentIndex);
		}
	}

	/**
	 * Writes the visible items, except item 2.
	 */
	public void writeItems(Writer out) throws IOException, SectionDatabaseException {
		// Iterates the items of the current acyclic mode.
		for (int index = 0; index < getItemCountFor(acyclicEnabled ? 1 : 0); ++index) {
			switch (index) {
				case 2: { continue; }
				default: {
					ViewCell cell = getItemView(index);
					Priority priority = cell.getAccess();
					// Only MEDIUM and OFF cells are written, but every cell is recycled.
					if ((priority == Priority.MEDIUM) || (priority == Priority.OFF)) {
						cell.writeTo(out);
						out.write("\r\n");
					}
					ViewCell.recycle(cell);
				}
			}
		}
    }

	/**
	 * Drops the local batch and the EventHost batch together.
	 */
	public void discardPending() {

		pendingState = null;
		if (mcommsItems != null) {
			mcommsItems.discardPending();
		}
	}

	public void onChannelChange(int state) {

		// This applies only to committed type-1 writes whose EventHost device number matches
		// state.
		if (acyclicEnabled && currentState.type == 1 &&
			mcommsItems.currentState.deviceNumber == state) {

			int count = (Integer)config.getValue(234);
			mcommsItems.discardPending();
			// Replaces any batch with defaults, so enabled is false and type is 0 against whatever
			// is committed.
			pendingState = new PendingState(this, count);
		}
	}

	/**
	 * Returns true if the demand write is enabled and of type 1.
	 */
	public boolean isDemanding() throws SectionDatabaseException {

		// The batch wins over the committed state when one exists.
		PendingState p = currentState;
		
		if (pendingState != null) {
			p = pendingState;
		}

		if (p.enabled && (p.type == 1)) {
			return true;
		}

		return false;
	}

	/**
	 * The value written for this demand write in the section block.
	 */
	public Double getCurrentValue() {
		return new Double(mcommsItems.currentState.amount);
	}

	public static boolean isAcyclicEnabled() {
		return acyclicEnabled;
	}

	/**
	 * Used by PendingState.copyFor to check whether this write's index is still within the count.
	 */
	public static int getIndex(DemandWrite demandWrite) {
		return demandWrite.index;
	}
}
