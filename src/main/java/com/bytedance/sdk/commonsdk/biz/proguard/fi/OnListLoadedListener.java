/*
 * Declares a callback that delivers a loaded list together with an index and a flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

import java.util.List;

public interface OnListLoadedListener<T> {

    void onLoaded(List<T> list, int index, boolean flag);

}
