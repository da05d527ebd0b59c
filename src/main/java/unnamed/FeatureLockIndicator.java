/*
 * Shows the feature-lock, sales-demo or trial-mode image in state 1, or falls to state 0,
 * depending on the lock flag and the current mode. setLocked and setMode share the locked,
 * trialMode and salesDemoMode flags, and locking takes priority. While locked, setMode will not
 * enter trial or sales-demo mode. setLocked(false) falls back to whichever mode flag is set,
 * checking sales-demo before trial. The was* fields keep the previous values, so the updateState
 * calls run only on a real change of the flags each branch compares.
 */
package unnamed;

import java.awt.Component;

public class FeatureLockIndicator
        extends ImagePainter {

    public FeatureLockIndicator(Component comp) {
        super(false, comp);
        setImageResources("mivirio/recorder/images/featureLock.gif",
                "mivirio/recorder/images/featureLock.gif");
        locked = false;
        wasLocked = locked;
        trialMode = false;
        wasTrialMode = trialMode;
        salesDemoMode = false;
        wasSalesDemoMode = salesDemoMode;
    }

    /**
     * Locking always shows the feature-lock images in state 1, whatever the mode flags hold.
     */
    public void setLocked(boolean bLocked) {
        if (bLocked) {
            setImageResources("mivirio/recorder/images/featureLock.gif",
                              "mivirio/recorder/images/featureLock.gif");
            locked = true;
            super.setState(1);
            // For example, the first setLocked(true) after construction calls updateState(0) then
            // updateState(1), but a repeated setLocked(true) skips both calls.
            if (wasLocked != locked) {
                updateState(0);
                updateState(1);
            }
            wasLocked = locked;
        } else {
            // salesDemoMode is tested before trialMode. After setMode, at most one of the two is
            // true, because each mode branch clears the other.
            if (salesDemoMode) {
                setImageResources("mivirio/recorder/images/salesDemoMode.gif",
                                  "mivirio/recorder/images/salesDemoMode.gif");
                locked = false;
                super.setState(1);
                if (wasLocked != locked) {
                    updateState(0);
                    updateState(1);
                }
                wasLocked = locked;
            } else if (trialMode) {
                setImageResources("mivirio/recorder/images/trialMode.gif",
                                  "mivirio/recorder/images/trialMode.gif");
                locked = false;
                super.setState(1);
                if (wasLocked != locked) {
                    updateState(0);
                    updateState(1);
                }
                wasLocked = locked;
            } else {
                // With no mode flag set, unlocking goes to state 0 and calls only updateState(0),
                // and only on a change.
                locked = false;
                super.setState(0);
                if (wasLocked != locked) {
                    updateState(0);
                }
                wasLocked = locked;
            }
        }
    }

    public void setMode (int nMode) {
        // Mode 3 takes effect only while unlocked. With locked set, the call falls through to the
        // locked branch instead.
        if ((nMode == 3) && (!locked)) {
            // 3: SalesDemo mode
            setImageResources("mivirio/recorder/images/salesDemoMode.gif",
                              "mivirio/recorder/images/salesDemoMode.gif");
            trialMode = false;
            salesDemoMode = true;
            super.setState(1);
            if ((wasTrialMode != trialMode) || (wasSalesDemoMode != salesDemoMode)) {
                updateState(0);
                updateState(1);
            }
            wasTrialMode = trialMode;
            wasSalesDemoMode = salesDemoMode;
        } else if ((nMode == 1) && (!locked)) {
            // 1: Trial mode
            setImageResources("mivirio/recorder/images/trialMode.gif",
                              "mivirio/recorder/images/trialMode.gif");
            trialMode = true;
            salesDemoMode = false;
            super.setState(1);
            if ((wasTrialMode != trialMode) || (wasSalesDemoMode != salesDemoMode)) {
                updateState(0);
                updateState(1);
            }
            wasTrialMode = trialMode;
            wasSalesDemoMode = salesDemoMode;
        } else if (locked) {
            // Locked
            setImageResources("mivirio/recorder/images/featureLock.gif",
                              "mivirio/recorder/images/featureLock.gif");
            // Any mode set while locked clears both mode flags. A later setLocked(false) therefore
            // lands in state 0 until setMode is called again.
            trialMode = false;
            salesDemoMode = false;
            super.setState(1);
            if ((wasLocked != locked) || (wasSalesDemoMode != salesDemoMode)) {
                updateState(0);
                updateState(1);
            }
            wasTrialMode = trialMode;
            wasSalesDemoMode = salesDemoMode;
        } else {
            // Other modes
            trialMode = false;
            salesDemoMode = false;
            // Modes other than 1 and 3 while unlocked, such as 0 or 2, clear both flags and give
            // state 0.
            super.setState(0);
            if ((wasTrialMode != trialMode) || (wasSalesDemoMode != salesDemoMode)) {
                updateState(0);
            }
            wasTrialMode = trialMode;
            wasSalesDemoMode = salesDemoMode;
        }
    }

    /**
     * These three hold the current lock and mode flags, which both setters read and write.
     */
    public boolean locked;
    public boolean trialMode;
    public boolean salesDemoMode;
    /**
     * These hold the last values the change checks compared against; each is updated after its
     * branch's updateState calls.
     */
    public boolean wasLocked;
    public boolean wasTrialMode;
    public boolean wasSalesDemoMode;
}
