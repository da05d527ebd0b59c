/*
 * Pooled request that shows one shared file dialog inside a shared DocumentPanel window. obtain
 * hands out a request, refresh loads the initial file or directory and shows the dialog, and
 * cancel detaches the dialog and returns the request to the pool. The static busy flag allows only
 * one outstanding request, and the shared dialogs are built lazily from the provider given to
 * setProvider, so setProvider must come first.
 */
package unnamed;

import java.io.File;

public final class FileDialogRequest extends WindowTask
{
	public int mode;
	public String title, filter, fileName, directory;
	public File file;
	/**
	 * While busy is true, acquire returns null. release clears the flag.
	 */
	public static boolean busy;
	public boolean saveMode;
	public static boolean folderOnly = false;
	/**
	 * Holds at most three released requests for reuse. poolSize counts the filled slots.
	 */
	public static final FileDialogRequest[] pool = new FileDialogRequest[3];
	public static int poolSize = 0;
	public static DocumentPanel dialogFactory;
	public static FileDialog2 fileDialog;
	public static AppContext provider;
	
	public static void setProvider(AppContext var_provider)
	{
		provider = var_provider;
		busy = false;
	}
	
	public static void wakeAndStop()
	{
		dialogFactory = new DocumentPanel(provider);
		fileDialog = new FileDialog2(provider);
	}
	
	/**
	 * The fields are cleared and the request is pooled only once its use count drops to zero or
	 * below. busy is cleared in every case, so a new request can be obtained.
	 */
	public synchronized static void release(FileDialogRequest r)
	{
		if (--((WindowTask) r).useCount <= 0)
		{
			r.title = "";
			r.filter = "";
			r.fileName = "";
			r.directory = "";
			r.file = null;
			r.clearRefs();
			if (poolSize < 3)
				pool[poolSize++] = r;
		}
		busy = false;
	}
	
	public synchronized static FileDialogRequest obtain(int var_mode)
	{
		return acquire(var_mode, null, null, null);
	}
	
	/**
	 * Returns null while another request is outstanding. A pooled instance is reused before a new
	 * one is created.
	 */
	synchronized private static FileDialogRequest acquire(int var_mode, String var_fileName, String var_directory, File var_file)
	{
		if ((dialogFactory == null) || (fileDialog == null))
			wakeAndStop();
		
		if (busy)
			return null;
		busy = true;
		FileDialogRequest var_r;
		if (poolSize == 0)
			var_r = new FileDialogRequest();
		else
		{
			var_r = pool[--poolSize];
			// Clearing the slot stops the pool array from still referencing a request that is now
			// in use.
			pool[poolSize] = null;
		}
		fileDialog.updateRootAccess();
		var_r.mode = var_mode;
		var_r.fileName = var_fileName;
		var_r.directory = var_directory;
		var_r.file = var_file;
		var_r.saveMode = false;
		var_r.resetState(4);
		return var_r;
	}
	
	private FileDialogRequest()
	{
		super(4);
	}
	
	public boolean execute()
	{
		super.input = fileDialog;
		return true;
	}
	
	public void finish()
	{
		if (getStage() == 4)
			return;
		LoginSection.removeUserListener(fileDialog);
		super.finish();
	}
	
	/**
	 * An initial file takes precedence; the directory and file name are applied only when file is
	 * null. An exception while showing the dialog is logged, and the timeout and super.refresh
	 * still run.
	 */
	public void refresh()
	{
		if ((dialogFactory == null) || (fileDialog == null))
			wakeAndStop();
		setStage(3);
		dialogFactory.setOwner(this);
		try
		{
			if (file != null)
			{
				fileDialog.setInitialFile(file);
			}
			else
			{
				if (directory != null)
					fileDialog.setInitialDirectory(directory);
				if (fileName != null)
					fileDialog.setInitialFileName(fileName);
			}
			fileDialog.showDialogWith(dialogFactory.contentPanel2, this, mode);
			dialogFactory.setDocument(fileDialog);
			super.window = dialogFactory;
		}
		catch (Exception var_exception)
		{
			ErrorLog.logError("Exception in AWTShow:", var_exception);
		}
		// The timeout comes from the look-and-feel setting and defaults to 0.
		setDepth(LookAndFeelConfig.getInt("Filedialogtimeout", 0));
		super.refresh();
	}
	
	public WindowTask cancel()
	{
		WindowTask var_cancel = super.cancel();
		// The dialog is detached from the shared window before the request is released to the
		// pool.
		dialogFactory.setDocument((FileDialog2) null);
		release(this);
		return var_cancel;
	}
	
	public void setFileOptions(boolean var_save, String var_title, String var_filter)
	{
		saveMode = var_save;
		title = var_title;
		filter = var_filter;
	}
	
	public boolean releaseMonitor()
	{
		return saveMode;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public static FileDialog2 fileDialogFor(boolean var_onlyFolders)
	{
		// folderOnly is static, so it stays in force for later calls to getFileDialog.
		folderOnly = var_onlyFolders;
		return getFileDialog();
	}
	
	public static FileDialog2 getFileDialog()
	{
		// When the dialogs are first created, the removable-root and refresh-flag update is
		// skipped; it runs only on later calls while hoverSelect is set.
		if ((dialogFactory == null) || (fileDialog == null))
			wakeAndStop();
		else if (ClientFlags.hoverSelect)
		{
			fileDialog.addRemovableRoots();
			fileDialog.setRefreshFlag(folderOnly);
		}
		return fileDialog;
	}
}
