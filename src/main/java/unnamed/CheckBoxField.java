package unnamed;

/**
 * A check box editing a boolean property whose text is "true" when checked and "false" when not.
 */
public class CheckBoxField extends ToggleCheckBox implements TextHolder
{
    public CheckBoxField(boolean checked)
    {
        super(checked);
    }

    public String getText2()
    {
        return String.valueOf(isChecked());
    }

    public void setText3(String s)
    {
        // Any text other than "true", in any letter case, clears the box.
        setChecked("true".equalsIgnoreCase(s));
    }
}
