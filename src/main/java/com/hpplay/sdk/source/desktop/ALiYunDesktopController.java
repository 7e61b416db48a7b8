/*
 * Drives a cloud desktop session through the StreamView engine: it logs in over HTTP, finds a
 * desktop, polls for a connection ticket and then streams into a view that the host supplies. init
 * stores the shared DeskTopAccountInfo. It either goes straight to startDesk when a ticket is
 * already present, or runs the chain login, then getCloudDesktop when no desktopId is known, then
 * getDesktopTicket, with each step firing the next from its async HTTP callback. Streaming needs
 * both the config Bundle from startDesk and the StreamView from joinDesk; start is called from
 * both places and proceeds only once both exist, so those two calls can come in either order.
 * Engine and statistics events are relayed to the IDeskTopEventCallback, and failures in the login
 * and ticket chain are reported with ERROR_CODE_LOGIN through errorCallback.
 */
package com.hpplay.sdk.source.desktop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.View;

import com.aliyun.wuying.aspsdk.aspengine.EngineConfig;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.aliyun.wuying.aspsdk.aspengine.LogLevel;
import com.aliyun.wuying.aspsdk.aspengine.LoggerAdapter;
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.common.mpi.desktop.DeskTopAccountInfo;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;

import java.io.StringReader;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Singleton obtained through getInstance. State persists across sessions except what unInit and
 * release reset, and the next init replaces the account info.
 */
public class ALiYunDesktopController implements IDeskTopController {

    private static final String TAG = "ALiYunDesktopController";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile ALiYunDesktopController sInstance;
    /**
     * These account values are copied into mAccountInfo by testALiAccount, and only while
     * isTestALI is true.
     */
    private static final String ALIYUN_USER_ID = "test";
    private static final String ALIYUN_PWD = "YOUR_TEST_PASSWORD";
    private static final String ALIYUN_REGION_ID = "cn-shenzhen";
    private static final String ALIYUN_REGION_NUMBER = "YOUR_REGION_NUMBER";

    /**
     * Code passed to onError for failures in init, login, desktop lookup, ticket polling and
     * startDesk; joinDesk reports a wrong view type with code 1 instead.
     */
    private static final int ERROR_CODE_LOGIN = 1000;
    /**
     * Start parameters built by startDesk and read by start; null until a ticket has been
     * obtained, and null again after unInit.
     */
    private Bundle mConfigs = null;
    private IDeskTopEventCallback mDeskTopEventCallback;
    /**
     * Render view handed in by joinDesk; start, setAudioMute, controlCloudDesktopScale and
     * refreshPlayView do nothing with it while it is null.
     */
    private StreamView mStreamView = null;
    /**
     * When true, start turns the view's desktop mode off, and controlCloudDesktopScale turns off
     * both desktop mode and desktop gestures; unInit resets it to false.
     */
    private boolean isControlCloudDesktop = false;
    /**
     * Only when this is true does start install a LoggerAdapter that copies engine log messages
     * into SourceLog.
     */
    private boolean isOpenALILogCallback = false;
    /**
     * Shared between init and the HTTP callbacks: getCloudDesktop may fill desktopId,
     * getDesktopTicket fills ticket, and startDesk requires both.
     */
    private DeskTopAccountInfo mAccountInfo;
    /**
     * Set by onReconnect so the next onConnectionSuccess is swallowed instead of reporting onStart
     * again; cleared by start and unInit. Volatile so writes made from engine callbacks are seen
     * by later reads on other threads.
     */
    private volatile boolean isReconnecting = false;
    /**
     * Selects the test path: testALiAccount overwrites the account fields, and login uses pwd as
     * given instead of decrypting it.
     */
    private boolean isTestALI = false;

    /**
     * Relays engine statistics to the host. A network latency of 150 ms or more first raises
     * onStatus with code 4000 (180 ms does, 149 ms does not). The latency, loss rate and receive
     * fps are then sent as a JSON string under rtt, loss_rate and recv_fps through onStreamParams.
     */
    private IStatisticsListener mStatisticsListener = new IStatisticsListener() {
        @Override
        public void onStatisticsInfoUpdate(StatisticsInfo statisticsInfo) {
            if (mDeskTopEventCallback != null && statisticsInfo != null) {
                SourceLog.i(TAG, "onStatisticsInfoUpdate, " + statisticsInfo.toString());
                if (statisticsInfo.mNetworkLatencyMS >= 150) {
                    mDeskTopEventCallback.onStatus(4000, null, 0, 0, 0);
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("rtt", statisticsInfo.mNetworkLatencyMS);
                    object.put("loss_rate", statisticsInfo.mLostRate);
                    object.put("recv_fps", statisticsInfo.mReceiveFps);
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                }
                mDeskTopEventCallback.onStreamParams(object.toString());
            } else {
                SourceLog.i(TAG, "onStatisticsInfoUpdate,value is invalid");
            }
        }
    };

    /**
     * Maps engine connection events to the host callback: connection failures and disconnects
     * become onStop, engine errors go through errorCallback, and a first successful connection
     * becomes onStart with an empty string. The remaining events are only logged.
     */
    private IASPEngineListener mASPEngineListener = new IASPEngineListener() {
        @Override
        public void onConnectionFailure(int errorCode, String errorMessage) {
            SourceLog.online(TAG, "onConnectionFailure,errorCode:" + errorCode + " errorMsg:" + errorMessage);
            if (mDeskTopEventCallback != null) {
                mDeskTopEventCallback.onStop(errorCode, errorMessage);
            }
        }

        @Override
        public void onConnectionSuccess(int time) {
            // After onReconnect the engine reports success again; returning here keeps the host
            // from seeing a second onStart for the same session.
            if (isReconnecting) {
                isReconnecting = false;
                SourceLog.online(TAG, "onConnectionSuccess,reconnect ok");
                return;
            }
            SourceLog.online(TAG, "onConnectionSuccess,result: " + time);
            if (mDeskTopEventCallback != null) {
                mDeskTopEventCallback.onStart("");
            }
        }

        @Override
        public void onDisconnected(int errorCode) {
            SourceLog.online(TAG, "onDisconnected,reason:" + errorCode);
            if (mDeskTopEventCallback != null) {
                mDeskTopEventCallback.onStop(errorCode, "");
            }
        }

        @Override
        public void onEngineError(int errorCode, String errorMessage) {
            SourceLog.online(TAG, "onEngineError,errorCode:" + errorCode + " errorMsg:" + errorMessage);
            errorCallback(errorCode, errorMessage);
        }

        @Override
        public void onFirstFrameRendered(long time) {
            SourceLog.online(TAG, "onFirstFrameRendered,time: " + time);
        }

        @Override
        public void onPolicyUpdate(String time) {
            SourceLog.online(TAG, "onPolicyUpdate,time: " + time);
        }

        @Override
        public void onReconnect(int time) {
            SourceLog.online(TAG, "onReconnect,connecting result: " + time);
            // Marks the next onConnectionSuccess as the end of this reconnect rather than a new
            // session start.
            isReconnecting = true;
        }

        @Override
        public void onSessionSuccess() {
            SourceLog.online(TAG, "onSessionSuccess");
        }
    };

    private ALiYunDesktopController() {

    }

    @Override
    public void setFrameCallback(IFrameCallback mFrameCallback) {

    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void useCustomRender(boolean customRender) {

    }

    @Override
    public void startCustomRender() {

    }

    @Override
    public void stopCustomRender() {

    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Single path for errors to the host: the middle argument to onError is 0 on this path, and
     * nothing is sent while no callback is set.
     */
    private void errorCallback(int errorCode, String errorMessage) {
        SourceLog.online(TAG, "errorCallback,errorCode:" + errorCode + " errorMsg:" + errorMessage);
        if (mDeskTopEventCallback != null) {
            mDeskTopEventCallback.onError(errorCode, 0, errorMessage);
        }
    }

    /**
     * Sends DescribeDesktops with the login token and session ID. It uses the first desktop in the
     * Desktops array that has a non-empty DesktopId, unless mAccountInfo already holds a
     * desktopId, and that choice starts ticket polling at once.
     */
    private void getCloudDesktop(final String loginToken, final String sessionID) {
        String url = populateBaseADUri().appendQueryParameter("Action", "DescribeDesktops")
                .appendQueryParameter("LoginToken", loginToken)
                .appendQueryParameter("MaxResults", "100")
                .appendQueryParameter("NextToken", "")
                .appendQueryParameter("ProtocolType", "both")
                .appendQueryParameter("SessionId", sessionID)
                .build().toString();
        SourceLog.online(TAG, "getCloudDesktop");
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, null);
        AsyncManager.getInstance().exeHttpTask("gtalidsk", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // A resultType of 0 is treated as success; any other result type, or a missing
                // parameter or output, reports ERROR_CODE_LOGIN.
                if (parameter != null && parameter.out != null && parameter.out.resultType == 0) {
                    JsonReader reader = new JsonReader(new StringReader(parameter.out.result));
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("Desktops")) {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Name, status and OS type are read into each Desktop, but
                                    // only its id decides whether it is used.
                                    Desktop mDesk = new Desktop();
                                    reader.beginObject();
                                    while (reader.hasNext()) {
                                        name = reader.nextName();
                                        if (name.equals("DesktopName")) {
                                            mDesk.mName = reader.nextString();
                                        } else if (name.equals("DesktopId")) {
                                            mDesk.mId = reader.nextString();
                                        } else if (name.equals("DesktopStatus")) {
                                            mDesk.mStatus = reader.nextString();
                                        } else if (name.equals("OsType")) {
                                            mDesk.mOSType = reader.nextString();
                                        } else {
                                            reader.skipValue();
                                        }
                                    }
                                    // Once the first match sets desktopId, later entries fail this
                                    // test, so one response starts at most one getDesktopTicket
                                    // call. If no entry has an id, neither a ticket request nor an
                                    // error callback follows.
                                    if (TextUtils.isEmpty(mAccountInfo.desktopId) && !TextUtils.isEmpty(mDesk.mId)) {
                                        mAccountInfo.desktopId = mDesk.mId;
                                        getDesktopTicket(mDesk.mId, loginToken, sessionID, 0, "");
                                    }
                                    reader.endObject();
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (Exception e) {
                        // A malformed body, or a non-string value for one of the read keys, ends
                        // parsing and reports an error; a ticket request already fired for an
                        // earlier entry still runs.
                        SourceLog.w(TAG, e);
                        errorCallback(ERROR_CODE_LOGIN, "getCloudDesktop http result error");
                    }
                } else {
                    SourceLog.w(TAG, "getCloudDesktop,onRequestResult,fail");
                    errorCallback(ERROR_CODE_LOGIN, "login http api fail 2");
                }
            }
        });
    }


    /**
     * Requests a connection ticket and polls until the task status is FINISHED. Each call passes
     * requestTicketCount plus one and the TaskId from the previous reply to the next, so a chain
     * that starts at count 0 asks the server at most 10 times. On FINISHED with a ticket it starts
     * the desk; otherwise it reports ERROR_CODE_LOGIN.
     */
    private void getDesktopTicket(final String userDesktopId, final String longinToken, final String sessionToken, final int requestTicketCount, final String taskId) {
        Uri.Builder uirBuilder = populateBaseADUri().appendQueryParameter("Action", "GetConnectionTicket")
                .appendQueryParameter("LoginToken", longinToken)
                .appendQueryParameter("DesktopId", userDesktopId)
                .appendQueryParameter("SessionId", sessionToken)
                .appendQueryParameter("TaskId", taskId);
        // When a meetingID is set, a CommandContent JSON asks the desktop to launch an application
        // with the meeting ID as its parameter; JSONObject.quote escapes the ID so quotes or
        // backslashes in it keep the JSON valid.
        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.meetingID)) {
            String commandContent = "{" +
                    "   \"startApplication\":{" +
                    "      \"startApplicationList\":[" +
                    "         {" +
                    "            \"sessionName\":\"\"," +
                    "            \"appList\":[" +
                    "               {" +
                    "                  \"appPath\":\"C:\\\\WrCloud_release\\\\WrCloud.exe\"," +
                    "                  \"appParameter\":" + JSONObject.quote(mAccountInfo.meetingID) +
                    "               }" +
                    "            ]" +
                    "         }" +
                    "      ]" +
                    "   }" +
                    "}";
            uirBuilder.appendQueryParameter("CommandContent", commandContent);
        }
        // Holds the complete request URL, which becomes the URL of the HTTP task.
        final String commandContent = uirBuilder.build().toString();
        AsyncHttpParameter asyncParameter = new AsyncHttpParameter(commandContent, null);
        SourceLog.online(TAG, "getDesktopTicket,desktopId: " + userDesktopId);
        AsyncManager.getInstance().exeHttpTask("dskTkt", asyncParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // Parse return value
                if (parameter != null && parameter.out != null && parameter.out.resultType == 0) {
                    JsonReader reader = new JsonReader(new StringReader(parameter.out.result));
                    String status = null, ticket = null;
                    // numOfTries counts this reply. The first call (count 0) gives 1, and a reply
                    // to the call with count 9 gives 10, which stops retrying even if the task is
                    // unfinished.
                    int numOfTries = requestTicketCount + 1;
                    boolean requireRetry = false;
                    // Falls back to the previous TaskId when the reply carries none, so polling
                    // keeps following the same task.
                    String nextTaskId = taskId;
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("TaskId")) {
                                nextTaskId = reader.nextString();
                            } else if (name.equals("TaskStatus")) {
                                status = reader.nextString();
                                // A null TaskStatus value would throw here and end parsing through
                                // the catch below.
                                if (numOfTries < 10 && !status.equals("FINISHED")) {
                                    requireRetry = true;
                                } else {
                                    requireRetry = false;
                                }
                            } else if (name.equals("Ticket")) {
                                ticket = reader.nextString();
                                // The ticket goes onto the shared account info at once, where
                                // startDesk reads it.
                                mAccountInfo.ticket = ticket;
                            } else {
                                reader.skipValue();
                            }
                        }

                    } catch (Exception e) {
                        // A parse failure is only logged; the decision below uses whatever status,
                        // ticket and retry flag were read before it.
                        SourceLog.w(TAG, e);
                    }
                    if (requireRetry) {
                        // The next request is sent directly from this callback with the same
                        // desktop, token and session, plus the updated count and task ID.
                        getDesktopTicket(userDesktopId, longinToken, sessionToken, numOfTries, nextTaskId);
                    } else {
                        // A missing TaskStatus leaves status null and lands on the error branch,
                        // and so does FINISHED without a Ticket.
                        if (status != null && status.equals("FINISHED") && ticket != null) {
                            startDesk();
                        } else {
                            errorCallback(ERROR_CODE_LOGIN, "Cannot get connection ticket after 10 retries");
                        }
                    }
                } else {
                    SourceLog.w(TAG, "getDesktopTicket,onRequestResult,fail");
                    errorCallback(ERROR_CODE_LOGIN, "GetConnectionTicket http api fail");
                }
            }
        });
    }


    /**
     * Double-checked locking: the unsynchronized null test avoids locking once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static ALiYunDesktopController getInstance() {
        if (sInstance == null) {
            synchronized (ALiYunDesktopController.class) {
                if (sInstance == null) {
                    sInstance = new ALiYunDesktopController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Entry point for a session. A null account reports an error and stops; with a ticket already
     * supplied it skips every HTTP step, otherwise it starts the login chain. testALiAccount runs
     * first so that test values are in place before the ticket check.
     */
    @Override
    public void init(Context context, String serverName, String hpAppId, String optional, DeskTopAccountInfo accountInfo) {
        SourceLog.online(TAG, "init");
        mAccountInfo = accountInfo;
        if (mAccountInfo == null) {
            SourceLog.online(TAG, "value is invalid");
            errorCallback(ERROR_CODE_LOGIN, "value is invalid");
            return;
        }
        testALiAccount();
        SourceLog.online(TAG, "init,mAccountInfo:" + mAccountInfo.toString());
        if (!TextUtils.isEmpty(mAccountInfo.ticket)) {
            startDesk();
        } else {
            login();
        }
    }

    /**
     * Exchanges the user ID and password for a LoginToken and SessionId through GetLoginToken.
     * Outside test mode the stored pwd is decrypted with the session's appSecret, and a failed or
     * empty decryption reports an error before any request is sent.
     */
    private void login() {
        String userId = mAccountInfo.userId;
        String pwd = null;
        if (isTestALI) {
            pwd = mAccountInfo.pwd;
        } else {
            try {
                pwd = AesUtils.deCodeByWeb(mAccountInfo.pwd, Session.getInstance().appSecret);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            SourceLog.w(TAG, "value is invalid 2");
            errorCallback(ERROR_CODE_LOGIN, "login, dec pwd error");
            return;
        }
        String url = populateBaseADUri().appendQueryParameter("Action", "GetLoginToken")
                .appendQueryParameter("CurrentStage", "ADPassword")
                .appendQueryParameter("EndUserId", userId)
                .appendQueryParameter("Password", pwd)
                .build().toString();
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, null);
        SourceLog.online(TAG, "login,isTestALI: " + isTestALI);
        AsyncManager.getInstance().exeHttpTask("alilgn", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                if (parameter != null && parameter.out != null && parameter.out.resultType == 0) {
                    SourceLog.online(TAG, "login,onRequestResult");
                    JsonReader reader = new JsonReader(new StringReader(parameter.out.result));
                    String loginToken = null;
                    String sessionId = null;
                    try {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String name = reader.nextName();
                            if (name.equals("LoginToken")) {
                                loginToken = reader.nextString();
                            } else if (name.equals("SessionId")) {
                                sessionId = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    // Both LoginToken and SessionId must be non-empty; otherwise the login is
                    // reported as returning no data.
                    if (!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(sessionId)) {
                        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.desktopId)) {//sdk外部传入了desktopId
                            getDesktopTicket(mAccountInfo.desktopId, loginToken, sessionId, 0, "");
                        } else {
                            getCloudDesktop(loginToken, sessionId);
                        }
                    } else {
                        errorCallback(ERROR_CODE_LOGIN, "login http api,no data");
                    }
                } else {
                    errorCallback(ERROR_CODE_LOGIN, "login http api fail 1");
                }
            }
        });
    }

    /**
     * Builds the query shared by every request: the host from regionId, a random ClientId,
     * DirectoryId, a UTC Timestamp and a SignatureNonce. The builder is returned open so each
     * caller appends its own Action and parameters. It reads mAccountInfo, so it reflects the
     * account set by init.
     */
    private Uri.Builder populateBaseADUri() {
        // A SimpleDateFormat is created on each call and set to GMT, so the Timestamp is in UTC in
        // the form yyyy-MM-ddTHH:mm:ssZ whatever the device zone; Locale.US keeps the digits
        // ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timeString = dateFormat.format(new Date());
        String regionId = mAccountInfo == null ? "" : mAccountInfo.regionId;
        String regionNumber = mAccountInfo == null ? "" : mAccountInfo.regionNumber;
        // ClientId appends a random non-negative 32-bit number, from 0 to 4294967295.
        // SignatureNonce is string concatenation, not a sum: millis 123456 and a random 42 give
        // 12345642. With regionId r1 and regionNumber 7, DirectoryId becomes r1+dir-7, which the
        // builder percent-encodes.
        return Uri.parse("https://ecd." + regionId + ".aliyuncs.com/?").buildUpon()
                .appendQueryParameter("ClientId", "Client" + new BigInteger(32, new Random()))
                .appendQueryParameter("ClientOS", "Android 10")
                .appendQueryParameter("ClientVersion", "1.0.0")
                .appendQueryParameter("DirectoryId", regionId + "+dir-" + regionNumber)
                .appendQueryParameter("Format", "json")
                .appendQueryParameter("RegionId", regionId)
                .appendQueryParameter("SignatureNonce", "" + Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis()
                        + (long) Math.ceil(Math.random() * 10_000d))
                .appendQueryParameter("Timestamp", timeString)
                .appendQueryParameter("Version", "2020-10-02")
                .appendQueryParameter("product", "ecs_ad");
    }

    /**
     * Streams only when both the view from joinDesk and the Bundle from startDesk exist. Whichever
     * of the two arrives first returns here, and the second one starts the stream.
     */
    private void start() {
        if (mStreamView == null || mConfigs == null) {
            SourceLog.online(TAG, "start,value is invalid");
            return;
        }
        SourceLog.online(TAG, "start");
        if (isOpenALILogCallback) {
            EngineConfig.setLogger(new LoggerAdapter() {
                @Override
                public void onLogMessage(String tag, String level, LogLevel logLevel) {
                    SourceLog.online(TAG, "tag: " + tag + " msg: " + level + " logLevel:" + logLevel);
                }
            });
        }
        // Cleared before each start so a reconnect flag left from an earlier session does not hide
        // this session's onStart.
        isReconnecting = false;
        try {
            // A fresh 1x1 bitmap becomes the view's pointer icon. PointerIcon needs API 24, and
            // any failure here is only logged so the stream still starts.
            Bitmap noRing = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            if (Build.VERSION.SDK_INT >= 24) {
                PointerIcon pointerIcon = PointerIcon.create(noRing, 0, 0);
                mStreamView.setPointerIcon(pointerIcon);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        mStreamView.scaleStreamVideo(StreamView.ScaleType.FIT_STREAM_CONTENT);
        // Desktop mode follows the latest controlCloudDesktopScale setting, so calling that method
        // before start takes effect here.
        mStreamView.enableDesktopMode(!isControlCloudDesktop);
        // Both listeners are registered before start, and unInit removes them again.
        mStreamView.getASPEngineDelegate().registerASPEngineListener(mASPEngineListener);
        mStreamView.getASPEngineDelegate().registerStatisticsListener(mStatisticsListener);
        mStreamView.start(mConfigs);
    }

    /**
     * Requires both desktopId and ticket on the account. It copies them into a new Bundle with
     * rtc, vdagent, perf_stat and enable_screen_orientation_change set to true, keeps it in
     * mConfigs and calls start.
     */
    private void startDesk() {
        if (mAccountInfo == null || TextUtils.isEmpty(mAccountInfo.desktopId) || TextUtils.isEmpty(mAccountInfo.ticket)) {
            SourceLog.w(TAG, "startDesk error: " + mAccountInfo);
            errorCallback(ERROR_CODE_LOGIN, "start desk error:" + mAccountInfo);
            return;
        }
        SourceLog.online(TAG, "startDesk");
        Bundle mConfigs = new Bundle();
        mConfigs.putString("ticket", mAccountInfo.ticket);
        mConfigs.putBoolean("rtc", true);
        mConfigs.putBoolean("vdagent", true);
        mConfigs.putBoolean("perf_stat", true);
        mConfigs.putString("id", mAccountInfo.desktopId);
        mConfigs.putBoolean("enable_screen_orientation_change", true);
        this.mConfigs = mConfigs;
        start();
    }

    /**
     * Only in test mode does this replace the caller's credentials and region with the class
     * constants.
     */
    private void testALiAccount() {
        if (isTestALI) {
            SourceLog.online(TAG, "testALiAccount");
            mAccountInfo.userId = ALIYUN_USER_ID;
            mAccountInfo.pwd = ALIYUN_PWD;
            mAccountInfo.regionNumber = ALIYUN_REGION_NUMBER;
            mAccountInfo.regionId = ALIYUN_REGION_ID;
            // desktopId is cleared so the login chain looks up a desktop through getCloudDesktop.
            mAccountInfo.desktopId = "";
        }
    }

    /**
     * Accepts only a StreamView. It is made focusable (and focused by default from API 26) so it
     * can take key input, then start runs, which streams at once if startDesk has already built
     * the config.
     */
    @Override
    public void joinDesk(View playView, Activity activity, String weiXin, String roomID) {
        SourceLog.online(TAG, "joinDesk");
        if (playView instanceof StreamView) {
            mStreamView = (StreamView) playView;
            mStreamView.setFocusable(true);
            mStreamView.getASPEngineDelegate().setVideoProfile(1920, 1080, 30, null);
            mStreamView.setFocusableInTouchMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mStreamView.setFocusedByDefault(true);
            }
            start();
        } else {
            errorCallback(1, "云桌面view错误");
        }
    }

    @Override
    public void setAudioMute(boolean audioMute) {
        if (mStreamView != null) {
            SourceLog.i(TAG, "setAudioMute,mute: " + audioMute);
            mStreamView.getASPEngineDelegate().mute(audioMute);
        }
    }

    /**
     * Stores the flag for later start calls and, if a view exists, applies it now: true disables
     * both desktop mode and desktop gestures.
     */
    @Override
    public void controlCloudDesktopScale(boolean isControlCloudDesktop) {
        this.isControlCloudDesktop = isControlCloudDesktop;
        if (mStreamView != null) {
            SourceLog.online(TAG, "controlCloudDesktopScale,isControl:" + isControlCloudDesktop);
            mStreamView.enableDesktopMode(!isControlCloudDesktop);
            mStreamView.enableDesktopGesture(!isControlCloudDesktop);
        }
    }

    @Override
    public void refreshPlayView() {
        if (mStreamView != null) {
            SourceLog.i(TAG, "refreshPlayView");
            mStreamView.requestLayout();
        }
    }

    @Override
    public void setDeskTopEventCallback(IDeskTopEventCallback cb) {
        SourceLog.i(TAG, "setDeskTopEventCallback");
        mDeskTopEventCallback = cb;
    }

    /**
     * Only detaches the event callback, so later engine and HTTP events are no longer reported;
     * the stream view is left for unInit.
     */
    @Override
    public void release() {
        mDeskTopEventCallback = null;
    }

    /**
     * Disposes the view, unregisters both listeners and clears the session flags and configs, so
     * the next session needs a new joinDesk and startDesk. mAccountInfo and the event callback
     * stay as they are.
     */
    @Override
    public void unInit() {
        SourceLog.online(TAG, "unInit");
        if (mStreamView != null) {
            mStreamView.dispose();
            mStreamView.getASPEngineDelegate().unregisterASPEngineListener(mASPEngineListener);
            mStreamView.getASPEngineDelegate().unregisterStatisticsListener(mStatisticsListener);
            mStreamView = null;
        }
        isControlCloudDesktop = false;
        isReconnecting = false;
        mConfigs = null;
    }
}
