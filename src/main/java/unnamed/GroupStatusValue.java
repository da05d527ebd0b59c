/*
 * Maps a group status block onto a SelectionListener. The alarm status goes to setIndex, the
 * update-rate flag to setVisible and the trend-clear flag to setEnabled2. readValues decodes the
 * fields, and each private setter stores one value, then passes it to every registered listener.
 * applyTo registers a listener and replays all three values. sendAlarmStatus writes an int alarm
 * status back as a request.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class GroupStatusValue extends DataBlock {

	public int alarmStatus = 0;
	public boolean updateRateBActive = false;
	public boolean trendClear = false;
	

	public static short[] buffer = null;
	public static final String[] fieldNames15 = {
		"AlarmStatus",
		"UpdateRateBActive",
		"TrendClear",
	};

	/**
	 * The block name is "GroupStatus_" plus the given name, and the index is passed on as the
	 * block's module number.
	 */
	public GroupStatusValue(int index, String name) {
		super("GroupStatus_"+name, index, fieldNames15);
	}

	public synchronized void applyTo(SelectionListener callback, Object userData) {
		super.addEntry(callback, userData);

		callback.setIndex(alarmStatus);
		callback.setVisible(updateRateBActive);
		callback.setEnabled2(trendClear);

	}

	public short[] getFieldTypes() {
		return buffer;
	}

	public void setFieldTypes(short[] fieldTypes) {
		buffer = fieldTypes;
	}

	public String toString() {
		return super.toString()+", AlarmStatus="+alarmStatus;
	}

	
	public void sendAlarmStatus(int newValue) {
		// Six bytes: a two-byte field type followed by the four-byte int value.
		PooledDataOutput out = createRequest(6);
		out.writeShort(getFieldType(0));
		out.writeInt(newValue);
		super.send(out);
	}

	public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
		try {
			if (!accept(in)) return;

			while (in.available() >= 2) {
				short fieldType = in.readShort();

				int field = indexOfFieldType(fieldType);

				switch (field) {
				case 0: setAlarmStatus(in.readInt());break;
				// Flags arrive as shorts, and any non-zero value counts as true.
				case 1: setUpdateRateBActive(in.readShort() != 0); break;
				case 2: setTrendClear(in.readShort() != 0); break;
					// No value is consumed for an unknown type, so the bytes after it are read as
					// the next field type.
					default:
					ErrorLog.logError("Invalid field", new Exception());
					break;
				}
			}
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}
	}


	//NB private methods normally need to be synchronized if called in multiple threads
	private void setAlarmStatus(int newValue) {
		// Stores the value first so that later applyTo calls replay it, then passes it through
		// setIndex to each registered listener.
		alarmStatus = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			SelectionListener callback = (SelectionListener)callbacks[i].value;
			callback.setIndex(alarmStatus);
		}
	}
	
	private void setUpdateRateBActive(boolean newValue) {
		updateRateBActive = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			SelectionListener callback = (SelectionListener)callbacks[i].value;
			callback.setVisible(updateRateBActive);
		}
	}
	
	private void setTrendClear(boolean newValue) {
		trendClear = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			SelectionListener callback = (SelectionListener)callbacks[i].value;
			callback.setEnabled2(trendClear);
		}
	}
	
	
	
}
