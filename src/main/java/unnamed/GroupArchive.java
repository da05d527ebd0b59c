/*
 * Mirrors one group's archive state from the data stream, passes each change on to
 * GroupArchiveListener entries, and sends single-field requests for demand, activate level,
 * activate flag, FTP flag and media count. readValues first checks accept, then decodes tagged
 * fields into the private setters. Each setter stores the value in a public field and then calls
 * every listener. addEntry replays the stored fields to a newly added listener so it starts in
 * step. The block name is built from the group name, while fieldMap is static and shared by all
 * instances.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class GroupArchive extends DataBlock {
	
		/**
		 * These are field indexes that the send methods pass to getFieldType, and they use the
		 * same numbering that readValues switches on. Activate level goes out under index 3
		 * (timeField), which is the index readValues maps to activate level.
		 */
		public static short demandField = 0;
	
		public static short activateField = 1;
	
		public static short timeField = 3;

		public static short ftpDemandField = 4;
	
		public static short mediaField = 6;
			
		    public static short[] fieldMap = null;
		public static final String[] fieldNames16 = {"DemandArchiveStrategy","ActivateStrategy","TimeLastWrite",
																"FtpDemandArchiveStrategy","FtpActivateStrategy","FtpTimeLastWrite","Media"};

		// binding constructor
		public GroupArchive(int aDcNumber, String aGroupName) {
			super("GroupArchive_"+aGroupName, aDcNumber, fieldNames16);		
		}
		
	/**
	 * Synchronized with readValues, so the replayed values and later broadcasts cannot interleave
	 * for this listener.
	 */
	public synchronized void addEntry(GroupArchiveListener aEntry, Object aId) {
		super.addEntry(aEntry, aId);
		// then restore state
		aEntry.setDemandLevel(demandLevel);
		aEntry.setActivateLevel(activateLevel);
		aEntry.setActivateFlag(activateFlag);		
		aEntry.setFtpFlag(ftpFlag);				
		aEntry.setMediaTime(mediaTime);			
		aEntry.setTimeLastWrite(timeLastWrite);		
		aEntry.setMediaCount(mediaCount);		
	}
		
		public int demandLevel = 0;
		public int activateLevel = 0;
		public boolean activateFlag = false;
		public boolean ftpFlag = false;		
		public long timeLastWrite;			
		public long mediaTime;
		public int mediaCount;		

	public short[] getFieldTypes() {return fieldMap;}
	public void setFieldTypes(short[] aFieldMap) {fieldMap = aFieldMap;}

	public synchronized void readValues(DataByteArrayInputStream aStream, long aTimeStamp) {
			
			try {
					
					// first check block is enabled
					if (accept(aStream) == false)
						return;

					// Shared by cases 1 and 4, where any nonzero short means true.
					boolean lActivateFlag;
					while (aStream.available() >= 2) {
						switch (indexOfFieldType(aStream.readShort())) {
							case 0 : setDemandLevel(aStream.readInt());
								break;
							case 1 : lActivateFlag = (aStream.readShort() == 0 ? false : true);
								setActivateFlag(lActivateFlag);
								break;
							case 2 : setMediaTime((long)aStream.readDouble());
								break;
							case 3 : setActivateLevel(aStream.readInt());
								break;								
							case 4 : lActivateFlag = (aStream.readShort() == 0 ? false : true);
								setFtpFlag(lActivateFlag);
								break;								
							case 5 : setTimeLastWrite((long)aStream.readDouble());
								break;						
							// Media: the int is read only to step past it, and no field or
							// listener is updated.
							case 6 : aStream.readInt();
								break;																
							default : ErrorLog.logError("Invalid field", new Exception());
						}
					}
				
				
			} catch (IOException e) {
				// A stream error is logged and ends decoding, while values already set and
				// broadcast stay as they are.
				ErrorLog.logError(e.getMessage(), e);
			}	

	}

	private void setDemandLevel(final int aDemand) {
		demandLevel = aDemand;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setDemandLevel(aDemand);
	}
	private void setActivateLevel(final int aDemand) {
		activateLevel = aDemand;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setActivateLevel(aDemand);
	}	
	private void setActivateFlag(final boolean aFlag) {
		activateFlag = aFlag;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setActivateFlag(aFlag);
	}
	private void setFtpFlag(final boolean aFlag) {
		ftpFlag = aFlag;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setFtpFlag(aFlag);
	}	
	private void setMediaTime(final long aTime) {
		mediaTime = aTime;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setMediaTime(aTime);
	}
	private void setTimeLastWrite(final long aTime) {
		timeLastWrite = aTime;
		BlockEntry[] codes = getEntryArray();
		for (int i = 0;i < codes.length; i++)
			((GroupArchiveListener)codes[i].listener).setTimeLastWrite(aTime);
	}	

	public void sendDemandLevel(int aLevel) {
		// 6 bytes: a 2-byte tag plus a 4-byte int.
		PooledDataOutput lData = createRequest(6);
		lData.writeShort(getFieldType(demandField));
		lData.writeInt(aLevel);
		send(lData);	
	}
	public void sendActivateLevel(int aLevel) {
		PooledDataOutput lData = createRequest(6);
		lData.writeShort(getFieldType(timeField));
		lData.writeInt(aLevel);
		send(lData);	
	}
	public void sendActivateFlag(boolean aFlag) {
		// 4 bytes: a tag plus the flag as a short, 1 for true and 0 for false, which is the form
		// readValues decodes.
		PooledDataOutput lData = createRequest(4);
		lData.writeShort(getFieldType(activateField));
		int lFlag = (aFlag ? 1 : 0);
		lData.writeShort(lFlag);
		send(lData);	
	}		
	public void sendFtpFlag(boolean aFlag) {
		PooledDataOutput lData = createRequest(4);
		lData.writeShort(getFieldType(ftpDemandField));
		int lFlag = (aFlag ? 1 : 0);
		lData.writeShort(lFlag);
		send(lData);
	}	
	public void sendMediaCount(int aLevel) {
		PooledDataOutput lData = createRequest(6);
		lData.writeShort(getFieldType(mediaField));
		lData.writeInt(aLevel);
		send(lData);
	}

}
