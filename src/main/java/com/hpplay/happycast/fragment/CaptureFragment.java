/*
 * Hosts a QR code scanner page. It reads open-camera and full-screen flags from its arguments,
 * makes itself the scanner's delegate, and starts or stops spotting when it becomes visible or
 * hidden, is enabled or disabled, gets the camera permission, or receives a restart event. A
 * decoded string arrives in onScanQRCodeSuccess, which reports the time since actionStartTime,
 * stops spotting and the camera, beeps and hands the text to the stored listener. actionStartTime
 * is shared by the start paths and the success path, so the reported time runs from whichever
 * start ran last. Event registration in setListener is undone in onDestroy.
 */
package com.hpplay.happycast.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.BeepManager;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.event.CaptureEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.scanner.ScannerView;
import com.hpplay.scanner.core.QRCodeView;

public class CaptureFragment extends BaseFragment implements QRCodeView.Delegate {
    private static final String TAG = "CaptureFragment";
    private static final String IS_START_OPEN_CAMERA = "is_start_open_camera";
    private static final String IS_FULL_SCREEN = "is_full_screen";
    private BeepManager beepManager;
    private ScanResultListener scanResultListener;
    public ScannerView scannerView;
    /**
     * The scanner view under its base type, for pages that decode a picked photo through it.
     */
    public QRCodeView qrCodeView;
    /**
     * Set in milliseconds by setUserVisibleHint(true) and by onAllow when that path starts
     * spotting; onScanQRCodeSuccess subtracts it from the current time.
     */
    private long actionStartTime = 0;
    private boolean isFullScreen = false;
    /**
     * Both flags default to false, so a page made without arguments neither opens the camera in
     * onStart nor stops it in onStop.
     */
    private boolean isStartOpenCamera = false;

    public interface ScanResultListener {

        void onResult(String result);
    }

    /**
     * setOnScanResultListener adapts this type into scanResultListener, so only one listener of
     * either type is active, and setting one replaces the other.
     */
    public interface OnScanResultListener {

        void onScanResult(String result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_qr_code;
    }

    @Override
    protected void initView(View contentView, Bundle bundle) {
        LePlayLog.w(TAG, "initView");
        beepManager = new BeepManager(getActivity());
        beepManager.updatePrefs();
        scannerView = (ScannerView) $(R.id.scanner_view);
        qrCodeView = scannerView;
        if (getArguments() != null) {
            isStartOpenCamera = getArguments().getBoolean(IS_START_OPEN_CAMERA);
            isFullScreen = getArguments().getBoolean(IS_FULL_SCREEN);
        }
        // Pages that are not full screen push the scan box down by 130 dp, converted to pixels for
        // the device density.
        if (!isFullScreen) {
            scannerView.getScanBoxView().setTopOffset(DesityUtils.dip2px(mContext, 130));
        }
        scannerView.setDelegate(this);
    }

    @Override
    public void widgetClick(View view) {

    }

    /**
     * The flags travel in the arguments Bundle, which initView reads back; the framework keeps
     * arguments when it recreates a fragment.
     */
    public static CaptureFragment newInstance(boolean isOpenCamera, boolean isFullScreen) {
        CaptureFragment captureFragment = new CaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FULL_SCREEN, isFullScreen);
        bundle.putBoolean(IS_START_OPEN_CAMERA, isOpenCamera);
        captureFragment.setArguments(bundle);
        return captureFragment;
    }

    /**
     * The scanner has one mode, QRCodeView.DEFAULT_MODE (QR codes), so scanMode and the last flag
     * leave the page as newInstance(isOpenCamera, isFullScreen) makes it.
     */
    public static CaptureFragment newInstance(boolean isOpenCamera, boolean isFullScreen, int scanMode, boolean showInput) {
        return newInstance(isOpenCamera, isFullScreen);
    }

    @Override
    protected void setListener() {
        LeboEvent.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LePlayLog.w(TAG, "isVisibleToUser=" + isVisibleToUser);
        // scannerView is null until initView runs, so a hint that arrives earlier does nothing and
        // leaves actionStartTime unchanged.
        if (scannerView != null) {
            if (isVisibleToUser) {
                restartPreview();
                actionStartTime = System.currentTimeMillis();
                // Reports the page being shown with codes 10 and 1001; a successful decode reports
                // 10 and 1002 with the elapsed time.
                SourceDataReport.getInstance().actionEventReport(10, 1001, 0);
            } else {
                scannerView.stopSpot();
            }
        }
    }


    private void playSound() {
        if (beepManager != null) beepManager.playBeepSoundAndVibrate();
    }


    public void restartPreview() {
        LePlayLog.w(TAG, "restartPreviewAfterDelay");
        if (scannerView != null) {
            scannerView.startSpotAndShowRect();
        }
    }

    /**
     * Spotting runs only while enabled, e.g. while the sheet that holds this page is pulled open.
     */
    public void setScanEnabled(boolean enabled) {
        if (scannerView == null) {
            return;
        }
        if (enabled) {
            restartPreview();
        } else {
            scannerView.stopSpot();
        }
    }

    public void setScanResultListener(ScanResultListener listener) {
        this.scanResultListener = listener;
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        // Null clears the listener; otherwise the method reference wraps it, so each onResult call
        // forwards to onScanResult.
        this.scanResultListener = listener == null ? null : listener::onScanResult;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LePlayLog.w(TAG, "扫码结果：" + result);
        // A null or empty decode shows a toast and resumes spotting, with no timing report and
        // without stopping the camera.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.toastMessage(mContext, "二维码识别失败，请重新尝试！", 4);
            restartPreview();
            return;
        }
        long actionEndTime = System.currentTimeMillis();
        long actionTime = actionEndTime - actionStartTime;
        LePlayLog.w(TAG + "-performance", "扫码开始时间= " + actionStartTime + " 结束时间=" + actionEndTime + " 耗时= " + actionTime + " 毫秒");
        SourceDataReport.getInstance().actionEventReport(10, 1002, actionTime);
        // Spotting and the camera stop before the listener runs, so scanning stays halted until
        // restartPreview is called, for example by a CaptureEvent with isReStart set.
        if (scannerView != null) {
            scannerView.stopSpot();
            scannerView.stopCamera();
        }
        // If no listener is set, the result is dropped and no beep plays.
        if (!TextUtils.isEmpty(result) && scanResultListener != null) {
            playSound();
            scanResultListener.onResult(result);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host activity to be a PermissionBaseActivity. The camera
        // permission is checked on every start, and a refusal finishes the host activity.
        PermissionBaseActivity baseActivity = (PermissionBaseActivity) mContext;
        baseActivity.checkPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                LePlayLog.i(TAG, "onStart");
                if (scannerView != null && isStartOpenCamera) {
                    scannerView.startSpotAndShowRect();
                    actionStartTime = System.currentTimeMillis();
                }

            }

            @Override
            public void onReject() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void onStop() {
        // The camera is stopped here only on pages set to open it in onStart; other pages leave it
        // to the visibility and enable paths.
        if (scannerView != null && isStartOpenCamera) {
            scannerView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy");
        if (beepManager != null) {
            beepManager.close();
        }
        if (scannerView != null) {
            scannerView.onDestroy();
        }
        // Pairs with the register call in setListener, so events stop reaching a destroyed
        // fragment.
        LeboEvent.getDefault().unRegister(this);
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds or removes one fixed suffix line on the scan box tip. The contains checks stop the
        // suffix from being added twice on repeated dark callbacks, and removal cuts the tip from
        // the suffix onward. For example, a tip "Aim" becomes "Aim" plus the suffix when dark,
        // then "Aim" again when bright.
        String tipText = scannerView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                scannerView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                scannerView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LePlayLog.e(TAG, "打开相机出错");
    }

    /**
     * Delivered through LeboEvent after registration; events whose isReStart is false are ignored.
     */
    @LeboSubscribe
    public void Event(CaptureEvent event) {
        if (event.isReStart) {
            restartPreview();
        }
    }

}
