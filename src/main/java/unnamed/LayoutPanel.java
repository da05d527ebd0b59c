/*
 * Base for panels that lay out lazily: a resize marks the layout stale, and the next paint calls
 * the subclass's layout() with the current size before painting. Subclasses fill minimumSize and
 * the three text cells. getPreferredSize never reports less than minimumSize. Mouse releases are
 * turned into action events for any registered listeners.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

public abstract class LayoutPanel extends ThemedPanel {

	public Dimension minimumSize;

	public TextCell descriptorCell;
	public TextCell valueCell;
    public TextCell unitsCell;

	public boolean needsLayout;

	/** told of each press released on the panel */
	public ActionListener pressListeners;

	private void initialise () {
		this.minimumSize = new Dimension (0, 0);
		this.needsLayout = true;
		// Component events are enabled so that resizes reach processComponentEvent.
		enableEvents (AWTEvent.COMPONENT_EVENT_MASK);
	}

    public LayoutPanel () {
        super (true, false, true);
		initialise ();
    }

    public LayoutPanel (boolean showWhenCreated) {
        super (true, false, true);
		// The panel is only hidden when asked; otherwise its default visibility is kept.
		if (showWhenCreated == false) {
            setVisible (showWhenCreated);
        }
		initialise ();
    }

	public LayoutPanel (boolean pappel, boolean hasHeaderBackground, boolean hasBorderForChildPanels, boolean show) {
        super (pappel, hasHeaderBackground, hasBorderForChildPanels);
		if (show == false) {
            setVisible (show);
        }
		initialise ();
	}

	public Dimension getPreferredSize () {
		Dimension preferredSize = super.getPreferredSize ();
		preferredSize.height = Math.max (preferredSize.height, minimumSize.height);
		preferredSize.width = Math.max (preferredSize.width, minimumSize.width);
		return preferredSize;
	}

	public abstract void layout (Dimension size);

	public void setNeedsLayout (boolean layoutNeeded) {
		needsLayout = layoutNeeded;
	}

	public void paint (Graphics g) {
		if (this.needsLayout) {
			layout (this.getSize ());
			needsLayout = false;
		}
		super.paint (g);
	}

	public void addActionListener (ActionListener listener) {
		pressListeners = AWTEventMulticaster.add (pressListeners, listener);
		// Mouse events are enabled only once a listener exists.
		enableEvents (AWTEvent.MOUSE_EVENT_MASK);
	}

	public void processMouseEvent (MouseEvent e) {
		if (e.getID () == MouseEvent.MOUSE_RELEASED && pressListeners != null) {
			// Each release sends one action event with an empty command string.
			pressListeners.actionPerformed (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, ""));
		}
		super.processMouseEvent (e);
	}

	public void processComponentEvent (ComponentEvent e) {

		if (e.getID () == ComponentEvent.COMPONENT_RESIZED) {
			this.needsLayout = true;
			// The touchscreen refresh runs only when the panel has graphics and the main window
			// exists.
			if (ClientFlags.touchscreenMode && (this.getGraphics () != null) && (MivirioUIClient.mainWindow != null)) {
				Platform.graphicsUtil.refresh ();
			}
		}

		super.processComponentEvent (e);

	}

}
