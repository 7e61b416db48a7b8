/*
 * Loads a web-page implementation asynchronously and forwards page and lifecycle calls to it.
 * loadUrl resolves a class through InnerManager by a name from TtUtils.getContent. It instantiates
 * the class through its no-argument constructor, or falls back to WebManager, and then hands it
 * the title bar, web view, progress bar and URL. Until that happens, activityResult, resume and
 * pause do nothing. destroy sets a flag that cancels a pending load and releases the
 * implementation.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.torvalia.adsdk.lib.helper.core.WebManager;
import com.torvalia.adsdk.lib.helper.interfaces.WebInterface;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;
import com.torvalia.ptgapi.widget.titlebar.PtgTitleBarWeb;
import com.torvalia.ptgapi.widget.web.AdvancedWebView;

import java.lang.reflect.Constructor;

public class PtgWebHelper {

    private WebInterface webInterface;

    private volatile boolean destroyed;

    public static final String LAND_URL = "url";


    /**
     * A missing extra returns null from getStringExtra. The empty string is returned only when
     * reading throws, for example on a null intent.
     */
    public String getLandUrl(Intent intent) {
        String landUrl = "";
        try {
            landUrl = intent.getStringExtra(LAND_URL);
        } catch (Exception e) {
        }
        return landUrl;
    }

    public void loadUrl(final Activity activity,
                        final PtgTitleBarWeb titleBarWeb,
                        final AdvancedWebView webView,
                        final ProgressBar progress,
                        final String url) {
        // With no web view nothing is loaded, so webInterface stays null and every later
        // forwarding call is a no-op.
        if (webView == null) return;
        InnerManager.get(TtUtils.getContent("WebManager"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> aClass) {
                if (destroyed) return;
                try {
                    if (aClass != null) {
                        Constructor<?> constructor = aClass.getConstructor();
                        webInterface = (WebInterface) constructor.newInstance();
                    } else {
                        webInterface = new WebManager();
                    }
                } catch (Exception e) {
                    webInterface = new WebManager();
                }
                // The fallback above ensures webInterface is set before init runs, even when
                // instantiation failed.
                webInterface.init(activity, titleBarWeb, webView, progress, url);
            }
        });
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Activity results that arrive before loading completes are discarded.
        if (webInterface == null) return;
        webInterface.onActivityResult(requestCode, resultCode, data);
    }

    public void resume() {
        if (webInterface == null) return;
        webInterface.resume();
    }

    public void pause() {
        if (webInterface == null) return;
        webInterface.pause();
    }

    public void destroy() {
        // Setting the flag before the null check cancels a load that is still pending even when
        // nothing has been created yet.
        destroyed = true;
        if (webInterface == null) return;
        webInterface.destroy();
        webInterface = null;
    }


}
