/* Stand-in for the ZEGO Express SDK (not the vendor's code): login settings of a room. */
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
