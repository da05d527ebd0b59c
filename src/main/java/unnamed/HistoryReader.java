/*
 * Reads history records on the shared background thread and streams them to a listener. The
 * request methods post a HistoryRequest keyed by this reader. The thread then calls handleEvent,
 * which reopens or re-seeks the source when needed. It applies the start time, count and earliest
 * bound only when they changed or a reload is pending, and then calls fetchMessages. Reading stops
 * as soon as another event is queued, so a newer request or a cancel takes over from the running
 * one.
 */
package unnamed;

public class HistoryReader implements SectionListener {
  public BackgroundThread thread;
  public HistorySource source;
  /**
   * Record ids reported by the source; the first one is selected when the source opens.
   */
  public int[] recordIds;
  public int[] indexRange;
  /**
   * One-based position from the last seek; the source receives it minus one as its category.
   */
  public int position;
  /**
   * Set after opening or seeking so that the next handleEvent applies every request parameter
   * again.
   */
  public boolean needsReload;
  /**
   * The count and minimum time applied last; a new request re-sends them only when they differ.
   */
  public int lastCount;
  public long lastMinPtime;
  /**
   * Lower time bound that fetchMessages may step back to, never older than the source's oldest
   * time.
   */
  public long earliestPtime;
  /**
   * Start time currently applied to the source; fetchMessages steps back from it.
   */
  public long latestPtime;
  /**
   * One-based number of the read whose offset becomes the reference stamp.
   */
  public int skipCount = 0;
  public String dbName;

  public HistoryReader(String dbName) throws UhhCheckedException {

    // All readers share the single background thread.
    thread = BackgroundThread.getInstance();
    this.dbName = dbName;
    try {
      openSource();
    } catch (UhhCheckedException uhhcheckedexception) {
      throw uhhcheckedexception;
    }
  }

  /**
   * Chooses the client and history path from ClientFlags, selects the first record id and opens a
   * window over the whole index range. An empty id list or range throws UhhException. Any failure
   * releases and clears the source so that a later call opens it again.
   */
  private void openSource() throws UhhCheckedException {
    try {

      // the client mode decides which client and history path are used
      if (ClientFlags.hoverSelect) {
        source = new UhhClient();
      }
      else {
        source = new UhhClient(dbName);
      }

      if (ClientFlags.autoScale){
      	source.selectSource("/history/history");
      }
      else {
       	source.selectSource("/history");
      }
      
      recordIds = source.getRecordIds();
      if (recordIds.length == 0)
        throw new UhhException();
      source.setIndex(recordIds[0]);
      indexRange = source.getIndexRange();
      if (indexRange.length == 0)
        throw new UhhException();
      source.setWindow(
        indexRange[0],
        indexRange[indexRange.length - 1]);
      needsReload = true;
    } catch (UhhCheckedException uhhcheckedexception) {
      if (source != null) {
        source.release();
        source = null;
      }
      throw uhhcheckedexception;
    }
  }

  public void seek(int newPosition) throws UhhCheckedException {
    try {
      position = newPosition;
      if (source == null)
        openSource();
      // The category is the zero-based position, so seek(1) sets category 0.
      source.setCategory(newPosition - 1);
      source.seekNext();
      needsReload = true;
    } catch (UhhCheckedException uhhcheckedexception) {
      // On failure the source is closed, released and cleared; handleEvent reopens it on the next
      // request.
      if (source != null) {
        source.close();
        source.release();
        source = null;
      }
      throw uhhcheckedexception;
    }
  }

  public void setSkipCount(int count) {
    skipCount = count;
  }

  public void handleEvent(ItemPair itempair) {
    HistoryRequest historyrequest = (HistoryRequest) itempair.value;
    // A cancel only stops the listener and does not touch the source.
    if (historyrequest.type == -1) {
      historyrequest.listener.stop();
      return;
    }
    try {
      // If another event is already queued, this request is dropped before its listener starts, so
      // only the newest pending request does any work.
      if (thread.peekEvent() != null)
        return;
      historyrequest.listener.start();
      // A source cleared by an earlier failure is reopened and re-seeked to the stored position; a
      // type 2 request re-seeks a source that is still open.
      if (source == null) {
        openSource();
        seek(position);
      } else if (historyrequest.type == 2)
        seek(position);
      if (needsReload || historyrequest.startPtime != latestPtime) {
        // Start time 0 means the first time after seekNext; any other start is clamped to the
        // oldest time, so a request for 300 with oldest 500 finds index 500.
        if (historyrequest.startPtime == 0L) {
          source.seekNext();
          long l = source.getFirstPtime();
          latestPtime = l;
        } else {
          long l1 = source.getOldestPtime();
          if (historyrequest.startPtime < l1) {
            source.findIndex(l1);
            latestPtime = l1;
          } else {
            source.findIndex(historyrequest.startPtime);
            latestPtime = historyrequest.startPtime;
          }
        }
      }
      if (needsReload || historyrequest.category != lastCount) {
        source.setCount(historyrequest.category);
        lastCount = historyrequest.category;
      }
      if (needsReload || historyrequest.minPtime != lastMinPtime) {
        // A minimum of 0 uses the oldest time; otherwise the bound is computed back from the start
        // and raised to the oldest time if it falls below it.
        if (historyrequest.minPtime == 0L)
          earliestPtime = source.getOldestPtime();
        else {
          earliestPtime =
            source.computePtime(latestPtime, historyrequest.minPtime);
          long l2 = source.getOldestPtime();
          if (earliestPtime < l2)
            earliestPtime = l2;
        }
        lastMinPtime = historyrequest.minPtime;
      }
      needsReload = false;
      fetchMessages(historyrequest);
    } catch (UhhCheckedException uhhcheckedexception) {
      WindowTask windowtask;
      // UhhException shows a no-data message and PolarGridAxis a scope message; anything else
      // shows a generic error and is also logged.
      if (uhhcheckedexception instanceof UhhException) {
        windowtask =
          ErrorDialog.createError(
            "ENUM_viewMessageLog",
            "NoHistoryData",
            4,
            4);
      } else if (uhhcheckedexception instanceof PolarGridAxis)
        windowtask =
          ErrorDialog.createError(
            "ENUM_viewMessageLog",
            "errorMessageLogScope",
            4,
            4);
      else {
        windowtask =
          ErrorDialog.createError(
            "ENUM_viewMessageLog",
            "CS_UnexpectedError",
            4,
            4);
        ErrorLog.logError(
          "Unexpected exception retrieving messages:",
          uhhcheckedexception);
      }
      // The dialog depth comes from the "Alarmmenutimeout" setting, with a default of 0, and the
      // listener is reset after the dialog is posted.
      windowtask.setDepth(
        LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
      windowtask.postTask();
      historyrequest.listener.reset();
    }
  }

  // reads records, stepping back a tenth of the range on each failed read, at most ten times
  private void fetchMessages(HistoryRequest historyrequest)
    throws UhhCheckedException {
    boolean stampChanged = false;
    int attempt = 1;
    int i = 0;
    long l = 0L;
    // Step is a tenth of the span, rounded up so that ten steps reach the earliest: latest 1000
    // and earliest 0 give step 100 and a first read at 900.
    long l1 = (latestPtime - earliestPtime + 9L) / 10L;
    long l2 = latestPtime - l1;
    UhhDataBlock uhhdatablock = new UhhDataBlock();
    // Ends when another event is queued, when the stamp changes, or after ten failed reads.
    while (thread.peekEvent() == null) {
      try {
        source.readRecord(uhhdatablock, l2);
        // With skipCount 3, reads 1 and 2 pass straight through and read 3 stores its offset. From
        // read 4 on, the first record whose offset differs stops the loop and is not passed on.
        if (++i == skipCount)
          l = uhhdatablock.offset;
        else if (i > skipCount && uhhdatablock.offset != l) {
          stampChanged = true;
          break;
        }
        historyrequest.listener.setSource(uhhdatablock);
        // Uses a new block for each read so the block just handed to the listener is not
        // overwritten.
        uhhdatablock = new UhhDataBlock();
      } catch (PolarGridAxis polargridaxis) {
        // Progress grows ten points per failed read: attempt 1 gives 10.0 and attempt 10 gives
        // 100.0.
        double d = ((double) attempt / 10D) * 100D;
        historyrequest.listener.setRatio(d);
        try {
          Thread.currentThread().sleep(5L);
        } catch (InterruptedException interruptedexception) {
        }
        attempt++;
        l2 -= l1;
      }
      if (attempt > 10)
        break;
    }
    // Without a stamp change the listener is reset; otherwise it receives the offset stored at the
    // skipCount-th read.
    if (!stampChanged)
      historyrequest.listener.reset();
    else
      historyrequest.listener.setStamp(l);
  }

  /**
   * Type 1 reads from the current position without seeking again.
   */
  public void requestMessages(
    final ValueListener3 valueListener,
    final int category,
    final long startPtime,
    final long minPtime) {
    thread.post(
      new ItemPair(
        this,
        new HistoryRequest(valueListener, 1, category, startPtime, minPtime)));
  }

  /**
   * Type 2 seeks to the stored position before reading.
   */
  public void requestMessagesFrom(
    final ValueListener3 valueListener,
    final int category,
    final long startPtime,
    final long minPtime) {
    thread.post(
      new ItemPair(
        this,
        new HistoryRequest(valueListener, 2, category, startPtime, minPtime)));
  }

  /**
   * The cancel travels through the same queue, so a running fetch sees it through peekEvent and
   * stops.
   */
  public void requestCancel(final ValueListener3 valueListener) {
    thread.post(
      new ItemPair(
        this,
        new HistoryRequest(valueListener, -1, 0, 0L, 0L)));
  }

  // request run on the background thread; type -1 cancels, type 2 seeks again before reading
  public class HistoryRequest {
    public ValueListener3 listener;
    public int type;
    /**
     * Passed to setCount on the source, not to setCategory.
     */
    public int category;
    public long startPtime;
    public long minPtime;

    public HistoryRequest(
      ValueListener3 listener,
      int type,
      int category,
      long startPtime,
      long minPtime) {
      this.listener = listener;
      this.type = type;
      this.category = category;
      this.startPtime = startPtime;
      this.minPtime = minPtime;
    }

    public String toString() {
      return "Category Filter:"
        + category
        + " Start Ptime:"
        + startPtime
        + " min Ptime:"
        + minPtime;
    }
  }
}
