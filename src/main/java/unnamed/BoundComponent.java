/*
 * A component base holding one value and one data object for the ValueSource contract: every
 * non-negative index returns the same value, negative indexes return null, and comparisons always
 * report equality.
 */
package unnamed;

public abstract class BoundComponent extends FocusableComponent implements ValueSource
{
    public Object value = null;
    public Object data = null;
 
    public BoundComponent()
    {
        super();
    }
    public Object getValue(int index)
    {
        if (index >= 0)
        {
            return value;
        }
        else
        {
            return null;
        }
    }
    public int compareValues(int onIndex, int offIndex)
    {
        return 0;
    }
    public Object getData()
    {
        return data;
    }
}
