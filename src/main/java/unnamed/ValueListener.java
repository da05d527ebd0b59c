/*
 * Callback pair for a named value change at a timestamp and for a received message.
 */
package unnamed;

public interface ValueListener {
	public void valueChanged(String name, long timestamp);

	public void eventReceived(MessageDataCache messageCache);
}
