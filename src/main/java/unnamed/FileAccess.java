/*
 * Declares the file operations the program uses: opening input and output streams, mapping names
 * to File objects, uploading with a progress bar and releasing cached state. LocalFileAccess
 * implements them on local disk, and CachedFileAccess, through RemoteFileAccess, implements them
 * for server files. The concrete methods at the end only forward to the abstract ones, so a
 * subclass implements the abstract set and gets the alias names with it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

abstract public class FileAccess {
	abstract public FileInputStream openInput(String logicalName) 
		throws FileNotFoundException, SecurityException;
	abstract public FileInputStream openInput(String logicalName, boolean upgrade) 
		throws FileNotFoundException, SecurityException;
	abstract public FileInputStream openInput(File file) 
		throws FileNotFoundException, SecurityException;
	abstract public FileInputStream openInput(File file, boolean upgrading) 
		throws FileNotFoundException, SecurityException;	
	abstract public FileOutputStream openOutput(String logicalName) 
		throws IOException, SecurityException;
	abstract public FileOutputStream openOutput(File file)
		throws IOException, SecurityException;
	abstract public File resolveFile(String logicalName) throws NullPointerException;
	/**
	 * In CachedFileAccess this downloads the file into the cache before returning its path; in
	 * LocalFileAccess it matches resolveFile.
	 */
	abstract public File resolveLocalFile(String logicalName) throws NullPointerException;

	abstract public void copyWithProgress(String sourceName, String targetName, UpgradeDialog progressBar)
		throws FileNotFoundException;
	abstract public void releaseAll();

	// The names the callers also use for the members above.
	public File resolve(String logicalName) { return resolveFile(logicalName); }
	public File getFile(String logicalName) { return resolveFile(logicalName); }
	public FileInputStream openStream(String logicalName) throws FileNotFoundException { return openInput(logicalName); }
	public FileInputStream openStream(File file) throws FileNotFoundException { return openInput(file); }
	public FileInputStream openInputStream(File file) throws FileNotFoundException { return openInput(file); }
	public FileInputStream openFileInput(String logicalName) throws FileNotFoundException { return openInput(logicalName); }
	public FileInputStream openFileInput(String logicalName, boolean upgrading) throws FileNotFoundException {
		return openInput(logicalName, upgrading);
	}
	/**
	 * release and flush both only call releaseAll: leases are deactivated in CachedFileAccess, and
	 * nothing happens in LocalFileAccess.
	 */
	public void release() { releaseAll(); }
	public void flush() { releaseAll(); }
}
