/*
 * Sends remote-control key presses over one TCP connection to ALiKey.mServerIp on port 3988, using
 * byte frames held in static arrays of ALiKey. A single shared instance comes from getInstance,
 * and its constructor starts the connection through initSocket. initSocket writes
 * ALiKey.COM_UP_KEY, reads a reply, takes a session id from it and writes checksums derived from
 * that id into bytes 16 to 19 of each key frame. Each send method then patches the down/up byte of
 * its frame, writes the frame twice and flushes. It reconnects through initSocket when no stream
 * exists, or through restartSocket when a write fails. All socket work sits inside doInBackground
 * of a NativeRunnable.
 */
package com.hpplay.happycast.telecontrol.util;

import com.hpplay.happycast.telecontrol.keydata.ALiKey;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.caldavel.happlylink.utils.LogCat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class KeyALiUtil {
    private final static String TAG = "KeyALiUtil";

    /**
     * Shared instance, set by getKeyUtils and cleared by release, so the next getInstance builds a
     * new object and a new connection.
     */
    private static KeyALiUtil mKeyALiUtil;
    /**
     * Set in initSocket and nulled in closeSocket; key methods test only mOutputStream to choose
     * between sending and reconnecting.
     */
    private Socket mSocket;
    private OutputStream mOutputStream;

    /**
     * Each new object starts a connection attempt at once, so ALiKey.mServerIp must already hold
     * the server address before the first getInstance.
     */
    public KeyALiUtil() {
        initSocket();
    }

    /**
     * The unsynchronized check skips locking once an instance exists; only when it is null does
     * the call go through the synchronized getKeyUtils, which checks again before creating one.
     */
    public static KeyALiUtil getInstance() {
        if (mKeyALiUtil == null)
            mKeyALiUtil = getKeyUtils();
        return mKeyALiUtil;
    }

    private static synchronized KeyALiUtil getKeyUtils() {
        if (mKeyALiUtil == null)
            mKeyALiUtil = new KeyALiUtil();
        return mKeyALiUtil;
    }

    /**
     * The connection is closed first, then the address and the shared instance are cleared, so
     * ALiKey.mServerIp must be set again before the next getInstance.
     */
    public void release() {
        closeSocket();
        ALiKey.mServerIp = null;
        mKeyALiUtil = null;
    }

    /**
     * Closes the stream before the socket. Each field is nulled only after its own close succeeds,
     * and when both are already null the method only logs.
     */
    private void closeSocket() {
        LogCat.d(TAG, ALiKey.mServerIp + "---------closeSocket");
        if (mOutputStream != null)
            try {
                mOutputStream.close();
                mOutputStream = null;
            } catch (IOException e) {
                LogCat.e(TAG, e.toString());
            }

        if (mSocket != null) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                LogCat.e(TAG, e.toString());
            }
        }
    }

    /**
     * The handshake connects, sends COM_UP_KEY, reads one reply, parses the session id and refills
     * the checksum bytes of six key arrays. Any exception along the way goes to the catch at the
     * end.
     */
    public void initSocket() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                try {
                    LogCat.d(TAG, ALiKey.mServerIp + "---------initSocket");
                    // The port is fixed at 3988, and the host is read from the shared
                    // ALiKey.mServerIp.
                    mSocket = new Socket(ALiKey.mServerIp, 3988);
                    mOutputStream = mSocket.getOutputStream();
                    mOutputStream.write(ALiKey.COM_UP_KEY);
                    // One read fills at most 200 bytes and may return fewer than the server sent.
                    // Unfilled bytes stay zero and become NUL characters in result, after any text
                    // the search below looks for.
                    byte mBuffer[] = new byte[200];
                    mSocket.getInputStream().read(mBuffer);
                    String result = new String(mBuffer);
                    // The session id is taken as the text after sid": up to the next }. If the
                    // marker or the brace is missing, substring or parseInt throws. The catch
                    // below logs it and closes the connection, and the checksums in the key
                    // arrays are left as they were.
                    int hello_id_index = result.indexOf("sid\":");
                    String mHelloIdTmp = result.substring(hello_id_index + "sid\":".length());
                    int hello_id_end_index = mHelloIdTmp.indexOf("}");
                    // Example: for a reply holding {"sid":42}, the text after sid": is 42}, the
                    // brace sits at offset 2, and mHelloId becomes 42. A space before the number
                    // or the brace makes parseInt throw.
                    String mHelloId = result.substring(hello_id_index + "sid\":".length(), hello_id_index
                            + "sid\":".length() + hello_id_end_index);
                    ALiKey.mHelloId = Integer.parseInt(mHelloId);
                    // Each checksum is (header size + mHeaderReserve) XOR the session id. The size
                    // is 13 for COM_DOWN_KEY, VOLUME_KEY and HOME_KEY, 12 for OK_KEY, 11 for
                    // ESC_KEY and 13 again for MENU_KEY, and mHeaderSize ends at 13.
                    ALiKey.mHeaderSize = 13;
                    ALiKey.mHeaderCheckSum = (ALiKey.mHeaderSize + ALiKey.mHeaderReserve) ^ (ALiKey.mHelloId);
                    // Splits the int into bytes, lowest first: a checksum of 0x12345678 gives
                    // 0x78, 0x56, 0x34, 0x12. The top byte's >> 24 is a signed shift, but the cast
                    // to byte keeps only the low 8 bits, so 0x80000000 still yields 0x80.
                    ALiKey.mCheckSumArry[0] = (byte) (ALiKey.mHeaderCheckSum & 0xff);
                    ALiKey.mCheckSumArry[1] = (byte) ((ALiKey.mHeaderCheckSum & 0xff00) >> 8);
                    ALiKey.mCheckSumArry[2] = (byte) ((ALiKey.mHeaderCheckSum & 0xff0000) >> 16);
                    ALiKey.mCheckSumArry[3] = (byte) ((ALiKey.mHeaderCheckSum & ~0xffffff) >> 24);

                    // Indices 19 down to 16 take the bytes in reverse, so the frame carries the
                    // checksum highest byte first: for 0x12345678, bytes 16 to 19 read 0x12, 0x34,
                    // 0x56, 0x78.
                    ALiKey.COM_DOWN_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.COM_DOWN_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.COM_DOWN_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.COM_DOWN_KEY[16] = ALiKey.mCheckSumArry[3];

                    ALiKey.VOLUME_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.VOLUME_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.VOLUME_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.VOLUME_KEY[16] = ALiKey.mCheckSumArry[3];

                    ALiKey.HOME_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.HOME_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.HOME_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.HOME_KEY[16] = ALiKey.mCheckSumArry[3];

                    // mCheckSumArry is overwritten by each pass, so every array must be filled
                    // right after the pass for its own header size.
                    ALiKey.mHeaderSize = 12;
                    ALiKey.mHeaderCheckSum = (ALiKey.mHeaderSize + ALiKey.mHeaderReserve) ^ (ALiKey.mHelloId);
                    ALiKey.mCheckSumArry[0] = (byte) (ALiKey.mHeaderCheckSum & 0xff);
                    ALiKey.mCheckSumArry[1] = (byte) ((ALiKey.mHeaderCheckSum & 0xff00) >> 8);
                    ALiKey.mCheckSumArry[2] = (byte) ((ALiKey.mHeaderCheckSum & 0xff0000) >> 16);
                    ALiKey.mCheckSumArry[3] = (byte) ((ALiKey.mHeaderCheckSum & ~0xffffff) >> 24);

                    ALiKey.OK_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.OK_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.OK_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.OK_KEY[16] = ALiKey.mCheckSumArry[3];

                    // ESC_KEY's down/up toggle is at index 29 in sendEscKey, against 30 for OK_KEY
                    // with size 12 and 31 for the size-13 frames.
                    ALiKey.mHeaderSize = 11;
                    ALiKey.mHeaderCheckSum = (ALiKey.mHeaderSize + ALiKey.mHeaderReserve) ^ (ALiKey.mHelloId);
                    ALiKey.mCheckSumArry[0] = (byte) (ALiKey.mHeaderCheckSum & 0xff);
                    ALiKey.mCheckSumArry[1] = (byte) ((ALiKey.mHeaderCheckSum & 0xff00) >> 8);
                    ALiKey.mCheckSumArry[2] = (byte) ((ALiKey.mHeaderCheckSum & 0xff0000) >> 16);
                    ALiKey.mCheckSumArry[3] = (byte) ((ALiKey.mHeaderCheckSum & ~0xffffff) >> 24);

                    ALiKey.ESC_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.ESC_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.ESC_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.ESC_KEY[16] = ALiKey.mCheckSumArry[3];

                    // Size 13 again, for MENU_KEY alone; it gives the same bytes as the first
                    // pass.
                    ALiKey.mHeaderSize = 13;
                    ALiKey.mHeaderCheckSum = (ALiKey.mHeaderSize + ALiKey.mHeaderReserve) ^ (ALiKey.mHelloId);
                    ALiKey.mCheckSumArry[0] = (byte) (ALiKey.mHeaderCheckSum & 0xff);
                    ALiKey.mCheckSumArry[1] = (byte) ((ALiKey.mHeaderCheckSum & 0xff00) >> 8);
                    ALiKey.mCheckSumArry[2] = (byte) ((ALiKey.mHeaderCheckSum & 0xff0000) >> 16);
                    ALiKey.mCheckSumArry[3] = (byte) ((ALiKey.mHeaderCheckSum & ~0xffffff) >> 24);

                    ALiKey.MENU_KEY[19] = ALiKey.mCheckSumArry[0];
                    ALiKey.MENU_KEY[18] = ALiKey.mCheckSumArry[1];
                    ALiKey.MENU_KEY[17] = ALiKey.mCheckSumArry[2];
                    ALiKey.MENU_KEY[16] = ALiKey.mCheckSumArry[3];

                } catch (Exception e) {
                    LogCat.e(TAG, e.toString());
                    e.printStackTrace();
                    // A failed handshake leaves mOutputStream null unless its close throws, so key
                    // methods then take their reconnect branch.
                    closeSocket();
                }
                return null;
            }
        };
    }

    /**
     * COM_DOWN_KEY is shared by the four arrow keys. Byte 25 selects the key (0x33 here, 0x35
     * left, 0x38 down, 0x36 right), and byte 31 is 0x31 for press and 0x30 for release, so one
     * call writes a press frame and then a release frame. A press made while the stream is null is
     * dropped, not queued.
     */
    public void sendUpKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                // Like the other keys, a missing stream starts a reconnect here.
                if (mOutputStream != null)
                    try {
                        ALiKey.COM_DOWN_KEY[25] = 0x33;//event
                        ALiKey.COM_DOWN_KEY[31] = 0x31;//down
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        ALiKey.COM_DOWN_KEY[31] = 0x30;//up
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        // The frame that failed is not resent; restartSocket only rebuilds the
                        // connection for later presses.
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Same press-and-release pattern as sendUpKey, with 0x35 in byte 25.
     */
    public void sendLiftKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                LogCat.d(TAG, ALiKey.mServerIp + "-----sendLiftKey----" + (mOutputStream == null));
                // As with sendUpKey, a null stream logs here and starts a reconnect.
                if (mOutputStream != null)
                    try {
                        ALiKey.COM_DOWN_KEY[25] = 0x35;//left key
                        ALiKey.COM_DOWN_KEY[31] = 0x31;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        ALiKey.COM_DOWN_KEY[31] = 0x30;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Byte 25 is 0x38 for this key; the rest follows sendUpKey.
     */
    public void sendDownKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.COM_DOWN_KEY[25] = 0x38;//down key
                        ALiKey.COM_DOWN_KEY[31] = 0x31;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        ALiKey.COM_DOWN_KEY[31] = 0x30;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Byte 25 is 0x36 for this key; the rest follows sendUpKey.
     */
    public void sendRightKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.COM_DOWN_KEY[25] = 0x36;//right key
                        ALiKey.COM_DOWN_KEY[31] = 0x31;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        ALiKey.COM_DOWN_KEY[31] = 0x30;
                        mOutputStream.write(ALiKey.COM_DOWN_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * OK_KEY has its own frame, checksummed with header size 12. Only byte 30 changes between the
     * press and release writes.
     */
    public void sendOkKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.OK_KEY[30] = 0x31;//down
                        mOutputStream.write(ALiKey.OK_KEY);
                        ALiKey.OK_KEY[30] = 0x30;//up
                        mOutputStream.write(ALiKey.OK_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * ESC_KEY toggles byte 29, 0x31 then 0x30, and carries the checksum from header size 11.
     */
    public void sendEscKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.ESC_KEY[29] = 0x31;//down
                        mOutputStream.write(ALiKey.ESC_KEY);
                        ALiKey.ESC_KEY[29] = 0x30;//up
                        mOutputStream.write(ALiKey.ESC_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Only byte 31 of HOME_KEY is written here; its other bytes, apart from the checksum, come
     * unchanged from ALiKey.
     */
    public void sendHomeKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.HOME_KEY[31] = 0x31;//down
                        mOutputStream.write(ALiKey.HOME_KEY);
                        ALiKey.HOME_KEY[31] = 0x30;//up
                        mOutputStream.write(ALiKey.HOME_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * VOLUME_KEY is shared with sendVolReduceKey, which stores 0x34 in byte 25. That is why byte
     * 25 is set again on every call rather than once.
     */
    public void sendVolAddKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.VOLUME_KEY[25] = 0x35;
                        ALiKey.VOLUME_KEY[31] = 0x31;//down
                        mOutputStream.write(ALiKey.VOLUME_KEY);
                        ALiKey.VOLUME_KEY[31] = 0x30;//up
                        mOutputStream.write(ALiKey.VOLUME_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Same frame and steps as sendVolAddKey, with 0x34 in byte 25.
     */
    public void sendVolReduceKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.VOLUME_KEY[25] = 0x34;
                        ALiKey.VOLUME_KEY[31] = 0x31;//down
                        mOutputStream.write(ALiKey.VOLUME_KEY);
                        ALiKey.VOLUME_KEY[31] = 0x30;//up
                        mOutputStream.write(ALiKey.VOLUME_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * As in sendHomeKey, only byte 31 of MENU_KEY is written before each of the two writes.
     */
    public void sendMenuKey() {
        new NativeRunnable(null, 4) {
            @Override
            public Object doInBackground() {
                if (mOutputStream != null)
                    try {
                        ALiKey.MENU_KEY[31] = 0x31;//down
                        mOutputStream.write(ALiKey.MENU_KEY);
                        ALiKey.MENU_KEY[31] = 0x30;//up
                        mOutputStream.write(ALiKey.MENU_KEY);
                        mOutputStream.flush();
                    } catch (Exception e) {
                        LogCat.e(TAG, e.toString());
                        restartSocket();
                    }
                else {
                    initSocket();
                }
                return null;
            }
        };
    }

    /**
     * Both steps run in order inside one doInBackground, so initSocket is called only after
     * closeSocket returns. This task is built with -1, where the others here pass 4.
     */
    private void restartSocket() {
        new NativeRunnable(null, -1) {
            @Override
            public Object doInBackground() {
                closeSocket();
                initSocket();
                return null;
            }
        };
    }
}
