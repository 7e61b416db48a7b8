/*
 * Obtains a launch implementation asynchronously and drives it. The class is resolved through
 * InnerManager by a name from TtUtils.getContent, instantiated through its no-argument
 * constructor, and replaced by the built-in LaunchManger when it is null or fails. The Activity
 * constructor then runs initData, initView and handleJump in that order. The Context constructor
 * instead calls handlePtJump with the intent. The lifecycle methods forward only once the
 * implementation exists, and onDestroy also releases it.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvalia.adsdk.lib.helper.core.LaunchManger;
import com.torvalia.adsdk.lib.helper.interfaces.LaunchInterface;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;

import java.lang.reflect.Constructor;

public class PtgLaunchHelper {

    public static final String TAG = "PtgLaunchHelperTag";

    public static final String PARAM_ADVERT_INFO = "advertInfo";

    private LaunchInterface launchInterface;

    /**
     * Only the Activity constructor's callback checks this flag.
     */
    private volatile boolean destroyed;

    public PtgLaunchHelper(final Activity activity, final AdSlot advertSlot) {
        InnerManager.get(TtUtils.getContent("LaunchManger"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> aClass) {
                if (destroyed) {
                    return;
                }
                try {
                    if (aClass != null) {
                        Constructor<?> constructor = aClass.getConstructor();
                        launchInterface = (LaunchInterface) constructor.newInstance();
                    } else {
                        launchInterface = new LaunchManger();
                    }
                } catch (Exception e) {
                    launchInterface = new LaunchManger();
                }
                // The slot data is loaded before the view is built, and the view exists before
                // handleJump runs.
                launchInterface.initData(advertSlot);
                launchInterface.initView(activity);
                launchInterface.handleJump(activity);
            }
        });
    }

    public PtgLaunchHelper(final Context context, final Intent intent, final boolean isPushNotification, final boolean isFirst) {
        InnerManager.get(TtUtils.getContent("LaunchManger"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> aClass) {
                // This callback does not consult destroyed, so handlePtJump runs whenever loading
                // completes.
                try {
                    if (aClass != null) {
                        Constructor<?> constructor = aClass.getConstructor();
                        launchInterface = (LaunchInterface) constructor.newInstance();
                    } else {
                        launchInterface = new LaunchManger();
                    }
                } catch (Exception e) {
                    launchInterface = new LaunchManger();
                }
                launchInterface.handlePtJump(context, intent, isPushNotification, isFirst);
            }
        });
    }

    /**
     * Lifecycle calls that arrive before loading completes are dropped, not queued. The same holds
     * for onResume and onStop.
     */
    public void onPause(Activity activity) {
        if (launchInterface != null) {
            launchInterface.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (launchInterface != null) {
            launchInterface.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        if (launchInterface != null) {
            launchInterface.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        // Setting the flag first stops an Activity-constructor load that is still pending from
        // initializing after this point.
        destroyed = true;
        if (launchInterface != null) {
            launchInterface.onDestroy(activity);
            launchInterface = null;
        }
    }

}
