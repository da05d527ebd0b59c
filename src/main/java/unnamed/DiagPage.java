package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * Abstract base class for diagnostic screens. Has hooks for building the
 * screen and for refreshing the screen while idling.
 */
public abstract class DiagPage 
{
	/** Main application GUI (root). */
	public HdiGUI gui;

	/** Page panel. */
	public Panel panel;

	/**
	 * Stores the GUI and creates the page panel with the given layout.
	 */
	public DiagPage(HdiGUI _gui, LayoutManager layout)
	{
		gui = _gui;
		// The panel is created once here and reused; subclasses clear and refill it in build()
		// rather than replacing it.
		panel = new Panel(layout);
	}

	/** Returns page GUI element (for display). */
	public Panel getPanel()
	{
		return panel;
	}

	/** Default for page building (empty) - derived classes will override this. */
	public void build() throws HdiGuiException
	{
	}

	/** Default for idle refresh. */
	public void refresh()
	{
	}

	/** Displays another page. */
	public void showPage(int pageId)
	{
		// Page ids are plain integers interpreted by the GUI; this class does no range check.
		gui.gotoPage(pageId);
	}

	/** Goes back to the previous page. */
	public void goBack()
	{
		gui.gotoPrev();
	}
}
