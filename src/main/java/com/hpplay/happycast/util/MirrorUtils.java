/*
 * Starts and stops screen mirroring to the saved cast device. startMirror runs a chain of guards:
 * OS level and root, a one-time intro dialog, connection state and device details. Only after all
 * of them pass does it open the recorder through the shared HappyCast held by LeBoRemoteUtil.
 * AppStaticData carries mirror state between calls: startMirror sets isMirrorOpening, and
 * stopMirror clears both flags and drops the HappyCast.
 */
package com.hpplay.happycast.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.su.SuRunner;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.view.CustomDialog;

public class MirrorUtils {
    public static void findDevice(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindDeviceActivity.class);
        // findDevice opens the device finder with type 3, while startMirror opens it with type 1.
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    /**
     * 开始镜像
     */
    public static void startMirror(final Activity ac) {
        //检查支持情况
        if (android.os.Build.VERSION.SDK_INT < 19) {
            Toast.makeText(ac.getApplicationContext(), "版本过低,无法使用镜像功能", Toast.LENGTH_SHORT).show();
            return;
        }

        // Together with the check above, API 18 and lower are refused, API 19 and 20 need root,
        // and API 21 and up skip this test.
        if (android.os.Build.VERSION.SDK_INT <= 20 && !Util.hasRoot()) {
            Toast.makeText(ac.getApplicationContext(), "没有Root权限,镜像功能暂不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        // On first use an intro image is shown instead of mirroring. Dismissing it saves
        // KEY_IS_CAST_USED and calls startMirror again, which then passes this check and moves on
        // to the connection checks.
        if (!Preferences.readBoolean("KEY_IS_CAST_USED", false)) {
            CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(ac);
            ImageView img = new ImageView(ac);
            img.setImageResource(R.drawable.mirror_image);
            builder.setDiglogMatrix(DisplayUtils.getWindowWidth(ac) - DisplayUtils.dip2px(ac, 20) * 2, 800);
            builder.setContentView(img);
            Dialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Preferences.save("KEY_IS_CAST_USED", true);
                    MirrorUtils.startMirror(ac);
                }
            });
            dialog.show();
            // This root hint appears only on the first-use path, after Util.hasRoot has already
            // passed above; here SuRunner.hasRoot is asked separately.
            if (android.os.Build.VERSION.SDK_INT == 19
                    || android.os.Build.VERSION.SDK_INT == 20) {
                if (SuRunner.hasRoot()) {
                    Toast.makeText(ac.getApplicationContext(), "获取Root权限后,下一次生效可使用镜像功能", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ac.getApplicationContext(), "没有Root权限,镜像功能暂不可用", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        //检查连接情况
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(ac);
        // A saved device with a positive version that is not connected, while mirroring is off,
        // sends the user to the device finder instead of mirroring.
        if (castDevice != null
                && castDevice.getVersion() > 0
                && !LeBoRemoteUtil.getInstance().getLeLinConnectState()
                && !AppStaticData.isMirrorOpen) {
            Intent intent = new Intent();
            intent.setClass(ac, FindDeviceActivity.class);
            intent.putExtra("type", 1);
            ac.startActivity(intent);
            return;
        }


        if (AppStaticData.isMirrorOpen) {
            //镜像已开启
            return;
        }

        //开始镜像
        if (castDevice == null || castDevice.getDeviceIp() == null) {
            Intent intent = new Intent();
            intent.setClass(ac, FindDeviceActivity.class);
            intent.putExtra("type", 1);
            ac.startActivity(intent);
            return;
        }

        // A RAOP port of -1 stops here with an error toast and no change to any flag.
        if (castDevice.getRaopPort() == -1) {
            Toast.makeText(ac.getApplicationContext(), R.string.airplay_connect_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The HappyCast is created once and then reused. After openrecord, only isMirrorOpening is
        // set here, not isMirrorOpen.
        if (LeBoRemoteUtil.getInstance().getHappyCast() == null) {
            LeBoRemoteUtil.getInstance().setHappyCast(new HappyCast(ac, castDevice));
        }
        LeBoRemoteUtil.getInstance().getHappyCast().openrecord(ac, castDevice);
        AppStaticData.isMirrorOpening = true;
    }

    public static void stopMirror(Context context) {
        // With no HappyCast, one is built from the saved device just to send the stop. With no
        // saved device or IP, the method returns and leaves both flags untouched.
        if (LeBoRemoteUtil.getInstance().getHappyCast() == null) {
            CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(context);
            if (castDevice == null || castDevice.getDeviceIp() == null) {
                return;
            }
            LeBoRemoteUtil.getInstance().setHappyCast(new HappyCast(context, castDevice));
        }
        LeBoRemoteUtil.getInstance().getHappyCast().stopMirror();
        LeBoRemoteUtil.getInstance().setHappyCast(null);
        AppStaticData.isMirrorOpen = false;
        AppStaticData.isMirrorOpening = false;
    }

}
