/*
 * Records that a logical name was downloaded to a local cache path for a CachedFileAccess; it
 * matches either name, and only active leases are reused.
 */
package unnamed;

public class FileLease {
	public boolean active;
	public String logicalName, localPath;
	public final CachedFileAccess owner;
	
	public FileLease(CachedFileAccess fileAccess, String name, String path)
	{
		owner = fileAccess;
		logicalName = name; localPath = path;
		active = true;
	}
	
	public boolean isActive() { return active; }
	public boolean matches(String file) {
		return (logicalName.equals(file) || localPath.equals(file));
	}
	public void deactivate() { active = false; }
	public String getLocalPath() { return localPath; }
}
