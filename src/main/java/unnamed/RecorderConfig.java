/*
 * Serves a fixed configuration catalogue for a recorder from static integer tables, through one
 * lazily created shared instance obtained with getInstance. moduleTable describes the 12
 * selectable modules and blockTable one block record. Three 34-row item tables hold per-item
 * attributes, and getItemTable picks one of them from a module type. Most getters read one column
 * of a row, or return -1, 0 or 5 when the index passes the table end. getLabels and
 * getExtendedLabels combine several of these lookups into "BLOCKEX" string records. normalizeIndex
 * moves a module index a model cannot use to a fallback module that getItemList enables for that
 * model.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCP4XXX;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;

/**
 * Apart from the constructor, members only read the static tables, so every instance gives the
 * same answers.
 */
public class RecorderConfig extends ItemCatalog {

    /**
     * Stays null until the first getInstance call. It is public, so any code can read or replace
     * it.
     */
    public static RecorderConfig instance;

    /**
     * Returned as is by getIndexList: steps of 250 from 250 to 7000, then 7001, which is 29
     * entries.
     */
    public static final int[] indexValues = {250, 500, 750, 1000, 1250, 1500, 1750, 2000, 2250, 2500, 2750, 3000, 3250, 3500, 3750, 4000, 4250, 4500, 4750, 5000, 5250, 5500, 5750, 6000, 6250, 6500, 6750, 7000, 7001};

    /**
     * Rows are indexed by item number, which column 0 repeats (0 to 33). Column 1 is read for
     * models 1 and 4, column 2 for models 2 and 8, and column 3 for model 16; there 1 gives
     * Priority.OFF and 2 gives HIGH. Column 4 is read by getFlags and getOffset, 5 by getLimit, 6
     * by getOptionFlag, 8 by getGroup and 9 as the base of getDefaultValue.
     */
    public static final int[][] standardTable = {new int[]{0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0, 0}, new int[]{1, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{21, 1, 2, 2, 0, 7, 7, 0, 0, 0, 0}, new int[]{22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{24, 1, 1, 1, 0, 7, 7, 0, 0, 0, 0}, new int[]{25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, new int[]{29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};

    /**
     * Same layout as standardTable; used for module types 4 and 10.
     */
    public static final int[][] alternateTable = {new int[]{0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{3, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{4, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{5, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{9, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{10, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{11, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{12, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{21, 1, 2, 2, 0, 7, 7, 0, 0, 0, 0}, new int[]{22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{24, 1, 1, 1, 0, 7, 7, 0, 0, 0, 0}, new int[]{25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, new int[]{29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{31, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};

    /**
     * Same layout as standardTable; used for module types 5 and 11 and for any module type that
     * getItemTable does not list.
     */
    public static final int[][] extendedTable = {new int[]{0, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{1, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{2, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{3, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{4, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{5, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{6, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{7, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{8, 1, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{9, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{10, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{11, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{12, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{13, 1, 1, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{14, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{15, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{16, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{17, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{18, 1, 2, 2, 0, 0, 2, 0, 0, 0, 0}, new int[]{19, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{20, 1, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{21, 1, 2, 2, 0, 7, 7, 0, 0, 0, 0}, new int[]{22, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{23, 1, 2, 2, 0, 7, 0, 0, 0, 0, 0}, new int[]{24, 1, 1, 1, 0, 7, 7, 0, 0, 0, 0}, new int[]{25, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{26, 2, 2, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{27, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{28, 2, 1, 1, 0, 0, 2, 0, 0, 0, 0}, new int[]{29, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{30, 2, 1, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{31, 2, 1, 2, 0, 5, 1, 0, 0, 0, 0}, new int[]{32, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}, new int[]{33, 2, 2, 1, 0, 5, 1, 0, 0, 0, 0}};

    /**
     * Columns 1 to 3 give per-model enablement (1 = enabled in getItemList) and column 5 is the
     * getLength result. Column 7 feeds getGroup(int), column 8 the code read by getPrecision and
     * normalizeIndex, column 9 the mode-0 base of getMinimum. A 1 in column 10 makes getLabels
     * emit a block record, and only row 4 has it.
     */
    public static final int[][] moduleTable = {new int[]{0, 1, 2, 2, 1, 5, 1, 0, 3, 1250, 0}, new int[]{1, 1, 2, 2, 1, 5, 1, 0, 3, 1500, 0}, new int[]{2, 1, 2, 2, 1, 5, 1, 0, 3, 1750, 0}, new int[]{3, 1, 2, 2, 1, 5, 1, 0, 3, 2000, 0}, new int[]{4, 1, 2, 2, 1, 5, 1, 0, 4, 0, 1}, new int[]{5, 1, 2, 2, 1, 5, 1, 0, 4, 1, 0}, new int[]{6, 2, 2, 1, 1, 5, 1, 0, 6, 1250, 0}, new int[]{7, 2, 2, 1, 1, 5, 1, 0, 6, 1500, 0}, new int[]{8, 2, 2, 1, 1, 5, 1, 0, 6, 1750, 0}, new int[]{9, 2, 2, 1, 1, 5, 1, 0, 6, 2000, 0}, new int[]{10, 2, 1, 1, 1, 5, 1, 0, 6, 0, 0}, new int[]{11, 2, 1, 1, 1, 5, 1, 0, 6, 1, 0}};

    /**
     * Column 0 is matched against moduleTable column 0. Columns 1 to 5 fill fixed fields of the
     * getLabels record, and every value from column 6 on is copied as trailing data.
     */
    public static final int[][] blockTable = {new int[]{4, 5, 1, 4, 250, 7, 0, 0, 1, 1, 2, 2, 4, 3, 16, 9, 32, 6}};

    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private RecorderConfig() {
    }

    /**
     * Synchronized, so two threads making the first call together cannot each construct an object
     * and overwrite instance.
     */
    public static synchronized ItemCatalog getInstance() {
        if (instance == null) {
            instance = new RecorderConfig();
        }
        return instance;
    }

    public ItemList getScalingTypes(int moduleType) {
        // moduleType is not used; every call unchecks item 2 of the list that the enum returns.
        ItemList list = ENUM_MCScalingTypes.getList();
        list.getItem(2).setChecked(false);
        return list;
    }

    /**
     * Limits value to the range 1 to 96, so 0 gives 1 and 200 gives 96; model and moduleType are
     * ignored.
     */
    public int clampToOne(int value, int model, int moduleType) {
        if (value < 1) {
            value = 1;
        }
        if (value > 96) {
            value = 96;
        }
        return value;
    }

    public ItemList getPointTypes(int model, int moduleType) {
        ItemList itemList = ENUM_MCPointTypes.getList();
        // Items 2 and 3 are always unchecked, whatever the model.
        itemList.getItem(2).setChecked(false);
        itemList.getItem(3).setChecked(false);
        // Only models 2 and 16 with module type 10 also uncheck item 1; any other pair leaves it
        // as it came.
        switch (model) {
            case 2:
            case 16:
                if (moduleType == 10) {
                    itemList.getItem(1).setChecked(false);
                    break;
                }
                break;
        }
        return itemList;
    }

    /**
     * Builds one entry per moduleTable row, labelled from the module's key, with the row number as
     * value. A row is enabled only when the model's column holds 1.
     */
    public ItemList getItemList(int model) {
        int n = 1;
        PooledItem[] items = new PooledItem[moduleTable.length];
        // Model 1 or 4 reads column 1, 2 or 8 column 2, and 16 column 3; unlisted models keep the
        // initial column 1. Example: model 2 reads column 2, where only rows 10 and 11 hold 1, so
        // only those two entries are enabled.
        switch (model) {
            case 1:
                n = 1;
                break;
            case 2:
                n = 2;
                break;
            case 4:
                n = 1;
                break;
            case 8:
                n = 2;
                break;
            case 16:
                n = 3;
                break;
        }
        for (int k = 0; k < moduleTable.length; k++) {
            boolean enabled = false;
            if (moduleTable[k][n] == 1) {
                enabled = true;
            }
            items[k] = PooledItem.obtain(ResourceCache.getString(ENUM_MCP4XXX.keyText(moduleTable[k][0])), k, enabled);
        }
        return new ItemList(items);
    }

    // Returns 4 or 10 for modules the model cannot use directly, otherwise the (clamped) index.
    public int normalizeIndex(int index, int model) {
        // result keeps its initial 2 only as a placeholder, since every switch branch assigns it.
        int k;
        int result = 2;
        // An index of 12 or more is replaced by 4 before the table lookup. The later index >= 12
        // tests therefore never fire, while a negative index still throws on the array access.
        if (index >= 12) {
            index = 4;
        }
        int code = moduleTable[index][8];
        switch (model) {
            case 1:
            case 4:
                k = moduleTable[index][1];
                // With the current table, rows 0 to 5 have code 3 or 4 and column 1 equal to 1, so
                // they pass through; rows 6 to 11 have code 6 and become 4. Example:
                // normalizeIndex(7, 1) returns 4, normalizeIndex(20, 1) returns 4.
                if (index >= 12 || code == 15 || code == 16 || code == 5 || code == 6 || k == 2) {
                    result = 4;
                    break;
                }
                result = index;
                break;
            case 2:
            case 8:
                k = moduleTable[index][2];
                // Rows 0 to 5 fail on code 3 or 4 and rows 6 to 9 on column 2 being 2, so only 10
                // and 11 pass through. Example: normalizeIndex(7, 2) returns 10.
                if (index >= 12 || code == 7 || code == 1 || code == 3 || code == 4 || code == 2 || k == 2) {
                    result = 10;
                    break;
                }
                result = index;
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            default:
                result = index;
                break;
            case 16:
                k = moduleTable[index][3];
                // Rows 0 to 5 fail on their code, while rows 6 to 11 have column 3 equal to 1 and
                // code 6, so they pass through. Example: normalizeIndex(2, 16) returns 10.
                if (index >= 12 || code == 7 || code == 1 || code == 3 || code == 4 || code == 2 || k == 2) {
                    result = 10;
                    break;
                }
                result = index;
                break;
        }
        return result;
    }

    /**
     * Reads column 5 of the selected item table; an index past the end gives -1, and a negative
     * index throws.
     */
    public Integer getLimit(int index, int moduleType) {
        int[][] table = getItemTable(moduleType);
        if (index < table.length) {
            return new Integer(table[index][5]);
        }
        return new Integer(-1);
    }

    /**
     * Models 2, 8 and 16 always get 0. All other models get the number of rows whose column 4 is
     * 1, which is 0 for all three current item tables.
     */
    public Integer getOffset(int moduleType, int model) {
        int[][] table = getItemTable(moduleType);
        switch (model) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 9:
            default:
                int count = 0;
                for (int k = 0; k < table.length; k++) {
                    if (table[k][4] == 1) {
                        count++;
                    }
                }
                return new Integer(count);
            case 2:
            case 8:
            case 16:
                return new Integer(0);
        }
    }

    /**
     * True only for module types 5 and 11, even though getItemTable also returns extendedTable for
     * unlisted types.
     */
    public boolean isSupported(int moduleType) {
        boolean supported = false;
        if (moduleType == 5 || moduleType == 11) {
            supported = true;
        }
        return supported;
    }

    /**
     * Column 8 of the item table, which is 0 in every current row; -1 past the end.
     */
    public Integer getGroup(int index, int moduleType) {
        int[][] table = getItemTable(moduleType);
        if (index < table.length) {
            return new Integer(table[index][8]);
        }
        return new Integer(-1);
    }

    /**
     * Column 6 of the item table; -1 past the end.
     */
    public Integer getOptionFlag(int index, int moduleType) {
        int[][] table = getItemTable(moduleType);
        if (index < table.length) {
            return new Integer(table[index][6]);
        }
        return new Integer(-1);
    }

    /**
     * mode is not used. The result is column 9 plus the channel less one, so a channel of 0 or
     * below is added unchanged. Example: channel 3 gives 0 + 2 = 2.
     */
    public Integer getDefaultValue(int index, int channel, int mode, int moduleType) {
        int[][] table = getItemTable(moduleType);
        if (index < table.length) {
            int k = 0;
            int offset = channel;
            if (offset > 0) {
                offset--;
            }
            return new Integer(table[index][9] + offset);
        }
        return new Integer(-1);
    }

    /**
     * Indexes moduleTable, not an item table, and shares getDefaultValue's channel rule: channel 3
     * adds 2, channel 0 adds 0.
     */
    public Integer getMinimum(int index, int channel, int mode) {
        if (index < moduleTable.length) {
            int base = 0;
            int k = channel;
            if (k > 0) {
                k--;
            }
            // Example: index 1 with channel 3 gives 1500 + 2 = 1502 in mode 0, and 4750 + 2 = 4752
            // in any other mode.
            if (mode == 0) {
                base = moduleTable[index][9];
            } else {
                // Modules 0 to 3 and 6 to 9 pair up on the same bases. Index 11, like 5, falls to
                // the default of 0.
                switch (index) {
                    case 0:
                    case 6:
                        base = 4250;
                        break;
                    case 1:
                    case 7:
                        base = 4750;
                        break;
                    case 2:
                    case 8:
                        base = 5250;
                        break;
                    case 3:
                    case 9:
                        base = 5750;
                        break;
                    case 4:
                        base = 500;
                        break;
                    case 5:
                    default:
                        base = 0;
                        break;
                    case 10:
                        base = 8012;
                        break;
                }
            }
            return new Integer(base + k);
        }
        return new Integer(-1);
    }

    /**
     * The index is not bounds-checked, so one past the item table throws. Example: model 2, module
     * type 0, index 1 reads standardTable[1][2] = 2 and returns HIGH.
     */
    public Priority getAccessLevel(int index, int model, int moduleType, int variant) {
        int k = 0;
        int[][] table = getItemTable(moduleType);
        switch (model) {
            case 1:
            case 4:
                k = table[index][1];
                break;
            case 2:
            case 8:
                k = table[index][2];
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            default:
                k = 0;
                break;
            case 16:
                k = table[index][3];
                break;
        }
        // Item 6 is forced to HIGH for every model, including those that read no column, unless
        // variant is 5.
        if (index == 6 && variant != 5) {
            k = 2;
        }
        // Codes outside 0 to 2 fall back to MEDIUM, the same as 0.
        switch (k) {
            case 0:
                return Priority.MEDIUM;
            case 1:
                return Priority.OFF;
            case 2:
                return Priority.HIGH;
            default:
                return Priority.MEDIUM;
        }
    }

    /**
     * Column 4 of the item table, with no bounds check, so an index past the end throws.
     */
    public Integer getFlags(int index, int moduleType) {
        int[][] table = getItemTable(moduleType);
        return new Integer(table[index][4]);
    }

    /**
     * 34 matches the item-table row count. Past it, an empty string is returned rather than null.
     */
    public String getName(int index, int moduleType) {
        if (index < 34) {
            return ResourceCache.getString(ENUM_MCCommonDataItems.keyText(index));
        }
        return new String("");
    }

    // Selects the item table that belongs to the given module type.
    public int[][] getItemTable(int moduleType) {
        // Every module type outside the listed ones falls through to extendedTable, the same table
        // that 5 and 11 get.
        switch (moduleType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
                return standardTable;
            case 4:
            case 10:
                return alternateTable;
            case 5:
            case 11:
                return extendedTable;
            default:
                return extendedTable;
        }
    }

    @Override // unnamed.ItemCatalog
    public Integer getPrecision(int index) {
        // Returns moduleTable column 8, the same code normalizeIndex tests (3, 4 or 6 today), or
        // -1 past the end.
        if (index < moduleTable.length) {
            return new Integer(moduleTable[index][8]);
        }
        return new Integer(-1);
    }

    /**
     * Column 5 is 5 in every row, so inside or outside the table the result is 5.
     */
    public Integer getLength(int index) {
        if (index < moduleTable.length) {
            return new Integer(moduleTable[index][5]);
        }
        return new Integer(5);
    }

    /**
     * Column 7 of moduleTable, which is 0 in every row, and 0 past the end as well.
     */
    public Integer getGroup(int index) {
        if (index < moduleTable.length) {
            return new Integer(moduleTable[index][7]);
        }
        return new Integer(0);
    }

    /**
     * These getters return fixed values that no table supplies.
     */
    public Integer getMask() {
        return new Integer(0);
    }

    public Integer getRecordSize() {
        return new Integer(5);
    }

    public Integer getMaxValue() {
        return new Integer(500);
    }

    public Integer getMinCount() {
        return new Integer(3);
    }

    public Integer getMaxCount() {
        return new Integer(124);
    }

    /**
     * Hands out the static array itself, so an element a caller changes is seen by every later
     * caller.
     */
    public int[] getIndexList() {
        return indexValues;
    }

    /**
     * Throws if index is outside moduleTable. Returns an empty array unless the module has column
     * 10 set to 1 and a blockTable row matches its column 0.
     */
    public String[] getLabels(int index, int channel, int mode, String description, String tag, int id) {
        if (moduleTable[index][10] == 1) {
            for (int k = 0; k < blockTable.length; k++) {
                if (blockTable[k][0] == moduleTable[index][0]) {
                    int offset = channel;
                    int length = blockTable[k].length;
                    // Sized 7 plus the row length, that is 13 plus the data count, so the fixed
                    // fields 0 to 12 and the trailing copy fill the array exactly. For the one
                    // row: 7 + 18 = 25.
                    String[] strings = new String[7 + length];
                    strings[0] = new String("BLOCKEX");
                    strings[1] = Integer.toString(id);
                    strings[2] = tag;
                    strings[3] = description;
                    strings[4] = Integer.toString(1);
                    strings[5] = new String("1");
                    strings[6] = Integer.toString(length);
                    strings[7] = Integer.toString(blockTable[k][1]);
                    strings[8] = Integer.toString(blockTable[k][2]);
                    strings[9] = Integer.toString(blockTable[k][3]);
                    // Same channel rule as getDefaultValue: channel 2 adds 1, channel 0 adds 0.
                    if (channel > 0) {
                        offset--;
                    }
                    // Example: channel 2 gives 250 + 1 = "251" in mode 0, and "1001" in any other
                    // mode.
                    if (mode == 0) {
                        strings[10] = Integer.toString(blockTable[k][4] + offset);
                    } else {
                        strings[10] = Integer.toString(1000 + offset);
                    }
                    // Field 6 holds the full row length (18), while field 12 holds this count of
                    // trailing values, 18 - 6 = 12, copied from column 6 onward.
                    int dataCount = blockTable[k].length - 6;
                    strings[11] = Integer.toString(blockTable[k][5]);
                    strings[12] = Integer.toString(dataCount);
                    if (dataCount > 0) {
                        for (int j = 0; j < dataCount; j++) {
                            strings[13 + j] = Integer.toString(blockTable[k][6 + j]);
                        }
                        return strings;
                    }
                    return strings;
                }
            }
        }
        return new String[0];
    }

    public String[] getExtendedLabels(int index, int channel, int mode, int value, String description, String tag, int id, int moduleType) {
        // Always 13 fields, and field 6 states the 6 fields after it. The index and moduleType
        // must both pick the same item-table row.
        String[] strings = new String[13];
        strings[0] = new String("BLOCKEX");
        strings[1] = Integer.toString(id);
        strings[2] = tag;
        strings[3] = description;
        strings[4] = Integer.toString(2);
        strings[5] = new String("1");
        strings[6] = new String("6");
        if (index < 34) {
            // Unlike getName, the raw key is stored, not the resolved resource string.
            strings[7] = ENUM_MCCommonDataItems.keyText(index);
        } else {
            strings[7] = new String("");
        }
        // These four lookups return -1 (or use the table's value) on their own bounds checks.
        // Example: index 21, channel 1, module type 5 reads extendedTable[21] and yields "0", "0",
        // "7", "7".
        strings[8] = getGroup(index, moduleType).toString();
        strings[9] = getDefaultValue(index, channel, mode, moduleType).toString();
        strings[10] = getOptionFlag(index, moduleType).toString();
        strings[11] = getLimit(index, moduleType).toString();
        strings[12] = Integer.toString(value);
        return strings;
    }
}
