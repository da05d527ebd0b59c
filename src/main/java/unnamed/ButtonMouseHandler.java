/*
 * Single callback through which a mouse release can be passed to a button's mouse handler, as
 * ImageTextButton's adapter does.
 */
package unnamed;

import java.awt.event.MouseEvent;

public abstract interface ButtonMouseHandler
{
	public void handleRelease(MouseEvent e);
}
