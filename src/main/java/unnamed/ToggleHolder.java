/*
 * Manages one BatchItemView for a batch list panel, with a four-value state. setRequested records
 * a change as stopped (true) or pending (false). applyState later resolves it: stopped becomes
 * active and adds the view again, while pending becomes idle and removes and destroys the view.
 * Both state methods lock on the holder.
 */
package unnamed;

import java.awt.Font;

public class ToggleHolder {
    /**
     * The state constants; states are compared only through intValue, never by Integer identity.
     */
    public static int idle = 0;
    public static int pending = 1;
    public static int active = 2;
    public static int stopped = 3;
    public Integer state;
    public Integer previousState;
    public BatchItemView worker;
    public BatchListPanel scheduler;
    public String name;
    public UpdateListener2 owner;
    public ClientContext configSource;
    public Font font;
    public int interval;

    public ToggleHolder(ClientContext configSource, UpdateListener2 owner, String label, String name, BatchListPanel scheduler, Font font, int interval) {
        this.owner = owner;
        this.scheduler = scheduler;
        this.name = name;
        this.configSource = configSource;
        this.interval = interval;
        this.font = font;
        this.worker = new BatchItemView(this.font, this.configSource, this.name, this.owner, this.scheduler, this, this.interval);
        // A new holder starts active, with its view already added to the panel.
        this.state = new Integer(active);
        this.scheduler.addItemView(this.worker);
    }

    /**
     * Destroys the view without removing it from the panel; applyState recreates a view if the
     * holder was stopped or active when applyState runs.
     */
    public void release() {
        if (this.worker != null) {
            this.worker.destroy();
            this.worker = null;
        }

    }

    public void applyState() {
        // Locks on this holder, so every call locks the same object.
        Object lock = this;
        synchronized(lock) {
            this.previousState = this.state;
            if (this.state.intValue() == stopped) {
                this.state = new Integer(active);
            } else if (this.state.intValue() == pending) {
                this.state = new Integer(idle);
            }

            // Acts on the state before this call. Stopped or active makes sure a view exists and
            // adds it to the panel; pending with a view removes and destroys it; idle does
            // nothing. For example, setRequested(false) followed by applyState on an active holder
            // moves it to idle and drops the view.
            if (this.previousState.intValue() != stopped && this.previousState.intValue() != active) {
                if (this.previousState.intValue() == pending && this.worker != null) {
                    this.scheduler.removeItemView(this.worker);
                    this.worker.destroy();
                    this.worker = null;
                }
            } else {
                if (this.worker == null) {
                    this.worker = new BatchItemView(this.font, this.configSource, this.name, this.owner, this.scheduler, this, this.interval);
                }

                this.scheduler.addItemView(this.worker);
            }

        }
    }

    /**
     * Returns false when no view exists.
     */
    public boolean isRunning() {
        return this.worker != null ? this.worker.isRunning() : false;
    }

    public void setRequested(boolean requested) {
        Object lock = this;
        synchronized(lock) {
            if (requested) {
                this.state = new Integer(stopped);
            } else {
                this.state = new Integer(pending);
            }

        }
    }

    public boolean isActive() {
        return this.state.intValue() == active;
    }
}
