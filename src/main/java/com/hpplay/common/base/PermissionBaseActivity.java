/*
 * Base activity that runs runtime permission requests. Each request gets a code that maps to a
 * result listener, and the system result comes back through onRequestPermissionsResult, which
 * calls onAllow or onReject. While the dialog is up, a top info window explains the first
 * requested permission. A denial with no rationale to show also brings up a centered window after
 * the reject callback. onDestroy dismisses both windows and drops the listener map, so results
 * that arrive later are ignored.
 */
package com.hpplay.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.view.popupwindow.PermissionInfoWindow;
import com.hpplay.view.popupwindow.PermissionWindow;

public class PermissionBaseActivity extends BaseAppCompatActivity {
    private static final String TAG = "PermissionBaseActivity";

    /**
     * Pending result listeners keyed by request code; an entry is removed when its result arrives,
     * and the whole map is nulled in onDestroy.
     */
    private SparseArray<OnPermissionResultListener> listenerMap = new SparseArray<>();
    /**
     * Built on the first final denial and reused afterwards, so its cancel button reports to the
     * listener captured when it was first created.
     */
    private PermissionWindow permissionWindow;
    /**
     * Replaced on every info request; the delayed show reads whatever window this field holds at
     * the moment it fires.
     */
    private PermissionInfoWindow mPermissionInfoWindow;

    // Instance handler so onDestroy can cancel the delayed show/dismiss callbacks.
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 检查权限
     *
     * @param permission     Manifest.permission.X
     * @param listener       回调
     */
    public void checkDangerPermissions(final String permission, OnPermissionResultListener listener) {
        // Below API 23 permissions are granted at install time, so the listener gets onAllow
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only a missing permission goes through the request flow; one already granted reports
            // onAllow without a dialog.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                checkPermissions(new String[]{permission}, listener);
            } else if (listener != null) {
                listener.onAllow();
            }
        } else {
            if (listener != null) {
                listener.onAllow();
            }
        }
    }

    /**
     * 检查多个权限
     *
     * @param permissions permissions
     * @param listener    listener
     */
    public void checkPermissions(final String[] permissions, OnPermissionResultListener listener) {
        if (Build.VERSION.SDK_INT >= 23) {
            // An empty array has nothing to ask for and counts as allowed.
            if (permissions.length == 0) {
                if (listener != null)
                    listener.onAllow();
                return;
            }

            // The request code is the number of listeners currently pending, e.g. with codes 0 and
            // 1 outstanding the next request uses 2; a null listener registers nothing, so its
            // result is ignored.
            int requestCode = listenerMap.size();
            if (listener != null) {
                listenerMap.put(requestCode, listener);
            }
            ActivityCompat.requestPermissions(PermissionBaseActivity.this, permissions, requestCode);

            // Only the first permission in the array drives the explanatory info window, and only
            // when it is not yet held.
            if (!PermissionChecker.checkSelfPermission(PermissionBaseActivity.this, permissions[0])) {
                showRequestPermissionInfo(permissions[0]);
            }
        } else {
            if (listener != null) {
                listener.onAllow();
            }
        }
    }

    /**
     * 检查存储权限：API 33+ 用 READ_MEDIA_IMAGES，否则用 WRITE_EXTERNAL_STORAGE。
     */
    public void checkStoragePermission(OnPermissionResultListener listener) {
        if (Build.VERSION.SDK_INT >= 23) {
            String permission;
            // API 33 and above split storage access into per-media permissions, so image reading
            // is requested there instead of external storage writes.
            if (Build.VERSION.SDK_INT >= 33) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }

            // No granted check comes before this request; the info window below is skipped when
            // the permission is already held.
            int requestCode = listenerMap.size();
            if (listener != null) {
                listenerMap.put(requestCode, listener);
            }

            ActivityCompat.requestPermissions(PermissionBaseActivity.this, new String[]{permission}, requestCode);

            if (!PermissionChecker.checkSelfPermission(PermissionBaseActivity.this, permission)) {
                showRequestPermissionInfo(permission);
            }
        } else {
            if (listener != null) {
                listener.onAllow();
            }
        }
    }

    private void showPopWindow(final String permission, final OnPermissionResultListener listener) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(this, permission, new PermissionWindow.OnButtonLickListener() {
                @Override
                public void cancel() {
                    if (listener != null) {
                        listener.onReject();
                    }
                }
            });
        }
        // The window is shown on the decor view 500 ms later; any exception from showing it is
        // logged and dropped.
        if (!isFinishing()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (permissionWindow != null)
                            permissionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }, 500);
        }
    }

    private void showRequestPermissionInfo(final String permission) {
        // A finishing activity cannot host a new popup, so no info window is created.
        if (isFinishing()) {
            return;
        }
        try {
            mPermissionInfoWindow = new PermissionInfoWindow(this, permission);
            // The info window appears 500 ms after the request and dismisses itself 5000 ms after
            // that if it is still showing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPermissionInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPermissionInfoWindow != null && mPermissionInfoWindow.isShowing()) {
                                mPermissionInfoWindow.dismiss();
                            }
                        }
                    }, 5000);
                }
            }, 500);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel pending delayed callbacks and dismiss any open windows.
        mHandler.removeCallbacksAndMessages(null);
        if (permissionWindow != null) {
            if (permissionWindow.isShowing()) {
                permissionWindow.dismiss();
            }
            permissionWindow = null;
        }
        if (mPermissionInfoWindow != null) {
            if (mPermissionInfoWindow.isShowing()) {
                mPermissionInfoWindow.dismiss();
            }
            mPermissionInfoWindow = null;
        }
        listenerMap.clear();
        // With the map nulled, onRequestPermissionsResult skips any result that arrives after
        // destruction.
        listenerMap = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listenerMap != null) {
            OnPermissionResultListener listener = listenerMap.get(requestCode);
            if (listener != null) {
                // The entry is removed before any callback runs, so each request code reports at
                // most once.
                listenerMap.remove(requestCode);

                // The first denied permission decides the outcome; if every result is granted, or
                // grantResults is empty, the loop finishes and onAllow is called.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denial with no rationale to show is treated as final, so onReject is
                        // followed by the centered window for that permission; if a rationale can
                        // still be shown, only onReject is called.
                        boolean reject = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (reject) {
                            listener.onReject();
                            showPopWindow(permissions[i], listener);
                            return;
                        } else {
                            listener.onReject();
                            return;
                        }
                    }
                }

                listener.onAllow();
            }
        }
    }

    /**
     * onAllow fires when every requested permission is granted and onReject on the first denial;
     * the cancel button of the final-denial window may call onReject again later.
     */
    public interface OnPermissionResultListener {
        void onAllow();

        void onReject();
    }
}
