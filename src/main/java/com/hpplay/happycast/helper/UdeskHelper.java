/*
 * Offers a static callUdesk entry point whose body, like the constructor, does nothing.
 */
package com.hpplay.happycast.helper;

import android.content.Context;

public class UdeskHelper {
    private static final String TAG = "UdeskHelper";

    public UdeskHelper() {
    }

    public static void callUdesk(Context context) {
    }

}
