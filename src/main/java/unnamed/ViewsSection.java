/*
 * Holds the settings of one views section: six top-level values kept in a committed ViewState with
 * an optional pending copy, a display selector, and an array of ViewGroupBlock objects. Item
 * numbers 0 to 6 address the section's own values, and numbers from 7 up go to
 * blocks[selectedView] with 7 subtracted. setValue starts the pending copy from committed.
 * initialise then promotes it and has every block apply its own edits, while handleLockFailure
 * throws both away. validate reads stored records into the committed state or into one block, and
 * saveTo writes the same layouts back.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_ViewSectionItem;
import mivirio.recorder.enum_.ENUM_InstrumentOrGroupMode;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class ViewsSection extends LimitedValueField
{
	public static final String VERSION = Integer.toString(11);
	/**
	 * Shared row that saveTo overwrites in cells 1 and 7 to 11 before each write, used when depth
	 * is 0; parameter tag 1 sits at index 4.
	 */
	public static final String[][] noSeriesHeader =
	{
		{"[VIEWS", VERSION + ']'},
		{"BLOCKEX", "1", "1", "SCM", "1", "6", "-1", "0", "0", "0", "0", "0"}
	};
	/**
	 * Series layout used when depth is above 0: tag 2 at index 4 with length 1 and depth at 6,
	 * then end tag 1 at 7, so the values start at 10.
	 */
	public static final String[][] seriesHeader =
	{
		{"[VIEWS", VERSION + ']'},
		{"BLOCKEX", "1", "1", "SCM", "2", "1", "0", "1", "6", "-1", "0", "0", "0", "0", "0"}
	};
	/**
	 * Element 2 is refilled for every block in saveTo with the 1-based block number.
	 */
	public static String[] viewTemplate = {"[VIEWS_{1}", VERSION, null};

	/**
	 * One instance is always committed; a second exists only while top-level edits are unsaved.
	 */
	private class ViewState
	{
		public int depth = 0;
		public int preTrigger = 0;
		public int selectedView = 0;
		public boolean flagA = false;
		public boolean flagB = false;
		public int mode = 0;

		public ViewState()
		{
		}

		/** a copy of the given state, which an edit starts from */
		public ViewState(ViewState state)
		{
			depth = state.depth;
			preTrigger = state.preTrigger;
			selectedView = state.selectedView;
			flagA = state.flagA;
			flagB = state.flagB;
			mode = state.mode;
		}

		/**
		 * Resets every field, then walks tagged parameters from index 4, where each has a tag at n
		 * and a length at n+1, so a skip moves length+2. Example: tag 2 at 4 with length 1 gives
		 * depth from element 6, and the next tag is at 7; if that is 1, preTrigger is element 10.
		 * Returns true when an unknown tag was skipped or the record ran short.
		 */
		public boolean parseRecord(Vector s)
		{
			boolean unrecognised = false;
			depth = 0;
			preTrigger = 0;
			selectedView = 0;
			flagA = false;
			flagB = false;
			mode = 0;

			try
			{
				int n;
				int m;
				// Skip unknown parameters until the section end (1) or the depth parameter (2)
				for (n = 4; (m = NumberFormatter.parseInt((StringBuffer)s.elementAt(n))) != 1 && m != 2;
						n += NumberFormatter.parseInt((StringBuffer)s.elementAt(n + 1)), n += 2)
					unrecognised = true;

				if (m == 2)
				{
					depth = NumberFormatter.parseInt((StringBuffer)s.elementAt(n + 2));		// New depth parameter
					// Advance n to the section end
					for (; NumberFormatter.parseInt((StringBuffer)s.elementAt(n)) != 1;
							n += NumberFormatter.parseInt((StringBuffer)s.elementAt(n + 1)), n += 2)
						;
				}

				// Steps past the end tag and the two elements after it to the first value.
				n += 3;
				preTrigger = NumberFormatter.parseInt((StringBuffer)s.elementAt(n++));
				selectedView = NumberFormatter.parseInt((StringBuffer)s.elementAt(n++));
				flagA = ((StringBuffer)s.elementAt(n++)).charAt(0) == '1';
				flagB = ((StringBuffer)s.elementAt(n++)).charAt(0) == '1';
				mode = NumberFormatter.parseInt((StringBuffer)s.elementAt(n++));
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				// A short record leaves the fields read so far and defaults for the rest.
				unrecognised = true;
			}

			return unrecognised;
		}
	}

	public OptionsSection config;
	public SectionGroups groups;
	public ViewGroupBlock[] blocks;
	/**
	 * Never null after construction; saveTo and audit "was" values read it.
	 */
	public ViewState committed = null;
	/**
	 * Null when no top-level value has been edited since the last initialise or lock failure.
	 */
	public ViewState pending = null;
	public boolean unrecognised = false;
	/**
	 * Block addressed by items 6 and up; changed directly by item 6, never through pending.
	 */
	public int selectedView = 0;
	/**
	 * Zero means the user has not set it, and saveTo then substitutes the configuration's edit
	 * index.
	 */
	public int editIndex = 0;

	public ViewsSection(SectionDatabase mainSet,
													SectionDatabase editSet,
													OptionsSection cd,
													SectionGroups g)
					throws SectionDatabaseException
	{
		super(mainSet, editSet, "View", VERSION);
		config = cd;
		groups = g;
		committed = new ViewState();

		// Block count comes from config value 183; reload2 resizes to the same value.
		blocks = new ViewGroupBlock[((Integer)config.getValue(183)).intValue()];

		for (int n = 0; n < blocks.length; ++n)
			blocks[n] = new ViewGroupBlock(n, this, cd);
		editIndex = 0;
	}

	/**
	 * A pending mode of 1 needs the block at pending.selectedView enabled, else error 23 is thrown
	 * before anything is committed. enabled ends true if state was committed or any block applied
	 * edits. In mode 0 the selected block is then copied into every other block.
	 */
	public void initialise() throws SectionDatabaseException
	{
		enabled = false;
		if (pending != null)
		{
			if (pending.mode == 1 &&
							!blocks[pending.selectedView].isEnabled())
				throw new SectionDatabaseException(23);
			committed = pending;
			pending = null;
			enabled = true;
		}

		for (int n = 0; n < blocks.length; ++n)
			enabled |= blocks[n].applyPending();

		// Keep block records matching current view
		if (committed.mode == 0)
			for (int n = 0; n < blocks.length; ++n)
				if (n != selectedView)
					blocks[n].copyFrom(blocks[selectedView]);
		unrecognised = false;
	}

	/**
	 * The first row's element 2 is a 1-based block number, e.g. "3" loads blocks[2]. If that row
	 * has no element 2, the second row is the section's own record and replaces unrecognised
	 * rather than adding to it.
	 */
	public boolean validate(Vector s)
	{
		try
		{
			Vector t = (Vector)s.firstElement();
			int n;
			try
			{
				n = NumberFormatter.parseInt((StringBuffer)t.elementAt(2));
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				t =	(Vector)s.elementAt(1);
				editIndex = NumberFormatter.parseInt((StringBuffer)t.elementAt(1));
				unrecognised = committed.parseRecord(t);
				if (unrecognised)
					System.out.println("ViewsSection unrecognised");
				return unrecognised;
			}

			// An out-of-range block number lands in the outer catch and marks the data
			// unrecognised.
			unrecognised |= blocks[n - 1].loadRecord(s);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			unrecognised = true;
		}
		if (unrecognised)
			System.out.println("ViewsSection unrecognised");
		return unrecognised;
	}

	public void addViews(ViewSet views, Container contents)
					throws SectionDatabaseException
	{
		reloadIfRequired();
		super.addViews(views, contents);
	}

	// Resize the number of blocks for the maximum number of views, allocating
	// new block if needed
	public void reload2() throws SectionDatabaseException
	{
		// If the count shrank, copying overflows newBlocks: the catch resets any selected index
		// past the new size to 0, and finally installs the truncated array anyway. Example: 4
		// blocks to 2 keeps blocks 0 and 1 and turns selectedView 3 into 0. Kept blocks are
		// refreshed and added ones are created fresh.
		ViewGroupBlock[] newBlocks =
			new ViewGroupBlock[((Integer)config.getValue(183)).intValue()];
		try
		{
			int n;
			for (n = 0; n < blocks.length; ++n)
			{
				newBlocks[n] = blocks[n];
				newBlocks[n].refresh();
			}
			for (; n < newBlocks.length; ++n)
				newBlocks[n] = new ViewGroupBlock(n, this, config);

		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			if (committed.selectedView >= newBlocks.length)
				committed.selectedView = 0;
			if (selectedView >= newBlocks.length)
				selectedView = 0;
		}
		finally
		{
			blocks = newBlocks;
		}
	}

	/**
	 * Access for own items: 0 is HIGH when config value 140 is 0, 1 is always OFF, 3 and 4 always
	 * HIGH, 2 and 5 HIGH with a single block, 6 HIGH with a single block or mode 0. HIGH items are
	 * skipped by both writeRange and logEdits.
	 */
	public ViewCell getParameter(int n)
					throws SectionDatabaseException
	{
		Priority access;
		switch (n)
		{
			case 0		:
				if(((Integer)config.getValue(140)).intValue()==0)
				{

							access = Priority.HIGH;

				}
				else
				{
					access = Priority.OFF;
				}

				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.NUMBER, isEdited(n),
					ResourceCache.getString("secondsKey"),
					2);
			case 1		:
				access = Priority.OFF;
				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.NUMBER, isEdited(n),
					ResourceCache.getString("minutesUnitsKey"),
					2);
			case 2		:
				access = Priority.OFF;
				if (blocks.length == 1)
					access = Priority.HIGH;
				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.CHOICE, isEdited(n),
					2);

			case 3		:
			case 4		:
				access = Priority.HIGH;
				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.FLAG, isEdited(n),
					1);
			case 5		:
				access = Priority.OFF;
				if (blocks.length == 1)
					access = Priority.HIGH;
				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.CHOICE, isEdited(n),
					2);
			case 6		:
				access = Priority.OFF;
				if (blocks.length == 1 || getViewMode() == 0)
					access = Priority.HIGH;
				return ViewCell.create(this, n, getValue(n),
					ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n)),
					access,
					ViewKind.CHOICE, isEdited(n),
					2);

			default		:

				// The block describes its own item n-7, and setIndex restores the section-wide
				// number so later setParameter calls reach the block again through setValue's
				// default case.
				ViewCell result = blocks[selectedView].describeItem(n - 7);
				result.setDescriptor(this);
				result.setIndex(n);
				return result;
		}
	}

	/**
	 * Reads committed values, while getValue below prefers pending ones.
	 */
	public Object getItemValue(int n)
					throws SectionDatabaseException
	{
		if (n >= 7)
			return blocks[selectedView].readValue(n - 7);
		else
			return getValue(n, committed);
	}

	public Object getValue(int n)
					throws SectionDatabaseException
	{
		if (n >= 7)
			return blocks[selectedView].readPendingValue(n - 7);
		else
			return getValue(n,(pending == null ? committed : pending));
	}

	/**
	 * Item 2 picks from a fresh group id list, and item 6 selects the selectedView field, not a
	 * state value. With one block, items 2, 5 and 6 are forced to 0, and the list's item 1 is
	 * disabled for item 5. Unknown numbers give null.
	 */
	public Object getValue(int n, ViewState state)
					throws SectionDatabaseException
	{
		switch (n)
		{
			case 0   :
				return new Integer(state.depth);
			case 1   :
				return new Integer(state.preTrigger);
			case 2   :
			{
				ItemList selectedView = groups.buildIdList();
				if (blocks.length == 1)
					selectedView.selectByValue(0);
				else
					selectedView.selectByValue(state.selectedView);
				return selectedView;
			}
			case 3   :
				return state.flagA ? Boolean.TRUE : Boolean.FALSE;
			case 4   :
				return state.flagB ? Boolean.TRUE : Boolean.FALSE;
			case 5   :
			{
				ItemList list = ENUM_InstrumentOrGroupMode.getList();
				if (blocks.length == 1)
				{
					list.selectByValue(0);
					list.getItem(1).setEnabled(false);
				}
				else
					list.selectByValue(state.mode);
				return list;
			}
			case 6   :
			{
				ItemList selectedView = groups.buildIdList();
				if (blocks.length == 1 || getViewMode() == 0)
					selectedView.selectByValue(0);
				else
					selectedView.selectByValue(this.selectedView);
				return selectedView;
			}
			default	 :
				return null;
		}
	}

	public void setParameter(ViewCell cell, int in)
					throws SectionDatabaseException
	{
		setValue(cell.getValue(), in);
	}

	/**
	 * Any call, block items included, first creates pending as a copy of committed so unedited
	 * values carry over.
	 */
	public void setValue(Object value, int n)
					throws SectionDatabaseException
	{
		if (pending == null)
			pending = new ViewState(committed);
		switch (n)
		{
			case 0   :
				pending.depth = ((Integer)value).intValue();
				// Depth clamps: 0 or less becomes 0, 5 becomes 10, 25 stays 25.
				if (pending.depth <= 0)
					pending.depth = 0;
				else if (pending.depth < 10)		// Depths of 1 to 9 are not allowed
					pending.depth = 10;
				break;
			case 1   :
				pending.preTrigger = ((Integer)value).intValue();
				if (pending.preTrigger < 0)
					pending.preTrigger = 0;
				break;
			case 2   :
			case 6   :
			{
				// Items 2 and 6 must select 0 to blocks.length-1; negative gives error 7 and too
				// large gives error 6.
				int index = ((ItemList)value).getSelectedValue();
				if (index < 0)
					throw new SectionDatabaseException(7);
				if (index >= blocks.length)
					throw new SectionDatabaseException(6);
				switch (n)
				{
					case 2:
						pending.selectedView = index;
						break;
					case 6:
						selectedView = index;
						break;
				}
				break;
			}
			case 3   :
				pending.flagA = ((Boolean)value).booleanValue();
				break;
			case 4   :
				pending.flagB = ((Boolean)value).booleanValue();
				break;
			case 5   :
				// A mode change calls beginEdit on every block, not only the selected one.
				pending.mode = ((ItemList)value).getSelectedValue();
				for (int i = 0; i < blocks.length; ++i)
					blocks[i].beginEdit();
				break;
			default  :
				blocks[selectedView].writeValue(value, n - 7);
				break;
		}
		// Items 0 to 5 clear editIndex so saveTo uses the configuration's value, while item 6 and
		// block items leave it.
		if (n < 6)
			editIndex = 0;
	}

	/**
	 * Own items count only once pending exists, and any block's changes count as well.
	 */
	public boolean edited()
	{
		if (pending != null)
			for (int n = 0; n < 7; ++n)
				if (isEdited(n))
					return true;
		for (int n = 0; n < blocks.length; ++n)
			if (blocks[n].hasChanges())
				return true;
		return false;
	}

	public boolean isEdited(int n)
	{
		if (n < 7)
		{
			if (pending == null)
				return false;
			switch (n)
			{
				case 0   :
					return pending.depth != committed.depth;
				case 1   :
					return pending.preTrigger != committed.preTrigger;
				case 2   :
					return pending.selectedView != committed.selectedView;
				case 3   :
					return pending.flagA != committed.flagA;
				case 4   :
					return pending.flagB != committed.flagB;
				case 5   :
					return pending.mode != committed.mode;
				// Item 6 is never held in pending, so it never shows as edited.
				case 6   :
					return false;
				default  :
					throw new ArrayIndexOutOfBoundsException();
			}
		}
		else
			return blocks[selectedView].isChanged(n - 7);
	}

	/**
	 * Each edited own item that isn't HIGH logs "name)item was old", with booleans shown through
	 * resource text. Mode 0 then logs only the selected block under the section prefix. Any other
	 * mode logs every block, prefixed by the group id list entry for that index followed by ") ".
	 */
	public void logEdits(AuditTrailLog audit) throws SectionDatabaseException
	{
		StringBuffer prefix = new StringBuffer();
		prefix.setLength(0);
		prefix.append(getDisplayName());
		prefix.append(')');
		// Each entry truncates back to this length so the section name prefix is reused.
		int len = prefix.length();
		ViewCell editItem;
		for (int n = 0; n < 7; ++n)
			if (isEdited(n))
			{
				editItem = getParameter(n);
				if(editItem.getAccess() != Priority.HIGH)
				{
					prefix.setLength(len);
					prefix.append(editItem);
					prefix.append(' ');
					prefix.append(ResourceCache.getString("auditTrailWasKey"));
					prefix.append(' ');
					Object r =getValue(n, committed);
					if (r instanceof Boolean)
						prefix.append(((Boolean)r).booleanValue() ?
							ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
					else
						prefix.append(r);
					audit.logObject(prefix);
				}
			}
		// The selected view is restored once the blocks have been logged
		int index = selectedView;

		try
		{
			if (getViewMode() == 0)
			{
				prefix.setLength(len);
				blocks[selectedView].appendAuditTrail(audit, prefix);
			}
			else
			{
				ItemList contig = groups.buildIdList();
				for (int n = 0; n < blocks.length; ++n)
				{
					prefix.setLength(0);
					contig.selectByValue(n);
					prefix.append(contig);
					prefix.append(") ");
					blocks[n].appendAuditTrail(audit, prefix);
				}
			}
		}
		finally
		{
			// Restored even when a block's logging throws.
			selectedView = index;
		}
	}

	/**
	 * An unsaved mode takes effect at once for access levels, logging and dumping.
	 */
	public int getViewMode()
	{
		return pending == null ? committed.mode : pending.mode;
	}

	public String getItemKey(int n)
	{
		// Block item names always come from the first block, whatever block is selected.
		if (n < 7)
			return ResourceCache.getString(ENUM_CSDB_ViewSectionItem.keyText(n));
		else
			return blocks[0].getItemName(n - 7);
	}

	public String keyName()
	{
		return "ENUM_ViewsSection";
	}

	/**
	 * Only pending edits are dropped; committed state and the block array stay.
	 */
	public void handleLockFailure()
	{
		pending = null;
		for (int n = 0; n < blocks.length; ++n)
			blocks[n].discardPending();
	}

	public int getDescriptor()
	{
		// Example: blocks of 20 items give 27, numbered 0 to 26.
		return 7 + blocks[0].getItemCount();
	}

	public void saveTo(ConfigWriter out)
					throws IOException
	{
		int configEditIndex = ((InstrumentConfig)getDatabase().
						getCurrentDescriptor()).
						getEditIndex();
		// The substitution is stored, so a later save keeps this index.
		if (editIndex == 0)                        // Do not change this sections edit index if not changed by user
			editIndex = configEditIndex;
		if (committed.depth > 0)                    // Record layout is different if not using series data
		{
			// Indexes match where parseRecord reads: depth at 6 and the five values from 10.
			seriesHeader[1][1] = Integer.toString(editIndex);
			seriesHeader[1][6] = Integer.toString(committed.depth);
			seriesHeader[1][10] = Integer.toString(committed.preTrigger);
			seriesHeader[1][11] = Integer.toString(committed.selectedView);
			seriesHeader[1][12] = committed.flagA ? "1" : "0";
			seriesHeader[1][13] = committed.flagB ? "1" : "0";
			seriesHeader[1][14] = Integer.toString(committed.mode);
			out.writeRows(seriesHeader);
		}
		else
		{
			noSeriesHeader[1][1] = Integer.toString(editIndex);
			// Without the depth parameter the end tag is at 4, so the values start at 7.
			noSeriesHeader[1][7] = Integer.toString(committed.preTrigger);
			noSeriesHeader[1][8] = Integer.toString(committed.selectedView);
			noSeriesHeader[1][9] = committed.flagA ? "1" : "0";
			noSeriesHeader[1][10] = committed.flagB ? "1" : "0";
			noSeriesHeader[1][11] = Integer.toString(committed.mode);
			out.writeRows(noSeriesHeader);
		}

		for (int n = 0; n < blocks.length; ++n)
		{
			// Block 0 becomes "1]", the 1-based number validate expects back.
			viewTemplate[2] = new StringBuffer().append(Integer.toString(n + 1)).append(']').toString();
			// Blocks get the configuration's edit index, not this section's.
			blocks[n].writeBlock(out, viewTemplate,
							configEditIndex, VERSION);
		}
	}

	/**
	 * Items 0 to 5 come first. In a mode other than 0, each block follows a separator with items 6
	 * to last, where item 6 shows the block's index. Mode 0 writes only the selected block's
	 * items.
	 */
	public void dumpTo(Writer out)
					throws IOException, SectionDatabaseException
	{
		writeRange(out, 0, 5);
		if (getViewMode() != 0)
		{
			int store = selectedView;
			// selectedView is stepped through each block so getParameter reads that block, then
			// restored afterwards.
			for (selectedView=0; selectedView < blocks.length; selectedView++)
			{
				out.write("\r\n--------------------\r\n\r\n");
				writeRange(out, 6, getDescriptor() - 1);
			}
			selectedView = store;
		}
		else
			writeRange(out, 7, getDescriptor() - 1);
	}


	/**
	 * The range is inclusive; only MEDIUM or OFF cells are written, and every cell is recycled
	 * either way.
	 */
	private void writeRange(Writer out, int low, int high)
					throws IOException, SectionDatabaseException
	{
		for (int n = low; n <= high; ++n)
		{
			ViewCell item = getParameter(n);
			Priority dumpAccess = item.getAccess();
			if (dumpAccess == Priority.MEDIUM || dumpAccess == Priority.OFF)
			{
				item.writeTo(out);
				out.write("\r\n");
			}
			ViewCell.recycle(item);
		}
	}

	public boolean visible()
	{
		boolean visible = super.visible();
		if (visible)
		{
			InstrumentConfig instrument = (InstrumentConfig)
				MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
			int type = instrument.getInstrumentType();
			// Instrument type 40 hides the section even when the superclass shows it.
			if (type == 40)
				visible = false;
		}
		return visible;
	}

}
