package unnamed;

/**
 * One record of a history file as the history client reads it: its time range (ptimes), flags and
 * kind, the event counters and flags of an extended record, one segment per channel and the
 * message blocks stored with it.
 */
public class Channel {
    public long startTime;
    public long endTime;
    public int flags;
    public int kind;
    public int formatChanges;
    public int powerEvents;
    public int alarmEvents;
    public int faultEvents;
    public int calibrationEvents;
    public boolean adjusted;
    public boolean inverted;
    public boolean visible;
    /**
     * Starts as an empty array rather than null, so a record with no channels can be looped over
     * without a check.
     */
    public UhhClient.ChannelSegment[] values = new UhhClient.ChannelSegment[0];
    /**
     * No initial value: null until messages are stored.
     */
    public byte[][] messages;
}
