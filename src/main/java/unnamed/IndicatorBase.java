package unnamed;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * A themed panel that shows a state and can be pressed: a press released over it is passed to the
 * attached listener while the indicator is available.
 */
public abstract class IndicatorBase extends ThemedPanel {
    public ActionListener pressListener;
    public boolean autoRepaint;

    public IndicatorBase(boolean border, boolean headerBackground, boolean childBorders) {
        super(border, headerBackground, childBorders);
    }

    /** repaint at once when shown again */
    public void setAutoRepaint(boolean flag) {
        autoRepaint = flag;
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible && autoRepaint) {
            repaint();
        }
    }

    public void attachListener(ActionListener listener) {
        pressListener = listener;
        // Without this mask, processMouseEvent is not called unless a MouseListener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /** pressable while enabled and on screen */
    public boolean isAvailable() {
        return isEnabled() && isShowing();
    }

    public void processMouseEvent(MouseEvent event) {
        // Only a release inside the bounds counts, so a press dragged off the indicator does
        // nothing.
        if (event.getID() == MouseEvent.MOUSE_RELEASED && pressListener != null
                && isAvailable() && contains(event.getX(), event.getY())) {
            pressListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
        }
        // The event still reaches any registered mouse listeners.
        super.processMouseEvent(event);
    }
}
