/*
 * Base IOException subtype for errors raised by the FTP classes.
 */
package unnamed;

import java.io.IOException;

public class FtpIOException extends IOException {

	public FtpIOException(String message) {
		super(message);
	}
}
