/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.api;

public interface IVideoRender {
    void setMirror(boolean mirror);
}
