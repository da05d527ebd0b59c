/*
 * Text field variant with a minimum length of 4, a maximum of 20, '*' as its shown character, and
 * content that is always reported as present.
 */
package unnamed;

// Masked text entry limited to 20 characters
public final class PasswordField extends TextInputField {

    public final int MAX_LENGTH = 20;

    public PasswordField() {
        this.insertChar('*');
    }

    @Override
    public int getMinLength() {
        return 4;
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public char getChar() {
        return '*';
    }

    @Override
    public boolean acceptsChar(final char c) {
        // Control characters pass at any length. Any other character passes only while the source
        // text is under 20, so with 20 held the 21st letter is refused.
        if (Character.isISOControl(c)) {
            return true;
        }
        final String sourceText = this.getSourceText();
        return sourceText.length() < 20;
    }

    @Override
    public boolean hasContent() {
        return true;
    }
}
