/*
 * Empty implementations of both ValueListener callbacks, so subclasses override only the ones they
 * need.
 */
package unnamed;

public abstract class ValueListenerAdapter implements ValueListener {
	public void valueChanged(String name, long timestamp) {
	}

	public void eventReceived(MessageDataCache messageCache) {
	}
}
