/*
 * Builds each banner page as a new ImageView with the scale type given at construction and loads
 * bannerUrl into it through Glide4Helper with a rounding value of 32.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hpplay.helper.Glide4Helper;

public class GlideImageLoader implements Listener.ImageLoaderManager {
	private static final String TAG = "GlideImageLoader";

	private ImageView.ScaleType mFitStyle;

	public GlideImageLoader(ImageView.ScaleType scaleType) {
		mFitStyle = scaleType;
	}

	@Override
	public View display(ViewGroup root, Listener.BannerInfo bannerInfo, int time) {
		// A new view is created on every call and nothing is cached; time is not used.
		ImageView mImageView = new ImageView(root.getContext());
		mImageView.setScaleType(mFitStyle);
		Glide4Helper.getInstance().loadImageRound(mImageView, bannerInfo.bannerUrl, 32);

		return mImageView;
	}

}
