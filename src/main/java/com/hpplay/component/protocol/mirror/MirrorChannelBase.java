package com.hpplay.component.protocol.mirror;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.utils.CLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * A server side of a mirror session (a port the receiver talks back to), run on its own thread.
 * The shared instance records which channel type (2 TCP, 3 QUIC, 4 ENet, 5 SRT) the current
 * session sends video over.
 */
public class MirrorChannelBase implements Runnable {
    private static final String TAG = "MirrorChannelBase";
    private static volatile MirrorChannelBase sInstance;

    /**
     * Told when the server is listening.
     */
    public interface ServerCallback {
        void onServerStarted(MirrorChannelBase channel);
    }

    protected IMirrorStateListener listener;
    protected ServerCallback callback;
    protected Thread serverThread;
    protected volatile boolean running;
    protected int listenPort;
    protected ServerSocket serverSocket;
    private volatile int channelType = 2;

    public MirrorChannelBase(IMirrorStateListener listener) {
        this.listener = listener;
    }

    public static MirrorChannelBase getInstance() {
        if (sInstance == null) {
            synchronized (MirrorChannelBase.class) {
                if (sInstance == null) {
                    sInstance = new MirrorChannelBase(null);
                }
            }
        }
        return sInstance;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setCallback(ServerCallback callback) {
        this.callback = callback;
    }

    public void setListenPort(int port) {
        this.listenPort = port;
    }

    /**
     * The port the server listens on; 0 lets the system choose one.
     */
    public int getEventPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : listenPort;
    }

    /**
     * Listens on port (any port when 0) of host (all interfaces when null); listenPort then holds
     * the port bound.
     */
    public boolean createMirrorEventServer(String host, int port) {
        ServerSocket socket = null;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
            serverSocket = socket;
            listenPort = socket.getLocalPort();
            return true;
        } catch (IOException e) {
            CLog.w(TAG, e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeError) {
                    CLog.w(TAG, closeError);
                }
            }
            return false;
        }
    }

    public void startServer() {
        serverThread = new Thread(this);
        serverThread.setName(getClass().getSimpleName());
        serverThread.start();
    }

    public void stopServer() {
        running = false;
        if (serverThread != null) {
            serverThread.interrupt();
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
            serverSocket = null;
        }
    }

    /**
     * Opens the server and reports it; subclasses serve their protocol here.
     */
    @Override
    public void run() {
        running = createMirrorEventServer(null, listenPort);
        if (running && callback != null) {
            callback.onServerStarted(this);
        }
    }
}
