/*
 * Holds one point's live reading with its min, max and status fields, fills each registered
 * AlarmChannel with them, and updates every channel as readValues decodes tagged update messages.
 * pushValue can also attach a channel to a DataCache keyed by primary period, secondary period and
 * min/max flag. Caches come from one class-wide pool, are shared by every channel asking for the
 * same key, and are registered with the session's event task. removeEntries and removeEntry detach
 * listeners and return a cache to the pool once none remain. writeSerialNumber sends a
 * serial-number update out.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PointValue extends DataBlock implements PointValueView {
    public static short[] s_fieldTypes;
    /**
     * readValues reads fields in this order, from case 0 for CurrentValue to case 9 for
     * SerialNumber, and writeSerialNumber uses index 9.
     */
    public static final String[] fieldNames = {
            "CurrentValue", "Status", "MinValue", "MaxValue", "MinStatus", "MaxStatus", "ZoneBActive",
            "ColourBActive", "ResetMinMax", "SerialNumber"
    };
    public double currentValue;
    public int status;
    public double minValue;
    public double maxValue;
    public int minStatus;
    public int maxStatus;
    public boolean zoneBActive;
    public boolean colourBActive;
    /**
     * Cache pool shared by all PointValue instances, created in the static block.
     */
    public static final ObjectPool entryPool;
    /**
     * Caches held by this point; pushValue reuses a match before acquiring, so caches made through
     * it are unique per key.
     */
    public Vector entries2;
    /**
     * Set while boostPriority has raised the thread priority; savedPriority holds the value to
     * restore.
     */
    public boolean priorityBoosted;
    public int savedPriority;

    public PointValue(final int n) {
        // Uses index 0 and the number as the name suffix, e.g. 5 gives "PointValue_5".
        this(0, String.valueOf(n));
    }

    public PointValue(final int n, final String str) {
        super("PointValue_" + str, n, PointValue.fieldNames);
        currentValue = 0.0;
        status = 0;
        minValue = 0.0;
        maxValue = 0.0;
        minStatus = 0;
        maxStatus = 0;
        zoneBActive = false;
        colourBActive = false;
        priorityBoosted = false;
        // Starts with room for two caches and grows one slot at a time.
        entries2 = new Vector(2, 1);
    }

    /**
     * n and n2 are the primary and secondary period and b is the min/max flag; n = 0 means the
     * channel gets values only, with no cache.
     */
    public synchronized void pushValue(final AlarmChannel alarmChannel, final Object o, final int n, final int n2,
                                final boolean b) {
        DataCache dataCache = null;
        boolean b2 = false;
        alarmChannel.setCurrentValue(currentValue);
        alarmChannel.setStatus(status);
        alarmChannel.setMinValue(minValue);
        // minStatus, maxStatus and zoneBActive reach the channel through its alarm-delay,
        // hold-time and enabled-state setters, the same mapping that the private setters use.
        alarmChannel.setAlarmDelay(minStatus);
        alarmChannel.setMaxValue(maxValue);
        alarmChannel.setHoldTime(maxStatus);
        alarmChannel.setEnabledState(zoneBActive);
        alarmChannel.setColourBActive(colourBActive);
        if (n != 0) {
            // Looks for an existing cache with the same key; e.g. two channels asking for (60, 1,
            // false) share one cache with two listeners.
            if (entries2.size() != 0) {
                for (Enumeration<DataCache> elements = (Enumeration<DataCache>) entries2.elements(); elements
                        .hasMoreElements(); ) {
                    dataCache = elements.nextElement();
                    if (dataCache.getPrimaryPeriod() == n && dataCache.getSecondaryPeriod() == n2
                            && dataCache.isMinMax() == b) {
                        b2 = true;
                        break;
                    }
                }
            }
            if (!b2) {
                // The TG_Backfill setting decides the flag passed to the pool when a new cache is
                // made.
                if (LookAndFeelConfig.getInt("TG_Backfill", 0) == 1) {
                    dataCache = PointValue.entryPool.acquire(true);
                } else {
                    dataCache = PointValue.entryPool.acquire(false);
                }
                dataCache.setPrimaryPeriod(n);
                dataCache.setSecondaryPeriod(n2);
                dataCache.setMinMax(b);
                dataCache.setSource(this);
                entries2.addElement(dataCache);
                // Only newly acquired caches are registered with the event task; reused ones
                // already were.
                MivirioUIClient.session.getEventTask().addListener(dataCache);
            }
            if (dataCache != null) {
                // The channel both reads from the cache and listens to it, and that listener
                // registration is what removeEntries counts before releasing the cache.
                alarmChannel.setValueSource(dataCache);
                dataCache.addListener(alarmChannel);
            }
        }
        // The cache is stored as the entry's attachment so removeEntries can find it; with n = 0
        // the attachment is null.
        super.addEntry(alarmChannel, o, dataCache);
    }

    @Override
    public synchronized void removeEntries(final Object o) {
        super.getEntries();
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            // Only entries whose owner equals o are detached.
            if (entryArray[i].owner.equals(o)) {
                if (entryArray[i].attachment != null) {
                    final DataCache dataCache = (DataCache) entryArray[i].attachment;
                    dataCache.removeListener(entryArray[i].target);
                    // A cache is released only when no listeners are left and TG_PersistantCaches
                    // is 0; otherwise it stays in entries2, and a later pushValue with the same
                    // key reuses it.
                    if (dataCache.listenerCount() == 0
                            && LookAndFeelConfig.getInt("TG_PersistantCaches", 0) == 0) {
                        MivirioUIClient.session.getEventTask().removeListener(dataCache);
                        PointValue.entryPool.release(dataCache);
                        entries2.removeElement(dataCache);
                    }
                }
            }
            super.removeEntries(o);
        }
    }

    /**
     * Drops one cache matching the key, while the thread runs boosted for the whole scan; n = 0
     * does nothing beyond the priority change.
     */
    public void removeEntry(final long n, final long n2, final boolean b) {
        final Object o = null;
        this.boostPriority();
        if (n != 0L && this.entries2.size() != 0) {
            for (Enumeration<DataCache> elements = (Enumeration<DataCache>) this.entries2.elements(); elements
                    .hasMoreElements(); ) {
                final DataCache dataCache = elements.nextElement();
                if (dataCache.getPrimaryPeriod() == n && dataCache.getSecondaryPeriod() == n2
                        && dataCache.isMinMax() == b) {
                    dataCache.removeListener(o);
                    if (dataCache.listenerCount() == 0) {
                        MivirioUIClient.session.getEventTask().removeListener(dataCache);
                        PointValue.entryPool.release(dataCache);
                        this.entries2.removeElement(dataCache);
                        // Stops after the first released cache, so at most one is released per
                        // call.
                        break;
                    }
                }
            }
        }
        this.restorePriority();
    }

    public short[] getFieldTypes() {
        return PointValue.s_fieldTypes;
    }

    public void setFieldTypes(final short[] s_fieldTypes) {
        PointValue.s_fieldTypes = s_fieldTypes;
    }

    /**
     * Always acquires a new pooled cache, without looking for a match and without registering it
     * with the event task; if the same key is created twice, findEntry returns the later one.
     */
    public DataCache createEntry(final int primaryPeriod, final int secondaryPeriod, final boolean minMax) {
        final Object o = null;
        final DataCache dataCache = PointValue.entryPool.acquire(true);
        dataCache.setPrimaryPeriod(primaryPeriod);
        dataCache.setSecondaryPeriod(secondaryPeriod);
        dataCache.setMinMax(minMax);
        dataCache.setSource(this);
        this.entries2.addElement(dataCache);
        return dataCache;
    }

    public DataCache createCache(final int primaryPeriod, final int secondaryPeriod, final boolean minMax) {
        return this.createEntry(primaryPeriod, secondaryPeriod, minMax);
    }

    /**
     * Scans all caches and keeps the last match, returning null when none has this key.
     */
    public DataCache findEntry(final int primaryPeriod, final int secondaryPeriod, final boolean b) {
        DataCache dataCache = null;
        for (Enumeration<DataCache> elements = (Enumeration<DataCache>) this.entries2.elements(); elements
                .hasMoreElements(); ) {
            final DataCache dataCache2 = elements.nextElement();
            if (dataCache2.getPrimaryPeriod() == primaryPeriod
                    && dataCache2.getSecondaryPeriod() == secondaryPeriod && dataCache2.isMinMax() == b) {
                dataCache = dataCache2;
            }
        }
        return dataCache;
    }

    public byte getStatus() {
        // Casting to byte keeps the low 8 bits, e.g. a status of 300 reads back as 44; the other
        // status getters do the same.
        return (byte) status;
    }

    public byte getMaxStatus() {
        return (byte) maxStatus;
    }

    public byte getMinStatus() {
        return (byte) minStatus;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public boolean isZoneBActive() {
        return zoneBActive;
    }

    public boolean isColourBActive() {
        return colourBActive;
    }

    @Override
    public String toString() {
        return super.toString() + ", CurrentValue=" + currentValue + ", Status=" + status + ", MinValue=" + minValue
                + ", MaxValue=" + maxValue + ", MinStatus=" + minStatus + ", MaxStatus=" + maxStatus
                + ", ZoneBActive=" + zoneBActive + ", ColourBActive=" + colourBActive;
    }

    /**
     * Same record layout as the configuration block: a 2-byte tag then a value, repeated while at
     * least 2 bytes remain; unlike PointConfig there is no final snapshot step.
     */
    public synchronized void readValues(final DataByteArrayInputStream dataByteArrayInputStream, final long n) {
        try {
            if (!this.accept(dataByteArrayInputStream)) {
                return;
            }
            while (dataByteArrayInputStream.available() >= 2) {
                switch (super.indexOfFieldType(dataByteArrayInputStream.readShort())) {
                    case 0: {
                        this.setCurrentValue2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 1: {
                        this.setStatus2(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 2: {
                        this.setMinValue2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 3: {
                        this.setMaxValue2(dataByteArrayInputStream.readDouble());
                        break;
                    }
                    case 4: {
                        this.setMinStatus(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 5: {
                        this.setMaxStatus(dataByteArrayInputStream.readInt());
                        break;
                    }
                    case 6: {
                        boolean zoneBActive = false;
                        // Boolean fields arrive as a short, and any nonzero value, e.g. 2, means
                        // true.
                        if (dataByteArrayInputStream.readShort() != 0) {
                            zoneBActive = true;
                        }
                        this.setZoneBActive(zoneBActive);
                        break;
                    }
                    case 7: {
                        boolean b3 = false;
                        if (dataByteArrayInputStream.readShort() != 0) {
                            b3 = true;
                        }
                        this.setColourBActive2(b3);
                        break;
                    }
                    case 8: {
                        // ResetMinMax and SerialNumber values are read and discarded so the next
                        // tag starts at the right byte.
                        dataByteArrayInputStream.readShort();
                        break;
                    }
                    case 9: {
                        dataByteArrayInputStream.readString();
                        break;
                    }
                    default: {
                        ErrorLog.logError("Invalid field", new Exception());
                        break;
                    }
                }
            }
        } catch (IOException ex3) {
            // An IOException ends decoding; fields already applied keep their new values in this
            // block and in the channels.
            ErrorLog.logError(ex3.getMessage(), ex3);
        }
    }

    private void setCurrentValue2(final double currentValue) {
        this.currentValue = currentValue;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setCurrentValue(currentValue);
        }
    }

    /**
     * After the status, the current value is sent again so each channel sees it together with the
     * new status.
     */
    private void setStatus2(final int status) {
        this.status = status;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setStatus(status);
            ((AlarmChannel) entryArray[i].target).setCurrentValue(currentValue);
        }
    }

    private void setMinValue2(final double minValue) {
        this.minValue = minValue;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setMinValue(minValue);
        }
    }

    private void setMaxValue2(final double maxValue) {
        this.maxValue = maxValue;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setMaxValue(maxValue);
        }
    }

    /**
     * As with status, the min value is re-sent after the min status; setMaxStatus does the same
     * with the max value.
     */
    private void setMinStatus(final int minStatus) {
        this.minStatus = minStatus;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setAlarmDelay(minStatus);
            ((AlarmChannel) entryArray[i].target).setMinValue(minValue);
        }
    }

    private void setMaxStatus(final int maxStatus) {
        this.maxStatus = maxStatus;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setHoldTime(maxStatus);
            ((AlarmChannel) entryArray[i].target).setMaxValue(maxValue);
        }
    }

    private void setZoneBActive(final boolean zoneBActive) {
        this.zoneBActive = zoneBActive;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setEnabledState(zoneBActive);
        }
    }

    private void setColourBActive2(final boolean colourBActive) {
        this.colourBActive = colourBActive;
        final BlockEntry[] entryArray = super.getEntryArray();
        for (int i = 0; i < entryArray.length; ++i) {
            ((AlarmChannel) entryArray[i].target).setColourBActive(colourBActive);
        }
    }

    /**
     * Builds the payload in a pooled scratch buffer first because createRequest needs its size:
     * the tag for field 9, then the null-terminated string. The scratch buffer goes back to the
     * pool right after the copy and must not be used after recycle.
     */
    public void writeSerialNumber(final String s) {
        final PooledDataOutput obtain = PooledDataOutput.obtain();
        obtain.writeShort(super.getFieldType(9));
        obtain.writeNullTerminatedString(s);
        final PooledDataOutput request = super.createRequest(obtain.size());
        obtain.copyTo(request);
        PooledDataOutput.recycle(obtain);
        super.send(request);
    }

    // Runs the current thread at maximum priority until restorePriority() is called.
    private void boostPriority() {
        // The flag makes a nested boost a no-op, so savedPriority keeps the priority from before
        // the first boost; 10 is Thread.MAX_PRIORITY.
        if (!this.priorityBoosted) {
            this.priorityBoosted = true;
            this.savedPriority = Thread.currentThread().getPriority();
            Thread.currentThread().setPriority(10);
        }
    }

    private void restorePriority() {
        // Does nothing unless a boost is active, then clears the flag so the next boost saves the
        // priority afresh.
        if (this.priorityBoosted) {
            Thread.currentThread().setPriority(this.savedPriority);
            this.priorityBoosted = false;
        }
    }

    static {
        // The field-type table stays null until setFieldTypes is called.
        PointValue.s_fieldTypes = null;
        entryPool = new ObjectPool();
    }
}
