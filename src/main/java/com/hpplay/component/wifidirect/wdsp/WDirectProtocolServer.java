/*
 * Runs the listening side of the protocol on a daemon thread. run binds a server socket, then
 * accepts connections and hands each one to a RequestHandler through ConnectionManagerImp. The
 * port starts at WDirectUtils.SERVER_PORT and moves up by one after each bind failure, for six
 * attempts in all. stopServer closes the listener and every handler, which makes accept throw and
 * ends the loop. The start listener is told only after that loop ends.
 */
package com.hpplay.component.wifidirect.wdsp;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.wifidirect.WDirectControlImp;
import com.hpplay.component.wifidirect.channel.WDirectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 创建tcp http服务端，暴露客户端连接wifi-direct通道
 */
public class WDirectProtocolServer extends WDirectProtocolCore implements Runnable {


    private static final String TAG = "WDirectProtocolServer";

    /***
     * 管理连接，收到一个连接可以转化一个request去处理
     */
    private ConnectionManagerImp mConnectionManagerImp;
    /**
     * tcp服务线程
     */
    private Thread serverThread;
    /**
     * tcp服务开启监听和关闭标识
     */
    private boolean isStart;
    /**
     * DNS text given to each RequestHandler when its connection is accepted; setTxtRcord affects
     * only connections accepted afterwards.
     */
    private String mDnsInfos;

    private DnsServerStartListener mStartListener;

    private WDirectControlImp mWifiP2pControlImp;

    public interface DnsServerStartListener {
        void onStart(WDirectProtocolServer server);
    }

    public WDirectProtocolServer(WDirectControlImp wifiP2pControlImp) {
        mWifiP2pControlImp = wifiP2pControlImp;
        mConnectionManagerImp = new ConnectionManagerImp();
    }

    @Override
    public void run() {
        // Binding holds the same lock as stopServer; a stop that ran before this block leaves the
        // thread interrupted, so the newly bound socket is closed at once.
        synchronized (this) {
            mPort = WDirectUtils.SERVER_PORT;
            isStart = createWSPServer(mPort);
            if (!isStart) {
                for (int i = 0; i < 5; i++) {
                    mPort++;
                    isStart = createWSPServer(mPort);
                    if (isStart) {
                        break;
                    }
                }
            }
            if (isStart && Thread.currentThread().isInterrupted()) {
                try {
                    mDnsServer.close();
                } catch (IOException e) {
                    CLog.w(TAG, e);
                }
                isStart = false;
            }
        }

        CLog.i(TAG, "server state = > " + isStart + "  mPort " + mPort);

        // accept blocks; closing mDnsServer from stopServer makes it throw IOException, which ends
        // the loop.
        while (isStart) {
            try {
                Socket accept = mDnsServer.accept();
                InputStream inputStream = accept.getInputStream();
                RequestHandler requestHandler = new RequestHandler(mConnectionManagerImp, mWifiP2pControlImp, mDnsInfos, inputStream, accept);
                CLog.i(TAG, " == new connection ==");
                mConnectionManagerImp.exec(requestHandler);
            } catch (IOException e) {
                CLog.w(TAG, e);
                break;
            }
        }
        CLog.i(TAG, "start state  " + isStart + " " + mPort + "  ip " + mIP);
        // onStart fires when the accept loop ends, not when listening begins.
        if (mStartListener != null) {
            mStartListener.onStart(this);
        }
    }


    public void setTxtRcord(String dnsInfos) {
        mDnsInfos = dnsInfos;
    }


    public void startServer() {
        // Closes any earlier listener and its connections before a new thread binds a port.
        stopServer();
        serverThread = new Thread(this);
        serverThread.setDaemon(true);
        serverThread.setName("WDirectServer");
        serverThread.start();

    }

    public synchronized void stopServer() {
        if (mDnsServer != null) {
            try {
                mDnsServer.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mConnectionManagerImp != null) {
            mConnectionManagerImp.closeAll();
        }
        isStart = false;
        if (serverThread != null) {
            serverThread.interrupt();
        }
    }

}
