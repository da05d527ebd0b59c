package unnamed;

import java.util.EventObject;

/**
 * A position picked on a bar (pixels along the bar), passed to its ValueChangeListener.
 */
public class ValueEvent extends EventObject {
    /**
     * Measured in pixels along the bar, not on the bar's scale.
     */
    public int position;

    public ValueEvent(Object source, int position) {
        super(source);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
