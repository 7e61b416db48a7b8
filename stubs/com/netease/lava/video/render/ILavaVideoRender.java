/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.video.render;

import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.RendererCommon;

public interface ILavaVideoRender {
    void init(Object sharedContext, RendererCommon.RendererEvents events);
    boolean hadInit();
    void release();
    void setLogName(String name);
    void setUId(long uid);
    void setReportFpsInterval(long intervalMs);
    void setViewActionListener(VideoViewActionListener listener);
}
