/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a room's id and name. */
package im.zego.zim.entity;

public class ZIMRoomInfo {
    public String roomID = "";
    public String roomName = "";
}
