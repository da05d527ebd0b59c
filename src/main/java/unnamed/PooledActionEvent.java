/*
 * Lets an action listener fire at most once until the event queue catches up. fireOnce records the
 * listener in a shared list, calls it directly, then posts a pooled task wrapped in a
 * WindowCloseEvent. When that task executes, it removes the listener, which allows the next fire.
 * It then returns itself to a pool of at most three reusable instances.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public final class PooledActionEvent extends WindowTask {
    /**
     * A stack of spare tasks; poolSize counts the filled slots from the bottom.
     */
    public static final PooledActionEvent[] pool = new PooledActionEvent[3];
    public static int poolSize = 0;
    public ActionListener listener;
    public static Vector listeners = new Vector(5);

    /**
     * Clears the task's references; if the pool already holds three tasks, this one is simply
     * dropped.
     */
    public static synchronized void recycle(PooledActionEvent task) {
        task.listener = null;
        task.clearRefs();
        if (poolSize < 3) {
            pool[poolSize++] = task;
        }

    }

    /**
     * Reuses the most recently recycled task if there is one, otherwise creates a new one, then
     * binds it to the listener.
     */
    public static synchronized PooledActionEvent obtain(ActionListener listener) {
        PooledActionEvent task;
        if (poolSize == 0) {
            task = new PooledActionEvent();
        } else {
            task = pool[--poolSize];
            pool[poolSize] = null;
        }

        task.listener = listener;
        task.resetState(8);
        return task;
    }

    private PooledActionEvent() {
        super(8);
    }

    public void postTask() {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        queue.postEvent(new WindowCloseEvent(WindowTask.manager, this));
    }

    public boolean execute() {
        // Recycles this task only when its listener was still in the list.
        if (listeners.removeElement(this.listener)) {
            recycle(this);
        }

        return false;
    }

    /**
     * A second call for the same listener before the posted task runs is dropped, and its event
     * with it.
     */
    public static void fireOnce(ActionListener listener, ActionEvent event) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
            listener.actionPerformed(event);
            obtain(listener).postTask();
        }

    }
}
