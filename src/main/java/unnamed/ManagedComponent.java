/*
 * Image painter that registers itself as a state listener on the client cache when built and
 * follows the enabled changes it is sent.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;

public class ManagedComponent extends ImagePainter implements StateListener
{
    public boolean registered = false;

    public ManagedComponent(boolean isImage, Component comp)
    {
        super(isImage, comp);
        MivirioUIClient.cache.addListener(this);
        registered = true;
    }

    public void unregister()
    {
        // The flag makes repeated calls, including the one from finalize, remove the listener at
        // most once.
        if (registered)
        {
            MivirioUIClient.cache.removeListener(this);
            registered = false;
        }
    }

    // make sure that the component is removed from the state list
    public void finalize()
    {
        unregister();
    }

    public void onStateChanged(boolean abled)
    {
        // Updates happen only while state is 2, with true mapped to 1 and false to 0.
        if (state == 2)
        {
            super.updateState(abled ? 1 : 0);
        }
    }
}
