package unnamed;

/**
 * This interface should be implemented by any object that wishes to
 * be able to register for updates on the data items of a button.
 */
public interface ButtonCallback
{
	/**
	 * Receives a text description for the button.
	 */
	public void setDescriptor(final String d);
	
	/**
	 * Text displayed when the button is operated.
	 */
	public void setText(final String t);
	
	/**
	 * Text displayed when the button latches.
	 */
	public void setLatchedText(final String t);
	
	/**
	 * The current state (latched or unlatched) of the button.
	 */
	public void setState(final boolean b);
	
	/**
	 * Defines whether the button can be latched if signing is required.
	 */
	public void setSigning(final boolean b);

	/**
	 * Defines whether the button can authorise events and alarms.
	 */
	public void setAuthorising(final boolean b);
}
