package unnamed;

import com.sun.awt.ActionInputPreferred;
import com.sun.awt.KeyboardInputPreferred;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Focusable container that keeps its item listeners in one multicaster chain and fires ItemEvents
 * to them.
 */
public abstract class SelectableComponent
	extends BorderedContainer
	implements ItemSelectable, ActionInputPreferred,
	KeyboardInputPreferred {
	public ItemListener itemListener = null;

	/**
	Constructor.
	*/
	public SelectableComponent() {
		setFocusTraversableFlag(true);
	}

	/**
	Notifies the listeners of the ItemEvent.
	@param what the object attached to the event.
	@param state the state of the object.
	*/
	public void fireItemStateChanged(Object what, boolean state) {
		// No event object is created while there are no listeners.
		if( itemListener != null ) {

			ItemEvent e = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,
				what,state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
			itemListener.itemStateChanged(e);
		}
	}

	/**
	Adds an ItemListener to receive notifications of selected events.
	@param l the item listener.
	@see ItemListener
	*/
	public void addItemListener(ItemListener l) {
		// The multicaster allows a null current chain, so the first listener is added without
		// special handling.
		itemListener = AWTEventMulticaster.add(itemListener,l);
	}
	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener,l);
	}
	public abstract Object[] getSelectedObjects();
}
