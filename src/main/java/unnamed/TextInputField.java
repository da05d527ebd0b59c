/*
 * An ActiveField that is its own source. Display text and length come from the field's own
 * getText, the limits are fixed at 0 and 128, and it is never read-only. getValue instead returns
 * the separate text field that setText stores.
 */
package unnamed;

public class TextInputField extends ActiveField {
    public String text = "";

    public String getDisplayText() {
        return this.getText();
    }

    public int getMaxLength() {
        return 128;
    }

    public int getMinLength() {
        return 0;
    }

    /**
     * Inserts the value into the field before the inherited commit fires "Done".
     */
    public void commit(String value) throws Exception {
        this.insertText(value);
        super.commit(value);
    }

    public int getLength() {
        return this.getText().length();
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Always true while the virtual keyboard is hidden. When it is shown, ch is written over the
     * character at the keyboard editor's caret, and false is returned if that succeeds: caret 1 in
     * "abc" with 'x' gives "axc" and false. With the caret at the end nothing is overwritten, and
     * true is returned.
     */
    public boolean acceptsChar(char ch) {
        this.getSourceText().trim();
        // a character already written over the caret position is not accepted a second time
        return !VirtualKeyboardRequest.wakeAndStop().isKeyboardShown() || !this.overwriteChar(ch, -1);
    }

    public String getValue() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextInputField() {
    }

    public TextInputField(String name) {
        super(name);
    }

    public TextInputField(String name, int maxLength) {
        super(name, maxLength);
    }

    public TextInputField(EditableItem source, int maxLength) {
        super(source, maxLength);
    }

    public TextInputField(EditableItem source, int maxLength, boolean repeating, ChoiceList callback) {
        super(source, maxLength, repeating, callback);
    }

    public TextInputField(EditableItem source, int maxLength, boolean readOnly, boolean repeating, ChoiceList callback) {
        super(source, maxLength, readOnly, repeating, callback);
    }
}
