/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a binary command message. */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMCommandMessage extends ZIMMessage {
    public byte[] message = new byte[0];

    public ZIMCommandMessage() {
        super(ZIMMessageType.COMMAND);
    }
}
