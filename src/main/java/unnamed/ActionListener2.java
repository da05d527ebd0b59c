package unnamed;

/**
 * Receives the key text and enabled state of a point's operator action.
 */
public interface ActionListener2 {
    /**
     * Either method may be called alone; neither call carries the other's value.
     */
    void setKeyText(String keyText);

    void setEnabled(boolean enabled);
}
