/*
 * Holds locale and daylight-saving settings in a RegionSettings filled from tagged stream fields,
 * and sends a full locale back. readValues creates the RegionSettings on first use and fills in
 * whichever fields are present. It then calls notifyLocaleChanged, which gives every Listener one
 * shared clone. addEntry and getLocale also hand out clones, so listeners get copies rather than
 * the stored object.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class LocaleSettings extends DataBlock {

		public static final String[] fieldNames18 = {"Language",
																"Country",
																"TimeZone",
																"TimeZoneRawOffset",
																"UseDaylightSaving",
																"DaylightSavingsStartRule",
																"DaylightSavingsEndRule",
																"UseLongDateFormat"
																};
		
		public static short[] fieldMap = null;

	// binding constructor
	public LocaleSettings(int aDcNumber) {
		super("Locale", aDcNumber, fieldNames18);
	}

	public RegionSettings locale = null;
	
	public synchronized void addEntry(Listener aEntry, Object aId) {
		super.addEntry(aEntry, aId);
		// clone then send on request
		if (locale != null)
			aEntry.handleEvent((RegionSettings)locale.clone());
	}

	public void register(Listener aEntry, Object aId) {
		addEntry(aEntry, aId);
	}

	public short[] getFieldTypes() {return fieldMap;}
	public void setFieldTypes(short[] aFieldMap) {fieldMap = aFieldMap;}
	public synchronized void readValues(DataByteArrayInputStream aStream, long aTimeStamp) {
		
		try {
			
			// Created before the accept check, so the RegionSettings exists from the first call
			// onward even when the block is rejected.
			if (locale==null)
				locale = new RegionSettings();
			// first check block is enabled
			if (accept(aStream) == false)
				return;

			while (aStream.available() >= 2) {
				switch (indexOfFieldType(aStream.readShort())) {
					case 0: locale.language = aStream.readString();						
						break;
					case 1: locale.country = aStream.readString();						
						break;
					case 2: locale.timeZone = aStream.readString();					
						break;
					case 3: locale.revision = aStream.readInt();
						break;
					// A short of 0 turns daylight saving off, and any other value turns it on.
					case 4: locale.dstEnabled=true;
							if (aStream.readShort()==0)
								locale.dstEnabled=false;
						break;
					case 5: locale.parseStartRule(aStream.readString());
						break;
					case 6: locale.parseEndRule(aStream.readString());
						break;
					case 7: locale.enabled=true;
							if (aStream.readShort()==0)
								locale.enabled=false;
						break;
					default : ErrorLog.logError("Invalid field", new Exception());
				}
				
			}
			
		} catch (IOException e) {
			ErrorLog.logError(e.getMessage(), e);
		}	
		
		// Runs after a stream error as well, so listeners get the fields decoded before it. A
		// rejected accept returns earlier and skips it.
		notifyLocaleChanged();
	}

	public void notifyLocaleChanged() {
		// clone before send
		final RegionSettings lClone = (RegionSettings)locale.clone();
		BlockEntry[] listeners = getEntryArray();
		BlockEntry listener;
		for (int i = 0;i < listeners.length; i++) {
			listener = listeners[i];
			((Listener)listener.listener).handleEvent(lClone);
		}
	}		
				
	public RegionSettings getLocale() {return (RegionSettings)locale.clone();}		

	public void sendLocale(RegionSettings aLocale) {
		
		// The fields go into a pooled buffer first because the string lengths decide the request
		// size. The buffer is then copied into a request of exactly that size and recycled before
		// sending.
		final PooledDataOutput lData = PooledDataOutput.obtain();
		getFieldType(0);
		lData.writeShort(getFieldType(0));
		lData.writeNullTerminatedString(aLocale.language);
		getFieldType(1);		
		lData.writeShort(getFieldType(1));
		lData.writeNullTerminatedString(aLocale.country);
		getFieldType(2);
		lData.writeShort(getFieldType(2));
		lData.writeNullTerminatedString(aLocale.timeZone);
		lData.writeShort(getFieldType(3));
		lData.writeInt(aLocale.revision);
		lData.writeShort(getFieldType(4));
		int lFlag = (aLocale.dstEnabled ? 1 : 0);
		lData.writeShort(lFlag);
		lData.writeShort(getFieldType(5));
		lData.writeNullTerminatedString(aLocale.getStartRule());
		lData.writeShort(getFieldType(6));
		lData.writeNullTerminatedString(aLocale.getEndRule());
		// UseLongDateFormat is sent only when ClientFlags.autoScale is false.
		if (ClientFlags.autoScale == false) {
			lData.writeShort(getFieldType(7));
			lFlag = (aLocale.enabled ? 1 : 0);
			lData.writeShort(lFlag);	
		}
		
		PooledDataOutput lOut = createRequest(lData.size());
		lData.copyTo(lOut);
		PooledDataOutput.recycle(lData);		
		send(lOut);		
	}
		
}
