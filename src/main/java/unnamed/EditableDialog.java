package unnamed;

/**
 * The editor behind a dialog: whether it holds unsaved edits, and how it is released when the
 * dialog closes.
 */
public interface EditableDialog
{
    boolean edited();

    void kill();
}
