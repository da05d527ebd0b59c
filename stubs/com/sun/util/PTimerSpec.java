// Stand-in for the PersonalJava com.sun.util.PTimerSpec: when a PTimer goes off (an absolute time or a
// delay, once or repeatedly) and whom it tells.
package com.sun.util;

import java.util.ArrayList;
import java.util.List;

public class PTimerSpec {
    private long time;
    private boolean absolute;
    private boolean repeat;
    private final List<PTimerWentOffListener> listeners = new ArrayList<>();

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setAbsolute(boolean absolute) {
        this.absolute = absolute;
    }

    public boolean isAbsolute() {
        return absolute;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRepeat() {
        return repeat;
    }

    /** A one-shot delay from now. */
    public void setDelayTime(long delay) {
        time = delay;
        absolute = false;
        repeat = false;
    }

    public synchronized void addPTimerWentOffListener(PTimerWentOffListener listener) {
        listeners.add(listener);
    }

    public synchronized void removePTimerWentOffListener(PTimerWentOffListener listener) {
        listeners.remove(listener);
    }

    void notifyListeners(PTimer source) {
        PTimerWentOffListener[] copy;
        synchronized (this) {
            copy = listeners.toArray(new PTimerWentOffListener[0]);
        }
        PTimerWentOffEvent event = new PTimerWentOffEvent(source, this);
        for (PTimerWentOffListener listener : copy) {
            listener.timerWentOff(event);
        }
    }
}
