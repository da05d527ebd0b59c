/*
 * Read-only view of a point's current, min and max values, their statuses and two B-state flags.
 */
package unnamed;

public interface PointValueView {
    double getCurrentValue();

    double getMaxValue();

    double getMinValue();

    byte getStatus();

    byte getMaxStatus();

    byte getMinStatus();

    boolean isZoneBActive();

    boolean isColourBActive();
}
