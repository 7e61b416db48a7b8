package com.hpplay.component.protocol;

import android.os.ParcelFileDescriptor;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * One TCP connection to a receiver (mIP:mPort) and the exchanges run over it: plain request and
 * response, encrypted frames, and the AirPlay steps that pair with the receiver (info, pin start,
 * pair-setup and pair-verify). Writes go through the socket's file descriptor
 * (mLocalFileOutputStream), reads through the socket so that a read timeout applies.
 */
public class ProtocolCore {
    private static final String TAG = "ProtocolCore";
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 10000;
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};
    /**
     * An encrypted frame: 2-byte little-endian length, the ciphertext, a 16-byte tag.
     */
    private static final int FRAME_LENGTH_SIZE = 2;
    private static final int FRAME_TAG_SIZE = 16;

    protected String mIP;
    protected int mPort;
    protected volatile Socket mSocket;
    protected ParcelFileDescriptor mPfd;
    protected FileDescriptor mLocalFileDescriptor;
    protected ParcelFileDescriptor.AutoCloseInputStream mLocalAutoCloseInputStream;
    protected FileOutputStream mLocalFileOutputStream;
    protected String mErrorMsg;
    protected int mErrorCode;

    public ProtocolCore() {
    }

    public ProtocolCore(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
    }

    public boolean connectServer() throws Exception {
        return connectServer(CONNECT_TIMEOUT);
    }

    public boolean connectServer(int timeout) throws Exception {
        return openSocket(mIP, mPort, timeout);
    }

    /**
     * Connects to ip:port, replacing any earlier connection. False when it cannot be made.
     */
    public boolean createMirrorSocket(String ip, int port) {
        mIP = ip;
        mPort = port;
        try {
            return openSocket(ip, port, CONNECT_TIMEOUT);
        } catch (Exception e) {
            mErrorMsg = e.toString();
            CLog.w(TAG, e);
            return false;
        }
    }

    private boolean openSocket(String ip, int port, int timeout) throws IOException {
        release();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), timeout);
            socket.setSoTimeout(READ_TIMEOUT);
            socket.setTcpNoDelay(true);
            socket.setReuseAddress(true);
            ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(socket);
            mSocket = socket;
            mPfd = pfd;
            mLocalFileDescriptor = pfd.getFileDescriptor();
            mLocalAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            mLocalFileOutputStream = new FileOutputStream(mLocalFileDescriptor);
            CLog.i(TAG, "connected " + ip + ":" + port);
            return true;
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    /**
     * Reads up to length bytes, waiting at most timeout ms. Returns the count, 0 when nothing
     * came in time, -1 when the peer closed or there is no connection.
     */
    public int readData(byte[] buffer, int offset, int length, long timeout) throws IOException {
        Socket socket = mSocket;
        if (socket == null) {
            return -1;
        }
        socket.setSoTimeout((int) timeout);
        try {
            return socket.getInputStream().read(buffer, offset, length);
        } catch (SocketTimeoutException e) {
            return 0;
        }
    }

    private void write(byte[][] frames) throws IOException {
        for (byte[] frame : frames) {
            if (frame != null) {
                mLocalFileOutputStream.write(frame);
            }
        }
        mLocalFileOutputStream.flush();
    }

    private static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int read = 0;
        while (read < length) {
            int count = in.read(buffer, offset + read, length - read);
            if (count < 0) {
                throw new IOException("connection closed");
            }
            read += count;
        }
    }

    /**
     * Sends the frames and reads one plain HTTP/RTSP response: the headers up to the blank line and
     * the Content-Length bytes after it. Null when no connection or nothing came back.
     */
    public byte[] interactiveData(byte[][] frames) {
        if (mSocket == null || mLocalFileOutputStream == null) {
            return null;
        }
        try {
            write(frames);
            mSocket.setSoTimeout(READ_TIMEOUT);
            InputStream in = mSocket.getInputStream();
            ByteArrayOutputStream headers = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < HEADER_END.length) {
                int b = in.read();
                if (b < 0) {
                    break;
                }
                headers.write(b);
                matched = b == HEADER_END[matched] ? matched + 1 : (b == HEADER_END[0] ? 1 : 0);
            }
            byte[] head = headers.toByteArray();
            if (head.length == 0) {
                return null;
            }
            int length = ByteArrayUtils.readBodyLength(head);
            byte[] body = new byte[length];
            readFully(in, body, 0, length);
            return ByteArrayUtils.concat(head, body);
        } catch (Exception e) {
            mErrorMsg = e.toString();
            CLog.w(TAG, e);
            return null;
        }
    }

    /**
     * Sends encrypted frames and reads the encrypted reply: one frame, and those that follow it
     * at once. Null when no connection or nothing came back.
     */
    public byte[] interactiveEncryptData(byte[][] frames) {
        if (mSocket == null || mLocalFileOutputStream == null) {
            return null;
        }
        try {
            write(frames);
            mSocket.setSoTimeout(READ_TIMEOUT);
            InputStream in = mSocket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            do {
                byte[] lengthBytes = new byte[FRAME_LENGTH_SIZE];
                readFully(in, lengthBytes, 0, FRAME_LENGTH_SIZE);
                int length = ByteArrayUtils.bytesToNumber(lengthBytes, FRAME_LENGTH_SIZE).intValue();
                byte[] frame = new byte[length + FRAME_TAG_SIZE];
                readFully(in, frame, 0, frame.length);
                reply.write(lengthBytes);
                reply.write(frame);
            } while (in.available() >= FRAME_LENGTH_SIZE);
            return reply.toByteArray();
        } catch (Exception e) {
            mErrorMsg = e.toString();
            CLog.w(TAG, e);
            return null;
        }
    }

    public byte[] airplayInteractiveEncryptData(byte[]... frames) {
        return interactiveEncryptData(frames);
    }

    private static boolean isOk(byte[] response) {
        if (response == null) {
            return false;
        }
        String text = new String(response);
        return text.startsWith("RTSP/1.0 200") || text.startsWith("HTTP/1.1 200");
    }

    /**
     * Asks the receiver for its info. 1 when it is already paired with this phone, 0 when not and
     * transMode (the caller then sets up with a fixed code), 2 when a pin is shown on the receiver
     * and must be entered, -1 on error.
     */
    public int getAirplayPlayInfo(AirplayEncrypt encrypt, boolean transMode) {
        byte[] request = encrypt.buildTxtAirPlayRequest();
        if (request == null) {
            return -1;
        }
        int info = encrypt.parseAtvInfo(interactiveData(new byte[][]{request}));
        if (info != AirplayEncrypt.ZERO_VALUE || transMode) {
            return info;
        }
        byte[] pinStart = interactiveData(new byte[][]{encrypt.buildEmptyRequest()});
        if (!isOk(pinStart)) {
            mErrorMsg = "pair-pin-start refused";
            return -1;
        }
        return 2;
    }

    /**
     * Pair-setup with the pin: 0 when paired and verified, 3 when the receiver refuses the pin,
     * -1 on any other failure. In transMode the setup's session key is used at once, with no
     * stored pairing and no verify.
     */
    public int checkAirplaySetup(AirplayEncrypt encrypt, String pin, boolean transMode) {
        encrypt.setTransientPairing(transMode);
        byte[] m2 = interactiveData(new byte[][]{encrypt.buildPairSetupM1Request()});
        if (m2 == null || !encrypt.parsePairSetupM1Response(m2)) {
            return -1;
        }
        byte[] m4 = interactiveData(new byte[][]{encrypt.buildSrpPinRequest(pin)});
        if (m4 == null) {
            return -1;
        }
        if (!encrypt.parsePairSetupM2Response(m4)) {
            return 3;
        }
        if (transMode) {
            return encrypt.deriveControlKeys() ? 0 : -1;
        }
        byte[] m6 = interactiveData(new byte[][]{encrypt.buildPairSetupM3Request()});
        if (m6 == null || !encrypt.parsePairSetupM4Response(m6)) {
            return -1;
        }
        return checkAirplayVerify(encrypt) ? 0 : -1;
    }

    /**
     * Pair-verify with the stored pairing; on success the control channel's keys are set and the
     * following exchanges are encrypted.
     */
    public boolean checkAirplayVerify(AirplayEncrypt encrypt) {
        try {
            byte[] m2 = interactiveData(new byte[][]{encrypt.buildPairVerifyM1Request()});
            if (m2 == null || !encrypt.parsePairVerifyM1Response(m2)) {
                return false;
            }
            byte[] m4 = interactiveData(new byte[][]{encrypt.buildPairVerifyM3Request()});
            if (!isOk(m4)) {
                return false;
            }
            return encrypt.deriveControlKeys();
        } catch (Exception e) {
            mErrorMsg = e.toString();
            CLog.w(TAG, e);
            return false;
        }
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public synchronized void release() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mLocalFileOutputStream != null) {
            try {
                mLocalFileOutputStream.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mLocalAutoCloseInputStream != null) {
            try {
                mLocalAutoCloseInputStream.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        mSocket = null;
        mPfd = null;
        mLocalFileDescriptor = null;
        mLocalFileOutputStream = null;
        mLocalAutoCloseInputStream = null;
    }
}
