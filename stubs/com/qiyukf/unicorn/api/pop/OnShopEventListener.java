/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the app's shop and session-list entrances. */
package com.qiyukf.unicorn.api.pop;

import android.content.Context;

public interface OnShopEventListener {
    boolean onShopEntranceClick(Context context, String shopId);

    void onSessionListEntranceClick(Context context);
}
