/*
 * Coordinates exclusive use of four numbered features between clients through the AreaStatus
 * block, and relays feature-change notices to listeners on the AWT event thread. The owner id of
 * each feature arrives through setHostName, setServerAddress, setUserName and setPassword, which
 * store it in client1 to client4 and wake a thread waiting on that feature. A request raises the
 * feature's alarm on AreaStatus, waits on this object's monitor and is granted when the owner id
 * equals this connection's id; a release clears the alarm and waits. setTimeout, setRetries,
 * setBaudIndex and setPort post a FeatureChangeEvent to this component, and processEvent passes
 * its feature number to the listeners.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

public class FeatureLock extends Component implements RecorderSettings {
   /**
    * Same values as the 20 s release wait and the 600 s wait limit written out in the methods
    * below.
    */
   public final int lockTimeoutMs = 20000;
   public final int maxWaitMs = 600000;
   public FeatureListener featureListener;
   public ClientContext connection;
   public AreaStatus areaStatus;
   /**
    * Owner id of features 1 to 4; an empty string is treated as a free feature.
    */
   public String client1;
   public String client2;
   public String client3;
   public String client4;
   /**
    * Feature whose owner change should wake the waiting thread; 0 means none, and the owner
    * setters notify only on a match.
    */
   public int pendingFeature;
   /**
    * Set when mode 0 shows the failure dialog; it ends the request loop.
    */
   public boolean aborted;
   /**
    * Dialog shown while another client holds a feature; in mode 3 its result steers the next
    * attempt.
    */
   public ErrorDialog lockFailureDialog;
   public EventQueue eventQueue;
   public Vector listeners;
   /**
    * Synchronising dialog opened by showSyncing and closed by hideSyncing.
    */
   public ErrorDialog syncDialog;
   /**
    * These serve as feature numbers 1 to 3 in lock requests and as change-count indices.
    */
   public final int ACTION_LOCK = 1;
   public final int ACTION_UNLOCK = 2;
   public final int ACTION_TOGGLE = 3;

   public FeatureLock(ClientContext context) {
      this.client1 = "";
      this.client2 = "";
      this.client3 = "";
      this.client4 = "";
      this.pendingFeature = 0;
      this.lockFailureDialog = null;
      this.connection = context;
      this.areaStatus = (AreaStatus)this.connection.getBlock("AreaStatus", 1000, "");
      this.areaStatus.applyTo(this, this);
      // An empty event mask still switches the component to the new event model, so events posted
      // to it reach processEvent.
      this.enableEvents(0L);
      this.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
      this.listeners = new Vector();
   }

   /**
    * Adds handler once; a repeated add is ignored.
    */
   public void addListener(FeatureListener handler) {
      synchronized(this.listeners) {
         if (!this.listeners.contains(handler)) {
            this.listeners.addElement(handler);
         }
      }
   }

   /**
    * Sole primary listener, told before the list; a new call replaces it.
    */
   public void setFeatureListener(FeatureListener handler) {
      this.featureListener = handler;
   }

   public void removeListener(FeatureListener handler) {
      synchronized(this.listeners) {
         this.listeners.removeElement(handler);
      }
   }

   /**
    * Posts a change for feature 1, first showing the synchronising dialog unless value is -1;
    * listeners hear of it later on the event thread.
    */
   public void setTimeout(int value) {
      if (value != -1) {
         this.showSyncing();
      }

      this.eventQueue.postEvent(new FeatureChangeEvent(this, 1));
   }

   /**
    * Posts a change for feature 2 after turning the status colour orange.
    */
   public void setRetries(int value) {
      this.showBusyCursor();
      this.eventQueue.postEvent(new FeatureChangeEvent(this, 2));
   }

   /**
    * Posts a change for feature 3 and leaves the status colour as it is.
    */
   public void setBaudIndex(int value) {
      this.eventQueue.postEvent(new FeatureChangeEvent(this, 3));
   }

   /**
    * Posts a change for feature 4 after turning the status colour orange.
    */
   public void setPort(int value) {
      this.showBusyCursor();
      this.eventQueue.postEvent(new FeatureChangeEvent(this, 4));
   }

   /**
    * This and the setters that follow have no effect here.
    */
   public void setPointLabels(String[] values) {
   }

   public void setDisplayName(String value) {
   }

   public void setSampleRate(int value) {
   }

   public void setStartPage(int value) {
   }

   public void setPointCounts(String[] values) {
   }

   public void setScreenCount(int value) {
   }

   public void setUserScreensOption(int value) {
   }

   public void setRecorderMode(int value) {
   }

   public void setStoreEnabled(boolean enabled) {
   }

   public void setTriggerMode(int value) {
   }

   public void setTriggerLevel(int value) {
   }

   public void setChannelCount(int value) {
   }

   public void setSpeed(int value) {
   }

   public void setAutoStart(boolean enabled) {
   }

   public void setLocked(boolean enabled) {
   }

   public void setTimerCounts(int value) {
   }

   public void setAcyclicCounts(int value) {
   }

   public void setSampleDepth(int value) {
   }

   public void setPreTrigger(int value) {
   }

   public void setUserScreensLevel(int value) {
   }

   public void setChannelEnabled(boolean enabled) {
   }

   public void setAlarmEnabled(boolean enabled) {
   }

   public void setOffset(int value) {
   }

   public void setGain(int value) {
   }

   public void setInverted(boolean enabled) {
   }

   public void setVisible2(boolean enabled) {
   }

   public void setDecimals(int value) {
   }

   /**
    * Every event that reaches this method is cast to FeatureChangeEvent, so only those may be
    * posted to this component. The primary listener is called first, then each listed one while
    * the list lock is held, so adds and removes wait until delivery ends.
    */
   public void processEvent(AWTEvent event) {
      if (this.featureListener != null) {
         this.featureListener.featureHasChanged(((FeatureChangeEvent)event).getFeature());
      }

      synchronized(this.listeners) {
         Enumeration entries = this.listeners.elements();

         while(entries.hasMoreElements()) {
            ((FeatureListener)entries.nextElement()).featureHasChanged(((FeatureChangeEvent)event).getFeature());
         }
      }

   }

   /**
    * Requests feature 1 with the given mode.
    */
   public synchronized boolean isFeatureLocked(int mode) {
      return this.requestFeatureLock(this.ACTION_LOCK, mode);
   }

   /**
    * Releases feature 1, then closes the synchronising dialog if it has reached state 3.
    */
   public void onClockTick() {
      this.waitForFeature(1);
      this.hideSyncing();
   }

   /**
    * Requests feature 2 without reporting status to the bridge, unlike lockFeatureTwo.
    */
   public synchronized boolean lockFeatureOne(int mode) {
      return this.requestFeatureLock(this.ACTION_UNLOCK, mode);
   }

   /**
    * Requests feature 2; when debugLogging is on, a grant is reported to the bridge instance.
    */
   public synchronized boolean lockFeatureTwo(int mode) {
      boolean granted = this.requestFeatureLock(this.ACTION_UNLOCK, mode);
      if (ClientFlags.debugLogging && granted) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(true, this.ACTION_UNLOCK);
      }

      return granted;
   }

   /**
    * Releases feature 2, reports the release when debugLogging is on, and restores the status
    * colour.
    */
   public void unlockFeatureOne() {
      this.waitForFeature(this.ACTION_UNLOCK);
      if (ClientFlags.debugLogging) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(false, this.ACTION_UNLOCK);
      }

      this.hideBusyCursor();
   }

   public synchronized boolean lockFeatureThree(int mode) {
      boolean granted = this.requestFeatureLock(this.ACTION_TOGGLE, mode);
      if (ClientFlags.debugLogging && granted) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(true, this.ACTION_TOGGLE);
      }

      return granted;
   }

   /**
    * Releases feature 3; unlike the other releases, this one reports status before waiting for the
    * owner change.
    */
   public void unlockFeatureTwo() {
      if (ClientFlags.debugLogging) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(false, this.ACTION_TOGGLE);
      }

      this.waitForFeature(this.ACTION_TOGGLE);
   }

   /**
    * Requests feature 4, for which no named constant exists.
    */
   public synchronized boolean lockFeatureFour(int mode) {
      boolean granted = this.requestFeatureLock(4, mode);
      if (ClientFlags.debugLogging && granted) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(true, 4);
      }

      return granted;
   }

   /**
    * Releases feature 4 and restores the status colour.
    */
   public void unlockFeatureThree() {
      this.waitForFeature(4);
      if (ClientFlags.debugLogging) {
         BridgeActiveXJNI.getInstance().setFeatureLockStatus(false, 4);
      }

      this.hideBusyCursor();
   }

   // The locks under the names their callers use: feature 1 configuration, 2 user screens,
   // 3 input adjust; the change counts 1 configuration, 2 user screens.
   public boolean lockFeature(int mode) {
      return this.isFeatureLocked(mode);
   }

   public void unlockFeature() {
      this.onClockTick();
   }

   public boolean lockAllFeatures(int mode) {
      return this.lockFeatureOne(mode);
   }

   public void unlockAllFeatures() {
      this.unlockFeatureOne();
   }

   public boolean isFeatureActive(int mode) {
      return this.lockFeatureOne(mode);
   }

   public void releaseFeature() {
      this.unlockFeatureOne();
   }

   public boolean tryLock(int mode) {
      return this.lockFeatureTwo(mode);
   }

   public void unlock() {
      this.unlockFeatureOne();
   }

   public boolean lockApplConfig(int mode) {
      return this.lockFeatureTwo(mode);
   }

   public void unlockApplConfig() {
      this.unlockFeatureOne();
   }

   public boolean canSaveNetwork(int mode) {
      return this.lockFeatureThree(mode);
   }

   public void networkSaved() {
      this.unlockFeatureTwo();
   }

   public boolean lockCommsConfig(int mode) {
      return this.lockFeatureThree(mode);
   }

   public void unlockCommsConfig() {
      this.unlockFeatureTwo();
   }

   /**
    * sendAnnouncement and configUpdated both bump change count 1; sendAllAnnouncements and
    * auditTrailUpdated bump change count 2.
    */
   public void sendAnnouncement() {
      this.requestLock();
   }

   public void configUpdated() {
      this.requestLock();
   }

   public void sendAllAnnouncements() {
      this.releaseLock();
   }

   public void auditTrailUpdated() {
      this.releaseLock();
   }

   public void setLevel(int value) {
      this.setTimeout(value);
   }

   public void register(FeatureListener handler) {
      this.setFeatureListener(handler);
   }

   public void addFeatureListener(FeatureListener handler) {
      this.addListener(handler);
   }

   public void removeFeatureListener(FeatureListener handler) {
      this.removeListener(handler);
   }

   /**
    * Releases a feature: clears its alarm, then waits up to 20 s for the owner setter to notify.
    * The wait gives up the monitor so the setter can run; an interrupt ends the wait early without
    * notice.
    */
   private synchronized void waitForFeature(int feature) {
      this.areaStatus.clearAlarm(feature);
      this.pendingFeature = feature;

      try {
         this.wait(20000L);
      } catch (InterruptedException e) {
      }

   }

   /**
    * Loops until the feature is granted, given up or aborted, and returns whether this connection
    * now owns it. Each pass either asks for a free feature and waits, or, if another client holds
    * it, acts by mode: 0 shows a failure dialog and aborts, 1 gives up at once, 2 waits retryDelay
    * and tries again, and 3 retries with dialogs the user can answer. Any other mode skips the
    * wait before the next pass.
    */
   private synchronized boolean requestFeatureLock(int feature, int mode) {
      // Seconds left in the user-started wait, shown in the waiting dialog.
      long remainingSeconds = 0L;
      int retryDelay = 2000;
      boolean granted = false;
      int done = 0;
      this.aborted = false;
      SystemInfoPanel alarmPanel = null;
      int busyCount = 0;
      // Chooses the mode 3 dialog: 1 locked, 2 waiting with remainingSeconds, 3 unlock enabled
      // after 600 s.
      int lockState = 1;
      // Start of the user-started 600 s wait; 0 while none is running.
      long waitStart = 0L;
      int unlockRequested = 0;
      int dialogDropped = 0;
      if (ClientFlags.debugLogging) {
         alarmPanel = MivirioUIClient.mainWindow.getInfoPanel();
      }

      while(done == 0 && !this.aborted) {
         attempt: {
            // A free feature is asked for by raising its alarm; this thread then waits up to 601 s
            // for the owner setter to notify.
            if (this.getClientName(feature).equals("")) {
               this.areaStatus.raiseAlarm(feature);
               this.pendingFeature = feature;
               long start = System.currentTimeMillis();

               try {
                  this.wait(601000L);
               } catch (InterruptedException e) {
               }

               // After waking, the request succeeds if this connection has become owner and fails
               // after more than 600 s; otherwise the loop runs again. For example, woken after 3
               // s with another owner, 3000 ms is under the limit, so the next pass takes the held
               // branch.
               long elapsed = System.currentTimeMillis() - start;
               this.pendingFeature = 0;
               if (this.getClientName(feature).equals(this.connection.getConnection().getConnectionId())) {
                  granted = true;
                  done = 1;
               } else if (elapsed > 600000L) {
                  done = 1;
               }
            } else {
               String owner = this.getClientName(feature);
               // The loopback address is shown as the localized local-client name.
               if (owner.equals("127.0.0.1")) {
                  owner = ResourceCache.getString("NET_LocalClientName");
                  lockState = 1;
               } else if (owner.equals(this.connection.getConnection().getConnectionId())) {
                  granted = true;
                  done = 1;
               } else {
                  long now = System.currentTimeMillis();
                  // Example: with waitStart 120 s back, remainingSeconds is (600000 - 120000) /
                  // 1000 = 480 and lockState is 2; past 600 s, lockState becomes 3 and the timer
                  // resets.
                  if (waitStart > 0L) {
                     if (now - waitStart > 600000L) {
                        lockState = 3;
                        waitStart = 0L;
                     } else {
                        lockState = 2;
                        remainingSeconds = (600000L - (now - waitStart)) / 1000L;
                     }
                  }
               }

               if (!granted) {
                  switch(mode) {
                  case 0:
                     this.lockFailureDialog = ErrorDialog.createError("NET_FeatureLockFailure", "NET_CurrentlyLocked", owner, 1024, 1024);
                     this.lockFailureDialog.show();
                     this.aborted = true;
                     break attempt;
                  case 1:
                     done = 1;
                     break attempt;
                  // Mode 2 goes on to the retry wait.
                  case 2:
                     break;
                  // Mode 3: with debugLogging, each pass counts as busy and updates the status
                  // text, and a dialog already showing is dropped when maxTextLength is nonzero.
                  case 3:
                     if (ClientFlags.debugLogging) {
                        ++busyCount;
                        MivirioUIClient.mainWindow.setStatusText(ResourceCache.getString("Eyris_Busy"));
                        if (this.lockFailureDialog != null && ClientFlags.maxTextLength != 0) {
                           this.lockFailureDialog = null;
                           dialogDropped = 1;
                        }
                     }

                     if (this.lockFailureDialog == null) {
                        // From the fourth busy pass on, the bridge is marked stopped and the alarm
                        // panel updated. When maxTextLength is 0, a dialog chosen by lockState is
                        // shown and the retry delay drops to 500 ms.
                        if (ClientFlags.debugLogging) {
                           if (busyCount > 3) {
                              MivirioUIClient.bridgeStopped = true;
                              if (alarmPanel != null) {
                                 if (dialogDropped != 0) {
                                    alarmPanel.setAlarmState(1);
                                    BridgeActiveXJNI.getInstance().clearBridgeStatus(64);
                                 } else {
                                    alarmPanel.setAlarmState(2);
                                    BridgeActiveXJNI.getInstance().setBridgeStatus(64);
                                 }
                              }

                              if (ClientFlags.maxTextLength == 0) {
                                 switch(lockState) {
                                 case 1:
                                    this.lockFailureDialog = ErrorDialog.createError("NET_FeatureLockFailure", "NET_CurrentlyLocked", owner, 16384, 512);
                                    break;
                                 case 2:
                                    this.lockFailureDialog = ErrorDialog.createError("NET_FeatureLockFailure", "NET_CurrentlyWaitingForLock", owner, new String(" " + remainingSeconds), 4, 512);
                                    break;
                                 case 3:
                                    unlockRequested = 0;
                                    this.lockFailureDialog = ErrorDialog.createError("NET_FeatureLockFailure", "NET_UnlockEnabled", owner, 24576, 512);
                                    break;
                                 default:
                                    break;
                                 }

                                 this.lockFailureDialog.setMode(WindowTask.MODE_A);
                                 this.lockFailureDialog.show();
                                 retryDelay = 500;
                              }
                           }
                           break;
                        }

                        // Without debugLogging, one retrying dialog naming the owner is shown and
                        // stays in place on later passes.
                        this.lockFailureDialog = ErrorDialog.createError("NET_FeatureLockFailure", "NET_CurrentlyLockedRetrying", owner, 0, 0);
                        this.lockFailureDialog.show();
                     }
                     break;
                  default:
                     break attempt;
                  }

                  try {
                     // Waits 2000 ms by default, or 500 ms once a mode 3 dialog has been chosen;
                     // the monitor is given up meanwhile, so the owner setters can run.
                     this.wait(retryDelay);
                  } catch (InterruptedException e) {
                  }
               }
            }
         }

         // In mode 3 the dialog's result picks the next step: 4 clears the alarm panel, 8192 asks
         // the owner to unlock (once until the next unlock-enabled dialog) and resets lockState,
         // 16384 starts the 600 s wait timer, and 32768 sets forceLite, reapplies the remote
         // viewer level and ends without a grant.
         if (this.lockFailureDialog != null && mode == 3) {
            switch(this.lockFailureDialog.releaseMonitor()) {
            case 4:
               if (alarmPanel != null) {
                  alarmPanel.setAlarmState(0);
               }
               break;
            case 8192:
               String owner = this.getClientName(feature);
               if (unlockRequested == 0) {
                  this.waitForLockOwner(owner, feature);
                  unlockRequested = 1;
               }

               lockState = 1;
               break;
            case 16384:
               if (alarmPanel != null) {
                  alarmPanel.setAlarmState(0);
               }

               waitStart = System.currentTimeMillis();
               break;
            case 32768:
               MivirioUIClient.forceLite = true;
               MivirioUIClient.applyRemoteViewerLevel(false);
               done = 1;
               break;
            default:
               break;
            }
         }
      }

      // A mode 3 dialog that reached state 3 is closed, and with debugLogging the panel and bridge
      // are told it may hide.
      if (mode == 3 && this.lockFailureDialog != null && this.lockFailureDialog.getState() == 3) {
         this.lockFailureDialog.finish();
         this.lockFailureDialog = null;
         if (ClientFlags.debugLogging) {
            if (alarmPanel != null) {
               alarmPanel.setAlarmState(0);
            }

            BridgeActiveXJNI.getInstance().updateOKToHide(true);
         }
      }

      if (ClientFlags.debugLogging) {
         MivirioUIClient.bridgeStopped = false;
      }

      return granted;
   }

   /**
    * Owner setters for features 1 to 3: each stores the id and wakes the waiting thread only if
    * that feature is pending; notify wakes a single thread.
    */
   public synchronized void setHostName(String name) {
      this.client1 = name;
      if (this.pendingFeature == 1) {
         this.notify();
      }

   }

   public synchronized void setServerAddress(String name) {
      this.client2 = name;
      if (this.pendingFeature == 2) {
         this.notify();
      }

   }

   public synchronized void setUserName(String name) {
      this.client3 = name;
      if (this.pendingFeature == 3) {
         this.notify();
      }

   }

   /**
    * Owner of feature 4: a waiter for feature 4 is always woken. If this connection becomes owner
    * while no one waits, feature 4's alarm is cleared at once.
    */
   public synchronized void setPassword(String name) {
      this.client4 = name;
      if (name.equals(this.connection.getConnection().getConnectionId())) {
         if (this.pendingFeature == 4) {
            this.notify();
         } else {
            this.areaStatus.clearAlarm(4);
         }
      } else if (this.pendingFeature == 4) {
         this.notify();
      }

   }

   public void requestLock() {
      this.areaStatus.incrementChangeCount(this.ACTION_LOCK);
   }

   public void releaseLock() {
      this.areaStatus.incrementChangeCount(this.ACTION_UNLOCK);
   }

   /**
    * Any feature outside 1 to 4 maps to an empty name, which requestFeatureLock treats as free.
    */
   private String getClientName(int feature) {
      switch(feature) {
      case 1:
         return this.client1;
      case 2:
         return this.client2;
      case 3:
         return this.client3;
      case 4:
         return this.client4;
      default:
         return "";
      }
   }

   /**
    * Shows the non-cancellable synchronising dialog only when hoverSelect and showGrid are not
    * both set, no such dialog is showing, and at least one listed listener exists; the status
    * colour turns orange in every case.
    */
   private void showSyncing() {
      this.showBusyCursor();
      if ((!ClientFlags.hoverSelect || !ClientFlags.showGrid) && this.syncDialog == null && !this.listeners.isEmpty()) {
         this.syncDialog = ErrorDialog.createError("NET_FeatureChanged", "NET_Synchronising", 0, 0);
         this.syncDialog.setLevel(8);
         this.syncDialog.setCancellable(false);
         this.syncDialog.show();
      }

   }

   private void hideSyncing() {
      this.hideBusyCursor();
      boolean dialogSuppressed = ClientFlags.hoverSelect && ClientFlags.showGrid;
      // The dialog is closed only in state 3; otherwise it stays referenced, and showSyncing will
      // not open another.
      if (!dialogSuppressed && this.syncDialog != null && this.syncDialog.getState() == 3) {
         this.syncDialog.finish();
         this.syncDialog = null;
      }

   }

   /**
    * Turns the main window's status colour orange; hideBusyCursor restores the theme's active
    * caption colour.
    */
   private void showBusyCursor() {
      MivirioUIClient.mainWindow.setStatusColour(Color.orange);
   }

   private void hideBusyCursor() {
      MivirioUIClient.mainWindow.setStatusColour(ThemeColour.activeCaption);
   }

   /**
    * Runs in mode 3 with the monitor held, and acts only when feature 4 is free. It raises feature
    * 4's alarm with the holder's name and waits; if feature 4 is still free it pulses that alarm,
    * otherwise it raises named alarms for feature 4 and for the held feature.
    */
   private void waitForLockOwner(String owner, int feature) {
      if (this.getClientName(4).equals("")) {
         this.areaStatus.raiseAlarmWithMessage(this.getClientName(feature), 4);
         this.waitFiveSeconds();
         if (this.getClientName(4).equals("")) {
            this.waitTenSeconds();
         } else {
            this.areaStatus.raiseNamedAlarm(this.getClientName(feature), 4);
            this.areaStatus.raiseNamedAlarm(owner, feature);
         }
      }

   }

   /**
    * Waits up to two 5 s periods with feature 4 pending, so setPassword can cut each one short;
    * pendingFeature is cleared afterwards.
    */
   private void waitFiveSeconds() {
      this.pendingFeature = 4;

      try {
         this.wait(5000L);
      } catch (InterruptedException e) {
      }

      try {
         this.wait(5000L);
      } catch (InterruptedException e) {
      }

      this.pendingFeature = 0;
   }

   /**
    * Raises feature 4's alarm for up to 5 s, clears it, then waits up to 5 s more; a setPassword
    * notify can end either wait early.
    */
   private void waitTenSeconds() {
      this.areaStatus.raiseAlarm(4);
      this.pendingFeature = 4;

      try {
         this.wait(5000L);
      } catch (InterruptedException e) {
      }

      this.areaStatus.clearAlarm(4);

      try {
         this.wait(5000L);
      } catch (InterruptedException e) {
      }

      this.pendingFeature = 0;
   }
}
