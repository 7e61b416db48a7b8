/*
 * Shared base for socket-backed controls: holds the target address, socket, output stream and a
 * byte-array queue, and leaves receiving and stopping to subclasses.
 */
package com.hpplay.common.control;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseControl {
    protected int maxQueueSize = 10;
    protected LinkedBlockingQueue<byte[]> mQueue;
    protected String ip;
    protected int port;
    protected Socket socket;
    protected OutputStream outputStream;

    protected abstract void receiveData();

    public abstract void stop();
}
