/*
 * Hidden AWT component that turns each RefreshEvent it receives into a refresh call on its owning
 * host.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public class EventForwarder extends Component {

    public final EventHost owner;

    public EventForwarder(EventHost owner) {
        this.owner = owner;
        enableEvents(0L);
    }

    public final void processEvent(AWTEvent evt) {
        // Other event kinds are ignored.
        if (evt instanceof RefreshEvent) {           
            EventHost.handleRefresh(owner);
        }
    }

}
