/*
 * Full-screen prompt telling the user that the TV-side app needs to be installed or updated, with
 * four actions. The type argument chooses the wording: 1 sets install texts, 2 sets update texts,
 * and any other value keeps the layout's default texts. The update button opens the install-help
 * H5 page. Cancel, ignore and no-more each dismiss the window and then notify the CallBack given
 * through setCallback. That callback may be set after construction, because the listeners read the
 * field on every click. The connectInfo argument is not read here.
 */
package com.hpplay.happycast.view.popWindows;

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

import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class TvUpdatePopupWindow extends PopupWindow {


    private static final String TAG = "TvUpdatePopupWindow";
    /**
     * Stays null until setCallback is called; every handler checks it, so clicks before then only
     * dismiss the window.
     */
    private CallBack callback;

    public interface CallBack {
        void cancel();

        void igore();

        void noMore();
    }

    public TvUpdatePopupWindow(final Context context, LelinkServiceInfo connectInfo, int type) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not outside-touchable, so taps outside the content do not close the prompt; only its
        // buttons do.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.tv_hint_window, null, false);
        TextView tv_no_more = view.findViewById(R.id.no_more_hint);
        TextView title_rl = view.findViewById(R.id.tv_guide_title_rl);
        ImageView tv_hint_cancel_iv = view.findViewById(R.id.tv_hint_cancel_iv);
        final TextView tv_igore = view.findViewById(R.id.tv_igore);
        TextView tv_update = view.findViewById(R.id.tv_update);

        if (type == 1) {
            tv_update.setText(context.getResources().getString(R.string.go_install));
            title_rl.setText(context.getResources().getString(R.string.tv_install_hint_window));
        } else if (type == 2) {
            tv_update.setText(context.getResources().getString(R.string.go_update));
            title_rl.setText(context.getResources().getString(R.string.tv_update_hint_window));
        }
        tv_no_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the no-more path wraps dismiss and the callback in try/catch, so an
                // exception from either is logged instead of propagating.
                try {
                    TvUpdatePopupWindow.this.dismiss();
                    if (callback != null) {
                        callback.noMore();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
        tv_hint_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvUpdatePopupWindow.this.dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        tv_igore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvUpdatePopupWindow.this.dismiss();
                if (callback != null) {
                    callback.igore();
                }
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Install and update both open the same H5_HELP_INSTALL_TV page with an empty
                // title, and no callback fires on this path. If the context is not an Activity,
                // the cast throws and the catch logs the error, leaving the window open.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5url", AppUrl.H5_HELP_INSTALL_TV);
                    bundle.putString("h5title", "");
                    ActivityUtils.startActivity((Activity) context, H5Activity.class, bundle, false);
                    dismiss();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

        setContentView(view);


    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }


}
