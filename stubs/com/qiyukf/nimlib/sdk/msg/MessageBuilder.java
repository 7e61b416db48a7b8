/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): builds messages. */
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.h.a;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageBuilder {
    public static a createCustomReceivedMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new a(sessionId, sessionType, attachment);
    }
}
