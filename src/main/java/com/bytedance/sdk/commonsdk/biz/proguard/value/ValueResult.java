package com.bytedance.sdk.commonsdk.biz.proguard.value;

import com.bytedance.sdk.commonsdk.biz.proguard.result.LoadResult;

/**
 * A load result that is the model itself, with nothing to fetch.
 */
public class ValueResult<T> implements LoadResult<T> {
    private final T value;

    public ValueResult(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
