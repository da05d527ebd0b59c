/*
 * Builds and runs the recorder's main window: a north status area, a page area hosted in a
 * suppressible component, an optional south navigation bar, and the root, option and group menus
 * that drive which page is shown. Menu buttons, the group panel and handleFixedKey turn presses
 * into command or button ids. Those ids update the shared groupIndex, groupNumber and
 * selectedButton, and most paths end in setFaceplateDisplay or one of the show methods, which
 * dispose the single currentPage and build its replacement. Configuration and status changes
 * arrive through the listener interfaces, which are registered in buildUi and attachSession. The
 * constructor must publish MivirioUIClient.mainWindow before buildUi, rebuildPanels must run
 * before anything touches infoPanel or the root and option menus, and setPointLabels must run
 * before any selection method that indexes groupButtons.
 */
package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.EuNative;
import mivirio.recorder.custom.CSChannelEntryInfo;
import mivirio.recorder.custom.CSGroupEntryInfo;
import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSfontstyle;
import mivirio.recorder.custom.CShorizontalbargraphstyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.custom.CSverticalbargraphstyle;
import mivirio.recorder.enum_.ENUM_RootMenuContent;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.uip.WMEventDispatchThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Properties;

/**
 * RecorderUI main window; page, menu and input handling.
 */
public final class Platform extends ConfigAdapter2
    implements LocaleListener, ValueHandler, ScreenStateListener, UserChangeListener, SettingsListener, FeatureListener, PTimerWentOffListener, UpdateCallback {

	/**
	 * Built once when the class loads, from the working.rootdir system property; if that property
	 * is unset, the concatenation yields a path beginning with "null". buildUi writes a one-byte
	 * marker file here.
	 */
	public static final String paletteReadyPath =System.getProperty("working.rootdir")+"/sdb/paletteReady.txt";
    // used by file open dialog
    public static final String fileFilters[][] = { { "All files", "" }};

    // group and main window
    public short groupCount = 0;
    /**
     * Button id of the page shown for the current group: ids 0 to 5 are the built-in group views,
     * and 6 to 29 or 34 and up are screen pages (see setFaceplateDisplay and showScreen).
     */
    public short selectedButton = 0;
    /**
     * Zero-based index into groupButtons, or -1 when no groups are configured; groupNumber is kept
     * equal to groupIndex + 1 as a string whenever a page is redrawn for a group.
     */
    public int groupIndex = -1;
    /**
     * One-based group number as text, used as the key for group pages, batch objects and the group
     * panel; "0" only when there are no groups.
     */
    public String groupNumber = "0";
    /**
     * Page number handed to groupPanel.showPage: command 7 resets it to 0, and each -1 command in
     * the group panel advances it by one.
     */
    public int actionCounter;
    
    public int lastSelected = -1;

	public String groupKey = "0";
	

	/**
	 * Cached configuration object fetched in attachSession with this window registered as its
	 * listener.
	 */
	public AreaConfig areaConfig;
	/**
	 * Cached status object fetched in attachSession with this window registered as its listener.
	 */
	public AreaStatus areaStatus;

	/**
	 * The one page currently placed in pagePanel; each show method disposes it through
	 * clearCurrentPage before assigning the next, and several commands cast it to a specific page
	 * type.
	 */
	public MenuKeyTarget currentPage;
	/**
	 * The container of the suppressible component; pagePanel sits in its centre.
	 */
	public BorderedContainer mainContainer;
    /**
     * Hosts the page area and serves as parent for the dialogs and as provider for keyboard and
     * file dialog requests; it is suspended while a page is swapped and resumed afterwards.
     */
    public SuppressibleComponent suppressible;
	public MessageStackFrame frame;

	/**
	 * Panel that every page attaches to; clearPageArea empties and repaints it between pages.
	 */
	public SuspendablePanel pagePanel;

    /**
     * Dialog for the current group's batch, created lazily by ensureBatchDialog; it stays null in
     * offline mode.
     */
    public BatchDialog batchDialog;
    /**
     * Remote batch dialogs indexed by group index (group number minus one), created by
     * ensureBatchDialogs as an array of twelve.
     */
    public BatchDialog batchDialogs[] = null;
    /**
     * Created lazily by showLifeCheck and reused afterwards.
     */
    public UiHandle lifeCheckController;
    /**
     * Created lazily by showTrendDialog and reused afterwards.
     */
    public ChannelAdjuster calibrationController;
    /**
     * Last batch information received in handleEvent; updateGroupBatch clears it when batch mode
     * is off.
     */
    public BatchInfo batchInfo;
    /**
     * Cached batch object for the current group; updateGroupBatch keeps at most one of these
     * registered with this window as listener.
     */
    public GroupBatch groupBatch;
    /**
     * Batch mode from setScreenCount; 0 turns the batch functions off.
     */
    public int batchMode;
    /**
     * When it is 2 or more, user screens are supported and debug logging is off, moveSelection
     * also cycles through the group's user pages above id 33.
     */
    public int userScreensLevel = 0;
    public int userScreensOption = 0;
    /**
     * Mirrored into ClientFlags by setFaceplateFlag and passed to several group pages and to the
     * history pages.
     */
    public boolean faceplateFlag = false;
    /**
     * Mirrored into ClientFlags by setSecondaryFlag.
     */
    public boolean secondaryFlag = false;
    /**
     * Mirrored into ClientFlags by setTertiaryFlag.
     */
    public boolean tertiaryFlag = false;

    // main window layout panels
    public BasePanel southPanel;
    /**
     * Holds the startup label after buildUi and the system info panel after rebuildPanels.
     */
    public BasePanel northPanel;

    // main window - root menu
    public ImageTextButton[] rootButtons;
    /**
     * One button per configured group, built by buildGroupMenu; the button at index i carries
     * command id 34 + i and answers default button, selectability and history queries for that
     * group.
     */
    public ChannelGroup[] groupButtons = null;

    // startup label
    public PromptLabel startingLabel;

    // whether the home group is shown with its default button
    public boolean homeSelected = false;

    /**
     * Set by setFaceplateDisplay each time it swaps the page outside display mode 2.
     */
    public boolean faceplateShown;

    /**
     * Login timeout timer with id 9; its delay comes from setLoginTimeout and userChanged.
     */
    public IdleTimer timeoutTimer;
    /**
     * Inactivity timer with id 8; its delay comes from setChannelCount.
     */
    public IdleTimer inactivityTimer;

    /**
     * Index of the home group, -1 until setSpeed runs; setSpeed and setPointLabels clamp it to 0
     * when it is not below groupCount.
     */
    public int homeGroup = -1;
    public int loginTimeoutMode = 0;
    /**
     * Login timeout converted to seconds by setLoginTimeout, 0 when the configured minutes are 0
     * or less.
     */
    public int loginTimeoutSeconds = 0;
    public boolean optionOneEnabled = false;
    public boolean optionTwoEnabled = false;
    /**
     * Used by showRestartErrorIfNeeded to skip the generic restart message once the count is above
     * 0.
     */
    public int restartCount = 0;

    /**
     * Root menu dialog holding the buttons with command ids 0 to 10, rebuilt by buildRootMenu.
     */
    public BaseDialog rootMenu;
    /**
     * The option menu is filled per page through addOptionButton; the group menu holds
     * groupButtons.
     */
    public BaseDialog optionMenu, groupMenu;
    /**
     * Per-group panel created in setPointLabels and recreated in refreshColours, each time with
     * its own action handler.
     */
    public RootMenuPanel groupPanel;

    /**
     * Owners given to the group menu by handleFixedKey; each sets menuMode to 1, 2 or 4 when the
     * menu shows and back to 0 when it is disabled.
     */
    public NullListener groupListenerOne, groupListenerFour, groupListenerTwo;

    // how a group selected from the group menu is shown
    public int menuMode;

    /**
     * Single-column grid for the option menu buttons.
     */
    public GridLayout optionLayout;
    /**
     * Null until rebuildPanels runs; setMessage, setProgress, handleEvent and updateGroupBatch use
     * it without a null check.
     */
    public SystemInfoPanel infoPanel;
    /**
     * Shared by the root menu, the option menu buttons and the group buttons; the command id
     * decides both the action and which menu's timeout is restarted.
     */
    public ActionListener buttonListener;
    /**
     * Created in attachSession for a non-null context and reopened by showHistoryPageAt for the
     * group being entered.
     */
    public HistoryReader2 historyReader;

    /**
     * Shared by every instance; page switches lock it before suspending the page area and unlock
     * it after the repaint, and setDisplayMode keeps it locked while the main area is hidden.
     */
    public static GraphicsUtil graphicsUtil = new GraphicsUtil();

    // ScreenPanel instances for reuse
    public ScreenPanel screenPanels[] = null;
    /**
     * Slot in screenPanels of the screen page last shown, set by showScreen and used by commands
     * 20 and 30 to 33.
     */
    public static int currentScreenIndex;

    /**
     * Size given to the frame when the screen size is not used; setBounds overrides it straight
     * afterwards.
     */
    public static Dimension defaultSize = new Dimension();

    /**
     * Set by setClientContext and passed to the media archiver and the life check dialog.
     */
    public ClientContext clientContext;
	/**
	 * Fetched lazily from the section database by commands, setScreenCount and
	 * updateRootMenuState.
	 */
	public InstrumentConfig instrumentConfig;
	/**
	 * Mirrors the suppressible component's visibility; setDisplayMode compares it with the
	 * requested mode to decide whether anything has to change.
	 */
	public boolean mainVisible = true;

    /**
     * Kept so that rebuildPanels can restore the text on a fresh info panel.
     */
    public String statusText = "";
    /**
     * Created on the first setDisplayMode call that gets past its guard, with this window as the
     * timer listener.
     */
    public PTimerSpec timerSpec;
    public PTimer timer = PTimer.getTimer();
    public boolean trendFlag = false;  // whether the history view shows a trend
    public boolean altLabels, altPalette;  // the dark trend colours (AreaConfig DarkTrendBackground) and the alternative trace palette


    /**
     * Builds the shared button listener, publishes this instance as MivirioUIClient.mainWindow,
     * builds the window and then adds the close and resize handlers that the client flags call
     * for.
     */
    public Platform(MessageStackFrame f, Rectangle bounds) throws Exception {
        buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Every source is assumed to be an ImageTextButton carrying a command id; ids 0 to
                // 11 come from the root menu, 12 to 33 from option buttons and 34 and up from
                // group buttons.
                int commandId = ((ImageTextButton) event.getSource()).getCommandId();
                System.out.println("PMAL start actionPerformed");
                switch (commandId) {
                    case 0:
                        // Returns to the home group's default page unless that page is already
                        // shown.
                        refreshCurrentGroup();
                        break;
                    case 1:
                        {
                            // The instrument configuration is fetched lazily here; its options are
                            // saved before the data manager is created and the operator menu page
                            // is opened.
                            if (instrumentConfig == null) {
                                instrumentConfig = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
                            }
                            instrumentConfig.saveOptions();
                            MivirioUIClient.createDataManager();
                            showOperatorPage("menuOperator");
                            break;
                        }
                    case 2:
                        showFileDialog();
                        break;
                    case 3:
                        // Command 3 does nothing here beyond restarting the root menu timeout
                        // below.
                        break;
                    case 4:
                        showAboutMessage();
                        break;
                    case 5:
                    case 6:
                        // Commands 5 and 6 both start the media archiver with the current client
                        // context.
                        MediaArchiver.initialize(clientContext);
                        break;
                    case 7:
                        // Opens the group panel for the current group at its first page, resetting
                        // actionCounter to 0.
                        showGroupMenu(groupNumber, actionCounter = 0);
                        break;
                    case 8:
                        // Key 0 takes the default branch of handleFixedKey: with a single group it
                        // selects the group's default page, otherwise it opens the group menu
                        // without an owner, so menuMode stays 0.
                        handleFixedKey(0);
                        break;
                    case 9:
                        // The login page opens only when the security database reports itself
                        // visible; a missing login section is logged and nothing is shown.
                        if (MivirioUIClient.sectionDatabase.getSecurityDb().visible()) {
                            Object context = null;
                            Section loginContext = MivirioUIClient.createDataManager().getParameterScreenContext("LoginSection");
                            if (loginContext != null) {
                                MenuScreen.showLogin(loginContext);
                                break;
                            }
                            ErrorLog.logError("Unable to obtain login context in SystemInfoPanel.actionPerformed", null);
                        }
                        break;
                    case 10:
                        {
                            currentPage.doOptionMenuFixedKey();
                            break;
                        }
                    case 12:
                        // Enters history for the current group, in trend view only when the trend
                        // page (button 1) is the one shown.
                        showHistoryPageAt(groupIndex, 0L, selectedButton == 1);
                        break;
                    case 13:
                        {
                            // Redraws the current group's page without changing group or button.
                            setFaceplateDisplay(false, false, false);
                            break;
                        }
                    case 14:
                        // toggle the vertical bargraph faceplate option
                        if (LookAndFeelConfig.getInt("VBG_withfaceplate", 5) == 0) {
                            if (LookAndFeelConfig.setValue("VBG_withfaceplate", String.valueOf(5))) {
                                setFaceplateDisplay(false, false, false);
                            }
                            break;
                        }
                        if (LookAndFeelConfig.setValue("VBG_withfaceplate", String.valueOf(0))) {
                            setFaceplateDisplay(false, false, false);
                        }
                        break;
                    case 15:
                        showBatchDialogCurrent();
                        break;
                    case 16:
                        NoteEditor.open(groupNumber);
                        break;
                    case 17:
                        showAlarmPage();
                        break;
                    case 18:
                        showSummaryPanel();
                        break;
                    case 19:
                        ((SummaryPanel) currentPage).showCustomiseDialog();
                        break;
                    case 20:
                        // The current screen is reloaded and its property editor opened only when
                        // its configuration lock is obtained; screenPanels must already hold the
                        // current slot.
                        if (screenPanels[currentScreenIndex].lockConfig(0)) {
                            screenPanels[currentScreenIndex].loadScreen(true, null);
                            screenPanels[currentScreenIndex].showPropertyEditor();
                        }
                        break;
                    case 21:
                        ((TogglePage) currentPage).toggleCycleTime();
                        break;
                    case 22:
                        // toggle the vertical trend faceplate option
                        if (LookAndFeelConfig.getInt("VTG_withfaceplate", 5) == 0) {
                            if (LookAndFeelConfig.setValue("VTG_withfaceplate", String.valueOf(5))) {
                                setFaceplateDisplay(false, false, false);
                            }
                            break;
                        }
                        if (LookAndFeelConfig.setValue("VTG_withfaceplate", String.valueOf(0))) {
                            setFaceplateDisplay(false, false, false);
                        }
                        break;
                    case 23:
                        ((GroupAlarmPanel) currentPage).acknowledge();
                        break;
                    case 24:
                        ((MessageLogPanel) currentPage).showErrorDetails();
                        break;
                    case 25:
                        ((MessageLogPanel) currentPage).navigatePage();
                        break;
                    case 26:
                        // The view toggle works on either history page, the list or the trend.
                        if (currentPage instanceof HistoryPanel) {
                            ((HistoryPanel) currentPage).toggleView();
                            break;
                        }
                        ((HistoryTrendPanel) currentPage).toggleView();
                        break;
                    case 27:
                        ((MessageLogPanel) currentPage).updateSelection();
                        break;
                    case 28:
                        {
                            // Redraws the current group's page without changing group or button.
                            setFaceplateDisplay(false, false, false);
                            break;
                        }
                    case 29:
                        // toggle the circular trend faceplate option
                        if (LookAndFeelConfig.getInt("CTG_withfaceplate", 5) == 3) {
                            if (LookAndFeelConfig.setValue("CTG_withfaceplate", String.valueOf(5))) {
                                setFaceplateDisplay(false, false, false);
                            }
                            break;
                        }
                        if (LookAndFeelConfig.setValue("CTG_withfaceplate", String.valueOf(3))) {
                            setFaceplateDisplay(false, false, false);
                        }
                        break;
                    case 30:
                        // Commands 30 to 33 act on the glass layer or editor of the current screen
                        // page and need screenPanels to hold the current slot.
                        screenPanels[currentScreenIndex].getDefaultGlass().copyComponent();
                        break;
                    case 31:
                        screenPanels[currentScreenIndex].getDefaultGlass().pasteComponent();
                        break;
                    case 32:
                        screenPanels[currentScreenIndex].getDefaultGlass().revert();
                        break;
                    case 33:
                        screenPanels[currentScreenIndex].showPropertyEditor();
                        break;
                    default:
                        // group menu buttons start at 34
                        if (commandId >= 34 && commandId < 34 + groupCount) {
                            // menuMode is set by the screen listener attached when the group menu
                            // was opened, and reset to 0 once it closes, so the same group button can
                            // open the alarm page (1), the message log (2), the config page (4) or
                            // the group's default page (0).
                            switch (menuMode) {
                                case 1:
                                    // The group index is the command id minus 34, so command 36
                                    // addresses index 2, which is group "3".
                                    showGroupAndTitle(commandId - 34);
                                    break;
                                case 2:
                                    selectGroupHistory(commandId - 34);
                                    break;
                                case 4:
                                    showGroupAt(commandId - 34);
                                    break;
                                default:
                                    selectGroup(commandId - 34);
                                    break;
                            }
                        }
                        // Ids from 34 + groupCount upwards do nothing here but still restart the
                        // group menu timeout below.
                        break;
                }
                // Each command closes the menu it came from: ids 0 to 11 belong
                // to the root menu, 12 to 33 to the option menu, and 34 and up to the group menu.
                if (commandId <= 11) {
                    rootMenu.restartTimeout();
                } else if (commandId < 34) {
                    optionMenu.restartTimeout();
                } else {
                    groupMenu.restartTimeout();
                }
                System.out.println("PMAL end actionPerformed");
            }
        };
    	// The main window must be published before buildUi, because code reached from buildUi and
    	// from the listeners goes through MivirioUIClient.mainWindow.
    	MivirioUIClient.mainWindow = this;
        // Builds the frame and all panels; the listener created above is only referenced by the
        // menus built later in rebuildPanels and setPointLabels.
        buildUi(f, bounds);

        // The close handler is installed only when hover selection is off.
        if (!ClientFlags.hoverSelect) {
            addWindowCloseHandler();
        }
        // Frame moves and resizes are reported to the bridge only in touchscreen mode without
        // keypad mode.
        if (ClientFlags.touchscreenMode && !ClientFlags.keypadMode) {
            addResizeListener();
        }
    }

    /**
     * Posts the window-created event for the frame, registers with the session's screen mutex when
     * online and a session exists, then stores the context.
     */
    public void setClientContext(ClientContext context) {

        // post a WMCreatedEvent to the AWT system queue
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WMCreatedEvent(frame));

        if (!ClientFlags.offlineMode && MivirioUIClient.session != null) {
            MivirioUIClient.session.getScreenMutex().register(this);
        }
        clientContext = context;
    }

    public SystemInfoPanel getInfoPanel() {
        return infoPanel;
    }

    /**
     * Both branches rebuild the panels; only a non-null context goes on to subscribe to the area
     * objects, select the home group, open history and register for context updates.
     */
    public void attachSession(ClientContext context) {
        if (context == null) {
            this.rebuildPanels(context);
        } else {
            this.rebuildPanels(context);
            areaConfig = (AreaConfig) context.getCachedObject("AreaConfig", 1000, "");
            areaConfig.addListener(this, this);
            areaStatus = (AreaStatus) context.getCachedObject("AreaStatus", 1000, "");
            areaStatus.addListener(this, this);
            // The home group set earlier by setSpeed becomes the current group before the first
            // page is drawn.
            groupIndex = homeGroup;
            
            // After a restart error dialog the first page opens on button 0; otherwise it opens on
            // the home group's default button.
            if (showRestartErrorIfNeeded()) {
                setFaceplateDisplay(true, true, false);
            } else {
                setFaceplateDisplay(true, false, true);
            }

            // history reader needed in case history is viewed
            historyReader = new HistoryReader2();
            try {
                if (ClientFlags.nestedHistory) {
                    // History is opened for group number groupIndex + 1 at position 0, under the
                    // nested path when nested history is on; a failure is only logged, leaving the
                    // reader unopened.
                    historyReader.open("/history/history", this.groupIndex + 1, 0L);
                } else {
                    historyReader.open("/history", this.groupIndex + 1, 0L);
                }
            } catch (Exception e) {
                ErrorLog.logError("Unable to open history " + e.getMessage(), e);
            }
            context.addListener(this);

            if (ClientFlags.debugLogging) {
                // report Java init complete to BridgeActiveX
                BridgeActiveXJNI.getInstance().setStartupComplete();
            }
        }
    }

    /**
     * Shows a restart error dialog only under hover selection and only when the last exit error is
     * non-zero, returning true when a dialog was shown.
     */
    private boolean showRestartErrorIfNeeded() {
        if (!ClientFlags.hoverSelect) {
            return false;
        }
        int error = EuNative.getLastExitError();
        if (error == 0) {
            return false;  // no error - startup indication not required
        }
        String errorMessage = null;
        String message = null;
        // Error 1 appends a second message to the out-of-memory text, error 4 has its own message,
        // and any other code gets the generic restart text, which is skipped once restartCount is
        // above 0.
        if (error == 1) {
            message = "errorOutofMemoryRestart";
            errorMessage = "errorCheckUserScreen";
        } else if (error == 4) {
            message = "errorUserScreenImage";
        } else {
            message = "errorApplicationRestart";
            if (ClientFlags.hoverSelect && restartCount > 0) {
                return false;
            }
        }
        message = ResourceCache.getString(message);
        if (errorMessage != null) {
            message += ResourceCache.getString(errorMessage);
        }
        ErrorDialog.create("errorSystemRestartTitle", message, 131076, 4).show();
        return true;
    }

    /**
     * Without a suppressible component nothing changes, including mainVisible.
     */
    private void setSuppressibleVisible(boolean visible)
    {
        if (suppressible != null) {
            suppressible.setVisible(visible);
            mainVisible = visible;
        }
    }

     
    /**
     * Runs only with debug logging and a frame; mode 2 hides the main area and fixed keys, and
     * mode 0 is the only one that shows the fixed keys.
     */
    public void setDisplayMode(int mode) {
        if (ClientFlags.debugLogging && frame!= null) {
            if (infoPanel != null) {
                infoPanel.setCompactMode(mode == 2, mode); // position info panel
            }
            // True exactly when visibility must flip: for mode 2 with the area visible it is
            // hidden and graphicsUtil locked; for mode 0 or 1 with the area hidden it is shown and
            // graphicsUtil unlocked, so lock and unlock stay paired across calls.
            if ((mode == 2) == mainVisible) {  // mainVisible reflects visibility of suppressible
                setSuppressibleVisible(mode != 2);
                applyFixedKeysVisible(mode != 2);
                if (mode == 2) {
                    graphicsUtil.lock();
                } else {
                    graphicsUtil.unlock();
                }
            }
            setFixedKeysVisible(mode == 0);
            ClientFlags.displayMode = mode;
            frame.validate();

             // Each call cancels any pending run and reschedules for 250 ms, so a burst of mode
             // changes produces one timerWentOff after the last of them.
             if (timerSpec == null) {
                 timerSpec = new PTimerSpec();
                 timerSpec.addPTimerWentOffListener(this);
             }
             timer.deschedule(timerSpec);
             timerSpec.setDelayTime(250L);
             timer.schedule(timerSpec);
        }
    }
     

    /**
     * rebuild GUI panels for new context
     */
    public void rebuildPanels(ClientContext context) {
        northPanel.removeAll();
        infoPanel = new SystemInfoPanel(northPanel, context);
        // restore previous status text
        infoPanel.setTopText(statusText);
        // Started on every rebuild.
        WMEventDispatchThread.startActivityMonitor();
        buildRootMenu();
        buildOptionMenu();
        frame.validate();
    }

    /** build and display top-level GUI */
    private void buildUi(MessageStackFrame f, Rectangle bounds)
            throws Exception {
        // Both timers are created first because setLoginTimeout at the end of this method sets the
        // delay on timeoutTimer.
        inactivityTimer = new IdleTimer(8);
        timeoutTimer = new IdleTimer(9);
        // Screens 320 pixels wide or narrower count as small, which changes how handleEvent words
        // the batch text.
        ClientFlags.smallScreen = bounds.width <= 320;

        // The new properties use the current system properties as defaults, so the existing values
        // stay readable while the rendering toolkit entry is added.
        Properties props = new Properties(System.getProperties());
        props.put("rentaria.awt.RenderingToolkit",
        "mivirio.recorder.awt.EuRenderingToolkit");
        System.setProperties(props);
        AppUtils.initClipboard();

        ThemeColour.initPalette();  // ensure palette initialised before creating regular components

        // marker file telling that the palette has been loaded
        if (ClientFlags.hoverSelect && !ClientFlags.useScreenSize) {
        	FallbackFileOutputStream markerStream = new FallbackFileOutputStream(paletteReadyPath);
        	try {
				markerStream.write(0);
			} catch (IOException e) {
			}
	    	markerStream.close();
        }

        frame = f;
        frame.initialize();
        frame.setLayout(new BorderLayout());

        // The size set here is superseded by setBounds just below, which fixes both position and
        // size.
        if (ClientFlags.useScreenSize) {
            frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        } else {
            frame.setSize(defaultSize);
        }
        frame.setBounds(bounds);     // bounds may be set externally via bridge activex
        frame.setFont(LookAndFeelConfig.defaultFont);

        if (Toolkit.getDefaultToolkit().getScreenSize().width <= 240) {
            // suppress frame resize handles on small screens
            frame.setResizable(false);
        }

        // Touchscreen mode and legacy mode each set their own icon and title; other modes keep the
        // frame defaults.
        if (ClientFlags.touchscreenMode) {
        	frame.setIconImage(ImageLoader.loadImage("mivirio/recorder/images/bridge5000.gif",null));
            if (ClientFlags.debugLogging) {
                frame.setTitle("Eyris");
            } else {
                frame.setTitle(MivirioUIClient.getRemoteViewerFile());
            }
        } else if (ClientFlags.legacyMode) {
            frame.setIconImage(ImageLoader.loadImage("mivirio/recorder/images/PCConfig.gif",null));
            frame.setTitle(ResourceCache.getString("configToolWindowTitle"));
        }

        // pages are placed on the 'suppressible' component
        suppressible = new SuppressibleComponent();
        mainContainer = suppressible.getContainer();
        mainContainer.setLayout(new BorderLayout());
        mainContainer.add(pagePanel = new SuspendablePanel(), "Center");
        pagePanel.setLayout(new BorderLayout());

        frame.add(northPanel = new BasePanel(), "North");

        frame.setBackground(ThemeColour.control);
        pagePanel.setBackground(ThemeColour.control);
        northPanel.setBackground(ThemeColour.control);

        // add fixed keys if supported (navi bar at screen base)
        if (!ClientFlags.legacyMode && LookAndFeelConfig.getBoolean("FixedKeysSupported", true)) {
            frame.add(southPanel = new BasePanel(), "South");
            
            NaviBar.addButtons(southPanel, bounds.width);
        }

        // Keyboard and file dialog requests elsewhere are served through the suppressible
        // component.
        VirtualKeyboardRequest.setProvider(suppressible);
        FileDialogRequest.setProvider(suppressible);

        frame.add(suppressible, "Center");

        // With debug logging the initial visibility follows the stored display mode (fixed keys
        // only in mode 0, main area hidden in mode 2); otherwise both are shown.
        if (ClientFlags.debugLogging) {
            applyFixedKeysVisible(ClientFlags.displayMode == 0);
            setSuppressibleVisible(ClientFlags.displayMode != 2);
        } else {
            applyFixedKeysVisible(true);
            setSuppressibleVisible(true);
        }
        frame.setVisible(true);

        // A single-column grid, so the startup label and later the info panel fill the north
        // area's width.
        northPanel.setLayout(new GridLayout(0, 1));

        // message label to inform user while connecting
        if (!ClientFlags.debugLogging) {
            startingLabel = new PromptLabel(ResourceCache.getString("StartingInfo"));
        } else {
            startingLabel = new PromptLabel("");
        }
        ((Component) startingLabel).setForeground(new Color(-65332));
        northPanel.add(startingLabel);
        frame.validate();

        // Registers for locale, user and management changes; the current management values set the
        // login timeout straight away.
        LocaleHandler.addListener(this);
        // listen for user changes
        LoginSection.addUserListener(this);
        ManagementSection.addListener(this);
        setLoginTimeout(ManagementSection.getPrimaryValue(), ManagementSection.getSecondaryValue());
    }

    /**
     * Applies the visibility and revalidates the frame so the page area takes up or gives back the
     * navigation bar's space.
     */
    public void setFixedKeysVisible(boolean visible) {
        applyFixedKeysVisible(visible);
        if (southPanel != null) {
            southPanel.invalidate();
            frame.validate();
        }
    }

    /**
     * While the bridge is stopped the navigation bar stays hidden whatever is requested.
     */
    public void applyFixedKeysVisible(boolean visible) {
        if (southPanel != null) {
            if (MivirioUIClient.bridgeStopped) {
                southPanel.setVisible(false);  // hidden while UI disabled
            } else {
                southPanel.setVisible(visible);
            }
        }
    }

    /**
     * Requires a current page; handleFixedKey calls this first and ignores keys when the page is
     * not active.
     */
    public boolean isScreenActive() {
        return currentPage.isActive();
    }

    /**
     * handle change in selected group and/or button (according to direction)
     * @param deltaGroup 1/0/-1
     * @param deltaButton 1/0/-1
     */
    public void moveSelection(int deltaGroup, int deltaButton) {

        boolean newGroup = false;
        short oldButtonId = selectedButton;

        if (deltaGroup != 0) {
            // moving to next group

            int previousGroup = groupIndex;
            groupIndex += deltaGroup;
            // wrap round the groups
            if (groupIndex >= groupCount) {
                groupIndex = 0;
            } else if (groupIndex < 0) {
                groupIndex = groupCount - 1;
            }
            while (!groupButtons[groupIndex].isSelectable() && groupIndex != homeGroup) {
                groupIndex += deltaGroup;
                if (groupIndex >= groupCount) {
                    groupIndex = 0;
                } else if (groupIndex < 0) {
                    groupIndex = groupCount - 1;
                }
            }

            // The page is rebuilt for a new group only when the search landed on a different
            // index.
            newGroup = groupIndex != previousGroup;
        }

        if (deltaButton != 0) {
            // moving to next button (group unchanged)
            short previousButton = selectedButton;
            // Built-in and screen buttons are ids 0 to 33; user pages extend the range, so with 3
            // user pages the limit is 37.
            int buttonLimit = 34;
            if (ClientFlags.userScreensSupported && userScreensLevel >= 2 && !ClientFlags.debugLogging) {
                buttonLimit += groupButtons[groupIndex].getUserPageCount();
            }
        	selectedButton += deltaButton;
            // Example for buttons: selectedButton 0 with deltaButton -1 becomes -1 and wraps to
            // buttonLimit - 1; ids below 34 that the group does not use are skipped, while user
            // page ids from 34 are accepted unchecked.
            if (selectedButton >= buttonLimit) {
                selectedButton = 0;
            } else if (selectedButton < 0) {
                selectedButton = (short) (buttonLimit - 1);
            }
            while (selectedButton < 34 && !groupButtons[groupIndex].usesButton(selectedButton)) {
                selectedButton += deltaButton;
                if (selectedButton >= buttonLimit) {
                    selectedButton = 0;
                } else if (selectedButton < 0) {
                    selectedButton = (short) (buttonLimit - 1);
                }
            }
        }

        // restore button if the page could not be shown
        if (! setFaceplateDisplay(newGroup, false, true)) {
                selectedButton = oldButtonId;
        }
    }

    /**
     * set configured group names from string array
     * @param groupNames one entry per configured group
     */
    public void setPointLabels(String groupNames[]) {
        short currentCount = (short) groupNames.length;
        // An empty list clears the selection to index -1 and group number "0".
        if (currentCount == 0) {
        	this.groupIndex = -1;
            groupNumber = "0";
        }
        if (currentCount != groupCount) {
            groupCount = currentCount;
            CSGroupEntryInfo.setGroupCount(groupNames.length);

            // build group menu and group option panel
            buildGroupMenu();
            // Command -1 advances the panel one page and reposts it with the option menu timeout,
            // commands 30 to 33 open the alarm, summary, config and message log pages, and any
            // other id is taken as the button to show for the current group.
            groupPanel = new RootMenuPanel(suppressible, MivirioUIClient.session, new ActionListener() {
                public void actionPerformed(ActionEvent e) { 
                    int commandId = ((ImageTextButton) e.getSource()).getCommandId();
                    System.out.println("GVAL start actionPerformed");
                    
                    groupPanel.restartTimeout();
                    switch (commandId) {
                        case -1:
                            {
                                groupPanel.showPage(++actionCounter);
                                WindowTask task = PooledNode.obtain(groupPanel);
                                if (task != null) {
                                    task.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
                                    task.postTask();
                                }
                                break;
                            }
                        case 30:
                            showAlarmPage();
                            break;
                        case 31:
                            showSummaryPanel();
                            break;
                        case 32:
                            showConfigPage();
                            break;
                        case 33:
                            showMessageLog(0L);
                            break;
                        default:
                        	selectedButton = (short)commandId;
                            setFaceplateDisplay(false, false, false);  // switch to the selected page
                            break;
                    }
                    System.out.println("GVAL end actionPerformed");
                }
            });
            // Shrinking the group list can leave the home group and the current group out of
            // range; both fall back, the current group to the home group, whose default page is
            // then drawn.
            if (homeGroup >= groupCount) {
                homeGroup = 0;
            }
            if (groupIndex >= groupCount) {
                // current group no longer available (just use home group)
                groupIndex = homeGroup;
                setFaceplateDisplay(true, false, true);
            }
        }
    }

    /**
     * set point counts for each channel
     * @param pointCounts current point count settings
     */
    public void setPointCounts(String pointCounts[]) {

        if (pointCounts.length == 0) {
            return;
        }

        CSChannelEntryInfo.setPointCounts(pointCounts);
    }

    /**
     * reflect new batch state
     * @param newBatchMode new batch state
     */
    public void setScreenCount(int newBatchMode) {

        batchMode = newBatchMode;

        // pre-initialise instrumentConfig if using batch functions
        if (batchMode != 0) {
            if (instrumentConfig == null && MivirioUIClient.sectionDatabase != null && MivirioUIClient.sectionDatabase.getConfigDb() != null) {
                instrumentConfig = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb()
                        .getCurrentDescriptor();
            }
            if (instrumentConfig != null) {
                instrumentConfig.resetCache();
            }
        }
    }

    public void setChannelCount(int timeoutSeconds) {  // AreaConfig HomeTimeout
        inactivityTimer.setDelay(timeoutSeconds);
    }

    public void setUserScreensLevel(int level) {
        userScreensLevel = level;
    }

    public void setUserScreensOption(int option) {
        userScreensOption = option;
    }

    /**
     * The flag is also copied into ClientFlags so that other classes can read it.
     */
    public void setFaceplateFlag(boolean flag) {
        faceplateFlag = flag;
        ClientFlags.faceplateFlag = flag;
    }

    public void setSecondaryFlag(boolean flag) {
        secondaryFlag = flag;
        ClientFlags.secondaryFlag = flag;
    }

    public void setTertiaryFlag(boolean flag) {
        tertiaryFlag = flag;
        ClientFlags.tertiaryFlag = flag;
    }

    public void setQuaternaryFlag(boolean flag) {
        ClientFlags.quaternaryFlag = flag;
    }

    public void setRestartCount(int restartCount)
    {
        this.restartCount = restartCount;
    }

    /**
     * Only symbolic context 2 resets the screen pages' dirty flags; other values are ignored.
     */
    public void featureHasChanged(int symbolicContext) {

        if (symbolicContext == 2) {
            ScreenPanel.resetDirtyFlags();
        }
    }

    /**
     * set the login timeout
     * @param minutes timeout in minutes (0 or less disables)
     * @param mode timeout mode
     */
    public void setLoginTimeout(int minutes, int mode) {
        this.loginTimeoutMode = mode;
        if (minutes > 0) {
            loginTimeoutSeconds = minutes * 60;
        } else {
            loginTimeoutSeconds = 0;
        }
        timeoutTimer.setDelay(loginTimeoutSeconds);
    }

    public void userChanging() {
    }

    /**
     * The session takes the selected user's level, and user 0 gets a login timer delay of 0 while
     * any other user gets the configured timeout.
     */
    public void userChanged() {
        if (MivirioUIClient.session != null) {
            MivirioUIClient.session.accessLevel = AccessSection.selectedUser; // the Note key's level
        }
        if (AccessSection.selectedUser == 0) {
            timeoutTimer.setDelay(0);
        } else {
            timeoutTimer.setDelay(loginTimeoutSeconds);
        }
    }

    /**
     * Stores the home group index; with debug logging the bridge's home group replaces it unless
     * the bridge returns -1, and an index not below groupCount becomes 0, so with 3 groups a value
     * of 5 gives 0.
     */
    public void setSpeed(int homeNumber) {

        this.homeGroup = homeNumber;

        // the bridge may override the home group
        if (ClientFlags.debugLogging) {
            int groupIndex = BridgeActiveXJNI.getInstance().getHomeGroup();
            if (groupIndex != -1) {
            	this.homeGroup = groupIndex;
            }
        }

        if (this.homeGroup >= groupCount) {
            this.homeGroup = 0;
        }
    }

    public void setAutoStart(boolean darkTrendBackground) {  // AreaConfig DarkTrendBackground
        altLabels = darkTrendBackground;
    }

    public void setOptionOneEnabled(boolean optionOneEnabled) {
        this.optionOneEnabled = optionOneEnabled;
    }

    public void setOptionTwoEnabled(boolean optionTwoEnabled) {
        this.optionTwoEnabled = optionTwoEnabled;
    }

    /**
     * Only the first field is shown: on small hover-select screens just its value, elsewhere its
     * description and value; a stopped batch shows the localised not-running text and an
     * unconfigured batch clears the line.
     */
    public void handleEvent(BatchInfo batchInfo) {
        this.batchInfo = batchInfo;

        if (this.batchInfo.enabled) {
                // batch configured
                if (this.batchInfo.running) {
                    // batch is running
                    if (ClientFlags.smallScreen && ClientFlags.hoverSelect) {
                        infoPanel.setBottomText(this.batchInfo.fieldData[0]);
                    } else {
                        infoPanel.setBottomText(this.batchInfo.fieldDescs[0] + " " //$NON-NLS-1$
                                + this.batchInfo.fieldData[0]); // display current batch
                    }
                } else {
                    // batch no longer running - indicate
                	infoPanel.setBottomText(ResourceCache.getString("batchNotRunning"));
                }
            } else {
                // batch not configured - remove text
            	infoPanel.setBottomText("");
            }



    }

    public void handleText(String info) {
    }

    /**
     * return group index of current page
     * @return current group index
     */
    public int getCurrentGroupIndex() {
        return groupIndex >= 0 ? groupIndex : 0;
    }

    /** create batch dialog if possible */
    public void ensureBatchDialog() {
        // Nothing is created in offline mode or when the dialog already exists.
        if (!ClientFlags.offlineMode && batchDialog == null) {
            batchDialog = new BatchDialog(suppressible, MivirioUIClient.session, false);
        }
    }

    /**
     * The old group batch listener is removed before a new one is added, so at most one is
     * registered; with batch mode off, the batch state and the status line are cleared as well.
     */
    public void updateGroupBatch() {
        if (batchMode != 0) {
            // ensure only one listener is listening on 'GroupBatch_groupNumber'
            if (groupBatch != null) {
                groupBatch.removeListener(this);
                groupBatch = null;
            }
            if (groupIndex >= 0) {
                groupBatch = (GroupBatch) MivirioUIClient.session.getCachedObject("GroupBatch_", 1000, groupNumber);
                groupBatch.addListener(this, this);
            }
        } else {
            if (groupBatch != null) {
                groupBatch.removeListener(this);
            }
            groupBatch = null;
            batchInfo = null;
            infoPanel.setBottomText(""); // remove any trace of batch
        }
    }

    /**
     * Creates twelve remote dialogs for group indexes 0 to 11, replacing any existing ones on each
     * call.
     */
    public void ensureBatchDialogs() {
        if (batchMode != 0) {
            if (batchDialogs == null) {
                batchDialogs = new BatchDialog[12];
            }
            for (int i = 0; i < 12; i++) {
                batchDialogs[i] = new BatchDialog(suppressible, MivirioUIClient.session, true);
            }
        }
    }

    /** show alarm page for the current group */
    public void showAlarmPage() {
        long errorCode = 0L;
        graphicsUtil.lock();
    	suppressible.suspend();

        clearCurrentPage();
        currentPage = new GroupAlarmPanel(pagePanel,
                                          groupNumber,
                                          MivirioUIClient.session,
                                          graphicsUtil,
                                          LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                          LookAndFeelConfig.getFont("AS_font"));  // alarm screen font
        PooledTask.obtain(currentPage).postTask();
        // Clearing homeSelected lets root command 0 bring the home page back afterwards.
        homeSelected = false;

        suppressible.resume();
        pagePanel.repaint();
        graphicsUtil.unlock();
    }


    /**
     * In legacy mode this does nothing and the current page stays.
     */
    public void showSummaryPanel()
    {
    	if (!ClientFlags.legacyMode)
    	{
    		long errorCode = 0L;
    		graphicsUtil.lock();
    		suppressible.suspend();

    		clearCurrentPage();
    		currentPage = new SummaryPanel(pagePanel,
    				suppressible,
    				groupNumber,
    				MivirioUIClient.session,
    				graphicsUtil,
    				LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
    				LookAndFeelConfig.getFont("AS_font"));  // alarm screen font
    		PooledTask.obtain(currentPage).postTask();
    		homeSelected = false;
    		suppressible.resume();

    		pagePanel.repaint();
    		graphicsUtil.unlock();
    	}
    }
    
    
    /**
     * Builds the configuration page for the current group with the same swap sequence as the alarm
     * page.
     */
    public void showConfigPage() {
    	long errorCode = 0L;
    	graphicsUtil.lock();
    	suppressible.suspend();

        clearCurrentPage();
        currentPage = new GroupConfigPanel(pagePanel,
                                          groupNumber,
                                          MivirioUIClient.session,
                                          graphicsUtil,
                                          LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                          LookAndFeelConfig.getFont("VBG_minimumFont"));
        PooledTask.obtain(currentPage).postTask();
        homeSelected = false;

        suppressible.resume();
        pagePanel.repaint();
        graphicsUtil.unlock();
    }

    /**
     * show message log for group
     * @param authenticationFailureCount value passed to the message log page
     */
    public void showMessageLog(long authenticationFailureCount) {
        long errorCode = 0L;
        graphicsUtil.lock();
    	suppressible.suspend();

        clearCurrentPage();
        currentPage = new MessageLogPanel(pagePanel,
                                          groupNumber,
                                          MivirioUIClient.session,
                                          graphicsUtil,
                                          LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                          authenticationFailureCount);
        PooledTask.obtain(currentPage).postTask();
        homeSelected = false;

        suppressible.resume();
        pagePanel.repaint();
        graphicsUtil.unlock();
    }

    /** open configured operator page */
    public void showOperatorPage(String pageKey) {
        Object context = null;
        Section operatorScreenContext = MivirioUIClient.createDataManager().getParameterScreenContext(
                pageKey);

        if (operatorScreenContext != null) {
            clearCurrentPage();
            currentPage = new MenuScreen();
            homeSelected = false;
            PooledTask.obtain(currentPage).postTask();
            ((MenuScreen) currentPage).attach(pagePanel,
                                          operatorScreenContext,
                                          false);
            pagePanel.validate();
        } else {
            ErrorLog.logError(
                    "Unable to get ParameterScreenContext to install Operator page in PageManager.setupOperatorInterfacePage",
                    null);
        }
    }

    /** open a section (login, operator popup) as a page of its own; its Back key returns home */
    public void showContextPage(Section context) {
        clearCurrentPage();
        currentPage = new MenuScreen();
        homeSelected = false;
        PooledTask.obtain(currentPage).postTask();
        ((MenuScreen) currentPage).attach(pagePanel, context, true);
        pagePanel.validate();
    }

    /** the home page: the operator menu in the configuration tool, else the home group's view */
    public void showHome() {
        if (ClientFlags.legacyMode) {
            showOperatorPage("menuOperator");
        } else {
            // The home group's default button is used because userInteraction is true.
            groupIndex = homeGroup;
            setFaceplateDisplay(true, false, true);
        }
    }

    /** on the recorder (models with units and legend) the window starts on the home view */
    public void startTargetMode() {
        showHome();
    }

    public int getCurrentScreen() {
        return currentScreenIndex;
    }

    /** the login section is open as a page of its own */
    public boolean isLoginDialogOpen() {
        // True only when the current page is a popup section page whose root section is
        // LoginSection.
        return currentPage instanceof MenuScreen && ((MenuScreen) currentPage).popup
                && "LoginSection".equals(((MenuScreen) currentPage).root.keyName());
    }

    /** a dialog of the login page (password change) is open over it */
    public boolean isPasswordDialogOpen() {
        return isLoginDialogOpen() && frame.hasTopMessage();
    }

    /** brings the open login or password dialog back to the front */
    public void showPasswordDialog() {
        // Does nothing when the frame has no top component.
        DialogWindow top = frame.getTopComponent();
        if (top != null) {
            top.bringToFront();
        }
    }

    /** takes the option menu off the screen if it is open */
    public void closeOptionMenu() {
        // Only a menu that has an owner, meaning it is on screen, is finished.
        if (optionMenu != null && optionMenu.getOwner() != null) {
            optionMenu.getOwner().finish();
        }
    }

    /** remove current main window page, reinstate fixed keys and validate frame */
    public void clearCurrentPage() {
        if (currentPage != null) {
            currentPage.dispose();
            currentPage = null;
            clearPageArea();
        }
        if (southPanel != null && !southPanel.isVisible()) {
            // show navi bar again
        	if (ClientFlags.debugLogging) {
        		applyFixedKeysVisible(ClientFlags.displayMode == 0);
        	} else {
        		applyFixedKeysVisible(true);
        	}
            frame.validate();
        }
    }

    /** remove all components from the page area and paint it with the background colour */
    public void clearPageArea() {
        pagePanel.removeAll();
        Rectangle bounds = pagePanel.getBounds();
        Graphics graphics = pagePanel.getGraphics();
        if (graphics != null) {
            graphics.setColor(ThemeColour.control);
            graphics.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            graphics.dispose();
        }
    }

    /**
     * Maps the button to a slot: buttons 6 to 29 use slots 0 to 23 and buttons from 34 continue at
     * slot 24, so button 6 gives 0, 29 gives 23 and 40 gives 30.
     */
    public ScreenPanel showScreen(int buttonId) {
        clearCurrentPage();

        selectedButton = (short) buttonId;
        // find required screenPanels location using buttonId
        if (selectedButton >= 34) {
            currentScreenIndex = 24 + (selectedButton - 34);
        } else {
            currentScreenIndex = selectedButton - 6;
        }

        // grow the screenPanels array in steps of 10 if necessary
        int oldLength =
                (screenPanels != null) ? screenPanels.length : 0;
        if (currentScreenIndex >= oldLength) {
            // The array grows to the next multiple of ten above the index: slot 30 in a 30-element
            // array gives 40, and slot 7 with no array gives 10.
            int newLength = ((currentScreenIndex + 10) / 10) * 10;
            ScreenPanel newScreenPanels[] = new ScreenPanel[newLength];
            int i;
            // Entries are moved to the new array and cleared in the old one.
            for (i = 0; i < oldLength; i++) {
                newScreenPanels[i] = screenPanels[i];
                screenPanels[i] = null;
            }
            while (i < newLength) {
                newScreenPanels[i++] = null;
            }
            screenPanels = newScreenPanels;
        }

        // if no existing ScreenPanel for required buttonId, create one
        if (screenPanels[currentScreenIndex] == null) {
            screenPanels[currentScreenIndex] = new ScreenPanel(
                    MivirioUIClient.session, currentScreenIndex + 1);
        }
        screenPanels[currentScreenIndex].loadScreen(false, null);
        screenPanels[currentScreenIndex].attachTo(pagePanel);
        currentPage = screenPanels[currentScreenIndex];

        return screenPanels[currentScreenIndex];
    }

    /** switch main window to group display for group and selected button
     *
     * @param displayRequired whether the group changed
     * @param groupChanged whether to reset to the first button
     * @param userInteraction whether to use the group's default button
     * @return false if the screen page could not be shown
     */
    public boolean setFaceplateDisplay(boolean displayRequired, boolean groupChanged, boolean userInteraction) {
        boolean pageReqested = true;

        // In display mode 2 under debug logging the selection is updated but the old page is only
        // removed and no new page is built, and the result is always true.
        if (ClientFlags.debugLogging && ClientFlags.displayMode == 2) {
            if (displayRequired) {
            	groupNumber = Integer.toString(groupIndex + 1);
                if (groupChanged) {
                	selectedButton = 0;
                } else if (userInteraction) {
                	selectedButton = (short) groupButtons[groupIndex].getDefaultButton();
                }
                if (batchMode != 0) {
                	updateGroupBatch();
                }
            }
            clearCurrentPage();
        } else {
        	long errorCode = 0L;
        	graphicsUtil.lock();
        	suppressible.suspend();

            if (displayRequired) {
            	groupNumber = Integer.toString(groupIndex + 1);

                if (groupChanged) {
                	selectedButton = 0;
                } else if (userInteraction) {
                    selectedButton = (short) groupButtons[groupIndex].getDefaultButton();
                }

                if (batchMode != 0) {
                	updateGroupBatch();
                }
            }

            // The home page counts as shown only for the home group on its default button;
            // refreshCurrentGroup relies on this.
            homeSelected = groupIndex == homeGroup
                    && selectedButton == (short) groupButtons[groupIndex].getDefaultButton();
           
            // Example: buttons 6 to 29 and 34 and up are screen pages; if the screen mutex is
            // busy, the old page stays in place, is posted again below, and the method returns
            // false.
            if (selectedButton >= 6 && (selectedButton <= 29 || selectedButton >= 34)) {
                // screen pages need the screen mutex
                if (MivirioUIClient.session.getScreenMutex().tryLock(0)) {
                	showScreen(selectedButton);
                	
                	MivirioUIClient.session.getScreenMutex().unlock();
                } else {
                    pageReqested = false;
                }
            } else {
                // Built-in views are buttons 0 to 5, each created with its default styles for the
                // current group.
                clearCurrentPage();

                switch (selectedButton) {
                    case 0: {
                        CSfaceplatestyle trendFaceplateStyle = CSfaceplatestyle.defaultVerticalTrendFaceplateStyle();
                        CSscalestyle horizontalFaceplateHolderScaleStyle = CSscalestyle.defaultHorizontalFaceplateHolderScaleStyle();
                        // Only 5 is passed through; any other stored value, such as 3, is passed
                        // as 0.
                        int faceplateOption = LookAndFeelConfig.getInt("VTG_withfaceplate", 5);
                        if (faceplateOption != 5) {
                            faceplateOption = 0;
                        }
                            currentPage = new VerticalTrendPanel(pagePanel, groupNumber,
                                    MivirioUIClient.session, true, true,
                                    trendFaceplateStyle, horizontalFaceplateHolderScaleStyle,
                                    graphicsUtil, faceplateOption, LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                    true, Color.red, true, faceplateFlag);
                        break;
                    }
                    case 1: {
                        CSverticalbargraphstyle bargraphStyle = CSverticalbargraphstyle.defaultVerticalBargraphStyle();
                        CSfaceplatestyle faceplateStyle = CSfaceplatestyle.defaultVerticalTrendFaceplateStyle();
                        CSscalestyle horizontalFaceplateHolderScaleStyle = CSscalestyle.defaultHorizontalFaceplateHolderScaleStyle();
                        currentPage = new TrendWithCycle(pagePanel, groupNumber,
                                MivirioUIClient.session, true, true,
                                true, true, faceplateStyle, bargraphStyle, horizontalFaceplateHolderScaleStyle,
                                graphicsUtil, LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                true, Color.red, -1, true, faceplateFlag);
                        break;
                    }
                    case 2: {
                        CSverticalbargraphstyle verticalbargraphstyle = CSverticalbargraphstyle.defaultVerticalBargraphStyle();
                        CSscalestyle verticalBargraphScaleStyle = CSscalestyle.defaultVerticalBargraphScaleStyle();
                        CSfaceplatestyle verticalBargraphFaceplateStyle = CSfaceplatestyle.defaultVerticalBargraphFaceplateStyle();
                        CSfontstyle verticalBargraphStyle = CSfontstyle.getVerticalBargraphStyle();
                        currentPage = new VerticalBargraphPanel(pagePanel, groupNumber,
                                MivirioUIClient.session, graphicsUtil, verticalbargraphstyle, verticalBargraphScaleStyle, verticalBargraphFaceplateStyle,
                                verticalBargraphStyle, 1,
                                LookAndFeelConfig.getInt("VBG_withfaceplate", 5), 0,
                                LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                true, Color.red, true);
                        break;
                    }
                    case 3: {
                        CShorizontalbargraphstyle horizontalbargraphstyle = CShorizontalbargraphstyle.defaultHorizontalBargraphStyle();
                        CSscalestyle horizontalBargraphScaleStyle = CSscalestyle.defaultHorizontalBargraphScaleStyle();
                        currentPage = new HorizontalBargraphPanel(pagePanel, groupNumber,
                                MivirioUIClient.session, graphicsUtil, horizontalbargraphstyle, horizontalBargraphScaleStyle, null, 0,
                                -1, LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),true, Color.red,true);
                        break;
                    }
                    case 4: {
                        CSfaceplatestyle faceplateStyle = CSfaceplatestyle.defaultHorizontalNumericFaceplateStyle();
                        currentPage = new HorizontalNumericPanel(pagePanel, groupNumber,
                                MivirioUIClient.session, graphicsUtil, faceplateStyle,
                                0, LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),true);
                        break;
                    }
                    // The circular trend view reads its own faceplate setting, with 3 as the
                    // default.
                    case 5: {
                        CSfaceplatestyle ctgFaceplateStyle = CSfaceplatestyle.defaultVerticalTrendFaceplateStyle();
                        CSscalestyle horizontalFaceplateHolderScaleStyle = CSscalestyle.defaultCircularFaceplateHolderScaleStyle();
                        currentPage = new CtgFaceplate(pagePanel, groupNumber,
                                MivirioUIClient.session, true, true,
                                ctgFaceplateStyle, horizontalFaceplateHolderScaleStyle, graphicsUtil,
                                LookAndFeelConfig.getInt("CTG_withfaceplate", 3),
                                LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
                                true, faceplateFlag);
                        break;
                    }
                }
            }

            faceplateShown = true;
            // This goes through the static main window instead of this.frame, so it relies on
            // MivirioUIClient.mainWindow being this instance.
            MivirioUIClient.mainWindow.frame.requestFocus();
            // Posts whichever page is current at this point, which is the previous page when the
            // screen mutex was busy.
            PooledTask.obtain(currentPage).postTask();
            suppressible.resume();

            pagePanel.repaint();
            graphicsUtil.unlock();
        }

        return pageReqested;
    }

    /**
     * The text is kept even without an info panel so that rebuildPanels can restore it.
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
        if (infoPanel!= null)
        {
        	infoPanel.setTopText(this.statusText);
        }
    }

    /**
     * Needs the info panel built by rebuildPanels.
     */
    public void setMessage(String line1, Color line2) {
		infoPanel.setAlarmMessage(line1, line2);
    }
    
    /** show progress in the status region
      * @param value progress indication value
      */   
     public void setProgress(int value) {
    	 infoPanel.drawProgress(value);
     }

   
    public void setStatusColour(Color color) {
        if (infoPanel != null) 
        {
            infoPanel.setTextColor(color);
        }
        
    }

    /**
     * The first argument is used as a group index, and the last history view (trend or list) is
     * reused.
     */
    public void showHistoryPage(int buttonId, long authenticationSuccessCount) {
        showHistoryPageAt(buttonId, authenticationSuccessCount, trendFlag);
    }

    /**
     * The first argument is a group index: it indexes groupButtons and opens history for group
     * number button + 1; negative values and groups without history are ignored.
     */
    public void showHistoryPageAt(int button, long authenticationSuccessCount, boolean flag2) {
        if (button < 0 || !groupButtons[button].hasHistory()) {
            return;
        }
        graphicsUtil.lock();
        suppressible.suspend();
        clearCurrentPage();

        // show 'entering history' text
        try {
            Graphics graphics = pagePanel.getGraphics();
            graphics.setFont(LookAndFeelConfig.mediumBoldFont);
            graphics.setColor(ThemeColour.text);

            String message = ResourceCache.getString("EnteringHistoryMessage");
            // The entering-history text is centred: in a 320-pixel-wide panel a 120-pixel string
            // starts at x = 100, on the vertical midline.
            graphics.drawString(message, (pagePanel.getSize().width -
                    LookAndFeelConfig.metricsOf(LookAndFeelConfig.mediumBoldFont).stringWidth(message)) / 2,
                    pagePanel.getSize().height / 2);
            graphics.dispose();

            if (ClientFlags.nestedHistory) {
                historyReader.open("/history/history", button + 1, authenticationSuccessCount);
            } else {
                historyReader.open("/history", button + 1, authenticationSuccessCount);
            }

            // The group switches only after history has opened, so when opening fails the fallback
            // below redraws the previous group's page.
            groupIndex = button;
           	groupNumber = Integer.toString(groupIndex + 1);

            updateGroupBatch();

            // The trend view is used only when requested and history is not nested; the choice is
            // remembered in trendFlag for showHistoryPage.
            if (flag2 && !ClientFlags.nestedHistory) {  // only enter history with trend if appropriate
                currentPage = new HistoryTrendPanel(pagePanel,
                                                    String.valueOf(button + 1),
                                                    historyReader,
                                                    graphicsUtil,
                                                    authenticationSuccessCount,
                                                    faceplateFlag);
                trendFlag = true;
            } else {
                currentPage = new HistoryPanel(pagePanel,
                                               String.valueOf(button + 1),
                                               historyReader,
                                               graphicsUtil,
                                               authenticationSuccessCount,
                                               faceplateFlag);
                trendFlag = false;
            }

            homeSelected = false;
            PooledTask.obtain(currentPage).postTask();

        } catch (SettingException e) {
            ErrorLog.logError("(PDR 11395 - A)" + e.getMessage(), e);
            setFaceplateDisplay(false, false, false);
        } catch (MediaException e) {
            ErrorLog.logError("(PDR 11395 - B)" + e.getMessage(), e);
            setFaceplateDisplay(false, false, false);
        } catch (AuditException e) {
            ErrorLog.logError("(PDR 11395 - C)" + e.getMessage(), e);
            setFaceplateDisplay(false, false, false);
        }
        suppressible.resume();
        pagePanel.repaint();
        graphicsUtil.unlock();
    }

    /** build root menu (caller decides whether to show) */
    private void buildRootMenu() {
        rootMenu = new BaseDialog(suppressible, ResourceCache.getString("RootMenuTitle"),
                false);
        Container popupPanel = rootMenu.getContentPanel();
        popupPanel.setLayout(new GridLayout(0, 2));
        rootButtons = new ImageTextButton[11];
        for (int i = 0; i < 11; i++) {
            // Under hover selection slot 4 is always dropped, and only one of slots 5 and 6 is
            // kept, depending on whether a lockable flap is fitted and not overridden; without
            // hover selection both are dropped.
            if (ClientFlags.hoverSelect) {
                if (i == 4) {
                    rootButtons[i] = null;  // no support required
                    continue;
                } else if (ResourceCache.contains("lockableFlapFitted") && !ClientFlags.flapOverride) {
                	if (i == 6) {
                        rootButtons[i] = null;
                        continue;
                	}
                } else {
                	if (i == 5) {
                		rootButtons[i] = null;
                		continue;
                	}
                }
            } else {
                 if (i == 5 || i == 6) {
                   rootButtons[i] = null;  // no support required
                   continue;
                }
            }
            // show root menu item only if configured
            if (LookAndFeelConfig.getInt(ENUM_RootMenuContent.keyText(i), 0) != 0) {
                String labelText = ResourceCache.getString(ENUM_RootMenuContent.keyText(i)).trim();
                rootButtons[i] = new ImageTextButton(labelText);
             // A blank label gives a disabled button, and slot 1 is disabled in offline mode.
             if (labelText.length() == 0) {
               rootButtons[i].setEnabled(false);
             }
             if (i == 1 && ClientFlags.offlineMode) {
               rootButtons[i].setEnabled(false);
             }
             // Runs after each created button; getRootMenuRefreshed runs it again before the menu
             // is used.
             updateRootMenuState();
                rootButtons[i].setCommandId(i);
                rootButtons[i].addActionListener(buttonListener);
                popupPanel.add(rootButtons[i]);
            } else {
               rootButtons[i] = null;
            }
        }
    }

    /**
     * Under hover selection only: slot 5 is enabled only when the security database returns true
     * for its flag, and slot 6, if present instead, only when the configuration start index is
     * non-zero.
     */
    private void updateRootMenuState() {
        if (ClientFlags.hoverSelect) {
            try {
                if (instrumentConfig == null) {
                    if (MivirioUIClient.sectionDatabase == null) {
                        // Returns early while the section database or the current descriptor is
                        // missing, leaving the buttons as they were built.
                        return;  // service wrapper still being constructed
                    }
                    instrumentConfig = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb()
                            .getCurrentDescriptor();
                    if (instrumentConfig == null) {
                        return;
                    }
                }

                instrumentConfig.clearSection(4);
                if (rootButtons[5] != null) {
                  rootButtons[5].setEnabled(false);
                  if ((Boolean) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 12)) {
                    rootButtons[5].setEnabled(true);
                  }
                } else if (rootButtons[6] != null) {
                  rootButtons[6].setEnabled(false);
                  if (instrumentConfig.getStartIndex() != 0) {
                    rootButtons[6].setEnabled(true);
                  }
                }
            } catch (SectionDatabaseException ce3) {
            }
        }
    }

    /** build group menu (caller decides whether to show) */
    private void buildGroupMenu() {

        groupListenerOne = new NullListener() {
            public void onShow() {
                menuMode = 1;
            }

            public void onDisable() {
                menuMode = 0;
            }
        };

        groupListenerTwo = new NullListener() {
            public void onShow() {
            	menuMode = 2;
            }

            public void onDisable() {
            	menuMode = 0;
            }
        };

        groupListenerFour = new NullListener() {
            public void onShow() {
            	menuMode = 4;
            }

            public void onDisable() {
            	menuMode = 0;
            }
        };

        groupMenu = null;
        groupMenu = new BaseDialog(suppressible, ResourceCache.getString("RootMenuGotoGroupButtonKey"),
                true);

        Container popupPanel = groupMenu.getContentPanel();

        popupPanel.setLayout(new GridLayout(0, 2));
        groupButtons = new ChannelGroup[groupCount];
        for (int i = 0; i < groupCount; i++) {
            groupButtons[i] = new ChannelGroup(MivirioUIClient.session,
                    Integer.toString(i + 1));
            groupButtons[i].setCommandId(34 + i);
            groupButtons[i].addActionListener(buttonListener);
            popupPanel.add(groupButtons[i]);
        }
    }

    /**
     * Root and option menu titles are refreshed only once the root menu exists; the not-running
     * batch text is fetched again in the new language.
     */
    public void localeChanged() {
        startingLabel.setCaption(ResourceCache.getString("StartingInfo"));

        if (rootButtons != null) {
            // update menu text according to new locale
            rootMenu.setTitle(ResourceCache.getString("RootMenuTitle"));
            for (int i = 0; i < 11; i++) {
              if (rootButtons[i] != null) {
                rootButtons[i].setText(ResourceCache.getString(ENUM_RootMenuContent.keyText(i)));
              }
            }

            optionMenu.setTitle(ResourceCache.getString("OptionMenuTitle"));

            if (batchInfo != null && batchInfo.enabled && !batchInfo.running) {
                infoPanel.setBottomText(ResourceCache.getString("batchNotRunning"));
            }
        }
        if (groupMenu != null) {
            groupMenu.setTitle(ResourceCache.getString("RootMenuGotoGroupButtonKey"));
        }

        ScreenPanel.reloadAll();
    }

    /**
     * The option menu starts empty; pages fill it through addOptionButton.
     */
    private void buildOptionMenu() {
        optionMenu = new BaseDialog(suppressible, ResourceCache.getString("OptionMenuTitle"),
                true);
        optionLayout = new GridLayout(0, 1);
        optionMenu.getContentPanel().setLayout(optionLayout);
    }

    /**
     * The button's own command id decides the action; ids 12 to 33 also make the shared listener
     * restart the option menu timeout.
     */
    public void addOptionButton(ImageTextButton optionButton) {

        // configure optionMenu button and add
        optionButton.addActionListener(buttonListener);
        optionMenu.getContentPanel().add(optionButton);
    }

    /**
     * Adds command 15 when batch mode is on and batch info exists, either when a batch start is
     * flagged or when batches are enabled and the page has a tab index of 0 or more; a start
     * flagged without batches enabled gives a disabled button.
     */
    public boolean addBatchButton() {
    	boolean needOption = false;

        if (!ClientFlags.offlineMode && batchMode != 0 && batchInfo != null) {
        	if (batchInfo.start || (batchInfo.enabled && !batchInfo.start && currentPage != null
                    && currentPage.getTabIndex() >= 0)) {
                ImageTextButton batchButton = new ImageTextButton(ResourceCache
                        .getString("buttonBatch"));
                if (batchInfo.enabled) {
                    batchButton.setEnabled(true);
                } else {
                    batchButton.setEnabled(false);
                }
                batchButton.setCommandId(15);
                MivirioUIClient.mainWindow.addOptionButton(batchButton);
                needOption= true;
            }
        }
        return needOption;
    }

    /**
     * Needs access level 3 or higher, a page with a tab index of 0 or more and online mode; in
     * keypad mode the button is added but disabled.
     */
    public boolean addNoteButton() {
        boolean needOption = false;

        if (MivirioUIClient.session.accessLevel >= 3  // enough permission to make operator notes
                && currentPage != null
                && currentPage.getTabIndex() >= 0
                && !ClientFlags.offlineMode   ) {
            ImageTextButton noteButton = new ImageTextButton(ResourceCache
                    .getString("buttonNote"));
            if (ClientFlags.keypadMode) {
                noteButton.setEnabled(false);
            } else {
                noteButton.setEnabled(true);
            }
            noteButton.setCommandId(16);
            MivirioUIClient.mainWindow.addOptionButton(noteButton);
            needOption= true;
        }
        return needOption;
    }

    /**
     * Listeners are detached before the buttons are removed; every component in the option menu is
     * assumed to be an ImageTextButton.
     */
    public void clearOptionMenu() {
        Container optionPanel = optionMenu.getContentPanel();

        for (int i = optionPanel.getComponentCount() - 1; i >= 0; i--) {
            ((ImageTextButton) optionPanel.getComponent(i))
                    .removeActionListener(buttonListener);
        }
        optionPanel.removeAll();
    }

    /**
     * Reposts the option menu with the configured timeout depth when a window task is available.
     */
    public void refreshOptionMenuTimeout() {
        WindowTask w = PooledNode.obtain(optionMenu);
        if (w != null) {
            w.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
            w.postTask();
        }
    }

    /**
     * The key is the group number given to the group panel, and the selection is the page to show.
     */
    public void showGroupMenu(String menuKey, int selection) {
        groupPanel.setGroup(menuKey);
        groupPanel.showPage(selection);

        WindowTask w = PooledNode.obtain(groupPanel);
        if (w != null) {
            w.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
            w.postTask();
        }
    }

    /**
     * Ignored unless the current page is active. With a single group the key acts at once: 1 alarm
     * page, 2 message log, 3 summary, 4 config page, anything else the default page.
     */
    public void handleFixedKey(int keyId) {
        if (isScreenActive()) {
            if (groupCount == 1) {
                switch (keyId) {

                case 1:
                    showGroupAndTitle(groupIndex);
                    break;
                case 2:
                    selectGroupHistory(groupIndex);
                    break;
                case 3:
                    showSummaryPage();
                    break;
                case 4:
                    showGroupAt(groupIndex);
                    break;
                default:
                    selectGroup(groupIndex);
                    break;
                }
            } else {
                // With several groups the group menu opens and its owner sets menuMode; for key 4
                // and a press on the button with id 35, the buttonListener then shows the config
                // page of index 1, which is group 2.
                if (groupMenu != null) {
                    PooledNode w = PooledNode.obtain(groupMenu);
                    if (w != null) {
                        w.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
                        if (keyId == 1) {
                            w.setOwner(groupListenerOne);
                        } else if (keyId == 4) 
                        {
                            w.setOwner(groupListenerFour);
                        }
                        else if (keyId == 2) 
                        {
                            w.setOwner(groupListenerTwo);                        	
                        }
                        w.postTask();
                    }
                }
            }

        }
    }

    /**
     * Does nothing unless database 3 initialises; the dialog is then created if needed and shown
     * for the given group.
     */
    public void showBatchDialog(String groupNumber) {

        if (!MivirioUIClient.sectionDatabase.initialiseDatabase(3)) {
            return;
        }
        if (batchDialog == null) {
            ensureBatchDialog();
        }
        if (batchDialog != null) {
            showGroupBatchDialog(groupNumber);
        }
    }

    /**
     * Like showBatchDialog but for the current group, and only when canShowBatch allows it.
     */
    public void showBatchDialogCurrent() {

        if (!MivirioUIClient.sectionDatabase.initialiseDatabase(3)) {
            return;
        }
        if (batchDialog == null) {
            ensureBatchDialog();
        }
        if (batchDialog != null && canShowBatch()) {
            showGroupBatchDialog(groupNumber);
        }
    }

    /**
     * Requires the batch dialog to exist.
     */
    public void closeBatchDialog() {
        batchDialog.getDialog().close();
    }

    /**
     * Group numbers are one-based, so "3" uses the dialog at index 2; a non-numeric string throws
     * NumberFormatException.
     */
    public void showRemoteBatch(String groupNumber) {
        int groupIndex = new Integer(groupNumber).intValue() - 1;
        if (batchDialogs == null) {
            ensureBatchDialogs();
        }
        if (batchDialogs != null && batchDialogs[groupIndex] != null) {
          showRemoteBatchDialog(groupNumber);
        }
    }

    public void showRemoteBatchCurrent() {
        int groupIndex = new Integer(groupNumber).intValue() - 1;

        if (batchDialogs == null) {
            ensureBatchDialogs();
        }
        if (batchDialogs != null && canShowBatch() && batchDialogs[groupIndex] != null) {
              showRemoteBatchDialog(groupNumber);
        }
    }

    /**
     * A dialog that is already visible is left as it is; otherwise it is set to the group and
     * posted with mode 3 and the batch dialog timeout.
     */
    private void showGroupBatchDialog(String groupNumber) {
        if (!batchDialog.getDialog().isVisible()) {
            batchDialog.setGroup(groupNumber);
            WindowTask batchDialogWindow = PooledNode.obtain(batchDialog.getDialog());
            if (batchDialogWindow != null) {
                batchDialogWindow.setMode(3);
                batchDialogWindow.setDepth(LookAndFeelConfig.getInt("Batchdialogtimeout", 0));
                batchDialogWindow.postTask();
            }
        }
    }

    /**
     * A hidden dialog is switched to remote mode, rebuilt, posted and the display recorded in the
     * audit trail; a visible one gets an audit failure entry and, when the configuration is known,
     * an error dialog worded for one channel or for the instrument.
     */
    private void showRemoteBatchDialog(String groupNumber) {
        int groupIndex = new Integer(groupNumber).intValue() - 1;
        if (!batchDialogs[groupIndex].getDialog().isVisible()) {

            batchDialogs[groupIndex].setGroup(groupNumber);
            batchDialogs[groupIndex].setRemote(true);
            batchDialogs[groupIndex].rebuild();

            WindowTask batchDialogWindow = PooledNode.obtain(batchDialogs[groupIndex].getDialog());
            if (batchDialogWindow != null) {
                batchDialogWindow.setMode(3);
                batchDialogWindow.setAppPriority(3);
                batchDialogWindow.postTask();

                AuditTrailLog auditLog = AuditTrailLog.open();
                if (auditLog != null) {
                    auditLog.logMessage(ResourceCache
                            .getString("batchRemoteDialogDisplayed"));
                    auditLog.sendAll();
                    auditLog.clear();
                }
            }
        } else {
              AuditTrailLog auditLog = AuditTrailLog.open();
              if (auditLog != null) {
                auditLog.logMessage(ResourceCache
                        .getString("batchRemoteDialogDisplayFailed"));
                auditLog.sendAll();
                auditLog.clear();
              }
             if (instrumentConfig != null) {
               if (instrumentConfig.getChannelTotal() == 1) {
                   ErrorDialog.create("batchRemoteDialogPermissionsErrorTitle",
                             ResourceCache.getString("batchRemoteDialogOpenErrorGroupMsgKey"),
                             4,
                             4).dispatchAndWait();
               } else {
                 ErrorDialog.create("batchRemoteDialogPermissionsErrorTitle",
                      ResourceCache.getString("batchRemoteDialogOpenErrorInstrumentMsgKey"),
                      4,
                      4).dispatchAndWait();
                }
             }
        }
    }

    /**
     * Opens the life check dialog for the current group.
     */
    public void refreshBatchFromCurrent() {
	        showLifeCheck(groupNumber);
    }

    /**
     * Subscribes the controller to the group each time, then posts its dialog with the batch
     * dialog timeout.
     */
    public void showLifeCheck(String groupNumber) {

        if (lifeCheckController == null) {
            lifeCheckController = new UiHandle(suppressible, clientContext);
        }

    	lifeCheckController.subscribe(groupNumber);

        WindowTask batchDialogWindow =
              PooledNode.obtain(lifeCheckController.getDialog());
        if (batchDialogWindow != null) {
        	batchDialogWindow.setDepth(LookAndFeelConfig.getInt("Batchdialogtimeout", 0));
        	batchDialogWindow.postTask();
        }

    }

    /**
     * Posts the calibration dialog with mode 3 and application priority 4, creating the controller
     * on first use.
     */
    public void showTrendDialog() {

        if (calibrationController == null) {
            calibrationController = new ChannelAdjuster(suppressible);
        }

        WindowTask calibrationDialogWindow = PooledNode.obtain(calibrationController
                .openDialog());
        if (calibrationDialogWindow != null) {
            calibrationDialogWindow.setMode(3);
            calibrationDialogWindow.setAppPriority(4);
            calibrationDialogWindow.postTask();
        }
    }

    public UiHandle getLifeCheckController() {
    	return lifeCheckController;
    }

    public void showAboutMessage() {
        ErrorDialog.createError(null,
                         "RV_AboutMessage",
                         "5.7",
                         4,
                         4).show();
    }

    /**
     * Example: batch mode 1 with batches enabled but no start flagged needs a page with a tab
     * index of 0 or more; with tab index -1 the result is false.
     */
    public boolean canShowBatch() {
        return batchMode != 0 && batchInfo != null && batchInfo.enabled
            && (batchInfo.start || currentPage != null && currentPage.getTabIndex() >= 0);
    }

    public BaseDialog getRootMenuRefreshed() {
        // refresh state so root menu settings stay current
        updateRootMenuState();
        return rootMenu;
    }

    /**
     * Replaces the page with the file browser, shows all files by default and clears the status
     * text first.
     */
    private void showFileDialog() {
      clearCurrentPage();
     
      MivirioUIClient.mainWindow.setStatusText("");
   
      FileDialog2 fileBrowser = FileDialogRequest.fileDialogFor(false);
      fileBrowser.setFilters(fileFilters);
      fileBrowser.setFilterIndex(0);  // default to all files
      fileBrowser.showDialog(pagePanel, 2);
      homeSelected = false;
      currentPage = fileBrowser;
      pagePanel.validate();
     
      PooledTask.obtain(currentPage).postTask();
    }

    public int getHomeGroup() {
        return homeGroup;
    }

    /**
     * selectGroup draws the group's default page, which the alarm page then replaces.
     */
    public void showGroupAndTitle(int groupID) {
        selectGroup(groupID);
        showAlarmPage();
    }

    public void showSummaryPage() {
      showSummaryPanel();
    }

 
    /**
     * selectGroup draws the group's default page, which the config page then replaces.
     */
    public void showGroupAt(int groupID) {
        selectGroup(groupID);
        showConfigPage();
    }

    /** open the default page of a group
     * @param group number of group to show, or -1 to use the home group
     */
    public void selectGroup(int group) {
        if (group == -1) {
            group = getHomeGroup();
        } else if (group >= groupCount) {
            group = 0;  // group not configured - use group 1
        }
        boolean changingGroup = group != groupIndex;
        int buttonIndex = 0;
        short button;
        // Any failure reading the default button, such as missing group buttons, falls back to
        // button 0.
        try {
        	button = (short) groupButtons[group].getDefaultButton();
        } catch (Exception e) {
        	button = 0;
        }

        groupIndex = group;
        selectedButton = button;

        // The group number and batch state are recomputed only when the group actually changes.
        setFaceplateDisplay(changingGroup, false, true);
    }

    /**
     * Select group and button without reselecting the default button
     * @param group number of group to select
     * @param buttonIndex  Index of button to show
     */
    public void selectGroupAndButtonOnly(int group, int buttonIndex) {
        // The group is used as given, with no range check, and the button is not replaced by the
        // group's default.
        boolean changingGroup = group != groupIndex;
        groupIndex = group;
        selectedButton = (short) buttonIndex;
        setFaceplateDisplay(changingGroup, false, false);
    }

    /** open the message log for group
     * @param group number of group to show
     */
    public void selectGroupHistory(int group) {
        selectGroup(group);
        showMessageLog(0L);
    }

    /** return to the home group unless it is already shown */
    public void refreshCurrentGroup() {
        // Skips the redraw when the home group's default page is already shown.
        if (!homeSelected) {
            selectGroup(getHomeGroup());
        }
    }

    public void onUpdate() {
        graphicsUtil.refresh();
    }

    /**
     * Only an operator or section page gets the timeout check.
     */
    public void applyOperatorScreen() {
        if (currentPage instanceof MenuScreen) {
            ((MenuScreen) currentPage).setTimeoutCheck(true);
        }
    }

    /**
     * A RuntimeFailure while closing is ignored, and the page remains current.
     */
    public void disposeOperatorScreen() {
        if (currentPage instanceof MenuScreen) {
            try {
                ((MenuScreen) currentPage).close();
            } catch (RuntimeFailure ee) {
            }
        }
    }

    /**
     * Returns the one-based group number text of the current group.
     */
    public String getGroupKey() {
        return groupNumber;
    }

    /**
     * Online, closing is refused while a message or the screen editing glass is active; otherwise
     * the operator menu command runs when a data manager exists and the client exits. Offline it
     * exits at once, and a ParameterException leaves the window open.
     */
    private void addWindowCloseHandler() {
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    if (!ClientFlags.offlineMode) {
                        if (!frame.hasTopMessage() && !ScreenPanel.isGlassActive()) {
                            if (MivirioUIClient.dataManager != null) {
                                MenuScreen.runCommand(MivirioUIClient.createDataManager()
                                                .getParameterScreenContext("menuOperator"), true,
                                        1088, 0);
                            }

                            ErrorLog.exit(0);
                        }
                    } else {
                        ErrorLog.exit(0);
                    }
                } catch (ParameterException ez) {

                }
            }
        });
    }

    /**
     * Every move and resize sends the frame bounds to the bridge and saves its profile; a resize
     * also updates the pool's screen size.
     */
    private void addResizeListener() {     // install listener of frame resize
        frame.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // inform the bridge of the new frame bounds
                MivirioUIClient.getBridgeConnection().setBounds(frame.getBounds());
                MivirioUIClient.getBridgeConnection().saveProfile();
                ObjectPool.setScreenSize(frame.getBounds());

            }

            public void componentMoved(ComponentEvent e) {
                // inform the bridge of the new frame bounds
                MivirioUIClient.getBridgeConnection().setBounds(frame.getBounds());
                MivirioUIClient.getBridgeConnection().saveProfile();
            }
        });
    }

    /**
     * Hiding then showing the bar with a validation in between forces a fresh layout; afterwards
     * the bar is shown whatever the display mode.
     */
    public void refreshFixedKeys() {
        if (LookAndFeelConfig.getBoolean("FixedKeysSupported", true)) {

            if (southPanel != null) {
                southPanel.setBackground(ThemeColour.control);
                NaviBar.relayout(southPanel, MivirioUIClient.windowBounds.width);
            }
            applyFixedKeysVisible(false);
            frame.validate();
            applyFixedKeysVisible(true);
            frame.validate();
        }
    }


    /**
     * Applies the theme background, then rebuilds the group and root menus and the group panel so
     * they take up the new colours, and restores the fixed keys according to the display mode.
     */
    public void refreshColours()
    {
        frame.setBackground(ThemeColour.control);
        mainContainer.setBackground(ThemeColour.control);
        suppressible.setBackground(ThemeColour.control);
        pagePanel.setBackground(ThemeColour.control);
        
        // Old group buttons are detached, disposed and removed before buildGroupMenu creates a new
        // group menu and buttons.
        for (int i = 0; i < groupCount; i++) 
        {
           groupButtons[i].removeActionListener(buttonListener);
           groupButtons[i].dispose();
           groupMenu.getContentPanel().remove(groupButtons[i]);
        }
        buildGroupMenu();
        
        // Root slots that were never built are null and skipped.
        for (int i = 0; i < 11; i++) 
        {
          if (rootButtons[i] != null) 
          {
              rootButtons[i].removeActionListener(buttonListener);
              rootMenu.getContentPanel().remove(rootButtons[i]);
          }
        }
        buildRootMenu();
        
        if (LookAndFeelConfig.getBoolean("FixedKeysSupported", true)) 
        {

            if (southPanel != null) 
            {
                southPanel.setBackground(ThemeColour.control);
                NaviBar.relayout(southPanel, MivirioUIClient.windowBounds.width);
            }
            applyFixedKeysVisible(false);
            frame.validate();
            if (ClientFlags.debugLogging) {
                applyFixedKeysVisible(ClientFlags.displayMode == 0);
            } else {
                applyFixedKeysVisible(true);
            }
            frame.validate();
        }
        
        
        
        if(groupPanel != null)
        {
        	groupPanel.dispose();
        	
            // The group panel is recreated with the same handler as in setPointLabels. A change to
            // one handler must be made to both.
            groupPanel = new RootMenuPanel(suppressible, MivirioUIClient.session, new ActionListener() {
                public void actionPerformed(ActionEvent e) { 
                    int commandId = ((ImageTextButton) e.getSource()).getCommandId();
                    System.out.println("GVAL start actionPerformed");
                    
                    groupPanel.restartTimeout();
                    switch (commandId) {
                        case -1:
                            {
                                groupPanel.showPage(++actionCounter);
                                WindowTask task = PooledNode.obtain(groupPanel);
                                if (task != null) {
                                    task.setDepth(LookAndFeelConfig.getInt("Optionmenutimeout", 0));
                                    task.postTask();
                                }
                                break;
                            }
                        case 30:
                            showAlarmPage();
                            break;
                        case 31:
                            showSummaryPanel();
                            break;
                        case 32:
                            showConfigPage();
                            break;
                        case 33:
                            showMessageLog(0L);
                            break;
                        default:
                        	selectedButton = (short)commandId;
                            setFaceplateDisplay(false, false, false);  // switch to the selected page
                            break;
                    }
                    System.out.println("GVAL end actionPerformed");
                }
            });
        }

        ErrorDialog.refreshColours();
    }

    /** called after a display mode change; signals the client and dismisses a blank dialog */
    public synchronized void timerWentOff(PTimerWentOffEvent evt) {
    	MivirioUIClient.instance.signal();

        WindowTask dialog = ErrorDialog.create("", "", 0, 0);
        dialog.setStage(8);
        dialog.postTask();
    }

	/**
	 * With debug logging the message goes to the info panel log; otherwise it is shown as a
	 * dialog.
	 */
	public void showMessage(String string, String string2) {
		if (ClientFlags.debugLogging) {
			infoPanel.logMessage(string,string2);
		} else {
			ErrorDialog.create(string, string2, 4, 4).show();
		}
	}

	/**
	 * @return batch mode value
	 */
    public int getBatchState() {
        return batchMode;
    }

    /**
     * @return the restart count
     */
	public int getRestartCount() {
		return restartCount;
	}

	/**
	 * Countdown used for the login and inactivity timeouts; it starts paused and is its own
	 * listener, and the owner sets its delay.
	 */
	class IdleTimer extends ScheduledTimer implements TimerListener {

        /**
         * Id handed to NaviBar.obtain on expiry, 8 for the inactivity timer and 9 for the login
         * timer.
         */
        public int timerId = 0;

        public IdleTimer(int timerId) {
            super();
            setListener(this);
            setPaused(true);
            this.timerId = timerId;
            
        }

        /**
         * On expiry the navigation bar task for this timer's id is posted.
         */
        public void timerExpired() {
            NaviBar.obtain(timerId).postTask();
        }
    }

}
