/*
 * Provides static entry points that start and stop two kinds of DLNA casting: mirroring the screen
 * and casting a still image. setBitrateAndFps and setResolution write static fields that the start
 * methods read, so they must be called before a start call to take effect. Screen mirroring adds a
 * headless ScreenCaptureFragment to the activity. The fragment asks for notification and audio
 * permissions, then for screen-capture consent, and on approval starts DlnaScreenCaptureService
 * with the chosen size and rates before removing itself. Image casting hands a bitmap to the
 * DlnaImageCaster singleton, and both stop methods finish by calling LelinkSourceSDK stopPlay.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.source.dlna.cast.screenencode.DlnaScreenCaptureService;

import java.util.ArrayList;
import java.util.List;

public class DlnaCastHelper {
    private static final String LOG_TAG = "DlnaCastHelper";
    private static final String PERM_FRAGMENT_TAG = LOG_TAG + "_PermFragment";
    /**
     * Fallback output size for image casting when no custom size is set; the width also serves as
     * the 1920 cap when mirroring scales down a large display.
     */
    private static final int DEFAULT_WIDTH = 1920;   // 1080p16:9
    private static final int DEFAULT_HEIGHT = 1080;
    private static int bitrateMb = 6;                // 码率，单位 Mbps
    private static int fps = 30;                     // 帧率；
    /**
     * Zero or negative means unset. Image casting then falls back to 1920x1080, and mirroring
     * falls back to the real display size, with the long side as width.
     */
    private static int customWidth = 0;
    private static int customHeight = 0;
    /**
     * Only screen mirroring reads this; zero or below makes it use the display's densityDpi.
     */
    private static int customDpi = 0;

    /**
     * Package-private readers for the current settings, returning whatever the last
     * setBitrateAndFps call stored.
     */
    static int getBitrateMb() {
        return bitrateMb;
    }

    static int getFps() {
        return fps;
    }

    /**
     * 设置码率和帧率。须在调用 {@link #startScreenCast}/{@link #startImageCast} 之前调用。
     *
     * @param bitrateMbVal 码率，单位 Mbps
     * @param fpsVal       帧率
     */
    public static void setBitrateAndFps(int bitrateMbVal, int fpsVal) {
        bitrateMb = bitrateMbVal;
        fps = fpsVal;
    }

    /**
     * 设置投屏分辨率。
     *
     * @param width  宽度，≤0 时自动取值
     * @param height 高度，≤0 时自动取值
     * @param dpi    屏幕密度，≤0 时取屏幕实际值
     */
    public static void setResolution(int width, int height, int dpi) {
        customWidth = width;
        customHeight = height;
        customDpi = dpi;
    }

    /**
     * 开始 DLNA 屏幕镜像投屏。
     *
     * @param activity 当前 activity
     * @param callback 状态回调
     */
    public static void startScreenCast(Activity activity, DlnaCastHelper.CastCallback callback) {
        // Values are copied into the fragment here, so setter calls made after this point do not
        // change the pending mirror session.
        ScreenCaptureFragment fragment = new ScreenCaptureFragment();
        fragment.callback = callback;
        fragment.width = customWidth;
        fragment.height = customHeight;
        fragment.dpi = customDpi;
        fragment.bitrateMb = bitrateMb;
        fragment.fps = fps;
        // The fragment has no view; adding it is what runs its onCreate and starts the permission
        // flow. commitAllowingStateLoss lets the add proceed even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, PERM_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 以给定的 Bitmap 作为源开始 DLNA 图片投屏，使用保存在此的码率、帧率，宽高取 customWidth / customHeight（若调用setResolution进行过设定）或 1920*1080
     *
     * @param bitmap 来源图片
     * @return 是否正常启动
     */
    public static boolean startBitmapCast(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // & ~1 clears the lowest bit so odd sizes round down to even, e.g. 1081 becomes 1080.
        int width = (customWidth > 0 ? customWidth : DEFAULT_WIDTH) & ~1;
        int height = (customHeight > 0 ? customHeight : DEFAULT_HEIGHT) & ~1;
        // Converts Mbps to bits per second with binary multiples: the default 6 gives 6 * 1024 *
        // 1024 = 6,291,456. Values of 2048 or more no longer fit in an int.
        int bitrate = bitrateMb * 1024 * 1024;
        // Returns false if an image cast is already running, or if its server or encoder fails to
        // start.
        return DlnaImageCaster.getInstance().start(bitmap, width, height, fps, bitrate);
    }

    /**
     * 开始 DLNA 图片投屏。
     * 从路径取出图片后，使用保存在此的码率、帧率，宽高取 customWidth / customHeight（若调用setResolution进行过设定）或 1920*1080
     *
     * @param path 来源图片路径
     * @return 是否正常启动
     */
    public static boolean startImageCast(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A missing or undecodable file makes decodeFile return null, which is reported and ends
        // the call.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            LeLog.e(LOG_TAG, "startImageCast: decode failed, path=" + path);
            return false;
        }
        return startBitmapCast(bitmap);
    }

    /**
     * 停止屏幕镜像投屏
     *
     * @param context context
     */
    public static void stopScreenCast(Context context) {
        // Stopping the service ends screen capture; stopPlay is sent afterwards whether or not the
        // service was running.
        Intent serviceIntent = new Intent(context, DlnaScreenCaptureService.class);
        context.stopService(serviceIntent);
        LelinkSourceSDK.getInstance().stopPlay();
    }

    /**
     * 停止图片投屏
     */
    public static void stopImageCast() {
        // Tears down the local encoder and server first, then asks the SDK to stop playing.
        DlnaImageCaster.getInstance().stop();
        LelinkSourceSDK.getInstance().stopPlay();
    }

    /**
     * 更新图片投屏的内容；需在正在进行中方可生效
     *
     * @param bitmap 更新源
     */
    public static void updateImage(Bitmap bitmap) {
        // Ignored when the bitmap is null or no image cast is running.
        DlnaImageCaster.getInstance().updateImage(bitmap);
    }

    /**
     * 更新图片投屏的内容；需在正在进行中方可生效
     *
     * @param path 更新源本地路径
     */
    public static void updateImageFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            LeLog.e(LOG_TAG, "updateImage: decode failed, path=" + path);
            return;
        }
        updateImage(bitmap);
    }

    //region 对外API回调接口
    public interface CastCallback {
        void onStarted();

        void onStopped();

        void onError(String reason);
    }
    //endregion

    //region 权限申请
    public static class ScreenCaptureFragment extends Fragment {
        private static final int REQUEST_PERMISSION_CODE = 1001;
        private static final int REQUEST_CAPTURE_CODE = 1002;
        /**
         * Copied from the helper's statics when the fragment is created; width, height and dpi at
         * or below zero are filled in by resolveDisplaySize.
         */
        int width;
        int height;
        int dpi;
        int bitrateMb;
        int fps;
        CastCallback callback;

        private void reportError(String reason) {
            LeLog.e(LOG_TAG, reason);
            if (callback != null) {
                callback.onError(reason);
            }
        }

        /**
         * Skips the removal when the activity is missing or finishing, since the fragment goes
         * away with the activity anyway.
         */
        private void dismissSelf() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private void requestRequiredPermissions() {
            Activity activity = getActivity();
            if (activity == null) {
                reportError("Activity is null");
                return;
            }
            // Collects only permissions not yet granted. Below API 23 there are no runtime
            // permissions, so the list stays empty and capture consent is requested at once.
            List<String> missing = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // notification 权限：仅 Android 13 及以上申请，未授予则加入待申请 list
                    missing.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                // 录音权限：未授予则加入待申请 list；被拒绝时画面照常投屏，不阻断流程
                if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(Manifest.permission.RECORD_AUDIO);
                }
            }
            if (missing.isEmpty()) {
                requestScreenCapture();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The answer arrives in onRequestPermissionsResult, which continues to capture
                // consent whatever the user chose.
                requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSION_CODE);
            }
        }

        private void requestScreenCapture() {
            Activity activity = getActivity();
            if (activity == null) {
                reportError("Activity is null");
                return;
            }
            MediaProjectionManager projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (projectionManager == null) {
                reportError("MediaProjectionManager unavailable");
                dismissSelf();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14+：指定捕获整个默认屏幕
                Intent captureIntent = projectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay());
                // The system consent dialog reports back through onActivityResult under
                // REQUEST_CAPTURE_CODE.
                startActivityForResult(captureIntent, REQUEST_CAPTURE_CODE);
            } else {
                startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE_CODE);
            }
        }

        /**
         * Fills in only the unset values, using the real display metrics including system bars.
         * Example: a 1080x2400 display gives width 2400 and height 1080; since 2400 > 1920, width
         * becomes 1920 and height becomes 1080 * 1920 / 2400 = 864, and both are already even.
         */
        private void resolveDisplaySize(Activity activity) {
            // Returns early only when all three are set; a preset width and height are kept even
            // when only dpi needs filling.
            if (width > 0 && height > 0 && dpi > 0) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            if (width <= 0 || height <= 0) {
                // 按横屏方向取宽高，长边超过 1920 时等比缩小
                width = Math.max(metrics.widthPixels, metrics.heightPixels);       // 长边作宽
                height = Math.min(metrics.widthPixels, metrics.heightPixels);      // 短边作高
                int maxSize = width;
                if (maxSize > 1920) {
                    // 按比例缩放高
                    width = 1920;
                    // The float ratio avoids integer division, which would give 0 for any maxSize
                    // above 1920; the product is truncated.
                    height = (int) (height * ((float) DEFAULT_WIDTH / maxSize));
                }
                width &= ~1;   // 宽高取偶数
                height &= ~1;
            }
            if (dpi <= 0) {
                dpi = metrics.densityDpi;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Ignores results of any other request made by this fragment.
            if (requestCode != REQUEST_CAPTURE_CODE) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                Activity activity = getActivity();
                // Width, height and dpi must be final here, because they are copied into the
                // service intent below.
                resolveDisplaySize(activity);
                // 监听来自 Service 的状态回报
                DlnaScreenCaptureService.setCaptureListener(new DlnaScreenCaptureService.CaptureListener() {
                    @Override
                    public void onCaptureStarted() {
                        if (callback != null) {
                            callback.onStarted();
                        }
                    }

                    @Override
                    public void onCaptureStopped() {
                        if (callback != null) {
                            callback.onStopped();
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        if (callback != null) {
                            callback.onError(reason);
                        }
                    }
                });
                Intent serviceIntent = new Intent(activity, DlnaScreenCaptureService.class);
                // The service gets the consent result, size, dpi and rates through these extras.
                // Bitrate stays in Mbps here, unlike the bits per second that image casting passes
                // on.
                serviceIntent.putExtra("result_code", resultCode);
                serviceIntent.putExtra("result_data", data);
                serviceIntent.putExtra("width", width);
                serviceIntent.putExtra("height", height);
                serviceIntent.putExtra("dpi", dpi);
                serviceIntent.putExtra("bitrate", bitrateMb);
                serviceIntent.putExtra("fps", fps);
                // From API 26 a service started from the app must be started as a foreground
                // service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(serviceIntent);
                } else {
                    activity.startService(serviceIntent);
                }
                // The fragment's work ends once the service is started; later events reach the
                // caller through the static listener.
                dismissSelf();
            } else {
                // Covers a cancelled consent dialog (result not OK) as well as a null result
                // intent.
                reportError("screen capture permission denied");
                dismissSelf();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Adding the fragment is what triggers the whole permission and consent sequence.
            requestRequiredPermissions();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_PERMISSION_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null) {
                reportError("Activity is null");
                return;
            }
            // Denied permissions never block mirroring: audio is checked only to log a warning,
            // and notification refusal is not checked before capture is requested.
            boolean canRecordAudio = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canRecordAudio = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            }
            if (!canRecordAudio) {
                LeLog.w(LOG_TAG, "RECORD_AUDIO denied, screen mirror will have no audio");
            }
            requestScreenCapture();
        }
    }
    //endregion
}
