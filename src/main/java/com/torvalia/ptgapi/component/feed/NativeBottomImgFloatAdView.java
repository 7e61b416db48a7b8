/*
 * Bottom-image feed layout with a floating description line. init inflates
 * ptg_native_img_bottom_float, binds the fields, adds floatText and sets rootView and closeView.
 * setAd shows the title, and shows the description in floatText only when it is not empty. It
 * hides the video areas and keeps the whole view GONE until the cover from ad.getSrc() loads. A
 * load sets the bitmap, makes the view visible and reports success. A download error or any
 * exception while binding reports onAdRenderFail with code 50009.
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

public class NativeBottomImgFloatAdView extends BaseFeedView {
    /**
     * 视频view
     */
    VideoView videoView;
    /**
     * 视频所占区域
     */
    RelativeLayout Rl_bot2;
    /**
     * 非视频所占区域
     */
    private RelativeLayout Rl_bot1;
    /**
     * 视频时长
     */
    private TextView video_duration;
    /**
     * 广告title
     */
    private TextView title;
    /**
     * 广告来源
     */
    private TextView source;
    /**
     * 时间
     */
    private TextView time;
    /**
     * 评论数
     */
    private TextView comment;
    /**
     * 视频缩略图
     */
    private ImageView cover;
    /**
     * Holds the ad description; it is shown only when setAd gets a non-empty one.
     */
    private TextView floatText;
    /**
     * Bound in init but not otherwise used in this class.
     */
    private View line;
    /**
     * Video container, hidden by setAd.
     */
    private RelativeLayout rl_video;
    /**
     * Inflated layout, added as a match-parent child in init.
     */
    private View itemView;

    public NativeBottomImgFloatAdView(Context context) {
        super(context);
        // initAttr is empty here, so each constructor only runs the base setup.
        initAttr(null, 0);
    }

    public NativeBottomImgFloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeBottomImgFloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Context context) {
        // Inflated with no parent, so addView below supplies the match-parent size. rootView is
        // the inner ptg_ll_item, not itemView itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_bottom_float, null);
        rootView = (ViewGroup) itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        cover = itemView.findViewById(R.id.ptg_img_video);
        video_duration = itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        videoView = itemView.findViewById(R.id.ptg_videoView);
        rl_video = itemView.findViewById(R.id.ptg_ll_videoCenter);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        floatText = itemView.findViewById(R.id.ptg_tv_float_title);
        ImageView adSdkLogoIv = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        // The SDK logo image is filled through ViewsUtils.renderSdkLog.
        ViewsUtils.renderSdkLog(adSdkLogoIv);
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // CENTER_CROP fills the cover area and crops overflow.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void setAd(Ad ad) {
        try {
            title.setText(ad.getTitle());
            // With an empty or null description floatText is left as the layout defines it, so its
            // visibility comes from the XML.
            if (!TextUtils.isEmpty(ad.getDesc())) {
                floatText.setText(ad.getDesc());
                floatText.setVisibility(VISIBLE);
            }
            // Only the image block shows; the video container and VideoView are hidden.
            Rl_bot1.setVisibility(VISIBLE);
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // Hidden until the cover loads; onLoad makes it visible just before the success
            // callback.
            setVisibility(View.GONE);
            // The download uses the context from ContextUtils.getApplication rather than the
            // view's own context.
            new DownloadImageTask(ContextUtils.getApplication(NativeBottomImgFloatAdView.this),
                    new DownloadImageTask.Callback() {
                        @Override
                        public void onError(Exception e) {
                            if (adRenderListener != null) {
                                adRenderListener.onAdRenderFail(NativeBottomImgFloatAdView.this,
                                        50009, e);
                            }
                        }

                        @Override
                        public void onLoad(Bitmap bmp) {
                            cover.setImageBitmap(bmp);
                            setVisibility(View.VISIBLE);
                            if (adRenderListener != null) {
                                adRenderListener.onAdRenderSuccess(NativeBottomImgFloatAdView.this);
                            }
                        }
                    }).start(ad.getSrc());
        } catch (Exception e) {
            // Any exception here, such as a null ad or a missing layout view, is printed and
            // reported as a render failure.
            e.printStackTrace();
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeBottomImgFloatAdView.this, 50009, e);
            }
        }
    }

    @Override
    public void setParams(int w, int h) {
    }

    @Override
    protected void startAnimation() {
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        invalidate();
    }
}
