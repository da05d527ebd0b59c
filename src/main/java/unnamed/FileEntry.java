package unnamed;

import mivirio.recorder.EuNative;

import java.io.File;
import java.util.Date;
import java.util.zip.ZipEntry;

/**
   Table entry for a drive, directory, file or zip entry.
   What we cache here is the information we want to show in columns in the
   FileTable. For files this is name, type, modified time and size. For
   directories and drives there are fewer fields, and directory names have
   the terminating '\\' at the end.
*/
public final class FileEntry implements TableRow
{
	public String baseName;	// Name of file or directory or drive
	public String extension;
	public String typeName;
	/**
	 * Drive entries reuse modifiedTime for total size and size for free space, as filled in below.
	 */
	public long modifiedTime;	// For drives this holds the drive size.
	public long size;		// Size of the file, -1 for a directory, and for
							// drives it's the free space.
	public int entryType;	// Type of entry: 1 drive, 2 directory, 3 file, 4 zip entry
	public boolean selected = false;

/**
   Construct table entry, loading its meta data.
   @param  type   1 for a drive, 4 for a zip entry, 5 for a plain name, otherwise a File.
   @param  path   The drive, zip entry, name or file to take the meta data from.
*/
	public FileEntry(int type, Object path)
	{
		if (type == 1)
		{
			AbstractDrive drive = (AbstractDrive) path;

			baseName = drive.getUserPath();
			extension = drive.getTypeName();
			modifiedTime = EuNative.getDriveSize(drive.getOsPath());
			size = EuNative.getDriveFree(drive.getOsPath());
			typeName = extension;
			entryType = 1;
		}
		else
		{
			String text;

			if (type == 4)
			{
				ZipEntry zipEntry = (ZipEntry) path;

				text           = zipEntry.getName();
				modifiedTime   = zipEntry.getTime();
				size           = zipEntry.getSize();
				entryType      = 4;
			}
			else if (type == 5)
			{
				text           = (String) path;
				modifiedTime   = -1L;
				size           = -1L;
				// A plain name is treated as a file whose time and size are unknown (-1).
				entryType      = 3;
			}
			else
			{
				text = initFromFile((File) path);
				// Directories are fully filled in by initFromFile, so the name split below is
				// skipped.
				if (text == null)
					return;
			}

			int dot;

			dot = text.lastIndexOf('.');
			// A dot in first place is not taken as an extension, so ".profile" keeps its whole
			// name as the base name with no type.
			if (dot > 0)
			{
				baseName      = text.substring(0, dot);
				extension     = text.substring(dot + 1);
				typeName      = ResourceCache.getStringOrKey(extension);
			}
			else
			{
				baseName      = text;
				extension     = "";
				typeName      = extension;
			}
		}
	}

/**
   Initialize meta data from a File object.
   Return the file name for files, or null for directories, which are
   completely filled in here.
*/
	public String initFromFile(File rawFile)
	{
		String text;

		text = rawFile.getName();
		modifiedTime = rawFile.lastModified();
		if (rawFile.isDirectory())
		{
			// Add a backslash to get DOS-like names.
			size           = -1L;
			entryType      = 2;
			// Directory names end with a backslash, and one is added only if it is missing.
			if (!text.endsWith("\\"))
				baseName = text + "\\";
			else
				baseName = text;
			extension      = "";
			typeName       = ResourceCache.getString("folder");
			return null;
		}

		size = rawFile.length();
		entryType      = 3;
		return text;
	}

/**
   Get full name (file name with extension) of file.
*/
	public String getFullName()
	{
		// Only files rebuild the dotted name; zip entries return just the base name without their
		// extension.
		if (entryType == 3 && extension.length() != 0)
			return baseName + "." + extension;
		return baseName;
	}

/**
   Get text for a column, to be rendered on demand.
   Missing values become empty strings, and date/time values are formatted
   at the point of display.
*/
	public String getText(int column)
	{
		switch (column)
		{
		case 0:
			return baseName;
		case 1:
			return typeName;
		case 2:
			// For drives this column shows the drive size as a number, not a date.
			if (entryType == 1)
				return "" + modifiedTime;
			else if (modifiedTime == -1)
				return "";
			return LocaleHandler.formatDateTime(new Date(modifiedTime));
		case 3:
			switch (entryType)
			{
			case 1:
				return "" + size;
			case 2:
				return "";
			default:
				// Files of size zero or unknown size (-1) show an empty cell.
				if (size > 0)
					return "" + size;
				return "";
			}
		}
		return "";
	}

/**
   Set the selection state in this entry.
*/
	public void setSelected(boolean isSelected)
	{
		selected = isSelected;
	}

/**
   Find out if this entry is selected.
*/
	public boolean isSelected()
	{
		return selected;
	}

/**
   Find out if this entry is selected and is a file.
*/
	public boolean isSelectedFile()
	{
		return selected && entryType == 3;
	}

/**
   Find out if this entry is selected and is a file or directory.
*/
	public boolean isSelectedItem()
	{
		return selected && (entryType == 3 || entryType == 2);
	}

/**
	Create descriptive string of this entry.
*/
	public String toString()
	{
		switch (entryType)
		{
		case 1:
			return "Device:" + baseName + " " + extension + " " + modifiedTime + " " + size + " " + selected;
		case 2:
			return "Directory:" + baseName + " " + modifiedTime + " " + selected;
		case 3:
			return "FileEntry:" + baseName + " " + extension + " " + modifiedTime + " " + size + " " + selected;
		case 4:
			return "ZipEntry:" + baseName + " " + extension + " " + modifiedTime + " " + size + " " + selected;
		default:
			return "Unknown type";
		}
	}
}
