package unnamed;

/**
 * The interface to an editable list
 */
public interface EditableList
{
	/**
	 * Commit the edits to the list.
	 */
	void commit() throws LocalizedException;

	/**
	 * Add a listener for list updates
	 */
	void addListener(UpdateListener listener);

	/**
	 * Determine whether this list has been edited.
	 */
	boolean edited();

	/**
	 * @return number of items in the list
	 */
	int itemCount();

	/**
	 * Remove listeners and connections
	 */
	void kill();

	/**
	 * Undo any edits to the list
	 */
	void discard();

	/**
	 * Remove listener
	 */
	void removeListener(UpdateListener listener);

	/**
	 * Set the value of a list item.
	 */
	void setValue(int id, Object value) throws LocalizedException, LocalizedParseException;

	/**
	 * Retrieve the view descriptor for this row id
	 */
	ViewDescriptor getViewDescriptor(int id);
}
