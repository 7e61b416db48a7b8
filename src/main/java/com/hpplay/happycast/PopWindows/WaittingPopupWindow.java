/*
 * Shows a full-screen popup while waiting for the named device to respond, with a 15-second
 * countdown that starts as soon as the window is constructed. Each tick rewrites the remaining
 * seconds. When the countdown ends, the popup dismisses itself. The close icon dismisses the popup
 * and cancels the timer. Outside touches do not close it.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;

public class WaittingPopupWindow extends PopupWindow {
    private static final String TAG = "WaittingPopupWindow";
    /**
     * Held as a field so the close handler can cancel it. It is created and started in the
     * constructor, before the popup is shown.
     */
    private final CountDownTimer timer;

    public WaittingPopupWindow(final Context context, String name, String uid) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.connect_wait_window, null, false);


            final TextView wait_tv = (TextView) contentView.findViewById(R.id.wait_tv);
            TextView allow_window_text_Tv = (TextView) contentView.findViewById(R.id.allow_window_text_Tv);
            ImageView wait_cancel_iv = (ImageView) contentView.findViewById(R.id.wait_cancel_iv);
            // The name sits between the wait and wait_end strings, with no spaces added.
            allow_window_text_Tv.setText(context.getString(R.string.wait) + name  + context.getString(R.string.wait_end));

            //创建倒计时类
             timer = new CountDownTimer(15 * 1000, 1000) {
                // 执行间隔为1秒
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time, for example 14,990 ms shows
                    // 14 and 9,600 ms shows 9.
                    wait_tv.setText(context.getString(R.string.remaind) + millisUntilFinished / 1000 + context.getString(R.string.second));
                }

                @Override
                public void onFinish() {
                    // Closes the popup when the countdown completes; no callback or retry follows.
                    dismiss();
                    LeLog.i(TAG, "timer onFinish");
                }
            };
            //调用倒计时
            timer.start();

            wait_cancel_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling the timer stops further ticks and keeps onFinish from calling
                    // dismiss again.
                    dismiss();
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });


        setContentView(contentView);

    }


}
