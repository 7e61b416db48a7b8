// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the application context the engine was initialized with.
package io.welvilio;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
