/*
 * Edits the email section: one set of mail server settings plus one EmailSection per configured
 * email. A flat index space covers both: server items come first, then the selector, then the
 * items of the selected email. Server edits go into a pending copy made on the first change and
 * become current in initialise or are dropped by handleLockFailure. validate reads blocks back
 * into current, saveTo writes current out in the same record layout, and dumpTo writes a text
 * export.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EmailDataItem;
import mivirio.recorder.enum_.ENUM_CSDB_EmailSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * The email section (section 18, file id 22): the mail server settings and five recipient lists
 * (items 0 to 60), the email selector (61), then the nine items of the selected EmailSection.
 * <p>
 * Blocks: [EMAIL_SERVER,22] holds an EMAIL record (version, token count, server, port, sender,
 * care of, timeout, number of lists) and one RECIPIENTS record per list (version, token count,
 * tag, number of recipients, recipients); [EMAIL_{1},22,n] holds email n.
 */
public final class CommsSection extends LimitedValueField {
   public static final String sectionId = Integer.toString(22);
   public static final int LISTS = 5;
   public static final int RECIPIENTS = 10;
   public static final int ITEMS = ENUM_CSDB_EmailSectionItem.ENUM_numberOfEmailSectionItems;
   /**
    * Once set, this flag stays set for later blocks, so one bad block marks the whole section as
    * unrecognised.
    */
   public boolean unrecognised = false;
   public OptionsSection config;
   public EmailSection[] items;
   public int selectedIndex = 0;
   /**
    * The committed server settings; pending is null until the first server edit.
    */
   public MailServer current = new MailServer();
   public MailServer pending = null;

   /**
    * The server items share one numbering: 0 to 5 are single settings, and 6 to 60 are five lists
    * of one tag plus ten recipients each.
    */
   public static final class MailServer {
      public String server = "";
      public int port = 25;
      public String sender = "";
      public String careOf = "";
      public int timeout = 30;
      public int listCount = 0;
      public String[] tags = new String[LISTS];
      public String[][] recipients = new String[LISTS][RECIPIENTS];

      /**
       * Every tag and recipient starts as an empty string, so get and equals never meet null.
       */
      MailServer() {
         for(int l = 0; l < LISTS; ++l) {
            tags[l] = "";
            for(int r = 0; r < RECIPIENTS; ++r) {
               recipients[l][r] = "";
            }
         }
      }

      /**
       * The arrays are cloned, so edits to the copy leave the source unchanged. A String is
       * immutable, so sharing the elements is enough.
       */
      MailServer(MailServer source) {
         server = source.server;
         port = source.port;
         sender = source.sender;
         careOf = source.careOf;
         timeout = source.timeout;
         listCount = source.listCount;
         tags = (String[])source.tags.clone();
         for(int l = 0; l < LISTS; ++l) {
            recipients[l] = (String[])source.recipients[l].clone();
         }
      }

      public Object get(int index) {
         switch(index) {
            case 0: return server;
            case 1: return new Integer(port);
            case 2: return sender;
            case 3: return careOf;
            case 4: return new Integer(timeout);
            case 5: return new Integer(listCount);
            default:
               // 6 + 11 * list is the tag of that list, the ten recipients follow it.
               int l = (index - 6) / (RECIPIENTS + 1);
               // Example: index 60 gives (54) / 11 = 4 and 54 % 11 = 10, which is
               // recipients[4][9], the last recipient of the last list.
               int r = (index - 6) % (RECIPIENTS + 1);
               return r == 0 ? tags[l] : recipients[l][r - 1];
         }
      }

      public void set(Object value, int index) {
         switch(index) {
            case 0: server = (String)value; break;
            case 1: port = ((Integer)value).intValue(); break;
            case 2: sender = (String)value; break;
            case 3: careOf = (String)value; break;
            case 4: timeout = ((Integer)value).intValue(); break;
            case 5: listCount = ((Integer)value).intValue(); break;
            default:
               // Uses the same split as get, so index 17 sets the tag of list 1 and index 18 sets
               // its first recipient.
               int l = (index - 6) / (RECIPIENTS + 1);
               int r = (index - 6) % (RECIPIENTS + 1);
               if (r == 0) {
                  tags[l] = (String)value;
               } else {
                  recipients[l][r - 1] = (String)value;
               }
         }
      }
   }

   public CommsSection(SectionDatabase sourceDatabase, SectionDatabase database, OptionsSection config) throws SectionDatabaseException {
      super(sourceDatabase, database, "Email", sectionId);
      this.config = config;
      // Option 203 gives the number of emails; with 0 the section is hidden (see visible).
      this.items = new EmailSection[((Integer)config.getValue(203)).intValue()];
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i] = new EmailSection(i, database, config, this);
      }
   }

   /**
    * enabled ends up true only if the server settings or any email committed a pending edit.
    */
   public void initialise() throws SectionDatabaseException {
      this.enabled = false;
      if (this.pending != null) {
         this.current = this.pending;
         this.pending = null;
         this.enabled = true;
      }
      for(int i = 0; i < this.items.length; ++i) {
         this.enabled |= this.items[i].commitPending();
      }
   }

   /** The server block has a two-field header; an email block names its one-based number third. */
   public boolean validate(Vector lines) {
      try {
         Vector header = (Vector)lines.firstElement();
         // A header of at most two fields is the [EMAIL_SERVER,22] block. Anything longer is an
         // email block, whose third field is its one-based number.
         if (header.size() <= 2) {
            this.unrecognised |= this.readServer(lines);
         } else {
            int number = NumberFormatter.parseInt((StringBuffer)header.elementAt(2));
            // A bad number or one out of range throws, and the catch below turns that into an
            // unrecognised section.
            this.unrecognised |= this.items[number - 1].parseSection(lines);
         }
      } catch (RuntimeException e) {
         this.unrecognised = true;
      }
      if (this.unrecognised) {
         System.out.println("EmailSection unrecognised");
      }
      return this.unrecognised;
   }

   /**
    * Positions follow saveTo's layout: record 1 is EMAIL (name, version, token count, then server
    * fields from position 3), and records 2 and on are RECIPIENTS.
    */
   private boolean readServer(Vector lines) {
      Vector record = (Vector)lines.elementAt(1);
      this.current.server = record.elementAt(3).toString();
      this.current.port = NumberFormatter.parseInt(new StringBuffer(record.elementAt(4).toString()));
      this.current.sender = record.elementAt(5).toString();
      this.current.careOf = record.elementAt(6).toString();
      this.current.timeout = NumberFormatter.parseInt(new StringBuffer(record.elementAt(7).toString()));
      this.current.listCount = NumberFormatter.parseInt(new StringBuffer(record.elementAt(8).toString()));
      // Reads up to five lists, and only as many as the block holds; missing lists keep their
      // earlier values.
      for(int l = 0; l < LISTS && l + 2 < lines.size(); ++l) {
         Vector list = (Vector)lines.elementAt(l + 2);
         this.current.tags[l] = list.elementAt(3).toString();
         int count = NumberFormatter.parseInt(new StringBuffer(list.elementAt(4).toString()));
         // The stored count is capped at ten, so an extra recipient in the file is ignored rather
         // than overflowing the array.
         for(int r = 0; r < count && r < RECIPIENTS; ++r) {
            this.current.recipients[l][r] = list.elementAt(5 + r).toString();
         }
      }
      return false;
   }

   /**
    * Refreshes first so the selected email exists before its views are shown.
    */
   public void addViews(ViewSet viewSet, Container container) throws SectionDatabaseException {
      this.reloadIfRequired();
      this.items[this.selectedIndex].showLinkViewDialog(viewSet);
      super.addViews(viewSet, container);
   }

   /** Follows the email count of option 203, keeping the emails that remain. */
   public void reload2() throws SectionDatabaseException {
      EmailSection[] resized = new EmailSection[((Integer)this.config.getValue(203)).intValue()];
      for(int i = 0; i < resized.length; ++i) {
         // Existing emails keep their state; only new positions get a fresh EmailSection.
         resized[i] = i < this.items.length ? this.items[i] : new EmailSection(i, super.accessDb, this.config, this);
         resized[i].refreshCount();
      }
      this.items = resized;
      // After a shrink, a selection past the end falls back to the first email.
      if (this.selectedIndex >= resized.length) {
         this.selectedIndex = 0;
      }
   }

   public ViewCell getParameter(int index) throws SectionDatabaseException {
      if (index < ITEMS - 1) {
         MailServer server = this.pending == null ? this.current : this.pending;
         // Recipient lists past the configured count are hidden.
         Priority access = index >= 6 && (index - 6) / (RECIPIENTS + 1) >= server.listCount ? Priority.HIGH : Priority.OFF;
         String label = ResourceCache.getString(ENUM_CSDB_EmailSectionItem.keyText(index));
         // The port, the timeout and the list count are numeric fields five wide; the other server
         // items are text fifty wide.
         if (index == 1 || index == 4 || index == 5) {
            return ViewCell.create(this, index, server.get(index), label, access, ViewKind.NUMBER, this.isEdited(index), 5);
         }
         return ViewCell.create(this, index, server.get(index), label, access, ViewKind.TEXT, this.isEdited(index), 50);
      } else if (index == ITEMS - 1) {
         ItemList idList = this.getChannelList();
         idList.selectByValue(this.selectedIndex);
         return ViewCell.create(this, index, idList, ResourceCache.getString(ENUM_CSDB_EmailSectionItem.keyText(index)), Priority.OFF, ViewKind.CHOICE, false, 2);
      } else {
         // The cell comes from the selected email but is re-pointed at this section with the
         // combined index, so an edit returns here through setParameter and setValue.
         ViewCell cell = this.items[this.selectedIndex].getItem(index - ITEMS);
         cell.setDescriptor(this);
         cell.setIndex(index);
         return cell;
      }
   }

   /** The committed value of a server item, which the audit trail reports as replaced. */
   public Object getItemValue(int index) throws SectionDatabaseException {
      // Only server items have a committed value here; the selector and email items give null.
      return index < ITEMS - 1 ? this.current.get(index) : null;
   }

   public Object getValue(int index) throws SectionDatabaseException {
      if (index < ITEMS - 1) {
         return (this.pending == null ? this.current : this.pending).get(index);
      }
      // For the selector, the value is the zero-based selected index.
      return index == ITEMS - 1 ? new Integer(this.selectedIndex) : this.items[this.selectedIndex].getValue(index - ITEMS);
   }

   public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
      this.setValue(cell.getValue(), index);
   }

   /** The number of recipient lists must lie in 0..5 (code 7 below, 6 above). */
   public void setValue(Object value, int index) throws SectionDatabaseException {
      if (index < ITEMS - 1) {
         // Only the list count is range checked; 0 to 5 is accepted.
         if (index == 5 && (((Integer)value).intValue() < 0 || ((Integer)value).intValue() > LISTS)) {
            throw new SectionDatabaseException(((Integer)value).intValue() < 0 ? 7 : 6);
         }
         // Copy-on-write: the first server edit clones current, and later edits change only the
         // copy.
         if (this.pending == null) {
            this.pending = new MailServer(this.current);
         }
         this.pending.set(value, index);
      } else if (index == ITEMS - 1) {
         // An ItemList from getChannelList carries the zero-based email index as its value, so no
         // offset is needed here.
         this.selectedIndex = value instanceof ItemList ? ((ItemList)value).getSelectedValue() : ((Integer)value).intValue();
      } else {
         this.items[this.selectedIndex].setValue(value, index - ITEMS);
      }
   }

   public boolean isEdited(int index) {
      // get returns a new Integer for numeric items, so equals compares values; an edit set back
      // to the committed value no longer counts as edited.
      return index < ITEMS - 1 && this.pending != null && !this.pending.get(index).equals(this.current.get(index));
   }

   public boolean edited() {
      for(int index = 0; index < ITEMS - 1; ++index) {
         if (this.isEdited(index)) {
            return true;
         }
      }
      for(int i = 0; i < this.items.length; ++i) {
         if (this.items[i].hasChanges()) {
            return true;
         }
      }
      return false;
   }

   /**
    * super logs this section's own items; then each email logs its own edits.
    */
   public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
      super.logEdits(log);
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].writeAuditTrail(log);
      }
   }

   public String getItemKey(int index) {
      return index < ITEMS ? ENUM_CSDB_EmailSectionItem.keyText(index) : ENUM_CSDB_EmailDataItem.keyText(index - ITEMS);
   }

   public String keyName() {
      return "ENUM_EmailSection";
   }

   public void handleLockFailure() {
      this.pending = null;
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].discardPending();
      }
   }

   /**
    * The selector index plus the nine items of the selected email.
    */
   public int getDescriptor() {
      return ITEMS + 9;
   }

   public boolean visible() {
      return this.items.length > 0 && super.visible();
   }

   public boolean reload() {
      return this.items.length > 0;
   }

   /** The emails, numbered from one with their descriptors. */
   public ItemList getChannelList() throws SectionDatabaseException {
      String entryKey = ResourceCache.getString("IdListEntryKey");
      PooledItem[] entries = new PooledItem[this.items.length];
      for(int i = 0; i < entries.length; ++i) {
         // Labels count from one with each email's first item, while the value stays zero-based,
         // matching selectedIndex.
         entries[i] = PooledItem.obtain(MessageFormatter.format(entryKey, new Object[]{new Integer(i + 1), this.items[i].getValue(0)}), i);
      }
      return new ItemList(entries);
   }

   /** The configured recipient lists, by tag. */
   public ItemList getRemoteList() throws SectionDatabaseException {
      // Built from the committed settings, so an uncommitted list count or tag is not offered yet.
      PooledItem[] entries = new PooledItem[this.current.listCount];
      for(int l = 0; l < entries.length; ++l) {
         entries[l] = PooledItem.obtain(this.current.tags[l], l);
      }
      return new ItemList(entries);
   }

   /**
    * Writes only committed values; pending edits are left out until initialise.
    */
   public void saveTo(ConfigWriter writer) throws IOException {
      int editIndex = ((InstrumentConfig)this.getDatabase().getCurrentDescriptor()).getEditIndex();
      writer.writeHeader(new String[]{"[EMAIL_SERVER", sectionId + "]"});
      writer.write("EMAIL");
      writer.write(1);
      // 9 is the token count of the record: EMAIL, version, the count itself and six settings.
      writer.write(9);
      writer.write(this.current.server);
      writer.write(this.current.port);
      writer.write(this.current.sender);
      writer.write(this.current.careOf);
      writer.write(this.current.timeout);
      writer.write(this.current.listCount);
      writer.endRecord();
      // All five lists are written, even those past listCount, so readServer finds each list at a
      // fixed record position.
      for(int l = 0; l < LISTS; ++l) {
         writer.write("RECIPIENTS");
         writer.write(1);
         // 15 tokens: RECIPIENTS, version, count, tag, number of recipients and ten recipients.
         writer.write(5 + RECIPIENTS);
         writer.write(this.current.tags[l]);
         writer.write(RECIPIENTS);
         for(int r = 0; r < RECIPIENTS; ++r) {
            writer.write(this.current.recipients[l][r]);
         }
         writer.endRecord();
      }
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].writeSection(writer, new String[]{"[EMAIL_{1}", sectionId, Integer.toString(i + 1) + "]"}, editIndex, sectionId);
      }
   }

   public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
      for(int index = 0; index < ITEMS - 1; ++index) {
         ViewCell cell = this.getParameter(index);
         // Hidden items (HIGH, such as lists past the list count) are left out of the export.
         if (cell.getAccess() == Priority.MEDIUM || cell.getAccess() == Priority.OFF) {
            cell.writeTo(writer);
            writer.write("\r\n");
         }
         ViewCell.recycle(cell);
      }
      for(int i = 0; i < this.items.length; ++i) {
         // A separator line comes before each email's items.
         writer.write("\r\n--------------------\r\n\r\n");
         this.items[i].writeItems(writer);
      }
   }
}
