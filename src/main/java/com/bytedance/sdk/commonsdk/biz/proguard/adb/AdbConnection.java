package com.bytedance.sdk.commonsdk.biz.proguard.adb;

import com.bytedance.sdk.commonsdk.biz.proguard.packet.PacketConnection;

import java.io.IOException;
import java.net.Socket;

/**
 * ADB connection authenticated with an {@link AdbCrypto} key pair.
 */
public class AdbConnection extends PacketConnection {

    private AdbConnection(Socket socket, AdbCrypto crypto) throws IOException {
        super(socket, crypto);
    }

    /**
     * Wraps a connected socket; call {@link #connect()} to run the handshake.
     */
    public static AdbConnection create(Socket socket, AdbCrypto crypto) throws IOException {
        return new AdbConnection(socket, crypto);
    }
}
