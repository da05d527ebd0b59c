package unnamed;

/**
 * Listens to a RecordTable for changes of its rows.
 */
public interface ModelEventListener
{
}
