/*
 * Keeps fifty alarm text slots for the block named "AreaAlarm" and fills them from incoming
 * records. The constructor sets every slot to an empty string, so getAlarmText never returns null
 * for an alarm that has not arrived. readValues reads pairs of a 1-based short position and a
 * string until fewer than two bytes remain. Field types live in one static array that all
 * instances share.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class AreaAlarmBlock extends DataBlock
{

    /**
     * Static, so setFieldTypes on any instance changes the types every AreaAlarmBlock sees. It
     * stays null until set, and DataBlock.readHeader treats null as the cue to parse field
     * descriptors.
     */
    public static short[] fieldTypes = null;

    public static final String alarmNames[] = { "Alarm00", "Alarm01", "Alarm02", "Alarm03", "Alarm04", "Alarm05", "Alarm06", "Alarm07", "Alarm08", "Alarm09", "Alarm10", "Alarm11",
            "Alarm12", "Alarm13", "Alarm14", "Alarm15", "Alarm16", "Alarm17", "Alarm18", "Alarm19", "Alarm20", "Alarm21", "Alarm22", "Alarm23", "Alarm24", "Alarm25", "Alarm26",
            "Alarm27", "Alarm28", "Alarm29", "Alarm30", "Alarm31", "Alarm32", "Alarm33", "Alarm34", "Alarm35", "Alarm36", "Alarm37", "Alarm38", "Alarm39", "Alarm40", "Alarm41",
            "Alarm42", "Alarm43", "Alarm44", "Alarm45", "Alarm46", "Alarm47", "Alarm48", "Alarm49" };

    /////////////
    // members //
    /////////////
    public String[] alarmTexts = new String[50];

    /////////////////////////
    // construct to local  //
    /////////////////////////
    public AreaAlarmBlock(int rate)
    {
        super("AreaAlarm", rate, alarmNames);
        for (int i = 0; i < 50; i++)
        {
            alarmTexts[i] = "";
        }
    }

    public short[] getFieldTypes()
    {
        return AreaAlarmBlock.fieldTypes;
    }

    public String getAlarmText(int i)
    {
        return alarmTexts[i];
    }

    public void setFieldTypes(short values[])
    {
        AreaAlarmBlock.fieldTypes = values;
    }

    public synchronized void readValues(DataByteArrayInputStream dis, long arrivalTime)
    {
        try
        {
            if (accept(dis))
            {
                while (dis.available() >= 2)
                {
                    short pos = dis.readShort();
                    // Positions 1..50 map to slots 0..49; for example, position 50 writes
                    // alarmTexts[49]. For a position outside that range, the error is logged, the
                    // string after it is not read, and the loop reads its next short from there.
                    if (pos >= 1 && pos <= 50)
                    {
                        alarmTexts[pos - 1] = dis.readString();
                    }
                    else
                    {
                        ErrorLog.logError("Invalid Field", new Exception());
                    }
                }
            }
        }
        catch (java.io.IOException ex)
        {
            ErrorLog.logError(ex.getMessage(), ex);
        }
    }

}
