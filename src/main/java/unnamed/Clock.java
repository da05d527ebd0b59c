/*
 * Keeps the last clock time and time segment received from the stream, passes each new value on to
 * registered ValueListener5 entries, and sends a current-time request back. readValues decodes
 * tagged fields and routes them through setCurrentTime and setTimeSegment; each setter stores the
 * value and then calls every listener. addEntry gives a new listener the stored values straight
 * away. currentTime is static, so every Clock and getClockTime share it, and a TimeCache of
 * recorded time jumps lets adjustTime map a time back across them.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class Clock extends DataBlock {

		public static long currentTime = 0;	
	
		public static final String[] fieldNames17 = { "CurrentTime", "TimeSegment", "SimulationTime" };
		public int timeSegment = 0;	

		public static long simulationTime = 0;

	public TimeCache timeCache = new TimeCache();
	public TimeCache getTimeCache() {return timeCache;}
	public TimeCache getMarkers() {return timeCache;}
	
	/**
	 * Synchronized like readValues, so a listener cannot be added between a stored update and its
	 * broadcast.
	 */
	public synchronized void addEntry(ValueListener5 aEntry, Object aId) {
		super.addEntry(aEntry, aId);
		// then restore state
		aEntry.setTimestamp(currentTime);
		aEntry.setIndex(timeSegment);
		aEntry.setSelection(timeCache);		
	}

	// addEntry and removeEntries under the names their callers use
	public void addHandler(ValueListener5 aEntry, Object aId) {addEntry(aEntry, aId);}
	public void addListener(ValueListener5 aEntry, Object aId) {addEntry(aEntry, aId);}
	public void registerListener(ValueListener5 aEntry, Object aId) {addEntry(aEntry, aId);}
	public void removeHandlers(Object aId) {removeEntries(aId);}

		public static short timeTag = 0;
	/**
	* Returns the system time in legacy mode, else the last received clock time. 
	*/
	public static long getClockTime() {
		// for legacy mode - use system time
		if (ClientFlags.legacyMode == true)
			return System.currentTimeMillis();
		
		return currentTime;
	}
	
		public static short[] fieldMap = null;
	public short[] getFieldTypes() {return fieldMap;}
	public void setFieldTypes(short[] aFieldMap) {fieldMap = aFieldMap;}
	
	// binding constructor
	public Clock(int aDcNumber) {
		super("Clock", aDcNumber, fieldNames17);
	}

	public synchronized void readValues(DataByteArrayInputStream aStream, long aTimeStamp) {
		
		try {

			// Each field starts with a 2-byte tag, so fewer than 2 remaining bytes ends the loop.
			while (aStream.available() >= 2) {
				switch (indexOfFieldType(aStream.readShort())) {
					case 0 : setCurrentTime((long)aStream.readDouble());
						break;
					case 1 : setTimeSegment(aStream.readInt());
						break;
					// SimulationTime: the double is read and dropped, and listeners are sent the
					// stored current time again.
					case 2 : aStream.readDouble();
							setCurrentTime(currentTime);
						break;
					default : ErrorLog.logError("Invalid Field", new Exception());
				}
			}
			
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}	
	}

	private void setCurrentTime(final long aTime) {
		currentTime = aTime;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((ValueListener5)codes[i].listener).setTimestamp(aTime);
	}
	private void setTimeSegment(final int aSegment) {
		timeSegment = aSegment;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((ValueListener5)codes[i].listener).setIndex(aSegment);
	}
	
	public void recordTimeChange(long aOldTime, long aNewTime, int aSegment) {
		timeCache.recordChange(aOldTime, aNewTime, aSegment);
	}
	
	public void sendCurrentTime(long aTime) {
		// 10 bytes: a 2-byte tag plus an 8-byte double.
		PooledDataOutput lData = createRequest(10);
		lData.writeShort(getFieldType(timeTag));
		lData.writeDouble(aTime);
		send(lData);
	}
	
	/**
	 * Walks the cache from the newest entry. While the time is not later than an entry's new time,
	 * it is moved to the same distance before that entry's old time. Example: an entry with time
	 * 1000 and value 800 turns an input of 950 into an offset of 50 and a result of 750, and then
	 * older entries are checked. The walk stops at the first entry whose time is earlier than the
	 * current value.
	 */
	public long adjustTime(long aRealTime) {
		
		TimeCache.Entry lCurrent;
		long lOffset;
		for (int i = 0;i < timeCache.size(); i++) {
			lCurrent = timeCache.getEntry(i);
			if (aRealTime > lCurrent.time)
				break;			
			lOffset = lCurrent.time - aRealTime;
			aRealTime = lCurrent.value - lOffset;				
		}
		
		return aRealTime;	
	}
	
}
