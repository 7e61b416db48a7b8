/*
 * Builds each banner page as a new ImageView with the configured scale type, then has Glide4Helper
 * load the page's image URL with rounded corners.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hpplay.helper.Glide4Helper;

public class GlideBannerLoader implements Banner.ImageLoader2 {
    private static final String TAG = "GlideImageLoader";
    private ImageView.ScaleType scaleType;

    public GlideBannerLoader(ImageView.ScaleType scale) {
        scaleType = scale;
    }

    @Override
    public View createView(ViewGroup container, Banner.BannerInfo bannerInfo, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(scaleType);
        // Every page uses the fixed value 32 for the rounding. No view is reused, since each call
        // creates a new ImageView.
        Glide4Helper.getInstance().loadImageRound(imageView, bannerInfo.imageUrl, 32);
        return imageView;
    }
}
