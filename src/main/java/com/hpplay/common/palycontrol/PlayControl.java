/*
 * Runs a TCP control server that reads length-prefixed binary commands from clients, turns each
 * into a DongleDevice and passes it to every registered ControlListener, writing a framed reply on
 * the same socket for query-type commands. startControl opens the server socket on a worker
 * thread, falling back to an OS-chosen port and reporting it to the first listener when the
 * requested port is taken; acceptData loops on accept, and receiveData starts one worker per
 * connection that calls parseData once per frame. Replies are built by jointSendData after
 * getSendType maps the request type to a reply type. The mServerStart flag is shared by all these
 * threads and gates every loop, while clearResource resets it, drops the server socket and
 * discards all listeners, so listeners must be added again before each start.
 */
package com.hpplay.common.palycontrol;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 *  This class provides a single source for all operations,The realization of the function of the actual control playback
 */
public class PlayControl {

    private static final String TAG = "PlayControl";
    /**
     * Set by createServerSocket or by the fallback in startControl, closed by stopControl and set
     * to null by clearResource.
     */
    private ServerSocket mServerSocket;
    /**
     * Listeners in registration order; every parsed command is passed to each one in turn, but
     * only the first is told about a changed port. clearResource swaps in a new empty list.
     */
    private ArrayList<ControlListener> mControlListeners = new ArrayList<ControlListener>();
    /**
     * Number of attempts to open a server socket on an OS-chosen port after the requested port
     * fails to bind.
     */
    private final int COUNT_OF_RETRY = 10;
    /**
     * Checked before each iteration of the accept loop, the per-connection read loop and the bind
     * retry loop; clearing it makes each of them stop at its next check.
     */
    private boolean mServerStart = false;

    /**
     * Set the callback interface for playback control events
     *
     * @param listener Callback interface for playback control events
     */
    public void addControlListener(ControlListener listener) {
        // Duplicates are kept, so a listener added twice receives every action twice and is
        // removed one entry at a time.
        mControlListeners.add(listener);
        LeLog.i(TAG, "addControlListener mControlListener: " + listener);
        LeLog.i(TAG, "addControlListener size: " + mControlListeners.size());
    }

    /**
     * Remove the callback interface for playback control events
     *
     * @param listener Callback interface for playback control events
     */
    public void removeControlListener(ControlListener listener) {
        // Matching uses equals, and remove(Object) drops only the first matching entry.
        if (mControlListeners.contains(listener)) {
            mControlListeners.remove(listener);
            LeLog.i(TAG, "addControlListener mControlListener: " + listener);
            LeLog.i(TAG, "addControlListener size: " + mControlListeners.size());
        }
    }

    /**
     * Run control server，can receive play information from client
     *
     * @param port port ,if port is used will change the port
     */
    public void startControl(final int port) {
        // The whole server life runs on an AsyncManager worker, so this call returns at once; the
        // caller learns the real port only through onChangeServerPort when the fallback is used.
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // acceptData blocks until the server stops, so the finally block below runs
                    // only when the server ends or fails to start.
                    createServerSocket(port);
                    acceptData();
                } catch (BindException e) {//Socket is already bound
                    // The requested port is already in use; the server retries on ports chosen by
                    // the OS instead.
                    LeLog.w(TAG, e);
                    // The flag is raised before the loop so the first check passes; a stopControl
                    // call during the retries clears it and ends the loop.
                    setServerStatus(true);
                    for (int i = 0; i < COUNT_OF_RETRY; i++) {
                        if(!mServerStart){
                            LeLog.i(TAG, "startControl server is closed when retry, so return!");
                            break;
                        }
                        try {
                            // Port 0 asks the OS for any free port, which is read back on the next
                            // line.
                            mServerSocket= new ServerSocket(0);
                            int temPort = mServerSocket.getLocalPort();
                            LeLog.i(TAG, "startControl random port is : " + temPort);
                            if (mControlListeners != null && 0 < mControlListeners.size()) {
                                // Only the first registered listener is informed of the new port.
                                mControlListeners.get(0).onChangeServerPort(mServerSocket.getLocalPort());
                            }
                            // A normal return means the server was stopped, so the loop breaks; an
                            // exception from accept falls to the catch and the next attempt opens
                            // another socket, unless the flag was cleared meanwhile.
                            acceptData();
                            break;
                        } catch (Exception e1) {
                            LeLog.w(TAG, e1);
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                } finally {
                    // Runs on every exit path, including a failed start, so the flag, server
                    // socket and listener list are always reset when this worker ends.
                    clearResource();
                }
            }
        }, null);
    }

    private void setServerStatus(boolean serverStatus) {
        LeLog.w(TAG, "setServerStatus mServerSocket serverStatus = " + serverStatus);
        mServerStart = serverStatus;
    }

    /**
     * stop control server
     */
    public void stopControl() {
        // The flag is only raised once acceptData begins or a bind has failed, so a stop requested
        // while the first socket is still being created does nothing.
        if(!mServerStart){
            LeLog.w(TAG, "stopControl mServerSocket close failed! Because it has not started!");
            return;
        }
        try {
            if (mServerSocket != null) {
                // Closing the server socket makes the blocked accept call in the server thread
                // throw, which ends acceptData and runs that thread's clearResource as well.
                mServerSocket.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, "stopControl mServerSocket close failed!" + e.getMessage());
        } finally {
            // Runs even when close fails, so the server is treated as stopped either way.
            clearResource();
        }
    }

    /**
     * clear all resource
     */
    private void clearResource() {
        // Connection workers see the cleared flag at their next loop check and close their
        // sockets.
        setServerStatus(false);
        mServerSocket = null;
        if (mControlListeners != null) {
            mControlListeners.clear();
            // Listeners registered before this point are gone; they must be added again before the
            // next startControl.
            mControlListeners = new ArrayList<ControlListener>();
        }
    }

    /**
     * Creating a Socket Service
     *
     * @param port port
     * @throws IOException
     */
    private void createServerSocket(int port) throws IOException {
        LeLog.w(TAG, "createServerSocket port：" + port);
        // The constructor binds at once and throws BindException if the port is taken, which
        // startControl turns into the fallback path.
        mServerSocket = new ServerSocket(port);
    }

    /**
     * Accept client data
     *
     * @throws IOException
     */
    private void acceptData() throws IOException {
        LeLog.i(TAG, "ServerSocket create... ");
        // From here stopControl can take effect, since it returns early while the flag is false.
        setServerStatus(true);
        while (mServerStart) {
            // Blocks until a client connects; each socket is handed to its own worker so the loop
            // returns to accept at once.
            Socket socket = mServerSocket.accept();
            LeLog.i(TAG, "mServerSocket accept... isClosed = " + socket.isClosed() + "isConnect = " + socket.isConnected());
            receiveData(socket);
        }
    }

    /**
     * Start the sub-thread receive client data
     *
     * @param socket socket
     */
    private void receiveData(final Socket socket) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                // One parseData call consumes one frame. isConnected stays true once a socket has
                // connected, so the loop ends when parseData closes the socket (zero length or an
                // IOException) or when the server flag is cleared.
                while (mServerStart && socket != null && socket.isConnected() && !socket.isClosed()) {
                    parseData(socket);
                }
                // Closing a socket that parseData already closed has no further effect.
                closeSocket(socket);
            }
        }, null);
    }


    private void closeSocket(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Parsing data and processing
     *
     * @param socket socket
     */
    private void parseData(Socket socket) {
        try {
            // DataInputStream does no buffering of its own, so wrapping the same socket stream
            // afresh for every frame loses no bytes between calls.
            DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
            byte[] hd = new byte[4];
            // Frame header: a 4-byte big-endian total length that counts itself and the type byte,
            // so a frame with no payload has length 5 and the payload is len - 5 bytes.
            dataInputStream.read(hd);
            // For example header bytes 00 00 00 0A give len 10, leaving 5 payload bytes after the
            // type byte. At end of stream read returns -1, hd keeps its initial zeros and len is
            // 0.
            int len = byteArrayToInt(hd);
            LeLog.i(TAG, "len: " + len);
            // A zero length ends the connection: closing the stream closes the socket, so the
            // receiveData loop stops.
            if (len == 0) {
                dataInputStream.close();
                socket.close();
                LeLog.i(TAG, "parseData socket close... ");
            } else {
                byte[] msgType = new byte[1];
                dataInputStream.read(msgType);
                byte msgtype = msgType[0];
                LeLog.i(TAG, "msgtype: " + msgtype);

                // Each case reads only its own payload shape, so the stream stays aligned on the
                // next frame header only when the client sends exactly that shape.
                switch (msgtype) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // These types carry no payload; the action holds only the type.
                        DongleDevice deviceact = new DongleDevice(msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceact);
                            }
                        }
                        break;
                    case 3:
                    case 27:
                        // The payload is everything after the 5 header bytes; for len 25 that is
                        // 20 bytes, decoded with the platform default charset. A len below 5 makes
                        // readBytes throw an IOException, which closes the socket.
                        byte[] url_b = readBytes(dataInputStream, len - 5);
                        String url = new String(url_b);
                        LeLog.i(TAG, "str: " + url);
                        DongleDevice deviceplay = new DongleDevice(msgtype, new String[]{url});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceplay);
                            }
                        }
                        break;
                    case 8:
                    case 9:
                    case 10:
                        // Payload is one 4-byte big-endian int passed on as its decimal string,
                        // e.g. 00 00 00 78 gives "120".
                        byte[] value1 = new byte[4];
                        dataInputStream.read(value1);
                        int time = byteArrayToInt(value1);
                        LeLog.i(TAG, "value1: " + time);
                        DongleDevice deviseeek = new DongleDevice(msgtype, new String[]{"" + time});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviseeek);
                            }
                        }

                        break;
                    case 11:
                    case 13:
                        // A single signed byte, so values above 127 arrive negative, e.g. 0xC8 is
                        // passed as "-56".
                        byte[] volume1 = new byte[1];
                        dataInputStream.read(volume1);
                        byte volume = volume1[0];
                        LeLog.i(TAG, "value1: " + volume);
                        DongleDevice device = new DongleDevice(msgtype, new String[]{"" + volume});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(device);
                            }
                        }
                        break;
                    case 12:
                    case 14:
                        // Query types: a listener fills out, and getSendType picks the reply type
                        // (12 to 68, 14 to 69). The same object goes to every listener, so once
                        // out is set, each later listener also triggers a send of the reply.
                        DongleDevice devicegetstatus = new DongleDevice(msgtype);
                        devicegetstatus.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(devicegetstatus);
                                if (devicegetstatus.out != null) {
                                    LeLog.i(TAG, "send result: " + devicegetstatus.out[0]);
                                    sendData(socket, devicegetstatus);
                                }
                            }
                        }
                        break;
                    case 15:
                    case 18:
                        byte[] rate1 = new byte[1];
                        dataInputStream.read(rate1);
                        byte rate = rate1[0];
                        LeLog.i(TAG, "value1: " + rate);
                        // The index byte becomes a speed factor, e.g. 4 gives 1.5f and the string
                        // "1.5"; unknown indexes give 1.0.
                        float ratef = exchangeRateToBu(rate);//客户端传0,1,3,4,5,6 转成0.5,0.75,1.25,1.5,1.75,2.0

                        DongleDevice rateDevice = new DongleDevice(msgtype, new String[]{"" + ratef});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(rateDevice);
                            }
                        }
                        break;
                    case 16:
                    case 17:
                    case 19:
                        DongleDevice devicefav = new DongleDevice(msgtype);
                        // 16 maps to reply type 70, 17 to 71 and 19 to 72.
                        devicefav.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(devicefav);
                                if (devicefav.out != null) {
                                    LeLog.i(TAG, "send result: " + devicefav.out[0]);
                                    sendData(socket, devicefav);
                                }
                            }
                        }
                        break;
                    case 20:
                        DongleDevice deviceurl = new DongleDevice(msgtype);
                        // Type 20 is answered with reply type 73 once a listener sets out.
                        deviceurl.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceurl);
                                if (deviceurl.out != null) {
                                    LeLog.i(TAG, "send result: " + deviceurl.out[0]);
                                    sendData(socket, deviceurl);
                                }
                            }
                        }
                        break;
                    case 21:
                    case 29:
                        // One signed payload byte, passed on as its decimal string.
                        byte[] mode1 = new byte[1];
                        dataInputStream.read(mode1);
                        byte showmode1 = mode1[0];
                        LeLog.i(TAG, "value1: " + showmode1);
                        DongleDevice deviceshowmode1 = new DongleDevice(msgtype, new String[]{"" + showmode1});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceshowmode1);
                            }
                        }
                        break;
                    case 22:
                    case 23:
                    case 24:
                        DongleDevice devicesend = new DongleDevice(msgtype);
                        // 22, 23 and 24 map to reply types 74, 75 and 76.
                        devicesend.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(devicesend);
                                if (devicesend.out != null) {
                                    LeLog.i(TAG, "send result: " + devicesend.out[0]);
                                    sendData(socket, devicesend);
                                }
                            }
                        }
                        break;
                    case 25:
                        DongleDevice wifidevice = new DongleDevice(msgtype);
                        // Type 25 is answered with reply type 77.
                        wifidevice.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(wifidevice);
                                if (wifidevice.out != null) {
                                    LeLog.i(TAG, "send result: " + wifidevice.out[0]);
                                    sendData(socket, wifidevice);
                                }
                            }
                        }
                        break;
                    case 26:
                        // Type 26 has no payload and no reply in this path; listeners only receive
                        // the action.
                        DongleDevice deviceexithome = new DongleDevice(msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceexithome);
                            }
                        }
                        break;
                    case 28:
                    case 30:
                    case 32:
                    case 33:
                    case 34:
                    case 39:
                    case 41:
                        DongleDevice devicemusic = new DongleDevice(msgtype);
                        // Reply types here are 79, 80, 81, 82, 83, 85 and 86; a reply is sent only
                        // when out is non-null and non-empty.
                        devicemusic.sendType = getSendType(msgtype);
                        LeLog.i(TAG, "send msgtype: " + msgtype);
                        LeLog.i(TAG, "addControlListener size: " + mControlListeners.size());
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                LeLog.i(TAG, "addControlListener mControlListener: " + mControlListeners.get(i));
                                mControlListeners.get(i).onExecuseAction(devicemusic);
                                // The builder only joins the values for the log line; the reply
                                // itself is built from out by jointSendData.
                                StringBuilder sb = new StringBuilder();
                                if (devicemusic.out != null && devicemusic.out.length != 0) {
                                    for (int j = 0; j < devicemusic.out.length; j++) {
                                        sb.append(devicemusic.out[j]).append(",");
                                    }
                                    LeLog.i(TAG, "send result: " + sb.toString());
                                    sendData(socket, devicemusic);
                                }
                            }
                        }
                        break;
                    case 31:
                        // Four single bytes are read in sequence through the same one-byte buffer,
                        // each passed on as a decimal string in arrival order.
                        byte[] valueb = new byte[1];
                        dataInputStream.read(valueb);
                        byte v1 = valueb[0];
                        LeLog.i(TAG, "value1: " + v1);
                        dataInputStream.read(valueb);
                        byte v2 = valueb[0];
                        LeLog.i(TAG, "value2: " + v2);
                        dataInputStream.read(valueb);
                        byte v3 = valueb[0];
                        LeLog.i(TAG, "value3: " + v3);
                        dataInputStream.read(valueb);
                        byte v4 = valueb[0];
                        LeLog.i(TAG, "value4: " + v4);
                        DongleDevice deviceValues = new DongleDevice(msgtype,
                                new String[]{"" + v1, "" + v2, "" + v3, "" + v4});
                        LeLog.i(TAG, "addControlListener size: " + mControlListeners.size());
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                LeLog.i(TAG, "addControlListener mControlListener: " + mControlListeners.get(i));
                                mControlListeners.get(i).onExecuseAction(deviceValues);
                            }
                        }
                        break;
                    case 35:
                    case 36:
                    case 37:
                        DongleDevice deviceInfo = new DongleDevice(msgtype);
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceInfo);
                            }
                        }
                        break;
                    case 38://手机发送wifi的配置信息
                        // Six fields follow, each a one-byte length and then that many bytes, in
                        // the fixed order ssid, password, bid, encryption mode, hidden flag, hotel
                        // mode.
                        byte[] ssidbyte = readDataBywifi(dataInputStream, null);
                        //ssid
                        String ssid = null;

                        byte[] passwordbyte = readDataBywifi(dataInputStream, null);
                        //password
                        String password = null;

                        byte[] bidbyte = readDataBywifi(dataInputStream, null);
                        String bid = null;

                        byte[] encryptedmodebyte = readDataBywifi(dataInputStream, null);
                        //加密方式
                        String emode = null;

                        byte[] hiddenbyte = readDataBywifi(dataInputStream, null);
                        //hidden
                        String isHidden = null;

                        byte[] hotelmodebyte = readDataBywifi(dataInputStream, null);
                        //hotelmode
                        String hotelmode = null;

                        // The first three fields are decoded as text with the platform default
                        // charset.
                        ssid = new String(ssidbyte);
                        password = new String(passwordbyte);
                        bid = new String(bidbyte);
                        // The last three fields use only their first byte as a number; if one of
                        // them has length 0 it is an empty array, indexing throws, the generic
                        // catch logs it and no action is dispatched.
                        emode = (int) encryptedmodebyte[0] + "";
                        isHidden = (int) hiddenbyte[0] + "";
                        hotelmode = (int) hotelmodebyte[0] + "";
                        LeLog.i(TAG, "wifi ssid = " + ssid + ",bid =" + bid);
                        LeLog.i(TAG, "wifi security =" + emode + ",hidden =" + isHidden + ",hotelmode =" + hotelmode);

                        DongleDevice deviceConfig = new DongleDevice(msgtype,
                                new String[]{ssid, password, bid, emode, isHidden, hotelmode});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceConfig);
                            }
                        }
                        break;
                    case 40:
                        // Two bytes are read but only the second becomes the value.
                        byte[] vinputW = new byte[2];
                        dataInputStream.read(vinputW);
                        byte inputw = vinputW[1];
                        LeLog.i(TAG, "value1: " + inputw);
                        DongleDevice deviceInputWH = new DongleDevice(msgtype, new String[]{"" + inputw});
                        if (mControlListeners != null) {
                            for (int i = 0; i < mControlListeners.size(); i++) {
                                mControlListeners.get(i).onExecuseAction(deviceInputWH);
                            }
                        }
                        break;
                    // Unknown types read nothing after the type byte, so any payload they carry is
                    // left in the stream and read as the next frame header.
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // An IOException closes the socket, which ends the receiveData loop; any other
            // exception is only logged and the loop reads the next frame.
            LeLog.w(TAG, e);
            closeSocket(socket);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Reads up to count bytes from the stream, growing the buffer only as data arrives
     *
     * @param dataInputStream DataInputStream
     * @param count           number of bytes announced by the client
     * @return byte[]
     * @throws IOException
     */
    private byte[] readBytes(DataInputStream dataInputStream, int count) throws IOException {
        // A negative count arises when the header length is below 5; failing with IOException
        // makes parseData close the connection.
        if (count < 0) {
            throw new IOException("invalid data length: " + count);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reading in chunks of at most 1 KB means memory grows only with bytes actually received,
        // not with the length the client announced.
        byte[] buffer = new byte[1024];
        int remaining = count;
        while (remaining > 0) {
            int read = dataInputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            // At end of stream the bytes gathered so far are returned, so the result can be
            // shorter than count.
            if (read < 0) {
                break;
            }
            output.write(buffer, 0, read);
            remaining -= read;
        }
        return output.toByteArray();
    }

    /**
     * 投屏接收设置wifi配置，接收数据处理
     * @param dataInputStream DataInputStream
     * @param in byte[]
     * @return byte[]
     */
    private byte[] readDataBywifi(DataInputStream dataInputStream, byte[] in) {
        //读取data的长度
        byte[] dataLen = null;
        try {
            dataLen = new byte[1];
            // The length byte is signed: 0 leaves in unchanged (null here, giving an empty array),
            // and a value above 127 is negative, so creating the array throws, the exception is
            // logged and the null in is returned.
            dataInputStream.read(dataLen);
            LeLog.i(TAG, "dataLen: " + dataLen[0]);
            if (dataLen[0] != 0) {
                in = new byte[dataLen[0]];
            }
            if (null == in) {
                return new byte[0];
            }
            dataInputStream.read(in);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return in;
    }

    /**
     * Initiative to send data
     *
     * @param devicesend devicesend
     * @param socket     socket
     * @return byteData byteData
     */
    public byte[] sendData(Socket socket, DongleDevice devicesend) {
        // The built frame is returned even when it could not be written; it is null when
        // jointSendData has no layout for the reply type or building fails.
        byte[] byteData = null;
        LeLog.i(TAG, "sendData");
        try {
            byteData = jointSendData(devicesend);
            // isConnected stays true after a socket is closed, so writing to a closed socket ends
            // in the IOException that is logged below.
            if (socket != null && socket.isConnected()) {
                try {
                    OutputStream outputStream = socket.getOutputStream();
                    if (outputStream != null && byteData != null) {
                        outputStream.write(byteData);
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    LeLog.w(TAG, e);
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
            byteData = null;
        }
        return byteData;
    }


    /**
     * 转换接收类型
     */
    private int getSendType(int type) {
        // Maps a request type to its reply type; types not listed give 0, for which jointSendData
        // returns null and nothing is sent.
        int devicetype = 0;
        switch (type) {
            case 12:
                devicetype = 68;
                break;
            case 14:
                devicetype = 69;
                break;
            case 16:
                devicetype = 70;
                break;
            case 17:
                devicetype = 71;
                break;
            case 19:
                devicetype = 72;
                break;
            case 20:
                devicetype = 73;
                break;
            case 22:
                devicetype = 74;
                break;
            case 23:
                devicetype = 75;
                break;
            case 24:
                devicetype = 76;
                break;
            case 25:
                devicetype = 77;
                break;
            case 26:
                devicetype = 78;
                break;
            case 28:
                devicetype = 79;
                break;
            case 30:
                devicetype = 80;
                break;
            case 32:
                devicetype = 81;
                break;
            case 33:
                devicetype = 82;
                break;
            case 34:
                devicetype = 83;
                break;
            case 39:
                devicetype = 85;
                break;
            case 41:
                devicetype = 86;
                break;
        }
        return devicetype;

    }


    /**
     * Big-endian: b[0] is the most significant byte, e.g. {0, 0, 1, 2} gives 258. The array must
     * hold at least four bytes.
     */
    public static int byteArrayToInt(byte[] b) {
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }


    /**
     * Every reply frame is a 4-byte total length counting the length field and the type byte, then
     * the type byte, then a type-specific payload. data is assigned only after all writes succeed,
     * so a failure inside a case or an unlisted type returns null.
     */
    public byte[] jointSendData(DongleDevice out) {
        LeLog.i(TAG, "jointSendData... ");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(output);
        byte[] data = null;
        switch (out.sendType) {
            case 64:
            case 65:
            case 66:
            case 67:

                try {
                    // Types 64 to 67 have no payload, so the frame is just the 5 header bytes.
                    dout.writeInt(5);
                    dout.write(out.sendType);
                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 68:
                try {
                    // The length 6 declares a one-byte payload, so out[0] is expected to encode to
                    // a single byte such as "1".
                    dout.writeInt(6);
                    dout.write(out.sendType);
                    dout.write(out.out[0].getBytes());
                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 69:
                try {
                    dout.writeInt(6); //数据总长度
                    dout.write(out.sendType); //投影端状态值   1字节
                    dout.write(out.out[0].getBytes());

                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            case 70:
            case 72:
                try {
                    dout.writeInt(6);
                    dout.write(out.sendType);
                    // The speed string is mapped back to its index, e.g. "1.25" becomes 3, and
                    // write(int) sends only that low byte.
                    dout.write(exchangeRateToClient(Float.parseFloat(out.out[0])));
                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 71:
            case 79:
                try {
                    // Total length is 5 plus the UTF-8 byte count of out[0], e.g. "abc" gives 8.
                    if (out.out != null && out.out[0] != null) {
                        int len = out.out[0].getBytes("UTF8").length;
                        dout.writeInt(5 + len); //数据总长度
                        dout.write((byte) out.sendType); //stype
                        dout.write(out.out[0].getBytes());

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...sendType " + out.sendType + "out:" + out.out[0]);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 73:
                try {
                    dout.writeInt(6);
                    dout.write(out.sendType);
                    dout.write(out.out[0].getBytes());
                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 74:
            case 75:
            case 77:
                try {
                    dout.writeInt(6);
                    dout.write(out.sendType);
                    dout.write(out.out[0].getBytes());
                    data = output.toByteArray();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 76:
                try {
                    if (out.out[0] != null && out.out.length >= 1) {
                        // Two ints are sent as 4 bytes each, big-endian, so the total is 5 + 8 =
                        // 13; e.g. "10" and "20" give 00 00 00 0A and 00 00 00 14.
                        byte[] play1 = intToByteArray(Integer.parseInt(out.out[0]));

                        byte[] play2 = intToByteArray(Integer.parseInt(out.out[1]));

                        dout.writeInt(5 + 8); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        dout.write(play1);

                        dout.write(play2);

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + data.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 78:
                try {
                    if (out.out[0] != null && out.out.length >= 3) {

                        // Three strings follow with no length prefixes; the total of 8 declares
                        // one byte for each.
                        dout.writeInt(5 + 3); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        dout.write(out.out[0].getBytes());

                        dout.write(out.out[1].getBytes());

                        dout.write(out.out[2].getBytes());

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + data.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 80:
                try {
                    if (out.out != null && out.out[0] != null && out.out[1] != null) {
                        int len1 = out.out[1].getBytes("UTF8").length;
                        // Layout after the type byte: a constant 1, one byte from out[0], a 2-byte
                        // length and the out[1] bytes, so the total is 4 + 1 + 1 + 1 + 2 + len1;
                        // for a 4-byte out[1] that is 13.
                        dout.writeInt(len1 + 7 + 2); //数据总长度
                        dout.write((byte) out.sendType); //stype
                        dout.write(1);
                        dout.writeByte(Integer.parseInt(out.out[0]));
                        dout.writeShort(len1);
                        dout.write(out.out[1].getBytes());

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...sendType " + out.sendType + "out:" + out.out[1]);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }

                break;
            case 81:
                try {
                    if (out.out != null && out.out[0] != null && out.out.length >= 4) {
                        // Four single bytes parsed from out[0] to out[3] follow the type byte: 4 +
                        // 1 + 4 = 9.
                        dout.writeInt(9); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        dout.writeByte(Integer.parseInt(out.out[0]));
                        dout.writeByte(Integer.parseInt(out.out[1]));

                        dout.writeByte(Integer.parseInt(out.out[2]));
                        dout.writeByte(Integer.parseInt(out.out[3]));

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + data.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 82:
                try {
                    if (out.out != null && out.out[0] != null && out.out.length >= 8) {
                        // Each string is sent as a one-byte length plus its bytes, so the total is
                        // 5 + the byte sum + the string count; eight 2-byte strings give 5 + 16 +
                        // 8 = 29. lens has room for eight strings, so more throws and the reply is
                        // null.
                        int[] lens = new int[8];
                        int len = 0;
                        for (int i = 0; i < out.out.length; i++) {
                            byte[] bytes = out.out[i].getBytes("UTF8");
                            lens[i] = bytes.length;
                            len += bytes.length;
                        }
                        dout.writeInt(len + 5 + out.out.length); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        for (int j = 0; j < out.out.length; j++) {
                            dout.writeByte(lens[j]);
                            dout.write(out.out[j].getBytes());
                        }

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + data.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 83:
                try {
                    if (out.out != null && out.out[0] != null) {
                        byte[] audiou = out.out[1].getBytes("UTF8");
                        int len1 = audiou.length;

                        byte[] coveru = out.out[2].getBytes("UTF8");
                        int len2 = coveru.length;


                        // Layout after the type byte: a constant 1, one byte from out[0], a
                        // one-byte length and the out[1] bytes, then a 2-byte length and the
                        // out[2] bytes, totalling 4 + 1 + 1 + 1 + 1 + len1 + 2 + len2.
                        dout.writeInt(5 + 5 + len1 + len2); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        dout.writeByte(1);

                        // This catch takes only IOException; a NumberFormatException from this
                        // parse reaches sendData, which logs it and returns null.
                        dout.writeByte(Integer.parseInt(out.out[0]));

                        dout.writeByte(len1);
                        dout.write(audiou);

                        dout.writeShort(len2);
                        dout.write(coveru);

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...sendType " + out.sendType + "out:" + out.out[0] + "out1:" + out.out[1] + "out2:" + out.out[2]);
                    }
                } catch (IOException e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 84:
                try {
                    if (out.out != null && out.out[0] != null) {
                        // A single payload byte from out[0], as with type 68.
                        dout.writeInt(6);

                        dout.write((byte) out.sendType);

                        dout.write(out.out[0].getBytes());

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...data length =  " + data.length);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 85:
                try {
                    if (out.out != null && out.out[0] != null && out.out.length >= 4) {
                        // Same layout as type 82: one length byte before each string. lens holds
                        // at most six entries, and at least four strings are required.
                        int[] lens = new int[6];
                        int alllen = 0;
                        for (int i = 0; i < out.out.length; i++) {
                            byte[] bytes = out.out[i].getBytes("UTF8");
                            lens[i] = bytes.length;
                            alllen += bytes.length;
                        }
                        dout.writeInt(5 + alllen + out.out.length); //数据总长度
                        dout.write((byte) out.sendType); //stype

                        for (int j = 0; j < out.out.length; j++) {
                            dout.writeByte(lens[j]);
                            dout.write(out.out[j].getBytes());
                            LeLog.i(TAG, "jointSendData...sendType " + out.sendType + "out:" + out.out[j]);
                        }

                        data = output.toByteArray();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            case 86:
                try {
                    if (out.out != null && out.out[0] != null) {

                        // Layout: type byte, a constant 1 and one byte parsed from out[0], so 4 +
                        // 1 + 1 + 1 = 7.
                        dout.writeInt(7); //数据总长度
                        dout.write((byte) out.sendType); //stype
                        dout.write(1);
                        dout.writeByte(Integer.parseInt(out.out[0]));

                        data = output.toByteArray();
                        LeLog.i(TAG, "jointSendData...sendType " + out.sendType + "out:" + out.out[0]);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Inverse of byteArrayToInt, most significant byte first: 258 gives {0, 0, 1, 2}.
     */
    public byte[] intToByteArray(int i) {
        byte[] dst = new byte[4];
        int temp = i;
        for (int k = 3; k >= 0; k--) {
            // 高位在前 (big-endian)
            dst[3 - k] = (byte) ((temp >> 8 * k) & 0xFF);
        }
        return dst;
    }

    //将客户端传过来的参数转换为对应倍速，客户端传0,1,3,4,5,6 转成0.5,0.75,1.25,1.5,1.75,2.0，其他为1.0
    public float exchangeRateToBu(int rate) {
        // Indexes 0 to 6 map to 0.5, 0.75, 1.0, 1.25, 1.5, 1.75 and 2.0; any other value, negative
        // ones included, keeps 1.0.
        float ratef = 1.0F;
        switch (rate) {
            case 0:
                ratef = 0.5F;
                break;

            case 1:
                ratef = 0.75F;
                break;

            case 2:
                ratef = 1.0F;
                break;
            case 3:
                ratef = 1.25F;
                break;

            case 4:
                ratef = 1.5F;
                break;

            case 5:
                ratef = 1.75F;
                break;

            case 6:
                ratef = 2.0F;
                break;
        }
        return ratef;
    }

    public int exchangeRateToClient(float rate) {
        // Inverse of exchangeRateToBu. Exact float equality works for these values because each is
        // exactly representable in binary, so a parsed "1.5" equals 1.5f; any unmatched rate gives
        // index 2, the 1.0 speed.
        int rateI = 2;
        if (rate == 0.5f) {
            rateI = 0;
        } else if (rate == 0.75f) {
            rateI = 1;
        } else if (rate == 1.0f) {
            rateI = 2;
        } else if (rate == 1.25f) {
            rateI = 3;
        } else if (rate == 1.5f) {
            rateI = 4;
        } else if (rate == 1.75f) {
            rateI = 5;
        } else if (rate == 2.0f) {
            rateI = 6;
        }
        return rateI;
    }
}
