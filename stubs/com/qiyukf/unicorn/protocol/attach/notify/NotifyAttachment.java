/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a notice shown in the chat. */
package com.qiyukf.unicorn.protocol.attach.notify;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class NotifyAttachment implements MsgAttachment {
    private final String text;

    public NotifyAttachment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
