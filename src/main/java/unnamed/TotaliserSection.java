/*
 * Presents an array of Totaliser objects as one editable section. Field 0 picks the current
 * totaliser, and the remaining fields belong to it, shifted down by one. The number of totalisers
 * comes from option 180 of the shared OptionsSection at construction and again in reload2.
 * selectedIndex is the shared cursor that getValue, getParameter and setValue read, while
 * getChannelList and dumpTo sweep it over every totaliser and restore it. View, audit, lock and
 * save calls are passed to each totaliser in order.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_TotaliserSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final class TotaliserSection extends LimitedValueField {
   public static final String sectionId = Integer.toString(10);
   /**
    * Set when a parsed block is out of range or is rejected by its totaliser. validate only ORs
    * into it, so once true it stays true.
    */
   public boolean unrecognised = false;
   public OptionsSection config;
   public Totaliser[] items;
   public int selectedIndex = 0;

   public TotaliserSection(SectionDatabase sourceDatabase, SectionDatabase database, OptionsSection config) throws SectionDatabaseException {
      super(sourceDatabase, database, "Totaliser", sectionId);
      this.config = config;
      this.items = new Totaliser[((Integer)this.config.getValue(180)).intValue()];

      for(int index = 0; index < this.items.length; ++index) {
         this.items[index] = new Totaliser(index, config, database);
      }

   }

   public int getDecimals(int index) {
      return this.items[index].getBlockIndex();
   }

   public FunctionSnapshot getChannelInfo(int index) {
      return this.items[index].getSnapshot();
   }

   public void initialise() {
      // Every totaliser's commitChanges is called, because |= on booleans does not short-circuit.
      // enabled ends true if any of them returns true.
      this.enabled = false;

      for(int index = 0; index < this.items.length; ++index) {
         this.enabled |= this.items[index].commitChanges();
      }

   }

   public boolean validate(Vector lines) {
      try {
         // The third token of the block's first line is a 1-based totaliser number, so "2" selects
         // items[1]. A number of 0, or one past the count, raises ArrayIndexOutOfBoundsException
         // and marks the section unrecognised.
         int number = NumberFormatter.parseInt((StringBuffer)((Vector)lines.firstElement()).elementAt(2));
         this.unrecognised |= this.items[number - 1].parse(lines);
      } catch (ArrayIndexOutOfBoundsException e) {
         this.unrecognised = true;
      }

      if (this.unrecognised) {
         System.out.println("TotaliserSection unrecognised");
      }

      return this.unrecognised;
   }

   public void addViews(ViewSet viewSet, Container container) throws SectionDatabaseException {
      // Reloads first, so the totalisers exist in their current number before each is acquired and
      // the base class builds the views.
      this.reloadIfRequired();

      for(int index = 0; index < this.items.length; ++index) {
         this.items[index].acquire();
      }

      super.addViews(viewSet, container);
   }

   public void reload2() throws SectionDatabaseException {
      // Growing from 1 to 3 keeps items[0], resizes its alarms, and creates totalisers 1 and 2.
      // Shrinking from 3 to 1 fails writing resized[1], which ends the loop. The finally block
      // still installs the shorter array.
      Totaliser[] resized = new Totaliser[((Integer)this.config.getValue(180)).intValue()];

      int index;
      try {
         for(index = 0; index < this.items.length; ++index) {
            resized[index] = this.items[index];
            resized[index].resizeAlarms();
         }

         for(; index < resized.length; ++index) {
            resized[index] = new Totaliser(index, this.config, super.database);
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         // the array has shrunk; keep the selection inside it
         if (this.selectedIndex >= resized.length) {
            this.selectedIndex = 0;
         }
      } finally {
         this.items = resized;
      }

   }

   public ViewCell getParameter(int index) throws SectionDatabaseException {
      // Field 0 is a choice cell listing every totaliser, with the current one preselected; it is
      // rebuilt on each call.
      if (index == 0) {
         ItemList idList = this.getChannelList();
         idList.selectByValue(this.selectedIndex);
         return ViewCell.create(this, index, idList, ResourceCache.getString("ENUM_totaliserIndexItem"), Priority.OFF, ViewKind.CHOICE, false, 2);
      } else {
         // Other fields come from the selected totaliser at index - 1. The cell is then re-pointed
         // at this section and renumbered, so section field 12 is totaliser field 11 and edits
         // come back through setParameter.
         ViewCell cell = this.items[this.selectedIndex].getItem(index - 1);
         cell.setDescriptor(this);
         cell.setIndex(index);
         return cell;
      }
   }

   public Object getItemValue(int index) throws SectionDatabaseException {
      return null;
   }

   public Object getValue(int index) throws SectionDatabaseException {
      // Field 0 reports the selection; the rest read from the selected totaliser, offset by one.
      return index == 0 ? new Integer(this.selectedIndex) : this.items[this.selectedIndex].getItemValue(index - 1);
   }

   public boolean edited() {
      // The single header field is never edited, because isEdited always returns false, so only
      // the totalisers' isModified decides the result.
      for(int index = 0; index < 1; ++index) {
         if (this.isEdited(index)) {
            return true;
         }
      }

      for(int index = 0; index < this.items.length; ++index) {
         if (this.items[index].isModified()) {
            return true;
         }
      }

      return false;
   }

   public boolean isEdited(int index) {
      return false;
   }

   public String getItemKey(int index) {
      // Index 0 takes its key from the section enum; index n from 1 upward maps to totaliser key n
      // - 1.
      return index < 1 ? ENUM_CSDB_TotaliserSectionItem.keyText(index) : Totaliser.itemKey(index - 1);
   }

   public String keyName() {
      return "ENUM_TotalisersSection";
   }

   public void handleLockFailure() {
      // Discards every totaliser's pending changes when the lock could not be obtained.
      for(int index = 0; index < this.items.length; ++index) {
         this.items[index].discardPending();
      }

   }

   public void removeViews(ViewSet viewSet, Container container) throws ParameterException {
      for(int index = 0; index < this.items.length; ++index) {
         this.items[index].release();
      }

      super.removeViews(viewSet, container);
   }

   public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
      this.setValue(cell.getValue(), index);
   }

   public void setValue(Object value, int index) throws SectionDatabaseException {
      // Accepts either the choice cell's ItemList or a plain Integer. A negative choice raises
      // code 7 and one past the last totaliser raises code 6, leaving the selection unchanged in
      // both cases.
      if (index == 0) {
         int selected;
         if (value instanceof ItemList) {
            selected = ((ItemList)value).getSelectedValue();
         } else {
            selected = (Integer)value;
         }

         if (selected < 0) {
            throw new SectionDatabaseException(7);
         }

         if (selected >= this.items.length) {
            throw new SectionDatabaseException(6);
         }

         this.selectedIndex = selected;
      } else {
         // Any other field edits the currently selected totaliser only.
         this.items[this.selectedIndex].setValue(value, index - 1);
      }

   }

   public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
      for(int index = 0; index < this.items.length; ++index) {
         this.items[index].logEdits(log);
      }

   }

   public String getItemName(int index) throws SectionDatabaseException {
      // Item field 11 is the name used in the id list, and setEnabled skips it so each item keeps
      // its own.
      return (String)this.items[index].getItemValue(11);
   }

   public ItemList getChannelList() throws SectionDatabaseException {
      String entryKey = ResourceCache.getString("IdListEntryKey");
      // selectedIndex doubles as the loop counter and is restored after the loop, so a normal
      // return leaves the selection unchanged.
      int previous = this.selectedIndex;
      Object[] arguments = new Object[2];
      PooledItem[] entries = new PooledItem[this.items.length];

      for(this.selectedIndex = 0; this.selectedIndex < this.items.length; ++this.selectedIndex) {
         // Entry text fills the IdListEntryKey pattern with the 1-based number and totaliser field
         // 11, and the entry value is the 0-based index. The third totaliser is formatted from {3,
         // its field 11} and carries value 2.
         arguments[0] = new Integer(this.selectedIndex + 1);
         arguments[1] = this.items[this.selectedIndex].getItemValue(11);
         String text = MessageFormatter.format(entryKey, arguments);
         entries[this.selectedIndex] = PooledItem.obtain(text, this.selectedIndex);
      }

      this.selectedIndex = previous;
      return new ItemList(entries);
   }

   public String getChannelName(int index) throws SectionDatabaseException {
      // The channel name reads totaliser field 5, not the field 11 used for the id list.
      return (String)this.items[index].getItemValue(5);
   }

   public int getDescriptor() {
      return 51;
   }

   public boolean visible() {
      try {
         // With no totalisers the section is hidden. Otherwise any one of three permission flags
         // shows it, and a database error is logged and hides it.
         if (this.items.length == 0) {
            return false;
         } else {
            return (Boolean)super.database.getDataValue(1, 15) || (Boolean)super.database.getDataValue(1, 3) || (Boolean)super.database.getDataValue(1, 7);
         }
      } catch (SectionDatabaseException e) {
         ErrorLog.logError("Error getting access permission", e);
         return false;
      }
   }

   public void saveTo(ConfigWriter writer) throws IOException {
      for(int index = 0; index < this.items.length; ++index) {
         // Each totaliser gets its own header parts; for the first they are "[TOTALISER_{1}", "10"
         // and "1]". The current descriptor's edit index is passed along with them.
         String[] header = new String[]{"[TOTALISER_{1}", sectionId, Integer.toString(index + 1) + "]"};
         this.items[index].writeConfig(writer, header, ((InstrumentConfig)this.getDatabase().getCurrentDescriptor()).getEditIndex(), sectionId);
      }

   }

   public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
      // Writes every totaliser in turn, with a dashed CRLF separator between them, and restores
      // the selection at the end.
      int previous = this.selectedIndex;

      for(this.selectedIndex = 0; this.selectedIndex < this.items.length; ++this.selectedIndex) {
         if (this.selectedIndex != 0) {
            writer.write("\r\n--------------------\r\n\r\n");
         }

         for(int index = 0; index < 1; ++index) {
            // The selector cell is rebuilt for the totaliser being written. It is printed only
            // when its access is MEDIUM or OFF, and recycled either way.
            ViewCell cell = this.getParameter(index);
            Priority access = cell.getAccess();
            if (access == Priority.MEDIUM || access == Priority.OFF) {
               cell.writeTo(writer);
               writer.write("\r\n");
            }

            ViewCell.recycle(cell);
         }

         this.items[this.selectedIndex].writeText(writer);
      }

      this.selectedIndex = previous;
   }

   public boolean reload() {
      // Returns true only when at least one totaliser exists.
      return this.items.length > 0;
   }

   /**
    * Copies totaliser source onto every totaliser from first to last inclusive and returns true on
    * failure. fieldCount is 29, so fields 0 to 28 are copied except 7, 11, 26 and 27; field 11 is
    * the id-list name, which each totaliser keeps. With copySections, each alarm block's 15
    * fields, 29 to 43, are copied after selecting that block on both totalisers. With copyEntries
    * as well, each alarm's 6 fields, 44 to 49, follow.
    */
   public boolean setEnabled(int source, int first, int last, boolean copySections, boolean copyEntries) {
      Totaliser[] original = this.items;
      int fieldCount = 50 - 21;
      boolean failed = false;

      try {
         try {
            for(int target = first; target <= last; ++target) {
               for(int field = 0; field < fieldCount; ++field) {
                  if (field != 11 && field != 26 && field != 27 && field != 7) {
                     Object value = this.items[source].getItemValue(field);
                     this.items[target].setValue(value, field);
                  }
               }

               if (copySections) {
                  int sectionBase = fieldCount;

                  for(int section = 0; section < this.items[target].alarmBlocks.length; ++section) {
                     this.items[source].setSelectedIndex(section);
                     this.items[target].setSelectedIndex(section);

                     for(int offset = 0; offset < 15; ++offset) {
                        Object value = this.items[source].getItemValue(sectionBase + offset);
                        this.items[target].setValue(value, sectionBase + offset);
                     }

                     int entryBase = sectionBase + 15;
                     if (copyEntries) {
                        for(int entry = 0; entry < this.items[target].alarmBlocks[section].alarms.length; ++entry) {
                           this.items[source].alarmBlocks[section].setAlarmIndex(entry);
                           this.items[target].alarmBlocks[section].setAlarmIndex(entry);

                           for(int offset = 0; offset < 6; ++offset) {
                              Object value = this.items[source].getItemValue(entryBase + offset);
                              this.items[target].setValue(value, entryBase + offset);
                           }
                        }

                        // Alarm and block selections are reset to 0 on both totalisers once their
                        // values are copied.
                        this.items[source].alarmBlocks[section].setAlarmIndex(0);
                        this.items[target].alarmBlocks[section].setAlarmIndex(0);
                     }
                  }

                  this.items[source].setSelectedIndex(0);
                  this.items[target].setSelectedIndex(0);
               }
            }
         } catch (SectionDatabaseException e) {
            // A SectionDatabaseException stops the remaining copies and is logged; targets already
            // written keep their new values.
            failed = true;
            ErrorLog.logError("Error copying: totaliser", e);
         }
      } catch (Throwable t) {
         // any other failure stops copying and is reported as a failure
         failed = true;
      }

      return failed;
   }

   public void appendValue(int start, int end, StringBuffer buffer) throws SectionDatabaseException {
      for(int index = 0; index < this.items.length; ++index) {
         // Each totaliser's summary for the start to end range goes into the same buffer.
         this.items[index].appendSummary(start, end, buffer);
      }

   }

   public boolean handlePageFixedKeyPress(int key) {
      try {
         switch (key) {
            case 3: {
               // Key 3 steps to the previous totaliser and key 4 to the next, without wrapping:
               // with 4 totalisers at index 3, key 4 computes 4 and leaves the selection alone.
               // The base class then handles the key as well.
               int index = (Integer)this.getValue(0) - 1;
               if (index > -1) {
                  this.selectedIndex = index;
               }
               break;
            }
            case 4: {
               int index = (Integer)this.getValue(0) + 1;
               if (index < this.items.length) {
                  this.selectedIndex = index;
               }
               break;
            }
            default:
               break;
         }
      } catch (SectionDatabaseException e) {
         // selection stays unchanged
      }

      return super.handlePageFixedKeyPress(key);
   }
}
