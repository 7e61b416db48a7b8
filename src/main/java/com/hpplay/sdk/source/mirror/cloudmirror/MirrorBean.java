package com.hpplay.sdk.source.mirror.cloudmirror;

/**
 * Room login of one RTC back end: the room, the user, its token, the stream it publishes and the
 * frame rate (0 lets the back end choose).
 */
public class MirrorBean {
    public String roomId;
    public String userId;
    public String token;
    public String streamId;
    public int fps;

    public static MirrorBean from(CloudMirrorLoginParams params) {
        MirrorBean bean = new MirrorBean();
        bean.roomId = params.roomId;
        bean.userId = params.userId;
        bean.token = params.token;
        bean.streamId = params.streamId;
        bean.fps = params.fps;
        return bean;
    }
}
