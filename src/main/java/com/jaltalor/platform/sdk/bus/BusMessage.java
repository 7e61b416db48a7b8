package com.jaltalor.platform.sdk.bus;

import com.jaltalor.rxcore.RxMessage;

/**
 * A message of the module's bus: observers select it by its code.
 */
public class BusMessage extends RxMessage {
    public BusMessage(int code, Object object) {
        super(code, object);
    }
}
