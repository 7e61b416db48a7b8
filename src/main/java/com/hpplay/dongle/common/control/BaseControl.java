/*
 * Common state for socket-based controllers: the target address, the socket and its output stream,
 * and a send queue, plus the stop and receive hooks that each subclass implements.
 */
package com.hpplay.dongle.common.control;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseControl {
    protected Socket socket;
    protected OutputStream outputStream;
    protected int maxQueueSize = 10;//消息发送队列大小
    protected LinkedBlockingQueue<byte[]> mQueue;
    protected String ip;
    protected int port;


    public abstract void stop();

    protected abstract void receiveData();
}
