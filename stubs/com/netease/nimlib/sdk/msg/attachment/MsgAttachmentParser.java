/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): turns a received custom body back into an attachment. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
