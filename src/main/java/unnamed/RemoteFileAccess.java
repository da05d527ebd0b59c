/*
 * Adds abstract server-side queries and changes for files and directories, implemented by
 * CachedFileAccess over its FTP connection; uploadFile is the only one that declares a checked
 * exception.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.FilenameFilter;

abstract public class RemoteFileAccess extends FileAccess {
	abstract public boolean deleteFile(String filename);
	abstract public boolean renameFile(String oldName, String newName);
	abstract public boolean deleteDirectory(String dirPath, boolean recursive);
	abstract public void uploadFile(String localPath) throws FileNotFoundException;
	abstract public boolean fileExists(String filename);
	abstract public long getFileLength(String filename);
	abstract public String getFileInfo(String filename);
	abstract public String[] listFiles(String sDir, FilenameFilter fnf);
	abstract public boolean isDirectory(String dirname);
}
