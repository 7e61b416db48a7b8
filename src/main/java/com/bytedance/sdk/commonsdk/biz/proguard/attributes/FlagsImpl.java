/*
 * Default Flagged attribute storing one int that starts at 0 and returns to 0 on clear. copyTo
 * pushes the value into any Flagged target through setFlags, and reflectWith reports it under the
 * key "flags". equals and hashCode depend only on that int, so the hash is the flags value itself.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeBase;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeReflector;

public class FlagsImpl extends AttributeBase implements Cloneable, Flagged {
    /** 标识位 */
    private int flags;

    public FlagsImpl() {
        this.flags = 0;
    }

    public int getFlags() {
        return this.flags;
    }

    @Override
    public void copyTo(AttributeBase target) {
        ((Flagged) target).setFlags(this.flags);
    }

    @Override
    public void reflectWith(AttributeReflector reflector) {

        reflector.reflect(Flagged.class, "flags", this.flags);
    }

    @Override
    public void clear() {
        this.flags = 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Uses instanceof, so a subclass instance holding the same flags also compares equal.
        if (other instanceof FlagsImpl) {
            return (((FlagsImpl) other).flags == this.flags);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
