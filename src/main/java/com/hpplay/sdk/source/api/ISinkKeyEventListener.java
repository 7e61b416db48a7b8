package com.hpplay.sdk.source.api;

import android.view.KeyEvent;

/**
 * Key events that the receiver's remote sends back to the phone.
 */
public interface ISinkKeyEventListener {
    void onKeyEvent(KeyEvent keyEvent);
}
