package unnamed;

/**
 * A check box editing a property whose text is "1" when checked and "0" when not.
 */
public class CheckBoxField extends ToggleCheckBox implements TextHolder
{
    public CheckBoxField(boolean checked)
    {
        super(checked);
    }

    public String getText2()
    {
        return isChecked() ? "1" : "0";
    }

    public void setText3(String s)
    {
        setChecked(s != null && !s.equals("0") && s.length() > 0);
    }
}
