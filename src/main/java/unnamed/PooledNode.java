package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Used to encapsulate dialog tasks in the task queue.
 */
public final class PooledNode extends WindowTask
{
    /**
     * Pool of recycled objects. The recycle method should be called when an instance is no longer in use so it can be
     * used later by the class.
     **/
    static private final PooledNode[] pool = new PooledNode[4];

    /**
     * Current size of the pool.
     **/
    static private int poolSize = 0;

    /**
     * The owning object of this task, which is notified of activation progress.
     */
    private ViewStateListener owner;

    /**
     * The stage passed here must match the one obtain passes to resetState.
     */
    private PooledNode()
    {
        super(2);
    }


    /**
     * Returns a task for managing a dialog from the pool or instantiates a new task if none is available.
     *
     * @param window the window to manage.
     *
     * @return the encapsuating task, or null if the window already has an owner.
     */
    static synchronized public PooledNode obtain(DialogWindow window)
    {
        // A window already owned by a task gets no second task, so a window is managed by at most
        // one node.
        if (window.getOwner() != null)
        {
            return null;
        }

        PooledNode node;
        
        if (poolSize == 0)
        {
            node = new PooledNode();
        }
        else
        {
            // The slot is cleared so that the pool holds no reference to a node that is in use.
            node = pool[--poolSize];
            pool[poolSize] = null;
        }

        node.resetState(2);

        node.window = window;
        window.setOwner(node);
        node.input = window;
        // The owner is cleared so that a recycled node never notifies the previous user.
        node.owner = null;

        return node;
    }

    /**
     * Recycles a task back to the pool once it is no longer in use.
     *
     * @param node the task to return to the pool.
     */
    static synchronized public void release(PooledNode node)
    {
        // A node is pooled only when its use count drops to 0 or below. When all 4 slots are full
        // it is dropped. The window is detached first so that it can take a new owner.
        if (--node.useCount <= 0)
        {
            if (node.window != null)
            {
                node.window.setOwner((WindowTask) null);
                node.clearRefs();
            }

            if (poolSize < pool.length)
            {
                pool[poolSize++] = node;
            }
        }
    }

    /**
     * Sets the task's owner.
     *
     * @param owner the owner.
     */
    public void setOwner( ViewStateListener owner )
    {
        this.owner = owner;
    }

    // WindowTask Methods------------------------------------------------------

    /**
     * This method is called to start a task.
     *
     * @return false if the task has been cancelled.
     */
    public boolean execute()
    {
        if (owner != null)
        {
            owner.onShow();
        }

        WindowTask ft = WindowTask.manager.getTopMessage();

        // The dialog should not be activated if it has become hidden.
        if (!(repaintable) && (getRank() <= ft.getAppPriority()))
        {
            release(this);
            return false;
        }

        return true;
    }

    /**
     * Notifies the owner that the dialog is hidden.
     */
    public void refresh()
    {
        if (owner != null)
        {
            owner.onHide();
        }

        super.refresh();
    }

    /**
     * Informs the owner of the window that it may now close the window.
     */
    public void finish()
    {
        // At stage 4 finish does nothing, and the owner is not told.
        if (getStage() == 4)
        {
            return;
        }

        super.finish();

        if (owner != null)
        {
            owner.onEnable();
        }
    }

    /**
     * Informs the owner of the window that it should close the window.
     */
    public WindowTask cancel()
    {
        if (owner != null)
        {
            owner.onDisable();
        }

        // now cancel it
        WindowTask result = super.cancel();

        // Release comes after super.cancel so that the cancel still sees the window and its state.
        release(this);

        return result;
    }
}
