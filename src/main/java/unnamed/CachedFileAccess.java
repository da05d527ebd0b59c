/*
 * Serves files from an FTP server through a local cache directory, and adds remote delete, rename,
 * upload, listing and size queries. A read goes from openInput to acquireFile to openWithTransfer.
 * The file is downloaded into the working directory built by initWorkingDir, mapped there by
 * toLocalFile, then opened from disk. A FileLease records the cached copy so that later reads of
 * the same name reuse it until releaseLocks or releaseAll. The static lockOwner serialises those
 * downloads across threads and instances, and the locks vector is guarded by its own monitor.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class CachedFileAccess extends RemoteFileAccess {
	public PassiveFtpClient session;
	public String workingDir;
	/**
	 * Leases on files already downloaded into the cache; they are read and changed only while
	 * holding this vector's monitor.
	 */
	public Vector locks;
	/**
	 * Name of the thread currently downloading through openInput, or "" when free; static, so
	 * every instance shares it.
	 */
	public static String lockOwner;
	
	/**
	 * Creates the cache directory under cacheRoot for the session's account, and clears the static
	 * lockOwner, which frees it for every other instance too.
	 */
	public CachedFileAccess(PassiveFtpClient session, String cacheRoot)
	{
		this.session = session;
		initWorkingDir(cacheRoot);
		locks = new Vector();
		lockOwner = new String("");
	}
	
	/**
	 * Downloads a remote file into the cache and opens the cached copy; paths under the three
	 * local_working system-property directories skip the server and open as given. The server copy
	 * overwrites any cached copy in 500-byte chunks, and a copy failure shows the disk-full
	 * message and becomes FileNotFoundException.
	 */
	public FileInputStream openWithTransfer(String logicalName, boolean upgrading)
		throws FileNotFoundException, SecurityException
	{
		int nLen=0;
		byte []buf = new byte[500];
		InputStream in = null;
		FileOutputStream out = null;
		
		if (logicalName.startsWith(System.getProperty("local_working.rootdir")) ||
			logicalName.startsWith(System.getProperty("local_working.userdir")) ||
			logicalName.startsWith(System.getProperty("local_working.screendir"))) 
		{
			return new FileInputStream(logicalName);			
		}
		
		// A failed connection ends the program via ErrorLog with code 42; a missing file is
		// retried once only when ActiveX is on and an upgrade is running.
		try {
			in = this.getConnection().retrieve(logicalName);
		}
		catch(IoFailureException fe) {
			ErrorLog.exit(42);
		}
		catch (IOException ex) {
			System.out.println("file not found-"+logicalName);
			// The single retry happens only when ClientFlags.debugLogging and upgrading are both
			// true; otherwise the first failure is final.
			if (ClientFlags.debugLogging && upgrading) {
				try {
					in = this.getConnection().retrieve(logicalName);
				}
				catch (IOException e) {
					throw new FileNotFoundException("FTP Retry Failed for "+logicalName);
				}
			}
			else
				throw new FileNotFoundException();
		}
		
		try {
			File fileOut = toLocalFile(logicalName);
			out = new FileOutputStream(fileOut);		
			while ((nLen = in.read(buf)) != -1) {
				out.write(buf,0,nLen); 
			}
			// Both streams are closed before reopening, so the cached file is complete when it is
			// read back.
			in.close(); 
			out.close();
			
			FileInputStream fileIn = new FileInputStream(fileOut);
			return fileIn;
		}
		catch (IOException e) {
			try {
				in.close();
				if (out != null) out.close();
			}
			catch (IOException e2) {}
			reportDiskFull(e);
			throw new FileNotFoundException("Failed to transfer "+logicalName);
		}
	}
	
	/**
	 * Holds the static lockOwner while checking leases and downloading, so only one thread fetches
	 * at a time; finally releases it even when acquireFile throws. A name that was neither fetched
	 * nor cached surfaces here as FileNotFoundException from the FileInputStream constructor.
	 */
	public FileInputStream openInput(String logicalName, boolean upgrading)
		throws FileNotFoundException, SecurityException 
	{
		File localFile;
		try {
			acquireLockOwner();
			localFile = acquireFile(logicalName, upgrading);
		} 
		finally {
			releaseLockOwner();
		}
		return new FileInputStream(localFile);	
	}
	
	/**
	 * The overloads below forward with upgrading false or with the File's path.
	 */
	public FileInputStream openInput(String logicalName) 
		throws FileNotFoundException, SecurityException 
	{
		return openInput(logicalName, false);
	}
	
	public FileInputStream openInput(File file) 
		throws FileNotFoundException, SecurityException 
	{
		return openInput(file.getPath(),false);
	}
	
	public FileInputStream openInput(File file, boolean upgrading) 
		throws FileNotFoundException, SecurityException 
	{
		return openInput(file.getPath(), upgrading);
	}
	
	public FileOutputStream openOutput(String logicalName) 
		throws IOException, SecurityException 
	{
		// The stream writes to the cache path from toLocalFile, which also creates missing parent
		// directories; on IOException the disk-full message is shown and the exception is
		// rethrown.
		try {
			FileOutputStream o = (FileOutputStream) new RemoteFileOutputStream(this,
				(String) this.toLocalFile(logicalName).toString());
			return o;
		}
		catch (IOException e) {
			reportDiskFull(e);
			throw e;
		}
	}
	
	public FileOutputStream openOutput(File file)
		throws IOException, SecurityException
	{
		return openOutput(file.getPath());
	}
	
	/**
	 * Returns the cache file for a name, downloading it unless an active lease already covers it.
	 * Download errors are ignored, so an older cached copy, if present, is used and leased. A
	 * directory yields a RemoteFile and no lease; a name with nothing on disk yields the missing
	 * File, also unleased, so the next call tries the server again.
	 */
	private File acquireFile(String logicalName, boolean upgrading)
		throws NullPointerException
	{
		File localFile;
		synchronized(locks) {
			// check if we already have a lease on the file
			// FIXME: locks dont expire!
			Enumeration e = locks.elements();
			while (e.hasMoreElements()) {
				FileLease lock = (FileLease) e.nextElement();
				// reuse the local copy of an active lease for the file
				if (lock.matches(logicalName) && lock.isActive()) {
					return new File(lock.getLocalPath());
				}
			}			

			// download the file from the server
			try {
				// Only the download matters here; the returned stream is closed straight away.
				openWithTransfer(logicalName, upgrading).close();
			}
			catch (IOException ex) {}
			localFile = toLocalFile(logicalName);
			if (localFile.isDirectory()) {
				return new RemoteFile(this, logicalName);
			}
			
			// no lease for a file that could not be fetched or found in the cache
			if (!localFile.exists()) {
				return localFile;
			}

			// register the lease as active
			FileLease newLock = new FileLease(this, logicalName, localFile.getPath());
			locks.addElement(newLock);
		}

		return localFile;		
	}
	
	/**
	 * Names under the local_working directories map to plain Files; every other name becomes a
	 * RemoteFile bound to this accessor.
	 */
	public File resolveFile(String logicalName) throws NullPointerException
	{
		if (logicalName.startsWith(System.getProperty("local_working.rootdir")) ||
			logicalName.startsWith(System.getProperty("local_working.userdir")) ||
			logicalName.startsWith(System.getProperty("local_working.screendir")))
			return new File(logicalName);
		else
			return new RemoteFile(this, logicalName);
	}
	
	public File resolveLocalFile(String logicalName) throws NullPointerException
	{
		// download file from server
		// if there is no remote file use cached one
		try {
			openWithTransfer(logicalName, false).close();
		}
		catch (IOException ex) {}

		// Unlike toLocalFile, the name is appended as given, with no slash conversion and no
		// parent directory creation.
		return new File(workingDir + logicalName);		
	}
	
	/**
	 * Returns true only when fileExists reported the server copy and the delete call returned. The
	 * cached copy and its leases are dropped either way, so a later read fetches anew.
	 */
	public boolean deleteFile(String logicalName)
	{
		boolean success = false;
		try {
			try {
				if (fileExists(logicalName)) {
					this.getConnection().deleteFile(logicalName);
					success = true;
				}
				File file = this.toLocalFile(logicalName);
				if (file.exists()) {
					file.delete();
				}
				releaseLocks(logicalName);
			}
			catch (IOException e) {
				reportRemoteError(e);
			}
		}
		catch (Throwable t) { return success; }
		return success;
	}

	/**
	 * On success the leases for oldName are dropped; leases for newName are left alone.
	 */
	public boolean renameFile(String oldName, String newName)
	{
		boolean success = false;
		try {
			try {
				this.getConnection().renameFile(oldName, newName);
				success = true;
				releaseLocks(oldName);
			}
			catch (IOException e) {
				reportRemoteError(e);
			}
		}
		catch (Throwable t) {}
		return success;
	}
	
	/**
	 * Returns true only when isDirectory reported false and the following connection call returned
	 * without error; recursive is not read.
	 */
	public boolean deleteDirectory(String dirPath, boolean recursive)
	{		
		boolean success = false;
		try {
			try {
				if (!this.isDirectory(dirPath)) {
					this.getConnection().makeDirectory(dirPath);
					success = true;
				}
			}
			catch (IOException e) {
				reportRemoteError(e);
			}
		}
		catch (Throwable t) {}
		return success;
	}
	
	/**
	 * Maps a cache path back to its server name with toRelativePath. With workingDir
	 * C:\cache\acct, C:\cache\acct\data\a.txt is sent to /data/a.txt by way of /data/a.txt.tmp. A
	 * false renameFile result or any IOException becomes FileNotFoundException.
	 */
	public void uploadFile(String localPath)
		throws FileNotFoundException
	{
		try {
			InputStream is = new FileInputStream(localPath);
			String targetName = toRelativePath(localPath);
			String tmpName = targetName + ".tmp";
			OutputStream os = this.getConnection().store(tmpName);
			
			// upload into a tmp file, then replace the target with it
			byte []buf = new byte[500];
			int nLen=0;
			while ( (nLen = is.read(buf)) != -1)
				os.write(buf,0,nLen);
			is.close(); os.close();
				
			// deleteFile returns false for a target that does not exist yet; the result is
			// ignored, so a first upload still reaches the rename.
			deleteFile(targetName);
			if (!renameFile(tmpName, targetName))
				throw new FileNotFoundException();
		}
		catch(IoFailureException e) {
			ErrorLog.exit(42);
		}
		catch (IOException e) {
			throw new FileNotFoundException();
		}
	}
	
	/**
	 * When the exists query throws IOException, the name counts as present only if isDirectory
	 * says it is a directory; any other Throwable yields false.
	 */
	public boolean fileExists(String logicalName)
	{
		boolean found = false;
		
		try {
			try {
				found = this.getConnection().exists(logicalName);
			}
			catch (IOException e) {
				found = isDirectory(logicalName);
			}
		}
		catch(Throwable t) {}

		return found;
	}
	
	/**
	 * Returns 0 on any failure, which callers cannot tell apart from an empty file; isDirectory
	 * relies on that 0.
	 */
	public long getFileLength(String logicalName) 
	{
		long length = 0;
		try {
			length = this.getConnection().getFileSize(logicalName);
		}
		catch (IOException e) {
			// no file exists
		}
		catch(Throwable t) {}		
		return length;
	}
	
	/**
	 * Returns the server's modification time string, or "" on any failure.
	 */
	public String getFileInfo(String logicalName)
	{
		String info = "";
		try {
			info = this.getConnection().getModificationTime(logicalName);
		}
		catch (IOException e) {
			// no file exists
		}
		catch(Throwable t) {}
		return info;
	}
	
	/**
	 * Returns null, not an empty array, when the name is not a directory or the listing fails.
	 */
	public String[] listFiles(String logicalName, FilenameFilter filter)
	{
		String [] files = null;
		try {
			try {
				if (isDirectory(logicalName))
					files = this.getConnection().listFiles(logicalName, filter);
			}
			catch (IOException e) {
				System.out.println("directory does not exist");
			}
		}
		catch (Throwable t) {}
		return files;
	}
	
	/**
	 * Detects a directory by asking for its size: a result of 0, followed by a last server reply
	 * containing "not a plain file", counts as a directory. Being synchronized, no other
	 * isDirectory call on this object can send a command between the size query and
	 * getLastResponse.
	 */
	public synchronized boolean isDirectory(String logicalName)
	{
		boolean found = false;
		try {
			FtpClient client = this.getConnection();
			if (this.getFileLength(logicalName) == 0) {
				String response = client.getLastResponse();
				if (response.indexOf("not a plain file") != -1)
					found = true;
			}
		}
		catch (IOException e) {
			reportRemoteError(e);
		}
		return found;
	}

	/**
	 * Every remote operation gets its client from the session through this cast to FtpFileClient.
	 */
	private FtpFileClient getConnection() throws IoFailureException
	{
		return (FtpFileClient) session.openClient();
	}

	/**
	 * Builds rootDir\account and, with ClientFlags.debugLogging, extends it by the bridge lock ID.
	 * For root C:\cache and account acct, ID "1" gives C:\cache\acct-1 and ID "3" gives
	 * C:\cache\acct-1\acct-3.
	 */
	private void initWorkingDir(String rootDir)
	{
		workingDir = rootDir + "\\" + session.getAccount();
		if (ClientFlags.debugLogging) {
			String lock = BridgeActiveXJNI.getInstance().getLockID();
			if (lock.equals("1"))
			{
				workingDir += "-1";
			}
			else
			{
				
				workingDir += "-1" + "\\" + session.getAccount() + "-" + lock;
			}
		}
		File dir = new File(workingDir);
		boolean exists = dir.isDirectory();
		if (!exists) dir.mkdir();
	}
	
	public String getWorkingDir()
	{
		return workingDir;
	}
	
	/**
	 * If workingDir appears anywhere in the name, that many characters are cut from the front,
	 * then backslashes become slashes: C:\cache\acct\data\a.txt becomes /data/a.txt.
	 */
	private String toRelativePath(String localName)
	{
		String rel = localName;
		if (localName.indexOf(workingDir) != -1) {
			rel = (new String(localName)).substring(workingDir.length());
		}
		return rel.replace('\\','/');
	}
	
	/**
	 * Maps /data/a.txt with workingDir C:\cache\acct to C:\cache\acct\data\a.txt, and creates any
	 * missing parent directories before returning.
	 */
	private File toLocalFile(String logicalName)
	{
		File file = new File(this.workingDir + logicalName.replace('/','\\'));
		File parent = new File(file.getParent());
		if (!parent.isDirectory())
			parent.mkdirs();
		return file;
	}
	
	/**
	 * With ClientFlags.debugLogging a dialog built from resource keys is shown; otherwise the UI
	 * client's message window, which also carries the exception message.
	 */
	private void reportDiskFull(Exception e)
	{
		if(ClientFlags.debugLogging) {
			ErrorDialog.create("RV_Title", ResourceCache.getString("RV_NoDiskSpace"),
				528, 4).show();
		}
		else
			MivirioUIClient.showMessageWindow(ResourceCache.getString("RV_Title"),
				ResourceCache.getString("RV_NoDiskSpace")+" "+e.getMessage());
	}
	
	/**
	 * Every remote error shows a dialog, waits 5 seconds, then ends the program via ErrorLog
	 * with code 42.
	 */
	private void reportRemoteError(Exception e)
	{
		ErrorLog.logError("PDR 11232 has occured -"+e.getMessage(), (Exception)e);
		ErrorDialog box = ErrorDialog.create("RV_Title",
			ResourceCache.getString("RV_RemoteFileAccessError") +
			"\n" + e.getMessage(),
			4, 4);
		box.open();
		try {
			Thread.sleep(5000);
		}
		catch (InterruptedException ex) {}
		ErrorLog.exit(42);
	}
	
	/**
	 * Uploads sourceName to targetName on the server, advancing the bar once per 500-byte chunk by
	 * 100 divided by the chunk count taken from available(). A 5000-byte file gives 10 chunks of
	 * 10 percent each. After the loop the bar is set to 100 whatever the running total.
	 */
	public void copyWithProgress(String sourceName, String targetName, UpgradeDialog progressBar)
		throws FileNotFoundException
	{
		try {
			InputStream is = new FileInputStream(sourceName);
			double progress_div = is.available();
			progress_div = progress_div / 500;
			double inc = 100 / progress_div;
			double per = 0;
			OutputStream os = this.getConnection().store(targetName);
			
			byte []buf = new byte[500];
			int nLen=0;
			while ( (nLen = is.read(buf)) != -1) {
				os.write(buf,0,nLen);
				per += inc;
				progressBar.applyOption((int) per);
                Platform.graphicsUtil.refresh();
			}
			progressBar.applyOption(100);
            Platform.graphicsUtil.refresh();
			is.close(); os.close();
		}
		catch(IoFailureException e) {
			ErrorLog.exit(42);
		}
		catch (IOException e) {
			throw new FileNotFoundException();
		}
	}
    
    private void releaseLockOwner() {
        synchronized(lockOwner)
        {
            lockOwner = "";
        }
    }

    // waits until no thread owns the transfer, then claims it for the current thread
    private void acquireLockOwner() {
    	boolean done = false;
    	while (!done) {
    		synchronized(lockOwner) {
    			if (lockOwner.equals("")) {
    				done = true;
    			}
    		}
    		try {
    			// The sleep runs after every check, including the one that finds the owner free,
    			// so each openInput waits at least 200 ms.
    			Thread.sleep(200);
    		} catch (InterruptedException ignoreInterrupted) {}
    	}
        lockOwner = Thread.currentThread().getName();
    }
    
    /**
     * Removes leases whose logical name or local path equals fileOrDir, so a later read downloads
     * again.
     */
    public void releaseLocks(String fileOrDir) {
    	synchronized(locks) {
    		Enumeration e = locks.elements();
    		while (e.hasMoreElements()) {
    			FileLease lock = (FileLease) e.nextElement();
    			if (lock.matches(fileOrDir)) {
    				locks.removeElement(lock);
    			}
    		}
    	}
    }
    
    /**
     * Marks leases inactive but keeps them in the vector; acquireFile skips inactive ones, so the
     * next read of each name downloads again and adds a fresh lease.
     */
    public void releaseAll() {
    	synchronized(locks) {
    		Enumeration e = locks.elements();
    		while (e.hasMoreElements()) {
    			((FileLease) e.nextElement()).deactivate();
    		}
    	}
    }
}
