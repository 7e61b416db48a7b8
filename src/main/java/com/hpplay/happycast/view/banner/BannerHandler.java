/*
 * Handler that steps a BannerLayout's ViewPager forward: message 1 moves to the next page and
 * queues itself again after handlerDelayTime, message 3 sets the page counter from arg1, and a
 * handlerPage of -1 makes it ignore messages.
 */
package com.hpplay.happycast.view.banner;

import android.os.Handler;
import android.os.Message;

public class BannerHandler extends Handler {
   private int status = 0;
    public Long handlerDelayTime = 2 * 1000L;
    public int handlerPage = 0;
    private BannerLayout current;

    public BannerHandler(BannerLayout current) {
        this.current = current;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // While handlerPage is -1, every message is dropped, including a 3 that could reset it.
        if (handlerPage == -1) {
            return;
        }
        // Clearing pending 1 messages keeps at most one advance chain queued.
        if (hasMessages(1)) {
            removeMessages(1);
        }
        switch (msg.what) {
            case 1:
                // Pre-increment with no wrap, so the page index keeps growing.
                current.viewPager.setCurrentItem(++handlerPage);
                sendEmptyMessageDelayed(1, handlerDelayTime);
                break;
            case 3:
                handlerPage = msg.arg1;
                break;
        }
        status = msg.what;
    }
}
