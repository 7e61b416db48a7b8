/*
 * Full-screen popup with the dongle version result: when hasUpdate is true it shows lastVersion
 * and the update notes, otherwise the last_version message, with the button labelled to match. The
 * button calls CallBack.sure() in both modes and then dismisses, so the callback must tell the
 * modes apart itself. Tapping the root view also dismisses without calling back.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class DongleVersonPopupWindow extends PopupWindow {
    private static final String TAG = "DongleVersonPopupWindow";
    /**
     * Must be set via setCallback before the button is tapped; it is read without a null check.
     */
    private CallBack callback;

    public DongleVersonPopupWindow(Context mContext, final boolean hasUpdate, String lastVersion, String iupdateContent) {
        super(mContext);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_1A)));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dongle_check_version, null, false);
        view.findViewById(R.id.dongle_check_version_main).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );

        TextView titleTv = view.findViewById(R.id.update_title_tv);
        TextView okTv = view.findViewById(R.id.ok_tv);
        TextView msgTv = view.findViewById(R.id.loading_msg_tv);

        if (hasUpdate) {
            okTv.setText(mContext.getResources().getString(R.string.update));
        } else {
            okTv.setText(mContext.getResources().getString(R.string.known));
        }

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls back before dismissing, so an exception in sure leaves the popup open.
                callback.sure();
                dismiss();
            }
        });

        if(hasUpdate){
            // Title reads as the last_version_title text, " : " and lastVersion; iupdateContent
            // fills the message as given.
            titleTv.setText(mContext.getResources().getString(R.string.last_version_title) + " : " + lastVersion);
            msgTv.setText(iupdateContent);
        } else{
            titleTv.setText(mContext.getResources().getString(R.string.last_version_title));
            msgTv.setText(mContext.getResources().getString(R.string.last_version));
        }

        this.setContentView(view);
    }


    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {
        void sure();
    }
}
