/*
 * Glide cache key built from a string, a timestamp and a revision number. Two keys match only when
 * all three values match, and the same three values feed the disk-cache digest.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class KeySignature implements com.bumptech.glide.load.Key {
    @NonNull
    private final String key;
    private final long timestamp;
    private final int revision;

    public KeySignature(@Nullable String key, long timestamp, int revision) {
        // Null is stored as the empty string, so equals, hashCode and the digest never meet null,
        // and a null key equals an empty one.
        this.key = key == null ? "" : key;
        this.timestamp = timestamp;
        this.revision = revision;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        KeySignature that = (KeySignature) o;

        if (timestamp != that.timestamp) {
            return false;
        }
        if (revision != that.revision) {
            return false;
        }

        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + revision;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes 8 big-endian timestamp bytes, then 4 revision bytes, which exactly fill the
        // 12-byte buffer; the key string's bytes follow.
        messageDigest.update(
                ByteBuffer.allocate(12).putLong(timestamp).putInt(revision).array()
        );
        messageDigest.update(key.getBytes(com.bumptech.glide.load.Key.CHARSET));
    }
}
