/*
 * Shows the bundled protocol page, an HTML file from the app's assets, in a WebView with
 * JavaScript and plugins turned on, under a title bar set to the user protocol string.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        titleView.setText(getString(R.string.suserprotocoltxt));
        setContentView(R.layout.activity_protocol);
        initTitleBar();
        WebView webview = (WebView) findViewById(R.id.mWebview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.loadUrl("file:///android_asset/protocol_file.html");
    }

}
