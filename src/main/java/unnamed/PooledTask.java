/*
 * A WindowTask of type 6 that, when executed, hands its MenuKeyTarget to the shared manager as
 * root component and then returns itself to a pool of at most three instances. obtain and recycle
 * synchronize on the class while they change pool and poolSize, and obtain resets a reused task
 * before returning it.
 */
package unnamed;

public final class PooledTask extends WindowTask
{

    public static synchronized void recycle(PooledTask task)
    {
        task.input = null;
        task.clearRefs();
        // When the pool already holds three tasks, the recycled task is simply dropped.
        if(poolSize < pool.length)
            pool[poolSize++] = task;
    }

    public static synchronized PooledTask obtain(MenuKeyTarget input)
    {
        PooledTask task = null;
        if(poolSize == 0)
        {
            task = new PooledTask();
        } else
        {
            task = pool[--poolSize];
            // Clears the slot so the pool no longer refers to a task that is now in use.
            pool[poolSize] = null;
        }
        task.input = input;
        // Restores stage 1 and the rank and priority of type 6, whether the task is new or reused.
        task.resetState(6);
        return task;
    }

    public boolean execute()
    {
        WindowTask.manager.setRootComponent(input);
        // The task is back in the pool after this call, so callers must not keep using it.
        recycle(this);
        return false;
    }

    public void init(MenuKeyTarget input)
    {
        this.input = input;
        setStage(3);
    }

    private PooledTask()
    {
        super(6);
    }

    public static final PooledTask pool[] = new PooledTask[3];
    public static int poolSize = 0;

}
