/*
 * Checks and requests Android runtime permissions and routes the answers back to callbacks. init
 * must be called with the Application first: it registers lifecycle callbacks that keep a weak
 * reference to the most recently created, started or resumed activity, which requesting and the
 * rationale check both need. requestPermission stores the callback under its request code in a
 * shared static array and asks the system; the host must forward onRequestPermissionsResult, which
 * looks the callback up, removes it and reports the result. The all-files-access settings page is
 * handled separately: that request is kept in mCurrentPermission and answered when the host
 * forwards onActivityResult.
 */
package com.aliyun.wuying.aspsdk.aspengine.permission;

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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hpplay.sdk.source.build.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionsManager {

    private static final String TAG = "AspPermissionsManager";

    /**
     * 保存结果的回调，每个requestCode只允许一个回调
     */
    private volatile static SparseArray<PermissionResultCallback> mCallbacks;

    /**
     * 申请权限过程中，会保存弱引用
     */
    private volatile static WeakReference<Activity> mCurrentActivity;
    /**
     * Set once by init; later init calls return early, so the first Application passed is the one
     * used.
     */
    private volatile static boolean isInited = false;
    private static Application mApplication;
    /**
     * 该标识不用记录回调，不用回调
     */
    private final static int REQUEST_CODE_NORESULT = 0;

    /**
     * Only the latest all-files-access request is kept; onActivityResult matches it against the
     * returned request code.
     */
    private Permission mCurrentPermission;

    /**
     * 单例
     */
    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM creates the single
         * instance lazily and only once.
         */
        private static final PermissionsManager instance = new PermissionsManager();
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the finished array.
     * The capacity of 1 grows as codes are added.
     */
    private static SparseArray<PermissionResultCallback> getCallbackss() {
        if (mCallbacks == null) {
            synchronized (PermissionsManager.class) {
                if (mCallbacks == null) {
                    mCallbacks = new SparseArray<PermissionResultCallback>(1);
                }
            }
        }
        return mCallbacks;
    }

    public static PermissionsManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * With no tracked activity this returns false, so onRequestPermissionsResult then counts every
     * denied permission as permanently denied.
     */
    private boolean shouldShowRequestPermissionRationale(String permission) {
        if(getCurrentActivity() != null) {
            return ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), permission);
        }
        return false;
    }

    /**
     * 更新当前Activity
     * @param activity
     */
    private void updateCurrentActivity(Activity activity) {
        // A weak reference, so tracking the activity does not keep it alive after it is destroyed.
        mCurrentActivity = new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        if(mCurrentActivity != null && mCurrentActivity.get() != null) {
            return mCurrentActivity.get();
        }
        return null;
    }

    public void goToAllFileAccessPermissionPage(final Permission permission) {
        // The Permission needs an activity because the settings page answers through that
        // activity's onActivityResult with the request code.
        if(permission == null || permission.getActivity() == null) return;

        mCurrentPermission = permission;
        try {
            Intent intent = new Intent (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package URI opens the page for this app alone.
            Uri uri = Uri.parse ("package:"+permission.getActivity().getPackageName());
            intent.setData(uri);
            permission.getActivity().startActivityForResult(intent, permission.getRequestCode());
        } catch (ActivityNotFoundException e) {
           Log.e(TAG, e.toString());
           permission.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                    String tips = permission.getActivity().getResources().getString(R.string.not_find_manage_all_file_access_perm_page);
                   Toast.makeText(permission.getActivity(), tips, Toast.LENGTH_LONG).show();
               }
           });
        }
    }

    /**
     * 权限是否获取
     * @param permissions
     * @return
     */
    public boolean hasPermission(String... permissions) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // An empty or null set counts as granted.
        if (permissions == null || permissions.length <= 0) {
            return true;
        }
        // Falls back to the application context when no activity is tracked, and reports false
        // when neither is available, for example before init.
        Context context = getCurrentActivity() != null ? getCurrentActivity() : mApplication;
        if(context == null) {
            return false;
        }

        // On API 30 and above, when the first entry is MANAGE_EXTERNAL_STORAGE the answer comes
        // from Environment.isExternalStorageManager and the other entries are not checked.
        if(Build.VERSION.SDK_INT >= 30 && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permissions[0])) {
            return Environment.isExternalStorageManager();
        }

        // Every permission must be granted: for {CAMERA, RECORD_AUDIO} with only camera granted,
        // the loop returns false on the second entry.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                //有任一没有获取到权限就返回失败
                return false;
            }
        }
        return true;
    }

    public void init(final Application application) {
        if(isInited) {
            return;
        }

        mApplication = application;
        isInited = true;

        // Only create, start and resume update the tracked activity; pause, stop and destroy leave
        // it, and the weak reference may then clear.
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                updateCurrentActivity(activity);//更新当前可用的activery
            }

            @Override
            public void onActivityStarted(Activity activity) {
                updateCurrentActivity(activity);//更新当前可用的activery
            }

            @Override
            public void onActivityResumed(Activity activity) {
                updateCurrentActivity(activity);//更新当前可用的activery
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The host activity must forward its onActivityResult here. The grant is checked again on the
     * stored permissions, and a denial reports the whole list, not just the missing entries.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mCurrentPermission != null && mCurrentPermission.getResultCallback() != null
                && mCurrentPermission.getRequestCode() == requestCode) {
            if(mCurrentPermission.hasPermission()) {
                mCurrentPermission.getResultCallback().onPermissionGranted(requestCode);
            } else {
                mCurrentPermission.getResultCallback().onPermissionDenied(requestCode, Arrays.asList(mCurrentPermission.getPermissions()));
            }
        }
    }

    /**
     * 处理权限申请后的结果，
     * @param context
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(final Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.e(TAG,"onRequestPermissionsResult requestCode:" + requestCode );
        // Requests made with code 0 never stored a callback, so there is nothing to answer.
        if(requestCode == REQUEST_CODE_NORESULT) {
            return;
        }

        if(mCallbacks == null || mCallbacks.size() == 0) {
            return;
        }

        // The callback is removed once its result arrives, so each request is answered only once.
        PermissionResultCallback callback = mCallbacks.get(requestCode);
        mCallbacks.remove(requestCode);
        // The entry is removed before this check, so even an empty result uses up the stored
        // callback.
        if(callback == null || permissions.length <= 0) {
            return;
        }

        if(grantResults != null) {
            List<String> grantedPers = new ArrayList<>();
            List<String> deniedPers = new ArrayList<>();
            List<String> deniedPersAlways = new ArrayList<>();
            // grantResults is read by the same index as permissions, so both arrays are expected
            // to have equal length.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//授予了权限
                    grantedPers.add(permission);
                } else {//权限被拒绝了
                    deniedPers.add(permission);
                    // A denied permission the system would show no rationale for is collected as
                    // permanently denied; that list only triggers a log.
                    if(!shouldShowRequestPermissionRationale(permission)) {
                        //没有勾选不提示时，可以继续请求权限，勾选后不用再请求了
                        deniedPersAlways.add(permission);
                    }
                }
            }

            if (!deniedPersAlways.isEmpty()) {
                Log.e(TAG,"\u7528\u6237\u62d2\u7edd\u8fc7\uff0c\u9700\u8981\u63d0\u793a\u7528\u6237\u624b\u52a8\u5f00\u542f");
            }

            // Only the denied entries are reported: with two requested and one granted,
            // onPermissionDenied gets one entry and onPermissionGranted is not called.
            if (!deniedPers.isEmpty()) {//拒绝了
                Log.e(TAG,"onPermissionDenied deniedPers " + deniedPers.size());
                callback.onPermissionDenied(requestCode, deniedPers);
            }

            // Granted fires only when every requested permission was granted, so at most one of
            // the two callbacks runs per result.
            if (!grantedPers.isEmpty() && (grantedPers.size() == permissions.length)) {//授予了
                Log.e(TAG,"onPermissionGranted ");
                callback.onPermissionGranted(requestCode);
            }

        } else {
            Log.e(TAG,"\u7528\u6237\u62d2\u7edd\u8fc7\uff0c\u9700\u8981\u63d0\u793a\u7528\u6237\u624b\u52a8\u5f00\u542f");
        }
    }

    /**
     * 请求权限
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public void requestPermission(int requestCode, PermissionResultCallback callback, String... permissions) {
        // Code 0 or a null callback stores nothing; a later request with the same code replaces
        // the earlier callback.
        if(requestCode != REQUEST_CODE_NORESULT && callback != null) {
            getCallbackss().append(requestCode, callback);
        }
        if(getCurrentActivity() != null) {
            // The answer arrives in the activity's onRequestPermissionsResult, which must pass it
            // to this manager with the same request code.
            ActivityCompat.requestPermissions(getCurrentActivity(), permissions, requestCode);
        } else {
            // Before init, or with no tracked activity, no request is made, yet any callback
            // stored above stays until a result with its code arrives.
            Log.e(TAG, "please init PermissionManager");
        }
    }
}
