package unnamed;

/**
 * The header of a history file: its entry (channel) count, format version, first and last ptime,
 * the optional header extension and the entries describing each channel.
 */
public class DataSet {
    public int entryCount;
    public int version;
    public long firstPtime;
    public long lastPtime;
    public UhhClient.HeaderExtension extension;
    public UhhClient.FileEntry[] entries;
}
