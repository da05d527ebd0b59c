/*
 * Callbacks carrying an alarm number and a new alarm value, implemented in PointConfig to update
 * its channels.
 */
package unnamed;

public interface PointConfigListener {
    void setAlarmStatus(final int p0, final int p1);

    void setAlarmValue(final int p0, final int p1);

    void setAlarmOption(final int p0, final int p1);

    void setAlarmLevel(final int p0, final double p1);

    void setAlarmDeadband(final int p0, final double p1);
}
