/*
 * Builds a picture screen bound to the given activity in private mode on view 0, starting it and
 * its animation once casting is active; exit stops it and drops the reference.
 */
package com.hpplay.externalscreen.util;

import android.app.Activity;
import android.os.Handler;

import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.photo.PictureExternalScreen;

public class PictureExternalUtil {

    public static final String TAG = "PictureExternalUtil";
    public PictureExternalScreen pictureExternalScreen;

    public void init(Activity context) {
        pictureExternalScreen = new PictureExternalScreen(context);
        pictureExternalScreen.setPrivateModel(true);
        pictureExternalScreen.switchView(0);
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            pictureExternalScreen.start();
            pictureExternalScreen.startAnim();
        } else {
            // Handler() uses the calling thread's looper, so init must run on a looper thread such
            // as the main one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Casting is checked again after the one-second delay; the null test skips
                    // start when exit ran meanwhile.
                    if (SDKManager.getInstance().isCastScreening(TAG) && pictureExternalScreen != null) {
                        pictureExternalScreen.start();
                        pictureExternalScreen.startAnim();
                    }
                }
            }, 1000);
        }
    }

    public void exit() {
        if (pictureExternalScreen != null) {
            pictureExternalScreen.stop();
            pictureExternalScreen = null;
        }
    }
}
