package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Handles screen file I/O
 */
public class ScreenFileManager implements ScreenTransfer
{
	/**
	 * Determine the save/screen folder for a screen.
	 * @param screenId
	 * @return folder
	 */
	public static File screenFolder(int screenId)
	{
		// User screens use their local folder directly; other screens prefer a populated save
		// folder in touchscreen mode and otherwise fall back to the client's file access.
		File folder = null;
		if (ScreenPanel.isUserScreen(screenId))
			folder = new File(ScreenPanel.getScreenDir(screenId));
		else
		{
			if (ClientFlags.touchscreenMode)
			{
				String saveDir = ScreenPanel.getScreenSaveDir(screenId);
				if (ScreenPanel.hasScreenFiles(saveDir))
					folder = new File(saveDir);
			}
			if (folder == null)
			{
				folder = MivirioUIClient.fileAccess.resolveFile(ScreenPanel.getScreenDir(screenId));
			}
		}
		return folder;
	}

	/**
	 * Determine the FileAccess implementation to use for the screen folder.
	 * @param screenId
	 * @return the file access that must be used for the folder() files.
	 */
	public static FileAccess fileAccessFor(int screenId)
	{
		// Local access applies to user screens, or in touchscreen mode when the save folder
		// already holds screen files; this must mirror the choice made in screenFolder.
		if (ScreenPanel.isUserScreen(screenId) ||
			ClientFlags.touchscreenMode && ScreenPanel.hasScreenFiles(ScreenPanel.getScreenSaveDir(screenId)))
		{
			return new LocalFileAccess();
		}
		else
		{
			return MivirioUIClient.fileAccess;
		}
	}

	/**
	 * Export screens
	 * @param out stream to export to
	 * @param lastTouchscreenId last screen number, up to and including
	 */
	public void exportScreens(ZipOutputStream out, int lastTouchscreenId) throws IOException
	{
		// For each screen
		for (int i = 1; i <= lastTouchscreenId; i++)
		{
			// For a valid screen folder
			File folder = ScreenFileManager.screenFolder(i);
			if (folder.isDirectory())
			{
				// use a suitable file access for the folder
				FileAccess fileAccess = ScreenFileManager.fileAccessFor(i);

				String[] files = folder.list();

				byte buffer[] = new byte[1000];
				try
				{
					for (int j = 0; j < files.length; j++)
					{
						// Add the file to the zip
						File filename = fileAccess.resolveFile(folder.getPath() + "/" + files[j]);
						// Entry names carry the 1-based screen number before a backslash, e.g.
						// "screen_3\Style.uhr", which importEntry parses back into slot 3.
						ZipEntry ze = new ZipEntry("screen_" + i + "\\" + files[j]);
						ze.setSize(filename.length());
						out.putNextEntry(ze);
						FileInputStream in = fileAccess.openInput(filename);
						int actual;
						while ((actual = in.read(buffer)) != -1 )
						{
							out.write(buffer, 0, actual);
						}
						out.closeEntry();

						try
						{
							// Each exported file is followed by a half-second pause, so a screen
							// of ten files adds about five seconds.
							Thread.sleep( 500 );
						}
						catch (InterruptedException e)
						{
						}
					}
				}
				catch (NullPointerException e)
				{
					// A null file list or stream surfaces as a NullPointerException and is
					// reported as an IOException naming the folder.
					throw new IOException(folder.toString());
				}
			}
		}
	}

	/**
	 * Save a screen to a separate zip file.
	 * @param file
	 * @param screen 0-based
	 */
	public void saveScreenZip(File file, int screen) throws IOException
	{
		// The argument is 0-based while screen folders are numbered from 1.
		File folder = ScreenFileManager.screenFolder(screen+1);
		if (folder.isDirectory())
		{
			// use a suitable file access for the folder
			FileAccess fileAccess = ScreenFileManager.fileAccessFor(screen+1);

			String[] files = folder.list();

			byte buffer[] = new byte[1000];

			// An empty folder leaves any existing target file untouched; otherwise the file is
			// replaced.
			if (files.length > 0)
			{
				file.delete( );
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
				try
				{
					for (int j = 0; j < files.length; j++)
					{
						File filename = fileAccess.resolveFile(folder.getPath() + "/" + files[j]);
						ZipEntry ze = new ZipEntry(files[j]);
						ze.setSize(filename.length());
						out.putNextEntry(ze);
						FileInputStream in = fileAccess.openInput(filename);
						int actual;
						while ((actual = in.read(buffer)) != -1 )
						{
							out.write(buffer, 0, actual);
						}
						out.closeEntry();
					}
					out.close();
				}
				catch (NullPointerException e)
				{
					throw new IOException(folder.toString());
				}
			}
		}
	}

	/**
	 * Import screen file.
	 * @param in
	 * @param ze
	 * @param movCleared caller-provided boolean[] with enough space to hold 24 booleans.
	 *   A true flag clears that screen's folder before its first entry is written,
	 *   and is then reset to false.
	 * @throws IOException
	 * @throws SectionDatabaseException
	 */
	public void importEntry(ZipInputStream in, ZipEntry ze, boolean[] movCleared) throws IOException, SectionDatabaseException
	{
		byte buffer[] = new byte[1000];

		String filename = ze.getName();
		// Both separators are accepted so entries written with either style map to a screen
		// folder; names with neither are ignored.
		int i = filename.lastIndexOf((char) '\\');
		if (i == -1)
			i = filename.lastIndexOf((char) '/');

		if (i != -1)
		{
			ScreenPanel.resetDirtyFlags();
			String screenfolder = filename.substring(0, i);
			// get the screen number
			try
			{
				// The slot is the number after the last underscore of the folder part, so
				// "screen_12" gives 12; non-numeric or out-of-range slots are skipped silently.
				int screenSlot = Integer.parseInt(screenfolder.substring(screenfolder.lastIndexOf('_') + 1));

				if (screenSlot >= 1 && screenSlot <= 24)
				{
					// clear the screen folder when its first entry is encountered
					if(movCleared[screenSlot-1])
					{
						// Clearing happens once per slot per import, before its first entry, so
						// later entries for the same slot accumulate instead of wiping earlier
						// ones.
						clearScreen(screenSlot-1);
						movCleared[screenSlot-1] = false;
					}
					screenfolder = ScreenPanel.ensureScreenDir(screenSlot);

					FileOutputStream out = null;
					try
					{
						out = new FileOutputStream(entryTarget(screenfolder, filename.substring(i+1)));
					}
					catch (IOException e)
					{
						// Any write failure clears every screen, so a partial multi-screen import
						// never remains.
						clearAllScreens();
						throw new SectionDatabaseException(20);
					}
					int actual;
					while ((actual = in.read(buffer)) != -1)
					{
						try
						{
							out.write(buffer, 0, actual);
						}
						catch (IOException e)
						{
							try
							{
								out.close();
							}
							catch (Exception e1)
							{
							}
							clearAllScreens();
							throw new SectionDatabaseException(20);
						}
					}
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						clearAllScreens();
						throw new SectionDatabaseException(20);
					}

					// Reloading and resaving the title after each entry keeps the stored title in
					// step with newly written files.
					String title = ScreenPanel.loadTitle(screenSlot);
					ScreenPanel.saveTitle(screenSlot, title);
				}
			}
			catch (NumberFormatException nfe)
			{
			}
		}
	}

	/**
	 * Import screens from zip stream
	 */
	public void importScreens(ZipInputStream in, int screen) throws IOException, SectionDatabaseException
	{
		int screenSlot = screen+1;
		byte buffer[] = new byte[1000];
		ZipEntry ze;

		// The slot is marked dirty before clearing; clearScreen resets the dirty flags at its end.
		ScreenPanel.markDirty(screenSlot);

		clearScreen(screen);
		String folder = ScreenPanel.ensureScreenDir(screenSlot);

		// For each entry
		while ((ze = in.getNextEntry()) != null)
		{
			String filename = ze.getName();
			// Reserved screens take every entry, others only screen files
			if (ScreenPanel.isReservedScreen(screenSlot) ||
				(	filename.endsWith(".uhu") ||
					filename.endsWith(".zip") ||
					filename.endsWith(".uhr") ||
					filename.endsWith(".uht") ))
			{
				// Extract the entry
				FileOutputStream out = null;
				try
				{
					out = new FileOutputStream(entryTarget(folder, filename));
				}
				catch (IOException e)
				{
					// On failure only this screen is cleared, unlike importEntry which clears all
					// screens.
					clearScreen(screen);
					throw new SectionDatabaseException(20);
				}
				int actual;
				while ((actual = in.read(buffer)) != -1)
				{
					try
					{
						out.write(buffer, 0, actual);
					}
					catch (IOException e)
					{
						try
						{
							out.close();
						}
						catch (Exception e1)
						{
						}
						clearScreen(screen);
						throw new SectionDatabaseException(20);
					}
				}
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					clearScreen(screen);
					throw new SectionDatabaseException(20);
				}
			}
			else
			{
				in.closeEntry();
				continue;
			}
			in.closeEntry();

			String title = ScreenPanel.loadTitle(screenSlot);
			ScreenPanel.saveTitle(screenSlot, title);
		}
	}

	/**
	 * Clear contents of all screen folders.
	 */
	public void clearAllScreens() throws IOException
	{
		// Slots 0 to 23 match the 24-slot range accepted by importEntry.
		for(int index = 0; index<24; index++)
		{
			clearScreen(index);
		}
	}

	/**
	 * Resolve an archive entry name against a screen folder, requiring the
	 * result to lie within that folder.
	 * @param folder screen folder
	 * @param name entry name
	 * @return target file
	 */
	private static File entryTarget(String folder, String name) throws IOException
	{
		File base = new File(folder).getCanonicalFile();
		File target = new File(folder + name).getCanonicalFile();
		// The canonical target must start with the folder path plus a separator, so entries such
		// as "../x" or ones resolving to the folder itself are rejected.
		if (!target.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException(name);
		return target;
	}

	/**
	 * Clear contents of a single screen folder.
	 * @param screen 0-based
	 */
	private void clearScreen(int screen) throws IOException
	{
		int screenSlot = screen+1;
		String saveDir = ScreenPanel.getScreenSaveDir(screenSlot);
		FileDialog2.deleteFolderContents(saveDir, true);

		String folder = ScreenPanel.getScreenDir(screenSlot);
		File screenFolder = MivirioUIClient.fileAccess.resolveFile(folder);
		if (screenFolder.isDirectory())
		{
			String[] files = screenFolder.list(new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					// The style file survives clearing so the screen keeps its styling.
					return !name.equals("Style.uhr");    // keep the style file
				}
			});
			try
			{
				for (int j = 0; j < files.length; j++)
				{
					// The folder string is joined without a separator, so getScreenDir is expected
					// to end with one.
					File filename = MivirioUIClient.fileAccess.resolveFile(folder + files[j]);
					filename.delete();
				}
			}
			catch (NullPointerException e)
			{
				throw new IOException(screenFolder.toString());
			}
		}
		if (ClientFlags.hoverSelect)
		{
			ScreenPanel.saveTitle(screenSlot, null);	// erase hover select title
		}
		ScreenPanel.resetDirtyFlags();
	}

}
