/*
 * Tracks the foreground activity, checks runtime permissions, starts permission requests and
 * routes their results to PermissionResultCallback objects. init must run first: it stores the
 * Application and registers lifecycle callbacks that keep a weak reference to the latest created,
 * started or resumed activity. requestPermission stores the callback in a SparseArray keyed by
 * request code and calls ActivityCompat.requestPermissions; the host activity must forward
 * onRequestPermissionsResult here, which removes the callback and reports granted or denied. The
 * all-files access page is handled separately: the Permission passed in is kept as the current
 * one, and onActivityResult, also forwarded by the host, re-checks and reports it.
 */
package com.aliyun.wuying.aspsdk.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.wuying.aspsdk.utils.LogUtil;
import com.hpplay.sdk.source.build.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsManager {
    private static final String TAG = "AspPermissionsManager";
    /**
     * Request code 0 never gets a stored callback, and results carrying it return immediately in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_NORESULT = 0;
    /**
     * A weak reference lets the activity be collected; getCurrentActivity then returns null until
     * another lifecycle event updates it.
     */
    private static volatile WeakReference<Activity> mCurrentActivity;
    /**
     * Created lazily by getCallbackss with double-checked locking, so it stays null until the
     * first request that has a callback and a non-zero code.
     */
    private volatile static SparseArray<PermissionResultCallback> mCallbacks;
    private static Application mApplication;
    /**
     * Set only by goToAllFileAccessPermissionPage and read by onActivityResult; one pending
     * request at a time, as a later call replaces it.
     */
    private Permission mCurrentPermission;
    private volatile static boolean isInited;

    private static class PermissionsManagerHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * runs once, so every caller gets this same instance.
         */
        private static final PermissionsManager instance = new PermissionsManager();
    }

    private static SparseArray<PermissionResultCallback> getCallbackss() {
        if (mCallbacks == null) {
            synchronized (PermissionsManager.class) {
                if (mCallbacks == null) {
                    mCallbacks = new SparseArray<>(1);
                }
            }
        }
        return mCallbacks;
    }

    public static PermissionsManager getInstance() {
        return PermissionsManagerHolder.instance;
    }

    private boolean shouldShowRequestPermissionRationale(String permssion) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), permssion);
    }

    private void updateCurrentActivity(Activity activity) {
        // Each event replaces the reference, so the last activity to be created, started or
        // resumed is the one used.
        mCurrentActivity = new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity != null && mCurrentActivity.get() != null ? mCurrentActivity.get() : null;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public void goToAllFileAccessPermissionPage(final Permission permission) {
        if (permission != null) {
            mCurrentPermission = permission;
            try {
                // The Permission's own activity takes precedence; the tracked activity is the
                // fallback.
                Activity activity = null;
                if (permission.getActivity() != null) {
                    activity = permission.getActivity();
                } else if (getCurrentActivity() != null) {
                    activity = getCurrentActivity();
                }
                if (activity != null) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    // The settings screen's result comes back to the activity's onActivityResult,
                    // which must pass it to onActivityResult here with the same request code.
                    activity.startActivityForResult(intent, permission.getRequestCode());
                } else {
                    LogUtil.i(TAG, "goToAllFileAccessPermissionPage but context is null");
                }
            } catch (ActivityNotFoundException err) {
                Log.e(TAG, err.toString());
                // The toast is shown only when the Permission carries its own activity; with the
                // tracked-activity fallback the failure is only logged.
                if (permission.getActivity() != null) {
                    permission.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = permission.getActivity().getResources().getString(R.string.not_find_manage_all_file_access_perm_page);
                            Toast.makeText(permission.getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    }

    public boolean hasPermission(String... permssions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (permssions != null && permssions.length > 0) {
            // Only the first element is examined: when it is MANAGE_EXTERNAL_STORAGE on Android R
            // or later, the answer comes from isExternalStorageManager and any further entries are
            // ignored, e.g. {MANAGE_EXTERNAL_STORAGE, CAMERA} depends only on the storage state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permssions[0])) {
                return Environment.isExternalStorageManager();
            }
            // With no tracked activity the application context is checked, and before init the
            // result is false. Null or empty input gives true.
            Context context = getCurrentActivity() != null ? getCurrentActivity() : mApplication;
            if (context == null) {
                return false;
            }
            // Every listed permission must be granted; the first one that is not returns false.
            for (String permission : permssions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void init(Application application) {
        // Only the first Application passed in is used; later calls return without effect.
        if (isInited) {
            return;
        }
        mApplication = application;
        isInited = true;
        // Pause, stop and destroy do not clear the tracked activity, so it can refer to an
        // activity that is no longer in the foreground until it is collected.
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                updateCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                updateCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                updateCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public boolean isDirectoryReadable(String path) {
        File directory = new File(path);
        // False for a missing path, a path that is a file, or a directory that cannot be read.
        return directory.exists() && directory.isDirectory() && directory.canRead();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Matches only the request code of the last all-files page opened; resultCode and data are
        // ignored and the permission state is re-read instead.
        if (mCurrentPermission != null && mCurrentPermission.getResultCallback() != null && mCurrentPermission.getRequestCode() == requestCode) {
            if (mCurrentPermission.hasPermission()) {
                mCurrentPermission.getResultCallback().onPermissionGranted(requestCode);
            } else {
                // The whole permission list is reported as denied, not only the missing entries.
                // mCurrentPermission is left set afterwards, so a later result with the same code
                // reports again.
                List<String> deniedPers = Arrays.asList(mCurrentPermission.getPermissions());
                mCurrentPermission.getResultCallback().onPermissionDenied(requestCode, deniedPers);
            }
        }
    }

    /**
     * Activities must forward their permission results here. A callback is removed once its result
     * arrives, so each request is answered only once.
     */
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissons, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult requestCode:" + requestCode);
        if (requestCode == REQUEST_CODE_NORESULT) {
            return;
        }
        if (mCallbacks == null || mCallbacks.size() == 0) {
            return;
        }
        PermissionResultCallback callback = mCallbacks.get(requestCode);
        // Removed before dispatch, so each registered request is answered at most once, even if a
        // callback throws.
        mCallbacks.remove(requestCode);
        // An empty permission array, which Android delivers when the request is interrupted, drops
        // the callback without calling it.
        if (callback != null && permissons.length > 0) {
            if (grantResults != null) {

                List<String> grantedPers = new ArrayList<>();
                List<String> deniedPers = new ArrayList<>();
                List<String> deniedNeverPers = new ArrayList<>();
                // grantResults is indexed in parallel with the permission array, so both are
                // expected to have the same length.
                for (int i = 0; i < permissons.length; i++) {
                    String permissionName = permissons[i];
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedPers.add(permissionName);
                    } else {
                        deniedPers.add(permissionName);
                        // Evaluated only after a denial; false there means the system will not ask
                        // again for this permission.
                        boolean isNeverDeniedPer = !shouldShowRequestPermissionRationale(permissionName);
                        if (isNeverDeniedPer) {
                            // 用户勾选了不再询问
                            deniedNeverPers.add(permissionName);
                        }
                    }
                }
                if (!deniedNeverPers.isEmpty()) {
                    //用户拒绝过，需要提示用户手动开启
                    Log.e(TAG, "用户拒绝过，需要提示用户手动开启");
                }
                // At most one of the two callbacks fires: any denial reports only the denied
                // subset, e.g. CAMERA granted and RECORD_AUDIO denied gives onPermissionDenied
                // with [RECORD_AUDIO] and no grant call.
                if (!deniedPers.isEmpty()) {
                    Log.e(TAG, "onPermissionDenied deniedPers " + deniedPers.size());
                    callback.onPermissionDenied(requestCode, deniedPers);
                }
                if (!grantedPers.isEmpty() && grantedPers.size() == permissons.length) {
                    Log.e(TAG, "onPermissionGranted ");
                    callback.onPermissionGranted(requestCode);
                }

            } else {
                Log.e(TAG, "用户拒绝过，需要提示用户手动开启");
            }
        }
    }

    public void requestPermission(int requestCode, PermissionResultCallback resultCallback, String... permissions) {
        if (requestCode != REQUEST_CODE_NORESULT && resultCallback != null) {
            // SparseArray.append falls back to put for an existing key, so reusing a request code
            // replaces the earlier callback.
            getCallbackss().append(requestCode, resultCallback);
        }
        if (getCurrentActivity() != null) {
            // With no tracked activity the request is not shown, but a callback stored above stays
            // registered for that code.
            ActivityCompat.requestPermissions(getCurrentActivity(), permissions, requestCode);
        } else {
            Log.e(TAG, "please init PermissionManager");
        }

    }
}
