/*
 * Declares a receiver for one alarm channel's configuration and live state: spans, zones,
 * hysteresis, deadband, colours, open and closed strings, number format, priority, status and
 * limits, each pushed in through its own setter, plus an argument-less kill.
 */
package unnamed;

import java.awt.Color;

public interface AlarmChannel {
    void setSource(PointConfigData source);

    void setType(int value);

    void setSpanLow(double value);

    void setSpanHigh(double value);

    void setZoneLow(double value);

    void setZoneHigh(double value);

    void setHysteresis(double value);

    void setDeadband(double value);

    void setZoneLowB(double value);

    void setZoneHighB(double value);

    void setOpenString(String value);

    void setClosedString(String value);

    void setColour(Color colour);

    void setColourB(Color colour);

    void setPriority(int value);

    void setAlarmLevel(int value);

    void setDescriptor(String value);

    void setUnits(String value);

    void setNumberFormatType(int value);

    void setRequestedFractionalDigits(int value);

    void setDisplayOrder(int value);

    void setBlinkRate(int value);

    void setAckState(int value);

    void setTotalAlarms(int value);

    void setGroupIndex(int value);

    void setRepeatCount(int value);

    void setTag(String value);

    void setCurrentValue(double value);

    /**
     * The one setter that receives a DataCache object instead of a plain value.
     */
    void setValueSource(DataCache cache);

    void setStatus(int value);

    void setMinValue(double value);

    void setAlarmDelay(int value);

    void setMaxValue(double value);

    void setHoldTime(int value);

    void setEnabledState(boolean value);

    void setColourBActive(boolean value);

    /**
     * These indexed setters take a slot index along with the value; which indexes are valid is
     * left to implementations.
     */
    void setAlarmStatus(int index, int value);

    void setRange(int index, int value);

    void setRangeB(int index, int value);

    void setLimit(int index, double value);

    void setLimitB(int index, double value);

    void kill();
}
