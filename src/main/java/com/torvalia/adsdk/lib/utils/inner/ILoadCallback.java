/*
 * A single-method callback that receives one loaded value of type T.
 */
package com.torvalia.adsdk.lib.utils.inner;

public interface ILoadCallback<T> {
    void onLoad(T t);
}
