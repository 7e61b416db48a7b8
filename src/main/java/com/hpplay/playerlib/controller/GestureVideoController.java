/*
 * Turns touches on the player controller view into controller toggling and horizontal seek
 * gestures. Touches reach a GestureDetector through a touch listener, and its GestureListener
 * toggles the controller on a confirmed single tap. When gesturesEnabled is set, a mainly
 * horizontal drag becomes a pending target held in seekPosition and seeking. onTouchEvent sends
 * that target to the player only when the finger lifts, so the many scroll events of one drag end
 * in a single player.seekTo.
 */
package com.hpplay.playerlib.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.qi.PlayerGestureUtils;
import com.hpplay.playerlib.util.PlayerUtils;

public abstract class GestureVideoController extends BaseVideoController {
    protected GestureDetector gestureDetector;
    protected int seekPosition;
    protected boolean seeking;
    protected float originalBrightness;
    protected boolean gesturesEnabled;

    public GestureVideoController(Context context) {
        super(context);
    }

    public void setGesturesEnabled(boolean gesturesEnabled) {
        this.gesturesEnabled = gesturesEnabled;
    }

    @Override
    protected void initView() {
        super.initView();
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return gestureDetector.onTouchEvent(event);
                    }
                });
    }

    /**
     * distanceX is the total drag offset from the down point (start X minus current X), so a
     * rightward drag is negative and, once negated, moves forward; since no seek happens mid-drag,
     * each call measures from the same current position, e.g. width 1080 and distanceX -540 give
     * current position plus 60000 ms.
     */
    protected void seekByScroll(float distanceX) {
        hideController();
        int width = getMeasuredWidth();
        int duration = (int) player.getDuration();
        int currPosition = (int) player.getCurrentPosition();
        // A swipe across the full width moves the position by 120 seconds
        int targetPosition = (int) ((-distanceX / width * 120000) + currPosition);
        // Clamp the target into 0..duration so a long drag past either end stops at the start or
        // end of the media.
        targetPosition = targetPosition > duration ? duration : targetPosition;
        targetPosition = targetPosition < 0 ? 0 : targetPosition;
        seekPosition = targetPosition;
        seeking = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchEvent = event.getAction() == MotionEvent.ACTION_UP;
        // On ACTION_UP the pending target goes to the player only when the detector did not
        // consume the event, and the flag is cleared so a later tap does not repeat the seek.
        if (!gestureDetector.onTouchEvent(event) && touchEvent && seeking) {
            player.seekTo(seekPosition);
            seeking = false;
        }
        return super.onTouchEvent(event);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll;
        private boolean horizontal;

        @Override
        public boolean onDown(MotionEvent e) {
            if (gesturesEnabled) {
                if (PlayerGestureUtils.isNearScreenEdge(getContext(), e)) {
                    return super.onDown(e);
                }
                // Each accepted gesture saves the window brightness and resets the direction lock;
                // returning true keeps the detector delivering scroll events for this touch.
                originalBrightness = PlayerUtils.scanForActivity(getContext()).getWindow().getAttributes().screenBrightness;
                firstScroll = true;
                horizontal = false;
                return true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controllerShown) {
                hideController();
            } else {
                showController();
            }
            updateController();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gesturesEnabled) {
                if (PlayerGestureUtils.isNearScreenEdge(getContext(), e1)) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                float xOffset = e1.getX() - e2.getX();
                // The first scroll event of a gesture fixes its direction until the next onDown; a
                // tie counts as horizontal, and vertical gestures are consumed without any action.
                if (firstScroll) {
                    horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                    firstScroll = false;
                }
                if (horizontal) {
                    seekByScroll(xOffset);
                }
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
