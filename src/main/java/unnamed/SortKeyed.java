package unnamed;

/**
 * Something which has an explicit order, allowing it to be sorted through
 * comparison with others implementing the same interface
 */
public interface SortKeyed
{
  /** @return the sort value / key for sorting */
  public int getSortValue();
}
