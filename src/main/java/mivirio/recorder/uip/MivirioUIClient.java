package mivirio.recorder.uip;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.EuNative;
import mivirio.recorder.sdb.SectionDatabaseManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ClientContext;
import unnamed.ClientFlags;
import unnamed.ClientRuntimeException;
import unnamed.CachedFileAccess;
import unnamed.ErrorDialog;
import unnamed.ErrorLog;
import unnamed.FallbackFileOutputStream;
import unnamed.FileAccess;
import unnamed.FileDialog2;
import unnamed.FileDialogRequest;
import unnamed.FlashThread;
import unnamed.FtpFailureException;
import unnamed.ImageLoader;
import unnamed.LocalFileAccess;
import unnamed.LocaleHandler;
import unnamed.LookAndFeelConfig;
import unnamed.MenuContext;
import unnamed.MessageFormatter;
import unnamed.MessageStackFrame;
import unnamed.NullListener;
import unnamed.OptionsSection;
import unnamed.PassiveFtpClient;
import unnamed.Platform;
import unnamed.RemoteFile;
import unnamed.RemoteProfile;
import unnamed.ResourceCache;
import unnamed.SafeTextCodec;
import unnamed.ScreenSubscriber;
import unnamed.SectionDatabaseException;
import unnamed.SoundPlayer;
import unnamed.SwappingOutputStream;
import unnamed.SystemInfoPanel;
import unnamed.ThemeColour;
import unnamed.VersionSuffixCheck;
import unnamed.WindowTask;
import unnamed.BridgeException;

/**
 * This class can be regarded as the main class of the overall application. It
 * provides the main entry point to the configuration tool.
 */
public final class MivirioUIClient {

    public static MivirioUIClient instance = null;

    public static ClientContext session = null;

    public String configFile = null;

    public static String remoteViewerFile = null;

    public static FileAccess fileAccess = null;

    public static MenuContext dataManager = null;

    public static SectionDatabaseManager sectionDatabase = null;

    public static ScreenSubscriber startupTask;

    public String printFile = null;

    public static final String[][] supportFiles = { { "Support Files",
            ".uhq" } };

    public boolean changeProfile = false;

    public boolean createNew = false;

    public String userDirSuffix = "\\My Documents\\";

    // public pointers to global services
    public static LocaleHandler appServices = null;

    public static Platform mainWindow = null;

    public static FlashThread cache = null;

    public static SoundPlayer logManager = null;

    public static String host = "127.0.0.1";

    public static Rectangle windowBounds;

    public static RemoteProfile bridgeConnection;

    public static PassiveFtpClient bridgeAuth;

    /**
     * The constructor does all the work, so the instance is kept only through the static instance
     * field that it assigns itself.
     */
    public static void main(String[] arguments) {
        MivirioUIClient application = new MivirioUIClient(arguments);
    }

    /**
     * Startup order matters. Arguments set the mode flags, the flags choose the window bounds, and
     * the bounds size the look and feel. In touchscreen mode the constructor blocks until the
     * bridge login finishes, then starts up and returns. Legacy mode opens a section file. Every
     * other mode runs startUp.
     */
    public MivirioUIClient(String[] arguments) {
        // Assigned first because handleFatalError calls instance.awaitSignal(), and that can
        // happen at any point after this.
        instance = this;

        // parseArguments resets and then sets the ClientFlags mode bits. Everything below reads
        // those bits, so this call must come first.
        host = parseArguments(arguments);

        // Depends on the flags from parseArguments. In touchscreen mode it can also create
        // bridgeConnection, which is used just below.
        initialiseWindowBounds();

        // Called here so the working directory properties exist during early startup. startUp
        // calls it again once ClientFlags.autoScale is known, and that second call overwrites the
        // properties set here.
        configureProperties();

        // Initialise the "look and feel" support.
        LookAndFeelConfig.initForSize(windowBounds.width, windowBounds.height);

        ThemeColour.initPalette();

        // running as a remote viewer
        if (ClientFlags.touchscreenMode) {

            // a new profile has to be set up first
            if (bridgeConnection.isNewProfile()) {

                bridgeConnection.setActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent event) {
                        connectBridge();
                    }
                });
                bridgeConnection.showDialog();
            } else {
                prepareBridge(bridgeConnection);
            }

            // Busy-waits with no timeout. The loop ends only when prepareBridge, or the login
            // listener it installs, sets started to true. If the dialog is never confirmed, the
            // constructor never returns.
            while (!started) {
                try {
                    Thread.currentThread().sleep(1000);
                } catch (Exception e) {
                }
            }

            // if it is a new connection then we need the full path to the
            // profile
            if (createNew) {
                // A newly created profile only has a file path once the dialog has saved it, so
                // the path is read after the wait, not from the arguments.
                remoteViewerFile = bridgeConnection.getProfilePath();
            }

            // the host address is obtained from the connection
            host = bridgeConnection.getNodeAddress();

            // After the touchscreen startUp returns, the legacy and desktop branch below must not
            // run, hence the return.
            startUp();
            return;

        } // running on the target
        else if (ClientFlags.hoverSelect) {

            // Start a thread to monitor the exit hook.
            EuNative.grabExitSem();
            // Blocks in native code until the exit hook fires, then ends the process with code -2.
            // On a desktop simulator the native library is absent, so the UnsatisfiedLinkError is
            // expected and only logged.
            Thread exitMonitor = new Thread("ExitMonitor") {
                public void run() {
                    try {
                        EuNative.waitForExitHook();

                        ErrorLog.exit(-2);
                    } catch (UnsatisfiedLinkError e) {
                        System.out
                                .println("UnsatisfiedLinkError: waitForExitHook() - Expected Error For Simulator On the Desktop"); //$NON-NLS-1$
                    }

                } // run()
            }; // Thread ExitMonitor
            // One below the maximum, so the exit hook is still handled while other threads are
            // busy.
            exitMonitor.setPriority(Thread.MAX_PRIORITY - 1);
            exitMonitor.start();

        } // running on the target

        // Legacy mode is the offline configuration tool. It is set when there are no arguments,
        // for a .uhz file, or for -p.
        if (ClientFlags.legacyMode) {
            openSession(configFile, printFile); // open existing
        } else {
            startUp();
        }

    } // MivirioUIClient

    /**
     * Offline configuration session. If printFile is given, the section file is written as text
     * and the process exits with code 0 before any menu is shown. Any failure is logged, shown in
     * a dialog, and also ends the process with code 0.
     */
    public void openSession(String configFile, String printFile) {

        try {

            initialiseFileAccess();

            // Initialise the message stack frame and window
            MessageStackFrame msgFrame = new MessageStackFrame(windowBounds);
            mainWindow = new Platform(msgFrame, windowBounds);

            // load the section config file
            sectionDatabase = new SectionDatabaseManager(configFile);

            // Print-only run. The process exits here, so nothing below this point runs.
            if (printFile != null) {
                // a file that could not be read has had its dialog: there is nothing to print
                if (sectionDatabase.getConfigDb().getCurrentDescriptor() != null)
                    sectionDatabase.saveTextFile(printFile);
                ErrorLog.exit(0);
            }

            // The argument 500 is passed unchanged to FlashThread. startUp passes the same value.
            cache = new FlashThread(500);
            dataManager = MenuContext.getInstance(sectionDatabase);
            mainWindow.attachSession(session);

            mainWindow.showOperatorPage("menuOperator");

        } // try
        catch (Throwable t) {
            // Any Throwable, including Errors, ends up here, so a failed load never leaves a
            // half-built window open.
            ErrorLog.logError(t.getLocalizedMessage(), t);
            ErrorDialog error = ErrorDialog.createError("", t
                    .getLocalizedMessage(), 4, 4);
            error.awaitResultCode();
            ErrorLog.exit(0);
        }

    } // open session

    /**
     * Online startup. Connects to host, subscribes to the screen data, waits up to about 300
     * seconds for it, then starts the event task, the optional native workers and the trial
     * monitor. Connection failures go to the error windows. Any other Throwable exits with code
     * -1.
     */
    public void startUp() {

        try {

            // Must run before any file is resolved. In touchscreen mode it wraps bridgeAuth, so
            // the bridge login must already have happened.
            initialiseFileAccess();

            // Create the FlashThread and SoundPlayer in a separate thread
            Thread startupThread1 = new Thread("StartUp1") {

                public void run() {
                    cache = new FlashThread(500);
                    logManager = new SoundPlayer();
                }
            };
            startupThread1.start();

            // Create the LocaleHandler in a separate thread
            Thread startupThread2 = new Thread("StartUp2") {

                public void run() {
                    appServices = new LocaleHandler();
                }
            };
            startupThread2.start();

            // Initialise the message stack frame and window
            MessageStackFrame msgFrame = new MessageStackFrame(windowBounds);

            try {
                mainWindow = new Platform(msgFrame, windowBounds);
                if (ClientFlags.debugLogging) {
                    msgFrame.setResizable(false);
                    if (ClientFlags.debugLogging) {
                        // A nonzero result from reparentBridge is turned into a BridgeException.
                        // The catch below then logs it and exits with code -1.
                        if (BridgeActiveXJNI.getInstance().reparentBridge() != 0) {
                            throw new BridgeException(0);
                        }
                    }
                    mainWindow.attachSession(null);
                    // Lets the window thread run before the config check and the connect, which
                    // block this thread.
                    Thread.yield(); // give mainWindow a chance to run.
                }
            } catch (Throwable e) {

                ErrorLog.logError(e.getMessage(), e);
                ErrorLog.exit(-1);
            }

            // check the config file on the target
            checkConfigFile();

            if (ClientFlags.debugLogging) {
                mainWindow.setStatusText(ResourceCache
                        .getString("Eyris_Connecting")); //$NON-NLS-1$
            }

            // Create a new client context using the target address
            session = new ClientContext(host);
            // Can throw ClientRuntimeException. That is caught at the end of this method and
            // reported with host in the message.
            session.getConnection().connect();

            // close a connection error dialog that is still displayed
            if (connectionError != null) {
                // A connection error dialog left over from an earlier failed attempt is closed
                // once the connection succeeds. It is only touched when its state is 3, and its
                // callback is cleared first so that finishing it does not run the exit in
                // onEnable.
                if (connectionError.getState() == 3) {
                    connectionError.setCallback(null);
                    connectionError.finish();
                    connectionError.cancel();
                }
            }

            if (ClientFlags.touchscreenMode) {
                // keypadMode, the demo switch, skips the bridge login and the licence level check.
                if (!ClientFlags.keypadMode) {
                    authenticate();
                    // Must come after the connect, because the level check can ask
                    // session.getConnection() whether this client is already connected.
                    applyRemoteViewerLevel(false);
                }

                if (ClientFlags.debugLogging) {
                    bridgeReady = true;
                }

                if (ClientFlags.printEnabled) {

                    // Optional property files are only loaded when printing is enabled and the
                    // bridge is not embedded.
                    if (!bridgeReady) {
                        ResourceCache.loadOptionalPropertyFiles();
                    }
                }

            }

            // subscribe to the data that will be used during the session.
            if (ClientFlags.debugLogging) {
                mainWindow.setStatusText(ResourceCache
                        .getString("Eyris_Initialising1")); //$NON-NLS-1$
            }

            startupTask = new ScreenSubscriber(session);
            startupTask.subscribeAll();

            // appServices is assigned by the StartUp2 thread started above.
            startupThread2.join();
            appServices.init(session);

            // Waits for the subscribed data. nSecs counts seconds without data. After more than
            // 300 seconds handleTimeout is called, and that never returns normally. waitState
            // moves to 1 on the first ready poll, so one ready result ends the loop.
            int nSecs = 0;
            int waitState = 0;
            while (waitState < 1) {
                if (startupTask.isReady()) {
                    waitState++;
                    System.out.println(".");

                    nSecs = 0;
                } else {
                    nSecs++;
                    // The three backspaces overwrite the previous counter on the console. That
                    // works for counts of up to three digits, which covers the 300-second limit.
                    System.out.print("\b\b\b" + nSecs);
                    try {
                        if (nSecs > 300) {
                            handleTimeout(null);
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            } // wait 'til we have the data we need

            if (ClientFlags.debugLogging) {

                SystemInfoPanel.initMessageLogger(session);

                if (BridgeActiveXJNI.getInstance().sessionRestarted()) {
                    mainWindow.showMessage(ResourceCache
                            .getString("Eyris_RestartedTitle"), ResourceCache
                            .getString("Eyris_RestartMessage"));
                }
            }

            // In this path sectionDatabase is only set by checkConfigFile when the target has no
            // config file. Otherwise an empty database is created here, so later code never sees
            // null.
            if (sectionDatabase == null) {
                // create a blank database
                sectionDatabase = new SectionDatabaseManager(false);

            }

            session.setFastClock(ClientFlags.autoScale);

            // Second call. session.setFastClock above and the flags set during startup can change
            // autoScale, which picks the remote directory layout.
            configureProperties();

            /*
             * Now that we have the configuration data we can start the
             * EuNative worker threads
             */
            if (ClientFlags.hoverSelect) {
                // The native workers need the configuration data, so they are started only after
                // the subscription wait.
                Thread startupThread3 = new Thread("StartUp3") {

                    public void run() {
                        EuNative.startWorkerThreads();
                    }
                };
                startupThread3.start();
            }

            // The keycode backup reads options.bin through fileAccess, so fileAccess and the
            // working.configdir property must already be set.
            if (!ClientFlags.autoScale && ClientFlags.hoverSelect) {
                // back up the keycode
                backupKeycode();
            }

            // set the event task running
            session.getEventTask().start();

            // The window receives the session only after its event task is running.
            mainWindow.attachSession(session);

            msgFrame.setBackgroundColor(ThemeColour.control);

            // Offer the error log from the previous session
            if (!(ClientFlags.hoverSelect && ClientFlags.showGrid)) {
                File errorLogFile = new File(System
                        .getProperty("local_working.configdir")
                        + "/user/errorlog.txt");
                offerErrorLog(errorLogFile, "SupportInfo.uhq");
            }

            // Offer the error log from the configuration folder
            if (ClientFlags.touchscreenMode) {
                if (ClientFlags.showGrid) {
                    File messageLogFile = new File(System
                            .getProperty("local_working.configdir")
                            + "/errorlog.txt");
                    offerErrorLog(messageLogFile, "SupportInfo.uhq");
                }
            }

            // On the target create a thread that handles the trial mode
            // expiry.
            if (ClientFlags.hoverSelect) {
                // Polls once a second for as long as the thread lives; running is never set to
                // false here. When a dialog is open and trialmode.txt exists, the config is
                // locked, the trial files are removed, trial_expired.txt is written, and
                // options.bin is renamed to noptions.bin. The thread then waits for that file to
                // disappear before announcing the config change and setting the feature lock level
                // to -1.
                Thread trialExpiryMonitor = new Thread(
                        "TrialExpiryMonitor") { //$NON-NLS-1$
                    private boolean running = true;

                    public void run() {
                        File trialfile = MivirioUIClient.fileAccess.resolveFile(System
                                .getProperty("working.configdir")
                                + "/sdb/trialmode.txt"); //$NON-NLS-1$
                        while (running) {
                            if (ClientFlags.dialogOpen && trialfile.exists()) {
                                try {
                                    // The trial clean-up runs only if the config can be locked. If
                                    // the lock fails, the next loop pass tries again without
                                    // sleeping first.
                                    if (sectionDatabase
                                            .lockTheConfig(2)) {

                                        // now delete the trial mode files
                                        File toptions = MivirioUIClient.fileAccess.resolveFile(System
                                                .getProperty("working.configdir")
                                                + "/sdb/toptions.bin"); //$NON-NLS-1$
                                        File timestamp = MivirioUIClient.fileAccess.resolveFile(System
                                                .getProperty("working.configdir")
                                                + "/sdb/trial_timestamp.txt"); //$NON-NLS-1$

                                        trialfile.delete();
                                        toptions.delete();
                                        timestamp.delete();

                                        ClientFlags.shutdownPending = false;
                                        OptionsSection.disableTrialMode();

                                        // save a file to say the trial has
                                        // expired
                                        OutputStream out = new FallbackFileOutputStream(
                                                MivirioUIClient.fileAccess.resolveFile(System
                                                        .getProperty("working.configdir") //$NON-NLS-1$
                                                        + "/sdb/trial_expired.txt")); //$NON-NLS-1$
                                        // The marker file holds a single zero byte. Only its
                                        // existence is meant to matter.
                                        out.write(0);
                                        out.close();

                                        // rename the options file
                                        File options = MivirioUIClient.fileAccess.resolveFile(System
                                                .getProperty("working.configdir")
                                                + "/sdb/options.bin"); //$NON-NLS-1$
                                        File noptions = MivirioUIClient.fileAccess.resolveFile(System
                                                .getProperty("working.configdir")
                                                + "/sdb/noptions.bin"); //$NON-NLS-1$
                                        boolean success = options
                                                .renameTo(noptions);

                                        // busy wait until the renamed file
                                        // has been taken away.
                                        while (true) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                            }

                                            if (!noptions.exists())
                                                break;
                                        }

                                        sectionDatabase
                                                .announceConfigChanged();
                                        session.getFeatureLock().setLevel(
                                                -1);

                                    }

                                } catch (IOException e) {
                                    ErrorDialog.createExceptionError("menuKeyCode", e,
                                            4, 4).awaitResultCode();

                                }
                            } // We are on the configuration screen.
                            else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                }
                            }

                        } // while running
                    }
                }; // trial monitor()
                trialExpiryMonitor.start();
            } // trial monitor startup() End running on the target

        } // try
        catch (ClientRuntimeException cre) {
            // With the embedded bridge, the error goes to the fatal error loop. Otherwise
            // showMessageWindow is used, which never returns, so the code after the catch is
            // reached only on the successful path or from the bridge loop.
            if (ClientFlags.debugLogging) {
                Object[] parms = { host };

                String msg = MessageFormatter
                        .format(ResourceCache
                                .getString("NET_UnknownHostReason"), parms);
                msg += cre.getMessage();

                handleFatalError(
                        "NET_ConnectionError", msg, 528); //$NON-NLS-1$

            } else {
                Object[] parms = { host };
                showMessageWindow(ResourceCache.getString("NET_ConnectionError"), MessageFormatter.format(ResourceCache
                        .getString("NET_UnknownHostReason"), parms) + " " + cre.getMessage());
            }
        }

        catch (Throwable e) {
            ErrorLog.logError(e.getMessage(), e);
            ErrorLog.exit(-1);
        }

        // set the thread priorities
        if (ClientFlags.hoverSelect) {
            EuNative.overrideTaskPriorities();
        }

        if (ClientFlags.hoverSelect) {
            if (ClientFlags.showUnits) {
                if (ClientFlags.showLegend) {
                    mainWindow.startTargetMode();
                }
            }
        }

        // Set last, so other threads see finished only after the priority and mode changes above.
        finished = true;
        System.out.println("** Finished start() **"); //$NON-NLS-1$
    }

    public String parseArguments(String[] arguments) {
        // set the defaults.
        String address = new String("127.0.0.1");

        ClientFlags.hoverSelect = false;
        ClientFlags.legacyMode = false;
        ClientFlags.touchscreenMode = false;
        ClientFlags.simulatorMode = false;
        ClientFlags.demoMode = false;
        ClientFlags.keypadMode = false;

        // if the target key is present then we are on the target.
        if (ResourceCache.contains("runningOnTargetKey")) {
            ClientFlags.hoverSelect = true;
            System.out.println("RunningOnTarget");
        }

        // Without arguments, the configuration tool starts with a new file.
        if (arguments.length == 0) {
            // new configuration
            ClientFlags.legacyMode = true;
            System.out.println("runningConfigTool New file");
        }

        // process each argument
        for (int i = 0; i < arguments.length; i++) {
            if ((arguments[i].endsWith(".uhz")) || (arguments[i].endsWith(".UHZ"))) {
                // a UHZ file, therefore run the config tool with the
                // file name
                configFile = arguments[i];
                ClientFlags.legacyMode = true;
                System.out.println("runningConfigTool with:" + configFile);
            }

            else if ((arguments[i].endsWith(".uhv")) || (arguments[i].endsWith(".UHV"))) {
                // A UHV file, so run the remote viewer
                remoteViewerFile = arguments[i];
                ClientFlags.touchscreenMode = true;
                ClientFlags.offlineMode = true;
                ClientFlags.printEnabled = false;
                System.out
                        .println("runningRemoteViewer with:" + remoteViewerFile);
            }
            // check the switches
            else if ((arguments[i].charAt(0) == '-')
                    || (arguments[i].charAt(0) == '/')) {
                // Only the character after the '-' or '/' is examined, so "-remote" is treated the
                // same as "-r".
                switch (arguments[i].charAt(1)) {
                case 'R':
                case 'r': {
                    try {
                        // next argument is the address
                        address = arguments[++i];

                        ClientFlags.simulatorMode = true;
                        System.out
                                .println("runningRemoteSimulator to " + address);
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        System.out.println("Missing remote ip address");
                        throw aioobe;
                    }
                }
                    break; // REMOTE
                case 'X':
                case 'x': {
                    ClientFlags.simulatorMode = true;
                    System.out.println("runningSimulator");
                }
                    break; // SIMULATOR
                case 'C':
                case 'c': {
                    changeProfile = true;
                    System.out
                            .println("runningRemoteViewer to change the supplied profile");

                }
                    break; // Change a predefined profile, the file required
                // should be supplied
                case 'N':
                case 'n': {

                    createNew = true;
                    changeProfile = true;
                    System.out
                            .println("runningRemoteViewer to create a new connection");
                    // The next argument is taken as the user directory suffix only if it does not
                    // start with '-'. A trailing backslash is appended. For "-n Foo" the suffix
                    // becomes "Foo\" and replaces the default "\My Documents\".
                    if (i + 1 < arguments.length
                            && !(arguments[i + 1].charAt(0) == '-')) {
                        i = i + 1;
                        userDirSuffix = arguments[i] + "\\";
                    }
                    ClientFlags.touchscreenMode = true;
                    ClientFlags.offlineMode = true;
                    ClientFlags.printEnabled = false; // printing
                    // disabled
                    // for new
                    // connections

                }
                    break; // create a new connection.
                case 'P':
                case 'p': {

                    try {
                        // If -p has no following argument, the exception is ignored. printFile
                        // stays null, and a legacy run then opens normally.
                        printFile = arguments[++i];
                        ClientFlags.legacyMode = true;
                        System.out.println("runningConfigTool to print:"
                                + printFile);
                    }

                    catch (ArrayIndexOutOfBoundsException aioobe) {
                    }
                }
                    break; // PRINT
                case 'D':
                case 'd': {
                    System.out.println("runningRemoteViewer as demo");
                    ClientFlags.touchscreenMode = true;
                    ClientFlags.offlineMode = true;
                    ClientFlags.printEnabled = false;
                    ClientFlags.keypadMode = true;
                }
                    break; // DEMOMODE
                case 'F':
                case 'f': {
                    MivirioUIClient.forceLite = true;
                    System.out.println("Forced to run as Remote Viewer Lite");
                }
                    break; // FORCE LITE
                case 'T':
                case 't': {
                    ClientFlags.demoMode = true;
                    System.out.println("RunningOnPhoenixTarget");
                }
                    break; // PHOENIX
                case 'A':
                case 'a': {

                    // The bridge parameters are supplied as system
                    // properties.
                    try {
                        // The embedded bridge takes all its settings from System.Bridge*
                        // properties. A missing property surfaces as a NullPointerException, and a
                        // non-numeric dimension as a NumberFormatException. Both are only logged,
                        // and bridgeConnection is then left unset.
                        ClientFlags.touchscreenMode = true;

                        BridgeActiveXJNI activex = BridgeActiveXJNI.getInstance();

                        activex.setParentHWnd(System
                                .getProperty("System.BridgeParentHWnd"));
                        try {
                            activex.initialise();
                        } catch (BridgeException ex) {
                            // showMessageWindow never returns. An initialisation failure therefore
                            // ends at that window's Cancel button, which exits.
                            showMessageWindow("Error",
                                    "BridgeActiveXJNI initialisation error. This may be due to a software installation error.");
                        }
                        activex.setNodeAddress(System
                                .getProperty("System.BridgeNodeAddress"));
                        activex.setLockID(System
                                .getProperty("System.BridgeLockID"));
                        activex.setMode(System.getProperty("System.BridgeMode"));
                        activex.setGroupView(System
                                .getProperty("System.BridgeGroupNumber"), System
                                .getProperty("System.BridgeGroupView"));
                        activex.setRestartStatus(System
                                .getProperty("System.RestartStatus"));

                        Rectangle bounds = new Rectangle(Integer.valueOf(
                                System.getProperty("System.BridgeDimX"))
                                .intValue(), Integer.valueOf(
                                System.getProperty("System.BridgeDimY"))
                                .intValue(), Integer.valueOf(
                                System.getProperty("System.BridgeDimWidth"))
                                .intValue(), Integer.valueOf(
                                System.getProperty("System.BridgeDimHeight"))
                                .intValue());

                        activex.setRemUser(System
                                .getProperty("System.BridgeRemUser"));
                        String remPasswd = System
                                .getProperty("System.BridgeRemPassword");
                        // An empty password property means that no password is sent. It is turned
                        // into null for RemoteProfile.
                        if (remPasswd.length() == 0) {
                            remPasswd = null;
                        }

                        bridgeConnection = new RemoteProfile(activex
                                .getNodeAddress(), activex.getRemUser(),
                                remPasswd, bounds);

                        ClientFlags.debugLogging = true;
                        // Skips the remaining arguments, so nothing after -a is parsed.
                        i = arguments.length; // use all the rest of the
                        // arguments.
                        System.out
                                .println("running bridge as active x with size :"
                                        + bounds);
                        System.out.println(activex.toString());

                        // The password is logged only as null or masked.
                        System.out.println("passwd:" + (remPasswd == null ? "null" : "****"));
                    } catch (NullPointerException npe) {
                        System.out.println("Wrong number of command parameters");
                    } catch (NumberFormatException nfe) {
                        System.out.println("bad command parameters");
                    }

                }
                    break;
                case 'E':
                case 'e': {
                    System.out.println("5100E screen dimensions");
                }
                    break;
                case 'S':
                case 's': {
                    System.out.println("5100V screen dimensions");
                }
                    break;
                case 'L':
                case 'l': {
                    System.out.println("5180V screen dimensions");

                }
                    break;

                default: {
                    System.out
                            .println("Unknown line option:" + arguments[i]);
                }
                    break; // Switch not recognised

                } // switch
            } // opcode
            else {
                // An argument that is neither a known file type nor a switch ends the process with
                // code 0.
                System.out.println("Unknown line option:" + arguments[i]);
                ErrorLog.exit(0);
            }
        } // for all arguments

        return address;

    } // parseArguments

    private void connectBridge() {
        prepareBridge(bridgeConnection);
    }

    /**
     * bridgeAuth is created only once. After that, the existing client is reused even if a
     * different profile is passed in. started is set right away when no password is needed.
     * Otherwise it is set when the login dialog reports success, and that releases the wait loop
     * in the constructor.
     */
    private void prepareBridge(RemoteProfile aProfile) {

        if (bridgeAuth == null) {
            bridgeAuth = new PassiveFtpClient(aProfile.getNodeAddress(),
                    aProfile.getUserName(), aProfile.isPassiveFtp());
        }

        if (aProfile.isPasswordRequired()) {
            bridgeAuth.setSubmitListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    started = true;
                }
            });

            bridgeAuth.showDialog(bridgeConnection.getBounds());
        } else {
            aProfile.sendExtraInfo(bridgeAuth);
            started = true;
        }
    }

    public boolean started = false;

    public static boolean forceLite = false;

    public static boolean bridgeStopped = false;

    public static boolean authFailed = false;

    public static boolean bridgeReady = false;

    public static boolean finished = false;

    /**
     * One login attempt, or three with the embedded bridge, separated by random pauses of 1 to 5
     * seconds. n1 = (int)(random*5)+1, so a random value of 0.83 gives 4 seconds. Without the
     * embedded bridge, a failed login opens showMessageWindow, which never returns. With it, the
     * last error is reported through handleFatalError.
     */
    private void authenticate() {

        int n = 1;
        int auth_path = 0;
        String errorMessage = "";

        if (ClientFlags.debugLogging) {
            n = 3; // number of connection attempts when running as ActiveX
        }

        while (auth_path < n) {

            authFailed = false;
            try {
                if ((ClientFlags.debugLogging)
                        && (bridgeConnection.isEngineerUser())) {
                    bridgeConnection.sendLogin(bridgeAuth);
                } else {
                    bridgeAuth.login();
                }

                // Success leaves the loop. authFailed is reset at the start of each attempt, so
                // only the last attempt decides the report below.
                break;
            } catch (FtpFailureException e) {
                if (!ClientFlags.debugLogging) {

                    showMessageWindow(ResourceCache
                            .getString("NET_ConnectionError")
                            , ResourceCache.getString("NET_AuthenticationFailure") //$NON-NLS-1$
                            + " "
                            + e.getMessage());

                } else {
                    authFailed = true;
                    errorMessage = e.getMessage();

                    // Random sleep for between 1 and 5 seconds before the
                    // next attempt.
                    int n1 = ((int) (Math.random() * 5)) + 1;
                    try {
                        Thread.currentThread().sleep(n1 * 1000);
                    } catch (Exception ex) {
                    }

                }
                auth_path++;

            } // catch FTP exception

        } // auth_path;

        if (authFailed) {

            // is this from too many people?
            if (errorMessage.indexOf("Session limit reached,") != -1) { //$NON-NLS-1$
                handleFatalError("NET_ConnectionError", ResourceCache.getString("NET_EyrisAuthenticationLimit"), 528); //$NON-NLS-1$

            } else {
                // the reply from the bridge
                handleFatalError(
                        "NET_ConnectionError", ResourceCache.getString("NET_EyrisAuthenticationFailure") + " " + errorMessage, 528); //$NON-NLS-1$ //$NON-NLS-2$
            }

        }

    } // authenticate

    /**
     * Wakes the thread parked in awaitSignal, which is normally the handleFatalError loop.
     */
    public synchronized void signal() {
        notify();
    }

    /**
     * Parks the caller until signal() is called. An interrupt wakes it as well.
     */
    public synchronized void awaitSignal() {
        try {
            wait();
        } // solely for the purpose of pausing the UIP
        catch (InterruptedException ie) {
        } // whilst the exception dialogs are visible
    }

    /**
     * Never returns normally. After startup has completed, it exits with code 42 and then sleeps
     * forever. Before that, it marks the bridge as stopped, sets the status values 4 and then 64,
     * and repeats: show the error dialog (only while maxTextLength is 0), clear status 64, and
     * park in awaitSignal. A result of 16 from the dialog exits with code 42.
     */
    public static void handleFatalError(String title, String message, int codes) {
        SystemInfoPanel logger = null;

        if (BridgeActiveXJNI.getInstance().m_StartupComplete) {
            ErrorLog.exit(42);
            try {
                while (true) {
                    // Keeps this thread from returning into the failing caller while the exit
                    // takes effect.
                    Thread.currentThread().sleep(1000);
                }
            } catch (InterruptedException e) {
            }
        }

        if (mainWindow != null) {
            mainWindow.setStatusText(ResourceCache
                    .getString("Eyris_offline")); //$NON-NLS-1$
            logger = mainWindow.getInfoPanel();
        }

        // bridgeStopped is set before the status is sent, so readers of the flag already see the
        // stopped state.
        bridgeStopped = true;

        BridgeActiveXJNI.getInstance().setBridgeStatus(4);

        BridgeActiveXJNI.getInstance().setBridgeStatus(64);

        if (logger != null) {
            logger.setMediaLevel(10);
            logger.setAlarmState(2);
        }

        // loop until we get the result of retry or cancel

        while (true) {

            if (ClientFlags.maxTextLength == 0) {
                ErrorDialog error = ErrorDialog.createError(title, message,
                        codes, 512);
                error.setMode(WindowTask.MODE_A);
                switch (error.awaitResultCode()) {

                case 16: {
                    ErrorLog.exit(42);
                }
                    break;

                }

                // dismiss the connection error dialog
                ErrorDialog.release(error);
                // now reset the bridge
                BridgeActiveXJNI.getInstance().clearBridgeStatus(64);

                // If no info panel was available at the first failure, the loop tries to get one
                // from mainWindow again on each retry.
                if (logger != null) {
                    logger.setMediaLevel(10);
                    logger.setAlarmState(1);
                } else if (mainWindow != null) {
                    mainWindow
                            .setStatusText(ResourceCache
                                    .getString("Eyris_offline")); //$NON-NLS-1$

                    logger = mainWindow.getInfoPanel();

                }
            }

            // Each pass waits for a signal() before the dialog is shown again.
            instance.awaitSignal();
        } // while true

    }

    /**
     * Shows a message in a plain AWT frame and then blocks the calling thread forever. Cancel and
     * closing the window both exit with code 0, so this method never returns to its caller.
     */
    public static void showMessageWindow(String title, String message) {
        // bridge message display dialog.
        Frame msgFrame = new Frame(title);
        msgFrame.setLayout(new BorderLayout());

        msgFrame.setIconImage(ImageLoader.loadImage(
                "mivirio/recorder/images/bridge5000.gif", null));

        TextArea ta = new TextArea(message, 8, 60,
                TextArea.SCROLLBARS_NONE);

        ta.setFont(LookAndFeelConfig.mediumBoldFont);
        ta.setBackground(ThemeColour.control);
        msgFrame.add(ta, BorderLayout.CENTER);
        Button btn = new Button(ResourceCache.getString("buttonCancel"));
        btn.setFont(LookAndFeelConfig.mediumBoldFont);

        msgFrame.add(btn, BorderLayout.SOUTH);
        btn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                System.exit(0);
            }

        }); // addActionListener
        msgFrame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent windowEvent) {
                System.exit(0);
            }
        });

        // The frame is placed at the application's origin. If the packed width exceeds
        // windowBounds, it is clamped to that width. For example, a packed width of 900 becomes
        // 800 in an 800-wide window. Needs windowBounds to be set.
        msgFrame.setLocation(windowBounds.x, windowBounds.y);
        msgFrame.pack();
        if (msgFrame.getSize().width > windowBounds.width) {
            msgFrame.setSize(windowBounds.width, msgFrame.getSize().height);
        }
        msgFrame.setVisible(true);

        // don't let this method return
        try {
            while (true) {
                Thread.currentThread().sleep(10000);
            }
        }

        catch (Exception e) {
        }
    }

    public static String getRemoteViewerFile() {
        return remoteViewerFile;
    }

    public static ErrorDialog connectionError = null;

    /**
     * Only the first connection failure opens a dialog. connectionError stays set, so later
     * failures do nothing. Dismissing the dialog exits with code 0. startUp closes this dialog
     * instead if a later connect succeeds.
     */
    public static void handleConnectionFailure(IOException e) {
        if (connectionError == null) {

            if (ClientFlags.debugLogging) {
                Object[] parms = { bridgeConnection.getNodeAddress() };

                String msg = MessageFormatter.format(ResourceCache.getString("NET_EyrisFailedToConnectReason") //$NON-NLS-1$
                        , parms);

                // handleFatalError does not return normally, so the dialog below is only created
                // without the embedded bridge.
                handleFatalError("NET_ConnectionError", //$NON-NLS-1$
                        msg, 528);
            }

            connectionError = ErrorDialog.createFormattedError("NET_ConnectionError", //$NON-NLS-1$
                    "NET_FailedToConnectReason", host, (new Date()).toString(), //$NON-NLS-1$
                    1024, 1024);

            connectionError.setCallback(new NullListener() {

                public void onEnable() { // the dialog finished: dismissed
                    System.exit(0);
                }

            });

            connectionError.show();

        }

    }

    /**
     * Some IOExceptions have no message. toString() is used instead so the dialog never shows
     * null. Without the embedded bridge the process always exits: code 42 for result 16, otherwise
     * code 0.
     */
    public static void handleNetworkError(IOException e) {

        String detailedMessage = e.getMessage();

        if (detailedMessage == null) {
            detailedMessage = e.toString();
        }

        if (ClientFlags.debugLogging) {
            try {
                // A short pause before the fatal report. The cause is not shown here.
                Thread.currentThread().sleep(500);
            } catch (InterruptedException ie2) {
            }

            Object[] parms = { detailedMessage,
                    bridgeConnection.getNodeAddress() };

            String msg = MessageFormatter.format(ResourceCache.getString("NET_EyrisLowLevelNetworkErrorReason") //$NON-NLS-1$
                    , parms);

            handleFatalError("NET_ConnectionError", msg, //$NON-NLS-1$
                    528);

        }

        else {
            ErrorDialog fail = ErrorDialog.createFormattedError("NET_ConnectionError", //$NON-NLS-1$
                    "NET_LowLevelNetworkErrorReason", detailedMessage, //$NON-NLS-1$
                    host,
                    48,
                    32);

            switch (fail.awaitResultCode()) {
            case 16: {
                System.exit(42);
            }
                break;

            default: {

                System.exit(0);
            }

            }// fail, was cancelled.
        }
    }

    /**
     * Always leads to an exit with code 42. Without the embedded bridge the timeout dialog is
     * shown for about 8 seconds first. With the bridge, handleFatalError takes over and can exit
     * earlier.
     */
    public static void handleTimeout(IOException e) {

        if (ClientFlags.debugLogging) {

            handleFatalError("NET_ConnectionError", ResourceCache.getString("NET_EyrisTimedOutReason"), 528); //$NON-NLS-1$ //$NON-NLS-2$

        }

        else {
            ErrorDialog fail = ErrorDialog.createError("NET_ConnectionError", //$NON-NLS-1$
                    "NET_TimedOutReason", 0, //$NON-NLS-1$
                    0);

            fail.show();

            try {
                Thread.sleep(8000);
            } catch (InterruptedException ex) {
            }
        }

        System.exit(42);
    }

    /**
     * Chooses the application window rectangle. The keypad and simulator modes use a fixed
     * 800x600. Remote viewers take the size from their profile. The target uses the full screen.
     * The desktop uses 800x600 unless the screen is smaller.
     */
    private void initialiseWindowBounds() {

        // First set the window bounds. For a remote viewer the bounds are
        // taken from the connection profile.
        if (ClientFlags.demoMode || ClientFlags.keypadMode) {

            // The demo and keypad modes still need a profile object for the bounds, so a default
            // one is created.
            if (bridgeConnection == null) {
                bridgeConnection = new RemoteProfile();
            }

            if (ClientFlags.keypadMode) {
                windowBounds = new Rectangle(0, 0, 800, 600);
            }
            else {
                windowBounds = bridgeConnection.getBounds();
            }

        } else if (ClientFlags.touchscreenMode) {

            if (bridgeConnection == null) {
                // only needed for a new comms profile
                if (createNew) {
                    bridgeConnection = new RemoteProfile(remoteViewerFile,
                            changeProfile, userDirSuffix);
                } else {
                    bridgeConnection = new RemoteProfile(remoteViewerFile,
                            changeProfile);
                }
                windowBounds = bridgeConnection.getBounds();
            } else {
                windowBounds = bridgeConnection.getBounds();
            }
        } else {
            if (ClientFlags.simulatorMode) {
                windowBounds = new Rectangle(0, 0, 800, 600);
            } else if (ClientFlags.hoverSelect) {
                Dimension screenSize = Toolkit.getDefaultToolkit()
                        .getScreenSize();
                windowBounds = new Rectangle(0, 0, screenSize.width,
                        screenSize.height);
            } else {

                // on the desktop the config tool runs in full screen
                // for screen resolutions below 800x600. Otherwise the
                // config tool fills 800x600
                Dimension screenSize = Toolkit.getDefaultToolkit()
                        .getScreenSize();

                // Because this is an OR, 800x600 is used whenever either dimension reaches that
                // size. For example, 1024x500 still gets 800x600. Only when both are smaller, say
                // 640x480, is the screen used, as (1,0,638,480).
                if ((screenSize.width >= 800) || (screenSize.height >= 600)) {
                    windowBounds = new Rectangle(0, 0, 800, 600);
                } else {
                    // make adjustment for the window border
                    windowBounds = new Rectangle(1, 0, screenSize.width - 2,
                            screenSize.height);
                }
            }

        }

    }

    public static Rectangle getWindowBounds() {
        return windowBounds;
    }

    /**
     * Encodes options.bin with the instrument serial number and stores the result in keycode.txt,
     * but only when it differs from the stored value. If options.bin is missing, a 3-byte file
     * holding only the instrument type bits is written first. Errors in either half are only
     * logged to the console.
     */
    public static void backupKeycode() {
        String keycode = "";
        String lastKeycode = "";
        int instSN = 0;
        String keycodeStored = "";

        // Get the instrument serial number
        try {
            instSN = Integer.parseInt(ResourceCache
                    .getRequired("instrumentSerialNumber"));
            File optionsFile = fileAccess.resolveFile(System
                    .getProperty("working.configdir")
                    + "/sdb/options.bin"); //$NON-NLS-1$
            byte[] optionsA;

            // This part is responsible for backing up the keycode
            if (optionsFile.exists()) // Open the options.bin file
            {
                InputStream input = fileAccess.openInput(optionsFile);
                // The whole file is read with one read() call into a buffer sized by the file
                // length.
                optionsA = new byte[(int) optionsFile.length()];
                input.read(optionsA);
                input.close();
            } else // Create a fake optionsA file
            {
                optionsA = new byte[3];
                optionsA[0] = 0;
                optionsA[1] = 0;
                optionsA[2] = 0;
            }

            // Add the instrument type key code to optionsA
            String tempStr = ResourceCache.getString("InstrumentTypeCodeKey");
            int tempInt = Integer.parseInt(tempStr);
            byte tempByte = (byte) tempInt;
            // Put in the 3 instrument type bits
            optionsA[0] = (byte) ((optionsA[0] & 0xF8) | (tempByte & 0x07));

            if (!optionsFile.exists()) {
                String outPath = (System.getProperty("working.configdir")
                        + "/sdb/options.bin"); //$NON-NLS-1$
                OutputStream out = new FallbackFileOutputStream(outPath);
                out.write(optionsA);
                out.close();
            }

            // Encode the keycode
            keycode = SafeTextCodec.encodeBase32(optionsA, instSN);
        }
        // Catch exceptions
        catch (Exception e) {
            System.out
                    .println("KEYCODE BACKUP: Error reading/encrypting options.bin!");
        }

        // Read the keycode in keycode.txt
        // If the new keycode is different update keycode.txt
        try {
            File keycodeStoredFile = fileAccess.resolveFile(System
                    .getProperty("working.configdir")
                    + "/sdb/keycode.txt"); //$NON-NLS-1$

            // Open the file and read its contents
            if (keycodeStoredFile.exists()) {
                InputStream fi = fileAccess.openInput(keycodeStoredFile);
                byte buf[] = new byte[(int) keycodeStoredFile.length()];
                fi.read(buf);
                fi.close();
                keycodeStored = new String(buf);
            }

            // Update it if it differs
            if ((instSN != 0) && (keycode.compareTo("") != 0)
                    && (keycode.compareTo(keycodeStored) != 0)) {
                String outPath = (System.getProperty("working.configdir")
                        + "/sdb/keycode.txt"); //$NON-NLS-1$
                OutputStream out = new FallbackFileOutputStream(outPath);
                out.write(keycode.getBytes());
                out.close();
            }
        } catch (Exception e) {
            System.out
                    .println("KEYCODE BACKUP: Error writing keycode.txt file!");
        }

    } // Backup keycode

    // Finds the user name associated with the log in
    public static String getUserLabel() {
        // Returns "(address)name". In offline mode the name is the FTP user. Otherwise it is the
        // security database name, and the address prefix is added only in touchscreen mode.
        // Returns null if the database cannot be read.
        String setName = null;

        if (ClientFlags.offlineMode) {
            String userName = bridgeAuth.getUserName();
            setName = "(" + session.getConnection().getAddress().getHostAddress() + ")"
                    + userName;
        } else {
            try {
                // get the name in string form from the security section
                String dbName = (String) sectionDatabase.getSecurityDb().getDataValue(0, 6);

                if (ClientFlags.touchscreenMode) {
                    setName = "(" + session.getConnection().getAddress().getHostAddress() + ")" + dbName;
                } else {
                    setName = dbName;
                }
            } catch (SectionDatabaseException e) {
                ErrorLog.logError("Error getting user name", e);
            }
        }
        return setName;
    }

    // remote file access
    private void initialiseFileAccess() {
        // cache network access for the remote viewer.
        if (ClientFlags.touchscreenMode) {
            // Remote viewers read files over the bridge FTP client and cache them under user.temp.
            // That property is only set by configureProperties in touchscreen mode, so that must
            // run first.
            fileAccess = new CachedFileAccess(bridgeAuth, System
                    .getProperty("user.temp"));
        }

        // otherwise use the local file system.
        else {
            fileAccess = new LocalFileAccess();
        }

    }

    /**
     * Builds the working.* (remote or target) and local_working.* directory properties and
     * installs them as the system properties. The new set uses the old system properties as
     * defaults, so keys that are not overridden still resolve.
     */
    public void configureProperties() {

        Properties properties = new Properties(System.getProperties());

        String fileSep = System.getProperty("file.separator");

        // Find out if we are running on Windows Vista or later
        boolean bVista = false;
        double osVers = 0;
        try {
            String strVers = System.getProperty("os.version");
            // Only a version that parses as a number counts. "6.1" gives 6.1, which is at least 6,
            // so the ProgramData folder is used. A value such as "6.1.7601" does not parse, and
            // user.dir is kept.
            osVers = Float.valueOf(strVers).doubleValue();
            if (osVers >= 6) {
                bVista = true;
            }
        } catch (NumberFormatException e) {
        }

        String _userdir = System.getProperty("user.dir");

        if (bVista) {
            String vistaAppData = System.getProperty("ProgramData");
            if (vistaAppData != null) {
                _userdir = vistaAppData + fileSep + "Series6000";
            }
        }

        properties.put("local_working.datadir", _userdir);

        if (ClientFlags.touchscreenMode) {
            // configure the remote directories and their local copies
            properties.put("working.rootdir", "/sysuser");
            properties.put("working.userdir", "/user");
            properties.put("working.configdir", "/sysuser");

            // With autoScale, all local copies go under one user folder, and the local user dir is
            // nested as user/user.
            if (!ClientFlags.autoScale) {
                properties.put("working.screendir", "/screens");
                properties.put("local_working.rootdir", _userdir + fileSep
                        + "application");
                properties.put("local_working.screendir", _userdir + fileSep
                        + "screens");
                properties.put("local_working.configdir", _userdir + fileSep
                        + "application");
                properties.put("local_working.userdir", _userdir + fileSep
                        + "user");
            } else {
                properties.put("working.screendir", "/sysuser");
                properties.put("local_working.rootdir", _userdir + fileSep
                        + "user");
                properties.put("local_working.screendir", _userdir + fileSep
                        + "user");
                properties.put("local_working.configdir", _userdir + fileSep
                        + "user");
                properties.put("local_working.userdir", _userdir + fileSep
                        + "user" + fileSep + "user");
            }

            properties.put("user.temp", _userdir + fileSep + "application"
                    + fileSep + "temp"); //$NON-NLS-1$

            System.out
                    .println("working:" + properties.get("working.configdir"));

            System.out.println("local working:"
                    + properties.get("local_working.configdir"));

            System.setProperties(properties); // save the new properties.

        }

        // else - running on the target or desktop
        else {
            if (ClientFlags.hoverSelect) {
                // All the components running on the target need the same
                // settings
                properties.put("working.rootdir", "/application");
                properties.put("working.screendir", "/screens");
                properties.put("working.configdir", "/screens");
                properties.put("working.userdir", "/user");
            } else {

                // These need to be local file addresses
                properties.put("working.rootdir", _userdir + fileSep + "application");
                properties.put("working.screendir", _userdir + fileSep + "screens");
                properties.put("working.configdir", _userdir + fileSep
                        + "application");
                properties.put("working.userdir", _userdir + fileSep + "user");
            }

            // set the local path too
            properties.put("local_working.rootdir", properties
                    .get("working.rootdir"));
            properties.put("local_working.screendir", properties
                    .get("working.screendir"));
            properties.put("local_working.configdir", properties
                    .get("working.configdir"));
            properties.put("local_working.userdir", properties
                    .get("working.userdir"));
            System.out.println("working:" + properties.get("working.configdir"));

            System.out.println("local working:"
                    + properties.get("local_working.configdir"));

            System.setProperties(properties); // save the new properties.

        }
    }

    /**
     * Reads REMOTE_VIEWER_LEVEL from the fitted options file. The number after the last comma is
     * used: 0 means not fitted and is fatal, 1 is Lite, 2 is Full. Full can still drop to Lite for
     * an anonymous user, an already connected client, state true, or forceLite, and an I/O error
     * also falls back to Lite. Lite is represented by offlineMode=true and printEnabled=false.
     * Other levels change nothing.
     */
    public static void applyRemoteViewerLevel(boolean state) {
        // read the remote viewer level from the fitted options file
        try {

            FileInputStream fis = fileAccess
                    .openInput(System.getProperty("working.configdir")
                            + "/sdb/fitted.uhf");
            InputStreamReader isr = new InputStreamReader(fis);

            BufferedReader br = new BufferedReader(isr);
            String s;
            while ((s = br.readLine()) != null) {

                if (s.lastIndexOf("REMOTE_VIEWER_LEVEL") != -1) {
                    // For a line "REMOTE_VIEWER_LEVEL,2" the level is 2.
                    int level = Integer.parseInt(s.substring(s.lastIndexOf(",") + 1));
                    switch (level) {

                    case 0: {
                        // bridge is not fitted
                        if (ClientFlags.debugLogging) {
                            Object[] parms = { bridgeAuth.getAccount() };

                            String msg = MessageFormatter.format(ResourceCache
                                    .getString("RV_OptionNotFitted"), parms);
                            handleFatalError("RV_Title", msg,
                                    528);
                        } else {

                            Object[] parms = { bridgeAuth.getAccount() };
                            System.out.println("Running No Bridge"); //$NON-NLS-1$
                            showMessageWindow(ResourceCache
                                    .getString("RV_Title"), MessageFormatter
                                    .format(ResourceCache
                                            .getString("RV_OptionNotFitted"),
                                            parms));
                        }
                    }

                        break;

                    case 1:
                        // bridge is Lite mode

                        System.out.println("Running Lite Bridge"); //$NON-NLS-1$
                        ClientFlags.offlineMode = true;
                        ClientFlags.printEnabled = false;

                        break;

                    case 2: {
                        // bridge is Full
                        System.out.println("Running Full Bridge"); //$NON-NLS-1$
                        // anonymous login is trapped here
                        if (bridgeConnection.getUserName().equalsIgnoreCase(
                                "anonymous")) {
                            if (ClientFlags.debugLogging) {
                                handleFatalError("RV_Title", ResourceCache
                                        .getString("RV_AnonymousLogin"),
                                        528);
                            } else {
                                showMessageWindow(ResourceCache.getString("RV_Title"), ResourceCache.getString("RV_AnonymousLogin"));
                            }

                            ClientFlags.offlineMode = true;
                            ClientFlags.printEnabled = false;
                        }

                        // check whether this client is already connected
                        else {
                            if (session.getConnection().isAlreadyConnected()) {
                                if (ClientFlags.debugLogging) {
                                    ClientFlags.offlineMode = false;
                                    ClientFlags.printEnabled = true;
                                } else {
                                    ErrorDialog error = ErrorDialog
                                            .createError(
                                                    "RV_Title",
                                                    "RV_ThisClientAlreadyConnected", //$NON-NLS-1$
                                                    1028,
                                                    4);

                                    // Result 1024 from the already-connected dialog exits. Any
                                    // other result continues as Lite.
                                    if ((error.awaitResultCode() == 1024))
                                        System.exit(0);

                                    // release the dialog
                                    ErrorDialog.release(error);

                                    ClientFlags.offlineMode = true;
                                    ClientFlags.printEnabled = false;
                                }
                            } // check multiple connections
                            else {
                                if (state) {
                                    System.out.println("======================================");
                                    System.out.println("Folding back to Lite Bridge. ");
                                    System.out.println("Protocol does not support Full bridge ");
                                    System.out.println("======================================");
                                    ClientFlags.offlineMode = true;
                                    ClientFlags.printEnabled = false;

                                } else {
                                    if (forceLite
                                            || bridgeConnection.isStartAsLite()) {
                                        ClientFlags.offlineMode = true;
                                        ClientFlags.printEnabled = false;
                                    } else {
                                        ClientFlags.offlineMode = false;
                                        ClientFlags.printEnabled = true;
                                    }
                                }
                            } // check protocol level
                        } // check for anonymous login

                    }
                        break;

                    }// level of bridge
                    // Only the first line that contains the key is used, because the loop stops
                    // here.
                    break;
                }

            }// find license string
            // actually closes the reader
            br.close();
        } catch (IOException ioe) {

            System.out
                    .println("A problem was encountered - falling back to Lite");

            ioe.printStackTrace();
            // catches all problems.
            ClientFlags.offlineMode = true;
            ClientFlags.printEnabled = false;
        } // catches all problems.

    } // applyRemoteViewerLevel

    public static RemoteProfile getBridgeConnection() {
        return bridgeConnection;
    }

    /**
     * Load the config file on the target or back up to default.
     */

    private void checkConfigFile() {

        // Only on the target. If the current config file is missing, the error is logged and a new
        // section database is created. Failures while doing that are also only logged.
        if (ClientFlags.hoverSelect) {

            // now load the properties
            ResourceCache.loadOptionalPropertyFiles();

            File cfgFile = fileAccess
                    .resolveFile(SectionDatabaseManager.CURRENT_CONFIG_FILE_NAME);

            if (!cfgFile.exists()) {

                ErrorLog.logError("Cannot find Config File", null);
                try {
                    sectionDatabase = new SectionDatabaseManager(true);
                } catch (Exception e) {
                    ErrorLog.logError("Problems accessing files in SDB", e);
                }
            }
        } // running on target

    }

    /**
     * The offer is made only for pre-release versions and only when the log exists. The archive is
     * saved only for dialog result 4.
     */
    private void offerErrorLog(File logFile, String zipFileName) {

        // Offer to save the error log if there is one.
        if ((VersionSuffixCheck.isPreReleaseVersion()) && logFile.exists()) {
            ErrorDialog saveQuestion = ErrorDialog.createError("SUP_Title",
                    "SUP_ErrorLogPresent", 2052,
                    4);

            saveQuestion.showModal();

            int result = saveQuestion.releaseMonitor();

            if (result == 4) {
                MivirioUIClient.saveSupportArchive(logFile, zipFileName);
            }

        }
    }

    /**
     * Save a specified File to a ZIP file
     * 
     * @param theFileToSave
     *            The file to write to the ZIP
     * @param suggestedFilename
     *            The filename the user will initially see in the Save-As dialog
     * @return True if the save was successful.
     */
    public static boolean saveSupportArchive(File theFileToSave,
            String suggestedFilename) {
        // Repeats the whole save after any IOException once the user has acknowledged the error
        // dialog. A cancelled file choice, or a failed lock, ends the loop with false. The archive
        // contains the console files, the working root, /screens if present, and theFileToSave. A
        // SupportInfo.txt file is written next to it. Afterwards theFileToSave is moved to a .bak
        // file.
        boolean result = false;
        boolean retry; // flag for retry
        // If this failed due to the card being unwritable, or removed
        // part-way through, give another chance.
        do {
            retry = false;
            try {
                File saveFile = MivirioUIClient.chooseSupportFile(suggestedFilename);

                if (saveFile != null) {
                    // If the file system cannot be locked then we cannot
                    // continue.
                    if (sectionDatabase.lockAll()) {
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        ZipOutputStream zos = new ZipOutputStream(
                                new SwappingOutputStream(fos));

                        File console = new File(System
                                .getProperty("local_working.userdir")
                                + "/console.bak");
                        addFileToZip(zos, console, true);

                        console = new File(System
                                .getProperty("local_working.userdir")
                                + "/console.txt");
                        addFileToZip(zos, console, true);

                        // Add the passed in file before the folders: it may lie in the working
                        // root, whose walk then skips it as a duplicate entry
                        addFileToZip(zos, theFileToSave, true);

                        File root = fileAccess.resolveFile(System
                                .getProperty("working.rootdir"));

                        addDirectoryToZip(root, zos);

                        File dummy = fileAccess.resolveFile("/screens");
                        if (dummy.exists()) {
                            addDirectoryToZip(dummy, zos);
                        }

                        // Close the zip file
                        zos.close();
                        fos.close();

                        // Create the text file
                        File text = new File(saveFile.getParent()
                                + "/SupportInfo.txt");
                        FileWriter fw = new FileWriter(text);
                        if (ClientFlags.autoScale) {
                            fw.write(ResourceCache.getString("SUP_Info") + ClientFlags.lineSeparator);
                        } else {
                            fw.write(ResourceCache
                                    .getString("SUP_Info_phoenix")+ ClientFlags.lineSeparator);
                        }

                        fw.write(ResourceCache.getString("SUP_Info2")+ClientFlags.lineSeparator);
                        fw.write(ResourceCache.getString("SUP_Details")+ClientFlags.lineSeparator);
                        fw.write(ResourceCache.getString("SUP_Phone")+ClientFlags.lineSeparator);
                        fw.write(ResourceCache.getString("SUP_Address")+ClientFlags.lineSeparator);
                        fw.close();

                        if (ClientFlags.autoScale) {
                            ErrorDialog ed = ErrorDialog.createError(
                                    ResourceCache.getString("SUP_Title"),
                                    ResourceCache.getString("SUP_SupportMessage"),
                                    4,
                                    4);
                            ed.awaitResultCode();
                        } else {
                            ErrorDialog ed = ErrorDialog.createError(
                                    ResourceCache.getString("SUP_Title"),
                                    ResourceCache.getString("SUP_Support6000Msg"),
                                    4,
                                    4);
                            ed.awaitResultCode();
                        }

                        // result is already true here. A failure in the backup rename below cannot
                        // turn it back to false.
                        result = true;

                        // If the saved file exists, rename it to a backup
                        if (theFileToSave.exists()) {
                            File backupFile = MivirioUIClient.fileAccess
                                    .resolveFile(theFileToSave.getPath()
                                            + ".bak");

                            // must delete the Bak file first (if it exists)
                            // as java rename doesn't.
                            backupFile.delete();

                            theFileToSave.renameTo(backupFile);
                        }
                    }

                }
            } catch (IOException ioe) {
                String resourceID = "SaveFailedMaybeProtected";
                if (!(ioe instanceof FileNotFoundException)) {
                    // other IO problems are more likely to be
                    // caused by full cards.
                    resourceID = "SaveSupportFailedMaybeFull";
                }
                ErrorDialog ed = ErrorDialog.createError("SUP_Title", ResourceCache
                        .getString("FileNotFoundException")
                        + "\n" + ResourceCache.getString(resourceID),
                        4, 4);
                ed.awaitResultCode();
                retry = true;
            } finally {
                // whatever happened, release the filesystem
                sectionDatabase.unlockAll();
            }
        } while (retry);
        return result;
    }

    /**
     * Returns null if the user cancels. The target and the simulator use the application file
     * dialog with the .uhq filter. The desktop uses the AWT dialog, where a null directory means
     * cancel.
     */
    private static File chooseSupportFile(String suggestedFilename) {
        File saveFile = null;

        // running on the target or the simulator use the own dialog.
        if (ClientFlags.hoverSelect || ClientFlags.simulatorMode) {

            FileDialogRequest logDialog = FileDialogRequest
                    .obtain(1);
            FileDialog2 fileSelector = FileDialogRequest.fileDialogFor(false);

            fileSelector.setInitialFileName(suggestedFilename);
            fileSelector.setDefaultExtension(".uhq");

            fileSelector.setFilters(supportFiles);

            // The filter-index is 0-based
            fileSelector.setFilterIndex(0);

            logDialog.dispatchAndWait();

            // The title of the dialog request is used as the chosen path.
            if (logDialog.releaseMonitor()) {
                saveFile = new File(logDialog.getTitle());
            }

            FileDialogRequest.release(logDialog);
        }

        // running on windows to offer windows file dialog.
        else {
            // Open a file dialog to let the user choose the file to save.
            FileDialog logDialog = new FileDialog(mainWindow.frame, null /* chooserTitle */,
                    FileDialog.SAVE);

            logDialog.setFile(suggestedFilename);

            logDialog.show();

            String selectedFile = logDialog.getDirectory();

            if (selectedFile != null) {
                saveFile = new File(selectedFile + "\\"
                        + logDialog.getFile());
            }
        }

        return saveFile;
    }

    /**
     * Write a file to the currently open ZIP file
     * 
     * @param zos
     *            The ZipOutputStream to write the data to
     * @param theFileToSave
     *            The file to write to the ZIP
     * @param directFile
     *            If true use FileInputStream else managed file access
     * @throws IOException
     *             in case of an error
     */
    private static void addFileToZip(ZipOutputStream zos, File theFileToSave,
            boolean directFile) throws IOException {
        // .uhq files are not added to the archive
        byte data[] = new byte[10 * 1000];
        if (theFileToSave.exists() && !(theFileToSave.getPath().endsWith(".uhq"))) {

            // Add a new ZIP entry
            ZipEntry ze = new ZipEntry(theFileToSave.getPath());
            ze.setSize(theFileToSave.length());
            zos.putNextEntry(ze);

            InputStream is = null;
            if (directFile) {
                is = new BufferedInputStream(new FileInputStream(theFileToSave));
            } else {
                is = new BufferedInputStream(fileAccess
                        .openInput(theFileToSave));
            }

            int len;
            while ((len = is.read(data)) != -1) {
                zos.write(data, 0, len);
            }

            // Close off the zip entry
            zos.closeEntry();

            // clean up
            is.close();
        }
    }

    /**
     * Process a directory looking for files to save to the ZIP file
     * 
     * @param directory
     *            The File object for the directory
     * @param zipOutputStream
     *            The ZipOutputStream to write the data to
     */
    private static void addDirectoryToZip(File directory,
            ZipOutputStream zipOutputStream) {
        // Recurses into subdirectories. A file that fails to copy is skipped so that one bad file
        // does not stop the archive. The list is taken from directory.list(), and each name is
        // resolved again through fileAccess.
        File tempFile = null;

        String[] names = directory.list();

        for (int i = 0; i < names.length; i++) {
            tempFile = fileAccess.resolveFile(directory.getPath()
                    + System.getProperty("file.separator") + names[i]);

            if (tempFile.isDirectory()) {
                addDirectoryToZip(tempFile, zipOutputStream);
            } else {
                try {
                    addFileToZip(zipOutputStream, tempFile, false);
                } catch (IOException ioe) {
                    // swallow the exception and continue with the next file
                }
            }
        } // End of For Loop

    } // End of addDir

    public static void saveErrorLog() {
        // The name of the errorLog file
        File userLog = new File(System.getProperty("local_working.rootdir")
                + "/errorlog.txt");

        saveSupportArchive(userLog, "SupportInfo.uhq");
    }

    /**
     * Legacy mode builds the data manager from the section database alone. Online modes also bind
     * it to the session. The result is stored in dataManager as well as returned.
     */
    public static MenuContext createDataManager() {
        if (ClientFlags.legacyMode) {
            dataManager = MenuContext.getInstance(sectionDatabase);
        } else {
            dataManager = MenuContext.getInstance(session, sectionDatabase);
        }

        return dataManager;
    }

    /*
     * Reads all the remaining bytes of a stream.
     */
    public static byte[] readAllBytes(InputStream inputStream)
            throws IOException {

        // Grows the result by copying on every chunk. Chunks of 5000, 5000 and 2000 bytes give
        // arrays of 5000, 10000 and 12000 bytes. The loop also stops on a read that returns 0, not
        // only at -1. An empty stream gives a zero-length array.
        byte[] newArray;
        byte[] streamBytes;

        newArray = new byte[0];

        int noBytesRead = 0;
        byte chunk[] = new byte[5000]; // read at most 5k per read operation.

        while ((noBytesRead = inputStream.read(chunk)) > 0) {

            streamBytes = newArray; // save the last array.
            // now create a new one of the correct size.

            newArray = new byte[noBytesRead + streamBytes.length];

            System.arraycopy(streamBytes, 0, newArray, 0, streamBytes.length);

            System.arraycopy(chunk, 0, newArray, streamBytes.length,
                    noBytesRead);
        } // read it all.

        return newArray;

    }

    public static String getBridgeName() {
        return bridgeAuth != null ? bridgeAuth.getAccount() : host;
    }

    /**
     * Reorders a timestamp string of the form "AAAAMMDDhhmmss..." into "MM\DD\AAAA hh:mm:ss...".
     * The first 12 characters must be present, and the remainder is appended unchanged.
     */
    public static String formatDateTime(String remoteDateString) {

        StringBuffer dm = new StringBuffer();
        dm.append(remoteDateString.substring(4, 6) + "\\");
        dm.append(remoteDateString.substring(6, 8) + "\\");

        dm.append(remoteDateString.substring(0, 4) + " ");
        dm.append(remoteDateString.substring(8, 10) + ":");
        dm.append(remoteDateString.substring(10, 12) + ":");
        dm.append(remoteDateString.substring(12));
        return dm.toString();
    }

    /**
     * Frees space in the user area while the config is locked. Empty screen_1 to screen_24 folders
     * are removed. Each Usrscrn.uhu is zipped, and the original is deleted. The usrlog files are
     * deleted. errorlog.txt is appended into errorlog.zip. After confirmation, the other .zip
     * files and the .uhz files are deleted. bytesFreed is the net result, so it can go down when a
     * zip is larger than its source.
     */
    public static void cleanUserFolder() {
        File fich = null;
        String _errorLogPath = "";
        String _errorLogZipPath = "";

        StringBuffer deletedFilesStr = new StringBuffer();

        boolean deleteAll = false;

        String _filePathStr = "";

        // Added to work out how much storage we have freed
        int bytesFreed = 0;

        // Until a dialog answers, rts holds 2, and only the value 2 prevents a deletion. After
        // "yes to all" (4096) the dialog is skipped, and rts keeps 4096 for every remaining file.
        int rts = 2;
        ErrorDialog bol = null;

        fich = null;

        if (sectionDatabase.lockTheConfig(1)) {
            // First we will remove any empty screen folders and capture their
            // usr screens
            String _rootDir = System.getProperty("working.rootdir");

            // Twenty-four folders, named screen_1 to screen_24.
            for (int i = 0; i <= 23; i++) {
                String folderName = "\\screen_" + (i + 1);
                fich = fileAccess.resolveFile(_rootDir
                        + folderName);

                // If the folder exists
                if (fich.exists() && fich.isDirectory()) {
                    String flist[] = fich.list();

                    // If the folder is empty we will delete it
                    if (flist.length == 0) {
                        // Attempt to delete the folder
                        if (fich.delete()) {
                            deletedFilesStr.append(folderName + "\n");
                        }
                        // The folder has been handled (or could not be deleted), so it is not
                        // archived.
                        continue;

                    }

                    // otherwise we will archive its usrscr
                    try {
                        // See if a usrscr file exists
                        fich = fileAccess.resolveFile(_rootDir
                                + folderName + "\\" + "Usrscrn.uhu");
                        if (fich.exists()) {
                            // Increment the total free'd
                            bytesFreed = bytesFreed + (int) fich.length();

                            // Read the usrscrn sdb in
                            BufferedInputStream bis = new BufferedInputStream(
                                    fileAccess.openInput(fich));
                            byte[] inflated = readAllBytes(bis);
                            bis.close();
                            bis = null;

                            // Write it to a zip
                            ZipOutputStream zipOut = new ZipOutputStream(
                                    fileAccess.openOutput(_rootDir
                                            + folderName + "\\"
                                            + "Usrscrn.zip"));

                            ZipEntry entry = new ZipEntry(
                                    "Usrscrn.uhu");
                            zipOut.putNextEntry(entry);
                            zipOut.write(inflated);
                            zipOut.closeEntry();

                            zipOut.close();
                            zipOut = null;

                            // Delete the usrscrn file
                            fich.delete();

                            fich = null;

                            // subtract the size of the zip
                            fich = fileAccess.resolveFile(_rootDir
                                    + folderName + "\\"
                                    + "Usrscrn.zip");
                            // The zip size is subtracted, so the count reflects only the net
                            // saving for this folder.
                            bytesFreed = bytesFreed - (int) fich.length();
                            fich = null;

                        }
                    } catch (IOException e) {
                        ErrorLog.logError("Problem creating zip of "
                                + folderName, e);
                    } // Do not deal with exceptions so just continue on with
                    // the next file

                } // If the folder exists

            } // For loop 1 to 24

            // the path of the user folder
            _filePathStr = _rootDir + "\\user\\";

            // ---------------------------------------------------------------
            // This loops over all of the usrlog?.log files
            String fileName = "";
            String cadena1 = "";

            for (int i = 0; i <= 23; i++) {
                // gets the next filename
                fileName = "usrlog" + (i + 1) + ".log";

                fich = fileAccess.resolveFile(_filePathStr
                        + fileName);

                if (fich.exists()) {
                    // Increment the total free'd
                    bytesFreed = bytesFreed + (int) fich.length();
                    // delete the file
                    fich.delete();
                    fich = null;

                    deletedFilesStr.append(fileName + "\n");
                    cadena1 = "";
                } // If the file exists

            } // For loop 1 to 24
            // ---------------------------------------------------------------

            // Open error log
            fich = fileAccess.resolveFile(_filePathStr
                    + "errorlog.txt");

            if (fich.exists()) {
                try {
                    byte byteBuffer[] = new byte[0];
                    boolean againFlag = false;

                    // Gets the errorlog and its zip
                    File fichzip = null;
                    bytesFreed = bytesFreed + (int) fich.length();

                    fichzip = fileAccess.resolveFile(_filePathStr
                            + "errorlog.zip");

                    // If the errorlog.zip exists
                    if ((fichzip != null) && fichzip.exists()) {
                        // Increment the total free'd
                        bytesFreed = bytesFreed + (int) fichzip.length();

                        // inflate the old error log
                        ZipInputStream zIn = new ZipInputStream(fileAccess
                                .openInput(fichzip));
                        // Only the first entry of the old zip is read. That is the single entry
                        // written below on earlier runs.
                        ZipEntry z = zIn.getNextEntry();
                        byteBuffer = readAllBytes(zIn);
                        zIn.close();
                        zIn = null;
                        againFlag = true;
                    } // If not empty

                    // Adds the errorlog to errorlog.zip
                    ZipOutputStream zTemp = new ZipOutputStream(fileAccess
                            .openOutput(_filePathStr + "errorlog.zip"));

                    // The old decompressed log comes first and the current log second, both in one
                    // entry. Each run therefore grows one combined log inside errorlog.zip.
                    ZipEntry errorLog = new ZipEntry(_filePathStr
                            + "errorlog.txt");
                    zTemp.putNextEntry(errorLog);

                    byte[] _byteBuffer = readAllBytes(fileAccess
                            .openInput(fich));

                    // Set the size
                    errorLog
                            .setSize(_byteBuffer.length
                                    + byteBuffer.length);

                    // Add the bytes from the old errorlog.zip file
                    if (againFlag) {
                        zTemp.write(byteBuffer);
                    }

                    // Adds the new bytes from its own errorlog
                    zTemp.write(_byteBuffer);
                    zTemp.closeEntry();
                    zTemp.close();
                    zTemp = null;

                    // delete errorlog.txt
                    fich.delete();

                    deletedFilesStr.append("errorlog.txt\n");

                    fichzip = null;

                    // Get the new file size and subtract it
                    fichzip = fileAccess.resolveFile(_filePathStr
                            + "errorlog.zip");
                    bytesFreed = bytesFreed - (int) fichzip.length();

                    fichzip = null;

                } // try
                catch (IOException e) {
                    ErrorLog.logError("Problem creating zip of errorlog.txt", e);

                }

            } // If Errorlog exists
            fich = null;
            // ---------------------------------------------------------------

            String _userDirPath = System.getProperty("working.rootdir") + "\\user";
            File _userDirectory = fileAccess.resolveFile(_userDirPath);

            // If it is a directory
            if (_userDirectory.isDirectory()) {
                // Get the list of zip files in the user dir
                String[] zFiles = _userDirectory.list(new FilenameFilter() {
                    public boolean accept(File fil, String s) {
                        // Filter to get only zip files
                        return s.endsWith(".zip");
                    } // accept
                }); // FilenameFilter

                // if there are files
                if (zFiles != null) {
                    for (int z = 0; z < zFiles.length; z++) {

                        // Process all of the zip files in the folder except for
                        // errorlog.zip
                        if (zFiles[z].equals("errorlog.zip"))
                            continue;

                        // Get the file
                        fich = fileAccess.resolveFile(_filePathStr
                                + zFiles[z]);

                        String formattedDate = "";

                        if (ClientFlags.hoverSelect) {

                            // On the target, the file date comes from lastModified. Remotely, it
                            // is taken from the remote path string through formatDateTime, which
                            // requires fich to be a RemoteFile.
                            formattedDate = (new Date(fich.lastModified()))
                            .toString();
                        } // running on recorder.
                        else {

                            formattedDate = formatDateTime(((RemoteFile) fich)
                                    .getRemoteCanonicalPath());

                        }

                        if (!deleteAll) {

                            rts = ErrorDialog.createError("CUZIPFiles",
                                    ResourceCache.getString("CUDeleting")
                                            + " " + zFiles[z] + "\n"
                                            + formattedDate + "\n"
                                            + ResourceCache.getString("CS_ConfirmAreYouSure"),
                                    4099, 2).awaitResultCode();

                            // 4096 is the "yes to all" result. It suppresses the question for the
                            // rest of the zip files and for all the .uhz files.
                            if (rts == 4096) { // press the YES TO ALL button
                                deleteAll = true; // delete all files!
                            }
                        }

                        if (rts != 2) {
                            bytesFreed = bytesFreed + (int) fich.length();
                            fich.delete();

                            deletedFilesStr.append(zFiles[z] + "\n");
                        } // if ok and yes pressed

                    } // For loop to process zip files
                } // At least one zip file
            } // Found the user folder
            // ---------------------------------------------------------------
            // Get a string to the user folder
            _userDirPath = System.getProperty("working.rootdir") + "\\user";
            _userDirectory = fileAccess.resolveFile(_userDirPath);

            // If it is a directory
            if (_userDirectory.isDirectory()) {
                // Get a list of files that ends in .uhz
                String[] uhzFiles = _userDirectory.list(new FilenameFilter() {
                    public boolean accept(File fil, String s) {
                        // Filter to obtain only .uhz files
                        return s.endsWith(".uhz");
                    } // accept
                }); // FilenameFilter

                if (uhzFiles != null) {

                    for (int z = 0; z < uhzFiles.length; z++) {

                        // Get the file
                        fich = fileAccess.resolveFile(_filePathStr
                                + uhzFiles[z]);

                        String formattedDate = "";

                        if (ClientFlags.hoverSelect) {

                            formattedDate = (new Date(fich.lastModified())).toString();
                        }

                        else {
                            formattedDate = formatDateTime(((RemoteFile) fich)
                                    .getRemoteCanonicalPath());
                        }

                        if (!deleteAll) {

                            rts = ErrorDialog.createError("CUUHZFiles",
                                    ResourceCache.getString("CUDeleting")
                                            + " " + uhzFiles[z] + "\n"
                                            + formattedDate + "\n"
                                            + ResourceCache.getString("CS_ConfirmAreYouSure"),
                                    4099, 2).awaitResultCode();

                            if (rts == 4096) {
                                deleteAll = true;
                            }

                        }

                        if (rts != 2) {
                            bytesFreed = bytesFreed + (int) fich.length();
                            fich.delete();

                            deletedFilesStr.append(uhzFiles[z] + "\n");
                        }
                    } // for uhz

                } // found uhz files
            } // No user directory

            fich = null;

            // ---------------------------------------------------------------
            // If there was some deletion
            if (!(deletedFilesStr.toString().equals(""))) {
                // Finalize the deletedFilesStr
                deletedFilesStr.append(Integer.toString(bytesFreed) + " "
                        + ResourceCache.getString("CUBytesFreedKey"));

                ErrorLog.logError("THE USER CLEANED UP "
                        + Integer.toString(bytesFreed)
                        + " BYTES FROM THE USER FOLDER", null);

                bol = ErrorDialog.createBufferError("CUFinalText", deletedFilesStr,
                        4,
                        4);
                bol.awaitResultCode();

            } else {
                bol = ErrorDialog.createError("CUFinalText", ResourceCache.getString("CUNothingText"),
                        4,
                        4);
                bol.awaitResultCode();

            }
            deletedFilesStr = null;
            fich = null;

        } // There is a section database loaded.

        // Runs whether or not lockTheConfig succeeded.
        sectionDatabase.unlockTheConfig();

    } // on request clean user folder

} // Application
