package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * One channel of the channel section. Items 0 to PARAMS-1 are the channel's own parameters; item
 * ALARM_SELECT picks the alarm shown, and the 21 items after the own parameters are that alarm's
 * items (15 alarm settings, then the 6 items of the alarm's selected job).
 *
 * The channel's own block is kept as read and written back in that form, its own parameters in a
 * CHANNEL record of it; the alarms are read and written by their AlarmBlock.
 */
public final class ChannelSlot
{
	public static final int PARAMS = 66;
	public static final int ALARM_SELECT = 65;
	public static final int TAG = 12;
	public static final int NAME = 23;
	public static final int KIND = 1;
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	public int number;
	public OptionsSection config;
	public SectionDatabase database;
	public MCDeviceSection handler;
	public State current = new State();
	public State pending = null;
	public Vector block = null;
	public AlarmBlock[] rows;
	public int selectedRow = 0;
	public int column = 0;

	public ChannelSlot(int number, OptionsSection config, SectionDatabase database, int paramSet, MCDeviceSection handler)
	{
		this.number = number;
		this.config = config;
		this.database = database;
		this.handler = handler;
		// One AlarmBlock per alarm, counted by option 186 when the slot is built. Zero is allowed,
		// and then the alarm items stay hidden.
		rows = new AlarmBlock[((Integer) config.getValue(186)).intValue()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new AlarmBlock(i, config, database);
	}

	/**
	 * paramSet is ignored: every channel has 66 own items plus 21 alarm items, 87 in all.
	 */
	public static int countFor(int paramSet)
	{
		return PARAMS + 21;
	}

	public static String getChannelLabel(int index)
	{
		// Alarm items are numbered from PARAMS, so index 66 is alarm item 0.
		if (index >= PARAMS)
			return AlarmBlock.keyText(index - PARAMS);
		switch (index)
		{
			case NAME:
				return "ENUM_channelDescriptorItem";
			case TAG:
				return "ENUM_channelTagItem";
			case ALARM_SELECT:
				return "defaultChannelCurrentAlarmItem";
			default:
				return "ENUM_channelParameter" + index + "Item";
		}
	}

	/** Commits pending edits; true if anything changed. */
	public boolean initialise()
	{
		boolean changed = false;
		if (pending != null)
		{
			current = pending;
			pending = null;
			changed = true;
		}
		// The |= does not short-circuit, so every alarm applies its changes even after an earlier
		// one reported a change.
		for (int i = 0; i < rows.length; i++)
			changed |= rows[i].applyChanges();
		return changed;
	}

	/** Reads one block of this channel; an alarm block (fields 3 and 4: "1", alarm number) goes to its alarm. */
	public boolean validate(Vector data)
	{
		// -1 means the channel's own block. Any other negative value is accepted unread. A
		// non-negative value indexes rows directly.
		int alarm = TokenReader.subBlockOf(data);
		if (alarm != -1)
			return alarm < 0 || rows[alarm].decode(data, 4);
		// The records kept here are written back unchanged by writeBlock, from element 1 on.
		block = new Vector(data.size());
		String[] fields = TokenReader.splitOwn(data, "CHANNEL", block);
		// fields[0] is the record name, so parameter j is field j+1. A short record leaves the
		// later parameters as they were.
		for (int j = 0; fields != null && j < PARAMS && j + 1 < fields.length; j++)
			if (j == KIND)
				current.kind = Integer.parseInt(fields[j + 1]);
			else
				current.values[j] = fields[j + 1];
		return false;
	}

	public void reload() throws SectionDatabaseException
	{
		// Follows option 186: existing alarms are kept and reloaded, added ones are created, and
		// the selection returns to alarm 0 if it falls past the end.
		AlarmBlock[] t = new AlarmBlock[((Integer) config.getValue(186)).intValue()];
		int i = 0;
		for (; i < rows.length && i < t.length; i++)
		{
			t[i] = rows[i];
			t[i].reload(AlarmBlock.version41Feature);
		}
		for (; i < t.length; i++)
			t[i] = new AlarmBlock(i, config, database);
		rows = t;
		if (selectedRow >= rows.length)
			selectedRow = 0;
	}

	public void addViews(ViewSet view)
	{
		for (int i = 0; i < rows.length; i++)
			rows[i].acquireSession();
	}

	public void removeViews()
	{
		for (int i = 0; i < rows.length; i++)
			rows[i].releaseSession();
	}

	public void setColumn(int column)
	{
		this.column = column;
	}

	public void selectRow(int row)
	{
		selectedRow = row;
	}

	public ViewCell getParameter(int index) throws SectionDatabaseException
	{
		// without alarms on the channels (option AC 0) the alarm items stay hidden
		if (index >= PARAMS && rows.length == 0)
			return ViewCell.create("", "", Priority.HIGH, ViewKind.TEXT, false, 1);
		if (index >= PARAMS)
			return rows[selectedRow].makeItem(index - PARAMS, Priority.MEDIUM, getLabel(), number + 1);
		String label = ResourceCache.getString(getChannelLabel(index));
		// Only KIND can show as changed: picking an alarm is a selection, not an edit.
		if (index == ALARM_SELECT || index == KIND)
			return ViewCell.create(fetchValue(index), label, Priority.OFF, ViewKind.LIST, index == KIND && isChanged(index), 1);
		return ViewCell.create(fetchValue(index), label, Priority.OFF, ViewKind.TEXT, isChanged(index), 20);
	}

	public Object fetchValue(int index) throws SectionDatabaseException
	{
		if (index >= PARAMS)
			return rows[selectedRow].getValue(index - PARAMS);
		if (index == ALARM_SELECT)
			return new FixedEnumList(1, rows.length, selectedRow + 1);
		// Uncommitted edits are shown in place of the committed values.
		State state = pending == null ? current : pending;
		if (index == KIND)
			return new FixedEnumList(0, 8, state.kind);
		return state.values[index];
	}

	public void setValue(Object value, int index) throws SectionDatabaseException
	{
		if (index >= PARAMS)
		{
			rows[selectedRow].setValue(value, index - PARAMS);
			return;
		}
		if (index == ALARM_SELECT)
		{
			// The list shows alarms from 1, its value is the alarm number
			int row = value instanceof ItemList ? ((ItemList) value).getSelectedValue() - 1 : ((Integer) value).intValue();
			// Code 7 below the range, 6 above it. Changing the selection never creates pending.
			if (row < 0)
				throw new SectionDatabaseException(7);
			if (row >= rows.length)
				throw new SectionDatabaseException(6);
			selectedRow = row;
			return;
		}
		if (pending == null)
			pending = new State(current);
		if (index == KIND)
			pending.kind = value instanceof ItemList ? ((ItemList) value).getSelectedValue() : ((Integer) value).intValue();
		else
			pending.values[index] = value.toString();
	}

	public boolean isChanged(int index)
	{
		if (index >= PARAMS)
			return rows[selectedRow].isItemModified(index - PARAMS);
		if (pending == null)
			return false;
		if (index == KIND)
			return pending.kind != current.kind;
		return !pending.values[index].equals(current.values[index]);
	}

	public boolean isModified()
	{
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
				return true;
		for (int i = 0; i < rows.length; i++)
			if (rows[i].isModified())
				return true;
		return false;
	}

	/** A channel takes a copy only from a channel of its own kind. */
	public boolean isActive(int switchType)
	{
		return (pending == null ? current : pending).kind == switchType;
	}

	public void release()
	{
		// Drops the uncommitted edits of the channel and of every alarm.
		pending = null;
		for (int i = 0; i < rows.length; i++)
			rows[i].clearPending();
	}

	public void logEdits(AuditTrailLog trail) throws SectionDatabaseException
	{
		StringBuffer line = new StringBuffer(getLabel());
		int length = line.length();
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
			{
				// The buffer is cut back to the label before each entry, so entries do not run
				// into one another. The old value comes from current, which edits have not yet
				// replaced.
				line.setLength(length);
				line.append(' ').append(ResourceCache.getString(getChannelLabel(i))).append(' ')
					.append(ResourceCache.getString("auditTrailWasKey")).append(' ').append(i == KIND ? (Object) new Integer(current.kind) : current.values[i]);
				trail.logObject(line);
			}
		for (int i = 0; i < rows.length; i++)
		{
			line.setLength(length);
			rows[i].appendAuditTrail(trail, line, getLabel(), number + 1, getLabel(), i);
		}
	}

	public int getChannelValue()
	{
		return 0;
	}

	public FunctionSnapshot getChannelData()
	{
		return null;
	}

	/** The MC device each parameter reads is not known to this slot, so nothing is cleared. */
	public void clearChannel(int device)
	{
	}

	public void appendChannelText(int first, int second, StringBuffer buffer) throws SectionDatabaseException
	{
		for (int i = 0; i < rows.length; i++)
			rows[i].appendSummary(first, second, buffer, getLabel());
	}

	public void writeBlock(ConfigWriter writer, String[] template, int editIndex, String id) throws IOException
	{
		// The template stands in for element 0 of the kept block; the remaining kept records
		// follow it unchanged.
		writer.write(template);
		for (int i = 1; block != null && i < block.size(); i++)
			writer.write((String[]) block.elementAt(i));
		// the channel's own settings: one CHANNEL record, its kind in the place of parameter KIND
		String[] own = new String[PARAMS + 1];
		own[0] = "CHANNEL";
		for (int i = 0; i < PARAMS; i++)
			own[i + 1] = i == KIND ? Integer.toString(current.kind) : current.values[i].toString();
		writer.write(own);
		// numberFormat is shared, so the digit count is set before each use: 3 for the channel, 2
		// for the alarm. For example, channel 4 with alarm 0 gives "AL004_00". The keys use
		// zero-based numbers; the header uses one-based ones.
		numberFormat.setMinimumIntegerDigits(3);
		String padded = numberFormat.format(number);
		// Reused for each alarm, with only field 4 changing: alarm index 2 gives "3]".
		String[] alarmTemplate = { "[CHANNEL_{1}_ALARM_{3}", id, Integer.toString(number + 1), "1", null };
		for (int i = 0; i < rows.length; i++)
		{
			alarmTemplate[4] = Integer.toString(i + 1) + "]";
			numberFormat.setMinimumIntegerDigits(2);
			rows[i].writeConfig(writer, alarmTemplate, number, "AL" + padded + "_" + numberFormat.format(i),
				"#(" + padded + ")*AL+" + numberFormat.format(i), "#(CH-" + number + ")&(AL-" + i + ")", editIndex);
		}
	}

	public void dumpTo(Writer text) throws IOException, SectionDatabaseException
	{
		for (int i = 0; i < PARAMS; i++)
			if (i != ALARM_SELECT)
			{
				ViewCell cell = getParameter(i);
				cell.writeTo(text);
				text.write("\r\n");
				ViewCell.recycle(cell);
			}
		for (int i = 0; i < rows.length; i++)
			rows[i].exportTo(text, getLabel(), number + 1);
	}

	private String getLabel()
	{
		// Audit and export lines are labelled with the committed NAME parameter.
		return current.values[NAME].toString();
	}

	/** The channel's own settings: its kind (7 for an extended digital channel) and the other parameters. */
	public static final class State
	{
		public int kind = 0;
		public Object[] values = new Object[PARAMS];

		public State()
		{
			for (int i = 0; i < PARAMS; i++)
				values[i] = "";
		}

		public State(State from)
		{
			kind = from.kind;
			// The array is cloned, so edits to a pending copy do not reach the committed state.
			values = (Object[]) from.values.clone();
		}
	}
}
