/*
 * Footer for the device list that inflates its layout resource into itself and keeps a handle to
 * the text view inside it; both constructors run the same setup.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class MainDeviceListViewFooter extends LinearLayout {
    public enum STATE {
        normal, ready, loading
    };

    private Context mContext;

    private TextView txt_progresstext;

    public MainDeviceListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public MainDeviceListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflated with no parent, so the root's XML layout parameters are not applied; the call
        // after addView sets full width and content height instead.
        LinearLayout moreView = (LinearLayout) inflater.inflate(
                R.layout.devicelistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        txt_progresstext = (TextView) moreView.findViewById(R.id.devicelistview_footer_Tv);
    }
}
