/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): the body of a custom message. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
