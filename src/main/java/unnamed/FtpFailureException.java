/*
 * FTP I/O error subtype used to report that an operation failed.
 */
package unnamed;

public class FtpFailureException extends FtpIOException {

	public FtpFailureException(String message) {
		super(message);
	}
}
