/*
 * Delivers event objects to handler methods of registered objects by reflection. register scans a
 * subscriber's own declared methods for public, single-argument @LeboSubscribe methods and stores
 * them per subscriber. post calls each stored method whose parameter class name equals the event's
 * runtime class name. register, unRegister and post all lock the instance, so handlers run on the
 * posting thread one post at a time. getDefault returns a process-wide instance, and clearInstance
 * drops and empties it.
 */
package com.hpplay.happycast.event;

import com.hpplay.common.utils.LeLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LeboEvent {

    private static final String TAG = "LeboEvent";
    private static LeboEvent defaultInstance;
    /**
     * JVM access-flag bits for synthetic and bridge methods, which Modifier does not expose as
     * public constants; methods with either bit set are skipped.
     */
    private static final int SYNTHETIC = 0x1000;
    private static final int BRIDGE = 0x40;
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | SYNTHETIC | BRIDGE;

    /**
     * Maps each subscriber, matched by equals and hashCode, to a non-empty list of its handler
     * methods.
     */
    private Map<Object, List<Method>> mSubscribes;

    public LeboEvent() {
        mSubscribes = new HashMap<>();
    }

    /**
     * The null check runs under the class lock; createInstance repeats it under the lock so at most one
     * instance is built per cleared state.
     */
    public static synchronized LeboEvent getDefault() {
        if (defaultInstance == null) {
            createInstance();
        }
        return defaultInstance;
    }

    private static synchronized void createInstance() {
        if (defaultInstance == null) {
            defaultInstance = new LeboEvent();
        }
    }

    /**
     * Takes the shared instance out under the class lock, then empties its map under the instance
     * lock, so the clear waits for any running register, unRegister or post. Holders of the old
     * reference keep an empty bus; the next getDefault builds a new one.
     */
    public static void clearInstance() {
        LeboEvent instance;
        synchronized (LeboEvent.class) {
            instance = defaultInstance;
            defaultInstance = null;
        }
        if (instance != null) {
            synchronized (instance) {
                instance.mSubscribes.clear();
            }
        }
    }

    public synchronized void unRegister(Object subscribe) {
        if (subscribe != null) {
            if (mSubscribes.containsKey(subscribe)) {
                mSubscribes.remove(subscribe);
            }
        }
    }


    /**
     * A subscriber with no handlers is never stored, so each register call on it scans again.
     */
    public synchronized void register(Object subscribe) {
        if (subscribe != null) {
            if (!mSubscribes.containsKey(subscribe)) {
                findSubscribes(subscribe);
            }
        }
    }

    private void findSubscribes(Object subscribe) {
        try {
            List<Method> eventMethods = new ArrayList<>();
            Method[] methods =null;
            try {
                // Only methods declared on the subscriber's own class are found here, not
                // inherited ones; getMethods is tried only if this call throws.
                methods = subscribe.getClass().getDeclaredMethods();
            } catch (Exception e) {
                LeLog.w(TAG,e);
                try {
                    methods = subscribe.getClass().getMethods();
                } catch (Exception e1) {
                    LeLog.w(TAG,e1);
                }
            }
            if (methods != null && methods.length != 0) {
                for (Method method : methods) {
                    int modifier = method.getModifiers();
                    // A method qualifies only if it is public and none of the abstract, static,
                    // synthetic or bridge bits are set; an annotated method failing this or the
                    // one-parameter test is logged and skipped.
                    if ((modifier & Modifier.PUBLIC) != 0 && (modifier & MODIFIERS_IGNORE) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            LeboSubscribe leboSubscribe = method.getAnnotation(LeboSubscribe.class);
                            if (leboSubscribe == null) {
                                continue;
                            }
                            eventMethods.add(method);
                        } else if (method.isAnnotationPresent(LeboSubscribe.class)) {
                            String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                            LeLog.w(TAG, "@LeboSubscribe method " + methodName + "must have exactly 1 parameter but has " + parameterTypes.length);
                        }
                    } else if (method.isAnnotationPresent(LeboSubscribe.class)) {
                        String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                        LeLog.w(TAG, methodName + " is a illegal @Subscribe method: must be public, non-static, and non-abstract");
                    }
                }
                if(eventMethods.size()>0){
                    mSubscribes.put(subscribe, eventMethods);
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }
    }

    public synchronized void post(Object event) {
        try {
            // Iterating a copy keeps a handler that registers or unregisters on this thread, which
            // the reentrant lock allows, from changing the map under the loop. Delivery follows
            // HashMap order, not registration order.
            Iterator keys = new ArrayList<>(mSubscribes.entrySet()).iterator();
            while (keys.hasNext()) {
                Map.Entry entry = (Map.Entry) keys.next();
                Object subscribe = entry.getKey();
                List<Method> methodList = (List<Method>) entry.getValue();
                for (Method method : methodList) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Class<?> nameA =event.getClass();
                    Class<?> nameB =parameterTypes[0];
                    // Exact class-name matching means a handler taking a superclass, an interface
                    // or a primitive is never called; a null event throws here and the outer catch
                    // ends the post.
                    if (nameA.getName().equals(nameB.getName())) {
                        try {
                            // Each handler's exception is logged separately, so the remaining
                            // handlers still get the event.
                            method.invoke(subscribe, event);
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }
    }
}
