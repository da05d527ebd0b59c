/*
 * Gives empty default bodies for the index, timestamp and selection setters, so subclasses
 * override only those they need.
 */
package unnamed;

public abstract class AbstractHandler implements ValueListener5
{
    public void setIndex(final int index)
    {
    }
    
    public void setTimestamp(final long timestamp)
    {
    }

    public void setSelection(TimeCache event)
    {
    }
}
