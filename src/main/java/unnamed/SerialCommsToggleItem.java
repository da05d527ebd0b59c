package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Item with no visible cells; it only sends reset commands through the port.
 */
public class SerialCommsToggleItem extends ItemBase 
{

  public SerialCommsToggleItem()
  { 
    // Create the value listener
    listener = new ToggleListener();
    
    // open the SerialComms toggle value and create the port 
    port = (SerialCommsValue)MivirioUIClient.session.open("SerialComms", 1000, "");

    // attach to this port the handler and the listner  
    port.applyTo(listener, this);
 
  }
  
  public int itemCount()
  {
    return 0;
  }  

  /**
   * Kills the item.
   */
  public void kill()
  {
    // Detach the value 
    if (port != null)
    {
      port.detach(this);
    }
    
    // clear the references
    port  = null;
    listener = null;
  }

  public ViewDescriptor getViewDescriptor(int index)
  {
    return null;
  }

  /**
   * Publish function for toggles.
   */
  public void setValue(int index, Object value) throws LocalizedException
  { 
    // Index 0 sends the first link error count reset and any other index sends the second. value
    // must be a Boolean, or the cast throws ClassCastException.
    if(index==0)
    { 
      // Throws NullPointerException once kill has cleared port.
      port.sendLinkErrorCountReset(((Boolean)value).booleanValue());
    }
    else
    {
      port.sendLinkErrorCountReset2(((Boolean)value).booleanValue());
    }
  }

  /**
   * Listener object.
   */
  private class ToggleListener implements ValueCallback
  {
    // -------------- ValueCallback implementation --------------

    private ToggleListener()
    {
    }

    /**
     * Values are ignored; only listeners are notified, so views can refresh.
     */
    public void onChannel(int channel)
    {
      notifyListeners(0);
    }
    
    public void onIndex(int index)
    {
      notifyListeners(0);
    }

    // ----------------------------------------------------------
  }
  
  public SerialCommsValue port;
  public ToggleListener listener;
}
