package unnamed;

/**
 * Empty implementation of the window state listener.
 */
public class WindowEventAdapter implements WindowStateListener {
	public void windowClosed(BaseWindow window) { };
	public void windowOpened(BaseWindow window) { };
	public void windowChanged(BaseWindow window) { };
	public void windowVisible(BaseWindow window) { };
	public void windowHidden(BaseWindow window) { };
}
