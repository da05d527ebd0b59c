package unnamed;

import mivirio.recorder.EuNative;
import mivirio.recorder.uip.MivirioUIClient;

/**
    Handles requests to remove the archive media while the Recorder is running.
*/
public class MediaArchiver implements SectionListener
{
    public static MediaArchiver instance;

    public boolean lockableFlapFitted;       // True to allow the flap to be unlocked.
    /**
     * Set when a dialog was in state 2 and could not be finished; the countdown retries each tick.
     */
    public boolean resumePending = false;    // True if the dialog could not be dismissed yet.
    public BackgroundThread eventPoster;     // Used to post archive requests back to this handler.
    public MediaStatus mediaStatus;          // Handler for archiving status data.
    public ConfigAdapter mediaListener;      // Handler for archiving updates.
    public ResumeTask resumeTask;            // Task resuming archiving when its countdown runs out.
    public Thread resumeThread;              // Thread running resumeTask.
    public ErrorDialog unlockDialog = null;  // Dialog currently shown to the user, or null.

/**
    Create the single instance of the archiver task, using context for blocks communicating with the media.
*/
    private MediaArchiver(ClientContext context)
    {
        lockableFlapFitted = ResourceCache.contains("lockableFlapFitted");
        mediaStatus = (MediaStatus)context.getBlock("MediaStatus", 1000, "");
        mediaListener = new ConfigAdapter()
        {
            public void setMinLong(long value)
            {
                // Any positive update from the media ends the countdown early.
                if (resumeTask != null && value > 0)
                {
                    resumeTask.tick(true);
                }
            }
        };
        mediaStatus.writeStatus(mediaListener, this);

        eventPoster = BackgroundThread.getInstance();

        resumeTask = new ResumeTask();
        resumeThread = new Thread(resumeTask, "ResumeArchiveThread");
        resumeThread.start();
    }

    /**
        Counts down after the media was released and resumes archiving when the count runs out.
    */
    public class ResumeTask implements Runnable
    {
        public int countdown = 0;

        public void resetCountdown()
        {
            // Ticks come every 500 ms, so 1200 ticks is about ten minutes.
            countdown = 1200;
        }

        public synchronized void tick(boolean reset)
        {
            // retry dismissing a dialog that could not be dismissed before
            if (resumePending)
            {
                dismissDialog();
            }
            if (countdown > 0)
            {
                --countdown;
                // Setting countdown to -1 stops further ticks from resuming again until
                // resetCountdown.
                if (reset || countdown == 0)
                {
                    dismissDialog();
                    mediaStatus.requestArchivingSuspended(false);
                    logAuditMessage(ResourceCache.getString("auditTrailArchiveAutoResumedText"));
                    countdown = -1;              // ensure resume is only called once
                }
            }
        }

        public void run()
        {
            for (;;)
            {
                try
                {
                    // An interrupt only shortens the wait; the loop runs for the life of the
                    // process.
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                }
                tick(false);
            }
        }
    }

    /**
        Request posted to this handler; mode 2 unlocks the flap, mode 1 only removes the media.
    */
    public class ArchiveRequest
    {
        public MediaArchiver archiver = MediaArchiver.this;
        public int mode;

        public ArchiveRequest(int mode)
        {
            this.mode = mode;
        }
    }

    /**
        Create the archiver on first use, then post a request to remove the media.
    */
     public static synchronized void initialize(ClientContext context)
     {
         // The archiver and its resume thread are built only once; every call still posts a new
         // request.
         if (instance == null)
             instance = new MediaArchiver(context);
         instance.postEvent();
    }

    /**
        Post an event to prompt the user for archiver actions.
    */
    private void postEvent()
    {
        if (lockableFlapFitted)
            eventPoster.post(new ItemPair(this, new ArchiveRequest(2)));
        else
            eventPoster.post(new ItemPair(this, new ArchiveRequest(1)));
    }

    /**
        Dismiss the dialog, or mark a resume as pending if it cannot be dismissed yet.
    */
    public synchronized void dismissDialog()
    {
        if (unlockDialog != null)
        {
            // A dialog in state 2 cannot be finished yet, so the resume is marked pending.
            if (unlockDialog.getState() == 2)
                resumePending = true;
            else
            {
                unlockDialog.finish();
                unlockDialog = null;
                resumePending = false;
            }
        }
    }

    private void logAuditMessage(String message)
    {
        MessagesGroup auditMessages = (MessagesGroup)MivirioUIClient.session.getBlock("MessagesGroup_", 1000, "0");
        PooledDataOutput out = new PooledDataOutput();

        out.writeInt(1);
        // The length counts 16 bytes of fixed fields plus two bytes per character and a
        // terminator; e.g. a 10-character message gives 38.
        out.writeInt(4 * 4 + 2 * (message.length() + 1));
        out.writeInt(1);
        out.writeTagged(1, new Double(Clock.getClockTime()));
                                                       // Time-stamp
        out.writeTagged(4, message);                   // Message text
        auditMessages.writeBuffer(out);
    }

    /**
        Handle a posted request: unlock the flap if fitted and allowed, wait for
        transfers to complete, suspend archiving and tell the user the media is safe to remove.
    */
    public void handleEvent(ItemPair request)
    {
        ArchiveRequest value = (ArchiveRequest) request.value;
        boolean unlockFlap = false;
        boolean lockableFlap = false;

        switch (value.mode)
        {
        case 2:  // unlock flap
            lockableFlap = true;
            // Anything but answer 4 cancels; the flap stays locked and no media request follows.
            if (SecuritySettings.showValueDialog("buttonFlapUnlock") != 4)
                break;
            unlockFlap = true;
            EuNative.unlockFlapForTime(5);
            logAuditMessage(ResourceCache.getString("auditTrailFlapUnlockedText"));
            // fall through to remove the media
        case 1:  // remove media
            // After a flap unlock the media question is not asked again.
            if (unlockFlap || SecuritySettings.showValueDialog("buttonRemoveMedia") == 4)
            {
                if (!lockableFlap)
                    logAuditMessage(ResourceCache.getString("auditTrailArchiveMediaText"));

                // Wait for transfers to complete
                boolean dialogCancelled = false;
                boolean transfersPending = false;
                if (mediaStatus.isTransferInProgress())
                {
                    transfersPending = true;
                    unlockDialog = ErrorDialog.createError("doNotRemoveTitle", "doNotRemoveText", 1024, 1024);
                    unlockDialog.show();
                    ErrorDialog waitDialog = unlockDialog;
                    // Polls every 500 ms until transfers stop or the user picks the 1024 response,
                    // which abandons the removal.
                    while (mediaStatus.isTransferInProgress())
                    {
                        try
                        {
                            Thread.sleep(500);
                            if (waitDialog.releaseMonitor() == 1024)
                            {
                                dialogCancelled = true;
                                unlockDialog = null;
                                break;
                            }
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                }
                if (!dialogCancelled)
                {
                    dismissDialog();    // cancel any existing dialog
                    mediaStatus.requestArchivingSuspended(true);
                    // Archiving resumes on its own once the countdown runs out.
                    resumeTask.resetCountdown();

                    if (transfersPending)
                    {
                        if (lockableFlap)
                        {
                            EuNative.unlockFlapForTime(5);
                            logAuditMessage(ResourceCache.getString("auditTrailFlapUnlockedAfterWaitText"));
                        }
                        else
                        {
                            logAuditMessage(ResourceCache.getString("auditTrailArchiveAutoSuspendedAfterWaitText"));
                        }

                    }
                    else
                    {
                        logAuditMessage(ResourceCache.getString("auditTrailArchiveAutoSuspendedText"));
                    }

                    unlockDialog = ErrorDialog.createError("safeToRemoveMediaTitle", "safeToRemoveMediaText",
                                                    4, 4);
                    unlockDialog.display();
                    unlockDialog = null;
                    resumePending = false;
                }
            }
            break;
        }
    }
}
