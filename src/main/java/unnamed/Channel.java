package unnamed;

/**
 * One record of a history file as the history client reads it: its time range (ptimes), flags and
 * kind, the counters and flags of an extended record, one segment per channel and the message
 * blocks stored with it.
 */
public class Channel {
    public long startPtime;
    public long endPtime;
    public int flags;
    public int kind;
    public int start;
    public int end;
    public int step;
    public int low;
    public int high;
    public boolean enabled;
    public boolean inverted;
    public boolean visible;
    public UhhClient.ChannelSegment[] segments = new UhhClient.ChannelSegment[0];
    public byte[][] blocks;
}
