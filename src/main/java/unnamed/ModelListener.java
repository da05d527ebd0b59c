package unnamed;

/**
 * Listens to an EventSource for changes of its model.
 */
public interface ModelListener
{
}
