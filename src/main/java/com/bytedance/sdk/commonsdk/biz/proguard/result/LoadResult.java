package com.bytedance.sdk.commonsdk.biz.proguard.result;

/**
 * What a resource loader made for a model: the data to decode.
 */
public interface LoadResult<T> {
    T getValue();
}
