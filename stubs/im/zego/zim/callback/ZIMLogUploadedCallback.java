/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result of a log upload. */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;

public interface ZIMLogUploadedCallback {
    void onLogUploaded(ZIMError errorInfo);
}
