/*
 * Gives each RecorderSettings setter it overrides an empty body, so a subclass overrides only the
 * callbacks it needs and ignores the rest. RootMenuPanel, for example, passes an anonymous
 * instance to AreaConfig.applyTo that reacts only to setUserScreensOption. The class is abstract,
 * so it is used only through such subclasses.
 */
package unnamed;

/**
 * Each override does nothing and keeps no state, so calls for settings a subclass does not handle
 * are silently dropped rather than failing.
 */
public abstract class ConfigAdapter2 implements RecorderSettings {
    @Override
    public void setTriggerMode(int value) {
    }

    @Override
    public void setLocked(boolean value) {
    }

    @Override
    public void setChannelEnabled(boolean value) {
    }

    @Override
    public void setGain(int value) {
    }

    @Override
    public void setPort(int value) {
    }

    @Override
    public void setInverted(boolean value) {
    }

    @Override
    public void setTriggerLevel(int value) {
    }

    /**
     * Array-valued setters such as this one and setPointLabels ignore the array entirely, so a
     * null argument passes without effect.
     */
    @Override
    public void setPointCounts(String[] values) {
    }

    @Override
    public void setStoreEnabled(boolean value) {
    }

    @Override
    public void setAutoStart(boolean value) {
    }

    @Override
    public void setAlarmEnabled(boolean value) {
    }

    @Override
    public void setScreenCount(int value) {
    }

    @Override
    public void setHostName(String value) {
    }

    @Override
    public void setAcyclicCounts(int value) {
    }

    @Override
    public void setChannelCount(int value) {
    }

    @Override
    public void setPreTrigger(int value) {
    }

    @Override
    public void setRecorderMode(int value) {
    }

    @Override
    public void setSampleRate(int value) {
    }

    @Override
    public void setRetries(int value) {
    }

    @Override
    public void setStartPage(int value) {
    }

    @Override
    public void setServerAddress(String value) {
    }

    @Override
    public void setUserName(String value) {
    }

    @Override
    public void setDecimals(int value) {
    }

    @Override
    public void setTimerCounts(int value) {
    }

    @Override
    public void setVisible2(boolean value) {
    }

    @Override
    public void setDisplayName(String value) {
    }

    @Override
    public void setUserScreensLevel(int value) {
    }

    @Override
    public void setSpeed(int value) {
    }

    @Override
    public void setSampleDepth(int value) {
    }

    @Override
    public void setPassword(String value) {
    }

    @Override
    public void setTimeout(int value) {
    }

    @Override
    public void setOffset(int value) {
    }

    @Override
    public void setBaudIndex(int value) {
    }

    @Override
    public void setPointLabels(String[] values) {
    }

    @Override
    public void setUserScreensOption(int value) {
    }
}
