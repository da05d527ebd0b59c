package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

public final class MessageDataItem {

	public String text;
	public long time;
	public short sequence; //sequence number assigned by the cache
	public short localeVersionSeen;
	public byte[] data; //raw message bytes


	public String toString() {
		//re-decode if message encoding has changed
		if (localeVersionSeen != MessageBase.localeVersion){
			decodeText();
		}

		return new String("MessageDataItem: (" + time + "), id[" + sequence + "], " + text);
	}

	public String getText(){
		//re-decode if message encoding has changed
		if (localeVersionSeen != MessageBase.localeVersion){
			decodeText();
		}
		return text;
	}

	private void decodeText(){
		//uncompressed messages are not decoded again
		localeVersionSeen = MessageBase.localeVersion;
		if (!isUncompressed()) {
			DataByteArrayInputStream bis = DataByteArrayInputStream.getStream();
			bis.append(data);
			bis.reset();
			text = bis.readMessage();
			DataByteArrayInputStream.freeStream(bis);
		}
	}

	private boolean isUncompressed(){
		boolean isUncompressed = false;
		if (ClientFlags.debugLogging){
			// Only when debug logging is on can a leading 0x00 byte mark the data as uncompressed.
			// Empty data would throw an index exception here.
			if (data[0] == 0x00) isUncompressed = true;
		}
		return isUncompressed;
	}
} //end of class
