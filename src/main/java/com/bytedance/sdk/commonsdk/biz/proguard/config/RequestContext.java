/*
 * Bundles a request's fixed settings with a pointer into the server list. getServerIp and
 * getServerPort read the entry at current, and the port falls back to the protocol's default.
 * After a failure, callers pass the failed address to shouldShiftServer and then call shiftServer.
 * A failure reported against a server that has already been replaced therefore does not advance
 * the pointer a second time.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

import java.util.concurrent.ExecutorService;

/**
 * 调度请求的上下文：账号、协议、服务器列表（失败时轮换到下一个）、超时、重试次数与执行线程池。
 */
public class RequestContext {
    private final String accountId;
    private final String protocol;
    private final String[] serverIps;
    private final int[] serverPorts;
    private final int timeout;
    private final int retryCount;
    private final ExecutorService executor;
    /**
     * Index of the active server; shiftServer wraps it, so it stays within 0 to serverIps.length -
     * 1.
     */
    private int current = 0;

    /**
     * @param serverPorts 与 serverIps 一一对应；为空或缺项时按协议取 80 / 443
     */
    public RequestContext(String accountId, String protocol, String[] serverIps, int[] serverPorts,
                          int timeout, int retryCount, ExecutorService executor) {
        this.accountId = accountId;
        this.protocol = protocol;
        this.serverIps = serverIps;
        this.serverPorts = serverPorts;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.executor = executor;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String[] getServerIps() {
        return serverIps;
    }

    public synchronized String getServerIp() {
        return serverIps[current];
    }

    public synchronized int getServerPort() {
        // Example: with ports {8080, 0} and protocol https, index 0 gives 8080 and index 1 gives
        // 443. A missing entry in a shorter array falls back the same way.
        if (serverPorts != null && current < serverPorts.length && serverPorts[current] > 0) {
            return serverPorts[current];
        }
        return "https".equalsIgnoreCase(protocol) ? 443 : 80;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 失败的正是当前服务器时才需要轮换；已被其它请求轮换过则不再轮换。
     */
    public synchronized boolean shouldShiftServer(String ip, int port) {
        // The length check keeps a single-server list from ever rotating, since it would only land
        // on the same entry.
        return serverIps.length > 1 && getServerIp().equals(ip) && getServerPort() == port;
    }

    /**
     * 轮换到下一个服务器，末尾回到第一个。
     */
    public synchronized void shiftServer() {
        // With three servers, current steps 0, 1, 2, 0.
        current = (current + 1) % serverIps.length;
    }
}
