/*
 * Base screen for the presenter/view pattern, locked to portrait. onCreate first obtains the
 * presenter and view from the subclass and attaches them only if both are non-null. It then
 * inflates the layout and calls initView, then initData, so both hooks can use an attached
 * presenter. onDestroy detaches under the same non-null check. The BaseView loading callbacks do
 * nothing unless overridden, and toast uses this activity as its context.
 */
package com.hpplay.happycast.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public abstract class BaseNoSwipeActivity<P extends IBasePresenter<V>, V extends BaseView>
        extends AppCompatActivity
        implements BaseView {
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract P initPresenter();

    protected abstract V initPview();

    protected abstract void initData();

    protected P presenter;
    protected V pview;
    protected boolean isDebug = true;
    private static final String TAG = "BaseNoSwipeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which is required for a window feature request to take
        // effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        presenter = initPresenter();

        pview = initPview();
        if (presenter != null
                && pview != null) {
            // Attached before the layout exists, so the presenter must not touch views during
            // attachView.
            presenter.attachView(pview);
        }
        setContentView(getLayoutId());

        initView();

        initData();
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void requestLoading() {

    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the attach condition, so a presenter that was never attached is never detached.
        if (presenter != null && pview != null) {
            presenter.detachView();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected void $toast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void $toast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this.getViewContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Portrait is requested again after creation, on top of the request in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
