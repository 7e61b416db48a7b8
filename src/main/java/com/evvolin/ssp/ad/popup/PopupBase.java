/*
 * Base for popup views shown in a dialog next to a ShakeController ad. It derives a per-line
 * character limit from screen density and font scale, and it holds the dialog, ad and listener
 * that subclasses attach through bindDialog and bindAd. It tears those down either through close()
 * or when the host activity is destroyed. Both paths stop the ad before dismissing the dialog.
 * Subclasses supply data and a type code, which getType() forwards.
 */
package com.evvolin.ssp.ad.popup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.core.ViewFactory;
import com.evvolin.ssp.ad.shake.DisplayUtil;
import com.evvolin.ssp.ad.core.shake.ShakeController;

import java.util.HashMap;

public abstract class PopupBase extends RelativeLayout implements View.OnClickListener {
    /**
     * Character budget for one text line, set once in the constructor and capped at 16 divided by
     * the font scale.
     */
    protected int maxCharsPerLine = 0;
    /**
     * Starts at 3.0 and is always replaced by the device density in the constructor.
     */
    protected double scaleFactor = 3.0;
    protected Dialog dialog;
    protected ShakeController ad;
    protected PopupListener listener;

    protected boolean dismissed = false;

    public PopupBase(Context context) {
        super(context);
        scaleFactor = DisplayUtil.getInstance().getDensity(getContext());
        // Font scales below 1 are raised to 1, so small system fonts never raise the limit above
        // the normal-size value.
        float fontSize = getContext().getApplicationContext().getResources().getConfiguration().fontScale;
        if (fontSize < 1) {
            fontSize = 1;
        }
        // Example: a 1080 px minimum side at density 3 and font scale 1 gives 1080/3/1/13 = 27,
        // and min(27, 16) = 16. A font scale of 2 gives min(13, 8) = 8.
        maxCharsPerLine = Math.min((int) (DisplayUtil.getInstance().getMinScreenSide(context) / scaleFactor / fontSize / 13.0), (int) (16.0f / fontSize));
        // If the context is not an Activity, the cast throws and is caught here, and the popup
        // simply runs without the destroy hook.
        try {
            Activity hostActivity = (Activity) context;
            registerLifecycle(hostActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the popup dismissed, stops the ad, dismisses the dialog and then tells the listener,
     * passing this popup.
     */
    public void close() {
        dismissed = true;
        // The ad and the dialog each get their own try block, so a failure stopping the ad still
        // lets the dialog close.
        try {
            if (ad != null) {
                ad.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is reached even if either step above threw.
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    /**
     * Callbacks a popup raises. A popup passes itself where a parameter exists, or null as
     * RewardPopup's buttons do.
     */
    public interface PopupListener {
        void onDismiss(PopupBase popupView);
        void onExit(PopupBase popupView);
        void onSkip();
        void onReady();
        void onShown();
        void onReward(PopupBase popupView);
        void onButtonClick(PopupBase popupView, HashMap<String, String> extra);

    }


    protected TextView createTextView() {
        TextView view = ViewFactory.createTextView(getContext());
        view.setTextColor(0xff838383);
        view.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        return view;
    }


    public abstract void bindDialog(Dialog dialog,PopupListener listener);

    public abstract void bindAd(ShakeController ad, PopupListener listener);

    public abstract void setData(Bundle bundle);

    public int getType() {
        return getPopupType();
    }

    protected abstract int getPopupType();

    // Stops the ad and closes the dialog once the host activity is destroyed
    private void registerLifecycle(Activity hostActivity) {
        ((Application) hostActivity.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The callback is registered on the Application and so sees every activity. Only
                // the host, matched by identity, triggers cleanup, after which the callback
                // unregisters itself.
                if (hostActivity == activity) {
                    if (ad != null && ad.isRunning()) {
                        ad.stop();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ((Application) hostActivity.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
