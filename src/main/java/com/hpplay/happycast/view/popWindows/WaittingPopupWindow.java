/*
 * Full-screen waiting notice that names the target device and counts down 15 seconds before it
 * closes itself. Taps outside do not close it. The CountDownTimer starts in the constructor, not
 * when the window is shown, so any delay before showing uses up part of the countdown.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

public class WaittingPopupWindow extends PopupWindow {


    private static final String TAG = "WaittingPopupWindow";
    private final CountDownTimer timer;

    public WaittingPopupWindow(final Context context, String name, String start) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.connect_wait_window, null, false);

        final TextView wait_tv = view.findViewById(R.id.wait_tv);
        TextView allowWindowTextTv = view.findViewById(R.id.allow_window_text_Tv);
        ImageView wait_cancel_iv = view.findViewById(R.id.wait_cancel_iv);
        // The device name is placed between the wait and wait_end strings to form one sentence.
        allowWindowTextTv.setText(context.getString(R.string.wait) + name + context.getString(R.string.wait_end));
        // The timer runs for 15 s and ticks every 1000 ms. Each tick shows the whole seconds left,
        // using integer division: 9800 ms displays 9.
        timer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                wait_tv.setText(context.getString(R.string.remaind) + millisUntilFinished / 1000 + context.getString(R.string.second));
            }

            @Override
            public void onFinish() {
                // When time runs out the window closes itself; a caller learns of this only
                // through its own OnDismissListener.
                dismiss();
                LePlayLog.i(TAG, "timer onFinish");
            }
        }.start();
        wait_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon dismisses the window and stops the timer, so onTick and onFinish
                // no longer touch the closed window.
                dismiss();
                if (timer != null) {
                    timer.cancel();
                }
            }
        });


        setContentView(view);
    }


}
