package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

/**
 * Marker for the attribute interfaces that an {@link AttributeBase} implements.
 */
public interface Attribute {
}
