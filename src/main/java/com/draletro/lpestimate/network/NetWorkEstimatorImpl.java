/*
 * Runs one network quality test in three stages: an HTTP request fetches the speed-test config,
 * the host of its first URL is pinged, and that URL is then downloaded to measure throughput. Ping
 * figures and the final speed go into one shared result object, which is handed to the suggest
 * estimator and to the listener. EstimateStageManager records the current stage so the optional
 * timer can pick error 100, 101 or 102 when it fires. The volatile stopped and timedOut flags let
 * stop() and the timer end the background chain between stages, and every listener event is posted
 * to the main thread.
 */
package com.draletro.lpestimate.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.datareport.appreport.AppReportEvent;
import com.draletro.core.datareport.appreport.AppReportManager;
import com.draletro.lpestimate.EstimatorManager;
import com.draletro.lpestimate.NetworkEstimator;
import com.draletro.lpestimate.config.EstimateConfig;
import com.draletro.lpestimate.entity.UrlConfigEntity;
import com.draletro.lpestimate.network.download.DownloadTask;
import com.draletro.lpestimate.network.download.DownloadTaskFactory;
import com.draletro.lpestimate.network.ping.EstimateStageManager;
import com.draletro.lpestimate.network.ping.PingManager;
import com.draletro.lpestimate.suggest.SuggestEstimatorImpl;
import com.draletro.lpestimate.util.EstimateLog;
import com.draletro.lpestimate.util.HttpUtil;
import com.draletro.play.utils.AppExecutors;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkEstimatorImpl implements NetworkEstimator {
    private Context context;
    private String configUrl;
    /**
     * Cleared at each start() and set only when the config response has code 0; it is read again
     * after ping to begin the download.
     */
    private String downloadUrl = null;
    private String pingHost;
    private NetworkEstimateListener listener;
    private DownloadTask downloadTask;
    // 单次质量测试过程的最大耗时；为0表示测试完整流程
    private long maxEstimateMs;
    /**
     * Set by the timeout callback and reset only in stop(); while true, the config thread returns
     * early and download failures are not reported a second time.
     */
    private volatile boolean timedOut = false;
    /**
     * Set by stop() and cleared by start(); it is checked after the config request and after ping,
     * so a stopped run does not move on to the next stage.
     */
    private volatile boolean stopped = false;

    private SuggestEstimatorImpl suggestEstimator;

    public NetWorkEstimatorImpl(Context currentContext) {
        this.context = currentContext;
        this.suggestEstimator = (SuggestEstimatorImpl) EstimatorManager.getSuggestEstimator();
    }

    @Override
    public void init(String configUrl) {
        this.configUrl = configUrl;
    }

    @Override
    public void setMaxEstimateMs(long maxEstimateMs) {
        // Zero and negative values are rejected and the previous limit is kept, so a limit once
        // set cannot be turned back to 0 through this method.
        if (maxEstimateMs <= 0) {
            Log.e("NetWorkEstimator", "EstimateMs is must > 0");
            return;
        }

        this.maxEstimateMs = maxEstimateMs;
    }

    private DownloadTask.DownloadCallback downloadCallback = new DownloadTask.DownloadCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onRTSpeed(int kBps) {
            EstimateLog.debug("NetWorkEstimator", "RTSpeed: " + kBps);
            notifyRTSpeed(kBps);
        }

        // Completes the run: the speed joins the loss, jitter and latency already stored by the
        // ping stage, and the filled result goes to the suggest estimator and then to the
        // listener.
        @Override
        public void onSuccess(int kBps) {
            EstimateLog.debug("NetWorkEstimator", "Dwonload success: " + kBps);
            result.setSpeed(kBps);

            suggestEstimator.setNetWorkResult(result);

            notifyResult();
        }

        @Override
        public void onProgress(int progress) {
            // Maps download progress into the band above ping, about 20 + 0.8 × progress,
            // truncated by the cast; progress 0 gives 19.
            progress = (int)(progress * 0.8f + 19.999998f);
            notifyProgress(progress, 2);

        }

        @Override
        public void onFailed(String message) {
            // After a timeout the timer callback has already sent an error and a report, so this
            // failure is dropped to avoid a second one.
            if (timedOut) {
                return;
            }
            TimeoutManager.getInstance().cancelTimer("timer_config_estimate_time");
            notifyError(102, message);
            AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_FAIL);
        }
    };

    @Override
    public void setNetworkEstimateListener(NetworkEstimateListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        suggestEstimator.start();
        stopped = false;
        pingHost = null;
        downloadUrl = null;

        if (maxEstimateMs != 0) {
            TimeoutManager.getInstance().startTimer("timer_config_estimate_time", maxEstimateMs, new TimeoutCallback() {
                @Override
                public void onTimeout(String timerId, long timeoutAt) {
                    // The flag is set first so the config thread and the download failure callback
                    // see it; whichever of download or ping is active is then halted.
                    timedOut = true;
                    if (downloadTask != null) {
                        downloadTask.setCancelled(true);
                    }
                    PingManager.getInstance().stop();
                    // The stage decides the error: 100 before the config response, 101 from then
                    // until ping succeeds, 102 after ping; any other stage sends no error.
                    EstimateStageManager.Stage status = EstimateStageManager.getInstance().stage;
                    if (status == EstimateStageManager.Stage.PreRequestFile) {
                        notifyError(100, "测速主机URL获取失败");
                        AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_FAIL);
                    } else if (status == EstimateStageManager.Stage.PreStartPing ||
                            status == EstimateStageManager.Stage.RequestFileSuccess) {
                        notifyError(101, "ping过程超时");
                        AppReportEvent.CODE_ESTIMATE_FAIL.setCodeDebugMsg("ping过程超时");
                        AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_FAIL);
                    } else if (status == EstimateStageManager.Stage.PreDownload ||
                            status == EstimateStageManager.Stage.PingSuccess) {
                        notifyError(102, "文件无法访问");
                        AppReportEvent.CODE_ESTIMATE_FAIL.setCodeDebugMsg("文件无法访问");
                        AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_FAIL);
                    }
                }
            });
        }

        // Set before the background task is queued, so a timer that fires before the request even
        // runs still maps to error 100.
        EstimateStageManager.getInstance().setStage(EstimateStageManager.Stage.PreRequestFile);
        // 根据URL获取测速数据
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String suggestURL = EstimateConfig.getSuggestUrl(configUrl);
                String responseText = HttpUtil.get(suggestURL);
                // Set as soon as the HTTP call returns, whatever it returned, so a timeout from
                // this point on is reported as the ping-stage error 101.
                EstimateStageManager.getInstance().setStage(EstimateStageManager.Stage.RequestFileSuccess);
                EstimateLog.debug("NetWorkEstimator", "responseText: " + responseText);

                try {
                    // A stopped run exits silently, and a timed-out run exits too because the
                    // timer already reported; neither reaches the error-100 branch below.
                    if (stopped) {
                        return;
                    }
                    if (timedOut) {
                        Log.e("NetWorkEstimator", "stop SpeedTest cause timeout " + maxEstimateMs + " ms");
                        return;
                    }
                    if (responseText != null) {
                        Gson gson = new Gson();
                        // A malformed or incomplete response (missing ret or speed_test, empty
                        // urls) throws inside this try and is only logged, leaving pingHost null.
                        UrlConfigEntity configEntity = gson.fromJson(responseText, new TypeToken<UrlConfigEntity>(){}.getType());
                        if (configEntity.ret.code == 0) {
                            // Only the first URL is used; its host becomes the ping target and the
                            // full URL the download source, so ping and download reach the same
                            // server.
                            downloadUrl = configEntity.speed_test.urls.get(0);
                            pingHost = extractHost(downloadUrl);
                            notifyAreaType(configEntity.speed_test.point);
                            EstimateLog.debug("NetWorkEstimator", "download url: " + downloadUrl + ", pingUrl: " + pingHost);
                        }
                    }
                } catch (Exception e) {
                    EstimateLog.debug("NetWorkEstimator", " get Net Config: Exception " + e.getMessage());
                }

                if (pingHost != null) {
                    startPing(pingHost);
                } else {
                    notifyError(100, "测速主机URL获取失败");
                    TimeoutManager.getInstance().cancelTimer("timer_config_estimate_time");
                    AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_FAIL);
                }
            }
        });
    }

    @Override
    public void stop() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask.removeCallback(downloadCallback);

        }
        PingManager.getInstance().stop();
        TimeoutManager.getInstance().cancelTimer("timer_config_estimate_time");
        // The config thread and the ping result callback read this flag and end the chain at their
        // next check.
        stopped = true;

        // Clearing timedOut here is what lets the next start() proceed after a run that timed out.
        timedOut = false;
    }


    /**
     * One instance per estimator, reused across runs and passed directly to listeners.
     */
    private NetworkEstimateResult result = new NetworkEstimateResult();

    private void notifyResult() {
        // The listener is read when the task runs on the main thread; with no listener the event
        // and the success report are both skipped.
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result);
                    AppReportEvent.CODE_ESTIMATE_SUCCESS.setCodeDebugMsg(resultToJson(result));
                    AppReportManager.getInstance().report(AppReportEvent.CODE_ESTIMATE_SUCCESS);
                }
            }
        });
    }

    private void notifyRTSpeed(int kBps) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRTSpeed(kBps);
                }
            }
        });
    }

    private void notifyProgress(int progress, int type) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(progress, type);
                }
            }
        });
    }

    private void notifyError(int errorCode, String message) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(errorCode, message);
                }
            }
        });
    }

    private void notifyRTPing(int delay, int jitter) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRTPing(delay, jitter);
                }
            }
        });
    }

    private void notifyAreaType(String areaType) {
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAreaType(areaType);
                }
            }
        });
    }

    private void startPing(String pingUrl) {
        EstimateStageManager.getInstance().setStage(EstimateStageManager.Stage.PreStartPing);
        PingManager.getInstance().startPing(pingUrl, new PingManager.PingCallback() {
            @Override
            public void onProgress(final int seq, final float jitterMs, final float avgRttMs) {
                // Average RTT is passed as delay and jitter second; progress is about seq/5
                // truncated, e.g. seq 10 gives 1 because the factor is just under 0.2.
                notifyRTPing((int)avgRttMs, (int)jitterMs);
                notifyProgress((int)(seq * 0.19999999f),1);
            }

            @Override
            public void onResult(float lossRate, float jitterMs, float avgRttMs) {
                result.setLossRate(lossRate);
                result.setJitterMs((int)jitterMs);
                result.setAverageLatencyMs((int)avgRttMs);
                EstimateLog.debug("NetWorkEstimator", "PingTest Result, "
                        + "lossRate: " + lossRate
                        + ", jitterMs: " + result.getJitterMs() + ", LatencyMs: " + (int)avgRttMs);
                // Marked before the stopped check, so a timeout during the download step maps to
                // error 102.
                EstimateStageManager.getInstance().setStage(EstimateStageManager.Stage.PingSuccess);
                if (stopped) {
                    return;
                }
                startDownload(downloadUrl);
            }
        });
    }

    private void startDownload(String downloadUrl) {
        downloadTask = DownloadTaskFactory.getInstance().createTask(downloadUrl,
                EstimateConfig.getDownloadPath(context),
                EstimateConfig.getDownloadParams(),
                "video_source");

        // The timeout handler sets the cancel flag, so it is cleared before the callback is
        // attached and the task started.
        downloadTask.setCancelled(false);
        downloadTask.addCallback(downloadCallback);
        downloadTask.start();
    }

    /**
     * 明确从 URL 中剥离出 Host（去除协议、端口、路径）
     * @param url 例如 "https://host.example:8080/api/v1/user"
     * @return Host，例如 "host.example"
     */
    private static String extractHost(String url) {
        // 第 1 步：去除协议头（http:// 或 https://）
        String hostPart;
        if (url.startsWith("http://")) {
            hostPart = url.substring(7); // 去掉 "http://"
        } else if (url.startsWith("https://")) {
            hostPart = url.substring(8); // 去掉 "https://"
        } else {
            // 如果没有协议头，直接取
            hostPart = url;
        }

        // 第 2 步：找到第一个 "/" 或 ":"（端口号分隔符），去掉路径和端口
        int colonIndex = hostPart.indexOf(":");
        int slashIndex = hostPart.indexOf("/");

        int endIndex = -1;
        // A colon ends the host only when it comes before any slash, e.g. "a.b:8080/x" gives "a.b"
        // and "a.b/x:1" cuts at the slash, also giving "a.b"; a separator at index 0 is ignored.
        if (colonIndex > 0 && (slashIndex < 0 || colonIndex < slashIndex)) {
            endIndex = colonIndex;
        } else if (slashIndex > 0) {
            endIndex = slashIndex;
        }

        if (endIndex > 0) {
            hostPart = hostPart.substring(0, endIndex);
        }

        return hostPart;
    }

    /**
     * A null result gives "{}"; otherwise each field is written as a string with its unit
     * appended, e.g. speed 512 becomes "512kBps".
     */
    public String resultToJson(NetworkEstimateResult result) {
        JSONObject json = new JSONObject();
        try {
            if (result == null) {
                return json.toString();
            }
            json.put("mSpeed", result.getSpeed() + "kBps");
            json.put("mLossRate", result.getLossRate() + "%");
            json.put("mJitterMs", result.getJitterMs() + "ms");
            json.put("mAverageLatencyMs", result.getAverageLatencyMs() + "ms");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
