/*
 * Event carrying a roomId and at most one payload, chosen by the constructor: a castContent list,
 * a webLink string or a CreateWithMirror object. No constructor sets isConnectByCode, so it stays
 * false until assigned.
 */
package com.hpplay.event;

import android.os.Parcelable;

import java.util.List;

public class ConnectEvent {

    public String roomId; //投屏码

    public CreateWithMirror mirror; //镜像类

    public List<Parcelable> castContent;

    public String webLink; //web链接

    public boolean isConnectByCode;//是否通过投屏码投屏

    public ConnectEvent(String roomId) {
        this.roomId = roomId;
    }

    public ConnectEvent(String roomId, List<Parcelable> castContent) {
        this.roomId = roomId;
        this.castContent = castContent;
    }

    public ConnectEvent(String roomId, String webLink) {
        this.roomId = roomId;
        this.webLink = webLink;
    }

    public ConnectEvent(String roomId, CreateWithMirror mirror) {
        this.roomId = roomId;
        this.mirror = mirror;
    }

    public static class CreateWithMirror {

    }

}
