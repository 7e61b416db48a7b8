package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.Attribute;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSlice;

/**
 * An attribute that exposes its term as UTF-8 bytes.
 */
public interface TermBytes extends Attribute {
    ByteSlice getBytes();
}
