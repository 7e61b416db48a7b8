/*
 * Sends playback and device-setting commands over one TCP connection and turns the replies into
 * listener callbacks. Each public command method builds a byte frame with
 * ParamUtils.getByteStream, and send() puts it on the inherited mQueue. SendThread, started by
 * init(), connects the socket, starts a ReceivedThread and then writes queued frames in order.
 * ReceivedThread reads length-prefixed frames and hands each one to parseData, which turns the
 * body into strings for settingResponse and remoteControllerResponse. init() must run before
 * commands are sent, because send() drops frames while mQueue is null; stop() tears down the
 * socket, queue and both threads under the same lock that guards init().
 */
package com.hpplay.common.control;

import android.text.TextUtils;

import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.listeners.SettingListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ByteUtil;
import com.hpplay.common.util.ParamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/*
 * 指令发送控制，播放的一些指令发送
 * */
public class SendControl extends BaseControl {

    private final String TAG = "SendControl";
    /**
     * Shared instance, created lazily by getInstance() and volatile so other threads read the
     * built object; the public constructor still allows separate instances.
     */
    public static volatile SendControl instance;
    /**
     * Current writer thread. stop() sets it to null, and a SendThread that is about to reconnect
     * compares itself against it to decide whether to call init() again.
     */
    private SendThread sendThread;
    /**
     * Receives playback callbacks. It is set by registerRemoteControllerListener() or by the
     * one-argument getRemoteControllerBaseInfo(), and it is read on the ReceivedThread.
     */
    private RemoteControllerListener remoteControllerListener;
    /**
     * Current reader thread, replaced by receiveData() and cleared by stop() or by
     * ReceivedThread.release().
     */
    private ReceivedThread receivedThread;
    private SettingListener settingListener;

    public SendControl() {
    }

    /**
     * Takes the class lock on every call, not only on first creation, so two threads can never
     * create two instances through this method.
     */
    public static SendControl getInstance() {

        synchronized (SendControl.class) {
            if (instance == null) {
                instance = new SendControl();
            }
        }
        return instance;
    }

    /*
     * 初始化链接
     * */
    public synchronized void init(final String ip, final int port) {
        LePlayLog.i(TAG, "start connect to server.." + " ip=" + ip + " port=" + port);
        // Runs under the instance lock shared with stop() and the reconnect block in SendThread. A
        // port of 0 returns before any state changes, leaving an existing connection running.
        if (port == 0) {
            return;
        }
        try {
            this.ip = ip;
            this.port = port;
            // The previous SendThread is torn down first. stop() also nulls mQueue, so frames
            // queued for the old connection are discarded rather than carried over.
            if (sendThread != null) {
                stop();
            }

            sendThread = new SendThread();
            // The fresh queue is in place before start(), so the new thread sees it; frames sent
            // between stop() and this line are dropped by send().
            mQueue = new LinkedBlockingQueue<>();
            sendThread.start();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 请求遥控器基本信息
     */
    public void getRemoteControllerBaseInfo() {
        // Queues five queries. The answers come back later on the ReceivedThread and reach the
        // listeners, not this caller.
        getPlayModel();
        getPlayState();
        getMultiplePlay();
        getVolume();
        getFilmName();
    }

    /**
     * 获取当前播放状态
     */
    public void getPlayState() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 25);
        send(byteStream);
    }

    /**
     * 获取当前视频名
     */
    public void getFilmName() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 17);
        send(byteStream);
    }

    /**
     * 获取当前音量
     */
    public void getVolume() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 14);
        send(byteStream);
    }

    /**
     * 获取当前播放模式
     */
    public void getPlayModel() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 20);
        send(byteStream);
    }

    public void getRemoteControllerBaseInfo(RemoteControllerListener remoteControllerListener) {
        // Unlike the no-argument overload, this also registers the listener and asks for progress
        // instead of the film name.
        this.remoteControllerListener = remoteControllerListener;
        getPlayState();
        getMultiplePlay();
        getVolume();
        getProgress();
        getPlayModel();
    }

    /**
     * 拖动播放进度
     */
    public void dragProgress(int progressLen) {
        byte[] byteStream = ParamUtils.getByteStream((byte) 10, progressLen);
        send(byteStream);
    }

    /**
     * 结束播放
     */
    public void endPlay() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 7);
        send(byteStream);
    }

    /**
     * 快进
     */
    public void fastForward(int currentTime) {
        byte[] byteStream = ParamUtils.getByteStream((byte) 8, currentTime);
        send(byteStream);
    }

    /**
     * 快退
     */
    public void fastRewind(int currentTime) {
        byte[] byteStream = ParamUtils.getByteStream((byte) 9, currentTime);
        send(byteStream);
    }

    /**
     * 减声音时，指定传送音量值
     *
     * @param volume 当前音量值
     */
    public void decVolume(int volume) {
        LePlayLog.i(TAG, "音量-" + volume);
        // Only element 0 of ByteUtil.intToByte(volume) goes out, so the volume travels as a single
        // byte.
        byte[] byteStream = ParamUtils.getByteStream((byte) 13, ByteUtil.intToByte(volume)[0]);
        send(byteStream);
    }

    /**
     * 加声音时，指定传送音量值
     *
     * @param volume 当前音量值
     */
    public void addVolume(int volume) {
        LePlayLog.i(TAG, "音量+" + volume);
        // Builds the same frame as decVolume(), command 13 with one volume byte, so the receiver
        // gets only the target value and no direction.
        byte[] byteStream = ParamUtils.getByteStream((byte) 13, ByteUtil.intToByte(volume)[0]);
        send(byteStream);
    }

    /**
     * 获取当前播放进度
     */
    public void getProgress() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 24);
        send(byteStream);
    }

    /**
     * 获取当前的倍速数据
     */
    public void getMultiplePlay() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 19);
        send(byteStream);
    }

    /**
     * 设置当前播放倍速
     */
    public void setMultiplePlay(int multiple) {
        // As with volume, only element 0 of the converted multiple is sent.
        byte[] byteStream = ParamUtils.getByteStream((byte) 18, ByteUtil.intToByte(multiple)[0]);
        send(byteStream);
    }

    /**
     * 播放暂停
     */
    public void playPause() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 5);
        send(byteStream);
    }

    /**
     * 播放恢复
     */
    public void playResume() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 6);
        send(byteStream);
    }

    /**
     * 检测版本更新
     */
    public void checkUpgrade() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 34);
        send(byteStream);
    }

    /**
     * 立即升级
     */
    public void upgrade() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 35);
        send(byteStream);
    }

    /**
     * 重启局域网设备
     */
    public void reboot() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 36);
        send(byteStream);
    }

    /**
     * 设置分辨率
     *
     * @param position 分辨率序号，小于0时不发送
     */
    public void setResolution(final int position) {
        if (position < 0) {
            return;
        }
        // The cast keeps only the low eight bits, so positions above 127 arrive as negative bytes;
        // for example, 200 becomes -56.
        byte[] byteStream = ParamUtils.getByteStream((byte) 29, (byte) position);
        send(byteStream);
    }

    /**
     * 获取当前显示分辨率
     */
    public void getResolution() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 30);
        send(byteStream);
    }

    /**
     * 设置处于局域网设备名称
     */
    public void setDeviceName(final String deviceName) {
        LePlayLog.i(TAG, "deviceName = " + deviceName);
        byte[] byteStream = ParamUtils.getByteStream((byte) 27, deviceName);
        send(byteStream);
    }

    /**
     * 获取当前局域网设备名称
     */
    public void getDeviceName() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 28);
        send(byteStream);
    }

    /**
     * 设置投屏四个角的位置
     */
    public void setBounds(int top, int bottom, int left, int right) {
        LePlayLog.i("SendControlset bounds===", "top:" + top + " bottom:" + bottom + " left:" + left + " right:" + right);
        // Each edge value is cast to a byte the same way, so only values from -128 to 127 arrive
        // unchanged.
        byte[] byteStream = ParamUtils.getByteStream((byte) 31, (byte) top, (byte) bottom, (byte) left, (byte) right);

        send(byteStream);
    }

    /**
     * 获取当前投屏后四个角的位置
     */
    public void getBounds() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 32);
        send(byteStream);

    }

    /**
     * 获取当前局域网设备信息
     */
    public void getDeviceInfo() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 33);
        send(byteStream);
    }

    /**
     * 设置语言种类
     *
     * @param language 语言类型，仅 0 和 1 带有数据
     */
    public void setLanguage(int language) {
        LePlayLog.i(TAG, "设置语言" + language);
        // Value 0 maps to the two-byte payload {1, 0} and value 1 to {1, 1}; any other value
        // passes null to getByteStream.
        byte[] lanBytes = language == 0 ? new byte[]{0x01, 0x00} : language == 1 ? new byte[]{0x01, 0x01} : null;
        byte[] byteStream = ParamUtils.getByteStream((byte) 40, lanBytes);
        send(byteStream);
    }

    /*
     * 获取语言
     * */
    public void getLanguage() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 41);
        send(byteStream);
    }

    /*
     * 设置网络
     * */
    public void setNetWork(String name, String pwd, String mac, String security, String hidden, int hotelMode) {
        byte[] byteStream = ParamUtils.getByteStream((byte) 38, name, pwd, mac, security, hidden, hotelMode);
        send(byteStream);
    }

    /*
     *获取网络名称
     * */
    public void getNetWorkName() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 39);
        send(byteStream);
    }

    /*
     * 透传
     * */
    public void passThrought() {
        LePlayLog.i(TAG, "透传......");
        // Sends the fixed text "test" under command 45, the same command that sendKeyCode() uses
        // for its JSON payload.
        byte[] byteStream = ParamUtils.getByteStream((byte) 45, "test");
        send(byteStream);
    }

    /*
     * 发送心跳
     * */
    public void heartBeat() {
        LePlayLog.i(TAG, "心跳......");
        // Sends one frame, command 44 with a zero argument; the repeat interval is up to the
        // caller.
        byte[] byteStream = ParamUtils.getByteStream((byte) 44, 0);
        send(byteStream);
    }

    /*
     * 发送键值
     * */
    public void sendKeyCode(byte keyCode, byte action) {
        LePlayLog.i(TAG, "key code=" + keyCode + " action=" + action);
        byte[] byteStream;
        // Key events are wrapped as JSON {"t":1,"k":keyCode,"a":action} and sent as a string under
        // command 45. Both values are signed bytes, so (byte) 0x80 appears as -128 in the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", 1);
            jsonObject.put("k", keyCode);
            jsonObject.put("a", action);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        byteStream = ParamUtils.getByteStream((byte) 45, jsonObject.toString());
        send(byteStream);

    }

    /**
     * Frames are only queued here, and SendThread writes them. The queue is unbounded, so add()
     * does not block. While mQueue is null, before init() or after stop(), the frame is logged and
     * dropped.
     */
    private void send(final byte[] order) {
        LePlayLog.i(TAG, "send order: " + Arrays.toString(order));
        if (mQueue != null)
            mQueue.add(order);
    }

    /**
     * 是否已断开连接
     */
    public boolean isDisConnect() {
        // Socket.isConnected() stays true after a connected socket is closed, so isClosed() must
        // also be checked to report a stopped connection.
        return socket == null || socket.isClosed() || !socket.isConnected();
    }

    class SendThread extends Thread {

        @Override
        public void run() {
            super.run();
            // With no ip the thread ends at once. Because no exception is thrown, it never
            // schedules a reconnect.
            if (TextUtils.isEmpty(ip)) {
                LePlayLog.i(TAG, "initSocket ip is empty");
                return;
            }

            socket = new Socket();
            try {
                LePlayLog.i(TAG, "try to connect ip=" + ip + ",port = " + port);
                // Waits up to 2000 ms. A timeout raises SocketTimeoutException, which is an
                // IOException but not a SocketException, so the catch below tests for both.
                socket.connect(new InetSocketAddress(ip, port), 2000);
                if (socket.isConnected()) {
                    LePlayLog.i(TAG, "connected!");
                    // The reader is started before the write loop, because that loop blocks on the
                    // queue and never returns here.
                    receiveData();
                }

                // isConnected() does not turn false on close, so the loop ends through an
                // exception. After stop(), take() throws InterruptedException from the interrupt;
                // that is not a socket error, so the thread ends without reconnecting. A write
                // failing on a broken connection gives the SocketException that leads to a retry.
                while (socket.isConnected()) {
                    byte[] order = mQueue.take();
                    // The stream is stored in the inherited field each time so that stop() can
                    // close it.
                    outputStream = socket.getOutputStream();
                    if (outputStream != null) {
                        LePlayLog.i(TAG, "=============new==" + Arrays.toString(order));
                        // Frames go out one at a time in queue order and are each flushed at once.
                        outputStream.write(order);
                        outputStream.flush();
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                // Only socket errors reconnect, after 2 s and only while this is still the
                // current SendThread (not after stop()). init() runs stop() and then starts a fresh
                // SendThread, so this thread ends after the call returns.
                if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                    try {
                        // An interrupt during this wait, such as one from stop(), ends the thread
                        // without reconnecting.
                        Thread.sleep(2000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                    synchronized (SendControl.this) {
                        if (sendThread == this) {
                            //尝试重新连接重连
                            init(ip, port);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void receiveData() {
        // Releasing the previous reader first keeps a single thread reading the socket stream.
        if (receivedThread != null) {
            receivedThread.release();
        }
        receivedThread = new ReceivedThread();
        receivedThread.start();
    }

    @Override
    public synchronized void stop() {
        // Closing the socket first makes blocked reads and writes on it fail with exceptions; the
        // later interrupt covers a SendThread parked in mQueue.take().
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LePlayLog.w(TAG, e);
            }
            socket = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LePlayLog.w(TAG, e);
            }
            outputStream = null;
        }
        // Nulling the queue makes send() drop new frames until the next init().
        if (mQueue != null) {
            mQueue.clear();
            mQueue = null;
        }
        // Clearing sendThread under this lock makes a SendThread waiting to reconnect see that it
        // is no longer current, so it skips init().
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        if (receivedThread != null) {
            // release() closes the reader's stream, then interrupts and clears the current
            // receivedThread.
            receivedThread.release();
            receivedThread = null;
        }
    }

    public void registerSettingListener(SettingListener settingListener) {
        // Listeners are plain fields. Their callbacks run on the ReceivedThread, so a listener
        // that updates Android views has to post to the main thread itself.
        this.settingListener = settingListener;
    }

    public void unRegisterSettingListener() {
        settingListener = null;
    }

    public void resume() {
        byte[] byteStream = ParamUtils.getByteStream((byte) 37);
        send(byteStream);
    }

    public void registerRemoteControllerListener(RemoteControllerListener remoteControllerListener) {
        this.remoteControllerListener = remoteControllerListener;
    }

    public void unRegisterRemoteControllerListener() {
        remoteControllerListener = null;
    }

    public void getSettingBaseInfo() {
        // Queues seven setting queries; settingResponse() matches each reply by its type.
        getDeviceName();
        getNetWorkName();
        getLanguage();
        getDeviceInfo();
        getResolution();
        getBounds();
        checkUpgrade();
    }

    /**
     * buffer holds the whole frame: bytes 0-3 are the length, byte 4 is the type and the body
     * starts at offset 5, while len is the total frame length. Each case turns its body into a
     * String array. A malformed body raises an index or negative-size exception; the reader loop
     * catches and logs it and skips this frame's callbacks.
     */
    private void parseData(int command, byte[] buffer, int len) {
        LePlayLog.i(TAG, "receiveData type：" + command);
        // Types not listed here, such as the 88 and 89 replies, keep this empty array and still
        // reach both response methods.
        String[] params = new String[0];
        switch (command) {
            // These types carry no body data.
            case 64:
            case 65:
            case 66:
            case 67:
                LePlayLog.i(TAG, "receiveData5 type：" + command);
                params = new String[0];
                break;
            case 68:
            case 69:
            case 70:
            case 72:
            case 73:
            case 74:
            case 75:
            case 77:
            case 80:
            case 84:
                // Only the first body byte is kept, as a signed decimal string: 0x05 gives "5" and
                // 0xFF gives "-1". An empty body makes typeBuf[0] throw, and the caller catches
                // that.
                int bodyLen = len - 5;
                byte[] typeBuf = new byte[bodyLen];
                System.arraycopy(buffer, 5, typeBuf, 0, bodyLen);
                LePlayLog.i(TAG, "receiveData6 typeBe：" + command + "body:" + typeBuf[0]);
                params = new String[]{typeBuf[0] + ""};
                break;
            case 71:
            case 79:
                int len_temp = len - 5;
                byte[] contentBuf4 = new byte[len_temp];
                System.arraycopy(buffer, 5, contentBuf4, 0, len_temp);
                // The whole body is decoded with the platform default charset.
                String content3 = new String(contentBuf4);
                LePlayLog.i(TAG, "receiveData717983 body：" + content3);
                params = new String[]{content3};
                break;
            case 76:
                // Two four-byte integers sit at offsets 5 and 9 and are converted by
                // ByteUtil.byteArrayToInt, so the frame needs at least 13 bytes.
                byte[] left = new byte[4];
                System.arraycopy(buffer, 5, left, 0, 4);
                LePlayLog.i(TAG, "receiveData13 body：" + ByteUtil.byteArrayToInt(left));
                byte[] right = new byte[4];
                System.arraycopy(buffer, 9, right, 0, 4);
                LePlayLog.i(TAG, "receiveData13 body2：" + ByteUtil.byteArrayToInt(right));
                params = new String[]{ByteUtil.byteArrayToInt(left) + "", ByteUtil.byteArrayToInt(right) + ""};
                break;
            case 81:
                // Four signed bytes, in the same top, bottom, left, right order that setBounds()
                // sends.
                byte top = buffer[5];
                byte bottom = buffer[6];
                byte l = buffer[7];
                byte r = buffer[8];
                params = new String[]{top + "", bottom + "", l + "", r + ""};

                break;
            case 82:
                // Eight fields follow, each one length byte and then that many bytes, so every
                // offset is 6 plus the earlier lengths plus one per earlier length byte. Example:
                // an sn length of 3 at offset 5 puts sn at 6..8 and the uuid length at 9. Lengths
                // are signed, so a length byte of 0x80 or above gives a negative array size.
                byte bSnLength = buffer[5];
                LePlayLog.i(TAG, "receiveData82 ：" + " snLength=" + bSnLength);
                byte[] bSn = new byte[bSnLength];
                System.arraycopy(buffer, 6, bSn, 0, bSnLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bSn));

                byte bUuidLength = buffer[6 + bSnLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " uuidLength=" + bUuidLength);
                byte[] bUuid = new byte[bUuidLength];
                System.arraycopy(buffer, 7 + bSnLength, bUuid, 0, bUuidLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bUuid));

                byte macLength = buffer[7 + bSnLength + bUuidLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " macLength=" + macLength);
                byte[] mac = new byte[macLength];
                System.arraycopy(buffer, 8 + bSnLength + bUuidLength, mac, 0, macLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(mac));

                byte ipLength = buffer[8 + bSnLength + bUuidLength + macLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " ipLength=" + ipLength);
                byte[] ip = new byte[ipLength];
                System.arraycopy(buffer, 9 + bSnLength + bUuidLength + macLength, ip, 0, ipLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(ip));

                byte bModleLength = buffer[9 + bSnLength + bUuidLength + macLength + ipLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " modleLength=" + bModleLength);
                byte[] bModle = new byte[bModleLength];
                System.arraycopy(buffer, 10 + bSnLength + bUuidLength + macLength + ipLength, bModle, 0, bModleLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bModle));

                byte bVerLength = buffer[10 + bSnLength + bUuidLength + macLength + ipLength + bModleLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " verLength=" + bVerLength);
                byte[] bVer = new byte[bVerLength];
                System.arraycopy(buffer, 11 + bSnLength + bUuidLength + macLength + ipLength + bModleLength, bVer, 0, bVerLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bVer));

                byte bMemoLength = buffer[11 + bSnLength + bUuidLength + macLength + ipLength + bModleLength + bVerLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " memoLength=" + bMemoLength);

                byte[] bMemo = new byte[bMemoLength];
                System.arraycopy(buffer, 12 + bSnLength + bUuidLength + macLength + ipLength + bModleLength + bVerLength, bMemo, 0, bMemoLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bMemo));

                byte bFlashLength = buffer[12 + bSnLength + bUuidLength + macLength + ipLength + bModleLength + bVerLength + bMemoLength];
                LePlayLog.i(TAG, "receiveData82 ：" + " flashLength=" + bFlashLength);
                byte[] bFlash = new byte[bFlashLength];

                System.arraycopy(buffer, 13 + bSnLength + bUuidLength + macLength + ipLength + bModleLength + bVerLength + bMemoLength, bFlash, 0, bFlashLength);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(bFlash));

                params = new String[]{new String(bSn), new String(bUuid), new String(mac), new String(ip), new String(bModle),
                        new String(bVer), new String(bMemo), new String(bFlash)};
                break;
            case 83:
                // An upgrade flag and then a version follow, each with one length byte. Only the
                // flag field's first byte is used, so a zero flag length makes bUpgrade[0] throw.
                byte bUpgradeLength = buffer[5];
                LePlayLog.i(TAG, "receiveData83 ：" + " bUpgradeLength=" + bUpgradeLength);
                byte[] bUpgrade = new byte[bUpgradeLength];
                System.arraycopy(buffer, 6, bUpgrade, 0, bUpgradeLength);
                LePlayLog.i(TAG, "receiveData83 ：" + bUpgrade[0]);

                byte bVersionLength = buffer[6 + bUpgradeLength];
                LePlayLog.i(TAG, "receiveData83 ：" + " versionLength=" + bVersionLength);
                byte[] bVersion = new byte[bVersionLength];
                System.arraycopy(buffer, 7 + bUpgradeLength, bVersion, 0, bVersionLength);
                LePlayLog.i(TAG, "receiveData83 ：" + new String(bVersion));

                // The description length takes two bytes, read through ByteUtil.byteToShort, and
                // the text starts right after them.
                byte[] bDescriptionLength = new byte[2];
                System.arraycopy(buffer, 7 + bUpgradeLength + bVersionLength, bDescriptionLength, 0, 2);
                int descriptionLength = ByteUtil.byteToShort(bDescriptionLength);
                LePlayLog.i(TAG, "receiveData83 ：" + " descLength=" + descriptionLength);
                byte[] bDescription = new byte[descriptionLength];
                System.arraycopy(buffer, 9 + bUpgradeLength + bVersionLength, bDescription, 0, descriptionLength);
                LePlayLog.i(TAG, "receiveData83 ：" + new String(bDescription));

                params = new String[]{bUpgrade[0] + "", new String(bVersion), new String(bDescription)};
                break;
            case 85:
                // Name and password may be zero-length; they then stay null and become empty
                // strings further down.
                byte nameLen = buffer[5];
                LePlayLog.i(TAG, "recei veData85 ：" + " nameLength=" + nameLen);
                byte[] name = null;
                if (nameLen != 0) {
                    name = new byte[nameLen];
                    System.arraycopy(buffer, 6, name, 0, nameLen);
                    LePlayLog.i(TAG, "receiveData85 ：" + new String(name));
                }

                byte pwdLen = buffer[6 + nameLen];

                byte[] pwd = null;
                if (pwdLen != 0) {
                    LePlayLog.i(TAG, "receiveData85 ：" + " pwdLength=" + pwdLen);
                    pwd = new byte[pwdLen];
                    System.arraycopy(buffer, 7 + nameLen, pwd, 0, pwdLen);
                    LePlayLog.i(TAG, "receiveData85 ：" + " pwd read, bytes=" + pwd.length);
                }

                // mac is length-prefixed like the other fields.
                byte macLen = buffer[7 + nameLen + pwdLen];
                LePlayLog.i(TAG, "receiveData85 ：" + " macsLength=" + macLen);
                byte[] macs = new byte[macLen];
                System.arraycopy(buffer, 8 + nameLen + pwdLen, macs, 0, macLen);
                LePlayLog.i(TAG, "receiveData85 ：" + new String(macs));

                // security and hidden each have a length byte, but only the byte right after it is
                // read. The next offset still advances by the full declared length.
                byte securityLen = buffer[8 + nameLen + pwdLen + macLen];
                LePlayLog.i(TAG, "receiveData85 ：" + " securityLength=" + securityLen);
                byte security = buffer[9 + nameLen + pwdLen + macLen];
                LePlayLog.i(TAG, "receiveData85 ：" + security);

                byte hiddenLen = buffer[9 + nameLen + pwdLen + macLen + securityLen];
                LePlayLog.i(TAG, "receiveData85 ：" + " hiddenLength=" + hiddenLen);
                byte hiddenByte = buffer[10 + nameLen + pwdLen + macLen + securityLen];
                LePlayLog.i(TAG, "receiveData85 ：" + hiddenByte);

                String nameStr = "";
                if (name != null) {
                    nameStr = new String(name);
                }
                String pwdStr = "";
                if (pwd != null) {
                    pwdStr = new String(pwd);
                }
                LePlayLog.i(TAG, "receiveData85 name：" + nameStr + ",pwdLength :" + pwdStr.length() + ",mac = " + new String(macs)
                        + "security = " + security + ", hiddenByte =" + hiddenByte);
                // The password is passed on, but only its length appears in the log.
                params = new String[]{nameStr, pwdStr, new String(macs), security + "", hiddenByte + ""};
                break;
            case 86:
                int lanBodyLen = len - 5;
                byte[] lanBody = new byte[lanBodyLen];
                System.arraycopy(buffer, 5, lanBody, 0, lanBodyLen);
                LePlayLog.i(TAG, "receiveData86 len：" + lanBody[0]);
                // body[0] is only logged and body[1] is the language id, so this frame needs at
                // least two body bytes.
                params = new String[]{lanBody[1] + ""};
                break;
            case 87:
                // Byte 5 is skipped; the index sits at 6, a two-byte length at 7..8 and the text
                // from 9.
                byte index = buffer[6];
                LePlayLog.i(TAG, "=============index: " + index);
                byte[] byteTotalLen = new byte[2];
                System.arraycopy(buffer, 7, byteTotalLen, 0, 2);
                int totalLen = ByteUtil.byteToShort(byteTotalLen);
                LePlayLog.i(TAG, "totalLen: " + totalLen);
                byte[] mByte = new byte[totalLen];
                System.arraycopy(buffer, 9, mByte, 0,
                        totalLen);
                String content = new String(mByte);
                LePlayLog.i(TAG, "=============content: " + content);
                params = new String[]{index + "", content};
                break;
            default:
                break;
        }
        //参数传递
        if (settingListener != null) {
            // Every frame goes to both dispatchers, and each one acts only on its own types.
            settingResponse(command, params);
        }
        if (remoteControllerListener != null) {
            remoteControllerResponse(command, params);
        }
    }

    private void remoteControllerResponse(int type, String[] params) {
        // The field is read once into a local, so an unregister on another thread cannot null it
        // between the check and the calls.
        RemoteControllerListener remoteControllerListener = this.remoteControllerListener;
        if (remoteControllerListener == null) {
            return;
        }
        LePlayLog.i(TAG, "遥控器返回=============" + params);
        switch (type) {
            case 77:
                // A state byte of 0 is reported as playing, and any other value as not playing.
                int playState = Integer.parseInt(params[0]);
                remoteControllerListener.playState(playState == 0);
                break;
            case 64:
                LePlayLog.i(TAG, "start...");
                // On a start notice, speed, play mode and film name are requested again before the
                // listener hears that playback started.
                getMultiplePlay();
                getPlayModel();
                getFilmName();
                remoteControllerListener.playState(true);
                break;
            case 65:
                remoteControllerListener.playPause();
                break;
            case 66:
                remoteControllerListener.playResume();
                break;
            case 69:
                int volume = Integer.parseInt(params[0]);
                remoteControllerListener.volume(volume);
                break;
            case 76:
                int max = Integer.parseInt(params[0]);
                int current = Integer.parseInt(params[1]);
                remoteControllerListener.playProgress(max, current);
                break;
            case 72:
                int multi = Integer.parseInt(params[0]);
                remoteControllerListener.playMultiple(multi);
                break;
            case 67:
                // This type has no body, so -1 is passed in place of a model value.
                remoteControllerListener.playModel(-1);
                break;
            case 73:
                int model = Integer.parseInt(params[0]);
                LePlayLog.i(TAG, "获取到的播放场景：" + model);
                remoteControllerListener.playModel(model);
                break;
            case 71:
                LePlayLog.i(TAG, "获取到的影片名称：" + params[0]);
                remoteControllerListener.movieName(params[0]);
                break;
            case 88:
                LePlayLog.i(TAG, "收到心跳：" + Arrays.toString(params));
                break;
            case 89:
                LePlayLog.i(TAG, "收到透传值响应：" + Arrays.toString(params));
                break;
            default:
                break;
        }
    }

    private void settingResponse(int type, String[] params) {
        SettingListener settingListener = this.settingListener;
        if (settingListener == null) {
            return;
        }
        LePlayLog.i(TAG, "设置返回=============" + type + "==" + Arrays.toString(params));
        switch (type) {
            case 79:
                settingListener.deviceName(params[0]);
                break;
            case 80:
                // The reply's byte is passed as an index together with this fixed list of seven
                // labels.
                String[] data = {"1080p_60hz", "1080p_50hz", "1080i_60hz", "1080i_50hz", "720p_60hz", "720p_50hz", "1080p_24hz"};
                settingListener.resolutions(Integer.parseInt(params[0]), data);
                break;
            case 81:
                int top = Integer.parseInt(params[0]);
                int bottom = Integer.parseInt(params[1]);
                int left = Integer.parseInt(params[2]);
                int right = Integer.parseInt(params[3]);
                settingListener.bounds(top, bottom, left, right);
                break;
            case 83:
                // An upgrade is reported only when the flag is 1 and the version string is not
                // empty; version and description are passed either way.
                boolean isUpgrade = (Integer.parseInt(params[0]) == 1) && (!TextUtils.isEmpty(params[1]));
                settingListener.isNeedUpgrade(isUpgrade, params[1], params[2]);
                break;
            case 82:
                // The fields are in frame order: sn, uuid, mac, ip, model, version, memo, flash.
                DongleInfo dongleInfo = new DongleInfo(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);

                settingListener.dongleInfo(dongleInfo);
                break;
            case 87:
                // 第二项为逗号分隔的列表
                String[] languages = params[1].split(",");
                // The list is handed to resolutions() together with the index taken from byte 6.
                settingListener.resolutions(Integer.parseInt(params[0]), languages);
                break;
            case 86:
                int lanIdGet = Integer.parseInt(params[0]);
                settingListener.language(lanIdGet);
                break;
            case 85:
                // Only the network name is forwarded; the other four parsed fields are not used
                // here.
                settingListener.wifiName(params[0]);
                break;
            default:
                break;
        }
    }

    class ReceivedThread extends Thread {
        private DataInputStream dis;

        /**
         * Closing dis closes the socket input stream it wraps, which also closes the socket and
         * wakes a blocked read; an interrupt alone would not. The interrupt acts on the outer
         * receivedThread field.
         */
        private void release() {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    LePlayLog.w(TAG, e);
                }
            }
            dis = null;
            if (receivedThread != null) {
                receivedThread.interrupt();
                receivedThread = null;
            }
        }

        @Override
        public void run() {
            try {
                // Each pass reads one frame: a four-byte length counting the whole frame, one type
                // byte, and then length minus 5 body bytes.
                while (socket.isConnected()) {
                    // A new wrapper is made on each pass and kept in the field so that release()
                    // can close it.
                    dis = new DataInputStream(socket.getInputStream());
                    byte[] commandLen = new byte[4];
                    LePlayLog.i(TAG, "buff=============" + Arrays.toString(commandLen));
                    // At end of stream read() returns -1 and leaves the buffer zeroed, so
                    // command_len is 0 and the thread ends below.
                    int len = dis.read(commandLen);
                    LePlayLog.i(TAG, "readBuff1" + len);
                    int command_len = ByteUtil.byteArrayToInt(commandLen);
                    if (command_len == 0) {
                        return;
                    }

                    // 单条消息上限 2MB，且至少包含 4 字节长度和 1 字节类型
                    if (command_len < 5 || command_len > 2097152) {
                        return;
                    }

                    // The frame is rebuilt in one array so that parseData() can index from its
                    // start.
                    byte[] buff = new byte[command_len];
                    System.arraycopy(commandLen, 0, buff, 0, 4);
                    LePlayLog.i(TAG, "len: " + command_len);

                    byte[] typeBuf = new byte[1];
                    int typeLen = dis.read(typeBuf);
                    LePlayLog.i(TAG, "red buff2=" + typeLen);
                    System.arraycopy(typeBuf, 0, buff, 4, 1);

                    // The type byte is signed, so values of 0x80 and above become negative and
                    // match no case.
                    int command = typeBuf[0];
                    LePlayLog.i(TAG, "msgtype===========: " + command);

                    int bodyLen = command_len - 5;
                    byte[] contentBuf = new byte[bodyLen];
                    // readFully blocks until the whole body has arrived; if the stream ends first
                    // it throws EOFException, which ends the thread.
                    dis.readFully(contentBuf);
                    int contentLen = contentBuf.length;
                    LePlayLog.i(TAG, "red buff3=" + contentLen);
                    System.arraycopy(contentBuf, 0, buff, 5, bodyLen);
                    try {
                        // Only malformed-body exceptions are caught here, so the loop goes on to
                        // the next frame. Any other exception, including one thrown from a
                        // listener, falls to the outer catch and ends the reader.
                        parseData(command, buff, command_len);
                    } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }
}
