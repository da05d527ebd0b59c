/*
 * Base listener with empty bodies for six value callbacks, so a subclass overrides only the ones
 * it needs, as TimerSetting's listener does.
 */
package unnamed;

public abstract class ValueListener6 implements ConfigSink {

    public void setNumber(final double value) {
    }

    public void setThreshold(final double value) {
    }

    public void setText(final String text) {
    }

    public void setEnabled(final boolean enabled) {
    }

    public void setLabel(final String label) {
    }

    public void setVisible(final boolean visible) {
    }
}
