package com.jaltalor.platform.ui.activity;

import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;

/**
 * 模块页面的基类：页面可右滑返回
 */
public class BaseActivity extends SwipeBackActivity {
}
