/*
 * Event carrying a single isReStart flag, set by its constructor.
 */
package com.hpplay.event;

public class CaptureEvent {
    public boolean isReStart;

    public CaptureEvent(boolean isReStart) {
        this.isReStart = isReStart;
    }
}
