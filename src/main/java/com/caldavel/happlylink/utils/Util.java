package com.caldavel.happlylink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.thread.ScreenCast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * The casting link's shared state (the context, the session and device ids, the chosen device and
 * the mirror settings) and its helpers: local addresses, digest authorization, the app's broadcasts
 * and the local HTTP server that hands the file being cast to the TV.
 */
public class Util {
    private static final String TAG = "Util";
    /** Port of the local file server; the cast URLs name it. */
    public static final int NANO_HTTP_PORT = 8080;

    public static Context mContext;
    public static Activity mActivity;
    public static String DeviceID = UUID.randomUUID().toString();
    public static String DeviceName = android.os.Build.MODEL;
    public static String SessionId = UUID.randomUUID().toString();
    public static String PlayUrlId = "";
    public static String PhotoFilename;
    /** The local file that the file server hands out for any path. */
    public static String mAirPlayUri;
    public static int mTVPlayType = -1;
    public static int iMirrorType;
    public static boolean bbrowsing = false;
    public static Properties propairplaytype = new Properties();
    public static NanoHTTPD mNanoHTTPL;

    // mirror settings: bit rate in MB, screen density and the encoded size
    public static int idcband = 4;
    public static int iDpi = 320;
    public static int iDWidth = 1280;
    public static int iDHeight = 720;
    public static CastDevice castdevice;
    /** The screen capture consent the user gave, which the mirror thread records from. */
    public static MediaProjection mMediaProjection;
    public static ScreenCast screencast;

    /** Starts the file server once; it serves {@link #mAirPlayUri} with its byte ranges. */
    public static synchronized void initNanoHTTPL() {
        if (mNanoHTTPL != null) {
            return;
        }
        mNanoHTTPL = new NanoHTTPD(NANO_HTTP_PORT) {
            @Override
            public Response serve(IHTTPSession session) {
                String path = mAirPlayUri;
                File file = path == null ? null : new File(path);
                if (file == null || !file.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                try {
                    long length = file.length();
                    long start = 0;
                    String range = session.getHeaders().get("range");
                    if (range != null && range.startsWith("bytes=")) {
                        String from = range.substring(6, range.indexOf('-'));
                        start = from.isEmpty() ? 0 : Long.parseLong(from);
                    }
                    FileInputStream in = new FileInputStream(file);
                    in.skip(start);
                    String mime = getMimeTypeForFile(path);
                    Response response = newFixedLengthResponse(start > 0 ? Response.Status.PARTIAL_CONTENT
                            : Response.Status.OK, mime, in, length - start);
                    response.addHeader("Accept-Ranges", "bytes");
                    if (start > 0) {
                        response.addHeader("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
                    }
                    return response;
                } catch (IOException | RuntimeException e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
                }
            }
        };
        try {
            mNanoHTTPL.start();
        } catch (IOException e) {
            LogCat.e(TAG, "file server not started: " + e);
            mNanoHTTPL = null;
        }
    }

    public static void sendBroadCastEvent(String action) {
        sendBroadCastEvent(action, 0);
    }

    /** Sends the app one of the link's events, with the cast type as "airplayType". */
    public static void sendBroadCastEvent(String action, int airplayType) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("airplayType", airplayType);
        mContext.sendBroadcast(intent);
    }

    /** The first IPv4 address of a network interface other than loopback, else 127.0.0.1. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogCat.e(TAG, "getLocalIpAddress " + e);
        }
        return "127.0.0.1";
    }

    /** The MAC of the interface holding {@link #getLocalIpAddress()}, as "aa:bb:cc:dd:ee:ff", or "". */
    public static String getLocalMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The kernel line of /proc/version, e.g. "Linux version 4.9.0 ...", or "" where it cannot be read. */
    public static String getKernelVersion() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (IOException e) {
            return "";
        }
    }

    /** An HTTP digest "Authorization" value (RFC 2617, no qop) for the screen code as the password. */
    public static String makeAuthorization(String username, String realm, String nonce, String password,
                                           String method, String uri) {
        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String response = md5(ha1 + ":" + nonce + ":" + ha2);
        return "Digest username=\"" + username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mirror's clarity (its bandwidth step), used by the next mirror and kept in "mirror_setting". */
    public static void setMirrorDistinct(Context context, int distinct) {
        idcband = distinct;
        context.getSharedPreferences("mirror_setting", Context.MODE_PRIVATE).edit().putInt("distinct", distinct).commit();
    }

    /** The mirror's resolution, used by the next mirror and kept in "mirror_setting". */
    public static void setMirrorResolution(Context context, int width, int height) {
        iDWidth = width;
        iDHeight = height;
        context.getSharedPreferences("mirror_setting", Context.MODE_PRIVATE).edit()
                .putInt("resolutionW", width).putInt("resolutionH", height).commit();
    }

    /** Whether the phone has an su binary (mirroring before API 21 needs it). */
    public static boolean hasRoot() {
        return com.caldavel.happlylink.su.SuRunner.hasRoot();
    }

    /** Whether a mirror may start: no screen capture is running. */
    public static boolean canMirrored() {
        return mMediaProjection == null;
    }
}
