/*
 * Shows a banner ad as one cover image inside an inflated layout. init inflates the banner layout
 * and keeps its cover image. It stores the root and close views in fields inherited from
 * BaseFeedView, marks the SDK logo view, attaches the layout to fill this view and gives this view
 * full-width, wrap-content params. setAd downloads the ad's image in the background and, when a
 * listener is set, reports success once the bitmap is in the cover or failure with code 50009. The
 * load callback uses cover, so init must run before that callback fires.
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

import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;

public class NativeExpressBannerADView extends BaseFeedView {
    private ImageView cover;
    private View itemView;


    public NativeExpressBannerADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeExpressBannerADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public NativeExpressBannerADView(Context context, AttributeSet attrs,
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
        // Inflated with no parent, so the XML root's layout params are not applied; the addView
        // below supplies MATCH_PARENT in both directions instead.
        itemView = inflate.inflate(R.layout.ptg_native_banner, null);
        rootView = (ViewGroup) itemView.findViewById(R.id.ptg_ll_item);
        cover = (ImageView) itemView.findViewById(R.id.ptg_img_video);

        closeView = itemView.findViewById(R.id.ptg_img_close);
        ImageView ptg_sdk_ad_logo_iv = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(ptg_sdk_ad_logo_iv);
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces any layout params this view already had, so params a parent assigned before
        // init are discarded; width fills the parent and height follows the inflated content.
        RelativeLayout.LayoutParams layoutParams=  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    protected void startAnimation() {
    }

    protected void setAd(Ad ad) {
        try {
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null) {

                        adRenderListener.onAdRenderFail(NativeExpressBannerADView.this, 50009, e);
                    }

                }

                @Override
                public void onLoad(Bitmap bitmap) {
                    cover.setImageBitmap(bitmap);
                    if (adRenderListener != null) {
                        adRenderListener.onAdRenderSuccess(NativeExpressBannerADView.this);
                    }
                }
            }).start(new String[]{ad.getSrc()});
        } catch (Exception e) {
            // Catches failures raised while creating or starting the task, such as a null ad
            // failing at ad.getSrc(). These report the same 50009 code as a download error, so the
            // listener cannot tell the two apart.
            e.printStackTrace();
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeExpressBannerADView.this, 50009, e);
            }
        }
    }

    public void setParams(int width, int height) {
    }
}
