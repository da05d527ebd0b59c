package unnamed;

/**
 * A text field whose characters can be shown as '*', as for a password.
 */
public class MaskableField extends TextInputField
{
    public MaskableField(String name)
    {
        super(name);
    }

    public void setMasked(boolean masked)
    {
        // BaseTextField.insertChar sets the character shown in place of each one typed.
        insertChar(masked ? '*' : '\0');
    }
}
