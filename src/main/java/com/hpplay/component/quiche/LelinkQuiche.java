/*
 * Java binding to the native quiche library, loaded when the class initializes; every operation is
 * a native call. QuicheSender treats 0 as success from connect, init, send and the param setters,
 * and a positive recv result as a byte count.
 */
package com.hpplay.component.quiche;

public class LelinkQuiche {
    static {
        System.loadLibrary("quiche");
    }

    public native int connect(String ip, int port, String cca, int isLive);

    public native int close();

    public native int init(int logLevel);

    public native int unInit();

    public native int send(byte[] buffer, int start, int end);

    public native int recv(byte[] buffer, int timeout);

    public native void setQuicheStatusNotifyListener(IQuicheStatusNotifyListener quicheStatusNotifyListener);

    public native int setLongParam(String key,long value);

    public native int setStringParam(String key,String value);

    public native int flush();

 }
