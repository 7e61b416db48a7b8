/* Stand-in for the GrantAp permission library (not the vendor's code): a headless fragment that asks Android for
 * the permissions and reports granted only when all of them are. */
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.example.captain_miao.grantap.utils.PermissionUtils;

public class PermissionFragment extends Fragment {
    interface Result {
        void onResult(boolean granted);
    }

    private static final int REQUEST_CODE = 0x6A7;
    private static final String TAG = "grantap.PermissionFragment";

    private String[] permissions;
    private Result result;

    /** Answers at once when all are granted already or there is no activity to ask from. */
    static void request(Activity activity, String[] permissions, Result result) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            result.onResult(true);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            result.onResult(false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.result = result;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (permissions != null && result != null) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            remove();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        Result callback = result;
        result = null;
        remove();
        callback.onResult(granted);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
