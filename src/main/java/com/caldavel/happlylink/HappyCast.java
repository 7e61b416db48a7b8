package com.caldavel.happlylink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.serivce.ScreenCastService;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

/**
 * The mirror's entry: asks the user for screen-capture consent (request code 1), then hands the
 * consent and the chosen device to the mirror service and tells it to start the mirror thread.
 */
public class HappyCast {
    private static final String TAG = "HappyCast";
    public static final int REQUEST_MIRROR = 1;

    private final Context mContext;
    private CastDevice mDevice;

    public HappyCast(Context context, CastDevice device) {
        mContext = context.getApplicationContext();
        mDevice = device;
        Util.mContext = mContext;
    }

    /**
     * Opens the system's capture consent for the device; its result comes to the activity's onActivityResult. The mirror
     * service starts meanwhile: it listens for the start only once it runs, and a broadcast sent before that is lost.
     */
    public void openrecord(Activity activity, CastDevice device) {
        mDevice = device;
        mContext.startService(new Intent(mContext, ScreenCastService.class));
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MIRROR);
    }

    /** With the user's consent, starts the mirror service and its mirror thread to the device. */
    public void startMirror(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MIRROR || resultCode != Activity.RESULT_OK || data == null) {
            LogCat.e(TAG, "no capture consent: resultCode=" + resultCode);
            if (requestCode == REQUEST_MIRROR && Util.screencast == null) {
                stopMirror(); // no mirror runs: the service openrecord started has none to wait for
            }
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Util.mMediaProjection = manager.getMediaProjection(resultCode, data);
        Util.castdevice = mDevice;
        mContext.startService(new Intent(mContext, ScreenCastService.class));
        Util.sendBroadCastEvent("com.hpplaysdk.happycast.startmirror");
    }

    /** Stops the mirror service, which ends the mirror thread, and the capture. */
    public void stopMirror() {
        mContext.stopService(new Intent(mContext, ScreenCastService.class));
        if (Util.mMediaProjection != null) {
            Util.mMediaProjection.stop();
            Util.mMediaProjection = null;
        }
    }

    /** The older pages' photo cast to the chosen receiver; null until a page connects one. */
    public com.hpplay.happycast.PhotoCast photocast;

    /** The older pages' openrecord: sets the mirror's bit rate (MB) and size, then asks for the capture consent. */
    public void PrepareMirror(Activity activity, com.hpplay.happycast.CastDevice device, int band, int width, int height) {
        Util.idcband = band;
        Util.iDWidth = width;
        Util.iDHeight = height;
        openrecord(activity, toCastDevice(device));
    }

    /** The older pages' mirror without a consent step; capture here always needs the consent, so it asks for it. */
    public void StartMirror4(Activity activity, com.hpplay.happycast.CastDevice device, int band, int width, int height) {
        PrepareMirror(activity, device, band, width, height);
    }

    public void StartMirror(int requestCode, int resultCode, Intent data) {
        startMirror(requestCode, resultCode, data);
    }

    public void StopMirror() {
        stopMirror();
    }

    /** The older pages' receiver record as the mirror's device. */
    private static CastDevice toCastDevice(com.hpplay.happycast.CastDevice device) {
        CastDevice castDevice = new CastDevice();
        castDevice.setAirPlayName(device.mAirPlayName);
        castDevice.setDeviceIp(device.mIp);
        castDevice.setRaopPort(device.mRaopPort);
        castDevice.setAirPlayPort(device.mAirPlayPort);
        castDevice.setMirrorPort(device.mMirrorPort);
        castDevice.setMirrorNTPPort(device.mMirrorNTPPort);
        castDevice.setWidth(device.mWidth);
        castDevice.setHeight(device.mHeight);
        castDevice.setRefreshRate(device.mRefreshRate);
        castDevice.setFeatures(device.mFeatures);
        return castDevice;
    }
}
