/*
 * The contract of the ad landing page logic. init hands over the activity, views and URL, and the
 * other methods receive the hosting screen's activity results and lifecycle events.
 */
package com.torvalia.adsdk.lib.helper.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.torvalia.ptgapi.widget.titlebar.PtgTitleBarWeb;
import com.torvalia.ptgapi.widget.web.AdvancedWebView;

/**
 * The logic of the ad landing page.
 */
public interface WebInterface {
    void init(Activity activity, PtgTitleBarWeb titleBar, AdvancedWebView webView, ProgressBar progress, String url);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void resume();

    void pause();

    void destroy();
}
