/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a user of the messaging service. */
package im.zego.zim.entity;

public class ZIMUserInfo {
    public String userID = "";
    public String userName = "";
}
