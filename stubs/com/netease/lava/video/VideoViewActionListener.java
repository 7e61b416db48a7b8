/* Stand-in for the NetEase NERTC SDK (not the vendor's code): receives what happens on a video view. */
package com.netease.lava.video;

import com.netease.lava.api.IVideoRender;

public interface VideoViewActionListener {
    void mirrorChange(IVideoRender callBack, boolean isMirror);
}
