/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): an audio message's file. */
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class AudioAttachment implements MsgAttachment {
    private final String url;
    private final String path;
    private final long duration;

    public AudioAttachment(String url, String path, long duration) {
        this.url = url;
        this.path = path;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
