/*
 * An AWT event with id 2000 whose source is the given component and which carries an integer
 * feature code, with a fixed parameter string.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

public final class FeatureChangeEvent extends AWTEvent
{
    public int feature;

    public FeatureChangeEvent(Component updateable, int mode)
    {
        super(updateable,2000);
        feature = mode;
    }

    public String paramString()
    {
        return "EUFEATURECHANGE";
    }

    public int getFeature()
    {
        return feature;
    }
}
