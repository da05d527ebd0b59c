/*
 * Manages a configurable number of groups, taken from config value 183, and exposes them as one
 * section with two items of its own. Item 0 selects the group and item 1 holds the trend units.
 * Higher item indices are passed, minus 2, to the GroupData at selectedGroup, so selectedGroup is
 * shared state that getParameter, getValue, isEdited and setValue all depend on. buildIdList and
 * dumpTo walk through the groups by moving selectedGroup and then restore it. validate reads
 * loaded vectors, initialise applies pending edits, and saveTo writes the static header and
 * template rows followed by each group's blocks.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_GroupSectionItem;
import mivirio.recorder.enum_.ENUM_TrendSpeedUnits;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.MissingResourceException;
import java.util.Vector;

public final class SectionGroups extends LimitedValueField {
  public static final String versionString = Integer.toString(3);
  /**
   * The array is static and shared, and saveTo overwrites element 2 for each group before writing
   * it.
   */
  public static String[] groupTemplateRow = {"[GROUP_{1}", versionString, null};
  /**
   * saveTo overwrites row 1 positions 1 and 8 with the block size and units before writing.
   */
  public static final String[][] groupHeaderRows = {
    {"[GROUPS", new StringBuffer().append(versionString).append("]").toString()},
    {"BLOCK", "1", "1", "TS_UNITS", "O", "UINT8", "1", "1", "0"}
  };
  public GroupData[] groups;
  public int selectedGroup = 0;
  /**
   * editedUnits holds the loaded or saved units, and committedUnits receives new selections from
   * setValue; a difference between them marks item 1 as edited.
   */
  public int editedUnits = 0;
  public int committedUnits = 0;
  /**
   * Zero means saveTo uses the current block count; validate sets it from the loaded header, and a
   * change of units resets it to zero.
   */
  public int blockSize = 0;
  public boolean unrecognised = false;
  // components
  public OptionsSection config;
  public ChannelSection itemFactory;
  public ArchiveSection archiveSection;

  public SectionGroups(SectionDatabase owner, SectionDatabase factory, OptionsSection config, ChannelSection itemWrapper) throws SectionDatabaseException {
    super(owner, factory, "Group", versionString);
    this.config = config;
    itemFactory = itemWrapper;
    groups = new GroupData[((Integer) this.config.getValue(183)).intValue()];
    for (int index = 0; index < groups.length; index++) {
      groups[index] = new GroupData(index, this, config, itemWrapper);
    }
  }

  /**
   * enabled ends true if anything was edited, if the units changed, or if any group applied
   * pending values.
   */
  public void initialise() throws SectionDatabaseException {
    enabled = false;
    if (edited()) {
      enabled = true;
      try {
        // The floppy warning is shown once, when a second recording group is found, and is skipped
        // if the resource is missing.
        if (ResourceCache.getRequired("removableMediaRootKey").equals("/floppy")) { // warn about multiple archives to floppy if necessary
          int count = 0;
          for (int index = 0; index < groups.length; index++) {
            if (groups[index].isRecording()) {
              count++;
              if (count == 2) {
                ErrorDialog.createError("warning", "multipleArchivesToFloppy", 4, 4).show();
                break;
              }
            }
          }
        }
      } catch (MissingResourceException caught) {}
    }
    if (editedUnits != committedUnits) {
      editedUnits = committedUnits;
      blockSize = 0; // block count is used again on save
      enabled = true;
    }
    for (int index = 0; index < groups.length; index++) {
      // The compound assignment does not short-circuit, so applyPending runs on every group.
      enabled |= groups[index].applyPending();
    }
    unrecognised = false;
  }

  public boolean validate(Vector vector) {
    try {
      Vector groupVector = (Vector) vector.firstElement();
      int number;
      // A row without element 2 is taken as the header block, and its units are read from there.
      try {
        number = NumberFormatter.parseInt((StringBuffer) groupVector.elementAt(2));
      } catch (ArrayIndexOutOfBoundsException caught) {
        Vector blockVector = (Vector) vector.elementAt(1);
        int index;
        // step over entries by their length until one of type 1 is found
        for (index = 6; NumberFormatter.parseInt((StringBuffer) blockVector.elementAt(index)) != 1; index += NumberFormatter.parseInt((StringBuffer) blockVector.elementAt(index + 1)), index += 2) {
          unrecognised = true;
        }
        blockSize = NumberFormatter.parseInt((StringBuffer) blockVector.elementAt(1));
        // The units value sits two places after the type-1 marker.
        editedUnits = NumberFormatter.parseInt((StringBuffer) blockVector.elementAt(index + 2));
        committedUnits = editedUnits;
        return unrecognised;
      }
      // Group numbers on disk are 1-based; a number out of range raises the exception caught below
      // and marks the section unrecognised.
      unrecognised |= groups[number - 1].loadFromVector(vector);
    } catch (ArrayIndexOutOfBoundsException caught) {
      unrecognised = true;
    }
    if (unrecognised) System.out.println("GroupSection unrecognised");
    return unrecognised;
  }

  public void addViews(ViewSet viewSet, Container screen) throws SectionDatabaseException {
    reloadIfRequired();
    super.addViews(viewSet, screen);
  }

  /**
   * Existing groups are kept and reloaded, and extra groups are created when the count grows. When
   * it shrinks, the copy loop throws at the first index past the new length, the remaining groups
   * are dropped, and the selection resets to 0 if it falls outside. For example, going from 4
   * groups to 2 keeps groups 0 and 1 and moves selection 3 to 0.
   */
  public void reload2() throws SectionDatabaseException {
    GroupData[] newGroups = new GroupData[((Integer) config.getValue(183)).intValue()];
    try {
      int index;
      for (index = 0; index < groups.length; index++) {
        newGroups[index] = groups[index];
        newGroups[index].reloadConfig();
      }
      for (; index < newGroups.length; index++) {
        newGroups[index] = new GroupData(index, this, config, itemFactory);
      }
    } catch (ArrayIndexOutOfBoundsException caught) {
      // new groups array is smaller
      if (selectedGroup >= newGroups.length) selectedGroup = 0;
    } finally {
      groups = newGroups;
    }
  }

  public ViewCell getParameter(int index) throws SectionDatabaseException {
    ViewCell cell;
    if (index == 0) {
      Priority complexity;
      // The group selector gets HIGH access when there is only one group to choose.
      if (groups.length == 1) {
        complexity = Priority.HIGH;
      } else {
        complexity = Priority.OFF;
      }
      ItemList list = buildIdList();
      list.selectByValue(selectedGroup);
      cell = ViewCell.create(this, index, list, ResourceCache.getString(ENUM_CSDB_GroupSectionItem.keyText(index)),
                             complexity, ViewKind.VIEW_KIND_E, false, 2);
    } else if (index == 1) { // trend units
      cell = ViewCell.create(this, index, getValue(index),
                      ResourceCache.getString(ENUM_CSDB_GroupSectionItem.keyText(index)), // label
                      Priority.OFF, ViewKind.VIEW_KIND_E, // complexity, view kind
                      editedUnits != committedUnits, // changed status
                      2);
    } else {
      // The group's cell is renumbered to section indices so edits come back through setParameter.
      cell = groups[selectedGroup].describeItem(index - 2);
      cell.setDescriptor(this);
      cell.setIndex(index);
    }
    return cell;
  }

  public Object getItemValue(int itemIndex) throws SectionDatabaseException {
    return null;
  }

  // access functions
  public Object getValue(int index) throws SectionDatabaseException {
    if (index == 0) {
      return new Integer(selectedGroup);
    } else if (index == 1) {
      ItemList list = ENUM_TrendSpeedUnits.getList();
      list.selectByValue(committedUnits);
      return list;
    }
    return groups[selectedGroup].getItemValue(index - 2);
  }

  // is anything edited?
  public boolean edited() {
    for (int index = 0; index < 2; index++) {
      if (isEdited(index)) return true;
    }
    for (int index = 0; index < groups.length; index++) {
      if (groups[index].hasChanges()) return true;
    }
    return false;
  }

  // has item changed?
  // for items in the current group only
  public boolean isEdited(int index) {
    switch (index) {
      case 0 : return false; // never say the group number has changed
      case 1 : return editedUnits != committedUnits;
      default : return groups[selectedGroup].isItemChanged(index - 2);
    }
  }

  // generate text for the audit trail
  public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
    // The entry shows the new value from the cell's text and the previous units from editedUnits;
    // a cell with HIGH access is not logged.
    if (isEdited(1)) {
      ViewCell item = getParameter(1);
      if (item.getAccess() != Priority.HIGH) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getDisplayName());
        buffer.append(' ');
        buffer.append(item);
        buffer.append(' ');
        buffer.append(ResourceCache.getString("auditTrailWasKey")); // 'was'
        buffer.append(' ');
        ItemList list = (ItemList) getValue(1);
        list.selectByValue(editedUnits);
        buffer.append(list); // previous units
        log.logObject(buffer);
      }
    }
    for (int index = 0; index < groups.length; index++) {
      groups[index].writeAuditEntries(log);
    }
  }

  public ItemList buildIdList() throws SectionDatabaseException {
    String template = ResourceCache.getString("IdListEntryKey");
    int initialGroup = selectedGroup;
    Object[] argument = new Object[2];
    PooledItem[] items = new PooledItem[groups.length];
    // selectedGroup itself is the loop counter, and its value is restored after the loop. Labels
    // carry the 1-based number and the group name, while ids stay 0-based.
    for (selectedGroup = 0; selectedGroup < groups.length; selectedGroup++) {
      argument[0] = new Integer(selectedGroup + 1); // numeric id
      argument[1] = groups[selectedGroup].getItemValue(0); // group name
      String string = MessageFormatter.format(template, argument);
      items[selectedGroup] = PooledItem.obtain(string, selectedGroup); // label, id
    }
    selectedGroup = initialGroup;
    return new ItemList(items);
  }

  public String getGroupName(int requestedGroup) throws SectionDatabaseException {
    return (String) groups[requestedGroup].getItemValue(0);
  }

  public int getUnits() {
    return committedUnits;
  }

  public String getItemKey(int index) {
    if (index < 2) {
      return ENUM_CSDB_GroupSectionItem.keyText(index);
    }
    return GroupData.getKeyText(index - 2);
  }

  public String keyName() {
    return "ENUM_GroupsSection";
  }

  public void handleLockFailure() {
    // Restores the units from editedUnits and clears every group's pending values.
    committedUnits = editedUnits;
    for (int index = 0; index < groups.length; index++) {
      groups[index].clearPending();
    }
  }

  // secretary methods
  public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
    setValue(cell.getValue(), index);
  }

  /**
   * A group index outside 0 to groups.length-1 gives code 7 or 6, and units other than 0 or 1 give
   * code 8. A valid unit is stored in committedUnits, which leaves item 1 edited until initialise.
   */
  public void setValue(Object value, int index) throws SectionDatabaseException {
    if (index == 0) {
      int tempValue;
      if (value instanceof ItemList) {
        tempValue = ((ItemList) value).getSelectedValue();
      } else {
        tempValue = ((Integer) value).intValue();
      }
      if (tempValue < 0) {
        throw new SectionDatabaseException(7);
      }
      if (tempValue >= groups.length) {
        throw new SectionDatabaseException(6);
      }
      selectedGroup = tempValue;
    } else if (index == 1) {
      int tempValue = ((ItemList) value).getSelectedValue();
      if (tempValue != 0 && tempValue != 1) {
        throw new SectionDatabaseException(8);
      }
      committedUnits = tempValue;
    } else {
      groups[selectedGroup].setItemValue(value, index - 2);
    }
  }

  public int getDescriptor() {
    // Relies on at least one group existing, and takes every group to have group 0's item count.
    return 2 + groups[0].getItemCount();
  }

  public void saveTo(ConfigWriter writer) throws IOException {
    // blockCount comes from the edit index of the database's current descriptor.
    int blockCount = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
    if (blockSize == 0) blockSize = blockCount; // default to block count
    groupHeaderRows[1][1] = Integer.toString(blockSize); // block size is preserved
    groupHeaderRows[1][8] = Integer.toString(editedUnits);
    writer.write(groupHeaderRows);
    for (int index = 0; index < groups.length; index++) {
      // set group index properly
      groupTemplateRow[2] = new StringBuffer().append(Integer.toString(index + 1)).append("]").toString(); // index on disk is 1-based
      writer.write(groupTemplateRow);
      groups[index].writeConfigBlocks(writer, blockCount);
    }
  }

  /**
   * For each group, only items 0 and 1 with MEDIUM or OFF access are written, each cell is
   * recycled after use, and a separator line goes between groups.
   */
  public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
    int initialGroup = selectedGroup;
    for (selectedGroup = 0; selectedGroup < groups.length; selectedGroup++) {
      if (selectedGroup != 0) writer.write("\r\n--------------------\r\n\r\n");
      for (int index = 0; index < 2; index++) {
        ViewCell cell = getParameter(index);
        Priority complexity = cell.getAccess();
        if (complexity == Priority.MEDIUM || complexity == Priority.OFF) {
          cell.writeTo(writer);
          writer.write("\r\n");
        }
        ViewCell.recycle(cell);
      }
      groups[selectedGroup].writeItems(writer);
    }
    selectedGroup = initialGroup;
  }

  /**
   * Copies item values from group startIndex into each group from firstTarget to lastTarget
   * inclusive, skipping items 0 and 38 to 41. The first failure stops the copy, is logged with the
   * group and item reached, and returns true; otherwise the result is false.
   */
  public boolean setEnabled(int startIndex, int firstTarget, int lastTarget, boolean singlePage, boolean newPage) { // last two params ignored
    int count = groups[0].getItemCount();
    int itemIndex = 0;
    int groupIndex = 0;
    boolean failed = false;
    try {
      for (groupIndex = firstTarget; groupIndex <= lastTarget; groupIndex++) {
        for (itemIndex = 0; itemIndex < count; itemIndex++) {
          if ((itemIndex != 0) && (itemIndex != 39) && (itemIndex != 40) && (itemIndex != 41) && (itemIndex != 38)) { // skip items that are not copied
            Object value = groups[startIndex].getItemValue(itemIndex);
            groups[groupIndex].setItemValue(value, itemIndex);
          }
        }
      }
    } catch (SectionDatabaseException caught) {
      failed = true;
      ErrorLog.logError(new StringBuffer().append("Error copying: group (").append(groupIndex).append("), item (").append(itemIndex).append(")").toString(), caught);
    } finally {
      return failed;
    }
  }

  public boolean handlePageFixedKeyPress(int key) { // keys 3 and 4 step through the groups
    try {
      int targetGroup;
      switch (key) {
        case 3 : targetGroup = ((Integer) getValue(0)).intValue() - 1; break;
        case 4 : targetGroup = ((Integer) getValue(0)).intValue() + 1; break;
        default : targetGroup = -1;
      }
      // Targets outside the group range are ignored, so stepping does not wrap; the key is passed
      // to the superclass either way.
      if (targetGroup > -1 && targetGroup < groups.length) selectedGroup = targetGroup;
    } catch (SectionDatabaseException caught) {}
    return super.handlePageFixedKeyPress(key);
  }
}
