/*
 * Mirrors one named event button. readValues reads type-tagged fields from a stream; for
 * descriptor, text, latched text, state, signing and authorising, a private setter stores the
 * value and pushes it to every registered ButtonCallback. applyTo adds a callback and replays
 * those six values at once, so a new callback starts in step with the block. sendState is the only
 * outgoing request, and it writes a single 0 or 1 flag. Field-type codes come from a static table
 * shared by all instances.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class EventButtonValue extends DataBlock {

	/**
	 * Strings start empty rather than null, so applyTo never hands a null text to a callback
	 * before the first update.
	 */
	public String descriptor = "";
	public String text = "";
	public String latchedText = "";
	public boolean state = false;
	public boolean signing = false;
	public boolean authorising = false;
	public boolean action = false;

	public static short[] buffer = null;
	public static final String[] fieldNames7 = {
		"Descriptor",
		"Text",
		"LatchedText",
		"State",
		"Signing",
		"Authorising",
		"Action",
	};

	/**
	 * The block name is "EventButton_" plus the given name, e.g. "Start" gives
	 * "EventButton_Start".
	 */
	public EventButtonValue(int module, String name) {
		super("EventButton_" + name, module, fieldNames7);
	}

	/**
	 * Registers first, then replays the current values; the action field is not passed to the
	 * callback.
	 */
	public synchronized void applyTo(ButtonCallback callback, Object userData) {
		super.addEntry(callback, userData);

		callback.setDescriptor(descriptor);
		callback.setText(text);
		callback.setLatchedText(latchedText);
		callback.setState(state);
		callback.setSigning(signing);
		callback.setAuthorising(authorising);

	}

	public short[] getFieldTypes() {
		return buffer;
	}

	public void setFieldTypes(short[] fieldTypes) {
		buffer = fieldTypes;
	}

	public String toString() {
		return super.toString()+", Descriptor="+descriptor+" State="+state;
	}

	/**
	 * Writes field index 6, which is "Action" in fieldNames7, not "State", followed by 1 or 0; the
	 * request is four bytes, two for the type and two for the flag.
	 */
	public void sendState(boolean newState) {
		PooledDataOutput out = createRequest(4);
		out.writeShort(getFieldType(6));
		out.writeShort(newState ? 1 : 0);
		super.send(out);
	}

	public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
		try {
			if (!accept(in)) return;

			// Each pass reads a two-byte field type and then a value whose size depends on the
			// field; fewer than two bytes left ends the parse.
			while (in.available() >= 2) {
				short fieldType = in.readShort();

				int field = indexOfFieldType(fieldType);

				switch (field) {
				case 0: setDescriptor(in.readString()); break;
				case 1: setText(in.readString()); break;
				case 2: setLatchedText(in.readString()); break;
				// Any non-zero short counts as true, e.g. 2 gives true and only 0 gives false.
				case 3: 
					if(in.readShort() == 0){
						state = false;
					}else{
						state = true;
					}
					setState(state); break;
				case 4: 
					if(in.readShort() == 0){
						signing = false;
					}else{
						signing = true;
					}
					setSigning(signing); break;
				case 5: 
					if(in.readShort() == 0){
						authorising = false;
					}else{
						authorising = true;
					}
					setAuthorising(authorising); break;
				// The Action value is read and dropped to keep the stream aligned; the action
				// field keeps its value.
				case 6: in.readShort(); break;
					default:
					// No value is consumed for an unknown type, so the bytes after it are read as
					// the next field type.
					ErrorLog.logError("Invalid field", new Exception());
					break;
				}
			}
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}
	}


	//NB private methods normally need to be synchronized if called in multiple threads
	private void setDescriptor(String newValue) {
		// Each private setter has the same pattern: store the field, then notify the value of
		// every registered entry through the matching callback method.
		descriptor = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setDescriptor(descriptor);
		}
	}

	private void setText(String newValue) {
		text = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setText(text);
		}
	}

	private void setLatchedText(String newValue) {
		latchedText = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setLatchedText(latchedText);
		}
	}
	
	
	private void setState(boolean newValue) {
		state = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setState(state);
		}
	}

	
	private void setSigning(boolean newValue) {
		signing = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setSigning(signing); 
		}
	}

	
	private void setAuthorising(boolean newValue) {
		authorising = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			ButtonCallback callback = (ButtonCallback)callbacks[i].value;
			callback.setAuthorising(authorising);
		}
	}

}
