/*
 * Callback for helper events, where tag is one of the constants declared here (256, 257 or 260).
 */
package com.hpplay;

import android.content.Context;

public interface OnEventCallBack {
    int logoutTag = 257;
    int startActivityTag = 256;
    int finishActivityTag = 260;
    void onEventCallBack(int tag, Context context, Object o);


}
