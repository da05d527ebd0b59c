// Stand-in for the PersonalJava com.sun.util.PTimerWentOffEvent: names the spec that went off.
package com.sun.util;

import java.util.EventObject;

public class PTimerWentOffEvent extends EventObject {
    private final PTimerSpec spec;

    public PTimerWentOffEvent(PTimer source, PTimerSpec spec) {
        super(source);
        this.spec = spec;
    }

    public PTimerSpec getTimerSpec() {
        return spec;
    }
}
