/*
 * Public, unchecked stream settings such as desired size, max fps and packet size. The ints
 * default to 0 and the strings to null.
 */
package com.draletro.core.datacenter.entity;

public class StreamInfoEntity {

    public int desiredWidth;
    public int desiredHeight;
    public int maxFps;
    public int packetSize;
    public int clientSupportHevc;
    public int videoLevel;
    public String connectionType;
    public int gid;
    public String clientType;
    public int withHWCursor;

}
