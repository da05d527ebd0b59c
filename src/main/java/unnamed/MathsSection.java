/*
 * Groups a configurable number of MathController items into one section. The count comes from
 * option 179 and the row count from option 231. Offset 0 of the section is the index of the
 * selected item, and every higher offset is passed to the selected item as offset-1. Most other
 * methods repeat one call across each item. getChannelList and dumpTo step selected through all
 * items and then restore it, and reload2 resizes the array while keeping the existing controllers.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_MathSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class MathsSection extends LimitedValueField
{
	/**
	 * Passed to the superclass as the section id and written into each item's header in saveTo.
	 */
	public static final String sectionId = Integer.toString(9);
	/**
	 * Set by validate with |=, so once one update fails to match, later validate calls also return
	 * true.
	 */
	public boolean unrecognised = false;
	public OptionsSection config;
	public MathController[] items;
	/**
	 * Zero-based index into items; offsets above 0 in get/set calls go to this item.
	 */
	public int selected = 0;
	/**
	 * Static, so it is shared by all instances; it is overwritten by each constructor and by
	 * reload2.
	 */
	public static int rowCount;
	public MCDeviceSection handler = null;
	public MathsSection(SectionDatabase sdb1, SectionDatabase sdb2,
	                    OptionsSection config, MCDeviceSection handler)
		throws SectionDatabaseException
	{
		super(sdb1, sdb2, "Math", sectionId);
		this.config = config;
		this.handler = handler;
		// Items are built from sdb2 here, while reload2 builds added items from super.accessDb.
		int length = ((Integer)(this.config.getValue(179))).intValue();
		rowCount = ((Integer)(this.config.getValue(231))).intValue();
		items = new MathController[length];
		for(int index = 0; index < items.length; index++ )
			items[index] = new MathController(index, config, sdb2,
					                                  rowCount, this.handler);
	}

	/**
	 * Item is a zero-based array index with no range check.
	 */
	public int getDecimals(int item)
	{
		return items[item].getSecondaryValue();
	}

	public FunctionSnapshot getChannelInfo(int item)
	{
		return items[item].getSnapshot();
	}

	public void initialise()
	{
		// The section counts as enabled when any item is enabled, and as disabled when there are
		// no items.
		enabled = false;
		for(int index = 0; index < items.length; index++ )
			enabled |= items[index].isEnabled();
	}

	public boolean validate(Vector updates)
	{
		try
		{
			// Element 2 of the first update is a one-based item number, so 1 selects items[0]; 0
			// or a number past the end raises the caught exception and marks the update
			// unrecognised.
			int item = NumberFormatter.parseInt((StringBuffer)(((Vector)(updates.firstElement())).elementAt(2)));
			unrecognised |= items[item - 1].validate(updates);
		}
		catch (ArrayIndexOutOfBoundsException acc) { unrecognised = true; }
		if(unrecognised) System.out.println("MathSection unrecognised");
		return unrecognised;
	}

	public void addViews(ViewSet view, Container screen) throws SectionDatabaseException
	{
		// Reloading first makes the views built below match the current item count.
		reloadIfRequired();
		for(int index = 0; index < items.length; index++ )
			items[index].addViews(view);
		super.addViews(view, screen);
	}

	public void reload2() throws SectionDatabaseException
	{
		int length = ((Integer)(config.getValue(179))).intValue();
		rowCount = ((Integer)(config.getValue(231))).intValue();
		MathController[] replace = new MathController[length];
		// merge old maths with new
		try
		{
			int i = 0;
			// When the new length is shorter, assigning replace[i] past its end throws. For
			// example, with 4 old items and a new length of 2, items 0 and 1 are kept and
			// reloaded, and the throw at i=2 lands in the catch, which resets a selected of 3 to
			// 0. When the new length is longer, the second loop adds fresh controllers.
			while( i < items.length )
			{
				replace[i] = items[i];
				replace[i++].reload();
			}
			while( i < replace.length )
			{
				replace[i] = new MathController(i, config, super.accessDb, rowCount, handler);
				i++;
			}
		}
		catch (ArrayIndexOutOfBoundsException acc)
		{
			if(selected >= replace.length) selected = 0;
		}
		finally
		{
			// Runs even after the caught overflow, so the truncated array still replaces the old
			// one.
			items = replace;
		}
	}

	public ViewCell getParameter(int offset) throws SectionDatabaseException
	{
		ViewCell item = null;
		if(offset == 0)
		{
			ItemList list = getChannelList();
			list.selectByValue(selected);
			String label = ResourceCache.getString("ENUM_mathIndexItem");
			// Offset 0 is the item selector, a list with the current selection marked.
			item = ViewCell.create(this, offset, list, label, Priority.OFF, ViewKind.VIEW_KIND_E, false, 2);
		}
		else
		{
			// Offset 5, for example, reads parameter 4 of the selected item; the cell is then
			// relabelled with this section as descriptor and the section-level offset.
			item = items[selected].getParameter(offset-1);
			item.setDescriptor(this);
			item.setIndex(offset);
		}
		return item;
	}

	public Object getItemValue(int item) throws SectionDatabaseException
	{
		return null;
	}

	public Object getValue(int offset) throws SectionDatabaseException
	{
		if(offset == 0)
			return new Integer(selected);
		else
			return items[selected].getValue(offset-1);
	}

	public boolean edited()
	{
		// Only offset 0 is checked here, and isEdited reports false for it, so the result depends
		// on the items.
		for(int index = 0; index < 1; index++ )
			if(isEdited(index))
				return true;
		for(int index = 0; index < items.length; index++ )
			if(items[index].edited())
				return true;
		return false;
	}

	public boolean isEdited(int offset)
	{
		return false;
	}

	public String getItemKey(int offset)
	{
		if(offset < 1)
			return ENUM_CSDB_MathSectionItem.keyText(offset);
		else
		 	return MathController.getItemKey(offset-1);
	}

	public String keyName()
	{
		return "ENUM_MathsSection";
	}

	public void handleLockFailure()
	{
		for (int index = 0; index < items.length; index++ )
			items[index].handleLockFailure();
	}

	public void setTypeCode(int typeCode)
	{
		reloadIfRequired();
		for (int index = 0; index < items.length; index++ )
			items[index].setTypeCode(typeCode);
	}

	public void setParameter(ViewCell sectionItem, int item) throws SectionDatabaseException
	{
		setValue(sectionItem.getValue(), item);
	}

	public void setValue(Object value, int offset) throws SectionDatabaseException
	{
		if(offset == 0)
		{
			// Accepts either an ItemList from the selector cell or a plain Integer. With 3 items,
			// a selection of 3 fails with code 6 and -1 fails with code 7.
			int selection = (value instanceof ItemList) ? ((ItemList)value).getSelectedValue() : ((Integer)value).intValue();
			if (selection < 0) throw new SectionDatabaseException(7);
			if (selection >= items.length) throw new SectionDatabaseException(6);
			selected = selection;
		}
		else
		{
			items[selected].setValue(value, offset-1);
		}
	}

	public void logEdits(AuditTrailLog log) throws SectionDatabaseException
	{
		for(int index = 0; index < items.length; index++ )
			items[index].logEdits(log);
	}

	public String getChannelName(int item) throws SectionDatabaseException
	{
		return( (String)(items[item].getValue(160)) );
	}

	public ItemList getChannelList() throws SectionDatabaseException
	{
		// The loop below reuses selected as its counter and restores it afterwards. Entries are
		// numbered from 1 and show each item's value 160, and each entry's value is the zero-based
		// index that setValue(…, 0) accepts.
		String key = ResourceCache.getString("IdListEntryKey");
		int saveSelected = selected;
		Object[] args = new Object[2];
		PooledItem[] links = new PooledItem[items.length];
		for(selected = 0; selected < items.length; selected++ )
		{
			args[0] = new Integer(selected + 1);
			args[1] = items[selected].getValue(160);
			String listEntry = MessageFormatter.format(key, args);
			links[selected] = PooledItem.obtain(listEntry, selected);
		}
		selected = saveSelected;
		return( new ItemList(links) );
	}

	public String getUnits(int item) throws SectionDatabaseException
	{
		return( (String)(items[item].getValue(146)) );
	}

	public boolean isItemVisible(int offset) throws SectionDatabaseException
	{
		return items[offset].isVisible();
	}

	public void removeViews(ViewSet view, Container screen) throws ParameterException
	{
		for (int index = 0; index < items.length; index++ )
			items[index].removeViews();
		super.removeViews(view, screen);
	}

	public int getDescriptor()
	{
		// One slot for the selector at offset 0, plus the parameter count of a single item.
		return( 1 + MathController.getParameterCount(rowCount) );
	}

	public void release() throws SectionDatabaseException
	{
		for (int index = 0; index < items.length; index++ )
			items[index].release();
	}

	public boolean visible()
	{
		try
		{
			if(items.length == 0) return false;
			// Access is granted if any of these four flags in table 1 is true; a database error is
			// logged and treated as not visible.
			return(
				((Boolean)(super.accessDb.getDataValue(1, 15))).booleanValue() ||
				((Boolean)(super.accessDb.getDataValue(1, 5))).booleanValue() ||
				((Boolean)(super.accessDb.getDataValue(1, 6))).booleanValue() ||
				((Boolean)(super.accessDb.getDataValue(1, 3))).booleanValue()
			);
		}
		catch (SectionDatabaseException sdb)
		{
			ErrorLog.logError("Error getting maths access permission", sdb);
		}
		return false;
	}
	public void saveTo(ConfigWriter writer) throws IOException
	{
		for(int index = 0; index < items.length; index++ )
		{
			// The header pieces use a one-based item number; the edit index is read again for each
			// item.
			String[] mid = {"[MATH_{1}", sectionId, Integer.toString(1 + index) + "]"};
			int frequency = ((InstrumentConfig)(getDatabase().getCurrentDescriptor())).getEditIndex();
			items[index].saveTo(writer, mid, frequency, sectionId);
		}
	}

	public void dumpTo(Writer writer) throws IOException, SectionDatabaseException
	{
		int saveSelected = selected;
		for(selected = 0; selected < items.length; selected++ )
		{
			// The separator goes between items, not before the first one.
			if(selected != 0) writer.write("\r\n--------------------\r\n\r\n");
			for(int itemIndex = 0; itemIndex < 1; itemIndex++ )
			{
				ViewCell item = getParameter(itemIndex);
				Priority state = item.getAccess();
				// The selector cell is written only for MEDIUM or OFF access, and each cell is
				// recycled once it has been written.
				if( (state == Priority.MEDIUM) || (state == Priority.OFF) )
				{
					item.writeTo(writer);
					writer.write("\r\n");
				}
				ViewCell.recycle(item);
			}
			items[selected].dumpTo(writer);
		}
		selected = saveSelected;
	}
	public boolean reload()
	{
		// Reports success only when the section holds at least one item.
		return(items.length > 0);
	}
	// copies the settings of item source to the items start..end
	public boolean setEnabled(int source, int start, int end, boolean config, boolean positions)
	{
		boolean failed = false;
		// This is the same array as items, so a source that lies inside start..end is read after
		// it has already been overwritten.
		MathController[] from = items;
		try
		{
			try
			{
				// The last 21 parameters are not plain settings: 15 are per-input settings (params
				// to params+14) and 6 are per-alarm-entry locations (params+15 to params+20).
				// Those are copied below under the config and positions flags.
				int params = MathController.getParameterCount(rowCount) - 21;
				// The target range is inclusive of end; a target or source outside items lands in
				// the Throwable catch and returns failure.
				for(int target = start; target <= end; target++ )
				{
					// plain parameters, skipping the excluded ones
					for (int index = 0; index < params; index++ )
					{
						switch(index)
						{
							// Listed indices are never copied, so each target keeps its own values
							// for them; 160 is also what getChannelName and the id list read.
							case 160:
							case 159:
							case 175:
							case 176:
							case 1:
							case 8:
							case 11:
							case 14:
							case 17:
							case 20:
							case 23:
							case 26:
							case 29:
							case 32:
							case 35:
							case 201:
							case 197:
								continue;
						}
						Object setting = from[source].getValue(index);
						items[target].setValue(setting, index);
					}
					if(config)
					{
						// Input and alarm-entry cursors on both items are moved together so each
						// getValue/setValue pair refers to the same input and entry. Both cursors
						// are set back to 0 afterwards.
						for (int input = 0; input < items[target].inputs.length; input++ )
						{
							from[source].selectInput(input);
							items[target].selectInput(input);
							// per input settings
							for (int index = 0; index < 15; index++ )
							{
								Object setting = from[source].getValue(params + index);
								items[target].setValue(setting, params + index);
							}
							if(positions)
							{
								int first = params + 15;
								for (int entry = 0; entry < items[target].inputs[input].alarms.length; entry++ )
								{
									from[source].inputs[input].setAlarmIndex(entry);
									items[target].inputs[input].setAlarmIndex(entry);
									for (int index = 0; index < 6; index++ )
									{
										Object location = from[source].getValue(first + index);
										items[target].setValue(location, first + index);
									}
								}
								from[source].inputs[input].setAlarmIndex(0);
								items[target].inputs[input].setAlarmIndex(0);
							}
						}
						from[source].selectInput(0);
						items[target].selectInput(0);
					}
				}
				// False means the copy succeeded; true is returned only from the catch blocks.
				return (failed);
			}
			catch (SectionDatabaseException sdb)
			{
				failed = true;
				ErrorLog.logError("Error copying: maths", sdb);
				return (failed);
			}
		}
		catch(Throwable t)
		{
			// any other failure ends the copy and is reported as a failure
			failed = true;
			ErrorLog.logError("Error copying: maths", t);
			return (failed);
		}
	}

	public void clearChannel(int device)
	{
		for (int index = 0; index < items.length; index++ )
			items[index].clearChannel(device);
	}

	public void appendValue(int min, int max, StringBuffer text) throws SectionDatabaseException
	{
		for (int index = 0; index < items.length; index++ )
			items[index].appendText(min, max, text);
	}

	public boolean handlePageFixedKeyPress(int key)
	{
		try
		{
			switch (key)
			{
				case 3:
					// Key 3 moves to the previous item and key 4 to the next, stopping at either
					// end. With selected 0, key 3 gives -1 and the selection stays at 0. The key
					// is then still passed to the superclass.
					int previous = ((Integer)getValue(0)).intValue() - 1;
					if(previous > -1) selected = previous;
break;
				case 4:
					int next = ((Integer)getValue(0)).intValue() + 1;
					if(next < (items.length)) selected = next;
break;
			}
		}
		catch (SectionDatabaseException ex) { }
		return super.handlePageFixedKeyPress(key);
	}
}
