/*
 * Turns click-down and click-up callbacks into mouse key events on the session, and remembers the
 * key sent on down so the matching up releases that same key.
 */
package com.tencent.tcr.sdk.api.view;

import androidx.annotation.NonNull;

import com.tencent.tcr.sdk.api.Mouse;
import com.tencent.tcr.sdk.api.TcrSession;

public class PcClickListener implements PcTouchListener.OnClickListener {
    private static final String TAG = "PcClickListener";
    @NonNull
    private final TcrSession mTcrSession;
    private Mouse.KeyType mMouseKeyType = Mouse.KeyType.LEFT;
    /**
     * Key held since the last down; null when nothing is held.
     */
    private Mouse.KeyType mPressedKeyType;

    public PcClickListener(@NonNull TcrSession tcrSession) {
        mTcrSession = tcrSession;
    }

    private void mouseClick(boolean isDown) {
        // E.g. a down with LEFT stores LEFT; if the key is then set to RIGHT, the up still
        // releases LEFT and clears the stored key. An up with nothing stored uses the current key.
        Mouse.KeyType keyType = isDown || mPressedKeyType == null ? mMouseKeyType : mPressedKeyType;
        mPressedKeyType = isDown ? mMouseKeyType : null;
        mTcrSession.getMouse().onMouseKey(keyType, isDown);
    }

    @Override
    public void onClickDown() {
        mouseClick(true);
    }

    @Override
    public void onClickUp() {
        mouseClick(false);
    }

    /**
     * Affects the next press; a release always uses the key that was pressed, even if changed
     * between down and up.
     */
    public void setMouseKey(Mouse.KeyType keyType) {
        mMouseKeyType = keyType;
    }
}
