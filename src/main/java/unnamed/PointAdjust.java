/*
 * Mirrors a point's calibration value, command and status as an AdjustValue read from the stream,
 * and sends the value and command back. readValues creates the AdjustValue on first use, checks
 * accept and decodes tagged fields. notifyAdjustChanged then gives all ChangeListener entries one
 * shared clone. addEntry sends a clone to a new listener once a value exists.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class PointAdjust extends DataBlock {

		public static final String[] fieldNames19 = {"CalValue","CalCommand","AdjustStatus"};

		public AdjustValue adjust = null;
	
	public synchronized void addEntry(ChangeListener aEntry, Object aId) {
		super.addEntry(aEntry, aId);
		// clone then send on request
		if (adjust != null)
			aEntry.onChange((AdjustValue)adjust.clone());
	}

	public static short[] fieldMap = null;
	public short[] getFieldTypes() {return fieldMap;}
	public void setFieldTypes(short[] aFieldMap) {fieldMap = aFieldMap;}
		
	// binding constructor
	public PointAdjust(int aDcNumber, String aGroupName) {
		super("PointAdjust_"+aGroupName, aDcNumber, fieldNames19);
	}
	
	public void sendAdjust(final AdjustValue aVal) {
		// 16 bytes: two 2-byte tags, an 8-byte double and a 4-byte int. adjustStatus is only read
		// and is never sent.
		PooledDataOutput lData = createRequest(16);
		lData.writeShort(getFieldType(0));
		lData.writeDouble(aVal.calValue);
		lData.writeShort(getFieldType(1));
		lData.writeInt(aVal.calCommand);
		send(lData);		
	}	
	
	public synchronized void readValues(DataByteArrayInputStream aStream, long aTimeStamp) {

		try {
					
				if (adjust == null)
					adjust = new AdjustValue();				
				// first check block is enabled
				if (accept(aStream) == false)
					return;
					
				while (aStream.available() >= 2) {
					switch (indexOfFieldType(aStream.readShort())) {
						case 0: adjust.calValue = aStream.readDouble();
							break;
						case 1: adjust.calCommand = aStream.readInt();						
							break;
						case 2: adjust.adjustStatus = aStream.readDouble();						
							break;
						default : ErrorLog.logError("Invalid field", new Exception());
					}
					
				}
			
			} catch (IOException e) {
					ErrorLog.logError(e.getMessage(), e);
			}	
			
			// Also runs after a stream error, so listeners see the fields decoded up to that
			// point.
			notifyAdjustChanged();
	}
	
	public void notifyAdjustChanged() {
		// clone before send
		AdjustValue lAdjust = (AdjustValue)adjust.clone();
		BlockEntry[] listeners = getEntryArray();
		BlockEntry listener;
		for (int i = 0;i < listeners.length; i++) {
			listener = listeners[i];
			((ChangeListener)listener.listener).onChange(lAdjust);
		}
	}		
		
	public final class AdjustValue implements Cloneable {
		
		public double calValue = 0.0;
		public int calCommand = 0;
		public double adjustStatus = 0.0;
		
		/**
		 * The clone is a shallow field copy, which holds all three values because they are
		 * primitives. If cloning fails, the error is logged and null is returned.
		 */
		public Object clone() {
			
			Object clone = null;
			try { 
				clone = super.clone();
			} catch (CloneNotSupportedException e) {
				ErrorLog.logError(e.getMessage(), e);
			}	
			return clone; 
		}		
	}
	
}
