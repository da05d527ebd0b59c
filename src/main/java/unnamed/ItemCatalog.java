/*
 * Abstract catalog of configurable items, looked up by offset and qualified by category, type and
 * user category. The two concrete list methods fetch an enumeration list and uncheck entries, so
 * callers get the entries that remain for the given user category or point type. Subclasses supply
 * every per-item attribute, such as name, length, access level and default value. mapIndex and
 * isAvailable give overridable defaults of identity and true.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCDataTypes;
import mivirio.recorder.enum_.ENUM_MCFunctionCodes;

public abstract class ItemCatalog {

    /**
     * Starts from the function-code list and unchecks a fixed set of entries whatever the
     * category, so of entries 0 to 16 only 3, 4, 6 and 16 stay checked at this point.
     */
    public ItemList getFunctionCodes(int usercat) {

        ItemList list = ENUM_MCFunctionCodes.getList();

        // disable the function codes that are never offered
        list.getItem(0).setChecked(false);
        list.getItem(9).setChecked(false);
        list.getItem(10).setChecked(false);
        list.getItem(13).setChecked(false);
        list.getItem(14).setChecked(false);
        list.getItem(11).setChecked(false);
        list.getItem(12).setChecked(false);
        list.getItem(15).setChecked(false);

        list.getItem(5).setChecked(false);

        list.getItem(1).setChecked(false);
        list.getItem(2).setChecked(false);
        list.getItem(8).setChecked(false);
        list.getItem(7).setChecked(false);

        // further codes depend on the category
        switch(usercat) {
        case 1:
        case 4:
            list.getItem(6).setChecked(false);
            list.getItem(16).setChecked(false);
            break;
        case 2:
        case 8:
        case 16:
            list.getItem(3).setChecked(false);
            list.getItem(4).setChecked(false);
            break;
        }
        return list;
    }

    /**
     * Entry 7 is unchecked for every point type, and types 16 and 6 remove further entries while
     * any other type keeps the rest. Example: pointType 16 unchecks 7, 11, 3 and 6, leaving 0, 1,
     * 2, 4, 5, 8, 9 and 10 checked among entries 0 to 11.
     */
    public ItemList getDataTypes(int pointType) {
        ItemList list = ENUM_MCDataTypes.getList();
        list.getItem(7).setChecked(false);

        if (pointType == 16) {
            list.getItem(11).setChecked(false);
            list.getItem(3).setChecked(false);
            list.getItem(6).setChecked(false);
        } else
            if (pointType == 6) {
            list.getItem(11).setChecked(false);
            list.getItem(0).setChecked(false);
            list.getItem(8).setChecked(false);
            list.getItem(1).setChecked(false);
            list.getItem(4).setChecked(false);
            list.getItem(9).setChecked(false);
            list.getItem(10).setChecked(false);
        }
        return list;
    }

    public abstract ItemList getScalingTypes(int cat);
    public abstract ItemList getPointTypes(int cat, int usercat);

    public abstract int clampToOne(int off, int cat, int type);

    /**
     * Default mapping returns the offset unchanged and ignores the category; subclasses may
     * override it.
     */
    public int mapIndex(int o, int cat) {
        return o;
    }

    public abstract ItemList getItemList(int category);

    public abstract int normalizeIndex(int index, int cat);

    public abstract Integer getLength(int off);
    public abstract Integer getGroup(int off);
    public abstract Integer getPrecision(int off);
    public abstract Priority getAccessLevel(int off, int cat, int type, int usercat);

    public abstract Integer getFlags(int offset, int cat);

    public abstract String getName(int index, int cat);
    public abstract Integer getOffset(int index, int cat);
    public abstract Integer getDefaultValue(int i, int cat, int type, int usercat);
    public abstract Integer getMinimum(int off, int cat, int type);

    public abstract String[] getExtendedLabels(int off, int cat, int type,
        int usercat, String title, String name, int count, int newcount);

    public abstract Integer getMask();

    public abstract Integer getRecordSize();

    public abstract Integer getMaxValue();
    public abstract Integer getMinCount();
    public abstract Integer getMaxCount();

    public abstract int[] getIndexList();

    public abstract String[] getLabels(int index, int cat, int type, String localized, String units,
        int count);

    public abstract boolean isSupported(int index);

    /**
     * Defaults to true; subclasses may override it.
     */
    public boolean isAvailable() {
        return true;
    }

}
