package com.hpplay.dongle.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hpplay.dongle.utils.VibratorPlayer;

public class TeleControllerImageView extends ImageView {

    public TouchListener listener;

    public TeleControllerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TouchListener touchListener){
        listener = touchListener;
    }

    /**
     * Consumes every touch event but forwards only DOWN and UP, treating a CANCEL as UP so
     * actionUp is always sent. The listener must be set before the first touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.actionDown();
            VibratorPlayer.getInstance().play();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.actionUp();
        }
        return true;
    }

    public interface TouchListener {
        void actionDown();
        void actionUp();
    }
}
