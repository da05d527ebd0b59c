/*
 * Checked exception with an optional message and no further state.
 */
package unnamed;

public final class MediaException extends Exception
{
	public MediaException()
	{
	}

	public MediaException(String message)
	{
		super(message);
	}
}
