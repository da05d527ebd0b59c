/*
 * AWT event that marks a focus request for the component passed as its source, with a debug string
 * naming that source.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class FocusRequestEvent extends AWTEvent {

    public FocusRequestEvent(final Component component) {
        // Id 2000 lies just above AWTEvent.RESERVED_ID_MAX (1999), outside the ids AWT keeps for
        // its own events.
        super(component, 2000);
    }

    @Override
    public String paramString() {
        return new StringBuffer().append("REQUEST_FOCUS:").append(this.getSource()).toString();
    }
}
