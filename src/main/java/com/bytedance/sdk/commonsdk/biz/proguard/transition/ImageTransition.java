package com.bytedance.sdk.commonsdk.biz.proguard.transition;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

/**
 * The transition Glide hands to a target with a loaded image (Glide's {@link Transition}).
 */
public interface ImageTransition<R> extends Transition<R> {

    /** Glide's transition as an ImageTransition; null stays null. */
    @Nullable
    @SuppressWarnings("unchecked")
    static <R> ImageTransition<R> of(@Nullable Transition<R> transition) {
        if (transition == null || transition instanceof ImageTransition) {
            return (ImageTransition<R>) transition;
        }
        return transition::transition;
    }
}
