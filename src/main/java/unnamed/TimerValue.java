/*
 * Holds a timer's duration and repeat values plus the key texts and flags of its reset and start
 * actions, and relays each change to registered ConfigSink targets. readValues decodes (type code,
 * value) records, and each field is stored and immediately pushed to every sink through a matching
 * setter. The mapping is: duration to setNumber, repeat to setThreshold, reset text to setText,
 * start text to setLabel, reset flag to setEnabled, start flag to setVisible. onAttach replays all
 * six stored values to a new sink, and sendActionReset and sendActionStart write the two flags
 * back.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class TimerValue
        extends DataBlock
{
    /**
     * Static, so setFieldTypes sets one code table shared by all TimerValue instances.
     */
    public static short [] shortValues = null;
    /**
     * Positions 0 to 5 match the cases in readValues; the send methods use positions 3 and 5.
     */
    public final static String [] fieldNames24 = {
        "DurationValue", // double
        "RepeatValue", // double
        "ResetActionKeyText", // String
        "ActionReset", // boolean
        "StartActionKeyText", // String
        "ActionStart" // boolean
    };

    /**
     * The fields start as zero, empty text and false, which is what onAttach replays before the
     * first update.
     */
    public double durationValue = 0.00;
    public double repeatValue = 0.00;
    public String resetKeyText = "";
    public String startKeyText = "";
    public boolean actionReset = false;
    public boolean actionStart = false;

    public TimerValue(int id, String name)
    {
        super("TimerValue_"+name, id, fieldNames24);
    }//constructor

    /**
     * The int parameter is not used. Registers the sink, then replays all six values using the
     * same setter mapping that readValues uses.
     */
    public synchronized void onAttach(ConfigSink cfg, Object tc, int dummy)
    {
        super.addEntry(cfg, tc);

        cfg.setNumber(durationValue);
        cfg.setThreshold(repeatValue);
        cfg.setText(resetKeyText);
        cfg.setLabel(startKeyText);
        cfg.setEnabled(actionReset);
        cfg.setVisible(actionStart);
    }//onAttach

    public short [] getFieldTypes() {
        return shortValues;
    }//getFieldTypes

    public void setFieldTypes(short[] fTypes) {
        this.shortValues = fTypes;
    }//setFieldTypes

    /**
     * Adds only the duration to the base description.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer().append(super.toString());
        sb.append(", DurationValue=").append(durationValue);
        return sb.toString();
    }//toString

    /**
     * Four bytes: the type code for position 3 (ActionReset) plus a short of 1 or 0.
     */
    public void sendActionReset(boolean enable) {
        PooledDataOutput msg = createRequest(2+2); // field type, enable

        msg.writeShort(getFieldType(3));
        msg.writeShort(enable ? 1 : 0);

        super.send(msg);
    }//sendActionReset

    /**
     * Four bytes: the type code for position 5 (ActionStart) plus a short of 1 or 0.
     */
    public void sendActionStart(boolean enable) {
        PooledDataOutput msg = createRequest(2+2); // field type, enable

        msg.writeShort(getFieldType(5));
        msg.writeShort(enable ? 1 : 0);

        super.send(msg);
    }//sendActionStart

    /**
     * Each record is a 2-byte code followed by a double (positions 0 and 1), a string (2 and 4) or
     * a short boolean (3 and 5), read until fewer than 2 bytes remain. Changes are pushed field by
     * field as they are read, so after an IOException the sinks already hold the fields decoded
     * before it.
     */
    public synchronized void readValues(DataByteArrayInputStream dbais, long valueType)
    {
        try {
            short varType = 0;
            int type = 0;
            double val = 0.0;
            String keyText = "";
            boolean result = true;

            if (!accept(dbais)) {
                return;
            }
            while (true) {

                if (dbais.available() < (2)) {
                    break;
                }
                varType = dbais.readShort();
                type = indexOfFieldType(varType);

                switch (type)
                {
                    case 0: // DurationValue
                        val = dbais.readDouble();
                        setDurationValue(val);
                        break;
                    case 1: // RepeatValue
                        val = dbais.readDouble();
                        setRepeatValue(val);
                        break;
                    case 2: // ResetActionKeyText
                        keyText = dbais.readString();
                        setResetKeyText(keyText);
                        break;
                    case 3: // ActionReset
                        result = true;
                        if (dbais.readShort() == 0) {
                            result = false;
                        }
                        setActionReset(result);
                        break;
                    case 4: // StartActionKeyText
                        keyText = dbais.readString();
                        setStartKeyText(keyText);
                        break;
                    case 5: // ActionStart
                        result = true;
                        if (dbais.readShort() == 0) {
                            result = false;
                        }
                        setActionStart(result);
                        break;
                    default:
                        // An unknown position is logged, and the loop goes on with the next 2
                        // bytes.
                        ErrorLog.logError("Invalid field", new Exception());
                }
            }
        } //try
        catch(IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
    }//readValues

    /**
     * Each private setter stores the value first, so onAttach replays the latest one, then calls
     * the matching ConfigSink method on every entry. Targets are cast to ConfigSink, the type
     * onAttach registers.
     */
    private void setDurationValue(double duration)
    {
        durationValue = duration;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setNumber(duration);
    }//setDurationValue

    private void setRepeatValue(double repeat)
    {
        repeatValue = repeat;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setThreshold(repeat);
    }//setRepeatValue

    /**
     * The reset flag is delivered through setEnabled.
     */
    private void setActionReset(boolean enabled)
    {
        actionReset = enabled;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setEnabled(enabled);
    }//setActionReset

    /**
     * The start flag is delivered through setVisible.
     */
    private void setActionStart(boolean visible)
    {
        actionStart = visible;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setVisible(visible);
    }//setActionStart

    private void setResetKeyText(String text)
    {
        resetKeyText = text;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setText(text);
    }//setResetKeyText

    private void setStartKeyText(String text)
    {
        startKeyText = text;

        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ConfigSink)entries[i].target).setLabel(text);
    }//setStartKeyText

} //TimerValue
