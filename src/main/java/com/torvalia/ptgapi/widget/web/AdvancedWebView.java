/*
 * A WebView subclass with the two standard constructors; the one taking an AttributeSet is the one
 * layout inflation calls.
 */
package com.torvalia.ptgapi.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The landing page's web view.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
