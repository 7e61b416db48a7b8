/*
 * Wraps a single greenrobot EventBus built with a reflective index, so methods marked with this
 * package's Subscribe are found without the library's own annotation. On register, the bus asks
 * the index for the subscriber class's methods. post, unregister and isRegistered pass straight
 * through to the wrapped bus.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.eventbus;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: greenrobot's EventBus (served), finding the subscriber methods by this
 * package's {@link Subscribe}.
 */
public class EventBus {

    private static volatile EventBus defaultInstance;

    private final org.greenrobot.eventbus.EventBus bus;

    private EventBus() {
        // addIndex plugs in the reflective index; the builder's other settings stay at their
        // defaults.
        bus = org.greenrobot.eventbus.EventBus.builder().addIndex(new SubscribeIndex()).build();
    }

    public static EventBus getDefault() {
        // Double-checked locking on the volatile field, so only the first caller pays for the lock
        // and only one bus is ever built.
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    /** Lists each class's methods that carry {@link Subscribe}, with the thread, priority and stickiness it names. */
    private static final class SubscribeIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            // getDeclaredMethods returns only the class's own methods, including non-public ones,
            // and not inherited ones.
            for (Method method : subscriberClass.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Methods with no parameters or with several are skipped, since an event is
                // delivered as exactly one argument.
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                // The method name and event type let the bus look the Method up again. threadMode,
                // priority and sticky are copied from the annotation, so its defaults apply when
                // they are not set.
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                        subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
            }
            // Null for a class with no marked methods lets the bus fall back to its own reflective
            // search for that class. The true flag tells the bus to go on to superclasses.
            return methods.isEmpty() ? null
                    : new SimpleSubscriberInfo(subscriberClass, true, methods.toArray(new SubscriberMethodInfo[0]));
        }
    }
}
