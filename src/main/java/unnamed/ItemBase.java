package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is a default implementation for the most of the methods in the
 * EditableList interface. It provides methods for registering and removing
 * listeners and notifying them when an item is modified.
 */
public abstract class ItemBase
  implements EditableList
{
  // Members
  /**
   * Vector used for registering and removing listeners.
   **/
  protected Vector listeners; 

  /**
   * Constructs a default instance.
   **/
  public ItemBase()
  {
    listeners = new Vector();
  }

  /**
   * @returns the number of items in the list. 
   */
  public abstract int itemCount();

  /**
   * @returns the <tt>ViewDescriptor</tt> for the <tt>index'th</tt> item in the
   * list
   */
  public abstract ViewDescriptor getViewDescriptor(int index);

  /**
   * Remove all dynamically allocated resources and listeners
   * from this list and its items.
   */  
  public abstract void kill();

  /**
   * Sets the value of the <tt>index'th</tt> item in the list.
   *
   * @exception LocalizedException
   */
  public abstract void setValue(int index, Object value)
    throws LocalizedException, LocalizedParseException;  

  /**
   * For editable lists, commits any changes
   * @exception LocalizedException
   */  
  public void commit()
    throws LocalizedException
  {
    // no-op
  }

  /**
   * Adds the listener to the list and its items.
   */  
  public void addListener(UpdateListener listener)
  {
    // Duplicates are allowed, and a listener added twice is notified twice. removeListener drops
    // only one of the copies.
    listeners.addElement(listener);
  }

  /**
   * Indicates that this list has been edited
   */  
  public boolean edited()
  {
    // This never reports an edit unless a subclass overrides it.
    return false;
  }

  /**
   * discard's any changes made, for editable lists
   */  
  public void discard()
  {
    // no-op
  }

  /**
   * Removes a listener.
   */  
  public void removeListener(UpdateListener listener)
  {
    listeners.removeElement(listener);
  }
  
  /**
   * Notifies listeners an item in the list has been modified.
   */
  public void notifyListeners(int index)
  {
    try 
    {
      // Listeners are notified in registration order. The first LocalizedException stops the rest
      // and is swallowed.
      Enumeration listenerElements = listeners.elements();

      while (listenerElements.hasMoreElements()) 
      {
        UpdateListener listener = (UpdateListener)listenerElements.nextElement();
              
        listener.handleUpdate(this, index);
      }
    }
    catch (LocalizedException lex)
    {
    }
  }
}
