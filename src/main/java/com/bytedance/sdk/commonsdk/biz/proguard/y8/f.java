package com.bytedance.sdk.commonsdk.biz.proguard.y8;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition;

/**
 * The transition Glide hands to an {@link com.bytedance.sdk.commonsdk.biz.proguard.x8.e} target.
 */
public interface f<R> extends ImageTransition<R> {

    @Nullable
    @SuppressWarnings("unchecked")
    static <R> f<R> from(@Nullable Transition<R> transition) {
        if (transition == null || transition instanceof f) {
            return (f<R>) transition;
        }
        return transition::transition;
    }
}
