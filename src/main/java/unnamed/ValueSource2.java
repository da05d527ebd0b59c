package unnamed;

/**
 * A set of values
 */
public interface ValueSource2
{
  /**
   * @param tim the time to test
   * @return true if it is valid to request value corresponding to specified
   * time
   */
  public boolean isAvailableAt(long tim);

  /** @return the number of values available */
  public int getCount();

  /** @return the time of the next value in the set */
  public long getNextTime();
}
