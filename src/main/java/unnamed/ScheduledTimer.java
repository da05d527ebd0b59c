package unnamed;

import mivirio.recorder.uip.WMEventDispatchThread;

import java.util.TooManyListenersException;

/**
 * ScheduledTimer is a schedulable timer activity.
 * Timer events are sent to the listener whenever the timer fires.
 *
 */

public class ScheduledTimer
{
  //instance variables
  public ScheduledTimer next;  //link in scheduler
  public TimerListener listener; //reciever for this event (receives call back when timer fires)
  public int activityTicks;    //ticks equal to delay
  public int delay;  //ticks to next firing
  public int serialNumber;     //serial number for debug
  public long absoluteTime;    //absolute time at activation
  public boolean scheduled;    //flag is timer is in scheduled Q
  public boolean paused = false; //pause flag

  //class variables
  public static int instanceCount = 0;   //total number of timers constructed

/**
 * Construct a timer with default delay
 */

  public ScheduledTimer()
  {
    // Delay -1 is not positive, so this timer is never scheduled on construction.
    this(-1, null, false);  //construct this unactivated timer with no listener and default delay
  }


/**
 * Construct a timer with the specified delay and listener
 *
 * @param delay Delay in ticks until timer event is fired.
 * @param listener The object to send an event to when the time expires.
 * @param schedule Indicates if the timer should be scheduled when created (only done for a positive delay).
 */

  public ScheduledTimer(int delay, TimerListener listener, boolean schedule)
  {
    scheduled = false;
    next = null;

    this.listener = listener;   //set listener

    this.delay = delay;   //initialize delay
    // Serial numbers start at 1; the counter is not synchronized.
    serialNumber = ++instanceCount;   //set serial number for debug
    // Zero or negative delays are never scheduled even when schedule is true.
    if (schedule && this.delay > 0)
      WMEventDispatchThread.schedule(this);   //and schedule
  }

/**
 * Pause / resume this timer
 */
  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }

/**
 * Set the delay of this timer and pass it back to the scheduler.
 *
 * @param delay New delay of timer
 *
 */

  public void setDelay(int delay)
  {
    this.delay = delay;
    // Every delay change goes back to the scheduler, including non-positive values.
    WMEventDispatchThread.reschedule(this);

  }

/**
 * Passes this timer back to the scheduler with its current delay.
 */

  public void cancel()
  {
    // Calls the same reschedule as setDelay, with the current delay unchanged.
    WMEventDispatchThread.reschedule(this);

  }

/**
 * System-level determination if a timer is scheduled.
 *@return true if ScheduledTimer is contained in the scheduler
 *		false otherwise.
 */

  public boolean isScheduled()
  {
  	return scheduled;
  	}

/**
 * Set new listener for this timer
 * @param listener Object to call when timer expires
 */

  public void setListener(TimerListener listener)
  {
    // Replacing a listener only logs an error; the new listener still takes effect. Null clears
    // without a log.
    if (this.listener != null && listener != null)
    {
      ErrorLog.logError("Timer already contains listener", new TooManyListenersException());
    }
  	this.listener = listener;
  }

/**
 * Fire the timer.
 */

	public void fire()
	{
    // A timer without a listener fires silently.
    if (listener != null)
    {
      listener.timerExpired(); //fire listener method
    }
	}

/**
 * Format a debug string
 */
    
    public String toString()
    {
    	return new StringBuffer()
    		.append("Timer event:(").append(serialNumber).append(") ")
    		.append("Scheduled: ").append(scheduled)
    		.append(" Activity ticks: ").append(activityTicks)
    		.append(" Absolute: ").append(absoluteTime)
    		.append(" Next:? ").append(next != null).toString();
    }

}
