/*
 * Buffers telemetry records and log lines and posts them as signed JSON bulks through Volley.
 * Records built by addRecordWithValue or addPerfRecord go through addRecord2 into pendingRecords
 * under recordLock. flushRecords swaps that list out and hands the batch to doReport2. doReport2
 * wraps the batch in a metric/bulk body, appends an HMAC-SHA256 signature of the body's leading
 * bytes as the sig query parameter, and posts it with a RedirectStringRequest on requestQueue. A
 * failed data post puts its batch back into the buffer, so signatureKey and requestQueue must be
 * set before anything is flushed.
 */
package com.tencent.tcr.sdk.plugin.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.plugin.constant.PerfValue;
import com.tencent.tcr.sdk.plugin.network.RedirectStringRequest;
import com.tencent.tcr.sdk.plugin.utils.Charsets2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reporter
 */
public class TcrReporter {

    private static final String TAG = "TcrReporter";
    /**
     * The two metric codes decide the metric name that doReport2 writes: METRIC_DATA gives
     * cg_client_stat and any other value gives cg_client_log. Only METRIC_DATA batches are put
     * back into the buffer when a post fails.
     */
    private static final int METRIC_LOG = 10000;
    private static final int METRIC_DATA = 10001;
    private static final String METRIC_REPORT_URL = "https://stats.telemetry.example/report_metric_bulk";
    private static final String LOG_REPORT_URL = "https://stats.telemetry.example/report_log_bulk";

    /**
     * 签名所用的密钥
     */
    @Nullable
    public volatile String signatureKey;
    /**
     * Fields merged into every record built by addRecordWithValue and addPerfRecord. reportLog
     * casts request_id, server_ip, user_id and device_id to String, so those keys must hold
     * strings or be absent.
     */
    public final ConcurrentHashMap<String, Object> commonParams = new ConcurrentHashMap<>();
    public volatile ScheduledFuture<?> flushFuture;
    /**
     * Must be non-null before doReport2 runs, because it adds requests to this queue without
     * checking. Redirected requests are queued here too.
     */
    public volatile RequestQueue requestQueue;
    // 逻辑数据缓存的锁
    public final byte[] recordLock = new byte[0];
    /**
     * Guarded by recordLock. flushRecords replaces the whole list instead of clearing it, so every
     * read of this field that matters must happen inside the lock. addRecord2 refuses new records
     * once the list already holds more than 100.
     */
    @NonNull
    public volatile ArrayList<JSONObject> pendingRecords = new ArrayList<>(100);
    // 日志缓存的锁
    public final byte[] logLock = new byte[0];
    /**
     * While this list is non-null, reportLog only appends to it and sends nothing. Once it is
     * null, each log line is posted at once as its own one-item bulk.
     */
    public volatile ArrayList<String> pendingLogs = new ArrayList<>();

    /**
     * 开启详细的性能指标
     */
    public volatile boolean detailedPerf = true;
    /**
     * False while the stream is paused.
     */
    public volatile boolean gameForward = true;

    /**
     * The nested holder class is initialized, and the reporter created, only on first access to
     * instance, and only once per class loader.
     */
    public static class InstanceHolder {
        public static final TcrReporter instance = new TcrReporter();
    }

    /**
     * 向指定的 JSONObject 中加入字段
     */
    public static void putParam(@NonNull JSONObject out, @NonNull String key, @Nullable Object val) {
        // A JSONException, such as one for a non-finite double, is logged and that key is left
        // out. The record is still usable.
        try {
            out.put(key, val);
        } catch (JSONException ex) {
            LogUtils.e(TAG, "putParams2Record key=" + key + " value=" + val + " e=" + ex.getMessage());
        }
    }

    /**
     * 向指定的 JSONObject 中加入数据
     */
    public static void putParams(@NonNull JSONObject out, @NonNull Map<String, Object> params) {
        // The try wraps the whole loop, so one failing entry ends the copy. Entries earlier in
        // iteration order stay in the record and later ones are skipped.
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                out.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ex) {
            LogUtils.e(TAG, "putParams2Record e=" + ex.getMessage());
        }
    }

    /**
     * 数据记录点（这个就只记单个字段，如果有其他字段暂时不支持）
     */
    public boolean addRecordWithValue(@NonNull String key, @NonNull Object val) {
        // Common params are copied first, then timestamp and key. A key equal to "timestamp" or to
        // a common param name therefore overwrites that value.
        JSONObject record = new JSONObject();
        putParams(record, commonParams);
        putParam(record, "timestamp", System.currentTimeMillis());
        putParam(record, key, val);
        return addRecord2(record);
    }

    /**
     * 数据记录点（任意字段，使用代码自定义）
     */
    public boolean addRecord2(JSONObject record) {
        // The size check and the add happen under one lock, so two producers cannot both pass the
        // check on the same count. With 101 pending records the call returns false and the record
        // is dropped.
        synchronized (recordLock) {
            int size = pendingRecords.size();
            if (size > 100) {
                LogUtils.e(TAG, "addRecord() fail. size=" + size);
                return false;
            }
            return pendingRecords.add(record);
        }
    }

    /**
     * 上报缓存的数据
     */
    public static void flushRecords(TcrReporter reporter) {
        ArrayList<JSONObject> records;
        // Only the swap runs inside the lock; building the array and queuing the request happen
        // outside it, so producers are not held up. An empty buffer returns without any request.
        synchronized (reporter.recordLock) {
            if (reporter.pendingRecords.size() == 0) {
                return;
            }
            records = reporter.pendingRecords;
            reporter.pendingRecords = new ArrayList<>(100);
        }
        // 上报
        JSONArray array = new JSONArray();
        for (JSONObject json : records) {
            array.put(json);
        }
        // The same list is passed as the retry payload, so the error listener can put these exact
        // record objects back.
        reporter.doReport2(METRIC_DATA, array, METRIC_REPORT_URL, records);
    }

    /**
     * 数据记录点添加性能指标
     */
    public boolean addPerfRecord(PerfValue perfValue, Map<String, Object> logicMap) {
        // With a null perfValue nothing is built or buffered.
        if (null == perfValue) {
            return false;
        }
        JSONObject record = new JSONObject();
        // 逻辑数据
        if (null != logicMap) {
            // Puts happen in order: logic fields, then common params, then perf fields. A later
            // put with the same key wins, so common params override logic fields and perf fields
            // override both.
            putParams(record, logicMap);
        }
        // 共同附加字段
        putParams(record, commonParams);
        // 性能数据
        try {
            // A JSONException from any put here skips the perf fields after it. The record is
            // still buffered with the fields already written.
            record.put("timestamp", System.currentTimeMillis());
            record.put("stun_ping_req", perfValue.stunPingRequest);
            record.put("stun_ping_resp", perfValue.stunPingResponse);
            record.put("first_frame_to_decoded_ms", perfValue.googFirstFrameReceivedToDecodedMs);
            String cpu = perfValue.cpu;
            if (!TextUtils.isEmpty(cpu)) {
                try {
                    // cpu arrives as text and is sent as a number; for example "37.5" becomes
                    // 37.5. Unparsable text is logged and skipped, and the other fields are still
                    // written.
                    float cpuRatio = Float.parseFloat(cpu);
                    record.put("cpu", cpuRatio);
                } catch (NumberFormatException nfe) {
                    LogUtils.w(TAG, "putIntVal() NFE value=" + cpu);
                }
            }
            if (!TextUtils.isEmpty(perfValue.gpu)) {
                record.put("gpu", perfValue.gpu);
            }
            record.put("load_cost_time", perfValue.connectTime);
            record.put("input_delay", perfValue.responseCost);
            record.put("rtt", perfValue.sendCost);
            record.put("raw_rtt", perfValue.rtt);
            // 建议以后不要往这里放字段了
            if (detailedPerf) {
                record.put("freeze_duration", perfValue.totalFreezesDuration);
                record.put("freeze_count", perfValue.freezeCount);
                record.put("freeze_duration_last_10seconds", perfValue.freezeDuringLast10s);
                record.put("frame_decoded", perfValue.framesDecoded);
                record.put("frame_dropped", perfValue.framesDropped);
                record.put("frame_received", perfValue.framesReceived);
                record.put("jitter_buffer", perfValue.googJitterBufferMs);
                record.put("fps", perfValue.getFps());
                // Multiplying by 1.0 makes the value a double in the JSON.
                record.put("bit_rate", perfValue.bitrate * 1.0);
                record.put("nack", perfValue.nackCount);
                record.put("packet_received", perfValue.packetsReceived);
                record.put("packet_lost", perfValue.packetsLost);
                record.put("video_packet_sent", perfValue.videoPacketsSent);
                record.put("bytes_received", perfValue.bytesReceived);
                record.put("audio_packet_lost", 0);
                record.put("audio_packet_received", 0L);
                record.put("audio_packet_sent", perfValue.audioPacketsSent);
                record.put("codec_name", perfValue.deviceModel);
                record.put("codec_impl", perfValue.codecImplementationName);
                record.put("interfame_delay_max_ms", perfValue.googInterframeDelayMax);
                record.put("delay", perfValue.googCurrentDelayMs);
                record.put("render_frame_rate", perfValue.googFrameRateOutput);
                record.put("receive_frame_rate", perfValue.googFrameRateReceived);
                record.put("decoded_frame_rate", perfValue.googFrameRateDecoded);
                record.put("target_delay", perfValue.googTargetDelayMs);
                record.put("decode_ms", perfValue.googDecodeMs);
                record.put("max_decode_ms", perfValue.googMaxDecodeMs);
                record.put("render_delay_ms", perfValue.googRenderDelayMs);
                record.put("min_playout_delay_ms", perfValue.googMinPlayoutDelayMs);
            }
        } catch (JSONException ex) {
            LogUtils.e(TAG, "addRecord() perf ex=" + ex.getMessage());
        }
        return addRecord2(record);
    }

    /**
     * 数据上报，异步发送
     *
     * @param metric  上报类型
     * @param bulk    上报数据
     * @param method  上报地址
     * @param records 上报失败时重新加入缓存的原始数据
     */
    @WorkerThread
    public final void doReport2(
            final int metric,
            final JSONArray bulk,
            final String method,
            final ArrayList<JSONObject> records) {
        // url
        if (TextUtils.isEmpty(signatureKey)) {
            // Without a key no signature can be made, so the batch is dropped here. It is not put
            // back into the buffer, even for data.
            LogUtils.w(TAG, "doReport() mSignatureKey empty");
            return;
        }
        // json
        JSONObject json = new JSONObject();
        try {
            // If either put fails, the error is logged and the body is still sent with whatever
            // fields made it in.
            json.put("metric", metric == METRIC_DATA ? "cg_client_stat" : "cg_client_log");
            json.put("bulk", bulk);
        } catch (JSONException e) {
            LogUtils.e(TAG, "doReport() e=" + e.getMessage());
        }
        // 拼接上报 url
        StringBuilder paramsStr = new StringBuilder("?sig=");
        final String body = json.toString();
        // The signature is computed over the UTF-8 bytes of the same string that getBody sends.
        // getHmacSHA256 signs at most its first 128 bytes, so a 300-byte body is signed only up to
        // byte 128.
        String hmacSHA256 = getHmacSHA256(
                body.getBytes(Charsets2.utf8), signatureKey);
        paramsStr.append(hmacSHA256);
        // method is the base URL, so the final URL is base + "?sig=" + 64 lowercase hex
        // characters, or an empty sig if signing failed.
        final String url2 = method + paramsStr;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // code starts at 0, so an unparsable response only logs a warning and is never
                // reported as a code error.
                int code = 0;
                try {
                    JSONObject rsp = new JSONObject(response);
                    code = rsp.getInt("code");
                } catch (JSONException e) {
                    LogUtils.w(TAG, "doReport() json error. response=" + response);
                }
                if (code != 0) {
                    LogUtils.e(TAG, "doReport() code error. response=" + response);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only data batches are put back into the buffer. A failed log post is just logged
                // at verbose level.
                if (metric == METRIC_DATA) {
                    LogUtils.e(TAG, "report data failure:" + error + " msg=" + error.getMessage());
                    // 上报失败，重新加入缓存
                    synchronized (recordLock) {
                        for (JSONObject r : records) {
                            // Re-adding stops once the buffer holds more than 100 records, and the
                            // remaining retried records are lost. Retried records land after any
                            // records added since the flush.
                            if (pendingRecords.size() > 100) {
                                break;
                            }
                            pendingRecords.add(r);
                        }
                    }
                } else {
                    LogUtils.v(TAG, "report log failure:" + error + " msg=" + error.getMessage());
                }
            }
        };
        // A RedirectStringRequest gets a chance to follow a 302 to its Location before
        // errorListener sees the failure.
        RedirectStringRequest strReq = new RedirectStringRequest(
                requestQueue,
                Request.Method.POST,
                url2,
                listener,
                errorListener) {
            @Override
            public byte[] getBody() {
                return body.getBytes(Charsets2.utf8);
            }
        };
        requestQueue.add(strReq);
    }

    /**
     * 计算 HmacSHA256 签名（小写十六进制），失败时返回空串
     */
    private static String getHmacSHA256(byte[] data, String key) {
        // 只对前 128 字节签名
        if (data.length >= 128) {
            // Data of 128 bytes or more is cut to exactly its first 128 bytes. Shorter data is
            // signed whole.
            byte[] head = new byte[128];
            System.arraycopy(data, 0, head, 0, 128);
            data = head;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(Charsets2.utf8), "HmacSHA256"));
            byte[] digest = mac.doFinal(data);
            StringBuilder hex = new StringBuilder();
            for (int i = 0; digest != null && i < digest.length; i++) {
                // The & 0xff mask makes the byte unsigned, so toHexString yields 0 to ff, and
                // single digits get a leading zero. For example 0x0a becomes "0a", and a 32-byte
                // digest gives 64 characters.
                String part = Integer.toHexString(digest[i] & 0xff);
                if (part.length() == 1) {
                    hex.append('0');
                }
                hex.append(part);
            }
            return hex.toString().toLowerCase();
        } catch (Exception e) {
            LogUtils.e("StringUtil", "generate sha256 failure:" + e);
            return "";
        }
    }

    public void reportLog(String content) {
        // The volatile field is read once without the lock, then read again inside it, in case it
        // was set to null in between. If it is null, the line is sent right away.
        if (null != pendingLogs) {
            synchronized (logLock) {
                if (null != pendingLogs) {
                    // 这里存原始数据即可
                    pendingLogs.add(content);
                    return;
                }
            }
        }
        // The JSON for an unbuffered line is built and sent on cpuExecutor, off the caller's
        // thread. Passing null as records is fine because a log failure never touches records.
        ThreadManager.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestId = (String) commonParams.get("request_id");
                    String serverIp = (String) commonParams.get("server_ip");
                    String device = (String) commonParams.get("user_id");
                    String deviceId = (String) commonParams.get("device_id");
                    JSONObject item = new JSONObject();
                    long timestamp = System.currentTimeMillis();
                    item.put("timestamp", timestamp);
                    item.put("request_id", requestId);
                    item.put("server_ip", serverIp);
                    item.put("device_id", deviceId);
                    item.put("user_id", device);
                    item.put("content", content);

                    JSONArray array = new JSONArray();
                    array.put(item);
                    doReport2(METRIC_LOG, array, LOG_REPORT_URL, null);
                } catch (JSONException e) {
                    LogUtils.d(TAG, "put " + content + " failed:" + e.getMessage());
                }
            }
        });
    }
}
