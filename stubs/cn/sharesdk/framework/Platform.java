/* Stand-in for the MobTech ShareSDK (not the vendor's code): a share target; no share platform is available here, so a share answers through the listener's onError. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /** The action code reported to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does once the target app or server replies. */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(() -> l.onError(this, ACTION_SHARE, new IllegalStateException("sharing to " + name + " is not available")));
    }

    /** What to share; the setters keep the values for the platform. */
    public static class ShareParams {
        private String url;
        private String text;
        private String title;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private int shareType;
        private String wxUserName;
        private int wxMiniProgramType;
        private String wxPath;
        private int scence;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setScence(int scence) {
            this.scence = scence;
        }
    }
}
