package unnamed;

/** class ObservableSelection
  *
  * This class implements MutableSelection.  It also
  * adds a modified add / remove behavior to control the
  * manner in which additions drive clearing when not in
  * a multi selection mode.  Non-modified listener notification
  * may or may not be performed - depending on user request.
  */

public class ObservableSelection
    implements MutableSelection
{
    /**
     * Order of insertion is kept, so peek returns the newest item.
     */
    public ObjectList items     = new ObjectList();   // make sure nothing added twice.
    /**
     * Holds null, a single listener, or an ObjectList once a second listener is added.
     */
    public Object     listeners;
    // When false, adding an item clears the selection first.
    public boolean    cleared   = false;

    public boolean  contains(Object item)
    {
        return items.contains(item);
    }

    public Object peek()
    {
        // Null when the selection is empty, since last() throws on an empty list.
        return (items.size() > 0 ? items.last() : null);
    }
    public Object[] toArray()
    {
        Object [] copy = new Object[items.size()];
        items.copyTo(copy);
        return copy;
    }
    public void add(Object item)
    {
        //  Verify if the item being added isnt already in the list.  If it is
        // dont add it again; just return out
        if (items.contains(item))
        {
            return;
        }
        // Specify to only clear the selection if the selection has not been cleared.
        // if this check isnt in place the code would clear the selection after every item
        // added, which in turn would only allow one item to be selected at a time.
        if (!cleared)
        {
            // In single-selection mode, each earlier item is removed and its listeners are
            // notified before the new one is added.
            clear();
        }
        items.append2(item);
        notifyListeners(item, true);
    }
    public void remove(Object item, boolean global)
    {
        if (items.indexOf(item) > -1)
        {
            items.remove(item);
            if (global)
                notifyListeners(item, false);
        }
    }

    public void clear()
    {
        if (items.size() > 0)
        {
            // Iterates over a copy because remove shifts the underlying list.
            Object [] copy = toArray();
            for (int index = 0; index < copy.length; ++index)
            {
                //  Remove each item, passing true to the global parameter
                // so listeners are notified.
                remove(copy[index], true);
                copy[index] = null;
            }
            copy = null;
        }
    }

  /** addListener()
    *
    * Adds the provided listener to the receiver.
    */
    public void addListener(ItemChangeListener then)
    {
        // One listener is stored directly, which avoids allocating a list.
        if (listeners == null)
        {
            listeners = then;
            return;
        }
        // On the second listener, the lone one is moved into a list so the existing order is kept.
        if (!(listeners instanceof ObjectList))
        {
            ObjectList collect = new ObjectList();
            collect.append2(listeners);
            listeners = collect;
        }
        ((ObjectList)listeners).append2(then);
    }
  /** notifyListeners()
    *
    * Called to process listeners attached to the sender.
    * The "item" parameter was added or removed via the "adding"
    * parameter.
    */
    public void notifyListeners(Object item, boolean adding)
    {
        if (listeners == null)
            return;

        int size;
        if (listeners instanceof ObjectList)
        {
            // Handle multiple listeners.
            ObjectList handlers = (ObjectList)listeners;
            size = handlers.size();
            for (int index = 0; index < size; ++index)
            {
                ((ItemChangeListener)handlers.get(index)).itemChanged(item, adding, this);
            }
            return;
        }
        else
        {
            // Handle a lone listener.
            ((ItemChangeListener)listeners).itemChanged(item, adding, this);
            return;
        }
    }
}
