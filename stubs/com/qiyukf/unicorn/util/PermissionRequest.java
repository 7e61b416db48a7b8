/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): asks Android for permissions through a headless support fragment and tells the listener. */
package com.qiyukf.unicorn.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class PermissionRequest {
    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /** The headless fragment that asks. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 0x5F1;
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null && listener != null) {
                requestPermissions(permissions, CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (requestCode != CODE || listener == null) {
                return;
            }
            boolean granted = results.length > 0;
            for (int r : results) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            PermissionListener l = listener;
            listener = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                l.onGranted();
            } else {
                l.onDenied();
            }
        }
    }

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private PermissionRequest(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity,
                activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequest listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest setListener(PermissionListener listener) {
        return listener(listener);
    }

    public void request() {
        if (listener == null) {
            return;
        }
        boolean granted = activity != null;
        for (String p : permissions) {
            granted &= activity != null && activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        if (fragmentManager == null) {
            listener.onDenied();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, "ysf_permission").commitAllowingStateLoss();
    }
}
