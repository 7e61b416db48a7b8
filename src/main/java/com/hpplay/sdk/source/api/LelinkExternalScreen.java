package com.hpplay.sdk.source.api;

import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

/**
 * A page shown on the receiver's expansion screen (a second display). The host activity builds it
 * for the display, forwards its own lifecycle to it (onResume, onStop, onDestroy), and the back key
 * pressed on the expansion screen arrives as onKeyBack.
 */
public abstract class LelinkExternalScreen extends Presentation {
    private final Activity activity;
    private boolean hiddenByHost;

    public LelinkExternalScreen(Context context, Display display) {
        super(context, display);
        this.activity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The activity that built this screen, or null when it was built from another context.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * The back key pressed on the expansion screen.
     */
    public abstract void onKeyBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        onKeyBack();
    }

    /**
     * The host activity resumed: a screen that its stop hid is shown again.
     */
    public void onResume() {
        if (hiddenByHost) {
            hiddenByHost = false;
            show();
        }
    }

    /**
     * The host activity stopped: the screen is hidden until it resumes. Dialog also calls this
     * while dismissing, after the window is gone; nothing is hidden then.
     */
    @Override
    public void onStop() {
        super.onStop();
        View decor = getWindow() == null ? null : getWindow().peekDecorView();
        if (isShowing() && decor != null && decor.isAttachedToWindow()) {
            hiddenByHost = true;
            hide();
        }
    }

    /**
     * The host activity is destroyed: the screen is dismissed with it.
     */
    public void onDestroy() {
        hiddenByHost = false;
        if (isShowing()) {
            dismiss();
        }
    }
}
