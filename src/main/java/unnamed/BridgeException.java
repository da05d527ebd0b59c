/*
 * An exception keyed by a numeric error code, whose localized message is that code's key text
 * looked up in ResourceCache.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_BridgeActiveXJNIException;

public class BridgeException extends Exception {
	
	public BridgeException(int errorNumber) {
		super(ENUM_BridgeActiveXJNIException.keyText(errorNumber));
		this.errorCode = errorNumber;
	}

	public String getLocalizedMessage() {
	    return ResourceCache.getString(getMessage());
	}
	
	public int errorCode;
}
