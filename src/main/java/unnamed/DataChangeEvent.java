package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * AWT event signalling a data change.
 */
public final class DataChangeEvent extends AWTEvent
{
	/** Stores the type of the event. */
	public int				changeType;

	/**
	 * Creates a DataChangeEvent instance.
	 * 
	 * @param source
	 *            object which originated the event
	 * @param type
	 *            event type
	 */
	public DataChangeEvent(Component source, int type)
	{
		// Every instance uses AWT event id 2000; the change type is kept separately.
		super(source, 2000);

		changeType = type;
	}

	/**
	 * Returns the event type.
	 * 
	 * @return the event type
	 */
	public int getChangeType()
	{
		return changeType;
	}

	/**
	 * Provides parameter information for debugging purposes.
	 * 
	 * @return parameter string for event
	 */
	public String paramString()
	{
		return "DATACHANGE";
	}
}
