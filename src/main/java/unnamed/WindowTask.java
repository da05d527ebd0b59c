/*
 * Base for tasks that each show a DialogWindow on top of the shared MessageStackFrame and move
 * through numbered stages named in stateNames. The constructor and resetState take rank and app
 * priority from tables indexed by type. dispatchAndWait blocks its caller until finish wakes it;
 * when the caller is an event dispatch thread, it first starts a proxy WMEventDispatchThread.
 * refresh sets stage 3, suspends what lies beneath and paints the window at once. finish closes
 * the window, resumes or repaints whatever is underneath, wakes the waiter, marks stage 4 and
 * posts the task again. Subclasses supply execute.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.uip.WMEventDispatchThread;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

public abstract class WindowTask
{

    public WindowTask(int type)
    {
        // type must lie in 0..9, the length of both tables; type 6, for example, gives rank 2 and
        // priority 1.
        initialize(type, rankTable[type], priorityTable[type]);
    }

    public void clearRefs()
    {
        // PooledTask.recycle calls this so a pooled task keeps no window, input, thread or timer.
        window = null;
        input = null;
        dispatchThread = null;
        thread = null;
        monitor = null;
    }

    public void resetState(int type)
    {
        initialize(type, rankTable[type], priorityTable[type]);
    }

    /**
     * Resets per-run state: no proxy thread, waiter or timer, depth 0, useCount 1, repaintable,
     * not waiting and mode B, which is non-modal for isModal. window and input keep their values.
     */
    public void initialize(int type, int rank, int appPriority)
    {
        // Stage 1 is "Initialised" in stateNames; toString indexes that array by stage, and shows
        // the number for stages outside it (such as 7).
        stage = 1;
        this.type = type;
        this.appPriority = appPriority;
        this.rank = rank;
        dispatchThread = null;
        thread = null;
        monitor = null;
        depth = 0;
        useCount = 1;
        repaintable = true;
        waiting = false;
        mode = MODE_B;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getAppPriority()
    {
        return appPriority;
    }

    public void setAppPriority(int ap)
    {
        appPriority = ap;
    }

    public void setRepaintable(boolean b)
    {
        repaintable = b;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        this.stage = stage;
    }

    public void clearInput()
    {
        input = null;
    }

    public void setDepth(int d)
    {
        depth = d;
    }

    public static boolean isDispatchThread()
    {
        // Matches by class-name substring, so AWT's EventDispatchThread and the
        // WMEventDispatchThread proxies both count.
        Class clazz = Thread.currentThread().getClass();
        if(clazz.getName().indexOf("DispatchThread") < 0 && clazz.getName().indexOf("JMEventQueue") < 0)
            return false;
        else
            return true;
    }

    public void dispatchAndWait()
    {
        // Holding this object's lock lets wait() be called here, and wakeAndStop notifies under
        // the same lock.
        synchronized(this)
        {
            try
            {
                if(ClientFlags.debugLogging && isModal())
                    BridgeActiveXJNI.getInstance().setBridgeStatus(4);
                useCount++;
                // A recorded thread is what makes finish call wakeAndStop.
                thread = Thread.currentThread();
                // On a dispatch thread, a proxy thread keeps pumping events while this one waits
                do
                {
                    // markWaiting sets waiting; if it was set while the event below was processed,
                    // the loop sets stage back to 1, sleeps 250 ms and tries again. Otherwise the
                    // loop waits for notification and returns.
                    waiting = false;
                    if(!isDispatchThread())
                        break;
                    // Processes this task's WindowCloseEvent directly on the current thread, which
                    // is why a proxy is needed to keep events flowing during the wait.
                    manager.processMessageEvent(new WindowCloseEvent(manager, this));
                    if(dispatchThread != null)
                    {
                        // Stops any earlier proxy first, so each task runs at most one.
                        dispatchThread.stopDispatch();
                        dispatchThread = null;
                    }
                    // The first proxy is named "WM-0AWT-Dispatch-Proxy", and the counter rises
                    // with every proxy.
                    dispatchThread = new WMEventDispatchThread(String.valueOf((new StringBuffer("WM-")).append(threadCounter++).append("AWT-Dispatch-Proxy")), Toolkit.getDefaultToolkit().getSystemEventQueue(), manager);
                    dispatchThread.start();
                    if(!waiting)
                    {
                        wait();
                        return;
                    }
                    stage = 1;
                    try
                    {
                        Thread.sleep(250L);
                    }
                    catch(InterruptedException ignored) { }
                } while(true);
                // Off the dispatch thread, the event is queued for the real dispatch thread, and
                // the caller waits.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowCloseEvent(manager, this));
                wait();
                return;
            }
            catch(Exception exception)
            {
                // Any exception, including an interrupted wait, is logged and the method returns
                // without rethrowing.
                ErrorLog.logError("Exception whilst waiting", exception);
            }
        }
    }

    public boolean hasDispatchThread()
    {
        return dispatchThread != null;
    }

    public void postTask()
    {
        // On a dispatch thread the event is handled at once; otherwise it is queued.
        if(isDispatchThread())
            manager.processMessageEvent(new WindowCloseEvent(manager, this));
        else
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowCloseEvent(manager, this));
    }

    public void postLater()
    {
        // Always queues the event, even on a dispatch thread, so it is handled after the events
        // already pending.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowCloseEvent(manager, this));
    }

    private void wakeAndStop()
    {
        synchronized(this)
        {
            // notify wakes one thread waiting in dispatchAndWait; the proxy is stopped after the
            // lock is released.
            notify();
        }
        if(dispatchThread != null)
        {
            dispatchThread.stopDispatch();
            dispatchThread = null;
        }
    }

    public abstract boolean execute();

    public void refresh()
    {
        // The layer beneath is suspended and disabled before the window is shown, so only this
        // window takes input.
        stage = 3;
        if(MivirioUIClient.mainWindow.frame.isBlocked(this))
        {
            MivirioUIClient.mainWindow.pagePanel.suspend();
            MivirioUIClient.mainWindow.pagePanel.setEnabled(false);
        } else
        {
            DialogWindow topWindow = MivirioUIClient.mainWindow.frame.getTopComponent();
            // The top window is suspended only while its owner is neither Done (4) nor Kill (5).
            if(topWindow != null && topWindow.getOwner() != null && topWindow.getOwner().getStage() != 5 && topWindow.getOwner().getStage() != 4)
            {
                topWindow.suspend();
                topWindow.setEnabled(false);
            }
        }
        manager.clearHandler();
        // Suppression drops repaints of the main window while this window is laid out and painted
        // directly, without waiting for the event queue.
        MivirioUIClient.mainWindow.suppressible.refreshSuppression();
        window.pack();
        window.centerInParent();
        window.setEnabled(true);
        Graphics g = GraphicsUtil.getGraphics(window);
        if(g != null)
        {
            window.paint(g);
            g.dispose();
        }
        MivirioUIClient.mainWindow.suppressible.clearSuppression();
        // depth is used once: after setDepth(5), refresh obtains PooledTimer.obtain(5, this) and
        // sets depth back to 0, so a second refresh starts no second timer.
        if(depth > 0)
        {
            monitor = PooledTimer.obtain(depth, this);
            depth = 0;
        }
    }

    private void releaseMonitor()
    {
        // Safe to call repeatedly; the timer is released at most once.
        if(monitor != null)
        {
            monitor.releaseMonitor();
            monitor = null;
        }
    }

    public synchronized void finish()
    {
        try
        {
            // Stage 4 means the task is already finished, so a second call does nothing.
            if(stage != 4)
            {
                window.setClosing(true);
                MivirioUIClient.mainWindow.suppressible.refreshSuppression();
                manager.getFocusOwner();
                manager.clearHandler();
                window.close();
                MivirioUIClient.mainWindow.suppressible.clearSuppression();
                if(window != null)
                {
                    window.resume();
                    window.setEnabled(true);
                }
                // When this task blocked the page panel, the panel is resumed. A redraw is
                // requested only when no messages are waiting: the window's area if the window was
                // modified, otherwise the whole page panel.
                if(MivirioUIClient.mainWindow.frame.isBlocked(this))
                {
                    MivirioUIClient.mainWindow.pagePanel.resume();
                    MivirioUIClient.mainWindow.pagePanel.setEnabled(true);
                    if(!manager.hasWaitingMessages())
                        if(window.isModified())
                        {
                            Rectangle rect = window.getBounds();
                            // Suppression was cleared above, so this repaint is not dropped.
                            MivirioUIClient.mainWindow.suppressible.repaint(0L, rect.x, rect.y, rect.width, rect.height);
                        } else
                        {
                            MivirioUIClient.mainWindow.pagePanel.requestRepaint();
                        }
                } else
                {
                    // Otherwise the task beneath this one is resumed. Its window is painted at
                    // once, or only the closed window's area is repainted if that window was
                    // modified.
                    WindowTask underlying = MivirioUIClient.mainWindow.frame.findUnderlyingMessage(this);
                    if(underlying != null && underlying.window != null)
                    {
                        underlying.window.resume();
                        underlying.window.setEnabled(true);
                        if(window.isModified())
                        {
                            Rectangle rect = window.getBounds();
                            MivirioUIClient.mainWindow.suppressible.repaint(0L, rect.x, rect.y, rect.width, rect.height);
                        } else
                        {
                            Graphics g = underlying.window.getGraphics();
                            if(g != null)
                            {
                                underlying.window.paint(g);
                                g.dispose();
                            }
                        }
                    }
                }
                releaseMonitor();
                // Wakes the caller only if dispatchAndWait recorded one.
                if(thread != null)
                    wakeAndStop();
                // Stage 7 is kept as it is; every other stage becomes Done.
                if(stage != 7)
                    stage = 4;
                postTask();
            }
        }
        catch(NullPointerException npe)
        {
            // The log line is "PDR9330: " followed by this task's toString and the exception
            // message; the exception is then rethrown.
            StringBuffer s = new StringBuffer("PDR9330: ");
            s.append(this);
            ErrorLog.logError(String.valueOf(s.append(npe.getMessage())), null);
            throw npe;
        }
    }

    public void markWaiting()
    {
        releaseMonitor();
        // Setting waiting makes dispatchAndWait's loop retry after 250 ms instead of blocking.
        waiting = true;
    }

    public WindowTask cancel()
    {
        releaseMonitor();
        // Stage 6 is "Free"; the method always returns null.
        stage = 6;
        return null;
    }

    public static void setManager(MessageStackFrame m)
    {
        manager = m;
    }

    public void setMode(int i)
    {
        mode = i;
    }

    public boolean isModal()
    {
        return mode == MODE_A;
    }

    public boolean isRepaintable()
    {
        return repaintable;
    }

    public String toString()
    {
        // Example: "... S:Active RP:2 AP:1 ..."; stages outside 0..6 appear as a number.
        return String.valueOf((new StringBuffer(String.valueOf(getClass().getName()))).append(" S:").append(stage >= 0 && stage < stateNames.length ? stateNames[stage] : String.valueOf(stage)).append(" RP:").append(rank).append(" AP:").append(appPriority).append(" IW:").append(window).append(" MR:").append(manager).append(" TY:").append(type).append(" UC:").append(useCount));
    }

    public int rank;
    public int appPriority;
    public int stage;
    public int depth;
    public int type;
    public boolean repaintable;
    public int useCount;
    public MenuKeyTarget input;
    public int mode;
    public boolean waiting;
    public WMEventDispatchThread dispatchThread;
    public Thread thread;
    public PooledTimer monitor;
    public DialogWindow window;
    public static final String stateNames[] = {
        "", "Initialised", "Stacked", "Active", "Done", "Kill", "Free"
    };
    public static int MODE_A = 1;
    public static int MODE_B = 2;
    public static MessageStackFrame manager;
    public static int threadCounter = 0;
    /**
     * Indexed by task type; index 0 holds -1 in both tables.
     */
    public static final int rankTable[] = {
        -1, 6, 5, 4, 3, 8, 2, 7, 0, 7
    };
    public static final int priorityTable[] = {
        -1, 6, 5, 4, 3, 2, 1, 0, 0, 4
    };

}
