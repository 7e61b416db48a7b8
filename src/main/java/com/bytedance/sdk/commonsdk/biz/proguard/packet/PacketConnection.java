package com.bytedance.sdk.commonsdk.biz.proguard.packet;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ADB connection over a socket: the CNXN/AUTH handshake, then streams opened by destination
 * ("shell:...", "sync:"). A reader thread routes OKAY/WRTE/CLSE packets to their streams.
 */
public class PacketConnection implements Closeable {
    /** AUTH arg0: token from the device */
    static final int AUTH_TOKEN = 1;
    /** AUTH arg0: our signature of the token */
    static final int AUTH_SIGNATURE = 2;
    /** AUTH arg0: our public key, sent when the signature was not accepted */
    static final int AUTH_PUBLIC_KEY = 3;

    private final Socket socket;
    private final InputStream inputStream;
    final OutputStream outputStream;
    private final Signer signer;
    private final Thread readerThread;
    private final ConcurrentHashMap<Integer, PacketOutputStream> streams = new ConcurrentHashMap<>();
    private int lastLocalId = 0;
    private volatile boolean connectAttempted;
    private volatile boolean connected;
    private volatile boolean sentSignature;
    private volatile IOException failure;

    /**
     * Signs the device's AUTH token and supplies the public key in ADB's format.
     */
    public interface Signer {
        byte[] signToken(byte[] token) throws IOException;

        byte[] getPublicKeyPayload() throws IOException;
    }

    protected PacketConnection(Socket socket, Signer signer) throws IOException {
        this.socket = socket;
        this.signer = signer;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();
        this.readerThread = new Thread(this::readLoop, "adb-reader");
        this.readerThread.setDaemon(true);
    }

    private void readLoop() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                PacketBuilder.PacketHeader msg = PacketBuilder.PacketHeader.read(inputStream);
                if (!PacketBuilder.isValid(msg)) {
                    continue;
                }
                handle(msg);
            }
        } catch (IOException e) {
            failure = e;
        } finally {
            for (PacketOutputStream stream : streams.values()) {
                stream.markClosed();
            }
            streams.clear();
            synchronized (this) {
                notifyAll();
            }
        }
    }

    private void handle(PacketBuilder.PacketHeader msg) throws IOException {
        switch (msg.magic) {
            case PacketBuilder.TYPE_DATA: // AUTH
                if (msg.type != AUTH_TOKEN) {
                    return;
                }
                byte[] reply;
                if (!sentSignature) {
                    // First token: answer with our signature.
                    reply = PacketBuilder.buildData(AUTH_SIGNATURE, signer.signToken(msg.payload));
                    sentSignature = true;
                } else {
                    // The signature was refused: offer the key, the device asks the user.
                    reply = PacketBuilder.buildData(AUTH_PUBLIC_KEY, signer.getPublicKeyPayload());
                }
                synchronized (outputStream) {
                    outputStream.write(reply);
                    outputStream.flush();
                }
                return;
            case PacketBuilder.TYPE_HEARTBEAT: // CNXN
                synchronized (this) {
                    connected = true;
                    notifyAll();
                }
                return;
            default:
                break;
        }
        PacketOutputStream stream = streams.get(msg.flags);
        if (stream == null) {
            return;
        }
        switch (msg.magic) {
            case PacketBuilder.TYPE_PING: // OKAY: the remote id is in arg0
                synchronized (stream) {
                    stream.setStreamId(msg.type);
                    stream.signalReady();
                    stream.notifyAll();
                }
                break;
            case PacketBuilder.TYPE_WRITE: // WRTE: data for this stream, acknowledged with OKAY
                stream.enqueue(msg.payload);
                stream.sendEnd();
                break;
            case PacketBuilder.TYPE_CLOSE: // CLSE
                streams.remove(msg.flags);
                stream.markClosed();
                break;
            default:
                break;
        }
    }

    /**
     * Sends CNXN and blocks until the device accepts the connection (which may wait for the user
     * to authorize the key) or the socket fails or times out.
     */
    public void connect() throws IOException, InterruptedException {
        if (connected) {
            throw new IllegalStateException("Already connected");
        }
        synchronized (outputStream) {
            outputStream.write(PacketBuilder.buildPrefix());
            outputStream.flush();
        }
        connectAttempted = true;
        readerThread.start();
        synchronized (this) {
            while (!connected && readerThread.isAlive()) {
                wait();
            }
        }
        if (!connected) {
            throw failure != null ? failure : new IOException("Connection failed");
        }
    }

    /**
     * The error that stopped the reader thread (a read that timed out, a broken socket), or null
     * while it runs. Streams that the device closed with CLSE leave it null.
     */
    public IOException getFailure() {
        return failure;
    }

    /**
     * Opens a stream to the destination and waits until the device accepts it.
     */
    public PacketOutputStream open(String destination) throws IOException, InterruptedException {
        if (!connectAttempted) {
            throw new IllegalStateException("connect() must be called first");
        }
        int localId;
        synchronized (this) {
            localId = ++lastLocalId;
            if (!connected) {
                throw new IOException("Not connected");
            }
        }
        PacketOutputStream stream = new PacketOutputStream(this, localId);
        streams.put(localId, stream);
        synchronized (stream) {
            synchronized (outputStream) {
                outputStream.write(PacketBuilder.buildText(localId, destination));
                outputStream.flush();
            }
            // Woken by OKAY (ready) or CLSE (refused).
            stream.wait();
        }
        if (stream.isClosed()) {
            throw new ConnectException("Stream open actively rejected by remote peer");
        }
        return stream;
    }

    @Override
    public void close() throws IOException {
        readerThread.interrupt();
        socket.close();
    }
}
