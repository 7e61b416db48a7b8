/*
 * Attribute that stores a ByteSlice through setOwner and returns it unchanged from getBytes. clone
 * and copyTo give the target its own deep copy via ByteSlice.deepCopy instead of sharing the
 * slice, and clear drops the reference to null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeBase;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeReflector;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSlice;

public class Attachment extends AttributeBase implements Attachable, TermBytes {
    private ByteSlice owner;

    @Override
    public ByteSlice getBytes() {
        return this.owner;
    }

    @Override
    public void setOwner(ByteSlice owner) {
        this.owner = owner;
    }

    @Override
    public AttributeBase clone() {
        // super.clone copies the owner reference; copyTo then swaps in a deep copy, so the clone
        // and the original never share one slice.
        Attachment clone = (Attachment) super.clone();
        copyTo(clone);
        return clone;
    }

    @Override
    public void copyTo(AttributeBase target) {
        Attachment attachment = (Attachment) target;
        attachment.owner = ByteSlice.deepCopy(this.owner);
    }

    @Override
    public void reflectWith(AttributeReflector reflector) {
        reflector.reflect(TermBytes.class, "bytes", this.owner);
    }

    @Override
    public void clear() {
        this.owner = null;
    }
}
