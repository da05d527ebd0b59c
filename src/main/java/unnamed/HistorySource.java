/*
 * Operations of a history client as HistoryReader drives them. It selects a path, record id and
 * index window, positions the client by category and by time, and reads records one at a time into
 * UhhDataBlock objects. The client also reports the oldest and first times used to bound a read.
 */
package unnamed;

public interface HistorySource {
  /**
   * HistoryReader treats a PolarGridAxis thrown here as a failed read at that time and retries at
   * an earlier one.
   */
  public abstract void readRecord(UhhDataBlock uhhdatablock, long l)
    throws UhhCheckedException;

  public abstract void setEnabled(boolean flag);

  public abstract long getOldestPtime() throws UhhException;

  public abstract long getNewestPtime() throws UhhException;

  public abstract long adjustPtime(long l);

  public abstract long getFirstPtime() throws UhhException;

  /**
   * HistoryReader passes the start time and the request minimum, then raises the result to
   * getOldestPtime if it falls below it.
   */
  public abstract long computePtime(long base, long offset);

  public abstract int findIndex(long l) throws UhhCheckedException;

  public abstract void setPtime(long l);

  public abstract DataSet openDataSet(boolean includeExtensions, boolean entries)
    throws UhhException;

  public abstract void setFilter(int i, boolean flag, int j) throws UhhException;

  public abstract void setCategory(int i) throws UhhException;

  public abstract void reset() throws UhhException;

  public abstract void rewind();

  public abstract void setIndex(int i);

  public abstract int[] getRecordIds();

  public abstract void setWindow(int i, int j);

  public abstract long seekNext() throws UhhException;

  public abstract void selectSource(String s) throws UhhException;

  public abstract void setCount(int i);

  public abstract void setRange(int i);

  public abstract int readRecords(Channel[] channels, int i)
    throws UhhCheckedException;

  public abstract void close();

  public abstract void setMode(int i);

  public abstract int[] getIndexRange();

  /**
   * HistoryReader calls this after a failed open or seek and then drops its reference.
   */
  public abstract void release();
}
