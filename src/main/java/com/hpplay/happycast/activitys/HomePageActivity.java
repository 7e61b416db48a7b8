/*
 * Runs the app's main screen: four fragments in a pager with swiping turned off, switched by a
 * bottom navigation bar that checks login and young mode and shows red-dot badges. Startup work is
 * queued on one Handler, which also carries the connect timeout: message what 0 is sent 30 s ahead
 * when a QR or uid connection starts, and onConnect, onDisConnect and the parse callbacks remove
 * it. Launch intents, clipboard text, scanner results and @LeboSubscribe bus events become device
 * connections, meeting joins or page jumps. Popups go through WindowTaskManager, each with a
 * priority. As ConnectListener it clears dialogs and reports errors when the cast SDK connects or
 * drops.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.CheckVersionDialog;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.YoungPwdDialog;
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel;
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher;
import com.bytedance.sdk.commonsdk.biz.proguard.lg.CastConflictChecker;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.ParseContentHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.HistoryDeviceHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.SchemeHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.capture.VideoDetailHandler;
import com.bytedance.sdk.commonsdk.biz.proguard.device2.ScreenStatusReceiver;
import com.bytedance.sdk.commonsdk.biz.proguard.device2.StatusBarClickReceiver;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.NotifyPermissionWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BusinessActivitiesPopupWindow;
import com.zenbetro.filepicker.model.EssFile;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.RoomStatusCallback;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.FileUtils;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.NotificationUtils;
import com.hpplay.common.util.ScreenRecordUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.UrlUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.UserInfoEntity;
import com.hpplay.event.CastEvent;
import com.hpplay.event.ConnectEvent;
import com.hpplay.event.GetFreeVipEvent;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.ParseQrCodeEvent;
import com.hpplay.event.PayResultEvent;
import com.hpplay.event.ReCastMeetingEvent;
import com.hpplay.event.RefundEvent;
import com.hpplay.event.RouterPageEvent;
import com.hpplay.event.ShareLinkBean;
import com.hpplay.event.SwitchTabEvent;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.CastFragment;
import com.hpplay.happycast.fragment.HomeVideoFragment;
import com.hpplay.happycast.fragment.MineFragment;
import com.hpplay.happycast.fragment.TutorialFragment;
import com.hpplay.happycast.fragment.adapter.NoTitleFragmentPagerAdapter;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.search.SearchActivity;
import com.hpplay.happycast.share.RoomStateManager;
import com.hpplay.happycast.share.RtcRoomInfo;
import com.hpplay.happycast.viewmodels.HomePageActivityViewModel;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.MobPushHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.GlobalWindowUtil;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.view.widget.NoScrollViewPager;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.WindowTaskManager;
import com.hpplay.view.windowmanager.WindowType;
import com.hpplay.view.windowmanager.WindowWrapper;
import com.hpplay.waterrabbit.WrApplication;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;
import com.hpplay.waterrabbit.control.CastContentData;
import com.hpplay.waterrabbit.control.MeetingController;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.helper.DataReportHelperExtKt;
import com.hpplay.waterrabbit.http.HttpCallBack;
import com.hpplay.waterrabbit.http.HttpTool;
import com.hpplay.waterrabbit.utils.NetDiskUtil;
import com.hpplay.waterrabbit.view.dialog.BridgeCastGuideDialog;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class HomePageActivity extends com.hpplay.common.base.BaseActivity implements ConnectListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Used as the log tag and also as the caller tag passed to SDKManager.isCastScreening.
     */
    private static final String LOG_TAG = "HomePageActivity";
    public static final int HOME_TAB_INDEX = 0;

    /**
     * Position of the fourth tab. Server red-dot entries at this index are skipped in
     * showTabRedDots and dismissTabRedDot; that tab's dot is driven only by updateMessageRedDot.
     */
    private static final int MESSAGE_TAB_INDEX = 3;
    private NoScrollViewPager viewPager;
    public BottomNavigationView bottomNavigation;

    public HomePageActivityViewModel viewModel;

    private CastFragment castFragment;
    private HomeVideoFragment homeVideoFragment;

    private TutorialFragment tutorialFragment;
    private MineFragment mineFragment;
    /**
     * Red-dot views get the id redDotIdBase + tab position, so a later findViewById on the tab
     * finds the dot already added and reuses it instead of stacking a second one. The message
     * tab's dot uses base + 3.
     */
    private final int redDotIdBase = 69632;
    /**
     * The one Handler for this screen. It runs the delayed startup tasks, the version recheck
     * posted with the "reCheckVersion" token, and the what 0 connect timeout.
     */
    private final ConnectTimeoutHandler handler = new ConnectTimeoutHandler(this);
    private final Long startTimeMillis = 0L;

    /**
     * Static, so it is shared by every instance. initView resets it to false and onDestroy sets it
     * to true. The delayed task in continueWindowShow reads it to skip work after destruction.
     */
    public static boolean isDestroy = false;

    /**
     * Holds the activity only through a WeakReference, so a timeout message still queued for 30 s
     * does not keep a closed activity reachable. When the referent is gone the message is dropped.
     */
    static class ConnectTimeoutHandler extends Handler {
        WeakReference<HomePageActivity> activityRef;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            HomePageActivity homePageActivity = activityRef.get();
            if (homePageActivity == null) {
                return;
            }
            // What 0 is the connect timeout. It fires only when no onConnect, onDisConnect or
            // parse callback removed it within 30 s. It then dismisses the progress window, tells
            // the SDK to disconnect and shows the timeout alert.
            if (msg.what == 0) {
                DialogUtils2.dismissProgressWindow(homePageActivity);
                LePlayLog.w(LOG_TAG, "connect time out!!");
                SDKManager.getInstance().disConnect();
                // 连接超时弹窗
                DialogUtils.showAlertDialog(homePageActivity
                        , Utils.getContext().getString(R.string.tip)
                        , Utils.getContext().getResources().getString(R.string.disconnect_timeout_window)
                        , Utils.getContext().getResources().getString(R.string.i_know)
                        , null);
            }
        }

        private ConnectTimeoutHandler(HomePageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Handles parsed QR results of type 6 (see processQrCode). initView observes its service-info
     * LiveData to start autoConnectDevice. onConnect releases it when the current cast type is 15.
     */
    private final VideoDetailHandler qrCodeHelper = new VideoDetailHandler(15);
    /**
     * Position of the tab last selected. It is the revert target when young mode blocks the video
     * tab, the reference for the status-bar color change, and onStart checks the clipboard only
     * while it equals HOME_TAB_INDEX.
     */
    private int currentTabIndex = HOME_TAB_INDEX;

    static {
        // Static initializer, so AppCompat is allowed to inflate vector drawables from resources
        // before any instance of this activity inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    protected void initView() {
        // Reads the flag (true when the key is missing) and then stores false at once, so
        // isFirstLaunch is true only on the very first start after install or data clear.
        // checkClipboardContent and showNotificationPermissionWindow stay silent on that start.
        isFirstLaunch = SpUtils.getBoolean("first_launch_app", true);
        SpUtils.putBoolean("first_launch_app", false);
        isDestroy = false;
        StatusBarUtil.setNavigationBarColor(this, 0xFFFFFFFF, true);
        // NewInstanceFactory builds the ViewModel with its no-arg constructor. Keying it to this
        // activity keeps the same instance across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomePageActivityViewModel.class);
        viewPager = (NoScrollViewPager) $(R.id.home_page_viewpager);
        bottomNavigation = (BottomNavigationView) $(R.id.bottom_navigation);
        // Bound to this activity's lifecycle, so QR-derived service infos start a connection only
        // while the activity is at least started.
        this.qrCodeHelper.getServiceInfoEvent().observe(this, serviceInfo -> {
            autoConnectDevice(serviceInfo);
        });
        StatusBarUtil.setStatusTextColor(true, this);
        setKeepPortrait(true);
        // DmrUtil is a singleton, so this listener replaces any earlier one each time initView
        // runs.
        DmrUtil.getInstance().setDmrListener(new DmrUtil.DmrListener() {
            @Override
            public long onBeforeStart(String castUrl) {
                // No delay before the cast starts.
                return 0L;
            }

            @Override
            public void onProgress(long currentPosition, long duration) {
            }

            @Override
            public void onStart(String castUrl) {

                // When a cast is already running, the cast fragment's zone is updated before the
                // player controller page opens. Then the bridge guide dialog is closed, a
                // notification is posted and the controller page is routed to.
                if (SDKManager.getInstance().isCastScreening(LOG_TAG)) {
                    castFragment.updateCastZone(0);
                }
                BridgeCastGuideDialog.Companion.dismiss();
                NotificationUtils.sendNotificationFromThirdApp();
                ARouterUtils.navigation("/app/VideoPlayControllerActivity", new Bundle());
            }
        });
    }

    private boolean isFirstLogin = true;
    private boolean isFirstLaunch = true;

    @Override
    protected void initData() {
        // Fragments are built here, not in initView. initView must therefore have set viewPager
        // and bottomNavigation first, because initFragmentsAndNav attaches the adapter and
        // listener to them.
        AppApplication.getInstance().setLifecycleListener();
        initFragmentsAndNav();
        // Runs 2 s after initData. The VIP notice is skipped while StoredData still reports the
        // first open. The leftover screen-recording check runs in every case.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!StoredData.getThis().isFirstOpen()) {
                    triggerVipNotice();
                }
                checkUnsavedScreenRecord();
            }
        }, 2000);
        // Posted rather than run inline, so these checks start after the current main-thread
        // message (this initData call) finishes. wxActive and checkLoginStatus add their own 1 s
        // delays on top of this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkVersion();
                wxActive();
                handleShortcutAction();
                handleSendIntent();
                checkLoginStatus();
                loadHomeTabResource();
                showNotificationPermissionWindow();
            }
        });
    }

    /**
     * Runs only when a login was stored earlier. It then rechecks the session, requests user info
     * with the stored token and refreshes member info, 1 s after being scheduled.
     */
    private void checkLoginStatus() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.getBoolean("is_login", false)) {
                    VerificationHelperFactory.getInstance().checkUserIsLogin(HomePageActivity.this);
                    viewModel.getNoticeController().requestUserInfo(SpUtils.getString("token", ""), true);
                    viewModel.getHistoryController().requestMemberInfo();
                }
            }
        }, 1000);
    }

    /**
     * 上次录屏文件未保存时，提示保存到相册或删除
     */
    private void checkUnsavedScreenRecord() {
        // A missing or zero-length file gives no prompt. A non-empty file gets the dialog. Save
        // deletes the file only after it is copied into the gallery, and Cancel deletes it
        // outright, so a failed save leaves it to be offered again next launch.
        final File recordFile = new File(ScreenRecordUtil.Companion.getScreenRecordSavePath());
        if (recordFile.exists() && recordFile.length() > 0L) {
            ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示",
                    "上次录屏异常中断，<b>是否保存视频至相册？</b>放弃保存将删除视频文件", "保存",
                    getString(R.string.cancel), new ConfirmDialog.ButtonOnclickListener() {
                @Override
                public void onOk() {
                    // The copy runs on the "APP" AsyncManager under the task name "savesr", off
                    // the main thread. Each toast is sent back through runOnUiThread.
                    AsyncManager.getInstance("APP").exeRunnable("savesr", new Runnable() {
                        @Override
                        public void run() {
                            ScreenRecordUtil.Companion companion = ScreenRecordUtil.Companion;
                            String albumSaveName = companion.getScreenRecordAlbumSaveName();
                            if (companion.saveVideoToGallery(getApplicationContext(), recordFile, albumSaveName)) {
                                recordFile.delete();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.toastMessage("已保存至相册");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.toastMessage("保存失败");
                                    }
                                });
                            }
                        }
                    }, null);
                }

                @Override
                public void onCancel() {
                    recordFile.delete();
                }
            });
            dialog.setTitleBold(true);
            dialog.setContentTextSize(16.0F);
            // Priority 7 and shown at once with showWindow, not queued with addWindow like the
            // business and notification popups.
            WindowWrapper screenRecordWindow = new WindowWrapper.Builder().priority(7)
                    .windowType(WindowType.DIALOG).window(dialog).setCanShow(true).setWindowName(dialog.getClassName())
                    .build();
            WindowTaskManager.getInstance().showWindow(this, Gravity.CENTER, screenRecordWindow);
        }
    }

    /**
     * On confirm, the join-meeting source type is set to "12" before castFragment.castWeb is
     * called. This order makes the report for this cast carry that source.
     */
    private void showCastWebPageConfirm(final String url) {
        ConfirmDialog dialog = new ConfirmDialog(this, "你是否想将这个网页投到大屏?", null, this.getString(R.string.btn_confirm),
                this.getString(R.string.cancel), new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onOk() {
                DataReportHelperExtKt.setJoin_meeting_source_type("12");
                castFragment.castWeb(url, 4);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(this, Gravity.CENTER);
    }

    /**
     * On the first launch nothing is checked. Without the clip_board grant it either stops (the
     * user chose permanent refusal) or offers the grant dialog. Once granted, the text is compared
     * with the last stored content and processed only if non-empty and new.
     */
    private void checkClipboardContent() {
        if (isFirstLaunch) {
            LePlayLog.i(LOG_TAG, "isFirstLaunch,not checkClipboardContent");
            return;
        }
        if (!SpUtils.getBoolean("clip_board", false)) {
            if (SpUtils.getBoolean("reject_clipboard", false)) {
                LePlayLog.i(LOG_TAG, "reject clipboard permission");
                return;
            }
            // Confirming stores the grant and processes the current clipboard right away. Tapping
            // the second button stores reject_clipboard, so this dialog is never offered again.
            ConfirmDialog dialog = new ConfirmDialog(this, "开启粘贴板权限", "为提供快捷投屏服务，需要粘贴投屏分享信息", "立即开启", "永久拒绝",
                    new ConfirmDialog.ButtonOnclickListener() {
                        @Override
                        public void onOk() {
                            SpUtils.putBoolean("clip_board", true);
                            String clipboardContent = Utils.getClipboardContent();
                            String oldClipboardContext = SpUtils.getString("clipboard_content", "");
                            boolean ignore = TextUtils.isEmpty(clipboardContent) || TextUtils.equals(oldClipboardContext, clipboardContent);
                            if (!ignore) {
                                processClipboardContent(clipboardContent);
                            }
                        }

                        @Override
                        public void onCancel() {
                            SpUtils.putBoolean("reject_clipboard", true);
                        }
                    });
            dialog.setClassName("clipboardPermissionWindow");
            IWindow r = dialog;
            WindowWrapper clipboardPermissionWindow = new WindowWrapper.Builder().priority(6)
                    .windowType(WindowType.POUPOWINDOW).window(r).setCanShow(true).setWindowName("ClipboardPermissionWindow")
                    .build();
            // Shown 500 ms later through WindowTaskManager with priority 6. The method returns
            // here, so text already in the clipboard waits for the grant.
            handler.postDelayed(() -> {
                showWindowNow(clipboardPermissionWindow);
            }, 500);
            return;

        }
        String clipboardContent = Utils.getClipboardContent();
        String oldClipboardContext = SpUtils.getString("clipboard_content", "");
        // Example: clipboard "abc" with stored "abc" is ignored; clipboard "" is ignored;
        // clipboard "abd" with stored "abc" goes on.
        boolean ignore = TextUtils.isEmpty(clipboardContent) || TextUtils.equals(oldClipboardContext, clipboardContent);
        if (ignore) {
            LePlayLog.i(LOG_TAG, "checkClipboardContent ignore, clipboardContent:" + clipboardContent);
            return;
        }
        // Stored before processing, so the same text is not handled again on the next onStart even
        // if processing throws or the user cancels its dialog.
        SpUtils.putString("clipboard_content", clipboardContent);
        LePlayLog.i(LOG_TAG, "clipboardContent:" + clipboardContent);
        if (SpUtils.getBoolean("clip_board", false)) {
            LePlayLog.i(LOG_TAG, "clipboard is open, clipboardContent:" + clipboardContent);
            processClipboardContent(clipboardContent);
        }
    }

    private void showWindowNow(WindowWrapper windowWrapper) {
        WindowTaskManager.getInstance().showWindow(this, Gravity.CENTER, windowWrapper);
    }

    /**
     * Asks the server for the user's current RTC room. Type 1 rejoins it as a meeting. Type 3
     * opens the screen-share waiting page when ismain is 1, or the viewer page otherwise. Other
     * types do nothing. A null result or a request failure falls back to the clipboard check, so
     * the clipboard is read only when no room was returned.
     */
    private void checkRoomByUser() {
        String apiUrl = ServerManager.getInstance().getServer().getSASSApiUrl() + "/api/lebo-rabbit/sdk/rtc/room/getInfo";
        HttpTool.INSTANCE.httpGet(WrApplication.Companion.getApplication(), apiUrl, null, null,
                new HttpCallBack<RtcRoomInfo>() {
                    @Override
                    public void onSuccess(RtcRoomInfo data) {
                        LePlayLog.i(LOG_TAG, "checkRoomByUser onSuccess:" + data);
                        if (data != null) {
                            int roomBusiType = data.getRoomBusiType();
                            if (roomBusiType == 1) {
                                String roomId = data.getCode();
                                joinMeeting(roomId, false);
                            } else if (roomBusiType == 3) {
                                String roomId = data.getCode();
                                int isMain = data.getIsmain();
                                if (isMain == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("roomCode", roomId);
                                    ARouterUtils.navigation("/app/WaitShareScreenActivity", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("roomCode", roomId);
                                    ARouterUtils.navigation("/app/ScreenShareViewerActivity", bundle);
                                }
                            }
                        } else {
                            checkClipboardContent();
                        }
                    }

                    @Override
                    public void onFailure(int code, @Nullable String msg) {
                        LePlayLog.w(LOG_TAG, "checkRoomByUser onFailure,code: " + code + ", msg: " + msg);
                        checkClipboardContent();
                    }
                });
    }

    /**
     * Asks for the camera first, then hands the scanner launch to VerificationHelperFactory's
     * login gate. Request code 2011 is matched in onActivityResult, which feeds the scan text to
     * parseQrCodeDelayed.
     */
    public void openQrScanner() {
        checkPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent();
                        intent.setClass(HomePageActivity.this, CaptureActivity.class);
                        intent.putExtra("autoEnlarged", true);
                        startActivityForResult(intent, 2011);
                    }
                }, HomePageActivity.this);
            }

            @Override
            public void onReject() {

            }
        });
    }


    /**
     * Fetches the "TYZYW_YJGG" resource. Only status 200 with at least one item shows a
     * system-notice tip built from the first item's url; other statuses and failures show nothing.
     * Exceptions from the bean are logged and swallowed.
     */
    private void showVipNotice() {
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {
            @Override
            public void onSuccess(VipResInfoBean bean) {
                try {
                    if (bean.status == 200) {
                        if (bean.data == null || bean.data.size() <= 0) {
                            return;
                        }
                        GlobalWindowUtil.showTips(HomePageActivity.this, getString(R.string.system_notice), bean.data.get(0).url, getString(R.string.i_know));
                    }
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        }, "TYZYW_YJGG");
    }

    /**
     * The pager moves at once without animation. The bottom bar selection is posted 100 ms later.
     * Because the selection listener returns true for a tapped item and the bar then highlights
     * it, this delayed setSelectedItemId moves the highlight to the target afterwards. The
     * Material bar passes that call through the same listener, so the login and young-mode checks
     * there apply again.
     */
    public void switchTab(int position) {
        LePlayLog.i(LOG_TAG, "switchTab:" + position);
        currentTabIndex = position;
        dismissTabRedDot(position);
        bottomNavigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomNavigation.setSelectedItemId(positionToTabId(position));
            }
        }, 100);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 位置转换成tab id
     */
    private int positionToTabId(int position) {
        // Maps pager position 0–3 to the four menu ids. Any other position returns 0, which
        // matches no menu item.
        switch (position) {
            case 0:
                return R.id.tab_0;
            case 1:
                return R.id.tab_1;
            case 2:
                return R.id.tab_2;
            case 3:
                return R.id.tab_3;
        }
        return 0;
    }

    /**
     * tab id转换成位置
     */
    private int tabIdToPosition(int position) {
        // Despite the parameter name, the input is a menu item id. Unknown ids map to 0. Each call
        // for tab_1 also sends a "video_homepage_enter" report with enter_way 2 unless the cast
        // fragment is navigating. The report failing never blocks the result 1.
        switch (position) {
            case R.id.tab_0:
                return 0;
            case R.id.tab_1:
                // 埋点 主动切换首页tab，选中的tab
                try {
                    if (!castFragment.isNavigating()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("enter_way", 2);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        DataReportBaseHelper.Companion.getInstance()
                                .customEvent("video_homepage_enter", null, null, jsonArray.toString());
                    }
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
                return 1;
            case R.id.tab_2:
                return 2;
            case R.id.tab_3:
                return 3;
        }
        return 0;
    }

    /**
     * Waits 200 ms and skips the work if the activity is finishing or destroyed by then. The parse
     * listener is set again before every parse, so the latest call's result is the one routed into
     * processQrCode.
     */
    private void parseQrCodeDelayed(String qrCode) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                viewModel.getUpdateController().setListener(new ParseQrCodeModel.ParseListener() {
                    @Override
                    public void onParseResult(@NonNull ParseQrCodeModel.ParseResult parseCode) {
                        processQrCode(parseCode);
                    }
                });
                viewModel.getUpdateController().processQrCodeResult(qrCode, HomePageActivity.this);
            }
        }, 200);
    }


    /**
     * 处理粘贴板放入
     */
    private void processClipboardContent(String clipboardContent) {
        // Text without a lebotype parameter is treated as free text. An embedded meeting link
        // joins that meeting, any other url asks to cast the page, and other text containing a url
        // asks to cast the whole text. Typed text goes on to connectByClipboardEntity; any
        // exception is logged and the text is dropped.
        try {
            LePlayLog.i(LOG_TAG, "processClipboardContent:" + clipboardContent);
            UrlUtils.UrlEntity entity = UrlUtils.parse(clipboardContent);
            String timeStamp = "";
            String lebotype = "";
            if (entity.params != null) {
                lebotype = entity.params.get("lebotype");
                timeStamp = entity.params.get("timestamp");
            }
            if (lebotype == null || TextUtils.isEmpty(lebotype)) {
                String url = UrlUtils.getUrlFromText(clipboardContent);
                if (!TextUtils.isEmpty(url)) {
                    String meetingId = UrlUtils.getLeboMeetingIdFromUrl(url);
                    if (!TextUtils.isEmpty(meetingId)) {
                        joinMeeting(meetingId, false);
                    } else {
                        showCastWebPageConfirm(url);
                    }
                } else if (StringUtils.isContainsUrl(clipboardContent)) {
                    showCastWebPageConfirm(clipboardContent);
                }
                return;
            }
            // castApp and castVideo are first handed to ParseContentHelper and then still reach
            // connectByClipboardEntity below. Other types go through the 24-hour age check.
            if ("castApp".equals(lebotype) || "castVideo".equals(lebotype)) {
                ParseContentHelper.INSTANCE.parseContent(entity);
            } else {
                try {
                    if (timeStamp != null && !TextUtils.isEmpty(timeStamp)) {
                        long castTime = Long.parseLong(timeStamp);
                        long currentTime = System.currentTimeMillis();
                        // Integer division by 3,600,000 floors to whole hours. An offset of
                        // 89,999,999 ms gives 24 and is accepted; 90,000,000 ms gives 25 and is
                        // dropped. A timestamp that fails Long.parseLong is logged and the content
                        // is still used.
                        long offset = currentTime - castTime;
                        // 投屏时间是否大于(24) * 60 * 60 * 1000
                        long hour = offset / 3600000;
                        LePlayLog.i(LOG_TAG, "clipboardContent: hours:" + hour);
                        if (hour > 24) {
                            LePlayLog.i(LOG_TAG, "clipboardContent: over 24 hours");
                            return;
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
            }
            // entity.params is non-null here, since a non-empty lebotype could only come from it.
            connectByClipboardEntity(entity.params.get("uid"), entity.params.get("appId"), lebotype, entity);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    @LeboSubscribe
    public void onSwitchTabEvent(SwitchTabEvent switchTitle) {
        LePlayLog.i(LOG_TAG, "switchTabEvent=" + switchTitle.position);
        switchTab(switchTitle.position);
    }

    /**
     * Called by the user-info LiveData observer. The first-login block runs until
     * refreshRightsAfterPurchase clears isFirstLogin. It queues the business popup, fetches
     * agreements, and after rights load resumes the queued windows. Every call refreshes the mine
     * tab, checks for an open room, reports the login and clears history device data.
     */
    private void onLoginInfoChanged(UserInfoEntity userInfoEntity) {
        if (isFirstLogin) {
            showBusinessActivities();
            AgreementHelper.INSTANCE.fetchAgreements(this);
            MemberRightController.Companion.getMInstance().getRights(1, new Function2<Integer, String, Unit>() {
                @Override
                public Unit invoke(Integer integer, String s) {
                    continueWindowShow();
                    return null;
                }
            });
        }
        if (mineFragment != null) {
            mineFragment.refreshLoginState();
        }
        checkRoomByUser();
        VerificationHelperFactory.getInstance().callbackLogin(userInfoEntity);
        DeviceCacheManager.getInstance().clearHistoryData();
    }

    /**
     * 处理扫码返回的结果
     */
    private void processQrCode(ParseQrCodeModel.ParseResult parseCode) {
        // Type 1 is a device code: the 30 s timeout is queued and a connecting dialog shown before
        // parsing, and business-TV urls are preprocessed first. Type 2 opens the location-based
        // Wi-Fi setup, type 3 a login authorization, type 6 goes to qrCodeHelper, and type 4 only
        // shows a one-button alert. Other types are ignored.
        try {
            LePlayLog.i(LOG_TAG, "scan_event processQrCode************");
            switch (parseCode.getType()) {
                case 1:
                    // 连接超时(30秒)
                    handler.sendEmptyMessageDelayed(0, 30 * 1000);
                    DialogUtils2.handleConnectError(ActivityLifecycle.getInstance().getCurrentActivity(), null,
                            1, 100, -1, null);
                    final String qrCode = parseCode.getText();
                    if (viewModel.getUpdateController().isBusinessTvUrl(qrCode)) {
                        viewModel.getUpdateController().processBusinessUrl(qrCode, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                qrCodeConnect(qrCode);
                                return null;
                            }
                        });
                    } else {
                        qrCodeConnect(qrCode);
                    }
                    break;
                case 2:
                    handleLocationEntity(parseCode.getEntity());
                    break;
                // Logged-in users go to AuthLoginActivity with request code 2012, carrying the
                // code's uid, basewsid, appid and source. versioncode is preferred and version
                // used when it is absent; neither is put into the bundle when both are missing.
                // Logged-out users are sent to login instead.
                case 3:
                    if (SpUtils.getBoolean("is_login", false)) {
                        if (parseCode.getEntity() != null) {
                            String basewsid = parseCode.getEntity().params.get("basewsid");
                            String appId = parseCode.getEntity().params.get("appid");
                            String uid = parseCode.getEntity().params.get("uid");
                            String source = parseCode.getEntity().params.get("source");
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceNum", uid);
                            bundle.putString("deviceNumH5", basewsid);
                            bundle.putString("appid", appId);
                            bundle.putString("source", source);
                            String versionCode = parseCode.getEntity().params.get("versioncode");
                            if (versionCode == null) {
                                versionCode = parseCode.getEntity().params.get("version");
                            }
                            if (versionCode != null) {
                                bundle.putString("versionCode", versionCode);
                            }
                            ActivityUtils.startActivityForResult(HomePageActivity.this, AuthLoginActivity.class, bundle, 2012);
                        }
                    } else {
                        VerificationHelperFactory.getInstance().loginAuth(HomePageActivity.this);
                    }
                    break;
                case 6:
                    qrCodeHelper.parseQrCode(this, parseCode);
                    break;
                case 4:
                    DialogUtils.showAlertDialog(this
                            , Utils.getContext().getString(R.string.tip)
                            , Utils.getContext().getString(R.string.please_user_wx_alipay)
                            , Utils.getContext().getString(R.string.i_know)
                            , new DialogUtils.ButtonListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onOk() {
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * ACCESS_FINE_LOCATION must be granted before the Wi-Fi config popup opens. Denial does
     * nothing.
     */
    private void handleLocationEntity(final UrlUtils.UrlEntity entity) {
        try {
            checkDangerPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionBaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    viewModel.getUpdateController().showWifiConfigPopup(entity, HomePageActivity.this);
                }

                @Override
                public void onReject() {
                }
            });
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


    /**
     * The popup is only added to the WindowTaskManager queue, not shown. It appears when the queue
     * is resumed, as continueWindowShow does. A null bean or empty data adds nothing.
     */
    private void showBusinessActivities() {
        viewModel.getFavoriteController().onHomePageLoad(HomePageActivity.this);
        CommonDataSource.getInstance().getAppResource("app_home_pop_up", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onSuccess(AppReSourceDataBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.data.isEmpty()) {
                    return;
                }
                IWindow r = new BusinessActivitiesPopupWindow(HomePageActivity.this, bean.data);
                WindowWrapper businessActivitiesPopupWindow = new WindowWrapper.Builder().priority(5).windowType(WindowType.POUPOWINDOW).window(r).setCanShow(true).setWindowName(r.getClassName()).build();
                WindowTaskManager.getInstance().addWindow(businessActivitiesPopupWindow);
            }

            @Override
            public void onFail(String msg) {
                LePlayLog.w(LOG_TAG, "showBusinessActivities onFail:" + msg);
            }
        });
    }

    /**
     * The start time is taken before the request. A reply that comes more than 5000 ms later is
     * ignored, so badges do not pop in late. Example: start at t, reply at t+6000 ms, so no red
     * dots are shown.
     */
    private void loadHomeTabResource() {
        final long startTime = System.currentTimeMillis();
        CommonDataSource.getInstance().getAppResource("app_tab_red_dot", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onSuccess(AppReSourceDataBean bean) {
                if (bean == null) {
                    return;
                }
                final long currentTime = System.currentTimeMillis();
                if (currentTime - startTime > 5000L) {
                    // 接口返回数据如果超时5秒，忽略
                    LePlayLog.w(LOG_TAG, "getHomeTabResource ignore, cost:" + (currentTime - startTime));
                } else {
                    if (bean.data.isEmpty()) {
                        return;
                    }
                    LePlayLog.i(LOG_TAG, "getHomeTabResource onSuccess:" + bean.data);
                    showTabRedDots(bean.data);
                }
            }

            @Override
            public void onFail(String msg) {
                LePlayLog.w(LOG_TAG, "getHomeTabResource onFail:" + msg);
            }
        });
    }

    /**
     * 从粘贴板获取会议号
     */
    private String getMeetingIdFromClipboard() {
        // Returns the meetingId only for meetingScreen content whose timestamp is at most 24 whole
        // hours old (same floor rule as processClipboardContent). Any other case, a null clipboard
        // or an exception returns "". The result may be null if the meetingId parameter is
        // missing.
        try {
            String clipboardContent = Utils.getClipboardContent();
            LePlayLog.i(LOG_TAG, "getMeetingIdFromClipboardContent:" + clipboardContent);
            if (clipboardContent != null) {
                UrlUtils.UrlEntity entity = UrlUtils.parse(clipboardContent);
                String timeStamp = "";
                String lebotype = "";
                if (entity.params != null) {
                    lebotype = entity.params.get("lebotype");
                    timeStamp = entity.params.get("timestamp");
                }
                if (lebotype == null || !lebotype.equals("meetingScreen")) {
                    return "";
                }
                if (timeStamp == null || TextUtils.isEmpty(timeStamp)) {
                    return "";
                }
                long castTime = Long.parseLong(timeStamp);
                long currentTime = System.currentTimeMillis();
                long offset = currentTime - castTime;
                // 投屏时间是否大于(24) * 60 * 60 * 1000
                long hour = offset / 3600000;
                LePlayLog.i(LOG_TAG, "clipboardContent: hours:" + hour);
                if (hour > 24) {
                    LePlayLog.i(LOG_TAG, "clipboardContent: over 24 hours");
                    return "";
                }
                return entity.params.get("meetingId");
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
        return "";
    }

    // Entry points for the clipboard and share listeners of this package, which run outside the
    // activity but act on its private state.
    static void triggerAutoConnect(HomePageActivity activity, LelinkServiceInfo serviceInfo) {
        activity.autoConnectDevice(serviceInfo);
    }

    static String triggerUnfinishedCastHint(HomePageActivity activity, String lebotype) {
        return activity.buildUnfinishedCastHint(lebotype);
    }

    /**
     * Returns null until initFragmentsAndNav has run.
     */
    static CastFragment getCastFragment(HomePageActivity activity) {
        return activity.castFragment;
    }

    static void triggerJoinMeeting(HomePageActivity activity, String meetingId, boolean isConnectByCode) {
        activity.joinMeeting(meetingId, isConnectByCode);
    }

    /**
     * lebotype must not be null, because a switch on a null String throws NullPointerException. An
     * unknown type leaves appName empty, so the sentence has nothing between its opening and
     * closing parts.
     */
    private String buildUnfinishedCastHint(String lebotype) {
        StringBuilder sb = new StringBuilder();
        sb.append("检测到你有未完成的");
        String appName = "";
        switch (lebotype) {
            case "urlScreen":
                appName = "网页投屏";
                break;
            case "fileScreen":
                appName = "文件投屏";
                break;
            case "photoScreen":
                appName = "相册投屏";
                break;
            case "meetingScreen":
                appName = "多人投屏";
                break;
            case "mirroring":
                appName = "共享屏幕";
                break;
            case "castApp":
            case "castVideo":
                appName = "视频应用投屏";
                break;
        }
        sb.append(appName);
        sb.append(",是否继续");
        return sb.toString();
    }

    /**
     * meetingScreen content gets a join prompt, queued with addWindow. It shows the decoded
     * meetingName when present, otherwise the generic unfinished-cast text. Every other type asks
     * the SDK to build a service info from uid and appId and passes it to ClipboardParseListener
     * with the type and entity.
     */
    private void connectByClipboardEntity(String uid, String appId, String lebotype
            , final UrlUtils.UrlEntity entity) {
        try {
            LePlayLog.i(LOG_TAG, "clipboardContent uid=" + uid + " appId=" + appId + " lebotype=" + lebotype);
            String finalLeboType = lebotype;
            if (finalLeboType != null && finalLeboType.equals("meetingScreen")) {
                String defaultMsg = buildUnfinishedCastHint(lebotype);
                String meetingName = entity.params.get("meetingName");
                if (!TextUtils.isEmpty(meetingName)) {
                    defaultMsg = StringUtils.decodeName(meetingName) + "正在进行中,是否加入?";
                }
                ConfirmDialog dialog = new ConfirmDialog(this, "发起投屏"
                        , defaultMsg
                        , getString(R.string.resume), getString(R.string.cancel), new ConfirmDialog.ButtonOnclickListener() {
                    @Override
                    public void onOk() {
                        // Both buttons clear the clipboard, so the same share text cannot bring
                        // the prompt back on a later onStart.
                        Utils.clearClipboard();
                        String meetingId = entity.params.get("meetingId");
                        joinMeeting(meetingId, false);
                    }

                    @Override
                    public void onCancel() {
                        Utils.clearClipboard();
                    }
                });
                dialog.setClassName("clipboardContentWindow");
                IWindow r = dialog;
                WindowWrapper clipboardContentMeetingWindow = new WindowWrapper.Builder().priority(6)
                        .windowType(WindowType.POUPOWINDOW).window(r).setCanShow(true).setWindowName("ClipboardContentMeetingWindow")
                        .build();
                WindowTaskManager.getInstance().addWindow(clipboardContentMeetingWindow);
                return;
            }
            SDKManager.getInstance().buildLelinkSeviceInfo(uid, appId, new ClipboardParseListener(this, finalLeboType, entity));
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


    /**
     * An empty token means no login and is ignored. The token headers are applied before any
     * further request, so the rights and user-info calls that follow carry them. The rights call
     * here has a callback that does nothing.
     */
    @LeboSubscribe
    public void onGetUserInfo(GetUserInfoEvent getUserInfoEvent) {
        LePlayLog.i(LOG_TAG, "当前登录token:" + LogMask.token(getUserInfoEvent.token));
        if (TextUtils.isEmpty(getUserInfoEvent.token)) {
            return;
        }
        VerificationHelperFactory.getInstance().isLogin(this);
        GlobalConstant.isAgreement = false;
        ToastUtils.toastMessage(this, getResources().getString(R.string.hint_login_success), 2);
        viewModel.getNoticeController().applyTokenHeaders(getUserInfoEvent.token);
        MemberRightController.Companion.getMInstance().getRights(0, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer integer, String s) {
                return null;
            }
        });
        viewModel.getNoticeController().requestUserInfo(getUserInfoEvent.token, false);
        viewModel.getHistoryController().requestMemberInfo();
        SDKManager.getInstance().setHistoryDeviceReport(true);
    }

    @LeboSubscribe
    public void onPayResult(PayResultEvent payResultEvent) {
        LePlayLog.i(LOG_TAG, "pay style=" + payResultEvent.payType + " result=" + payResultEvent.code);
        // Only result code 1 refreshes rights; other pay results are only logged.
        if (payResultEvent.code == 1) {
            refreshRightsAfterPurchase();
        }
    }

    @LeboSubscribe
    public void onGetFreeVip(GetFreeVipEvent getFreeVipEvent) {
        LePlayLog.i(LOG_TAG, "getFreeVip+++");
        refreshRightsAfterPurchase();
    }

    @LeboSubscribe
    public void onRefundEvent(RefundEvent refundEvent) {
        LePlayLog.i(LOG_TAG, "onRefund+++");
        refreshRightsAfterPurchase();
    }

    /**
     * 权益变更后调用
     */
    private void refreshRightsAfterPurchase() {
        // Shared by payment success, free VIP and refund events. Once rights reload, extra time is
        // reset and rights are synced to the TV. Clearing isFirstLogin keeps later login-info
        // updates from running the first-login popups again.
        MemberRightController.Companion.getMInstance().getRights(1, new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer integer, String s) {
                MemberRightController.Companion.getMInstance().resetExtraTime();
                MemberRightController.Companion.getMInstance().syncRightsToTv();
                return null;
            }
        });
        viewModel.getHistoryController().requestMemberInfo();
        viewModel.getNoticeController().requestUserInfo(SpUtils.getString("token", ""), false);
        isFirstLogin = false;
    }


    private void registerScreenReceiver() {
        // 注册息屏广播
        ScreenStatusReceiver screenStatusReceiver = new ScreenStatusReceiver();
        // From API 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED, so only the
        // system or this app can deliver to it. Older releases use the two-argument form.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenStatusReceiver, filter);
        }
    }

    private void registerStatusBarReceiver() {
        // 注册点击状态栏广播
        StatusBarClickReceiver screenStatusReceiver = new StatusBarClickReceiver();
        // Two status-bar click actions are listened for. The same API 33 split as the screen
        // receiver decides the export flag.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.intent.action.CLICK_STATUSBAR");
        intentFilter.addAction("intent.action.CLICK_STATUSBAR");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenStatusReceiver, intentFilter);
        }
    }

    /**
     * Four checks in order: first launch, notifications already enabled, guide switched off, and
     * already shown today. Any of them stops the popup. Otherwise it is queued at priority 1 for
     * the WindowTaskManager to show later.
     */
    private void showNotificationPermissionWindow() {
        try {
            if (isFirstLaunch) {
                LePlayLog.i(LOG_TAG, "isFirstLaunch,not show NotifiPermissionWindow");
                return;
            }
            if (NotificationUtils.isNotificationEnabled(this)) {
                LePlayLog.i(LOG_TAG, "isNotificationEnabled,not show NotifiPermissionWindow");
                return;
            }
            if (!NotificationUtils.isGuideEnable()) {
                LePlayLog.i(LOG_TAG, "NOTIFICATION_PERMISSION_GUIDE is false , not show NotifiPermissionWindow");
                return;
            }
            if (NotificationUtils.checkHasShowNotificationToDay()) {
                LePlayLog.i(LOG_TAG, "today is has show ,  not show NotifiPermissionWindow");
                return;
            }
            NotifyPermissionWindow notifyPermissionWindow = new NotifyPermissionWindow(this);
            IWindow r = notifyPermissionWindow;
            WindowWrapper notifiPermissionWindow = new WindowWrapper.Builder().priority(1)
                    .windowType(WindowType.POUPOWINDOW).window(r).setWindowName(notifyPermissionWindow.getClassName()).setCanShow(true)
                    .build();
            WindowTaskManager.getInstance().addWindow(notifiPermissionWindow);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    @Override
    public void beforeConnect(LelinkServiceInfo lelinkServiceInfo) {
        // 连接设备之前
        com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks.connectService(HomePageActivity.this, lelinkServiceInfo);
    }

    /**
     * 处理schemeActive参数
     */
    private void handleSchemeActive() {
        // Reads lebotype, code and spaceType from the current intent, so onNewIntent must call
        // setIntent before wxActive reaches this. A "wrMeeting" link with a code joins the meeting
        // through the login gate, with source type "4". "joinShareScreen" opens the share-screen
        // flow.
        SchemeHelper.handleScheme(this);
        String lebotype = getIntent().getStringExtra("lebotype");
        String code = getIntent().getStringExtra("code");
        String spaceType = getIntent().getStringExtra("spaceType");
        LePlayLog.i(LOG_TAG, "schemeActive:lebotype=" + lebotype + " code=" + code + " spaceType=" + spaceType);
        LePlayLog.i(LOG_TAG, "投屏号：" + code);

        if ("wrMeeting".equals(lebotype) && code != null) {
            VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                @Override
                public void onLogin() {
                    DataReportHelperExtKt.setJoin_meeting_source_type("4");
                    joinMeeting(code, false);
                }
            }, this);
        }
        if ("joinShareScreen".equals(lebotype)) {
            joinShareScreen();
        }
    }

    /**
     * 处理桌面快捷方式的入口
     */
    private void handleShortcutAction() {
        // A shortcut with action 1 opens the QR scanner through the login gate; the default 0 and
        // other values do nothing.
        int action = getIntent().getIntExtra("action", 0);
        LePlayLog.i(LOG_TAG, "formShortCuts:" + action);
        if (action == 1) {
            VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                @Override
                public void onLogin() {
                    openQrScanner();
                }
            }, this);
        }
    }

    /**
     * 处理外部分享的文件
     */
    private void handleSendIntent() {
        // Only ACTION_SEND with a MIME type is handled. The type maps to a dialog code: video to
        // 0, image to 1, application and text streams to 2, shared text to 3. A text/ share
        // carrying both a stream and EXTRA_TEXT brings up two dialogs.
        LePlayLog.i(LOG_TAG, "sendActive=" + getIntent().getAction() + " type=" + getIntent().getType());
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("video/")) {
                Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null) {
                    String realPath = FileUtils.getRealPathFromUri(this, stream);
                    showSharedFileCastDialog(0, realPath);
                }
            } else if (type.startsWith("image/")) {
                Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null) {
                    String realPath = FileUtils.getRealPathFromUri(this, stream);
                    showSharedFileCastDialog(1, realPath);
                }
            } else if (type.startsWith("application/")) {
                Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null) {
                    String realPath = FileUtils.getRealPathFromUri(this, stream);
                    showSharedFileCastDialog(2, realPath);
                }
            } else if (type.startsWith("text/")) {
                Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null) {
                    String realPath = FileUtils.getRealPathFromUri(this, stream);
                    showSharedFileCastDialog(2, realPath);
                }
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (text != null) {
                    showSharedFileCastDialog(3, text);
                }
            }
        }
    }

    private void showSharedFileCastDialog(final int type, final String path) {
        try {
            // Refused with a toast while a cast is running. Otherwise the confirm dialog hands
            // type and path to ShareConfirmListener.
            if (SDKManager.getInstance().isCastScreening(LOG_TAG)) {
                ToastUtils.toastMessage(R.string.cast_screen_ing);
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(this, this.getString(R.string.text_tip_guide)
                    , null
                    , this.getString(R.string.confirm_use),
                    this.getString(R.string.cancel), new ShareConfirmListener(this, type, path));
            confirmDialog.show(this, Gravity.CENTER);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * Posted 1500 ms after the rights callback. It claims the free-VIP reward and asks
     * WindowTaskManager to continue showing its queued windows, such as the business popup.
     */
    private void continueWindowShow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing or isDestroy is set, because this
                // runs 1500 ms after it was posted.
                if (isFinishing() || isDestroy) {
                    return;
                }
                viewModel.getShareController().claimFreeVipReward(HomePageActivity.this);
                WindowTaskManager.getInstance().continueShow(HomePageActivity.this, Gravity.CENTER);
            }
        }, 1500);
    }

    // 处理wx参数
    private void wxActive() {
        // Both initData and onNewIntent call this. The scheme and message handling run 1 s later
        // on the handler and read getIntent() at that time.
        LePlayLog.i(LOG_TAG, "wxActive");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleSchemeActive();
                handleWxMsgIntent();
            }
        }, 1000);
    }

    private void triggerVipNotice() {
        showVipNotice();
    }

    /**
     * Entry for the message tab's badge, whose position is excluded from the server-driven dots.
     */
    public void updateMessageRedDot(boolean isShow) {
        if (isShow) {
            showMessageRedDot();
        } else {
            dismissMessageRedDot();
        }
    }

    @SuppressLint("RestrictedApi")
    private void showMessageRedDot() {
        // Child 0 of BottomNavigationView is its menu view, a restricted internal that needs the
        // lint suppression. getChildAt returns null when the tab does not exist, which ends the
        // method.
        BottomNavigationItemView messageTab = (BottomNavigationItemView) ((BottomNavigationMenuView) bottomNavigation.getChildAt(0)).getChildAt(MESSAGE_TAB_INDEX);
        if (messageTab == null) {
            LePlayLog.i(LOG_TAG, "showMessageRedDot tabView is null");
            return;
        }
        View itemIconContainer = messageTab.findViewById(R.id.navigation_bar_item_icon_container);
        // A dot already on the tab is found by its id and reused. Otherwise a new ImageView is
        // made and sized to 6×6 dp, filled red and rounded at half its size, so it draws as a
        // circle.
        int redDotId = redDotIdBase + 3;
        View view = messageTab.findViewById(redDotId);
        if (!(view instanceof ImageView)) {
            view = new ImageView(HomePageActivity.this);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(this, 6), Utils.dip2px(this, 6));
        } else {
            layoutParams.width = Utils.dip2px(this, 6);
            layoutParams.height = Utils.dip2px(this, 6);
        }
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
        ((ImageView) view).setImageDrawable(new ColorDrawable(Color.parseColor("#FF4433")));
        ViewExtKt.roundCorner(view, 0.5f, true);
        // An attached dot has just been resized and made visible, so nothing more is needed. Only
        // a new view goes on to be placed.
        if (view.getParent() != null) {
            return;
        }
        view.setId(redDotId);
        View finalView = view;
        // Placement waits for layout, because the container's width is 0 before it is measured.
        itemIconContainer.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) finalView.getLayoutParams();
                FrameLayout.LayoutParams layoutParamIcon = (FrameLayout.LayoutParams) itemIconContainer.getLayoutParams();
                layoutParams0.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // Example: at density 3 a 24 dp icon container is 72 px wide, so leftMargin = 36 −
                // 6 = 30 px and the dot sits just right of the center.
                layoutParams0.leftMargin = itemIconContainer.getWidth() / 2 - Utils.dip2px(HomePageActivity.this, 2);
                layoutParams0.topMargin = layoutParamIcon.topMargin - Utils.dip2px(HomePageActivity.this, 1);
                messageTab.addView(finalView, layoutParams0);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void dismissMessageRedDot() {
        LePlayLog.i(LOG_TAG, "dismissMessageRedDot");
        BottomNavigationItemView messageTab = (BottomNavigationItemView) ((BottomNavigationMenuView) bottomNavigation.getChildAt(0)).getChildAt(MESSAGE_TAB_INDEX);
        int redDotId = redDotIdBase + 3;
        View view = messageTab.findViewById(redDotId);
        if (view != null) {
            // Only hidden, never removed, so showMessageRedDot can find it again by id.
            view.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void showTabRedDots(List<? extends ResourceDataBaseBean> dataList) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        final long now = System.currentTimeMillis();
        // Item i in the server list belongs to tab position i. Example: with five items, index 3
        // is skipped for the message tab, and index 4 finds no tab view, which ends the whole
        // loop.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == MESSAGE_TAB_INDEX) {
                continue;
            }
            ResourceDataBaseBean item = dataList.get(i);
            if (item != null && !TextUtils.isEmpty(item.image)) {
                String key = "home_tab_red_dot_time" + i;
                long lastTimeMill = SpUtils.getLong(key, 0);
                // A tab dismissed earlier the same calendar day (timestamp written by
                // dismissTabRedDot) shows no dot again until the next day.
                if (lastTimeMill > 0 && DateUtils.isSameDay(lastTimeMill, now)) {
                    LePlayLog.i(LOG_TAG, "showTabRedDot ignore:" + now + "/" + lastTimeMill);
                    continue;
                }
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                if (itemView == null) {
                    LePlayLog.i(LOG_TAG, "showTabRedDot itemView is null");
                    return;
                }
                // The tab the user is on gets no dot.
                boolean isSelected = itemView.isSelected();
                if (isSelected) {
                    LePlayLog.i(LOG_TAG, "showTabRedDot ignore,select " + i);
                    continue;
                }
                ImageView iconView = itemView.findViewById(R.id.navigation_bar_item_icon_view);
                // The dot id is base + i, so an earlier dot is reused. Glide loads the server
                // image into it and it is made visible.
                View finalView = itemView.findViewById(redDotIdBase + i);
                if (!(finalView instanceof ImageView)) {
                    finalView = new ImageView(HomePageActivity.this);
                }
                View finalRedDotView = finalView;
                Glide.with(this)
                        .load(item.image)
                        .into(((ImageView) finalRedDotView));
                finalRedDotView.setVisibility(View.VISIBLE);
                // Only a new view is added: 30×20 dp, top-centered, pushed right by the icon's
                // measured width minus 3 dp, once the icon has been laid out.
                if (finalRedDotView.getParent() == null) {
                    finalView.setId(redDotIdBase + i);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.dip2px(this, 30), Utils.dip2px(this, 20));
                    iconView.post(new Runnable() {
                        @Override
                        public void run() {
                            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            params.leftMargin = iconView.getWidth() - Utils.dip2px(HomePageActivity.this, 3);
                            itemView.addView(finalRedDotView, params);
                        }
                    });
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void dismissTabRedDot(int position) {
        // The message tab is skipped, since its dot is driven by updateMessageRedDot. Other tabs
        // store the current time, which makes showTabRedDots skip them for the rest of the day.
        if (position == MESSAGE_TAB_INDEX) {
            return;
        }
        LePlayLog.i(LOG_TAG, "dismissTabRedDot:" + position);
        String key = "home_tab_red_dot_time" + position;
        SpUtils.putLong(key, System.currentTimeMillis());
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);
        View redDotView = itemView.findViewById(redDotIdBase + position);
        if (redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // Cancels a pending "reCheckVersion" run from scheduleVersionCheck, so a direct call and a
        // scheduled one do not both fire. Without a network it returns before building the
        // request.
        handler.removeCallbacksAndMessages("reCheckVersion");
        if (!NetWorkUtils.isAvailable(this)) {
            return;
        }
        try {
            // Filling the map is wrapped on its own, so one failing value only logs. The request
            // is still sent with whatever parameters were filled.
            Map params = new HashMap<>();
            try {
                params.put("uid", com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession.getInstance().uid);
                params.put("appid", ChannelUtil.APP_KEY);
                params.put("api_version", "600050");
                params.put("version", "2.1");
                params.put("model", Build.MODEL);
                params.put("tid", "1");
                params.put("mac", "000000000000");
                // Uses the stored first-open timestamp. On a device without one, the current
                // timestamp is sent.
                String time = SpUtils.getString("firstOpenTimeStamp", DateUtils.getTimeStamp());
                params.put("ts", time);
            } catch (Exception e) {
                LePlayLog.w(LOG_TAG, e);
            }
            String url = AppUrl.CHECK_VERSION_URL;
            AsyncHttpParameter httpParameter = new AsyncHttpParameter(url, Utils.getMapParams(params));
            LePlayLog.i(LOG_TAG, "update request url=" + url + Utils.getMapParams(params));
            httpParameter.in.requestMethod = 0;
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("hcheckv", httpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter parameter) {
                    try {
                        LePlayLog.i(LOG_TAG, "checkVersion onRequestResult result: " + parameter.out.result);
                        // A result type of 1 ends the callback without parsing.
                        if (1 == parameter.out.resultType) {
                            return;
                        }
                        CheckVersionEntity updateInfo = GsonUtil.fromJson(parameter.out.result, CheckVersionEntity.class);
                        // An update is offered only for status 200 with data whose aversion is
                        // above 600050, the same value sent as api_version. Example: 600051 shows
                        // the dialog; 600050 does not.
                        if (updateInfo != null && 200 == updateInfo.status && updateInfo.getData() != null && updateInfo.getData().aversion > 600050L) {
                            IWindow r = new CheckVersionDialog(HomePageActivity.this, true).build()
                                    .setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.hint_later), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            WindowWrapper checkVersionDialog = new WindowWrapper.Builder().priority(8)
                                    .windowType(WindowType.DIALOG).window(r).setCanShow(true).setWindowName(r.getClassName())
                                    .build();
                            WindowTaskManager.getInstance().addWindow(checkVersionDialog);
                            // The version dialog is queued at priority 8. It is also shown at once
                            // when the user is not logged in or no other window is showing;
                            // otherwise it waits its turn in the queue.
                            if (!SpUtils.getBoolean("is_login", false) || !WindowTaskManager.getInstance().hasShowingWindow()) {
                                WindowTaskManager.getInstance().showTarget(HomePageActivity.this, Gravity.CENTER, checkVersionDialog);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        LePlayLog.w(LOG_TAG, e);
                    }

                }
            });
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    private void qrCodeConnect(final String qrCode) {
        LePlayLog.i(LOG_TAG, "scan_event qrCodeConnect======" + qrCode);
        // An empty code is only logged. Nothing here removes the timeout message already queued by
        // processQrCode.
        if (TextUtils.isEmpty(qrCode)) {
            LePlayLog.i(LOG_TAG, "扫码结果为空");
            return;
        }
        LePlayLog.i(LOG_TAG, "scan_event start parse code ======" + qrCode);
        SDKManager.getInstance().castByQRCode(qrCode, new ServiceInfoParseListener() {
            @Override
            public void onParseResult(int result, LelinkServiceInfo lelinkServiceInfo) {
                // Result 1 connects and reports the device found. Other results get a fixed error
                // text: 4, 3, 5, 10 and 9 each have their own message, and any other code gets the
                // generic "cannot parse" one.
                if (result == 1) {
                    autoConnectDevice(lelinkServiceInfo);
                    if (lelinkServiceInfo != null) {
                        DataReportHelper.INSTANCE.foundDeviceEvent(qrCode, lelinkServiceInfo.getUid(), 1, null, null, 1, System.currentTimeMillis() - startTimeMillis);
                    }
                } else {
                    // 二维码识别错误
                    LePlayLog.w(LOG_TAG, "二维码失效");
                    String errorMsg;
                    switch (result) {
                        case 4: {
                            errorMsg = "无效短链";
                        }
                        break;
                        case 3: {
                            errorMsg = "认证失败";
                        }
                        break;
                        case 5: {
                            errorMsg = "服务器异常";
                        }
                        break;
                        case 10: {
                            errorMsg = "接收端不在线";
                        }
                        break;
                        case 9: {
                            errorMsg = "接收端不支持";
                        }
                        break;
                        default: {
                            errorMsg = "无法解析设备的二维码";
                        }
                        break;
                    }
                    // On failure the timeout is cancelled first, so its alert cannot follow the
                    // error dialog. Then the connecting dialog closes, the failure is reported
                    // with the code and text, and the error dialog is shown on the foreground
                    // activity.
                    handler.removeMessages(0);
                    Activity currentActivity = ActivityLifecycle.getInstance().getCurrentActivity();
                    DialogUtils2.dismissConnectDialog(currentActivity);
                    LePlayLog.i(LOG_TAG, "scan_event parse qr code lelinkServiceInfo ======" + currentActivity + result);
                    DataReportHelper.INSTANCE.foundDeviceEvent(qrCode, null, 1, result + ":" + errorMsg, "", 0, System.currentTimeMillis() - startTimeMillis);
                    DialogUtils2.handleConnectError(currentActivity, lelinkServiceInfo, 1, -1, result, null);
                }
            }
        });
    }


    @Override
    public void onDisConnect(LelinkServiceInfo info, final int extra, int errorCode) {
        // The timeout is cleared first on every disconnect. extra 100 or errorCode 212001 then end
        // silently, as does a foreground activity that is no longer alive.
        handler.removeMessages(0);
        if (extra == 100 || errorCode == 212001) {
            return;
        }
        Activity currentActivity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (!Utils.isLiving(currentActivity)) {
            LePlayLog.i(LOG_TAG, "current activity is not live");
            return;
        }
        // extra 212200 shows control tips instead of an error. Both branches go through
        // runOnUiThread, so dialogs are touched on the main thread whatever thread delivers the
        // callback.
        if (extra == 212200) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils2.dismissConnectDialog(currentActivity);
                    viewModel.getSettingsController().showControlTips((AppCompatActivity) currentActivity, info);
                }
            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils2.dismissConnectDialog(currentActivity);
                DialogUtils2.handleConnectError(currentActivity, info, 2, extra, errorCode, null);
            }
        });
    }

    /**
     * Called from a handler post in setListener, so registration waits until that call has
     * returned.
     */
    private void registerReceivers() {
        // 息屏广播
        registerScreenReceiver();
        // 状态栏点击广播
        registerStatusBarReceiver();
    }

    /**
     * 自动连接设备
     */
    private void autoConnectDevice(final LelinkServiceInfo serviceInfo) {
        // Records that an automatic connection was made before passing the service info to the
        // settings controller.
        SpUtils.putBoolean("has_auto_connected", true);
        viewModel.getSettingsController().connectDevice(serviceInfo);
    }

    /**
     * Handling order: refresh member info after a payment return, joinShareScreen (which ends
     * here), qrCode links with lt "2" (location) or "7" (business TV), the qrcodeDevice flag, and
     * finally uid plus appId. The first branch that matches returns. A qrCode that fails to parse
     * falls through with an empty lt.
     */
    private void handleWxMsgIntent() {
        LePlayLog.i(LOG_TAG, "fromWxMsg======");
        if (getIntent().getBooleanExtra("isWxPaPay", false)) {
            viewModel.getHistoryController().requestMemberInfo();
        }
        boolean isCanQr = getIntent().getBooleanExtra("qrcodeDevice", false);
        final String lebotype = getIntent().getStringExtra("lebotype");
        if ("joinShareScreen".equals(lebotype)) {
            joinShareScreen();
            return;
        }
        String qrCode = getIntent().getStringExtra("qrCode");
        final String uid = getIntent().getStringExtra("uid");
        final String appId = getIntent().getStringExtra("appId");
        LePlayLog.i(LOG_TAG, "isCanQr=" + isCanQr + "qrCode=" + qrCode);
        if (!TextUtils.isEmpty(qrCode)) {
            UrlUtils.UrlEntity entity = null;
            try {
                entity = UrlUtils.parse(qrCode);
            } catch (Exception e) {
                LePlayLog.w(LOG_TAG, e);
            }
            String lt = "";
            if (entity != null && entity.params != null) {
                lt = entity.params.get("lt");
            }
            if (!TextUtils.isEmpty(lt)) {
                if ("2".equals(lt)) {
                    // 坐标
                    handleLocationEntity(entity);
                    return;
                } else if ("7".equals(lt)) {
                    // 业务后台授权
                    startBusinessTvConnect(uid, appId);
                    return;
                }
            }
        }
        if (isCanQr) {
            qrCodeConnect(qrCode);
            return;
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(appId)) {
            // uid连接
            VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                @Override
                public void onLogin() {
                    DialogUtils2.handleConnectError(HomePageActivity.this, null, 1, 100, -1, null);
                    // The uid path queues the 30 s timeout after showing the connecting dialog.
                    // The parse callback clears both on any result.
                    handler.sendEmptyMessageDelayed(0, 30 * 1000);
                    SDKManager.getInstance().buildLelinkSeviceInfo(uid, appId, new ServiceInfoParseListener() {
                        @Override
                        public void onParseResult(int result, LelinkServiceInfo lelinkServiceInfo) {
                            LePlayLog.i(LOG_TAG, "onParseResult:" + result);
                            DialogUtils2.dismissConnectDialog(HomePageActivity.this);
                            handler.removeMessages(0);
                            if (result == 1) {
                                CastModel.setConnectStyle(CastModel.ConnectStyle.WX);
                                // On success, lebotype sets the cast type the connection should
                                // carry on with. urlScreen sets 8 with the intent url, mirroring
                                // 2, photoScreen 4, cloudStorage 22 after clearing cached disk
                                // data, and fileScreen 3, each also setting connectedContinue.
                                // castApp and castVideo set 17 only when appData is present,
                                // without that flag. A missing or unknown lebotype leaves the cast
                                // unchanged.
                                if (lebotype != null) {
                                    switch (lebotype) {
                                        case "urlScreen":
                                            CastModel.currentCast.castWebUrl = getIntent().getStringExtra("url");
                                            CastModel.currentCast.type = 8;
                                            CastModel.currentCast.connectedContinue = true;
                                            break;
                                        case "mirroring":
                                            CastModel.currentCast.type = 2;
                                            CastModel.currentCast.connectedContinue = true;
                                            break;
                                        case "photoScreen":
                                            CastModel.currentCast.type = 4;
                                            CastModel.currentCast.connectedContinue = true;
                                            break;
                                        case "castApp":
                                        case "castVideo":
                                            NewHotPlayDataBean app = getIntent().getParcelableExtra("appData");
                                            if (app != null) {
                                                CastModel.currentCast.type = 17;
                                                castFragment.updateHotPlay(app);
                                            }
                                            break;
                                        case "cloudStorage":
                                            CastModel.currentCast.type = 22;
                                            CastModel.currentCast.connectedContinue = true;
                                            NetDiskUtil.Companion.clearVideoData();
                                            break;
                                        case "fileScreen":
                                            CastModel.currentCast.type = 3;
                                            CastModel.currentCast.connectedContinue = true;
                                            break;
                                    }
                                }
                                autoConnectDevice(lelinkServiceInfo);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.toastMessage(HomePageActivity.this, "设备不在线", 4);
                                    }
                                });
                            }
                        }
                    });
                }
            }, this);
        }
    }

    /**
     * Login-gated launch of BusinessTvConnectActivity with the uid and appId from the launch
     * intent.
     */
    private void startBusinessTvConnect(final String uid, final String appId) {
        VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(HomePageActivity.this, BusinessTvConnectActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("appId", appId);
                startActivity(intent);
            }
        }, this);
    }

    private void joinMeeting(final String meetingId, final boolean isConnectByCode) {
        // A running cast blocks the join. The user is asked whether to disconnect, and the meeting
        // is not joined even on confirm. castFragment must already exist, since the join itself
        // goes through it.
        if (SDKManager.getInstance().isCastScreening(LOG_TAG)) {
            LePlayLog.i(LOG_TAG, "joinMeeting,is mirror,ignore ");
            confirmJoinMeeting(getString(R.string.confirm_disconnect_in_casting));
            return;
        }
        // While another cast is active, the checker's toast names it and the join ends.
        if (CastConflictChecker.INSTANCE.isAnyCastActive()) {
            return;
        }
        LePlayLog.i(LOG_TAG, "joinMeeting,meetingID: " + meetingId + " connect style=" + CastModel.currentCast.connectStyle + " needInputRoomCode:" + isConnectByCode);
        castFragment.joinRoom(meetingId, isConnectByCode);
    }

    /**
     * Runs through the login gate. The conflict check comes first, then the room code from the
     * launch intent, and the token headers are applied before the room status query.
     */
    private void joinShareScreen() {
        VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
            @Override
            public void onLogin() {
                if (CastConflictChecker.INSTANCE.isAnyCastActive()) {
                    return;
                }
                String roomId = getIntent().getStringExtra("roomCode");
                if (roomId == null) {
                    LePlayLog.i(LOG_TAG, "joinShareScreen:roomCode  is null");
                    return;
                }
                viewModel.getNoticeController().applyTokenHeaders(SpUtils.getString("token", ""));
                RoomStateManager.Companion.getInstance().checkScreenShareRoomStatus(roomId, new RoomStatusCallback() {
                    @Override
                    public void onRoomStatus(boolean exists, @Nullable Object roomInfo) {
                        // A null room info ends the callback before exists is read, so the "screen
                        // share has ended" toast appears only for a non-null info with exists
                        // false. The owner (ismain 1) goes to the waiting page and everyone else
                        // to the viewer. Query failures are ignored.
                        if (roomInfo == null) {
                            LePlayLog.i(LOG_TAG, "onRoomStatus data is null");
                            return;
                        }
                        if (exists) {
                            int isMain = ((RtcRoomInfo) roomInfo).getIsmain();
                            if (isMain == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("roomCode", roomId);
                                ARouterUtils.navigation("/app/WaitShareScreenActivity", bundle);

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("roomCode", roomId);
                                ARouterUtils.navigation("/app/ScreenShareViewerActivity", bundle);
                            }
                        } else {
                            ToastUtils.toastMessage("屏幕分享已结束");
                        }
                    }

                    @Override
                    public void onFail(int status, @Nullable String msg) {
                    }
                });
            }
        }, this);
    }

    private void confirmJoinMeeting(String toast) {
        try {
            // The dialog is built on the current foreground activity, which may not be this one.
            // Nothing is shown if that activity is not alive. Confirming sends CastEvent(13) to
            // the cast fragment only if a cast is still running at that moment.
            Activity joinMeetingActivity = ActivityLifecycle.getInstance().getCurrentActivity();
            if (!Utils.isLiving(joinMeetingActivity)) {
                LePlayLog.w(LOG_TAG, "confirmJoinMeeting,activity is not living");
                return;
            }
            new ConfirmDialog(joinMeetingActivity, toast, null, this.getString(R.string.confirm_use), this.getString(R.string.cancel),
                    new ConfirmDialog.ButtonOnclickListener() {
                        @Override
                        public void onOk() {
                            if (SDKManager.getInstance().isCastScreening(LOG_TAG) && castFragment != null) {
                                castFragment.onCastEvent(new CastEvent(13));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show(this, Gravity.CENTER);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


    @LeboSubscribe
    public void onConnectEvent(ConnectEvent connectEvent) {
        // Events without a room id are dropped. Content is checked in order: mirror sets cast type
        // 9, a web link sets 3, and a content list is sorted by class.
        if (connectEvent.roomId == null) {
            LePlayLog.i(LOG_TAG, "onConnectDeviceEvent roomID is null");
            return;
        }
        boolean pushCastContent = false;
        CastContentData info = CastContentData.Companion.getINSTANCE();
        if (connectEvent.mirror != null) {
            MeetingController.Companion.getMInstance().setCastType(9);
            pushCastContent = true;
        } else if (!TextUtils.isEmpty(connectEvent.webLink)) {
            info.setWebLink(connectEvent.webLink);
            MeetingController.Companion.getMInstance().setCastType(3);
            pushCastContent = true;
        } else if (connectEvent.castContent != null && !connectEvent.castContent.isEmpty()) {
            pushCastContent = true;
            List<Parcelable> castContent = connectEvent.castContent;
            boolean hasEss = false;
            boolean hasImage = false;
            boolean hasWpsLink = false;
            final ArrayList<EssFile> fileList = new ArrayList<>();
            final ArrayList<ShareLinkBean> wpsFileList = new ArrayList<>();
            final ArrayList<String> imagePaths = new ArrayList<>();
            // Every known kind found is stored on CastContentData. The cast type follows the first
            // kind present: files 1, then share links 6, then images 2. Items of other classes are
            // ignored. A list with only such items still counts as content but sets no cast type.
            for (Parcelable item : castContent) {
                if (item instanceof EssFile) {
                    fileList.add((EssFile) item);
                } else if (item instanceof ShareLinkBean) {
                    wpsFileList.add((ShareLinkBean) item);
                } else if (item instanceof LocalMedia) {
                    imagePaths.add(((LocalMedia) item).getPath());
                }
            }
            if (!fileList.isEmpty()) {
                hasEss = true;
                info.essFileList = fileList;
            }
            if (!wpsFileList.isEmpty()) {
                hasWpsLink = true;
                info.wpsLinkList = wpsFileList;
            }
            if (!imagePaths.isEmpty()) {
                hasImage = true;
                info.imagePaths = imagePaths;
            }
            if (hasEss) {
                MeetingController.Companion.getMInstance().setCastType(1);
            } else if (hasWpsLink) {
                MeetingController.Companion.getMInstance().setCastType(6);
            } else if (hasImage) {
                MeetingController.Companion.getMInstance().setCastType(2);
            }
        }
        LePlayLog.i(LOG_TAG, "投屏号：" + connectEvent.roomId);
        // Example: content present and isConnectByCode false gives true; content present and
        // isConnectByCode true gives false; no content always gives false.
        final boolean finalIsConnectByCode = pushCastContent && !connectEvent.isConnectByCode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                joinMeeting(connectEvent.roomId, finalIsConnectByCode);
            }
        });

    }

    /**
     * eventBody must be JSON; a parse error is logged and nothing happens. Action "3" (help
     * center) and "12" (device list, after resetting the cast type to 0) run without the login
     * gate. The other listed actions wait for login, and unknown actions are ignored.
     */
    @LeboSubscribe
    public void onRouterPageEvent(RouterPageEvent routerEvent) {
        try {
            JSONObject json = new JSONObject(routerEvent.eventBody);
            LePlayLog.i(LOG_TAG, "json=" + json);
            String action = json.optString("action");
            switch (action) {
                case "1":
                    //跳转首页
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            switchTab(0);
                        }
                    }, this);
                    break;
                case "2":
                    //客服中心
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            CustomerServiceHelper.call();
                        }
                    }, this);
                    break;
                case "3":
                    //帮助中心
                    Intent intent = new Intent(this, HelpCenterActivity.class);
                    intent.putExtra("WEBVIEW_CONTENT_TYPE_HELP", 1);
                    startActivity(intent);
                    break;
                case "4":
                    //意见与反馈
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            ActivityUtils.startActivity(HomePageActivity.this, FeedbackActivity.class, false);
                        }
                    }, this);
                    break;
                case "5":
                    //收银台
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            PageController.startCashier(json.optString("pageId"), 9001, routerEvent.eventBody, 0);
                        }
                    }, this);
                    break;
                case "7":
                    // 切换到分类视频页
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            try {
                                LePlayLog.i(LOG_TAG, "push_event:onEvent:" + json);
                                // The channel id is cached and handed to the video fragment before
                                // switchTab(1), so that tab opens on the requested channel.
                                String channelId = json.optString("channelId");
                                DataCacheUtil.getInstance().putCacheData("channelId", channelId);
                                if (homeVideoFragment != null) {
                                    LePlayLog.i(LOG_TAG, "push_event:onEvent:" + channelId);
                                    homeVideoFragment.selectTabByChannel(channelId);
                                }
                                switchTab(1);
                            } catch (Exception e) {
                                LePlayLog.w(LOG_TAG, e);
                            }
                        }
                    }, this);
                    break;
                case "10":
                    // 切换到搜索页
                    VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                        @Override
                        public void onLogin() {
                            // The album id is passed as the "url" extra with content "h5", using
                            // request code 300.
                            String albumId = json.optString("albumId");
                            Bundle bundle = new Bundle();
                            bundle.putString("content", "h5");
                            bundle.putString("url", albumId);
                            ActivityUtils.startActivityForResult(HomePageActivity.this, SearchActivity.class, bundle, 300);
                        }
                    }, this);
                    break;
                case "12":
                    CastModel.setCastType(0);
                    DeviceListLauncher.INSTANCE.showDeviceActivity(this, LOG_TAG);
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    @LeboSubscribe
    public void onParseQrCodeEvent(ParseQrCodeEvent qrCodeEvent) {
        LePlayLog.i(LOG_TAG, "scan_event onParseQrCodeEvent:" + qrCodeEvent.getQrCode());
        // Bus events share the 200 ms delayed path with scanner results.
        parseQrCodeDelayed(qrCodeEvent.getQrCode());
    }

    @LeboSubscribe
    public void onReCastMeetingEvent(ReCastMeetingEvent event) {
        LePlayLog.i(LOG_TAG, "onReCast" + event);
        // Posted with runOnUiThread so joinMeeting always runs on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                joinMeeting(event.getRoomId(), false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LePlayLog.i(LOG_TAG, " requestCode=" + requestCode + "resultCode=" + resultCode);
            // Any result other than RESULT_OK is ignored for every request code.
            if (resultCode != RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case 2011:
                    String result = data.getStringExtra("result");
                    if (result != null) {
                        // 解析二维码
                        parseQrCodeDelayed(result);
                    }
                    break;
                // Request code 11101 is passed on to the third-party login SDK. The login helper's
                // context is set to this activity before its listener is handed over.
                case 11101:
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
                    Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
                    break;
                case 2012:
                    if (data != null) {
                        data.getBooleanExtra("state", true);
                    }
                    break;
                // A room chosen on another page is joined with source type "5". A null roomId is
                // ignored.
                case 2010:
                    if (data != null) {
                        String roomId = data.getStringExtra("roomId");
                        String spaceType = data.getStringExtra("spaceType");
                        LePlayLog.i(LOG_TAG, "投屏号：" + roomId + " 房间类型：" + spaceType + " 1：投屏空间");
                        if (roomId != null) {
                            DataReportHelperExtKt.setJoin_meeting_source_type("5");
                            joinMeeting(roomId, false);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LePlayLog.i(LOG_TAG, "onConfigurationChanged: orientation=" + newConfig.orientation + ", screenSize=" + newConfig.screenWidthDp + "x" + newConfig.screenHeightDp);
    }

    @Override
    public void onConnect(final LelinkServiceInfo info, int pinCode) {
        handler.removeMessages(0);
        LePlayLog.i(LOG_TAG, "设备连接上了=========" + info);
        // Unless the SDK is in direct-publish mode, the device uid is stored and the device saved
        // to history with its SDK abilities checked. Dialog cleanup runs on the UI thread: the QR
        // helper is released for cast type 15, and FirstConnectPopupWindow is disabled after any
        // connect.
        if (info != null && !SDKManager.getInstance().isDirectPublish()) {
            SpUtils.putString("connect_lelink_info", "" + info.getUid());
            HistoryDeviceHelper helper = new HistoryDeviceHelper();
            helper.saveConnectedDevice(info, null);
            helper.checkSdkAbility(info);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity joinMeetingActivity = ActivityLifecycle.getInstance().getCurrentActivity();
                DialogUtils2.dismissConnectDialog(joinMeetingActivity);
                DialogUtils2.dismissWaitingDialog();
                if (CastModel.currentCast.type == 15) {
                    LePlayLog.i(LOG_TAG, "hotDetailPage");
                    qrCodeHelper.release();
                }
                // 禁用FirstConnectPopupWindow
                WindowTaskManager.getInstance().disableWindow("FirstConnectPopupWindow", true);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the delayed window-resume task, which can still run after this point.
        isDestroy = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null) {
            // Keys other than back and the two volume keys go straight to the default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                    && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return super.onKeyDown(keyCode, event);
            }
            try {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back sends the task to the background instead of finishing the activity, so
                    // its state and listeners stay alive.
                    moveTaskToBack(true);
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    // Volume keys adjust the receiving device's volume through the SDK. An
                    // exception here falls back to the default handling.
                    SDKManager.getInstance().addVolume();
                } else {
                    SDKManager.getInstance().subVolume();
                }
                return false;
            } catch (Exception e) {
                LePlayLog.w(LOG_TAG, e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because wxActive, handleShortcutAction and handleSendIntent
        // all read getIntent().
        setIntent(intent);
        wxActive();
        handleShortcutAction();
        handleSendIntent();
        // A showYoungPwdDialog value of 1 returns to the home tab and turns young mode on, which
        // makes later taps on the video tab open the password dialog.
        if (intent.getIntExtra("showYoungPwdDialog", 0) == 1) {
            switchTab(0);
            SpUtils.putBoolean("user_young_model", true);
        }
    }

    @Override
    protected void setListener() {
        // Registers this activity as an observer and for network changes. On each change the cast
        // fragment gets the new network name, region and TV info are requested again, devices are
        // searched and a version check is scheduled.
        ObserverManager.getInstance().add(this);
        // 监听网络变更
        DeviceCacheManager.getInstance().registerNetworkReceiver(this);
        DeviceCacheManager.getInstance().setNetChangedListener(new DeviceCacheManager.NetChangedListener() {
            @Override
            public void onChange(String netName) {
                if (castFragment != null) {
                    castFragment.setNetName(netName);
                }
                DeviceExtraHelper.INSTANCE.requestRegion();
                DeviceExtraHelper.INSTANCE.getTvInfo();
                DeviceCacheManager.getInstance().searchDevice();
                scheduleVersionCheck();
            }
        });
        // Registration makes the @LeboSubscribe methods of this class receive bus events.
        LeboEvent.getDefault().register(this);
        MobPushHelper.Companion.getInstance().registerPushReceiver();
        MobPushHelper.Companion.getInstance().parsePushIntent("setListener", getIntent());
        VerificationHelperFactory.getInstance().setLoginListener(new VerificationHelperFactory.LoginListener() {
            @Override
            public void onLogin(UserInfoEntity userInfoEntity) {
                if (userInfoEntity != null && userInfoEntity.data != null) {
                    // A login reporting teen mode 1 turns young mode on; any other value turns it
                    // off.
                    int teenMode = userInfoEntity.data.isTeenMode();
                    SpUtils.putBoolean("user_young_model", teenMode == 1);
                }
            }

            @Override
            public void onLogout() {
                // On logout the home tab is shown, mirroring stops, the video fragment is told,
                // and a still-valid RTC room is stopped.
                switchTab(0);
                if (castFragment != null) {
                    castFragment.stopMirrorCast("onLogout");
                }
                if (homeVideoFragment != null) {
                    homeVideoFragment.onLogout();
                }
                if (RoomStateManager.Companion.getInstance().isRoomStateValid()) {
                    RoomStateManager.Companion.getInstance().stopRoom();
                }
            }
        });
        // Every user-info change goes to onLoginInfoChanged. That value also lets onStart run the
        // clipboard check.
        viewModel.getNoticeController().getUserInfo().observe(this, info -> {
            onLoginInfoChanged(info);
        });
        handler.post(() -> {
            registerReceivers();
        });
    }

    private void initFragmentsAndNav() {
        // After a restart the fragment manager may hold restored fragments. They are reused, and
        // new ones are made only for missing types, which avoids two copies of a tab.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == null) {
                continue;
            }
            LePlayLog.i(LOG_TAG, "restoreFragment:" + fragment);
            if (fragment instanceof CastFragment) {
                castFragment = (CastFragment) fragment;
            } else if (fragment instanceof HomeVideoFragment) {
                homeVideoFragment = (HomeVideoFragment) fragment;
            } else if (fragment instanceof TutorialFragment) {
                tutorialFragment = (TutorialFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mineFragment = (MineFragment) fragment;
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        if (castFragment == null) {
            castFragment = new CastFragment();
        }
        if (homeVideoFragment == null) {
            homeVideoFragment = new HomeVideoFragment();
        }
        homeVideoFragment.setBottomNavigationView(bottomNavigation);
        homeVideoFragment.setBackgroundContainer((ViewGroup) $(R.id.home_top_view));
        if (tutorialFragment == null) {
            tutorialFragment = new TutorialFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        // The order here sets the pager positions 0–3, which must match tab_0–tab_3 in
        // positionToTabId and tabIdToPosition.
        fragments.add(castFragment);
        fragments.add(homeVideoFragment);
        fragments.add(tutorialFragment);
        fragments.add(mineFragment);
        NoTitleFragmentPagerAdapter mainAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainAdapter);
        viewPager.setScroll(false);
        // A limit of 3 keeps all four pages alive, so switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(3);
        // A null tint keeps the menu icons' own colors instead of tinting them by state.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                try {
                    // 青少年模式时禁止切换到视频tab
                    if (item.getItemId() == R.id.tab_1 && SpUtils.getBoolean("user_young_model", false)) {
                        // In young mode the video tab is refused: switchTab re-selects the
                        // previous tab and the password dialog is shown at once with priority 9.
                        switchTab(currentTabIndex);
                        YoungPwdDialog youngPwdDialog = new YoungPwdDialog(HomePageActivity.this);
                        WindowWrapper youngPwdDialogWindow = new WindowWrapper.Builder().priority(9)
                                .windowType(WindowType.DIALOG).window(youngPwdDialog).setCanShow(true).setWindowName(youngPwdDialog.getClassName())
                                .build();
                        WindowTaskManager.getInstance().showWindow(HomePageActivity.this, Gravity.CENTER, youngPwdDialogWindow);
                        return true;
                    }

                    // Without a login, any tab other than home snaps back to home and the login
                    // page opens.
                    if (!SpUtils.getBoolean("is_login", false)) {
                        // 还未登录，则拦截到登录注册页
                        if (tabIdToPosition(item.getItemId()) != HOME_TAB_INDEX) {
                            // -- 如果不是首页要切换首页
                            switchTab(HOME_TAB_INDEX);
                        }
                        VerificationHelperFactory.getInstance().loginAuth(HomePageActivity.this);
                        return true;
                    }
                    int position = tabIdToPosition(item.getItemId());
                    dismissTabRedDot(position);
                    viewPager.setCurrentItem(position, false);
                    // currentTabIndex still holds the previous tab here. The status-bar text color
                    // changes only on a real change: false for the video tab, true for the others.
                    if (currentTabIndex != position) {
                        if (position == 1 && homeVideoFragment != null) {
                            StatusBarUtil.setStatusTextColor(false, HomePageActivity.this);
                        } else {
                            StatusBarUtil.setStatusTextColor(true, HomePageActivity.this);
                        }
                    }
                    currentTabIndex = position;
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LePlayLog.i(LOG_TAG, "onPermissionsGranted:" + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LePlayLog.i(LOG_TAG, "onPermissionsDenied:" + perms + " requestCode:" + requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The clipboard is read only on the home tab and only once the user-info LiveData holds a
        // value. The check is posted so it runs after onStart returns.
        if (currentTabIndex == HOME_TAB_INDEX && viewModel.getNoticeController().getUserInfo().getValue() != null) {
            // 首页才获取剪切板
            handler.post(new Runnable() {
                @Override
                public void run() {
                    checkClipboardContent();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceCacheManager.getInstance().getCurrentNet();
        // If media is still playing through DMR, the player controller page is brought back.
        if (DmrUtil.getInstance().isPlaying()) {
            ARouterUtils.navigation("/app/VideoPlayControllerActivity", new Bundle());
        }
        scheduleVersionCheck();
    }

    private void scheduleVersionCheck() {
        // Clears any check still waiting under the token. A new one is posted 150 ms later only
        // when CheckVersionDialog allows showing. Example: two resumes 50 ms apart leave one
        // pending check, and checkVersion clears the token again when it runs.
        handler.removeCallbacksAndMessages("reCheckVersion");
        if (CheckVersionDialog.canShowDialog()) {
            HandlerCompat.postDelayed(handler, new Runnable() {
                @Override
                public void run() {
                    checkVersion();
                }
            }, "reCheckVersion", 150);
        }
    }

}
