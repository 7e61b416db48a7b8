/*
 * Shows a native feed ad as an image card whose cover is loaded from the ad's source. init
 * inflates the image-ad layout and binds its text, media, video and bottom-bar views. It stores
 * the root and close views in fields inherited from BaseFeedView, marks the SDK logo and attaches
 * the layout to fill this view. setAd switches the card to image mode, hides the whole view and
 * starts a background download. Only a successful load shows the view and reports success to
 * adRenderListener; failures report code 50009. The load callback touches cover, so init must come
 * first.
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

public class NativeImgAdView extends BaseFeedView {
    private TextView source;
    private View line;
    private TextView title;
    private ImageView cover;
    private TextView video_duration;
    private TextView comment;
    private TextView time;

    private RelativeLayout rl_video;
    private RelativeLayout rl_media;
    private RelativeLayout Rl_bot1;
    RelativeLayout Rl_bot2;

    VideoView videoView;
    private View itemView;


    public NativeImgAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeImgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeImgAdView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    public void destroy() {
        super.destroy();
    }


    protected void initAttr(AttributeSet attrs, int defStyle) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        LayoutInflater inflate = LayoutInflater
                .from(context);
        // No parent is passed, so the XML root's layout params are dropped and the addView below
        // sets MATCH_PARENT for both sides.
        itemView = inflate.inflate(R.layout.ptg_native_img, null);
        source = (TextView) itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        rootView = (ViewGroup) itemView.findViewById(R.id.ptg_ll_item);
        title = (TextView) itemView.findViewById(R.id.ptg_tv_title);
        cover = (ImageView) itemView.findViewById(R.id.ptg_img_video);
        rl_video = (RelativeLayout) itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = (TextView) itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = (TextView) itemView.findViewById(R.id.ptg_tv_2);
        time = (TextView) itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);

        rl_media = itemView.findViewById(R.id.ptg_rl_media);
        ImageView ptg_sdk_ad_logo_iv = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(ptg_sdk_ad_logo_iv);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // CENTER_CROP scales the bitmap to cover the whole image view, keeping its aspect ratio
        // and cropping whatever overflows.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach schedules a fresh measure and layout pass plus a redraw, so the card is
        // sized against the parent it has just joined.
        requestLayout();
        invalidate();
    }

    protected void startAnimation() {
    }

    protected void setAd(Ad ad) {
        try {
            // Image mode: the bottom bar is shown while the video container and the VideoView are
            // set GONE, so they take no space in the layout.
            Rl_bot1.setVisibility(RelativeLayout.VISIBLE);
            rl_video.setVisibility(RelativeLayout.GONE);
            videoView.setVisibility(RelativeLayout.GONE);
            // stay hidden until the image has loaded
            setVisibility(RelativeLayout.GONE);
            // Only onLoad sets the view back to VISIBLE; after a download error it stays GONE, so
            // a failed ad takes up no room.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null) {

                        adRenderListener.onAdRenderFail(NativeImgAdView.this, 50009, e);
                    }

                }

                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    // Made visible before the success callback, so the listener already sees a
                    // shown view.
                    setVisibility(RelativeLayout.VISIBLE);
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderSuccess(NativeImgAdView.this);
                    }
                }
            }).start(new String[]{ad.getSrc()});
        } catch (Exception e) {
            // If Rl_bot1 is null because init never ran, the exception comes before the view is
            // hidden and its visibility is unchanged. A null ad fails at ad.getSrc() after the
            // view is set GONE, so it stays hidden. Both cases report code 50009.
            e.printStackTrace();
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeImgAdView.this, 50009, e);
            }
        }
    }

    public void setParams(int width, int height) {
    }
}
