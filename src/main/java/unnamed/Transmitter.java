package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * FTP control session to the recorder: connect, login, commands and their replies, and data
 * connections (PASV in passive mode, PORT otherwise). Also sends queued one-shot logins
 * (addCommand/send) such as the password cache clear.
 */
public class Transmitter extends FtpResponseReader {

	/** Control port of the recorder's FTP server; the setting ftp.port points it elsewhere. */
	public static int port = Integer.getInteger("ftp.port", 21).intValue();

	/**
	 * Host of the last connect; send connects to it.
	 */
	public String host;
	public boolean passive;
	/**
	 * Pairs of user and argument, logged in by send in the order they were added. send never
	 * clears the list, so a second send repeats every login.
	 */
	public Vector commands = new Vector();

	public void setHost(String host) {
		this.host = host;
	}

	public void addCommand(String user, String argument) {
		commands.addElement(new String[] { user, argument });
	}

	/**
	 * Logs each queued user and argument in to the host on one connection.
	 */
	public void send() throws IOException {
		// send always connects in active mode.
		connect(host);
		try {
			for (int i = 0; i < commands.size(); i++) {
				String[] command = (String[]) commands.elementAt(i);
				login(command[0], command[1]);
			}
		} finally {
			close();
		}
	}

	public void connect(String host) throws IOException {
		connect(host, false);
	}

	public void connect(String host, boolean passive) throws IOException {
		this.host = host;
		this.passive = passive;
		connect(host, port);
		if (readResponse() / 100 != 2)
			throw new FtpFailureException(getLastReply());
	}

	/**
	 * The password goes only when the server asks for one and one is given, so a 331 reply is left
	 * for the caller to judge.
	 */
	public void login(String user, String password) throws IOException {
		issueCommand("USER " + user);
		if (replyCode == 331 && password != null && password.length() > 0)
			issueCommand("PASS " + password);
	}

	public void finishLogin() throws IOException {
		issueCommand("TYPE I");
	}

	public int executeCommand(String command) throws IOException {
		sendCommand(command);
		return readResponse();
	}

	/**
	 * Throws with the reply text when the server answers with an error code.
	 */
	public void issueCommand(String command) throws IOException {
		if (executeCommand(command) >= 400)
			throw new FtpFailureException(getLastReply());
	}

	public String readReply() throws IOException {
		readResponse();
		return getLastReply();
	}

	public String getReply() {
		return getLastReply();
	}

	public String getLastResponse() {
		return getLastReply();
	}

	/**
	 * The reply lines are joined with no separator, so a multiline reply reads as one string.
	 */
	public String getLastReply() {
		StringBuffer reply = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			reply.append(lines.elementAt(i));
		return reply.toString();
	}

	public void close() throws IOException {
		if (isConnected()) {
			// The reply to QUIT is not read before disconnecting.
			sendCommand("QUIT");
			disconnect();
		}
	}

	/**
	 * Opens the data connection for RETR (file) or NLST (listing) of path. Closing the stream reads
	 * the transfer's closing reply.
	 */
	public InputStream openDataStream(String path, boolean file) throws IOException {
		final Socket data = openDataSocket((file ? "RETR " : "NLST ") + path);
		return new FilterInputStream(data.getInputStream()) {
			public void close() throws IOException {
				data.close();
				// Reads the transfer's closing reply from the control connection. Left unread, it
				// would be taken as the reply to the next command.
				readResponse();
			}
		};
	}

	public Socket openDataSocket(String command) throws IOException {
		if (passive) {
			issueCommand("PASV");
			String reply = getFirstLine();
			String[] n = reply.substring(reply.indexOf('(') + 1, reply.indexOf(')')).split(",");
			Socket data = new Socket(n[0] + "." + n[1] + "." + n[2] + "." + n[3],
				Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()));
			// The data socket is connected before the command is sent, and closed again if the
			// server refuses the command.
			try {
				issueCommand(command);
			} catch (IOException e) {
				data.close();
				throw e;
			}
			return data;
		}
		// Listens on any free port with a backlog of one, on the local address of the control
		// connection, so the server connects back to an interface it already reaches.
		ServerSocket listener = new ServerSocket(0, 1, socket.getLocalAddress());
		try {
			byte[] a = socket.getLocalAddress().getAddress();
			int p = listener.getLocalPort();
			// The port is split into high and low bytes. For example, port 5001 is sent as 19,137.
			issueCommand("PORT " + (a[0] & 255) + "," + (a[1] & 255) + "," + (a[2] & 255) + ","
				+ (a[3] & 255) + "," + (p / 256) + "," + (p % 256));
			issueCommand(command);
			// Waits at most 30 s for the server to connect. On timeout, accept throws a
			// SocketTimeoutException.
			listener.setSoTimeout(30000);
			return listener.accept();
		} finally {
			// Only the listener is closed; the accepted data socket is returned open.
			listener.close();
		}
	}
}
