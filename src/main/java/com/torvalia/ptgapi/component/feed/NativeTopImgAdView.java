/*
 * Renders a feed ad with its title above a large cover image that can also host video widgets.
 * init inflates the layout, caches the text, image and video views plus the inherited rootView and
 * closeView, attaches the tree at full size, and sets the cover to crop-fill. setAd writes the
 * title, shows the bottom bar, hides both video views and the whole ad view, then downloads
 * ad.getSrc(). A loaded bitmap fills the cover, shows the view and reports success to
 * adRenderListener. A download error or a setup exception reports failure with code 50009.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;

/**
 * Carries the same video fields as the float style, but setAd only ever hides them and shows the
 * static cover.
 */
public class NativeTopImgAdView extends BaseFeedView {

    private View itemView;

    private TextView source, title;

    private ImageView cover;

    private TextView comment, time, video_duration;

    private RelativeLayout Rl_bot1,Rl_bot2;

    private View line;

    private VideoView videoView;

    private RelativeLayout rl_video;

    public NativeTopImgAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeTopImgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeTopImgAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context){
        // The null parent drops the XML root params; addView below supplies MATCH_PARENT in both
        // dimensions.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_top, null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        // rootView and closeView are inherited from BaseFeedView and set from the inflated layout.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);

        ImageView sdkLogoIV = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(sdkLogoIV);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // CENTER_CROP fills the cover and crops overflow, so a wide or tall bitmap still covers
        // the whole area.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Empty, so constructor attributes and default style have no effect.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fresh measure and redraw once attached.
        requestLayout();
        invalidate();
    }

    /**
     * Empty: requested width and height are ignored.
     */
    @Override
    public void setParams(int width, int height) {

    }

    @Override
    protected void setAd(Ad ad) {
        try {
            // A null ad throws here, inside the try, and the catch block reports it as a failure.
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(View.VISIBLE);
            // The video container and player are hidden because only the static image is shown in
            // this path.
            rl_video.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            // The ad stays GONE until the image loads, so a failed download never shows a partly
            // filled view.
            setVisibility(View.GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        // 50009 is also the code used by the catch block, so both failure paths
                        // look the same to listeners.
                        adRenderListener.onAdRenderFail(NativeTopImgAdView.this, 50009, e);
                    }
                }
                @Override
                public void onLoad(Bitmap bitmap) {

                    cover.setImageBitmap(bitmap);
                    // The view becomes visible only after the bitmap is set, and success is
                    // reported last.
                    setVisibility(View.VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeTopImgAdView.this);
                    }
                }
            }).start(new String[]{ad.getSrc()});
        } catch (Exception e) {
            // Setup exceptions are not printed, only passed to the listener when one is set.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeTopImgAdView.this, 50009, e);
            }
        }
    }

    /**
     * Empty: this style has no animation.
     */
    @Override
    protected void startAnimation() {

    }

}
