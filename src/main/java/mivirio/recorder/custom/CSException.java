package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSException;

/**
 * Custom screen error; its message is the key text of an ENUM_CSException code.
 */
public class CSException extends Exception
{
	/**
	 * The ENUM_CSException code, kept so handlers can branch on the number and not on the message
	 * text.
	 */
	public int errorCode;

	public CSException(int errorCode)
	{
		super(ENUM_CSException.keyText(errorCode));
		this.errorCode = errorCode;
	}
}
