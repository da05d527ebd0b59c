package unnamed;

/**
 * Marks the windows that take part in the automatic logout; the dialog that holds the window
 * answers canLoginTimeout for it.
 */
public interface LoginTimeoutHandler
{
}
