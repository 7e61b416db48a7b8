package com.hpplay.view.popupwindow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;

/**
 * A 《title》 in a tips text: a click opens the help page of that title, the user agreement or
 * the privacy policy at their addresses, any other title without an address.
 */
public class CustomClickableSpan extends ClickableSpan {
    private final Context mContext;
    private final int mAtIndex;

    public CustomClickableSpan(Context context, int atIndex) {
        mContext = context;
        this.mAtIndex = atIndex;
    }

    @Override
    public void onClick(View widget) {
        if (!(widget instanceof TextView)) {
            return;
        }
        String content = ((TextView) widget).getText().toString();
        int end = content.indexOf("》", mAtIndex);
        if (end < 0) {
            return;
        }
        String spanTitle = content.substring(mAtIndex + 1, end);
        LePlayLog.i("SpanContent", "title = " + spanTitle);
        Bundle bundle = new Bundle();
        bundle.putString("h5title", spanTitle);
        if (spanTitle.equals(mContext.getString(R.string.user_agreement))) {
            bundle.putString("h5url", AppUrl.PROTOCOL_URL);
        } else if (spanTitle.equals(mContext.getString(R.string.policy_text))) {
            bundle.putString("h5url", AppUrl.POLICY_URL);
        }
        ARouterUtils.navigation("/app/HelpH5Activity", bundle);
    }

    /** The link draws in the app's blue, without underline or shadow. */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xFF3978F7);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
