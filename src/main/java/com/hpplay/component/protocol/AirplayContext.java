package com.hpplay.component.protocol;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * What an AirplayHandler works from: the receiver's address, the queue of requests it takes in
 * order, and the retry count it shares across requests.
 */
public class AirplayContext {
    public String mIP;
    public int mPort;
    public int retryCount;
    public final RequestQueue requestQueue = new RequestQueue();

    public AirplayContext(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
    }

    public static class RequestQueue {
        private final LinkedBlockingQueue<PendingRequest> queue = new LinkedBlockingQueue<>();

        public void addRequest(PendingRequest request) {
            queue.offer(request);
        }

        /**
         * Waits for the next request; an interrupt ends the wait with InterruptedException.
         */
        public PendingRequest takeRequest() throws InterruptedException {
            return queue.take();
        }

        public void clear() {
            queue.clear();
        }
    }
}
