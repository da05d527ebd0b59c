/*
 * Holds file entries in an array with a fill count, sorts them in place, and serves them to the
 * table as rows. Four sorters indexed by sortKey compare base name, extension, modification time
 * and size. setSortKey either flips the direction or switches to a new key. Selection lives on
 * each FileEntry; the helpers test, collect, walk with a cursor or clear it.
 */
package unnamed;

import java.util.Vector;

public final class FileItemList implements RowSource
{
    public FileEntry[] items = null;
    public int count = 0;
    /**
     * Default key 2 sorts by modification time.
     */
    public int sortKey = 2;
    public boolean sortAscending = true;
    public Sorter[] sorters = new Sorter[4];
    public int cursor;
    
    public FileItemList()
    {
        // Exchange sort: each slot i is compared with every later j and swapped when (i's key is
        // greater) XOR the flag. With the flag true, a swap happens whenever i is not greater, so
        // ["a","b"] becomes ["b","a"] and the largest ends first. Equal keys are also swapped.
        // With the flag false the order is smallest first.
        sorters[0] = new Sorter(this)
        {
            public void sort(boolean ascending)
            {
                for (int i = 0; i < getCount(owner); i ++) {
                    for (int j = i + 1; j < getCount(owner); j ++) {
                        if ((getItems(owner)[i].baseName.compareTo(getItems(owner)[j].baseName) > 0) ^ ascending) {
                            FileEntry temp = getItems(owner)[i];
                            getItems(owner)[i] = getItems(owner)[j];
                            getItems(owner)[j] = temp;
                        }
                    }
                }
            }
        };
        // Same exchange rule as above, keyed on extension.
        sorters[1] = new Sorter(this)
        {
            public void sort(boolean ascending)
            {
                for (int i = 0; i < getCount(owner); i ++) {
                    for (int j = i + 1; j < getCount(owner); j ++) {
                        if ((getItems(owner)[i].extension.compareTo(getItems(owner)[j].extension) > 0) ^ ascending) {
                            FileEntry temp = getItems(owner)[i];
                            getItems(owner)[i] = getItems(owner)[j];
                            getItems(owner)[j] = temp;
                        }
                    }
                }
            }
        };
        // Same rule on modification time; entries with unloaded details (-1) count as the oldest.
        sorters[2] = new Sorter(this)
        {
            public void sort(boolean ascending)
            {
                for (int i = 0; i < getCount(owner); i ++) {
                    for (int j = i + 1; j < getCount(owner); j ++) {
                        if ((getItems(owner)[i].modifiedTime > getItems(owner)[j].modifiedTime) ^ ascending) {
                            FileEntry temp = getItems(owner)[i];
                            getItems(owner)[i] = getItems(owner)[j];
                            getItems(owner)[j] = temp;
                        }
                    }
                }
            }
        };
        // Same rule on size.
        sorters[3] = new Sorter(this)
        {
            public void sort(boolean ascending)
            {
                for (int i = 0; i < getCount(owner); i ++) {
                    for (int j = i + 1; j < getCount(owner); j ++) {
                        if ((getItems(owner)[i].size > getItems(owner)[j].size) ^ ascending) {
                            FileEntry temp = getItems(owner)[i];
                            getItems(owner)[i] = getItems(owner)[j];
                            getItems(owner)[j] = temp;
                        }
                    }
                }
            }
        };
    }
    
    /**
     * Creates an empty array of the given capacity; add fills it, and adding past the capacity
     * throws ArrayIndexOutOfBoundsException.
     */
    public void allocate(int size)
    {
        if (items != null) clear();
        items = new FileEntry[size];
        count = 0;
    }
    
    /**
     * Copies the vector in reverse order with the capacity set to its size: [a, b, c] becomes
     * items [c, b, a].
     */
    public void load(Vector sortedVector)
    {
        if (items != null) clear();
        count = 0;
        items = new FileEntry[sortedVector.size()];
        for (int j = sortedVector.size() - 1; j >= 0; j --) {
            items[count ++] = (FileEntry)sortedVector.elementAt(j);
        }
    }
    
    public int getSortKey()
    {
        return sortKey;
    }
    
    /**
     * The same key flips the flag. A new key starts with the flag false. E.g. key 2 with true:
     * setSortKey(2) gives false; setSortKey(0) then gives key 0 with false.
     */
    public void setSortKey(int key)
    {
        if (sortKey == key) {
            sortAscending = !sortAscending;
        } else {
            sortKey = key;
            sortAscending = false;
        }
    }
    
    private void clear()
    {
        for (int j = 0; j < count; j ++) items[j] = null;
        items = null;
        count = 0;
    }
    
    /**
     * sortKey must be 0 to 3 to index sorters.
     */
    public void sort()
    {
        sorters[sortKey].sort(sortAscending);
    }
    
    public TableRow getRow(int pos)
    {
        return items[pos];
    }
    
    public void add(FileEntry entry)
    {
        items[count ++] = entry;
    }
    
    public boolean hasDirectories()
    {
        for (int j = 0; j < count; j ++) {
            if (items[j].isSelectedFile()) return true;
        }
        return false;
    }
    
    public boolean hasFiles()
    {
        for (int j = 0; j < count; j ++) {
            if (items[j].isSelectedItem()) return true;
        }
        return false;
    }
    
    public void deselectAll()
    {
        for (int j = 0; j < count; j ++) {
            items[j].setSelected(false);
        }
    }
    
    public int getRowCount()
    {
        return count;
    }
    
    public void resetCursor()
    {
        cursor = 0;
    }
    
    /**
     * Continues from cursor, which stays past the last matching entry, so call resetCursor before
     * a new walk. Returns null once the list is exhausted.
     */
    public FileEntry nextMarked()
    {
        while(cursor < count) {
            if (items[cursor].selected) return items[cursor ++];
            else cursor ++;
        }
        return null;
    }
    
    /**
     * Two passes: the first counts entries so the Vector can be sized. Returns null rather than an
     * empty Vector when nothing is marked.
     */
    public Vector markedItems()
    {
        int markedCount = 0;
        for (int j = 0; j < count; j ++) {
            if (items[j].selected) markedCount ++;
        }
        if (markedCount == 0) return null;
        Vector subList = new Vector(markedCount);
        for (int j = 0; j < count; j ++) {
            if (items[j].selected) subList.addElement(items[j]);
        }
        return subList;
    }
    
    /**
     * Returns null both when nothing is selected and as soon as a second selected entry is found.
     */
    public FileEntry singleSelected()
    {
        FileEntry sel = null;
        for (int j = 0; j < count; j ++) {
            if (items[j].isSelected()) {
                if (sel != null) return null;
                else sel = items[j];
            }
        }
        return sel;
    }
    
    /**
     * Static accessors that the sorter subclasses use through their owner field.
     */
    public static int getCount(FileItemList list)
    {
        return list.count;
    }
    
    public static FileEntry[] getItems(FileItemList list)
    {
        return list.items;
    }

}
