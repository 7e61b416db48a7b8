/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the options an engine starts with. */
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public int logLevel = 3;
    public String logDir;
    public boolean videoCaptureObserverEnabled;
    public Object eglContext;
}
