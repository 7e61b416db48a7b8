/*
 * Shows a guide popup chosen by the integer extra "permission" in the launching intent, and
 * finishes when that popup is dismissed. onCreate sends the code to one helper, and each helper
 * posts a one-second delayed task. That task builds a PermissionInfoWindow over the decor view and
 * sets a listener that finishes the activity on dismiss. A Bluetooth receiver is registered in
 * onResume and removed in onDestroy. It dismisses the shown window when the adapter turns on or
 * off or a device becomes bonded, and that dismissal in turn finishes the activity. The location
 * request also reports its outcome through setResult before finishing.
 */
package com.hpplay.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.view.popupwindow.PermissionInfoWindow;

public class PermissionGuideActivity extends Activity {
    private static final String TAG = "PermissionGuideActivity";
    /**
     * The popup currently shown. Each helper overwrites it, and the receiver and onDestroy dismiss
     * it only while it is showing.
     */
    private PopupWindow mPermissionInfoWindow;


    /**
     * Used for code 200. It asks for fine location with request code 200, the same code
     * onRequestPermissionsResult checks, and a second later shows the explanatory popup. Either
     * the permission result or a dismissal of the popup finishes the activity.
     */
    private void requestPositionPermission() {
        PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        // The Handler binds to the calling thread, which is the main thread when called from
        // onCreate, so the delayed task runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mPermissionInfoWindow = new PermissionInfoWindow(PermissionGuideActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mPermissionInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PermissionGuideActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 1000);

    }

    /**
     * Used for code 1025. The popup, keyed by the string "bondBluetooth", sits at the top of the
     * screen and closes on dismissal or when the receiver sees a device reach BOND_BONDED.
     */
    private void bondBluetooth() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mPermissionInfoWindow = new PermissionInfoWindow(PermissionGuideActivity.this, "bondBluetooth");
                    mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    mPermissionInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PermissionGuideActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 1000);

    }

    /**
     * Used for code 1024. It shows the "openBluetooth" popup at the top, then asks the system to
     * enable Bluetooth in the same delayed task. An adapter change to on or off dismisses the
     * popup and so finishes the activity.
     */
    private void openBluetooth() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mPermissionInfoWindow = new PermissionInfoWindow(PermissionGuideActivity.this, "openBluetooth");
                    mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    mPermissionInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PermissionGuideActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                // The intent is built after the try block, so a failure creating the window is
                // only logged and does not stop the enable request.
                Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBluetoothIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android 12, without BLUETOOTH_CONNECT the enable request is skipped, and only
                // the popup remains. A result of 0 is PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && ContextCompat.checkSelfPermission(PermissionGuideActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                    return;
                }
                startActivity(enableBluetoothIntent);
            }
        }, 1000);
    }

    /**
     * Used for code 250. It shows a centered popup built from string resources and a fixed
     * description, with -1 passed where showOverlay passes an image resource. No broadcast closes
     * this one; only dismissal does.
     */
    private void openGps() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mPermissionInfoWindow = new PermissionInfoWindow(PermissionGuideActivity.this
                            , Utils.getContext().getString(R.string.open_gps)
                            , "用于搜索蓝牙设备"
                            , -1
                            , Utils.getContext().getString(R.string.i_know));
                    mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mPermissionInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PermissionGuideActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra defaults to 0, which matches no case, so no popup is shown and
            // nothing here calls finish.
            int permission = getIntent().getIntExtra("permission", 0);
            // Codes: 250 GPS, 1024 enable Bluetooth, 1025 bond a device, 200 location permission,
            // 300 overlay guide.
            switch (permission) {
                case 250:
                    openGps();
                    break;
                case 1024:
                    openBluetooth();
                    break;
                case 1025:
                    bondBluetooth();
                    break;
                case 200:
                    requestPositionPermission();
                    break;
                case 300:
                    showOverlay();
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Used for code 300. It picks a vendor-specific guide image by checking the vendor helpers in
     * order, so the first match wins. On any other device drawable stays -1 and the activity
     * finishes without showing a popup.
     */
    private void showOverlay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int drawable = -1;
                    if (Utils.isMEIZU()) {
                        drawable = R.drawable.img_overlay_meizu;
                    } else if (Utils.isHUAWEI()) {
                        drawable = R.drawable.img_overlay_huawei;
                    } else if (Utils.isMIUI()) {
                        drawable = R.drawable.img_overlay_xiaomi;
                    } else if (Utils.isOPPO()) {
                        drawable = R.drawable.img_overlay_oppo;
                    } else if (Utils.isVIVO()) {
                        drawable = R.drawable.img_overlay_vivo;
                    }
                    if (drawable != -1) {
                        mPermissionInfoWindow = new PermissionInfoWindow(PermissionGuideActivity.this
                                , Utils.getContext().getString(R.string.please_open_permission)
                                , Utils.getContext().getString(R.string.get_more_base_taste)
                                , drawable
                                , Utils.getContext().getString(R.string.i_know));
                        mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        mPermissionInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                PermissionGuideActivity.this.finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }

    /**
     * Listens for adapter on/off and bond-state changes so the Bluetooth popups close once the
     * state they ask for changes.
     */
    private void registerBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it, while system broadcasts still do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(blueToothReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(blueToothReceiver, filter);
        }
    }


    private BroadcastReceiver blueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ((BluetoothAdapter.ACTION_STATE_CHANGED).equals(action)) {
                // A missing extra yields ERROR, which matches no case and has no effect. The
                // intermediate TURNING_ON and TURNING_OFF states are ignored too.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_ON:
                        // Dismissing the window fires its dismiss listener, which finishes the
                        // activity.
                        if (null != mPermissionInfoWindow && mPermissionInfoWindow.isShowing()) {
                            mPermissionInfoWindow.dismiss();
                        }
                        break;
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice remoteDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (remoteDevice != null) {
                    // Only a change to BOND_BONDED closes the popup. BOND_BONDING, BOND_NONE and a
                    // missing state (-1) do nothing.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        if (null != mPermissionInfoWindow && mPermissionInfoWindow.isShowing()) {
                            mPermissionInfoWindow.dismiss();
                        }
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes any later run of this check skip the
        // unregister call.
        if (null != blueToothReceiver) {
            unregisterReceiver(blueToothReceiver);
            blueToothReceiver = null;
        }
        // Closes a popup still on screen so it does not outlive the activity's window.
        if (null != mPermissionInfoWindow && mPermissionInfoWindow.isShowing()) {
            mPermissionInfoWindow.dismiss();
            mPermissionInfoWindow = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LePlayLog.i(TAG, "onReqestPermissionsResult=" + requestCode);
        // RESULT_OK needs code 200 and every entry granted. For example, {0} gives OK, {0, -1}
        // gives CANCELED, and an empty array gives OK because checkGranted returns true for it.
        if (requestCode == 200 && checkGranted(grantResults)) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // Finishing here ends the guide whether or not the location popup was dismissed first.
        finish();
    }

    /**
     * Returns true for an empty array, since the loop never finds a non-granted entry.
     */
    private boolean checkGranted(@NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
