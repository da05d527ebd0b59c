package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EmailDataItem;
import mivirio.recorder.enum_.ENUM_EmailAttachmentTypes;
import mivirio.recorder.enum_.ENUM_EmailProtocols;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Holds the settings of one Email section. They can be edited as view
 * cells, with changes kept pending until committed, and are written back
 * as BLOCK and WIRE records.
 *
 *@see     SectionDatabase
 *@see     CommsSection
 */
public final class EmailSection {

	// instance variables
	public int index; // the instance number
	public String indexText; // the instance number as a string
	public String displayNumber;

	public static final NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);
	
	// section data variables
	public EmailEntry current = null;
	public EmailEntry pending = null;
	public CommsSection owner = null;
	public OptionsSection context; // options

	// Constants

	/** the directory separator string used by the operating system */
	public final static String fileSeparator = System.getProperty("file.separator");
	public String userDir = System.getProperty("local_working.userdir"); // set to local user directory by default

	/** An empty filter row for the file dialog */
	public final static String[][] blankRow = { { "", "" } };

	// activity variables
	public boolean unrecognised = false;

	public int recordCount;

	/**
	 * Constructs a new Email section object for the specified index.
	 *
	 *@param	instance			the instance (sequencial number) of the section
	 *@param	database	the SectionDatabase class containing the data on all sections
	 *@param	context			the OptionsSection instance which holds the options, including the number of emails
   *@param  assignedSection the CommsSection for this instance of the section
	 */
	public EmailSection(int instance, SectionDatabase database, OptionsSection context, CommsSection assignedSection)
		throws SectionDatabaseException {

		index = instance;
		// indexFormat is static and shared by every instance, so this setting applies to all of
		// them. With three minimum digits, index 7 formats as "007".
		indexFormat.setMinimumIntegerDigits(3);
		indexText = indexFormat.format(index);
		// The display number is one-based, so index 0 is shown as "1".
		displayNumber = Integer.toString(index + 1);
		this.context = context;
		// EmailEntry's constructor reads displayNumber and userDir from this object, so it must
		// run after displayNumber has been set above.
		current = new EmailEntry();
		owner = assignedSection;

		// Option 203 is expected to hold an Integer. Any other type fails the cast.
		recordCount = ((Integer)context.getValue(203)).intValue();
	} // end: EmailSection(int, SectionDatabase, OptionsSection, CommsSection)

	/**
	 * Parses the Section object's statements into data to be used within the program.
	 *<P>
	 * The statements are held as a Vector object containing Vector objects of each line from the SectionDatabase. Each statement's
	 * integer data is held as a StringBuffer, and string data as Strings.
	 * <P>
	 *@param	sectionData statement data for a single SectionDatabase record
	 *@return true if the section was not recognised
	 */
	public boolean parseSection(Vector sectionData) {

		Vector base = (Vector) sectionData.firstElement();

		// number of fields in the first statement
		int fields = base.size();

		// Only a first statement with three or fewer fields is parsed. Anything longer is marked
		// unrecognised.
		if (fields <= 3) { // recognised layout
			
			// The email data is taken from the second statement. sectionData must hold at least
			// two entries.
			Vector email = (Vector) sectionData.elementAt(1);

			// A wireId of 0 means none was read, and writeSection then assigns one.
			current.wireId = NumberFormatter.parseInt((StringBuffer) email.elementAt(1));

			// The fixed reads below start at subfields + 3, two elements after the value 1 that
			// ends the skip loop.
			int subfields = 5;

			// skip unknown field groups (value, length, data) until the value 1 is found
			for (; NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 1)) != 1;
					subfields += NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 2)), subfields += 2)
				unrecognised = true;

			current.descriptor = email.elementAt(subfields + 3).toString();
			current.protocol = NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 4));
			current.server = email.elementAt(subfields + 5).toString();
			current.user = email.elementAt(subfields + 6).toString();
			current.secure = NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 7)) > 0;
			current.selection = NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 8));
			current.attachmentType = NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 9));
			current.attachmentFile = new File(email.elementAt(subfields + 10).toString());
			current.enabled = NumberFormatter.parseInt((StringBuffer) email.elementAt(subfields + 11)) > 0;
		}
		else {
			NumberFormatter.parseInt((StringBuffer) base.elementAt(3));
			unrecognised = true;
		}

		if (unrecognised)
			System.out.println("EmailData Section unrecognised");

		// Parsing never clears unrecognised. Only commitPending resets it.
		return unrecognised;
	} // end: parseSection(Vector)

	/**
	 * Writes the Section object's statements to a ConfigWriter as a BLOCK record
	 * followed by two WIRE records.
	 *<P>
	 *@param	writer  where to write the data for the section
	 *@param	root  the first part of the statement
	 *@param	block	the record index to use when no WIRE ID has been read
	 *@param	name  the name for this section, specific to this instance
	 */
	public void writeSection(ConfigWriter writer, String[] root, int block, String name) throws IOException {
		
		indexFormat.setMinimumIntegerDigits(3);
		String sectionName = "MAIL_" + indexText;

		writer.put(root);

		// assign a WIRE ID if none was read
		if (current.wireId == 0) {
			// The assigned ID is stored in current, so later writes reuse it instead of taking a
			// new block number.
			current.wireId = block;
		}
		
		// Both WIRE records below use the same wireId and instance text as this BLOCK, so the
		// three records must be written together.
		writer.put("BLOCK");
		writer.put(current.wireId); // record ID is same as WIRE ID
		writer.put("#(EMAIL-" + indexText + ")");
		writer.put(sectionName);
		writer.put("G");
		writer.put("MAIL");
		writer.put(1);
		writer.put(9);
		writer.put(current.descriptor);
		writer.put(current.protocol);
		writer.put(current.server);
		writer.put(current.user);
		writer.put(current.secure);
		writer.put(current.selection);
		writer.put(current.attachmentType);
		writer.put(new String(current.attachmentFile.getPath()));
		writer.put(current.enabled);
		writer.endRecord();
		writer.put("WIRE");
		writer.put(current.wireId);
		writer.put("#(EMAIL-" + indexText + ")");
		writer.put("EMAIL");
		writer.put("EMAILBLK");
		writer.put("0");
		writer.put(sectionName);
		writer.put("EMAILBLK");
		writer.put("0");
		writer.endRecord();
		writer.put("WIRE");
		writer.put(current.wireId);
		writer.put("#MESSAGES&(EMAIL-" + indexText + ")");
		writer.put("MESSAGES");
		writer.put("MESSAGES");
		writer.put("0");
		writer.put(sectionName);
		writer.put("MSGBLK");
		writer.put("0");
		writer.endRecord();
	} // end: writeSection(ConfigWriter, String[], int, String)

	/**
	 * Re-reads the number of emails from the options.
	 */
	public void refreshCount() throws SectionDatabaseException {
		recordCount = ((Integer)context.getValue(203)).intValue();
	}

	public boolean hasChanges() {
		// Items 0 to 8 are the nine values of an entry, in the same order used by getValue and
		// setValue.
		for (int count = 0; count < 9; count++) {
			if (isChanged(count)) return true;
		}
		return false;
	}

	public boolean isChanged(int index) {

		// Without pending edits nothing counts as changed.
		if (pending == null)
			return false;

		switch (index) {
			case 0 : return !current.descriptor.equals(pending.descriptor);
			case 1 : return current.protocol != pending.protocol;
			case 2 : return !current.server.equals(pending.server);
			case 3 : return !current.user.equals(pending.user);
			case 4 : return !(current.secure == pending.secure);
			case 5 : return current.selection != pending.selection;
			case 6 : return current.attachmentType != pending.attachmentType;
			// Only file names are compared, so the same name in another directory counts as
			// unchanged.
			case 7 : return !current.attachmentFile.getName().equals(pending.attachmentFile.getName());
			case 8 : return current.enabled != pending.enabled;
			default : throw new ArrayIndexOutOfBoundsException();
		}
	}

	public Object getValue(int index) throws SectionDatabaseException {

		// Pending edits, when present, take priority over the committed values.
		EmailEntry useData = pending == null ? current : pending;
		return getValueFor(index, useData);
	}

	private Object getValueFor(int index, EmailEntry data) throws SectionDatabaseException {

		switch (index) {
			case 0 : return data.descriptor;
			case 1 : return new Integer(data.protocol);
			case 2 : return data.server;
			case 3 : return data.user;
			case 4 : return data.secure ? Boolean.TRUE : Boolean.FALSE;
			case 5 : return new Integer(data.selection);
			case 6 : return new Integer(data.attachmentType);
			case 7 : return data.attachmentFile;
			case 8 : return data.enabled ? Boolean.TRUE : Boolean.FALSE;

			default : throw new SectionDatabaseException(4);
		}
	}

	public ViewCell getItem(int index) throws SectionDatabaseException {
		EmailEntry useData = pending == null ? current : pending;
		return getItemFor(index, useData);
	}

	public ViewCell getItemFor(int index, EmailEntry data) throws SectionDatabaseException {

		if (index >= 9)
			throw new SectionDatabaseException(4);

		// Cells left at OFF are listed by writeItems and audited. HIGH cells are skipped by both
		// writeItems and writeAuditTrail.
		Priority allowEdit = Priority.OFF;
		String cellTitle = ResourceCache.getString(ENUM_CSDB_EmailDataItem.keyText(index));
		
		switch (index) {

			case 0 : {
				// The value comes from data.
				return ViewCell.create(getValueFor(index, data), cellTitle, allowEdit, ViewKind.TEXT, isChanged(index), 20);
			}
			case 1 : {
				ItemList listContent = ENUM_EmailProtocols.getList();
				listContent.selectByValue(data.protocol);
				return ViewCell.create(listContent, cellTitle, allowEdit, ViewKind.LIST, isChanged(index), 1);
			}
			case 2 : {
				// The server is HIGH under protocol 2. setValue also clears the server when
				// protocol 2 is chosen.
				if (data.protocol == 2)
					allowEdit = Priority.HIGH;

				ViewCell show = ViewCell.create(getValueFor(index, data), cellTitle, allowEdit, ViewKind.TEXT, isChanged(index), 100);
        show.getDescriptor().wrap = false;
        return show;
			}
			case 3 : {

				// The user is HIGH under protocol 1. setValue also clears the user when protocol 1
				// is chosen.
				if (data.protocol == 1)
					allowEdit = Priority.HIGH;

				return ViewCell.create(getValueFor(index, data), cellTitle, allowEdit, ViewKind.TEXT, isChanged(index), 250);
			}
			case 4 : {
				return ViewCell.create(getValueFor(index, data), cellTitle, allowEdit, ViewKind.BOOLEAN, isChanged(index), 1);
			}
			case 5 : {

				ItemList batchList = ((InstrumentConfig) context.getDatabase().getCurrentDescriptor()).getBatchList();
				batchList.selectByValue(data.selection);

				// The selection cell is HIGH whenever secure is off.
				if (!data.secure) // only available while secure is on
					allowEdit = Priority.HIGH;

				return ViewCell.create(batchList, cellTitle, allowEdit, ViewKind.LIST, isChanged(index), 1);
			}
			case 6 : {
				allowEdit = Priority.HIGH;
				ItemList listContent = ENUM_EmailAttachmentTypes.getList();
        listContent.selectByValue(data.attachmentType);
        return ViewCell.create(listContent, cellTitle, allowEdit, ViewKind.LIST, isChanged(index), 1);
			}

      case 7 : {
            // only available for attachment type 1
			if (data.attachmentType != 1)
				allowEdit = Priority.HIGH;
            return ViewCell.create(getValueFor(index, data), cellTitle, allowEdit, ViewKind.FILE, isChanged(index), 50);
			  } // end: attachment file name

			case 8 : {
				// The enabled cell is always HIGH.
				return ViewCell.create(getValueFor(index, data), cellTitle, Priority.HIGH, ViewKind.BOOLEAN, isChanged(index), 1);
			}

			default : throw new SectionDatabaseException(4);
		}
	}



	public void setValue(Object value, int index) throws SectionDatabaseException {

		// The first edit copies current into pending. Later edits update the same object until it
		// is committed or discarded.
		if (pending == null)
			pending = new EmailEntry(current);

		switch (index) {
			case 0 : pending.descriptor = (String) value; break;
			case 1 : {
				ItemList listContent = (ItemList)value;
				pending.protocol = listContent.getSelectedValue();
				// Choosing a protocol clears the field that becomes HIGH under it and resets the
				// attachment type to 0. Other protocol values change nothing else.
				switch (pending.protocol) {
					case 1:
						pending.user = "";
						pending.attachmentType = 0;
						break;
					case 2 : {
						pending.server = "";
						pending.attachmentType = 0;
					}
					break;
					default:
				}
			}  // end: protocol type
			break;
			case 2 : pending.server = (String) value; break;
			case 3 : pending.user = (String) value; break;
			case 4 : pending.secure = ((Boolean) value).booleanValue(); break;
			case 5 : {
				ItemList listContent = (ItemList)value;
				pending.selection = listContent.getSelectedValue();
        break;
      } // end: source
			case 6  : {
				ItemList listContent = (ItemList)value;
				pending.attachmentType = listContent.getSelectedValue();
        break;
      } // end: attachment type

      case 7 : {
          // set file, but first check that it does not exceed the maximum size
          if ((((File) value).length()) > 400000L) {
              ErrorDialog dialog = ErrorDialog.createError(ResourceCache.getString("EMAIL_fileTooLargeDialogTitle"),
                                                           ResourceCache.getString("EMAIL_fileTooLargeDialogContent"),
                                                           4, 0);
              dialog.awaitResultCode();
          }
          else
              pending.attachmentFile = (File) value;
          break;
      } // end: attachment file name

			case 8 : pending.enabled = ((Boolean) value).booleanValue(); break;

			default : throw new SectionDatabaseException(4);
		}
	}

	public boolean commitPending() throws SectionDatabaseException {

		// The flag is cleared even when there is nothing to commit.
		unrecognised = false;
		if (pending != null) {
			// The pending entry replaces current as a whole, and pending is then dropped.
			current = pending;
			pending = null;
			return true;
		}
		return false;
	}

	public void discardPending() {
		pending = null;
	}

	public final void showLinkViewDialog(ViewSet parent) {

		FileDialog2 dialog = FileDialogRequest.fileDialogFor(false);
		dialog.setFilters(blankRow);
		dialog.setFilterIndex(0);
	} // end: showLinkViewDialog(ViewSet)

	public final void onClose() {
	}

	public void writeAuditTrail(AuditTrailLog log) throws SectionDatabaseException {
		int identLength;
		StringBuffer item = new StringBuffer();
		item.setLength(0);
		// The audit line starts with the one-based instance number and the current descriptor.
		item.append(index + 1);
		item.append(')');
		item.append(current.descriptor);
		item.append(' ');
		// Each logged line is rebuilt from this prefix length, so the prefix is shared by every
		// changed item.
		identLength = item.length(); // save instance number and descriptor length
		for (int i = 0; i < 9; ++i) {
			if (isChanged(i)) {
				// corrections for unavailable parameters
				ViewCell values = getItem(i);
				// Only changed items whose cell is not HIGH are logged.
				if (values.getAccess() != Priority.HIGH) {
					item.setLength(identLength);
					item.append(values); // get cell's text description
					item.append(' ');
					item.append(ResourceCache.getString("auditTrailWasKey"));
					item.append(' ');
					// The "was" text is taken from the committed values.
					item.append(getItemFor(i, current).getDisplayText());
					log.logObject(item);
				}
			}
		}
		// The buffer is left holding only the prefix.
		item.setLength(identLength);
	}

	/**
	 * Writes the text of the cells with access LOW or OFF, one per line.
	 *
	 *@param	writer			where to write the text
	 */
	public void writeItems(Writer writer) throws IOException, SectionDatabaseException {
		for (int i = 0; i < 9; i++) {
			ViewCell cell = getItem(i);
			Priority access = cell.getAccess();
			if (access == Priority.LOW || access == Priority.OFF) {
				cell.writeTo(writer);
				writer.write("\r\n");
			}
			// Every cell is recycled after use, whether or not it was written.
			ViewCell.recycle(cell);
		}
	}

	/**
	 * (String)
	 * Returns the resource key for the identified item
	 *
	 *@param	index			item
	 *@return the resource key of the item
	 */
	public String getKey(int index) {
		return ENUM_CSDB_EmailDataItem.keyText(index);
	}

	class EmailEntry {
		
		public int wireId;
		public String descriptor;
		public int protocol;
		public String server;
		public String user;
		public boolean secure;
		public int selection;
		public int attachmentType;
		public File attachmentFile;
		public boolean enabled;

		EmailEntry() throws SectionDatabaseException {
			// This reads the outer instance's displayNumber, so the outer constructor must set it
			// first.
			Object[] args = { getDisplayNumber(EmailSection.this) };
			descriptor  = MessageFormatter.format(ResourceCache.getString("defaultEmailDescriptor"), args);
			protocol = 0;
			server = "";
			user = "";
			secure = false;
			selection = 0;
			enabled = false;
			attachmentType = 0;

			// On WinCE the user directory is replaced before the default attachment path is built
			// from it.
			if (ClientFlags.isWinCe)
				setUserDir(EmailSection.this, ClientFlags.pdaIniValue);
			// The default attachment is SupportInfo.uhq in the user directory.
			attachmentFile = MivirioUIClient.fileAccess.resolve(getUserDir(EmailSection.this) + getFileSeparator() + "SupportInfo.uhq");
			wireId = 0;
		}

		/**
		 * Copies source, including the wire id.
		 */
		EmailEntry(EmailEntry source) {
			descriptor = source.descriptor;
			protocol = source.protocol;
			server = source.server;
			user = source.user;
			secure = source.secure;
			selection = source.selection;
			attachmentType = source.attachmentType;
			attachmentFile = source.attachmentFile;
			enabled = source.enabled;
			wireId = source.wireId;
		}
	}

	public static String getDisplayNumber(EmailSection s) {
		return s.displayNumber;
	}

	public static String getUserDir(EmailSection s) {
		return s.userDir;
	}

	public static String getFileSeparator() {
		return fileSeparator;
	}
	
	public static String setUserDir(EmailSection s, String value) {
		return s.userDir = value;
	}
}
