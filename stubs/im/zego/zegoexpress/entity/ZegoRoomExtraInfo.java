/* Stand-in for the ZEGO Express SDK (not the vendor's code): one key of a room's extra information. */
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
    public String key;
    public String value;
    public ZegoUser updateUser;
    public long updateTime;
}
