/*
 * Glide key that combines the app-version key from AppVersionSignatures with the current
 * night-mode bits, so cached images differ between light and dark configurations. create is the
 * only way to build one, and equality, hashing and the digest all use both parts.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements com.bumptech.glide.load.Key {
    private final int uiMode;
    private final com.bumptech.glide.load.Key delegate;

    private UiModeSignature(int uiMode, @NonNull com.bumptech.glide.load.Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    @NonNull
    public static com.bumptech.glide.load.Key create(@NonNull Context context) {
        com.bumptech.glide.load.Key delegate = AppVersionSignatures.getSignature(context);
        // The mask keeps only the night bits and drops the UI mode type bits, so a change of mode
        // type alone leaves the key equal.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, delegate);
    }

    @Override
    public boolean equals(Object o) {
        boolean retval = false;
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            retval = uiMode == other.uiMode && delegate.equals(other.delegate);
        }
        return retval;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, uiMode);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest md) {
        delegate.updateDiskCacheKey(md);
        // Appends the 4-byte mode after the delegate's bytes; swapping the two steps would change
        // every digest, so both steps must keep this order.
        md.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }
}
