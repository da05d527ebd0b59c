/*
 * A growable array of objects whose backing array, size and growth step are public fields. Live
 * entries occupy elements[0..size). ensureCapacity enlarges the array by growth when that is
 * positive, or doubles it otherwise. Removal shifts later entries left and nulls the freed slot.
 * clone gives a new array trimmed to size that shares the same element objects.
 */
package unnamed;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ObjectList
    implements Cloneable, Serializable
{
  /** Heart and sould.
    */

    public Object    [] elements;
    /**
     * Copies the first size entries, last to first; destination needs at least size slots or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public final void    copyTo(Object[] destination)
    {
        for (int index = size; index-->0;)
        {
            destination[index] = elements[index];
        }
    }
  /** Grows the backing array to hold at least the given number of elements.
    */

    public final void ensureCapacity (int minimum)
    {
        Object [] oldData = elements;
        int oldCapacity = elements.length;
        if (minimum > oldCapacity)
        {
            // For example, capacity 10 and minimum 11 give 20 when growth is 0, or 15 when growth
            // is 5. If that is still too small, as with minimum 40, minimum itself is used, which
            // also covers a capacity of 0.
            int newCapacity = ((growth > 0) ?
                                                (oldCapacity + growth) :
                                                (oldCapacity * 2));
            if (newCapacity < minimum)
                newCapacity = minimum;

            elements = new Object[newCapacity];
            // Only the live entries are copied; the new slots start null.
            System.arraycopy(oldData, 0, elements, 0, size);
        }
    }
    
    public final Enumeration enumerate ()
    {
        return new VectorEnumerator(this);
    }

    public    final boolean contains(Object object)
    {
        return indexOf(object, 0) >= 0 ? true : false;
    }
    public    final int size()
    {
        return size;
    }
    public    final int indexOf(Object object)
    {
        return indexOf(object, 0);
    }
    /**
     * Returns the first position at or after index whose entry equals object, or -1. Since
     * object.equals is called, a null object throws NullPointerException once size is above index.
     */
    public    final int indexOf(Object object, int index)
    {
        for (int i = index; i < size; ++i)
        {
            if (object.equals(elements[i]))
                return i;
        }
        return -1;
    }
    /**
     * The upper bound is checked against size, not capacity, so spare slots are never returned; a
     * negative index fails in the array access and is reported with its own message.
     */
    public    final Object get(int index)
    {
        if (index >= size)
        {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
        }
        try
        {
            return elements[index];
        }
        catch (ArrayIndexOutOfBoundsException x)
        {
            // The only time this will be triggered is when index is < 0;
            throw new ArrayIndexOutOfBoundsException(index + " < 0");
        }
    }
    /**
     * An empty list throws NoSuchElementException rather than returning null.
     */
    public    final Object last()
    {
        if (size == 0)
            throw new NoSuchElementException();
        return elements[size - 1];
    }

  /** Not Synchronized.
    */

    public    final void removeAt(int index)
    {
        if (index >= size)
        {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
        }
        else
        if (index < 0)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Counts the entries after index; with size 5 and index 1, three entries move left by one.
        int moving    = size - index - 1;
        if (moving > 0)
            System.arraycopy(elements, index+1, elements, index, moving);
        // Clears the vacated last slot and shrinks size in one step.
        elements[--size] = null;
    }
    
    /**
     * Grows first, so appending to a full list never overflows the array.
     */
    public    final void append2(Object object)
    {
        ensureCapacity(size + 1);
        elements[size++] = object;
    }
    /**
     * Removes only the first equal entry; returns false and changes nothing when none is found.
     */
    public    final boolean remove (Object object)
    {
        int index = indexOf(object);
        if (index >= 0)
        {
            removeAt(index);
            return true;
        }
        return false;
    }
    /**
     * size and growth come across through super.clone. The new array is exactly size long, so the
     * next append grows it.
     */
    public    Object clone()
    {
        try
        {
            ObjectList mine = (ObjectList)super.clone();
            mine.elements = new Object[size];
            System.arraycopy(elements, 0, mine.elements, 0, size);
            return mine;
        }
        catch (CloneNotSupportedException x)
        {
            throw new InternalError();
        }
    }

    /**
     * An empty list gives "[]", because max is -1 and the loop never runs.
     */
    public final String toString ()
    {
        int          max = size() - 1;
        StringBuffer buffer = new StringBuffer();
        Enumeration  data   = enumerate();
        buffer.append("[");
        for (int index = 0; index <= max; ++index)
        {
            buffer.append(data.nextElement().toString());
            if (index < max)
                buffer.append(", ");
        }
        buffer.append("]");
        return buffer.toString();
    }

  /** size
    */

    public int size;

  /** growth
    */
    public int growth;

  /** Constructors
    */
    
    public        ObjectList()
    {
        // Default capacity of 10, doubling on growth.
        this(10);
    }
    public        ObjectList(int size)
    {
        this(size, 0);
    }
    /**
     * A negative size throws NegativeArraySizeException when the array is built.
     */
    public        ObjectList(int size, int growth)
    {
        elements = new Object[size];
        this.growth = growth;
    }
}
