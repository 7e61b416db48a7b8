package com.jaltalor.rxcore;

/**
 * An event bus. {@link #post(int, Object)} sends an event on a channel; {@link #toObservable(int, Class)}
 * delivers the events of the given type whose code matches: an {@link RxMessage}'s own code, or the
 * channel it was posted on for any other event.
 */
public abstract class RxBus {
    private static RxBus defaultBus;

    public static synchronized RxBus getDefault() {
        if (defaultBus == null) {
            defaultBus = Observable.getStaticObservable().createRxBus();
        }
        return defaultBus;
    }

    public abstract void post(int what, Object event);

    public void post(RxMessage message) {
        post(message.getCode(), message);
    }

    public abstract <T> Observable<T> toObservable(int code, Class<T> type);

    /** Whether an event posted on {@code what} is selected by an observer of {@code code} and {@code type}. */
    protected static boolean matches(int what, Object event, int code, Class<?> type) {
        if (!type.isInstance(event)) {
            return false;
        }
        int eventCode = event instanceof RxMessage ? ((RxMessage) event).getCode() : what;
        return eventCode == code;
    }
}
