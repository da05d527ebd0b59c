/*
 * Declares the screen transfer operations: writing screens to a zip stream or a separate zip file,
 * reading single entries or whole streams back into screen folders, and clearing all screens.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public interface ScreenTransfer
{
	public void exportScreens(ZipOutputStream out, int lastTouchscreenId) throws IOException;
	public void saveScreenZip(File file, int screenId) throws IOException;
	public void importEntry(ZipInputStream in, ZipEntry ze, boolean[] movCleared) throws IOException, SectionDatabaseException;
	public void importScreens(ZipInputStream in, int screenId) throws IOException, SectionDatabaseException;
	public void clearAllScreens() throws IOException;
}
