/*
 * Throttles clicks: a click goes to OnMoreClick only if more than the given delay has passed since
 * the last accepted click, otherwise to OnMoreErrorClick.
 */
package com.hpplay.common.listeners;

import android.view.View;

import java.util.Calendar;

public class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0L;
    private int MIN_CLICK_DELAY_TIME;

    public NoDoubleClickListener(int delayMillis) {
        MIN_CLICK_DELAY_TIME = delayMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A rejected click leaves lastClickTime unchanged. With delay 500, a click at 1000 ms is
        // accepted, one at 1300 is rejected, and one at 1501 is accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            OnMoreClick(v);
        } else {
            OnMoreErrorClick();
        }
    }

    public void OnMoreClick(View view) {

    }

    public void OnMoreErrorClick() {

    }
}
