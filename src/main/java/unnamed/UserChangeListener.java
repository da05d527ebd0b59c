package unnamed;

/**
 * Interface for objects which need to be informed when the user changes.
 */
public interface UserChangeListener
{
	/**
	 * This method is called before the user is changed.
	 */
	public void userChanging() throws SectionDatabaseException;
	
	/**
	 * This method is called when user is changed.
	 */
	public void userChanged();
}
