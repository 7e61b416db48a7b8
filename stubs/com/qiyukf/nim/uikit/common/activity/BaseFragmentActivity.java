/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): base of the SDK's screens. */
package com.qiyukf.nim.uikit.common.activity;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
    /** Whether the screen shows the SDK's title bar. */
    protected boolean showTitleBar() {
        return true;
    }
}
