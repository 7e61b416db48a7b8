/*
 * Each call builds a new MobileGameTouchDispatcher for the given context and returns it as the
 * play view's TouchDispatcher.
 */
package com.draletro.core.input;

import android.content.Context;

import com.draletro.play.mobile.MobileGameTouchDispatcher;

/**
 * Makes the play view's touch dispatcher.
 */
public class TouchDispatcherFactory {

    public static TouchDispatcher create(Context context) {
        return new MobileGameTouchDispatcher(context);
    }
}
