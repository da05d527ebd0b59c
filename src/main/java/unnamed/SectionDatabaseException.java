package unnamed;

import mivirio.recorder.enum_.ENUM_SectionDatabaseException;

/**
 * Section database error; its message is the key text of an ENUM_SectionDatabaseException code,
 * or, for ENUM_detailedError, a key or text given by the thrower.
 */
public class SectionDatabaseException extends LocalizedException
{
	public int errorCode;

	public SectionDatabaseException(int errorCode)
	{
		// The message is the code's key text, and errorCode keeps the code itself.
		super(ENUM_SectionDatabaseException.keyText(errorCode));
		this.errorCode = errorCode;
	}

	public SectionDatabaseException(String message)
	{
		super(message);
		// A message given as text always carries ENUM_detailedError as its code.
		this.errorCode = ENUM_SectionDatabaseException.ENUM_detailedError;
	}
}
