/*
 * Holds one volatile static room ID shared across threads.
 */
package com.hpplay.sdk.source.cloud.mirror.zego;

public class ZegoConstant {

    public static volatile String sRoomID;

}
