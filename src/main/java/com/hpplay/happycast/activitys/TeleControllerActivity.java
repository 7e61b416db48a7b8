/*
 * An activity that works as a remote control for media playing on a connected cast device.
 * initView binds the widgets, and initData and setListener then use those fields, so initView must
 * run first. initData reads the lock flag, builds the speed labels, takes the device IP and port
 * from SDKManager, and registers the activity as the listener of a new SendControl. Button
 * gestures become SendControl commands, while the listener callbacks write the shared fields
 * volume, curentLen, totalLen, speed, playMode and isPlay that later gestures build on.
 * Screenshots go through ScreenshotsControl with a 10-second timeout, and the result can be
 * previewed, saved or shared; onDestroy clears pending runnables, stops SendControl and
 * unregisters the network receiver.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.broadcast.NetConnectChangedReceiver;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.common.listeners.NoDoubleClickListener;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.ScreenshotsControl;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.util.ByteUtil;
import com.hpplay.dongle.controller.view.SlideUnlockView;
import com.hpplay.dongle.utils.VibratorPlayer;
import com.hpplay.happycast.util.ShareUtils;
import com.hpplay.happycast.view.popWindows.ConfirmPopupWindow;
import com.hpplay.view.widget.TeleControllerImageView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the click and SeekBar listeners for its own widgets, the remote controller callbacks
 * fed by SendControl, and the network change callbacks used to reconnect.
 */
public class TeleControllerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        RemoteControllerListener, NetConnectChangedReceiver.OnNetConnectChangedListener {
    private static final String TAG = "TeleControllerActivity";
    private ConfirmPopupWindow endPlayWindow;
    private RelativeLayout mTeleControllerRl;
    private RelativeLayout mControllerTopRl;
    private RelativeLayout mLockScreenControllerTopRl;
    private TeleControllerImageView centerBtn;
    private TeleControllerImageView topBtn;
    private TeleControllerImageView bottomBtn;
    private TeleControllerImageView leftBtn;
    private TeleControllerImageView rightBtn;
    private ImageView closeIv, quitIv, mQuitIv;
    private TextView teleController_2x_tv;
    private TextView teleController_mt_tv;
    private TextView teleController_jp_tv;
    private SeekBar teleVideoSeekBar;
    private TextView controllerSettingTv;
    private TextView teleController_title_tv;
    private TextView televideoCurentTimeTv;
    private TextView televideoTotalTimeTv;
    private PopupWindow hintPopWindow;
    private TextView mFilmNameTv;
    private SlideUnlockView slideUnlockView;

    /**
     * Last known device volume, 0 to 100. The up and down buttons step it by 10 with clamping, and
     * the volume callback overwrites it with the device's value.
     */
    private int volume = 0; // 音量
    /**
     * Index into speeds of the current playback speed, or -1 until the device reports one; the
     * speed popup highlights the row whose position equals this value.
     */
    private int speed = -1; // 播放倍数
    /**
     * Play mode reported by the device, or -1 until reported; screenshots are only taken while it
     * is 0.
     */
    private int playMode = -1; // 播放模式
    /**
     * Media length and position in milliseconds, as getMinuteAndSecond divides by 1000 and the
     * seek buttons step by 15000. Both are refreshed by every playProgress callback.
     */
    private int totalLen;
    private int curentLen;
    /**
     * Whether the device is playing. The centre button toggles it locally, and the playState,
     * playPause and playResume callbacks set it from the device.
     */
    private boolean isPlay = false;
    /**
     * Speed labels, indexed by the same number that setMultiplePlay sends and that playMultiple
     * receives.
     */
    private String[] speeds;
    /**
     * Empty, with port left at 0, until initData finds a connected service.
     */
    private String deviceIp = "";
    private int port;
    private SendControl sendControl;
    /**
     * Suffix of every saved screenshot name, placed after the current time in milliseconds.
     */
    public String fileName = "screenCut.jpg";
    /**
     * Runs the screenshot timeout and the hint auto-dismiss runnables; onDestroy removes
     * everything it holds.
     */
    Handler mHandler = new MyHandler(this);
    /**
     * Target position in ms of the latest drag, compared with device reports to filter out stale
     * progress.
     */
    private int mSeekLen;
    /**
     * True from the start of a drag until it ends; while true, playProgress leaves the progress UI
     * alone.
     */
    private boolean isSeeking;
    /**
     * 网络状态变化监听
     */
    private NetConnectChangedReceiver netConnectChangedReceiver;
    /**
     * 最近一次拖动进度的时间
     */
    private long tarTime = 0;

    @Override
    protected void initData() {
        // In lock mode the slide-unlock view and the lock top bar are shown, and releasing the
        // slider finishes the activity; otherwise the normal top bar is shown.
        boolean isLock = getIntent().getBooleanExtra("isLock", false);
        if (isLock) {
            LePlayLog.i(TAG, "锁屏遥控开启");
            slideUnlockView.setVisibility(View.VISIBLE);
            mLockScreenControllerTopRl.setVisibility(View.VISIBLE);
        } else {
            mControllerTopRl.setVisibility(View.VISIBLE);
        }
        // Seven labels, in order. Their positions are the speed indexes exchanged with the device,
        // so reordering them changes what each row sends.
        speeds = new String[]{
                getResources().getString(R.string.dongle_bs_05),
                getResources().getString(R.string.dongle_bs_075),
                getResources().getString(R.string.dongle_bs_010),
                getResources().getString(R.string.dongle_bs_0125),
                getResources().getString(R.string.dongle_bs_0150),
                getResources().getString(R.string.dongle_bs_0175),
                getResources().getString(R.string.dongle_bs_020)};

        // With no connected service, deviceIp stays empty and port stays 0, and later screenshot
        // and reconnect calls receive those values.
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        LePlayLog.i(TAG, "lelinkServiceInfo=" + lelinkServiceInfo);
        if (lelinkServiceInfo != null) {
            deviceIp = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
            port = SDKManager.getInstance().getPort();
        }
        LePlayLog.i(TAG, "ip=" + deviceIp + "port=" + port);
        //socket通信
        sendControl = new SendControl();
        // The listener is registered here, but SendControl.init with the IP and port is only
        // called from reConnect in this activity.
        sendControl.registerRemoteControllerListener(this);
    }


    /**
     * Builds the confirm popup once and reuses it on later calls. OK sends endPlay to the device,
     * and cancel only closes the popup.
     */
    private void exitCasting() {
        if (endPlayWindow == null) {
            endPlayWindow = new ConfirmPopupWindow(this,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.exit_casting
                    ), new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onOk() {
                    if (sendControl != null) {
                        sendControl.endPlay();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        endPlayWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title with the connected device's name on every resume; it is skipped when
        // nothing is connected.
        if (teleController_title_tv != null && SDKManager.getInstance().getOnConnectServiceInfo() != null)
            teleController_title_tv.setText(SDKManager.getInstance().getOnConnectServiceInfo().getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tele_controller;
    }

    @Override
    protected void initView() {
        // Every field bound here is dereferenced by initData or setListener without a null check.
        centerBtn = (TeleControllerImageView) $(R.id.tele_play_iv);
        leftBtn = (TeleControllerImageView) $(R.id.tele_slower_iv);
        topBtn = (TeleControllerImageView) $(R.id.tele_yljia_iv);
        rightBtn = (TeleControllerImageView) $(R.id.tele_faster_iv);
        bottomBtn = (TeleControllerImageView) $(R.id.tele_yljian_iv);
        mTeleControllerRl = (RelativeLayout) $(R.id.tele_controller_rl);
        mControllerTopRl = (RelativeLayout) $(R.id.controller_top_rl);
        mLockScreenControllerTopRl = (RelativeLayout) $(R.id.lock_screen_controller_top_rl);
        closeIv = (ImageView) $(R.id.tele_controller_sx_iv);
        quitIv = (ImageView) $(R.id.tele_controller_tc_iv);
        controllerSettingTv = (TextView) $(R.id.teleController_setting_tv);
        teleController_2x_tv = (TextView) $(R.id.teleController_2x_tv);
        teleController_jp_tv = (TextView) $(R.id.teleController_jp_tv);
        teleController_mt_tv = (TextView) $(R.id.teleController_mt_tv);
        teleController_title_tv = (TextView) $(R.id.teleController_title_tv);
        televideoCurentTimeTv = (TextView) $(R.id.televideoCurentTimeTv);
        televideoTotalTimeTv = (TextView) $(R.id.televideoTotalTimeTv);
        teleVideoSeekBar = (SeekBar) $(R.id.teleVideoSeekBar);
        slideUnlockView = $(R.id.slide_unlock_view);
        mFilmNameTv = $(R.id.tele_controller_film_name_tv);
        mQuitIv = $(R.id.tele_controller_quit_iv);
    }

    @Override
    public void widgetClick(View v) {
        // Both exit icons open the end-casting confirmation, while the close icon only finishes
        // the activity and sends no command to the device.
        switch (v.getId()) {
            case R.id.teleController_setting_tv:
                ActivityUtils.startActivity(this, DongleSettingActivity.class, false);
                break;
            case R.id.teleController_2x_tv://倍速
                showSpeedPopupWindow();
                break;
            case R.id.tele_controller_tc_iv:
            case R.id.tele_controller_quit_iv://退出遥控器
                exitCasting();
                break;
            case R.id.tele_controller_sx_iv:
                finish();
                break;
            case R.id.teleController_mt_tv://传声
                ActivityUtils.startActivity(this, SecretListeningActivity.class, false);
                break;
        }
    }

    @Override
    protected void setListener() {
        // The receiver registered here is unregistered in onDestroy. Its wifi or hotspot connect
        // callbacks lead to reConnect.
        netConnectChangedReceiver = new NetConnectChangedReceiver();
        IntentFilter mWifiStateFilter = new IntentFilter();
        mWifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Hotspot state change action, given as a plain string.
        mWifiStateFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        registerReceiver(netConnectChangedReceiver, mWifiStateFilter);
        netConnectChangedReceiver.setOnNetConnectChangedListener(this);

        teleController_2x_tv.setOnClickListener(this);
        teleController_mt_tv.setOnClickListener(this);
        controllerSettingTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        quitIv.setOnClickListener(this);
        mQuitIv.setOnClickListener(this);
        slideUnlockView.setOnReleasedListener(new SlideUnlockView.OnReleasedListener() {
            @Override
            public void onReleased() {
                finish();
            }
        });
        //设置SeekBar进度改变监听
        teleVideoSeekBar.setOnSeekBarChangeListener(this);
        teleVideoSeekBar.setEnabled(true);
        //截屏
        teleController_jp_tv.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void OnMoreClick(View v) {
                super.OnMoreClick(v);
                if (playMode == 0) {
                    cutPic();
                } else {
                    sendControl.getPlayModel();
                    Toast.makeText(TeleControllerActivity.this, getString(R.string.dongle_unsupport_mode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnMoreErrorClick() {

            }
        });

        //暂停和播放
        centerBtn.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                if (isPlay) {
                    sendControl.playPause();
                    centerBtn.setImageResource(R.mipmap.play);
                } else {
                    sendControl.playResume();
                    centerBtn.setImageResource(R.mipmap.pause);
                }
                isPlay = !isPlay;
                VibratorPlayer.getInstance().play();
            }

            @Override
            public void actionUp() {
            }
        });

        // Each press raises volume by 10, capped at 100, and sends the new absolute level. For
        // example, 95 becomes 100. The directional mask is shown while pressed and restored on
        // release.
        topBtn.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                mTeleControllerRl.setBackgroundResource(R.drawable.tele_top_mask);
                volume += 10;
                if (volume > 100) {
                    volume = 100;
                }
                sendControl.addVolume(volume);
                VibratorPlayer.getInstance().play();
            }

            @Override
            public void actionUp() {
                mTeleControllerRl.setBackgroundResource(R.drawable.bg);
            }
        });

        // Each press lowers volume by 10, floored at 0, and sends the new level. For example, 5
        // becomes 0.
        bottomBtn.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                mTeleControllerRl.setBackgroundResource(R.drawable.tele_bottom_mask);
                volume -= 10;
                if (volume < 0) {
                    volume = 0;
                }
                sendControl.decVolume(volume);
                VibratorPlayer.getInstance().play();
            }

            @Override
            public void actionUp() {
                mTeleControllerRl.setBackgroundResource(R.drawable.bg);
            }
        });

        // Sends an absolute target of curentLen plus 15 seconds, capped at totalLen. For example,
        // 170000 with a total of 180000 sends 180000. curentLen is changed locally, so quick
        // repeated presses keep stepping even before the next progress report.
        rightBtn.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                mTeleControllerRl.setBackgroundResource(R.drawable.tele_right_mask);
                curentLen += 1000 * 15;
                if (curentLen > totalLen) {
                    curentLen = totalLen;
                }
                sendControl.fastForward(curentLen);
                VibratorPlayer.getInstance().play();
            }

            @Override
            public void actionUp() {
                mTeleControllerRl.setBackgroundResource(R.drawable.bg);
            }
        });

        // Sends an absolute target of curentLen minus 15 seconds, floored at 0. For example, 9000
        // sends 0.
        leftBtn.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                mTeleControllerRl.setBackgroundResource(R.drawable.tele_left_mask);
                curentLen -= 1000 * 15;
                if (curentLen < 0) {
                    curentLen = 0;
                }
                sendControl.fastRewind(curentLen);
                VibratorPlayer.getInstance().play();

            }

            @Override
            public void actionUp() {
                mTeleControllerRl.setBackgroundResource(R.drawable.bg);
            }
        });
    }

    /**
     * The screenshot button is disabled here and re-enabled only when a hint popup is dismissed. A
     * loading hint is shown and a 10-second failure timeout is armed before the request goes to
     * deviceIp and port.
     */
    private void cutPic() {
        teleController_jp_tv.setEnabled(false);
        showPicCutHintPopwindow(2);
        mHandler.postDelayed(cutPicFailRunable, 10000);
        ScreenshotsControl.getInstance().screenshot(deviceIp, port, new ScreenshotsControl.ScreenshotCallBack() {
            @Override
            public void onScreenshotBack(final byte[] picByte) {
                // Cancelling the timeout first stops it from replacing the preview with a failure
                // hint. The popups are then handled on the UI thread because the callback may
                // arrive on another thread.
                mHandler.removeCallbacks(cutPicFailRunable);
                ScreenshotsControl.getInstance().stop();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hintPopWindow.dismiss();
                        showPicCutPopwindow(picByte);
                    }
                });
            }

            @Override
            public void onFailure() {
                // A reported failure cancels the timeout and shows the failure hint, which closes
                // itself after 2 seconds.
                mHandler.removeCallbacks(cutPicFailRunable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hintPopWindow != null && hintPopWindow.isShowing())
                            hintPopWindow.dismiss();
                        showPicCutHintPopwindow(1);
                    }
                });
            }
        });
    }

    /**
     * Fires 10 seconds after a request that got no answer. It closes the loading hint, which
     * re-enables the button, and shows the failure hint.
     */
    private Runnable cutPicFailRunable = new Runnable() {
        @Override
        public void run() {
            if (hintPopWindow != null && hintPopWindow.isShowing())
                hintPopWindow.dismiss();
            showPicCutHintPopwindow(1);
        }
    };

    /**
     * Creates only the last folder of path with mkdir, so its parent must already exist. Any
     * exception is logged rather than thrown.
     */
    public static void makeRootDirectory(String path) {
        File file = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                boolean result = file.mkdir();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /***
     * 根据byte数据创建文件
     ****/
    private String createFileWithByte(byte[] bytes) {
        String result = null;
        String savePath = Environment.getExternalStorageDirectory() + "/lb";
        String name = System.currentTimeMillis() + fileName;
        makeRootDirectory(savePath);
        File file = new File(savePath, name);
        FileOutputStream fileOutputStream = null;
        //创建缓冲字节输出流对象
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // A file that already has the same name is replaced.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            //创建文件字节输出流对象
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
            // The scan is requested only after the data has been flushed, so the scanner sees the
            // full image.
            scanFileAsync(TeleControllerActivity.this, file.getPath());
            result = file.getPath();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            result = null;
        } finally {
            // Both streams are closed in finally whether or not the write succeeded, and close
            // errors are logged only.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LePlayLog.w(TAG, e);
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy");
        // Dropping pending runnables stops the timeout and auto-dismiss tasks from touching popups
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (sendControl != null) {
            // The controller is stopped and its listener removed before the field is cleared.
            sendControl.stop();
            sendControl.unRegisterRemoteControllerListener();
            sendControl = null;
        }
        if (netConnectChangedReceiver != null) {
            unregisterReceiver(netConnectChangedReceiver);
        }
    }

    /**
     * Splits milliseconds into whole minutes and seconds, truncating. For example, 125500 becomes
     * 125 seconds, which is [2, 5]. Minutes do not wrap into hours, so 3725000 gives [62, 5].
     */
    private int[] getMinuteAndSecond(int leng) {
        int[] timeLength = new int[2];
        leng = leng / 1000;
        timeLength[0] = leng / 60;
        timeLength[1] = leng % 60;
        return timeLength;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            tarTime = System.currentTimeMillis();
            int progressLen = progress * totalLen / 100;
            mSeekLen = progressLen;
            teleVideoSeekBar.setMax(100);
            int[] time = getMinuteAndSecond(progressLen);
            String textTime = String.format("%02d:%02d", time[0], time[1]);
            televideoCurentTimeTv.setText(textTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag stamps tarTime and sets isSeeking, so progress reports stop moving the
        // bar under the finger.
        isSeeking = true;
        tarTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears isSeeking, then converts the final percent to milliseconds and sends it as an
        // absolute dragProgress target. mSeekLen keeps that target so the next reports can be
        // checked against it. Any exception is logged.
        try {
            isSeeking = false;
            int progress = seekBar.getProgress();
            int progressLen = totalLen * progress / 100;
            mSeekLen = progressLen;
            teleVideoSeekBar.setMax(100);
            int[] time = getMinuteAndSecond(progressLen);
            String textTime = String.format("%02d:%02d", time[0], time[1]);
            televideoCurentTimeTv.setText(textTime);
            LePlayLog.i(TAG, "seek = " + progress + ",totalLen =" + totalLen + ",progressLen =" + progressLen);
            sendControl.dragProgress(progressLen);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Dims or restores the whole activity window. Popups set 0.4 when shown and 1 in their dismiss
     * listeners.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Lists the speed labels in a bottom popup and highlights the row equal to speed. Choosing a
     * row sends its position to the device and closes the popup. The speed field and button label
     * are only updated when the device reports back through playMultiple.
     */
    private void showSpeedPopupWindow() {
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop, null);

        final PopupWindow popWindow = new PopupWindow(view);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        //设置屏幕透明度
        backgroundAlpha(0.4f);
        // 点击其他地方消失
        popWindow.setOutsideTouchable(true);
        //设置弹出窗体的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        List<Map<String, String>> data = new ArrayList<>();
        ListView listView = (ListView) view.findViewById(R.id.tele_speed_list_view);
        for (int i = 0; i < speeds.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("speed", speeds[i]);
            data.add(map);
        }
        final SimpleAdapter simpleAdapter = new SimpleAdapter(TeleControllerActivity.this, data, R.layout.item_text,
                new String[]{"speed"}, new int[]{R.id.text}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view1 = super.getView(position, convertView, parent);
                TextView textView = (TextView) view1.findViewById(R.id.text);
                // A view is recoloured every time it is built, because recycled rows may carry the
                // highlight colour of another position.
                if (speed == position) {
                    textView.setTextColor(getResources().getColor(R.color.blue_56B1FA));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black_3));
                }
                return super.getView(position, view1, parent);
            }
        };
        listView.setAdapter(simpleAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.toastMessage(TeleControllerActivity.this, speeds[position], 0x08);
                TextView textview = (TextView) view.findViewById(R.id.text);
                textview.setTextColor(getResources().getColor(R.color.black_3));
                // The row position itself is the speed index sent.
                sendControl.setMultiplePlay(position);
                simpleAdapter.notifyDataSetChanged();
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.tele_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dismiss listener restores window alpha for every way the popup can close: the cancel
        // button, an outside touch or a row choice.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the decoded screenshot in a bottom popup. Save and each share target first ask for
     * external storage write permission, then write the file with createFileWithByte. A refusal,
     * the drop button or any finished action closes the popup.
     */
    private void showPicCutPopwindow(final byte[] picByte) {
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop_piccut, null);
        LinearLayout picShowLl = (LinearLayout) view.findViewById(R.id.tl_pic_show_ll);
        RelativeLayout toastShownRl = (RelativeLayout) view.findViewById(R.id.tl_toast_shown_rl);
        ImageView picIv = (ImageView) view.findViewById(R.id.tl_pic_iv);
        ImageView toastIv = (ImageView) view.findViewById(R.id.tl_toast_iv);
        TextView toastTv = (TextView) view.findViewById(R.id.tl_toast_tv);
        TextView saveTv = (TextView) view.findViewById(R.id.tl_pic_save_tv);
        TextView dropTv = (TextView) view.findViewById(R.id.tl_pic_drop_tv);
        TextView wechatFriendTv = (TextView) view.findViewById(R.id.wechat_friend_tv);
        TextView wechatPyqTv = (TextView) view.findViewById(R.id.wechat_pyq_tv);
        TextView qqFriendTv = (TextView) view.findViewById(R.id.qq_friend_tv);
        TextView qqZoneTv = (TextView) view.findViewById(R.id.qq_zone_tv);
        TextView wbTv = (TextView) view.findViewById(R.id.wb_tv);
        final PopupWindow popWindow = new PopupWindow(view);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        //设置弹出窗体的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.4f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popWindow.setOutsideTouchable(true);

        Bitmap bitmap = ByteUtil.byteToBitmap(picByte);
        picIv.setImageBitmap(bitmap);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //保存图片
                    case R.id.tl_pic_save_tv:
                        // Saving shows a success or failure toast depending on whether a path came
                        // back.
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ToastUtils.toastMessage(TeleControllerActivity.this, getResources().getString(R.string.tele_pic_cut_save_success), -1);
                                else
                                    ToastUtils.toastMessage(TeleControllerActivity.this, getResources().getString(R.string.tele_pic_cut_fail), -1);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                    //放弃图片
                    case R.id.tl_pic_drop_tv:
                        popWindow.dismiss();
                        break;
                    // The share cases differ only in the platform constant passed to
                    // ShareUtils.showShare. Nothing is shared when writing the file fails, and the
                    // popup still closes.
                    case R.id.wechat_friend_tv:
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ShareUtils.showShare(TeleControllerActivity.this, Wechat.NAME, path);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                    case R.id.wechat_pyq_tv:
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ShareUtils.showShare(TeleControllerActivity.this, WechatMoments.NAME, path);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                    case R.id.qq_friend_tv:
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ShareUtils.showShare(TeleControllerActivity.this, QQ.NAME, path);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                    case R.id.qq_zone_tv:
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ShareUtils.showShare(TeleControllerActivity.this, QZone.NAME, path);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                    case R.id.wb_tv:
                        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionBaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllow() {
                                String path = createFileWithByte(picByte);
                                if (!TextUtils.isEmpty(path))
                                    ShareUtils.showShare(TeleControllerActivity.this, SinaWeibo.NAME, path);
                                popWindow.dismiss();
                            }

                            @Override
                            public void onReject() {
                                popWindow.dismiss();
                            }
                        });
                        break;
                }
            }
        };
        saveTv.setOnClickListener(onClickListener);
        dropTv.setOnClickListener(onClickListener);
        wechatFriendTv.setOnClickListener(onClickListener);
        qqFriendTv.setOnClickListener(onClickListener);
        qqZoneTv.setOnClickListener(onClickListener);
        wechatPyqTv.setOnClickListener(onClickListener);
        wbTv.setOnClickListener(onClickListener);
        // The screenshot callback can arrive after the activity starts finishing, and then the
        // preview is not shown.
        if (!TeleControllerActivity.this.isFinishing())
            popWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Type 0 shows success, 1 shows failure and 2 shows loading; any other value leaves the
     * layout's defaults. Each call creates a new popup and stores it in hintPopWindow, and its
     * dismissal re-enables the screenshot button.
     */
    private void showPicCutHintPopwindow(int type) {
        View rootview = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop_piccut_hint, null);
        ImageView toastIv = (ImageView) view.findViewById(R.id.tl_toast_iv);
        TextView toastTv = (TextView) view.findViewById(R.id.tl_toast_tv);
        switch (type) {
            case 0:
                toastIv.setImageResource(R.mipmap.success);
                toastTv.setText(R.string.tele_pic_cut_save_success);
                break;
            case 1:
                toastIv.setImageResource(R.mipmap.sb);
                toastTv.setText(R.string.tele_pic_cut_fail);
                break;
            case 2:
                toastIv.setImageResource(R.mipmap.jiazai);
                toastTv.setText(R.string.tele_pic_cut_load);
                break;
        }

        hintPopWindow = new PopupWindow(view);
        hintPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopWindow.setAnimationStyle(R.style.AnimBottom);
        hintPopWindow.setFocusable(true);
        hintPopWindow.setOutsideTouchable(true);
        hintPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                teleController_jp_tv.setEnabled(true);
            }
        });
        hintPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Only success and failure hints close themselves after 2 seconds; the loading hint stays
        // until a result or the timeout closes it.
        if (type == 1 || type == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the task runs, so it closes whichever hint is current
                    // at that moment.
                    if (hintPopWindow != null && hintPopWindow.isShowing())
                        hintPopWindow.dismiss();
                }
            }, 2000);

        }
    }

    /**
     * Broadcasts a media scanner request with a file URI so the saved image can be indexed by the
     * device's media store.
     */
    public static void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        ctx.sendBroadcast(scanIntent);
    }


    @Override
    public void playState(final boolean isPlay) {
        this.isPlay = isPlay;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPlay) {
                    centerBtn.setImageResource(R.mipmap.pause);
                } else {
                    centerBtn.setImageResource(R.mipmap.play);
                }
            }
        });
    }

    @Override
    public void playPause() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPlay = false;
                centerBtn.setImageResource(R.mipmap.play);
            }
        });
    }

    @Override
    public void playResume() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPlay = true;
                centerBtn.setImageResource(R.mipmap.pause);
            }
        });
    }


    @Override
    public void playProgress(int total, int curent) {
        this.totalLen = total;
        curentLen = curent;
        LePlayLog.i(TAG, "progress============" + curent);
        if (isSeeking) {
            LePlayLog.i(TAG, "the SeekBar Seeking mSeekLen: " + mSeekLen + "  -  curentLen: " + curentLen);
            return;
        } else if (System.currentTimeMillis() - tarTime < 5000 && Math.abs(mSeekLen - curentLen) > 5000) {
            LePlayLog.i(TAG, "the SeekBar rebound mSeekLen: " + mSeekLen + "  -  curentLen: " + curentLen);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int[] time1 = getMinuteAndSecond(curentLen);
                int[] time2 = getMinuteAndSecond(totalLen);
                String curentTime = String.format("%02d:%02d", time1[0], time1[1]);
                String totalTime = String.format("%02d:%02d", time2[0], time2[1]);
                televideoCurentTimeTv.setText(curentTime);
                televideoTotalTimeTv.setText(totalTime);
                // A maximum of 100 matches the percent used in the drag handlers.
                teleVideoSeekBar.setMax(100);
                // 固定使用点作小数点，以便 Float.parseFloat 能解析
                NumberFormat format2 = NumberFormat.getInstance(Locale.US);
                format2.setMinimumFractionDigits(2);
                format2.setMaximumFractionDigits(2);
                // The ratio is rounded to two decimals and parsed back, so progress is whole
                // percent. Example: 45000 of 180000 gives "0.25", then 25. If totalLen is 0 the
                // ratio is taken as 0.
                String pr = format2.format(totalLen > 0 ? (float) curentLen / (float) totalLen : 0f);
                teleVideoSeekBar.setProgress((int) (Float.parseFloat(pr) * 100));
            }
        });
    }

    @Override
    public void volume(int volume) {
        LePlayLog.i(TAG, "current volume:" + volume);
        this.volume = volume;
    }

    @Override
    public void playMultiple(final int multiple) {
        speed = multiple;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                teleController_2x_tv.setText(speeds[multiple]);
            }
        });

    }

    @Override
    public void playModel(int model) {
        this.playMode = model;
    }

    @Override
    public void movieName(final String movieName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFilmNameTv.setText(getResources().getString(R.string.playing) + movieName);
            }
        });
    }

    @Override
    public void onWifi(final boolean connect) {
        if (connect) {
            reConnect();
        }
    }

    @Override
    public void onHotWifi(boolean isHotconnect) {
        if (isHotconnect) {
            reConnect();
        }
    }

    /**
     * 重连
     */
    private void reConnect() {
        sendControl.init(deviceIp, port);
        sendControl.getRemoteControllerBaseInfo();

    }

    /**
     * Holds the activity only through a WeakReference. handleMessage does nothing beyond the null
     * check, so the handler is used only for posted runnables.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> activity;

        public MyHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity1 = activity.get();
            if (activity1 == null)
                return;
        }
    }

}
