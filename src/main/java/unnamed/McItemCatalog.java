/*
 * Concrete catalog backed by the static table below, with one row per item, exposed through a
 * lazily created singleton. Most per-item lookups read one table column by offset and return a
 * fallback when the offset lies past the last row. getAccessLevel picks the column from the
 * category, and getFlags answers only for some categories. Mask, record size, maximum value and
 * counts are fixed constants, and the label and index methods return empty arrays.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

public class McItemCatalog extends ItemCatalog {

    // created lazily by getInstance
    public static McItemCatalog instance;

    /**
     * Synchronized so that concurrent first calls create a single instance; the private
     * constructor keeps other code from building more.
     */
    public synchronized static ItemCatalog getInstance() {
        if(instance == null)
            instance = new McItemCatalog();
        return instance;
    }

    private McItemCatalog() {
    }

    /**
     * Returns the scaling-type list with entry 1 unchecked, whatever the category.
     */
    public ItemList getScalingTypes(int cat) {
        ItemList list = ENUM_MCScalingTypes.getList();
        list.getItem(1).setChecked(false);
        return list;
    }

    /**
     * Raises any value below 1 to 1 and returns larger values unchanged, e.g. 0 → 1 and 7 → 7;
     * category and type are ignored.
     */
    public int clampToOne(int good, int cat, int type) {
        if (good < 1) 
            good = 1;
        return good;
    }

    public ItemList getPointTypes(int cat, int type) {
        return ENUM_MCPointTypes.getList();
    }

    /**
     * Builds one pooled item per table row, named from the resource string for the key in column 0
     * and valued by the row index, with every item unchecked. Because rows 15 and 16 hold keys 16
     * and 15, the item with value 15 carries the name of key 16.
     */
    public ItemList getItemList(int mode) {

        int category = 1;

        switch(mode) {
        case 1:
        case 4:
            category = 1;
            break;
        case 2:
        case 8:
            category = 2;
            break;
        case 16:
            category = 3;
            break;
        }

        PooledItem items[] = new PooledItem[table.length];
        for(int i = 0; i < table.length; i++) {
            String name = ResourceCache.getString(ENUM_MCCommonDataItems.keyText(table[i][0]));
            items[i] = PooledItem.obtain(name, i, false);
        }
        return new ItemList(items);
    }

    /**
     * Offsets past the last row fall back to 0, so with the 34 rows below 34 becomes 0 while 33
     * stays 33.
     */
    public int normalizeIndex(int i, int cat) {
        int result = i;
        if (i >= table.length)
            result = 0;
        return result;
    }

    /**
     * Reads column 9, or -1 when the offset is past the table end.
     */
    public Integer getDefaultValue(int off, int cat, int type, int usercat) {
        return off < table.length ? new Integer(table[off][9]) : new Integer(-1);
    } 

    public Integer getMinimum(int off, int cat, int type) {
        return new Integer(0);
    }

    /**
     * Column 5 holds the length; offsets past the table give 5.
     */
    public Integer getLength(int off) {
        return off < table.length ? new Integer(table[off][5]) : new Integer(5);
    }

    /**
     * Column 7 holds the group; offsets past the table give 0.
     */
    public Integer getGroup(int off) {
        return off < table.length ? new Integer(table[off][7]) : new Integer(0);
    }

    /**
     * Column 8 holds the precision; offsets past the table give -1.
     */
    public Integer getPrecision(int off) {
        return off < table.length ? new Integer(table[off][8]) : new Integer(-1); 
    }

    /**
     * The category selects column 1 (categories 1 and 4), column 2 (2 and 8) or column 3 (16); any
     * other category leaves the level at 0. Example: offset 1 with category 8 reads 2 and returns
     * HIGH.
     */
    public Priority getAccessLevel(int off, int cat, int type, int usercat) {

        int ilevel = 0;
        switch(cat) {
        case 1:
        case 4:
            ilevel = table[off][1];
            break;
        case 2:
        case 8:
            ilevel = table[off][2];
            break;
        case 16:
            ilevel = table[off][3];
            break;
        }
        // Offset 6 is forced to level 2 unless the user category is 2 or 5.
        if (off == 6 && usercat != 2 && usercat != 5)
            ilevel = 2;
        // Levels map 0 → MEDIUM, 1 → OFF and 2 → HIGH, and any other value falls back to MEDIUM.
        switch(ilevel) {
        case 0:
            return Priority.MEDIUM;

        case 1:
            return Priority.OFF;

        case 2:
            return Priority.HIGH;
        }
        return Priority.MEDIUM;
    }

    /**
     * Only categories 1 and 4 read column 4, giving -1 past the table end; every other category
     * returns 0.
     */
    public Integer getFlags(int offset, int cat) {
        switch(cat) {
        case 1:
        case 4:
            return offset < table.length ?new Integer( table[offset][4]) : new Integer(-1);
        }
        return new Integer(0);
    }

    public Integer getMask() {
        return new Integer(65520);
    }

    public Integer getRecordSize() {
        return new Integer(12);
    }

    /**
     * Uses the index itself as the resource key, and returns an empty string past the last row.
     */
    public String getName(int index, int cat) {
        if (index < table.length) {
            return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index));
        } else {
            return new String("");
        }
    }

    public Integer getOffset(int i, int j) {
        return new Integer(0);
    }

    public boolean isSupported(int index) {
        return true;
    }

    public Integer getMaxValue() {
        return new Integer(250);
    }

    public Integer getMinCount() {
        return new Integer(3);
    }

    public Integer getMaxCount() {
        return new Integer(124);
    }

    public int[] getIndexList() {
        return new int[0];
    }

    public String[] getLabels(int index, int cat, int type, String localized, String units,
        int count) {
        return new String[0];
    }

    public String[] getExtendedLabels(int off, int cat, int type,
        int usercat, String title, String name, int count, int newcount) {
        return new String[0];
    }
    
    // ==========================================

    // per item: item key, access levels for the categories, flags,
    // length, group and precision
    public static final int table[][] = {

    {0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {2, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},

    {4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},

    {6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {9, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0},

    {10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0},
    {14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},

    {16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
    {15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
    {18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},
    {17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0},

    {19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0},

    {21, 1, 2, 2, 0, 7, 3, 0, 0, 0, 0},
    {22, 1, 2, 2, 0, 7, 8, 0, 0, 0, 0},
    {23, 1, 2, 2, 0, 0, 8, 0, 0, 0, 0},
    {24, 1, 1, 1, 0, 7, 8, 0, 0, 0, 0},

    {25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0},
    {27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0},
    {29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
    {30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0},
    {31, 2, 1, 2, 0, 5, 1, 0, 0, 0, 0},
    {32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
    {33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0},
    };
    
}
