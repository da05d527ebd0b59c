package unnamed;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

/**
 * Base of the bars of a trend or bargraph panel. A press or drag on the bar reports the position
 * under the pointer to the listener, which selects the channel drawn nearest to it.
 */
public abstract class AbstractBar extends ThemedPanel {
    public ValueChangeListener listener;

    public AbstractBar(boolean border, boolean headerBackground, boolean childBorders) {
        super(border, headerBackground, childBorders);
    }

    /**
     * Mouse events are enabled only here, so a bar without a listener reports nothing.
     */
    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /** the position along the bar; a vertical bar reports y */
    public int positionOf(MouseEvent event) {
        // The base reports x; a vertical bar overrides this to report y.
        return event.getX();
    }

    public void processMouseEvent(MouseEvent event) {
        // Only presses and drags report a position; releases and plain moves do not.
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            firePosition(event);
        }
        // Passed on so that registered mouse listeners still get the event.
        super.processMouseEvent(event);
    }

    public void processMouseMotionEvent(MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_DRAGGED) {
            firePosition(event);
        }
        super.processMouseMotionEvent(event);
    }

    private void firePosition(MouseEvent event) {
        if (listener != null) {
            listener.valueChanged(new ValueEvent(this, positionOf(event)));
        }
    }
}
