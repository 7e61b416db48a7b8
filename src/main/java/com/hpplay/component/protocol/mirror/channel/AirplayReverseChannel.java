/*
 * Makes one encrypted request over a paired connection on its own thread. run connects, loads the
 * paired device into a fresh AirplayEncrypt and verifies. It then sends the bytes given to
 * setRequest, encrypted with the write key, and decrypts the reply with the read key and logs it.
 * setRequest must be called before the thread runs, since requestData is what gets encrypted.
 * After the reply, the connection is kept reading until the peer closes it or a read fails.
 */
package com.hpplay.component.protocol.mirror.channel;

import android.util.Log;

import com.hpplay.component.common.protocol.ProtocolListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.PairedRequestChannel;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;

public class AirplayReverseChannel extends PairedRequestChannel implements Runnable {
    private static final String LOG_TAG = "AirplayReverseChannel";
    private AirplayEncrypt cipher;
    private boolean verified;

    public AirplayReverseChannel(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
        this.cipher = new AirplayEncrypt();
    }

    @Override
    public void setRequest(ProtocolListener protocolListener, byte[] request) {
        this.protocolListener = protocolListener;
        this.requestData = request;
    }

    @Override
    public void run() {
        try {
            connectServer();
            // pairedDevice is inherited state that must be set before the thread starts, because
            // verification depends on it.
            cipher.loadPairedDevice(pairedDevice);
            verified = checkAirplayVerify(cipher);
            CLog.i(LOG_TAG, "start AirplayReverseChannel state : " + verified);
            if (!verified) {
                return;
            }
            byte[] content = airplayInteractiveEncryptData(new byte[][]{
                    cipher.encryptWithWriteKey(requestData),
            });
            // A failed exchange is reported to the listener as "encrypt_failed", and no reply is
            // decrypted.
            if (content == null) {
                if (protocolListener != null) {
                    protocolListener.onResult(protocolListener.cmdType, "encrypt_failed");
                }
                return;
            }

            byte[] data = cipher.decryptWithReadKey(content);

            Log.i(LOG_TAG, " reverse data response  " + new String(data));

            byte[] buffer = new byte[3072];
            // The loop ends when readData throws or the peer closes the connection.
            while (verified) {
                // Waits up to one second per read; any non-negative length, including 0, is only
                // logged.
                int length = readData(buffer, 0, buffer.length, 1000);
                if (length < 0) {
                    break;
                }
                Log.i(LOG_TAG, " readData reverse data length " + length);
            }
        } catch (Exception ex) {
            CLog.w(LOG_TAG, ex);
        }
    }
}
