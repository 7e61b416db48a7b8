// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a data channel keeps its label, state and observer. No transport is ever connected, so it stays
// CONNECTING until closed and sends nothing.
package org.twebrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private final Init init;
    private State state = State.CONNECTING;
    private Observer observer;

    public DataChannel(String label, Init init) {
        this.label = label;
        this.init = init;
    }

    public String label() {
        return label;
    }

    public int id() {
        return init.id;
    }

    public synchronized State state() {
        return state;
    }

    public long bufferedAmount() {
        return 0;
    }

    public synchronized void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public synchronized void unregisterObserver() {
        observer = null;
    }

    /** Sends only on an open channel; without a transport none opens, so this answers false. */
    public boolean send(Buffer buffer) {
        return state() == State.OPEN;
    }

    public void close() {
        Observer current;
        synchronized (this) {
            if (state == State.CLOSED) {
                return;
            }
            state = State.CLOSED;
            current = observer;
        }
        if (current != null) {
            current.onStateChange();
        }
    }

    public void dispose() {
        synchronized (this) {
            observer = null;
        }
        close();
    }
}
