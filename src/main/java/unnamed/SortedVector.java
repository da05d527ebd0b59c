package unnamed;

import java.util.Vector;

/**
 * A vector whose elements are always inserted according to an ascending
 * or descending ordering.
 */
public class SortedVector extends Vector
{
  /** If true, maintain in ascending order */
  public boolean ascending;
  
  /**
   * Creates a new sorted vector.
   */
  public SortedVector(final int initialCapacity, final boolean ascending)
  {
    super(initialCapacity);
    this.ascending = ascending;
  }
  
  /**
   * Inserts a new item into its ordered position within the vector.
   */
  public void insertSorted(final SortKeyed item)
  {
    final int sortValue = item.getSortValue();
    final int n = size();
    int i;
    
    if (ascending)
    {
      // Ascending order inserts after equal keys, so insertion order is kept among ties.
      for (i = 0; i < n && ((SortKeyed) elementAt(i)).getSortValue() <= sortValue;)
        i++;
    }
    else
    {
      // Descending order scans from the end and inserts just after the last larger key. Items with
      // equal keys go ahead of existing equal items, and a key larger than all goes to index 0.
      for (i = n - 1; i >= 0; i--)
      {
          if (((SortKeyed) elementAt(i)).getSortValue() > sortValue)
          {
            i++;
            break;
          }
      }
      if (i < 0) i = 0;
    }
    insertElementAt(item, i);
  }
}
