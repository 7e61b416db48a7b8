/*
 * Mirrors the device screen to receivers through the SDK player interface, along two paths. On the
 * direct path, start either mirrors at once or, in staff mode, first sends staff info through
 * ConnectionManager and waits for the type 7 reply. It then posts to PlayerHandler, checks the OS
 * version and a stored window permission flag, and hands the intent, target device and session
 * info to MirrorManagerImpl. On the distribute path, setOption supplies device JSON, encoded
 * frames, data and a MediaProjection, building MirrorClient connections that a MirrorSession
 * receives. The connected and encoderStarted flags, shared with the listener callbacks, decide
 * which path start takes and which calls are ignored.
 */
package com.hpplay.sdk.source.mirror;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.hpplay.sdk.source.api.IConferenceMirrorListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayer;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.InteractiveAdListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.DanmakuPropertyBean;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.bean.StaffBean;
import com.hpplay.sdk.source.browse.api.AdInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.browse.device.BrowseDevice;
import com.hpplay.sdk.source.common.cloud.SourceDataReport;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.mirror.connection.MirrorConnection;
import com.hpplay.sdk.source.mirror.session.MirrorFrame;
import com.hpplay.sdk.source.mirror.session.MirrorSession;
import com.hpplay.sdk.source.protocol.ConnectionManager;
import com.hpplay.sdk.source.protocol.RequestBuilder;
import com.hpplay.sdk.source.protocol.RequestClient;
import com.hpplay.sdk.source.protocol.ResponseListener;
import com.hpplay.sdk.source.utils.CreateUtil;
import com.hpplay.sdk.source.utils.SdkConfig;
import com.hpplay.sdk.source.utils.SourceLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LelinkMirrorPlayer implements ILelinkPlayer {

    private static final String TAG = "LelinkMirrorPlayer";
    private ILelinkPlayerListener playerListener;
    private IConnectListener connectListener;
    private BrowserInfo browserInfo;
    /**
     * Each use first disconnects this client, and responseListener disconnects it again once a
     * reply arrives.
     */
    private RequestClient requestClient = new RequestClient();
    /**
     * Created by startDistribute and reused after that; resume, the frame, data and
     * distribute-list options do nothing while it is null.
     */
    private MirrorSession mirrorSession;
    /**
     * Set only through setOption; when useMediaProjection is true and this is still null,
     * startDistribute returns without creating a session.
     */
    private MediaProjection mediaProjection;

    private static final int DEFAULT_PORT = 1234;
    private Context context;
    public MirrorManagerImpl mirrorManager;
    /**
     * Re-read from preferences on every permission check on Android M and later; prepareMirror
     * runs there only when it reads true.
     */
    private boolean hasWindowPermission;
    public static final String KEY_HAS_WINDOW_PERMISS = "key_has_window_permiss";
    private SharedPreferences preferences;
    /**
     * The same list is cleared and refilled on every handleDeviceUpdate call, and it is what
     * setConnections receives in both distribute branches.
     */
    private List<MirrorConnection> mirrorConnections = new ArrayList<>();
    /**
     * Message types carried with device JSON. START and DISTRIBUTE build new MirrorClient
     * connections, while UPDATE only passes each ip to a running session's controller. Only
     * DISTRIBUTE delivers the list to the session.
     */
    public static final int MSG_TYPE_START = 1;
    public static final int MSG_TYPE_DISTRIBUTE = 2;
    public static final int MSG_TYPE_UPDATE = 3;
    private ConnectionManager connectionManager;
    /**
     * encoderStarted routes start() to startDistribute, gates stopEncode and release, and
     * suppresses data reports in reportError. It is set by option 1048597 or a DISTRIBUTE update
     * and never reset in this class.
     */
    private boolean useMediaProjection, encoderStarted;
    private LelinkPlayerInfo playerInfo;
    /**
     * True from the manager's onStart until onStop or stop(). While it is true, connect,
     * setDataSource and the mirror branch of start are ignored.
     */
    private boolean connected = false;
    /**
     * sessionId is regenerated on every startMirror run, and mirrorUri is set only in staff mode
     * in start(). Both stay null before then but still flow into MirrorInfoBean and error reports.
     */
    private String sessionId, mirrorUri;
    private PlayerHandler handler;


    /**
     * Builds the manager, preferences, connection manager and handler once. The handler gets this
     * same connectionManager, so staff connects and forwarded options share it with this player.
     */
    public LelinkMirrorPlayer(Context context) {
        this.context = context;
        mirrorManager = new MirrorManagerImpl(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SourceLog.debug(TAG, "LelinkMirrorPlayer");
        connectionManager = new ConnectionManager();
        handler = new PlayerHandler(context, connectionManager, this);
    }

    @Override
    public void connect(LelinkServiceInfo lelinkServiceInfo) {
        // Ignored while a mirror is running so a live session is not torn down by a new target.
        if (connected) {
            return;
        }
        if (lelinkServiceInfo != null) {
            if (connectionManager != null) {
                // Drops any earlier link before a new target is chosen.
                connectionManager.disconnect();
            }
            // In staff mode the handler makes the connection, and start() reads its BrowserInfo
            // later. Otherwise the browser info returned for 1 is stored directly for startMirror.
            if (SdkConfig.isStaffMirror()) {
                handler.connect(lelinkServiceInfo);
            } else {
                browserInfo = lelinkServiceInfo.getBrowserInfos().get(1);
            }
        }
    }

    @Override
    public void setConnectListener(IConnectListener lelinkPlayListener) {
        this.connectListener = lelinkPlayListener;
        if (handler != null)
            handler.setConnectListener(connectListener);
    }

    @Override
    public void setPlayerListener(ILelinkPlayerListener lelinkPlayListener) {
        this.playerListener = lelinkPlayListener;
        // The manager always reports to conferenceListener, which updates connected before
        // forwarding, so the manager's wiring is the same whatever listener is passed in.
        mirrorManager.setPlayerListener(conferenceListener);
        if (handler != null)
            handler.setPlayerListener(lelinkPlayListener);
    }

    @Override
    public void setDataSource(LelinkPlayerInfo lelinkPlayerInfo) {
        // Keeps a running mirror's player info fixed, since start, prepareMirror and
        // applyEncodeConfig all read it.
        if (connected) {
            return;
        }
        this.playerInfo = lelinkPlayerInfo;
    }

    @Override
    public void setRelevantInfoListener(IRelevantInfoListener lelinkPlayListener) {

    }

    /**
     * Receives results of relevant info sent through connectionManager; start() registers it
     * before sending staff info.
     */
    IRelevantInfoListener relevantInfoListener = new IRelevantInfoListener() {
        @Override
        public void onSendRelevantInfoResult(int type, String result) {
            SourceLog.info(TAG, " passthrough result : " + result);
            // Type 7 answers the staff info sent in start(), so mirroring begins when it arrives,
            // whatever the result text says.
            if (type == 7) {
                startMirror();
            } else if (type == 9) {
                SourceLog.info(TAG, " RELEVANCE_LEBO_DATA : " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        SourceLog.debug(TAG, "onSendRelevantInfoResult jsonArray is emtpy");
                        return;
                    }
                    // Only a conference listener can receive these actions, so parsing stops here
                    // for any other listener.
                    if (!(playerListener instanceof IConferenceMirrorListener)) {
                        SourceLog.debug(TAG, "onSendRelevantInfoResult mLelinkPlayerListener not instanceof IConferenceMirrorListener");
                        return;
                    }
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        int status = object.optInt("status");
                        int extra = object.optInt("extra");
                        String ext = object.optString("ip");
                        ((IConferenceMirrorListener) playerListener).onAction(status, extra, ext);
                    }
                } catch (Exception e) {
                    SourceLog.error(TAG, e);
                }
            }
        }
    };


    /**
     * Dispatches on option codes. The values arrive untyped, and cases without an instanceof check
     * cast value entries directly, so a wrong type throws ClassCastException to the caller.
     */
    @Override
    public void setOption(int type, Object... value) {
        switch (type) {
            case 1048597:
                // Marks the external encoder as running so that start() takes the distribute path.
                encoderStarted = true;
                break;
            case 1048598:
                SourceLog.debug(TAG, " EXE IAPI.OPTION_16 ");
                // value must be {device JSON String, Integer message type}; handleDeviceUpdate
                // checks both types.
                handleDeviceUpdate(value);
                break;
            case 1048599:
                // Frames are queued only while the session's controller is active and are dropped
                // otherwise.
                if (mirrorSession != null && mirrorSession.getController().isActive()) {
                    MirrorFrame frame = new MirrorFrame();
                    ByteBuffer byteBuffer = (ByteBuffer) value[0];
                    // Copies the remaining bytes so the queued frame does not share the caller's
                    // buffer. Reading them moves that buffer's position to its limit.
                    byte[] temp = new byte[byteBuffer.remaining()];
                    byteBuffer.get(temp);
                    frame.data = ByteBuffer.wrap(temp);
                    // value[1] must be a Long and is multiplied by 1000 before queueing, e.g. 33
                    // becomes 33000.
                    frame.timestamp = (Long) value[1] * 1000L;
                    mirrorSession.getController().getFrameQueue().push(frame);
                    // Entries in the session's connected device list are copied, reported to a
                    // conference listener and then cleared, so each entry is announced once.
                    if (mirrorSession.getConnectedDevices().size() > 0) {
                        SourceLog.debug(TAG, "start callback connect success devs");
                        List<String> temps = new ArrayList<>();
                        temps.addAll(mirrorSession.getConnectedDevices());
                        if (playerListener != null && playerListener instanceof IConferenceMirrorListener) {
                            ((IConferenceMirrorListener) playerListener).onConnectedDevs(temps);
                        }
                        mirrorSession.getConnectedDevices().clear();
                    }
                }
                break;
            case 1048595:
                // value[0] must be a byte array; it is written only when the controller has a data
                // channel.
                if (mirrorSession != null && mirrorSession.getController().getDataChannel() != null) {
                    mirrorSession.getController().getDataChannel().write((byte[]) value[0]);
                }
                break;
            case LelinkSourceSDK.OPTION_PCM_DATA:
                // Takes six values in the order Integer, Integer, Integer, byte[], Integer,
                // Integer and passes them straight to the manager.
                mirrorManager.updatePCMData((Integer) value[0], (Integer) value[1], (Integer) value[2],
                        (byte[]) value[3], (Integer) value[4], (Integer) value[5]);
                break;
            case 1048609:
                if (mirrorSession != null && mirrorSession.getController() != null) {
                    // Reports the controller's current distribute device list, and only to a
                    // conference listener.
                    List<String> distribute = mirrorSession.getController().getDistributeDevices();
                    if (playerListener instanceof IConferenceMirrorListener) {
                        IConferenceMirrorListener iConferenceMirrorListener = (IConferenceMirrorListener) playerListener;
                        iConferenceMirrorListener.onDistributeDevs(distribute);
                    }
                }
                break;
            case 1048596:
                // Copies the field to a local before the null check; a null or empty value array
                // is not forwarded.
                PlayerHandler handler = this.handler;
                if (handler != null) {
                    if (value != null && value.length > 0)
                        handler.handleOption(value);
                }
                break;
            case 1048608:
                PlayerHandler handler1 = this.handler;
                if (handler1 != null) {
                    if (value != null && value.length > 0)
                        handler1.handleExtraOption(value);
                }
                break;
            case 1048613:  //获取MediaProjection对象
                if (value != null && value.length > 0) {
                    if (value[0] instanceof MediaProjection)
                        mediaProjection = (MediaProjection) value[0];
                }
                break;
            case 1048614:  //是否使用传入的MediaProjection进行投屏
                if (value != null && value.length > 0) {
                    if (value[0] instanceof Boolean)
                        useMediaProjection = (Boolean) value[0];
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to MirrorManagerImpl as its listener. It keeps connected in step with the manager's
     * lifecycle and forwards events to playerListener.
     */
    IConferenceMirrorListener conferenceListener = new IConferenceMirrorListener() {
        @Override
        public void onStart() {
            super.onStart();
            // Blocks further connect, setDataSource and start calls until the mirror stops.
            connected = true;
            if (playerListener != null)
                playerListener.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            connected = false;
            if (playerListener != null)
                playerListener.onStop();
            // Drops the connection once the manager reports a stop.
            if (connectionManager != null) {
                connectionManager.disconnect();
            }
        }

        @Override
        public void onInfo(int status, String what) {

        }

        @Override
        public void onError(int what, int extra, String message) {
            super.onError(what, extra, message);
            // The three-argument error reaches only conference listeners; a plain listener gets
            // only the two-argument form below.
            if (playerListener != null && playerListener instanceof IConferenceMirrorListener) {
                ((IConferenceMirrorListener) playerListener).onError(what, extra, message);
            }
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
            if (playerListener != null) {
                playerListener.onError(what, extra);
            }
        }

        @Override
        public void onAction(int status, int extra, String ext) {
        }
    };


    /**
     * Turns the service infos into device JSON through the handler and runs it through
     * handleDeviceUpdate with the given message type. Every element must be a LelinkServiceInfo or
     * the cast throws.
     */
    private void sendServiceInfos(int msgType, Object... objects) {
        final ArrayList<LelinkServiceInfo> serviceInfos = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            LelinkServiceInfo info = (LelinkServiceInfo) objects[i];
            serviceInfos.add(info);
        }
        String json = handler.toDeviceJson(serviceInfos);
        handleDeviceUpdate(json, msgType);

    }

    /**
     * Expects value[0] to be a device JSON array and value[1] the message type. The pending
     * connections are cleared before these are checked, so even a rejected call empties the list.
     */
    private void handleDeviceUpdate(Object... value) {
        mirrorConnections.clear();
        if (value != null && value[0] instanceof String && value[1] instanceof Integer) {
            String devJson = (String) value[0];
            int msgType = (Integer) value[1];
            SourceLog.info(TAG, "start update dev " + devJson + " msgType " + msgType);
            try {
                JSONArray jsonArray = new JSONArray(devJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String string = jsonObject.getString("ip");
                        // UPDATE builds no connections and only acts when a session is running.
                        if (msgType == MSG_TYPE_UPDATE) {
                            if (mirrorSession != null && mirrorSession.running) {
                                mirrorSession.getController().updateDevice(string);
                            }
                        } else {
                            // A missing ip or port throws JSONException; the catch logs it, keeps
                            // the clients built so far and skips the distribute step. The port
                            // string is used for both raop and lelinkport, e.g. "port":"7100"
                            // gives raop=7100 and lelinkport=7100, with vv fixed at 2.
                            String string1 = jsonObject.getString("port");
                            BrowserInfo browserInfo = new BrowserInfo(1, 6);
                            browserInfo.setIp(string);
                            HashMap<String, String> pairs = new HashMap<>();
                            pairs.put("raop", string1);
                            pairs.put("lelinkport", string1);
                            pairs.put("vv", "2");
                            browserInfo.setExtras(pairs);
                            MirrorInfoBean mirrorInfoBean = new MirrorInfoBean();
                            // Each client gets 1920x1080 full screen, its own fresh mirror URI and
                            // the current sessionId, which is null if startMirror has not run.
                            mirrorInfoBean.setWidth(1920);
                            mirrorInfoBean.setHeight(1080);
                            mirrorInfoBean.setUri(CreateUtil.createMirrorUri());
                            mirrorInfoBean.setFullScreen(true);
                            mirrorInfoBean.setSessionId(sessionId);
                            MirrorClient client = new MirrorClient(context, browserInfo, mirrorInfoBean);
                            mirrorConnections.add(client);
                        }
                    }
                }
                // With a running session the new list is set and the session lock is notified so
                // anything waiting on it resumes. Otherwise DISTRIBUTE marks the encoder started
                // and creates or refreshes the session. START only fills mirrorConnections for a
                // later startDistribute.
                if (msgType == MSG_TYPE_DISTRIBUTE && mirrorSession != null && mirrorSession.running) {
                    mirrorSession.setConnections(mirrorConnections);
                    synchronized (mirrorSession.getLock()) {
                        mirrorSession.getLock().notify();
                    }
                } else if (msgType == MSG_TYPE_DISTRIBUTE) {
                    encoderStarted = true;
                    startDistribute();
                }

            } catch (Exception e) {
                SourceLog.error(TAG, e);
            }
        }
    }


    /**
     * Takes one of four paths: an external encoder distributes; while connected it does nothing;
     * staff mode sends staff info and waits for the type 7 reply; any other case starts mirroring
     * directly.
     */
    @Override
    public void start() {
        if (encoderStarted) {
            startDistribute();
            return;
        }
        if (connected) {
            return;
        }
        //先上报员工信息，收到结果后再开始投屏
        if (SdkConfig.isStaffMirror()) {
            if (connectionManager != null) {
                mirrorUri = CreateUtil.createMirrorUri();
                SourceLog.debug(TAG, "CreateUtil createMirrorUri " + mirrorUri);
                // If the handler has no BrowserInfo yet, nothing is sent and start returns without
                // an error.
                if (handler.getBrowserInfo() != null) {
                    this.browserInfo = handler.getBrowserInfo();
                    StaffBean staffBean = new StaffBean();
                    // playerInfo must already be set by setDataSource. Options 65544 and 65545 are
                    // optional and are copied as text into job number and department.
                    if (playerInfo.getOption(65544) != null) {
                        staffBean.setJobNumber(playerInfo.getOption(65544).toString());
                    }
                    if (playerInfo.getOption(65545) != null) {
                        staffBean.setDepartment(playerInfo.getOption(65545).toString());
                    }
                    staffBean.mirrorUri = mirrorUri;
                    // The listener is registered before sending so that the type 7 reply reaches
                    // relevantInfoListener.
                    connectionManager.setRelevantInfoListener(relevantInfoListener);
                    connectionManager.sendRelevantInfo(7, new Object[]{staffBean});
                }
            }
            return;
        }
        startMirror();
    }

    private void startDistribute() {
        if (mirrorConnections != null) {
            SourceLog.debug(TAG, ">>>>>>>>  startDistribute");
            // An existing session is reused: pending tasks are dropped, then after 500 ms its
            // connections are reset, replaced with mirrorConnections, and the lock is notified.
            if (mirrorSession != null) {
                applyEncodeConfig();
                // Clears every pending task on the handler, including an earlier delayed
                // distribute or a queued startMirror, so distributes repeated within 500 ms
                // collapse into the last one.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mirrorSession.resetConnections();
                        mirrorSession.setConnections(mirrorConnections);
                        synchronized (mirrorSession.getLock()) {
                            mirrorSession.getLock().notify();
                        }
                    }
                }, 500);
            } else {
                // With useMediaProjection the new session is built around the supplied projection,
                // and without one the call returns leaving no session. Encode levels are applied
                // only on this branch, once the session exists.
                if (useMediaProjection) {
                    if (mediaProjection != null)
                        mirrorSession = new MirrorSession(playerListener, true, mediaProjection, context);
                    else
                        return;
                    applyEncodeConfig();
                } else
                    mirrorSession = new MirrorSession(playerListener, true);
                mirrorSession.setConnections(mirrorConnections);
                mirrorSession.start();
            }
        }
    }

    /**
     * Copies bitrate and resolution levels from playerInfo to the controller, and does nothing
     * until both playerInfo and a controller exist.
     */
    private void applyEncodeConfig() {
        if (playerInfo != null && mirrorSession != null && mirrorSession.getController() != null) {
            mirrorSession.getController().setBitrateLevel(playerInfo.getBitRateLevel());
            mirrorSession.getController().setResolutionLevel(playerInfo.getResolutionLevel());
        }
    }

    /**
     * Final step of the direct path, reached through checkWindowPermission. It sets levels on the
     * manager and starts it with the player's intent, a single target device, and the session id
     * and URI. playerInfo must be non-null here.
     */
    public void prepareMirror() {
        if (mirrorManager != null) {
            mirrorManager.setResolutionLevel(playerInfo.getResolutionLevel());
            mirrorManager.setBitrateLevel(playerInfo.getBitRateLevel());
            MirrorInfoBean infoBean = new MirrorInfoBean();
            infoBean.setAudioEnable(playerInfo.isMirrorAudioEnable());
            infoBean.setSessionId(sessionId);
            // mirrorUri is assigned only in staff mode, so on the non-staff path it is null unless
            // set earlier.
            infoBean.setUri(mirrorUri);
            ArrayList<BrowseDevice> devices = new ArrayList<>();
            devices.add(browserInfo);
            mirrorManager.startMirror(playerInfo.getIntent(), devices, infoBean);

        } else {
            SourceLog.warn(TAG, "prepareMirror error,LelinkMirrorManager is null");
            reportError(211000, 211001);
        }
    }

    @Override
    public void onAdShow(AdInfo adInfo, int i) {

    }

    @Override
    public void onAdClosed(AdInfo adInfo, int i, int i1) {

    }

    @Override
    public void setExternalScreenListener(IExternalScreenListener iExternalScreenListener) {

    }

    @Override
    public void setInteractiveAdListener(InteractiveAdListener interactiveAdListener) {

    }


    /**
     * Runs on the handler so that session creation and the permission check happen on its thread.
     * A new sessionId is made on every call, and nothing more happens unless player info, its
     * intent and browserInfo are all set.
     */
    private void startMirror() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                SourceLog.debug(TAG, "start mirror");
                sessionId = CreateUtil.createSessionId();
                if (playerInfo != null && playerInfo.getIntent() != null && browserInfo != null) {
                    checkWindowPermission();
                }
            }
        });
    }

    /**
     * Below Lollipop an error is reported and mirroring does not start; from Lollipop up to M it
     * proceeds directly. From M on it proceeds only if preferences record the window permission,
     * and otherwise it stops with no callback.
     */
    private void checkWindowPermission() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            reportError(211000, 211001);
            return;
        }
        if (sdkVersion < Build.VERSION_CODES.M) {
            prepareMirror();
        } else {
            hasWindowPermission = preferences.getBoolean(KEY_HAS_WINDOW_PERMISS, false);
            if (hasWindowPermission) {
                prepareMirror();
            }
        }
    }

    /**
     * Handles the reply to sendMirrorRequest. A reply containing "200" has its plist vv value
     * stored in browserInfo's extras, and the permission check is then posted to the handler
     * either way.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResult(String result) {
            try {
                requestClient.disconnect();
                SourceLog.debug(TAG, "--->" + result);
                if (!TextUtils.isEmpty(result) && result.contains("200")) {
                    String vv = parseVvFromPlist(result.getBytes());
                    SourceLog.debug(TAG, "vv =================--->" + vv);
                    browserInfo.getExtras().put("vv", vv);
                }
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkWindowPermission();
                        }
                    });
                }
            } catch (Exception e) {
                SourceLog.error(TAG, e);
            }
        }
    };

    /**
     * Opens a new connection to the device's ip and port. Once connect reports "success" it sends
     * one stream request with content length 0, whose reply goes to responseListener; any other
     * connect result sends nothing.
     */
    private void sendMirrorRequest() {
        requestClient.disconnect();
        requestClient.connect(browserInfo.getIp(), browserInfo.getPort(), new RequestClient.ResultListener() {
            @Override
            public void onResult(String s) {
                if (TextUtils.equals(s, "success")) {
                    String request = buildRequest(new RequestBuilder().create(), 0);
                    SourceLog.info(TAG, "--->" + request);
                    requestClient.send(responseListener, new byte[][]{request.getBytes()});
                }
            }
        });
    }

    /**
     * The device id is "0x" followed by the Session MAC, the session id comes from startMirror,
     * and the content length is count as text, e.g. 0 gives "0".
     */
    String buildRequest(RequestBuilder requestBuilder, int count) {
        String request = requestBuilder.streamRequest().setUserAgent("HappyCast5,0/500.0").setDeviceId("0x" + Session.getInstance().getMac()).setSessionId(sessionId)
                .setContentType("application/octet-stream").setContentLength(count + "").build(true);
        return request;
    }


    /**
     * Strips the response header with HapplayUtils.removeHeader and parses the rest as a property
     * list. It returns vv as text, or an empty string when parsing fails, the root is null or vv
     * is absent; a non-dictionary root throws ClassCastException, which is caught.
     */
    public String parseVvFromPlist(byte[] bytes) {
        String nsDictionary = "";

        try {
            String data = new String(bytes);
            SourceLog.debug(TAG, data);
            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(HapplayUtils.removeHeader(data.getBytes()));
            if (rootDict != null && rootDict.containsKey("vv"))
                nsDictionary = rootDict.get("vv").toString();

        } catch (Exception e) {
            SourceLog.error(TAG, e);
        }
        return nsDictionary;
    }

    /**
     * Sends a failure record with extra as the reason text only when the external encoder path is
     * not in use, then notifies playerListener if one is set.
     */
    private void reportError(int what, int extra) {
        if (!encoderStarted) {
            SourceDataReport.getInstance().onMirrorSend(sessionId, sessionId, mirrorUri, 1, 0, String.valueOf(extra), null);
        }
        if (playerListener != null) {
            playerListener.onError(what, extra);
        }
    }

    @Override
    public void pause() {
        // Pauses only the manager's mirror; resume, by contrast, acts only on the distribute
        // session's controller.
        pauseMirror();
    }

    @Override
    public void seekTo(int i) {

    }

    @Override
    public void resume() {
        if (mirrorSession != null && mirrorSession.getController() != null) {
            mirrorSession.getController().resume();
        }
    }

    /**
     * Clears connected first so that connect, setDataSource and start work again. The encoder
     * session is stopped only on the distribute path, while the manager and connection are stopped
     * in every case.
     */
    @Override
    public void stop() {
        connected = false;
        SourceLog.debug(TAG, "  mirror player stop ");
        if (encoderStarted && mirrorSession != null) {
            mirrorSession.stopEncode();
        }
        if (playerListener != null) {
            playerListener.onStop();
        }
        if (mirrorManager != null) {

            mirrorManager.stopMirror();
        }
        if (connectionManager != null) {
            connectionManager.disconnect();
        }
    }

    @Override
    public void release() {
        // Releases the session only on the distribute path and clears all pending handler tasks
        // before releasing the handler. The manager is not stopped here; stop() does that.
        if (encoderStarted && mirrorSession != null) {
            mirrorSession.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.release();
        }
    }

    @Override
    public void setVolume(int i) {

    }

    @Override
    public void addVolume() {

    }

    @Override
    public void subVolume() {

    }

    @Override
    public void sendDanmaku(Object o) {

    }

    @Override
    public void sendDanmakuProperty(DanmakuPropertyBean danmakuPropertyBean) {

    }

    @Override
    public boolean isSupportDanmuku() {
        return false;
    }

    @Override
    public void sendRelevantInfo(int i, Object... objects) {

    }


    @Override
    public boolean canPlayOnliePhoto(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    @Override
    public boolean canPlayOnlieAudio(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    @Override
    public boolean canPlayScreen(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    @Override
    public boolean canPlayOnlieVideo(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    @Override
    public boolean canPlayLocalPhoto(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    @Override
    public boolean canPlayLocalAudio(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }


    @Override
    public boolean canPlayLocalVideo(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }


    @Override
    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return null;
    }

    @Override
    public boolean disConnect(LelinkServiceInfo lelinkServiceInfo) {
        return false;
    }

    public void pauseMirror() {
        if (mirrorManager != null) {
            SourceLog.debug(TAG, "mirrorPause");
            mirrorManager.pauseMirror();
        }
    }

    /**
     * Delegates to the manager, so it affects only the direct mirror path, not a distribute
     * session.
     */
    public void restartEncoder() {
        if (mirrorManager != null) {
            SourceLog.debug(TAG, "restartEncoder");
            mirrorManager.restartEncoder();

        }
    }
}
