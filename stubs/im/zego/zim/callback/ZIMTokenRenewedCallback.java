/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of renewing a token. */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;

public interface ZIMTokenRenewedCallback {
    void onTokenRenewed(String token, ZIMError errorInfo);
}
