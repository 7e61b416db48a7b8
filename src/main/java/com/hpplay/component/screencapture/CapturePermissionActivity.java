/*
 * Obtains screen capture consent. On resume it can first ask for RECORD_AUDIO and then launches
 * the MediaProjection consent screen with request code 1. An approved result goes to
 * ScreenCaptureService as the mpIntent extra, and the service is started in the foreground on
 * Android 8 and later. A refusal reports -1 and a failure to launch reports -2 to
 * CaptureBridgeInfo.permissionListener. Any result except request 1234 finishes the activity, and
 * any touch-down finishes it at once.
 */
package com.hpplay.component.screencapture;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;

public class CapturePermissionActivity extends Activity {
    /**
     * Only logged; none of the code here changes it.
     */
    public int requestStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decides whether onResume asks for the microphone before screen capture; a missing extra
        // means it does not.
        isRequestMicPermission = getIntent().getBooleanExtra("isRequestMicPermission", false);
        // Main-thread handler, used only to delay the projection request after a request-1234
        // result.
        handler = new Handler(getMainLooper());
        setPortraitOrientation();
        setTransparentStatusBar();
        CLog.i("ScreenCapturePermissionActivity", "ScreenCapturePermissionActivity  onCreate ");
    }

    public Handler handler;
    /**
     * True until the microphone prompt has been shown once in this instance.
     */
    public boolean isNewCreate = true;
    public boolean isRequestMicPermission = false;
    public final void  setPortraitOrientation(){
        // On API 26 the requested orientation is left as it is; on other levels a failure to lock
        // portrait is logged and ignored.
        if (Build.VERSION.SDK_INT == 26){
            return;
        }
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception e){
            CLog.w("ScreenCapturePermissionActivity", e);
        }
    }


    public final boolean isAudioPermissionDenied() {
        // True only for a denied state; when the permission is granted the prompt is skipped.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }
    public final void requestAudioPermission(){
        CLog.i("ScreenCapturePermissionActivity","start get audio permission");
        // No result handler for request code 10 exists in this class; the outcome is picked up by
        // the next onResume instead.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},10);
    }

    public final void setTransparentStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Without this flag the status and navigation bar colors set above do not take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs in the light-status-bar flag so existing UI flags stay set; it switches status bar
        // icons to a dark style.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setTitle(null);
        CLog.i("ScreenCapturePermissionActivity", "change status bar style to trans");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down ends the activity and is consumed, so taps never reach its views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finishBridge("dispatchTouchEvent");
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * step is only logged. On API 34 and later the intent is rebuilt with a config for the default
     * display. Any exception while creating or launching it is reported as -2, and the activity
     * stays open.
     */
    public void startProjectionRequest(int step) {
        try {
            MediaProjectionManager projectionManager =
                    (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            CLog.i("ScreenCapturePermissionActivity", "registerMediaProjectionPermission " + step);
            Intent intent = projectionManager.createScreenCaptureIntent();
            if (Build.VERSION.SDK_INT >= 34) {
                MediaProjectionConfig mediaProjectionConfig = MediaProjectionConfig.createConfigForDefaultDisplay();
                intent = projectionManager.createScreenCaptureIntent(mediaProjectionConfig);
            }
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            CLog.w("ScreenCapturePermissionActivity", e);
            if (CaptureBridgeInfo.permissionListener != null) {
                CaptureBridgeInfo.permissionListener.onPermissionResult(-2);
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onResume() {
        super.onResume();
        CLog.i("ScreenCapturePermissionActivity", "ScreenCapturePermissionActivity  onResume " + requestStep);
        try {
            // The microphone check runs only on the first resume of this instance and only when
            // requested. The early return waits for the permission dialog to close; the next
            // onResume, with isNewCreate false, goes on to the projection request whether access
            // was granted or not.
            if(isNewCreate && isRequestMicPermission){
                if(isAudioPermissionDenied()){
                    requestAudioPermission();
                    isNewCreate = false;
                    return;
                }else{
                    CLog.i("ScreenCapturePermissionActivity", "ScreenCapturePermissionActivity  onResume  isNewCreate:" + isNewCreate);
                }
            }
            startProjectionRequest(2);
        } catch (Exception e) {
            CLog.w("ScreenCapturePermissionActivity", e);
            // Errors outside startProjectionRequest, such as from the permission check, close the
            // activity.
            finishBridge("onResume error");
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.i("ScreenCapturePermissionActivity", "ScreenCapturePermissionActivity  onNewIntent ");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLog.i("ScreenCapturePermissionActivity", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Result of the consent screen launched by startProjectionRequest.
        if (requestCode == 1) {
            if (Activity.RESULT_OK == resultCode) {
                Intent intent = new Intent(ModuleLinker.getInstance().getContext(), ScreenCaptureService.class);
                intent.putExtra("mpIntent", data);
                // On Android 8 and later a service started with startForegroundService must call
                // startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ModuleLinker.getInstance().getContext().startForegroundService(intent);
                } else {
                    ModuleLinker.getInstance().getContext().startService(intent);
                }
            } else {
                CLog.i("ScreenCapturePermissionActivity", "onActivityResult capturePermissionListener:" + CaptureBridgeInfo.permissionListener);
                // The listener may have been cleared by CaptureBridgeInfo.reset, so it is checked
                // for null.
                if (CaptureBridgeInfo.permissionListener != null) {
                    CaptureBridgeInfo.permissionListener.onPermissionResult(-1);
                }
            }
        } else if (requestCode == 1234) {
            // Pending callbacks are cleared first, so at most one delayed projection request is
            // queued.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    startProjectionRequest(1);
                }
            }, 100);
            // Returns without finishing, so the activity stays up for the delayed request.
            return;
        }
        finishBridge("onActivityResult");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.i("ScreenCapturePermissionActivity", "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        CLog.i("ScreenCapturePermissionActivity", "onStop");
    }

    /**
     * act only labels the log entry.
     */
    public void finishBridge(String act) {
        CLog.i("ScreenCapturePermissionActivity", "finish bridge act:" + act);
        finish();
    }

}
