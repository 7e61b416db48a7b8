/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a message attachment. */
package com.qiyukf.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
