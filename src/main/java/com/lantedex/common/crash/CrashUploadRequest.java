/*
 * Builds the POST request that uploads one crash record. The URL joins the data host and the error
 * path, and the body is an AdConfig filled with common request info plus the record. The protobuf
 * bytes are Base64-encoded before sending, and the headers declare protobuf content and accept
 * gzip.
 */
package com.lantedex.common.crash;

import com.lantedex.base.nano.AdConfig;
import com.lantedex.base.nano.RecordMessage;
import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.net.NetTask;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.report.TrackingReporter;
import com.lantedex.utils.schedule.ScheduledTask;

import java.net.HttpURLConnection;

/**
 * 统计上报请求
 */
public class CrashUploadRequest extends NetTask {

    /**
     * The field is public and mutable, so the record sent is whatever it holds when getBody runs,
     * not always the one passed to the constructor.
     */
    public RecordMessage crashInfo;

    public CrashUploadRequest(RecordMessage crashInfo) {
        super(RequestMethod.Post);
        this.crashInfo = crashInfo;
    }


    @Override
    public String getUrl() throws Exception {
        return ServerUrls.dataHost + ServerUrls.ERROR_PATH;
    }

    @Override
    public byte[] getBody() {
        AdConfig request = new AdConfig();

        TrackingReporter.fillRequestInfo(request);
        // The record goes out as a one-element extras array, so each upload carries exactly one
        // crash entry.
        RecordMessage[] list = {crashInfo};
        request.extras = list;
        LogUtils2.logWarnTagged("crash info",request.toString());
        // The protobuf bytes go through Base64Codec's encode, and the bytes of the resulting
        // string form the body.
        final byte[] bytes = Base64Codec.getInstance().
                encode(MessageNano.toByteArray(request))
                .getBytes();
        return bytes;
    }

    @Override
    public String getKey() {
        // Every instance returns the same key, "CrashUploadRequest", so all crash uploads share
        // one key, and getPolicy supplies ADD_NEW for it.
        return this.getClass().getSimpleName();
    }

    @Override
    public ScheduledTask.ConflictPolicy getPolicy() {
        return ScheduledTask.ConflictPolicy.ADD_NEW;
    }

    @Override
    public void addHeaders(HttpURLConnection conn) {
        conn.setRequestProperty("Content-Type", "application/x-protobuf");
        conn.setRequestProperty("Accept-Encoding", "gzip");
    }

}
