/*
 * Runs one shared worker thread that takes ItemPair events off a blocking queue in arrival order
 * and passes each to the handleEvent of its key. Callers reach the thread through getInstance, add
 * work with post, and can call peekEvent to see whether newer work is already waiting.
 */
package unnamed;

public final class BackgroundThread
  extends Thread
  implements SectionListener {
  public boolean running;
  public EventQueue2 queue;
  public static BackgroundThread instance = null;

  private BackgroundThread(String s) {
    super(s);
    running = true;
    queue = new EventQueue2();
  }

  /**
   * The first call creates the thread named "EuBG" and starts it; every later call returns that
   * same thread.
   */
  public static BackgroundThread getInstance() {
    if (instance == null) {
      instance = new BackgroundThread("EuBG");
      instance.start();
    }
    return instance;
  }

  public void handleEvent(ItemPair itempair) {
  }

  public ItemPair peekEvent() {
    return queue.peek();
  }

  public void post(ItemPair itempair) {
    queue.enqueue(itempair);
  }

  public void run() {
    // Runs one priority step below the priority inherited from the creating thread.
    setPriority(getPriority() - 1);
    do
      if (running)
        try {
          // Blocks until an event has been posted.
          ItemPair itempair = queue.dequeue();
          itempair.key.handleEvent(itempair);
        } catch (ThreadDeath threaddeath) {
          // ThreadDeath ends the loop quietly, but any other throwable from a handler is logged
          // and then ends the process with status -1.
          return;
        } catch (Throwable throwable) {
          ErrorLog.logError(
            "Unexpected Exception:" + throwable.getMessage(),
            throwable);
          ErrorLog.exit(-1);
        }
      else
        break;
    while (true);
  }
}
