package com.jaltalor.platform.sdk.bus;

import com.jaltalor.platform.sdk.event.Event;

/**
 * A message of the module's bus: observers select it by its code.
 */
public class BusMessage extends Event {
    public BusMessage(int code, Object object) {
        super(code, object);
    }
}
