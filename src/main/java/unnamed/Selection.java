package unnamed;

/** Selection.java
  *
  * This is a very basic class typically used to express
  * selection of some kind.  It supports high-level collection-like
  * visitation and retrieval of selected items.
  *
  * PLEASE NOTE:  Elments of a Selection should never be assumed
  * to be of a specific type, without some preliminary check.
  */

public interface Selection
{
    /**
     * Answers whether the item is currently in the selection.
     */
    boolean contains(Object item);
    /**
     * Returns the most recently added item, or null when the selection is empty.
     */
    Object        peek();
    /**
     * Returns a new array, so callers may change it without affecting the selection.
     */
    Object[]      toArray();
}
