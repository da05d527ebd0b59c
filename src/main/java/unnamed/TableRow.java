package unnamed;

/**
 * A row shown by SelectionListBox.
 */
public interface TableRow {
    /**
     * Gets whether or not this TableRow is selected.
     */
    public abstract boolean isSelected();

    /**
     * Gets the text at the given column offset.
     */
    public abstract String getText(final int columnOffset);
}
