/*
 * Builds dynamic proxies for an interface that hand every call over to the looper thread of a
 * given Handler instead of running it on the caller's thread. On that thread each call is
 * optionally logged under the tag and then forwarded by reflection to the target. The proxy
 * returns null at once, before the target runs, and any exception from the target is caught and
 * logged rather than reaching the caller.
 */
package com.tencent.xbright.lebwebrtcsdk.internal;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.twebrtc.Logging;

/**
 * A simple {@link InvocationHandler} implementation that posts all
 * method invocations to the looper of the specified handler.
 */
public class MainThreadInvocationHandler<T> implements InvocationHandler {
    @Nullable
    public final T target;
    public final Handler handler;

    @Nullable
    public final String tag;

    public MainThreadInvocationHandler(@Nullable T target, @NonNull Handler handler, String tag) {
        this.target = target;
        this.handler = handler;
        // The looper thread's name is appended, so tag "Player" on a thread named "main" becomes
        // "Player-main"; a null tag stays null, which turns off the per-call verbose log.
        this.tag = tag != null ?
                tag + "-" + handler.getLooper().getThread().getName() : null;
    }

    public static <T> T createProxy(Class<T> interfaceClass, T target, Handler handler) {
        return createTaggedProxy(interfaceClass, target, handler, null);
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // With neither a tag to log nor a target to call there is nothing to do, so nothing is
        // posted.
        if (tag == null && target == null) {
            return null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tag != null) {
                        Logging.v(tag, method.getName());
                    }
                    if (target != null) {
                        // Runs later on the handler's thread with the caller's argument array,
                        // after the proxy call has already returned.
                        method.invoke(target, args);
                    }
                } catch (Throwable throwable) {
                    // Reflection wraps the target's own exception in InvocationTargetException;
                    // catching Throwable keeps it off the looper thread.
                    Logging.e(tag, "invoke " + method.getName() + " failed, " + throwable);
                }
            }
        });
        return null;
    }

    public static <T> T createTaggedProxy(Class<T> interfaceClass, T target, Handler handler, @Nullable String tag) {
        // The proxy implements only interfaceClass, so the cast to T holds.
        return (T) Proxy.newProxyInstance(
                MainThreadInvocationHandler.class.getClassLoader(),
                new Class[]{interfaceClass},
                new MainThreadInvocationHandler<T>(target, handler, tag));
    }
}
