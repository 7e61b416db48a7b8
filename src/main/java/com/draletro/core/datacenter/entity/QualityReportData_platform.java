/*
 * Collects platform-level quality counters and statistics as public int and long fields, and turns
 * them into an org.json object for reporting. composeJSON serializes every field with Gson under
 * its Java name, parses that text back into a JSONObject, and adds a config_version entry.
 */
package com.draletro.core.datacenter.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.qualityReport.QualityReportManager;

import org.json.JSONObject;

public class QualityReportData_platform {
    public int video_ka_count=0; //视频保活次数
    public int video_ka_time_ms=0; //平均保活耗时
    public int fps_drop_count=0; //掉帧次数
    public int fps_low_count=0; //帧率低次数

    public int fps_total;//app侧渲染帧率
    public int fps_receive_total;//服务端渲染帧率(接收到)

    public int rtp_loss_rank_99;  //timer周期99%的丢包率
    public int rtp_loss_rank_arg;  //timer周期的平均丢包率

    public int video_kbps_99;
    public int video_kbps_arg;

    public long video_op_delay_99;  //视频操作延迟，也就是从操作到看到画面更新的时间
    public long video_op_delay_avg;

    public int rtt_high_count;   //rtt过高计数

    public int rtt_99;
    public int rtt_arg;

    public int rtt2_99;
    public int rtt2_arg;

    public int rtt_send_count;  //发送次数
    public int rtt_lost_count;  //丢失次数

    public int video_idr_send_count;   //发送关键帧请求次数
    public int video_idr_receive_count;  //app侧接收关键帧请求次数



    public  QualityReportData_platform(){

    }


    public JSONObject composeJSON(){
        JSONObject obj=null;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(this, new TypeToken<QualityReportData_platform>() {
            }.getType());

            obj= new JSONObject(str);

            // Reads the live configuration at call time, so the version reflects whatever config
            // QualityReportManager holds at that moment.
            obj.put("config_version",QualityReportManager.getInstance().getConfigInfo().PLATFORM_VERSION);

        }catch (Exception e){
            // Any failure, in serializing or in fetching the config, is logged and gives a null
            // result, so callers must check for null before sending.
            VIULogger.water(6, "QualityReportData_platform", "composeJSON exception:" + e.toString());
            obj=null;
        }

        return obj;
    }
}
