package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Item showing the channel or index reported by the SerialComms value.
 */
public class SerialCommsValueItem extends ItemBase
{

  /**
   * Constructor. 
   */
  public SerialCommsValueItem()
  {
    // Create the value listener
    listener = new ValueListener();
    
    // Reset ourselves
    reset();

    // open the SerialComms value and create the port 
    port = (SerialCommsValue)MivirioUIClient.session.open("SerialComms", 1000, "");

    // attach to this port the handler and the lister  
    port.applyTo(listener, this);
  }

  /**
   * Exposes a single cell showing the channel or the index, chosen by mode.
   */
  public int itemCount()
  {
    return 1;
  }

  /**
   * Kills the item.
   */
  public void kill()
  {
    if (port != null)
    {
      port.detach(this);
    }
    // clear the reference 
    port=null;
    listener=null;
  }

  public ViewDescriptor getViewDescriptor(int index)
  {
    // Mode 0 shows the channel and any other mode shows the index.
    return ViewDescriptor.obtain(ViewKind.VIEW_KIND_A, "", "", 
                                 Integer.toString(mode==0?channel:this.index), "",
                                 access, 
                                 false, 10, false, true);

  }

  /**
   * Values set on this item are ignored.
   */
  public void setValue(int index, Object value) throws LocalizedException
  {

  }

  /**
   * Resets the local data.
   */
  public void reset()
  {
    // Called by the constructor before the port is opened, so values start at 0 and access at
    // MEDIUM before any callback.
    channel=0;
    this.index=0;

    // Reset the access to MEDIUM
    this.access = Priority.MEDIUM;

  }
  
  /**
   * Sets the mode.
   */
  public void setMode(int mode)
  { this.mode=mode;
  }

  /**
   * The mode; 0 shows the channel, otherwise the index.
   */
  public int mode=0;

  /**
   * Listener object.
   */
  private class ValueListener implements ValueCallback
  {
    // -------------- ValueCallback implementation ----------------

    private ValueListener()
    {
    }

    /**
     * Callbacks write the fields and then notify; they run on whatever thread the port uses.
     */
    public void onChannel(int channel)
    {
      // set the data into the owner values 
      SerialCommsValueItem.this.channel=channel;
      
      // We need to notify the UI that the data has arrived.
      notifyListeners(0);
    }
    
    public void onIndex(int index)
    {
      // set the data into the owner values 
      SerialCommsValueItem.this.index=index;
      
      // We need to notify the UI that the data has arrived.
      notifyListeners(0);
    }

    // --------------------------------------------------------
  }


  /**
   * Reference to the proxy object.
   */
  public SerialCommsValue port;

  /**
   * Channel reported by the port.
   */
  public int channel;

  /**
   * Index reported by the port.
   */
  public int index;
  
  /**
   * Priority used in the view descriptor. 
   */
  public Priority access;

  /**
   * Reference to the value listener.
   */
  public ValueListener listener;
}
