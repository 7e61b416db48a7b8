/* Stand-in for the MobTech ShareSDK (not the vendor's code): the one-step share: shares the image to the chosen platform, which is not available here; without a chosen platform there is none to offer. */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private String imagePath;
    private String title;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(imagePath);
        params.setTitle(title);
        ShareSDK.getPlatform(platform).share(params);
    }
}
