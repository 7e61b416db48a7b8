/*
 * Static entry point to the audio platform. init wires up configuration, logging, statistics, page
 * tracking, the player, playlist loaders and the optional push, voice and OAID parts. The
 * remaining methods forward to request objects, navigators, registries and user providers. init
 * stores or reloads the app credentials through AppConfig and marks the platform initialized only
 * after every step has returned. Most query methods build a fresh request object per call and
 * return its XmlyRequest. Navigation goes through ChannelNavigation.Navigator.activityNavigator,
 * and release clears the initialized flag so init can run again.
 */
package com.jaltalor.platform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaltalor.registry.ComponentRegistry;
import com.jaltalor.reflect.ClassAvailability;
import com.jaltalor.platform.delegate.PlatformDelegate;
import com.jaltalor.platform.tracker.ActivityTracker;
import com.jaltalor.platform.trace.PageTracker;
import com.jaltalor.platform.util.AppConfig;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.CommonUtils;
import com.jaltalor.platform.util.DeviceIdStore;
import com.jaltalor.platform.util.DeviceInfo;
import com.jaltalor.platform.util.LoginStats;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.platform.util.StatisticsCallback;
import com.jaltalor.platform.util.WebViewActivityClass;
import com.jaltalor.platform.util.init.PlatformInitTask;
import com.jaltalor.platform.util.playlist.AlbumPlaylistLoader;
import com.jaltalor.platform.util.playlist.LivePlaylistLoader;
import com.jaltalor.platform.util.playlist.TrackPlaylistLoader;
import com.jaltalor.platform.service.statistics.StatisticsReporter;
import com.jaltalor.platform.service.login.LoginStateChecker;
import com.jaltalor.platform.service.pay.album.PayAlbum;
import com.jaltalor.platform.player.audio.notification.NotificationController;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.common.player.CommonPlayer;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.ThirdUserInfo;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.activity.LoginActivity;
import com.jaltalor.platform.sdk.burl.BatchAudioUrlRequest;
import com.jaltalor.platform.sdk.burl.GetBurl;
import com.jaltalor.platform.sdk.core.start.SdkStarter;
import com.jaltalor.platform.sdk.category.Category;
import com.jaltalor.platform.sdk.category.CategoryListRequest;
import com.jaltalor.platform.sdk.category.Metadata;
import com.jaltalor.platform.sdk.category.MetadataAlbumsRequest;
import com.jaltalor.platform.sdk.category.MetadataRequest;
import com.jaltalor.platform.sdk.category.XmlyCategory;
import com.jaltalor.platform.sdk.channel.ChannelListRequest;
import com.jaltalor.platform.sdk.channel.ChannelNavigation;
import com.jaltalor.platform.sdk.channel.IChannel;
import com.jaltalor.platform.sdk.impl.AlbumCallback;
import com.jaltalor.platform.sdk.impl.AlbumDetailRegistry;
import com.jaltalor.platform.sdk.impl.AlbumDetailRequest;
import com.jaltalor.platform.sdk.impl.AlbumRelativeRequest;
import com.jaltalor.platform.sdk.impl.AlbumSubjectRequest;
import com.jaltalor.platform.sdk.impl.RelativeAlbum;
import com.jaltalor.platform.sdk.impl.SearchAlbumCallback;
import com.jaltalor.platform.sdk.impl.SearchRequest;
import com.jaltalor.platform.sdk.impl.TrackRelativeAlbumRequest;
import com.jaltalor.platform.sdk.push.MessagePush;
import com.jaltalor.platform.sdk.user.BindThirdUser;
import com.jaltalor.platform.sdk.user.BindThirdUserRequest;
import com.jaltalor.platform.sdk.user.BoughtAlbum;
import com.jaltalor.platform.sdk.user.BoughtAlbumListRequest;
import com.jaltalor.platform.sdk.user.HasBoughtAlbumRequest;
import com.jaltalor.platform.sdk.user.PlayHistoryUploader;
import com.jaltalor.platform.sdk.user.SubscribeRequest;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.sdk.user.SubscribedAlbumListRequest;
import com.jaltalor.platform.sdk.user.UnbindThirdUserRequest;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaNluHandler;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOS;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.skin.SkinManager;
import com.jaltalor.platform.ui.skin.SkinPackage;
import com.jaltalor.platform.user.UserProvider;
import com.jaltalor.platform.user.UserProviderFactory;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.xiaoyaos.XiaoyaRegistry;

import java.util.List;

public final
class JaltalorPlatform implements XmlyResource, GetBurl,
        XmlyCategory, IChannel, RelativeAlbum, BindThirdUser,
        BoughtAlbum, SubscribedAlbum {

    /**
     * SDK模式
     */
    public enum SDKMode {
        Normal, Data, Push
    }

    /**
     * Permissions listed for callers to request; nothing in this class checks them.
     */
    public static final String[] NEED_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Set at the end of a successful init and cleared by release; while true, init returns at
     * once.
     */
    private static boolean sInit = false;
    /**
     * Default mode. In this class only getSdkMode and setSDKMode touch it.
     */
    private static SDKMode sdkMode = SDKMode.Normal;

    /**
     * 初始化{@link JaltalorPlatform}，
     * 此方法将读取上一次调用{@link #init(Application, String, String, String)}时写入的app凭证，
     * 请保证在此之前调用过一次携带凭证的init方法。
     *
     * @param application app的application
     * @return 初始化结果，true=成功，false=失败，失败的时候请重新初始化
     */
    public static boolean init(Application application) {
        // Passes null credentials, which makes the four-argument init read back the ones AppConfig
        // stored earlier.
        return init(application, null, null, null);
    }

    /**
     * 初始化{@link JaltalorPlatform}，并重新设置app凭证信息
     *
     * @param application app的application
     * @param appId       app的appId
     * @param appSecret   app的appSecret
     * @param appToken    app的appToken
     * @return 初始化结果，true=成功，false=失败，失败的时候请重新初始化
     */
    public static boolean init(Application application, String appId, String appSecret, String appToken) {
        // Once initialized, later calls return true without doing anything, so credentials passed
        // to a second init are not stored.
        if (sInit) {
            return true;
        }

        // Start time for the elapsed-time logs written inside the statistics callback.
        final long startTime = System.currentTimeMillis();
        //context有效性检查
        if (!AppContext.isValid(application)) {
            // Returns before sInit is set, so the caller can retry init with a valid application.
            return false;
        }

        AppConfig config = AppConfig.getInstance(application);

        //init logs
        boolean isDebug = false;
        // isDebug is a local false, so init always calls setEnabled(false). setModeDebug is the
        // separate switch exposed to callers.
        Log2.setEnabled(isDebug);
        Log2.i(config.getEnvironmentName());

        Log2.i("JaltalorPlatform", "init() application =", application, "   pid =", android.os.Process.myPid(), isDebug);

        //重新设置app凭证信息
        if (appId != null && appSecret != null && appToken != null) {
            // New credentials are stored only when all three are non-null. Otherwise all three are
            // reloaded from AppConfig, which discards any partial set passed in.
            config.setCredentials(appId, appSecret, appToken);
        } else {
            appId = config.getAppId();
            appSecret = config.getAppSecret();
            appToken = config.getAppToken();
        }

        // Runs with the resolved app id, so credentials reloaded from AppConfig are checked as
        // well.
        setRestrictPrivacyID(appId);

        //register statistics callback
        ComponentRegistry.registry.register(new StatisticsCallback());

        //init ActivityTracker
        ActivityTracker.register(application);

        //init PlatformDelegate
        PlatformDelegate.init(application);

        //init platform and manager
        if (CommonUtils.isAvailable(application)) {
            // Copied into finals because appId and the others may be reassigned above and so
            // cannot be captured by the lambda directly.
            final String id = appId;
            final String secret = appSecret;
            final String token = appToken;
            // Inside the callback the order is: report and flush statistics, start page tracking,
            // run PlatformInitTask, then initialize the voice SDK if it is ready.
            DeviceInfo.collectStatistics(application, callback -> {
                Log2.v("JaltalorPlatform", "init() callStatistics =", System.currentTimeMillis() - startTime);
                StatisticsReporter.report(application, 1, 0);
                Log2.v("JaltalorPlatform", "init() callStatistics end =", System.currentTimeMillis() - startTime);

                StatisticsReporter.flush();

                final String channel = CommonUtils.getChannel(application);
                // The tracking id joins channel and app id. Channel "abc" with id "123" gives
                // "abc_123"; a null channel leaves just "123".
                final String notifyId = channel == null ? id : channel + "_" + id;
                // The version passed to page tracking is the fixed string from getVersionName.
                PageTracker.init(application, getVersionName(), notifyId, CommonUtils.getUserKey(UserSession.getCurrentUserId()));

                Log2.v("JaltalorPlatform", "init() TraceManager =", notifyId, System.currentTimeMillis() - startTime);

                PlatformInitTask.execute();

                // The voice SDK is initialized only when its holder reports ready, with the
                // statistics info this callback received.
                if (XiaoyaOS.XiaoyaSdkHolder.isSdkReady()) {
                    XiaoyaOS.XiaoyaSdkHolder.sdkInstance.initSDK(application, id, secret, token, callback.getStatisticsInfo());
                }
            });
        }

        //init player
        CommonPlayer.init();

        //register loaders
        PlaylistLoader.Factory.registerLoader(1, AlbumPlaylistLoader.class);
        // Together with the line above, maps playlist types 1, 2 and 10 to the album, track and
        // live loaders.
        PlaylistLoader.Factory.registerLoader(2, TrackPlaylistLoader.class);
        PlaylistLoader.Factory.registerLoader(10, LivePlaylistLoader.class);

        XiaoyaRegistry.register(XiaoyaNluHandler.class);

        WebViewActivity.activityClass = WebViewActivityClass.class;

        // Push is optional: it is initialized only when a push instance has been set, using the
        // navigator's push channel config.
        if (MessagePush.PushHolder.instance != null) {
            MessagePush.PushHolder.instance.init(application, ChannelNavigation.Navigator.activityNavigator.getPushChannelConfig());
        }

        SdkStarter.start();

        initOaidFetch(application);

        // Reached only when every step above returned normally. An exception from any step leaves
        // sInit false, so init can be called again.
        sInit = true;
        return true;
    }

    /**
     * Creates the OAID proxy by reflection. If the class exists, its run() is invoked immediately
     * and the value arrives through the Handler.Callback; otherwise the OAID is set to null.
     */
    private static void initOaidFetch(Context context) {
        // Raised before the proxy runs, so it is set even when no proxy class is found.
        DeviceInfo.oaidRequested = true;

        Runnable runnable = (Runnable) ClassAvailability.createInstance("com.jaltalor.platform.device.oaid.OAIDProxy",
                new Class[]{Context.class, Handler.Callback.class},
                new Object[]{context, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // A null message or a null obj both give a null OAID; obj must be a String
                        // or the cast throws.
                        String oaid = msg == null ? null : (String) msg.obj;
                        Log2.d("JaltalorPlatform", "oaidProxy getOAID() oaid " + oaid);
                        DeviceInfo.setOaid(oaid);
                        // Returning true marks the message as handled.
                        return true;
                    }
                }});
        if (runnable != null) {
            runnable.run();
        } else {
            Log2.w("JaltalorPlatform", "initOaidFetch() oaid proxy not found.");
            DeviceInfo.setOaid((String) null);
        }
    }

    /**
     * 释放所有占用的系统资源
     */
    public static void release() {
        // Both the local player and the delegate are shut down; sInit is cleared, so a later init
        // call runs the full initialization again.
        LocalAudioPlayer.release();
        PlatformDelegate.shutdown();
        sInit = false;
    }

    /**
     * Enables restricted privacy in PageTracker only for the two app ids compared here. Any other
     * id, including null, leaves the setting unchanged.
     */
    private static void setRestrictPrivacyID(String appId) {

        if ("YOUR_RESTRICTED_APP_ID_1".equals(appId) || "YOUR_RESTRICTED_APP_ID_2".equals(appId)) {
            Log2.i("JaltalorPlatform", "init() restrictPrivacyID.");
            PageTracker.setRestrictPrivacy(true);
        }
    }

    /**
     * 设置是否开启日志模式
     *
     * @param modeDebug 是否开启日志模式
     */
    public static void setModeDebug(boolean modeDebug) {
        Log2.setDebugMode(modeDebug);
    }

    /**
     * 设置OAID
     *
     * @param oaid OAID
     */
    public static void setOAID(String oaid) {
        // Sets the OAID through the same DeviceInfo setter the proxy callback in initOaidFetch
        // uses.
        DeviceInfo.setOaid(oaid);
    }

    /**
     * 更新deviceId
     *
     * @param context  {@link Context}
     * @param deviceId 设备id
     */
    public static void setDeviceId(Context context, String deviceId) {
        DeviceIdStore.setDeviceId(context, deviceId);
    }

    public static void setSkinPackage(SkinPackage skinPackage) {
        SkinManager.setPackage(skinPackage);
    }

    /**
     * Either runnable may be null, in which case that outcome is ignored.
     */
    public static void queryLoginState(Runnable success, Runnable error) {
        LoginStateChecker.query(new LoginStateChecker.LoginStateCallback() {
            @Override
            public void onLoginSuccess(String response) {
                if (success != null) {
                    success.run();
                }
            }

            @Override
            public void onLoginFailure() {
                if (error != null) {
                    error.run();
                }
            }
        });
    }

    /**
     * When the login check succeeds, runnable runs. When it fails, the login page opens from the
     * given activity instead.
     */
    public static void checkLogin(Activity activity, Runnable runnable) {
        queryLoginState(runnable, new Runnable() {
            @Override
            public void run() {
                ChannelNavigation.Navigator.activityNavigator.openLoginPage(activity);
            }
        });
    }

    public static void startMusicPlayerActivity(Activity activity) {
        ChannelNavigation.Navigator.activityNavigator.openMusicPlayer(activity);
    }

    public static SDKMode getSdkMode() {
        return sdkMode;
    }

    /**
     * SDK模式
     */
    public static void setSDKMode(SDKMode sdkMode) {
        JaltalorPlatform.sdkMode = sdkMode;
    }

    /**
     * 设置是否显示通知
     *
     * @param isShow 是否显示
     */
    public static void showNotification(boolean isShow) {
        NotificationController.setVisible(isShow);
    }

    /**
     * 获取编译时间
     */
    public static String getBuildTime() {
        return "2021-10-25 10:17:44";
    }

    /**
     * 获取渠道信息
     */
    public static String getChannel() {
        // Fixed channel name of this SDK. init uses CommonUtils.getChannel(application) instead
        // when building the tracking id.
        return "projection";
    }

    /**
     * 获取数字版本号
     */
    public static int getVersionCode() {
        return 75;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        return "1.5.15";
    }

    /**
     * 设置设备信息
     *
     * @param playDeviceType    设备类型
     * @param playDeviceProduct 设备产品信息
     * @param playDeviceId      设备id
     */
    public static void setConnectedDeviceInfo(PlayDeviceType playDeviceType, String playDeviceProduct, String playDeviceId) {

    }

    /**======================share detail content  ========================*/

    /**
     * 跳转至专辑详情页
     *
     * @param activity 启动详情页的activity
     * @param album    专辑信息
     */
    public static void startAlbumActivity(Activity activity, AlbumCore album) {
        ChannelNavigation.Navigator.activityNavigator.openAlbum(activity, album);
    }

    /**
     * 专辑请求
     *
     * @param albumCoreInfo 专辑信息
     * @param albumDetail   使用{@link AlbumDetailPage}
     * @return 任务请求体，参考{@link XmlyRequest}
     */
    public static XmlyRequest queryAlbumDetail(AlbumCore albumCoreInfo, AlbumDetailPage albumDetail) {
        // Builds a new AlbumDetailRequest around the page and returns the XmlyRequest from its
        // request call.
        return new AlbumDetailRequest(albumDetail).request(albumCoreInfo);
    }

    /**
     * 注册专辑详情回调
     *
     * @param albumDetailCallback 详情回调接口
     */
    public static void setAlbumDetailCallback(AlbumDetailCallback albumDetailCallback) {
        AlbumDetailRegistry.setCallback(albumDetailCallback);
    }

    /**
     * 注册播放入口点击回调
     *
     * @param clickListener 事件回调接口
     */
    public static void setOnPlayEntranceClick(OnPlayEntranceClick clickListener) {
        AlbumDetailRegistry.setClickListener(clickListener);
    }

    /**======================category list ========================*/

    /**
     * 目录列表请求
     *
     * @param callback 目录详情回调
     * @return 任务请求体，参考{@link XmlyRequest}
     */
    public static XmlyRequest queryCategoriesList(CategoryListCallback callback) {
        return new CategoryListRequest().request(callback);
    }

    public static XmlyRequest queryMetadata(Category category, MetadataListCallback callback) {
        return new MetadataRequest().request(category, callback);
    }

    public static XmlyRequest queryMetadataAlbums(Category category, List<Metadata.Attributes> attributesList,
                                                  SortDimension sortDimension, MetadataAlbumCallback callback) {
        return new MetadataAlbumsRequest().request(category, attributesList, sortDimension, callback);
    }

    /**======================get burl ========================*/

    public static XmlyRequest getBatchAudioUrl(String[] trackIds, boolean isPaid, PlayDeviceType playDeviceType, String playDeviceProduct, String playDeviceId, BatchAudioUrlCallback callback) {
        // All arguments go unchanged to a fresh BatchAudioUrlRequest, so device type, product and
        // id must be supplied on each call.
        return new BatchAudioUrlRequest().request(trackIds, isPaid, playDeviceType, playDeviceProduct, playDeviceId, callback);
    }

    /**======================subscribe album ========================**/

    /**
     * 查询已经订阅的专辑
     */
    public static XmlyRequest querySubscribedAlbumList(SubscribedAlbumCallback callback) {
        return new SubscribedAlbumListRequest().request(callback);
    }

    /**
     * 检查是否订阅了专辑
     */
    public static XmlyRequest hasSubscribeAlbum(AlbumCore album, SubscribeCallback callback) {
        // The check, subscribe and unsubscribe methods each use a fresh SubscribeRequest and
        // differ only in the operation they call.
        return new SubscribeRequest().hasSubscribed(album, callback);
    }

    /**
     * 订阅专辑
     */
    public static XmlyRequest subscribeAlbum(AlbumCore album, SubscribeCallback callback) {
        return new SubscribeRequest().subscribe(album, callback);
    }

    /**
     * 取消订阅专辑
     */
    public static XmlyRequest unsubscribeAlbum(AlbumCore album, SubscribeCallback callback) {
        return new SubscribeRequest().unsubscribe(album, callback);
    }

    /**======================bought album ========================*/

    /**
     * 查询已购专辑列表
     */
    public static XmlyRequest queryBoughtAlbumList(BoughtAlbumCallback callback) {
        return new BoughtAlbumListRequest().request(callback);
    }

    public static XmlyRequest hasBoughtAlbum(AlbumCore album, HasBoughtAlbumCallback callback) {
        return new HasBoughtAlbumRequest().request(album, callback);
    }

    /**
     * 启动支付
     */
    public static boolean startPayAlbumActivityForResult(Activity activity, XmlyAlbum album, int requestCode) {
        //如果账号信息无效
        if (UserSession.getInstance().getAccount() == null) {
            // Without an account, a toast is shown and false is returned before any payment is
            // started.
            LoginStats.showToast("请先登录！");
            return false;
        }
        // Payment needs only the album id. True is returned once payment is started, not when it
        // succeeds; a failure shows a toast from the callback.
        PayAlbum.startPay(album.getAlbumId(), activity, requestCode, null, new PayAlbum.PayCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                LoginStats.showToast("支付失败！");
            }
        });
        return true;
    }

    /**======================login ========================*/

    public static boolean startLoginActivityForResult(Activity activity, int requestCode) {
        // Always returns true; the outcome of the login screen is not checked here.
        LoginActivity.startActivityForResult(activity, requestCode);
        return true;
    }

    /**======================third user========================*/

    /**
     * 绑定第三方uid
     *
     * @param uid      第三方用户id
     * @param callback 绑定回调
     */
    public static XmlyRequest bindThirdUid(String uid, BindThirdUserCallback callback) {
        return new BindThirdUserRequest().request(uid, callback);
    }

    /**
     * 取消绑定第三方uid
     *
     * @param uid      第三方用户id
     * @param callback 绑定回调
     */
    public static XmlyRequest unbindThirdUid(String uid, BindThirdUserCallback callback) {
        return new UnbindThirdUserRequest().request(uid, callback);
    }

    /**
     * 登录第三方uid
     *
     * @param uid 第三方用户id
     */
    public static void loginByThirdUid(String uid) {
        // A null uid is passed to loginThirdUser as null instead of being wrapped in
        // ThirdUserInfo.
        if (uid == null) {
            ((UserProvider) UserProviderFactory.ProviderHolder.get()).loginThirdUser(null);
        } else {
            ((UserProvider) UserProviderFactory.ProviderHolder.get()).loginThirdUser(new ThirdUserInfo(uid));
        }
    }

    /**
     * 获取第三方uid
     */
    public static String getThirdUid() {
        // Returns null when the provider holds no third-party user info.
        ThirdUserInfo thirdUserInfo = ((UserProvider) UserProviderFactory.ProviderHolder.get()).getThirdUserInfo();
        return thirdUserInfo == null ? null : thirdUserInfo.getUid();
    }

    /**======================channel ========================*/

    /**
     * 频道列表请求
     *
     * @param callback 请求频道列表
     */
    public static XmlyRequest queryChannelList(ChannelListCallback callback) {
        return new ChannelListRequest().request(callback);
    }

    /**
     * 启动搜索界面
     *
     * @param activity 启动者
     */
    public static void startSearchActivity(Activity activity) {
        // Opens search with no preset query.
        startSearchActivity(activity, null);
    }

    /**
     * 启动搜索界面
     *
     * @param activity 启动者
     * @param query    搜索的内容
     */
    public static void startSearchActivity(Activity activity, String query) {
        ChannelNavigation.Navigator.activityNavigator.openSearch(activity, query);
    }

    /**
     * 启动自然语言识别
     */
    public static void startNlu(Context context, String command, NluCallback nluCallback) {
        // Delegates to the NLU session held by XiaoyaRegistry.NluLauncher, which receives
        // nluCallback.
        XiaoyaRegistry.NluLauncher.nluSession.start(context, command, nluCallback);
    }

    /**======================album relative========================*/

    /**
     * 根据声音查询相关专辑
     *
     * @param trackId  声音id
     * @param callback 查询结果回调通知
     * @return request 请求任务体
     */
    public static XmlyRequest queryTrackRelativeAlbum(long trackId, RelativeAlbumCallback callback) {
        // Unlike most queries here, the callback goes to the request constructor and the id to
        // request().
        return new TrackRelativeAlbumRequest(callback).request(trackId);
    }

    /**
     * 根据专辑查询相关专辑
     *
     * @param albumId  专辑id
     * @param callback 查询结果回调通知
     * @return request 请求任务体
     */
    public static XmlyRequest queryAlbumRelativeAlbum(long albumId, RelativeAlbumCallback callback) {
        return new AlbumRelativeRequest(callback).request(albumId);
    }

    /**======================play history upload========================*/

    /**
     * 播放记录上报
     *
     * @param trackInfo          声音信息
     * @param playedTrackId      开始播放的声音id
     * @param playedTrackPos     声音播放位置
     * @param playedTrackElapsed 声音播放时间
     */
    public static void uploadPlayHistory(XmlyTrack trackInfo, long playedTrackId, int playedTrackPos, int playedTrackElapsed) {
        PlayHistoryUploader.upload(trackInfo, playedTrackId, playedTrackPos, playedTrackElapsed);
    }

    /**======================open url ========================*/

    public static void openWebUrl(Context context, String url) {
        WebViewActivity.loadUrl(context, url, null);
    }

    /**======================search========================*/

    /**
     * 专辑搜索
     *
     * @param keyword  搜索关键字
     * @param callback 搜索结果回调通知
     * @return 请求任务体，参考{@link XmlyRequest}
     */
    public static XmlyRequest searchAlbum(String keyword, SearchAlbumCallback callback) {
        // Uses the static SearchRequest.search instead of creating a request object here.
        return SearchRequest.search(keyword, callback);
    }

    /**======================album subject========================*/

    /**
     * 设置应用SN
     *
     * @param appSN application sn
     */
    public static void setAppSN(Context context, String appSN) {
        // Stored through AppConfig.getInstance, the same accessor init uses for the credentials.
        AppConfig config = AppConfig.getInstance(context);
        config.setAppSn(appSN);
    }

    public static XmlyRequest queryAlbumBySubjectId(String subjectId, AlbumCallback callback) {
        // Static call like searchAlbum; the subject id is passed as a string.
        return AlbumSubjectRequest.queryBySubject(subjectId, callback);
    }

}
