/*
 * Builds each banner page as a new ImageView with the configured scale type. A URL starting with
 * RES_PREFIX is shown as a bundled drawable, a ".gif" URL is loaded as an animated GIF, any other
 * URL gets a normal load, and a null URL leaves the view empty.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.helper.Glide4Helper;

public class GlideFullBannerLoader implements Banner.ImageLoader2 {
    private static final String TAG_FULL = "GlideImageLoaderFull";
    private static final String RES_PREFIX = "file:///android_res/";
    private ImageView.ScaleType scaleType;

    public GlideFullBannerLoader(ImageView.ScaleType scale) {
        scaleType = scale;
    }

    @Override
    public View createView(ViewGroup container, Banner.BannerInfo bannerInfo, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(scaleType);
        if (bannerInfo.imageUrl != null && bannerInfo.imageUrl.startsWith(RES_PREFIX)) {
            try {
                imageView.setImageResource(Integer.parseInt(bannerInfo.imageUrl.substring(RES_PREFIX.length())));
            } catch (Exception e) {
                LePlayLog.w(TAG_FULL, "Load local resource failed", e);
            }
        } else if (bannerInfo.imageUrl != null) {
            // The extension check is case-sensitive, so a URL ending in ".GIF" takes the normal
            // load path.
            if (bannerInfo.imageUrl.endsWith(".gif")) {
                Glide4Helper.getInstance().loadGif(imageView, bannerInfo.imageUrl);
            } else {
                Glide4Helper.getInstance().loadImageNormal(imageView, bannerInfo.imageUrl);
            }
        }
        return imageView;
    }
}
