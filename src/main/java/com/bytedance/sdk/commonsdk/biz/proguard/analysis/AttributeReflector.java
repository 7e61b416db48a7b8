package com.bytedance.sdk.commonsdk.biz.proguard.analysis;

/**
 * Receives each value an attribute holds, with the attribute interface it belongs to and its key.
 */
public interface AttributeReflector {
    void reflect(Class<? extends Attribute> attClass, String key, Object value);
}
