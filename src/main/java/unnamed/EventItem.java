/*
 * Holds one event's ten own settings and its jobs behind one index range: 0 to 9 are own settings,
 * 10 selects a job, and each higher index reaches item index minus 11 of the selected job. Edits
 * go to a pending copy made on the first change, and only initialise makes them current.
 * handleLockFailure drops them. validate fills the event from read blocks, and saveTo writes the
 * committed values back with each job's blocks.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EventDataItem;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * One event of the events section. Items 0 to 9 are the event's own settings (sources, senses,
 * operator, descriptor), item 10 picks the job shown and items 11 to 16 are that job's items.
 *
 * The event's own block is kept as read and written back in that form, its own settings in an
 * EVENT record of it; the jobs are read and
 * written by their JobData.
 */
public final class EventItem
{
	public static final int PARAMS = 10;
	public static final int JOB_SELECT = 10;
	public static final int DESCRIPTOR = 9;
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	public int number;
	public InstrumentConfig descriptor;
	public Object[] current = new Object[PARAMS];
	/**
	 * Null while nothing is edited; otherwise a full copy of current that holds the edits.
	 */
	public Object[] pending = null;
	/**
	 * Lines of the event's own block as kept by validate; saveTo writes them from element 1 on.
	 */
	public Vector block = null;
	public JobData[] entries;
	public int selectedEntry = 0;

	public EventItem(int number, InstrumentConfig descriptor)
	{
		this.number = number;
		this.descriptor = descriptor;
		for (int i = 0; i < PARAMS; i++)
			current[i] = "";
		// Option 187 of the options section sizes the job array; reload reads it again.
		entries = new JobData[((Integer) descriptor.optionsSection.getValue(187)).intValue()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new JobData(i, descriptor.optionsSection, true);
	}

	public static String getItemKey(int index)
	{
		if (index <= JOB_SELECT)
			return ENUM_CSDB_EventDataItem.keyText(index);
		// Example: index 12 is above 10, so it gives job key 1 (12 - 10 - 1).
		return JobData.describeKey(index - JOB_SELECT - 1);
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
		for (int i = 0; i < entries.length; i++)
			changed |= entries[i].commit();
		return changed;
	}

	/** Reads one block of this event; a job block (fields 3 and 4: "1", job number) goes to its job. */
	public boolean validate(Vector data)
	{
		int job = TokenReader.subBlockOf(data);
		// -1 marks the event's own block; any other negative value returns true without decoding.
		if (job != -1)
			return job < 0 || entries[job].decode(data, 4);
		block = new Vector(data.size());
		String[] fields = TokenReader.splitOwn(data, "EVENT", block);
		if (fields != null)
			System.arraycopy(fields, 1, current, 0, Math.min(PARAMS, fields.length - 1));
		return false;
	}

	/**
	 * Keeps the jobs that still fit, refreshing each, adds new ones at the end and drops any
	 * beyond the new count.
	 */
	public void reload() throws SectionDatabaseException
	{
		JobData[] t = new JobData[((Integer) descriptor.optionsSection.getValue(187)).intValue()];
		int i = 0;
		for (; i < entries.length && i < t.length; i++)
		{
			t[i] = entries[i];
			t[i].refresh();
		}
		for (; i < t.length; i++)
			t[i] = new JobData(i, descriptor.optionsSection, true);
		entries = t;
		if (selectedEntry >= entries.length)
			selectedEntry = 0;
	}

	public void selectEntry(int entry)
	{
		selectedEntry = entry;
	}

	public ViewCell getParameter(int index) throws SectionDatabaseException
	{
		if (index > JOB_SELECT)
			return entries[selectedEntry].createItem(index - JOB_SELECT - 1, Priority.OFF);
		String label = ResourceCache.getString(getItemKey(index));
		if (index == JOB_SELECT)
			return ViewCell.create(getValue(index), label, Priority.OFF, ViewKind.LIST, false, 1);
		return ViewCell.create(getValue(index), label, Priority.OFF, ViewKind.TEXT, isChanged(index), 20);
	}

	public Object getValue(int index) throws SectionDatabaseException
	{
		if (index > JOB_SELECT)
			return entries[selectedEntry].getValue(index - JOB_SELECT - 1);
		if (index == JOB_SELECT)
			return new FixedEnumList(1, entries.length, selectedEntry + 1);
		return (pending == null ? current : pending)[index];
	}

	public void setValue(Object value, int index) throws SectionDatabaseException
	{
		if (index > JOB_SELECT)
		{
			entries[selectedEntry].setValue(value, index - JOB_SELECT - 1);
			return;
		}
		if (index == JOB_SELECT)
		{
			// The list shows jobs from 1, its value is the job number
			int entry = value instanceof ItemList ? ((ItemList) value).getSelectedValue() - 1 : ((Integer) value).intValue();
			if (entry < 0)
				throw new SectionDatabaseException(7);
			if (entry >= entries.length)
				throw new SectionDatabaseException(6);
			selectedEntry = entry;
			return;
		}
		if (pending == null)
			pending = (Object[]) current.clone();
		pending[index] = value.toString();
	}

	public boolean isChanged(int index)
	{
		if (index > JOB_SELECT)
			return entries[selectedEntry].isChanged(index - JOB_SELECT - 1);
		// Index 10 never counts as changed; a setting set back to its committed value reads
		// unchanged.
		return index != JOB_SELECT && pending != null && !pending[index].equals(current[index]);
	}

	public boolean edited()
	{
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
				return true;
		for (int i = 0; i < entries.length; i++)
			if (entries[i].hasChanges())
				return true;
		return false;
	}

	public void handleLockFailure()
	{
		pending = null;
		for (int i = 0; i < entries.length; i++)
			entries[i].discardPending();
	}

	public void logEdits(AuditTrailLog trail) throws SectionDatabaseException
	{
		// Each line starts with the committed descriptor (index 9), is cut back to it per setting,
		// and logs the committed value.
		StringBuffer line = new StringBuffer(current[DESCRIPTOR].toString());
		int length = line.length();
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
			{
				line.setLength(length);
				line.append(' ').append(ResourceCache.getString(getItemKey(i))).append(' ')
					.append(ResourceCache.getString("auditTrailWasKey")).append(' ').append(current[i]);
				trail.logObject(line);
			}
		for (int i = 0; i < entries.length; i++)
		{
			line.setLength(length);
			entries[i].appendChanges(trail, line);
		}
	}

	public void appendItemText(int first, int second, StringBuffer buffer) throws SectionDatabaseException
	{
		for (int i = 0; i < entries.length; i++)
			entries[i].appendMatchNumbered(first, second, buffer, current[DESCRIPTOR].toString(), number);
	}

	public void saveTo(ConfigWriter writer, String[] template, String name, int editIndex) throws IOException
	{
		writer.write(template);
		// Header first, then the kept block lines, then the committed settings; pending edits are
		// not written.
		for (int i = 1; block != null && i < block.size(); i++)
			writer.write((String[]) block.elementAt(i));
		// the event's own settings: one EVENT record
		String[] own = new String[PARAMS + 1];
		own[0] = "EVENT";
		for (int i = 0; i < PARAMS; i++)
			own[i + 1] = current[i].toString();
		writer.write(own);
		// For event 0 and job index 2 this carries "1", "1" and "3]"; both numbers count from 1.
		String[] jobTemplate = { "[EVENT_{1}_JOB_{3}", template[1], Integer.toString(number + 1), "1", null };
		// Job block names take characters 1-4 and 6-7 of the event name, as alarm jobs do
		String prefix = "J" + name.substring(1, 5) + name.substring(6, 8);
		numberFormat.setMinimumIntegerDigits(1);
		for (int i = 0; i < entries.length; i++)
		{
			jobTemplate[4] = Integer.toString(i + 1) + "]";
			// Job index from 0, unpadded, with US digits; job 0 under prefix "JBCDEGH" is named
			// "JBCDEGH0".
			String idx = numberFormat.format(i);
			entries[i].writeBlocks(writer, jobTemplate, prefix + idx, name, "OUT", number,
				"#(EVENTS-" + number + ")&(JS-" + idx + ")", editIndex);
		}
	}

	public void dumpTo(Writer text) throws IOException, SectionDatabaseException
	{
		// Only indexes 0 to 9 are dumped, so the job selection is left out; each cell is recycled
		// once written.
		for (int i = 0; i < PARAMS; i++)
		{
			ViewCell cell = getParameter(i);
			cell.writeTo(text);
			text.write("\r\n");
			ViewCell.recycle(cell);
		}
		for (int i = 0; i < entries.length; i++)
		{
			text.write("\r\n");
			entries[i].writeTo(text);
		}
	}
}
