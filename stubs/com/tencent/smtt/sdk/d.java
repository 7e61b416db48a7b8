/* Stand-in for the Tencent X5 web-core SDK's obfuscated entry (not the vendor's code): the same answers as the
 * QbSdk stand-in; no X5 core is loaded, Android's WebView is used. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class d {
    /** Core-init callback: a() when the core is ready, a(boolean) with whether the X5 view is used. */
    public interface a_2 {
        void a();

        void a(boolean isX5Core);
    }

    /** Initialises the web environment. */
    public static void b(Context context, a_2 callback) {
        if (callback != null) {
            callback.a();
            callback.a(false);
        }
    }

    /** Whether an X5 core is loaded: never here. */
    public static boolean c() {
        return false;
    }

    /** Preloads the web core: the system WebView needs no preloading. */
    public static void a(Context context, a_2 callback) {
        b(context, callback);
    }
}
