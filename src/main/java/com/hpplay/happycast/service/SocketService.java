/*
 * Runs a bound Android service that holds one TCP connection to a device whose IP comes from the
 * bind intent, using the port from GlobalConstant.DONGLE_PORT. onBind stores the IP and starts a
 * connect thread, and a successful connect starts a receive thread. The receive thread reads
 * frames made of a 4-byte big-endian total length, a 1-byte type and a body, and passes each frame
 * to parseData. parseData turns the body into a String array and hands it to the registered
 * Callback. A receiver registered in onCreate turns local broadcasts into short frames built by
 * getByteStream and written by sendOrder on a fresh thread. The connect, receive and send threads
 * share the socket field, and releaseSocket clears it so a later bind can connect again.
 */
package com.hpplay.happycast.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.constants.GlobalConstant;
import com.hpplay.common.util.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

public class SocketService extends Service {

    private static final String TAG = "SocketService";
    /**
     * Returned from onBind so a bound client can call getService and reach setCallback and
     * sendOrder directly.
     */
    private SocketBinder sockerBinder = new SocketBinder();
    /**
     * Target address from the "deviceIp" extra; onBind sets it, and while it is empty initSocket
     * does nothing.
     */
    private String ip = "";
    /**
     * Set inside the connect thread and read by the receive and send threads; releaseSocket closes
     * it and sets it to null, which ends those threads' use of it.
     */
    private Socket socket;
    /**
     * Reassigned from the socket on every send, so it always refers to the current socket's
     * stream; releaseSocket closes it.
     */
    private OutputStream outputStream;
    private Timer timer = new Timer();
    private TimerTask task;
    private String port;
    /**
     * Together with socket, keeps initSocket to one connect attempt at a time; releaseSocket
     * clears it so another attempt can start.
     */
    private Thread connectThread;
    private DongleStateReceiver dongleStateReceiver;
    /**
     * Keeps the receive loop running; onBind sets it true and onDestroy sets it false, and the
     * loop checks it before each frame.
     */
    boolean isReceive;
    private boolean isReConnect = true;
    int tempLen = 0;

    /**
     * Binder handed to bound clients; it gives them the live service instance in the same process.
     */
    public class SocketBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind intent without the extra leaves ip null, and initSocket then only logs and skips
        // the connect.
        ip = intent.getStringExtra("deviceIp");
        port = String.valueOf(GlobalConstant.DONGLE_PORT);
        isReceive = true;
        LeLog.i(TAG, "onBind ip =" + ip + ",port = " + port);
        // initSocket returns right away because connecting happens on its own thread, so the
        // binder is returned before the socket is up.
        initSocket();
        return sockerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are only
        // turned into frames while the service exists.
        dongleStateReceiver = new DongleStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_NAME_CHNAGED);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_NAME_GETTING);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_RESOLUTION_GETTING);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_INFO_GETTING);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_VER_GETTING);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_TRIM_GETTING);
        intentFilter.addAction(GlobalConstant.BROADCAST_DONGLE_WIFI_GETTING);
        registerReceiver(dongleStateReceiver, intentFilter);
        LeLog.i(TAG, "onCreate");
    }

    /**
     * Single listener; setting a new one replaces the old. It is called from the connect and
     * receive threads, not the main thread.
     */
    private Callback callback;

    /**
     * getReceiveData gets the frame type and the fields parseData pulled out; onConnect reports
     * whether the connect attempt succeeded.
     */
    public interface Callback {
        public void getReceiveData(int typeBe, String[] body);

        public void onConnect(boolean connect);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only refreshes the port; starting the service does not read an IP or open a connection,
        // which happens only in onBind.
        port = String.valueOf(GlobalConstant.DONGLE_PORT);
        LeLog.i(TAG, "onStartCommand ip =" + ip + ",port = " + port);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts at most one connect thread: a second call while socket or connectThread is set does
     * nothing.
     */
    private void initSocket() {
        LeLog.i(TAG, "initSocket");
        if (TextUtils.isEmpty(ip)) {
            LeLog.i(TAG, "initSocket ip is empty");
        } else {
            if (socket == null && connectThread == null) {
                connectThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The socket is created on the worker thread, so other threads may see it
                        // set before it is connected; sendOrder and receiveData both check
                        // isConnected.
                        socket = new Socket();
                        try {
                            LeLog.i(TAG, "try to connect ip=" + ip + ",port = " + port);
                            // Waits up to 10000 ms for the TCP handshake; a timeout or refused
                            // connection throws and goes to the catch below.
                            socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), 10000);// 连接的超时设置
                            socket.setTcpNoDelay(true);
                            socket.setReuseAddress(true);
                            LeLog.i(TAG, "new socket===========================" + socket);
                            if (socket.isConnected()) {
                                LeLog.i(TAG, "isConnected");
                                // The receive thread starts before the client is told about the
                                // connection, so frames that arrive at once are not missed.
                                receiveData();
                                try {
                                    // Short pause before onConnect(true); a failure here is only
                                    // printed and the connection stays open.
                                    Thread.sleep(100);
                                    if (callback != null) {
                                        callback.onConnect(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, including a bad port string or a failed connect, closes
                            // what was opened and clears connectThread so a later initSocket can
                            // retry.
                            releaseSocket();
                            if (callback != null) {
                                callback.onConnect(false);
                            }
                        }
                    }
                });
                connectThread.start();
            }
        }
    }

    /**
     * 发送指令
     *
     * @param order
     */
    public void sendOrder(final byte[] order) {
        // With no network the frame is dropped and only a toast is shown; nothing is queued for
        // later.
        if (!NetWorkUtils.isAvailable(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "连接断开，请检查您的网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // Frames sent before the connection is up are dropped without a callback.
            if (socket != null && socket.isConnected()) {
                LeLog.i(TAG, "sendOrder isConnected" + socket.isConnected());
                // Each frame gets its own thread, so two quick sends are not guaranteed to reach
                // the socket in call order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null order, such as a failed getByteStream result, throws here
                            // inside the try and is only logged.
                            LeLog.i(TAG, "sendOrder Thread data length = " + order.length);
                            if (socket != null) {
                                outputStream = socket.getOutputStream();
                                if (outputStream != null) {
                                    outputStream.write(order);
                                    outputStream.flush();

                                }
                            }
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                            if (e instanceof SocketTimeoutException) {
                                Toast.makeText(getApplicationContext(), "连接已超时！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    // 新建线程接收数据;只要socket连接上，就会持续接收数据
    public void receiveData() {
        new Thread() {

            public void run() {
                try {
                    // The loop ends when isReceive goes false, the socket is closed or cleared, a
                    // frame length is out of range, or a read throws, for example at end of stream
                    // or when releaseSocket closes the socket.
                    while (true && isReceive) {
                        if (socket != null && socket.isConnected() && !socket.isClosed()) {
                            // DataInputStream adds no buffer of its own, so making a new one each
                            // pass over the same socket stream loses no bytes.
                            DataInputStream dis = new DataInputStream(socket.getInputStream());
                            int msgtype;
                            byte[] buff = new byte[4];
                            // readFully blocks until all 4 length bytes arrive; the value counts
                            // the whole frame, header included.
                            dis.readFully(buff);
                            int len = byteArrayToInt(buff);
                            // A zero length or one above 2097152 bytes ends reading for good
                            // instead of allocating a huge buffer.
                            if (len == 0 || len > 2097152) {
                                break;
                            } else {
                                // totalBuff keeps the header too, so parseData reads the type at
                                // offset 4 and the body from offset 5.
                                byte[] totalBuff = new byte[len];
                                System.arraycopy(buff, 0, totalBuff, 0, buff.length);
                                LeLog.i(TAG, "len: " + len);
                                buff = new byte[1];
                                dis.readFully(buff);
                                System.arraycopy(buff, 0, totalBuff, 4, buff.length);
                                msgtype = buff[0];
                                LeLog.i(TAG, "msgtype===========: " + msgtype);
                                // Body size is len minus the 5 header bytes; for example len 9
                                // reads 4 body bytes. A len of 1 to 4 gives a negative size, which
                                // throws and ends the loop through the catch.
                                buff = new byte[len - 5];
                                dis.readFully(buff);
                                System.arraycopy(buff, 0, totalBuff, 5, buff.length);
                                // Parsing and the callback run on this receive thread, so a slow
                                // callback holds up reading the next frame.
                                parseData(msgtype, totalBuff, len);
                            }
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                    if (e instanceof SocketTimeoutException) {
                        Toast.makeText(getApplicationContext(), "连接异常，请检查您的网络!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            ;
        }.start();
    }

    /**
     * Picks a layout by frame type and fills body; body starts empty and stays empty if a case
     * throws or the type is not listed. The callback is still called with that empty array.
     */
    private void parseData(int typeBe, byte[] buffer, int length) {
        String body[] = new String[0];
        switch (typeBe) {
            case 71:
            case 79:
                try {
                    /**71,79返回字符串内容**/
                    int sbodylength = length - 5;
                    byte[] sbodyByte = new byte[sbodylength];
                    // Copies the whole body; new String uses the platform default charset, while
                    // getByteStream encodes outgoing text as UTF-8.
                    System.arraycopy(buffer, 5, sbodyByte, 0, length - 5);
                    LeLog.i(TAG, "receiveData717983 body：" + new String(sbodyByte));
                    body = new String[]{new String(sbodyByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 81:
                try {
                    /**81接受裁剪值回复展示**/
                    byte topByte = buffer[5];
                    byte bottomByte = buffer[6];
                    byte leftByte = buffer[7];
                    byte rightByte = buffer[8];
                    body = new String[]{topByte + "", bottomByte + "", leftByte + "", rightByte + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 82:
                try {
                    /**82接受信息回复展示**/
                    int snLength = buffer[5];
                    LeLog.i(TAG, "receiveData82 ：" + " snLength=" + snLength);
                    byte[] snByte = new byte[snLength];
                    System.arraycopy(buffer, 6, snByte, 0, snLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(snByte));

                    // Each offset adds the lengths read so far plus one per length byte; for
                    // example snLength 3 puts the serial at 6..8 and this length byte at 9.
                    int uuidLength = buffer[6 + snLength];
                    LeLog.i(TAG, "receiveData82 ：" + " uuidLength=" + uuidLength);
                    byte[] uuidByte = new byte[uuidLength];
                    System.arraycopy(buffer, 6 + snLength + 1, uuidByte, 0, uuidLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(uuidByte));

                    int macLength = buffer[6 + snLength + 1 + uuidLength];
                    LeLog.i(TAG, "receiveData82 ：" + " macLength=" + macLength);
                    byte[] macByte = new byte[macLength];
                    System.arraycopy(buffer, 6 + snLength + 1 + 1 + uuidLength, macByte, 0, macLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(macByte));

                    int ipLength = buffer[6 + snLength + 1 + 1 + uuidLength + macLength];
                    LeLog.i(TAG, "receiveData82 ：" + " ipLength=" + ipLength);
                    byte[] ipByte = new byte[ipLength];
                    System.arraycopy(buffer, 6 + snLength + 1 + 1 + uuidLength + macLength + 1, ipByte, 0, ipLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(ipByte));

                    // middlen is the offset of the fifth length byte; the fields after it are
                    // counted from here.
                    int middlen = 6 + snLength + 1 + 1 + uuidLength + macLength + 1 + ipLength;
                    int modleLength = buffer[middlen];
                    LeLog.i(TAG, "receiveData82 ：" + " modleLength=" + modleLength);
                    byte[] modleByte = new byte[modleLength];
                    System.arraycopy(buffer, middlen + 1, modleByte, 0, modleLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(modleByte));

                    int verLength = buffer[middlen + 1 + modleLength];
                    LeLog.i(TAG, "receiveData82 ：" + " verLength=" + verLength);
                    byte[] verByte = new byte[verLength];
                    System.arraycopy(buffer, middlen + 1 + 1 + modleLength, verByte, 0, verLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(verByte));

                    int memoLength = buffer[middlen + 1 + 1 + modleLength + verLength];
                    LeLog.i(TAG, "receiveData82 ：" + " memoLength=" + memoLength);
                    byte[] memoByte = new byte[memoLength];
                    System.arraycopy(buffer, middlen + 1 + 1 + 1 + modleLength + verLength, memoByte, 0, memoLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(memoByte));

                    int flashLength = buffer[middlen + 1 + 1 + 1 + modleLength + verLength + memoLength];
                    LeLog.i(TAG, "receiveData82 ：" + " flashLength=" + flashLength);
                    byte[] flashByte = new byte[flashLength];
                    System.arraycopy(buffer, middlen + 1 + 1 + 1 + 1 + modleLength + verLength + memoLength, flashByte, 0, flashLength);
                    LeLog.i(TAG, "receiveData82 ：" + new String(flashByte));

                    // The eight strings keep the order they were read in the frame.
                    body = new String[]{new String(snByte), new String(uuidByte), new String(macByte),
                            new String(ipByte), new String(modleByte), new String(verByte), new String(memoByte), new String(flashByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 83:
                try {
                    /**83接收升级信息回复展示**/
                    int bUpgradeLength = buffer[0 + 5];
                    LeLog.i(TAG, "receiveData83 ：" + " bUpgradeLength=" + bUpgradeLength);
                    byte[] UpgradeByte = new byte[bUpgradeLength];
                    System.arraycopy(buffer, 6, UpgradeByte, 0, bUpgradeLength);
                    LeLog.i(TAG, "receiveData83 ：" + UpgradeByte[0]);

                    // Version field: one-byte length right after the upgrade bytes, then the
                    // version text.
                    int versionLength = buffer[6 + bUpgradeLength];
                    LeLog.i(TAG, "receiveData83 ：" + " versionLength=" + versionLength);
                    byte[] versionByte = new byte[versionLength];
                    System.arraycopy(buffer, 7 + bUpgradeLength, versionByte, 0, versionLength);
                    LeLog.i(TAG, "receiveData83 ：" + new String(versionByte));

                    // The description length takes two bytes, read big-endian by byte2Short; with
                    // a first byte of 0x80 or more it is negative and the allocation throws.
                    byte[] descLen = new byte[2];
                    System.arraycopy(buffer, 7 + bUpgradeLength + versionLength, descLen, 0, 2);
                    int descLength = byte2Short(descLen);
                    LeLog.i(TAG, "receiveData83 ：" + " descLength=" + descLength);
                    byte[] descByte = new byte[descLength];
                    System.arraycopy(buffer, 9 + bUpgradeLength + versionLength, descByte, 0, descLength);
                    LeLog.i(TAG, "receiveData83 ：" + new String(descByte));

                    body = new String[]{UpgradeByte[0] + "", new String(versionByte), new String(descByte)};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;

            case 85:
                try {
                    /**85接受网络信息回复展示**/
                    byte[] nameByte = null;
                    // A zero-length name or password leaves its array null, and it is passed on as
                    // an empty string.
                    int nameLength = buffer[5];
                    LeLog.i(TAG, "recei veData85 ：" + " nameLength=" + nameLength);
                    if (nameLength != 0) {
                        nameByte = new byte[nameLength];
                        System.arraycopy(buffer, 6, nameByte, 0, nameLength);
                        LeLog.i(TAG, "receiveData85 ：" + new String(nameByte));
                    }
                    byte[] pwdByte = null;
                    int pwdLength = buffer[6 + nameLength];
                    if (pwdLength != 0) {
                        LeLog.i(TAG, "receiveData85 ：" + " pwdLength=" + pwdLength);
                        pwdByte = new byte[pwdLength];
                        System.arraycopy(buffer, 6 + nameLength + 1, pwdByte, 0, pwdLength);
                    }

                    // Offsets keep adding one per length byte; with name length 4 and password
                    // length 0 the mac length sits at 6 + 4 + 1 + 0 = 11.
                    int macsLength = buffer[6 + nameLength + 1 + pwdLength];
                    LeLog.i(TAG, "receiveData85 ：" + " macsLength=" + macsLength);
                    byte[] macsByte = new byte[macsLength];
                    System.arraycopy(buffer, 6 + nameLength + 1 + 1 + pwdLength, macsByte, 0, macsLength);
                    LeLog.i(TAG, "receiveData85 ：" + new String(macsByte));

                    int securityLength = buffer[6 + nameLength + 1 + 1 + pwdLength + macsLength];
                    LeLog.i(TAG, "receiveData85 ：" + " securityLength=" + securityLength);
                    // Only the first byte after the security length is read, but securityLength
                    // still moves the offsets of the fields after it.
                    byte securityByte = buffer[6 + nameLength + 1 + 1 + 1 + pwdLength + macsLength];
                    LeLog.i(TAG, "receiveData85 ：" + securityByte);

                    int hiddenLength = buffer[6 + nameLength + 1 + 1 + 1 + pwdLength + macsLength + securityLength];
                    LeLog.i(TAG, "receiveData85 ：" + " hiddenLength=" + hiddenLength);
                    byte hiddenByte = buffer[6 + nameLength + 1 + 1 + 1 + 1 + pwdLength + macsLength + securityLength];
                    LeLog.i(TAG, "receiveData85 ：" + hiddenByte);

                    String nameStr = "";
                    if (nameByte != null) {
                        nameStr = new String(nameByte);
                    }
                    String pwdStr = "";
                    if (pwdByte != null) {
                        pwdStr = new String(pwdByte);
                    }
                    // The password is masked in this log line but is passed to the callback in
                    // plain text.
                    LeLog.i(TAG, "receiveData85 " + "name：" + nameStr + ",pwd :" + "***" + ",mac = " + new String(macsByte) + "security = " + securityByte + ", hiddenByte =" + hiddenByte);
                    //security：SSID的加密方式
                    //hiddenByte：是否隐藏SSID广播
                    body = new String[]{nameStr, pwdStr, new String(macsByte), securityByte + "", hiddenByte + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 86:
                try {
                    /**86取消息体第二个字节作为结果**/
                    int lbodylength = length - 5;
                    byte[] lbodyByte = new byte[lbodylength];
                    System.arraycopy(buffer, 5, lbodyByte, 0, length - 5);
                    LeLog.i(TAG, "receiveData86 len：" + lbodyByte[0]);
                    body = new String[]{lbodyByte[1] + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 87:
                try {
                    // The index is buffer[6], so the first body byte is skipped; a two-byte
                    // big-endian length follows at 7 and 8, then the text from 9.
                    int index = buffer[6];
                    LeLog.i(TAG, "=============index: " + index);
                    int startIndex = 7;
                    int byteLen = 2;
                    byte[] lenBuff = new byte[byteLen];
                    System.arraycopy(buffer, startIndex, lenBuff, 0, byteLen);
                    int totalLen = byte2Short(lenBuff);
                    LeLog.i(TAG, "onCharacteristicWriteRequest totalLen: " + totalLen);
                    // startIndex moves past the two length bytes, so the text is copied from
                    // offset 9.
                    startIndex = startIndex + byteLen;
                    lenBuff = new byte[totalLen];
                    System.arraycopy(buffer, startIndex, lenBuff, 0, totalLen);
                    String content = new String(lenBuff);
                    LeLog.i(TAG, "=============content: " + content);
                    body = new String[]{String.valueOf(index), content};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 64:
            case 65:
            case 66:
            case 67:
                // No break follows, so these types continue into the next group, which replaces
                // this empty body with the first body byte when there is one.
                LeLog.i(TAG, "receiveData5 type：" + typeBe);
                body = new String[]{};
            case 68:
            case 69:
            case 70:
            case 72:
            case 73:
                try {
                    // A frame with no body bytes makes reading CorrectnumByte[0] throw; for types
                    // 64 to 67 body then stays as the empty array set above.
                    int CorrectnumLength = length - 5;
                    byte[] CorrectnumByte = new byte[CorrectnumLength];
                    System.arraycopy(buffer, 5, CorrectnumByte, 0, length - 5);
                    LeLog.i(TAG, "receiveData6 typeBe：" + typeBe + "body:" + CorrectnumByte[0]);
                    body = new String[]{CorrectnumByte[0] + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 74:
            case 75:
            case 77:
            case 80:
            case 84:
                try {
                    // Same handling as the group above: the first body byte as a signed decimal
                    // string.
                    int CorrectnumLength = length - 5;
                    byte[] CorrectnumByte = new byte[CorrectnumLength];
                    System.arraycopy(buffer, 5, CorrectnumByte, 0, length - 5);
                    LeLog.i(TAG, "receiveData6 typeBe：" + typeBe + "body:" + CorrectnumByte[0]);
                    body = new String[]{CorrectnumByte[0] + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 76:
                try {
                    /**76返回两个4字节整数**/
                    byte[] pbodyByte = new byte[4];
                    // Two big-endian ints at 5..8 and 9..12; for example bytes 00 00 01 02 give
                    // 258.
                    System.arraycopy(buffer, 5, pbodyByte, 0, 4);
                    LeLog.i(TAG, "receiveData13 body：" + byteArrayToInt(pbodyByte));
                    byte[] body2Byte = new byte[4];
                    System.arraycopy(buffer, 9, body2Byte, 0, 4);
                    LeLog.i(TAG, "receiveData13 body2：" + byteArrayToInt(body2Byte));
                    body = new String[]{byteArrayToInt(pbodyByte) + "", byteArrayToInt(body2Byte) + ""};
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            default:
                break;
        }
        // Called for every frame that reaches here, known type or not.
        if (callback != null) {
            callback.getReceiveData(typeBe, body);
        }
    }

    /**
     * closeConnectThread
     */
    private void releaseSocket() {
        // Cancels the timer for good: once timer is null nothing in this service creates a new
        // one.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        // Closing the socket makes a receive thread blocked in readFully throw, which ends its
        // loop; close errors are ignored.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
        // Only the reference is cleared and the thread is not interrupted; clearing it lets
        // initSocket start a new connect.
        if (connectThread != null) {
            connectThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeLog.i(TAG, "socketservice onDestroy");
        isReConnect = false;
        // Set before releaseSocket so a receive thread that wakes from the closed socket does not
        // start another pass.
        isReceive = false;
        unregisterReceiver(dongleStateReceiver);
        releaseSocket();
    }

    /**
     * 构造只含类型的指令：4字节总长度加1字节类型
     *
     * @return
     */
    public byte[] getByteStream(byte type) {
        // Builds the 5-byte frame with no body: for type 28 it is 00 00 00 05 1C. Writes go to
        // memory, so the catch only keeps the checked signature.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
        byte[] bs = null;
        try {
            out.writeInt(5);
            out.writeByte(type);
            bs = byteStream.toByteArray();
        } catch (Exception e) {
        }
        return bs;
    }

    /**
     * Prefixes the UTF-8 body with the total frame length; body "ab" with type 27 gives 00 00 00
     * 07 1B 61 62. A null body throws a NullPointerException, which this catch does not handle.
     */
    public byte[] getByteStream(byte type, String body) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
        byte[] bs = null;
        try {
            byte[] midbytes = body.getBytes("UTF8");
            int num = midbytes.length;
            LeLog.i(TAG, "num =" + num);
            // The length counts its own 4 bytes and the type byte, matching the check in
            // receiveData.
            int length = 4 + 1 + num;
            out.writeInt(length);
            out.writeByte(type);
            out.write(midbytes);
            bs = byteStream.toByteArray();
        } catch (IOException e) {
        }
        return bs;
    }

    /**
     * Reads four bytes as a big-endian int; each byte is masked with 0xff so negative bytes do not
     * carry sign bits into the higher bits.
     */
    public static int byteArrayToInt(byte[] b) {
        return 0xff & b[3] | (0xff & b[2]) << 8 | (0xff & b[1]) << 16
                | (0xff & b[0]) << 24;
    }

    /**
     * Reads the bytes big-endian into a short; only the last two bytes of a longer array survive
     * the shifts. For {0x01, 0x02} the result is 258.
     */
    public static short byte2Short(byte[] buf) {
        short r = 0;

        for (int i = 0; i < buf.length; i++) {
            r <<= 8;
            r |= (buf[i] & 0x00ff);
        }
        return r;
    }


    /**
     * Maps each registered action to one frame type and sends it; only the name-changed action
     * carries a body, taken from the "nickName" extra.
     */
    public class DongleStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LeLog.i(TAG, "DongleStateReceiver receive");
            try {
                if (GlobalConstant.BROADCAST_DONGLE_NAME_CHNAGED.equals(intent.getAction())) {
                    String nickName = intent.getStringExtra("nickName");
                    LeLog.i(TAG, "DongleStateReceiver nickName = " + nickName);
                    byte[] nameData = getByteStream((byte) 27, nickName);
                    // sendOrder returns at once, so the reply shows up later through parseData and
                    // the callback.
                    sendOrder(nameData);
                } else if (GlobalConstant.BROADCAST_DONGLE_NAME_GETTING.equals(intent.getAction())) {
                    byte[] nameData = getByteStream((byte) 28);
                    sendOrder(nameData);
                } else if (GlobalConstant.BROADCAST_DONGLE_RESOLUTION_GETTING.equals(intent.getAction())) {
                    byte[] resolutionData = getByteStream((byte) 30);
                    sendOrder(resolutionData);
                } else if (GlobalConstant.BROADCAST_DONGLE_INFO_GETTING.equals(intent.getAction())) {
                    byte[] infoData = getByteStream((byte) 33);
                    sendOrder(infoData);
                } else if (GlobalConstant.BROADCAST_DONGLE_VER_GETTING.equals(intent.getAction())) {
                    byte[] verData = getByteStream((byte) 34);
                    sendOrder(verData);
                } else if (GlobalConstant.BROADCAST_DONGLE_TRIM_GETTING.equals(intent.getAction())) {
                    byte[] trimData = getByteStream((byte) 32);
                    sendOrder(trimData);
                } else if (GlobalConstant.BROADCAST_DONGLE_WIFI_GETTING.equals(intent.getAction())) {
                    byte[] wifiData = getByteStream((byte) 39);
                    sendOrder(wifiData);
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

}
