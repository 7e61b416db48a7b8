/*
 * Wrap-content popup from dongle_check_version that shows either a newer version or an up-to-date
 * message. An empty or null version gives the known button label, the bare title and the
 * last_version text; otherwise the button reads update, the title becomes the title string
 * followed by " : " and the version, and msg fills the body. In both cases the button calls
 * CallBack.sure and then dismisses.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleVersonPopupWindow extends PopupWindow {
    private static final String TAG = "DongleVersonPopupWindow";
    /**
     * Null until setCallback is called, which has to happen before the button is tapped.
     */
    private CallBack callback;

    public interface CallBack {
        void sure();
    }

    public DongleVersonPopupWindow(Context context, String version, String msg) {
        super(context);
        // Sized to its content, unlike the full-screen popups in this package.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.dongle_check_version, null, false);
        TextView mLoadingTv = mView.findViewById(R.id.update_title_tv);
        TextView mConfirmTv = mView.findViewById(R.id.ok_tv);
        TextView mLoadingMsgTv = mView.findViewById(R.id.loading_msg_tv);
        // TextUtils.isEmpty treats null and "" alike, so both take the up-to-date path.
        if (TextUtils.isEmpty(version)) {
            mConfirmTv.setText(context.getResources().getString(R.string.known));
        } else {
            mConfirmTv.setText(context.getResources().getString(R.string.update));
        }
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sure fires under either label, so the callback has to tell the update and known
                // cases apart by itself.
                callback.sure();
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(version)) {
            // For version "2.1" the title reads the last_version_title string, then " : 2.1".
            mLoadingTv.setText(context.getResources().getString(R.string.last_version_title) + " : " + version);
            mLoadingMsgTv.setText(msg);
        } else {
            // In this branch msg is ignored and a fixed string is shown instead.
            mLoadingTv.setText(context.getResources().getString(R.string.last_version_title));
            mLoadingMsgTv.setText(context.getResources().getString(R.string.last_version));
        }
        this.setContentView(mView);

    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

}
