package com.jaltalor.platform.util;

import com.jaltalor.platform.ui.activity.WebViewActivity;

/**
 * 网页页面在清单中注册的类
 */
public class WebViewActivityClass extends WebViewActivity {
}
