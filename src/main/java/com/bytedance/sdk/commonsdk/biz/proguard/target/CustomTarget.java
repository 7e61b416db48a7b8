package com.bytedance.sdk.commonsdk.biz.proguard.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.commonsdk.biz.proguard.transition.ImageTransition;

/**
 * Glide's CustomTarget under the app's names: the loaded image arrives in
 * {@link #onResourceReady(Object, ImageTransition)}; it must be dropped in {@code onLoadCleared}.
 */
public abstract class CustomTarget<R> extends com.bumptech.glide.request.target.CustomTarget<R> {

    public abstract void onResourceReady(@NonNull R resource, @Nullable ImageTransition<? super R> transition);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        onResourceReady(resource, (ImageTransition<? super R>) ImageTransition.of((Transition) transition));
    }
}
