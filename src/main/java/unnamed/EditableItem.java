/*
 * Describes a value edited through a field: its text, length limits, commit step, read-only state
 * and selection state.
 */
package unnamed;

public interface EditableItem {
    String getDisplayText();

    int getLength();

    int getMaxLength();

    void commit(String value) throws Exception;

    String getValue();

    char getChar();

    int getMinLength();

    boolean hasContent();

    CharFilter getRoot();

    boolean isReadOnly();

    boolean isSelected();
}
