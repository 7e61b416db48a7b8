/*
 * Runs a remote-control screen for a device that the phone is casting to. It reads the connected
 * device's address from SDKManager and passes it to a SendControl. Button presses become key-code
 * messages, and SendControl reports play mode, speed, volume and progress back through the
 * RemoteControllerListener callbacks. Progress reports update the time labels and a 0–100 seek
 * bar, except while the user is dragging or has just dragged; releasing a drag sends the chosen
 * millisecond position. Screenshots go through ScreenshotsControl with a loading hint, a 10-second
 * timeout and a preview popup for saving or sharing. A network receiver opens the control
 * connection when Wi-Fi or a hotspot is reported, and a weakly held Handler resends a held key
 * every 8 seconds.
 */
package com.hpplay.dongle.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.control.ScreenshotsControl;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.listeners.NetConnectChangedReceiver;
import com.hpplay.common.listeners.NoDoubleClickListener;
import com.hpplay.common.listeners.RemoteControllerListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ByteUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.dongle.controller.view.SlideUnlockView;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.SettingEvent;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.hpplay.view.widget.TeleControllerImageView;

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
 * 遥控器页面
 */
public class TeleControllerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RemoteControllerListener, NetConnectChangedReceiver.OnNetConnectChangedListener {
    private static final String TAG = "TeleControllerActivity";
    /**
     * Touch-driven buttons. In setListener each one sends a key code with action 0 when pressed
     * and 1 when released, and swaps a background or icon while held.
     */
    private TeleControllerImageView playImage, upImage, downImage, leftImage, rightImage, volumeUpImage,
            volumeDownImage, backImage, menuImage;
    private TextView speedTv, screenshotTv, settingTv, titleTv, currentTimeTv, totalTimeTv;
    private RelativeLayout controllerLayout;
    /**
     * Channel to the device. It is created in initData, connected by initRemoteControl, and
     * stopped and set to null in onDestroy.
     */
    private SendControl sendControl;
    // 音量
    private int volume = 0;
    // 播放速度
    private String[] speedOptions;
    // 当前播放速度索引
    private int speedIndex = -1;
    // 播放模式
    private int playModel = -1;
    // 是否正在播放
    private boolean playing = false;
    // 断线重连端口
    private int port;
    // ip
    private String ip = "";
    // 截屏提示弹框
    private PopupWindow pictureCutPopup;
    // 手势解锁
    private SlideUnlockView slideUnlockView;
    // 退出确认弹框
    private ConfirmPopupWindow exitConfirmPopup;
    // 截屏图片名称
    public String screenCutFileName = "screenCut.jpg";

    /**
     * Creates only the last directory of the path with mkdir, so the parent must already exist. If
     * creation fails, mkdir just returns false and the method goes on silently; any exception is
     * logged rather than thrown.
     */
    public static void createDirectory(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Created together with the activity, so it is bound to the thread that constructs the
     * activity. It carries the key-repeat message (what == 1) and the delayed popup-dismiss
     * runnables.
     */
    Handler handler = new ActivityHandler(this);

    /**
     * Kept so that onDestroy can unregister it; it is registered in setListener.
     */
    private NetConnectChangedReceiver netReceiver;

    /**
     * Called only from the onWifi and onHotWifi callbacks, so the control connection opens each
     * time the receiver reports Wi-Fi or a hotspot. If no device was connected when initData ran,
     * it uses an empty ip and port 0.
     */
    private void initRemoteControl() {
        // 连接遥控并获取信息
        sendControl.init(ip, port);
        sendControl.getRemoteControllerBaseInfo();
    }

    /**
     * The bar runs from 0 to 100. Each update reapplies setMax(100), and millisecond values are
     * mapped onto that range.
     */
    private SeekBar progressBar;
    // 单个片子长度，总长度
    private int totalLength;
    // 当前播放进度
    private int currentPosition;
    // 是否正在拖动
    private boolean seeking;
    // 拖动的时间
    private int seekLen;
    // 上次拖动的时间戳
    private long lastSeekTime = 0;
    /**
     * Last key sent through sendKey and its action. The repeat handler resends only while the code
     * is above 0 and the action is 0, so the starting value -1 means nothing repeats.
     */
    private byte lastKeyCode = -1;
    private byte lastKeyAction = -1;

    /**
     * Sends a media-scanner broadcast for the file so the system media store picks up a newly
     * saved screenshot.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        scannerIntent.setData(contentUri);
        context.sendBroadcast(scannerIntent);
    }

    /**
     * 显示截屏提示       0为截屏成功，1为失败，2为加载中
     */
    private void showPictureCutHint(int state) {
        // A finishing activity cannot show popups, so the hint is skipped then. State 0 is
        // success, 1 is failure and 2 is loading; any other value shows the layout with no icon or
        // text set.
        if (isFinishing()) {
            return;
        }
        // The popup is anchored to the first child of the content frame, which is the root of this
        // activity's layout.
        View showView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop_piccut_hint, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tl_toast_iv);
        TextView tv = (TextView) view.findViewById(R.id.tl_toast_tv);
        switch (state) {
            case 0:
                iv.setImageResource(R.mipmap.success);
                tv.setText(R.string.tele_pic_cut_save_success);
                break;
            case 1:
                iv.setImageResource(R.mipmap.sb);
                tv.setText(R.string.tele_pic_cut_fail);
                break;
            case 2:
                iv.setImageResource(R.mipmap.jiazai);
                tv.setText(R.string.tele_pic_cut_load);
                break;
        }

        // Each call builds a new popup and replaces the field, so callers dismiss the previous
        // hint first. Otherwise the old one stays on screen with nothing referencing it.
        pictureCutPopup = new PopupWindow(view);
        pictureCutPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pictureCutPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pictureCutPopup.setAnimationStyle(R.style.AnimBottom);
        pictureCutPopup.setFocusable(true);
        pictureCutPopup.setOutsideTouchable(true);
        // Whenever a hint is dismissed, by timeout, an outside touch or a caller, this re-enables
        // the screenshot button that startScreenshot disabled.
        pictureCutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screenshotTv.setEnabled(true);
            }
        });
        pictureCutPopup.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Only the final results dismiss themselves, after 2 seconds. The loading hint stays until
        // a screenshot callback or dismissRunnable removes it.
        if (state == 1 || state == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pictureCutPopup != null && pictureCutPopup.isShowing()) {
                        pictureCutPopup.dismiss();
                    }
                }
            }, 2000);
        }
    }


    /**
     * Shows the captured image at the bottom and dims the window to 0.4 until the popup closes.
     * One ShareMenuClickListener is shared by the save, drop and share buttons, and it receives
     * both the raw bytes and the popup they belong to.
     */
    private void showPictureCutPreview(byte[] data) {
        View showView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop_piccut, null);
        LinearLayout llShow = (LinearLayout) view.findViewById(R.id.tl_pic_show_ll);
        RelativeLayout rlShow = (RelativeLayout) view.findViewById(R.id.tl_toast_shown_rl);
        ImageView piv = (ImageView) view.findViewById(R.id.tl_pic_iv);
        ImageView iv = (ImageView) view.findViewById(R.id.tl_toast_iv);
        TextView tv = (TextView) view.findViewById(R.id.tl_toast_tv);
        TextView saveTv = (TextView) view.findViewById(R.id.tl_pic_save_tv);
        TextView dropTv = (TextView) view.findViewById(R.id.tl_pic_drop_tv);
        TextView wechatFriendTv = (TextView) view.findViewById(R.id.wechat_friend_tv);
        TextView wechatPyqTv = (TextView) view.findViewById(R.id.wechat_pyq_tv);
        TextView qqFriendTv = (TextView) view.findViewById(R.id.qq_friend_tv);
        TextView qqZoneTv = (TextView) view.findViewById(R.id.qq_zone_tv);
        TextView wbTv = (TextView) view.findViewById(R.id.wb_tv);

        PopupWindow pop = new PopupWindow(view);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        pop.setOutsideTouchable(true);
        Bitmap bm = ByteUtil.byteToBitmap(data);
        piv.setImageBitmap(bm);
        ShareMenuClickListener listener = new ShareMenuClickListener(this, data, pop);
        saveTv.setOnClickListener(listener);
        dropTv.setOnClickListener(listener);
        wechatFriendTv.setOnClickListener(listener);
        qqFriendTv.setOnClickListener(listener);
        qqZoneTv.setOnClickListener(listener);
        wechatPyqTv.setOnClickListener(listener);
        wbTv.setOnClickListener(listener);
        // The bitmap and listeners are prepared in every case, but the popup is shown only while
        // the activity is not finishing, since the screenshot reply can arrive while it closes.
        if (!isFinishing()) {
            pop.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Lists the seven speedOptions labels in a dimming bottom popup. Choosing one sends its index
     * to the device, shows it as a toast and closes the popup.
     */
    private void showSpeedPopup() {
        View showView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.tele_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        ListView listView = (ListView) view.findViewById(R.id.tele_speed_list_view);

        for (int j = 0; j < speedOptions.length; j++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("speed", speedOptions[j]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(TeleControllerActivity.this, data, R.layout.item_text,
                new String[]{"speed"}, new int[]{R.id.text}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.text);
                // The highlight follows speedIndex, which this popup never changes. It moves only
                // when the device reports back through playMultiple, so a new choice appears
                // highlighted the next time the popup opens.
                if (speedIndex == position) {
                    tv.setTextColor(getResources().getColor(R.color.blue_56B1FA));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black_3));
                }
                return super.getView(position, view, parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv;
                ToastUtils.toastMessage(TeleControllerActivity.this, speedOptions[position], 8);
                tv = (TextView) view.findViewById(R.id.text);
                tv.setTextColor(getResources().getColor(R.color.black_3));
                // 设置影片播放速度
                sendControl.setMultiplePlay(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        View cancelBtn = view.findViewById(R.id.tele_pop_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Tapping the popup's own root view also closes it, in addition to the cancel button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. The speed and preview popups call it with
     * 0.4 when shown and with 1 from their dismiss listeners, so the screen stays dimmed only
     * while one of them is open.
     */
    private void setWindowAlpha(float af) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = af;
        getWindow().setAttributes(params);
    }


    /**
     * Static bridge to the private instance method, so other classes in the package can save bytes
     * through an activity reference.
     */
    static String saveScreenshot(TeleControllerActivity activity, byte[] data) {
        return activity.saveScreenshot(data);
    }

    /**
     * Writes the bytes to a file in the lb folder under the external storage root, named with the
     * current millisecond time followed by screenCutFileName. It then asks the media scanner to
     * index the file and returns the full path. Any exception is logged and null is returned, so
     * callers must check for null.
     */
    private String saveScreenshot(byte[] data) {
        String path = Environment.getExternalStorageDirectory() + "/lb";
        String mediaFileName = System.currentTimeMillis() + screenCutFileName;
        createDirectory(path);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = new File(path, mediaFileName);

        try {
            // File boolean
            boolean isDelete, isCreate;
            // An existing file with the same name is deleted and recreated, so the write starts
            // from an empty file.
            if (file.exists()) {
                isDelete = file.delete();
                LePlayLog.i(TAG, "is delete=" + isDelete);
            }
            isCreate = file.createNewFile();
            LePlayLog.i(TAG, "is create=" + isCreate);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            // The flush matters here because the finally block closes the underlying stream first
            // and the buffered stream after it.
            bos.flush();
            scanMediaFile(TeleControllerActivity.this, file.getPath());
            return file.getPath();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LePlayLog.w(TAG, e);
            }

            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        return null;
    }


    /**
     * Timeout posted by startScreenshot. If no callback has arrived within 10 seconds, it replaces
     * the loading hint with the failure hint; both callbacks remove it from the handler first.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (pictureCutPopup != null && pictureCutPopup.isShowing()) {
                pictureCutPopup.dismiss();
            }
            showPictureCutHint(1);
        }
    };

    /**
     * 截屏
     */
    private void startScreenshot() {
        // The button takes no taps until a hint popup is dismissed, so a second capture cannot
        // start while one is pending. The 10-second timeout is posted before the request, so a
        // device that never answers still ends with the failure hint.
        screenshotTv.setEnabled(false);
        showPictureCutHint(2);
        handler.postDelayed(dismissRunnable, 10 * 1000);
        ScreenshotsControl.getInstance().screenshot(ip, port, new ScreenshotsControl.ScreenshotCallBack() {
            @Override
            public void onFailure() {
                // The timeout is removed first so the failure hint is not shown twice. The popup
                // work is wrapped in runOnUiThread so it runs on the UI thread, whichever thread
                // delivers the callback.
                handler.removeCallbacks(dismissRunnable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pictureCutPopup != null && pictureCutPopup.isShowing()) {
                            pictureCutPopup.dismiss();
                        }
                        showPictureCutHint(1);
                    }
                });
            }

            @Override
            public void onScreenshotBack(final byte[] data) {
                // On success the screenshot session is stopped and the loading hint is replaced by
                // the preview. The dismiss relies on the pictureCutPopup field that
                // showPictureCutHint(2) set in startScreenshot.
                handler.removeCallbacks(dismissRunnable);
                ScreenshotsControl.getInstance().stop();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pictureCutPopup.dismiss();
                        showPictureCutPreview(data);
                    }
                });
            }
        });
    }

    /**
     * Builds the confirmation popup once and reuses it. Confirming ends playback on the device if
     * sendControl still exists, and cancelling does nothing.
     */
    private void showExitConfirm() {
        if (exitConfirmPopup == null) {
            exitConfirmPopup = new ConfirmPopupWindow(TeleControllerActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.exit_casting), new ConfirmPopupWindow.ButtonOnclickListener() {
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
        exitConfirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    // 毫秒转换为分、秒
    private int[] depart(int length) {
        // Integer division drops the milliseconds, then the whole seconds are split into minutes
        // and seconds. For example, 125500 ms gives 125 s, which becomes {2, 5} and is shown as
        // 02:05. Minutes are not wrapped into hours, so 2 hours shows as 120:00.
        int time = length / 1000;
        return new int[]{time / 60, time % 60};
    }

    /**
     * Any SettingEvent posted on LeboEvent closes this screen. The subscription lasts from the
     * register call in initData to unRegister in onDestroy.
     */
    @LeboSubscribe
    public void onSettingEvent(SettingEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tele_controller;
    }

    /**
     * Uses slideUnlockView, which initView assigns, so this must run after initView. SendControl
     * is only created and registered for callbacks here; it is given the address later, in
     * initRemoteControl.
     */
    @Override
    protected void initData() {

        boolean isLock = getIntent().getBooleanExtra("isLock", false);
        if (isLock) {
            LePlayLog.i(TAG, "锁屏遥控开启");
            slideUnlockView.setVisibility(View.VISIBLE);
        }
        // Seven labels whose array positions are the speed indexes exchanged with the device.
        // playMultiple indexes this array directly, so an index outside 0 to 6 would throw.
        speedOptions = new String[]{getResources().getString(R.string.dongle_bs_05), getResources().getString(R.string.dongle_bs_075),
                getResources().getString(R.string.dongle_bs_010), getResources().getString(R.string.dongle_bs_0125),
                getResources().getString(R.string.dongle_bs_0150), getResources().getString(R.string.dongle_bs_0175), getResources().getString(R.string.dongle_bs_020)};
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        LePlayLog.i(TAG, "lelinkServiceInfo=" + lelinkServiceInfo);
        if (lelinkServiceInfo != null) {
            ip = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
            // The port comes from SDKManager, not from the service info. widgetClick instead
            // passes the service's Android remote port to the manager screen.
            port = SDKManager.getInstance().getPort();
        }
        LePlayLog.i(TAG, "ip=" + ip + "port=" + port);
        sendControl = new SendControl();
        sendControl.registerRemoteControllerListener(this);

        LeboEvent.getDefault().register(this);
    }

    @Override
    protected void initView() {
        setUseDart(false);
        playImage = (TeleControllerImageView) $(R.id.tele_play_iv);
        leftImage = (TeleControllerImageView) $(R.id.tele_slower_iv);
        upImage = (TeleControllerImageView) $(R.id.tele_yljia_iv);
        rightImage = (TeleControllerImageView) $(R.id.tele_faster_iv);
        downImage = (TeleControllerImageView) $(R.id.tele_yljian_iv);
        volumeUpImage = (TeleControllerImageView) $(R.id.tele_add_iv);
        volumeDownImage = (TeleControllerImageView) $(R.id.tele_sub_iv);
        backImage = (TeleControllerImageView) $(R.id.tele_back_iv);
        menuImage = (TeleControllerImageView) $(R.id.tele_menu_iv);
        controllerLayout = (RelativeLayout) $(R.id.tele_controller_rl);
        settingTv = (TextView) $(R.id.teleController_setting_tv);
        speedTv = (TextView) $(R.id.teleController_2x_tv);
        screenshotTv = (TextView) $(R.id.teleController_jp_tv);
        titleTv = (TextView) $(R.id.teleController_title_tv);
        currentTimeTv = (TextView) $(R.id.televideoCurentTimeTv);
        totalTimeTv = (TextView) $(R.id.televideoTotalTimeTv);
        progressBar = (SeekBar) $(R.id.teleVideoSeekBar);
        slideUnlockView = (SlideUnlockView) $(R.id.slide_unlock_view);
    }

    @Override
    public void movieName(String movieName) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy");
        LeboEvent.getDefault().unRegister(this);
        // Pending key repeats are removed before sendControl is stopped and cleared, because the
        // repeat handler reads activity.sendControl.
        handler.removeMessages(1);
        if (sendControl != null) {
            sendControl.stop();
            sendControl.unRegisterRemoteControllerListener();
            sendControl = null;
        }
        // netReceiver is set in setListener; the null check covers a destroy that happens before
        // setListener ran.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    @Override
    public void onHotWifi(boolean isHotWifi) {
        // A hotspot report and a Wi-Fi report both reconnect. A false report does nothing and
        // leaves the current connection as it is.
        if (isHotWifi) {
            initRemoteControl();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label and seekLen; setProgress calls from playProgress arrive
        // with fromUser false and are ignored. For example, progress 40 on a 90000 ms film gives
        // 36000 ms, shown as 00:36. Refreshing lastSeekTime at every step keeps the rebound window
        // in playProgress open.
        if (fromUser) {
            lastSeekTime = System.currentTimeMillis();
            // 移动滚动条改变的时间
            int seekTime = progress * totalLength / 100;
            // 将进度条拖动的位置 赋给seekLen
            seekLen = seekTime;
            progressBar.setMax(100);
            String time = null;
            int[] minSec = depart(seekTime);
            time = String.format("%02d:%02d", minSec[0], minSec[1]);
            currentTimeTv.setText(time);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the connected device's name each time the screen returns to the foreground.
        if (titleTv != null && SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            titleTv.setText(SDKManager.getInstance().getOnConnectServiceInfo().getName());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // seek为true的时候正在拖动，不回弹
        seeking = true;
        // Stamping the time here starts the 5-second window in which playProgress ignores reports
        // that are far from seekLen.
        lastSeekTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            seeking = false;
            int seek = seekBar.getProgress();
            // Uses the same conversion as onProgressChanged, but on the final thumb position. This
            // is the only place a seek is sent to the device; the steps of a drag change only the
            // label.
            int seekTime = totalLength * seek / 100;
            String time = null;
            seekLen = seekTime;
            progressBar.setMax(100);
            int[] minSec = depart(seekTime);
            time = String.format("%02d:%02d", minSec[0], minSec[1]);
            currentTimeTv.setText(time);
            LePlayLog.i(TAG, "seek = " + seek + ",totalLen =" + totalLength + ",progressLen =" + seekTime);
            sendControl.dragProgress(seekTime);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onWifi(boolean isWifi) {
        if (isWifi) {
            initRemoteControl();
        }
    }

    @Override
    public void playModel(int model) {
        // Stored for the screenshot button, which works only while the reported mode is 0. The
        // value is -1 until the device reports a mode.
        playModel = model;
    }

    /*** @param index 当前播放速度 */
    @Override
    public void playMultiple(final int index) {
        // speedIndex is written on the calling thread and read by the speed popup's adapter. The
        // label update goes through runOnUiThread.
        speedIndex = index;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                speedTv.setText(speedOptions[index]);
            }
        });
    }

    @Override
    public void playPause() {

    }

    /**
     * 播放进度
     *
     * @param length   视频总长度
     * @param position 已播放的进度
     */
    @Override
    public void playProgress(int length, int position) {
        // Length and position are stored even when the display is held back, so the arrow buttons'
        // 15-second estimates and the seek conversions use the latest values.
        totalLength = length;
        currentPosition = position;
        LePlayLog.i(TAG, "progress============" + position);
        // 正在拖动，或刚拖动过且进度相差较大时，忽略本次进度，避免进度条回弹
        if (seeking) {
            LePlayLog.i(TAG, "the SeekBar Seeking mSeekLen: " + seekLen + "  -  curentLen: " + currentPosition);
        } else if (System.currentTimeMillis() - lastSeekTime < 5 * 1000 && Math.abs(seekLen - currentPosition) > 5000) {
            LePlayLog.i(TAG, "the SeekBar rebound mSeekLen: " + seekLen + "  -  curentLen: " + currentPosition);
        } else {
            // The runnable reads the fields when it runs, not when it is posted, so it shows
            // whatever values the latest report left.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int[] current = depart(currentPosition);
                    int[] total = depart(totalLength);
                    String currentT = null, totalT = null;
                    currentT = String.format("%02d:%02d", current[0], current[1]);
                    totalT = String.format("%02d:%02d", total[0], total[1]);

                    currentTimeTv.setText(currentT);
                    totalTimeTv.setText(totalT);
                    progressBar.setMax(100);

                    // Locale.US fixes the decimal point as '.', which Float.parseFloat needs. The
                    // ratio is rounded to two decimals and scaled to the 0–100 bar: 40000 of
                    // 120000 ms gives 0.33, then 33. A zero length gives 0 instead of a division
                    // by zero.
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    // 设置精确到小数点后2位
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(2);
                    String result = numberFormat.format(totalLength > 0 ? (float) currentPosition / (float) totalLength : 0f);
                    float f = Float.parseFloat(result) * 100;
                    int i = (int) f;
                    progressBar.setProgress(i);
                }
            });
        }
    }

    @Override
    public void playResume() {

    }

    @Override
    public void playState(boolean isPlaying) {
        playing = isPlaying;
    }

    @Override
    protected void setListener() {
        //进行网络监听 断开后重连
        netReceiver = new NetConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        // The four actions cover Wi-Fi state, Wi-Fi network state, general connectivity and
        // hotspot state changes; the hotspot action is given as a raw string.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // On TIRAMISU and later the exported-state flag is passed, and RECEIVER_NOT_EXPORTED
        // limits the receiver to system and own-app broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netReceiver, filter);
        }
        netReceiver.setOnNetConnectChangedListener(this);

        // 设置影片播放速度
        speedTv.setOnClickListener(this);
        // 设置
        settingTv.setOnClickListener(this);
        // 后退
        $(R.id.back_ib).setOnClickListener(this);
        // Releasing the slide-unlock control closes the screen. The control is visible only when
        // the intent carried isLock.
        slideUnlockView.setOnReleasedListener(new SlideUnlockView.OnReleasedListener() {
            @Override
            public void onReleased() {
                finish();
            }
        });

        // 拖动
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setEnabled(true);
        // 截屏
        screenshotTv.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void OnMoreClick(View view) {
                super.OnMoreClick(view);
                // Screenshots are allowed only when playModel is 0. Any other mode, including -1
                // before the first report, asks the device for its mode again and shows a toast,
                // so a later tap can succeed once the answer arrives.
                if (playModel == 0) {
                    startScreenshot();
                } else {
                    sendControl.getPlayModel();
                    ToastUtils.toastMessage(TeleControllerActivity.this, getString(R.string.dongle_unsupport_mode), 7);
                }
            }

            @Override
            public void OnMoreErrorClick() {

            }
        });

        // Every button below follows the same pattern: a press sends action 0 and shows a pressed
        // image, and a release sends action 1 and restores the normal one.
        playImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                sendKey((byte) 23, (byte) 0);
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_ok_click);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 23, (byte) 1);
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_bg);
            }
        });

        upImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                controllerLayout.setBackgroundResource(R.drawable.tele_top_mask);
                sendKey((byte) 19, (byte) 0);
            }

            @Override
            public void actionUp() {
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_bg);
                sendKey((byte) 19, (byte) 1);
            }
        });

        downImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                controllerLayout.setBackgroundResource(R.drawable.tele_bottom_mask);
                // Besides sending the key, this press lowers the locally kept volume by 10, never
                // below 0. The next volume() report overwrites it.
                volume -= 10;
                if (volume < 0) {
                    volume = 0;
                }
                sendKey((byte) 20, (byte) 0);
            }

            @Override
            public void actionUp() {
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_bg);
                sendKey((byte) 20, (byte) 1);
            }
        });

        rightImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                controllerLayout.setBackgroundResource(R.drawable.tele_right_mask);
                // Moves the local position estimate 15000 ms forward, capped at totalLength. The
                // next playProgress report replaces it.
                currentPosition += 15000;
                if (currentPosition > totalLength) {
                    currentPosition = totalLength;
                }
                sendKey((byte) 22, (byte) 0);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 22, (byte) 1);
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_bg);
            }
        });

        leftImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                controllerLayout.setBackgroundResource(R.drawable.tele_left_mask);
                // Moves the local position estimate 15000 ms back, never below 0. The next
                // playProgress report replaces it.
                currentPosition -= 15000;
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                sendKey((byte) 21, (byte) 0);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 21, (byte) 1);
                controllerLayout.setBackgroundResource(R.drawable.dongle_controller_bg);
            }
        });

        volumeUpImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                sendKey((byte) 24, (byte) 0);
                volumeUpImage.setImageResource(R.drawable.dongle_controller_add_click);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 24, (byte) 1);
                volumeUpImage.setImageResource(R.drawable.dongle_controller_add);
            }
        });

        volumeDownImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                sendKey((byte) 25, (byte) 0);
                volumeDownImage.setImageResource(R.drawable.dongle_controller_sub_click);
            }

            @Override
            public void actionUp() {
                volumeDownImage.setImageResource(R.drawable.dongle_controller_sub);
                sendKey((byte) 25, (byte) 1);
            }
        });

        backImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                sendKey((byte) 4, (byte) 0);
                backImage.setImageResource(R.drawable.dongle_controller_back_click);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 4, (byte) 1);
                backImage.setImageResource(R.drawable.dongle_controller_back_default);
            }
        });

        menuImage.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
                sendKey((byte) 82, (byte) 0);
                menuImage.setImageResource(R.drawable.dongle_controller_menu_click);
            }

            @Override
            public void actionUp() {
                sendKey((byte) 82, (byte) 1);
                menuImage.setImageResource(R.drawable.dongle_controller_menu_default);
            }
        });

    }

    @Override
    public void volume(int volume) {
        LePlayLog.i(TAG, "current volume:" + volume);
        // Stores the volume the device reported, replacing any local change made by the down
        // button.
        this.volume = volume;
    }

    @Override
    public void widgetClick(View v) {
        // Handles the views that setListener registered with this activity. The settings entry
        // needs a connected device and does nothing without one.
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.teleController_2x_tv) {
            showSpeedPopup();
        } else if (id == R.id.teleController_setting_tv) {
            LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
            if (lelinkServiceInfo != null) {
                // These locals shadow the fields: the manager screen gets the service's Android
                // remote port, not the SDKManager port used for control here.
                String ip = lelinkServiceInfo.getIp();
                int port = lelinkServiceInfo.getAndroidRemotePort();
                String name = lelinkServiceInfo.getName();
                Bundle bundle = new Bundle();
                bundle.putString("ip", ip);
                bundle.putString("name", name);
                bundle.putInt("port", port);
                ARouterUtils.navigation("/dongle/DongleManagerActivity", bundle);
            }
        }
    }

    /**
     * Holds the activity weakly so that a pending delayed message does not keep a destroyed
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> weakReference;

        public ActivityHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                if (msg.what == 1) {
                    TeleControllerActivity activity = (TeleControllerActivity) weakReference.get();
                    // 按键仍处于按下状态时，每隔8秒重发一次
                    if (activity.lastKeyCode > 0 && activity.lastKeyAction == 0) {
                        // Each resend schedules the next one, so a held key gets one message every
                        // 8 seconds. For example, a press at 0 s is resent at 8 s, 16 s and so on,
                        // until sendKey clears the queue on release.
                        activity.sendControl.sendKeyCode(activity.lastKeyCode, activity.lastKeyAction);
                        activity.handler.sendEmptyMessageDelayed(1, 8000);
                    }
                }
            }
        }
    }

    // keyCode 为 Android 键值，action 0 按下，1 抬起
    public void sendKey(byte keyCode, byte action) {
        // Clearing pending repeats first keeps at most one repeat chain alive, so a new press or a
        // release stops the previous key's repeats. Only a press (action 0) schedules the first
        // resend, 8 seconds later.
        handler.removeMessages(1);
        sendControl.sendKeyCode(keyCode, action);
        lastKeyCode = keyCode;
        lastKeyAction = action;
        if (action == 0) {
            handler.sendEmptyMessageDelayed(1, 8000);
        }
    }

}
