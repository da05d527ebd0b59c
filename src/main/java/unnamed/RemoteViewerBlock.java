package unnamed;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
	Holds configuration for the Remote Viewer.
*/
public final class RemoteViewerBlock
{
	public final static NumberFormat numberFormat;
	static {
		numberFormat = NumberFormat.getInstance (Locale.US);
	}

	public OptionsSection settings;

	public int groupIndex;

	/**	The current configuration. */
	public RemoteViewerUserScreens current = null;

	/**	A buffered configuration waiting to be applied. */
	public RemoteViewerUserScreens pending = null;

	public boolean dirty = false;
	public int revision = 0;

	/**
		Creates a configuration block for the specified view group, using given settings.
		@param group Index of view group.
		@param settings Instrument settings.
	*/
	public RemoteViewerBlock (final int group, final OptionsSection settings)
	{
		this.groupIndex = group;
		this.settings = settings;

		current = new RemoteViewerUserScreens ();

		revision = 0;
	}

	/**
		Moves the pending parameters into the current parameters.
	*/
	public boolean applyPending ()
	{
		dirty = false;

		if (pending != null) {
			current = pending;
			pending = null;

			return true;
		}

		return false;
	}

	/**
		Loads section data from the given database record.
		@param record Record to load from.
		@return True if the record data was not as expected.
	*/
	public boolean loadRecord (final Vector record)
	{
		try {
			Vector group = (Vector)record.elementAt (1);

			revision = NumberFormatter.parseInt ((StringBuffer)group.elementAt (1));

			current = null;
			current = new RemoteViewerUserScreens ();

			dirty = current.loadRecord (group);
		}
		catch (final ArrayIndexOutOfBoundsException e) {
			dirty = true;
		}

		return dirty;
	}

	/**
		Recalculates configuration from section database.
	*/
	public void refresh ()
		throws SectionDatabaseException
	{
		current = current.refreshState ();
	}

	/**
		Returns a description of given item.

		@param item Parameter to describe.

		@return Parameter description.
	*/
	public ViewCell describeItem (final int item)
		throws SectionDatabaseException
	{
		switch (item) {
		case 0:
			Priority access = Priority.OFF;

			final int numberOfGroups = ((Integer)settings.getValue (96)).intValue ();

			if (groupIndex >= numberOfGroups)
				access = Priority.MEDIUM;

			/*
				Descriptor format must be at least 2.
			*/
			final InstrumentConfig instrument = (InstrumentConfig)((OptionsSection)settings).getDatabase ().getCurrentDescriptor ();

			// Hidden for descriptor formats below 2 or when debug logging is on.
			if (instrument.getFormat () < 2 || ClientFlags.debugLogging == true)
				access = Priority.HIGH;

			return ViewCell.create (
				readValue (item),
				getItemName (item),
				access,
				ViewKind.NUMBER,
				isChanged (item),
				3
			);

		default:
			// Only item 0 exists; any other index gives null, which callers that read getAccess
			// would not handle.
			return null;
		}
	}

	/**
		Returns the value of the specified item, including pending changes.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object readValue (final int index)
		throws SectionDatabaseException
	{
		return readFrom (index, pending == null ? current : pending);
	}

	/**
		Returns the value of the specified item.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object readFrom (final int index, final RemoteViewerUserScreens state)
		throws SectionDatabaseException
	{
		switch (index) {
		case 0:
			return new Integer (state.getCount ());
		}

		return null;
	}

	/**
		Returns the current value of the specified item.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object readCurrentValue (final int index)
		throws SectionDatabaseException
	{
		return readFrom (index, current);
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
		if (pending == null)
			pending = new RemoteViewerUserScreens (current);

		switch (index) {
		case 0:
			int v = ((Integer)value).intValue ();

			// The count is clamped to 0..100, so -3 is stored as 0 and 250 as 100.
			if (v < 0)
				v = 0;

			else if (v > 100)
				v = 100;

			pending.setCount (v);
			break;
		}

		revision = 0;
	}

	/**
		Returns true if the parameter has a pending change that is not yet
		applied.

		@return True if parameter value differs from current.
	*/
	public boolean isChanged (final int index)
	{
		if (pending == null)
			return false;

		switch (index) {
			case 0:
				return pending.getCount () != current.getCount ();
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
		for (int index = 0; index < getItemCount (); index ++) {
			if (isChanged (index) == false)
				continue;

			final ViewCell cell = describeItem (index);

			if (cell.getAccess () == Priority.HIGH)
				continue;

			// The buffer is appended to without resetting, so its text follows whatever the caller
			// left in it.
			buffer.append (cell);
			buffer.append (' ');
			buffer.append (ResourceCache.getString ("auditTrailWasKey"));
			buffer.append (' ');

			buffer.append (readFrom (index, current));

			auditTrailLog.logObject (buffer);
		}
	}

	/**
		Returns the name of the specified item.

		@param index Parameter to query.

		@return Parameter name.
	*/
	public String getItemName (final int index)
	{
		return ResourceCache.getString ("ENUM_viewRemoteViewerUserScreensItem");
	}

	/**
		Returns the number of items in this list.

		@return Item count.
	*/
	public int getItemCount ()
	{
		return 1;
	}

	/**
		Removes any pending changes.
	*/
	public void discardPending ()
	{
		pending = null;
	}

	/**
		Prepares section for editing. The buffered configuration {@link #pending} is created (if not already).
	*/
	public void beginEdit ()
	{
		if (pending == null) {
			pending = new RemoteViewerUserScreens (current);
		}

		revision = 0;
	}

	/**
		Copies configuration from another block.
		@param source Block to copy from.
	*/
	public void copyFrom (final RemoteViewerBlock source)
	{
		current = new RemoteViewerUserScreens (source.current);

		pending = null;
		revision = 0;
	}

	/**
		Writes this block to the given output.

		@param output Output writer.
		@param record Client block header.
		@param revision Revision number for this block.
	*/
	public void writeBlock (final ConfigWriter output, final String record[], final int revision)
		throws IOException
	{
		output.write (record);

		// The shared static format is configured again before use; group 3 gives "03".
		numberFormat.setMinimumIntegerDigits (2);
		final String group = numberFormat.format (groupIndex);

		output.write ("BLOCKEX");

		// Keeps an earlier revision; only zero takes the argument.
		if (this.revision == 0)
			this.revision = revision;

		output.write (this.revision);

		output.write ("#(VERSION3_3FEATURE)&(GR-" + group + ")");
		output.write ("SCM");
		output.write (4);

		output.write (2);
		output.write (2);

		output.write (groupIndex);
		output.write (current.getCount ());

		output.end ();
	}

	/**
		Returns the settings section of the given block.
	*/
	public static OptionsSection getSettings (final RemoteViewerBlock block)
	{
		return block.settings;
	}

	/**
		Remote viewer user screen count. A new empty instance starts with a count of zero.
	*/
	final class RemoteViewerUserScreens extends RemoteViewerState
	{
		public final RemoteViewerBlock owner;

		{
			// Each state belongs to the enclosing block; the copy constructor runs this as well.
			owner = RemoteViewerBlock.this;
		}

		RemoteViewerUserScreens ()
		{
			count = 0;
		}

		RemoteViewerUserScreens (final RemoteViewerState source)
		{
			super (source);
		}

		public boolean loadRecord (final Vector record)
		{
			boolean dirty = false;

			try {
				/*
					Check if block unavailable.
				*/
				final int fixedMode = NumberFormatter.parseInt ((StringBuffer)record.elementAt (4));

				// Returns dirty unless field 4 is 4.
				if (fixedMode != 4)
					return true;

				int index = 5;

				/*
					Search for value to read.
				*/
				for (;;) {
					// Skips sub-blocks until one of type 2, each jump being its length plus 2.
					if (NumberFormatter.parseInt ((StringBuffer)record.elementAt (index)) == 2)
						break;

					index += NumberFormatter.parseInt ((StringBuffer)record.elementAt (index + 1));

					index += 2;

					dirty = true;
				}

				index += 3;

				// The count is kept as read with no clamp; debug logging forces it to 0.
				this.count = NumberFormatter.parseInt ((StringBuffer)record.elementAt (index ++));

				if (ClientFlags.debugLogging == true) {
					this.count = 0;
				}

				return dirty;
			}
			catch (final ArrayIndexOutOfBoundsException e) {
				dirty = true;
			}

			return dirty;
		}

		public RemoteViewerUserScreens refreshState ()
		{
			final InstrumentConfig product = (InstrumentConfig)((OptionsSection)RemoteViewerBlock.getSettings (owner)).getDatabase ().getCurrentDescriptor ();

			// Formats below 2 have no remote user screens, so the count drops to 0.
			if (product.getFormat () < 2)
				count = 0;

			return this;
		}
	}
}
