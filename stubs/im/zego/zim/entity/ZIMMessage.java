/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a message, stamped with its id, time and sender once sent. */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMMessageType;

public abstract class ZIMMessage {
    private final ZIMMessageType type;
    long messageID;
    long timestamp;
    String senderUserID = "";
    String conversationID = "";
    ZIMConversationType conversationType = ZIMConversationType.UNKNOWN;

    protected ZIMMessage(ZIMMessageType type) {
        this.type = type;
    }

    public ZIMMessageType getType() {
        return type;
    }

    public long getMessageID() {
        return messageID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    /** Stamps a message as the service does when it accepts it. */
    public static void stamp(ZIMMessage message, long messageID, String senderUserID, String conversationID,
                             ZIMConversationType conversationType) {
        message.messageID = messageID;
        message.timestamp = System.currentTimeMillis();
        message.senderUserID = senderUserID;
        message.conversationID = conversationID;
        message.conversationType = conversationType;
    }
}
