/*
 * Copies a fixed list of upgrade files from upgradeDir to a drive taken from a section event,
 * waiting for a ready-flag file before each copy. handleEvent reads the drive text and runs the
 * whole upgrade on the calling thread. The static upgradeInProgress flag is set for the run and
 * read through isUpgradeInProgress. showProgress closes any open UpgradeDialog before it opens a
 * new one, so this class holds one progress dialog at a time.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

public class UpgradeManager implements SectionListener
{
	public static UpgradeManager			instance				= null;
	public static boolean					upgradeInProgress		= false;
	public static BackgroundThread			upgradeService			= null;
	/**
	 * Polled by waitForReadyFile and deleted after each copy, so the next wait needs a new flag
	 * file.
	 */
	public String							readyFlagPath			= "/upgrade/uready.uhk";
	/**
	 * Copied in this order; the progress text hardcodes a total of 3.
	 */
	public String				upgradeFiles[]			= new String[]
															{
		"upgrade_module.uhx", "JavaSys.zip", "vxWorks.zip"	};
	public String				upgradeDir				= "/upgrade";
	public PooledNode						progressDialog			= null;
	public UpgradeDialog				progressTask			= null;

	private UpgradeManager()
	{

	}

	public static synchronized UpgradeManager getInstance()
	{
		if (instance == null)
			instance = new UpgradeManager();

		// Reassigned on every call, not only when the instance is first created.
		upgradeService = BackgroundThread.getInstance();

		return instance;
	}

	/*
	 * SectionListener class methods
	 */
	public void handleEvent(ItemPair pair)
	{
		String drive = ((LabelHolder) pair.value).text;
		runUpgrade(drive);
	}

	/*
	 * Private methods
	 */
	private boolean waitForReadyFile(int seconds)
	{
		// Sleeps one second before each check, so it waits at most `seconds` seconds; an interrupt
		// returns false.
		try
		{
			for (int i = 0; i < seconds; i++)
			{
				Thread.sleep(1000);
				File testFile = MivirioUIClient.fileAccess.resolveFile(readyFlagPath);
				if ((testFile != null) && testFile.exists())
					return true;
			}
			return false;
		}
		catch (InterruptedException i)
		{
		}
		return false;

	}

	private void runUpgrade(String drive)
	{
		// error only ends the copy loop, while failed marks a real failure and suppresses the
		// completion messages and countdown.
		boolean error = false;
		boolean failed = false;

		upgradeInProgress = true;

		MivirioUIClient.mainWindow.setStatusColour(Color.red);

		FileAccess fAccess = MivirioUIClient.fileAccess;

		showProgress(ResourceCache.getString("upgradePrepare"), false);

		if (waitForReadyFile(60))
		{
			for (int i = 0; (i < upgradeFiles.length) && !error; i++)
			{
				String source = upgradeDir + "/" + upgradeFiles[i];
				// The destination joins drive and file name with a backslash; the source uses
				// forward slashes.
				String dest = drive + "\\" + upgradeFiles[i];

				try
				{
					// [interim progress message]
					showProgress(
						Integer.toString(i + 1) + "/3: " +
							ResourceCache.getString("upgradeCopying") + " " + upgradeFiles[i],
						true);

					fAccess.copyWithProgress(dest, source, progressTask);

					File testFile = fAccess.resolveFile(readyFlagPath);
					if ((testFile != null) && testFile.exists())
						testFile.delete();

					switch (i)
					{
					case 0:
						// [interim progress message]
						showProgress(ResourceCache.getString("upgradeFormat"), false);
						break;
					default:
						// [interim progress message]
						showProgress(ResourceCache.getString("upgradeNextFile"), false);
						break;
					}

					// Every file except the last waits up to 360 seconds for the flag again, and a
					// timeout counts as failure. After the last file, error is set only to leave
					// the loop.
					if (i < (upgradeFiles.length - 1))
					{
						if (!waitForReadyFile(360))
							error = failed = true;
					}
					else
						error = true;
				}
				catch (IOException io)
				{
					// [interim progress message]
					showProgress(
						ResourceCache.getString("upgradeCopyFail") + " " + upgradeFiles[i],
						false);
					error = failed = true;
				}
			}

			// [interim progress message]
			if (!failed)
				showProgress(ResourceCache.getString("upgradeComplete"), false);

			try
			{
				double percent = 0;
				// 100/70 is about 1.43 percent per one-second tick, so the bar reaches about 100
				// after 70 ticks; the cast truncates, so the first tick shows 1.
				double increment = (double) 100 / (double) 70;
				// [final progress message]
				if (!failed)
					showProgress(ResourceCache.getString("upgradeComplete"), true);
				for (int j = 0; (j < 70) && !failed; j++)
				{
					Thread.sleep(1000);
					percent = percent + increment;
					progressTask.applyOption((int)percent);
					Platform.graphicsUtil.refresh();
				}
			}
			catch (InterruptedException i)
			{
			}
			
			// On this path the status colour stays red and the last dialog stays open;
			// upgradeInProgress also stays true while ClientFlags.hoverSelect is set.
			if (!ClientFlags.hoverSelect) {
				upgradeInProgress = false;
			}
		}
		else
		{
			System.out.println("No " + readyFlagPath + "found within 30 seconds");
			// Clean-up for a missing first flag: closes the dialog, clears the flag and restores
			// the caption colour.
			if (progressTask != null)
				progressTask.closeOwner();
			progressTask = null;
			progressDialog = null;
			upgradeInProgress = false;
			MivirioUIClient.mainWindow.setStatusColour(ThemeColour.activeCaption);
		}
	}

	/*
	 * Public accessor methods
	 */
	public static boolean isUpgradeInProgress()
	{
		return upgradeInProgress;
	}

	private void showProgress(String displayString, boolean stop)
	{
		if (progressTask != null)
		{
			progressTask.closeOwner();
			progressTask = null;
			progressDialog = null;
		}

		progressTask = new UpgradeDialog(MivirioUIClient.mainWindow.suppressible,
							   displayString, stop);
		progressDialog = PooledNode.obtain(progressTask);

		progressDialog.setMode(8);

		progressDialog.postTask();
	}
}
