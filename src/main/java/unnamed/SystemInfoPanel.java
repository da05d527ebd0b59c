/*
 * Builds and runs a status bar inside a given container: a login button and a two-line status text
 * on the left, a row of indicator icons that opens a pop-up alarm menu when clicked, and a time
 * and date clock. The constructor first lays out the components through buildLayout. When a
 * service registry is given, it then fetches the Clock, AreaStatus, MediaStatus and message blocks
 * and attaches listeners that push incoming values into the indicators and into the global
 * ClientFlags. The public setters store text, colour and time in fields that the inner StatusPanel
 * and AlarmMenuPanel read when they paint. Setting a non-null alarm text replaces the icon row
 * with a centred message and makes the row ignore the mouse and its menu buttons until the text is
 * cleared to null.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.EuNative;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

/**
 * Status bar holding the login button, the status text, the alarm/media
 * indicator menu and the clock.
 */
public class SystemInfoPanel extends AbstractHandler implements ActionListener, UserChangeListener {
    /**
     * A single Date reused by setTimestamp, which resets its time on each tick instead of
     * allocating a new object.
     */
    public Date currentTime = new Date(0L);
    /**
     * When non-null, the alarm menu paints this centred text instead of its icons, and its mouse
     * handling and button actions do nothing. Passing null to setAlarmMessage restores the icons.
     */
    public String alarmText = null;
    public Clock clock = null;
    public AreaStatus areaStatus = null;
    public MediaStatus mediaStatus = null;
    public ScreenDumpValue screenDump = null;
    /**
     * Colour used for alarmText; it is read only while alarmText is non-null.
     */
    public Color alarmColor = null;
    /**
     * Fill colour for the progress steps drawn by drawProgress.
     */
    public Color textColor = ThemeColour.activeCaption;
    /**
     * Stays null in offline mode and in the debug layout without a registry, so every use of it
     * checks for null first.
     */
    public ImageTextButton loginButton = null;
    public StatusPanel statusPanel = null;
    public CharWidthComponent timeDisplay;
    public CharWidthComponent dateDisplay;
    public AlarmMenuPanel alarmMenu = null;
    public AreaAlarmHandler areaAlarmHandler = null;
    public Container container = null;
    public BasePanel topPanel = null;
    public BasePanel leftPanel = null;
    public BasePanel centerPanel = null;
    public BasePanel clockPanel = null;
    public MessageHandler messageHandler = null;
    public ConfigAdapter mediaStatusListener = null;
    public ConfigAdapter2 alarmStateListener = null;
    /**
     * The StatusPanel paints topText and bottomText on each paint; they are set through setTopText
     * and setBottomText.
     */
    public String topText = "";
    public String bottomText = "";
    /**
     * True when ClientFlags.maxTextLength is 2. In that case the alarm menu is placed straight
     * into the container instead of inside topPanel and centerPanel.
     */
    public boolean compactMode = false;
    /**
     * These indicator icons are painted inside alarmMenu. Only the registry layout creates them,
     * except alarmIcon and mediaIndicator, which both debugLogging layouts also create.
     */
    public SysErrIndicator ackButton;
    public StatusIndicator silenceButton;
    public BatteryIndicator summaryButton;
    public DiskIndicator lockButton;
    public FtpButton unlockButton;
    public FeatureLockIndicator muteButton;
    public EnvelopeIndicator alarmIcon;
    public ClientContext serviceRegistry;
    public ConnectorIconView mediaIndicator;
    /**
     * Position and length fed by the media status listener; the lock indicator shows elapsedTime *
     * 100 / totalDuration as a percentage.
     */
    public long elapsedTime;
    public long totalDuration;
    /**
     * Loaded lazily from the config database by MessageHandler.valueChanged and openAlarmMenu,
     * whichever runs first.
     */
    public InstrumentConfig configDescriptor;
    /**
     * Shared by all instances and null until initMessageLogger runs; logMessage and the
     * message-centre button rely on it.
     */
    public static MessageLogger messageLogger = null;

    /**
     * buildLayout must run first, because the listeners attached below write into indicators it
     * creates. With a null registry only the layout is built, and areaStatus, mediaStatus, clock
     * and the handlers stay null.
     */
    public SystemInfoPanel(Container container, ClientContext serviceRegistry) {
        buildLayout(container, serviceRegistry);
        if (serviceRegistry != null) {
            // Each block is fetched by name from the registry and cast to its expected type. The
            // same 1000 and empty-string arguments are used for every block in this file.
            clock = (Clock) serviceRegistry.getBlock("Clock", 1000, "");
            clock.registerListener(this, this);
            // screenDump is fetched only in demo mode, so it stays null otherwise.
            if (ClientFlags.demoMode) {
                screenDump = (ScreenDumpValue) serviceRegistry
                    .getBlock("ScreenDump", 1000, "");
            }
            areaStatus = (AreaStatus) serviceRegistry.getBlock("AreaStatus", 1000, "");
            // Maps area-status callbacks onto the indicator icons and onto the global ClientFlags.
            alarmStateListener = new ConfigAdapter2() {
                public void setStoreEnabled(boolean isChecked) {
                    ackButton.setFaulted(isChecked);
                }

                // Incident values 0 and 2 stop logging; every other value starts it. The global
                // alarm state is also forwarded to the bridge, but only when debugLogging is set.
                public void setTriggerMode(int incident) {
                    silenceButton.setState(incident);
                    if (ClientFlags.debugLogging)
                        BridgeActiveXJNI.getInstance().setGlobalAlarmState(incident);
                    if (incident == 0 || incident == 2) {
                        MivirioUIClient.logManager.requestStop(0);
                    } else {
                        MivirioUIClient.logManager.requestStart(0);
                    }
                }

                public void setTriggerLevel(int index) {
                    summaryButton.updateBatteryLevel(index);
                }

                // The lock indicator changes only when the reported name differs from the current
                // user's name. An empty name unlocks it, any other name locks it, and the user's
                // own name leaves it as it was.
                public void setHostName(String locked) {
                    String loggedInUser = MivirioUIClient.session.getUser().getUserName();
                    if (!locked.equals(loggedInUser)) {
                        if (locked.equals("")) {
                            muteButton.setLocked(false);
                        } else {
                            muteButton.setLocked(true);
                        }
                    }
                }

                // State 0 takes both the first block and the final else, and both clear all three
                // flags. 1 sets only shutdownPending, 2 sets only dialogOpen, and 3 sets
                // alarmSilenced without touching dialogOpen. Any other value clears
                // shutdownPending and alarmSilenced but leaves dialogOpen unchanged.
                public void setOffset(int state) {
                    if (state == 0) {
                        ClientFlags.dialogOpen = false;
                        ClientFlags.shutdownPending = false;
                        ClientFlags.alarmSilenced = false;
                    }
                    if (state == 1) {
                        ClientFlags.dialogOpen = false;
                        ClientFlags.shutdownPending = true;
                        ClientFlags.alarmSilenced = false;
                    } else if (state == 2) {
                        ClientFlags.dialogOpen = true;
                        ClientFlags.shutdownPending = false;
                        ClientFlags.alarmSilenced = false;
                    } else if (state == 3) {
                        ClientFlags.shutdownPending = false;
                        ClientFlags.alarmSilenced = true;
                    } else {
                        ClientFlags.shutdownPending = false;
                        ClientFlags.alarmSilenced = false;
                    }
                    muteButton.setMode(state);
                }
            };
            // Registers the listener with the area status block, passing this panel as the second
            // argument.
            areaStatus.applyTo(alarmStateListener, this);
            mediaStatus = (MediaStatus) serviceRegistry.getBlock("MediaStatus", 1000, "");
            mediaStatusListener = new ConfigAdapter() {
                // Integer percentage: elapsedTime 30 and totalDuration 120 give 3000 / 120 = 25.
                // Both callers check that totalDuration is non-zero before calling, so the
                // division cannot be by zero.
                private final void updateLevel() {
                    short level = (short) ((elapsedTime * 100L) / totalDuration);
                    lockButton.setLevel(level);
                }

                // A zero duration switches the lock indicator off and skips updateLevel, which
                // would otherwise divide by zero.
                public void setMinLong(long duration) {
                    totalDuration = duration;
                    if (duration == 0) {
                        lockButton.setActive(false);
                    } else {
                        lockButton.setActive(true);
                        updateLevel();
                    }
                }

                // The new position is stored even while the duration is zero, so it is used once a
                // non-zero duration arrives through setMinLong.
                public void setMaxLong(long curTime) {
                    elapsedTime = curTime;
                    if (totalDuration != 0) {
                        updateLevel();
                    }
                }

                public void setFlagA(boolean isChecked) {
                    lockButton.setHighlighted(isChecked);
                }

                public void setFlagB(boolean isMirror) {
                    unlockButton.setSelected(isMirror);
                }
            };
            mediaStatus.writeStatus(mediaStatusListener, this);
            messageHandler = new MessageHandler(serviceRegistry);
            // The area alarm handler exists only for major version 6 and above.
            // AlarmMenuPanel.actionPerformed uses the same version test to choose between it and
            // messageHandler.
            if (MivirioUIClient.session.majorVersion >= 6) {
                areaAlarmHandler = new AreaAlarmHandler(serviceRegistry);
            }
            // Stored last; the flap button reads it back through getServiceRegistry.
            this.serviceRegistry = serviceRegistry;
        }
    }

    /**
     * Handles the login button, the only component in this file that registers this panel as its
     * listener. The command id set in buildLayout chooses the action.
     */
    public void actionPerformed(ActionEvent event) {
        int buttonId = ((ImageTextButton) event.getSource()).getCommandId();
        // If the database cannot be initialised at level 3, the click is ignored.
        if (!MivirioUIClient.sectionDatabase
            .initialiseDatabase(3))
            return;
        switch (buttonId) {
            case 1 :
                try {
                    // The login screen opens only when the security database is visible, no user
                    // is logged in, and the security value at (0, 5) is true. A database exception
                    // quietly skips the login.
                    if (MivirioUIClient.sectionDatabase.getSecurityDb().visible()
                        && !LoginSection.isLoggedIn()
                        && ((Boolean) MivirioUIClient.sectionDatabase.getSecurityDb()
                            .getDataValue(0, 5))
                            .booleanValue()) {
                        Section loginDialog = null;
                        loginDialog = MivirioUIClient.createDataManager()
                            .getParameterScreenContext("LoginSection");
                        if (loginDialog != null)
                            MenuScreen.startLogin(loginDialog);
                        else
                            ErrorLog
                                .logError(
                                    "Unable to obtain login context in SystemInfoPanel.actionPerformed",
                                    null);
                    }
                } catch (SectionDatabaseException ex) {
                }
                break;
            case 2 :
                // Command 2 is set when fixed keys are not supported; it posts navigation task 7
                // instead of opening a login.
                NaviBar.obtain(7).postTask();
                break;
            case 3 :
                // screenDump is set only in demo mode.
                screenDump.sendStartDump();
            default :
                break;
        }
    }

    /**
     * alarmIcon exists only in the debugLogging layouts, so this check keeps the call from
     * reaching a null field. logMessage and MessageHandler pass 2.
     */
    public void setAlarmState(int state) {
        if (ClientFlags.debugLogging)
            alarmIcon.setState(state);
    }

    public void userChanging() {
    }

    /**
     * Called by LoginSection after a user change, since buildLayout registered this panel with
     * addUserListener. It re-reads the user name from the security value at (0, 6), the same
     * source buildLayout uses, and repaints the button at once.
     */
    public void userChanged() {
        try {
            String username = (String) MivirioUIClient.sectionDatabase
                .getSecurityDb().getDataValue(0, 6);
            loginButton.setText(username);
            Platform.graphicsUtil.requestUpdate(loginButton);
            Platform.graphicsUtil.flush();
        } catch (SectionDatabaseException sde) {
            ErrorLog.logError("Error getting access permission", sde);
        }
    }

    /**
     * The flush pushes the repaint out immediately, so the new text shows without waiting for the
     * next update cycle.
     */
    public void setTopText(String text) {
        topText = text;
        Platform.graphicsUtil.requestUpdate(statusPanel);
        Platform.graphicsUtil.flush();
    }

    public void setBottomText(String text) {
        bottomText = text;
        Platform.graphicsUtil.requestUpdate(statusPanel);
        Platform.graphicsUtil.flush();
    }

    /**
     * Paints the alarm menu straight away with the text or, when message is null, with the icon
     * row.
     */
    public void setAlarmMessage(String message, Color col) {
        alarmText = message;
        alarmColor = col;
        alarmMenu.paintNow();
    }

    /**
     * The two displays are only marked for update, with no flush, so they repaint on the graphics
     * utility's next pass.
     */
    public void setTimestamp(long time) {
        currentTime.setTime(time);
        timeDisplay.setText(LocaleHandler.formatTime(currentTime));
        dateDisplay.setText(LocaleHandler.formatDate(currentTime));
        Platform.graphicsUtil.requestUpdate(timeDisplay);
        Platform.graphicsUtil.requestUpdate(dateDisplay);
    }

    public void setTextColor(Color col) {
        textColor = col;
    }

    /**
     * Draws one of n = 10 steps directly on the date display; amount is 0 to 90 in steps of 10.
     * Amount 0 first clears the box and draws its frame. With a width of 104, dx is
     * (104 - 4) / 10 = 10, and amount 50 fills x = 3 + 10 * 50 / 10 = 53.
     */
    public void drawProgress(int amount) {
        int wid = dateDisplay.getSize().width;
        int ht = dateDisplay.getSize().height;
        // Draws straight onto the component's own Graphics and disposes it at the end. Earlier
        // steps therefore stay on screen until a call with amount 0 clears the box.
        Graphics g = dateDisplay.getGraphics();
        if (amount == 0) {
            g.setColor(ThemeColour.control);
            g.fillRect(2, 0, wid - 2, ht);
            g.setColor(ThemeColour.textInactiveText);
            g.drawRect(2, 0, wid - 3, ht - 1);
        }
        g.setColor(textColor);
        int n = 10;
        // Each step is dx - 1 wide, so one pixel is left between neighbouring steps.
        int dx = ((wid - 4) / n);
        g.fillRect((3 + (dx * amount / n)), 1, dx - 1, ht - 2);
        g.dispose();
    }

    public void setMediaLevel(int level) {
        mediaIndicator.setState(level);
    }

    /**
     * Has an effect only when debugLogging is set, and rearranges components only after startup
     * has completed. Before then, only the compactMode field changes.
     */
    public void setCompactMode(boolean state, int alignmentButtons) {
        if (ClientFlags.debugLogging) {
            compactMode = state;
            if (BridgeActiveXJNI.getInstance().m_StartupComplete) {
                // Compact mode takes the alarm menu out of centerPanel and topPanel and puts it
                // directly in the container.
                if (compactMode) {
                    centerPanel.remove(alarmMenu);
                    topPanel.remove(centerPanel);
                    container.remove(topPanel);
                    container.add(alarmMenu, BorderLayout.NORTH);
                } else {
                    // Outside compact mode, alignmentButtons 0 puts the login button and clock
                    // back. Any other value takes them out, and only if they are currently
                    // children of their panels.
                    if (loginButton != null) {
                        if (alignmentButtons == 0) {
                            leftPanel.add(loginButton, BorderLayout.WEST);
                        } else {
                            if (leftPanel.isAncestorOf(loginButton))
                                leftPanel.remove(loginButton);
                        }
                    }
                    if (clockPanel != null) {
                        if (alignmentButtons == 0) {
                            centerPanel.add(clockPanel, BorderLayout.EAST);
                        } else {
                            if (centerPanel.isAncestorOf(clockPanel))
                                centerPanel.remove(clockPanel);
                        }
                    }
                    // The menu is put back inside centerPanel, which then goes back into topPanel
                    // under the container. This is the same nesting that buildLayout creates.
                    container.remove(alarmMenu);
                    centerPanel.add(alarmMenu, BorderLayout.CENTER);
                    topPanel.add(centerPanel);
                    container.add(topPanel, BorderLayout.NORTH);
                }
            }
        }
    }

    /**
     * Builds one of two layouts. The debugLogging layout without a registry has a status panel
     * beside a four-slot icon row. The full layout has topPanel holding leftPanel (login and
     * status) and centerPanel (alarm menu and clock).
     */
    private void buildLayout(final Container rootWindow, final ClientContext serviceRegistry) {
        container = rootWindow;
        container.setLayout(new GridLayout(1, 2));
        // maxTextLength 2 selects compact mode; setCompactMode can change it later.
        compactMode = (ClientFlags.maxTextLength == 2);
        // This branch gives the alarm menu exactly four slots, and the four addItem calls below
        // fill them. A null registry means buildMenu is skipped, so no alarm dialog exists.
        if (ClientFlags.debugLogging && serviceRegistry == null) {
            statusPanel = new StatusPanel();
            alarmMenu = new AlarmMenuPanel(4, serviceRegistry);
            alarmIcon = new EnvelopeIndicator(alarmMenu);
            alarmIcon.setLeftColor(ThemeColour.control);
            alarmIcon.setVisible(true);
            // The envelope starts in state 2 if the main frame reports waiting messages, and in
            // state 0 otherwise.
            if ((MivirioUIClient.mainWindow != null)
                && (MivirioUIClient.mainWindow.frame != null)
                && (MivirioUIClient.mainWindow.frame.hasWaitingMessages())) {
                alarmIcon.setState(2);
            } else {
                alarmIcon.setState(0);
            }
            mediaIndicator = new ConnectorIconView(alarmMenu);
            mediaIndicator.setLeftColor(ThemeColour.control);
            mediaIndicator.setVisible(true);
            mediaIndicator.setState(2);
            alarmMenu.addItem(mediaIndicator);
            alarmMenu.addItem(mediaIndicator);
            alarmMenu.addItem(alarmIcon);
            alarmMenu.addItem(mediaIndicator);
            container.add(statusPanel);
            container.add(alarmMenu);
        } else {
            topPanel = new BasePanel();
            // The grid gets one column when there is no registry, since only leftPanel is added.
            // With a registry it gets two, for leftPanel and centerPanel.
            topPanel.setLayout(new GridLayout(1, serviceRegistry == null ? 1 : 2));
            centerPanel = new BasePanel();
            centerPanel.setLayout(new BorderLayout());
            clockPanel = new BasePanel(); // clock and date
            clockPanel.setLayout(new GridLayout(2, 1));
            leftPanel = new BasePanel(); // login and status panel
            leftPanel.setLayout(new BorderLayout());

            // Offline mode creates no login button and no user listener.
            if (!ClientFlags.offlineMode) {
                String username = "?";
                // Once the bridge is ready, the name comes from the lockedUserIdKey resource.
                // Before then it is read from the security database, and if that read fails it
                // stays "?".
                if (MivirioUIClient.bridgeReady) {
                    username = ResourceCache.getString("lockedUserIdKey");
                } else {
                    try {
                        username = (String) MivirioUIClient.sectionDatabase
                            .getSecurityDb().getDataValue(0, 6);
                    } catch (SectionDatabaseException sde) {
                        ErrorLog.logError("Error getting access permission", sde);
                    }
                }
                loginButton = new ImageTextButton();
                loginButton.setText(username);
                loginButton.setFont(LookAndFeelConfig.extraSmallFont);
                loginButton.setCornerSize(2);
                // With fixed keys (the default), the button is a login button with command 1.
                // Otherwise it shows a menu image and uses command 2, which posts navigation task
                // 7 in actionPerformed.
                if (LookAndFeelConfig.getBoolean("FixedKeysSupported", true)) {
                    loginButton.setCommandId(1);
                } else {
                    loginButton
                        .setImage(ImageLoader.loadImage(
                            "mivirio/recorder/images/menu2.gif", null));
                    loginButton.setCommandId(2);
                }
                loginButton.setFixedWidth(LookAndFeelConfig.getInt("Login_ButtonWidth",
                    25));
                loginButton.addActionListener(this);
                // The button is always created, but it is placed only when maxTextLength is 0.
                // setCompactMode can add it later.
                if (ClientFlags.maxTextLength == 0) {
                    leftPanel.add(loginButton, BorderLayout.WEST);
                }
                Platform.graphicsUtil.registerUpdatable(loginButton, true);

                LoginSection.addUserListener(this);
            }
            statusPanel = new StatusPanel();
            leftPanel.add(statusPanel, BorderLayout.CENTER);
            topPanel.add(leftPanel);
            centerPanel.setBackground(ThemeColour.control);
            if (serviceRegistry != null) {
                // The capacity matches the items added below: six indicators, plus the envelope
                // and media icons when debugLogging is set, giving 8.
                if (ClientFlags.debugLogging) {
                    alarmMenu = new AlarmMenuPanel(8, serviceRegistry);
                } else {
                    alarmMenu = new AlarmMenuPanel(6, serviceRegistry);
                }
                alarmMenu.setLayout(new BorderLayout());
                ackButton = new SysErrIndicator(alarmMenu);
                ackButton.setLeftColor(ThemeColour.control);
                ackButton.setVisible(true);
                ackButton.setMaxSize(24, 24);
                silenceButton = new StatusIndicator(alarmMenu);
                silenceButton.setLeftColor(ThemeColour.control);
                silenceButton.setVisible(true);
                silenceButton.setMaxSize(24, 24);
                summaryButton = new BatteryIndicator(alarmMenu);
                summaryButton.setLeftColor(ThemeColour.control);
                summaryButton.setVisible(true);
                summaryButton.setMaxSize(24, 24);

                // Unlike the other indicators, this one is not made visible here, and update skips
                // items that are not visible.
                muteButton = new FeatureLockIndicator(alarmMenu);
                muteButton.setLeftColor(ThemeColour.control);
                muteButton.setMaxSize(24, 24);

                lockButton = new DiskIndicator(alarmMenu);
                lockButton.setLeftColor(ThemeColour.control);
                lockButton.setVisible(true);
                lockButton.setMaxSize(24, 24);
                lockButton.setCentered(true);
                unlockButton = new FtpButton(alarmMenu);
                unlockButton.setLeftColor(ThemeColour.control);
                unlockButton.setVisible(true);
                unlockButton.setMaxSize(24, 24);
                unlockButton.setCentered(true);
                alarmMenu.addItem(ackButton);
                alarmMenu.addItem(silenceButton);
                alarmMenu.addItem(summaryButton);
                alarmMenu.addItem(lockButton);
                alarmMenu.addItem(unlockButton);
                alarmMenu.addItem(muteButton);
                if (ClientFlags.debugLogging) {
                    alarmIcon = new EnvelopeIndicator(alarmMenu);
                    alarmIcon.setLeftColor(ThemeColour.control);
                    alarmIcon.setVisible(true);
                    alarmIcon.setMaxSize(32, 24);
                    if ((MivirioUIClient.mainWindow != null)
                        && (MivirioUIClient.mainWindow.frame != null)
                        && (MivirioUIClient.mainWindow.frame.hasWaitingMessages())) {
                        alarmIcon.setState(2);
                    } else {
                        alarmIcon.setState(0);
                    }
                    alarmMenu.addItem(alarmIcon);

                    mediaIndicator = new ConnectorIconView(alarmMenu);
                    mediaIndicator.setLeftColor(ThemeColour.control);
                    mediaIndicator.setVisible(true);
                    mediaIndicator.setMaxSize(24, 24);
                    mediaIndicator.setState(1);
                    alarmMenu.addItem(mediaIndicator);
                }
                centerPanel.add(alarmMenu, BorderLayout.CENTER);
                topPanel.add(centerPanel);
                // Fixed character widths: 11 for the time and 10 for the date.
                timeDisplay = new CharWidthComponent(11, LookAndFeelConfig.clockFont,
                    true);
                dateDisplay = new CharWidthComponent(10, LookAndFeelConfig.clockFont,
                    true);
                timeDisplay.setAlignment(33);
                dateDisplay.setAlignment(33);
                clockPanel.add(timeDisplay);
                clockPanel.add(dateDisplay);
                // With debugLogging set, the clock is placed only when maxTextLength is 0;
                // otherwise it is always placed. setCompactMode can add or remove it later.
                if (ClientFlags.debugLogging) {
                    if (ClientFlags.maxTextLength == 0)
                        centerPanel.add(clockPanel, BorderLayout.EAST);
                } else {
                    centerPanel.add(clockPanel, BorderLayout.EAST);
                }
                // Registered so that the requestUpdate calls in setTimestamp have these displays
                // to repaint.
                Platform.graphicsUtil.registerUpdatable(timeDisplay, true);
                Platform.graphicsUtil.registerUpdatable(dateDisplay, true);
            }
            // Compact mode shows only the alarm menu; otherwise the whole topPanel goes in.
            if (compactMode) {
                container.add(alarmMenu, BorderLayout.NORTH);
            } else {
                container.add(topPanel, BorderLayout.NORTH);
            }
        }
        // Both branches create a statusPanel, so this registration always has a component.
        Platform.graphicsUtil.registerUpdatable(statusPanel, true);
    }

    /**
     * Must run before logMessage or the message-centre button is used, since both go through this
     * shared field.
     */
    public static void initMessageLogger(final ClientContext serviceRegistry) {
        messageLogger = new MessageLogger(serviceRegistry);
    }

    /**
     * On success the envelope goes to state 2. Any exception, including a null logger or a cache
     * that has not arrived yet, shows the title and text in an error dialog instead.
     */
    public void logMessage(String title, String text) {
        try {
            messageLogger.writeMessage(text);
            setAlarmState(2);
        } catch (Exception ex) {
            ErrorDialog.createError(title, text, 4, 4).show();
        }
    }

    /**
     * Subscribes to the MessagesSystem block. New messages may raise an error dialog and always
     * set the envelope state. showErrors lists the cached messages in a dialog.
     */
    class MessageHandler extends ValueListenerAdapter {
        public MessageDataCache cache;
        public MessagesSystem messages;

        MessageHandler(ClientContext serviceRegistry) {
            messages = (MessagesSystem) serviceRegistry
                .getBlock("MessagesSystem", 1000, "");
            messages.writeSystemMessages(this, this);
        }

        /**
         * Keeps the cache handed over by the messages block and resizes it to 40 entries.
         * showErrors reads from this reference.
         */
        public void eventReceived(MessageDataCache cache) {
            this.cache = cache;
            cache.resize(40);
        }

        /**
         * The config descriptor is loaded once, when the config database is available. A
         * SystemError dialog appears only when debugLogging is off, the descriptor is known, and
         * it is not the Hydra type. The envelope state is set to 2 in every case.
         */
        public void valueChanged(String value, long timeStamp) {
            if (getConfigDescriptor() == null
                && MivirioUIClient.sectionDatabase.getConfigDb() != null) {
                setConfigDescriptor((InstrumentConfig) MivirioUIClient.sectionDatabase
                    .getConfigDb().getCurrentDescriptor());
            }
            if (!ClientFlags.debugLogging && getConfigDescriptor() != null
                && !getConfigDescriptor().isHydraType()) {
                ErrorDialog.createError("SystemError", value, 4, 0).show();
            }
            setAlarmState(2);
        }

        /**
         * Joins the cached message texts, one per line. The initial buffer is sized at 40
         * characters per message. If the cache is empty, the dialog shows NoErrors instead. The
         * dialog's timeout comes from Alarmmenutimeout, with a default of 0. awaitResultCode
         * blocks until the dialog closes.
         */
        public void showErrors() {
            ErrorDialog dialog;
            Enumeration iter = cache.enumerate((short) 1);
            if (cache.getCount() > 0) {
                StringBuffer errorText = new StringBuffer(cache.getCount() * 40);
                while (iter.hasMoreElements()) {
                    errorText.append(((MessageDataItem) iter.nextElement())
                        .getText());
                    errorText.append("\n");
                }
                dialog = ErrorDialog.createError("ErrorView", errorText, 4, 4);
                dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            } else {
                dialog = ErrorDialog.createError("ErrorView", "NoErrors", 4, 4);
                dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            }
            dialog.awaitResultCode();
        }
    }

    class AreaAlarmHandler {
        public AreaAlarmBlock areaAlarm;

        AreaAlarmHandler(ClientContext serviceRegistry) {
            areaAlarm = (AreaAlarmBlock) serviceRegistry.getBlock(
                "AreaAlarm", 1000, "");
        }

        /**
         * Makes two passes over the 50 fixed alarm slots. The first counts the non-empty texts and
         * the second translates each one through ResourceCache. For example, if slots 3 and 7 hold
         * texts, the count is 2, the buffer starts at 80, and the dialog shows two lines. With no
         * texts it shows NoInstAlarms.
         */
        public void showSummary() {
            ErrorDialog dialog;
            int alarmCount = 0;
            for (int i = 0; i < 50; i++) {
                if (areaAlarm.getAlarmText(i).length() > 0)
                    alarmCount++;
            }
            if (alarmCount > 0) {
                StringBuffer errorText = new StringBuffer(alarmCount * 40);
                for (int i = 0; i < 50; i++) {
                    if (areaAlarm.getAlarmText(i).length() > 0) {
                        errorText.append(ResourceCache
                            .getString(areaAlarm.getAlarmText(i)));
                        errorText.append("\n");
                    }
                }
                dialog = ErrorDialog.createError("InstAlarmSummary",
                    errorText, 4, 4);
                dialog
                    .setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            } else {
                dialog = ErrorDialog.createError("InstAlarmSummary",
                    "NoInstAlarms", 4, 4);
                dialog
                    .setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            }
            dialog.awaitResultCode();
        }
    }

    /**
     * Nested as a static class, so it has no link to any panel and can be shared across instances
     * through messageLogger.
     */
    static class MessageLogger extends ValueListenerAdapter {
        public MessageDataCache cache;
        public MessagesSystem messages;
        public AreaAlarmBlock areaAlarm;

        MessageLogger(ClientContext serviceRegistry) {
            messages = (MessagesSystem) serviceRegistry.getBlock("MessagesSystem",
                1000, "");
            messages.writeSystemMessages(this, this);
            areaAlarm = (AreaAlarmBlock) serviceRegistry.getBlock("AreaAlarm", 1000,
                "");
        }

        /**
         * Prefixes the message with the current locale-formatted date and time and a space, then
         * adds it to the cache with the same instant in milliseconds. Until eventReceived has
         * delivered a cache, the field is null and this call throws, which logMessage catches.
         */
        public void writeMessage(String message) throws Exception {
            Calendar now = Calendar.getInstance();
            byte[] path = new byte[1];
            path[0] = 0;
            StringBuffer outputString = new StringBuffer();
            outputString.append(LocaleHandler.formatDateTime(now.getTime()));
            outputString.append(' ');
            outputString.append(message);
            cache.addMessage(outputString.toString(), now.getTime().getTime(), path,
                (short) 0, false);
        }

        public void eventReceived(MessageDataCache cache) {
            this.cache = cache;
            cache.resize(40);
        }

        /**
         * Incoming system messages are ignored here; this logger only writes to the cache and
         * reads it back.
         */
        public void valueChanged(String newMessage, long timeStamp) {
        }

        /**
         * Joins all cached messages, one per line, with the buffer sized at 60 characters per
         * message. An empty cache gives an empty text. The message view runs as a rank-6 window
         * task, and dispatchAndWait blocks until that task finishes.
         */
        public void showLog() {
            WindowTask logViewer;
            ErrorMessage messageView;
            int msgCount = 0;
            Enumeration iter = cache.enumerate((short) 1);
            msgCount = cache.getCount();
            if (msgCount > 0) {
                StringBuffer errorText = new StringBuffer(msgCount * 60);
                while (iter.hasMoreElements()) {
                    errorText.append(((MessageDataItem) iter.nextElement())
                        .getText());
                    errorText.append("\n");
                }
                messageView = new ErrorMessage(MivirioUIClient.mainWindow.suppressible,
                    new StringBuffer(), errorText);
            } else {
                messageView = new ErrorMessage(MivirioUIClient.mainWindow.suppressible,
                    new StringBuffer(), new StringBuffer());
            }
            logViewer = PooledNode.obtain(messageView);
            logViewer.setRank(6);
            logViewer.dispatchAndWait();
        }
    }

    /**
     * The row of indicator icons, drawn side by side. Clicking it opens a dialog of alarm,
     * summary, log, flap and contrast controls, each button identified by the command ids below.
     */
    class AlarmMenuPanel extends BasePanel implements ActionListener,
        LocaleListener, Enableable, SizeChangeListener, ButtonMouseHandler {

        /**
         * Command ids set on the dialog buttons in buildMenu and matched in actionPerformed.
         */
        public final int ACK_BUTTON_ID = 1;
        public final int SUMMARY_BUTTON_ID = 2;
        public final int ALARM_SUMMARY_BUTTON_ID = 3;
        public final int BATCH_ENABLE_BUTTON_ID = 4;
        public final int MESSAGE_LOG_BUTTON_ID = 5;
        public final int FLAP_BUTTON_ID = 6;
        public final int MESSAGE_CENTRE_VIEW_ID = 7;
        public final int THEROCOUPLE_BUTTON_ID = 8;

        public BaseDialog alarmDialog = null;
        public BasePanel buttonPanel = null;
        public ImageTextButton summaryButton = null;
        public ImageTextButton ackButton = null;
        public ImageTextButton alarmSummaryButton = null;
        public ImageTextButton batchButton = null;
        public ImageTextButton thermocoupleButton = null;
        public ImageTextButton messageLogButton = null;
        public ImageTextButton messageCentreButton = null;
        public ImageTextButton flapButton = null;
        public InfoLabel contrastLabel = null;
        public RecorderScrollBar contrastSlider = null;

        /**
         * Set when the locale changes; openAlarmMenu reloads every label the next time the dialog
         * opens, then clears it.
         */
        public boolean needsRelabel = false;
        /**
         * Fixed-capacity array given at construction; itemCount is the number of slots in use.
         */
        public AbstractPainter[] items;
        public int itemCount;
        /**
         * True while the pointer is pressed on or hovering over the row. It decides the background
         * colour, and a release opens the menu only while it is true.
         */
        public boolean highlighted;

        /**
         * Builds the dialog once. A message-centre button comes first when debugLogging is set.
         * The other buttons follow, with thermocouple only when its flag is set and flap only in
         * hover-select mode. A contrast label and slider are added when the platform supports
         * display contrast.
         */
        private void buildMenu() {
            setFocusTraversableFlag(true);
            if (ClientFlags.needsLayout)
                alarmDialog = new BaseDialog(MivirioUIClient.mainWindow.suppressible,
                    ResourceCache.getString("AlarmOptions"), false);
            else
                alarmDialog = new BaseDialog(MivirioUIClient.mainWindow.suppressible,
                    ResourceCache.getString("AlarmMsgMedia"), false);
            Container content = alarmDialog.getContentPanel();
            content.setLayout(new BorderLayout());
            buttonPanel = new BasePanel();
            buttonPanel.setLayout(new GridLayout(0, 1));
            if (MivirioUIClient.session.majorVersion >= 6)
                summaryButton = new ImageTextButton(ResourceCache
                    .getString("InstAlarmSummary"));
            else
                summaryButton = new ImageTextButton(ResourceCache.getString("ErrorView"));
            summaryButton.setCommandId(SUMMARY_BUTTON_ID);
            summaryButton.addActionListener(this);
            ackButton = new ImageTextButton(ResourceCache.getString("AlarmAck"));
            ackButton.setCommandId(ACK_BUTTON_ID);
            ackButton.addActionListener(this);
            alarmSummaryButton = new ImageTextButton(ResourceCache
                .getString("buttonAlarmSummary"));
            alarmSummaryButton.setCommandId(ALARM_SUMMARY_BUTTON_ID);
            alarmSummaryButton.addActionListener(this);
            batchButton = new ImageTextButton(ResourceCache.getString("buttonBatchSummary"));
            batchButton.setCommandId(BATCH_ENABLE_BUTTON_ID);
            batchButton.addActionListener(this);
            thermocoupleButton = new ImageTextButton(ResourceCache
                .getString("buttonThermocoupleLifeSummary"));
            thermocoupleButton.setCommandId(THEROCOUPLE_BUTTON_ID);
            thermocoupleButton.addActionListener(this);
            if (ClientFlags.debugLogging) {
                messageCentreButton = new ImageTextButton(ResourceCache
                    .getString("ENUM_viewMessageCentre"));
                messageCentreButton.setCommandId(MESSAGE_CENTRE_VIEW_ID);
                messageCentreButton.addActionListener(this);
                buttonPanel.add(messageCentreButton);
            }
            messageLogButton = new ImageTextButton(ResourceCache
                .getString("ENUM_viewMessageLog"));
            messageLogButton.setCommandId(MESSAGE_LOG_BUTTON_ID);
            messageLogButton.addActionListener(this);
            // The message log button is shown but disabled below major version 5.
            if (MivirioUIClient.session.majorVersion < 5)
                messageLogButton.setEnabled(false);
            // If the database throws, each button keeps its default enabled state. openAlarmMenu
            // checks both permissions again on every open.
            try {
                batchButton.setEnabled(MivirioUIClient.sectionDatabase
                    .allowBatchSummary());
            } catch (Exception ex) {
            }
            try {
                thermocoupleButton
                    .setEnabled(MivirioUIClient.sectionDatabase
                        .allowThermocoupleLifeSummary());
            } catch (Exception e1) {
            }
            buttonPanel.add(summaryButton);
            buttonPanel.add(ackButton);
            buttonPanel.add(alarmSummaryButton);
            buttonPanel.add(batchButton);
            if (ClientFlags.thermocoupleSummaryEnabled)
                buttonPanel.add(thermocoupleButton);
            buttonPanel.add(messageLogButton);
            flapButton = null;
            if (ClientFlags.hoverSelect) {
                // The flap button reads "unlock" when a lockable flap is fitted and "remove media"
                // otherwise.
                if (ResourceCache.contains("lockableFlapFitted")) {
                    flapButton = new ImageTextButton(ResourceCache
                        .getString("buttonFlapUnlock"));
                } else {
                    flapButton = new ImageTextButton(ResourceCache
                        .getString("buttonRemoveMedia"));
                }
                flapButton.setCommandId(FLAP_BUTTON_ID);
                flapButton.addActionListener(this);
                buttonPanel.add(flapButton);
            }
            content.add(buttonPanel, BorderLayout.NORTH);
            if (ClientFlags.hoverSelect) {
                try {
                    if (EuNative.isDisplayContrastSupported()) {
                        contrastLabel = new InfoLabel(ResourceCache
                            .getString("DisplayContrastKey"));
                        contrastLabel.setFont(LookAndFeelConfig.mediumBoldFont);
                        contrastLabel.setAlignment(34);
                        content.add(contrastLabel, BorderLayout.CENTER);
                        // The slider covers 0 to 101. It starts at the current native contrast,
                        // and each change is sent back to the native layer both through the
                        // adjustment listener and through sizeChanged.
                        contrastSlider = new RecorderScrollBar(0,
                            this, 2);
                        contrastSlider.setMinimum(0);
                        contrastSlider.setMaximum(101);
                        contrastSlider.setValue(EuNative.getDisplayContrast());
                        contrastSlider.setScrollListener(this);
                        contrastSlider
                            .addAdjustmentListener(new AdjustmentListener() {
                                public void adjustmentValueChanged(AdjustmentEvent event) {
                                    EuNative.setDisplayContrast(event.getValue());
                                }
                            });
                        content.add(contrastSlider, BorderLayout.SOUTH);
                    }
                } catch (UnsatisfiedLinkError linkError) {
                    System.out
                        .println("UnsatisfiedLinkError: isDisplayContrastSupported() - Expected Error For Simulator On the Desktop");
                } catch (NoClassDefFoundError noClassError) {
                    System.out
                        .println("NoClassDefFoundError: isDisplayContrastSupported() - Erroneuous but Expected Error For Simulator On the Desktop");
                }
            }
        }

        /**
         * buildMenu runs only with a registry, so alarmDialog is null without one. Mouse events
         * are enabled so that processEvent receives presses, releases and crossings.
         */
        public AlarmMenuPanel(int items, ClientContext serviceRegistry) {
            setFocusTraversableFlag(true);
            if (serviceRegistry != null)
                buildMenu();
            this.items = new AbstractPainter[items];
            itemCount = 0;
            LocaleHandler.addListener(this);
            needsRelabel = false;
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }

        /**
         * In native mode 2 with debugLogging set, the height is fixed at 26 pixels. Otherwise it
         * is two lines of the small font. The width of 0 leaves sizing to the layout.
         */
        public Dimension getPreferredSize() {
            if (ClientFlags.debugLogging
                && BridgeActiveXJNI.getInstance().getNativeMode() == 2) {
                return new Dimension(0, 26);
            } else {
                FontMetrics fm = LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallFont);
                return new Dimension(0, 2 * fm.getHeight());
            }
        }

        public boolean isEnabled2() {
            return false;
        }

        public void setEnabled2(boolean arg0) {
        }

        /**
         * Registered as the contrast slider's scroll listener; the first value is passed on as the
         * new display contrast.
         */
        public void sizeChanged(int displayValue, int pressValue) {
            EuNative.setDisplayContrast(displayValue);
        }

        /**
         * There is no bounds check, so callers must add no more items than the capacity given to
         * the constructor.
         */
        public void addItem(AbstractPainter item) {
            items[itemCount++] = item;
        }

        /**
         * Paints at once with a fresh Graphics. Nothing is drawn when graphicsFor returns null.
         */
        private void paintNow() {
            Graphics g = GraphicsUtil.graphicsFor(this);
            if (g != null) {
                paint(g);
                g.dispose();
            }
        }

        /**
         * Without alarm text, the width is split equally among the items. For example, a width of
         * 200 with 8 items gives dx 25 and x = 0, 25, ..., 175, and leftover pixels from the
         * integer division stay as background. Each item's left colour is set to the background
         * first. With alarm text, the text is centred, and the baseline ty + (height - ty) / 2
         * with height 26 and ascent 12 gives 12 + 7 = 19.
         */
        public void paint(Graphics g) {
            Color col;
            Dimension size = getSize();
            if (alarmText == null) {
                if (highlighted)
                    g.setColor(col = ThemeColour.textHighlightText);
                else
                    g.setColor(col = ThemeColour.control);
                g.fillRect(0, 0, size.width, size.height);
                int x = 0;
                int dx = (getSize().width / itemCount);
                int dy = getSize().height;
                int i = 0;
                while (i < itemCount) {
                    items[i].setBounds(x, 0, dx, dy);
                    x += dx;
                    i++;
                }
                i = 0;
                while (i < itemCount) {
                    items[i].setLeftColor(col);
                    items[i].paint(g);
                    i++;
                }
            } else {
                g.setColor(ThemeColour.control);
                g.fillRect(0, 0, size.width, size.height);
                FontMetrics fm = LookAndFeelConfig
                    .metricsOf(LookAndFeelConfig.mediumFont);
                int ty = fm.getAscent();
                g.setFont(LookAndFeelConfig.mediumFont);
                g.setColor(alarmColor);
                String clippedText = ClientFlags.truncateWithEllipsis(alarmText,
                    size.width, fm);
                g.drawString(clippedText, (size.width - fm.stringWidth(clippedText)) / 2,
                    (ty + (size.height - ty) / 2));
            }
        }

        /**
         * Without alarm text, only the visible items are redrawn. The background is not refilled
         * and the item bounds are not recomputed, so both keep the values set by the last paint.
         */
        public void update(Graphics g) {
            if (alarmText == null) {
                Color col;
                if (highlighted)
                    g.setColor(col = ThemeColour.textHighlightText);
                else
                    g.setColor(col = ThemeColour.control);
                for (int i = 0; i < itemCount; i++) {
                    if (items[i].isVisible()) {
                        items[i].setLeftColor(col);
                        items[i].paint(g);
                    }
                }
            } else {
                super.update(g);
            }
        }

        /**
         * Acts only when no alarm text is showing, the database initialises, and the row was
         * highlighted by a press or hover. It then toggles the dialog: a visible dialog that
         * belongs to the frame is dismissed, and otherwise the labels and enabled states are
         * refreshed and the dialog is posted as a window task.
         */
        private void openAlarmMenu() {
            if (alarmText != null)
                return;
            if (!MivirioUIClient.sectionDatabase
                .initialiseDatabase(3))
                return;
            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
            if (highlighted) {
                highlighted = false;
                paintNow();
                if (alarmDialog.isVisible()) {
                    if (MivirioUIClient.mainWindow.frame.containsComponent(alarmDialog))
                        alarmDialog.dismiss();
                } else {
                    WindowTask dialogShower = PooledNode.obtain(alarmDialog);
                    if (dialogShower != null) {
                        if (needsRelabel) {
                            if (ClientFlags.needsLayout) {
                                alarmDialog.setTitle(ResourceCache
                                    .getString("AlarmOptions"));
                            } else {
                                alarmDialog.setTitle(ResourceCache
                                    .getString("AlarmMsgMedia"));
                            }
                            if (MivirioUIClient.session.majorVersion >= 6) {
                                summaryButton.setText(ResourceCache
                                    .getString("InstAlarmSummary"));
                            } else {
                                summaryButton.setText(ResourceCache
                                    .getString("ErrorView"));
                            }
                            ackButton.setText(ResourceCache.getString("AlarmAck"));
                            alarmSummaryButton.setText(ResourceCache
                                .getString("buttonAlarmSummary"));
                            batchButton.setText(ResourceCache
                                .getString("buttonBatchSummary"));
                            thermocoupleButton
                                .setText(ResourceCache
                                    .getString("buttonThermocoupleLifeSummary"));
                            if (messageCentreButton != null)
                                messageCentreButton.setText(ResourceCache
                                    .getString("ENUM_viewMessageCentre"));
                            if (messageLogButton != null)
                                messageLogButton.setText(ResourceCache
                                    .getString("ENUM_viewMessageLog"));
                            if (ClientFlags.hoverSelect && !ClientFlags.showUnits)
                                flapButton.setText(ResourceCache
                                    .getString("buttonFlapUnlock"));
                            if (ClientFlags.hoverSelect
                                && EuNative.isDisplayContrastSupported())
                                contrastLabel.setText(ResourceCache
                                    .getString("DisplayContrastKey"));
                            needsRelabel = false;
                        }
                        try {
                            if (MivirioUIClient.sectionDatabase.allowBatchSummary())
                                batchButton.setEnabled(true);
                            else
                                batchButton.setEnabled(false);
                            thermocoupleButton
                                .setEnabled(MivirioUIClient.sectionDatabase
                                    .allowThermocoupleLifeSummary());
                        } catch (Exception ex) {
                        }
                        if (ClientFlags.hoverSelect
                            && EuNative.isDisplayContrastSupported())
                            contrastSlider.setValue(EuNative.getDisplayContrast());
                        summaryButton.setEnabled(true);
                        ackButton.setEnabled(true);
                        // The ack button stays enabled only when the security value at (1, 4) is
                        // true. A false value, or a null that fails unboxing, disables it.
                        try {
                            if ((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 4))
                                ;
                            else
                                ackButton.setEnabled(false);
                        } catch (SectionDatabaseException sde) {
                            ErrorLog.logError("Unable to obtain Alarm acknowledge Permission", sde);
                        } catch (NullPointerException ex) {
                            ackButton.setEnabled(false);
                        }
                        // The config descriptor is loaded here if MessageHandler has not loaded it
                        // already, before section 4 is cleared.
                        if (getConfigDescriptor() == null)
                            setConfigDescriptor((InstrumentConfig) MivirioUIClient.sectionDatabase
                                .getConfigDb().getCurrentDescriptor());
                        SystemInfoPanel.this.getConfigDescriptor().clearSection(4);
                        if (flapButton != null) {
                            flapButton.setEnabled(true);
                            try {
                                // The flap button is disabled when a lockable flap is fitted but
                                // the permission at (1, 12) is false, or when no lockable flap is
                                // fitted and the config start index is 0.
                                if ((ResourceCache.contains("lockableFlapFitted") && !((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1,
                                    12)).booleanValue())
                                    || (!ResourceCache
                                        .contains("lockableFlapFitted") && SystemInfoPanel.this.getConfigDescriptor()
                                        .getStartIndex() == 0))
                                    flapButton.setEnabled(false);
                            } catch (SectionDatabaseException e) {
                            }
                        }
                        // The dialog's depth is set from the same Alarmmenutimeout setting the
                        // other dialogs use, with a default of 0, and the dialog is posted at rank
                        // 2.
                        dialogShower.setDepth(LookAndFeelConfig.getInt("Alarmmenutimeout",
                            0));
                        dialogShower.setRepaintable(false);
                        dialogShower.setRank(2);
                        dialogShower.postTask();
                    }
                }
            }
        }

        /**
         * Interface callback; it opens the menu in the same way a mouse release does, as long as
         * no alarm text is showing.
         */
        public void handleRelease(MouseEvent e) {
            if (alarmText == null)
                openAlarmMenu();
        }

        public void processEvent(AWTEvent e) {
            // Mouse handling is skipped in the compact debugLogging layout (maxTextLength 2) and
            // while alarm text is shown. super.processEvent still runs for every event.
            if (!ClientFlags.debugLogging || ClientFlags.maxTextLength != 2) {
                if (alarmText == null && e instanceof MouseEvent) {
                    MouseEvent mouseEvent = (MouseEvent) e;
                    switch (e.getID()) {
                        case MouseEvent.MOUSE_PRESSED :
                            // In hover-select mode, a repeated press while already highlighted is
                            // ignored. The first press also registers this panel with the frame as
                            // its mouse handler.
                            if (!ClientFlags.hoverSelect) {
                                highlighted = true;
                                requestFocus();
                                paintNow();
                            } else {
                                if (highlighted)
                                    break;
                                highlighted = true;
                                requestFocus();
                                MivirioUIClient.mainWindow.frame.setHandler(this);
                                paintNow();
                            }
                            break;
                        case MouseEvent.MOUSE_RELEASED :
                            openAlarmMenu();
                            break;
                        case MouseEvent.MOUSE_ENTERED :
                            // Entering always sets the highlight, but it is repainted and
                            // registered with the frame only in hover-select mode.
                            highlighted = true;
                            if (ClientFlags.hoverSelect) {
                                requestFocus();
                                MivirioUIClient.mainWindow.frame.setHandler(this);
                                paintNow();
                            }
                            break;
                        // Keeps the highlight matching whether the pointer is inside, so a release
                        // outside the row does not open the menu.
                        case MouseEvent.MOUSE_DRAGGED :
                            if (contains(mouseEvent.getX(), mouseEvent.getY()) != highlighted)
                                highlighted = !highlighted;
                            break;
                        case MouseEvent.MOUSE_EXITED :
                            highlighted = false;
                            if (ClientFlags.hoverSelect)
                                MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                            paintNow();
                            break;
                        case MouseEvent.MOUSE_CLICKED :
                            requestFocus();
                            break;
                    }
                }
            }
            super.processEvent(e);
        }

        /**
         * Runs the action for the clicked button and then dismisses the dialog, including for ids
         * with no case.
         */
        public void actionPerformed(ActionEvent event) {
            if (alarmText == null) {
                if (event.getSource() instanceof ImageTextButton) {
                    switch (((ImageTextButton) event.getSource()).getCommandId()) {
                        case ACK_BUTTON_ID :
                            int confirmation = 0;
                            // In offline mode, or when the value at (2, 6) is false, a yes/no
                            // dialog asks for confirmation and result 1 confirms. Otherwise a
                            // signing dialog is shown and result 4 confirms. A database error
                            // leaves confirmation at 0, so nothing is sent.
                            try {
                                if ((ClientFlags.offlineMode 
                                    || !((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(2,
                                        6)).booleanValue())) {
                                    ErrorDialog ackConfirmDialog = ErrorDialog
                                        .createError("AlarmAck", "AreYouSure",
                                            3,
                                            2);
                                    ackConfirmDialog.setTimeout(LookAndFeelConfig.getInt(
                                        "Alarmmenutimeout", 0));
                                    if (ackConfirmDialog.awaitResultCode() == 1)
                                        confirmation = 1;
                                    else
                                        confirmation = 0;
                                } else {
                                    confirmation = SecuritySettings.showValueDialog("AlarmAck") == 4 ? 1 : 0;
                                }
                            } catch (SectionDatabaseException sde) {
                                ErrorLog.logError("Unable to get signing dialog", sde);
                            }
                            if (confirmation == 1) {
                                areaStatus.sendGlobalAlarmStatus(0);
                            }
                            break;
                        case SUMMARY_BUTTON_ID :
                            if (MivirioUIClient.session.majorVersion >= 6) {
                                getAreaAlarmHandler().showSummary();
                            } else {
                                getMessageHandler().showErrors();
                            }
                            break;
                        case ALARM_SUMMARY_BUTTON_ID :
                            MivirioUIClient.mainWindow.handleFixedKey(1);
                            break;
                        case BATCH_ENABLE_BUTTON_ID :
                            MivirioUIClient.mainWindow.showSummaryPage();
                            break;
                        case THEROCOUPLE_BUTTON_ID :
                            MivirioUIClient.mainWindow.handleFixedKey(4);
                            break;
                        case MESSAGE_LOG_BUTTON_ID :
                            MivirioUIClient.mainWindow.handleFixedKey(2);
                            break;
                        case FLAP_BUTTON_ID :
                            MediaArchiver.initialize(getServiceRegistry());
                            break;
                        case MESSAGE_CENTRE_VIEW_ID :
                            messageLogger.showLog();
                            break;
                    }
                    alarmDialog.dismiss();
                }
            }
        }

        /**
         * Label updates for the dialog wait until it next opens. The login button is refreshed at
         * once, because it is always on screen.
         */
        public void localeChanged() {
            needsRelabel = true;
            if (loginButton != null) {
                try {
                    String username = (String) MivirioUIClient.sectionDatabase
                        .getSecurityDb().getDataValue(0, 6);
                    loginButton.setText(username);
                    Platform.graphicsUtil.requestUpdate(loginButton);
                } catch (SectionDatabaseException sde) {
                    ErrorLog.logError("Error getting access permission", sde);
                }
            }
        }
    } // AlarmMenuPanel

    /**
     * The clickable status-text area. While batch display is allowed, a press and release on it
     * opens the current batch dialog.
     */
    class StatusPanel extends BasePanel implements ButtonMouseHandler {
        public boolean highlighted;

        public StatusPanel() {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            setFocusTraversableFlag(true);
        }

        /**
         * The batch dialog opens only if the panel was highlighted and the main window allows it.
         * The frame handler is cleared in every case, so hover mode does not keep routing events
         * here.
         */
        private void handleRelease() {
            if (highlighted) {
                highlighted = false;
                repaintNow();
                if (MivirioUIClient.mainWindow.canShowBatch())
                    MivirioUIClient.mainWindow.showBatchDialogCurrent();
            }
            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
        }

        public void handleRelease(MouseEvent e) {
            handleRelease();
        }

        /**
         * Uses the same press, hover and drag rules as AlarmMenuPanel.processEvent, but without
         * the alarm-text and compact-mode gates.
         */
        public void processEvent(AWTEvent e) {
            if (e instanceof MouseEvent) {
                MouseEvent mouseEvent = (MouseEvent) e;
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED :
                        if (!ClientFlags.hoverSelect) {
                            highlighted = true;
                            requestFocus();
                            repaintNow();
                        } else {
                            if (highlighted)
                                break;
                            highlighted = true;
                            requestFocus();
                            MivirioUIClient.mainWindow.frame.setHandler(this);
                            repaintNow();
                        }
                        break;
                    case MouseEvent.MOUSE_RELEASED :
                        handleRelease();
                        break;
                    case MouseEvent.MOUSE_ENTERED :
                        highlighted = true;
                        if (ClientFlags.hoverSelect) {
                            requestFocus();
                            MivirioUIClient.mainWindow.frame.setHandler(this);
                            repaintNow();
                        }
                        break;
                    case MouseEvent.MOUSE_DRAGGED :
                        if (contains(mouseEvent.getX(), mouseEvent.getY()) != highlighted)
                            highlighted = !highlighted;
                        break;
                    case MouseEvent.MOUSE_EXITED :
                        highlighted = false;
                        if (ClientFlags.hoverSelect)
                            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                        repaintNow();
                        break;
                    case MouseEvent.MOUSE_CLICKED :
                        requestFocus();
                        break;
                }
            }
            super.processEvent(e);
        }

        public Dimension getPreferredSize() {
            if (ClientFlags.debugLogging
                && BridgeActiveXJNI.getInstance().getNativeMode() == 2) {
                return new Dimension(0, 26);
            } else {
                FontMetrics fm = LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallFont);
                return new Dimension(0, 2 * fm.getHeight());
            }
        }

        public void repaintNow() {
            Graphics g = GraphicsUtil.graphicsFor(this);
            if (g != null) {
                paint(g);
                g.dispose();
            }
        }

        /**
         * When batch display is allowed, the top text sits at the top edge and the bottom text
         * half-way down. For example, height 26 and ascent 10 give baselines at 10 and 23.
         * Otherwise only the top text is drawn, vertically centred at 26 - (26 - 10) / 2 = 18, and
         * there is no highlight.
         */
        public void paint(Graphics g) {
            Dimension size = getSize();
            if (MivirioUIClient.mainWindow.canShowBatch()) {
                if (highlighted)
                    g.setColor(ThemeColour.textHighlightText);
                else
                    g.setColor(ThemeColour.featureColour(12));
                g.fillRect(0, 0, size.width, size.height);
                FontMetrics fm = LookAndFeelConfig
                    .metricsOf(LookAndFeelConfig.smallFont);
                int ty = fm.getAscent();
                g.setFont(LookAndFeelConfig.smallBoldFont);
                g.setColor(ThemeColour.controlText);
                String clippedText = ClientFlags.truncateWithEllipsis(getTopText(),
                    size.width, fm);
                g.drawString(clippedText, (size.width - fm.stringWidth(clippedText)) / 2,
                    ty);
                clippedText = ClientFlags.truncateWithEllipsis(getBottomText(),
                    size.width, fm);
                g.drawString(clippedText, (size.width - fm.stringWidth(clippedText)) / 2,
                    (size.height / 2) + ty);
            } else {
                g.setColor(ThemeColour.featureColour(12));
                g.fillRect(0, 0, size.width, size.height);
                FontMetrics fm = LookAndFeelConfig
                    .metricsOf(LookAndFeelConfig.smallBoldFont);
                g.setFont(LookAndFeelConfig.smallBoldFont);
                g.setColor(ThemeColour.controlText);
                String clippedText1 = ClientFlags.truncateWithEllipsis(getTopText(),
                    size.width, fm);
                g.drawString(
                    clippedText1,
                    (size.width - fm.stringWidth(clippedText1)) / 2,
                    size.height - ((size.height - fm.getAscent()) / 2));
            }
        }
    } // StatusPanel

    private String getTopText() {
        return topText;
    }

    private String getBottomText() {
        return bottomText;
    }

    /**
     * Returns null until the descriptor is loaded; callers test for null and load it through
     * setConfigDescriptor.
     */
    InstrumentConfig getConfigDescriptor() {
        return configDescriptor;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    InstrumentConfig setConfigDescriptor(InstrumentConfig configDescriptor) {
        this.configDescriptor = configDescriptor;
        return configDescriptor;
    }

    AreaAlarmHandler getAreaAlarmHandler() {
        return areaAlarmHandler;
    }

    MessageHandler getMessageHandler() {
        return messageHandler;
    }

    ClientContext getServiceRegistry() {
        return serviceRegistry;
    }

}
