/*
 * Builds a coloured copy of a text. fillColor rebuilds the stored SpannableStringBuilder from
 * content and spans every non-overlapping occurrence of key. getResult then hands back that same
 * builder, so it holds an empty text until fillColor runs.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours each occurrence of a key word within a text.
 */
public class StringColorUtil {
    private final Context mContext;
    private SpannableStringBuilder mResult = new SpannableStringBuilder();

    public StringColorUtil(Context context) {
        mContext = context;
    }

    public StringColorUtil fillColor(String content, String key, int colorRes) {
        mResult = new SpannableStringBuilder(content == null ? "" : content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return this;
        }
        int color = ContextCompat.getColor(mContext, colorRes);
        int from = 0;
        int index;
        // The search resumes after the end of each match, so "aaa" with key "aa" gets a single
        // span over 0 to 2.
        while ((index = content.indexOf(key, from)) >= 0) {
            mResult.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + key.length();
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return mResult;
    }
}
