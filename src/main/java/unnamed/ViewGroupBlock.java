package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_ViewGroupItem;
import mivirio.recorder.enum_.ENUM_ViewScreen;
import mivirio.recorder.sdb.SectionDatabaseManager;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
	Holds configuration for a VIEWS section.

	The VIEWS section contains one record:<BR>
	0: Screen enable.
	1: Home screen.
	2-7: Built in screens.
	8-x: User created screens.
*/
public final class ViewGroupBlock
{
	/**
	 * Static, so every block shares one product code written into each block header.
	 */
	public static String productCode = "SCM";
	/**
	 * Static and reassigned by every constructor and refresh, so the last one to run sets the user
	 * screen count for all groups.
	 */
	public static int itemCount = 0;
	public final static NumberFormat numberFormat;
	static {
		numberFormat = NumberFormat.getInstance (Locale.US);
	}

	public ViewsSection source;
	public OptionsSection settings;

	public int groupIndex;

	/**	The current configuration. */
	public ViewGroupState current = null;

	/**	A buffered configuration waiting to be applied. */
	public ViewGroupState pending = null;

	public boolean dirty = false;
	public int revision = 0;

	public RemoteViewerBlock remoteBlock;
	/**
	 * Static like itemCount: item indices at or above 8 plus the user screen count go to the
	 * remote viewer block, e.g. 3 user screens puts the remote items from index 11.
	 */
	public static int remoteStart;

	public boolean active = true;

	public ViewGroupBlock (final int groupIndex, final ViewsSection source, final OptionsSection settings)
	{
		this.groupIndex = groupIndex;
		this.source = source;
		this.settings = settings;

		// Setting 199 is read as the number of user screens; a non-Integer value fails the cast.
		itemCount = ((Integer)settings.getValue (199)).intValue ();

		current = new ViewGroupState (this, itemCount);
		revision = 0;

		remoteBlock = new RemoteViewerBlock (groupIndex, settings);
		remoteStart = 8 + itemCount;
	}

	/**
		Moves the pending parameters into the current parameters.
	*/
	public boolean applyPending ()
	{
		// Returns true only when a pending configuration was moved into current.
		active = false;

		if (pending != null) {
			// The chosen home page is always forced enabled, so a group cannot be applied with its
			// home screen switched off.
			pending.setScreenEnabled (pending.getHomePage (), true);
			current = pending;
			pending = null;

			active = true;
		}

		/*
			When the source count is zero, keep this view group displayed.
		*/
		if (source.getViewMode () == 0)
			current.setEnableDisplay (true);

		// The remote block is applied even when this block had nothing pending.
		remoteBlock.applyPending ();

		dirty = false;
		return active;
	}

	/**
		Loads section data from the given database record.
		@param record Record to load from.
		@return True if the record data was not as expected.
	*/
	public boolean loadRecord (Vector record)
	{
		// A record whose first group has more than 3 fields is taken as a typed block; field 3
		// equal to 1 selects the remote viewer layout, and any other type marks the data as
		// unexpected.
		Vector group = (Vector)record.firstElement ();

		if (group.size () > 3) {
			final int type = NumberFormatter.parseInt ((StringBuffer)group.elementAt (3));

			if (type == 1)
				/*
					Remote viewer block.
				*/
				dirty |= remoteBlock.loadRecord (record);

			else
				dirty = true;
		}
		else {
			try {
				/*
					VIEWS block.
				*/
				group = (Vector)record.elementAt (1);

				// Field 1 of the second group holds the revision kept for the next write.
				revision = NumberFormatter.parseInt ((StringBuffer)group.elementAt (1));

				// A fresh state is built before loading, so fields missing from the record keep
				// the constructor defaults.
				current = null;
				current = new ViewGroupState (this, itemCount);

				dirty = current.loadRecord (group);
			}
			catch (final ArrayIndexOutOfBoundsException e) {
				// A record shorter than expected only flags the block as dirty; what was loaded
				// before the failure stays in place.
				dirty = true;
			}
		}

		return dirty;
	}

	/**
		Recalculates configuration from section database.
	*/
	public void refresh ()
		throws SectionDatabaseException
	{
		itemCount = ((Integer)settings.getValue (199)).intValue ();

		remoteStart = 8 + itemCount;

		// Masks off user screens beyond the new count and may move the home page if it no longer
		// fits.
		current = current.select (itemCount);

		remoteBlock.refresh ();
	}

	/**
		Returns a description of given item.

		@param item Parameter to describe.

		@return Parameter description.
	*/
	public ViewCell describeItem (final int item)
		throws SectionDatabaseException
	{
		// Indices are laid out as 0 display enable, 1 home page, 2 to 7 built-in screens, then
		// user screens, then remote items.
		if (item >= remoteStart)
			return remoteBlock.describeItem (item - remoteStart);

		Priority access = Priority.OFF;

		final int numberOfGroups = ((Integer)settings.getValue (96)).intValue ();

		// Groups at or past the count in setting 96 are shown at MEDIUM access.
		if (groupIndex >= numberOfGroups)
			access = Priority.MEDIUM;

		// With a single source and display switched off in the pending data, every item but the
		// enable itself becomes HIGH.
		if (item > 0 && source.getViewMode () == 1 && (Boolean)readPendingValue (0) == Boolean.FALSE) {
			access = Priority.HIGH;
		}

		switch (item) {
		case 0:
			if (source.getViewMode () == 0)
				access = Priority.HIGH;

			return ViewCell.create (
				readPendingValue (item),
				getItemName (item),
				access,
				ViewKind.CHECKBOX,
				isChanged (item),
				1
			);


		case 1:
			return ViewCell.create (
				readPendingValue (item),
				getItemName (item),
				access,
				ViewKind.LIST,
				isChanged (item),
				2
			);

		default:
			final ScreenConfig data = pending == null ? current : pending;

			// The home screen's own checkbox is at least MEDIUM, since applying always forces it
			// on.
			if (access != Priority.HIGH && item - 2 == data.getHomePage ())
				access = Priority.MEDIUM;

			final boolean dsmCompatibility = 0 < ((Integer)settings.getValue (190)).intValue ();

			// Built-in screen 5 is only offered when setting 190 is above zero.
			if (!dsmCompatibility && item - 2 == 5)
				access = Priority.HIGH;

			final boolean toolsEnabled = 0 < ((Integer)settings.getValue (215)).intValue ();

			// Built-in screen 2 is hidden when setting 190 is on but setting 215 is off.
			if (!toolsEnabled && dsmCompatibility && item - 2 == 2)
				access = Priority.HIGH;

			return ViewCell.create (
				readPendingValue (item),
				getItemName (item),
				access,
				ViewKind.CHECKBOX,
				isChanged (item),
				1
			);
		}
	}

	/**
		Returns the current value of the specified item.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object readValue (final int index)
		throws SectionDatabaseException
	{
		if (index >= remoteStart)
			return remoteBlock.readCurrentValue (index - remoteStart);

		return readFrom (index, current);
	}

	/**
		Returns the value of the specified item, including pending changes.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object readPendingValue (final int index)
		throws SectionDatabaseException
	{
		if (index >= remoteStart)
			return remoteBlock.readValue (index - remoteStart);

		// Pending changes win over current when any exist.
		return readFrom (index, pending == null ? current : pending);
	}

	public Object readFrom (final int index, final ViewGroupState state)
		throws SectionDatabaseException
	{
		switch (index) {
		case 0:
			return
				state.getEnableDisplay () == true ?
				Boolean.TRUE :
				Boolean.FALSE;

		case 1:
			// A new list is built on each read, so the home page selection never leaks between
			// reads.
			final ItemList list = buildTable ();

			list.selectByValue (state.getHomePage ());

			return list;

		default:
			return
				state.isScreenEnabled (index - 2) == true ?
				Boolean.TRUE :
				Boolean.FALSE;
		}
	}

	/**
		Writes the value to the specified item.
		Uncommitted changes are listed in the buffered configuration {@link #pending}.

		@param value The value to write to the configuration.
		@param index The index of the parameter to write.
	*/
	public void writeValue (final Object value, final int index)
		throws SectionDatabaseException
	{
		if (index >= remoteStart) {
			remoteBlock.writeValue (value, index - remoteStart);
			return;
		}

		// The first write copies current into pending, so untouched items keep their current
		// values.
		if (pending == null)
			pending = new ViewGroupState (this, current);

		switch (index) {
		case 0:
			pending.setEnableDisplay (((Boolean)value).booleanValue ());
			break;

		case 1:
			// Choosing a home page also enables that screen, matching what applyPending forces.
			pending.setHomePage (((ItemList)value).getSelectedValue ());
			pending.setScreenEnabled (pending.getHomePage (), true);
			break;

		default:
			pending.setScreenEnabled (index - 2, ((Boolean)value).booleanValue ());
		}

		// A zero revision makes the next writeBlock take the revision passed in.
		revision = 0;
	}

	/**
		Returns true if this block has pending changes.
		@return True if block has changed.
	*/
	public boolean hasChanges ()
	{
		for (int i = 0; i < getItemCount (); i ++)
			if (isChanged (i))
				return true;

		return false;
	}

	/**
		Returns true if the parameter has a pending change that is not yet
		applied.

		@return True if parameter value differs from current.
	*/
	public boolean isChanged (final int index)
	{
		if (index >= remoteStart)
			return remoteBlock.isChanged (index - remoteStart);

		if (pending != null)
			switch (index) {
			case 0:
				return pending.getEnableDisplay () != current.getEnableDisplay ();

			case 1:
				return pending.getHomePage () != current.getHomePage ();

			default:
				return pending.isScreenEnabled (index - 2) != current.isScreenEnabled (index - 2);
			}

		return false;
	}

	/**
		Appends change event(s) to the audit trail.

		@param auditTrailLog The audit trail to append to.
		@param buffer Buffer to use for formatting log text.
	*/
	public void appendAuditTrail (final AuditTrailLog auditTrailLog, final StringBuffer buffer)
		throws SectionDatabaseException
	{
		// Each entry rewrites the buffer from this length, so text the caller placed before it is
		// kept.
		final int startLength = buffer.length ();

		final int count = 8 + itemCount;

		for (int index = 0; index < count; index ++) {
			if (isChanged (index) == false)
				continue;

			final ViewCell cell = describeItem (index);

			// Hidden items are left out of the audit trail.
			if (cell.getAccess () == Priority.HIGH)
				continue;

			buffer.setLength (startLength);
			buffer.append (cell);
			buffer.append (' ');
			buffer.append (ResourceCache.getString ("auditTrailWasKey"));
			buffer.append (' ');

			// The old value is logged, taken from current before apply.
			final Object value = readFrom (index, current);

			if (value instanceof Boolean)
				buffer.append (
					((Boolean)value).booleanValue () ? ResourceCache.getString ("trueKeyText") :
					ResourceCache.getString ("falseKeyText")
				);

			else
				buffer.append (value);

			auditTrailLog.logObject (buffer);
		}

		remoteBlock.appendAuditTrail (auditTrailLog, buffer);
	}

	/**
		Returns whether or not this view group is enabled.
		@return The view group enable status.
	*/
	public boolean isEnabled ()
	{
		return (pending == null) ? current.getEnableDisplay () : pending.getEnableDisplay ();
	}

	public ItemList buildTable ()
		throws SectionDatabaseException
	{
		final int dsmCompatibility = (int)((Integer)((OptionsSection)settings).getValue (215)).intValue ();
		final boolean dsmCompatibilityEnabled = (dsmCompatibility > 0);

		int index = 0;
		// Six built-in entries followed by one entry per user screen; list values equal their
		// position.
		PooledItem list[] = new PooledItem [6 + itemCount];

		for (int i = 0; i < 6; i ++)
			list[index ++] = PooledItem.obtain (
				ResourceCache.getString (ENUM_ViewScreen.keyText (i)),
				index - 1
			);

		final int dsmModeNetwork = (int)((Integer)((OptionsSection)settings).getValue (190)).intValue ();
		final boolean dsmModeNetworkEnabled = (dsmModeNetwork > 0);

		// Entry 5 is flagged by setting 190, and entry 2 is flagged by setting 215 being off
		// together with setting 190 being off.
		list[5].setChecked (dsmModeNetworkEnabled);

		if (!dsmCompatibilityEnabled)
			list[2].setChecked (!dsmModeNetworkEnabled);

		final String names[] = ScreenPanel.getAllTitles ();

		for (int i = 0; i < itemCount; i ++)
			list[index ++] = PooledItem.obtain (
				names[i],
				index - 1
			);

		return new ItemList (list);
	}

	/**
		Returns the name of the specified item.

		@param index Parameter to query.

		@return Parameter name.
	*/
	public String getItemName (final int index)
	{
		if (index >= remoteStart)
			return remoteBlock.getItemName (index - remoteStart);

		else if (index < 2)
			return ResourceCache.getString (ENUM_CSDB_ViewGroupItem.keyText (index));

		final int screen = index - 2;

		if (screen < 6)
			return ResourceCache.getString (ENUM_ViewScreen.keyText (screen));

		// User screen titles are indexed from 0 for screen 6; fewer titles than the user screen
		// count raises an index exception.
		return ScreenPanel.getAllTitles ()[screen - 6];
	}

	/**
		Returns the number of items in this list.

		@return Item count.
	*/
	public int getItemCount ()
	{
		// Eight fixed slots are counted here although only six built-in screens follow the first
		// two items.
		return 8 + itemCount + remoteBlock.getItemCount ();
	}

	/**
		Removes any pending changes from the VIEWS section.
	*/
	public void discardPending ()
	{
		pending = null;
		remoteBlock.discardPending ();
	}

	/**
		Prepares section for editing. The buffered configuration {@link #pending} is created (if not already).
	*/
	public void beginEdit ()
	{
		if (pending == null)
			pending = new ViewGroupState (this, current);

		remoteBlock.beginEdit ();

		revision = 0;
	}

	/**
		Copies configuration from another VIEWS group.
		@param source Block to copy from.
	*/
	public void copyFrom (final ViewGroupBlock source)
	{
		current = new ViewGroupState (this, source.current);
		pending = null;
		revision = 0;

		remoteBlock.copyFrom (source.remoteBlock);
	}

	/**
		Writes this block to the given output.

		@param output Output writer.
		@param record Client block header.
		@param revision Revision number for this block.
		@param indent Text placed in the remote block header.
	*/
	public void writeBlock (final ConfigWriter output, final String record[], final int revision, final String indent)
		throws IOException
	{
		// The format is static and shared, so the digit count is set again before each use; group
		// 3 gives "03".
		numberFormat.setMinimumIntegerDigits (2);
		final String group = numberFormat.format (groupIndex);

		final String recordName = "#(GR-" + group + ")";

		// Deploy export writes all six built-in screens; otherwise five are written and screen 5
		// folds into slot 2.
		final boolean exportForDeploy =
			ClientFlags.autoScale == false &&
			SectionDatabaseManager.m_saveAsHydra == false;

		output.write (record);

		output.write ("BLOCKEX");

		// A revision kept from load or an earlier write is reused; only zero takes the argument.
		if (this.revision == 0)
			this.revision = revision;

		output.write (this.revision);

		output.write (recordName);
		output.write (productCode);
		output.write (1);
		// Declared field count: 11 fixed fields (10 in the five-slot form) plus one per user screen.
		output.write ((exportForDeploy ? 11 : 10) + itemCount);

		output.write (groupIndex);

		output.write (current.getEnableDisplay () ? "1" : "0");

		int i = 0;
		if (exportForDeploy == true) {
			output.write (current.getHomePage ());

			output.write (6);

			/*
				Built in screens.
			*/
			for (i = 0; i < 6; i ++)
				output.write (current.isScreenEnabled (i) ? "1" : "0");
		}
		else {
			// Home page mapping for the five-slot form: 5 becomes 2, 6 and above shift down by
			// one, e.g. 7 becomes 6.
			int index = current.getHomePage ();

			if (index > 5)
				index --;

			else if (index == 5)
				index = 2;

			output.write (index);

			output.write (5);

			final boolean toolsEnabled = current.isScreenEnabled (5);

			for (i = 0; i < 5; i ++) {
				boolean enabled = current.isScreenEnabled (i);

				if (i == 2)
					enabled |= toolsEnabled;

				output.write (enabled ? "1" : "0");
			}

			// Leaves i at 6 so the user screens below start at screen 6 in both forms.
			i ++;
		}

		/*
			User screens.
		*/
		output.write (itemCount);
		for (int ii = 0; ii < itemCount; ii ++) {
			output.write (current.isScreenEnabled (i) ? "1" : "0");
			i ++;
		}

		output.end ();

		// The remote viewer header uses a 1-based group number.
		remoteBlock.writeBlock (output, new String[] {
			"[VIEWS_{1}_REMOTE_{2}",
			indent,
			Integer.toString (groupIndex + 1),
			Integer.toString (1) + "]"
		}, revision);
	}

	/**
		Returns the settings section of the given block.
	*/
	public static OptionsSection getSettings (final ViewGroupBlock block)
	{
		return block.settings;
	}
}
