/*
 * Runs an AWT event loop on its own thread. It takes events from the given EventQueue, drops some
 * mouse events according to ClientFlags, and dispatches the rest to their source. After dispatch,
 * a mouse release goes to the frame's current handler. A static monitor thread ticks every 500 ms,
 * advancing currentTime and eventCount, while each mouse event resets eventCount to zero. The
 * monitor fires ScheduledTimer entries from a list sorted by activityTicks; it and schedule,
 * removeTask and reschedule all edit that list under the synch lock.
 */
package mivirio.recorder.uip;

import mivirio.recorder.BridgeActiveXJNI;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import unnamed.LookAndFeelConfig;
import unnamed.MessageStackFrame;
import unnamed.ScheduledTimer;
import unnamed.ButtonMouseHandler;
import unnamed.ErrorLog;
import unnamed.ClientFlags;

public final class WMEventDispatchThread extends Thread {

	public boolean runFlag = true;
	/**
	 * Count of 500 ms monitor ticks; each timer's absoluteTime is compared against it.
	 */
	public static long currentTime = 0L;
	/**
	 * Ticks since the last mouse event or explicit reset; a timer is due only once this reaches
	 * its activityTicks.
	 */
	public static int eventCount = 0;
	public static Object synch  = new Object();
	/**
	 * Kept in ascending activityTicks order, so the monitor stops scanning at the first entry that
	 * is not yet due.
	 */
	public static ScheduledTimer head = null;
	public MessageStackFrame warmFrame;
	public static Thread activityMonitor;
	public EventQueue eventQueue;
	
	public static void startActivityMonitor() {
		idleTicks = 0;
		activityMonitor = new Thread("ActivityMonitor") {
			   @Override
               public void run() {
				setPriority(getPriority()+1);
				int count = 0;
				// The outer loop restarts ticking after any exception, such as one from a timer's
				// fire, so the monitor keeps running.
				while(true) {
					try {
						while(true) {
							sleep(500);
							advanceTimeBase();
							nextEventCount();
							//too many ticks with no events?
							if(incrementIdleTicks()>=4) {
								if(getIdleTicks()==4)
									count=0;
								else
									count = (count>=90)? 0 : count + 10;
								MivirioUIClient.mainWindow.setProgress(count);
								continue;
							}
							
							//check for idle event
							if(head != null && getEventCount() >= head.activityTicks) {
								synchronized(getTaskLock()) {
									ScheduledTimer dwell = getHead();
									while(dwell!=null && getEventCount() >= dwell.activityTicks) {
										// A timer fires only when eventCount has reached its
										// activityTicks and currentTime has passed the
										// absoluteTime set when it was scheduled or last fired.
										if(getTimeBase()>=dwell.absoluteTime) {
											dwell.fire();
											// A one-shot timer is unlinked after firing. dwell is
											// advanced before removeTask clears the removed
											// entry's next link, which is why continue skips the
											// advance below.
											if(!dwell.paused) {
												ScheduledTimer dieMotherFucker = dwell;
												dwell=dwell.next;
												removeTask(dieMotherFucker);
												continue;
											} else {
												// A paused timer stays listed and is pushed a
												// further activityTicks ahead; if it is the only
												// entry, eventCount is also reset so it waits a full
												// quiet period again.
												if(dwell==getHead() && getHead().next==null)
													setEventCount(0);
												dwell.absoluteTime=getTimeBase()+dwell.activityTicks;
											}
										}
										dwell=dwell.next;
									}
								}
							}
						}
					} catch(Exception e) {
					}
				}
			}
		};
		activityMonitor.start();
	}
	/**
	 * Converts a delay into 500 ms ticks: a delay of 3 gives 6 ticks, i.e. 3 seconds.
	 */
	public static int twice(int i) {
		return i << 1;
	}
	public static void resetEventCount() {
		eventCount = 0;
	}
	public static void schedule(ScheduledTimer newTask) {
		synchronized(getTaskLock()) {
			// An already scheduled task keeps its position and old activityTicks; only its
			// absoluteTime below restarts.
			if(!newTask.scheduled) {
				//ticks are twice the delay
				newTask.activityTicks=twice(newTask.delay);
				// A delay of zero or less leaves the task unlinked and not scheduled, though
				// absoluteTime is still set.
				if(newTask.activityTicks>0) {
					if(getHead()==null || getHead().activityTicks> newTask.activityTicks) {
						//top of list
						newTask.next = getHead();
						head = newTask;
					} else {
						ScheduledTimer t = getHead();
						ScheduledTimer tt=t;
						// Skips every entry whose ticks are not greater than the new task's, so
						// inserting 4 into 2→4→6 places it after the existing 4. The head's ticks
						// are at most the new value here, so tt always ends on a real entry.
						for(;t!=null && newTask.activityTicks>=t.activityTicks;) {
							tt=t;
							t=t.next;
						}
						tt.next=newTask;
						newTask.next=t;
					}
							
					newTask.scheduled = true;
				}
			}
		//if repeat () then start anew from this time
			newTask.absoluteTime = getTimeBase() + newTask.activityTicks;
		}
	}
	
	/**
	 * Returns false and leaves the task untouched if it is not listed; on success, clearing next
	 * and scheduled lets it be scheduled again.
	 */
	public static boolean removeTask(ScheduledTimer taskToRemove) {
		boolean okay = false;
		synchronized(getTaskLock()) {
			if(getHead() != taskToRemove) {
				ScheduledTimer tt=getHead();
				for(;tt!=null; tt=tt.next) {
					if(tt.next==taskToRemove) {
						tt.next=taskToRemove.next;
						okay = true;
						break;
					}
				}
			} else {
				okay = true;
				head=taskToRemove.next;
			}
			if(okay) {
				taskToRemove.next=null;
				taskToRemove.scheduled=false;
			}
		}
		return okay;
	}
	
	/**
	 * Unlinking first makes schedule recompute activityTicks from the current delay and re-sort
	 * the task; the nested locks are reentrant.
	 */
	public static void reschedule(ScheduledTimer pendingTask) {
		synchronized(getTaskLock()) {
			if(pendingTask.scheduled)
				removeTask(pendingTask);
			schedule(pendingTask);
		}
	}
	public WMEventDispatchThread(String name, EventQueue eventQueue, MessageStackFrame warmFrame) {
		super(name);
		this.eventQueue = eventQueue;
		this.warmFrame = warmFrame;
	}
	
	private boolean isNearTop(MouseEvent evt) {
        // With a 12-pixel small font, the margin is 2×12+30 = 54, so y below 54 counts as near the
        // top.
        int pixelMargin = 2* LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallFont).getHeight();
        pixelMargin += 15 * 2;
        if (evt.getY() < (pixelMargin)) return true;
        else return false;
	}
	
    public void run() {
		Object source;
		AWTEvent evt = null;
		AWTEvent exitEvent = null;
		ButtonMouseHandler oldHandler;
		boolean discardEvent;
		boolean isRelease;
		boolean percolating = false;
		while(runFlag)
			try {
				discardEvent = false;
				isRelease = false;
				
				// Zeroed before blocking, so the monitor counts ticks since the loop last came
				// round for an event.
				idleTicks = 0;
				//Block on event acquisition
				evt = eventQueue.getNextEvent();
				
				if(evt!=null) {
					// Captured before dispatch, so a release is passed on only if dispatching did
					// not replace the handler.
					oldHandler = warmFrame.getHandler();
					
					//Test to see if we want to discard the event!
					if(evt instanceof MouseEvent) {

						// Any mouse event, even one discarded below, restarts the quiet period
						// that timers wait for.
						resetEventCount();
						
						int id = ((MouseEvent)evt).getID();
						// Only presses are reported; releases pass the outer test but not the
						// inner one.
						if(ClientFlags.debugLogging && (id==MouseEvent.MOUSE_PRESSED || id==MouseEvent.MOUSE_RELEASED))
									if(id==MouseEvent.MOUSE_PRESSED)
										 BridgeActiveXJNI.getInstance().activityDetected(evt);
						 
						// A later held exit event replaces an earlier one, and it is dispatched
						// after the release itself.
						if(id == MouseEvent.MOUSE_PRESSED && ClientFlags.isWinCe)
							percolating = true;
						//while a press is in progress, hold back the exit event until release
						if(ClientFlags.isWinCe && id == MouseEvent.MOUSE_EXITED  && percolating) {
							exitEvent = evt;
							discardEvent = true;
						}

						if(id==MouseEvent.MOUSE_RELEASED) {
							isRelease = true;
							percolating = false;
						}
					if(ClientFlags.hoverSelect && id == MouseEvent.MOUSE_CLICKED )
							discardEvent = true;
						// Under debugLogging, maxTextLength chooses the filter. A value of 2 drops
						// every mouse event. A value of 1 drops all until startup completes, then
						// near-top ones. A value of 0 drops near-top events only while the bridge
						// is stopped.
						if(ClientFlags.debugLogging) {
							if(ClientFlags.maxTextLength == 2) {
								discardEvent = true;
							} else if(ClientFlags.maxTextLength ==1 ) {
								if(!BridgeActiveXJNI.getInstance().m_StartupComplete)
									discardEvent = true;
								else if(isNearTop((MouseEvent)evt))
									discardEvent = true;
							} else if(ClientFlags.maxTextLength == 0 ) {
							    if ( MivirioUIClient.bridgeStopped && isNearTop((MouseEvent)evt)) {
								    discardEvent = true;
							    } 
							}
						}
					}
					if(ClientFlags.debugLogging) {
						if(evt instanceof KeyEvent) 
							BridgeActiveXJNI.getInstance().activityDetected(evt);
					}
			if(!discardEvent) {
				//Dispatch it to its source for processing
				source = evt.getSource();

				// A StopEvent does nothing; it only wakes getNextEvent so the loop re-reads
				// runFlag.
				if(!discardEvent && evt instanceof StopEvent)
					((StopEvent)evt).dispatch();
				// Events that dispatch themselves (the window's focus, which the toolkit sends in
				// sequence) do so, as the event queue's own thread lets them.
				else if(evt instanceof ActiveEvent)
					((ActiveEvent)evt).dispatch();
				// If event source is a Component, pass the event to
				// the Component.
			    else if(!discardEvent && source instanceof Component)
					((Component)source).dispatchEvent(evt);
						
			
				// If event source is a MenuComponent, pass the event to
			    // the MenuComponent.
					else if(!discardEvent && source instanceof MenuComponent)
						((MenuComponent)source).dispatchEvent(evt);
				if(ClientFlags.isWinCe) {
					if(isRelease) {
						if(exitEvent != null) {
							((Component)exitEvent.getSource()).dispatchEvent(exitEvent);
							exitEvent = null;
						}
					}
	 			}
			}
			
			//only handle release if it was a release AND handler wasn't thrown away
			if(!discardEvent && isRelease && oldHandler!=null && oldHandler==warmFrame.getHandler())
				warmFrame.getHandler().handleRelease((MouseEvent)evt);

					evt = null;
					source = null;
				}
			}
			catch(ThreadDeath death) {
				// Ends the thread at once, skipping the clearHandlerIf call after the loop.
				return;
			}
			catch(Throwable t) {
				// Any other throwable is logged and then ErrorLog.exit(-1) is called.
				ErrorLog.logError("Unexpected Exception:"+t.getMessage(),t);
				ErrorLog.exit(-1);
			}
		warmFrame.clearHandlerIf(warmFrame.getHandler());
    }

    public void stopDispatch() {
		runFlag = false;
		// Without this event, a loop blocked in getNextEvent would not notice runFlag until the
		// next real event.
		eventQueue.postEvent(new StopEvent());
		if(Thread.currentThread() != this) {
		}
    }

    private final class StopEvent extends AWTEvent {

		public final WMEventDispatchThread owner;

		StopEvent() {
			super(WMEventDispatchThread.this, 0);
			owner = WMEventDispatchThread.this;
		}

		public void dispatch() {
			// no-op
		}

    }
    
    public static long advanceTimeBase() {
    		// Returns the tick count from before the increment.
    		return currentTime++;
    }
    
	public static long idleTicks;

	public static long getIdleTicks() {
		return idleTicks;
	}
	public static long incrementIdleTicks() {
		return ++idleTicks;
	}
	
	public static int nextEventCount() {
			return eventCount++;
	}
	

	public static ScheduledTimer getHead() {
		return head;
	}
	public static int getEventCount() {
		return eventCount;
	}
	public static Object getTaskLock() {
		return synch;
	}
	public static long getTimeBase() {
		return currentTime;
	}
	public static int setEventCount(int i) {
		return eventCount=i;
	}
}
