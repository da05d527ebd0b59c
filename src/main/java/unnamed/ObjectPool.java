/*
 * Keeps a stack of up to 52 DataCache objects, each built with 2, and hands them out through the
 * synchronized acquire and release. acquire pops the top free cache, trimmed to screenWidth, or
 * builds a new one when none is free. release resets a cache, trims it to 2 and pushes it back
 * only while fewer than 52 are active. The static counters are shared by every pool instance,
 * while freeSlots belongs to each pool.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Rectangle;

public class ObjectPool {
    public static int bufferSize;
    public static int freeCount;
    public static int allocatedSize;
    public static int activeCount;
    public static int screenWidth = MivirioUIClient.getWindowBounds().width;
    public int freeSlots;
    public DataCache[] pool;

    public ObjectPool() {
        this.freeSlots = 52;
        this.pool = new DataCache[52];

        for(int index = 0; index < this.pool.length; ++index) {
            this.pool[index] = new DataCache(2);
        }

        setScreenSize(MivirioUIClient.getWindowBounds());
    }

    public synchronized DataCache acquire(boolean autoTrim) {
        Object discarded = null;
        DataCache cache;
        if (this.freeSlots == 0) {
            cache = new DataCache(2);
        } else {
            cache = this.pool[--this.freeSlots];
            cache.setAutoTrim(true);
            cache.trimTo(screenWidth, (Object)null);
            this.pool[this.freeSlots] = null;
        }

        cache.setAutoTrim(autoTrim);
        ++activeCount;
        // Each acquire adds screenWidth * 9 to the size estimate, 7200 for a width of 800. From
        // the 53rd active cache on, unless TG_Backfill is 1, it adds 18 instead. release mirrors
        // this by decrementing first and testing >= 52, so going from 53 to 52 active subtracts
        // 18.
        if (activeCount > 52 && LookAndFeelConfig.getInt("TG_Backfill", 0) != 1) {
            allocatedSize += 18;
        } else {
            allocatedSize += screenWidth * 9;
        }

        // Two times 9 per free slot, so 52 free slots give 936.
        bufferSize = this.freeSlots * 9 * 2;
        freeCount = this.freeSlots;
        return cache;
    }

    public synchronized void release(DataCache cache) {
        cache.reset();
        cache.setAutoTrim(true);
        cache.trimTo(2, (Object)null);
        // With 52 or more active, the released cache is not stored back in the pool.
        if (activeCount >= this.pool.length) {
            Object discarded = null;
        } else {
            this.pool[this.freeSlots++] = cache;
        }

        --activeCount;
        if (activeCount >= 52 && LookAndFeelConfig.getInt("TG_Backfill", 0) != 1) {
            allocatedSize -= 18;
        } else {
            allocatedSize -= screenWidth * 9;
        }

        bufferSize = this.freeSlots * 9 * 2;
        freeCount = this.freeSlots;
    }

    public static void reset() {
    }

    /**
     * Keeps the larger dimension, so bounds of 480x800 and 800x480 both give 800.
     */
    public static void setScreenSize(Rectangle bounds) {
        screenWidth = bounds.height > bounds.width ? bounds.height : bounds.width;
    }
}
