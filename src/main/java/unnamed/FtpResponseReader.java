package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads one FTP reply, including multi-line replies framed by "code-" and closed by "code ".
 */
public class FtpResponseReader extends FtpConnection {

	public Vector lines;
	public int replyCode;

	public FtpResponseReader() {
		lines = new Vector(1);
	}

	public int readResponse() throws IOException {
		StringBuffer line = new StringBuffer(32);
		int ch;
		int code = -1;
		int firstGroup = -1;
		String sLine;

		// Clears lines from the previous reply so getFirstLine reflects only this one.
		lines.setSize(0);
		for (;;) {
			if ((ch = reader.read()) != -1) {
				if (ch == '\r')
					if ((ch = reader.read()) != '\n')
						line.append('\r');
				/*
				 * The \r\n construct is translated to a '\n' regardless which
				 * keeps the code below a bit simpler.
				 */
				line.append((char) ch);
				if (ch != '\n')
					continue;
			} else if (line.length() == 0)
				throw new EOFException();
			// Reached on a newline or at end of stream; a closed connection with nothing left to
			// read ends the reply with EOFException.
			sLine = line.toString();
			line.setLength(0);

			try {
				// Lines too short to hold a code are skipped; a non-numeric prefix is kept with
				// code -1.
				code = Integer.parseInt(sLine.substring(0, 3));
			} catch (NumberFormatException e) {
				code = -1;
			} catch (StringIndexOutOfBoundsException e) {
				/* this line doesn't contain a response code, skip it */
				continue;
			}

			lines.addElement(sLine);

			// A single-line reply ends here; a hyphen after the code opens a group that ends only
			// on the same code without a hyphen.
			if (firstGroup == -1) {
				if (sLine.length() >= 4 && sLine.charAt(3) == '-')
					firstGroup = code;
				else
					break;
			} else {
				/*
				 * Only look for the end of the group i.e. a line starting with
				 * 'firstGroup' not followed by a '-'.
				 */
				if (code == firstGroup
						&& (sLine.length() < 4 || sLine.charAt(3) != '-')) {
					firstGroup = -1;
					break;
				}
			}
		}
		replyCode = code;

		return replyCode;
	}

	public void sendCommand(String command) {
		this.writer.print(command + "\r\n");
		writer.flush();
	}

	/**
	 * Returns "" when no reply has been read.
	 */
	public String getFirstLine() {
		String line = "";

		if (lines.size() != 0) {
			line = (String) lines.elementAt(0);
		}

		return line;
	}
}
