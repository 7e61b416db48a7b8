/*
 * Colors the first occurrence of a keyword inside a text. The constructor only stores the inputs,
 * highlight() resolves the color and attaches a ForegroundColorSpan, and getSpannable() hands out
 * the result. highlight() must therefore run first, or getSpannable() returns null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.callbacks;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文本高亮构建器类
 * 用于构建带颜色高亮的文本
 */
public class HighlightBuilder {
    /** 上下文对象 */
    private Context context;
    /** 原始文本内容 */
    private String text;
    /** 需要高亮的关键字 */
    private String keyword;
    /** 高亮颜色 */
    private int color;
    /** 关键字在文本中的起始位置 */
    private int start = 0;
    /** 关键字在文本中的结束位置 */
    private int end = 0;
    /** 构建好的带样式的文本 */
    private SpannableStringBuilder spannable;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param text 原始文本内容
     * @param keyword 需要高亮的关键字
     * @param color 高亮颜色
     */
    public HighlightBuilder(Context context, String text, String keyword, int color) {
        // Nothing is validated here; empty or non-matching input is rejected only later, by
        // highlight().
        this.context = context;
        this.text = text;
        this.keyword = keyword;
        this.color = color;
    }

    /**
     * 应用高亮效果
     * @return 当前构建器实例，用于链式调用；参数无效时返回null
     */
    public HighlightBuilder highlight() {
        // 检查参数有效性
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword))
            return null;
        // 找到关键字在文本中的位置
        start = text.indexOf(keyword);
        // indexOf finds only the first match, so for text "a-b-a" and keyword "a" the span covers
        // 0 to 1 and the second "a" stays plain.
        end = start + keyword.length();
        // 创建带样式的文本构建器
        spannable = new SpannableStringBuilder(text);
        // 获取颜色资源并应用颜色样式
        color = context.getResources().getColor(color);
        // At this point color holds the resolved color value, no longer the resource id given to
        // the constructor.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // 设置高亮样式
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns this so getSpannable() can be chained; EXCLUSIVE_EXCLUSIVE keeps text later
        // inserted at either edge of the keyword uncolored.
        return this;
    }

    /**
     * 获取构建好的带样式的文本
     * @return 带样式的文本构建器
     */
    public SpannableStringBuilder getSpannable() {
        return null == spannable ? null : spannable;
    }
}
