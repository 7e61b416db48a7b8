/*
 * Shared failure callback that the four load listeners inherit.
 */
package com.lantedex.api.bean;

public interface IAdListener {
    void onError(UMTErrorInfo errorInfo);
}
