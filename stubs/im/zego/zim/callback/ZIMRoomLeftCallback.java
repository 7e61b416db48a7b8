/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of leaving a room. */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;

public interface ZIMRoomLeftCallback {
    void onRoomLeft(String roomID, ZIMError errorInfo);
}
