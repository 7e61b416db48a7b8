/*
 * Sends one stream's data over a shared PacketConnection as framed write packets, gated by a ready
 * handshake. Each send waits for a signalReady call and consumes it, so one ready signal permits
 * exactly one write. Incoming packets for the stream are queued by enqueue and handed out by take.
 * markClosed wakes every waiter, and pending or later send and take calls then throw. close also
 * writes the packet built by buildPing, while sendEnd writes the one built by buildAck.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.packet;

import java.io.Closeable;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PacketOutputStream implements Closeable {
    private PacketConnection transport;
    private int streamId;
    /**
     * This is the second id placed in write, close and ack packets. setStreamId assigns it, and it
     * stays zero until then.
     */
    private int channel;
    private Queue<byte[]> queue;
    /**
     * One-shot send permission: signalReady sets it and send clears it.
     */
    private AtomicBoolean ready;
    private boolean closed;

    public PacketOutputStream(PacketConnection transport, int streamId) {
        this.transport = transport;
        this.streamId = streamId;
        this.queue = new ConcurrentLinkedQueue<>();
        this.ready = new AtomicBoolean(false);
        this.closed = false;
    }

    void enqueue(byte[] packet) {
        synchronized (this.queue) {
            this.queue.add(packet);
            this.queue.notifyAll();
        }
    }

    void markClosed() {
        // The flag is set before the notifies so that threads woken in send and take see it and
        // throw.
        this.closed = true;
        synchronized (this) {
            this.notifyAll();
        }
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
    }

    public byte[] take() throws InterruptedException, IOException {
        byte[] packet = null;
        synchronized (this.queue) {
            // Once the stream is closed, take throws instead of returning packets still in the
            // queue.
            while (!this.closed) {
                packet = this.queue.poll();
                if (packet != null) {
                    break;
                }
                this.queue.wait();
            }
            if (this.closed) {
                throw new IOException("Stream closed");
            }
        }
        return packet;
    }

    @Override
    public void close() throws IOException {
        // A second close, or a close after markClosed, returns without writing another close
        // packet.
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.markClosed();
        }
        byte[] packet = PacketBuilder.buildPing(this.streamId, this.channel);
        this.transport.outputStream.write(packet);
        this.transport.outputStream.flush();
    }

    void signalReady() {
        synchronized (this) {
            this.ready.set(true);
            this.notifyAll();
        }
    }

    void sendEnd() throws IOException {
        byte[] packet = PacketBuilder.buildAck(this.streamId, this.channel);
        this.transport.outputStream.write(packet);
        this.transport.outputStream.flush();
    }

    void setStreamId(int channel) {
        this.channel = channel;
    }

    public void writeText(String text) throws IOException, InterruptedException {
        this.send(text.getBytes("UTF-8"), false);
        // The terminating zero byte goes out as a separate write packet, so writeText needs two
        // ready signals and blocks on the terminator until the second one arrives.
        byte[] endByte = new byte[]{0};
        this.send(endByte, true);
    }

    public void send(byte[] data, boolean flush) throws IOException, InterruptedException {
        synchronized (this) {
            // compareAndSet both tests and clears the flag. Two concurrent senders woken by one
            // signal cannot both proceed, because only the one that flips it from true to false
            // leaves the loop.
            while (!this.closed && !this.ready.compareAndSet(true, false)) {
                this.wait();
            }
            if (this.closed) {
                throw new IOException("Stream closed");
            }
        }
        byte[] packet = PacketBuilder.buildWrite(this.streamId, this.channel, data);
        this.transport.outputStream.write(packet);
        // Without a flush, the packet may stay buffered in the transport stream until a later send
        // flushes it.
        if (flush) {
            this.transport.outputStream.flush();
        }
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void write(byte[] data) throws IOException, InterruptedException {
        this.send(data, true);
    }
}
