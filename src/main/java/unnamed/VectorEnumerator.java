package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration over the elements of an ObjectList.
 */
public final class VectorEnumerator
  implements Enumeration
{

  /**
   * Reads the list's size and elements directly, so changes made to the list during enumeration
   * are seen.
   */
  public ObjectList vector;
  public int position;

  /**
   * Constructor for VectorEnumerator.
   * @param v An ObjectList for this enumerator to enumerate over.
   */
  public VectorEnumerator(ObjectList v)
  {
    this.vector = v;
    this.position = 0;
  }

  /**
   * Tests if this enumeration contains more elements.
   * @return true if and only if this enumeration object contains at
   * least one more element to provide, false otherwise.
   */
  public boolean hasMoreElements()
  {
    if (position >= vector.size)
    {
      return false;
    }
    return true;
  }

  /**
   * Returns the next element of this enumeration if this enumeration object
   * has at least one more element to provide.
   * @return the next element of this enumeration.
   * @throws NoSuchElementException If no more elements exist.
   */
  public Object nextElement()
  {
    if (position < vector.size)
    {
      return vector.elements[position++];
    }
    throw new NoSuchElementException("NSVectorEnumerator");
  }

}
