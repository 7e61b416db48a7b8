/*
 * Shows a full-screen popup telling the user that the receiving TV needs an app install or update,
 * with four controls. The tag picks the button and title text. The update button opens
 * HelpH5Activity on the AppUrl.H5_HELP_Update_TV page. "No more hint", the close icon and ignore
 * each dismiss the popup and then report the choice through an optional CallBack. The callback is
 * read at click time, so setCallback can come after construction but must come before the user
 * taps. Outside touches do not close the popup.
 */
package com.hpplay.happycast.PopWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HelpH5Activity;
import com.hpplay.common.AppUrl;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class TvUpdatePopupWindow extends PopupWindow {

    private static final String TAG = "TvUpdatePopupWindow";



    /**
     * Any tag other than 1 or 2 keeps the button and title text from the layout.
     */
    public TvUpdatePopupWindow(final Context context, LelinkServiceInfo info, int tag) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.tv_hint_window, null, false);

        TextView no_more_hint = (TextView) contentView.findViewById(R.id.no_more_hint);
        TextView tv_guide_title_rl = (TextView) contentView.findViewById(R.id.tv_guide_title_rl);
        ImageView tv_hint_cancel_iv = (ImageView) contentView.findViewById(R.id.tv_hint_cancel_iv);
        TextView tv_igore = (TextView) contentView.findViewById(R.id.tv_igore);
        TextView tv_update = (TextView) contentView.findViewById(R.id.tv_update);
        // tag: 1 = install, 2 = update
        if (tag == 1) {
            tv_update.setText(context.getResources().getString(R.string.go_install));
            tv_guide_title_rl.setText(context.getResources().getString(R.string.tv_install_hint_window));
        } else if (tag == 2) {
            tv_update.setText(context.getResources().getString(R.string.go_update));
            tv_guide_title_rl.setText(context.getResources().getString(R.string.tv_update_hint_window));
        }

        // Each of these three handlers dismisses first and then notifies the callback, so the
        // popup is already closing when the callback runs.
        no_more_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this handler wraps its work in try/catch, so an exception from noMore is
                // logged instead of being thrown.
                try {
                    dismiss();
                    if (callback != null) {
                        callback.noMore();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });

        tv_hint_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });

        tv_igore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.igore();
                }
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5url", AppUrl.H5_HELP_Update_TV);
                    bundle.putString("h5title", "");
                    // If the context is not an Activity, the cast throws. The catch logs it, and
                    // the popup stays open because dismiss comes after. No callback method fires
                    // on this path.
                    ActivityUtils.startActivity((Activity) context, HelpH5Activity.class, bundle, false);
                    dismiss();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        });

        setContentView(contentView);

    }

    /**
     * Tells the caller which closing option the user chose. The update button reports nothing
     * through it.
     */
    public interface CallBack {
        void noMore();

        void igore();

        void cancel();
    }

    /**
     * Stays null until setCallback runs. Each handler checks for null, so the popup also works
     * without a callback.
     */
    private CallBack callback;

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }
}
