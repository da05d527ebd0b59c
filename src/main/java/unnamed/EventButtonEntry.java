package unnamed;

/**
 * Class to manage a single entry in a event/alarm group.
 */
public class EventButtonEntry implements ButtonCallback
{	
  /** 1-based index of the button */
  public int index;
  
	/** The descriptor text */
	public String descriptor;
	
	/** The button config */
	public EventButtonValue button;
	
	/**
	 * Constructor
	 */
	public EventButtonEntry(final int i, final ClientContext store)
	{
    index = i;
		descriptor = null;
		// The button's config is keyed by the 1-based index as a string; applyTo pushes values
		// into the set methods below.
		button = (EventButtonValue) store.getItem("EventButton_", 1000, String.valueOf(index));
		button.applyTo(this, this);
	}
	
	public void setDescriptor(final String d) { descriptor = d; }
	public String getDescriptor() { return descriptor; }
	/**
	 * Only the descriptor is kept; the other button values are accepted and ignored.
	 */
	public void setText(final String t) { }
	public void setLatchedText(final String t) { }
	public void setState(final boolean b) { }
	public void setSigning(final boolean b) { }
	public void setAuthorising(final boolean b) { }
	
	/**
	 * Removes our handles on each configuration entry.
	 */
	public final void release()
	{
	  if (button != null)
	  {
	    // This unbinds from the config so it stops calling back; calling release again is harmless
	    // because button is null by then.
	    button.unbind(this);
	    button = null;
	  }
	  descriptor = null;
	}
}
