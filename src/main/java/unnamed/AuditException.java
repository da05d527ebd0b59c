/*
 * Checked exception with an optional message and no further state.
 */
package unnamed;

public final class AuditException extends Exception
{
	public AuditException()
	{
	}

	public AuditException(String message)
	{
		super(message);
	}
}
