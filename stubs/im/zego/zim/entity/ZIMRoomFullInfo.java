/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a room as created or joined. */
package im.zego.zim.entity;

public class ZIMRoomFullInfo {
    public ZIMRoomInfo baseInfo = new ZIMRoomInfo();
}
