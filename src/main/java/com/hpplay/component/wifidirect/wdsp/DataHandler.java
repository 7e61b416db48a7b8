/*
 * Drains bytes from an accepted socket and discards them, logging only the length of each read,
 * and releases the connection through close. The IConnectionManager passed in is told by close
 * that this handler has ended, so it can drop it. run only reads until end of stream or until the
 * socket is closed, and does not call close itself. The input stream given to the first
 * constructor is the one close shuts, while run reads from the socket's own stream.
 */
package com.hpplay.component.wifidirect.wdsp;

import com.hpplay.component.common.utils.CLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class DataHandler implements Runnable, IRequestHandler {
    /**
     * 收发数据的socket链接
     */
    private final Socket mAcceptSocket;
    /**
     * 数据请求输入流，原始数据
     */
    private final InputStream mInputStream;
    private String TAG = "RequestHandler";
    /***
     * 管理链接数据的
     */
    private IConnectionManager mRequstManager;


    /**
     * Logs the peer's host address, so accept must already be a connected socket.
     */
    public DataHandler(IConnectionManager manager, InputStream mInputStream, Socket accept) {
        this.mInputStream = mInputStream;
        this.mAcceptSocket = accept;
        this.mRequstManager = manager;
        CLog.i(TAG, "---> " + accept.getInetAddress().getHostAddress());
    }

    public DataHandler(IConnectionManager manager, Socket accept) {
        this.mInputStream = null;
        this.mAcceptSocket = accept;
        this.mRequstManager = manager;
        CLog.i(TAG, "---> " + accept.getInetAddress().getHostAddress());
    }


    /**
     * 链接关闭时候调用
     */
    @Override
    public void close() {
        // Each resource is closed on its own, so an IOException on the stream still lets the
        // socket close and the manager be told.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mAcceptSocket != null) {
            try {
                mAcceptSocket.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        if (mRequstManager != null) {
            mRequstManager.closed(this);
        }
    }

    @Override
    public void run() {
        try {
            int count = 0;
            // The 1 MiB buffer only receives data; its contents are never read, only the count is
            // logged.
            byte[] buf = new byte[1024 * 1024];
            InputStream receiverStream = mAcceptSocket.getInputStream();
            while (!mAcceptSocket.isClosed()) {
                count = receiverStream.read(buf);
                CLog.i(TAG, "receiver length " + count);
                // read returns -1 at end of stream, which ends the loop; closing the socket from
                // elsewhere makes read throw, which is caught below.
                if (count < 0) {
                    break;
                }
            }
            receiverStream.close();
        } catch (IOException e) {
        }
    }

}
