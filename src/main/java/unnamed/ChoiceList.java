/*
 * Holds the names of a choice list for a text-field control. Names come from an ItemList with
 * empty names dropped, and a null list becomes a one-entry placeholder with noListAvailable set. A
 * selection reported by the type-ahead popup is committed as the chosen name, and the popup is
 * made on first use.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.util.Vector;

public class ChoiceList extends TextFieldControl implements ItemSource
{
	public int selectedIndex;
	public Vector items;
	public ChoicePopup typeAhead;
	public boolean noListAvailable;

	public ChoiceList(ItemList list)
	{
		noListAvailable = false;

		if (list!=null) {
			// noinspection unchecked
			items = new Vector(list.size());
			for (int i=0; i<list.size(); i++) {
				PooledItem e = list.getItem(i);
				// Names of length zero are skipped, so positions in items can differ from
				// positions in the ItemList; for example names "A", "", "B" give items A, B.
				if (e.getName().length()!=0)
					items.addElement(e.getName());
			}
		} else {
			// The flag stops notifyValueChanged from committing the placeholder entry.
			noListAvailable = true;
			items = new Vector(1);
			items.addElement("No list available");
		}
	}

	public void addControls(Container btFrame, int nx, int ny, int textFieldLength)
	{
		super.buildField(btFrame,nx,ny,textFieldLength,true,this);
	}

	public int getPreferredWidth(FontMetrics fm)
	{
		int maxPreferredWidth = 0;
		// Locks items while scanning; the result is the widest name in pixels for fm, or 0 when
		// items is empty.
		synchronized (items) {
			int stringWidth;
			int index;
			for (index=0; index<items.size(); index++) {
				if ((stringWidth=fm.stringWidth((String)items.elementAt(index)))>maxPreferredWidth)
					maxPreferredWidth = stringWidth;
			}
		}

		return maxPreferredWidth;
	}

	public void notifyValueChanged(int newSelectedIndex)
	{
		selectedIndex = newSelectedIndex;
		if (!noListAvailable) {
			try {
				synchronized (items) {
					// The name is looked up by the popup's own selected index, not by
					// newSelectedIndex; an index out of range or a failing commit is dropped by
					// the empty catch.
					commit((String)items.elementAt(typeAhead.getSelectedIndex()));
				}
			} catch (Exception ignored) {}
		}
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public Vector getItems()
	{
		synchronized (items) {
			return items;
		}
	}

	public Component getSelectedComponent()
	{
		return editor;
	}

	public void startTypeAhead()
	{
		// The popup is made once and reused; ClientFlags.restartRequired at that first call
		// decides whether it is built with the argument 30.
		if (typeAhead==null) {
			if (ClientFlags.restartRequired)
				typeAhead = new ChoicePopup(30);
			else
				typeAhead = new ChoicePopup();
		}
		typeAhead.showPopup(this);
	}

	public void setItems(ItemList itemList)
	{
		// Locks the old vector and then replaces it, so callers locked on the new vector are not
		// excluded. The flag is reset to false when a list is given.
		synchronized (items) {
			if (itemList!=null) {
				noListAvailable = false;
				// noinspection unchecked
				items = new Vector(itemList.size());
				for (int i=0; i<itemList.size(); i++) {
					PooledItem e = itemList.getItem(i);
					if (e.getName().length()!=0)
						items.addElement(e.getName());
				}
			} else {
				noListAvailable = true;
				items = new Vector(1);
				items.addElement("No list available");
			}
		}

	}
}
