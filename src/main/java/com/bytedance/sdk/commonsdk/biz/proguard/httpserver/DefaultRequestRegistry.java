/*
 * Tracks NanoHTTPD client handlers: each registered handler is counted, kept in a synchronized
 * list and run on its own daemon thread until it is unregistered or closed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.httpserver;

import fi.iki.elonen.NanoHTTPD.ClientHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultRequestRegistry implements RequestRegistry {
    protected long requestCount;
    private final List<ClientHandler> openRequests;

    public DefaultRequestRegistry() {
        this.openRequests = Collections.synchronizedList(new ArrayList());
    }

    @Override
    public void register(ClientHandler handler) {
        // The count is raised before the thread is built, so the first request's thread is named
        // with #1.
        this.requestCount++;
        this.openRequests.add(handler);
        createProcessorThread(handler).start();
    }

    @Override
    public void unregister(ClientHandler handler) {
        this.openRequests.remove(handler);
    }

    public List<ClientHandler> getOpenRequests() {
        return this.openRequests;
    }

    @Override
    public void closeAll() {
        // Iterates over a copy, so if close leads to unregister, the live list is not changed
        // during the loop.
        for (ClientHandler handler : new ArrayList<>(this.openRequests)) {
            handler.close();
        }
    }

    protected Thread createProcessorThread(ClientHandler handler) {
        Thread thread = new Thread(handler);
        thread.setDaemon(true);
        thread.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        return thread;
    }
}
