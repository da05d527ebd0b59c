package unnamed;

/**
 * A simple drop-down list to select between Boolean <code>true</code> and
 * <code>false</code> values.
 */
public class BooleanChoice extends DropDownList implements TextHolder
{
	/**
	 * Returns "true" or "false", depending on which value is selected.
	 */
	public String getText2()
	{
		// Index 0 means false; any other index, including -1, reads as true.
		return (getSelectedIndex() == 0) ? "false" : "true";
	}
  
	/**
	 * Sets the text of whichever is to be selected.
	 */
	public void setText3(final String text)
	{
		// Only the exact lowercase "true" selects index 1.
		setSelectedIndex(text.equals("true") ? 1 : 0);
	}
}
