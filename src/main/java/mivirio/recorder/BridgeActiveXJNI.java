package mivirio.recorder;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.uip.WMEventDispatchThread;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;

import unnamed.WindowTask;
import unnamed.ResourceCache;
import unnamed.LoginSection;
import unnamed.ErrorLog;
import unnamed.ErrorDialog;
import unnamed.MenuKeyTarget;
import unnamed.BridgeException;
import unnamed.ClientFlags;
import unnamed.ActivexLoginEvent;
import unnamed.ActivexSetModeEvent;
import unnamed.ActivexUpdateGroupViewEvent;
import unnamed.ActivexStartUpEvent;

/**
 * Class that provides the switching logic for the Active-X bridge. This logic
 * is controlled via combinations of messages sent to the start-up application.
 * The class provides an implementation of screen re-parenting.
 */

public class BridgeActiveXJNI extends Component {
	public static final String PARENT_HWND_PROPERTY = "System.BridgeParentHWnd";
	public static final String NODE_ADDRESS_PROPERTY = "System.BridgeNodeAddress";
	public static final String LOCK_ID = "System.BridgeLockID";
	public static final String OPERATION_MODE_PROPERTY = "System.BridgeMode";
	public static final String GROUP_NUMBER_PROPERTY = "System.BridgeGroupNumber";
	public static final String GROUP_VIEW_PROPERTY = "System.BridgeGroupView";
	public static final String DIM_X_PROPERTY = "System.BridgeDimX";
	public static final String DIM_Y_PROPERTY = "System.BridgeDimY";
	public static final String DIM_WIDTH_PROPERTY = "System.BridgeDimWidth";
	public static final String DIM_HEIGHT_PROPERTY = "System.BridgeDimHeight";
	public static final String REM_USER_PROPERTY = "System.BridgeRemUser";
	public static final String REM_PASSWORD_PROPERTY = "System.BridgeRemPassword";
	public static final String RESTART_STATUS = "System.RestartStatus";

	public static final int ERROR_INFORMATION = 0;
	public static final int ERROR_FATAL = 1;
	public static final int ERROR_RESTART_WITH_PROMPT = 2;
	public static final int ERROR_RESTART_UNCONDITIONAL = 3;

	public static final int BRIDGE_STATUS_GLOBAL_MESSAGE = 0x40; /* (1 << 6) */
	public static final int BRIDGE_STATUS_DIALOG_DISPLAYED = 0x20; /* (1 << 5) */
	public static final int BRIDGE_STATUS_APPLYING = 0x10; /* (1 << 4) */
	public static final int BRIDGE_STATUS_STARTING_UP = 0x08; /* (1 << 3) */
	public static final int BRIDGE_STATUS_OFFLINE = 0x04; /* (1 << 2) */
	public static final int BRIDGE_STATUS_EDITED = 0x02; /* (1 << 1) */
	public static final int BRIDGE_STATUS_BUSY = 0x01; /* (1 << 0) */
	public static final int BRIDGE_STATUS_OK = 0x00;

	public static final int BRIDGE_JNI_MAJOR_VERSION = 1;
	public static final int BRIDGE_JNI_MINOR_VERSION = 0;

	public static boolean m_ConfigFeatureLocked = false;
	public static boolean m_UserScreenFeatureLocked = false;
	public static boolean m_InputAdjustFeatureLocked = false;
	public static boolean m_LnfFeatureLocked = false;

	public long m_ParentHWnd;
	public String m_NodeAddress;
	public int m_HomeGroup = -1;
	public int m_HomeView = -1;
	public String m_RemUser;
	public String m_LockID;
	public boolean m_StartupComplete;

	// Variable 'm_Status' keeps a record of the status of the Bridge.
	// It governs the extent to which a users operations are locked.
	public int m_Status = BRIDGE_STATUS_STARTING_UP;

	public int m_NativeMode; // Mode set by native browser

	public static final int SESSION_RESTARTED = 1;
	public int m_Restart;

	public static BridgeActiveXJNI m_Instance;

	public MenuKeyTarget m_CurrentPage;

	public static final long SIGNAL_ACTIVITY_MS_INTERVAL = 10000;
	public long m_LastSignalActivity;
	public ActivexUpdateGroupViewEvent m_latestUpdateGroupReviewEvent;
	public ActivexLoginEvent m_latestLoginEvent;

	private native void nativeActivityDetected();

	private native void nativeDisplayError(int errorLevel, String background, String automationError, String errorText,
			String description);

	private native int nativeInitialise(Object object, long parentHWND, int bridgeJniMajorVersion,
			int bridgeJniMinorVersion);

	private native void nativeLoggedOutDueToInactivity();

	private native void nativeLoginSucceeded(String label);

	private native void nativeLoginFailed(int count);

	private native int nativeReparentBridge(long hwnd);

	private native void nativeSetBridgeStatus(int status);

	private native void nativeSetGlobalAlarmState(int alarmState);

	private native void nativeSetBridgeStartupComplete();

	private native void nativeUpdateOKToHide(boolean OKToHide);

	private BridgeActiveXJNI() {
		super();

		try {
			// A load failure is reported but not rethrown, so the instance still exists and native
			// calls would then fail.
			System.loadLibrary("BridgeActiveXJNI"); // name of the DLL excluding
													// the trailing DLL
		} catch (Throwable th) {
			ErrorLog.logError("Cannot find module BridgeActiveXJNI.dll", th);
			MivirioUIClient.showMessageWindow("Error",
					"Cannot find module BridgeActiveXJNI.dll. This may be due to a software installation error.");
		}
	}

	public void activityDetected(AWTEvent e) {
		nativeActivityDetected();
	}

	// Updates the logic for detecting when it is safe to minimize the
	// ActiveX control.
	public void updateOKToHide(boolean OKToHide) {
		nativeUpdateOKToHide(OKToHide);
	}

	public void updateOKToHide() {
		// && binds tighter than ||, so STARTING_UP only qualifies the EDITED branch; a displayed
		// dialog blocks hiding even during start-up.
		if (isStatus(BRIDGE_STATUS_DIALOG_DISPLAYED) || (isStatus(BRIDGE_STATUS_EDITED) && !isStatus(BRIDGE_STATUS_APPLYING))
				&& !isStatus(BRIDGE_STATUS_STARTING_UP)) {
			updateOKToHide(false);
		} else {
			updateOKToHide(true);
		}
	}

	public static BridgeActiveXJNI getInstance() {
		// Not synchronised, so the first call should come from a single thread.
		if (m_Instance == null) {
			m_Instance = new BridgeActiveXJNI();
		}
		return m_Instance;
	}

	public String getLockID() {
		return m_LockID;
	}

	public void initialise() throws BridgeException {
		enableEvents(0);
		m_LastSignalActivity = 0;

		// Returns 0 on success, -1 on a COM failure and 1 on a version mismatch; any other nonzero
		// code throws without a log entry.
		int jniInitialiseStatus = nativeInitialise(this, m_ParentHWnd, BRIDGE_JNI_MAJOR_VERSION, BRIDGE_JNI_MINOR_VERSION);
		if (jniInitialiseStatus != 0) {
			BridgeException bridgeException = new BridgeException(1);
			if (jniInitialiseStatus == -1) {
				ErrorLog.logError("BridgeActiveXJNI COM initiailisation error", bridgeException);
			} else if (jniInitialiseStatus == 1) {
				ErrorLog.logError("BridgeActiveXJNI JNI initiailisation error. JNI module may be of an incompatible version",
						bridgeException);
			}
			throw bridgeException;
		}

		setBridgeStatus(BRIDGE_STATUS_STARTING_UP);
	}

	public void displayError(int errorLevel, String background, String automationErrorNumber, String errorText,
			String description) {
		nativeDisplayError(errorLevel, background, automationErrorNumber, errorText, description);
	}

	/**
	 * Login to specified user.
	 * 
	 * @param name user name; an empty or null name resets the login selection
	 * @param password user password
	 */
	public void doLogin(String name, String password) {
		// If the database cannot initialise, the login is abandoned; the thin client is told only
		// in mode 0.
		if (!MivirioUIClient.sectionDatabase.initialiseDatabase(1, 1)) {
			if (m_NativeMode == 0) // Security has failed to initialise but native browser
									// can not handle message, so send message to Thin client
			{
				WindowTask task = ErrorDialog.createError("ENUM_loginCancelled", "Eyris_LoginCancelledCantLoadSecurity", 4,
						4);
				task.setMode(WindowTask.MODE_A);
				task.postTask();
			}

			return;
		}

		if ((name == null) || (name.length() == 0)) {
			LoginSection.resetSelection();
			return;
		}

		try {
			// Any exception from either step reports a failed login with count 0 to the native
			// side.
			if (!LoginSection.authenticateUser(name)) {
				LoginSection.buildFileNames(name, password);
			}
		} catch (Exception th) {
			nativeLoginFailed(0);
		}
	}

	// Induces the native browser to perform a re-login.
	public void loggedOutDueToInactivity() {
		nativeLoggedOutDueToInactivity();
	}

	// Invoked to signal that a login has succeeded to the native browser.
	public void loginSucceeded(String name) {
		// Throws on a null name; an empty name is never sent to the native side.
		if (name.length() > 0) {
			nativeLoginSucceeded(name);
		}
	}

	// Invoked to signal to the native browser that a login has failed.
	public void loginFailed() {
		nativeLoginFailed(0);
	}

	// This method is called by the Java-COM bridge. Since it is called from
	// an arbitrary thread it posts an event onto the Java event queue.
	public boolean login(String name, String password) {
		// Don't process any login request if application is offline.
		if (isStatus(BRIDGE_STATUS_OFFLINE)) {
			return true;
		}
		if (!m_StartupComplete) {
			// Before start-up completes only the latest login is kept, and a newer call replaces
			// it; it is posted once the start-up event arrives.
			m_latestLoginEvent = new ActivexLoginEvent(this, new String(name), new String(password));
		} else {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActivexLoginEvent(this, new String(name), new String(password)));
		}

		return true;
	}

	public final void processEvent(AWTEvent event) {
		try {
			if (event instanceof ActivexStartUpEvent) {
				// Login only if client software isn't offline
				if (m_latestLoginEvent != null && !isStatus(BRIDGE_STATUS_OFFLINE)) {
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(m_latestLoginEvent);
					m_latestLoginEvent = null;
				}
				if(m_latestUpdateGroupReviewEvent != null && !isStatus(BRIDGE_STATUS_OFFLINE))
				{
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(m_latestUpdateGroupReviewEvent);
					m_latestUpdateGroupReviewEvent = null;
				}
			}
			// Mode events are handled even when offline; login and group-view events are dropped
			// while the offline flag is set.
			if (event instanceof ActivexSetModeEvent) {
				doUpdateMode(((ActivexSetModeEvent) event).mode);
			} else if (!(isStatus(BRIDGE_STATUS_OFFLINE)) && (event instanceof ActivexLoginEvent)) {
				doLogin(((ActivexLoginEvent) event).loginName, ((ActivexLoginEvent) event).password);
				m_latestLoginEvent = null;
			} else if (!(isStatus(BRIDGE_STATUS_OFFLINE)) && (event instanceof ActivexUpdateGroupViewEvent)) {
				doUpdateGroupView(((ActivexUpdateGroupViewEvent) event).groupStart, ((ActivexUpdateGroupViewEvent) event).groupEnd);
				m_latestUpdateGroupReviewEvent = null;
			}
			super.processEvent(event);
		} catch (Throwable th) {
			ErrorLog.logError("unexpected exception d" + th.getMessage(), th);
			System.out.println("Unexpected Exception:" + th.getMessage());
			ErrorLog.exit(-1);
		}
	}

	public int reparentBridge() {
		return nativeReparentBridge(m_ParentHWnd);
	}

	// Variable 'm_Status' keeps a record of the status of the Bridge.
	// It governs the extent to which a users operations are locked.
	// statusFlag is any one of the enumerations.
	public void clearBridgeStatus(int statusFlag) {
		if ((m_Status & statusFlag) != 0) {
			// XOR clears the flag only because the test above proved it set; without that guard
			// the same XOR would turn the flag on.
			m_Status ^= statusFlag;
			nativeSetBridgeStatus(m_Status);
		}

		// Update the extent to which it is safe to temporarily hide the
		// Activex control.
		updateOKToHide();
	}

	// Variable 'm_Status' keeps a record of the status of the Bridge.
	// It governs the extent to which a users operations are locked.
	// statusFlag is any one of the enumerations.
	public void setBridgeStatus(int statusFlag) {
		// Flags accumulate by OR; setting one never clears another, and the full mask is sent to
		// the native side.
		m_Status |= statusFlag;
		nativeSetBridgeStatus(m_Status);

		// Update the extent to which it is safe to temporarily hide the
		// Activex control.
		updateOKToHide();

		if (isStatus(BRIDGE_STATUS_OFFLINE)) {
			if (MivirioUIClient.mainWindow != null)
				MivirioUIClient.mainWindow.setStatusText(ResourceCache.getString("Eyris_offline"));
		}
	}

	public void setGlobalAlarmState(int alarmState) {
		nativeSetGlobalAlarmState(alarmState);
	}

	public void signalActivity() {
		WMEventDispatchThread.resetEventCount();
	}

	public void doUpdateMode(int newMode) {
		if (MivirioUIClient.mainWindow != null)
			MivirioUIClient.mainWindow.setDisplayMode(newMode);
	}

	// This method is called by the Java-COM bridge. Since it is called from
	// an arbitrary thread it posts an event onto the Java event queue.
	public void updateMode(String actionString) {
		int localMode = 0;
		// An unrecognised action string falls back to mode 0; Overview and Background share mode
		// 2.
		if (actionString.equalsIgnoreCase("NormalNav")) {
			localMode = 0;
		} else if (actionString.equalsIgnoreCase("NormalNoNav")) {
			localMode = 1;
		} else if (actionString.equalsIgnoreCase("Overview")) {
			localMode = 2;
		} else if (actionString.equalsIgnoreCase("Background")) {
			localMode = 2;
		}

		m_NativeMode = localMode; // Set modes also works before logging

		ActivexSetModeEvent stringEvent = new ActivexSetModeEvent(this, localMode);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(stringEvent);
	}

	public void doUpdateGroupView(int group, int view) {
		setGroupView(group, view);

		// Update the display.
		if (MivirioUIClient.mainWindow != null)
			MivirioUIClient.mainWindow.selectGroup(m_HomeGroup);
	}

	// This method is called by the Java-COM bridge. Since it is called from
	// an arbitrary thread it posts an event onto the Java event queue.
	public void updateGroupView(int group, int view) {
		// Don't process any request if application is offline.
		if (isStatus(BRIDGE_STATUS_OFFLINE)) {
			return;
		}
		if (!m_StartupComplete) {
			m_latestUpdateGroupReviewEvent = new ActivexUpdateGroupViewEvent(this, group, view);
		} else {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActivexUpdateGroupViewEvent(this, group, view));
		}
	}

	public int getHomeGroup() {
		return m_HomeGroup;
	}

	public int getHomeView() {
		return m_HomeView;
	}

	public void setGroupView(int group, int view) {
		// The native group navigation is offset by 1 when compared with the Java group navigation.
		if (group == -1) {
			m_HomeGroup = group;
		} else {
			m_HomeGroup = group - 1;
		}
		m_HomeView = view;
	}

	public void setGroupView(String group, String view) {
		int groupNumber = -1;
		int viewNumber = -1;
		if ((group != null) && (group.length() != 0)) {
			// Non-numeric text throws NumberFormatException; null or empty leaves the value at -1.
			groupNumber = Integer.valueOf(group).intValue();
		}
		if ((view != null) && (view.length() != 0)) {
			viewNumber = Integer.valueOf(view).intValue();
		}
		setGroupView(groupNumber, viewNumber);
	}

	public void setLockID(String lockId) throws NullPointerException {
		if (lockId == null) {
			throw new NullPointerException();
		}

		m_LockID = lockId;
	}

	public void setMode(String mode) throws NullPointerException {
		if (mode == null) {
			throw new NullPointerException();
		}

		// Ensure that this is mapped onto the corresponding mode
		// correctly.
		if (mode.equalsIgnoreCase("NormalNav")) {
			ClientFlags.maxTextLength = 0;
		} else if (mode.equalsIgnoreCase("NormalNoNav")) {
			ClientFlags.maxTextLength = 1;
		} else if (mode.equalsIgnoreCase("Overview")) {
			ClientFlags.maxTextLength = 2;
		} else if (mode.equalsIgnoreCase("Background")) {
			ClientFlags.maxTextLength = 2;
		}

		m_NativeMode = ClientFlags.maxTextLength;
	}

	public String getNodeAddress() {
		return m_NodeAddress;
	}

	public void setNodeAddress(String nodeAddress) throws NullPointerException {
		if (nodeAddress == null) {
			throw new NullPointerException();
		}

		m_NodeAddress = nodeAddress;
	}

	public void setParentHWnd(String parentHWnd) throws NullPointerException {
		if (parentHWnd == null) {
			throw new NullPointerException();
		}

		// Parsed as decimal; non-numeric text throws NumberFormatException.
		m_ParentHWnd = Long.valueOf(parentHWnd).longValue();
	}

	public void setStartupComplete() {
		// The native side is told first, then the flag is set, so later login and group requests
		// are posted directly instead of held.
		nativeSetBridgeStartupComplete();
		m_StartupComplete = true;
		clearBridgeStatus(BridgeActiveXJNI.BRIDGE_STATUS_STARTING_UP);
		// This event releases any login or group-view request held during start-up.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActivexStartUpEvent(this));
	}

	public void setParentHWnd(long parentHWnd) {
		m_ParentHWnd = parentHWnd;
	}

	public String getRemUser() {
		return m_RemUser;
	}

	public void setRemUser(String remUser) {
		if ((remUser != null) && (remUser.length() == 0)) {
			remUser = "";
		}

		m_RemUser = remUser;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer("ParentHwnd:").append(m_ParentHWnd).append(" Node Address:").append(m_NodeAddress)
				.append(" Mode:").append(ClientFlags.maxTextLength).append(" Group:").append(m_HomeGroup).append(" View:").append(m_HomeView)
				.append(" Rem User:").append(m_RemUser);
		return buffer.toString();
	}

	// Provides a way for the state of the lock feature
	// to be communicated to the Activex wrapper.
	public void setFeatureLockStatus(boolean lock, int feature) {
		// Feature 5 sets all four locks; other unlisted numbers change nothing but still recompute
		// the EDITED flag.
		switch (feature) {
		case 1:
			m_ConfigFeatureLocked = lock;
			break;
		case 2:
			m_UserScreenFeatureLocked = lock;
			break;
		case 3:
			m_InputAdjustFeatureLocked = lock;
			break;
		case 4:
			m_LnfFeatureLocked = lock;
			break;
		case 5:
			m_UserScreenFeatureLocked = lock;
			m_LnfFeatureLocked = lock;
			m_InputAdjustFeatureLocked = lock;
			m_ConfigFeatureLocked = lock;
			break;
		}

		// EDITED stays set while any one lock is held and clears only when all four are released.
		if (m_UserScreenFeatureLocked || m_ConfigFeatureLocked || m_LnfFeatureLocked || m_InputAdjustFeatureLocked) {
			setBridgeStatus(BRIDGE_STATUS_EDITED);
		} else {
			clearBridgeStatus(BRIDGE_STATUS_EDITED);
		}
	}

	private boolean isStatus(int status) {
		if ((m_Status & status) != 0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean getGlobalMessageStatus() {
		if ((m_Status & BRIDGE_STATUS_GLOBAL_MESSAGE) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setRestartStatus(String status) {
		if ((status != null) && (status.length() != 0)) {
			// Non-numeric text throws NumberFormatException; null or empty counts as no restart.
			m_Restart = Integer.valueOf(status).intValue();
		} else {
			m_Restart = 0;
		}
	}

	public boolean sessionRestarted() {
		if (m_Restart == SESSION_RESTARTED) {
			return true;
		} else {
			return false;
		}
	}

	public int getNativeMode() {
		return m_NativeMode;
	}
}
