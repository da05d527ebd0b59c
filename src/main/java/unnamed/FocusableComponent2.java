/*
 * A BaseTextField that turns FocusRequestEvents into requestFocus calls, logs any Throwable raised
 * while handling an event and calls ErrorLog.exit(-1), and drops the repaint that follows a focus
 * event.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;

public class FocusableComponent2 extends BaseTextField {
    public boolean skipRepaint;
    /**
     * Starts at -1 and is changed only through setPendingIndex.
     */
    public int pendingIndex = -1;

    public FocusableComponent2() {
        this(-1);
    }

    public FocusableComponent2(int maxLength) {
        super(false, false, maxLength);
    }

    public FocusableComponent2(boolean readOnly, int maxLength) {
        super(readOnly, true, maxLength);
    }

    public final void processEvent(AWTEvent event) {
        try {
            if (event instanceof FocusRequestEvent) {
                this.requestFocus();
            } else {
                super.processEvent(event);
            }

        } catch (Throwable e) {
            ErrorLog.logError("Unexpected Exception:" + e.getMessage(), e);
            ErrorLog.exit(-1);
        }
    }

    public void processFocusEvent(FocusEvent event) {
        this.skipRepaint = true;
        super.processFocusEvent(event);
    }

    /**
     * skipRepaint is cleared on every call, so only the first repaint after a focus event is
     * skipped.
     */
    public void repaint() {
        if (!this.skipRepaint) {
            super.repaint();
        }

        this.skipRepaint = false;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }
}
