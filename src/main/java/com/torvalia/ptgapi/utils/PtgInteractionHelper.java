/*
 * Loads an interaction implementation asynchronously and forwards calls to it. InnerManager.get
 * resolves a class by a name from TtUtils.getContent. The callback builds it through its
 * no-argument constructor, or falls back to the built-in InteractionManager when the class is null
 * or construction fails, and then initializes it. A destroyed flag stops initialization from
 * running when onDestroy came first.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;

import com.torvalia.adsdk.lib.helper.core.InteractionManager;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionCallback;
import com.torvalia.adsdk.lib.helper.interfaces.InteractionInterface;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;

import java.lang.reflect.Constructor;

public class PtgInteractionHelper {

    private InteractionInterface interactionInterface;

    /**
     * This is written by onDestroy and read by the load callback. volatile makes that write
     * visible to whichever thread runs the callback.
     */
    private volatile boolean destroyed;

    public void init(final Activity activity, final String advertHashCode,
                     final InteractionCallback interactionCallback) {
        InnerManager.get(TtUtils.getContent("InteractionManager"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> aClass) {
                if (destroyed) return;
                try {
                    if (aClass != null) {
                        Constructor<?> constructor = aClass.getConstructor();
                        interactionInterface = (InteractionInterface) constructor.newInstance();
                    } else {
                        interactionInterface = new InteractionManager();
                    }
                } catch (Exception e) {
                    // A failed cast or constructor also ends here, so interactionInterface is
                    // never null when init is called.
                    interactionInterface = new InteractionManager();
                }
                interactionInterface.init(activity, advertHashCode, interactionCallback);
            }
        });
    }

    public boolean canBackPressed() {
        // Until loading finishes, this reports true so back presses are not blocked.
        return interactionInterface != null ? interactionInterface.canBackPressed() : true;
    }

    public void onDestroy() {
        destroyed = true;
        if (interactionInterface != null) {
            interactionInterface.onDestroy();
            interactionInterface = null;
        }
    }
}
