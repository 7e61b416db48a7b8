/*
 * Process-wide singleton that coordinates two NetDiagnosis instances, one probing the cloud and
 * one probing the connected device on the local network, and reads back the last PingResult of
 * each. Callers init it once with a Context. They then start periodic pings directly or after a
 * 4-second delay through a main-looper Handler, or run one-off pings with a callback. The stop
 * methods cancel both the pending delayed start and the running tasks. The start methods,
 * getLastPingResult and getReportMessage do nothing, or return null or an empty string, while
 * NetPingConfig.switchPing is off. The stored results are merged into the worst single result, a
 * numeric verdict code, or a JSON report.
 */
package com.hpplay.cls.plugin.network_diagnosis;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.cls.plugin.network_diagnosis.diagnosis.CLSNetDiagnosisPlugin;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.CloudNetDiagnosis;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.CloudPingParams;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.LocalNetDiagnosis;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.LocalPingParams;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.NetDiagnosis;
import com.hpplay.cls.plugin.network_diagnosis.diagnosis.PingResult;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetLevelConfig;
import com.hpplay.cls.plugin.network_diagnosis.netanalysis.config.NetPingConfig;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.NetworkDisconnectPopWindow;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetDiagnosisManager {
    private final static String TAG = "NetDiagnosisManager";
    private final static String SECRET_ID = "YOUR_SECRET_ID";
    private final static String SECRET_KEY = "YOUR_SECRET_KEY";
    private final static String ENDPOINT = "ap-guangzhou.cls.tencentcs.com";

    /**
     * Cloud results are reported as network_type 2 and local results as network_type 1;
     * analysisPingResult and getLastPingResult read the last result of each.
     */
    private NetDiagnosis mCloudNetDiagnosis = new CloudNetDiagnosis();
    private NetDiagnosis mLocalNetDiagnosis = new LocalNetDiagnosis();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NetDiagnosisManager sInstance;
    /**
     * Replaced by init on every call, including repeated ones; local ping params are built with
     * it, so they carry null until init has run.
     */
    private Context mContext;
    /**
     * Bound to the main looper: the first getInstance may come from a worker thread (the connect
     * callback), which has no looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the synchronized init, so the plugin is initialised once however many callers
     * race.
     */
    private boolean mHasInit = false;

    private NetDiagnosisManager() {
    }

    /**
     * Builds one report entry; lossRate is multiplied by 0.01, so a loss of 25 is reported as
     * 0.25, and search_results carries the combined level.
     */
    private JSONObject getPingJsonObject(PingResult pingResult, boolean isLocal) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("network_type", isLocal ? 1 : 2);
        object.put("average_delay", pingResult.avgDelay);
        object.put("max_delay", pingResult.maxDelay);
        object.put("packet_loss", pingResult.lossRate * 0.01);
        object.put("search_results", pingResult.getLevel());
        return object;
    }

    public static NetDiagnosisManager getInstance() {
        if (sInstance == null) {
            synchronized (NetDiagnosisManager.class) {
                if (sInstance == null) {
                    sInstance = new NetDiagnosisManager();
                }
            }
        }
        return sInstance;
    }

    private WeakReference<NetworkDisconnectPopWindow> networkDisconnectWindow;

    /**
     * Maps the stored results to a verdict: 1 when the cloud level is 0, 2 when it is 1 or 2, 3
     * when the cloud is fine but the local level is 0 to 2, else 0. A missing result counts as
     * level 3, and the local result counts only when the connected device is on local Wi-Fi.
     * Example: cloud 3 with local 1 gives 3; cloud 1 with local 0 gives 2 because the cloud is
     * checked first. Unlike the other queries this ignores switchPing.
     */
    public int analysisPingResult() {
        PingResult cloudPingResult = mCloudNetDiagnosis.getLastPingResult();
        PingResult localPingResult = mLocalNetDiagnosis.getLastPingResult();

        int cloudLevel = cloudPingResult != null ? cloudPingResult.getLevel() : 3;
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        boolean isLocalWifi = lelinkServiceInfo != null && lelinkServiceInfo.isLocalWifi();
        int localLevel = isLocalWifi ? (localPingResult != null ? localPingResult.getLevel() : 3) : 3;

        //0-云端网络异常
        if (cloudLevel == 0) {
            return 1;
        }
        //云端网络差,1,2
        if (cloudLevel >= 1 && cloudLevel <= 2) {
            return 2;
        }
        //2,1,0-近场网络
        if (localLevel >= 0 && localLevel <= 2) {
            return 3;
        }
        //3-云端网络良好
        return 0;
    }

    /**
     * Stops the periodic local ping first, then delegates to the local diagnosis's
     * disconnectDevice.
     */
    public void disconnectLocalDevice() {
        stopGlobalPingLocalTask();
        mLocalNetDiagnosis.disconnectDevice();
    }

    /**
     * Returns whichever of the two results has the lower, worse level; on a tie the local one
     * wins, and if only one exists it is returned as is. Example: cloud level 2 and local level 1
     * returns the local result.
     */
    public PingResult getLastPingResult() {
        if (!NetPingConfig.switchPing) {
            return null;
        }
        PingResult cloudPingResult = mCloudNetDiagnosis.getLastPingResult();
        PingResult localPingResult = mLocalNetDiagnosis.getLastPingResult();
        LePlayLog.i(TAG, "getLastPingResult cloudPingResult: " + cloudPingResult
                + "localPingResult: " + localPingResult);

        if (localPingResult != null) {
            if (cloudPingResult != null) {
                return cloudPingResult.getLevel() < localPingResult.getLevel() ? cloudPingResult : localPingResult;
            }
        }

        return cloudPingResult != null ? cloudPingResult : localPingResult;
    }

    /**
     * Builds a JSON array with the cloud entry first, then the local one, each only if present, so
     * no results gives "[]" and an empty string comes back only when switchPing is off. If
     * building an entry throws, the entries added so far are still returned.
     */
    public String getReportMessage() {
        if (!NetPingConfig.switchPing) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            PingResult cloudPingResult = mCloudNetDiagnosis.getLastPingResult();
            if (cloudPingResult != null) {
                JSONObject cloudNetDiagnosisJson = getPingJsonObject(cloudPingResult, false);
                array.put(cloudNetDiagnosisJson);
            }
            PingResult localPingResult = mLocalNetDiagnosis.getLastPingResult();
            if (localPingResult != null) {
                JSONObject localNetDiagnosisJson = getPingJsonObject(localPingResult, true);
                array.put(localNetDiagnosisJson);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return array.toString();
    }

    public synchronized void init(Context context) {
        mContext = context;
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        new CLSNetDiagnosisPlugin().init();
    }

    public void startDelayGlobalPingTask() {
        if (!NetPingConfig.switchPing) {
            return;
        }
        //防止重复任务
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().startGlobalPingTask();
            }
        }, 4000);
    }

    /**
     * 开始持续诊断
     */
    public void startGlobalPingCloudTask() {
        if (!NetPingConfig.switchPing) {
            return;
        }
        // Combines the ICMP domain with the TCP host and port from NetPingConfig; the periodic
        // ping is given no callback.
        CloudPingParams cloudPingParams = new CloudPingParams(NetPingConfig.CLOUD_PING_DOMAIN,
                NetPingConfig.CLOUD_TCP_PING_DOMAIN,
                NetPingConfig.CLOUD_TCP_PING_PORT,
                NetPingConfig.PING_COUNT,
                null);

        mCloudNetDiagnosis.startGlobalPingTask(cloudPingParams);
    }

    public void startGlobalPingLocalTask(String ip) {
        if (!NetPingConfig.switchPing) {
            return;
        }
        // The device IP travels as the ping domain.
        LocalPingParams localPingParams = new LocalPingParams(mContext, ip, NetPingConfig.PING_COUNT, null);

        mLocalNetDiagnosis.startGlobalPingTask(localPingParams);
    }

    /**
     * The cloud ping is always started; the local ping starts only when the connected device
     * reports local Wi-Fi, and it pings that device's IP.
     */
    public void startGlobalPingTask() {
        if (!NetPingConfig.switchPing) {
            return;
        }
        startGlobalPingCloudTask();

        //判断是否是局域局连接
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        boolean isLocalWifi = lelinkServiceInfo != null && lelinkServiceInfo.isLocalWifi();
        if (isLocalWifi) {
            startGlobalPingLocalTask(lelinkServiceInfo.getIp());
        }
    }

    public void startPingCloudTaskImmediate(PingCallback callback) {
        if (!NetPingConfig.switchPing) {
            return;
        }
        // The caller's callback is carried inside the params rather than passed separately.
        CloudPingParams cloudPingParams = new CloudPingParams(NetPingConfig.CLOUD_PING_DOMAIN,
                NetPingConfig.CLOUD_TCP_PING_DOMAIN,
                NetPingConfig.CLOUD_TCP_PING_PORT,
                NetPingConfig.PING_COUNT,
                callback);

        mCloudNetDiagnosis.startPingTaskImmediate(cloudPingParams);
    }

    public void startPingLocalTaskImmediate(String ip, PingCallback callback) {
        if (!NetPingConfig.switchPing) {
            return;
        }
        LocalPingParams localPingParams = new LocalPingParams(mContext, ip, NetPingConfig.PING_COUNT, callback);

        mLocalNetDiagnosis.startPingTaskImmediate(localPingParams);
    }

    /**
     * 诊断点
     */
    public void startPingOnPoint(final Activity activity, String sinkIp) {
        if (!NetPingConfig.switchPing) {
            return;
        }
        boolean isLocal = !TextUtils.isEmpty(sinkIp);

        PingCallback pingCallback = new PingCallback() {
            @Override
            public void onResult(PingResult pingResult) {
                LePlayLog.i(TAG, "startPingOnPoint,pingResult：" + pingResult);
                if (pingResult == null) {
                    return;
                }

                //从不提示接收
                if (SpUtils.getBoolean("no_hint_network_disconnect", false)) {
                    LePlayLog.w(TAG, "startPingOnPoint,NO_HINT_NETWORK_DISCONNECT");
                    return;
                }

                // The verdict reads the stored last results of both diagnosers, not only the
                // pingResult just received.
                int analysisPingResult = getInstance().analysisPingResult();
                //analysisPingResult 0-连接良好
                LePlayLog.i(TAG, "startPingOnPoint, =====activity state=======" + activity + ",finish:" + activity.isFinishing() + ",analysisPingResult: " + analysisPingResult);
                if (analysisPingResult == 0 || activity.isFinishing()) {
                    LePlayLog.i(TAG, "startPingOnPoint, ignore");
                    return;
                }
            }
        };
        if (isLocal) {
            LocalPingParams localPingParams = new LocalPingParams(mContext, sinkIp, NetPingConfig.PING_COUNT, pingCallback);

            mLocalNetDiagnosis.startPingTask(localPingParams);
        } else {
            CloudPingParams cloudPingParams = new CloudPingParams(NetPingConfig.CLOUD_PING_DOMAIN,
                    NetPingConfig.CLOUD_TCP_PING_DOMAIN,
                    NetPingConfig.CLOUD_TCP_PING_PORT,
                    NetPingConfig.PING_COUNT,
                    pingCallback);

            mCloudNetDiagnosis.startPingTask(cloudPingParams);
        }
    }

    public void stopGlobalPingCloudTask() {
        mCloudNetDiagnosis.stopGlobalPingTask();
    }

    public void stopGlobalPingLocalTask() {
        mLocalNetDiagnosis.stopGlobalPingTask();
    }

    public void stopGlobalPingTask() {
        // Clearing the handler first cancels a pending delayed start, which would otherwise
        // restart both pings after this stop.
        mHandler.removeCallbacksAndMessages(null);
        stopGlobalPingCloudTask();
        stopGlobalPingLocalTask();
    }

    /**
     * Reloads both configs, which hold the switch, ping targets and level thresholds read
     * elsewhere.
     */
    public void updateConfig() {
        LePlayLog.i(TAG, "updateConfig");
        NetPingConfig.updateConfig();
        NetLevelConfig.updateConfig();
    }
}
