/*
 * A singleton TCP control client that sends numbered command codes to a receiver device and turns
 * the receiver's framed replies into callbacks on a settings listener and a remote-controller
 * listener. start() creates the inherited SocketThread, and every command method builds its bytes
 * with ParamUtils and adds them to the inherited queue mQueue through send(). receiveData() starts
 * a reader thread that reads length-prefixed frames from the inherited socket and hands each one
 * to parseData. parseData decodes the body into a String array and passes it to settingResponse
 * and remoteControllerResponse. The listener fields are written by callers and read on the reader
 * thread, so a listener must be registered before the replies it should see arrive.
 */
package com.hpplay.happycast.sendcontrol;

import com.hpplay.common.listeners.SettingListener;

import com.hpplay.common.listeners.RemoteControllerListener;

import android.text.TextUtils;

import com.hpplay.common.utils.LeLog;

import java.io.DataInputStream;

/**
 * Uses the fields socket, mSocketThread and mQueue, which are inherited rather than declared here;
 * the static instance makes one shared object hold the connection and both listeners.
 */
public class LelinkRemoteSDK extends BaseControl {
    private final String TAG = LelinkRemoteSDK.class.getSimpleName();

    /**
     * Set once by getInstance and never cleared, so stop() closes the connection but keeps the
     * object.
     */
    public static volatile LelinkRemoteSDK instance;

    /**
     * Null means settingResponse is skipped for every frame; it is replaced by each call to
     * registerSettingListener.
     */
    private SettingListener settingListener;
    /**
     * Null means remoteControllerResponse is skipped; both registerRemoteControllerListener and
     * getRemoteControllerBaseInfo(listener) overwrite it.
     */
    private RemoteControllerListener remoteControllerListener;

    // 单例
    public static LelinkRemoteSDK getInstance() {
        // Every call takes the class lock, so two threads racing on the first call still create
        // only one object and both get it back.
        synchronized (LelinkRemoteSDK.class) {
            if (instance == null) {
                instance = new LelinkRemoteSDK();
            }
        }
        return instance;
    }

    /**
     * 注册设置监听
     *
     * @param settingListener
     */
    public void registerSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }


    /**
     * 注册远程控制监听
     *
     * @param remoteControllerListener
     */
    public void registerRemoteControllerListener(RemoteControllerListener remoteControllerListener) {
        this.remoteControllerListener = remoteControllerListener;
    }


    /**
     * 开始TCP连接
     *
     * @param ip
     * @param port 接收端控制端口
     */
    public void start(String ip, int port) {
        // Releases any running connection first, so at most one SocketThread is held at a time and
        // calling start twice just reconnects.
        if (mSocketThread != null) {
            stop();
        }
        // The new thread gets the address and port as given; nothing here checks them, and
        // connection failures surface inside SocketThread.
        mSocketThread = new SocketThread(ip, port);
        mSocketThread.start();


    }

    /**
     * 停止tcp连接
     */
    @Override
    public void stop() {
        if (mSocketThread != null) {
            // release() runs before the field is cleared, so a later start() sees null and does
            // not release the same thread twice.
            mSocketThread.release();
            mSocketThread = null;
        }
    }

    @Override
    protected void receiveData() {
        // Each call starts a separate reader thread; the thread ends on its own when the socket
        // closes or a read fails.
        new Thread(new ReceiveRunnable()).start();
    }

    private class ReceiveRunnable implements Runnable {
        @Override
        public void run() {
            // 接收数据：4字节长度 + 1字节消息类型 + 消息体
            try {
                // The loop condition is rechecked after each frame, so closing the socket stops
                // the reader at the next frame boundary or through the exception from a blocked
                // read.
                while (socket != null && !socket.isClosed() && socket.isConnected()) {
                    // A new DataInputStream is built every pass over the same socket stream; it
                    // keeps no buffer of its own, so no bytes are lost between passes.
                    DataInputStream dis = new DataInputStream(socket.getInputStream());
                    byte[] buff = new byte[4];
                    // readFully waits for all 4 bytes. At end of stream it throws EOFException,
                    // which is caught below and ends the loop.
                    dis.readFully(buff);
                    // The four header bytes give the length of the whole frame, header included: a
                    // frame with a 4-byte body reports len 9 (4 length bytes + 1 type byte + 4
                    // body bytes).
                    int len = byteArrayToInt(buff);
                    LeLog.i(TAG, "===============len:" + len);
                    // 5 is the smallest length that holds the header; 2 * 1024 * 1024 = 2,097,152
                    // bytes caps the buffer allocated below.
                    if (len < 5 || len > 2 * 1024 * 1024) {
                        continue;
                    }
                    // total holds the complete frame, header included, so every offset in
                    // parseData counts from the start of the frame and the body always begins at
                    // index 5.
                    byte[] total = new byte[len];
                    System.arraycopy(buff, 0, total, 0, buff.length);
                    LeLog.i(TAG, "len: " + len);

                    buff = new byte[1];
                    dis.readFully(buff);
                    System.arraycopy(buff, 0, total, 4, buff.length);
                    // The type byte is signed, so wire values 128–255 arrive as negative numbers
                    // and fall to the default branch of parseData.
                    int msgtype = buff[0];

                    LeLog.i(TAG, "msgtype===========: " + msgtype);

                    // Body length is len − 5; when len is exactly 5 the array is empty and
                    // readFully returns at once.
                    buff = new byte[len - 5];
                    dis.readFully(buff);

                    System.arraycopy(buff, 0, total, 5, buff.length);
                    // parseData runs on this reader thread, so listener callbacks also run here
                    // and a slow callback delays reading the next frame.
                    parseData(msgtype, total, len);
                }

            } catch (Exception e) {
                // Any read failure, end of stream included, leaves the loop and ends this thread;
                // nothing restarts it here.
                LeLog.w(TAG, e);
            }
        }
    }


    /**
     * Decodes one complete frame by message type into a String array and then hands that array to
     * both response methods; totalLength is only used in a log line.
     */
    private void parseData(int msgtype, byte[] total, int totalLength) {
        // Stays empty when the type has no decoding or its decoding throws, and the empty array is
        // still passed on, so the response methods must survive a zero-length array.
        String[] bodys = {};
        switch (msgtype) {
            // These types carry no decoded body; an empty array goes on, which is enough for 65
            // and 66 because remoteControllerResponse reads no parameters for them.
            case 64:
            case 65: //暂停
            case 66: //继续
            case 67:
                LeLog.i(TAG, "receiveData5 type：" + msgtype);

                break;

            // Single-value types: only body byte 0 is kept, as a signed decimal string, e.g. body
            // byte 0x32 gives "50" and 0xC8 gives "-56"; an empty body makes bodyByte[0] throw and
            // the array stays empty.
            case 68:
            case 69:  //音量
            case 70:
            case 72: //播放倍速
            case 73:  //播放模式
            case 74:
            case 75:
            case 77: //播放状态
            case 80:
            case 84:
                try {
                    int len = total.length - 5;
                    byte[] bodyByte = new byte[len];

                    LeLog.i(TAG, "receiveData6 typeBe：" + msgtype + "length:" + totalLength + "body:" + bodyByte.length);
                    System.arraycopy(total, 5, bodyByte, 0, total.length - 5);

                    bodys = new String[]{bodyByte[0] + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // The whole body becomes one string using the platform default charset; nothing here
            // limits its length beyond the 2 MiB frame cap.
            case 71:
            case 79:
                try {
                    int len = total.length - 5;
                    byte[] sbodyByte = new byte[len];
                    System.arraycopy(total, 5, sbodyByte, 0, total.length - 5);
                    LeLog.i(TAG, "receiveData717983 body：" + new String(sbodyByte));

                    bodys = new String[]{new String(sbodyByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // Two 4-byte integers at frame offsets 5–8 and 9–12, each decoded by byteArrayToInt; a
            // frame shorter than 13 bytes makes arraycopy throw and leaves the array empty.
            case 76: //播放进度
                try {
                    byte[] pbodyByte = new byte[4];
                    System.arraycopy(total, 5, pbodyByte, 0, 4);
                    LeLog.i(TAG, "receiveData13 body：" + byteArrayToInt(pbodyByte));
                    byte[] body2Byte = new byte[4];
                    System.arraycopy(total, 9, body2Byte, 0, 4);
                    LeLog.i(TAG, "receiveData13 body2：" + byteArrayToInt(body2Byte));

                    bodys = new String[]{byteArrayToInt(pbodyByte) + "", byteArrayToInt(body2Byte) + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // Four single signed bytes at offsets 5–8, kept in the order top, bottom, left, right
            // that settingResponse case 81 reads back.
            case 81:
                try {
                    byte top = total[5];
                    byte bottom = total[6];
                    byte left = total[7];
                    byte right = total[8];
                    bodys = new String[]{top + "", bottom + "", left + "", right + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // Eight fields, each one length byte followed by that many bytes, packed back to back.
            // With sn "ABC" the length 3 sits at index 5, the bytes at 6–8, and the uuid length at
            // 9. A length byte above 127 reads negative and throws, and any overrun throws too;
            // either way the whole array stays empty.
            case 82:
                try {
                    int snLength = total[5];
                    LeLog.i(TAG, "receiveData82 ： snLength=" + snLength);
                    byte[] snByte = new byte[snLength];
                    System.arraycopy(total, 6, snByte, 0, snLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(snByte));

                    // Each next length byte sits just after the previous field, so every offset
                    // adds all earlier lengths plus one byte per earlier length prefix.
                    int uuidLength = total[6 + snLength];
                    LeLog.i(TAG, "receiveData82 ： uuidLength=" + uuidLength);
                    byte[] uuidByte = new byte[uuidLength];
                    System.arraycopy(total, 7 + snLength, uuidByte, 0, uuidLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(uuidByte));

                    int macLength = total[7 + snLength + uuidLength];
                    LeLog.i(TAG, "receiveData82 ： macLength=" + macLength);
                    byte[] macByte = new byte[macLength];
                    System.arraycopy(total, 8 + snLength + uuidLength, macByte, 0, macLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(macByte));

                    int ipLength = total[8 + snLength + uuidLength + macLength];
                    LeLog.i(TAG, "receiveData82 ： ipLength=" + ipLength);
                    byte[] ipByte = new byte[ipLength];
                    System.arraycopy(total, 9 + snLength + uuidLength + macLength, ipByte, 0, ipLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(ipByte));

                    // middlen is the index of the model length byte; the later offsets are written
                    // relative to it to keep the sums short.
                    int middlen = 9 + snLength + uuidLength + macLength + ipLength;
                    int modleLength = total[middlen];
                    LeLog.i(TAG, "receiveData82 ： modleLength=" + modleLength);
                    byte[] modleByte = new byte[modleLength];
                    System.arraycopy(total, middlen + 1, modleByte, 0, modleLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(modleByte));

                    int verLength = total[middlen + 1 + modleLength];
                    LeLog.i(TAG, "receiveData82 ： verLength=" + verLength);
                    byte[] verByte = new byte[verLength];
                    System.arraycopy(total, middlen + 2 + modleLength, verByte, 0, verLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(verByte));

                    int memoLength = total[middlen + 2 + modleLength + verLength];
                    LeLog.i(TAG, "receiveData82 ： memoLength=" + memoLength);
                    byte[] memoByte = new byte[memoLength];
                    System.arraycopy(total, middlen + 3 + modleLength + verLength, memoByte, 0, memoLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(memoByte));

                    int flashLength = total[middlen + 3 + modleLength + verLength + memoLength];
                    LeLog.i(TAG, "receiveData82 ： flashLength=" + flashLength);
                    byte[] flashByte = new byte[flashLength];
                    System.arraycopy(total, middlen + 4 + modleLength + verLength + memoLength, flashByte, 0, flashLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(flashByte));


                    // The order here (sn, uuid, mac, ip, model, version, memo, flash) is the order
                    // case 82 of settingResponse passes to DongleInfo.
                    bodys = new String[]{new String(snByte), new String(uuidByte), new String(macByte), new String(ipByte), new String(modleByte), new String(verByte), new String(memoByte), new String(flashByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // Upgrade reply: a length-prefixed flag field of which only byte 0 is kept, a
            // length-prefixed version string, then a description whose length takes two bytes read
            // by byteToShort. A flag length of 0 makes UpgradeByte[0] throw, leaving the array
            // empty.
            case 83:
                try {
                    int bUpgradeLength = total[5];
                    LeLog.i(TAG, "receiveData83 ： bUpgradeLength=" + bUpgradeLength);
                    byte[] UpgradeByte = new byte[bUpgradeLength];
                    System.arraycopy(total, 6, UpgradeByte, 0, bUpgradeLength);
                    LeLog.i(TAG, "receiveData83 ：" + (int) (UpgradeByte[0]));

                    int versionLength = total[6 + bUpgradeLength];
                    LeLog.i(TAG, "receiveData83 ： versionLength=" + versionLength);
                    byte[] versionByte = new byte[versionLength];
                    System.arraycopy(total, 7 + bUpgradeLength, versionByte, 0, versionLength);
                    LeLog.i(TAG, "receiveData83 ：" + new String(versionByte));

                    byte[] descLen = new byte[2];
                    // The two-byte description length starts right after the version bytes, so the
                    // description itself starts two bytes later, at 9 + bUpgradeLength +
                    // versionLength.
                    System.arraycopy(total, 7 + bUpgradeLength + versionLength, descLen, 0, 2);
                    int descLength = byteToShort(descLen);
                    LeLog.i(TAG, "receiveData83 ： descLength=" + descLength);
                    byte[] descByte = new byte[descLength];
                    System.arraycopy(total, 9 + bUpgradeLength + versionLength, descByte, 0, descLength);
                    LeLog.i(TAG, "receiveData83 ：" + new String(descByte));

                    bodys = new String[]{+UpgradeByte[0] + "", new String(versionByte), new String(descByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            // Network reply: name and password are length-prefixed and may be zero-length, which
            // gives empty strings rather than failing; then mac, security and hidden follow.
            case 85:
                try {
                    byte[] nameByte = null;
                    int nameLength = total[5];
                    LeLog.i(TAG, "recei veData85 ： nameLength=" + nameLength);
                    if (nameLength != 0) {
                        nameByte = new byte[nameLength];
                        System.arraycopy(total, 6, nameByte, 0, nameLength);
                        LeLog.i(TAG, "receiveData85 ：" + new String(nameByte));
                    }


                    byte[] pwdByte = null;
                    // With nameLength 0 this reads index 6, directly after the name length byte,
                    // so an empty name shifts nothing.
                    int pwdLength = total[6 + nameLength];
                    if (pwdLength != 0) {
                        LeLog.i(TAG, "receiveData85 ： pwdLength=" + pwdLength);
                        pwdByte = new byte[pwdLength];
                        System.arraycopy(total, 7 + nameLength, pwdByte, 0, pwdLength);
                    }

                    int macsLength = total[7 + nameLength + pwdLength];
                    LeLog.i(TAG, "receiveData85 ： macsLength=" + macsLength);
                    byte[] macsByte = new byte[macsLength];
                    System.arraycopy(total, 8 + nameLength + pwdLength, macsByte, 0, macsLength);
                    LeLog.i(TAG, "receiveData85 ：" + new String(macsByte));

                    // Security and hidden each have a length byte, but only the single byte right
                    // after it is kept; the next offset still advances by the declared length, so
                    // with length 1 the hidden length byte comes right after the security byte.
                    int securityLength = total[8 + nameLength + pwdLength + macsLength];
                    LeLog.i(TAG, "receiveData85 ： securityLength=" + securityLength);
                    byte securityByte = total[9 + nameLength + pwdLength + macsLength];
                    LeLog.i(TAG, "receiveData85 ：" + securityByte);

                    int hiddenLength = total[9 + nameLength + pwdLength + macsLength + securityLength];
                    LeLog.i(TAG, "receiveData85 ： hiddenLength=" + hiddenLength);
                    byte hiddenByte = total[10 + nameLength + pwdLength + macsLength + securityLength];
                    LeLog.i(TAG, "receiveData85 ：" + hiddenByte);

                    String nameStr = "";
                    if (nameByte != null) {
                        nameStr = new String(nameByte);
                    }
                    String pwdStr = "";
                    if (pwdByte != null) {
                        pwdStr = new String(pwdByte);
                    }
                    LeLog.i(TAG, "receiveData85 name：" + nameStr + ",pwd :" + (pwdStr.isEmpty() ? "" : "***") + ",mac = " + new String(macsByte) + "security = " + securityByte + ", hiddenByte =" + hiddenByte);
                    // Five strings in the order name, password, mac, security, hidden;
                    // settingResponse case 85 uses only the name.
                    bodys = new String[]{nameStr, pwdStr, new String(macsByte), securityByte + "", hiddenByte + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            // Body byte 0 is only logged as a length; body byte 1 becomes the value, so a body
            // shorter than two bytes throws and leaves the array empty.
            case 86: //语言设置
                try {
                    byte[] lbodyByte = new byte[total.length - 5];
                    System.arraycopy(total, 5, lbodyByte, 0, total.length - 5);
                    LeLog.i(TAG, "receiveData86 len：" + lbodyByte[0]);

                    bodys = new String[]{lbodyByte[1] + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            // Index comes from offset 6 (offset 5 is not read), a two-byte length from offsets
            // 7–8, and the content from offset 9 on; e.g. length 9 with content "720p,1080" yields
            // {index, "720p,1080"}.
            case 87:
                try {
                    int index = total[6];
                    LeLog.i(TAG, "=============index: " + index);
                    int totallen = 2;
                    byte[] lenBuff = new byte[totallen];
                    System.arraycopy(total, 7, lenBuff, 0, totallen);
                    int totalLen = byteToShort(lenBuff);
                    LeLog.i(TAG, "onCharacteristicWriteRequest totalLen: " + totalLen);

                    lenBuff = new byte[totalLen];
                    System.arraycopy(total, 9, lenBuff, 0, totalLen);
                    String content = new String(lenBuff);
                    LeLog.i(TAG, "=============content: " + content);

                    bodys = new String[]{String.valueOf(index), content};

                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            default:

                break;
        }
        // Every frame goes to both listeners when registered; each response method acts only on
        // the types in its own switch and ignores the rest.
        if (settingListener != null) {
            settingResponse(msgtype, bodys);
        }
        if (remoteControllerListener != null) {
            remoteControllerResponse(msgtype, bodys);
        }
    }


    /**
     * 设置回调
     */
    private void settingResponse(int msgType, String[] responseParam) {
        // Rebuilds typed values from the strings parseData produced; each case has its own try so
        // a short or non-numeric array logs a warning and skips that one callback.
        LeLog.i(TAG, "设置返回=============" + responseParam);
        switch (msgType) {
            case 81:
                try {
                    int top = Integer.parseInt(responseParam[0]);
                    int bottom = Integer.parseInt(responseParam[1]);
                    int left = Integer.parseInt(responseParam[2]);
                    int right = Integer.parseInt(responseParam[3]);
                    settingListener.bounds(top, bottom, left, right);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 86: //语言设置
                try {
                    int language = Integer.parseInt(responseParam[0]);
                    settingListener.language(language);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 82: //获取设备信息
                try {
                    // Needs all eight strings; an empty array from a failed decode throws on
                    // responseParam[0], so dongleInfo is not called.
                    DongleInfo dongleInfo = new DongleInfo(responseParam[0], responseParam[1], responseParam[2],
                            responseParam[3], responseParam[4], responseParam[5],
                            responseParam[6], responseParam[7]
                    );

                    settingListener.dongleInfo(dongleInfo);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            case 87: //获取清晰度
                try {
                    // The content string is split on commas into the resolution list, and the
                    // first string is parsed back into the current index.
                    String[] resolutions = responseParam[1].split(",");
                    settingListener.resolutions(Integer.parseInt(responseParam[0]), resolutions);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 85: //获取网络名
                try {
                    settingListener.wifiName(responseParam[0]);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 79: //获取名字
                try {
                    settingListener.deviceName(responseParam[0]);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 83: //是否升级
                try {
                    boolean isNeedUpgrade = false;
                    // Upgrade is reported only when the flag is exactly 1 and the version string
                    // is non-empty, e.g. {"1", "", "notes"} reports false.
                    if (Integer.parseInt(responseParam[0]) == 1 && !TextUtils.isEmpty(responseParam[1])) {
                        isNeedUpgrade = true;
                    } else {
                        isNeedUpgrade = false;
                    }
                    settingListener.isNeedUpgrade(isNeedUpgrade, responseParam[1], responseParam[2]);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 80://获取清晰度，固定清晰度列表
                try {
                    // Type 80 carries only the current index; the list handed to the listener is
                    // always these seven fixed names, whatever the receiver supports.
                    String[] resolutions = {"1080p_60hz", "1080p_50hz", "1080i_60hz", "1080i_50hz",
                            "720p_60hz", "720p_50hz", "1080p_24hz"};
                    settingListener.resolutions(Integer.parseInt(responseParam[0]), resolutions);
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
        }
    }

    /**
     * 远程遥控回调
     */
    private void remoteControllerResponse(int msgType, String[] responseParam) {
        // One try covers the whole switch, so a missing or non-numeric parameter in any case logs
        // and drops that single callback.
        try {
            LeLog.i(TAG, "遥控器返回=====" + msgType);
            switch (msgType) {
                case 73:
                    int mode = Integer.parseInt(responseParam[0]);
                    remoteControllerListener.playModel(mode);
                    break;
                case 72:
                    int playRate = Integer.parseInt(responseParam[0]);
                    remoteControllerListener.playMultiple(playRate);
                    break;
                case 69:
                    remoteControllerListener.volume(Integer.parseInt(responseParam[0]));
                    break;
                case 77:
                    int palyState = Integer.parseInt(responseParam[0]);
                    // A wire value of 0 is passed as true and any other number as false.
                    remoteControllerListener.playState(palyState == 0);
                    break;
                case 76:
                    // Both integers come from the two 4-byte fields of a type-76 frame, in that
                    // order.
                    remoteControllerListener.playProgress(Integer.parseInt(responseParam[0]), Integer.parseInt(responseParam[1]));
                    break;
                case 65:
                    remoteControllerListener.playPause();
                    break;
                case 66:
                    remoteControllerListener.playResume();
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 加入到发送的缓存队列
     *
     * @param order 命令码
     */
    private synchronized void send(byte[] order) {
        // Commands are silently dropped while mQueue is null; synchronized makes concurrent
        // callers add one at a time, and the queue itself is drained elsewhere.
        if (mQueue != null) {
            mQueue.add(order);
        }
    }

    /*********************************************************设置函数********************************************************/


    /**
     * 获取设置界面所有信息
     */
    public void getSettingBaseInfo() {

        // Queues six requests in this order; the replies come back later on the reader thread and
        // reach the settings listener one type at a time.
        getDeviceName();
        getNetWorkName();
        getLanguage();
        getDeviceInfo();
        getResolution();
        checkUpgrade();
    }

    /*********************************************************遥控器函数********************************************************/


    /**
     * 获取遥控器界面所有信息
     * 播放状态，播放速率，播放音量，播放进度，播放模式
     */
    public void getRemoteControllerBaseInfo(RemoteControllerListener remoteControllerListener) {
        // Replaces any listener registered earlier before queuing the five requests, so their
        // replies go to the one passed here.
        this.remoteControllerListener = remoteControllerListener;
        getPlayState();
        getMultiplePlay();
        getVolume();
        getProgress();
        getPlayModel();
    }

    /**
     * 获取遥控器界面所有信息
     * 播放状态，播放速率，播放音量，播放进度，播放模式
     */
    public void getRemoteControllerBaseInfo() {
        // Same five requests without touching the listener, so replies only reach a listener
        // registered earlier.
        getPlayState();
        getMultiplePlay();
        getVolume();
        getProgress();
        getPlayModel();
    }

    /*********************************************************分割线********************************************************/

    /**
     * 获取设备名
     */
    public void getDeviceName() {
        // Each getter queues a frame holding only a command code; the answer arrives later as a
        // separate frame decoded by parseData.
        byte[] data = ParamUtils.getByteStream((byte) 28);
        send(data);
    }


    /**
     * 设置设备名
     *
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        LeLog.i(TAG, "deviceName = " + deviceName);
        // Only the code and the string go to ParamUtils; how the string is encoded is decided
        // there.
        byte[] data = ParamUtils.getByteStream((byte) 27, deviceName);
        send(data);
    }


    /**
     * 获取网络名
     */
    public void getNetWorkName() {

        byte[] data = ParamUtils.getByteStream((byte) 39);
        send(data);
    }


    /**
     * 设置网络信息
     *
     * @param name      wi-fi名称
     * @param pwd       wi-fi密码
     * @param mac       mac地址
     * @param security  wi-fi加密类型
     * @param hidden    是否隐藏
     * @param hotelMode 酒店模式
     */
    public void setNetWork(String name, String pwd, String mac, String security, String hidden, int hotelMode) {
        // All six values go to ParamUtils as given, with hotelMode as an int and the rest as
        // strings.
        byte[] data = ParamUtils.getByteStream((byte) 38, name, pwd, mac, security, hidden, hotelMode);
        send(data);
    }


    /**
     * 获取清晰度
     */
    public void getResolution() {
        byte[] data = ParamUtils.getByteStream((byte) 30);
        send(data);
    }

    /**
     * 设置清晰度
     */
    public void setResolution(int resolution) {
        // Negative values are ignored; others are cast to byte, keeping the low 8 bits, so 300
        // becomes 44.
        if (resolution >= 0) {
            byte[] data = ParamUtils.getByteStream((byte) 29, (byte) resolution);
            send(data);
        }
    }


    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        byte[] data = ParamUtils.getByteStream((byte) 33);
        send(data);
    }

    /**
     * 重启接收设备
     */
    public void reboot() {
        byte[] data = ParamUtils.getByteStream((byte) 36);
        send(data);
    }

    /**
     * 恢复出厂设置
     */
    public void resume() {
        byte[] data = ParamUtils.getByteStream((byte) 37);
        send(data);
    }

    /**
     * 设置屏幕边界
     */
    public void setBounds(int top, int bottom, int left, int right) {
        // Each side is cast to byte, so values above 127 wrap, e.g. 200 is sent as −56, matching
        // the signed bytes that case 81 of parseData reads back.
        byte[] data = ParamUtils.getByteStream((byte) 31, (byte) top, (byte) bottom, (byte) left, (byte) right);
        send(data);
    }

    /**
     * 获取语言设置
     */
    public void getLanguage() {
        byte[] data = ParamUtils.getByteStream((byte) 41);
        send(data);
    }

    /**
     * 设置语言
     */
    public void setLanguage(int language) {
        byte[] bytes = null;
        // Language 1 sends {1, 0} and language 0 sends {1, 1}.
        switch (language) {
            case 1:
                bytes = new byte[]{1, 0};
                break;
            case 0:
                bytes = new byte[]{1, 1};
                break;
        }
        byte[] data = ParamUtils.getByteStream((byte) 40, bytes);
        send(data);
    }


    /**
     * 查看是否需要升级
     */
    public void checkUpgrade() {
        byte[] data = ParamUtils.getByteStream((byte) 34);
        send(data);
    }

    /**
     * 升级接收设备
     */
    public void upgrade() {
        byte[] data = ParamUtils.getByteStream((byte) 35);
        send(data);
    }


    /*********************************************************遥控器********************************************************/


    /**
     * 获取播放状态
     */
    public void getPlayState() {
        byte[] data = ParamUtils.getByteStream((byte) 25);
        send(data);
    }

    /**
     * 获取播放模式
     */
    public void getPlayModel() {
        byte[] data = ParamUtils.getByteStream((byte) 20);
        send(data);
    }

    /**
     * 获取播放进度
     */
    public void getProgress() {
        byte[] data = ParamUtils.getByteStream((byte) 24);
        send(data);
    }

    /**
     * 播放恢复/继续
     */
    public void playResume() {
        byte[] data = ParamUtils.getByteStream((byte) 6);
        send(data);
    }

    /**
     * 播放暂停
     */
    public void playPause() {
        byte[] data = ParamUtils.getByteStream((byte) 5);
        send(data);
    }

    /**
     * 获取音量值
     */
    public void getVolume() {
        byte[] data = ParamUtils.getByteStream((byte) 14);
        send(data);
    }

    /**
     * 增加音量
     *
     * @param currentVolume 音量值
     */
    public void addVolume(int currentVolume) {
        // Only element 0 of the array intToByte returns is sent, so the volume travels as a single
        // byte.
        byte[] data = ParamUtils.getByteStream((byte) 13, intToByte(currentVolume)[0]);
        send(data);
    }

    /**
     * 减小音量
     *
     * @param currentVolume 音量值
     */
    public void decVolume(int currentVolume) {
        byte[] data = ParamUtils.getByteStream((byte) 13, intToByte(currentVolume)[0]);
        send(data);
    }

    /**
     * 快进
     *
     * @param currentTime 时间值
     */
    public void fastForward(int currentTime) {
        // The whole int goes to ParamUtils, unlike the volume and speed setters, which send a
        // single byte.
        byte[] data = ParamUtils.getByteStream((byte) 8, currentTime);
        send(data);
    }

    /**
     * 快退
     *
     * @param currentTime 时间值
     */
    public void fastRewind(int currentTime) {
        byte[] data = ParamUtils.getByteStream((byte) 9, currentTime);
        send(data);
    }

    /**
     * 拖动进度条
     *
     * @param currentTime 播放进度值
     */
    public void dragProgress(int currentTime) {
        byte[] data = ParamUtils.getByteStream((byte) 10, currentTime);
        send(data);
    }

    /**
     * 获取倍速设置
     */
    public void getMultiplePlay() {
        byte[] data = ParamUtils.getByteStream((byte) 19);
        send(data);
    }


    /**
     * 设置倍速
     *
     * @param multiple 倍速
     */
    public void setMultiplePlay(int multiple) {
        // As with volume, only element 0 of intToByte's result is sent, so the speed travels as a
        // single byte.
        byte[] data = ParamUtils.getByteStream((byte) 18, intToByte(multiple)[0]);
        send(data);
    }

    /**
     * 结束投屏
     */
    public void endPlay() {
        byte[] data = ParamUtils.getByteStream((byte) 7);
        send(data);
    }

}
