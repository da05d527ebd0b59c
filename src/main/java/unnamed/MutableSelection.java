package unnamed;

/** interface MutableSelection
  *
  * This is an extended Selection that may be modified,
  * that also enables clients to listen for such changes.
  */

public interface MutableSelection extends Selection
{
    /**
     * Adds an item and notifies listeners; an item already present is ignored.
     */
    void add   (Object item);
    /**
     * When global is false, the item is removed without telling listeners.
     */
    void remove(Object item, boolean global);
    void clear ();

    void addListener(ItemChangeListener listener);
}
