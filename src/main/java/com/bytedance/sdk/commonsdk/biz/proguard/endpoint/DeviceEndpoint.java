/*
 * Mutable holder for an endpoint's name, host, port and path, with plain getters and setters and
 * no validation; until set, port reads 0 and the strings read null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.endpoint;

public class DeviceEndpoint {
    private String name;

    private int port;

    private String host;

    private String path;

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
