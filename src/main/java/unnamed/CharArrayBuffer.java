/*
 * Keeps characters in an array with a separate length and returns false instead of throwing when
 * an insert or removal cannot be done. A growable buffer enlarges through ensureCapacity to a
 * multiple of its starting size and shrinks back through trimToLength after setText and
 * removeRange; a non-growable one refuses any insert that would overflow. setText empties the
 * buffer before appending, so on failure it leaves the buffer empty.
 */
package unnamed;

import java.io.Serializable;

public class CharArrayBuffer
    implements Serializable
{

    /**
     * A non-positive size means 32; growIncrement is set only for growable buffers and stays 0
     * otherwise.
     */
    public CharArrayBuffer(int i, boolean flag)
    {
        growable = flag;
        if(i > 0)
            capacity = i;
        else
            capacity = 32;
        length = 0;
        chars = new char[capacity];
        if(flag)
            growIncrement = capacity;
    }

    public int length()
    {
        return length;
    }

    public char charAt(int i)
    {
        if(i < 0 || i >= length)
            throw new IndexOutOfBoundsException("CharBuffer");
        else
            return chars[i];
    }

    private boolean ensureCapacity(int i)
    {
        // Example: increment 32, length 30 and 5 more needed gives 35; 32 * (35 / 32) = 32 is
        // short of 35, so the capacity becomes 64 and the text is copied over.
        if(capacity - length < i)
        {
            if(!growable)
                return false;
            // Round the needed size up to a multiple of the growth increment
            int j = growIncrement * ((length + i) / growIncrement);
            if(j < length + i)
                j += growIncrement;
            capacity = j;
            char ac[] = new char[capacity];
            if(chars != null)
                System.arraycopy(chars, 0, ac, 0, length);
            chars = ac;
        }
        return true;
    }

    public boolean append(String s)
    {
        return insert(s, length);
    }

    public boolean setText(String s)
    {
        length = 0;
        boolean flag = append(s);
        trimToLength();
        return flag;
    }

    public boolean insertChar(char c, int i)
    {
        // The capacity check runs before the index check, so a growable buffer may grow even when
        // the index is then rejected and false returned.
        if(ensureCapacity(1) && i >= 0 && i <= length)
        {
            if(i < length)
                System.arraycopy(chars, i, chars, i + 1, length - i);
            chars[i] = c;
            length++;
            return true;
        } else
        {
            return false;
        }
    }

    public boolean insert(String s, int i)
    {
        int j = s.length();
        if(ensureCapacity(j) && i >= 0 && i <= length)
        {
            if(i < length)
                System.arraycopy(chars, i, chars, i + j, length - i);
            s.getChars(0, j, chars, i);
            length += j;
            return true;
        } else
        {
            return false;
        }
    }

    public boolean removeRange(int i, int j)
    {
        // Removes j characters starting at i; fails when i is outside the text or the range runs
        // past the end, e.g. length 10, i 8, j 3 fails while j 2 succeeds.
        if(i < 0 || i >= length || j > length - i)
        {
            return false;
        } else
        {
            if(j < length - i)
                System.arraycopy(chars, i + j, chars, i, length - i - j);
            length -= j;
            trimToLength();
            return true;
        }
    }

    private void trimToLength()
    {
        if(growable)
        {
            // Only shrinks: capacity drops to the smallest multiple of the increment that holds
            // the text, e.g. length 40 with increment 32 gives 64, and an empty buffer drops to a
            // zero-length array.
            int i = growIncrement * (length / growIncrement);
            if(i < length)
                i += growIncrement;
            if(i < chars.length)
            {
                capacity = i;
                char ac[] = new char[capacity];
                System.arraycopy(chars, 0, ac, 0, length);
                chars = ac;
            }
        }
    }

    public String toString()
    {
        return new String(chars, 0, length);
    }

    public char[] getArray()
    {
        // Returns the live backing array, which may be longer than length and is swapped for a new
        // one whenever the buffer grows or trims.
        return chars;
    }

    public boolean isGrowable()
    {
        if(!growable)
            return false;
        else
            return true;
    }

    public int getCapacity()
    {
        return capacity;
    }

    public char chars[];
    public int capacity;
    public int length;
    public boolean growable;
    public int growIncrement;
}
