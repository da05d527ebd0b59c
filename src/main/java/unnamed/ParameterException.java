/*
 * Exception carrying a numeric error code from a parameter screen; its message is the code's key
 * text from ENUM_ParameterScreenException.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_ParameterScreenException;

public class ParameterException extends Exception {
	public int errorCode;

	public ParameterException(int errorCode) {
		super(ENUM_ParameterScreenException.keyText(errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * Looks up the stored key text in ResourceCache, so the message is translated each time it is
	 * requested.
	 */
	public String getLocalizedMessage() {
		String localizedMessage = ResourceCache.getString(this.getMessage());
		return localizedMessage;
	}
}
