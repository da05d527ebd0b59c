/*
 * Mirrors a network diagnostics block. readValues decodes the client connection list, the ping
 * response and the EIPS client connection list; each is stored, then pushed to every registered
 * DiagnosticsListener. The two connection lists arrive as comma-separated strings, and parseList
 * splits each one into a fresh array. sendPingHost is the only outgoing request; it names a host
 * and sets the ping request flag in a single request.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class NDiagnosticsValue extends DataBlock {

	public int pingResponse = 0;
	/**
	 * Starts with 5 and 7 entries, but parseList replaces each array with one sized to the number
	 * of items received.
	 */
	public String[] clientConnections = new String[5];
	public String[] eipsClientConnections = new String[7];
	
	public static short[] buffer = null;
	public static final String[] fieldNames9 = {
		"ClientConnections",
		"PingResponse",
		"PingHost",
		"PingRequest",
		"EIPSClientConnections"
	};

	public NDiagnosticsValue(int module, String name) {
		super("NDiagnosticsValue"+name, module, fieldNames9);
		// Fills both arrays with empty strings so that a listener added before the first update
		// gets no null entries.
		for(int i=0; i<clientConnections.length; i++){
			clientConnections[i] = "";
		}
		for(int i=0; i<eipsClientConnections.length; i++){
			eipsClientConnections[i] = "";
		}
		
	}

	public synchronized void applyTo(DiagnosticsListener callback, Object userData) {
		super.addEntry(callback, userData);

		callback.updateClientConnections(clientConnections);
		callback.updatePingResponse(pingResponse);
		callback.updateEipsClientConnections(eipsClientConnections);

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


	public void sendPingHost(String newValue) {
			// The body is built in a pooled scratch buffer first, because the host string's length
			// is not known in advance; its size then sets the request length before the copy, and
			// the scratch buffer is recycled.
			PooledDataOutput out = PooledDataOutput.obtain();
			out.writeShort(getFieldType(2));
			out.writeNullTerminatedString(newValue);
			
			// The PingRequest field is set to 1 in the same request, right after the host.
			out.writeShort(getFieldType(3));
			out.writeShort(1);
			
			PooledDataOutput out2 = super.createRequest(out.size());
			out.copyTo(out2);
			PooledDataOutput.recycle(out);
			super.send(out2);
	}

	public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
		try {
			if (!accept(in)) return;

			while (in.available() >= 2) {
				short fieldType = in.readShort();

				int field = indexOfFieldType(fieldType);

				switch (field) {
				case 0:
					setClientConnections(in.readString()); break;
				case 1:
					setPingResponse(in.readInt()); break;
				// PingHost and PingRequest values are read and dropped so the stream stays aligned
				// on the next field type.
				case 2: in.readString(); break;
				case 3: 
					if(in.readShort() == 0){
						
					}else{
						
					}
					break;
				case 4: setEipsClientConnections(in.readString()); break;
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
	public void setClientConnections(String newValue) {
		parseList(newValue, true);

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			// These setters cast the entry's listener member, whereas the other blocks in this
			// package cast its value member.
			DiagnosticsListener callback = (DiagnosticsListener)callbacks[i].listener;
      		callback.updateClientConnections(clientConnections);
		}
	}
	
	public void setPingResponse(int newValue) {
		pingResponse = newValue;

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			DiagnosticsListener callback = (DiagnosticsListener)callbacks[i].listener;
            callback.updatePingResponse(pingResponse);
		}
	}	
	
	public void setEipsClientConnections(String newValue) {
		parseList(newValue, false);

		BlockEntry[] callbacks = getEntryArray();
		for (int i=0; i < callbacks.length; i++) {
			DiagnosticsListener callback = (DiagnosticsListener)callbacks[i].listener;
			callback.updateEipsClientConnections(eipsClientConnections);
		}
	}
	
	/**
	 * StringTokenizer skips empty tokens, so "a,,b" yields two items, "a" and "b", and an empty
	 * string yields a zero-length array. A new array is always assigned, so a listener still
	 * holding the old array keeps the old contents.
	 */
	private void parseList(String inputString, boolean clientConnectionsList){
		StringTokenizer items = new StringTokenizer(inputString, ",");
		Vector listSegments = new Vector();
		int index = 0;
		
		while(items.hasMoreTokens()){
			listSegments.addElement(items.nextToken());
		}
		int itemCount = listSegments.size();
		
		// The flag picks the target list: true for clientConnections, false for
		// eipsClientConnections.
		if(clientConnectionsList == true){
			clientConnections = new String[itemCount];
			for(int i=0; i<itemCount; i++){
				clientConnections[i] = (String)listSegments.elementAt(i);
			}
		}else{
			eipsClientConnections = new String[itemCount];
			for(int i=0; i<itemCount; i++){
				eipsClientConnections[i] = (String)listSegments.elementAt(i);
			}
		}
	}
}
