/*
 * Drives a periodic on/off flash signal: a background thread flips flashState every interval
 * milliseconds and posts a BooleanEvent to the AWT event queue, and processEvent on the event
 * thread hands the value to each registered StateListener. The pending flag keeps at most one
 * event in flight: the thread waits while it is set, and fireFlash clears it. suspend and resume
 * nest through suspendCount, which both stops toggling and disables event delivery. Listeners are
 * copied into an array only when dirty, so add and remove can run on other threads.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Vector;

public class FlashThread extends Component implements Runnable {
  public Thread thread = null;

  public Vector listeners;

  public StateListener[] listenerArray;

  public int interval;

  public boolean stopped = false;

  public int suspendCount = 0;

  public boolean flashState = false;

  public Component component = null;

  public boolean pending;

  public boolean dirty = true;

  public FlashThread(int interval) {
    this.interval = interval;

    this.listeners = new Vector();

    // The thread is started only in this case; otherwise no flash events are posted.
    if (!ClientFlags.hoverSelect || ClientFlags.demoMode) {
      this.thread = new Thread(this, "Flasher");
      enableEvents(2099L);
      this.thread.start();
    }
  }

  public void suspend() {
    this.suspendCount += 1;
    disableEvents(2099L);
  }

  public void resume() {
    this.suspendCount -= 1;

    // Events come back only once every suspend has been matched; run toggles only while the count
    // is exactly zero.
    if (this.suspendCount <= 0)
      enableEvents(2099L);
  }

  public void dispatchFlash(BooleanEvent e) {
    boolean flash = e.getValue();

    fireFlash(flash);
  }

  public void processEvent(AWTEvent e) {
    try {
      if ((e instanceof BooleanEvent))
        dispatchFlash((BooleanEvent) e);
    } catch (Throwable t) {
      ErrorLog.logError(new StringBuffer().append("Unexpected Exception:")
          .append(t.getMessage()).toString(), t);

      ErrorLog.exit(-1);
    }
  }

  public void addListener(StateListener listener) {
    synchronized (this) {
      this.listeners.addElement(listener);
    }
    this.dirty = true;
  }

  public void removeListener(StateListener listener) {
    synchronized (this) {
      this.listeners.removeElement(listener);
    }
    this.dirty = true;
  }

  public void fireFlash(boolean state) {
    System.currentTimeMillis();

    if (this.dirty) {
      synchronized (this) {
        this.listenerArray = new StateListener[this.listeners.size()];
        this.listeners.copyInto(this.listenerArray);
        this.dirty = false;
      }
    }

    for (int i = 0; i < this.listenerArray.length; i++) {
      StateListener listener = this.listenerArray[i];
      listener.onStateChanged(state);
    }

    this.pending = false;
  }

  public void run() {
    try {
      while (!this.stopped) {
        if (this.suspendCount == 0) {
          this.flashState = (!this.flashState);
          BooleanEvent event = new BooleanEvent(this, this.flashState);

          // Waits until the event thread has delivered the previous flash, so slow listeners delay
          // toggling instead of letting events queue up.
          while (this.pending) {
            try {
              Thread.sleep(this.interval);
            }

            catch (InterruptedException e) {
            }
          }

          this.pending = true;
          EventQueue eventQueue = Toolkit.getDefaultToolkit()
              .getSystemEventQueue();
          eventQueue.postEvent(event);
        }

        try {
          Thread.sleep(this.interval);
        }

        catch (InterruptedException e) {
        }
      }
    } catch (Throwable t) {
      ErrorLog.logError(new StringBuffer().append("Unexpected Exception:")
          .append(t.getMessage()).toString(), t);

      ErrorLog.exit(-1);
    }
  }
}
