/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of a login. */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;

public interface ZIMLoggedInCallback {
    void onLoggedIn(ZIMError errorInfo);
}
