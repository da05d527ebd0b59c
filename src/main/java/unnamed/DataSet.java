package unnamed;

/**
 * The header of a history file: its entry (channel) count, format version, primary and secondary
 * sample intervals, the optional header extension and the entries describing each channel.
 */
public class DataSet {
    public int entryCount;
    public int version;
    public long primaryInterval;
    public long secondaryInterval;
    public UhhClient.HeaderExtension extension;
    /**
     * Entries describe the channels counted by entryCount, one per channel.
     */
    public UhhClient.FileEntry[] entries;
}
