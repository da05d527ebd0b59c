package unnamed;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A key navigation adapter allows the focus to move both forwards and
 * backwards by different components, depending on the key pressed and
 * the modifiers (shift, control, etc.) on the key.
 */
public class KeyNavigationAdapter extends KeyAdapter
{
	/** Components to switch to when the corresponding key is pressed */
	public Component up, down, forward, backward;

	/**
	 * Constructor takes the up, down, Tab, and shift-Tab components. Not 
	 * all of them need be valid; in which case, the null value is used 
	 * instead. 
	 * @param up the component which becomes focused when up is pressed
	 * @param down the component which becomes focused when down is pressed
	 * @param forward the component which becomes focused when Tab is pressed
	 * @param backward the component which becomes focused when Shift-Tab is pressed
	 */
	public KeyNavigationAdapter(final Component up, final Component down,
    final Component forward, final Component backward)
	{
		this.up = up;
		this.down = down;
		this.forward = forward;
		this.backward = backward;
	}

	/**
	 * Moves the focus according to the key pressed.
	 */
	public void keyPressed(final KeyEvent event)
	{
		Component newFocus = null;
		
		switch(event.getKeyCode())
		{
			case KeyEvent.VK_UP:
				// Don't do anything if up component is invalid.
				newFocus = up;
				break;
			case KeyEvent.VK_DOWN:
				// Don't do anything if down component is invalid.
				newFocus = down;
				break;
			case KeyEvent.VK_TAB:
				int modifiers = event.getModifiers();
				// Only a plain Tab or Shift+Tab moves focus. Tab with any other modifier is
				// consumed and does nothing.
				if (modifiers == KeyEvent.SHIFT_MASK)
					newFocus = backward;
				else if (modifiers == 0)
					newFocus = forward;
				else 
				{
					// Prevents tab key from doing anything else
					event.consume();
					return;
				}
				break;
		}
		
		// If we have a valid new focus, switch to that.
		if (newFocus != null)
		{
			// The event is consumed only when a target exists, so unhandled keys keep their
			// default behaviour.
			event.consume();
			newFocus.requestFocus();
		}
	}
}
