/*
 * A FrameLayout that, on attach, registers with the dispatcher of the first ActivityEventOwner
 * found by unwrapping its context, and unregisters on detach. The default callback consumes
 * nothing, so a subclass overrides onSupportActivityResult to act on results.
 */
package com.hpplay.common.activityevent;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that hears its activity's results while it is attached, when the activity is an
 * ActivityEventOwner.
 */
public class ActivityEventFrameLayout extends FrameLayout implements ActivityEventDispatcher.ActivityResultListener {
    private ActivityEventDispatcher mDispatcher;

    public ActivityEventFrameLayout(Context context) {
        this(context, null);
    }

    public ActivityEventFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityEventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext, because a view's context may wrap the
     * activity, for example a themed wrapper. It stops with null at the first context that is
     * neither an owner nor a wrapper.
     */
    private static ActivityEventOwner findOwner(Context context) {
        while (context != null) {
            if (context instanceof ActivityEventOwner) {
                return (ActivityEventOwner) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityEventOwner owner = findOwner(getContext());
        // With no owner found, the view stays unregistered and mDispatcher stays null, so the
        // later detach does nothing.
        if (owner != null) {
            mDispatcher = owner.getEventDispatcher();
            mDispatcher.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDispatcher != null) {
            mDispatcher.unregister(this);
            // Clearing the reference stops a second detach from unregistering again and drops the
            // view's hold on the activity's dispatcher.
            mDispatcher = null;
        }
    }

    @Override
    public boolean onSupportActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the dispatcher go on to listeners registered earlier.
        return false;
    }
}
