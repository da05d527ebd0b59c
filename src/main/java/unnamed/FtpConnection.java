/*
 * Holds one TCP control connection to a server and exposes it as a buffered PrintStream for output
 * and a buffered InputStream for input. connect always replaces an existing socket. disconnect
 * clears all three fields together, so isConnected (a null check on the socket) also tells whether
 * the streams are usable.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class FtpConnection {

	public Socket socket = null;
	public PrintStream writer;
	public InputStream reader;

	public void connect(String address, int port) throws IOException,
			UnknownHostException {
		// Calling connect again first closes the old socket, so at most one socket is held at a
		// time.
		if (null != socket) {
			disconnect();
		}
		socket = createSocket(address, port);
		writer = new PrintStream(new BufferedOutputStream(socket
				.getOutputStream()), true);
		reader = new BufferedInputStream(socket.getInputStream());
	}

	/**
	 * Subclasses can override this to supply a different kind of socket; connect always obtains
	 * its socket through it.
	 */
	public Socket createSocket(String address, int port)
			throws IOException, UnknownHostException {
		return new Socket(address, port);
	}

	/**
	 * Does nothing when there is no socket. If close throws, the method exits before the three
	 * fields are cleared.
	 */
	public void disconnect() throws IOException {
		if (isConnected())
			socket.close();
		else
			return;
		socket = null;
		reader = null;
		writer = null;
	}

	public boolean isConnected() {
		return null != socket;
	}
}
