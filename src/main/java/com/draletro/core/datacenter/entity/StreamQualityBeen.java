/*
 * Holds averaged stream quality figures as public doubles and renders them as a JSON string with
 * Gson for reporting.
 */
package com.draletro.core.datacenter.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.log.VIULogger;

public class StreamQualityBeen {
    public double lossRate_avg = 0; //服务端 丢包率
    public double rtt_avg = 0; //RTT(网络延迟)
    public double bitrate_avg = 0;   //客户端侧bitrate(清晰度)

    //状态质量
    public double op_delay_avg = 0; //响应延时    操作-》到画面反馈的时间间隔
    public double receive_fps_avg = 0;
    public double render_fps_avg = 0;
    //卡顿 平均卡顿比例, 大卡顿比
    public double jank_avg = 0;
    public double big_jank_avg = 0;

    //服务端发送的帧率和bitrate
    public double server_send_fps_avg;
    public double server_send_bitrate_avg;
    //server端实际渲染fps
    public double server_render_fps_avg;

    public StreamQualityBeen() {
    }

    /**
     * Each field becomes a JSON number under its Java name. By default Gson rejects NaN and
     * infinite doubles, so a single such average makes toJson throw. The catch logs the error and
     * returns null instead of the initial empty string.
     */
    public String composeJSON() {
        String jsonStr="";
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(this, new TypeToken<StreamQualityBeen>() {
            }.getType());
        }catch (Exception e){
            VIULogger.water(6, "StreamQualityBeen", "composeJSON exception:" + e.toString());
            jsonStr = null;
        }
        return jsonStr;
    }
}
