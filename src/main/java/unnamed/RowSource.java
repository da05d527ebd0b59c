package unnamed;

/**
 * Supplies rows by index for a SelectionListBox, which locks the source while painting.
 */
public interface RowSource {
    /**
     * Gets the row count.
     */
    public abstract int getRowCount();

    /**
     * Gets the row at the given offset.
     */
    public abstract TableRow getRow(final int i);
}
