/*
 * Wraps a java.net.Socket so that connection attempts are measured in a SocketTransaction created
 * for each proxy. Both connect overloads log the address and report the start to SocketTraces.
 * They then connect the wrapped socket and report either the end or the error, rethrowing any
 * failure. Every other overridden method forwards straight to the wrapped socket, so streams,
 * options and state queries behave as the wrapped socket's do and are not traced here.
 */
package com.mob.mobapm.proxy.socket;

import com.mob.mobapm.bean.SocketTransaction;
import com.mob.mobapm.log.ApmLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class SocketProxy extends Socket {

    /**
     * Owns the real connection. No overridden method uses the unconnected state inherited through
     * the implicit no-argument Socket constructor.
     */
    private Socket socket;

    /**
     * One transaction per proxy, shared by both connect overloads.
     */
    private SocketTransaction transaction;

    public SocketProxy(Socket socket) {
        this.socket = socket;
        this.transaction = new SocketTransaction();
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        socket.bind(localAddr);
    }

    @Override
    public synchronized void close() throws IOException {
        // Closing reports nothing to SocketTraces; the transaction sees only connect events.
        socket.close();
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        // onConnectStart runs before the wrapped connect so the measured span covers the blocking
        // connect, including any wait up to the timeout.
        try {
            ApmLogger.getInstance().debug("APM: socket address:" + remoteAddr.toString());
            // A SocketAddress that is not an InetSocketAddress throws ClassCastException here. The
            // catch records it as a connect error and rethrows it before any connection is
            // attempted.
            SocketTraces.onConnectStart(transaction, (InetSocketAddress) remoteAddr);
            socket.connect(remoteAddr, timeout);
            SocketTraces.onConnectEnd(transaction);
        } catch (Throwable e) {
            SocketTraces.onConnectError(transaction, e);
            throw e;
        }
    }

    @Override
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    @Override
    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The stream comes straight from the wrapped socket, so this proxy does not count bytes
        // read or written.
        return socket.getInputStream();
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public int getPort() {
        return socket.getPort();
    }

    /**
     * Synchronized to match Socket's signature. The lock is the proxy's monitor, separate from any
     * locking inside the wrapped socket.
     */
    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public boolean isBound() {
        return socket.isBound();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        socket.sendUrgentData(value);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        socket.setOOBInline(oobinline);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        socket.setReuseAddress(reuse);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    @Override
    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    @Override
    public String toString() {
        // Describes the wrapped socket, so logs show its addresses rather than the proxy's
        // unconnected state.
        return socket.toString();
    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        // Same tracing sequence as the timeout overload, using the wrapped socket's default
        // connect behaviour.
        try {
            ApmLogger.getInstance().debug("APM: socket address:" + remoteAddr.toString());
            SocketTraces.onConnectStart(transaction, (InetSocketAddress) remoteAddr);
            socket.connect(remoteAddr);
            SocketTraces.onConnectEnd(transaction);
        } catch (Throwable e) {
            SocketTraces.onConnectError(transaction, e);
            throw e;
        }
    }
}
