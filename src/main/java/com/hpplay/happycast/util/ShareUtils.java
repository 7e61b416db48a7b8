/*
 * Opens a OnekeyShare share panel for one image file path, preset to a platform only when a
 * platform name is given; with null no platform is set.
 */
package com.hpplay.happycast.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {


    public static void showShare(Context context, String platform, String imagePath) {

        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setImagePath(imagePath);
        oks.show(context);
    }

}
