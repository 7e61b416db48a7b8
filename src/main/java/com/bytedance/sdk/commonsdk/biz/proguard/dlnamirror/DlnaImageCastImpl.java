/*
 * Adapts DlnaImageCaster to IDlnaImageCast. Both startCast overloads end in the bitmap version,
 * which stores fps and bitrate in DlnaCastHelper, starts the image cast, and returns a stream URL
 * built from the device's local IPv4 address. Every failure returns null, and when no address is
 * found the already-started caster is stopped again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.api.IDlnaImageCast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DlnaImageCastImpl implements IDlnaImageCast {
    private static final String LOG_TAG = "DlnaImageCastImpl";

    @Override
    public boolean isRunning() {
        return DlnaImageCaster.getInstance().isRunning();
    }

    @Override
    public String startCast(Context context, Bitmap bitmap, int fps, int bitRate) {
        if (context == null || bitmap == null) {
            LeLog.w(LOG_TAG, "startCast: invalid args");
            return null;
        }
        // bitRate becomes DlnaCastHelper's Mbps setting, which startBitmapCast multiplies by 1024
        // * 1024, and the setting stays in effect for later casts.
        DlnaCastHelper.setBitrateAndFps(bitRate, fps);
        if (!DlnaCastHelper.startBitmapCast(bitmap)) {
            LeLog.w(LOG_TAG, "startCast: startImageCast failed");
            return null;
        }
        String ip = resolveLocalIp();
        if (TextUtils.isEmpty(ip)) {
            LeLog.w(LOG_TAG, "startCast: cannot resolve local IP, aborting");
            // Stops the caster that was just started, so no server keeps running when the caller
            // receives null.
            DlnaImageCaster.getInstance().stop();
            return null;
        }
        // Port 8080 matches the PORT that DlnaImageCaster's server listens on.
        return "http://" + ip + ":" + 8080 + "/live.ts";
    }

    @Override
    public void stopCast() {
        DlnaImageCaster.getInstance().stop();
    }

    @Override
    public void updateImage(Bitmap bitmap) {
        DlnaCastHelper.updateImage(bitmap);
    }

    @Override
    public void updateImage(String imagePath) {
        DlnaCastHelper.updateImageFromPath(imagePath);
    }

    @Override
    public String startCast(Context context, String imagePath, int fps, int bitRate) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            LeLog.w(LOG_TAG, "startCast: decode failed, path=" + imagePath);
            return null;
        }
        return startCast(context, bitmap, fps, bitRate);
    }

    /**
     * Returns the first non-loopback IPv4 address on the first interface that is up and not
     * loopback, in the platform's enumeration order. Returns null when there is none or when
     * enumeration throws.
     */
    private static String resolveLocalIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> addrs = ni.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(LOG_TAG, "resolveLocalIp failed: " + e);
        }
        return null;
    }
}
