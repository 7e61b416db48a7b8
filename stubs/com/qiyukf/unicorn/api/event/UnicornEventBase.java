/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): an app handler of an SDK event. */
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T entry);
}
