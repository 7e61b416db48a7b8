package com.bytedance.sdk.commonsdk.biz.proguard.filescan2;

import android.app.Activity;
import android.view.View;

import com.lanrobex.sdk.DocumentViewController;

/**
 * The document scrolling of {@link DocumentScrollHelper} under the short names the external
 * screen uses: c scrolls up or down, a left or right, b goes back to the top.
 */
public final class d {
    private d() {
    }

    public static void c(int direction, View view, DocumentViewController controller, Activity activity) {
        DocumentScrollHelper.scrollVertically(direction, view, controller, activity);
    }

    public static void a(int direction, View view, DocumentViewController controller, Activity activity) {
        DocumentScrollHelper.scrollHorizontally(direction, view, controller, activity);
    }

    public static void b(View view) {
        DocumentScrollHelper.resetScroll(view);
    }
}
