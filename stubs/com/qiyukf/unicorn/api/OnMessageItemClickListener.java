/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): link clicks in the chat. */
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
