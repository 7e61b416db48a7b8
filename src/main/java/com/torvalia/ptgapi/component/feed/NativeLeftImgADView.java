/*
 * Renders a feed ad with its title text and one image on the left. init inflates a layout found by
 * name, wires the title, image, inherited rootView and closeView, and attaches it with full width
 * and content height. setAd sets the title, keeps the view hidden and downloads ad.getSrc(). A
 * loaded bitmap makes the view visible and reports success to adRenderListener; a download error
 * or a setup exception reports failure with code 50009.
 */
package com.torvalia.ptgapi.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;
import com.torvalia.ptgapi.utils.ResourceUtil;

/**
 * 左部图片自适应信息流
 */
public class NativeLeftImgADView extends BaseFeedView {

    private TextView title;

    private ImageView cover;

    public NativeLeftImgADView(Context context) {
        super(context);
        initAttr(null, 0);
    }

    public NativeLeftImgADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    public NativeLeftImgADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void init(Context context){
        // The layout id is resolved by name through ResourceUtil instead of a compile-time
        // R.layout constant.
        View view = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "ptg_native_img_left"), null);

        rootView = view.findViewById(R.id.ptg_ll_item);
        title = view.findViewById(R.id.ptg_tv_title);
        cover = view.findViewById(R.id.ptg_img_1);
        closeView = view.findViewById(R.id.ptg_img_close);
        ImageView sdkLogoIV = view.findViewById(R.id.ptg_sdk_ad_logo_iv);

        ViewsUtils.renderSdkLog(sdkLogoIV);

        // WRAP_CONTENT height lets the row size itself to its content, unlike the MATCH_PARENT
        // height other feed styles use.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Empty, so the width and height passed in are ignored.
     */
    @Override
    public void setParams(int width, int height) {

    }

    /**
     * Empty, so the constructor attributes have no effect.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void setAd(final Ad ad) {
        try {
            // Hidden first so nothing appears until the image has loaded; onLoad makes it VISIBLE.
            setVisibility(View.GONE);
            title.setText(ad.getTitle());
            // Only the single ad.getSrc() URL is downloaded; the callback covers both outcomes.
            new DownloadImageTask(ContextUtils.getApplication(this), new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if (adRenderListener != null){
                        // 50009 matches the catch block below, so download and setup failures
                        // reach listeners with the same code.
                        adRenderListener.onAdRenderFail(NativeLeftImgADView.this, 50009, e);
                    }
                }
                @Override
                public void onLoad(Bitmap bitmap) {

                    cover.setImageBitmap(bitmap);
                    // Visibility changes only after the bitmap is in place, and success is
                    // reported last.
                    setVisibility(View.VISIBLE);
                    if (adRenderListener != null){
                        adRenderListener.onAdRenderSuccess(NativeLeftImgADView.this);
                    }
                }
            }).start(new String[] { ad.getSrc() });
        } catch (Exception e) {
            // Exceptions here, such as a null ad or title view, are not printed, only passed to
            // the listener if one is set.
            if (adRenderListener != null){
                adRenderListener.onAdRenderFail(NativeLeftImgADView.this, 50009, e);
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
