package com.bytedance.sdk.commonsdk.biz.proguard.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition;

/**
 * A Glide target of the screen's own size (Glide's {@link com.bumptech.glide.request.target.CustomTarget}),
 * handing the loaded image on with its transition as an {@link ImageTransition}.
 */
public abstract class CustomTarget<Z> extends com.bumptech.glide.request.target.CustomTarget<Z> {

    public CustomTarget() {
        super();
    }

    public CustomTarget(int width, int height) {
        super(width, height);
    }

    /** The image is loaded; [transition] is null when Glide animates nothing. */
    public abstract void onResourceReady(@NonNull Z resource, @Nullable ImageTransition<? super Z> transition);

    @Override
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        onResourceReady(resource, ImageTransition.of(transition));
    }
}
