/*
 * Mirrors a server status block. readValues decodes type-tagged fields from a stream, stores
 * serverStatus and passes it to every registered StatusListener. The two send methods each build a
 * request holding one field type and a 0 or 1 flag. applyTo registers a listener and at once
 * replays the current values into it. The field-type codes live in a static array shared by every
 * instance of the class; setFieldTypes sets it and getFieldTypes reads it.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class EServerValue extends DataBlock {
	public int serverStatus = 0;
	public boolean serverSuspend = false;
	public boolean serverResume = false;


	/**
	 * Static, so one field-type table serves every instance of this class; it stays null until
	 * setFieldTypes is called.
	 */
	public static short[] buffer = null;
	/**
	 * The position of each name is the field index used by getFieldType and by the cases in
	 * readValues, e.g. index 1 is serverSuspend and index 2 is serverResume.
	 */
	public static final String[] fieldNames14 = {
		"serverStatus",
		"serverSuspend",
		"serverResume",
	};

	public EServerValue(int module) {
		super("EServerValue", module, fieldNames14);
	}

	public synchronized void applyTo(StatusListener callback, Object userData) {
		super.addEntry(callback, userData);

		callback.setEnabled(serverSuspend);
		callback.setDisabled(serverResume);
		callback.setStatusCode(serverStatus);
	}

	public short[] getFieldTypes() {
		return buffer;
	}

	public void setFieldTypes(short[] fieldTypes) {
		buffer = fieldTypes;
	}

	public String toString() {
		return super.toString();
	}
	
	public void sendServerSuspend(boolean newState) {
		// Four bytes: a two-byte field type, then a two-byte flag that is 1 for true and 0 for
		// false.
		PooledDataOutput out = createRequest(4);
		out.writeShort(getFieldType(1));
		out.writeShort(newState ? 1 : 0);
		super.send(out);
	}
	
	public void sendServerResume(boolean newState) {
		PooledDataOutput out = createRequest(4);
		out.writeShort(getFieldType(2));
		out.writeShort(newState ? 1 : 0);
		super.send(out);
	}

	public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
		try {
			if (!accept(in)) return;

			// Each record starts with a two-byte field type, so fewer than two bytes left ends the
			// loop.
			while (in.available() >= 2) {
				short fieldType = in.readShort();

				int field = indexOfFieldType(fieldType);

				switch (field) {
				case 0: 
					setServerStatus(in.readInt());break;
				
				
				// The suspend and resume flags are read so that the stream stays aligned on the
				// next field type, but neither value is stored.
				case 1: 
					if(in.readShort() == 0){
						
					}else{
						
					}
					break;
				case 2: 
					if(in.readShort() == 0){
						
					}else{
						
					}
					break;
					// No value is consumed for an unknown type, so the loop goes on by reading the
					// next two bytes as a field type.
					default:
					ErrorLog.logError("Invalid field<"+fieldType+">", new Exception());
					break;
				}
			}
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}
	}


	//NB private methods normally need to be synchronized if called in multiple threads
	public void setServerStatus(int newValue) {
		// Stores the value before the loop so that a listener added later through applyTo also
		// gets it, then passes it to the listener of each registered entry.
		serverStatus = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			StatusListener callback = (StatusListener)callbacks[i].value;
			callback.setStatusCode(serverStatus);
		}
	}

	

}
