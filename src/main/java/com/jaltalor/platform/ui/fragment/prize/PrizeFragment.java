/*
 * Shows the prize page in a WebView built in code, with JavaScript enabled, loading the url passed
 * to newInstance.
 */
package com.jaltalor.platform.ui.fragment.prize;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 奖品页：活动的网页
 */
public class PrizeFragment extends Fragment {

    /**
     * @param url the prize page's address
     */
    public static PrizeFragment newInstance(String url) {
        PrizeFragment f = new PrizeFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is the whole view, so no layout file is involved.
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link clicks inside this view rather than passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments or a missing url leave the WebView blank instead of throwing.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
