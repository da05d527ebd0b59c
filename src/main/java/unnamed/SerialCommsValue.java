/*
 * Mirrors a serial comms block with two link error counts and two reset flags. readValues stores
 * each count and reports it to every registered ValueCallback. The first count goes through
 * onChannel, the second through onIndex. The two send methods write a reset flag for either link.
 * Both counts are static, so every instance shares and replays the same values.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class SerialCommsValue extends DataBlock {

	/**
	 * Static, so an update read by any instance changes what every instance replays in applyTo.
	 */
	public static int linkErrorCount = 0;
	public static int linkErrorCountReset = 0;

	public static short[] buffer = null;
	/**
	 * Indexes into fieldNames8: 1 is LinkErrorCountReset and 3 is LinkErrorCountReset2. They are
	 * static and not final, so changing them changes the field the send methods target.
	 */
	public static short resetCode = 1;
	public static short countResetCode = 3;
	public static final String[] fieldNames8 = {
		"LinkErrorCount",
		"LinkErrorCountReset",
		"LinkErrorCount2",
		"LinkErrorCountReset2",
	};

	public SerialCommsValue(int index) {
		super("SerialComms", index, fieldNames8);
	}

	/**
	 * Registers the passed callback so that it receives any subsequent updates
	 * and then immediately passes it the current link error counts.
	 */
	public synchronized void applyTo(ValueCallback callback, Object userData) {
		// Registers first, then replays the first count through onChannel and the second through
		// onIndex.
		super.addEntry(callback, userData);

		callback.onChannel(linkErrorCount);
		callback.onIndex(linkErrorCountReset);
	}

	public short[] getFieldTypes() {
		return buffer;
	}

	public void setFieldTypes(short[] fieldTypes) {
		buffer = fieldTypes;
	}

	public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
		try {
			if (!accept(in)) return;

			while (in.available() >= 2) {
				short fieldType = in.readShort();

				int field = indexOfFieldType(fieldType);

				switch (field) {
				// Index 0 is LinkErrorCount; index 2, LinkErrorCount2, is stored in
				// linkErrorCountReset and reported through onIndex.
				case 0: setLinkErrorCount(in.readInt()); break;
				// Reset flags are read and dropped to keep the stream aligned.
				case 1: in.readShort(); break;
				case 2: setLinkErrorCountReset(in.readInt()); break;
				case 3: in.readShort(); break;
				default:
					ErrorLog.logError("Invalid Field", new Exception());
					break;
				}
			}
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}
	}


	//NB private methods normally need to be synchronized if called in multiple threads
	private void setLinkErrorCount(int newValue) {
		// The callbacks receive newValue itself, which equals the static field just set.
		linkErrorCount = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ValueCallback callback = (ValueCallback)callbacks[i].value;
			callback.onChannel(newValue);
		}
	}

	private void setLinkErrorCountReset(int newValue) {
		linkErrorCountReset = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ValueCallback callback = (ValueCallback)callbacks[i].value;
			callback.onIndex(newValue);
		}
	}

	public void sendLinkErrorCountReset(boolean newState) {
		// Four bytes: the field type chosen by resetCode and a two-byte flag, 1 or 0.
		PooledDataOutput out = createRequest(4);
		out.writeShort(getFieldType(resetCode));
		out.writeShort(newState ? 1 : 0);
		super.send(out);
	}

	public void sendLinkErrorCountReset2(boolean newState) {
		PooledDataOutput out = createRequest(4);
		out.writeShort(getFieldType(countResetCode));
		out.writeShort(newState ? 1 : 0);
		super.send(out);
	}

}
