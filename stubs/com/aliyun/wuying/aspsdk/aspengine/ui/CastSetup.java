/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the stream
 * view's touch feedback. Attached to an engine it listens to the desktop's cursor and, with the GL cursor on, hands its
 * picture and position to the cursor view; with touch feedback on in mouse mode a touch moves the drawn cursor. It consumes
 * no touch: the stream view sends every one to the engine. */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.view.MotionEvent;
import android.view.View;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.ICursorListener;
import com.aliyun.wuying.aspsdk.aspengine.IDeviceChangeListener;

class CastSetup {
    private final StreamView streamView;
    private final boolean glCursor;
    private final GlCursorView cursorView;
    private IASPEngine engine;
    private IDeviceChangeListener deviceChangeListener;
    private boolean mouseMode;
    private boolean touchFeedback = true;

    private final ICursorListener cursorListener = new ICursorListener() {
        @Override
        public void onCursorBitmapUpdate(int xhot, int yhot, int width, int height, byte[] data, float scale) {
            if (glCursor) {
                cursorView.setCursorBitmap(xhot, yhot, width, height, data, scale);
                showCursor(true);
            }
        }

        @Override
        public void onCursorHide() {
            showCursor(false);
        }

        @Override
        public void onCursorMove(int x, int y) {
            if (glCursor) {
                cursorView.setCursorPosition(x, y);
            }
        }

        @Override
        public void onCursorReset() {
            showCursor(false);
        }
    };

    CastSetup(StreamView streamView, boolean glCursor, GlCursorView cursorView) {
        this.streamView = streamView;
        this.glCursor = glCursor && cursorView != null;
        this.cursorView = cursorView;
    }

    void attach(IASPEngine engine) {
        this.engine = engine;
        engine.registerCursorListener(cursorListener);
    }

    void release() {
        if (engine != null) {
            engine.unregisterCursorListener(cursorListener);
            engine = null;
        }
        showCursor(false);
    }

    void setMouseMode(boolean mouseMode) {
        this.mouseMode = mouseMode;
    }

    void setTouchFeedback(boolean enabled) {
        touchFeedback = enabled;
    }

    void setDeviceChangeListener(IDeviceChangeListener listener) {
        deviceChangeListener = listener;
    }

    void pause() {
        if (glCursor) {
            cursorView.onPause();
        }
    }

    void resume() {
        if (glCursor) {
            cursorView.onResume();
        }
    }

    void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            showCursor(false);
        }
    }

    boolean handleTouch(MotionEvent event) {
        if (touchFeedback && mouseMode && glCursor) {
            cursorView.setCursorPosition((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    private void showCursor(final boolean show) {
        if (glCursor) {
            streamView.post(new Runnable() {
                @Override
                public void run() {
                    cursorView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
