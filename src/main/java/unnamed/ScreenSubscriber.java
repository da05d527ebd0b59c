/*
 * Subscribes a client session to the recorder's status and configuration blocks and reacts to the
 * configuration values AreaConfig passes back through the RecorderSettings setters. subscribeAll
 * requests the fixed blocks, then hands itself to AreaConfig.applyTo. Some setters request more
 * per-group or per-button blocks, or adjust client flags and the protocol version. The rest ignore
 * their values. groupCount, filled by setPointLabels, is shared state that setScreenCount depends
 * on.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;

public final class ScreenSubscriber extends SessionBase implements
		RecorderSettings {
	public short groupCount;
	public AreaConfig areaConfig;

	public ScreenSubscriber(ClientContext c) {
		super(c);
	}

	public void subscribeAll() {
		session.getBlock("Clock", 1000, "");
		session.getBlock("Locale", 1000, "");
		session.getBlock("AreaStatus", 1000, "");
		session.getBlock("MediaStatus", 1000, "");
		session.getBlock("MessagesSystem", 1000, "");
		session.getBlock("Upgrade", 1000, "");

		areaConfig = (AreaConfig) session.getBlock("AreaConfig",
				1000, "");
		// AreaConfig calls back into the setters of this object, so the group, batch and
		// event-button blocks are requested from inside this call.
		areaConfig.applyTo(this, this);

		session.getBlock("GroupArchive_", 1000, "1");
		session.getBlock("MessagesGroup_", 1000, "0");
	}

	/**
	 * Setters with empty bodies satisfy RecorderSettings but ignore their values.
	 */
	public void setDisplayName(String displayName) {
	}

	public void setStartPage(int startPage) {
	}

	public void setPointCounts(String[] pointCounts) {
	}

	public void setUserScreensOption(int userscreensOption) {
	}

	public void setRecorderMode(int recorderMode) {
	}

	public void setStoreEnabled(boolean state) {
	}

	public void setTriggerMode(int triggerMode) {
	}

	public void setTriggerLevel(int triggerLevel) {
	}

	public void setTimerCounts(int timerCounts) {
	}

	public void setAcyclicCounts(int acyclicCounts) {
	}

	public void setSampleDepth(int sampleDepth) {
	}

	public void setHostName(String hostName) {
	}

	public void setServerAddress(String serverAddress) {
	}

	public void setUserName(String userName) {
	}

	public void setPassword(String password) {
	}

	public void setTimeout(int timeout) {
	}

	public void setRetries(int retries) {
	}

	public void setBaudIndex(int baudIndex) {
	}

	public void setPort(int port) {
	}

	public void setUserScreensLevel(int userScreensLevel) {
	}

	public void setChannelEnabled(boolean state) {
	}

	public void setAlarmEnabled(boolean state) {
	}

	public void setOffset(int offset) {
	}

	public void setGain(int gain) {
	}

	public void setInverted(boolean state) {
	}

	/** AreaConfig TusOption: the thermocouple life summary and the batch's life check */
	public void setVisible2(boolean state) {
		ClientFlags.thermocoupleSummaryEnabled = ClientFlags.compactLayout = state;
	}

	public void setDecimals(int decimals) {
	}

	/**
	 * The value is stored as the session protocol version before any checks, so it is set even when the
	 * client exits.
	 */
	public void setSampleRate(int sampleRate) {
		// Four session fields receive the same value.
		session.version = session.protocolVersion = session.majorVersion = session.state = sampleRate;
		// Above 164 the client reports a protocol error and exits before any further check.
		if (sampleRate > 164) {
			ErrorDialog.createError("NET_ProtocolError",
					"NET_ProtocolTooAdvanced", "5.7", 4,
					4).showError();
			ErrorLog.exit(0);
		} else if (ClientFlags.debugLogging) {
			// Only checked with debug logging: an existing connection and a value below 46 is fatal,
			// and below 49 clears the lock ID.
			if (0 != sampleRate) {
				// Traced with debug logging and an existing connection: 40 is fatal and also
				// clears the lock ID, 47 only clears the lock ID, and 50 does neither.
				if (session.getConnection().isAlreadyConnected()
						&& 46 > sampleRate) {
					String errorMessage = ResourceCache
							.getString("RV_ThisClientAlreadyConnected_1");
					MivirioUIClient.handleFatalError(
							"NET_ConnectionError", errorMessage, 528);
				}

				if (49 > sampleRate) {
					BridgeActiveXJNI.getInstance().setLockID("");
				}
			}
		}

		// Values 1 to 6 switch on the remote viewer level whether or not debug logging is set.
		if ((0 < sampleRate) && (6 >= sampleRate)) {
			MivirioUIClient.applyRemoteViewerLevel(true);
		}
	}

	public void setChannelCount(int channelCount) {
	}

	/**
	 * The block key is 1-based, so speed 0 requests "GroupConfig_" with key "1".
	 */
	public void setSpeed(int speed) {
		session.getBlock("GroupConfig_", 1000, Integer
				.toString(speed + 1));
	}

	public void setAutoStart(boolean state) {
	}

	public void setLocked(boolean state) {
	}

	/**
	 * groupCount starts at 0, so no blocks are requested here unless setPointLabels has already
	 * run. Any nonzero screenCount gives the same result; for 3 groups, keys "1" to "3" are each
	 * requested twice, once with 125 and once with 1000.
	 */
	public void setScreenCount(int screenCount) {
		if (0 != screenCount) {
			for (int index = 0; index < groupCount; index++) {
				session.getBlock("GroupBatch_", 125,
						Integer.toString(index + 1));
				session.getBlock("GroupBatch_",
						1000, Integer
								.toString(index + 1));
			}
		}
	}

	/**
	 * Requests one EventButton_ block per button with keys 1 to preTrigger; zero or a negative
	 * count requests none.
	 */
	public void setPreTrigger(int preTrigger) {
		if (0 != preTrigger) {
			for (int index = 0; index < preTrigger; index++) {
				session.getBlock("EventButton_",
						1000, Integer.toString(index + 1));
			}
		}
	}

	/**
	 * The label count becomes the group count, cut to a short.
	 */
	public void setPointLabels(String[] pointLabels) {
		groupCount = (short) pointLabels.length;
	}
}
