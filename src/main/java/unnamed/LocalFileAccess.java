/*
 * Implements FileAccess directly on the local disk: names are used as file paths, the upgrading
 * flag is ignored, and with no cache, releaseAll does nothing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalFileAccess extends FileAccess {	
	public FileInputStream openInput(String name) 
		throws FileNotFoundException, SecurityException 
	{
		return new FileInputStream(name);
	}
	
	public FileInputStream openInput(String name, boolean upgrading) 
		throws FileNotFoundException, SecurityException 
	{
		return openInput(name);
	}
	
	public FileInputStream openInput(File file) 
		throws FileNotFoundException, SecurityException 
	{
		return new FileInputStream(file);	
	}
	
	public FileInputStream openInput(File file, boolean upgrading) 
		throws FileNotFoundException, SecurityException 
	{
		return new FileInputStream(file);	
	}
	
	public FileOutputStream openOutput(String name) 
		throws IOException, SecurityException 
	{
		return new FileOutputStream(name);
	}
	
	public FileOutputStream openOutput(File file)
		throws IOException, SecurityException
	{
		return new FileOutputStream(file);
	}	
	
	/**
	 * resolveFile and resolveLocalFile both wrap the name unchanged in a File.
	 */
	public File resolveFile(String name) throws NullPointerException
	{
		return new File(name); 
	}
	
	public File resolveLocalFile(String name) throws NullPointerException
	{
		return new File(name);
	}
	
	/**
	 * There is no server in this mode, so nothing is copied and the progress bar is never updated.
	 */
	public void copyWithProgress(String sourceName, String targetName, UpgradeDialog progressBar)
		throws FileNotFoundException
	{
	}
	public void releaseAll() {}
	
}
