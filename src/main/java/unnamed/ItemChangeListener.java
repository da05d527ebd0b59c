package unnamed;

/** ItemChangeListener.java
  *
  * This is a small listener contract for specific events
  * that occur when a selection of UI elements changes.
  */

public interface ItemChangeListener
{
    /**
     * Called after an item is added (added is true) or removed from the given selection.
     */
    void itemChanged(Object item, boolean added, MutableSelection selection);
}
