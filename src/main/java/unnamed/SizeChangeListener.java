package unnamed;

import java.util.EventListener;

/**
 * Used to inform a listener that an object has changed size.
 */
public interface SizeChangeListener extends EventListener
{
	/**
	 * Receives the new width and height after a size change.
	 */
	void sizeChanged(int width, int height);
}
