/*
 * Adds FTP commands on top of Transmitter's command channel. Simple commands are sent with
 * issueCommand. The size and time queries then read the first line of the reply through
 * getFirstLine. listFiles reads a listing from the data stream that openDataStream opens for a
 * path and returns it as an array.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class FtpClient extends Transmitter {

	public void deleteFile(String filePath) throws IOException {
		issueCommand("DELE " + filePath);
	}

	public void noop() throws IOException {
		issueCommand("NOOP");
	}

	public void renameFile(String oldPath, String newPath) throws IOException {
		// RNFR must come before RNTO on the same connection; the server pairs the two commands to
		// name the source and the target of one rename.
		issueCommand("RNFR " + oldPath);
		issueCommand("RNTO " + newPath);
	}

	public void makeDirectory(String dirPath) throws IOException {
		issueCommand("MKD " + dirPath);
	}

	public boolean setModificationTime(String timestamp) throws IOException {
		issueCommand("MDTM " + timestamp);
		return true;
	}

	public long getFileSize(String filePath) throws IOException {
		issueCommand("SIZE " + filePath);
		String response = getFirstLine();
		// The substring drops the 3-digit code and its following separator at the front and one
		// trailing character at the end; for example, "213 1024\n" gives 1024. A reply whose text
		// is not a number throws NumberFormatException.
		return Long.parseLong(response.substring(4, response.length() - 1));
	}

	public String getModificationTime(String filePath) throws IOException {
		issueCommand("MDTM " + filePath);
		String response = getFirstLine();
		// Uses the same trimming as getFileSize, so "213 20240101120000\n" yields the 14-character
		// timestamp text.
		return response.substring(4, response.length() - 1);
	}

	public synchronized int executeCommand(String command) throws IOException {
		return super.executeCommand(command);
	}

	public String[] listFiles(String dirPath, FilenameFilter filter)
			throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				openDataStream(dirPath, false)));
		Vector result = new Vector();
		String line;

		while ((line = br.readLine()) != null) {
			/*
			 * Skip entries starting with '.', such as "." and ".."
			 */
			if (line.charAt(0) == '.')
				continue;

			if (filter != null) {
				// The filter gets a null directory and the raw listing line as the name, so it
				// must judge entries by the line text alone.
				if (filter.accept(null, line))
					result.addElement(line);
			} else
				result.addElement(line);
		}

		br.close();
		String[] listing = new String[result.size()];
		result.copyInto(listing);

		return listing;
	}
}
