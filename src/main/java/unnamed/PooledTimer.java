package unnamed;

import mivirio.recorder.uip.WMEventDispatchThread;

/**
 * Timeout of a window task: when the task's time (in seconds) runs out without being released,
 * the task is finished, which closes its window. Timers are reused from a small pool.
 */
public final class PooledTimer extends ScheduledTimer implements TimerListener
{
    /**
     * At most four idle timers are kept. A timer released while all four slots are full is not
     * kept.
     */
    public static final PooledTimer[] pool = new PooledTimer[4];
    public static int poolSize = 0;

    public WindowTask task;

    private PooledTimer()
    {
        super();
        setListener(this);
    }

    public static synchronized PooledTimer obtain(int seconds, WindowTask task)
    {
        PooledTimer timer;
        if (poolSize == 0)
        {
            timer = new PooledTimer();
        }
        else
        {
            // The slot is cleared so the pool holds no reference to a timer that is in use.
            timer = pool[--poolSize];
            pool[poolSize] = null;
        }
        timer.task = task;
        // The timer is scheduled before it is returned, so its time runs from obtain.
        timer.delay = seconds;
        WMEventDispatchThread.schedule(timer);
        return timer;
    }

    public void timerExpired()
    {
        // task is read once because releaseMonitor sets it to null.
        WindowTask expired = task;
        if (expired != null)
        {
            expired.finish();
        }
    }

    /** stops the timer and returns it to the pool */
    public void releaseMonitor()
    {
        // The timer is unscheduled before the pool takes it, so a reused timer cannot fire for its
        // old task.
        WMEventDispatchThread.removeTask(this);
        task = null;
        synchronized (PooledTimer.class)
        {
            if (poolSize < pool.length)
            {
                pool[poolSize++] = this;
            }
        }
    }
}
