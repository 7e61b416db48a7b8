/*
 * Delivers posted event objects to methods of registered objects that carry LeboSubscribe.
 * register scans an object once by reflection and stores its qualifying handlers in a map keyed by
 * that object. post walks the map and calls each handler whose single parameter type is exactly
 * the event's class. Handlers always run on the main thread, either directly or through a
 * main-looper Handler. getDefault returns a shared instance that clearInstance empties and drops.
 */
package com.hpplay.event;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeboEvent {

    private static final String TAG = "LeboEvent";

    /**
     * Built lazily by getDefault; clearInstance resets it, so the next call builds a bus with no
     * handlers.
     */
    private static LeboEvent defaultInstance = null;

    private static final int BRIDGE = 0x40;
    private static final int SYNTHETIC = 0x1000;
    /**
     * Methods with any of these flags are never registered, even when annotated.
     */
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | BRIDGE | SYNTHETIC;
    /**
     * A concurrent map, so a handler run inside post can register or unregister without breaking
     * the iteration.
     */
    private Map<Object, List<Method>> mSubscribes = new ConcurrentHashMap<Object, List<Method>>();
    private Handler mHandler = null;

    public LeboEvent() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    private synchronized static void createInstance() {
        // Re-checked under the class lock, so racing first calls create only one instance.
        if (defaultInstance == null) {
            defaultInstance = new LeboEvent();
        }
    }

    public static LeboEvent getDefault() {
        if (defaultInstance == null) {
            createInstance();
        }
        return defaultInstance;
    }

    /**
     * 清空所有事件监听
     */
    public static void clearInstance() {
        if (defaultInstance != null) {
            defaultInstance.mSubscribes.clear();
            defaultInstance = null;
        }
    }

    private void findSubscribes(Object subscribe) {
        try {
            List<Method> methods = new ArrayList<>();
            Method[] subscribeMethod;
            try {
                // Scans only the object's own class, so handlers inherited from a superclass are
                // not found here.
                subscribeMethod = subscribe.getClass().getDeclaredMethods();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                try {
                    // Used only if the declared-method scan throws; it returns public methods,
                    // inherited ones included.
                    subscribeMethod = subscribe.getClass().getMethods();
                } catch (Exception ex) {
                    LePlayLog.w(TAG, ex);
                    subscribeMethod = null;
                }
            }
            if (subscribeMethod == null || subscribeMethod.length == 0) {
                return;
            }
            for (Method method : subscribeMethod) {
                int modifiers = method.getModifiers();
                if ((modifiers & Modifier.PUBLIC) == 0 || (modifiers & MODIFIERS_IGNORE) != 0) {
                    //filter illegal method
                    if (method.isAnnotationPresent(LeboSubscribe.class)) {
                        String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                        LePlayLog.w(TAG, methodName + " is a illegal @Subscribe method: must be public, non-static, and non-abstract");
                    }
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                // An annotated method with other than one parameter is logged and skipped.
                if (params.length == 1) {
                    LeboSubscribe subscribeAnnotation = method.getAnnotation(LeboSubscribe.class);
                    if (subscribeAnnotation != null) {
                        methods.add(method);
                    }
                } else if (method.isAnnotationPresent(LeboSubscribe.class)) {
                    String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                    LePlayLog.w(TAG, "@LeboSubscribe method " + methodName +
                            "must have exactly 1 parameter but has " + params.length);
                }
            }
            // An object with no handlers gets no entry, so registering it again rescans it.
            if (methods.size() > 0) {
                mSubscribes.put(subscribe, methods);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public synchronized void post(final Object event) {
        try {
            for (Map.Entry<Object, List<Method>> next : mSubscribes.entrySet()) {
                final Object subscribe = next.getKey();
                List<Method> mList = next.getValue();
                for (final Method method : mList) {
                    Class<?>[] params = method.getParameterTypes();
                    // Exact class match: a handler taking a superclass, an interface or a
                    // primitive never receives the event; for example, an Object parameter does
                    // not get a MirrorEvent.
                    if (event.getClass() == params[0]) {
                        //当前线程是主线程
                        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                            try {
                                // On the main thread the handler runs before post returns; its
                                // exception is logged and delivery continues.
                                method.invoke(subscribe, event);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        } else {
                            //转换线程
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main looper after post returns, even if the
                                    // subscriber unregisters first, because this Runnable keeps
                                    // its own reference.
                                    try {
                                        method.invoke(subscribe, event);
                                    } catch (Exception e) {
                                        LePlayLog.w(TAG, e);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null event throws at its first getClass check and ends the whole post here.
            LePlayLog.w(TAG, e);
        }
    }

    public synchronized void register(Object subscribe) {
        // Null and already registered objects are ignored, so a second register adds no duplicate
        // handlers.
        if (subscribe != null) {
            if (!mSubscribes.containsKey(subscribe)) {
                findSubscribes(subscribe);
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
}
