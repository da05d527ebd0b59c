/*
 * Marker interface combining ImageObserver and Serializable, with no members of its own.
 */
package unnamed;

import java.awt.image.ImageObserver;
import java.io.Serializable;

public interface PaintObserver extends ImageObserver, Serializable
{
}
