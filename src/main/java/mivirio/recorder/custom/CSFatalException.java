package mivirio.recorder.custom;

/**
 * Custom screen error after which loading of the screen file is abandoned.
 */
public class CSFatalException extends CSException
{
	/**
	 * Being a CSException, it is also caught by handlers of CSException; catch this class first to
	 * tell the two apart.
	 */
	public CSFatalException(int errorCode)
	{
		super(errorCode);
	}
}
