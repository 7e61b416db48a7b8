/*
 * Keeps one TCP connection to a dongle and exchanges framed binary commands with it over that
 * connection. Each public command method encodes a request with ParamUtils and queues it.
 * SendThread connects, starts ReceivedThread, then drains the queue to the socket. ReceivedThread
 * reads frames of a 4-byte length, a 1-byte type and a body. It hands each frame to parseData,
 * which turns the body into strings and routes them to the registered SettingListener and
 * RemoteControllerListener. The socket, stream, queue, ip and port fields come from BaseControl
 * and are shared by both threads; init must run before any command is sent, or the command is
 * dropped.
 */
package com.hpplay.dongle.common.control;

import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.listeners.SettingListener;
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

/**
 * Process-wide client whose state is rebuilt by init and torn down by stop; both are synchronized
 * on this instance, as is the reconnect check in SendThread.
 */
public class SendControl extends BaseControl {
    private final String TAG = "SendControl";
    private RemoteControllerListener remoteControllerListener;
    private SettingListener settingListener;
    public static volatile SendControl instance;
    private SendThread sendThread;
    private ReceivedThread receivedThread;

    /**
     * Reports disconnected when no socket exists yet, after stop has closed it, or while a connect
     * attempt has not yet succeeded.
     */
    public boolean isDisConnect() {
        return socket == null || socket.isClosed() || !socket.isConnected();
    }

    /**
     * Replies are delivered on the receiver thread, so the listener is called off the thread that
     * registered it.
     */
    public void registerSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;

    }

    public void unRegisterSettingListener() {
        this.settingListener = null;
    }

    public void registerRemoteControllerListener(RemoteControllerListener remoteControllerListener) {
        this.remoteControllerListener = remoteControllerListener;

    }

    public void unRegisterRemoteControllerListener() {
        this.remoteControllerListener = null;
    }


    /**
     * Double-checked locking; the volatile field makes sure a second thread never sees a
     * half-built instance.
     */
    public static SendControl getInstance() {
        if (instance == null) {
            synchronized (SendControl.class) {
                if (instance == null) {
                    instance = new SendControl();
                }
            }
        }
        return instance;
    }


    /**
     * A port of 0 returns before any field changes, so an existing connection keeps running.
     * Otherwise any running session is stopped first, so only one SendThread owns the socket at a
     * time.
     */
    public synchronized void init(String ip, int port) {
        LePlayLog.i(TAG, "start connect to server.. ip=" + ip + " port=" + port);
        if (port == 0) {
            return;
        }
        try {
            this.ip = ip;
            this.port = port;
            if (sendThread != null) {
                stop();
            }
            sendThread = new SendThread();
            // The queue must exist before start(), because run() calls mQueue.take() as soon as it
            // connects. Commands queued before init are lost, because send() drops them while
            // mQueue is null.
            mQueue = new LinkedBlockingQueue<byte[]>();
            sendThread.start();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public synchronized void stop() {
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

        if (mQueue != null) {
            mQueue.clear();
            mQueue = null;
        }

        if (sendThread != null) {
            // Interrupting wakes a SendThread blocked in mQueue.take(); the resulting
            // InterruptedException is not a socket exception, so the thread exits without
            // reconnecting.
            sendThread.interrupt();
            sendThread = null;
        }

        if (receivedThread != null) {
            receivedThread.release();
            receivedThread = null;

        }

    }


    /**
     * 接收数据
     */
    @Override
    protected void receiveData() {
        if (receivedThread != null) {
            receivedThread.release();
        }
        receivedThread = new ReceivedThread();
        receivedThread.start();
    }

    /**
     * buf holds the whole frame, with the 4-byte length at 0–3, the type at 4 and the body from
     * offset 5, and len is that full frame size. For example, len 7 means a 2-byte body at
     * buf[5..6]. Types not matched here leave parseResult empty. Malformed bodies raise
     * IndexOutOfBounds or NegativeArraySize exceptions, which the receive loop catches and skips.
     */
    private void parseData(int type, byte[] buf, int len) {
        LePlayLog.i(TAG, "receiveData type：" + type);
        String[] parseResult = {};
        switch (type) {
            // These types carry no body that is read; only the type itself is forwarded.
            case 64:
            case 65:
            case 66:
            case 67:
                LePlayLog.i(TAG, "receiveData5 type：" + type);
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
            // Single-value replies: only the first body byte is used, as a signed decimal string.
            // A frame with len 5 has an empty body, so realBuf[0] throws and the frame is skipped.
            case 84: {
                byte[] realBuf = new byte[len - 5];
                System.arraycopy(buf, 5, realBuf, 0, realBuf.length);
                LePlayLog.i(TAG, "receiveData6 typeBe：" + type + "body:" + realBuf[0]);
                parseResult = new String[]{String.valueOf(realBuf[0])};
            }
            break;
            case 71:
            // The entire body is decoded as text with the platform default charset.
            case 79: {
                byte[] bodyBuf = new byte[len - 5];
                System.arraycopy(buf, 5, bodyBuf, 0, bodyBuf.length);
                LePlayLog.i(TAG, "receiveData717983 body：" + new String(bodyBuf));
                parseResult = new String[]{new String(bodyBuf)};
            }
            break;
            // Two 4-byte integers at offsets 5–8 and 9–12, decoded by ByteUtil.byteArrayToInt; the
            // remote listener receives them as the two playProgress arguments.
            case 76: {
                byte[] body1 = new byte[4];
                System.arraycopy(buf, 5, body1, 0, body1.length);
                LePlayLog.i(TAG, "receiveData13 body：" + ByteUtil.byteArrayToInt(body1));
                byte[] body2 = new byte[4];
                System.arraycopy(buf, 9, body2, 0, body1.length);
                LePlayLog.i(TAG, "receiveData13 body2：" + ByteUtil.byteArrayToInt(body2));
                parseResult = new String[]{String.valueOf(ByteUtil.byteArrayToInt(body1)), String.valueOf(ByteUtil.byteArrayToInt(body2))};
            }
            break;
            case 81: {
                // Four signed bytes, so values above 127 arrive negative; setBounds writes them in
                // the same top, bottom, left, right order.
                byte top = buf[5];
                byte bottom = buf[6];
                byte left = buf[7];
                byte right = buf[8];
                parseResult = new String[]{String.valueOf(top), String.valueOf(bottom), String.valueOf(left), String.valueOf(right)};
            }
            break;
            case 82: {
                // Eight fields follow, each a 1-byte length and then that many bytes. For example,
                // snLength 3 puts the serial at buf[6..8] and the next length byte at buf[9].
                // Because the length is a signed byte, only 0–127 works; a larger value gives a
                // negative array size and the frame is dropped.
                byte snLength = buf[5];
                LePlayLog.i(TAG, "receiveData82 ：" + " snLength=" + snLength);
                byte[] sn = new byte[snLength];
                System.arraycopy(buf, 6, sn, 0, sn.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(sn));

                // nextIndex always points at the next length byte, then advances by one to the
                // data and by the data length to the following field.
                int nextIndex = snLength + 6;
                byte machineIdLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " uuidLength=" + machineIdLength);
                byte[] machineId = new byte[machineIdLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, machineId, 0, machineId.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(machineId));

                nextIndex = nextIndex + machineId.length;
                byte macLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " macLength=" + macLength);
                byte[] mac = new byte[macLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, mac, 0, mac.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(mac));

                nextIndex = nextIndex + mac.length;
                byte ipLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " ipLength=" + ipLength);
                byte[] ip = new byte[ipLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, ip, 0, ip.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(ip));

                nextIndex = nextIndex + ip.length;
                byte modelLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " modleLength=" + modelLength);
                byte[] model = new byte[modelLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, model, 0, model.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(model));

                nextIndex = nextIndex + model.length;
                byte verLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " verLength=" + verLength);
                byte[] ver = new byte[verLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, ver, 0, ver.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(ver));

                nextIndex = nextIndex + ver.length;
                byte memoLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " memoLength=" + memoLength);
                byte[] memo = new byte[memoLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, memo, 0, memo.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(memo));


                nextIndex = nextIndex + memo.length;
                byte flashLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData82 ：" + " flashLength=" + flashLength);
                byte[] flash = new byte[flashLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, flash, 0, flash.length);
                LePlayLog.i(TAG, "receiveData82 ：" + new String(flash));


                // Order must match the DongleInfo constructor arguments used in settingResponse
                // for type 82.
                parseResult = new String[]{new String(sn), new String(machineId), new String(mac), new String(ip), new String(model), new String(ver), new String(memo), new String(flash)};
            }
            break;
            case 83: {
                // The upgrade flag and the version are 1-byte-length-prefixed. The description
                // length takes 2 bytes, read through ByteUtil.byteToShort, so it can exceed 127.
                int nextIndex = 5;
                byte bUpgradeLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData83 ：" + " bUpgradeLength=" + bUpgradeLength);
                byte[] bUpgrade = new byte[bUpgradeLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, bUpgrade, 0, bUpgrade.length);
                // Only the first byte of the flag field is used later; an empty flag field makes
                // this line throw and drops the frame.
                LePlayLog.i(TAG, "receiveData83 ：" + bUpgrade[0]);

                nextIndex = nextIndex + bUpgrade.length;
                byte versionLength = buf[nextIndex];
                LePlayLog.i(TAG, "receiveData83 ：" + " versionLength=" + versionLength);
                byte[] version = new byte[versionLength];
                nextIndex = nextIndex + 1;
                System.arraycopy(buf, nextIndex, version, 0, version.length);
                LePlayLog.i(TAG, "receiveData83 ：" + new String(version));

                nextIndex = nextIndex + version.length;
                byte[] descLength = new byte[2];
                System.arraycopy(buf, nextIndex, descLength, 0, descLength.length);
                int length = ByteUtil.byteToShort(descLength);
                LePlayLog.i(TAG, "receiveData83 ：" + " descLength=" + length);
                byte[] desc = new byte[length];
                nextIndex = nextIndex + 2;
                System.arraycopy(buf, nextIndex, desc, 0, desc.length);
                LePlayLog.i(TAG, "receiveData83 ：" + new String(desc));

                parseResult = new String[]{String.valueOf(bUpgrade[0]), new String(version), new String(desc)};
            }
            break;
            case 85: {
                byte[] buf1;
                // name and pwd are optional: a zero length skips the copy and keeps the empty
                // string. The index still advances past the length byte.
                int nameLen = buf[5];
                LePlayLog.i(TAG, "recei veData85 ：" + " nameLength=" + nameLen);
                String name = "";
                if (nameLen != 0) {
                    buf1 = new byte[nameLen];
                    System.arraycopy(buf, 6, buf1, 0, buf1.length);
                    name = new String(buf1);
                    LePlayLog.i(TAG, "receiveData85 ：" + new String(buf1));
                }
                // index now points at the password length byte: 5 for the name length, plus the
                // name bytes, plus 1. For example, nameLen 4 gives index 10.
                int index = 5 + nameLen + 1;

                String pwd = "";
                byte pwdLen = buf[index];
                if (pwdLen != 0) {
                    LePlayLog.i(TAG, "receiveData85 ：" + " pwdLength=" + pwdLen);
                    buf1 = new byte[pwdLen];
                    System.arraycopy(buf, index + 1, buf1, 0, buf1.length);
                    pwd = new String(buf1);
                }
                index = index + pwdLen + 1;

                byte macLen = buf[index];
                LePlayLog.i(TAG, "receiveData85 ：" + " macLength=" + macLen);
                buf1 = new byte[macLen];
                System.arraycopy(buf, index + 1, buf1, 0, buf1.length);
                String macStr = new String(buf1);
                LePlayLog.i(TAG, "receiveData85 ：" + macStr);
                index = index + macLen + 1;

                // security and hidden each have a length byte, but only the first data byte is
                // taken. index skips securityLen bytes so the hidden field is found even if more
                // bytes were sent.
                byte securityLen = buf[index];
                LePlayLog.i(TAG, "receiveData85 ：" + " securityLength=" + securityLen);
                byte security = buf[index + 1];
                LePlayLog.i(TAG, "receiveData85 ：" + security);
                index = index + securityLen + 1;

                byte hiddenByteLen = buf[index];
                LePlayLog.i(TAG, "receiveData85 ：" + " hiddenLength=" + hiddenByteLen);
                byte hiddenByte = buf[index + 1];
                LePlayLog.i(TAG, "receiveData85 ：" + hiddenByte);


                LePlayLog.i(TAG, "receiveData85 name：" + name + ",pwd length :" + pwd.length() + ",mac = " + macStr + "security = " + security + ", hiddenByte =" + hiddenByte);
                // Only element 0, the name, is used by settingResponse; the other values go to the
                // log and to the listener's result array.
                parseResult = new String[]{name, pwd, macStr, String.valueOf(security), String.valueOf(hiddenByte)};
            }
            break;
            case 86: {
                byte[] body = new byte[len - 5];
                System.arraycopy(buf, 5, body, 0, body.length);
                LePlayLog.i(TAG, "receiveData86 len：" + body[0]);
                // Unlike the other single-byte replies, the value forwarded is the second body
                // byte; the first is only logged.
                parseResult = new String[]{String.valueOf(body[1])};

            }
            break;
            case 87: {
                // buf[5] is skipped; the selected index sits at offset 6, followed by a 2-byte
                // content length at 7–8 and the content from 9.
                int index = buf[6];
                LePlayLog.i(TAG, "=============index: " + index);
                int lastLength = 7;
                byte[] totalLengBytes = new byte[2];
                System.arraycopy(buf, lastLength, totalLengBytes, 0, totalLengBytes.length);
                int total = ByteUtil.byteToShort(totalLengBytes);
                LePlayLog.i(TAG, "totalLen: " + total);
                byte[] contentBytes = new byte[total];
                lastLength = lastLength + totalLengBytes.length;
                System.arraycopy(buf, lastLength, contentBytes, 0, contentBytes.length);
                String content = new String(contentBytes);
                LePlayLog.i(TAG, "=============content: " + content);
                parseResult = new String[]{String.valueOf(index), content};
            }
            break;
        }

        // Every parsed frame is offered to both listeners; each response method switches on type
        // and ignores types it does not handle.
        if (settingListener != null) {
            settingResponse(type, parseResult);
        }
        if (remoteControllerListener != null) {
            remoteControllerResponse(type, parseResult);
        }

    }

    /**
     * 设置返回
     */
    private void settingResponse(int type, String[] result) {
        LePlayLog.i(TAG, "设置返回=============" + type + "==" + Arrays.toString(result));
        // The field is copied to a local so an unregister on another thread cannot null it between
        // the check and the call.
        SettingListener settingListener = this.settingListener;
        if (settingListener == null) {
            return;
        }
        switch (type) {
            case 82:
                DongleInfo dongleInfo = new DongleInfo(result[0], result[1], result[2], result[3], result[4], result[5], result[6], result[7]);
                settingListener.dongleInfo(dongleInfo);
                break;
            case 80:
                // The reply carries only the selected index, so the option names come from this
                // fixed list of seven entries. Type 87 instead sends the list itself as
                // comma-separated text.
                settingListener.resolutions(Integer.parseInt(result[0]), new String[]{"1080p_60hz", "1080p_50hz", "1080i_60hz", "1080i_50hz", "720p_60hz", "720p_50hz", "1080p_24hz"});
                break;
            case 81:
                int top = Integer.parseInt(result[0]);
                int bottom = Integer.parseInt(result[1]);
                int left = Integer.parseInt(result[2]);
                int right = Integer.parseInt(result[3]);
                settingListener.bounds(top, bottom, left, right);
                break;
            case 83:
                // An upgrade counts as needed only when the flag equals 1 and a version string
                // came back; flag 1 with an empty version reports false.
                boolean isNeedUpgrade = Integer.parseInt(result[0]) == 1 && !TextUtils.isEmpty(result[1]);
                settingListener.isNeedUpgrade(isNeedUpgrade, result[1], result[2]);
                break;
            case 87:
                // For example, content "a,b,c" with index 1 reports selection 1 over three
                // options.
                String[] resolution = result[1].split(",");
                settingListener.resolutions(Integer.parseInt(result[0]), resolution);
                break;
            case 86:
                int language = Integer.parseInt(result[0]);
                settingListener.language(language);
                break;
            case 85:
                settingListener.wifiName(result[0]);
                break;
            case 79:
                settingListener.deviceName(result[0]);
                break;

        }
    }

    /**
     * 遥控器返回
     */
    private void remoteControllerResponse(int type, String[] result) {
        // Same local-copy guard as settingResponse, for the remote controller listener.
        LePlayLog.i(TAG, "遥控器返回=============" + Arrays.toString(result));
        RemoteControllerListener remoteControllerListener = this.remoteControllerListener;
        if (remoteControllerListener == null) {
            return;
        }
        switch (type) {
            case 88:
                LePlayLog.i(TAG, "收到心跳：" + Arrays.toString(result));
                break;
            case 89:
                LePlayLog.i(TAG, "收到透传值响应：" + Arrays.toString(result));
                break;
            case 64:
                LePlayLog.i(TAG, "start...");
                // A type-64 reply immediately queues three follow-up queries. Their answers arrive
                // later as separate frames that this method handles in other cases.
                getMultiplePlay();
                getPlayModel();
                getFilmName();
                remoteControllerListener.playState(true);
                break;
            case 76:
                remoteControllerListener.playProgress(Integer.parseInt(result[0]), Integer.parseInt(result[1]));
                break;
            case 65:
                remoteControllerListener.playPause();
                break;
            case 66:
                remoteControllerListener.playResume();
                break;
            case 73:
                int playModel = Integer.parseInt(result[0]);
                LePlayLog.i(TAG, "获取到的播放场景：" + playModel);
                remoteControllerListener.playModel(playModel);
                break;
            case 67:
                // Type 67 reports play model -1, while type 73 forwards the model read from the
                // dongle.
                remoteControllerListener.playModel(-1);
                break;
            case 71:
                LePlayLog.i(TAG, "获取到的影片名称：" + result[0]);
                remoteControllerListener.movieName(result[0]);
                break;
            case 77:
                int state = Integer.parseInt(result[0]);
                // A state byte of 0 is reported as playing; any other value is reported as not
                // playing.
                remoteControllerListener.playState(state == 0);
                break;
            case 72:
                remoteControllerListener.playMultiple(Integer.parseInt(result[0]));
                break;
            case 69:
                remoteControllerListener.volume(Integer.parseInt(result[0]));
                break;

        }
    }


    /**
     * Enqueues without blocking; nothing is written here. Writing happens on SendThread, so calls
     * from any thread are sent in the order they were queued.
     */
    private void send(byte[] array) {
        LePlayLog.i(TAG, "send order: " + Arrays.toString(array));
        if (mQueue != null) {
            mQueue.add(array);
        }
    }

    /**
     * Queues all setting queries back to back; replies arrive asynchronously, one SettingListener
     * callback per reply type.
     */
    public void getSettingBaseInfo() {
        getDeviceName();
        getNetWorkName();
        getLanguage();
        getDeviceInfo();
        getResolution();
        getBounds();
        checkUpgrade();
    }

    /**
     * Replaces the registered remote listener before queuing the queries, so their replies reach
     * the new listener.
     */
    public void getRemoteControllerBaseInfo(RemoteControllerListener remoteControllerListener) {
        this.remoteControllerListener = remoteControllerListener;
        getPlayState();
        getMultiplePlay();
        getVolume();
        getProgress();
        getPlayModel();

    }

    public void getRemoteControllerBaseInfo() {

        getPlayModel();
        getPlayState();
        getMultiplePlay();
        getVolume();
        getFilmName();

    }


    public void getDeviceName() {
        send(ParamUtils.getByteStream((byte) 28));
    }

    public void setDeviceName(String deviceName) {
        LePlayLog.i(TAG, "deviceName = " + deviceName);
        send(ParamUtils.getByteStream((byte) 27, deviceName));
    }

    public void getNetWorkName() {
        send(ParamUtils.getByteStream((byte) 39));
    }

    public void setNetWork(String name, String pwsByte, String netWorkMac, String gateway, String mask, int wifiType) {
        send(ParamUtils.getByteStream((byte) 38, name, pwsByte, netWorkMac, gateway, mask, wifiType));
    }

    public void getResolution() {
        send(ParamUtils.getByteStream((byte) 30));
    }

    public void setResolution(int resolution) {
        // Negative indexes are ignored. Other values are narrowed to one byte, keeping the low 8
        // bits; 256 would go out as 0.
        if (resolution < 0) {
            return;
        }
        send(ParamUtils.getByteStream((byte) 29, (byte) resolution));
    }

    public void getDeviceInfo() {
        send(ParamUtils.getByteStream((byte) 33));
    }

    public void reboot() {
        send(ParamUtils.getByteStream((byte) 36));
    }

    public void resume() {
        send(ParamUtils.getByteStream((byte) 37));
    }

    public void setBounds(int top, int bottom, int left, int right) {
        LePlayLog.i("SendControlset bounds===", "top:" + top + " bottom:" + bottom + " left:" + left + " right:" + right);
        // Each side is narrowed to a signed byte, so for example 200 is sent as -56. Type 81
        // replies are decoded back as signed bytes too.
        send(ParamUtils.getByteStream((byte) 31, (byte) top, (byte) bottom, (byte) left, (byte) right));
    }

    public void getBounds() {
        send(ParamUtils.getByteStream((byte) 32));
    }

    public void getLanguage() {
        send(ParamUtils.getByteStream((byte) 41));
    }

    /**
     * Value 0 sends bytes {1, 0} and value 1 sends {1, 1}; for any other value languages stays
     * null when passed to ParamUtils.
     */
    public void setLanguage(int language) {
        LePlayLog.i(TAG, "设置语言" + language);
        byte[] languages = null;
        if (language == 0) {
            languages = new byte[]{1, 0};
        } else if (language == 1) {
            languages = new byte[]{1, 1};
        }
        send(ParamUtils.getByteStream((byte) 40, languages));
    }

    public void checkUpgrade() {
        send(ParamUtils.getByteStream((byte) 34));
    }

    public void upgrade() {
        send(ParamUtils.getByteStream((byte) 35));
    }

    public void getPlayState() {
        send(ParamUtils.getByteStream((byte) 25));
    }

    public void getPlayModel() {
        send(ParamUtils.getByteStream((byte) 20));
    }

    public void getFilmName() {
        send(ParamUtils.getByteStream((byte) 17));
    }

    public void getProgress() {
        send(ParamUtils.getByteStream((byte) 24));
    }

    public void playResume() {
        send(ParamUtils.getByteStream((byte) 6));
    }

    public void playPause() {
        send(ParamUtils.getByteStream((byte) 5));
    }

    public void getVolume() {
        send(ParamUtils.getByteStream((byte) 14));
    }

    public void addVolume(int volum) {
        LePlayLog.i(TAG, "音量+" + volum);
        // Only element 0 of ByteUtil.intToByte's result is sent, so the amount is limited to what
        // fits in that single byte.
        send(ParamUtils.getByteStream((byte) 13, ByteUtil.intToByte(volum)[0]));
    }

    public void decVolume(int volum) {
        LePlayLog.i(TAG, "音量-" + volum);
        send(ParamUtils.getByteStream((byte) 13, ByteUtil.intToByte(volum)[0]));
    }

    public void fastForward(int progress) {
        // Unlike volume, the progress goes to ParamUtils as a full int rather than narrowed to a
        // byte.
        send(ParamUtils.getByteStream((byte) 8, progress));
    }

    public void fastRewind(int progress) {
        send(ParamUtils.getByteStream((byte) 9, progress));
    }

    public void dragProgress(int progress) {
        send(ParamUtils.getByteStream((byte) 10, progress));
    }

    public void getMultiplePlay() {
        send(ParamUtils.getByteStream((byte) 19));
    }

    public void setMultiplePlay(int multipl) {
        send(ParamUtils.getByteStream((byte) 18, ByteUtil.intToByte(multipl)[0]));
    }

    public void endPlay() {
        send(ParamUtils.getByteStream((byte) 7));
    }

    public void heartBeat() {
        LePlayLog.i(TAG, "心跳......");
        // Heartbeat is type 44 with an int 0 payload; the type-88 reply is only logged in
        // remoteControllerResponse.
        send(ParamUtils.getByteStream((byte) 44, 0));

    }

    public void passThrought() {
        LePlayLog.i(TAG, "透传......");
        send(ParamUtils.getByteStream((byte) 45, "test"));

    }

    /**
     * Key events share type 45 with passThrought and carry a compact JSON text payload: t fixed at
     * 1, k the key code, a the action.
     */
    public void sendKeyCode(byte keycode, byte action) {

        LePlayLog.i(TAG, "key code=" + keycode + " action=" + action);
        JSONObject tmp = new JSONObject();
        try {
            tmp.put("t", 1);
            tmp.put("k", keycode);
            tmp.put("a", action);
        } catch (Exception e) {
            LePlayLog.W(TAG, e);
        }
        send(ParamUtils.getByteStream((byte) 45, tmp.toString()));

    }

    /**
     * One connection attempt per thread instance. On a socket error it waits 2 seconds and calls
     * init again, which stops this thread and starts a fresh one.
     */
    class SendThread extends Thread {

        @Override
        public void run() {
            super.run();
            if (TextUtils.isEmpty(ip)) {
                LePlayLog.i(TAG, "initSocket ip is empty");
                return;
            }
            socket = new Socket();
            try {
                LePlayLog.i(TAG, "try to connect ip=" + ip + ",port = " + port);
                // The connect gives up after 2000 ms with SocketTimeoutException, which leads into
                // the reconnect path below.
                socket.connect(new InetSocketAddress(ip, port), 2000);
                if (socket.isConnected()) {
                    LePlayLog.i(TAG, "connected!");
                    receiveData();
                }

                // isConnected stays true even after the peer closes, so this loop ends through an
                // exception: a failed write or an interrupt during take().
                while (socket.isConnected()) {
                    byte[] bytes = mQueue.take();
                    // The output stream is fetched again per message and stored in the shared
                    // field so stop() can close it.
                    outputStream = socket.getOutputStream();
                    if (outputStream != null) {
                        LePlayLog.i(TAG, "=============new==" + Arrays.toString(bytes));
                        outputStream.write(bytes);
                        outputStream.flush();
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
                if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ie) {
                        // An interrupt during the back-off means stop() ran, so the thread ends
                        // without reconnecting.
                        return;
                    }
                    synchronized (SendControl.this) {
                        // Reconnects only if no newer init or stop has replaced this thread;
                        // otherwise two threads would fight over the shared socket fields.
                        if (sendThread == this) {
                            init(ip, port);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads frames until the socket ends, a length is out of range, or a non-parse exception
     * occurs; any of these ends the thread.
     */
    class ReceivedThread extends Thread {
        private DataInputStream dis;

        @Override
        public void run() {
            try {
                while (socket.isConnected()) {
                    // DataInputStream adds no buffering of its own, so wrapping the same socket
                    // stream anew each round loses no bytes.
                    dis = new DataInputStream(socket.getInputStream());
                    byte[] buff = new byte[4];
                    LePlayLog.i(TAG, "buff=============" + Arrays.toString(buff));
                    // readFully blocks until all 4 bytes arrive, or throws EOFException when the
                    // peer closes, ending the loop.
                    dis.readFully(buff);
                    int readLen = buff.length;
                    LePlayLog.i(TAG, "readBuff1" + readLen);
                    int len = ByteUtil.byteArrayToInt(buff);
                    // A frame must be at least 5 bytes, 4 for the length and 1 for the type, and
                    // at most 2 MiB. A length outside that range stops reading, since the stream
                    // position can no longer be trusted.
                    if (len < 5) {
                        return;
                    }
                    if (len > 2 * 1024 * 1024) {
                        return;
                    }
                    // The full frame is rebuilt, header included, so parseData can use the same
                    // offsets: the body always starts at index 5.
                    byte[] buf = new byte[len];//前面的四个字节也要拿到
                    System.arraycopy(buff, 0, buf, 0, buff.length);
                    LePlayLog.i(TAG, "len: " + len);
                    //截取类型一个字节
                    byte[] buffType = new byte[1];
                    dis.readFully(buffType);
                    readLen = buffType.length;
                    LePlayLog.i(TAG, "red buff2=" + readLen);
                    System.arraycopy(buffType, 0, buf, 4, buffType.length);//header除了length
                    // The type byte is signed, so values above 127 become negative and fall
                    // through every case in parseData.
                    int type = buffType[0];
                    LePlayLog.i(TAG, "msgtype===========: " + type);
                    byte[] bodyBuff = new byte[len - 5];
                    dis.readFully(bodyBuff);
                    readLen = bodyBuff.length;
                    LePlayLog.i(TAG, "red buff3=" + readLen);
                    System.arraycopy(bodyBuff, 0, buf, 5, bodyBuff.length);
                    // Parse errors are caught per frame so one malformed reply does not stop the
                    // receiver; the next frame starts after this body, since readFully consumed
                    // exactly len - 5 bytes.
                    try {
                        parseData(type, buf, len);
                    } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        /**
         * Closing the input stream makes a blocked readFully fail, which ends run(). Called from
         * stop() and receiveData() while holding the SendControl lock.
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
    }
}
