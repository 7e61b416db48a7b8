package com.bytedance.sdk.commonsdk.biz.proguard.x8;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.commonsdk.biz.proguard.y8.f;

/**
 * A Glide target that is no view: it gets the loaded image in
 * {@link #onResourceReady(Object, f)} and must drop it in {@code onLoadCleared}.
 */
public abstract class e<R> extends CustomTarget<R> {

    public e() {
        super();
    }

    public e(int width, int height) {
        super(width, height);
    }

    public abstract void onResourceReady(@NonNull R resource, @Nullable f<? super R> transition);

    @Override
    public final void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        onResourceReady(resource, f.from(transition));
    }
}
