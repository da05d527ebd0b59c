/*
 * Receives text messages, keeps them in a MessageDataCache and forwards each one to registered
 * ValueListeners. readValues decodes a batch of length-prefixed messages, and readMessage takes a
 * single raw message. Both keep the raw bytes in the cache so items can be decoded again after a
 * locale change. writeMessageState registers a listener, hands it the cache, then replays either
 * the latest message or the whole cache.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;
import java.util.Date;

/**
 * Base data block for message blocks; caches received messages
 * and passes them on to listeners.
 */
public class MessageBase extends DataBlock implements LocaleListener {

	public static final String[] messageFieldNames = { "Message" };

	public static short[] shortBuffer = null;

	/**
	 * Shared by all instances. The first constructor raises it from 0 to 1 and registers only that
	 * instance with LocaleHandler. Each locale change then bumps it, so cached items stamped with
	 * an older value are decoded again.
	 */
	public static short localeVersion = 0;

	public String message = "";
	public long messageTime = 0;

	public MessageDataCache cache;

	public int statusCode = 0;


	public MessageBase(String name, int number) {
		super(name, number, messageFieldNames);
		cache = new MessageDataCache();
		if (localeVersion == 0){
			localeVersion++;
			LocaleHandler.addListener(this);
		}
	}

	/** LocaleListener Interface **/

	public void localeChanged() {
		localeVersion++;
	}

	/** DataBlock Overrides **/

	public short[] getFieldTypes() {
		return shortBuffer;
	}

	public void setFieldTypes(short[] fields) {
		shortBuffer = fields;
	}

	/** Downlink Processing Methods **/

	public MessageDataCache getCache() {
		return cache;
	}

	public void setStatusCode(int _statusCode) {
		statusCode = _statusCode;
	}

	/** Uplink Processing Methods **/

	public void writeBuffer(PooledDataOutput dbos) {
		// The two extra bytes hold the message field type, written ahead of the copied payload.
		PooledDataOutput buff = createRequest(dbos.size() + 2);
		buff.writeShort(getFieldType(0));  //message field
		dbos.copyTo(buff);
		super.send(buff);
	}

	/** Writer & Reader Methods **/

	public synchronized void writeMessageState(ValueListener dataStore, Object attachment, boolean current) {
		super.addEntry(dataStore, attachment);
		//Pass the cache to the data store
		dataStore.eventReceived(cache);
		// With orderMode 1, the constructor default, findBySequence(-1) gives the oldest item and
		// each later call gives the next newer one, so the replay runs from oldest to newest.
		if (!current) {
			//replay every cached message
			int index = cache.getCount();
			//-1 requests the first item
			short seq = -1;
			while (index-- > 0) {
				MessageDataItem item = cache.findBySequence(seq);
				dataStore.valueChanged(item.getText(), item.time);
				seq = item.sequence;
			}
		} else dataStore.valueChanged(message, messageTime);
	}

	public synchronized void readValues(DataByteArrayInputStream dbis, long timestamp) {
		Date stamp = new Date();
		try {
			//Process message defn
			int dummy = dbis.readShort();
			//Process num messages
			int count = dbis.readInt();
			//Process messages
			for (int i = 0; i < count; i++) {
				int len = dbis.readInt();
				DataByteArrayInputStream bis = DataByteArrayInputStream.getStream();
				bis.append(dbis,len);
				// The raw copy is kept so the text can be decoded again under a later locale.
				byte[] data = bis.copyOf();
				message = bis.readMessage();
				messageTime = timestamp;
				cache.addMessage(message, timestamp, data, localeVersion, false);
				notifyListeners(message, timestamp);
				DataByteArrayInputStream.freeStream(bis);
			}
		} catch (IOException ex) {
			ErrorLog.logError(ex.getMessage(), ex);
		}
	}

	public void readMessage(byte[] data, long timestamp, int group) {
		DataByteArrayInputStream bis = DataByteArrayInputStream.getStream();
		bis.append(data);
		message = bis.readMessage();
		// Group 1 appends at the newest end. Any other group is prepended as history, which the
		// cache drops if it is newer than its oldest item. Listeners are told in both cases.
		if (group == 1) {
			cache.addMessage(message, timestamp, data, localeVersion, true);
		} else {
			cache.addHistorical(message, timestamp, data, localeVersion);
		}
		notifyListeners(message, timestamp);
		DataByteArrayInputStream.freeStream(bis);
	}

	private void notifyListeners(String str, long timestamp) {
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ValueListener valueStore = (ValueListener) entries[i].listener;
			valueStore.valueChanged(str, timestamp);
		}
	}
	
} //end of class
