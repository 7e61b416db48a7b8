/*
 * Shows an ad's web page with a back button that first walks back through the page history.
 * initView decides once whether the web view or the offline layout is visible. setListener and
 * initData use the mDetailWv field that initView sets, so initView has to run before them.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.happycast.R;

/**
 * The page of an ad the user tapped: loads the ad's "url" extra under its "title" ("type" tells
 * which ad view opened it). With no network at start the offline layout shows instead.
 */
public class AdsDetailActivity extends BaseActivity {

    private WebView mDetailWv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_detail;
    }

    @Override
    protected void initView() {
        mDetailWv = $(R.id.h5_wv);
        LinearLayout netWorkLl = $(R.id.no_network_ll);
        // Network state is checked only here. It decides only which view is visible, while
        // initData loads the url either way.
        boolean online = NetWorkUtils.isAvailable(this);
        mDetailWv.setVisibility(online ? View.VISIBLE : View.GONE);
        netWorkLl.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        ImageButton backIb = $(R.id.back_ib);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button steps back through the pages opened inside the ad first, and
                // closes the page only when there is no history left.
                if (mDetailWv.canGoBack()) {
                    mDetailWv.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        TextView titleTv = $(R.id.title_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        mDetailWv.getSettings().setJavaScriptEnabled(true);
        mDetailWv.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps tapped links loading inside this view instead of passing
        // them to another app.
        mDetailWv.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the web view stays blank under the title.
        if (url != null) {
            mDetailWv.loadUrl(url);
        }
    }

    /**
     * Left empty because the only button has its own listener in setListener.
     */
    @Override
    public void widgetClick(View view) {

    }
}
