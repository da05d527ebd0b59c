/*
 * Holds one ReportDataSection per report line, with the line count read from option 205, and
 * presents them to the view layer as one section. Parameter 0 selects a line, and every other
 * parameter index is passed to the selected line shifted down by one. currentIndex is the shared
 * cursor: getParameter, getValue and setValue read it, while getChannelList and dumpTo walk it
 * over each line and then put it back. validate routes a loaded section to a line by the number in
 * its header, reload2 resizes the line array after the option changes, and saveTo writes a header
 * followed by each line's section.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_ReportSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class ReportSection extends LimitedValueField {
   public ReportDataSection[] items;
   public int currentIndex = 0;
   public MessagesSection dataSource;
   /**
    * Fixed section number given to the superclass and written into every saved header, giving
    * "[REPORT_23]".
    */
   public static final String reportNumber = Integer.toString(23);
   public boolean unrecognised = false;
   public OptionsSection options;
   public InstrumentConfig descriptor;

   public ReportSection(SectionDatabase database, SectionDatabase secondaryDatabase, OptionsSection options, MessagesSection dataSource, InstrumentConfig descriptor) throws SectionDatabaseException {
      super(database, secondaryDatabase, "Report", reportNumber);
      this.descriptor = descriptor;
      this.dataSource = dataSource;
      this.options = options;
      // The array length comes straight from option 205; a count of 0 gives an empty array, which
      // makes visible() and reload() return false.
      this.items = new ReportDataSection[((Integer)this.options.getValue(205)).intValue()];	//creates ReportDataSection for each report line
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i] = new ReportDataSection(i, options, secondaryDatabase, this.dataSource, this.descriptor);
      }
   }

   public void initialise() throws SectionDatabaseException {
      this.enabled = false;
      for(int i = 0; i < this.items.length; ++i) {
         // The non-short-circuit |= makes sure applyPending runs on every line, and enabled ends
         // up true if any line returns true.
         this.enabled |= this.items[i].applyPending();
      }
   }

   public boolean validate(Vector section) {
      try {
         Vector header = (Vector)section.firstElement();
         if(header.size() > 2) {
            // Header element 2 holds a 1-based line number, so "3" maps to items[2]. A number of
            // 0, or one above the line count, throws and is caught below as unrecognised. Headers
            // with two or fewer elements are skipped and leave the flag as it is. The flag is only
            // ever OR-ed, so once it is true it stays true.
            int reportIndex = NumberFormatter.parseInt((StringBuffer)header.elementAt(2));
            this.unrecognised |= this.items[reportIndex - 1].loadSection(section);
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         this.unrecognised = true;
      }
      if(this.unrecognised) {
         System.out.println("ReportSection unrecognised");
      }
      return this.unrecognised;
   }

   public void addViews(ViewSet viewSet, Container container) throws SectionDatabaseException {
      this.reloadIfRequired();
      super.addViews(viewSet, container);
   }

   public void reload2() throws SectionDatabaseException {

      // Keeps existing lines up to the new count and builds new ones past it. Growing from 2 to 4
      // runs both loops and creates lines at indexes 2 and 3. Shrinking from 4 to 2 copies indexes
      // 0 and 1, then the store at index 2 throws. The catch pulls currentIndex back to 0 if it is
      // now out of range, and the finally installs the shorter array either way.
      int report_lines_count = (Integer) options.getValue(205);
      int i = 0;
      ReportDataSection[] reportDataSectionArr = new ReportDataSection[report_lines_count];

      try{
         for(; i < this.items.length; ++i) {
            reportDataSectionArr[i] = this.items[i];
            reportDataSectionArr[i].removeUnsupportedGroups();
         }
         for(; i < reportDataSectionArr.length; ++i) {
            reportDataSectionArr[i] = new ReportDataSection(i, this.options, super.accessDb, this.dataSource, this.descriptor);
         }
      }catch( ArrayIndexOutOfBoundsException aiobe){
         if(currentIndex >= reportDataSectionArr.length)currentIndex = 0;
      } finally {
         items=reportDataSectionArr;
      }
   }

   public ViewCell getParameter(int index) throws SectionDatabaseException {
      if(index == 0) {
         ItemList idList = this.getChannelList();
         idList.selectByValue(this.currentIndex);
         return ViewCell.create(this, index, idList, ResourceCache.getString("ENUM_reportIndexItem"), Priority.OFF, ViewKind.VIEW_KIND_E, false, 2);
      } else {
         // Cells from a line are re-pointed at this section and the outer index, so later edits
         // come back through setParameter with the offset still in place.
         ViewCell cell = this.items[this.currentIndex].getItem(index - 1);
         cell.setDescriptor(this);
         cell.setIndex(index);
         return cell;
      }
   }

   public Object getItemValue(int index) throws SectionDatabaseException {
      return null;
   }

   public Object getValue(int index) throws SectionDatabaseException {
      return index == 0?new Integer(this.currentIndex):this.items[this.currentIndex].getValue(index - 1);
   }

   public boolean edited() {
      int i;
      // Only parameter 0 is checked, and isEdited always returns false, so in practice the result
      // depends on the lines' hasChanges.
      for(i = 0; i < 1; ++i) {
         if(this.isEdited(i)) {
            return true;
         }
      }
      for(i = 0; i < this.items.length; ++i) {
         if(this.items[i].hasChanges()) {
            return true;
         }
      }
      return false;
   }

   public boolean isEdited(int index) {
      return false;
   }

   public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].writeAuditLog(log);
      }
   }

   public String getItemKey(int index) {
      // Keys for index 1 and above always come from items[0], whatever line is selected, so this
      // needs at least one line.
      return index < 1?ENUM_CSDB_ReportSectionItem.keyText(index):this.items[0].getKeyText(index - 1);
   }

   public String keyName() {
      return "ENUM_ReportSection";
   }

   public void handleLockFailure() {
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].clearPending();
      }
   }

   public void removeViews(ViewSet viewSet, Container container) throws ParameterException {
      super.removeViews(viewSet, container);
   }

   public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
      this.setValue(cell.getValue(), index);
   }

   public void setValue(Object value, int index) throws SectionDatabaseException {
      if(index == 0) {
         int selected;
         if(value instanceof ItemList) {
            selected = ((ItemList)value).getSelectedValue();
         } else {
            selected = ((Integer)value).intValue();
         }
         // A rejected selection throws before currentIndex is assigned, so the previous selection
         // is kept.
         if(selected < 0) {
            throw new SectionDatabaseException(7);
         }

         if(selected >= this.items.length) {
            throw new SectionDatabaseException(6);
         }

         this.currentIndex = selected;
      } else {
         this.items[this.currentIndex].setValue(value, index - 1);
      }

   }

   public ItemList getChannelList() throws SectionDatabaseException {
      String entryFormat = ResourceCache.getString("IdListEntryKey");
      int savedIndex = this.currentIndex;
      Object[] formatArgs = new Object[2];
      // Each entry shows the 1-based line number and that line's value 0, while the stored value
      // is the 0-based index. This matches the selectByValue(currentIndex) call in getParameter.
      PooledItem[] entries = new PooledItem[this.items.length];
      this.currentIndex = 0;
      while(this.currentIndex < this.items.length) {
         formatArgs[0] = new Integer(this.currentIndex + 1);
         formatArgs[1] = this.items[this.currentIndex].getValue(0);
         String entryText = MessageFormatter.format(entryFormat, formatArgs);
         entries[this.currentIndex] = PooledItem.obtain(entryText, this.currentIndex);
         ++this.currentIndex;
      }
      this.currentIndex = savedIndex;
      return new ItemList(entries);
   }

   public int getDescriptor() {
      return 73;
   }

   public boolean visible() {

      try{
         int report_enabled = (Integer) options.getValue(203);
         // The section shows only when option 203 is non-zero, at least one line exists and data
         // value (1, 15) from accessDb is true. A database error is logged and hides the section.
         if(report_enabled != 0 && items.length != 0){
            return (Boolean)super.accessDb.getDataValue(1, 15);
         }
         return false;
      }catch(SectionDatabaseException sde){
         ErrorLog.logError("Error getting report access permission", sde);
         return false;
      }

   }

   public void saveTo(ConfigWriter writer) throws IOException {
      NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
      numberFormat.setMinimumIntegerDigits(3);
      writer.write("[REPORT_");
      writer.write((new StringBuffer()).append(reportNumber).append("]").toString());
      writer.newLine();
      for(int i = 0; i < this.items.length; ++i) {
         // For line index 0 the arguments are the pattern "[REPORT_{1}", reportNumber and "1]".
         // Each line also receives the edit index of the database's current descriptor.
         this.items[i].writeSection(writer, new String[]{"[REPORT_{1}", reportNumber, (new StringBuffer()).append(Integer.toString(i + 1)).append("]").toString()}, ((InstrumentConfig)this.getDatabase().getCurrentDescriptor()).getEditIndex(), reportNumber);
      }
   }

   public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
      int savedIndex = this.currentIndex;
      this.currentIndex = 0;
      while(this.currentIndex < this.items.length) {
         // The separator goes between lines, never before the first one.
         if(this.currentIndex != 0) {
            writer.write("\r\n--------------------\r\n\r\n");
         }

         for(int i = 0; i < 1; ++i) {
            ViewCell cell = this.getParameter(i);
            Priority access = cell.getAccess();
            // Only parameter 0 is printed, and only when its access is MEDIUM or OFF. The cell is
            // recycled whether or not it was written.
            if(access == Priority.MEDIUM || access == Priority.OFF) {
               cell.writeTo(writer);
               writer.write("\r\n");
            }

            ViewCell.recycle(cell);
         }

         this.items[this.currentIndex].writeText(writer);
         ++this.currentIndex;
      }

      this.currentIndex = savedIndex;
   }

   public boolean reload() {
      // Returns true only when at least one report line exists.
      return this.items.length > 0;
   }

   public boolean handlePageFixedKeyPress(int key) {
      try {
         byte step = 0;
         switch(key) {
            // Key 3 steps to the previous line and stops at index 0. Key 4 steps to the next line
            // and stops at the last one. Errors from getValue are ignored, and the superclass
            // still handles every key afterwards.
            case 3: {
               step = -1;

               int newIndex = ((Integer)this.getValue(0)).intValue();
               newIndex += step;
               if(newIndex > -1) {
                  this.currentIndex = newIndex;
               }
               break;
            }
            case 4: {
               step = 1;

               int newIndex = ((Integer)this.getValue(0)).intValue();
               newIndex += step;
               if(newIndex < this.items.length) {
                  this.currentIndex = newIndex;
               }
            }
         }
      } catch (SectionDatabaseException ignored) {
         ;
      }

      return super.handlePageFixedKeyPress(key);
   }

}
