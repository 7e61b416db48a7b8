/*
 * Runs the remote-control screen for a video playing on a connected cast receiver. Progress and
 * state arrive from two sources, the player listener registered with SDKManager and the
 * RemoteControllerListener callbacks, and both update mCurrentLen, mTotalLen, the seek bar, the
 * time labels and the play button. Touch handlers on the buttons, seek bar and speed list send
 * pause, resume, volume, seek and rate commands through LelinkSourceSDK and SDKManager. No command
 * is sent until isDlnaPlaying turns true. mSeeking, mSeekTime and mSeekLen hold back progress
 * reports that arrive just after a user seek. Completion, stop, quit and a confirmed back press
 * all close the screen and stop the third-app cast, and all but quit also open the stopped-meeting
 * page; quit opens it only when playback had started. A tip bar also guides the user to grant the
 * floating-window permission.
 */
package com.hpplay.happycast.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BuySpeedRightsPopupWindow;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.NetConnectChangedReceiver;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.AppInfo;
import com.hpplay.common.manager.ReCastInfo;
import com.hpplay.common.manager.ReCastManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.NotificationUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.SpeedAdapter;
import com.hpplay.happycast.model.entity.SpeedItemBean;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.floatingview.OutAppFloatViewManager;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.widget.TeleControllerImageView;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayControllerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, RemoteControllerListener, NetConnectChangedReceiver.OnNetConnectChangedListener, ConnectListener {
    private static final String TAG = "VideoPlayControllerActivity";
    private SeekBar mVideoSeekBar;
    private TeleControllerImageView playButton;
    private TeleControllerImageView volume_yljia_iv;
    private TeleControllerImageView volume_yljian_iv;
    private TeleControllerImageView faster_iv;
    private TeleControllerImageView slower_iv;
    private TextView videoCurrentTime;
    private TextView videoTotalTime;
    private RelativeLayout video_controller_rl;
    private NetConnectChangedReceiver netReceiver;
    private RecyclerView tele_speed_list_view;
    private LinearLayout seek_area_view;
    private RelativeLayout content_state_rl;
    private BannerLayout banner;
    private ViewGroup controller_container;
    private ViewGroup llFloatPermissionTips;

    private String stringX;
    private String stringY;

    private boolean playing = false;

    /**
     * Parallel arrays: initSpeedList pairs speedValues[i] with speedLabels[i] and loops over
     * speedValues.length, so both must keep the same length and order. The speed listener also
     * compares against these exact entries to pick the report code.
     */
    private float[] speedValues = new float[]{0.75f, 1f, 1.5f, 2f, 3f};
    private String[] speedLabels = new String[]{"0.75X", "1X", "1.5X", "2X", "3X"};
    private SpeedAdapter speedAdapter;

    /**
     * Read once in initData from SDKManager; when false, tapping a speed only shows a toast and no
     * rate is sent.
     */
    private boolean supportQueryRate;
    BuySpeedRightsPopupWindow popupWindow;
    /**
     * Total and current positions shared by both progress paths, the seek bar and the skip
     * buttons; the skip buttons change mCurrentLen locally, so repeated taps add up before the
     * next report arrives.
     */
    private int mTotalLen;
    private int mCurrentLen;
    private String stringM = "";
    private String ip = "";
    private int port;
    private boolean isDlnaPlaying = false;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while set, progress reports
     * never move the bar under the user's finger.
     */
    private boolean mSeeking;
    /**
     * Time of the last user seek; with mSeekLen it defines the window in which reported positions
     * far from the seek target are treated as stale.
     */
    private long mSeekTime = 0;
    private int mSeekLen;
    /**
     * Moved in steps of 10 and kept within 0..100 by the volume buttons, then overwritten by
     * whatever the volume(int) callback reports.
     */
    private int volume = 0; // 默认值为 0

    /**
     * Player callbacks from SDKManager; they may arrive off the UI thread, so every view change
     * that has to run later is posted with runOnUiThread. Registered in initData and removed in
     * onDestroy.
     */
    private final LelinkPlayerListenerImpl listener = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "onStart:" + castBean.url);
            // Asks for the current rate; the answer comes back through onInfo with what == 16 and
            // selects the matching speed chip.
            SDKManager.getInstance().queryRate();
            startThirdAppCast();
            banner.setVisibility(View.GONE);
            content_state_rl.setVisibility(View.GONE);
            controller_container.setVisibility(View.VISIBLE);

            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "play_card", null);
            DataReportBaseHelperExtKt.applyFunctionSessionId();

        }

        @Override
        public void onPause(CastBean castBean) {
            LePlayLog.i(TAG, "onPause:" + castBean.url);
            playing = false;
            playButton.setImageResource(R.drawable.video_controller_play_selector);
        }

        @Override
        public void onCompletion(CastBean castBean, int what) {
            // The sequence matters: the bar and label are reset, playback on the receiver is
            // stopped, the third-app cast is released, and only then is the screen finished and
            // the stopped page opened.
            super.onCompletion(castBean, what);
            LePlayLog.i(TAG, "onCompletion:" + what);
            mVideoSeekBar.setProgress(0);
            videoCurrentTime.setText("00:00");
            DmrUtil.getInstance().stopPlay();
            stopThirdAppCast(true);
            finish();
            openStoppedMeeting();
        }

        @Override
        public void onStop(CastBean castBean) {
            LePlayLog.i(TAG, "onStop:" + castBean.url);
            isDlnaPlaying = false;
            stopThirdAppCast(true);
            // Goes through finishActivity, which skips everything when the activity is already
            // finishing, so a stop that follows the quit button does not open a second stopped
            // page.
            runOnUiThread(() -> finishActivity());
        }

        @Override
        public void onInfo(CastBean castBean, int what, String extra) {
            // 16：当前播放倍速
            if (what == 16) {
                LePlayLog.i(TAG, "current rate=" + extra);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (speedAdapter != null) {
                            try {
                                // A rate that does not parse only logs a warning and leaves the
                                // current selection unchanged.
                                float rate = Float.parseFloat(extra);
                                speedAdapter.selectSpeed(rate);
                            } catch (NumberFormatException e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            LePlayLog.online(TAG, "onError:" + what + " extra:" + extra);
            // Only this one extra code gets a user-facing alert; every other error is logged and
            // nothing more happens.
            if (extra == 2110589) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(VideoPlayControllerActivity.this, Utils.getContext().getString(R.string.tip),
                                Utils.getContext().getString(R.string.tv_in_public_env), Utils.getContext().getString(R.string.i_know), null);
                    }
                });

            }
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            // Any position report proves that playback has begun, which lets canControlRemote pass
            // for the button and speed handlers.
            isDlnaPlaying = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // mCurrentLen is stored before the stability check so the skip buttons
                        // start from the latest position, but mTotalLen and the views are touched
                        // only when the report is accepted.
                        mCurrentLen = (int) position;
                        if (!isSeekStable()) {
                            return;
                        }
                        mTotalLen = (int) duration;
                        // position is multiplied by 1000 and splitTime divides by 1000, so it is
                        // shown as whole seconds: position 125 gives 125000, then 125 s, then
                        // minute 2 and second 5, shown as 02:05.
                        int[] currentTime = splitTime(mCurrentLen * 1000);
                        int[] totalTime = splitTime(mTotalLen * 1000);
                        String showCurrentTime = String.format("%02d:%02d", currentTime[0], currentTime[1]);
                        String showTotalTime = String.format("%02d:%02d", totalTime[0], totalTime[1]);

                        videoCurrentTime.setText(showCurrentTime);
                        videoTotalTime.setText(showTotalTime);
                        mVideoSeekBar.setMax(100);
                        // Locale.US forces a '.' decimal separator so Float.parseFloat can read
                        // the text back. Example: 37 / 120 = 0.3083, formatted as "0.31", giving
                        // progress 31.
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                        numberFormat.setMinimumFractionDigits(2);
                        numberFormat.setMaximumFractionDigits(2);
                        String result = numberFormat.format((float) mCurrentLen / (float) mTotalLen);
                        mVideoSeekBar.setProgress((int) (Float.parseFloat(result) * 100));

                        isDlnaPlaying = true;
                        playing = true;
                        updatePlayState(true);

                        content_state_rl.setVisibility(View.GONE);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_controller;
    }

    @Override
    protected void initData() {
        // Reads the connected receiver; when none is connected, the title stays unset and ip and
        // port keep their defaults.
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        supportQueryRate = SDKManager.getInstance().isSupportQueryRate();
        initSpeedList();
        LePlayLog.i(TAG, "lelinkServiceInfo=" + lelinkServiceInfo);
        if (lelinkServiceInfo != null) {
            ((TextView) $(R.id.title_tv)).setText(SDKManager.getInstance().getOnConnectServiceInfo().getName());
            ip = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
            port = SDKManager.getInstance().getPort();
        }
        LePlayLog.i(TAG, "ip=" + ip + "port=" + port);
        // From here on, player events for this screen go to listener. isDlnaPlaying is then seeded
        // from DmrUtil, so the controls also work when the screen opens on a video that is already
        // playing.
        SDKManager.getInstance().setPlayerListener(listener);
        isDlnaPlaying = DmrUtil.getInstance().isPlaying();

        // Uses banner, controller_container and the tip bar assigned in initView, so initView must
        // already have run.
        banner.setVisibility(View.GONE);
        controller_container.setVisibility(View.VISIBLE);
        content_state_rl.setVisibility(View.GONE);

        // The tip bar's two buttons get click listeners only when the bar is shown; their clicks
        // are handled in widgetClick.
        if (shouldShowFloatTips()) {
            llFloatPermissionTips.setVisibility(View.VISIBLE);
            $(R.id.tvFloatPermissionSetting).setOnClickListener(this);
            $(R.id.ivClosePermissionTips).setOnClickListener(this);
            reportCardShown();
        } else {
            llFloatPermissionTips.setVisibility(View.GONE);
        }

        DataReportHelper.INSTANCE.castPageViewEvent(38);
    }

    @Override
    protected void initView() {
        // Fills every view field that the listeners and callbacks below dereference.
        setUseDart(false);

        videoCurrentTime = (TextView) $(R.id.videoCurrentTime);
        videoTotalTime = (TextView) $(R.id.videoTotalTime);
        mVideoSeekBar = (SeekBar) $(R.id.videoSeekBar);
        mVideoSeekBar.setOnSeekBarChangeListener(this);
        mVideoSeekBar.setEnabled(true);
        video_controller_rl = (RelativeLayout) $(R.id.video_controller_rl);
        playButton = (TeleControllerImageView) $(R.id.video_play_iv);
        slower_iv = (TeleControllerImageView) $(R.id.video_slower_iv);
        volume_yljia_iv = (TeleControllerImageView) $(R.id.video_yljia_iv);
        faster_iv = (TeleControllerImageView) $(R.id.video_faster_iv);
        volume_yljian_iv = (TeleControllerImageView) $(R.id.video_yljian_iv);

        tele_speed_list_view = (RecyclerView) $(R.id.tele_speed_list_view);
        seek_area_view = (LinearLayout) $(R.id.seek_area_view);
        content_state_rl = (RelativeLayout) $(R.id.content_state_rl);
        banner = (BannerLayout) $(R.id.guide_banner);
        controller_container = (ViewGroup) $(R.id.controller_container);
        llFloatPermissionTips = (ViewGroup) $(R.id.llFloatPermissionTips); // 本地悬浮窗开启引导
    }


    @Override
    protected void setListener() {
        netReceiver = new NetConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Android 13 added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out while system network broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(netReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netReceiver, intentFilter);
        }
        netReceiver.setOnNetConnectChangedListener(this);

        // The pressed image shows the state the tap will switch to, and the command is sent on
        // release. After release, playing is flipped locally without waiting for the receiver;
        // later playState, playPause and playResume callbacks overwrite it.
        playButton.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (!canControlRemote()) {
                    return;
                }
                if (playing) {
                    playButton.setImageResource(R.drawable.video_controller_play_f);
                } else {
                    playButton.setImageResource(R.drawable.video_controller_pause_f);
                }
            }

            @Override
            public void actionUp() {
                if (!canControlRemote()) {
                    return;
                }
                if (playing) {
                    LelinkSourceSDK.getInstance().pause();
                    playButton.setImageResource(R.drawable.video_controller_play_n);
                    DataReportHelper.INSTANCE.studioButtonClickEvent(5);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    playButton.setImageResource(R.drawable.video_controller_pause_n);
                    DataReportHelper.INSTANCE.studioButtonClickEvent(6);
                }
                playing = !playing;
            }
        });

        // Volume, skip-forward and skip-back act on touch down and swap the controller background
        // to a direction mask; touch up restores the normal background. Touch up is not gated, so
        // the background is restored even when no command was sent.
        volume_yljia_iv.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (!canControlRemote()) {
                    return;
                }
                volume += 10;
                if (volume > 100) {
                    volume = 100;
                }
                LelinkSourceSDK.getInstance().addVolume();
                DataReportHelper.INSTANCE.studioButtonClickEvent(1);
                video_controller_rl.setBackgroundResource(R.drawable.video_top_mask);
            }

            @Override
            public void actionUp() {
                video_controller_rl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });
        volume_yljian_iv.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (!canControlRemote()) {
                    return;
                }
                volume -= 10;
                if (volume < 0) {
                    volume = 0;
                }
                LelinkSourceSDK.getInstance().subVolume();
                DataReportHelper.INSTANCE.studioButtonClickEvent(2);
                video_controller_rl.setBackgroundResource(R.drawable.video_bottom_mask);
            }

            @Override
            public void actionUp() {
                video_controller_rl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });
        faster_iv.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (!canControlRemote()) {
                    return;
                }
                video_controller_rl.setBackgroundResource(R.drawable.video_right_mask);
                // Skips 10 units of the same scale as the reported position and clamps at the end;
                // with mCurrentLen 95 and mTotalLen 100 it seeks to 100.
                mCurrentLen += 10;
                if (mCurrentLen > mTotalLen) {
                    mCurrentLen = mTotalLen;
                }
                LelinkSourceSDK.getInstance().seekTo(mCurrentLen);
                DataReportHelper.INSTANCE.studioButtonClickEvent(4);
            }

            @Override
            public void actionUp() {
                video_controller_rl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });

        slower_iv.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (!canControlRemote()) {
                    return;
                }
                video_controller_rl.setBackgroundResource(R.drawable.video_left_mask);
                // Clamps at 0, so with mCurrentLen 4 a tap seeks to 0 rather than to -6.
                mCurrentLen -= 10;
                if (mCurrentLen < 0) {
                    mCurrentLen = 0;
                }
                LelinkSourceSDK.getInstance().seekTo(mCurrentLen);
                DataReportHelper.INSTANCE.studioButtonClickEvent(3);
            }

            @Override
            public void actionUp() {
                video_controller_rl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });
        $(R.id.video_quit_ib).setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只有当 Dialog 正在显示时，才检查是否已从设置页授予权限
        if (floatPermissionDialog != null && floatPermissionDialog.isShowing()) {

            if (ScreenUtils.hasFloatWindowPermission(getApplicationContext())) {
                llFloatPermissionTips.setVisibility(View.GONE);
                floatPermissionDialog.dismiss();
                floatPermissionDialog = null;
                // Records that the floating view may now be shown, the same value widgetClick
                // writes when permission already exists.
                SpUtils.putBoolean("showMirrorFloatView", true);
                ToastUtils.toastMessage("悬浮球已开启");
            }
            return;
        }
        if (OutAppFloatViewManager.INSTANCE.isFloatWindowAllowed()) {
            llFloatPermissionTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks the player listener and the network receiver registered during setup, so no late
        // callback reaches a destroyed screen, then clears this screen's notification.
        SDKManager.getInstance().removeListener(listener);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        NotificationUtils.cancelNotification(this);
    }

    /**
     * Used only by onPositionUpdate. Rejects a report while the user drags, or within 2 seconds of
     * a seek when the report is more than 2 units away from the target. Example: after seeking to
     * 100, a report of 40 one second later is dropped, while 101 is accepted.
     */
    private boolean isSeekStable() {
        if (mSeeking) {
            LePlayLog.d(TAG, "the SeekBar Seeking mSeekLen: " + mSeekLen + "  -  curentLen: " + mCurrentLen);
            return false;
        }
        if (System.currentTimeMillis() - mSeekTime < 2 * 1000
                && Math.abs(mSeekLen - mCurrentLen) > 2) {
            LePlayLog.d(TAG, "the SeekBar rebound mSeekLen: " + mSeekLen + "  -  curentLen: " + mCurrentLen);
            return false;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label; the mCurrentLen / mTotalLen progress that the
        // callbacks set programmatically is ignored here. Integer math: progress 50 with mTotalLen
        // 200 gives mSeekLen 100.
        if (fromUser) {
            mSeekTime = System.currentTimeMillis();

            mSeekLen = progress * mTotalLen / 100;
            mVideoSeekBar.setMax(100);
            /***当前时间***/
            int[] currentTime = splitTime(mSeekLen * 1000);

            String showCurrentTime = String.format("%02d:%02d", currentTime[0], currentTime[1]);
            videoCurrentTime.setText(showCurrentTime);
            DataReportHelper.INSTANCE.studioButtonClickEvent(7);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mSeeking = true;
        // Setting the time here as well starts the rebound window even if the user lifts without
        // moving.
        mSeekTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            mSeeking = false;
            int progress = seekBar.getProgress();
            // The seek target is computed from the final bar position only; intermediate drag
            // positions are never sent to the receiver.
            int progressLen = progress * mTotalLen / 100;
            mSeekLen = progressLen;
            mVideoSeekBar.setMax(100);
            /***格式化时间***/
            int[] currentTime = splitTime(mSeekLen * 1000);
            String showCurrentTime = String.format("%02d:%02d", currentTime[0], currentTime[1]);
            videoCurrentTime.setText(showCurrentTime);
            LePlayLog.i(TAG, "seek = " + progress + ",totalLen =" + mTotalLen + ",progressLen =" + progressLen);
            // Sends the seek after mSeekLen and mSeekTime are set, so stale reports arriving
            // during the seek are caught by the rebound checks.
            LelinkSourceSDK.getInstance().seekTo(progressLen);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Converts milliseconds into minutes and the remaining seconds; minutes are not capped at 60,
     * so 3725000 gives {62, 5}, shown as 62:05.
     */
    private int[] splitTime(int time) {
        int times[] = new int[2];
        int second = time / 1000;
        int minute = second / 60;
        second = second % 60;
        times[0] = minute;
        times[1] = second;
        return times;
    }

    private void reserved() {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every relaunch with an intent reports the play card again; the extra return-click event
        // is sent only when the action extra equals openController.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("openController".equals(action)) {
                DataReportBaseHelper.Companion.getInstance().appReturnInfoClick();
            }
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "play_card", null);
        }
    }

    /**
     * 上报卡片结果
     * cast_page / quick_action_card
     */
    private void reportCardResult(int cardResultType) {
        // Sends a one-element array such as [{"card_type":"223","card_result_type":1}];
        // widgetClick passes 1 for the enable button and 2 for the close button.
        try {
            JSONArray cardArray = new JSONArray();
            JSONObject cardObject = new JSONObject();
            cardObject.put("card_type", "223");
            cardObject.put("card_result_type", cardResultType);
            cardArray.put(cardObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEventResult("cast_page", "quick_action_card", cardArray.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * cast_page / quick_action_card
     * 上报卡片曝光
     */
    private void reportCardShown() {
        // Same card as reportCardResult but without a result type; called once from initData when
        // the tip bar is shown.
        try {
            JSONArray cardArray = new JSONArray();
            JSONObject cardObject = new JSONObject();
            cardObject.put("card_type", "223");
            cardArray.put(cardObject);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "quick_action_card", cardArray.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void volume(int num) {
        LePlayLog.i(TAG, "current volume:" + num);
        // Only stores the value reported by the receiver, replacing the local estimate kept by the
        // volume buttons.
        volume = num;
    }

    @Override
    public void playPause() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playing = false;
                playButton.setImageResource(R.drawable.video_controller_play_selector);
            }
        });
    }


    @Override
    public void playResume() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playing = true;
                playButton.setImageResource(R.drawable.video_controller_pause_selector);
            }
        });
    }

    @Override
    public void playProgress(final int totalLen, final int currentLen) {
        mTotalLen = totalLen;
        mCurrentLen = currentLen;
        LePlayLog.i(TAG, "progress============" + currentLen);
        if (mSeeking) {
            LePlayLog.i(TAG, "the SeekBar Seeking mSeekLen: " + mSeekLen + "  -  curentLen: " + mCurrentLen);
            return;
        }
        // The rebound window here is 5 seconds with a 5000-unit gap, larger than in isSeekStable,
        // matching the millisecond values this path receives.
        if (System.currentTimeMillis() - mSeekTime < 5 * 1000
                && Math.abs(mSeekLen - mCurrentLen) > 5 * 1000) {
            LePlayLog.i(TAG, "the SeekBar rebound mSeekLen: " + mSeekLen + "  -  curentLen: " + mCurrentLen);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] currentTime = splitTime(mCurrentLen);
                    int[] totalTime = splitTime(mTotalLen);

                    String showCurrentTime = String.format("%02d:%02d", currentTime[0], currentTime[1]);
                    String showTotalTime = String.format("%02d:%02d", totalTime[0], totalTime[1]);


                    videoCurrentTime.setText(showCurrentTime);
                    videoTotalTime.setText(showTotalTime);
                    mVideoSeekBar.setMax(100);
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(2);
                    String result = numberFormat.format((float) mCurrentLen / (float) mTotalLen);
                    mVideoSeekBar.setProgress((int) (Float.parseFloat(result) * 100));

                    isDlnaPlaying = true;
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    @Override
    public void onWifi(boolean is) {
    }

    @Override
    public void playModel(int model) {
    }


    @Override
    public void playMultiple(int multiple) {
    }

    @Override
    public void beforeConnect(LelinkServiceInfo device) {
        // Hands the device to the shared connect helper together with this activity.
        ConnectCallbacks.connectService(this, device);
    }

    @Override
    public void onConnect(LelinkServiceInfo device, int code) {

    }

    @Override
    public void onDisConnect(LelinkServiceInfo device, int what, int extra) {
        // Disconnect code 100 is ignored; any other disconnect closes the screen through finish,
        // which also stops the third-app cast without releasing it.
        if (what == 100) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onHotWifi(boolean isAllow) {
    }

    @Override
    public void movieName(String name) {

    }

    @Override
    public void playState(boolean isPlay) {
        // playing is updated at once on the calling thread; the icon and third-app cast changes
        // are posted to the UI thread by updatePlayState.
        playing = isPlay;
        updatePlayState(isPlay);
    }

    /**
     * Builds one SpeedItemBean per entry of the parallel arrays and shows them in a horizontal
     * list. The selection listener checks, in order, remote control, rate support and then the
     * member speed right.
     */
    private void initSpeedList() {
        List<SpeedItemBean> list = new ArrayList<>();
        for (int i = 0; i < speedValues.length; i++) {
            SpeedItemBean item = new SpeedItemBean();
            item.speed = speedValues[i];
            item.speedTxt = speedLabels[i];
            list.add(item);
        }
        speedAdapter = new SpeedAdapter(this, list);
        speedAdapter.setOnSpeedSelectedListener(new SpeedAdapter.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(SpeedItemBean item) {
                if (!canControlRemote()) {
                    return;
                }

                if (!supportQueryRate) {
                    ToastUtils.toastMessage("该投屏服务不支持倍速播放");
                    return;
                }

                // 倍速播放权限校验
                MemberRightController.Companion.getMInstance().getMMemberRightsModel().checkPlaySpeedRights(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {//是否有倍速播放权限
                        LePlayLog.online(TAG, "checkRights:" + aBoolean);
                        if (aBoolean) {
                            speedAdapter.select(item);
                            SDKManager.getInstance().setRate(item.speed);
                        } else {
                            showSpeedPopup();
                        }
                        return null;
                    }
                });
                int eventType = -1;

                // Exact float comparison works because item.speed was copied from these same array
                // entries; any speed outside the array leaves eventType at -1.
                if (item.speed == speedValues[0]) {            // 0.75X
                    eventType = 8;
                } else if (item.speed == speedValues[1]) {     // 1X
                    eventType = 9;
                } else if (item.speed == speedValues[2]) {     // 1.5X
                    eventType = 10;
                } else if (item.speed == speedValues[3]) {     // 2X
                    eventType = 11;
                } else if (item.speed == speedValues[4]) {     // 3X
                    eventType = 15;
                }
                // Reported as soon as the rights check is requested, whether or not the speed is
                // later applied.
                DataReportHelper.INSTANCE.studioButtonClickEvent(eventType);

            }

        });


        tele_speed_list_view.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tele_speed_list_view.setAdapter(speedAdapter);
    }

    /**
     * isDlnaPlaying is set by position reports or seeded from DmrUtil in initData, and cleared by
     * onStop; until it is true every control shows a toast and does nothing.
     */
    private boolean canControlRemote() {
        if (!isDlnaPlaying) {
            ToastUtils.toastMessage("请等待正片播放后再使用遥控器");
            return false;
        }
        return true;
    }

    /**
     * Always runs on the UI thread. The icon is updated even while the activity is finishing, but
     * the third-app cast is started or stopped only while it is alive, so a late callback cannot
     * restart a cast after the screen has closed.
     */
    private void updatePlayState(boolean isPlay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPlay) {
                    SDKManager.getInstance().queryRate();
                    playButton.setImageResource(R.drawable.video_controller_pause_selector);
                } else {
                    playButton.setImageResource(R.drawable.video_controller_play_selector);
                }
                // 若 Activity 已经 finish、销毁或结束中，直接过滤逻辑
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (isPlay) {
                    startThirdAppCast();
                } else {
                    stopThirdAppCast(true);
                }
            }
        });
    }

    /**
     * 是否显示悬浮窗权限引导条
     */
    private boolean shouldShowFloatTips() {
        // Shows the bar only when floating windows are not yet allowed and the user has not
        // dismissed it; the close button writes false to this preference, hiding the bar for later
        // visits as well. The preference defaults to true when absent.
        boolean agreeGuide = true;
        return !OutAppFloatViewManager.INSTANCE.isFloatWindowAllowed() && SpUtils.getBoolean("push_float_window_tips_guide", agreeGuide);
    }

    /**
     * 显示底部倍速权益弹窗（已存在则不重复弹出）
     */
    private void showSpeedPopup() {
        // Reuses a popup that is still showing, so repeated refused taps open only one purchase
        // popup.
        if (popupWindow != null && popupWindow.isShowing()) return;

        popupWindow = new BuySpeedRightsPopupWindow(VideoPlayControllerActivity.this);
        popupWindow.setWindowAlpha(0.6f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    // 保存已弹出的Dialog
    private ConfirmDialog floatPermissionDialog = null;

    /**
     * 显示本地悬浮窗权限设置 Dialog，引导用户授权（解决重复弹窗问题）
     */
    private void showFloatPermissionDialog() {
        // The overlay-permission settings screen used below exists only from Android 6.0 (API 23),
        // so older versions get no dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // 防重复弹窗，先关闭已存在弹窗
        if (floatPermissionDialog != null) floatPermissionDialog.dismiss();

        ConfirmDialog.ButtonOnclickListener listener = new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onOk() {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                startActivity(intent);
                // 跳转设置后隐藏引导条
                llFloatPermissionTips.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        };

        ConfirmDialog dialog = new ConfirmDialog(
                this,
                "请开启悬浮窗权限",
                "开启悬浮窗权限，实现悬浮窗功能<br/>悬浮窗可确保部分机型共享屏幕不中断，随时控制镜像，体验更佳~",
                "立即开启",
                getString(R.string.cancel),
                listener

        );
        // Keeps the dialog up after OK so onResume can see it showing when the user returns from
        // settings, then dismiss it and confirm the grant.
        dialog.setClickConfirmAutoDismiss(false);
        dialog.setTitleBold(true);//加粗
        dialog.setContentTextSize(16f);
        dialog.show();
        floatPermissionDialog = dialog;
    }

    private void startThirdAppCast() {
        // Falls back to an empty AppInfo when no third-app info was recorded, so
        // startThirdAppVideoCast always receives an object.
        ReCastInfo castInfo = ReCastManager.INSTANCE.getThirdAppCastInfo();
        AppInfo appInfo = castInfo == null ? null : castInfo.getThirdAppInfo();
        if (appInfo == null) {
            appInfo = new AppInfo();
        }
        ReCastManager.INSTANCE.startThirdAppVideoCast(appInfo);
    }

    private void stopThirdAppCast(boolean release) {
        ReCastManager.INSTANCE.stopThirdAppVideoCast(release);
    }

    @Override
    public void finish() {
        // Every finish also stops the third-app cast without release; paths that already stopped
        // it with release = true end up calling stop twice, first with true and then with false.
        super.finish();
        stopThirdAppCast(false);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        // The back button only reports a click event here.
        if (id == R.id.back_ib) {
            DataReportHelper.INSTANCE.studioButtonClickEvent(12);

        } else if (id == R.id.tvFloatPermissionSetting) {
            // 按钮2：立即开启
            reportCardResult(1);
            // If the permission is already granted, the tip bar is hidden and the floating view is
            // enabled directly, without sending the user to settings.
            if (!ScreenUtils.hasFloatWindowPermission(getApplicationContext())) {
                showFloatPermissionDialog();
            } else {
                llFloatPermissionTips.setVisibility(View.GONE);
                SpUtils.putBoolean("showMirrorFloatView", true);
                ToastUtils.toastMessage("悬浮球已开启");
            }

        } else if (id == R.id.ivClosePermissionTips) {
            // 按钮1：引导条关闭按钮
            llFloatPermissionTips.setVisibility(View.GONE);
            SpUtils.putBoolean("push_float_window_tips_guide", false);
            reportCardResult(2);

        } else if (id == R.id.video_quit_ib) {
            // Reads the playing flag before stopping, so the stopped page opens only when a video
            // had actually started playing; the click is reported after the screen starts
            // finishing.
            boolean wasPlaying = isDlnaPlaying;
            if (wasPlaying) {
                // 停止播放
                DmrUtil.getInstance().stopPlay();
            }
            stopThirdAppCast(true);
            // 关闭页面
            finish();
            // 仅在之前为播放状态时，打开投屏已停止页面
            if (wasPlaying) {
                openStoppedMeeting();
            }
            DataReportHelper.INSTANCE.studioButtonClickEvent(13);
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back never closes the screen by itself; only OK
        // runs the same stop-and-close sequence as the quit button, and Cancel does nothing.
        ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", "退出后将终止当前投屏，确认退出？", "确认退出", getString(R.string.cancel), new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                boolean wasPlaying = isDlnaPlaying;
                if (wasPlaying) {
                    // 停止播放
                    DmrUtil.getInstance().stopPlay();
                }
                stopThirdAppCast(true);
                // 关闭页面
                finish();
                // 仅在之前为播放状态时，打开投屏已停止页面
                if (wasPlaying) {
                    openStoppedMeeting();
                }
            }
        });
        dialog.show();
    }

    private void finishActivity() {
        // Ensures that when several end events arrive, only the first one finishes the screen and
        // opens the stopped page.
        if (isFinishing()) return;
        finish();
        openStoppedMeeting();
    }

    private void openStoppedMeeting() {
        // Opens the stopped page through the router path with the extra business = push.
        Bundle bundle = new Bundle();
        bundle.putString("business", "push");
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle);
    }


}
