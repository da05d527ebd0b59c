/*
 * Declares setters through which a recorder's configuration is pushed: display and start page,
 * sampling and storage, triggering, network and login details, serial link settings, and
 * per-channel enable, alarm, scaling and display options. Every method is a void setter, so an
 * implementation receives values but this interface offers no way to read them back.
 */
package unnamed;

/**
 * Setters for a recorder's settings.
 */
public interface RecorderSettings
{
	public void setPointLabels(String[] labels);

	public void setDisplayName(String name);

	public void setSampleRate(int sampleRate);

	public void setStartPage(int id);

	/**
	 * Takes a String array, like setPointLabels, rather than a numeric count.
	 */
	public void setPointCounts(String[] labels);

	public void setScreenCount(int count);

	public void setUserScreensOption(int mode);

	public void setRecorderMode(int mode);

	public void setStoreEnabled(boolean yesno);

	public void setTriggerMode(int mode);

	public void setTriggerLevel(int level);

	public void setChannelCount(int count);

	public void setSpeed(int speed);

	public void setAutoStart(boolean autoStart);

	public void setLocked(boolean locked);

	public void setTimerCounts(int count);

	public void setAcyclicCounts(int count);

	public void setSampleDepth(int sampleDepth);

	public void setPreTrigger(int preTrigger);

	public void setHostName(String hostName);

	public void setServerAddress(String serverAddress);

	public void setUserName(String userName);

	public void setPassword(String password);

	public void setTimeout(int timeout);

	public void setRetries(int retries);

	public void setBaudIndex(int baudIndex);

	public void setPort(int port);

	public void setUserScreensLevel(int level);

	public void setChannelEnabled(boolean enabled);

	public void setAlarmEnabled(boolean enabled);

	public void setOffset(int offset);

	public void setGain(int gain);

	public void setInverted(boolean inverted);

	public void setVisible2(boolean visible);

	public void setDecimals(int decimals);
}
