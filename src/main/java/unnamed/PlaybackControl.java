/*
 * Declares playback operations: set a stamp, source and ratio, reset, start and stop.
 */
package unnamed;

public interface PlaybackControl {
    void setStamp(long stamp);

    void setSource(UhhDataBlock source);

    void reset();

    void setRatio(double ratio);

    void start();

    void stop();
}
