/*
 * Renders a feed ad with a title and three images side by side. init inflates the layout, caches
 * the three image views, text views and the inherited rootView and closeView, and attaches the
 * tree at full size. setAd fills the title and shows the bottom bar and divider. It then downloads
 * three URLs in one batch: ad.getSrc() plus the first two entries of ad.getExt_urls(). The batch
 * result is a map keyed by URL, and each image view looks up its own URL. Success goes to
 * adRenderListener from the callback; failure is reported only from the catch block, with code
 * 50009.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.img.BatchDownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;

import java.util.Map;

/**
 * 三拼图样式信息流
 */
public class NativeThreeImgADView extends BaseFeedView {

    private View itemView;

    private TextView source, title;

    private ImageView img1, img2, img3;

    private TextView comment, time;

    private LinearLayout ll_img;

    private RelativeLayout Rl_bot1;

    RelativeLayout Rl_bot2;

    private View line;

    public NativeThreeImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }


    public NativeThreeImgADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeThreeImgADView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Inflated without a parent, so the XML root params are dropped; addView below sets
        // MATCH_PARENT both ways.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_threeimg, null);
        source = itemView.findViewById(R.id.ptg_source);
        // rootView and closeView are inherited from BaseFeedView and assigned here.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        ll_img = itemView.findViewById(R.id.ptg_ll_img);
        title = itemView.findViewById(R.id.ptg_tv_title);
        line = itemView.findViewById(R.id.ptg_line);
        img1 = itemView.findViewById(R.id.ptg_img1);
        img2 = itemView.findViewById(R.id.ptg_img2);
        img3 = itemView.findViewById(R.id.ptg_img3);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);

        ImageView sdkLogoIV = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(sdkLogoIV);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Empty: width and height are ignored.
     */
    @Override
    public void setParams(int width, int height) {

    }

    /**
     * Empty: constructor attributes are not read.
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

    @Override
    protected void setAd(final Ad ad) {
        try {
            // Unlike the single-image styles, the view is never set GONE here, so it stays visible
            // while the images download.
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            //多图链
            new BatchDownloadImageTask(ContextUtils.getApplication(this)).callback(
                    new BatchDownloadImageTask.Callback() {
                        // Only onLoad is given, so no failure callback comes from the batch task
                        // here.
                        @Override
                        public void onLoad(Map<String, Bitmap> images) {

                            // Each slot takes the bitmap under its own URL. If two URLs are equal,
                            // both slots get the same bitmap. If the map has no entry for a URL,
                            // get returns null and that null goes to setImageBitmap.
                            img1.setImageBitmap(images.get(ad.getSrc()));
                            img2.setImageBitmap(images.get(ad.getExt_urls().get(0)));
                            img3.setImageBitmap(images.get(ad.getExt_urls().get(1)));
                            if (adRenderListener != null){
                                adRenderListener.onAdRenderSuccess(NativeThreeImgADView.this);
                            }
                        }
                    }).execute(ad.getSrc(), ad.getExt_urls().get(0), ad.getExt_urls().get(1));
        } catch (Exception e) {
            // 50009 is the only failure code this style reports, since no download error callback
            // exists here.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeThreeImgADView.this, 50009, e);
            }
        }
    }

    /**
     * Empty: no animation for this style.
     */
    @Override
    protected void startAnimation() {

    }
}
