/*
 * Abstract AWT component whose subclasses receive arbitrary objects through onEvent.
 */
package unnamed;

import java.awt.Component;

public abstract class EventComponent extends Component
{

    public EventComponent()
    {
    }

    public abstract void onEvent(Object obj);
}
