package unnamed;

/**
 * Growable array of reusable RecordRow objects. Slots beyond size keep old RecordRow objects,
 * which are reused on the next add.
 */
public class RowList implements RowSource {
    /**
     * The row container.
     */
    public RecordRow[] rows;

    /**
     * The size of the list.
     */
    public int size;

    /**
     * The capacity of the row container.
     */
    public int capacity;

    /**
     * Creates a default RowList.
     */
    public RowList() {
        // create container
        rows = new RecordRow[100];

        // initialise container
        for (int i = 0; i < 100; i++) rows[i] = new RecordRow();

        // Starts with 100 preallocated rows.
        size = 0;
        capacity = 100;
    }

    /**
     * Adds a record to this RowList.
     */
    public synchronized void addRecord(UhhDataBlock block) {
        // if at maximum capacity
        if (size == capacity) {
            // create a new bigger container
            int newCapacity = capacity + 50;
            RecordRow[] newrows = new RecordRow[newCapacity];

            // initialise container
            for (int i = 0; i < newCapacity; i++) newrows[i] = new RecordRow();

            // copy old elements to new container
            System.arraycopy(rows, 0, newrows, 0, size);

            rows = newrows;
            capacity = newCapacity;
        }

        // Reuses the slot's RecordRow, and setRecord drops its cached text.
        rows[size].setRecord(block);
        size++;
    }

    /**
     * Clears all elements.
     */
    public synchronized void clear() {
        // Rows stay allocated, and their records and selection flags remain until overwritten.
        size = 0;
    }

    /***
     * Gets the row count.
     */
    public synchronized int getRowCount() {
        return size;
    }

    /**
     * Gets the row at the given offset.
     */
    public synchronized TableRow getRow(final int offset) {
        if (offset < size) return rows[offset];
        else return null;
    }

    /**
     * Clears the data block caches of all rows.
     */
    public synchronized void clearCache() {
        for (int i = 0; i < size; i++) rows[i].clearCache();
    }

    /**
     * Deselects all rows.
     */
    public synchronized void deselectAll() {
        for (int i = 0; i < size; i++) rows[i].setSelected(false);
    }
}
