package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

/**
 * Table row for one data block. The text is decoded once and then cached.
 */
public class RecordRow implements TableRow {
    /**
     * The record for this RecordRow.
     */
    public UhhDataBlock record;

    /**
     * A cached copy of the text at this RecordRow, if any.
     */
    public String cachedText;

    /**
     * Whether or not this TableRow is selected.
     */
    public boolean selected;

    /**
     * Gets the text at the given offset.
     */
    public String getText(int columnOffset) {
        // Every column gets the same decoded text, since columnOffset is ignored.
        if (cachedText == null) {
            // The stream is taken from a shared pool and handed back after reading.
            DataByteArrayInputStream dais = DataByteArrayInputStream.getStream();
            dais.append(record.data);
            cachedText = dais.readMessage();
            DataByteArrayInputStream.freeStream(dais);
        }

        return cachedText;
    }

    /**
     * Gets the record at this RecordRow.
     */
    public UhhDataBlock getRecord() {
        return record;
    }

    /**
     * Sets the record for this RecordRow.
     */
    public void setRecord(UhhDataBlock record) {
        this.record = record;
        // Clears the cache so the next getText decodes the new record.
        cachedText = null;
    }

    /**
     * Gets whether or not this RecordRow is selected.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets whether or not this RecordRow is selected.
     */
    public void setSelected(final boolean value) {
        selected = value;
    }

    /**
     * Clears the data block cache. This is needed to cause it to update.
     */
    public synchronized void clearCache() {
        cachedText = null;
    }
}
