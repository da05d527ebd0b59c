/*
 * Mirrors the status of one recording medium and relays it to listeners: free and total bytes, the
 * time the medium filled, local and FTP transfer and cancel flags, archiving suspension, a
 * strategy index and a configured flag. Downlink records reach readValues, which decodes typed
 * fields. Each field goes through a private setter that stores the value and pushes it to every
 * registered ConfigListener. Listeners join through writeStatus, which first replays all current
 * values so they start in step. Uplink requests build a four-byte body, a field type plus a 0 or 1
 * short, and hand it to send.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class MediaStatus extends DataBlock {

	/**
	 * Static, so a table set through setFieldTypes on any instance is seen by every MediaStatus.
	 */
	public static short[] shortBuffer = null;
	/**
	 * These are positions in statusNames, not wire values: 2 is ArchivingSuspended, 5
	 * CancelArchive, 7 FtpCancelArchive and 8 AutomaticStrategy. The request methods pass them to
	 * getFieldType.
	 */
	public static short archivingSuspendedCode = 2;
	public static short cancelArchiveCode = 5;
	public static short ftpCancelArchiveCode = 7;
	public static short automaticStrategyCode = 8;

	/**
	 * Each value has a fixed ConfigListener slot, used both by writeStatus and by its setter:
	 * bytesFree goes to setMaxLong, sizeInBytes to setMinLong and timeMediaFull to setValueC.
	 */
	public long bytesFree;
	public long sizeInBytes;
	/**
	 * The flags map to listener flags A to F: transferInProgress A, ftpTransferInProgress B,
	 * archivingSuspended C, cancelArchive D, ftpCancelArchive E and configuredMedia F.
	 */
	public boolean archivingSuspended = false;
	public boolean transferInProgress = false;
	public long timeMediaFull;
	public boolean cancelArchive = false;

	public boolean ftpTransferInProgress = false;
	public boolean ftpCancelArchive = false;
	public int automaticStrategy = 0;

	public boolean configuredMedia = true;
	
	/**
	 * The order matters: each name's position is the case number readValues handles for that
	 * field, and the static codes above use the same numbering.
	 */
	public static final String[] statusNames = {
		"BytesFree",
		"SizeInBytes",
		"ArchivingSuspended",
		"TransferInProgress",
		"TimeMediaFull",
		"CancelArchive",
		"FtpTransferInProgress",
		"FtpCancelArchive",
		"AutomaticStrategy",
		"IsConfiguredMedia"
	};

	public MediaStatus(int number) {
		super("MediaStatus", number, statusNames);
	}

	/** DataBlock Overrides **/

	public short[] getFieldTypes() {
		return shortBuffer;
	}

	public void setFieldTypes(short[] fields) {
		shortBuffer = fields;
	}

	/** Downlink Processing Methods **/

	/** Returns the value of the transfer-in-progress flag. */
	public boolean isTransferInProgress() {
		return transferInProgress;
	}

	/** ftp info **/
	public boolean isFtpTransferInProgress() {
		return ftpTransferInProgress;
	}

	/** Uplink Processing Methods **/

	public void requestArchivingSuspended(boolean on) {
		// Four bytes: a two-byte field type and a two-byte value, 1 when on and 0 when off.
		PooledDataOutput buff = createRequest(4);
		buff.writeShort(getFieldType(archivingSuspendedCode));
		int value = 0;
		if (on)
			value = 1;
		buff.writeShort(value);
		super.send(buff);
	}
  /**
   * Same four-byte layout as requestArchivingSuspended, addressed to the CancelArchive field.
   */
  public void requestCancelArchive(boolean on) {
    PooledDataOutput buff = createRequest(4);
    buff.writeShort(getFieldType(cancelArchiveCode));
    int value = 0;
    if (on)
      value = 1;
    buff.writeShort(value);
    super.send(buff);
  }

  /**     ftp commands       **/

  public void requestFtpCancelArchive(boolean on) {
    // Same four-byte layout again, addressed to the FtpCancelArchive field.
    PooledDataOutput buff = createRequest(4);
    buff.writeShort(getFieldType(ftpCancelArchiveCode));
    int value = 0;
    if (on)
      value = 1;
    buff.writeShort(value);
    super.send(buff);
  }

	/** Writer & Reader Methods **/

	public synchronized void writeStatus(ConfigListener dataStore, Object attachment) {
		// Registers the listener first, then pushes every current value so it starts from the
		// present state rather than waiting for the next downlink record.
		super.addEntry(dataStore, attachment);
		dataStore.setMaxLong(bytesFree);
		dataStore.setMinLong(sizeInBytes);
		dataStore.setFlagC(archivingSuspended);
		dataStore.setFlagA(transferInProgress);
		dataStore.setValueC(timeMediaFull);
		dataStore.setFlagD(cancelArchive);

		dataStore.setFlagB(ftpTransferInProgress);
		dataStore.setFlagE(ftpCancelArchive);
		dataStore.setIndex(automaticStrategy);

		dataStore.setFlagF(configuredMedia);
	}

	public void addStatusListener(ConfigListener dataStore, Object attachment) {
		writeStatus(dataStore, attachment);
	}

	/**
	 * Drops every listener entry registered under this attachment.
	 */
	public void removeStatusListener(Object attachment) {
		removeEntries(attachment);
	}

	public synchronized void readValues(DataByteArrayInputStream dbis, long timestamp) {
		try {
			// When accept rejects the stream, nothing is read and no state changes.
			if (!accept(dbis)) return;
			boolean truth;
			// Each field is a two-byte type followed by its value. The loop ends once fewer than
			// two bytes remain, so a single trailing byte is left unread.
			while (dbis.available() >= 2) {
				switch (indexOfFieldType(dbis.readShort())) {
					case 0:
						// Sizes and times arrive as doubles and are cast to long, which truncates
						// toward zero: 1234.9 becomes 1234, NaN becomes 0, and anything beyond the
						// long range becomes Long.MAX_VALUE or Long.MIN_VALUE.
						setBytesFree((long) dbis.readDouble());
						break;
					case 1:
						setSizeInBytes((long) dbis.readDouble());
						break;
					case 2:
						//zero means false, any other value true
						if (dbis.readShort() == 0) truth = false; else truth = true;
						setArchivingSuspended(truth);
						break;
					case 3:
						//zero means false, any other value true
						if (dbis.readShort() == 0) truth = false; else truth = true;
						setTransferInProgress(truth);
						break;
					case 4:
						setTimeMediaFull((long) dbis.readDouble());
						break;
	  			case 5:
				  	//zero means false, any other value true
				  	if (dbis.readShort() == 0) truth = false; else truth = true;
				  	setCancelArchive(truth);
  					break;
  				case 6:
				  	//zero means false, any other value true
				  	if (dbis.readShort() == 0) truth = false; else truth = true;
				  	setFtpTransferInProgress(truth);
  					break;
  				case 7:
				  	//zero means false, any other value true
				  	if (dbis.readShort() == 0) truth = false; else truth = true;
				  	setFtpCancelArchive(truth);
  					break;
  				case 8:
				  	// The strategy index is the one numeric field sent as a four-byte int rather
				  	// than a double.
				  	setAutomaticStrategy(dbis.readInt());
  					break;
					case 9:
						//zero means false, any other value true
						if (dbis.readShort() == 0) truth = false; else truth = true;
						setConfiguredMedia(truth);
						break;

					default:
						ErrorLog.logError("Invalid field", new Exception());
						break;
				}
			}
		} catch (IOException ex) {
			// A short or failed read is only logged; fields decoded before the failure keep their
			// new values, and listeners have already been told of them.
			ErrorLog.logError(ex.getMessage(), ex);
		}
	}

	/**     modify fields method        **/

	private void setBytesFree(long _bytesFree) {
		// Each setter stores the value, then repeats it to every entry from getEntryArray. Every
		// entry is cast to ConfigListener, so only ConfigListeners may be registered on this
		// block.
		bytesFree = _bytesFree;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setMaxLong(_bytesFree);
		}
	}

	private void setSizeInBytes(long _sizeInBytes) {
		sizeInBytes = _sizeInBytes;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setMinLong(_sizeInBytes);
		}
	}

	private void setArchivingSuspended(boolean state) {
		archivingSuspended = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setFlagC(state);
		}
	}

	private void setTransferInProgress(boolean state) {
		transferInProgress = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setFlagA(state);
		}
	}

	private void setFtpTransferInProgress(boolean state) {
		ftpTransferInProgress = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setFlagB(state);
		}
	}

	private void setTimeMediaFull(long _timeMediaFull) {
		timeMediaFull = _timeMediaFull;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setValueC(_timeMediaFull);
		}
	}

	private void setCancelArchive(boolean state) {
		cancelArchive = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener)entries[i].listener;
			dataStore.setFlagD(state);
		}
	}

	private void setFtpCancelArchive(boolean state) {
		ftpCancelArchive = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setFlagE(state);
		}
	}

	private void setAutomaticStrategy(int index) {
		automaticStrategy = index;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener) entries[i].listener;
			dataStore.setIndex(index);
		}
	}

	private void setConfiguredMedia(boolean state) {
		configuredMedia = state;
		BlockEntry entries[] = getEntryArray();
		for (int i = 0; i < entries.length; i++) {
			ConfigListener dataStore = (ConfigListener)entries[i].listener;
			dataStore.setFlagF(state);
		}
	}

} //end of class
