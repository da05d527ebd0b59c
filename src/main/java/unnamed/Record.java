package unnamed;

import java.io.Serializable;

/**
 * A <code>Record</code> holds an ID number, an order, a depth, an active flag and a payload object.
 *
 * @see RecordTable
 */
public abstract interface Record extends Serializable
{
	/*
	 * ID number of record
	 */
	public int getId();

	/*
	 * Order of record
	 */
	public int getOrder();

	/*
	 * Hierarchy depth
	 */
	public int getDepth();

	/*
	 * Whether the record is active
	 */
	public boolean isActive();

	/*
	 * Payload data
	 */
	public Object getData();
}
