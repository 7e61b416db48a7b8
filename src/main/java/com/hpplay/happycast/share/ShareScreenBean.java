/*
 * Plain mutable holder for screen-share settings: input size and fps, a 44100 default sample rate,
 * room and stream identifiers, push token and address.
 */
package com.hpplay.happycast.share;

public class ShareScreenBean {
    public int fps;
    public int inputWidth;
    public int inputHeight;
    public int sampleRate = 44100;
    public String roomID;
    public String userID;//加入房间的id
    public String neteaseUid;//推流的id
    public String token;//推流token
    public String streamID;//推流id
    public String ip;
    public int port;
}
