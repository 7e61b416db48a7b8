/*
 * Callback that receives one list of loaded results.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.filescan;

import java.util.List;

public interface ListResultListener<T> {
    void onListLoaded(List<T> result);
}
