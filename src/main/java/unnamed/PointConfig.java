/*
 * Keeps one point's configuration and copies it into every AlarmChannel registered on the block.
 * pushConfig registers a channel and fills it from config and the alarm list. readValues then
 * decodes tagged update messages, sending each field through a private setter that updates config
 * and pushes the value to every channel. publishConfig finally hands each channel a cloned
 * snapshot. A TotalAlarms field rebuilds the PointAlarm list, and those alarms report changes back
 * through the listener. The listener's callbacks lock this object, as pushConfig and readValues
 * do, so the three never interleave on one point.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class PointConfig extends DataBlock {
    /**
     * Field-type table shared by every PointConfig; setting it through any instance replaces it
     * for all of them.
     */
    public static short[] s_fieldTypes;
    /**
     * The switch in readValues assumes this order, from case 0 for Type through case 12 for
     * TotalAlarms to case 23 for SerialNumber.
     */
    public static final String[] fieldNames = {
            "Type", "SpanLow", "SpanHigh", "ZoneLow", "ZoneHigh", "OpenString", "ClosedString", "Colour", "Descriptor",
            "Units", "NumericFormatType", "RequestedFractionalDigits", "TotalAlarms", "ScaleType", "ScaleDivsMajor",
            "ScaleDivsMinor", "SpanLowB", "SpanHighB", "ZoneLowB", "ZoneHighB", "ColourB", "MathFunction",
            "ThermocoupleType", "SerialNumber"
    };
    public String pointName;
    /**
     * Both constructors create this, and readValues recreates it if it is null before decoding, so
     * the setters always have an object to write into.
     */
    public PointConfigData config;
    /**
     * One PointAlarm per alarm, indexed from 0 for alarm number 1; only setTotalAlarms2 builds it.
     */
    public PointAlarm alarms[];
    /**
     * Alarm count from the last TotalAlarms field read; it stays 0 until one arrives, and
     * pushConfig then reports 2 to channels.
     */
    public int totalAlarms;
    /**
     * Receives per-alarm changes from the PointAlarm blocks and forwards them to the channels;
     * only the point-name constructor sets it.
     */
    public PointConfigListener listener;

    public PointConfig(final int ix, final String pointName) {
        // The block name is the prefix plus the point name, e.g. point "T1" gives
        // "PointConfig_T1".
        super("PointConfig_" + pointName, ix, PointConfig.fieldNames);
        totalAlarms = 0;
        config = null;
        this.pointName = pointName;
        // Each callback takes the PointConfig lock before forwarding, so an alarm change cannot
        // interleave with a synchronized pushConfig or readValues on the same point.
        listener = new PointConfigListener() {
            public void setAlarmStatus(final int n, final int n2) {
                synchronized (PointConfig.this) {
                    PointConfig.forwardAlarmStatus(PointConfig.this, n, n2);
                }
            }

            public void setAlarmValue(final int n, final int n2) {
                synchronized (PointConfig.this) {
                    PointConfig.forwardAlarmValue(PointConfig.this, n, n2);
                }
            }

            public void setAlarmOption(final int n, final int n2) {
                synchronized (PointConfig.this) {
                    PointConfig.forwardAlarmOption(PointConfig.this, n, n2);
                }
            }

            public void setAlarmLevel(final int n, final double n2) {
                synchronized (PointConfig.this) {
                    PointConfig.forwardAlarmLevel(PointConfig.this, n, n2);
                }
            }

            public void setAlarmDeadband(final int n, final double n2) {
                synchronized (PointConfig.this) {
                    PointConfig.forwardAlarmDeadband(PointConfig.this, n, n2);
                }
            }
        };
        config = new PointConfigData();
        // Overrides the scaleType default of 1 set by PointConfigData: sessions below version 21
        // keep 1, and later ones start at 0.
        config.scaleType = ((MivirioUIClient.session.version < 21) ? 1 : 0);
    }

    /**
     * Builds a detached block from a snapshot: the name comes from n (e.g. 7 gives
     * "PointConfig_7") and the index is 0. pointName, listener and alarms stay null, and
     * totalAlarms stays 0.
     */
    public PointConfig(final PointConfigData pointConfigSnapshot, final int n) {
        super("PointConfig_" + String.valueOf(n), 0, PointConfig.fieldNames);
        // Copies all 23 fields one by one into a fresh object, so later writes to the snapshot's
        // fields do not reach this block.
        config = new PointConfigData();
        config.type = pointConfigSnapshot.type;
        config.spanLow = pointConfigSnapshot.spanLow;
        config.spanHigh = pointConfigSnapshot.spanHigh;
        config.zoneLow = pointConfigSnapshot.zoneLow;
        config.zoneHigh = pointConfigSnapshot.zoneHigh;
        config.spanLowB = pointConfigSnapshot.spanLowB;
        config.spanHighB = pointConfigSnapshot.spanHighB;
        config.zoneLowB = pointConfigSnapshot.zoneLowB;
        config.zoneHighB = pointConfigSnapshot.zoneHighB;
        config.openString = pointConfigSnapshot.openString;
        config.closedString = pointConfigSnapshot.closedString;
        config.colour = pointConfigSnapshot.colour;
        config.colourB = pointConfigSnapshot.colourB;
        config.descriptor = pointConfigSnapshot.descriptor;
        config.units = pointConfigSnapshot.units;
        config.numberFormatType = pointConfigSnapshot.numberFormatType;
        config.requestedFractionalDigits = pointConfigSnapshot.requestedFractionalDigits;
        config.scaleType = pointConfigSnapshot.scaleType;
        config.scaleDivsMajor = pointConfigSnapshot.scaleDivsMajor;
        config.scaleDivsMinor = pointConfigSnapshot.scaleDivsMinor;
        config.mathFunction = pointConfigSnapshot.mathFunction;
        config.thermocoupleType = pointConfigSnapshot.thermocoupleType;
        config.serialNumber = pointConfigSnapshot.serialNumber;
    }

    public synchronized void pushConfig(final AlarmChannel alarmChannel, final Object o) {
        // Registers the channel under o before filling it, so later field updates and alarm
        // callbacks reach it too.
        super.addEntry(alarmChannel, o);
        alarmChannel.setType(config.type);
        alarmChannel.setSpanLow(config.spanLow);
        alarmChannel.setSpanHigh(config.spanHigh);
        alarmChannel.setZoneLow(config.zoneLow);
        alarmChannel.setZoneHigh(config.zoneHigh);
        // The B-span values go to the channel's hysteresis and deadband setters, the same mapping
        // that setSpanLowB and setSpanHighB use.
        alarmChannel.setHysteresis(config.spanLowB);
        alarmChannel.setDeadband(config.spanHighB);
        alarmChannel.setZoneLowB(config.zoneLowB);
        alarmChannel.setZoneHighB(config.zoneHighB);
        alarmChannel.setOpenString(config.openString);
        alarmChannel.setClosedString(config.closedString);
        // Colour indexes are kept raw in config and converted with ThemeColour.themeColour only
        // for the channel.
        alarmChannel.setColour(ThemeColour.themeColour(config.colour));
        alarmChannel.setColourB(ThemeColour.themeColour(config.colourB));
        alarmChannel.setDescriptor(config.descriptor);
        alarmChannel.setUnits(config.units);
        alarmChannel.setNumberFormatType(config.numberFormatType);
        alarmChannel.setRequestedFractionalDigits(config.requestedFractionalDigits);
        // scaleType, scaleDivsMajor, scaleDivsMinor, mathFunction, thermocoupleType and
        // serialNumber go to the display-order, blink-rate, ack-state, group-index, repeat-count
        // and tag setters; the private setters below use the same mapping.
        alarmChannel.setDisplayOrder(config.scaleType);
        alarmChannel.setBlinkRate(config.scaleDivsMajor);
        alarmChannel.setAckState(config.scaleDivsMinor);
        alarmChannel.setGroupIndex(config.mathFunction);
        alarmChannel.setRepeatCount(config.thermocoupleType);
        alarmChannel.setTag(config.serialNumber);
        if (config != null) {
            // The channel gets its own clone, so later edits to config do not change what it
            // already holds.
            alarmChannel.setSource((PointConfigData) config.clone());
        }
        // If no TotalAlarms field has been read yet, the channel is told 2 alarms and the loop
        // below runs zero times; with 4 it is told 4 and filled for alarms 1 to 4.
        if (this.totalAlarms == 0) {
            alarmChannel.setTotalAlarms(2);
        } else {
            alarmChannel.setTotalAlarms(this.totalAlarms);
        }
        for (int i = 0; i < this.totalAlarms; ++i) {
            // Channel alarm numbers are 1-based: alarms[0] fills alarm 1.
            alarmChannel.setRange(i + 1, this.alarms[i].getType());
            alarmChannel.setAlarmStatus(i + 1, this.alarms[i].getStatus());
            alarmChannel.setRangeB(i + 1, this.alarms[i].getEnable());
            alarmChannel.setLimit(i + 1, this.alarms[i].getSetpoint());
            alarmChannel.setLimitB(i + 1, this.alarms[i].getDeviation());
        }
    }

    public short[] getFieldTypes() {
        return PointConfig.s_fieldTypes;
    }

    public void setFieldTypes(final short[] s_fieldTypes) {
        PointConfig.s_fieldTypes = s_fieldTypes;
    }

    @Override
    public String toString() {
        // Lists the config fields and totalAlarms after the base description; mathFunction,
        // thermocoupleType and serialNumber are left out.
        return super.toString() + ", Type=" + config.type + ", SpanLow=" + config.spanLow + ", SpanHigh="
                + config.spanHigh + ", ZoneLow=" + config.zoneLow + ", ZoneHigh=" + config.zoneHigh + ", SpanLowB="
                + config.spanLowB + ", SpanHighB=" + config.spanHighB + ", ZoneLowB=" + config.zoneLowB + ", ZoneHighB="
                + config.zoneHighB + ", OpenString=" + config.openString + ", ClosedString=" + config.closedString
                + ", Colour=" + config.colour + ", ColourB=" + config.colourB + ", Descriptor=" + config.descriptor
                + ", Units=" + config.units + ", NumberFormatType=" + config.numberFormatType
                + ", RequestedFractionalDigits=" + config.requestedFractionalDigits + ", ScaleType="
                + config.scaleType + ", ScaleDivsMajor=" + config.scaleDivsMajor + ", ScaleDivsMinor="
                + config.scaleDivsMinor + ", TotalAlarms=" + this.totalAlarms;
    }

    public void setAlarmLimit(final int n, final int i) {
        // Alarm numbers are 1-based: with 3 alarms, n = 3 sends to alarms[2] and n = 4 is ignored.
        if (n > this.alarms.length) {
            return;
        }
        this.alarms[n - 1].sendStatus(i);
    }

    /**
     * Decodes one update message made of records, each a 2-byte field tag followed by a value
     * whose type depends on the field; the loop runs while at least a tag's worth of bytes
     * remains. Messages that accept rejects are dropped without changes.
     */
    public synchronized void readValues(final DataByteArrayInputStream dataByteArrayInputStream, final long n) {
        try {
            if (config == null) {
                config = new PointConfigData();
            }
            if (!this.accept(dataByteArrayInputStream)) {
                return;
            }
            while (dataByteArrayInputStream.available() >= 2) {
                // The tag is mapped to a field index. Spans and zones are read as doubles, text
                // fields as strings and the rest as ints.
                switch (super.indexOfFieldType(dataByteArrayInputStream.readShort())) {
                    case 0: {
                        this.setType2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 1: {
                        this.setSpanLow2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 2: {
                        this.setSpanHigh2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 3: {
                        this.setZoneLow2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 4: {
                        this.setZoneHigh2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 5: {
                        this.setOpenString2(dataByteArrayInputStream.readString());
                        break;
                    }
                    case 6: {
                        this.setClosedString2(dataByteArrayInputStream.readString());
                        break;
                    }
                    case 7: {
                        this.setColour2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 8: {
                        this.setDescriptor3(dataByteArrayInputStream.readString());
                        break;
                    }
                    case 9: {
                        this.setUnits2(dataByteArrayInputStream.readString());
                        break;
                    }
                    case 10: {
                        this.setNumberFormatType2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 11: {
                        this.setRequestedFractionalDigits2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 12: {
                        // setTotalAlarms2 throws for counts below 2, which ends decoding through
                        // the catch below: the remaining records are not read and publishConfig is
                        // skipped.
                        this.setTotalAlarms2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 13: {
                        this.setScaleType(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 14: {
                        this.setScaleDivsMajor(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 15: {
                        this.setScaleDivsMinor(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 16: {
                        this.setSpanLowB(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 17: {
                        this.setSpanHighB(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 18: {
                        this.setZoneLowB2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 19: {
                        this.setZoneHighB2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 20: {
                        this.setColourB2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 21: {
                        this.setMathFunction(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 22: {
                        this.setThermocoupleType(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 23: {
                        this.setSerialNumber(dataByteArrayInputStream.readString());
                        break;
                    }
                    default: {
                        // A fresh Exception is logged so the log carries a stack trace; the loop
                        // then reads the next short as a tag.
                        ErrorLog.logError("Invalid field", new Exception());
                        break;
                    }
                }
            }
            // Runs only after every record was read, giving each channel one fresh snapshot of the
            // full configuration.
            this.publishConfig();
        } catch (IOException ex) {
            ErrorLog.logError(ex.getMessage(), ex);
            // Also logs the stream's state, to show where decoding stopped.
            ErrorLog.logError(dataByteArrayInputStream.toString(), null);
        }
    }

    public void publishConfig() {
        // All channels share this single clone; because its fields are primitives and Strings,
        // later setter writes to config do not alter it.
        final PointConfigData pointConfigData = (PointConfigData) config.clone();
        final BlockEntry[] entryArray = super.getEntryArray();
        // The casts assume every entry target is an AlarmChannel, as pushConfig registers them.
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setSource(pointConfigData);
        }
    }

    /**
     * Each private setter follows one pattern: write the field into config first, then push the
     * value to every registered channel, so stored state and channels agree.
     */
    private void setType2(final int type) {
        config.type = type;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setType(type);
        }
    }

    private void setSpanLow2(final double spanLow) {
        config.spanLow = spanLow;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setSpanLow(spanLow);
        }
    }

    private void setSpanHigh2(final double spanHigh) {
        config.spanHigh = spanHigh;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setSpanHigh(spanHigh);
        }
    }

    private void setZoneLow2(final double zoneLow) {
        config.zoneLow = zoneLow;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setZoneLow(zoneLow);
        }
    }

    private void setZoneHigh2(final double zoneHigh) {
        config.zoneHigh = zoneHigh;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setZoneHigh(zoneHigh);
        }
    }

    private void setSpanLowB(final double spanLowB) {
        config.spanLowB = spanLowB;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setHysteresis(spanLowB);
        }
    }

    private void setSpanHighB(final double spanHighB) {
        config.spanHighB = spanHighB;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setDeadband(spanHighB);
        }
    }

    private void setZoneLowB2(final double zoneLowB) {
        this.config.zoneLowB = zoneLowB;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setZoneLowB(zoneLowB);
        }
    }

    private void setZoneHighB2(final double zoneHighB) {
        config.zoneHighB = zoneHighB;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setZoneHighB(zoneHighB);
        }
    }

    private void setOpenString2(final String openString) {
        config.openString = openString;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setOpenString(openString);
        }
    }

    private void setClosedString2(final String closedString) {
        config.closedString = closedString;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setClosedString(closedString);
        }
    }

    /**
     * The raw colour index also sets the channel's priority, alongside the themed colour.
     */
    private void setColour2(final int colour) {
        config.colour = colour;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setPriority(colour);
            ((AlarmChannel) entryArray[i].target).setColour(ThemeColour.themeColour(colour));
        }
    }

    /**
     * Likewise, colourB sets the channel's alarm level as well as its themed B colour.
     */
    private void setColourB2(final int colourB) {
        config.colourB = colourB;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setAlarmLevel(colourB);
            ((AlarmChannel) entryArray[i].target).setColourB(ThemeColour.themeColour(colourB));
        }
    }

    private void setDescriptor3(final String descriptor) {
        config.descriptor = descriptor;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setDescriptor(descriptor);
        }
    }

    private void setUnits2(final String units) {
        config.units = units;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setUnits(units);
        }
    }

    private void setNumberFormatType2(final int numberFormatType) {
        config.numberFormatType = numberFormatType;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setNumberFormatType(numberFormatType);
        }
    }

    private void setRequestedFractionalDigits2(final int requestedFractionalDigits) {
        config.requestedFractionalDigits = requestedFractionalDigits;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setRequestedFractionalDigits(requestedFractionalDigits);
        }
    }

    private void setScaleType(final int scaleType) {
        config.scaleType = scaleType;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setDisplayOrder(scaleType);
        }
    }

    private void setScaleDivsMajor(final int scaleDivsMajor) {
        config.scaleDivsMajor = scaleDivsMajor;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setBlinkRate(scaleDivsMajor);
        }
    }

    private void setScaleDivsMinor(final int scaleDivsMinor) {
        config.scaleDivsMinor = scaleDivsMinor;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setAckState(scaleDivsMinor);
        }
    }

    // Rebuilds the alarm blocks of this point; fewer than two alarms is treated as a malformed message.
    private void setTotalAlarms2(final int totalAlarms) throws IOException {
        // A count of 0 or 1 throws before anything is assigned; readValues catches it, so the rest
        // of the message is dropped and totalAlarms and alarms keep their old values.
        if (totalAlarms < 2) {
            throw new IOException("NewTotalAlarms value = " + totalAlarms);
        }
        this.totalAlarms = totalAlarms;
        // Channels are told only counts other than 2; pushConfig already reports 2 when
        // totalAlarms is 0.
        if (this.totalAlarms != 2) {
            final BlockEntry[] entryArray = super.getEntryArray();
            for (int i = 0; i < entryArray.length; ++i) {
                ((AlarmChannel) entryArray[i].target).setTotalAlarms(totalAlarms);
            }
        }
        // The list is replaced, not resized: every alarm is looked up and wired again.
        this.alarms = new PointAlarm[totalAlarms];
        for (int j = 0; j < totalAlarms; ++j) {
            // Alarm block names are the point name plus a 1-based suffix, e.g. point "T1" with 3
            // alarms gives "T1_1", "T1_2" and "T1_3".
            final String string = this.pointName + "_" + String.valueOf(j + 1);
            alarms[j] = (PointAlarm) MivirioUIClient.session.getBlock("PointAlarm_", 1000, string);
            // Gives the alarm its 1-based number and hands it the listener, so its later changes
            // come back through the forward methods.
            alarms[j].setPointIndex(j + 1);
            alarms[j].writeAlarm(this.listener, this);
        }
    }

    private void setMathFunction(final int mathFunction) {
        config.mathFunction = mathFunction;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setGroupIndex(mathFunction);
        }
    }

    private void setThermocoupleType(final int thermocoupleType) {
        config.thermocoupleType = thermocoupleType;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setRepeatCount(thermocoupleType);
        }
    }

    private void setSerialNumber(final String serialNumber) {
        config.serialNumber = serialNumber;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setTag(serialNumber);
        }
    }

    /**
     * The alarm setters below change only the channels, not config; pushConfig reads alarm values
     * from the alarms array instead. n is the alarm number, passed through unchanged.
     */
    private void setAlarmStatus2(final int n, final int n2) {
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setAlarmStatus(n, n2);
        }
    }

    private void setAlarmValue(final int n, final int range) {
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setRange(n, range);
        }
    }

    private void setAlarmOption(final int n, final int rangeB) {
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setRangeB(n, rangeB);
        }
    }

    private void setAlarmLevel(final int n, final double limit) {
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setLimit(n, limit);
        }
    }

    private void setAlarmDeadband(final int n, final double limitB) {
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setLimitB(n, limitB);
        }
    }

    /**
     * Static entry points used by the listener; each delegates to the matching private setter, and
     * the listener already holds the lock when it calls them.
     */
    public static void forwardAlarmStatus(final PointConfig pointConfig, final int n, final int n2) {
        pointConfig.setAlarmStatus2(n, n2);
    }

    public static void forwardAlarmValue(final PointConfig pointConfig, final int n, final int n2) {
        pointConfig.setAlarmValue(n, n2);
    }

    public static void forwardAlarmOption(final PointConfig pointConfig, final int n, final int n2) {
        pointConfig.setAlarmOption(n, n2);
    }

    public static void forwardAlarmLevel(final PointConfig pointConfig, final int n, final double n2) {
        pointConfig.setAlarmLevel(n, n2);
    }

    public static void forwardAlarmDeadband(final PointConfig pointConfig, final int n, final double n2) {
        pointConfig.setAlarmDeadband(n, n2);
    }

}
