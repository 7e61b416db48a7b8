/*
 * Keeps a process-wide registry that maps route paths to activity classes and service types to
 * lazily built providers, and opens activities by path. Modules fill it through registerActivity
 * and registerProvider, and the navigation overloads then hand off to navigate, which resolves the
 * path, builds the Intent and starts it on the main thread. The synchronized static methods guard
 * all three maps with the class lock, and destroy empties them, so routes and cached providers
 * must be registered again afterwards.
 */
package com.hpplay.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.util.HashMap;
import java.util.Map;

public final class ARouterUtils {
    private ARouterUtils() {
    }

    private static final String TAG = "ARouterUtils";
    /**
     * Maps a route path to its page class; registerActivity allows one class per path.
     */
    private static final Map<String, Class<? extends Activity>> ACTIVITIES = new HashMap<>();
    private static final Map<Class<?>, ProviderFactory<?>> FACTORIES = new HashMap<>();
    /**
     * Holds providers already built from FACTORIES, so each service type is created at most once
     * until destroy.
     */
    private static final Map<Class<?>, Object> PROVIDERS = new HashMap<>();

    public interface ProviderFactory<T> {
        T create();
    }

    public static synchronized void destroy() {
        ACTIVITIES.clear();
        FACTORIES.clear();
        PROVIDERS.clear();
    }

    /**
     * Returns the cached provider, or builds one from the registered factory and caches it;
     * returns null when no factory exists. A factory that returns null caches null, so the next
     * call treats the type as missing and runs the factory again.
     */
    public static synchronized <T> T getProvider(Class<T> serviceClass) {
        Object provider = PROVIDERS.get(serviceClass);
        if (provider == null) {
            ProviderFactory<?> factory = FACTORIES.get(serviceClass);
            if (factory == null) {
                return null;
            }
            provider = serviceClass.cast(factory.create());
            PROVIDERS.put(serviceClass, provider);
        }
        return serviceClass.cast(provider);
    }

    /**
     * A negative requestCode means a plain start, and flags of 0 keep the Intent's default flags.
     */
    private static void navigate(String path, Bundle bundle, Activity originalContext, int requestCode, int flags) {
        if (path == null) {
            return;
        }
        Class<? extends Activity> destinationClass = resolveActivity(path);
        if (destinationClass == null) {
            LePlayLog.w(TAG, "Route not registered: " + path);
            return;
        }
        // Falls back to Utils.getContext() when the caller passes no activity.
        Context sourceContext = originalContext != null ? originalContext : Utils.getContext();
        Intent intent = new Intent(sourceContext, destinationClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != 0) {
            // setFlags replaces all flags, so it runs before NEW_TASK is added and cannot wipe
            // that flag out.
            intent.setFlags(flags);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(sourceContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Context targetContext = sourceContext;
        Runnable launcher = () -> {
            // A result needs an Activity; for example, navigation(path, bundle, null, 1) falls
            // back to the non-Activity context, so the call only logs a warning and opens nothing.
            if (requestCode >= 0) {
                if (targetContext instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) targetContext, intent,
                            requestCode, null);
                } else {
                    LePlayLog.w(TAG, "An Activity is required for a result: " + path);
                }
            } else {
                ContextCompat.startActivity(targetContext, intent, null);
            }
        };
        // Activities must be started from the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            launcher.run();
        } else {
            // Posted to the main thread, so the activity starts after navigate has returned.
            new Handler(Looper.getMainLooper()).post(launcher);
        }
    }

    /**
     * Fills the activity's injected fields from its intent through the route compiler's generated
     * "<activity class>$$ARouter$$Autowired" class; an activity without one reads its extras itself.
     */
    public static void injectActivity(Activity activity) {
        try {
            Class<?> injector = Class.forName(activity.getClass().getName() + "$$ARouter$$Autowired");
            injector.getMethod("inject", Object.class).invoke(injector.newInstance(), activity);
        } catch (ClassNotFoundException e) {
            // no injected fields
        } catch (Exception e) {
            // Reflection failures are logged, and the activity continues with its injected fields
            // left unset.
            LePlayLog.w(TAG, e);
        }
    }

    public static void navigation(String path) {
        navigate(path, null, null, -1, 0);
    }

    /**
     * Opens the page the same way navigation(path) does.
     */
    public static void navigationGroup(String path, String fragmentGroup) {
        navigation(path);
    }

    public static void navigation(String path, boolean open) {
        navigation(path);
    }

    public static void navigation(Uri uri) {
        if (uri != null) {
            navigation(uri.getPath());
        }
    }

    /**
     * Nothing opens when bundle is null; use navigation(path) to open a page without extras.
     */
    public static void navigation(String path, Bundle bundle) {
        if (bundle != null) {
            navigate(path, bundle, null, -1, 0);
        }
    }

    public static void navigation(String path, Bundle bundle, int flags) {
        if (bundle != null) {
            navigate(path, bundle, null, -1, flags);
        }
    }

    public static void navigation(String path, Bundle bundle, Activity context, int requestCode) {
        navigate(path, bundle, context, requestCode, 0);
    }

    /**
     * Registering the same class again is harmless, but a different class on a taken path throws.
     */
    public static synchronized void registerActivity(String path, Class<? extends Activity> target) {
        Class<? extends Activity> existing = ACTIVITIES.get(path);
        if (existing == null || existing == target) {
            ACTIVITIES.put(path, target);
        } else {
            throw new IllegalStateException("Duplicate route: " + path);
        }
    }

    /**
     * The first factory for a type wins, and later ones are ignored without error.
     */
    public static synchronized <T> void registerProvider(Class<T> serviceType, ProviderFactory<? extends T> factory) {
        if (!FACTORIES.containsKey(serviceType)) {
            FACTORIES.put(serviceType, factory);
        }
    }

    static synchronized Class<? extends Activity> resolveActivity(String path) {
        return ACTIVITIES.get(path);
    }
}
