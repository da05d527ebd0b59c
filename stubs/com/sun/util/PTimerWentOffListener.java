// Stand-in for the PersonalJava com.sun.util.PTimerWentOffListener.
package com.sun.util;

import java.util.EventListener;

public interface PTimerWentOffListener extends EventListener {
    void timerWentOff(PTimerWentOffEvent event);
}
