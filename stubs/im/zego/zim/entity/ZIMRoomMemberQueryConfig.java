/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): how many room members to list, and from where. */
package im.zego.zim.entity;

public class ZIMRoomMemberQueryConfig {
    public String nextFlag = "";
    public int count;
}
