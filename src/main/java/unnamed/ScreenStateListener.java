package unnamed;

/**
 * Marks the window that owns the screen; it registers itself with the session's screen mutex.
 */
public interface ScreenStateListener {
}
