package unnamed;

/**
 * Responsible for storing and handling System Messages
 */
public class MessagesSystem extends MessageBase {

	public MessagesSystem(int number) {
		super("MessagesSystem", number);
	}

	public synchronized void writeSystemMessages(ValueListener dataStore, Object attachment) {
		// false replays every cached system message to the new listener, not only the latest one.
		super.writeMessageState(dataStore, attachment, false);
	}

} //end of class
