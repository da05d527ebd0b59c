/*
 * Keeps the connection settings of one numbered device slot as two Settings objects. underlying
 * holds the committed values, which parseRecord loads and writeBlock saves; current holds pending
 * edits and exists only after setValue or applyConfig creates it. getField, getFieldValue and the
 * getters read current when it exists and underlying otherwise; commitPending makes the pending
 * copy the committed one, and discardPending drops it. A scan begins in setValue with item 6,
 * which locks the config, calls startDevice and shows a dialog. Device replies reach handleValue,
 * which stores found settings and posts an AutoScanEvent so that finishScan runs on the AWT event
 * thread.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_MCDeviceDataItem;
import mivirio.recorder.enum_.ENUM_MCDeviceNetworkTypes;
import mivirio.recorder.enum_.ENUM_MCDeviceProfileTypes;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Each numbered switch in the class uses the same item numbers, 0 to 14. The instance is handed to
 * the device block as listener in createValue.
 */
public final class McDeviceSlot implements ValueListener2 {
	/**
	 * parseRecord sets this when a record has an unexpected layout or items, and commitPending
	 * clears it.
	 */
	public boolean invalid = false;
	/**
	 * One static formatter is shared by all slots, and every constructor sets it to three minimum
	 * integer digits.
	 */
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	public int index;
	/**
	 * Zero-padded index used in block names; index 7 gives "007" and so "#MCDEVICE-007".
	 */
	public String indexText;
	/**
	 * One-based number for display and for the block name in createValue; index 0 gives "1".
	 */
	public String displayNumber;
	public ClientContext client = MivirioUIClient.session;
	public MCDevice value;
	/**
	 * Values for state: startDevice stores one, and handleValue branches on it.
	 */
	public static int STATE_SCANNING = 0;
	public static int STATE_ONLINE = 1;
	/**
	 * Limits that Settings.clampValue applies to Modbus address, timeout, retries and size.
	 */
	public static int minMbSize = 1;
	public static int maxMbSize = 124;
	public static int minMbAddress = 1;
	public static int maxMbAddress = 247;
	public static int minTimeout = 100;
	public static int maxTimeout = 60000;
	public static int minRetries = 0;
	public static int maxRetries = 10;
	/**
	 * Copy of the last descriptor received while state is STATE_ONLINE; getRequest returns it.
	 */
	public NetworkDescriptor request = null;
	public int state = STATE_SCANNING;
	/**
	 * Holds the last dataReady code that handleValue accepted (1 to 4), or 0 after startDevice.
	 */
	public int phase = 0;
	/**
	 * Set true when a scan starts; a not-found or unreachable reply shows its warning only while
	 * it is still true.
	 */
	public boolean deviceNotFound = false;
	public Settings underlying = null;
	public Settings current = null;
	public OptionsSection options;
	public SectionDatabase table;
	public ErrorDialog dialog;
	public MCDeviceSection parent;
	/**
	 * Invisible component used only as the source of AutoScanEvent, so that finishScan runs when
	 * the event queue dispatches the event.
	 */
	public Component eventSink;

	public McDeviceSlot(int index, OptionsSection options, SectionDatabase table, MCDeviceSection parent) {
		this.options = options;
		this.table = table;
		this.parent = parent;
		this.index = index;
		// Sets the shared static formatter before it formats this slot's index.
		numberFormat.setMinimumIntegerDigits(3);
		this.indexText = numberFormat.format(this.index);
		this.displayNumber = Integer.toString(this.index + 1);
		// Only position 0 is handled; any other position is printed to standard output and
		// otherwise ignored.
		this.eventSink = new Component() {
			public final void processEvent(AWTEvent event) {
				if (event instanceof AutoScanEvent) {
					switch(((AutoScanEvent)event).getPosition()) {
						case 0:
							McDeviceSlot.this.finishScan();
							break;
						default:
							System.out.println("Invalid Event Type");
					}
				}

			}

			{
				// With an empty mask this still switches the component to the newer event model,
				// so posted custom events reach processEvent.
				this.enableEvents(0L);
			}
		};
		// Must come after displayNumber is set, because the Settings constructor reads it to build
		// the default descriptor.
		this.underlying = new Settings();
	}

	/**
	 * Runs on the event thread after requestRefresh. The config lock is released only when no item
	 * differs, so a scan that found new settings leaves the lock held while current holds those
	 * settings.
	 */
	private void finishScan() {
		this.hideScanDialog();
		this.parent.refreshDisplay();
		if(!this.hasChanges()) {
			MivirioUIClient.sectionDatabase.unlockTheConfig();
		}

	}

	private void setPhase(int phase) {
		this.phase = phase;
	}

	public int getPhase() {
		return this.phase;
	}

	public NetworkDescriptor getRequest() {
		return this.request;
	}

	/**
	 * Needs value to be set by createValue first. A scan sets deviceNotFound so that a later
	 * failure reply shows its warning; then phase is reset and the parameters are sent to the
	 * device.
	 */
	public void startDevice(int state, int network, int mbAddress, String ipAddress, int timeout) {
		this.state = state;
		if(state == STATE_SCANNING) {
			this.deviceNotFound = true;
		}

		this.setPhase(0);
		this.value.sendNetworkConfig(network, mbAddress, ipAddress, timeout);
	}

	/**
	 * Asks the device block to abort a running auto scan; value must not be null.
	 */
	public void close() {
		this.value.sendAbortAutoScan();
	}

	/**
	 * Does not call finishScan directly: the event is queued and eventSink later dispatches it on
	 * the event thread.
	 */
	public void requestRefresh() {
		AutoScanEvent event = new AutoScanEvent(this.eventSink, 0);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}

	/**
	 * Codes 1 to 4 are each stored in phase and acknowledged with sendConfirmDataRead; any other
	 * code is ignored and not acknowledged.
	 */
	public void handleValue(NetworkDescriptor descriptor) {
		switch(descriptor.dataReady) {
			case 1:
				// Online mode only keeps a copy; a scan applies the settings to current and queues
				// finishScan to close the dialog and refresh the display.
				if(this.state == STATE_ONLINE) {
					this.request = (NetworkDescriptor)descriptor.clone();
				} else {
					this.applyConfig(descriptor);
					this.requestRefresh();
				}

				this.setPhase(1);
				this.value.sendConfirmDataRead();
				break;
			case 2:
				// Codes 2 and 3 differ only in the warning shown. Both close the scan dialog and
				// release the lock that setValue took for item 6.
				if(this.state == STATE_SCANNING) {
					this.hideScanDialog();
					if(this.deviceNotFound) {
						this.showMessage("DEVICE_ScanningDialogTitle", "DEVICE_DeviceNotFoundWarningMessage");
						this.deviceNotFound = false;
						MivirioUIClient.sectionDatabase.unlockTheConfig();
					}
				}

				this.setPhase(2);
				this.value.sendConfirmDataRead();
				break;
			case 3:
				if(this.state == STATE_SCANNING) {
					this.hideScanDialog();
					if(this.deviceNotFound) {
						this.showMessage("DEVICE_ScanningDialogTitle", "DEVICE_IpAddressUnreachableWarningMessage");
						this.deviceNotFound = false;
						MivirioUIClient.sectionDatabase.unlockTheConfig();
					}
				}

				this.setPhase(3);
				this.value.sendConfirmDataRead();
				break;
			case 4:
				this.setPhase(4);
				this.value.sendConfirmDataRead();
		}

	}

	/**
	 * Does nothing unless lockTheConfig(1) succeeds, so a reply that arrives while the lock is
	 * refused is dropped. A profile change clears the parent's data for this index first, and
	 * timeout, retries and Modbus size are always reset from the profile's catalog.
	 */
	public void applyConfig(NetworkDescriptor descriptor) {
		if(MivirioUIClient.sectionDatabase.lockTheConfig(1)) {
			if(this.current == null) {
				this.current = new Settings();
			}

			this.current.online = true;
			if(descriptor.network != this.current.network) {
				this.current.network = descriptor.network;
			}

			if(!descriptor.ipAddress.equals(this.current.ipAddress)) {
				this.current.ipAddress = descriptor.ipAddress;
			}

			if(descriptor.mbAddress != this.current.mbAddress) {
				this.current.mbAddress = descriptor.mbAddress;
			}

			if(descriptor.profile != this.current.profile) {
				this.parent.clearSection(this.index, false);
				this.current.profile = descriptor.profile;
				// profileFlag takes the new profile's default only when the profile changes;
				// otherwise the edited value stays.
				this.current.profileFlag = MCDeviceSection.profileFor(this.current.profile).isAvailable();
			}

			if(!descriptor.descriptor.equals(this.current.descriptor)) {
				this.current.descriptor = descriptor.descriptor;
			}

			// The catalog mapping is timeout from getMaxValue, retries from getMinCount and size
			// from getMaxCount; setValue item 7 uses the same mapping.
			ItemCatalog catalog = MCDeviceSection.profileFor(this.current.profile);
			this.current.timeout = catalog.getMaxValue();
			this.current.retries = catalog.getMinCount();
			this.current.mbSize = catalog.getMaxCount();
		}

	}

	/**
	 * Looks up both keys in ResourceCache and blocks until the dialog returns a result code.
	 */
	private void showMessage(String titleKey, String messageKey) {
		ErrorDialog messageDialog;
		(messageDialog = ErrorDialog.createError(ResourceCache.getString(titleKey), ResourceCache.getString(messageKey), 4, 0)).awaitResultCode();
	}

	/**
	 * Opens at most one scan dialog; while one is open, further calls do nothing.
	 */
	private void showScanDialog() {
		if(this.dialog == null) {
			this.dialog = ErrorDialog.createError("DEVICE_ScanningDialogTitle", "DEVICE_LocalScanningDialogContent", 0, 0);
			this.dialog.setLevel(6);
			this.dialog.display();
		}

	}

	/**
	 * Does nothing when no dialog is open, so both the reply path and finishScan can call it.
	 */
	private void hideScanDialog() {
		if(this.dialog != null) {
			this.dialog.finish();
			this.dialog = null;
		}

	}

	/**
	 * The pending object itself becomes underlying, with no copy made. Networks 1 and 2 get fixed
	 * addresses that replace any entered IP. Returns false when there were no pending edits.
	 */
	public boolean commitPending() {
		this.invalid = false;
		if(this.current != null) {
			this.underlying = this.current;
			if(this.underlying.network == 1) {
				this.underlying.ipAddress = "127.0.0.1";
			} else if(this.underlying.network == 2) {
				this.underlying.ipAddress = "127.0.0.2";
			}

			this.current = null;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Accepts only when the first row has at most three entries, and reads fields from row 1.
	 * Items start at position 5, with the type at pos+1 and the length at pos+2. Type 1 holds the
	 * settings; any other type sets invalid and is skipped by length plus 2, so type 2 with length
	 * 4 at pos 5 moves pos to 11. Returns true when the record was not recognised.
	 */
	public boolean parseRecord(Vector records) {
		if(((Vector)records.firstElement()).size() <= 3) {
			Vector fields = (Vector)records.elementAt(1);
			this.underlying.blockNumber = NumberFormatter.parseInt((StringBuffer)fields.elementAt(1));
			int pos = 5;

			while(true) {
				if(NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 1)) == 1) {
					// 49 is the character '1', so each flag is true only when its field starts
					// with '1'.
					this.underlying.online = ((StringBuffer)fields.elementAt(pos + 3)).charAt(0) == 49;
					this.underlying.enabled = ((StringBuffer)fields.elementAt(pos + 4)).charAt(0) == 49;
					this.underlying.descriptor = fields.elementAt(pos + 5).toString();
					this.underlying.network = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 6));
					this.underlying.ipAddress = fields.elementAt(pos + 7).toString();
					this.underlying.mbAddress = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 8));
					this.underlying.profile = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 9));
					this.underlying.timeout = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 10));
					this.underlying.retries = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 11));
					this.underlying.mbSize = NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 12));
					this.underlying.loginEnabled = ((StringBuffer)fields.elementAt(pos + 13)).charAt(0) == 49;
					this.underlying.username = fields.elementAt(pos + 14).toString();
					// The username is read first because it is the second argument to
					// XorHexCipher.decrypt.
					this.underlying.password = XorHexCipher.decrypt(fields.elementAt(pos + 15).toString(), this.underlying.username);

					// The last field may be missing; any exception leaves profileFlag at its
					// previous value.
					try {
						this.underlying.profileFlag = ((StringBuffer)fields.elementAt(pos + 16)).charAt(0) == 49;
					} catch (Exception ignored) {
						;
					}
					break;
				}

				// skip an unexpected item: its length follows the item type
				this.invalid = true;
				pos += NumberFormatter.parseInt((StringBuffer)fields.elementAt(pos + 2));
				pos += 2;
			}
		} else {
			this.invalid = true;
		}

		if(this.invalid) {
			System.out.println((new StringBuffer()).append("DeviceData ").append(this.index).append(" unrecognised").toString());
		}

		return this.invalid;
	}

	/**
	 * In legacy mode value stays null, so startDevice, close and release must not be used then.
	 * The block is named with the one-based number, so index 0 asks for "1".
	 */
	public final void createValue() {
		if(!ClientFlags.legacyMode) {
			this.value = (MCDevice)this.client.getBlock("MCDeviceValue_", 1000, String.valueOf(this.index + 1));
			this.value.onAttach(this, this);
		}

	}

	public void initialize() throws SectionDatabaseException {
	}

	/**
	 * Returns false while current is null, because isChanged compares only pending edits.
	 */
	public boolean hasChanges() {
		for(int item = 0; item < 15; ++item) {
			if(this.isChanged(item)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Item 6 is an action and never counts as a change; blockNumber is not compared. Items outside
	 * 0 to 14 throw ArrayIndexOutOfBoundsException.
	 */
	private boolean isChanged(int item) {
		if(this.current == null) {
			return false;
		} else {
			switch(item) {
				case 0:
					return this.underlying.online != this.current.online;
				case 1:
					return this.underlying.enabled != this.current.enabled;
				case 2:
					return !this.underlying.descriptor.equals(this.current.descriptor);
				case 3:
					return this.underlying.network != this.current.network;
				case 4:
					return !this.underlying.ipAddress.equals(this.current.ipAddress);
				case 5:
					return this.underlying.mbAddress != this.current.mbAddress;
				case 6:
					return false;
				case 7:
					return this.underlying.profile != this.current.profile;
				case 8:
					return this.underlying.timeout != this.current.timeout;
				case 9:
					return this.underlying.retries != this.current.retries;
				case 10:
					return this.underlying.mbSize != this.current.mbSize;
				case 11:
					return this.underlying.profileFlag != this.current.profileFlag;
				case 12:
					return this.underlying.loginEnabled != this.current.loginEnabled;
				case 13:
					return !this.underlying.username.equals(this.current.username);
				case 14:
					return !this.underlying.password.equals(this.current.password);
				default:
					throw new ArrayIndexOutOfBoundsException();
			}
		}
	}

	/**
	 * Builds a prefix such as "3)Pump " for index 2 with descriptor "Pump". Each changed item
	 * whose cell is not HIGH is logged as prefix, cell text, the localised "was" word and the
	 * committed old value, with booleans shown in localised words.
	 */
	public void writeAuditTrail(AuditTrailLog log) throws SectionDatabaseException {
		StringBuffer buffer;
		(buffer = new StringBuffer()).setLength(0);
		buffer.append(this.index + 1);
		buffer.append(')');
		buffer.append(this.underlying.descriptor);
		buffer.append(' ');
		int prefixLength = buffer.length();

		for(int item = 0; item < 15; ++item) {
			if(this.isChanged(item)) {
				ViewCell cell;
				if((cell = getField(item)).getAccess() != Priority.HIGH) {
					// Cuts the buffer back to the prefix so one buffer serves every item.
					buffer.setLength(prefixLength);
					buffer.append(cell);
					buffer.append(' ');
					buffer.append(ResourceCache.getString("auditTrailWasKey"));
					buffer.append(' ');
					Object oldValue = this.readValue(item, this.underlying);
					if(oldValue instanceof Boolean) {
						buffer.append(((Boolean)oldValue).booleanValue() ? ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
					} else {
						buffer.append(oldValue);
					}

					log.logObject(buffer);
				}
			}
		}

	}

	/**
	 * Access starts at OFF and becomes MEDIUM for slots at or beyond the device count in option
	 * 144. Later rules raise it to HIGH: table value (1, 15) false, an offline slot for any item
	 * but 0, and item 6 in legacy mode. writeReport and writeAuditTrail leave HIGH cells out.
	 */
	public ViewCell getField(int item) throws SectionDatabaseException {
		Settings settings;
		if(this.current == null) {
			settings = this.underlying;
		} else {
			settings = this.current;
		}

		Priority access = Priority.OFF;
		int deviceCount = ((Integer)this.options.getValue(144)).intValue();
		if(this.index >= deviceCount) {
			access = Priority.MEDIUM;
		}

		if(item >= 15) {
			throw new SectionDatabaseException(4);
		} else {
			if(!((Boolean)this.table.getDataValue(1, 15)).booleanValue() && item < 15) {
				access = Priority.HIGH;
			}

			if(!settings.online && item != 0 && item < 15) {
				access = Priority.HIGH;
			}

			if(ClientFlags.legacyMode && item == 6) {
				access = Priority.HIGH;
			}

			String label = ResourceCache.getString(ENUM_CSDB_MCDeviceDataItem.keyText(item));
			switch(item) {
				case 0:
					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.BOOLEAN, this.isChanged(item), 1);
				case 1:
					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.BOOLEAN, this.isChanged(item), 1);
				case 2:
					return ViewCell.create(settings.descriptor, label, access, ViewKind.TEXT, this.isChanged(item), 20);
				case 3: {
					ItemList networks = ENUM_MCDeviceNetworkTypes.getList();
					// Network entry 3 is always disabled; entries 1 and 2 are disabled without
					// options, and entry 2 is also disabled in autoScale mode.
					boolean operators = ((InstrumentConfig)this.options.getDatabase().getCurrentDescriptor()).hasOptions();
					networks.getItem(3).setEnabled(false);
					if(!operators) {
						networks.getItem(1).setEnabled(false);
						networks.getItem(2).setEnabled(false);
					}

					if(ClientFlags.autoScale) {
						networks.getItem(2).setEnabled(false);
					}

					networks.selectByValue(settings.network);
					return ViewCell.create(networks, label, access, ViewKind.LIST, this.isChanged(item), 1);
				}
				case 4: {
					// The IP field is editable only on network 0; commitPending assigns fixed
					// addresses on networks 1 and 2.
					if(settings.network != 0) {
						access = Priority.HIGH;
					}

					ViewCell cell = ViewCell.create(settings.ipAddress, label, access, ViewKind.TEXT, this.isChanged(item), 103);
					cell.getDescriptor().wrap = false;
					return cell;
				}
				case 5:
					return ViewCell.create(new Integer(settings.mbAddress), label, access, ViewKind.NUMBER, this.isChanged(item), settings.label(item), 3);
				case 6:
					return ViewCell.create(Boolean.FALSE, label, access, ViewKind.ACTION, this.isChanged(item), 1);
				case 7: {
					ItemList profiles = ENUM_MCDeviceProfileTypes.getList();
					// With option 129 at zero, profile entries 10 to 12 cannot be chosen.
					if(((Integer)this.options.getValue(129)).intValue() == 0) {
						profiles.getItem(10).setEnabled(false);
						profiles.getItem(11).setEnabled(false);
						profiles.getItem(12).setEnabled(false);
					}

					profiles.selectByValue(settings.profile);
					return ViewCell.create(profiles, label, access, ViewKind.LIST, this.isChanged(item), 1);
				}
				case 8:
					return ViewCell.create(new Integer(settings.timeout), label, access, ViewKind.NUMBER, this.isChanged(item), settings.label(item), 5);
				case 9:
					return ViewCell.create(new Integer(settings.retries), label, access, ViewKind.NUMBER, this.isChanged(item), settings.label(item), 1);
				// When the profile's catalog has a nonzero record size, the cell shows the
				// catalog's getMaxCount at MEDIUM access instead of the stored size.
				case 10: {
					int mbSize = settings.mbSize;
					if(access != Priority.HIGH) {
						ItemCatalog catalog = MCDeviceSection.profileFor(settings.profile);
						if(catalog.getRecordSize().intValue() != 0) {
							access = Priority.MEDIUM;
							mbSize = catalog.getMaxCount();
						}
					}

					return ViewCell.create(new Integer(mbSize), label, access, ViewKind.NUMBER, this.isChanged(item), settings.label(item), 3);
				}
				// Like the IP field, the profileFlag cell is editable only on network 0.
				case 11:
					if(settings.network != 0) {
						access = Priority.HIGH;
					}

					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.BOOLEAN, this.isChanged(item), 1);
				case 12:
					// Login settings apply only to profile 4; username and password also follow
					// the login switch.
					if(settings.profile != 4) {
						access = Priority.HIGH;
					}

					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.BOOLEAN, this.isChanged(item), 1);
				case 13:
					if(!settings.loginEnabled) {
						access = Priority.HIGH;
					}

					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.TEXT, this.isChanged(item), 20);
				case 14:
					if(!settings.loginEnabled) {
						access = Priority.HIGH;
					} else {
						// When login is enabled the password cell is LOW, which differs from the
						// OFF used for username.
						access = Priority.LOW;
					}

					return ViewCell.create(this.getFieldValue(item), label, access, ViewKind.TEXT, this.isChanged(item), 20);
				default:
					throw new SectionDatabaseException(4);
			}
		}
	}

	/**
	 * Same choice of settings as getField, without the access rules.
	 */
	public Object getFieldValue(int item) throws SectionDatabaseException {
		Settings settings;
		if(this.current == null) {
			settings = this.underlying;
		} else {
			settings = this.current;
		}

		return this.readValue(item, settings);
	}

	/**
	 * Builds a fresh list for items 3 and 7 with the stored value selected, and returns FALSE for
	 * the action item 6. Unknown items throw code 4.
	 */
	public Object readValue(int item, Settings settings) throws SectionDatabaseException {
		ItemList list;
		switch(item) {
			case 0:
				return settings.online?Boolean.TRUE:Boolean.FALSE;
			case 1:
				return settings.enabled?Boolean.TRUE:Boolean.FALSE;
			case 2:
				return settings.descriptor;
			case 3:
				list = ENUM_MCDeviceNetworkTypes.getList();
				// Unlike getField, this disables entries 1 and 2 when hasOptions is true.
				boolean operators = ((InstrumentConfig)this.options.getDatabase().getCurrentDescriptor()).hasOptions();
				if(operators) {
					list.getItem(1).setEnabled(false);
					list.getItem(2).setEnabled(false);
				}

				list.selectByValue(settings.network);
				return list;
			case 4:
				return settings.ipAddress;
			case 5:
				return new Integer(settings.mbAddress);
			case 6:
				return Boolean.FALSE;
			case 7:
				list = ENUM_MCDeviceProfileTypes.getList();
				list.selectByValue(settings.profile);
				return list;
			case 8:
				return new Integer(settings.timeout);
			case 9:
				return new Integer(settings.retries);
			case 10:
				return new Integer(settings.mbSize);
			case 11:
				return settings.profileFlag?Boolean.TRUE:Boolean.FALSE;
			case 12:
				return settings.loginEnabled?Boolean.TRUE:Boolean.FALSE;
			case 13:
				return settings.username;
			case 14:
				return settings.password;
			default:
				throw new SectionDatabaseException(4);
		}
	}

	public static final String getKeyText(int item) {
		return ENUM_CSDB_MCDeviceDataItem.keyText(item);
	}

	/**
	 * Detaches this listener and drops the block reference; in legacy mode there is nothing
	 * attached.
	 */
	public final void release() {
		if(!ClientFlags.legacyMode) {
			this.value.detach(this);
			this.value = null;
		}

	}

	/**
	 * Creates current on the first edit. Item 6 changes no setting: after a confirmed prompt
	 * (result 4) and a granted lock it starts a scan with the pending network, address, IP and
	 * timeout.
	 */
	public void setValue(Object newValue, int item) throws SectionDatabaseException {
		if(this.current == null) {
			this.current = new Settings();
		}

		if(item == 6) {
			if(!ClientFlags.legacyMode) {
				String pattern = ResourceCache.getString("SignLocalAutoDetect");
				Object[] args = new Object[]{this.current.ipAddress, new Integer(this.current.mbAddress)};
				int result = SecuritySettings.showValueDialog(MessageFormatter.format(pattern, args), "0", null);
				if(result == 4 && MivirioUIClient.sectionDatabase.lockTheConfig(0)) {
					this.startDevice(STATE_SCANNING, this.current.network, this.current.mbAddress, this.current.ipAddress, this.current.timeout);
					this.showScanDialog();
				}
			}

		} else {
			switch(item) {
				case 0:
					this.current.online = ((Boolean)newValue).booleanValue();
					if(this.current.online) {
						// Going online takes the parent's default address. blockNumber is reset so
						// that writeBlock assigns a new number.
						this.current.ipAddress = this.parent.getDefaultNetworkAddress();
					}

					this.current.blockNumber = 0;
					break;
				case 1:
					this.current.enabled = ((Boolean)newValue).booleanValue();
					break;
				case 2:
					this.current.descriptor = (String)newValue;
					break;
				case 3:
					this.current.network = ((ItemList)newValue).getSelectedValue();
					break;
				case 4:
					String address = (String)newValue;
					if(!address.endsWith(".0") && !address.endsWith(".255")) {
						this.current.ipAddress = address;
					}
					break;
				case 5:
					// Clamped to 1..247; 300 becomes 247 and 0 becomes 1.
					this.current.mbAddress = this.current.clampValue(item, ((Integer)newValue).intValue());
					break;
				// Any item not listed, such as 15 or a negative one, throws code 6.
				default:
					throw new SectionDatabaseException(6);
				case 7:
					// The profile changes only if the parent clears this slot's data; the catalog
					// defaults are reloaded either way.
					if(this.parent.clearSection(this.index, false)) {
						this.current.profile = ((ItemList)newValue).getSelectedValue();
					}

					ItemCatalog catalog = MCDeviceSection.profileFor(this.current.profile);
					this.current.timeout = catalog.getMaxValue();
					this.current.retries = catalog.getMinCount();
					this.current.mbSize = catalog.getMaxCount();
					this.current.profileFlag = catalog.isAvailable();
					break;
				case 8:
					this.current.timeout = this.current.clampValue(item, ((Integer)newValue).intValue());
					break;
				case 9:
					this.current.retries = this.current.clampValue(item, ((Integer)newValue).intValue());
					break;
				case 10:
					this.current.mbSize = this.current.clampValue(item, ((Integer)newValue).intValue());
					break;
				case 11:
					this.current.profileFlag = ((Boolean)newValue).booleanValue();
					break;
				case 12:
					this.current.loginEnabled = ((Boolean)newValue).booleanValue();
					break;
				case 13:
					this.current.username = (String)newValue;
					break;
				case 14:
					this.current.password = (String)newValue;
			}

		}
	}

	/**
	 * These getters read pending edits first, like getFieldValue.
	 */
	public boolean isOnline() {
		return this.current == null?this.underlying.online:this.current.online;
	}

	public int getProfile() {
		return this.current == null?this.underlying.profile:this.current.profile;
	}

	public int getNetwork() {
		return this.current == null?this.underlying.network:this.current.network;
	}

	/**
	 * Writes only underlying, so pending edits must be committed first. The BLOCK record lists the
	 * settings in the order parseRecord reads them at pos+3 to pos+16.
	 */
	public void writeBlock(ConfigWriter writer, String[] header, int blockNumber, String tag) throws IOException {
		String blockName = (new StringBuffer()).append("#MCDEVICE-").append(this.indexText).toString();
		String shortName = (new StringBuffer()).append("MCDEV").append(this.indexText).toString();
		String encryptedPassword = XorHexCipher.encrypt(this.underlying.password, this.underlying.username);
		ItemCatalog catalog = MCDeviceSection.profileFor(this.underlying.profile);
		writer.write(header);
		writer.write("BLOCK");
		// Zero means no number yet; the caller's number is stored so later saves reuse it.
		if(this.underlying.blockNumber == 0) {
			this.underlying.blockNumber = blockNumber;
		}

		writer.write(this.underlying.blockNumber);
		writer.write(blockName);
		writer.write(shortName);
		writer.write("G");
		writer.write("MCDEVICE");
		writer.write(1);
		writer.write(13);
		writer.write(this.underlying.online);
		writer.write(this.underlying.enabled);
		writer.write(this.underlying.descriptor);
		writer.write(this.underlying.network);
		writer.write(this.underlying.ipAddress);
		writer.write(this.underlying.mbAddress);
		writer.write(this.underlying.profile);
		writer.write(this.underlying.timeout);
		writer.write(this.underlying.retries);
		writer.write(this.underlying.mbSize);
		writer.write(this.underlying.loginEnabled);
		writer.write(this.underlying.username);
		writer.write(encryptedPassword);
		writer.write(this.underlying.profileFlag);
		writer.write();
		int[] indexes = catalog.getIndexList();
		writer.write("BLOCKEX");
		writer.write(this.underlying.blockNumber);
		writer.write(blockName);
		writer.write("MCOMMS");
		// The network entry is written only when neither autoScale nor m_saveAsHydra is set, which
		// changes the record layout.
		if(!ClientFlags.autoScale && !SectionDatabaseManager.m_saveAsHydra) {
			writer.write(3);
			writer.write(2);
			writer.write(1);
			writer.write(this.underlying.network);
		}

		writer.write(2);
		writer.write(2);
		writer.write(1);
		writer.write(this.underlying.profileFlag);
		writer.write(1);
		// Counts the values that follow: 14 fixed ones plus the index list, so three indexes give
		// 17.
		writer.write(14 + indexes.length);
		writer.write(1);
		writer.write(this.indexText);
		writer.write(this.underlying.ipAddress);
		writer.write(this.underlying.mbAddress);
		writer.write(catalog.getMask());
		writer.write(this.underlying.username);
		writer.write(encryptedPassword);
		writer.write(this.underlying.timeout);
		writer.write(this.underlying.retries);
		writer.write(this.underlying.mbSize);
		writer.write(this.underlying.online);
		writer.write(this.underlying.enabled);
		writer.write(this.underlying.loginEnabled);
		writer.write(indexes.length);

		for(int i = 0; i < indexes.length; ++i) {
			writer.write(indexes[i]);
		}

		writer.write();
	}

	/**
	 * Skips action item 6 and writes only OFF or MEDIUM cells, one per CRLF line; each cell is
	 * recycled after use.
	 */
	public void writeReport(Writer writer) throws IOException, SectionDatabaseException {
		for(int item = 0; item < 15; ++item) {
			switch(item) {
				case 6:
					break;
				default:
					ViewCell cell = this.getField(item);
					Priority access = cell.getAccess();
					if(access == Priority.MEDIUM || access == Priority.OFF) {
						cell.writeTo(writer);
						writer.write("\r\n");
					}

					ViewCell.recycle(cell);
			}
		}

	}

	/**
	 * Drops all pending edits; getters and getField then read underlying again.
	 */
	public void discardPending() {
		this.current = null;
	}

	public boolean isProfileChanged() {
		return this.isChanged(7);
	}

	/**
	 * Lets the inner Settings constructor read the outer slot's display number.
	 */
	public static String displayNumberOf(McDeviceSlot slot) {
		return slot.displayNumber;
	}

	public static int getMaxMbSize() {
		return maxMbSize;
	}

	public static int getMinMbSize() {
		return minMbSize;
	}

	public static int getMaxRetries() {
		return maxRetries;
	}

	public static int getMinRetries() {
		return minRetries;
	}

	public static int getMaxTimeout() {
		return maxTimeout;
	}

	public static int getMinTimeout() {
		return minTimeout;
	}

	public static int getMaxMbAddress() {
		return maxMbAddress;
	}

	public static int getMinMbAddress() {
		return minMbAddress;
	}

	/**
	 * Static entry point that runs the private finishScan for a given slot.
	 */
	public static void runFinishScan(McDeviceSlot slot) {
		slot.finishScan();
	}

	/**
	 * Inner non-static class, so each instance is tied to its slot and reads that slot's display
	 * number.
	 */
	private final class Settings {
		public boolean online = false;
		public boolean enabled = true;
		public boolean loginEnabled;
		public boolean profileFlag;
		public int network = 0;
		public int mbAddress = 1;
		public int profile = 0;
		public int timeout = 250;
		public int retries = 3;
		public int mbSize = 124;
		public String username;
		public String password;
		public String ipAddress;
		public String descriptor;
		public int blockNumber;


		Settings() {
			super();
			this.ipAddress = "0.0.0.0";
			this.username = ResourceCache.getString("default5000Username");
			this.password = ResourceCache.getString("default5000Password");
			this.loginEnabled = false;
			this.profileFlag = true;
			Object[] args = new Object[]{McDeviceSlot.displayNumberOf(McDeviceSlot.this)};
			this.descriptor = MessageFormatter.format(ResourceCache.getString("defaultMCDeviceDescriptor"), args);
			this.blockNumber = 0;
		}

		public String toString() {
			return (new String()).concat((new StringBuffer()).append("Online: ").append(this.enabled).append("Descriptor: ").append(this.descriptor).append(" Network: ").append(this.network).append(" IpAddress: ").append(this.ipAddress).append(" MbAddress: ").append(this.mbAddress).append(" Profile: ").append(this.profile).append(" Timeout: ").append(this.timeout).append(" Retries: ").append(this.retries).append(" Mbsize: ").append(this.mbSize).append(" Username: ").append(this.username).append(" Password: ").append(this.password).toString());
		}

		/**
		 * Unit text for timeout (8) and Modbus size (10); every other item gets an empty string.
		 */
		public String label(int item) {
			String unitLabel = "";
			switch(item) {
				case 8:
					unitLabel = ResourceCache.getString("millisecondsKey");
					break;
				case 10:
					unitLabel = ResourceCache.getString("registerKey");
			}

			return unitLabel;
		}

		/**
		 * Items 5, 8, 9 and 10 are clamped to the slot limits, and any other item passes through
		 * unchanged; a timeout of 50 becomes 100 and 70000 becomes 60000.
		 */
		public int clampValue(int item, int requested) {
			switch(item) {
				case 5:
					if(requested > McDeviceSlot.getMaxMbAddress()) {
						requested = McDeviceSlot.getMaxMbAddress();
					} else if(requested < McDeviceSlot.getMinMbAddress()) {
						requested = McDeviceSlot.getMinMbAddress();
					}
					break;
				case 8:
					if(requested > McDeviceSlot.getMaxTimeout()) {
						requested = McDeviceSlot.getMaxTimeout();
					} else if(requested < McDeviceSlot.getMinTimeout()) {
						requested = McDeviceSlot.getMinTimeout();
					}
					break;
				case 9:
					if(requested > McDeviceSlot.getMaxRetries()) {
						requested = McDeviceSlot.getMaxRetries();
					} else if(requested < McDeviceSlot.getMinRetries()) {
						requested = McDeviceSlot.getMinRetries();
					}
					break;
				case 10:
					if(requested > McDeviceSlot.getMaxMbSize()) {
						requested = McDeviceSlot.getMaxMbSize();
					} else if(requested < McDeviceSlot.getMinMbSize()) {
						requested = McDeviceSlot.getMinMbSize();
					}
			}

			return requested;
		}
	}
}
