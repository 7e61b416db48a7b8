/*
 * Plain holder of the publish round-trip time and the video and audio frame rates and bitrates.
 * Unlike the other beans here, it is not Serializable.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

public class PublishStreamQuality {
    // 往返时延
    public int rtt;
    //视频发送平均帧率
    public double videoSendFPS;
    //视频发送码率
    public double videoKBPS;
    //音频发送平均帧率
    public double audioSendFPS;
    //音频发送码率
    public double audioKBPS;

}
