/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the chat's input bar state. No audio is recorded here: a recording ends or is cancelled at once. */
package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class InputPanel {
    /** Where the panel lives. */
    public static class Container {
        public final Context context;

        public Container(Context context) {
            this.context = context;
        }
    }

    /** Told of the typed text. */
    public interface TextListener {
        void onTextChanged(String text);
    }

    public final Container container;
    public final TextListener textListener;
    public boolean touched;
    boolean recording;
    boolean cancelPending;
    boolean actionsButtonShown = true;

    public InputPanel(Container container, TextListener textListener) {
        this.container = container;
        this.textListener = textListener;
    }

    /** Back is not taken by the bar: false, so the screen handles it. */
    public boolean onBackKeyUp() {
        return false;
    }

    public void onInputTextChanged() {
    }

    public void onEndAudioRecord(boolean cancelled) {
        stopRecording();
    }

    /** The finger moved: releasing now would cancel the recording when it is outside the button. */
    public void onCancelAudioRecord(boolean cancelled) {
        cancelPending = cancelled;
    }

    private void stopRecording() {
        recording = false;
        if (container.context instanceof android.app.Activity) {
            ((android.app.Activity) container.context).getWindow().getDecorView().setKeepScreenOn(false);
        }
    }

    public void updateActionsButton(boolean show) {
        actionsButtonShown = show;
    }

    /** Touch down on the record button: recording starts. */
    static void access$19500(InputPanel panel) {
        panel.recording = true;
    }

    /** Touch down on the record button: the bar keeps the screen on while held. */
    static void access$19600(InputPanel panel) {
        View root = null;
        if (panel.container.context instanceof android.app.Activity) {
            root = ((android.app.Activity) panel.container.context).getWindow().getDecorView();
        }
        if (root != null) {
            root.setKeepScreenOn(true);
        }
    }

    /** Whether the touch left the view, which cancels a recording. */
    static boolean access$17600(View view, MotionEvent event) {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        return !bounds.contains((int) event.getX(), (int) event.getY());
    }
}
