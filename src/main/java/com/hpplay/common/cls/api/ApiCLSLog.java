/*
 * Builds protobuf log groups from LogBean records and uploads them to a structured-log HTTP
 * endpoint. uploadCls converts the first len records into Cls.Log entries on the caller's thread,
 * wraps them in one LogGroup inside a LogGroupList, then hands serialization, LZ4 compression and
 * the POST to a runnable given to the "cls" AsyncManager. uploadLog signs the request with the
 * stored credential pair, writes the compressed bytes and reports a Result flagged by an HTTP 200
 * response, or null when any step throws. protobufParse and reCompressedByte perform the reverse
 * decoding steps.
 */
package com.hpplay.common.cls.api;

import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.http.HttpMethod;
import com.hpplay.common.cls.Callback;
import com.hpplay.common.cls.LogBean;
import com.hpplay.common.cls.Result;
import com.hpplay.common.utils.CertUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

public class ApiCLSLog {
    private static final String TAG = "ApiCLSLog";
    private static final String CLS_HOST = "ap-guangzhou.cls.tencentcs.com";
    private static final String ENDPOINT = "https://ap-guangzhou.cls.tencentcs.com/structuredlog?topic_id=";
    /**
     * Credential pair passed to QcloudClsSignature.buildSignature to produce the Authorization
     * header.
     */
    private static final String SECRETID = "YOUR_SECRET_ID";
    private static final String SECRETKEY = "YOUR_SECRET_KEY";

    /**
     * Protobuf setters reject null, so null or empty bean fields become "" and every fixed key is
     * still written.
     */
    private static String trimStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Expects uncompressed protobuf bytes, so LZ4 output must first go through reCompressedByte;
     * parse failures are logged, not thrown.
     */
    private static void protobufParse(final byte[] bigBuffer) {
        try {
            Cls.LogGroupList logGroupListAfter = Cls.LogGroupList.parseFrom(bigBuffer);
            String after = logGroupListAfter.toString();
            Log.i(TAG, "after: " + after);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * These headers feed only the signature; the real request sets its own Content-Length from the
     * compressed body.
     */
    private static Map<String, String> getCommonHeadPara() {
        Map<String, String> headers = new HashMap<>(3);
        headers.put("Content-Length", "0");
        headers.put("Content-Type", "application/x-protobuf");
        headers.put("Host", CLS_HOST);
        return headers;
    }

    /**
     * Mirrors the topic_id query that uploadLog appends to ENDPOINT, for inclusion in the
     * signature.
     */
    private static Map<String, String> getCommonUrlPara(String topicId) {
        Map<String, String> params = new HashMap<>(3);
        params.put("topic_id", topicId);
        return params;
    }

    /**
     * Returns null only for a null bean, which makes uploadCls abandon the whole batch.
     */
    private static Cls.Log createClsLog(LogBean value) {
        if (null == value) {
            Log.w(TAG, "createClsLog,value is invalid");
            return null;
        }
        Cls.Log.Builder logBuilder = Cls.Log.newBuilder();
        logBuilder.setTime(value.stamp);
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("appId").setValue(trimStr(value.appId)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("apptype").setValue(trimStr(value.apptype)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("uid").setValue(trimStr(value.uid)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("uuid").setValue(trimStr(value.uuid)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("version").setValue(trimStr(value.version)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("traceid").setValue(trimStr(value.traceid)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("module").setValue(trimStr(value.module)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("level").setValue(trimStr(value.levelDes)).build());
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("message").setValue(trimStr(value.log)).build());
        // The timestamp is repeated as a decimal string, so stamp 12345 becomes "12345".
        logBuilder.addContents(Cls.Log.Content.newBuilder().setKey("time").setValue(value.stamp + "").build());
        if (value.paramsMap != null) {
            // HashMap order is unspecified, so extra keys may follow the fixed ones in any order;
            // entries with null or empty values are skipped.
            for (String key : value.paramsMap.keySet()) {
                String v = value.paramsMap.get(key);
                if (!TextUtils.isEmpty(v)) {
                    logBuilder.addContents(Cls.Log.Content.newBuilder().setKey(key).setValue(v).build());
                }
            }
        }
        return logBuilder.build();
    }

    /**
     * Produces a raw LZ4 block without the original length, so decoding needs the uncompressed
     * size from elsewhere.
     */
    private static byte[] compressedByte(byte[] uncompressBytes) {
        LZ4Compressor compressor = LZ4Factory.fastestInstance().fastCompressor();
        return compressor.compress(uncompressBytes);
    }

    /**
     * outLen must be the exact uncompressed length for the fast decompressor.
     */
    private static byte[] reCompressedByte(byte[] compressedBytes, int outLen) {
        LZ4FastDecompressor decompressor = LZ4Factory.fastestInstance().fastDecompressor();
        return decompressor.decompress(compressedBytes, outLen);
    }

    /**
     * Only the first len items are read, so len above values.size() throws
     * IndexOutOfBoundsException, while len 0 still sends an empty group. Invalid arguments return
     * without ever calling callback.
     */
    public static void uploadCls(final String topicId, List<LogBean> values, int len, final Callback callback, long diffStamp) {
        if (TextUtils.isEmpty(topicId) || values == null || values.size() == 0) {
            Log.w(TAG, "uploadCls,value is invalid");
            return;
        }
        Cls.LogGroup.Builder logGroupBuilder = Cls.LogGroup.newBuilder();
        for (int i = 0; i < len; i++) {
            Cls.Log clsLog = createClsLog(values.get(i));
            // One null entry drops the whole batch and the callback is never invoked.
            if (null == clsLog) {
                Log.w(TAG, "uploadCls,value is invalid 2");
                return;
            }
            logGroupBuilder.addLogs(clsLog);
        }
        // Built before the hand-off so the runnable captures an immutable message instead of
        // reading the caller's list later.
        final Cls.LogGroupList logGroupList = Cls.LogGroupList.newBuilder().addLogGroupList(logGroupBuilder).build();
        // The callback fires from within this runnable, wherever the "cls" manager runs it.
        AsyncManager.getInstance("cls").exeRunnable("api-cls-log-upload", new Runnable() {
            @Override
            public void run() {
                byte[] compressBuffer = compressedByte(logGroupList.toByteArray());
                uploadLog(ENDPOINT, callback, topicId, diffStamp, compressBuffer);
            }
        }, null);
    }

    /**
     * Any exception from connecting, writing or reading the response reports null to callback; a
     * completed request reports a Result instead.
     */
    private static void uploadLog(String url, Callback callback, final String topicId, long diffStamp, byte[] compressBuffer) {
        try {
            // topicId is appended as-is, since ENDPOINT already ends with "topic_id=".
            URL targetUrl = new URL(url + topicId);
            HttpURLConnection conn = CertUtils.getHttpURLConnection(targetUrl);
            conn.setConnectTimeout(Constants.HTTP_CONNECT_TIME_OUT);// 超时时间
            conn.setReadTimeout(Constants.HTTP_SEND_TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // If signing throws, the empty string is still sent as Authorization and the server's
            // response code decides the Result.
            String sigInfo = "";
            try {
                sigInfo = QcloudClsSignature.buildSignature(SECRETID, SECRETKEY, HttpMethod.POST.toString(), "/structuredlog", getCommonUrlPara(topicId), getCommonHeadPara(), 300000L, diffStamp);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            conn.setRequestProperty("Authorization", sigInfo);
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            // Tells the server the body is LZ4 data as produced by compressedByte.
            conn.setRequestProperty("x-cls-compress-type", "lz4");
            // Length of the compressed body, not of the serialized protobuf.
            conn.setRequestProperty("Content-Length", String.valueOf(compressBuffer.length));
            conn.connect();
            OutputStream out = conn.getOutputStream();
            // On a write failure the connection is dropped before rethrowing; finally closes the
            // stream either way, and the outer catch turns the error into a null callback.
            try {
                out.write(compressBuffer);
                out.flush();
            } catch (Exception e) {
                conn.disconnect();
                throw e;
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            String msg = conn.getResponseMessage();
            Log.i(TAG, "doPost responseCode:" + code + " result: " + msg);
            // Only status 200 counts as success, so 401 or 500 both yield new Result(false).
            Result result = new Result(code == 200);
            if (callback != null)
                callback.onCompletion(result);
        } catch (Exception e) {
            Log.w(TAG, e);
            if (callback != null) {
                callback.onCompletion(null);
            }
        }
    }

}
