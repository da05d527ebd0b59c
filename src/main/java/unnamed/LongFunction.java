package unnamed;

/**
 * A mapping from long values to long values.
 */
public interface LongFunction
{
	/**
	 * Maps one value to another.
	 * @param value
	 * @return long
	 */
	public long transform(long value);
}
