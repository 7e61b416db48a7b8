package com.bytedance.sdk.commonsdk.biz.proguard.bi;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 相册图片加载引擎
 */
public interface a {
    /**
     * 清除控件上的图片请求（列表项回收时）
     */
    void b(View view);

    /**
     * 加载预览大图
     */
    void e(Context context, String url, ImageView imageView);

    /**
     * 加载列表缩略图
     */
    void f(Context context, String url, ImageView imageView);
}
