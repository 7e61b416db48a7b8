/*
 * Wraps one lazily created rxcore bus: post sends a message under an int code and observe returns
 * a typed stream for a code.
 */
package com.jaltalor.platform.sdk.bus;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxBus;

/**
 * The module's message bus, open to the host app through CommonFlavor.
 */
public class BusManager {
    private static final BusManager DEFAULT = new BusManager();
    private RxBus bus;

    public static BusManager getDefault() {
        return DEFAULT;
    }

    /**
     * Synchronized so concurrent first callers share one bus instead of each making their own.
     */
    private synchronized RxBus bus() {
        if (bus == null) {
            bus = Observable.getStaticObservable().createRxBus();
        }
        return bus;
    }

    public void post(int what, Object message) {
        bus().post(what, message);
    }

    public <T> Observable<T> observe(int code, Class<T> type) {
        return bus().toObservable(code, type);
    }
}
