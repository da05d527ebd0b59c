package unnamed;

/**
 * Implemented by windows that hold edits not yet applied.
 */
public interface FocusHandler
{
    boolean containsEdits();
}
