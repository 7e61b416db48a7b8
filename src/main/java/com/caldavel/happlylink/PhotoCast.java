/*
 * Sends media to a cast receiver over one TCP connection, writing HTTP-style requests for play,
 * scrub, rate, volume, stop and photo upload, and reading replies from that same connection. Each
 * send method records what it is sending, stops current playback and rewrites a local path into a
 * URL on port 8080 named by the session UUID. It then either waits for a reverse thread's
 * readiness broadcast or adds an Authorization header when a screen code is held. sendDataStream
 * reads the reply: on 401 it stores realm and nonce and asks for a screen-code dialog. The reply
 * broadcast then re-runs the remembered send on a new thread, chosen by mStartLinkType. While
 * playing, a HandlerThread polls /scrub once a second and broadcasts duration and position; static
 * state is shared through Util.
 */
package com.caldavel.happlylink;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.thread.ReverseAirPlayThread;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import net.bither.util.NativeUtil;

public class PhotoCast {
    private static final String TAG = "photocast";

    // resource type
    public static final int CAST_RESOURCE_TYPE_NETVIDEO = 1;
    public static final int CAST_RESOURCE_TYPE_VIDEO = 2;
    public static final int CAST_RESOURCE_TYPE_MUSIC = 3;

    private Context mContext;
    private CastDevice mCastDevice;

    /**
     * Milliseconds, filled by getDuration from the scrub reply; 0 means not yet known, and
     * setPlayPostion waits on that value.
     */
    public int mDuration = 0;
    /**
     * Registered in the constructor and unregistered in quit; it receives the readiness,
     * play-state and screen-code broadcasts that drive this class.
     */
    protected BroadcastReceiver mMyMessageEvtReceiver = null;

    /**
     * initConnect tests only this field, but connect assigns it before connecting, so after a
     * failed connect it is non-null while the streams stay null; that is why every caller also
     * checks mLocalFileOutputStream and calls connect again.
     */
    private Socket mLocalSocket = null;
    /**
     * Requests are written and replies read through this descriptor made from the socket, not
     * through the socket's own streams.
     */
    private ParcelFileDescriptor mPfd;
    private ParcelFileDescriptor.AutoCloseInputStream mLocalAutoCloseInputStream;
    private FileDescriptor mLocalFileDescriptor;
    private FileOutputStream mLocalFileOutputStream;

    /**
     * Playback position in milliseconds from the last scrub reply, reset to 0 on stop and before
     * each new play.
     */
    private int mPosition = 0;
    /**
     * Cached volume that changeVolume keeps within 0..100; airplaygetVol overwrites it with the
     * value the receiver reports.
     */
    private int mVolume = 0;

    /**
     * One random UUID sent as the session ID on every media command and used as the file name in
     * rewritten local URLs; mUuidPhoto holds the same value and is used for photo requests and the
     * asset key.
     */
    private String mUuid = "";
    private String mUuidPhoto = "";
    private int mType;

    /**
     * When true, the next poll message neither calls getDuration nor reschedules itself, which
     * ends the one-second poll chain.
     */
    private boolean mStopthread = false;
    private Handler mHandler;
    /**
     * Volatile because the broadcast receiver sets it on the main thread while send methods spin
     * on it from other threads.
     */
    private volatile boolean mBreverseok = false;
    private ProgressThread mProgressthread = null;
    private ReverseAirPlayThread mReverseairplaythread = null;
    /**
     * Which send to replay once a screen code arrives: 0 video, 1 music with position, 2 music, 3
     * photo, 4 photo through sendPhotoa, 5 network video; -1 after a 200 reply.
     */
    private int mStartLinkType = -1;
    /**
     * Non-null selects the branch that sends an Authorization header; set from the reply broadcast
     * and cleared on both 200 and 401.
     */
    private String mScreenCode = null;
    private Dialog mDialog;
    /**
     * mRealm, mNonce, mMethod and mUri come from the last 401 reply and are passed to
     * Util.makeAuthorization on the retry.
     */
    private String mRealm = null;
    private String mNonce = null;
    private String mUri = null;
    private String mMethod = null;
    /**
     * The resource and start position kept so the screen-code reply can resend them unchanged.
     */
    private String mResourceUrl;
    private float mResourcePosition;

    /**
     * Keeps only the application context, gives both session IDs the same new UUID, initialises
     * Util's HTTP server, clears Util.mAirPlayUri and registers the receiver for the broadcasts
     * listed in the filter.
     */
    public PhotoCast(Context context, CastDevice device) {
        mCastDevice = device;

        mContext = context.getApplicationContext();
        mUuid = UUID.randomUUID().toString();
        mUuidPhoto = mUuid;
        Util.mContext = context.getApplicationContext();
        Util.initNanoHTTPL();
        Util.mAirPlayUri = null;
        try {
            if (mMyMessageEvtReceiver != null) {
                mContext.unregisterReceiver(mMyMessageEvtReceiver);
                mMyMessageEvtReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMyMessageEvtReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // This flag releases the wait loops in the send methods that started a reverse
                // thread.
                if (action.equals("com.hpplaysdk.happycast.airplayreverseok")) {
                    mBreverseok = true;
                } else if (action.equals("com.hpplaysdk.happycast.airplaystopped")) {
                    stopReverseThread();
                } else if (action.equals("com.hpplaysdk.happycast.airplayerror") || action.equals("com.hpplaysdk.happycast.airplayended")) {
                    stopReverseThread();
                } else if (action.equals("com.hpplaysdk.happycast.disconnectdevice")) {
                    // nothing to do here
                } else if (action.equals("com.hpplaysdk.happycast.airplayplaying")) {
                    // Clears the stop flag and restarts polling; pending 222 messages are removed
                    // before one is sent so only a single poll chain runs, since each chain
                    // reschedules itself every second.
                    mStopthread = false;
                    if (mProgressthread != null) {
                        if (mProgressthread.isAlive()) {
                            while (mHandler.hasMessages(222)) {
                                mHandler.removeMessages(222);
                            }
                            mHandler.sendEmptyMessage(222);
                        }
                    } else {
                        // With no poll thread yet, startprogressThread creates it and binds
                        // mHandler, after which the first poll is posted.
                        startprogressThread();
                        if (mHandler != null) {
                            while (mHandler.hasMessages(222)) {
                                mHandler.removeMessages(222);
                            }
                            mHandler.sendEmptyMessage(222);
                        }
                    }
                } else if (action.equals("com.hpplaysdk.happycast.airplaypaused")) {
                    // Polling is not stopped at once: the next 222 message sees the flag and does
                    // not reschedule.
                    mStopthread = true;
                } else if ("com.hpplaysdk.happycast.replyhpplay".equals(action)) {
                    // With no extras the code stays an empty string, which is still non-null and
                    // so still selects the authorized branch on the replay.
                    Bundle b = intent.getExtras();
                    String screencode = "";
                    if (b != null) {
                        screencode = b.getString("password");
                    }
                    mScreenCode = screencode;
                    // A new thread is used because the send methods block on socket I/O, sleeps
                    // and wait loops, and onReceive runs on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mStartLinkType == 0) {
                                sendVideo(mResourceUrl);
                            } else if (mStartLinkType == 1) {
                            	sendMusic(mResourceUrl, null, mResourcePosition);
                            } else if (mStartLinkType == 2) {
                            	sendMusic(mResourceUrl,null);
                            } else if (mStartLinkType == 3) {
                                sendPhoto(mResourceUrl, null);
                            } else if (mStartLinkType == 4) {
                                sendPhotoa(mResourceUrl, null);
                            }else if (mStartLinkType == 5){
                                sendNetVideo(mResourceUrl);
                            }
                        }
                    }).start();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hpplaysdk.happycast.airplayreverseok");
        filter.addAction("com.hpplaysdk.happycast.disconnectdevice");
        filter.addAction("com.hpplaysdk.happycast.airplaystopped");
        filter.addAction("com.hpplaysdk.happycast.airplayerror");
        filter.addAction("com.hpplaysdk.happycast.replyhpplay");
        filter.addAction("com.hpplaysdk.happycast.airplayended");
        filter.addAction("com.hpplaysdk.happycast.airplayplaying");
        filter.addAction("com.hpplaysdk.happycast.airplaypaused");

        // From API 33 the flag form is used so the receiver takes only broadcasts from within the
        // app and the system.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mMyMessageEvtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mMyMessageEvtReceiver, filter);
        }
    }

    /**
     * Closes any previous connection first, then connects to the device's IP and port with a 5000
     * ms timeout; failures are only printed, leaving the streams null for callers to test.
     */
    private void connect() {
        disconnect();
        if (mCastDevice != null) {
            try {
                mLocalSocket = new Socket();
                LogCat.d(TAG, "connect: " + mCastDevice.getDeviceIp() + "-------------" + mCastDevice.getAirPlayPort());
                mLocalSocket.connect(new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getAirPlayPort()), 5000);

                mPfd = ParcelFileDescriptor.fromSocket(mLocalSocket);
                mLocalAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(mPfd);
                mLocalFileDescriptor = mPfd.getFileDescriptor();
                mLocalFileOutputStream = new FileOutputStream(mLocalFileDescriptor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the socket, the input stream and the output stream in that order and drops the
     * descriptor references; an IOException from one close is printed and skips the later steps.
     */
    private void disconnect() {
        LogCat.d(TAG, "---------disconnect-----------");
        try {
            if (mLocalSocket != null) {
                mLocalSocket.close();
                mLocalSocket = null;
            }
            if (mLocalAutoCloseInputStream != null) {
                mLocalAutoCloseInputStream.close();
                mLocalAutoCloseInputStream = null;
            }
            if (mPfd != null) {
                mPfd = null;
            }
            if (mLocalFileDescriptor != null) {
                mLocalFileDescriptor = null;
            }
            if (mLocalFileOutputStream != null) {
                mLocalFileOutputStream.close();
                mLocalFileOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent callers create the connection and the poll thread only once each.
     */
    private synchronized void initConnect() {
        if (mLocalSocket == null) {
            connect();
        }
        if (mProgressthread == null) {
            startprogressThread();
        }
    }

    /**
     * Writes the request head and body, waits 100 ms, then polls for reply bytes up to 10 times,
     * or 300 for photos, 10 ms apart, roughly another 0.1 s or 3 s. With still nothing, it
     * reconnects and returns without parsing; otherwise it reads at most 2048 bytes in one read
     * and checks the status line.
     */
    private synchronized void sendDataStream(int iMrirrorType, String url, byte[] bbeginstr, byte[] byps) {
        LogCat.d(TAG, "sendDataStream url=" + url);
        try {
            String airplaytype = null;
            // Types 3, 4 and 5 map to the names recorded in Util.propairplaytype on success; any
            // other value leaves the name null.
            switch (iMrirrorType) {
                case 3:
                    airplaytype = "music";
                    break;
                case 4:
                    airplaytype = "video";
                    break;
                case 5:
                    airplaytype = "photo";
                    break;
            }
            byte[] byt;

            byt = new byte[2048];
            LogCat.d(TAG, "~~~~~~sendDataStream~~~~~~mLocalFileOutputStream~~~~~~" + new String(bbeginstr));
            if (mLocalFileOutputStream != null) {
                mLocalFileOutputStream.write(bbeginstr);
                mLocalFileOutputStream.write(byps);
                mLocalFileOutputStream.flush();
				Thread.sleep(100);
                int ilen = 0;
                ilen = mLocalAutoCloseInputStream.available();
                LogCat.i(TAG, "ilen=" + ilen);
                if (ilen == 0) {
                    int imax = 10;
                    if (iMrirrorType == 5) {
                        imax = 300;
                    }
                    for (int i = 0; i < imax; i++) {
                        ilen = mLocalAutoCloseInputStream.available();
                        LogCat.i(TAG, i + ".2ilen=" + ilen);
                        if (ilen > 0) {
                            break;
                        }
						Thread.sleep(10);
                    }
                    if (ilen == 0) {
                        connect();
                        return;
                    }
                }
                int ilen1 = mLocalAutoCloseInputStream.read(byt);
                LogCat.d(TAG, "~~~~~~sendDataStream~~~~~~url~~~~~~" + url);
                if (ilen1 > 0) {
                    String bufstr = new String(byt, 0, ilen1);
                    LogCat.d(TAG, "~~~~~~sendDataStream~~~~~~~~~~~~" + bufstr);
                    String[] strlines = bufstr.split("\r\n");
                    if (strlines.length > 0) {
                        // Success ends the retry cycle by clearing the screen code, link type and
                        // remembered resource.
                        if (strlines[0].contains("200")) {
                            mScreenCode = null;
                            mStartLinkType = -1;
                            mResourceUrl = null;
                            mResourcePosition = 0.0f;
                            Util.propairplaytype.setProperty("type", airplaytype);
                        } else if (strlines[0].contains("401")) {
                            if (strlines.length >= 4) {
                                String realm = "";
                                String nonce = "";
                                String newdetails;
                                newdetails = strlines[3];

                                int index = newdetails.indexOf("=");
                                int index2 = newdetails.indexOf(",");
                                if (index > 0) {
                                    realm = newdetails.substring(index + 1, index2 - 1).replace("\"", "");

                                    newdetails = newdetails.substring(index2 + 1);

                                    index = newdetails.indexOf("=");

                                    nonce = newdetails.substring(index + 1).replace("\"", "");

                                    mRealm = realm;
                                    mNonce = nonce;
                                    LogCat.d(TAG, nonce + "~~~~~~~~setPlayPostion~~~~~~~" + realm);
                                    // The method and URI kept here must match the request that is
                                    // retried: PUT /photo for photo uploads, POST /play for music
                                    // and video.
                                    if (iMrirrorType == 5) {
                                        mMethod = "PUT";
                                        mUri = "/photo";
                                        Util.PhotoFilename = url;
                                    } else {
                                        mMethod = "POST";
                                        mUri = "/play";
                                    }

                                    mScreenCode = null;
                                    Util.iMirrorType = iMrirrorType;
                                    // The user's answer comes back as the reply broadcast, which
                                    // replays the send chosen by mStartLinkType with mScreenCode
                                    // set.
                                    Util.sendBroadCastEvent("com.hpplaysdk.happycast.showscreencodedialog", 2);

                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike startgetProgressThread, this rebinds mHandler every call, even when the thread
     * already exists.
     */
    private synchronized void startprogressThread() {
        if (mProgressthread == null) {
            mProgressthread = new ProgressThread("Progressthread");
            mProgressthread.start();
        }

        // Passing the thread as the callback sends every message to ProgressThread.handleMessage
        // on the thread's own looper; getLooper waits until the started thread has one.
        mHandler = new Handler(mProgressthread.getLooper(), mProgressthread);
    }

    /**
     * Rate 0 pauses playback; no reply is read here, and airplayStop later discards any bytes left
     * pending.
     */
    public void airplayPause() {
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        try {
            String strbegin = "POST /rate?value=0.000000 HTTP/1.1\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\nX-LeLink-Session-ID: " + mUuid + "\r\n\r\n";
            mLocalFileOutputStream.write(strbegin.getBytes());
            mLocalFileOutputStream.flush();
            LogCat.i(TAG, "airplayPause");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rate 1 resumes playback; like airplayPause it writes the request without reading a reply.
     */
    public void airplayPlay() {
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        try {
            String strbegin = "POST /rate?value=1.000000 HTTP/1.1\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\nX-LeLink-Session-ID: " + mUuid + "\r\n\r\n";
            mLocalFileOutputStream.write(strbegin.getBytes());
            mLocalFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the other request methods so its request bytes do not interleave with
     * theirs on the shared stream.
     */
    public synchronized void airplaySetVol(int volume) {
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        try {
            // The volume goes out as a plain integer, for example volume=45.
            String strbegin = "POST /volume?volume=" + Integer.toString(volume) +
                    " HTTP/1.1\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\nX-LeLink-Session-ID: " + mUuid + "\r\n\r\n";

            mLocalFileOutputStream.write(strbegin.getBytes());
            mLocalFileOutputStream.flush();

            LogCat.i(TAG, "airplaySetVol");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends stop, waits 100 ms and skips whatever bytes are available so a stale reply is not read
     * as the answer to the next request. The reset of Util.mAirPlayUri, mDuration and mPosition
     * sits outside the try, so it happens even when the write fails.
     */
    public synchronized void airplayStop() {

        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }

        try {
            String strbegin = "POST /stop HTTP/1.1\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\nX-LeLink-Session-ID: " + mUuid + "\r\n\r\n";
            mLocalFileOutputStream.write(strbegin.getBytes());
            mLocalFileOutputStream.flush();
			Thread.sleep(100);
            int iavail = mLocalAutoCloseInputStream.available();
            if (iavail > 0) {
                mLocalAutoCloseInputStream.skip(iavail);
            }
            LogCat.i(TAG, "airplayStop");
        } catch (Exception e) {
        }
        Util.mAirPlayUri = null;
        mDuration = 0;
        mPosition = 0;

    }

    /**
     * Uses the photo session ID, drains no reply and resets no playback state.
     */
    public void airplayStopPhoto() {

        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }

        try {
            String strbegin = "POST /stop HTTP/1.1\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\nX-LeLink-Session-ID: " + mUuidPhoto + "\r\n\r\n";
            mLocalFileOutputStream.write(strbegin.getBytes());
            mLocalFileOutputStream.flush();
			Thread.sleep(100);
            LogCat.i(TAG, "airplayStop");
        } catch (Exception e) {
        }
    }

    /**
     * Reads one reply of at most 2048 bytes and takes the integer after the last colon of any line
     * containing "Volume:", so "Volume: 45" sets mVolume to 45. A non-numeric value throws, is
     * caught and leaves mVolume unchanged.
     */
    public synchronized void airplaygetVol() {

        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        byte[] byt = new byte[2048];

        String strbegin = "GET /mVolume HTTP/1.1" + "\r\n" + "Content-Length: 0"
                + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n"
                + "X-LeLink-Session-ID: " + mUuid
                + "\r\n\r\n";

        try {

            if (mLocalFileOutputStream != null) {
                mLocalFileOutputStream.write(strbegin.getBytes());
                mLocalFileOutputStream.flush();
                int ilen = mLocalAutoCloseInputStream.read(byt);

                String bufstr = new String(byt, 0, ilen);
                String[] strs = bufstr.split("\r\n");

                for (int i = 0; i < strs.length; i++) {
                    String str = strs[i];

                    if (str.contains("Volume:")) {
                        int index = str.lastIndexOf(":");
                        String strvolume = str.substring(index + 1).trim();
                        mVolume = Integer.parseInt(strvolume);
                    }

                }
            }
            LogCat.d(TAG, " airplaygetVol = " + mVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts the cached volume and clamps it, so 95 raised by 10 becomes 100 and 5 lowered by 10
     * becomes 0; the request is sent on a new thread so the caller does not block on the socket.
     */
    public void changeVolume(Boolean bUp, int fVol) {

        initConnect();

        if (bUp) {
            mVolume += fVol;
            if (mVolume > 100) {
                mVolume = 100;
            }
        } else {
            mVolume -= fVol;
            if (mVolume < 0) {
                mVolume = 0;
            }
        }

        new Thread() {
            @Override
            public void run() {
                airplaySetVol(mVolume);
            }
        }.start();
    }

    /**
     * Called from the poll thread every second while playing; it sends GET /scrub and reads one
     * reply of at most 2048 bytes.
     */
    public synchronized void getDuration() {
        if (mLocalFileOutputStream == null) {
            connect();
        }

        byte[] byt = new byte[2048];

        String bufstr = "";
        String[] strs;
        int ilen = 0;

        String strbegin = "GET /scrub HTTP/1.1" + "\r\n" + "Content-Type: text/x-LeLink-plist+xml" + "\r\n"
                + "Content-Length: 0" + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n" + "X-LeLink-Session-ID: "
                + mUuid + "\r\n\r\n";

        try {
            if (mLocalFileOutputStream != null) {
                mLocalFileOutputStream.write(strbegin.getBytes());
                mLocalFileOutputStream.flush();

                ilen = mLocalAutoCloseInputStream.read(byt);
                if (ilen != -1) {
                    bufstr = new String(byt, 0, ilen);
                    strs = bufstr.split("\r\n");
                    for (int i = 0; i < strs.length; i++) {
                        String str = strs[i];
                        // For a line such as "duration: 120.5 position: 12.7", position is read
                        // after the last colon as 12700, and the line is cut before "position" so
                        // the duration is then read from "duration: 120.5 " as 120500.
                        if (str.contains("duration:") && str.contains("position:")) {
                            int index = str.lastIndexOf(":");
                            String strduration = str.substring(index + 1).trim();
                            try {
                                // The value is scaled before the cast, so "12.7" gives 12700 ms.
                                mPosition = (int) (Float.parseFloat(strduration) * 1000);
                            } catch (Exception e) {
                                mPosition = 0;
                            }
                            index = str.lastIndexOf("position");
                            str = str.substring(0, index);
                        }
                        // This runs for every line, matched or not; a line whose text after the
                        // last colon is not a number sets mDuration to 0, so the value kept is the
                        // one from the last line.
                        int index = str.lastIndexOf(":");
                        String strduration = str.substring(index + 1).trim();
                        try {
                            mDuration = (int) (Float.parseFloat(strduration) * 1000);
                        } catch (Exception e) {
                            mDuration = 0;
                        }
                    }
                    // The broadcast goes out whenever a reply was read, even when both values
                    // ended up 0.
                    Intent intent = new Intent("com.hpplaysdk.happycast.airplaysrub");
                    intent.putExtra("com.hpplaysdk.happycast.airplaytype", mType);
                    intent.putExtra("com.hpplaysdk.happycast.duration", mDuration);
                    intent.putExtra("com.hpplaysdk.happycast.option", mPosition);
                    mContext.sendBroadcast(intent);

                    LogCat.i(TAG, "type=" + mType + ",postion=" + mPosition + ",duraction=" + mDuration);
                }
            }
        } catch (Exception e) {
            // Any failure drops the connection so the next caller's null check on the output
            // stream reconnects.
            disconnect();
            e.printStackTrace();
        }
    }

    /**
     * After this the instance gets no broadcasts and both worker threads are stopped; Util's
     * shared HTTP server is stopped and cleared too, and the socket is closed.
     */
    public void quit() {
        try {
            if (mMyMessageEvtReceiver != null) {
                mContext.unregisterReceiver(mMyMessageEvtReceiver);
                mMyMessageEvtReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopgetProgressThread();

        if (Util.mNanoHTTPL != null) {
            Util.mNanoHTTPL.stop();
            Util.mNanoHTTPL = null;
        }
        disconnect();
    }

    public void sendMusic(String url, String name) {
        mType = 3;
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }

        mStartLinkType = 2;

        airplayStop();
        Util.mAirPlayUri = url;
        if (!url.contains("://")) {
            int pos = url.lastIndexOf("/");
            String filename = url.substring(pos + 1);
            pos = filename.lastIndexOf(".");
            String musicextra = pos >= 0 ? filename.substring(pos) : "";
            url = "http://" + Util.getLocalIpAddress() + ":" + 8080 + "/" + mUuid + musicextra;
        }
        mResourceUrl = url;

        LogCat.d("-----musicurl-----", url + "----------" + Util.mAirPlayUri);
        // A held screen code means this call is the replay after a 401, so the request carries the
        // Authorization header built from the stored challenge.
        if (mScreenCode != null) {
            String bodystr = "Content-Location: " + url + "\r\nStart-Position: 0" + "\r\n\r\n";
            String auth = Util.makeAuthorization(mRealm, mRealm, mNonce, mScreenCode, mMethod, mUri);

            String bbeginstr = "POST /play HTTP/1.1" + "\r\n" + "Content-Type: text/parameters" + "\r\n" + "Content-Length: "
                    + bodystr.getBytes().length + "\r\n" + "User-Agent: HappyCast/Audio 1.0" + "\r\n" + "Authorization: "
                    + auth + "\r\n" + "X-LeLink-Session-ID: " + mUuid + "\r\n\r\n";

            sendDataStream(3, url, bbeginstr.getBytes(), bodystr.getBytes());
        } else {
            mBreverseok = false;
            // Here the old reverse thread is stopped before a new one starts, as in the video
            // paths.
            if (mReverseairplaythread != null) {
                mReverseairplaythread.stopThread();
                mReverseairplaythread = null;
            }
            if (mReverseairplaythread == null) {
                mReverseairplaythread = new ReverseAirPlayThread(mContext, mCastDevice, mUuid, 3);
                mReverseairplaythread.start();
            }
            // The wait has no time limit; it ends only when the receiver sets mBreverseok.
            while (!mBreverseok) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mBreverseok) {
                mDuration = 0;
                mPosition = 0;
                String bodystr = "Content-Location: " + url + "\r\n"
                        + "Start-Position: 0" + "\r\n\r\n";

                String bbeginstr = "POST /play HTTP/1.1\r\n"
                        + "Content-Type: text/parameters"
                        + "\r\n"
                        + "Content-Length: "
                        + bodystr.getBytes().length
                        + "\r\n"
                        + "User-Agent: HappyCast/Audio 1.0"
                        + "\r\n"
                        + "X-LeLink-Session-ID: "
                        + mUuid + "\r\n\r\n";

                sendDataStream(3,
                        url, bbeginstr.getBytes(), bodystr.getBytes());
            }
        }
    }

    /**
     * Same flow as the two-argument sendMusic, but the start position is written as a float, so
     * 12.5f gives "Start-Position: 12.5", and replay code 1 makes the screen-code replay resend
     * mResourcePosition.
     */
    public void sendMusic(String url, String name,float position) {
        mType = 3;
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }

        mStartLinkType = 1;

        airplayStop();
        Util.mAirPlayUri = url;
        if (!url.contains("://")) {
            int pos = url.lastIndexOf("/");
            String filename = url.substring(pos + 1);
            pos = filename.lastIndexOf(".");
            String musicextra = pos >= 0 ? filename.substring(pos) : "";
            url = "http://" + Util.getLocalIpAddress() + ":" + 8080 + "/" + mUuid + musicextra;
        }
        mResourceUrl = url;
    	mResourcePosition = position;
        LogCat.d("-----musicurl-----", url + "----------" + Util.mAirPlayUri);
        if (mScreenCode != null) {
            String bodystr = "Content-Location: " + url + "\r\nStart-Position: " + position + "\r\n\r\n";
            String auth = Util.makeAuthorization(mRealm, mRealm, mNonce, mScreenCode, mMethod, mUri);

            String bbeginstr = "POST /play HTTP/1.1" + "\r\n" + "Content-Type: text/parameters" + "\r\n" + "Content-Length: "
                    + bodystr.getBytes().length + "\r\n" + "User-Agent: HappyCast/Audio 1.0" + "\r\n" + "Authorization: "
                    + auth + "\r\n" + "X-LeLink-Session-ID: " + mUuid + "\r\n\r\n";

            sendDataStream(3, url, bbeginstr.getBytes(), bodystr.getBytes());
        } else {
            mBreverseok = false;
            if (mReverseairplaythread != null) {
                mReverseairplaythread = null;
            }
            if (mReverseairplaythread == null) {
                mReverseairplaythread = new ReverseAirPlayThread(mContext, mCastDevice, mUuid, 3);
                mReverseairplaythread.start();
            }
            while (!mBreverseok) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mBreverseok) {
                mDuration = 0;
                mPosition = 0;
                String bodystr = "Content-Location: " + url + "\r\n"
                        + "Start-Position: " + position + "\r\n\r\n";

                String bbeginstr = "POST /play HTTP/1.1\r\n"
                        + "Content-Type: text/parameters"
                        + "\r\n"
                        + "Content-Length: "
                        + bodystr.getBytes().length
                        + "\r\n"
                        + "User-Agent: HappyCast/Audio 1.0"
                        + "\r\n"
                        + "X-LeLink-Session-ID: "
                        + mUuid + "\r\n\r\n";

                sendDataStream(3, url, bbeginstr.getBytes(), bodystr.getBytes());
            }
        }
    }
    
    /**
     * The URL is sent as given, with no local-path rewrite; the reverse thread is started with
     * type 1 and the request is sent as type 4, which sendDataStream records as video.
     */
    public void sendNetVideo(String url){
        mType = CAST_RESOURCE_TYPE_NETVIDEO;
        initConnect();
        if(mLocalFileOutputStream==null){
            connect();
        }

        mResourceUrl = url;
        mStartLinkType = 5;

        airplayStop();

        Util.mAirPlayUri = url;

        if(mScreenCode!=null){
            String bodystr = "Content-Location: "+url+"\r\nStart-Position: 0"+"\r\n\r\n";
            String auth = Util.makeAuthorization(mRealm, mRealm, mNonce,mScreenCode, mMethod, mUri);

            String bbeginstr = "POST /play HTTP/1.1"+"\r\n"
                    +"Content-Type: text/parameters"+"\r\n"
                    +"Content-Length: "+bodystr.getBytes().length+"\r\n"
                    +"User-Agent: MediaControl/1.0"+"\r\n"
                    +"Authorization: "+auth+"\r\n"
                    +"X-LeLink-Session-ID: "+mUuid
                    +"\r\n"+"DeviceType: Android"+"\r\n\r\n";
            this.sendDataStream(4,url, bbeginstr.getBytes(), bodystr.getBytes());
        }else{

            mBreverseok = false;
            if(mReverseairplaythread!=null&&!mBreverseok){
                mReverseairplaythread.stopThread();
                mReverseairplaythread = null;
            }
            if(mReverseairplaythread==null&&!mBreverseok){
                mReverseairplaythread = new ReverseAirPlayThread(mContext,mCastDevice,mUuid, 1);
                mReverseairplaythread.start();
            }
            while(!mBreverseok){
                try {
					Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(mBreverseok){
                mDuration = 0;
                mPosition = 0;
                String bodystr = "Content-Location: "+url+"\r\nStart-Position: 0"+"\r\n\r\n";
                String body = "POST /play HTTP/1.1"+"\r\n"
                        +"Content-Type: text/parameters"+"\r\n"
                        +"Content-Length: "+bodystr.getBytes().length+"\r\n"
                        +"User-Agent: MediaControl/1.0"+"\r\n"
                        +"X-LeLink-Session-ID: "+mUuid
                        +"\r\n"+"DeviceType: Android"+"\r\n\r\n";

                this.sendDataStream(4,url, body.getBytes(), bodystr.getBytes());
            }
        }
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and PUTs the bytes directly, without
     * reading a reply, so a 401 here is not turned into a screen-code request. A missing or
     * undecodable file returns without sending, but only after airplayStop has already run.
     */
    public void sendPhoto(String filename, String name) {
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        mResourceUrl = filename;
        mStartLinkType = 3;
        airplayStop();

        String upHead = "";
        File photofile = new File(filename);

        if (photofile.exists()) {
            Bitmap cameraPic = BitmapFactory.decodeFile(filename);
            if (cameraPic == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            cameraPic.compress(Bitmap.CompressFormat.JPEG, 100, out);

            byte[] byps = out.toByteArray();

            upHead = "PUT /photo HTTP/1.1\r\n" + "X-LeLink-AssetKey: " + mUuidPhoto + "\r\n" + "Content-Length: "
                    + byps.length + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n" + "X-LeLink-Session-ID: "
                    + mUuidPhoto + "\r\n\r\n";

            if (mScreenCode != null) {

                String auth = Util.makeAuthorization(mRealm, mRealm, mNonce, mScreenCode, mMethod, mUri);

                upHead = "PUT /photo HTTP/1.1\r\n" + "X-LeLink-AssetKey: " + mUuidPhoto + "\r\n" + "Content-Length: "
                        + byps.length + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n" + "Authorization: " + auth
                        + "\r\n" + "X-LeLink-Session-ID: " + mUuidPhoto + "\r\n\r\n";
            }

            try {
                mLocalFileOutputStream.write(upHead.getBytes());
                mLocalFileOutputStream.write(byps);
                mLocalFileOutputStream.flush();
                Util.propairplaytype.setProperty("type", "photo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike sendPhoto, this does not stop current playback first and sends through
     * sendDataStream, so its reply is read and a 401 starts the screen-code cycle with PUT /photo
     * credentials.
     */
    public void sendPhotoa(String filename, String name) {

        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }
        mResourceUrl = filename;
        mStartLinkType = 4;

        LogCat.d("SendPhotoa", "begin");

        // The temporary file goes in a hpplay folder at the external storage root, which is
        // created if absent.
        String sdRoot = Environment.getExternalStorageDirectory() + "/hpplay/";
        File filetest = new File(sdRoot);
        if (!filetest.exists()) {
            filetest.mkdirs();
        }

        File photofile = new File(filename);

        Bitmap cameraPic = null;
        if (photofile.exists()) {

            try {
                cameraPic = BitmapFactory.decodeFile(filename);

            } catch (OutOfMemoryError e) {
                System.gc();
                LogCat.e(TAG, "OutOfMemoryError");
            }

            String tmppath = sdRoot + "tmp.tmp";
            // The image is re-encoded through a temporary file in /hpplay/ at quality 90 before
            // upload. A null cameraPic, from OutOfMemoryError or an undecodable file, ends the send.
            if (cameraPic == null) {
                return;
            }
            NativeUtil.compressBitmap(cameraPic, 90, tmppath, true);
            cameraPic.recycle();
            // The compressed temporary file is decoded again and then compressed into memory at
            // quality 90; those bytes are what gets uploaded.
            cameraPic = BitmapFactory.decodeFile(tmppath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (cameraPic != null && out != null) {

                cameraPic.compress(Bitmap.CompressFormat.JPEG, 90, out);

                byte[] byps = out.toByteArray();

                String upHead = "PUT /photo HTTP/1.1\r\n" + "X-LeLink-AssetKey: " + mUuidPhoto + "\r\n"
                        + "Content-Length: " + byps.length + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n"
                        + "X-LeLink-Session-ID: " + mUuidPhoto + "\r\n\r\n";

                if (mScreenCode != null) {

                    String auth = Util.makeAuthorization(mRealm, mRealm, mNonce, mScreenCode, mMethod, mUri);

                    upHead = "PUT /photo HTTP/1.1\r\n" + "X-LeLink-AssetKey: " + mUuidPhoto + "\r\n"
                            + "Content-Length: " + byps.length + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n"
                            + "Authorization: " + auth + "\r\n" + "X-LeLink-Session-ID: " + mUuidPhoto + "\r\n\r\n";
                }

                // Type 5 gives the longest reply wait in sendDataStream; the temporary file is
                // deleted only after the send returns.
                sendDataStream(5, filename, upHead.getBytes(), byps);
                try {
                    File ff = new File(tmppath);
                    if (ff.exists()) {
                        ff.delete();
                    }
                } catch (Exception e) {

                }
            }
        }

        LogCat.d("SendPhotoa", "end");
    }

    /**
     * Follows the sendMusic flow with a MediaControl user agent and a DeviceType header, rewriting
     * local paths to the same port-8080 UUID URL and starting the reverse thread with type 2.
     */
    public void sendVideo(String url) {

        mType = 2;

        LogCat.e(TAG, (mLocalFileOutputStream == null) + "----sendVideo----" + (mLocalSocket == null));
        initConnect();
        if (mLocalFileOutputStream == null) {
            connect();
        }

        mResourceUrl = url;
        mStartLinkType = 0;

        airplayStop();

        Util.mAirPlayUri = url;

        if (!url.contains("://")) {
            int pos = url.lastIndexOf("/");
            String filename = url.substring(pos + 1);
            pos = filename.lastIndexOf(".");
            String musicextra = pos >= 0 ? filename.substring(pos) : "";

            url = "http://" + Util.getLocalIpAddress() + ":" + 8080 + "/" + mUuid + musicextra;
            LogCat.d(TAG, "~~~~~~~~~sendVideo~~~~~~~~~" + url);
        }

        if (mScreenCode != null) {
            String bodystr = "Content-Location: " + url + "\r\nStart-Position: 0" + "\r\n\r\n";

            String auth = Util.makeAuthorization(mRealm, mRealm, mNonce, mScreenCode, mMethod, mUri);

            String bbeginstr = "POST /play HTTP/1.1" + "\r\n" + "Content-Type: text/parameters" + "\r\n"
                    + "Content-Length: " + bodystr.getBytes().length + "\r\n" + "User-Agent: MediaControl/1.0"
                    + "\r\n" + "Authorization: " + auth + "\r\n" + "X-LeLink-Session-ID: " + mUuid + "\r\n"
                    + "DeviceType: Android" + "\r\n\r\n";
            this.sendDataStream(4, url, bbeginstr.getBytes(), bodystr.getBytes());
        } else {
            LogCat.e(TAG, "----sendVideo----" + url);
            mBreverseok = false;
            if (mReverseairplaythread != null) {
                mReverseairplaythread.stopThread();
                mReverseairplaythread = null;
            }

            if (mReverseairplaythread == null) {
                mReverseairplaythread = new ReverseAirPlayThread(mContext, mCastDevice, mUuid, 2);
                mReverseairplaythread.start();
            }

            while (!mBreverseok) {
                try {
					Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mBreverseok) {
                mDuration = 0;
                mPosition = 0;
                String bodystr = "Content-Location: " + url + "\r\nStart-Position: 0" + "\r\n\r\n";
                String body = "POST /play HTTP/1.1" + "\r\n" + "Content-Type: text/parameters" + "\r\n"
                        + "Content-Length: " + bodystr.getBytes().length + "\r\n" + "User-Agent: MediaControl/1.0"
                        + "\r\n" + "X-LeLink-Session-ID: " + mUuid + "\r\n" + "DeviceType: Android" + "\r\n\r\n";
                this.sendDataStream(4, url, body.getBytes(), bodystr.getBytes());
            }
        }
    }

    /**
     * The position is compared with mDuration, which is in milliseconds, and sent unchanged in the
     * scrub query. The wait below lasts at most 30 sleeps of 100 ms, about 3 s.
     */
    public void setPlayPostion(int position) {
        if (mLocalFileOutputStream == null) {
            connect();
        }

        LogCat.d(TAG, "~~~~~~~~setPlayPostion~~~~~~~" + mDuration + "---" + position);
        // A seek past the known duration while mDuration is still 0 waits for the poll to fill it
        // in.
        if (position > mDuration && mDuration == 0) {
            int countxx = 0;
            while (mDuration == 0 && countxx < 30) {
                try {
					Thread.sleep(100);
					countxx++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        LogCat.d(TAG, "~~~~~~~~setPlayPostion~~~~~~~" + position);

        // With mDuration 60000, a request for 60000 broadcasts setpositionend and sends nothing;
        // if mDuration is still 0 the request is dropped silently, while position 0 is always
        // sent.
        if (position >= mDuration && position != 0) {

            if (mDuration != 0) {
                Intent intent = new Intent("com.hpplaysdk.happycast.setpositionend");
                mContext.sendBroadcast(intent);
            }
            return;
        }

        String strbody = "POST /scrub?position=" + position + " HTTP/1.1" + "\r\n" + "Content-Length: " + 0
                + "\r\n" + "User-Agent: MediaControl/1.0" + "\r\n" + "X-LeLink-Session-ID: " + mUuid + "\r\n\r\n";

        try {
            mLocalFileOutputStream.write(strbody.getBytes());
            mLocalFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the thread and handler only when none exists and posts no message, so polling begins
     * with the next playing broadcast.
     */
    public void startgetProgressThread() {
        mStopthread = false;

        if (mProgressthread == null) {
            // 后台状态轮训
            mProgressthread = new ProgressThread("Progressthread");
            mProgressthread.start();
            mHandler = new Handler(mProgressthread.getLooper(), mProgressthread);
        }
    }

    /**
     * Also sets the stop flag, so the poll chain ends at its next message.
     */
    public void stopReverseThread() {
        mStopthread = true;
        if (mReverseairplaythread != null) {
            mReverseairplaythread.stopThread();
            mReverseairplaythread = null;
        }
    }

    /**
     * Clears duration and position, ends the poll thread and then stops the reverse thread.
     */
    public void stopgetProgressThread() {
        mStopthread = true;
        if (mProgressthread != null) {
            mDuration = 0;
            mPosition = 0;
            // quit() ends the looper, and mProgressthread is cleared so a new one can be started.
            mProgressthread.quit();
            mProgressthread = null;
        }
        stopReverseThread();
    }

    /**
     * HandlerThread that handles its own messages: message 222 runs getDuration and reposts itself
     * after 1000 ms for as long as mStopthread stays false.
     */
    public class ProgressThread extends HandlerThread implements Handler.Callback {
        public ProgressThread(String str) {
            super(str);
            // Resets the shared stop flag so a newly created thread polls even if an earlier one
            // was stopped.
            mStopthread = false;
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 222:
                    if (!mStopthread) {
                        // getDuration is synchronized on the outer instance, so a poll waits while
                        // a send or volume call holds the lock.
                        getDuration();

                        mHandler.sendEmptyMessageDelayed(222, 1000);
                    }
                    break;
            }
            return true;
        }

        /**
         * Only sets the flag; the looper keeps running until quit is called on the thread.
         */
        public void stopprogressthread() {
            mStopthread = true;
        }
    }
}
