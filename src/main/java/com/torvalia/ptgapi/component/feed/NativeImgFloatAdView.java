/*
 * Renders a single-image feed ad whose description appears in a floating text label. init inflates
 * the layout, caches its child views and the inherited rootView and closeView, and attaches the
 * inflated tree to this view. setAd then fills the label, hides the video widgets, hides the whole
 * view and downloads the ad's single image. The download result decides visibility and which
 * adRenderListener callback fires. On success the view is shown and success is reported; a
 * download error or an exception during setup is reported as a failure with code 50009.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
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
 * 上方图片自适应，下方label为浮层样式的信息流
 */
public class NativeImgFloatAdView extends BaseFeedView {

    private View itemView;

    private TextView source, title;

    private ImageView cover;

    private TextView comment, time, video_duration;

    private RelativeLayout Rl_bot1;

    RelativeLayout Rl_bot2;

    private View line;

    private TextView floatText;

    VideoView videoView;

    private RelativeLayout rl_video;

    public NativeImgFloatAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeImgFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeImgFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Inflated with a null parent, so the root layout params from the XML are dropped; addView
        // below supplies MATCH_PARENT for both width and height.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_float, null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        // rootView and closeView are fields inherited from BaseFeedView and are assigned here from
        // the inflated layout.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        floatText = (TextView) itemView.findViewById(R.id.ptg_tv_float_title);
        ImageView sdkLogoIV = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(sdkLogoIV);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // CENTER_CROP scales the bitmap to fill the cover and crops whatever overflows, so images
        // of any aspect ratio fill the area.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Empty, so any width and height passed in are ignored by this style.
     */
    @Override
    public void setParams(int width, int height) {

    }

    /**
     * Empty, so the attributes and default style the constructors pass have no effect.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fresh measure and redraw once the view is attached.
        requestLayout();
        invalidate();
    }

    @Override
    protected void setAd(Ad ad) {
        try {
            // TextUtils.isEmpty also covers null; in that case floatText keeps the text and
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(ad.getDesc())){
                floatText.setText(ad.getDesc());
                floatText.setVisibility(VISIBLE);
            }
            Rl_bot1.setVisibility(View.VISIBLE);
            // The video container and player are hidden because this style shows only the static
            // cover image.
            rl_video.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            // The whole view stays GONE until the image arrives, so a failed download never shows
            // a half-filled ad; onLoad makes it VISIBLE.
            setVisibility(View.GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        // Uses the same code, 50009, as the catch block below, so listeners see
                        // one code whether the download or the setup failed.
                        adRenderListener.onAdRenderFail(NativeImgFloatAdView.this, 50009, e);
                    }
                }
                @Override
                public void onLoad(Bitmap bitmap) {

                    cover.setImageBitmap(bitmap);
                    // The bitmap is set before the view is shown, and success is reported only
                    // after both steps.
                    setVisibility(View.VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeImgFloatAdView.this);
                    }
                }
            }).start(new String[]{ad.getSrc()});
        } catch (Exception e) {
            // Any exception while filling views or starting the download, such as a null ad, is
            // printed and reported as a render failure.
            e.printStackTrace();
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeImgFloatAdView.this, 50009, e);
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
