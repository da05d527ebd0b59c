package unnamed;

/**
 * Responsible for storing and handling Group Messages
 */
public final class MessagesGroup extends MessageBase {

	public MessagesGroup(int number, String number2) {
		super("MessagesGroup_" + number2, number);
	}

	public synchronized void writeGroupMessages(ValueListener dataStore, Object attachment) {
		// true gives a new listener only the latest message, not the whole cached history.
		super.writeMessageState(dataStore, attachment, true);
	}

} //end of class
