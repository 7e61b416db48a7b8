package com.hpplay.happycast.dataupload;

import com.hpplay.helper.DataReportBaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's usage events to the statistics service through {@link DataReportBaseHelper}:
 * the event name goes as "st", its parameters beside it.
 */
public class StatisticUpload {

    public static void uploadEvent(String event, Map<String, String> params) {
        HashMap<String, String> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        }
        param.put("st", event);
        DataReportBaseHelper.Companion.getInstance().report(param);
    }

    /**
     * A cast of the given type (e.g. "mirror") has started to the TV with this MAC and name.
     */
    public static void uploadCast(String type, String url, String tvMac, String tvName, String extra) {
        HashMap<String, String> param = new HashMap<>();
        param.put("url", url);
        param.put("tv_mac", tvMac);
        param.put("tv_name", tvName);
        param.put("ext", extra);
        uploadEvent("cast_start_" + type, param);
    }

    public static void stopCast(String type) {
        uploadEvent("cast_stop_" + type, null);
    }

    /**
     * An upload record that serializes itself to the JSON the statistics service takes.
     */
    public abstract static class JsonBean {
        public abstract String toJson();
    }

    /**
     * The body of a request to the account service: the form text as UTF-8 bytes.
     */
    public static class EnCode {
        public static byte[] encode(String params) throws java.io.UnsupportedEncodingException {
            return params.getBytes("UTF-8");
        }
    }
}
