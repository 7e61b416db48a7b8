/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

import java.util.List;

public class RTCIceServerParam {
    private List<String> urls;
    private String username, password;

    public void setUrls(List<String> urls) { this.urls = urls; }
    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
}
