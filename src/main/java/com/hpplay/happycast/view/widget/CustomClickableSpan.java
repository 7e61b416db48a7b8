/*
 * Clickable span for a TextView. On tap it reads the view's whole text, cuts out the title that
 * runs from just after mAtIndex up to the next 》, and opens H5Activity with that title. A title
 * equal to the user-agreement string adds PROTOCOL_URL, one equal to the policy string adds
 * POLICY_URL, and any other title sends no URL. The drawn text is blue with no underline and no
 * shadow.
 */
package com.hpplay.happycast.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;

/**
 * Popup sub component string interception Click to jump
 */
public class CustomClickableSpan extends ClickableSpan {
    private Context mContext;
    /**
     * Position of the opening mark in the TextView text; the title starts one character after it.
     */
    private int mAtIndex;

    public CustomClickableSpan(Context context, int atIndex) {
        mContext = context;
        this.mAtIndex = atIndex;
    }

    /**
     * Click on the string to jump out of the page
     */
    @Override
    public void onClick(View widget) {
        if (widget instanceof TextView) {
            CharSequence spanText = ((TextView) widget).getText();
            LePlayLog.i("SpanContent", "Content = " + spanText.toString());
            String content = ((TextView) widget).getText().toString();
            // Example: for "Read 《Terms》 now" with mAtIndex 5, the next 》 is at 11, so
            // substring(6, 11) gives "Terms". With no 》 after mAtIndex, indexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException.
            String spanTitleTemp = content.substring(mAtIndex + 1, content.indexOf("》", mAtIndex));// Title of substring
            String spanTitle = spanTitleTemp;
            Bundle bundle = new Bundle();
            bundle.putString("h5title", spanTitle);
            // Titles are compared with the current locale's strings, so only an exact match adds a
            // URL.
            if (spanTitle.equals(mContext.getString(R.string.user_agreement))) {
                bundle.putString("h5url", AppUrl.PROTOCOL_URL);
            } else if (spanTitle.equals(mContext.getString(R.string.policy_text))) {
                bundle.putString("h5url", AppUrl.POLICY_URL);
            }
            // mContext must be an Activity, or this cast throws ClassCastException.
            ActivityUtils.startActivity((Activity) mContext, H5Activity.class, bundle, false);
        }
    }

    /**
     * Embedded string color
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color comes from Utils.getContext() resources, not from mContext.
        ds.setColor(Utils.getContext().getResources().getColor(R.color.blue_39));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
