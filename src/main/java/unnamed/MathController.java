/*
 * Holds one maths channel's settings and routes each item index either to the channel's own
 * parameters or to the selected alarm's AlarmBlock. Plain own values live in current, and NAME,
 * UNITS and the ten constants live in state. validate fills both straight from a read block.
 * setValue stages edits in copy-on-write pending and pendingState, which getValue, getParameter
 * and isChanged read in preference to the committed pair. After release has checked pendingState,
 * isEnabled commits the staged edits, or handleLockFailure drops them; saveTo writes the committed
 * values back as a MATH record followed by each alarm's blocks.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * One maths channel of the maths section. Items 0 to PARAMS-1 are the channel's own parameters
 * (UNITS, NAME and the constants of the ten sources, items 7, 10 ... 34, come from its function
 * state); item INPUT_SELECT picks the alarm shown, and the 21 items after the own parameters are
 * that alarm's items (15 alarm settings, then the 6 items of the alarm's selected job).
 *
 * The channel's own block is kept as read and written back in that form, its own parameters in a
 * MATH record of it; the alarms are read and written by their AlarmBlock.
 */
public final class MathController
{
	public static final int PARAMS = 202;
	public static final int UNITS = 146;
	public static final int NAME = 160;
	public static final int INPUT_SELECT = 201;
	/**
	 * Shared by every channel and reconfigured before each format call in saveTo, so each
	 * setMinimumIntegerDigits must stay directly ahead of the format it serves.
	 */
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	private static int uniqueId = 0;

	public int number;
	public OptionsSection config;
	public SectionDatabase database;
	public MCDeviceSection handler;
	public MathFunctionState state;
	public MathFunctionState pendingState = null;
	/**
	 * Filled with "" by the constructor, so the equals in isChanged and the toString in saveTo
	 * never meet a null slot.
	 */
	public Object[] current = new Object[PARAMS];
	public Object[] pending = null;
	public Vector block = null;
	public AlarmBlock[] inputs;
	public int selectedInput = 0;
	public int typeCode = 0;
	public int slotCount = 0;
	public int count = 0;
	// No maths option is granted here: every optional function stays refused
	public int functionOptions = 0;
	public boolean extendedFunctionsEnabled = false;
	public boolean lowLimits = false;
	public boolean highLimits = false;
	public boolean lowKeepsMinimum = false;
	public boolean highKeepsMinimum = false;

	public MathController(int number, OptionsSection config, SectionDatabase database, int rowCount, MCDeviceSection handler)
	{
		this.number = number;
		this.config = config;
		this.database = database;
		this.handler = handler;
		for (int i = 0; i < PARAMS; i++)
			current[i] = "";
		state = new MathFunctionState(this);
		// The number of alarm blocks is the Integer held by option 186 of the settings; each block
		// is given its 0-based index.
		inputs = new AlarmBlock[((Integer) config.getValue(186)).intValue()];
		for (int i = 0; i < inputs.length; i++)
			inputs[i] = new AlarmBlock(i, config, database);
	}

	public static synchronized int nextUniqueId()
	{
		// Pre-increment under the class lock: the first call returns 1, and concurrent callers get
		// distinct values.
		return ++uniqueId;
	}

	public static int nextSlot(MathController owner)
	{
		// Post-increment: the first call returns 0, then 1, and so on.
		return owner.slotCount++;
	}

	public static Integer getMathNumber(MathController owner)
	{
		return new Integer(owner.number + 1);
	}

	public static OptionsSection getSettings(MathController owner)
	{
		return owner.config;
	}

	public static int getCount(MathController owner)
	{
		return owner.count;
	}

	public static void setCount(MathController owner, int count)
	{
		owner.count = count;
	}

	public static boolean isCustomUnitsAvailable()
	{
		return false;
	}

	public static MathController getUnitsProvider(MathController owner)
	{
		return owner;
	}

	public String getUnits()
	{
		return (pendingState == null ? state : pendingState).units;
	}

	public static int getParameterCount(int rowCount)
	{
		// Always 223 (202 own items plus the 21 alarm items), whatever rowCount is.
		return PARAMS + 21;
	}

	/** The source whose constant item this is (items 7, 10 ... 34, as MathFunctionState.getParamKey reads them), or -1. */
	public static int constantOf(int index)
	{
		// Example: index 13 gives (13-7)/3 = 2; index 34 gives 9, the tenth source; index 14 or 35
		// gives -1.
		return index >= 7 && index < 35 && (index - 7) % 3 == 0 ? (index - 7) / 3 : -1;
	}

	public static String getItemKey(int index)
	{
		// Checked before the PARAMS test; for example, item 13 maps to
		// "ENUM_mathSourceConstant3Item", as the source is shown from 1.
		if (constantOf(index) >= 0)
			return "ENUM_mathSourceConstant" + (constantOf(index) + 1) + "Item";
		if (index >= PARAMS)
			return AlarmBlock.keyText(index - PARAMS);
		switch (index)
		{
			case NAME:
				return "ENUM_mathDescriptorItem";
			case UNITS:
				return "ENUM_mathUnitsItem";
			case INPUT_SELECT:
				return "defaultChannelCurrentAlarmItem";
			default:
				return "ENUM_mathParameter" + index + "Item";
		}
	}

	public int getSecondaryValue()
	{
		return state.decimals;
	}

	public FunctionSnapshot getSnapshot()
	{
		return (pendingState == null ? state : pendingState).toSnapshot();
	}

	/** Commits pending edits; true if anything changed. */
	public boolean isEnabled()
	{
		// The alarms are applied with |= rather than ||, so every alarm commits even after a
		// change has already been found.
		boolean changed = false;
		if (pending != null)
		{
			current = pending;
			pending = null;
			changed = true;
		}
		if (pendingState != null)
		{
			state = pendingState;
			pendingState = null;
			changed = true;
		}
		for (int i = 0; i < inputs.length; i++)
			changed |= inputs[i].applyChanges();
		return changed;
	}

	public boolean isVisible()
	{
		return true;
	}

	/** Reads one block of this maths channel; an alarm block (fields 3 and 4: "1", alarm number) goes to its alarm. */
	public boolean validate(Vector data)
	{
		int alarm = TokenReader.subBlockOf(data);
		// -1 means the channel's own block. Any other negative number gives true without decoding,
		// and an alarm number at or above inputs.length fails on the array index.
		if (alarm != -1)
			return alarm < 0 || inputs[alarm].decode(data, 4);
		block = new Vector(data.size());
		// fields[0] is the record tag, so own parameter j is fields[j+1]. A short or missing MATH
		// record leaves the remaining parameters as they were, and block keeps the data for
		// saveTo.
		String[] fields = TokenReader.splitOwn(data, "MATH", block);
		for (int j = 0; fields != null && j < PARAMS && j + 1 < fields.length; j++)
			setOwn(state, current, j, fields[j + 1]);
		return false;
	}

	public void reload() throws SectionDatabaseException
	{
		// Resizes to the current alarm count: existing blocks are kept and reloaded, and new
		// indexes get fresh blocks. When shrinking from 4 to 2, blocks 2 and 3 are dropped and a
		// selectedInput of 3 falls back to 0.
		AlarmBlock[] t = new AlarmBlock[((Integer) config.getValue(186)).intValue()];
		int i = 0;
		for (; i < inputs.length && i < t.length; i++)
		{
			t[i] = inputs[i];
			t[i].reload(AlarmBlock.version41Feature);
		}
		for (; i < t.length; i++)
			t[i] = new AlarmBlock(i, config, database);
		inputs = t;
		if (selectedInput >= inputs.length)
			selectedInput = 0;
		state = state.normalize();
	}

	public void addViews(ViewSet view)
	{
		for (int i = 0; i < inputs.length; i++)
			inputs[i].acquireSession();
	}

	public void removeViews()
	{
		for (int i = 0; i < inputs.length; i++)
			inputs[i].releaseSession();
	}

	public void setTypeCode(int typeCode)
	{
		this.typeCode = typeCode;
	}

	public void selectInput(int input)
	{
		selectedInput = input;
	}

	public ViewCell getParameter(int index) throws SectionDatabaseException
	{
		if (index >= PARAMS)
			return inputs[selectedInput].makeItem(index - PARAMS, Priority.MEDIUM, getLabel(), number + 1);
		String label = ResourceCache.getString(getItemKey(index));
		if (index == INPUT_SELECT)
			return ViewCell.create(getValue(index), label, Priority.OFF, ViewKind.LIST, false, 1);
		MathFunctionState s = pendingState == null ? state : pendingState;
		int source = constantOf(index);
		if (source >= 0)
			return ViewCell.create(getValue(index), label, s.isParamHidden(source) ? Priority.HIGH : Priority.OFF, ViewKind.NUMBER,
				s.getParamFlags(source), isChanged(index), s.getParamKey(index), 16);
		return ViewCell.create(getValue(index), label, Priority.OFF, ViewKind.TEXT, isChanged(index), 20);
	}

	public Object getValue(int index) throws SectionDatabaseException
	{
		if (index >= PARAMS)
			return inputs[selectedInput].getValue(index - PARAMS);
		MathFunctionState s = pendingState == null ? state : pendingState;
		switch (index)
		{
			case INPUT_SELECT:
				// The list runs from 1 to the alarm count and shows selectedInput+1, matching the
				// minus one in setValue.
				return new FixedEnumList(1, inputs.length, selectedInput + 1);
			case UNITS:
				return s.getUnitsText();
			default:
				return ownValue(s, pending == null ? current : pending, index);
		}
	}

	/** An own parameter as the MATH record holds it: from the function state, or the plain value. */
	public static Object ownValue(MathFunctionState s, Object[] values, int index)
	{
		if (index == NAME)
			return s.descriptor;
		if (index == UNITS)
			return s.units;
		// values is read only for plain parameters, so callers pass null when index is NAME, UNITS
		// or a constant, as isChanged does.
		return constantOf(index) >= 0 ? (Object) new Double(s.getParamValue(constantOf(index))) : values[index];
	}

	public static void setOwn(MathFunctionState s, Object[] values, int index, String text)
	{
		if (index == NAME)
			s.descriptor = text;
		else if (index == UNITS)
			s.units = text;
		else if (constantOf(index) >= 0)
			s.setParam(constantOf(index), Double.parseDouble(text));
		else
			values[index] = text;
	}

	public void setValue(Object value, int index) throws SectionDatabaseException
	{
		if (index >= PARAMS)
		{
			inputs[selectedInput].setValue(value, index - PARAMS);
			return;
		}
		switch (index)
		{
			case INPUT_SELECT:
			{
				// The list shows alarms from 1, its value is the alarm number
				int input = value instanceof ItemList ? ((ItemList) value).getSelectedValue() - 1 : ((Integer) value).intValue();
				if (input < 0)
					throw new SectionDatabaseException(7);
				if (input >= inputs.length)
					throw new SectionDatabaseException(6);
				selectedInput = input;
				return;
			}
			case NAME:
			case UNITS:
				if (pendingState == null)
					pendingState = new MathFunctionState(this, state);
				setOwn(pendingState, null, index, value.toString());
				return;
			default:
				if (constantOf(index) >= 0)
				{
					if (pendingState == null)
						pendingState = new MathFunctionState(this, state);
					setOwn(pendingState, null, index, value.toString());
					return;
				}
				if (pending == null)
					pending = (Object[]) current.clone();
				pending[index] = value.toString();
		}
	}

	public boolean isChanged(int index)
	{
		if (index >= PARAMS)
			return inputs[selectedInput].isItemModified(index - PARAMS);
		if (index == NAME || index == UNITS || constantOf(index) >= 0)
			return pendingState != null && !ownValue(pendingState, null, index).equals(ownValue(state, null, index));
		return pending != null && !pending[index].equals(current[index]);
	}

	public boolean edited()
	{
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
				return true;
		for (int i = 0; i < inputs.length; i++)
			if (inputs[i].isModified())
				return true;
		return false;
	}

	/** Before the edits are taken: a function state that breaks its rules is refused. */
	public void release() throws SectionDatabaseException
	{
		if (pendingState != null)
			pendingState.validate();
	}

	public void handleLockFailure()
	{
		pending = null;
		pendingState = null;
		for (int i = 0; i < inputs.length; i++)
			inputs[i].clearPending();
	}

	public void logEdits(AuditTrailLog trail) throws SectionDatabaseException
	{
		StringBuffer line = new StringBuffer(getLabel());
		int length = line.length();
		for (int i = 0; i < PARAMS; i++)
			if (isChanged(i))
			{
				// Truncated back to the label before each entry, so each entry starts with the
				// label alone.
				line.setLength(length);
				line.append(' ').append(ResourceCache.getString(getItemKey(i))).append(' ')
					.append(ResourceCache.getString("auditTrailWasKey")).append(' ')
					.append(ownValue(state, current, i));
				trail.logObject(line);
			}
		for (int i = 0; i < inputs.length; i++)
		{
			line.setLength(length);
			inputs[i].appendAuditTrail(trail, line, getLabel(), number + 1, getLabel(), i);
		}
	}

	/** The MC device each parameter reads is not known to this channel, so nothing is cleared. */
	public void clearChannel(int device)
	{
	}

	public void appendText(int first, int second, StringBuffer buffer) throws SectionDatabaseException
	{
		for (int i = 0; i < inputs.length; i++)
			inputs[i].appendSummary(first, second, buffer, getLabel());
	}

	public void saveTo(ConfigWriter writer, String[] template, int editIndex, String id) throws IOException
	{
		writer.write(template);
		// Starts at 1: the template is written in place of the kept block's first element, and
		// with no block read only the template goes out.
		for (int i = 1; block != null && i < block.size(); i++)
			writer.write((String[]) block.elementAt(i));
		// the channel's own settings: one MATH record
		String[] own = new String[PARAMS + 1];
		own[0] = "MATH";
		for (int i = 0; i < PARAMS; i++)
			own[i + 1] = ownValue(state, current, i).toString();
		writer.write(own);
		numberFormat.setMinimumIntegerDigits(3);
		String padded = numberFormat.format(number);
		// The header uses number+1, while the padded ids use the 0-based number. Channel 5 gives
		// "6" here and "005" in the ids, and its first alarm gets "AM005_00" and the closing field
		// "1]".
		String[] alarmTemplate = { "[MATH_{1}_ALARM_{3}", id, Integer.toString(number + 1), "1", null };
		for (int i = 0; i < inputs.length; i++)
		{
			alarmTemplate[4] = Integer.toString(i + 1) + "]";
			numberFormat.setMinimumIntegerDigits(2);
			inputs[i].writeConfig(writer, alarmTemplate, number, "AM" + padded + "_" + numberFormat.format(i),
				"#(CH+" + padded + ")*AM+" + numberFormat.format(i), "#(MATHS-" + number + ")&(AM-" + i + ")", editIndex);
		}
	}

	public void dumpTo(Writer text) throws IOException, SectionDatabaseException
	{
		for (int i = 0; i < PARAMS; i++)
			if (i != INPUT_SELECT)
			{
				ViewCell cell = getParameter(i);
				cell.writeTo(text);
				text.write("\r\n");
				// Each cell is handed back with ViewCell.recycle once written.
				ViewCell.recycle(cell);
			}
		for (int i = 0; i < inputs.length; i++)
			inputs[i].exportTo(text, getLabel(), number + 1);
	}

	private String getLabel()
	{
		// Reads the committed descriptor, so labels in logs and exports do not show an unsaved
		// name.
		return state.descriptor;
	}
}
