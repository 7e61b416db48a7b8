/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a text message. */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMTextMessage extends ZIMMessage {
    public String message = "";

    public ZIMTextMessage() {
        super(ZIMMessageType.TEXT);
    }
}
