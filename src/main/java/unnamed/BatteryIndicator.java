/*
 * Battery indicator with one fixed image pair, whose state depends only on the reported level.
 */
package unnamed;

import java.awt.Component;

public class BatteryIndicator extends ManagedComponent {
    public BatteryIndicator (Component target) {
        super(false, target);
        setImageResources("mivirio/recorder/images/battery.gif", 
                "mivirio/recorder/images/batteryFlash.gif");
    }

    public void updateBatteryLevel (int level) {
        int state = 0;
        // A level of 49 gives state 2; 50 and above give 0.
        if (level < 50) {
            state = 2;
        }
        super.setState(state);
    }
}
