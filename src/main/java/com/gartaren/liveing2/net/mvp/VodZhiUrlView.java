/*
 * Receives the outcome of the play-URL request: the parsed bean or a failure message.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.VideoZhiUrlBean;

public interface VodZhiUrlView {
    void getVideoZhiUrlSuccess(VideoZhiUrlBean vod);
    void getVideoZhiUrlFail(String reason);
}
