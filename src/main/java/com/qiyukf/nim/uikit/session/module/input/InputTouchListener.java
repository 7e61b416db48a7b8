/*
 * Handles touches on the audio record control. A press marks InputPanel as touched and calls its
 * access$19500 and access$19600 helpers. Release or cancel ends the recording and a move cancels
 * it; both pass the result of access$17600 for the view and event.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    final InputPanel outer;

    InputTouchListener(InputPanel inputPanel) {
        this.outer = inputPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.outer.touched = true;
            InputPanel.access$19500(this.outer);
            InputPanel.access$19600(this.outer);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.outer.touched = false;
            this.outer.onEndAudioRecord(InputPanel.access$17600(view, motionEvent));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.outer.touched = false;
            this.outer.onCancelAudioRecord(InputPanel.access$17600(view, motionEvent));
        }
        // Consuming every event keeps the whole gesture coming to this listener.
        return true;
    }
}
