/*
 * Plain mutable settings holder for user, room, server address and video/audio input parameters.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

public class YimConfigBean {
    public String userID;
    public String roomID;
    public String ip;
    public int port;
    public int fps;
    public int inputWidth;
    public int inputHeight;
    public int sampleRate = 44100;
}
