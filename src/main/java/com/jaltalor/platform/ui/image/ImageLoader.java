package com.jaltalor.platform.ui.image;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.util.CommonUtils;

/**
 * 页面图片加载：圆角图片，加载中与失败时显示占位图
 */
public class ImageLoader {

    /**
     * @param radiusDp the corner radius in dp
     * @param widthDp  the image's width in dp; with the height it sets the view's size when the view has none
     * @param heightDp the image's height in dp
     */
    public static void load(ImageView view, String url, int placeholder, int radiusDp, int widthDp, int heightDp) {
        if (view.getLayoutParams() != null && view.getLayoutParams().width <= 0 && view.getLayoutParams().height <= 0
                && view.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT
                && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = CommonUtils.dpToPx(widthDp);
            view.getLayoutParams().height = CommonUtils.dpToPx(heightDp);
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        com.jaltalor.imagecore.ImageLoader.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new RoundedCornersTransformation(CommonUtils.dpToPx(radiusDp), 0)).into(view);
    }
}
