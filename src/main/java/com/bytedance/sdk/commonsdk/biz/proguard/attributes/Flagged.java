/*
 * Attribute carrying one int flags value, read with getFlags and replaced whole with setFlags.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.Attribute;

public interface Flagged extends Attribute {
    int getFlags();
    void setFlags(int i);
}
