package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * FTP session of the remote file access: file transfers both ways and the existence test.
 */
public class FtpFileClient extends FtpClient {

	public InputStream retrieve(String path) throws IOException {
		return openDataStream(path, true);
	}

	/**
	 * Closing the stream reads the transfer's closing reply and throws if it reports a failure.
	 */
	public OutputStream store(String path) throws IOException {
		// STOR is sent before the stream is returned; writes go straight to the data socket.
		final Socket data = openDataSocket("STOR " + path);
		return new FilterOutputStream(data.getOutputStream()) {
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			public void close() throws IOException {
				// The data connection is closed first, because the server sends the transfer's
				// closing reply only after the data ends.
				data.close();
				if (readResponse() >= 400)
					throw new FtpFailureException(getLastReply());
			}
		};
	}

	/**
	 * Files and directories both answer MDTM; a missing name does not.
	 */
	public boolean exists(String path) throws IOException {
		// Any 2xx reply counts as present, e.g. 213 / 100 == 2; an error reply such as 550 gives
		// false.
		return executeCommand("MDTM " + path) / 100 == 2;
	}
}
