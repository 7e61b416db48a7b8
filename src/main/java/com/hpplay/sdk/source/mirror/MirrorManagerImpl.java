/*
 * Collects resolution and bitrate settings, writes them into the MirrorInfoBean at startMirror,
 * and hands the session to ScreenCastService. If the service is already bound, it is configured
 * and started directly; otherwise it is bound and ScreenServiceConnection finishes the start once
 * connected. serviceBound and screenCastService are set by that connection and gate the later
 * commands, so commands sent before the connection completes are ignored. The resolution and
 * bitrate setters only affect a mirror started after them.
 */
package com.hpplay.sdk.source.mirror;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkMirrorManager;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.device.BrowseDevice;
import com.hpplay.sdk.source.util.Logger;

import java.util.ArrayList;

public class MirrorManagerImpl implements ILelinkMirrorManager {
    private static final String TAG = "MirrorManagerImpl";

    private Context context;
    private ILelinkPlayerListener playerListener;
    private ArrayList<BrowseDevice> devices;
    private ScreenServiceConnection connection;
    private ScreenCastService screenCastService;
    private MirrorInfoBean mirrorInfo;
    private boolean serviceBound;
    /**
     * 4194304 is 4 x 1048576, the same value that level 5 selects.
     */
    private int bitrate = 4194304;
    private int screenWidth = 720;
    private int screenHeight = 1280;
    private IExternalScreenListener externalScreenListener;

    public MirrorManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setExternalScreenListener(IExternalScreenListener listener) {
        this.externalScreenListener = listener;
    }

    @Override
    public void setPlayerListener(ILelinkPlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Starts from the real screen size on each call. Level 1 keeps it, with a 1080x1920 fallback
     * when the size is unknown. Level 2 caps tall screens at 720x1280 and otherwise divides by
     * 1.5. Level 3 keeps it with a 720x1280 fallback. Any other level keeps the real size with no
     * fallback.
     */
    @Override
    public void setResolutionLevel(int level) {
        int[] size = ScreenUtil.getRelScreenSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
        if (1 == level) {
            if (screenWidth == 0 || screenHeight == 0) {
                screenWidth = 1080;
                screenHeight = 1920;
            }
        } else if (2 == level) {
            if (screenWidth == 0 || screenHeight == 0) {
                screenWidth = 540;
                screenHeight = 960;
            } else {
                if (screenHeight >= 1920) {
                    screenWidth = 720;
                    screenHeight = 1280;
                } else {
                    // The compound assignment truncates back to int: 720x1440 becomes 480x960, and
                    // a 1000-pixel side becomes 666.
                    screenWidth /= 1.5f;
                    screenHeight /= 1.5f;
                }
            }
        } else if (3 == level) {
            if (screenWidth == 0 || screenHeight == 0) {
                screenWidth = 720;
                screenHeight = 1280;
            }
        }
    }

    @Override
    public void setBitrateLevel(int level) {
        // 7340032 is 7 x 1048576, and level 6 gives 1048576; any other level keeps the current
        // bitrate.
        if (4 == level) {
            bitrate = 7340032;
        } else if (5 == level) {
            bitrate = 4194304;
        } else if (6 == level) {
            bitrate = 1048576;
        }
    }

    /**
     * Size and bitrate are written into mirrorInfo before validation, so the caller's bean changes
     * even when the start is rejected. An empty device list and a missing projection intent report
     * the same error pair.
     */
    @Override
    public void startMirror(Intent resultData, ArrayList<BrowseDevice> devices, MirrorInfoBean mirrorInfo) {
        this.devices = devices;
        // 对可能存在的云镜像进行适配
        if (mirrorInfo.isCloudMirror()) {
            // Cloud mirrors use a fixed 608x1072, whatever the resolution level.
            mirrorInfo.setWidth(608);
            mirrorInfo.setHeight(1072);
        } else {
            mirrorInfo.setWidth(screenWidth);
            mirrorInfo.setHeight(screenHeight);
        }
        mirrorInfo.setBitRate(bitrate);
        this.mirrorInfo = mirrorInfo;
        if (devices == null || devices.isEmpty()) {
            if (playerListener != null)
                playerListener.onError(211000, 211017);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && resultData == null) {
            if (playerListener != null)
                playerListener.onError(211000, 211017);
            Logger.e(TAG, "startMirror must not null or finishing");
            return;
        }
        startScreenCast(resultData);
    }

    /**
     * The bound path passes devices and info through setupMirror, and the binding path passes them
     * through intent extras. Both then call restartProjection, attach the listeners and call
     * startMirror.
     */
    private void startScreenCast(Intent resultData) {
        Logger.log(TAG, "startMirror context:" + context);
        if (context != null) {
            if (serviceBound && screenCastService != null) {
                screenCastService.setupMirror(devices, mirrorInfo);
                screenCastService.restartProjection(resultData);
                screenCastService.setPlayerListener2(playerListener);
                screenCastService.setScreenListener(externalScreenListener);
                screenCastService.startMirror();
            } else {
                Intent intent = new Intent(context, ScreenCastService.class);
                intent.putExtra("mirrorSwtich", 0);
                intent.putParcelableArrayListExtra("key_browserinfo", devices);
                intent.putExtra("key_mirrorinfo", mirrorInfo);
                // Any earlier connection is unbound first, so only one connection stays registered
                // with this context.
                if (connection != null) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception e) {
                        Logger.logException(TAG, e);
                    }
                }
                connection = new ScreenServiceConnection(playerListener, externalScreenListener, resultData);
                // BIND_AUTO_CREATE creates the service if needed; the start continues in
                // onServiceConnected.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * With no registered connection, unbindService throws; the exception is logged and
     * serviceBound keeps its old value. screenCastService is not cleared here, so mirrorIsRuning
     * still queries the service.
     */
    @Override
    public void stopMirror() {
        if (context != null) {
            try {
                Logger.log(TAG, "----------------------> stop mirror");
                if (serviceBound && screenCastService != null) {
                    screenCastService.stopMirror();
                }
                context.unbindService(connection);
                connection = null;
                serviceBound = false;
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }
    }

    @Override
    public boolean mirrorIsRuning() {
        return (screenCastService != null && screenCastService.isMirroring());
    }

    /**
     * Devices added before the service connects are dropped, not queued.
     */
    @Override
    public void addDevices(ArrayList<BrowseDevice> devices) {
        if (serviceBound && screenCastService != null) {
            screenCastService.pushDevices(devices);
        }
    }

    @Override
    public void deleteDevices(ArrayList<BrowseDevice> devices) {
        if (serviceBound && screenCastService != null) {
            screenCastService.pushDeviceNames(devices);
        }
    }

    @Override
    public void switchScreen(boolean enable) {
        if (serviceBound && screenCastService != null) {
            screenCastService.setVideoEnabled(enable);
        }
    }

    @Override
    public void switchAudio(boolean enable) {
        if (serviceBound && screenCastService != null) {
            screenCastService.setAudioEnabled(enable);
        }
    }

    public void pauseMirror() {
        if (serviceBound && screenCastService != null) {
            screenCastService.pauseMirror();
        }
    }

    public void resumeMirror() {
        if (serviceBound && screenCastService != null) {
            screenCastService.resumeMirror();
        }
    }

    public void restartEncoder() {
        if (serviceBound && screenCastService != null) {
            screenCastService.restartEncoder();
        }
    }


    /**
     * Only this object's listener is dropped; a pending connection keeps its own copy and passes
     * it to the service on connect.
     */
    @Override
    public void release() {
        playerListener = null;
    }

    @Override
    public void updatePCMData(int sampleRate, int channel, int bitDepth, byte[] data, int clen, int len) {

    }


    /**
     * Captures the listeners and projection intent at bind time, so the start can complete when
     * the asynchronous bind callback arrives.
     */
    private class ScreenServiceConnection implements ServiceConnection {
        private ILelinkPlayerListener playerListener;
        private IExternalScreenListener externalScreenListener;
        private Intent intent;

        public ScreenServiceConnection(ILelinkPlayerListener playerListener, IExternalScreenListener externalScreenListener,
                                       Intent intent) {
            this.playerListener = playerListener;
            this.intent = intent;
            this.externalScreenListener = externalScreenListener;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.log(TAG, "ScreenServiceConn onServiceConnected");

            // The cast relies on ScreenCastService returning its local ServiceBinder within this
            // process.
            ScreenCastService.ServiceBinder binder = (ScreenCastService.ServiceBinder) service;
            screenCastService = binder.getService();
            serviceBound = true;
            if (screenCastService != null) {
                screenCastService.restartProjection(intent);
                screenCastService.setPlayerListener2(playerListener);
                screenCastService.setScreenListener(externalScreenListener);
                screenCastService.startMirror();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.log(TAG, "--------- ScreenServiceConn onServiceDisconnected");
            serviceBound = false;
            playerListener = null;
            screenCastService = null;
        }
    }
}
