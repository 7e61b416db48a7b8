/*
 * Shows one feed ad as a card with a center-cropped cover image, a title and an optional floating
 * description, and reports the render result to the inherited adRenderListener. init inflates the
 * layout and binds the child views into fields, so it must have run before setAd, which writes
 * into them. setAd fills the text, hides the whole view, then downloads the ad's image. The view
 * becomes visible and success is reported only from the download callback. A download error, or
 * any exception while filling the views, reports failure with code 50009.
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

public class NativeTopImgFloatAdView extends BaseFeedView {
    private ImageView cover;
    private TextView floatText;
    private TextView video_duration, title, comment, time,source;
    private VideoView videoView;
    private RelativeLayout rl_video;
    private RelativeLayout Rl_bot1, Rl_bot2;
    private View itemView,line;

    public NativeTopImgFloatAdView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeTopImgFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeTopImgFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setParams(int screenWidth, int screenHeight) {
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {
    }

    @RequiresApi (api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        // Inflating with a null parent means the XML root's own layout params are not applied; the
        // size comes from the addView call below instead.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_top_float, null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        // rootView and closeView are not declared in this class, so these assignments fill fields
        // inherited from the base view.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_video);
        rl_video = (RelativeLayout) itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        floatText = itemView.findViewById(R.id.ptg_tv_float_title);
        ImageView adLogoIv = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(adLogoIv);

        // -1 is MATCH_PARENT, so the inflated card fills this view in both width and height.
        addView(itemView, -1, -1);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void startAnimation() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a fresh measure pass and redraw each time the view is attached to a window.
        requestLayout();
        invalidate();
    }

    @Override
    protected void setAd(Ad ad) {
        try {
            title.setText(ad.getTitle());
            // With a null or empty description, floatText is left untouched and keeps whatever
            // text and visibility it already had.
            if (!TextUtils.isEmpty(ad.getDesc())){
                floatText.setText(ad.getDesc());
                floatText.setVisibility(View.VISIBLE);
            }
            Rl_bot1.setVisibility(View.VISIBLE);
            // The video container and player are always hidden here, so this view renders only the
            // static cover image.
            rl_video.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            setVisibility(View.GONE);
            // stay hidden until the cover image has loaded
            new DownloadImageTask(ContextUtils.getApplication(NativeTopImgFloatAdView.this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    // A failed download leaves the view GONE, since only onLoad makes it visible
                    // again; the failure uses the same code 50009 as the catch below.
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderFail(NativeTopImgFloatAdView.this, 50009, e);
                    }
                }

                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    // Visibility is set before the success callback, so the listener already sees
                    // a shown view.
                    setVisibility(View.VISIBLE);
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderSuccess(NativeTopImgFloatAdView.this);
                    }
                }
            }).start(new String[]{ad.getSrc()});
        } catch (Exception ex) {
            // Catches anything thrown while filling the views or starting the download, such as a
            // null ad or fields not yet bound by init. Nothing is reported when no listener is
            // set.
            if (adRenderListener != null) {
                adRenderListener.onAdRenderFail(this, 50009, ex);
            }
        }
    }
}
