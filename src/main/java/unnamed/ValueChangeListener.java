package unnamed;

import java.util.EventListener;

/**
 *	Listener for value change events.
 */
public interface ValueChangeListener extends EventListener
{
	/**
	 * Called with the event describing the value the pointer selected.
	 */
	public void valueChanged (ValueEvent event);
}
