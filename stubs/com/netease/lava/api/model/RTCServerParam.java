/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCServerParam {
    private String serverURI, token, backendURI, wsProxyURI, stunServerURI, stunServerUsername, stunServerPassword;
    private int serverType;
    private boolean forceUpdateServerURI;

    public void setServerURI(String uri) { serverURI = uri; }
    public void setToken(String token) { this.token = token; }
    public void setBackendURI(String uri) { backendURI = uri; }
    public void setWsProxyURI(String uri) { wsProxyURI = uri; }
    public void setStunServerURI(String uri) { stunServerURI = uri; }
    public void setStunServerUsername(String name) { stunServerUsername = name; }
    public void setStunServerPassword(String password) { stunServerPassword = password; }
    public void setServerType(int type) { serverType = type; }
    public void setForceUpdateServerURI(boolean force) { forceUpdateServerURI = force; }
}
