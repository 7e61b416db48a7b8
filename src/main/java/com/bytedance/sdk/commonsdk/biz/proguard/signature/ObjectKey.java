package com.bytedance.sdk.commonsdk.biz.proguard.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A {@link com.bumptech.glide.load.Key} implementation that uses an input object's
 * {@link Object#toString()} method to update a given message digest.
 */
public final class ObjectKey implements com.bumptech.glide.load.Key {

    /**
     * The {@link Object#toString()} of the given object will be used to update the message digest.
     */
    private final Object object;

    /**
     * The object must not be null, since equals, hashCode and the digest all dereference it.
     */
    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest uses toString while equality uses the object's equals. The two must agree, or
        // equal keys can reach different disk entries.
        messageDigest.update(object.toString().getBytes(com.bumptech.glide.load.Key.CHARSET));
    }
}
