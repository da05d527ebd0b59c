package unnamed;

/**
 * Receives the call back of a ScheduledTimer when it fires.
 */
public interface TimerListener {

    /**
     * Called when the timer fires. PooledTimer finishes its task here.
     */
    void timerExpired();
}
