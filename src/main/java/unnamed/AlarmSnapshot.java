/*
 * Holds one alarm's settings, with the analogue and digital fields side by side; the digital flag
 * decides which of them the getters read. The copy constructor copies only the set that matches
 * the source's flag, plus reference and block and wire numbers, and leaves the other set at its
 * defaults. For digital alarms the getters report a threshold of 0.0, a hysteresis of 0.5, and the
 * digital mode and type.
 */
package unnamed;

public final class AlarmSnapshot {

    public byte type;
    public byte mode;
    public int reference;
    public double hysteresis;
    public double threshold;
    public double limitHigh;
    public double limitLow;
    public double limitRate;
    public int rocTimeSeconds;
    public int delaySeconds;
    public byte digitalType;
    public byte digitalMode;
    public int blockNumber;
    public int wireNumber;
    public boolean digital;
    public int pointNumber;
    /**
     * The block that withVersion reaches for its instrument and its committed snapshot.
     */
    public final AlarmBlock owner;

    public AlarmSnapshot(AlarmBlock block) {
        this(block, false);
    }

    /**
     * New snapshots start with type 1, digital type 1, mode 0 and no point source; only the
     * digital flag comes from the argument.
     */
    public AlarmSnapshot(AlarmBlock block, boolean digitalAlarm) {
        owner = block;
        type = 1;
        mode = 0;
        reference = 0;
        hysteresis = 0.0;
        threshold = 0.0;
        limitHigh = 0.0;
        limitLow = 0.0;
        limitRate = 0.0;
        rocTimeSeconds = 0;
        delaySeconds = 0;
        digitalType = 1;
        digitalMode = 0;
        blockNumber = 0;
        wireNumber = 0;
        digital = false;
        pointNumber = 0;
        digital = digitalAlarm;
    }

    /**
     * For a digital source, pointNumber and every analogue field keep their defaults, so the copy
     * shows point 0 even if the source had one.
     */
    public AlarmSnapshot(AlarmBlock block, AlarmSnapshot source) {
        owner = block;
        type = 1;
        mode = 0;
        reference = 0;
        hysteresis = 0.0;
        threshold = 0.0;
        limitHigh = 0.0;
        limitLow = 0.0;
        limitRate = 0.0;
        rocTimeSeconds = 0;
        delaySeconds = 0;
        digitalType = 1;
        digitalMode = 0;
        blockNumber = 0;
        wireNumber = 0;
        digital = false;
        pointNumber = 0;
        digital = source.digital;
        if (digital) {
            digitalType = source.digitalType;
            digitalMode = source.digitalMode;
        } else {
            type = source.type;
            mode = source.mode;
            hysteresis = source.hysteresis;
            threshold = source.threshold;
            limitHigh = source.limitHigh;
            limitLow = source.limitLow;
            limitRate = source.limitRate;
            rocTimeSeconds = source.rocTimeSeconds;
            delaySeconds = source.delaySeconds;
            pointNumber = source.pointNumber;
        }
        reference = source.reference;
        blockNumber = source.blockNumber;
        wireNumber = source.wireNumber;
    }

    /**
     * Types 2 and 3 share one label and 4 and 5 another, and every other type falls to the
     * threshold label.
     */
    public String getTypeName() {
        switch (type) {
            case 2:
            case 3:
                return ResourceCache.getString("ENUM_alarmReferenceItem");

            case 4:
            case 5:
                return ResourceCache.getString("ENUM_alarmAmountItem");

            default:
                return ResourceCache.getString("ENUM_alarmThresholdItem");
        }
    }

    /**
     * With a point source, the owner's active point number is remapped through mapIndex using
     * zero-based indices, so point 3 becomes mapIndex(2) + 1. An index that mapIndex rejects with
     * an array-index exception yields a fresh default snapshot. When the digital flag already
     * equals the argument this object is kept; otherwise a new default snapshot with that flag
     * replaces it and all settings are reset.
     */
    public AlarmSnapshot withVersion(boolean newVersion41) {
        if (pointNumber != 0) {
            try {
                InstrumentConfig cfg = (InstrumentConfig) AlarmBlock.getInstrument(owner).getDatabase().getCurrentDescriptor();
                AlarmBlock.getActiveSnapshot(owner).pointNumber = cfg.mapIndex(AlarmBlock.getActiveSnapshot(owner).pointNumber - 1) + 1;
            } catch (ArrayIndexOutOfBoundsException e) {
                return new AlarmSnapshot(owner, newVersion41);
            }
        }

        if (digital == newVersion41) {
            return this;
        }
        return new AlarmSnapshot(owner, newVersion41);
    }

    public int getMode() {
        if (digital) {
            return digitalMode;
        }
        return mode;
    }

    public double getThreshold() {
        if (digital) {
            return 0.0;
        }
        return threshold;
    }

    public double getHysteresis() {
        if (digital) {
            return 0.5;
        }
        return hysteresis;
    }

    public int getType() {
        if (digital) {
            return digitalType;
        }
        return type;
    }
}
