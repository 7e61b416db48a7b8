/*
 * Describes a whiteboard to create: the aspect ratio as separate width and height integers, a
 * name, a page, an ID, and the callback that receives the result code and the created View.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import com.hpplay.sdk.source.common.mpi.meeting.callback.ICreateWhiteBoardCallback;

import java.io.Serializable;

/**
 * @Description: 白板信息
 */
public class CreateWhiteBoardBean implements Serializable {
    public int aspectWidth; // 宽度比
    public int aspectHeight; // 高度比
    public String name; // 名称
    public int page;
    public ICreateWhiteBoardCallback callback;
    public long whiteBoardID;

    @Override
    public String toString() {
        // Prints every field except whiteBoardID, and the callback appears through its own
        // toString.
        return "CreateWhiteBoardBean{" +
                "aspectWidth=" + aspectWidth +
                ", aspectHeight=" + aspectHeight +
                ", name='" + name + '\'' +
                ", page=" + page +
                ", callback=" + callback +
                '}';
    }
}
