/*
 * Gives the window state callbacks empty bodies, so a subclass overrides only the window events it
 * needs to handle.
 */
package unnamed;

/**
 * Empty implementation of the window state listener.
 */
public class WindowEventAdapter implements WindowStateListener {
	public void windowClosed(DialogWindow window) { };
	public void windowOpened(DialogWindow window) { };
	public void windowChanged(DialogWindow window) { };
	public void windowVisible(DialogWindow window) { };
	public void windowHidden(DialogWindow window) { };
}
