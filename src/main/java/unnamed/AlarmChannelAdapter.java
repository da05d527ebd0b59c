/*
 * Gives every AlarmChannel method an empty body, so a subclass overrides only the setters it
 * needs, and every other call is ignored.
 */
package unnamed;

import java.awt.Color;

/**
 * Declared abstract although none of its methods is abstract, so it can only be used through a
 * subclass.
 */
public abstract class AlarmChannelAdapter implements AlarmChannel {
    /**
     * Setters that are not overridden discard their arguments, so nothing passed here can be read
     * back later.
     */
    public void setSource(PointConfigData source) {
    }

    public void setType(int value) {
    }

    public void setSpanLow(double value) {
    }

    public void setSpanHigh(double value) {
    }

    public void setZoneLow(double value) {
    }

    public void setZoneHigh(double value) {
    }

    public void setHysteresis(double value) {
    }

    public void setDeadband(double value) {
    }

    public void setZoneLowB(double value) {
    }

    public void setZoneHighB(double value) {
    }

    public void setOpenString(String value) {
    }

    public void setClosedString(String value) {
    }

    public void setColour(Color colour) {
    }

    public void setColourB(Color colour) {
    }

    public void setPriority(int value) {
    }

    public void setAlarmLevel(int value) {
    }

    public void setDescriptor(String value) {
    }

    public void setUnits(String value) {
    }

    public void setNumberFormatType(int value) {
    }

    public void setRequestedFractionalDigits(int value) {
    }

    public void setDisplayOrder(int value) {
    }

    public void setBlinkRate(int value) {
    }

    public void setAckState(int value) {
    }

    public void setTotalAlarms(int value) {
    }

    public void setGroupIndex(int value) {
    }

    public void setRepeatCount(int value) {
    }

    public void setTag(String value) {
    }

    /**
     * The current value is dropped as well unless a subclass overrides this, so a live-value
     * display built on this adapter must override it.
     */
    public void setCurrentValue(double value) {
    }

    public void setValueSource(DataCache cache) {
    }

    public void setStatus(int value) {
    }

    public void setMinValue(double value) {
    }

    public void setAlarmDelay(int value) {
    }

    public void setMaxValue(double value) {
    }

    public void setHoldTime(int value) {
    }

    public void setEnabledState(boolean value) {
    }

    public void setColourBActive(boolean value) {
    }

    public void setAlarmStatus(int index, int value) {
    }

    public void setRange(int index, int value) {
    }

    public void setRangeB(int index, int value) {
    }

    public void setLimit(int index, double value) {
    }

    public void setLimitB(int index, double value) {
    }

    /**
     * kill does nothing here either; a subclass that needs teardown overrides it.
     */
    public void kill() {
    }
}
