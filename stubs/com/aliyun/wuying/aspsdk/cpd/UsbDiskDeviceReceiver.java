/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the receiver of the media mount broadcasts: a volume mounted or removed makes the helper check the shared disks again. */
package com.aliyun.wuying.aspsdk.cpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

public class UsbDiskDeviceReceiver extends BroadcastReceiver {
    private static final String TAG = "UsbDiskDeviceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive " + intent.getAction() + " " + intent.getData());
        CpdHelper.getInstance().connectUDisks(true);
    }
}
