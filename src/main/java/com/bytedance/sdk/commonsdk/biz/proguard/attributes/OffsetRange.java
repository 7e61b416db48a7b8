/*
 * Attribute exposing a start and end offset pair that setRange sets together and the getters read
 * separately.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.Attribute;

public interface OffsetRange extends Attribute {

    public int startOffset();
    public int endOffset();
    public void setRange(final int start, final int end);
}
