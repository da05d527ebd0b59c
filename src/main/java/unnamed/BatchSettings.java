/*
 * Holds one set of batch settings: enable switch, ten descriptor slots, start, stop and key field
 * choices, mode and message, cancel and fragment switches, field 1 source indexes, sequence and
 * block id. BatchData keeps two of these, current and pending. The copy constructor builds
 * pending, refresh remaps source indexes against the device's current descriptor, and the getters
 * clamp field choices to fieldCount.
 */
package unnamed;

public class BatchSettings {
    public final BatchData owner;
    public boolean enabled;
    public int fieldCount;
    public String[] descriptors;
    public int startField;
    public int stopField;
    public int keyField;
    public int startStopMode;
    public boolean messagesEnabled;
    public boolean cancelEnabled;
    public boolean fragmentEnabled;
    public int field1Source;
    public int sourceIndex;
    public int wiredSourceIndex;
    public int sequence;
    public int blockId;

    /**
     * Descriptors are filled from the resource pattern with numbers 1 to 10. The final line
     * replaces the 0 just set with the caller's source index.
     */
    public BatchSettings(BatchData o, int localComponents) {
        this.owner = o;
        this.descriptors = new String[10];
        this.sequence = 0;
        this.blockId = 0;
        this.enabled = true;
        this.fieldCount = 1;
        Object[] i = new Object[1];
        for (int i2 = 0; i2 < 10; i2++) {
            i[0] = new Integer(i2 + 1);
            this.descriptors[i2] = MessageFormatter.format(ResourceCache.getString("defaultBatchDescriptor"), i);
        }
        this.startField = 1;
        this.stopField = 1;
        this.keyField = 0;
        this.startStopMode = 0;
        this.messagesEnabled = false;
        this.cancelEnabled = false;
        this.fragmentEnabled = false;
        this.field1Source = 0;
        this.sourceIndex = 0;
        this.wiredSourceIndex = 0;
        this.sourceIndex = localComponents;
    }

    /**
     * sequence and blockId start at 0 rather than being copied. Field choices are copied through
     * the clamping getters, so the copy never stores a value above fieldCount.
     */
    public BatchSettings(BatchData o, BatchSettings bs) {
        this.owner = o;
        this.descriptors = new String[10];
        this.sequence = 0;
        this.blockId = 0;
        this.enabled = bs.enabled;
        this.fieldCount = bs.fieldCount;
        this.descriptors[0] = bs.descriptors[0];
        this.descriptors[1] = bs.descriptors[1];
        this.descriptors[2] = bs.descriptors[2];
        this.descriptors[3] = bs.descriptors[3];
        this.descriptors[4] = bs.descriptors[4];
        this.descriptors[5] = bs.descriptors[5];
        this.descriptors[6] = bs.descriptors[6];
        this.descriptors[7] = bs.descriptors[7];
        this.descriptors[8] = bs.descriptors[8];
        this.descriptors[9] = bs.descriptors[9];
        this.startField = bs.getStartField();
        this.stopField = bs.getStopField();
        this.keyField = bs.getKeyField();
        this.startStopMode = bs.startStopMode;
        this.messagesEnabled = bs.messagesEnabled;
        this.field1Source = bs.field1Source;
        this.sourceIndex = bs.sourceIndex;
        this.wiredSourceIndex = bs.wiredSourceIndex;
        this.cancelEnabled = bs.cancelEnabled;
        this.fragmentEnabled = bs.fragmentEnabled;
    }

    public BatchSettings refresh(OptionsSection device) throws SectionDatabaseException {
        InstrumentConfig descriptor = (InstrumentConfig) BatchData.getDevice(this.owner).getDatabase().getCurrentDescriptor();
        // Also refreshes the owner's fieldSource from device option 94 on each call.
        BatchData.setFieldSource(this.owner, ((Integer) BatchData.getDevice(this.owner).getValue(94)).intValue());
        try {
            // Source choice 1 maps the stored index through the descriptor. Any other choice
            // resets both indexes to the sum of channel, maths and totalizer counts.
            if (this.field1Source == 1) {
                this.sourceIndex = descriptor.mapIndex(this.sourceIndex);
                this.wiredSourceIndex = this.sourceIndex;
            } else {
                this.sourceIndex = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount;
                this.wiredSourceIndex = this.sourceIndex;
            }
            return this;
        } catch (ArrayIndexOutOfBoundsException e) {
            // the stored source no longer exists in the current descriptor: fall back to defaults
            return new BatchSettings(this.owner, descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount);
        }
    }

    public int getStartField() {
        return this.startField > this.fieldCount ? this.fieldCount : this.startField;
    }

    public int getStopField() {
        return this.stopField > this.fieldCount ? this.fieldCount : this.stopField;
    }

    public int getKeyField() {
        if (this.keyField > this.fieldCount) {
            return this.fieldCount;
        }
        // The owner's current settings, not this object's, decide the default. So a pending copy
        // with keyField 0 reads 1 while the committed source is choice 1.
        if (this.keyField == 0 && BatchData.getCurrent(this.owner).field1Source == 1) {
            return 1;
        }
        return this.keyField;
    }
}
