package unnamed;

/**
 * Receives the records of a history request: reset before a (re)start, then the time stamp, each
 * block read with the progress ratio, and start/stop of the reading.
 */
public interface ValueListener3 {
    /**
     * Clears what was received so far, before the request starts or restarts.
     */
    void reset();

    void setStamp(long offset);

    void setSource(UhhDataBlock block);

    void setRatio(double ratio);

    void start();

    void stop();
}
