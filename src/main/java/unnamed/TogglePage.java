package unnamed;

/**
 * A page whose option key 21 switches it between two ways of showing its data.
 */
public interface TogglePage {

    /**
     * Called when option key 21 is pressed; each call switches to the other display.
     */
    void toggleCycleTime();
}
