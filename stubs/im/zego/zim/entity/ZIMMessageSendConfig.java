/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): how a message is sent. */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessagePriority;

public class ZIMMessageSendConfig {
    public ZIMMessagePriority priority = ZIMMessagePriority.LOW;
}
