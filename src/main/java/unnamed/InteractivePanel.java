package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A container window sized to the client's display area.
 * 
 */
public class InteractivePanel extends DialogWindow implements WindowStateListener, MouseListener, MouseMotionListener
{
	public boolean needsLayout = true;
	public boolean shown = false;

	public InteractivePanel()
	{
		// Built on the main window's root container, so that window must exist first.
		super(MivirioUIClient.mainWindow.suppressible, false, false);
		addListener((WindowStateListener) this);
	}

	public Dimension getPreferredSize()
	{
		return MivirioUIClient.mainWindow.suppressible.getSize();
	}
	
	/**
	 * Sets it size equal to the preferred size.
	 */
	public void reSize()
	{
		setSize(getPreferredSize());
		validate();
	}
	
	/**
	 * Calls super.setSize, also sets needsLayout to false
	 */
	public void setSize(final int wi, final int ht)
	{
		super.setSize(wi, ht);
		// An explicit size counts as layout done, so centerInParent skips layoutWindow.
		needsLayout = false;
	}

	/**
	 * Add a check to see if an add should be done,
	 * do it if so and then call super method.
	 */
	public void centerInParent()
	{
		// Runs once per showing: the listeners are added, the panel is laid out and centred, and
		// it is painted straight away. Repeat calls do nothing until close.
		if (shown == false)
		{
			addMouseListener(this);
			addMouseMotionListener(this);

			if (needsLayout)
			{
				layoutWindow();
				needsLayout = false;
			}
			super.centerInParent();

			Graphics g = GraphicsUtil.getGraphicsFor(this);
			if (g != null)
			{
				paint(g);
				g.dispose();
			}
			shown = true;
		}
	}

	public boolean ensureAdded()
	{
		return shown;
	}
	
	/* Overridden to remove the listeners as well 
	 */
	public void close()
	{
		// Listeners are removed only when shown, which matches the single add in centerInParent.
		if(shown)
		{
			removeMouseListener(this);
			removeMouseMotionListener(this);
			super.close();
			shown = false;
		}
	}
	
	
	public void kill()
	{
		close();
	}

	// MouseListener interface
	public void mouseClicked(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
	public void mousePressed(MouseEvent e)
	{
	}
	public void mouseReleased(MouseEvent e)
	{
	}

	//MouseMotionListener interface
	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
	}
	
	//WindowStateListener interface
	public void windowOpened(DialogWindow window)
	{
	}
	public void windowHidden(DialogWindow window)
	{
	}
	public void windowClosed(DialogWindow window)
	{
	}
	public void windowDisposed(DialogWindow window)
	{
	}
	public void windowResized(DialogWindow window)
	{
	}
}
