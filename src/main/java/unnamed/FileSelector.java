package unnamed;

import java.io.File;

/**
 * Owner of a file name field: says how the file dialog is opened for it and takes the file chosen.
 */
public interface FileSelector {
	int getMode();

	File getFile();

	void setFile(File file);

	/**
	 * Each inner array describes one filter offered by the file dialog.
	 */
	String[][] getFilenameFilter();
}
