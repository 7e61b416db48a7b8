/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): a page drawn in a host activity, with its lifecycle hooks. */
package com.mob.secverify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.mob.secverify.login.impl.cache.TitleStyle;

public abstract class BasePage implements View.OnClickListener {
    protected Activity activity;
    protected Intent intent;

    public Context getContext() {
        return activity;
    }

    /** Shows the page in context when it is an activity; a page needs a host activity. */
    public void show(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            return;
        }
        this.activity = (Activity) context;
        this.intent = intent;
        onCreate();
        onResume();
    }

    public void onCreate() {
        getTitleStyle(new TitleStyle());
        int layout = getContentViewId();
        if (activity != null && layout > 0) {
            activity.setContentView(layout);
        }
        onViewCreated();
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    protected void onViewClicked(View v) {
    }

    /** The title bar's back button; true when the page handled it. */
    protected boolean onLeftEvent() {
        return false;
    }

    protected abstract void getTitleStyle(TitleStyle titleStyle);

    protected abstract int getContentViewId();

    protected abstract void onViewCreated();
}
