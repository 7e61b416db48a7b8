/* Stand-in for the MobTech MobPush SDK (not the vendor's code): a notification message and its extras. */
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {
    private final String messageId;
    private final String mobNotifyId;
    private final String title;
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String messageId, String mobNotifyId, String title, String content,
                                HashMap<String, String> extrasMap) {
        this.messageId = messageId;
        this.mobNotifyId = mobNotifyId;
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMobNotifyId() {
        return mobNotifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{messageId=" + messageId + ", title=" + title + ", content=" + content
                + ", extras=" + extrasMap + "}";
    }
}
