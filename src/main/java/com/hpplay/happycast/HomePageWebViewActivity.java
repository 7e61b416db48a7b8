package com.hpplay.happycast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hpplay.happycast.sqlite.LocalFileDBHelper;

/**
 * The older H5 home's search page: the home's script hands it the web search page ("baidu") and
 * the video search page ("video"). It shows the web one first and its tabs switch between them;
 * each page finished there is kept in that kind's history table (localwebhistory_baidu or
 * localwebhistory_video), which WebViewHistoryActivity lists.
 */
public class HomePageWebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView webTab;
    private TextView videoTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_webview);
        initTitleBar();
        setTitleText(getString(R.string.home_page_search_title));
        webTab = (TextView) findViewById(R.id.home_page_web_tab);
        videoTab = (TextView) findViewById(R.id.home_page_video_tab);
        webTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        showPage(webTab);
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            showPage(v);
        }
    }

    private void showPage(View tab) {
        boolean web = tab == webTab;
        webTab.setSelected(web);
        videoTab.setSelected(!web);
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra(web ? "baidu" : "video"));
        bundle.putString("tablename", web ? LocalFileDBHelper.TABLE_WEBVIEW_HISTORY_BAIDU
                : LocalFileDBHelper.TABLE_WEBVIEW_HISTORY_VIDEO);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_page_web_container, webViewFragment, WebViewFragment.class.getName())
                .commit();
    }
}
