/*
 * Receives a number, threshold, text, label, and enabled and visible flags.
 */
package unnamed;

public interface ConfigSink
{
    void setNumber(double number);
    void setThreshold(double sensitivity);
    void setText(String value);
    void setEnabled(boolean enabled);
    void setLabel(String value);
    void setVisible(boolean value);
}
