package unnamed;

/**
 * A table model exposing rows, their records and table-specific listeners.
 */
public abstract interface RecordTable extends EventSource
{
	/**
	 * Returns the number of rows in the table.
	 *
	 * @return The row count.
	 */
	public int getRowCount();

	/**
	 * Returns the row at the provided index.
	 *
	 * @param ndx The row index.
	 * @return The corresponding row.
	 */
	public Object[] getRow(int ndx);

	/**
	 * Returns the position of the row in the table.
	 *
	 * @param row The row to look for.
	 * @return The index of the row in the table.
	 */
	public int indexOf(Object[] row);

	/**
	 * Returns the the record at the provided index.
	 *
	 * @param ndx The record index.
	 * @return The corresponding record.
	 */
	public Record getRecord(int ndx);

	/**
	 * Returns the records associated with the table.
	 *
	 * @return The list of records as an array.
	 */
	public Record[] getRecords();

	/**
	 * Adds a listener to this table.
	 *
	 * @param listener The listener
	 */
	public void addTableListener(ModelEventListener listener);

	/**
	 * Removes a listener from this table.
	 *
	 * @param listener The listener
	 */
	public void removeTableListener(ModelEventListener listener);
}
