/*
 * Renders a feed ad with its title and a large image on the right. init inflates the layout,
 * caches its child views plus the inherited rootView and closeView, and attaches the tree at full
 * size. setAd writes the title, shows the bottom bar, hides the whole view and downloads
 * ad.getSrc(). The outcome decides what the listener hears. A loaded bitmap makes the view visible
 * and reports success to adRenderListener; a download error or any setup exception reports failure
 * with code 50009.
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
 * 右部大图信息流
 */
public class NativeRightImgADView extends BaseFeedView {

    private View itemView;

    private TextView source, title;

    private ImageView cover;

    private TextView comment, time;

    private RelativeLayout Rl_bot1;

    RelativeLayout Rl_bot2;

    private View line;

    VideoView videoView;

    public NativeRightImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeRightImgADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeRightImgADView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A null parent means the XML root params are dropped, and addView below supplies
        // MATCH_PARENT in both directions.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_right, null);
        source = itemView.findViewById(R.id.ptg_source);
        line = itemView.findViewById(R.id.ptg_line);
        // rootView and closeView are inherited from BaseFeedView and are filled here from the
        // inflated tree.
        rootView = itemView.findViewById(R.id.ptg_ll_item);
        title = itemView.findViewById(R.id.ptg_tv_title);
        cover = itemView.findViewById(R.id.ptg_img_1);
        comment = itemView.findViewById(R.id.ptg_tv_2);
        time = itemView.findViewById(R.id.ptg_tv_3);
        closeView = itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = itemView.findViewById(R.id.ptg_rl_bot1);
        ImageView sdkLogoIV = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(sdkLogoIV);

        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Empty: requested width and height are ignored.
     */
    @Override
    public void setParams(int width, int height) {

    }

    /**
     * Empty: constructor attributes and default style are not read.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * Only defers to the superclass; unlike the top, float and three-image styles, it does not
     * force a relayout and redraw here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void setAd(Ad ad) {
        try {
            // The title is written before the try reaches the download, so a null ad throws here
            // and goes straight to the catch block.
            title.setText(ad.getTitle());
            // The bottom bar is forced visible whatever the layout's default.
            Rl_bot1.setVisibility(View.VISIBLE);
            // Kept GONE until the bitmap arrives, so a failed download leaves the ad hidden.
            setVisibility(View.GONE);
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        // 50009 is shared with the catch path, giving listeners one failure code
                        // for both cases.
                        adRenderListener.onAdRenderFail(NativeRightImgADView.this, 50009, e);
                    }
                }
                @Override
                public void onLoad(Bitmap bitmap) {

                    cover.setImageBitmap(bitmap);
                    // Shown only after the bitmap is set, and success is reported after that.
                    setVisibility(View.VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeRightImgADView.this);
                    }
                }
            }).start(new String[] { ad.getSrc() });
        } catch (Exception e) {
            // Setup exceptions are not printed, only forwarded to the listener when one exists.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeRightImgADView.this, 50009, e);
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
