/*
 * Listens for package-install broadcasts. When the installed package matches the third-party app
 * that the application recorded for install, it reports an event with that app's id. The event
 * code differs between installs started on Wi-Fi and all others.
 */
package com.hpplay.happycast.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.AppApplication;

public class ThirdsAppInstallReceiver extends BroadcastReceiver {
    private static final String TAG = "ThirdsAppInstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                try {
                    // For package broadcasts the intent data is a package: URI whose
                    // scheme-specific part is the package name. Missing data or any other failure
                    // drops to the catch and is only logged.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    LePlayLog.i(TAG, "packageName installed :" + packageName);
                    if (AppApplication.getInstance().getThirdPartAppForInstall() != null) {
                        LePlayLog.i(TAG, "packageName want to install :" +
                                AppApplication.getInstance().getThirdPartAppForInstall().getPackageName());
                        int appId = AppApplication.getInstance().getThirdPartAppForInstall().getId();
                        if (AppApplication.getInstance().getThirdPartAppForInstall().getPackageName().
                                equals(packageName)) {
                            //安装成功
                            if (AppApplication.getInstance().isIntallIsWifi()) {//wifi下安装
                                // The event code depends on the Wi-Fi flag stored by the
                                // application; the second argument and the app id are the same in
                                // both branches.
                                SourceDataReport.getInstance().tAppClickEventReport
                                        ("706", "4", appId + "");
                            } else {
                                SourceDataReport.getInstance().tAppClickEventReport
                                        ("707", "4", appId + "");
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
    }
}
