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

	// writeBuffer and getCache under the names their callers use
	public void sendBuffer(PooledDataOutput dbos) {
		writeBuffer(dbos);
	}

	public void sendMessage(PooledDataOutput dbos) {
		writeBuffer(dbos);
	}

	public MessageDataCache getBuffer() {
		return getCache();
	}

} //end of class
