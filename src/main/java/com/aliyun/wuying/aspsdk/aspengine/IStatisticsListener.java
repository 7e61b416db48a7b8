/*
 * Hands statistics to a listener as a StatisticsInfo built from one JSON string. The
 * package-private constructor parses the string once and reads each key through a helper that
 * falls back to a default when the key is absent or cannot be converted. It scales bandwidth
 * values by 1024 twice and divides three latency keys by 1000. The results sit in public mutable
 * fields that listeners read directly.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import org.json.JSONException;
import org.json.JSONObject;

public interface IStatisticsListener {

    public void onStatisticsInfoUpdate(final StatisticsInfo info);

    public class StatisticsInfo {
        /**
         * Only code in this package can build instances. If jsonString does not parse, the catch
         * prints the stack trace and every field keeps its declared initializer, such as -1 for
         * the latencies and an empty stream type.
         */
        StatisticsInfo(String jsonString) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
                // Every read passes a default of 0, 0.0 or "Unknown". After a successful parse, a
                // missing latency key therefore yields 0 rather than the declared -1; that -1
                // survives only when parsing itself fails.
                mReceiveFps = readInt(json, "receiveVideoFrameFPS", 0);
                mRenderFps = readInt(json, "renderFPS", 0);
                // The 1.0f factor makes this float division before widening to double: 3145728
                // becomes 3145728.0 / 1024 / 1024 = 3.0, and 1572864 becomes 1.5.
                mDownstreamBandwithMBPerSecond = readLong(json, "downstreamBandwidth", 0) * 1.0f / 1024 / 1024;
                mUpstreamBandwithMBPerSecond = readLong(json, "upstreamBandwidth", 0) * 1.0f / 1024 / 1024;
                // Integer division by 1000 truncates, so 45999 becomes 45. The three server
                // latencies below are stored without this division.
                mP2pFullLinkageLatencyMS = readLong(json, "streamLatency", 0) / 1000;
                mNetworkLatencyMS = readLong(json, "networkLatency", 0) / 1000;
                mPingGatewayRttMS = readLong(json, "pingGatewayRtt", 0) / 1000;
                mLostRate = readDouble(json, "lostRate", 0.0);
                mServerRenderLatencyMS = readLong(json, "serverRenderingLatency", 0);
                mServerEncoderLatencyMS = readLong(json, "serverEncoderLatency", 0);
                mServerTotalLatencyMS = readLong(json, "serverTotalLatency", 0);
                mStreamType = readString(json, "protocolType", "Unknown");
                // Unlike the per-second fields, this stays long division and drops the fraction:
                // 3145727 / 1024 is 3071, and 3071 / 1024 is 2.
                mTotalDownstreamBandwidth = readLong(json, "accumulateBandwidth", 0) / 1024 / 1024;
                mGuestCpuUsage = readLong(json, "guestInfoCpuUsage", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int mReceiveFps         = 0;
        public int mRenderFps          = 0;
        public double mDownstreamBandwithMBPerSecond = 0.0;
        public double mUpstreamBandwithMBPerSecond = 0.0;
        public long mP2pFullLinkageLatencyMS = -1;
        public long mNetworkLatencyMS = -1;
        public long mPingGatewayRttMS  = -1;
        public double mLostRate          = 0.0;
        public long mServerRenderLatencyMS = -1;
        public long mServerEncoderLatencyMS = -1;
        public long mServerTotalLatencyMS = -1;
        public long mTotalDownstreamBandwidth = 0;
        public long mGuestCpuUsage = 0;
        public String mStreamType = "";

        /**
         * Each helper catches the JSONException that org.json throws for an absent key or a value
         * it cannot convert, and returns the caller's default instead. json is non-null here
         * because the helpers run only after the JSONObject is built.
         */
        private double readDouble(JSONObject json, String key, double defaultValue) {
            try {
                return json.getDouble(key);
            } catch (JSONException e) {
            }
            return defaultValue;
        }

        private int readInt(JSONObject json, String key, int defaultValue) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
            }
            return defaultValue;
        }

        private long readLong(JSONObject json, String key, long defaultValue) {
            try {
                return json.getLong(key);
            } catch (JSONException e) {
            }
            return defaultValue;
        }

        private String readString(JSONObject json, String key, String defaultValue) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
            }
            return defaultValue;
        }
        @Override
        public String toString() {
            // Prints fields as stored, so bandwidths show already converted and latencies show -1
            // only after a failed parse.
            return "StatisticsInfo{" +
                    "mReceiveFps=" + mReceiveFps +
                    ", mRenderFps=" + mRenderFps +
                    ", mDownstreamBandwithMBPerSecond=" + mDownstreamBandwithMBPerSecond +
                    ", mUpstreamBandwithMBPerSecond=" + mUpstreamBandwithMBPerSecond +
                    ", mP2pFullLinkageLatencyMS=" + mP2pFullLinkageLatencyMS +
                    ", mNetworkLatencyMS=" + mNetworkLatencyMS +
                    ", mPingGatewayRttMS=" + mPingGatewayRttMS +
                    ", mLostRate=" + mLostRate +
                    ", mServerRenderLatencyMS=" + mServerRenderLatencyMS +
                    ", mServerEncoderLatencyMS=" + mServerEncoderLatencyMS +
                    ", mServerTotalLatencyMS=" + mServerTotalLatencyMS +
                    ", mStreamType=" + mStreamType +
                    "，mTotalDownstreamBandwidth=" + mTotalDownstreamBandwidth +
                    "，mGuestCpuUsage=" + mGuestCpuUsage +
                    '}';
        }
    }

}
