// Stand-in for the PersonalJava timer com.sun.util.PTimer, which no registry serves: schedules
// PTimerSpecs on a java.util.Timer and tells their listeners when they go off.
package com.sun.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PTimer {
    private static final PTimer instance = new PTimer();
    private final Timer timer = new Timer("PTimer", true);
    private final Map<PTimerSpec, TimerTask> tasks = new HashMap<>();

    public static PTimer getTimer() {
        return instance;
    }

    public synchronized void schedule(PTimerSpec spec) {
        deschedule(spec);
        TimerTask task = new TimerTask() {
            public void run() {
                if (!spec.isRepeat()) {
                    synchronized (PTimer.this) { tasks.remove(spec); }
                }
                spec.notifyListeners(PTimer.this);
            }
        };
        tasks.put(spec, task);
        long delay = spec.isAbsolute() ? spec.getTime() - System.currentTimeMillis() : spec.getTime();
        delay = Math.max(0, delay);
        if (spec.isRepeat()) {
            timer.schedule(task, delay, Math.max(1, spec.getTime()));
        } else {
            timer.schedule(task, delay);
        }
    }

    public synchronized void deschedule(PTimerSpec spec) {
        TimerTask task = tasks.remove(spec);
        if (task != null) {
            task.cancel();
        }
    }
}
