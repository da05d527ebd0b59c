/*
 * Edits a one-column list of client names as four rows: a selection list, a remove action, a text
 * field for a new name and an add action. Edits go to a ListEditSession working copy that is
 * opened lazily from listModel. initialise writes that copy back into listModel, and
 * handleLockFailure throws it away. getParameter builds each row's ViewCell from getValue, and
 * setValue treats changeLevel as the row number when it applies an edit. saveTo writes only
 * listModel, so edits still held in the working copy are not saved.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.util.Vector;

public final class ClientListField extends ConfigSectionEditor
{
	public String dbKey;
	public String readKey;
	/**
	 * Code of the SectionDatabaseException thrown when the add action finds a name equal to an
	 * existing one.
	 */
	public int duplicateErrorCode;

	public String	tagName;

	public String[]	valueNames;
	public String[]	defaultValues;
	/**
	 * Indexed by row (0 to 3) for the labels in getParameter and for getItemKey.
	 */
	public String[]	itemKeys;

	public StringListModel	listModel;
	/**
	 * Null until openWorkingCopy runs; every edit in setValue goes here, not into listModel.
	 */
	public ListEditSession	workingCopy;

	/**
	 * Trimmed text from row 2; it is cleared only after a name is actually added.
	 */
	public String			pendingText;

	/**
	 * Position in column 0 of the working copy, because buildSelection uses each item's index as
	 * its value.
	 */
	public int				selectedIndex;

	public SectionDatabase database4;

	public ClientListField(
		SectionDatabase db, SectionDatabase db4, 	// Config Database reference
		String tag, String value1, String code, 	// Tag names and keys for this field
		String listTitleKey,						// Message key for the list title
		String addItemKey,							// Message key for the 'Add new client' item
		String duplicateKey,
		int duplicateErrorCode)
	{
		super(db, "Clients", "0");
		this.dbKey = code;
		
		database4 = db4;
		
		tagName = tag;

		pendingText = "";

		selectedIndex = 0;

		valueNames = new String[1];
		valueNames[0] = value1;

		itemKeys = new String[4];
		itemKeys[0] = listTitleKey;
		itemKeys[1] = "ClientsRemoveItemKey";
		itemKeys[2] = addItemKey;
		itemKeys[3] = "ClientsAddItemKey";

		defaultValues = new String[1];
		defaultValues[0] = "";

		listModel = new StringListModel(
			1,
			valueNames,
			defaultValues);
			
		// Used as the first argument of the confirmation ErrorDialog that the remove action shows.
		readKey = duplicateKey;
		this.duplicateErrorCode = duplicateErrorCode;
	}

	public void initialise()
	{
		// Once the copy is applied it is dropped, so the next edit reopens a fresh copy from the
		// updated listModel.
		if (workingCopy != null)
		{
			listModel.apply(workingCopy);
			workingCopy = null;
		}
	}

	/**
	 * Replaces the model's items and clears its edits without touching workingCopy; returns what
	 * setItems reports.
	 */
	public boolean commitItems(Vector clients)
	{
		boolean changed = listModel.setItems(clients);
		listModel.clearEdits();
		
		return changed;
	}

	/**
	 * Rows are 0 selection list, 1 remove action, 2 new-name text, 3 add action; any other row
	 * raises SectionDatabaseException(4).
	 */
	public ViewCell getParameter(int row)
		throws SectionDatabaseException
	{
		ViewKind itemType = null;
		boolean altered = false;
		int fieldSize = 20;

		boolean multiClientSwitchEnabled = false;
		
		// Read the config flag; the access level is HIGH either way
		try
		{
			// A null config value makes the unboxing cast throw NullPointerException, which is
			// treated as disabled.
			int k = ((Integer)
				MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(
					21,
					114
					)
				).intValue();
			multiClientSwitchEnabled = (k > 0); 
		}
		catch (NullPointerException e)
		{
			multiClientSwitchEnabled = false;		
		}

		Priority accessLevel = Priority.OFF;
		switch (row)
		{
		case 0:
			if (multiClientSwitchEnabled)
				accessLevel = Priority.HIGH;
			else
				accessLevel = Priority.HIGH;

			itemType = ViewKind.VIEW_KIND_E;
			fieldSize = 20;
			break;

		case 1:
			itemType = ViewKind.VIEW_KIND_F;
			if (
				(workingCopy.getCount(0) != 0) &&
				(workingCopy.getItem(0, 0).length() != 0))
				accessLevel = Priority.HIGH;
			else
				accessLevel = Priority.HIGH;
			fieldSize = 2;
			break;

		case 2:
			altered = false;
			itemType = ViewKind.VIEW_KIND_A;
			accessLevel = Priority.HIGH;
			fieldSize = 103;
			break;

		case 3:
			itemType = ViewKind.VIEW_KIND_F;
			accessLevel = Priority.HIGH;
			altered = false;
			fieldSize = 2;
			break;
		default:
			throw new SectionDatabaseException(4);
		}
		return ViewCell.create(
			this,
			row,
			getValue(row),
			ResourceCache.getString(itemKeys[row]),
			accessLevel,
			itemType,
			altered,
			fieldSize);
	}

	public Object getItemValue(int row) 
		throws SectionDatabaseException
	{
		// Always null, whatever the row.
		return null;
	}
	
	public Object getValue(int row)
		throws SectionDatabaseException
	{
		// Row 0 is rebuilt from the working copy on each call; the action rows 1 and 3 have no
		// stored value and report FALSE.
		switch (row)
		{
		case 0:
			ItemList choices = buildSelection();
			choices.selectByValue(selectedIndex);
			return choices;

		case 2:
			return pendingText;

		default:
			return Boolean.FALSE;
		}
	}

	public void setParameter(ViewCell item, int changeLevel)
		throws SectionDatabaseException
	{
		setValue(item.getValue(), changeLevel);
	}

	public void setValue(Object value, int changeLevel)
		throws SectionDatabaseException
	{
		int i;

		// Opening lazily means that any row edited first still works on a copy of listModel.
		if (workingCopy == null)
			openWorkingCopy();

		switch (changeLevel)
		{
		case 0:
			selectedIndex = ((ItemList)value).getSelectedValue();
			break;

		case 1:
			try
			{
				view.applyValue(this);
				int clientNumber = selectedIndex;
				String name = workingCopy.getItem(0, clientNumber);

				ErrorDialog confirm =
					ErrorDialog.create(readKey, name, 1028, -1);
				// Only result code 4 removes the name. If that empties the list, an empty string
				// is put back at index 0, so column 0 is never empty. For example, removing the
				// only name "A" leaves [""], which buildSelection shows as the AllClientsKey
				// entry.
				if (confirm.awaitResultCode() == 4)
				{
					selectedIndex = 0;
					workingCopy.removeItem(0, clientNumber);
					if (workingCopy.getCount(0) == 0)
						workingCopy.replaceItem(0, "", 0);
				}
			}
			catch (LocalizedException b)
			{
				ErrorDialog.create(getDatabase().keyName(), b, 4, 4).showAndWait();
			}
			catch (LocalizedParseException s)
			{
				ErrorDialog.create(getDatabase().keyName(), s, 4, 4).showAndWait();
			}
			break;

		case 2:
			// Whitespace-only input becomes empty, and the add action then ignores it.
			pendingText = value.toString().trim();
			break;

		case 3:
			try
			{
				view.applyValue(this);

				if (pendingText.length() > 0)
				{
					i = workingCopy.getCount(0);

					// The comparison is exact and case-sensitive and runs against every slot,
					// including an empty placeholder.
					for (int j = 0; j < i; j++)
						if (pendingText.equals(workingCopy.getItem(0, j)))
							throw new SectionDatabaseException(duplicateErrorCode);

					// A non-empty last slot means the new name is written one past the end:
					// ["A","B"] gives i=2, the name goes to index 2 and is selected. An empty last
					// slot is the placeholder and is overwritten: [""] gives i=1, and the name
					// goes to index 0.
					if (workingCopy.getItem(0, i - 1).length() > 0)
					{
						workingCopy.replaceItem(0, pendingText, i);
						selectedIndex = i;
					}
					else
					{
						workingCopy.replaceItem(0, pendingText, i - 1);
						selectedIndex = i - 1;
					}

					pendingText = "";
				}
			}
			catch (LocalizedException b)
			{
				ErrorDialog.create(getDatabase().keyName(), b, 4, 4).showAndWait();
			}
			catch (LocalizedParseException s)
			{
				ErrorDialog.create(getDatabase().keyName(), s, 4, 4).showAndWait();
			}
		}
	}

	public ItemList buildSelection()
		throws SectionDatabaseException
	{
		if (workingCopy == null)
			openWorkingCopy();

		int count = workingCopy.getCount(0);

		PooledItem[] entries;
		// A list that is empty or has an empty first item is shown as one localized "all clients"
		// entry with value 0.
		if ((count > 0) && workingCopy.getItem(0, 0).length() > 0)
		{
			entries = new PooledItem[count];
	
			for (int i = 0; i < count; i++)
			{
				entries[i] = PooledItem.obtain(workingCopy.getItem(0, i), i);
			}
		}
		else
		{
			entries = new PooledItem[1];
			entries[0] = PooledItem.obtain(ResourceCache.getString("AllClientsKey"), 0);
		}

		return new ItemList(entries);
	}

	public boolean isEdited(int row)
	{
		// Only row 0 can be edited; it counts as edited when the working copy's column 0 differs
		// from the model's.
		if ((workingCopy != null) && (row == 0))
		{
			return !listModel.matches(0, workingCopy.getColumn(0));
		}
		else
			return false;
	}

	public void saveTo(ConfigWriter out) throws IOException, SectionDatabaseException
	{
		out.writeTag(tagName);
		out.finishTag();

		listModel.writeTo(out);
	}

	public String getItemKey(int row)
	{
		return itemKeys[row];
	}

	public int getDescriptor()
	{
		return 4;
	}

	public String keyName()
	{
		return dbKey;
	}

	public void openWorkingCopy()
	{
		workingCopy = new ListEditSession(listModel);
	}

	/**
	 * Discards pending edits without applying them to listModel.
	 */
	public void handleLockFailure()
	{
		workingCopy = null;
	}

	public boolean reload()
	{
		return false;
	}

	public boolean visible()
	{
		return false;
	}
}
