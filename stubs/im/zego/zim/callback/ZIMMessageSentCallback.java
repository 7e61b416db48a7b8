/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of sending a message. */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;

public interface ZIMMessageSentCallback {
    void onMessageSent(ZIMMessage message, ZIMError errorInfo);
}
