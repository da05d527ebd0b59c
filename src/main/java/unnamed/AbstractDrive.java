package unnamed;

import java.io.File;

/**
 * A root of the file dialog: a named folder of the file system shown to the user as
 * "\name\". Keeps the folder browsed below it and its access state (0 hidden, 1 open, 2 read only).
 */
public abstract class AbstractDrive {
	public String name;
	public String osPath;
	public String userPath;
	public String currentDir;
	public int state = 1;

	public AbstractDrive(String name, String osPath) {
		this.name = name;
		// A trailing separator is added so that osPath plus a relative folder forms a valid path.
		// A null osPath stays null, and exists2 then returns false.
		this.osPath = osPath == null || osPath.endsWith(File.separator) ? osPath : osPath + File.separator;
		updateUserPath();
	}

	public abstract boolean isRemovable();

	public abstract String getTypeName();

	/**
	 * User paths carry the localised drive name, so they are rebuilt when the locale changes.
	 */
	public void updateUserPath() {
		// A name localised as "Media" gives "\Media\".
		userPath = "\\" + ResourceCache.getStringOrKey(name) + "\\";
	}

	public boolean exists2() {
		return osPath != null && new File(osPath).isDirectory();
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public String getOsPath() {
		return osPath;
	}

	public String getUserPath() {
		return userPath;
	}

	/**
	 * The folder browsed, relative to the drive with a trailing backslash, or null at its top.
	 */
	public String getCurrentDir() {
		return currentDir;
	}

	public String getFullOsPath() {
		return currentDir == null ? osPath : osPath + currentDir.replace('\\', File.separatorChar);
	}

	public String getDisplayPath() {
		return currentDir == null ? userPath : userPath + currentDir;
	}

	public boolean startsWithUserPath(String path) {
		// The appended backslash lets "\Media" match "\Media\"; case is ignored.
		return (path + "\\").toLowerCase().startsWith(userPath.toLowerCase());
	}

	public boolean startsWithOsPath(String path) {
		// The path must already use backslashes, as osPath is compared in that form.
		return path.startsWith(osPath.replace(File.separatorChar, '\\'));
	}

	/**
	 * Moves to the folder of the given path, absolute ("\name\dir\") or relative to the current
	 * folder. A path ending at a file moves to its folder and returns the file name, else "".
	 */
	public String changeDirectory(String path) throws FormattedIOException {
		String rel;
		// An absolute path starting with this drive's user path.
		if (startsWithUserPath(path))
			rel = (path + "\\").substring(userPath.length());
		else if (!path.startsWith("\\"))
			rel = (currentDir == null ? "" : currentDir) + path + "\\";
		else
			throw new FormattedIOException("invaliddirectory", path);
		// Drops the doubled backslash when the path already ended with one: "logs\" plus "\" gives
		// "logs\\", which becomes "logs\".
		while (rel.endsWith("\\\\"))
			rel = rel.substring(0, rel.length() - 1);
		File file = new File(osPath + rel.replace('\\', File.separatorChar));
		String fileName = "";
		if (!file.isDirectory()) {
			if (!file.isFile())
				throw new FormattedIOException("invaliddirectory", path);
			fileName = file.getName();
			// "logs\a.csv\" becomes "logs\a.csv", then "logs\"; fileName keeps "a.csv".
			rel = rel.substring(0, rel.length() - 1);
			rel = rel.substring(0, rel.lastIndexOf('\\') + 1);
		}
		// The top of the drive is stored as null, never as "" or "\".
		currentDir = rel.length() == 0 || rel.equals("\\") ? null : rel;
		return fileName;
	}

	/**
	 * Returns false when already at the top of the drive.
	 */
	public boolean goUp() {
		if (currentDir == null)
			return false;
		// "a\b\" becomes "a\"; "a\" becomes null.
		String dir = currentDir.substring(0, currentDir.length() - 1);
		currentDir = dir.lastIndexOf('\\') < 0 ? null : dir.substring(0, dir.lastIndexOf('\\') + 1);
		return true;
	}

	public String[] listFiles() {
		// Null when the folder cannot be listed.
		return new File(getFullOsPath()).list();
	}

	public boolean makeDirectory(String name) {
		return new File(getFullOsPath() + name).mkdir();
	}

	public boolean delete(String name) {
		File file = new File(getFullOsPath() + name);
		// The contents go first, as File.delete does not remove a non-empty directory.
		if (file.isDirectory())
			FileDialog2.deleteFolderContents(file.getPath(), false);
		return file.delete();
	}
}
