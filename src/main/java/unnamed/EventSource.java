package unnamed;

import java.io.Serializable;

/**
 * A serializable model that reports changes to its listeners.
 */
public abstract interface EventSource extends ControlState, Serializable
{
	/**
	 * Adds a listener to this model.
	 *
	 * @param listener The listener
	 */
	void addListener(ModelListener listener);

	/**
	 * Removes a listener from this model.
	 *
	 * @param listener The listener
	 */
	void removeListener(ModelListener listener);
}
