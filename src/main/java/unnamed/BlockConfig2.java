/*
 * Describes a fixed catalog of eight configurable block items for the ItemCatalog framework,
 * answering lookups by index from constant integer tables built once in the static initializer.
 * The eight-row blockTable drives names, lengths, groups, precision, raw codes, item lists and
 * index normalization, while a table selector maps a table number to one of five 34-row tables for
 * step, limit, flag and access values. Raw codes and label arrays combine a per-row base with an
 * instance offset of 512 per instance. A single shared instance is created lazily through
 * getInstance, and the class keeps no other mutable state.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP2500E;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class BlockConfig2 extends ItemCatalog {

   /**
    * Returned unchanged by getIndexList.
    */
   public static final int[] blockIds = { 65519, 16384, 16510, 16511, 16637, 16640, 16766, 16767, 16893 };
   /**
    * Eight rows indexed by item position: column 0 is the item key, 1 to 3 hold per-mode levels, 5
    * the length, 7 the group, 8 the precision, 9 the base for raw codes and 10 marks rows with
    * extended labels in extraTable.
    */
   public static final int[][] blockTable;
   /**
    * Each row starts with the blockTable key it belongs to; column 4 is a base that gets the
    * instance offset, and columns from 6 onward are copied as trailing label values.
    */
   public static final int[][] extraTable;
   /**
    * Reached through selectTable for tables 0 and 1; each of these 34-row tables uses columns 1 to
    * 3 for access levels, 4 for flags, 5 for the flag value, 6 for the step value, 8 for the limit
    * and 9 for the raw-code base.
    */
   public static final int[][] defaultTable_0;
   public static final int[][] loopTable_0;
   public static final int[][] loopTable_1;
   public static final int[][] loopTable_2;
   public static final int[][] loopTable_3;
   /**
    * Set on the first getInstance call and shared afterwards.
    */
   public static BlockConfig2 instance = null;


   /**
    * Private so the only instance comes from getInstance.
    */
   private BlockConfig2() {}


   // Limits the value to the range 1..8
   public int clampToOne(int value, int mode, int table) {
      return value < 1?1:(value > 8?8:value);
   }


   /**
    * Synchronized on the class so that concurrent first calls cannot build two instances.
    */
   public static synchronized ItemCatalog getInstance() {
      if(instance == null) {
         instance = new BlockConfig2();
      }

      return instance;
   }


   public int[] getIndexList() {
      return blockIds;
   }


   public String getName(int index, int table) {
      // Index 11 gets its own resource text instead of the common key text; indexes of 34 or more,
      // the size of the common item tables, get an empty string.
      return index < 34?(new Integer(11)).equals(new Integer(index))?ResourceCache.getString("defaultLoopNumberText"):ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index)):new String("");
   }


   public Integer getMinCount() {
      return new Integer(3);
   }


   public Integer getMaxCount() {
      return new Integer(124);
   }


   public Integer getMaxValue() {
      return new Integer(200);
   }


   public Integer getRecordSize() {
      return new Integer(7);
   }


   public Integer getMask() {
      return new Integer(0);
   }


   public Integer getGroup(int index) {
      // Indexes past the eight blockTable rows return 0 instead of throwing; callers must still
      // pass a non-negative index.
      return index < blockTable.length?new Integer(blockTable[index][7]):new Integer(0);
   }


   public Integer getLength(int index) {
      // Out-of-range indexes fall back to a length of 5.
      return index < blockTable.length?new Integer(blockTable[index][5]):new Integer(5);
   }


   public Integer getPrecision(int index) {
      // Out-of-range indexes return -1 as the precision.
      return index < blockTable.length?new Integer(blockTable[index][8]):new Integer(-1);
   }


   public Integer getMinimum(int index, int instanceNumber, int reserved) {
      // Uses blockTable, so the base comes from its column 9 rather than from a selected table.
      return this.computeRawCode(index, instanceNumber, reserved, blockTable);
   }


   /**
    * Builds the code from the row's column 9 base plus the instance offset; indexes 0 to 3 and 5
    * are doubled and shifted by 32768, index 4 keeps the plain sum, and any other row gives -1.
    * Example: index 0 in blockTable has base 3, so instance 2 gives (3 + 512) * 2 + 32768 = 33798,
    * and index 4 with base 152 and instance 1 gives 152.
    */
   public Integer computeRawCode(int index, int instanceNumber, int reserved, int[][] table) {
      if(index < table.length) {
         int code = 0;
         // Instance 0 is left as offset 0, so instances 0 and 1 yield the same code.
         int offset = instanceNumber;
         int base = table[index][9];
         // instance numbers start at 1; each instance occupies 512 entries
         if(instanceNumber > 0) {
            offset = instanceNumber - 1;
         }

         switch(index) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 5:
            code = (base + offset * 512) * 2 + 32768;
            break;
         case 4:
            code = base + offset * 512;
            break;
         default:
            code = -1;
         }

         return new Integer(code);
      } else {
         return new Integer(-1);
      }
   }


   public Integer getDefaultValue(int index, int instanceNumber, int reserved, int table) {
      // The selected 34-row tables hold 0 in column 9, so here index 0 with instance 1 yields 0 *
      // 2 + 32768 = 32768.
      return this.computeRawCode(index, instanceNumber, reserved, this.selectTable(table));
   }


   /**
    * Tables 0 and 1 share one table, as do 2 and 3; 6, 7 and every other number, negative ones
    * included, fall back to loopTable_3.
    */
   public int[][] selectTable(int table) {
      switch(table) {
      case 0:
      case 1:
         return defaultTable_0;
      case 2:
      case 3:
         return loopTable_0;
      case 4:
         return loopTable_1;
      case 5:
         return loopTable_2;
      case 6:
      case 7:
         return loopTable_3;
      default:
         return loopTable_3;
      }
   }


   public Integer getStepValue(int index, int table) {
      int[][] rows = this.selectTable(table);
      // Column 6 of the selected table; -1 past its end.
      return index < rows.length?new Integer(rows[index][6]):new Integer(-1);
   }


   public Integer getLimitValue(int index, int table) {
      int[][] rows = this.selectTable(table);
      // Column 8 of the selected table; -1 past its end.
      return index < rows.length?new Integer(rows[index][8]):new Integer(-1);
   }


   public Integer getFlagValue(int index, int table) {
      int[][] rows = this.selectTable(table);
      // Column 5 of the selected table; -1 past its end.
      return index < rows.length?new Integer(rows[index][5]):new Integer(-1);
   }


   public boolean isSupported(int index) {
      boolean supported = false;
      // Only indexes 6 and 7 are supported; all others return false.
      if(index == 6 || index == 7) {
         supported = true;
      }

      return supported;
   }


   public Integer getFlags(int index, int table) {
      int[][] config = this.selectTable(table);
      // No range check here, so the index must be within the selected table.
      return new Integer(config[index][4]);
   }


   public Integer getOffset(int table, int mode) {
      int[][] rows = this.selectTable(table);
      int count = 0;
      // Modes 2, 8 and 16 always report 0; any other mode counts rows of the selected table whose
      // column 4 equals 1.
      switch(mode) {
      case 2:
      case 8:
         count = 0;
         break;
      case 16:
         count = 0;
         break;
      default:
         count = 0;

         for(int row = 0; row < rows.length; ++row) {
            if(rows[row][4] == 1) {
               ++count;
            }
         }
      }

      return new Integer(count);
   }


   public Priority getAccessLevel(int index, int mode, int table, int option) {
      int[][] rows = this.selectTable(table);
      int level = 0;
      // The mode picks the level column: 1 or 4 reads column 1, 2 or 8 column 2, 16 column 3; any
      // other mode leaves level 0.
      switch(mode) {
      case 1:
      case 4:
         level = rows[index][1];
         break;
      case 2:
      case 8:
         level = rows[index][2];
         break;
      case 16:
         level = rows[index][3];
      }

      // Index 6 is forced to level 2 unless option is 2 or 5, overriding the table.
      if(index == 6 && option != 2 && option != 5) {
         level = 2;
      }

      Priority priority;
      // Level 0 and any unknown level map to MEDIUM, 1 to OFF and 2 to HIGH. Example: table 0,
      // index 3, mode 1 reads defaultTable_0[3][1] = 2, giving HIGH.
      switch(level) {
      case 0:
         priority = Priority.MEDIUM;
         break;
      case 1:
         priority = Priority.OFF;
         break;
      case 2:
         priority = Priority.HIGH;
         break;
      default:
         priority = Priority.MEDIUM;
      }

      return priority;
   }


   public String[] getLabels(int index, int instanceNumber, int reserved, String label, String tag, int blockNumber) {
      // Only rows flagged in column 10, in this data just row 5, produce labels; others and rows
      // without a matching extraTable entry get an empty array.
      if(blockTable[index][10] == 1) {
         for(int row = 0; row < extraTable.length; ++row) {
            if(extraTable[row][0] == blockTable[index][0]) {
               int offset = instanceNumber;
               // Sized 7 plus the extra row length: 13 fixed slots plus the trailing values beyond
               // column 5. With the 10-column extra row that is 17 slots, filled up to index 16.
               String[] labels = new String[7 + extraTable[row].length];
               labels[0] = new String("BLOCKEX");
               labels[1] = Integer.toString(blockNumber);
               labels[2] = tag;
               labels[3] = label;
               labels[4] = Integer.toString(1);
               labels[5] = Integer.toString(1);
               // Slot 6 carries the full extra row length, here 10.
               labels[6] = Integer.toString(extraTable[row].length);
               labels[7] = Integer.toString(extraTable[row][1]);
               labels[8] = Integer.toString(extraTable[row][2]);
               labels[9] = Integer.toString(extraTable[row][3]);
               if(instanceNumber > 0) {
                  offset = instanceNumber - 1;
               }

               // Same instance offset as computeRawCode. Example: base 258 with instance 2 gives
               // offset 1 and 258 + 512 = 770.
               labels[10] = Integer.toString(extraTable[row][4] + offset * 512);
               // Number of trailing values after column 5; for the 10-column row it is 4, copied
               // into slots 13 to 16.
               int remaining = extraTable[row].length - 6;
               labels[11] = Integer.toString(extraTable[row][5]);
               labels[12] = Integer.toString(remaining);
               if(remaining > 0) {
                  for(int column = 0; column < remaining; ++column) {
                     labels[column + 13] = Integer.toString(extraTable[row][column + 6]);
                  }

                  return labels;
               } else {
                  return labels;
               }
            }
         }

         return new String[0];
      } else {
         return new String[0];
      }
   }


   public String[] getExtendedLabels(int index, int instanceNumber, int reserved, int value, String label, String tag, int blockNumber, int table) {
      // Always 13 slots, unlike getLabels whose length depends on the extra row; slot 4 holds 2
      // here instead of 1.
      String[] labels = new String[13];
      labels[0] = new String("BLOCKEX");
      labels[1] = Integer.toString(blockNumber);
      labels[2] = tag;
      labels[3] = label;
      labels[4] = Integer.toString(2);
      labels[5] = Integer.toString(1);
      labels[6] = new String("6");
      if(index < 34) {
         // The raw key text is stored, not the resolved string that getName returns.
         labels[7] = ENUM_MCCommonDataItems.keyText(index);
      } else {
         labels[7] = new String("");
      }

      // Each lookup returns -1 when the index is past the selected table, and the default value is
      // also -1 for rows other than 0 to 5.
      labels[8] = this.getLimitValue(index, table).toString();
      labels[9] = this.getDefaultValue(index, instanceNumber, reserved, table).toString();
      labels[10] = this.getStepValue(index, table).toString();
      labels[11] = this.getFlagValue(index, table).toString();
      labels[12] = Integer.toString(value);
      return labels;
   }


   public ItemList getItemList(int mode) {
      // Modes outside the listed cases keep column 1, the same as modes 1 and 4.
      int column = 1;
      PooledItem[] items = new PooledItem[blockTable.length];
      switch(mode) {
      case 1:
      case 4:
         column = 1;
         break;
      case 2:
      case 8:
         column = 2;
         break;
      case 16:
         column = 3;
      }

      for(int row = 0; row < blockTable.length; ++row) {
         boolean enabled = false;
         // An item is enabled only when its level in the chosen column is exactly 1.
         if(blockTable[row][column] == 1) {
            enabled = true;
         }

         // The label is resolved from the item key in column 0, and the item keeps its row
         // position as its index.
         items[row] = PooledItem.obtain(ResourceCache.getString(ENUM_MCP2500E.keyText(blockTable[row][0])), row, enabled);
      }

      return new ItemList(items);
   }


   /**
    * Returns either the given index or a fallback of 5 or 2, depending on the row's precision and
    * level for the mode.
    */
   public int normalizeIndex(int index, int mode) {
      int level = 2;
      // Remaps before the lookup so blockTable, which has eight rows, is never read past its end.
      if(index >= 8) {
         index = 5;
      }

      int precision = blockTable[index][8];
      switch(mode) {
      case 1:
      case 4:
         level = blockTable[index][1];
         // Example: index 0 in mode 1 has precision 16, so it becomes 5; index 1 has precision 3
         // and level 1, so it stays 1.
         if(index >= 8 || precision == 15 || precision == 16 || precision == 5 || precision == 6 || level == 2) {
            index = 5;
         }
         break;
      case 2:
      case 8:
      case 16:
         // Mode 16 reads column 3, modes 2 and 8 column 2. Example: index 1 in mode 2 has
         // precision 3 and becomes 2, while index 0 with precision 16 and level 1 stays 0.
         level = mode == 16?blockTable[index][3]:blockTable[index][2];
         if(index >= 8 || precision == 7 || precision == 1 || precision == 3 || precision == 4 || precision == 2 || level == 2) {
            index = 2;
         }
      }

      // Modes outside the listed cases return the index unchanged apart from the earlier remap to
      // 5.
      return index;
   }


   public ItemList getScalingTypes(int index) {
      ItemList list = ENUM_MCScalingTypes.getList();
      // Item 1 is always unchecked; the index argument is not used.
      list.getItem(1).setChecked(false);
      return list;
   }


   public ItemList getPointTypes(int index, int table) {
      ItemList list = ENUM_MCPointTypes.getList();
      // Indexes 1, 2 and 16 uncheck items 2 and 3, index 4 also unchecks item 1, and other indexes
      // leave the list as returned; the table argument is not used.
      switch(index) {
      case 1:
      case 2:
         list.getItem(2).setChecked(false);
         list.getItem(3).setChecked(false);
         break;
      case 4:
         list.getItem(1).setChecked(false);
         list.getItem(2).setChecked(false);
         list.getItem(3).setChecked(false);
         break;
      case 16:
         list.getItem(2).setChecked(false);
         list.getItem(3).setChecked(false);
      }

      return list;
   }

   static {
      blockTable = new int[][]{
         {0, 2, 1, 1, 1, 0, 2, 0, 16, 3, 0},
         {1, 1, 2, 2, 1, 0, 2, 0, 3, 4, 0},
         {2, 2, 1, 1, 1, 0, 2, 0, 16, 2, 0},
         {3, 1, 2, 2, 1, 0, 2, 0, 3, 5, 0},
         {4, 2, 1, 1, 1, 5, 1, 0, 6, 152, 0},
         {5, 1, 2, 2, 1, 0, 2, 0, 3, 1, 1},
         {6, 1, 2, 2, 1, 5, 1, 0, 3, 1, 0},
         {7, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0}};
      // Its single row starts with key 5, matching row 5 of blockTable, the only row flagged in
      // column 10.
      extraTable = new int[][]{{5, 5, 1, 3, 258, 7, 0, 0, 1, 7}};

      defaultTable_0 = new int[][]{
         {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
         {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
         {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0}, {23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
         {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0}, {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
         {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};
      // Reached for tables 2 and 3; its contents match defaultTable_0 row for row.
      loopTable_0 = new int[][]{
         {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
         {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
         {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0}, {23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
         {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0}, {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
         {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};
      // Reached only for table 4.
      loopTable_1 = new int[][]{
         {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
         {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
         {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0}, {23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
         {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0}, {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
         {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};
      // Reached only for table 5.
      loopTable_2 = new int[][]{
         {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {6, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {7, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {8, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
         {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
         {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0}, {23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
         {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0}, {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
         {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};
      // Reached for tables 6, 7 and every unknown table number; unlike the others, rows 3 to 9 use
      // level 1 and rows 10 and 11 level 2 in columns 1 to 3.
      loopTable_3 = new int[][]{
         {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {9, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
         {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
         {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
         {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0}, {23, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
         {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0}, {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
         {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
         {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, {31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
         {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};
   }
}
