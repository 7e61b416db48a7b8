/*
 * Casts a list of cloud-drive videos or pictures to the connected receiver and controls playback
 * from the phone. initData reads the type, start position and media list from the intent, picks
 * the current item (preferring the one whose id matches the SDK's current TV play info), then
 * builds either the video branch (episode list, speed bar, seek bar and hold-to-repeat keys) or
 * the picture branch (pager, thumbnail gallery, manual/auto play mode). Pictures are cast from the
 * pager's page-selected callback; videos go through playVideo, which pushes either the whole list
 * or a single URL depending on receiver support. The player listener feeds back start, position,
 * rate, error and completion events that update the progress bar, the highlighted item, or close
 * the flow. currentIndex, currentMedia, playList and the seek fields are shared between UI code,
 * the listener and a main-thread handler that repeats volume and seek steps while a key is held.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.listener.ConnectCallbacks;
import com.bytedance.sdk.commonsdk.biz.proguard.lg.WallpaperSelectManager;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.BuySpeedRightsPopupWindow;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.AutoPlayInfo;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.PlayStateManager;
import com.hpplay.common.manager.PushAutoPlayManager;
import com.hpplay.common.manager.ReCastManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.TvPlayInfo;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.NetDiskPicGalleryAdapter;
import com.hpplay.happycast.adapter.NetDiskPicItemAdapter;
import com.hpplay.happycast.adapter.NetDiskVideoItemAdapter;
import com.hpplay.happycast.adapter.SpeedAdapter;
import com.hpplay.happycast.databinding.ActivityNetdiskVideoPlayBinding;
import com.hpplay.happycast.model.entity.SpeedItemBean;
import com.hpplay.happycast.model.entity.WallpaperCategory;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.DramaInfoBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.dialog.AutoPlayIntervalDialog;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.view.widget.TeleControllerImageView;
import com.hpplay.waterrabbit.bean.QuarkPanBean;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.DataReportHelper;
import com.hpplay.waterrabbit.helper.SystemHelper;
import com.hpplay.waterrabbit.utils.NetDiskUtil;
import com.hpplay.waterrabbit.utils.TimerUtil;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;
import com.jd.ad.sdk.fdt.utils.UUIDUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网盘视频与图片投屏页面
 */
public class NetDiskVideoPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ConnectListener {
    private static final String TAG = "NetDiskVideoPlayActivity";
    /**
     * Handler message codes for the hold-to-repeat keys; each step method re-posts its own code
     * after 100 ms, so the step keeps repeating until the matching actionUp removes the message.
     */
    private static final int MSG_VOLUME_UP = 1001;
    private static final int MSG_VOLUME_DOWN = 1002;
    private static final int MSG_FAST_FORWARD = 1003;
    private static final int MSG_FAST_REWIND = 1004;
    /**
     * Bound from llRoot in initView; initData, setListener and the listeners read it without a
     * null check, so they need initView to have run first.
     */
    private ActivityNetdiskVideoPlayBinding binding;
    /**
     * 当前投屏类型
     */
    private int playType = 1;
    /**
     * 图片轮播适配器
     */
    private NetDiskPicItemAdapter picItemAdapter;
    /**
     * 图片底部画廊适配器
     */
    private NetDiskPicGalleryAdapter picGalleryAdapter;
    /**
     * Registered on vpPics once, when the picture adapter is first created in initData.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * 选集播单
     */
    private DramaInfoBean[] dramaInfos;
    /**
     * 选集列表
     */
    private ArrayList<QuarkPanBean> playList;

    /**
     * 可视选集列表
     */
    private List<QuarkPanBean> visibleList;
    /**
     * 选集适配器
     */
    private NetDiskVideoItemAdapter videoItemAdapter;

    /**
     * 是否支持查询倍速
     */
    private boolean supportsQueryRate;
    /**
     * Built by initSpeedList, which only the video branch calls; the onInfo callback checks it for
     * null for that reason.
     */
    private SpeedAdapter speedAdapter;
    /**
     * Kept so showBuySpeedPopup can skip creating a second popup while one is still showing.
     */
    private BuySpeedRightsPopupWindow buySpeedPopup;
    /**
     * 倍速值
     */
    private float[] speedValues = new float[]{0.75f, 1.0f, 1.5f, 2.0f, 3.0f};
    /**
     * 倍速展示名称
     */
    private String[] speedLabels = new String[]{
            "0.75X", "1X", "1.5X", "2X", "3X"
    };
    /**
     * 点击设置的倍速
     */
    private float playbackRate = -1;
    /**
     * 改变倍速时间
     */
    private long rateChangeTime = 0;
    /**
     * 当前播放选集
     */
    private QuarkPanBean currentMedia = null;
    /**
     * 当前选集序号
     */
    private int currentIndex = -1;
    /**
     * Playback position and duration in whole seconds, taken from position updates or the TV play
     * info and moved locally by the hold-to-seek steps; the seek bar shows their ratio on a 0 to
     * 100 scale.
     */
    private int currentSeconds, totalSeconds;
    /**
     * True while the seek bar thumb is dragged or a seek key is held; isSeekAllowed then drops
     * incoming position updates so they don't overwrite the value being chosen.
     */
    private boolean seeking;
    /**
     * Second the user dragged to on the seek bar; isSeekAllowed compares it with currentSeconds to
     * hold back position reports right after a seek.
     */
    private int seekTarget;
    /**
     * Local counter kept within 0..100 and moved in steps of 10 alongside each addVolume or
     * subVolume call to the receiver.
     */
    private int volume;
    /**
     * Last ViewPager2 scroll state written by PageChangeCallback, not the manual/auto setting; 1
     * is ViewPager2's SCROLL_STATE_DRAGGING.
     */
    private int playMode;
    /**
     * Handed to the auto-play manager in applyPlayMode as the step callback; it flips to the next
     * picture unless the user is currently dragging the pager or auto play is off.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (playMode != 1 && PushAutoPlayManager.INSTANCE.isAutoPlay()) {
                playNext();
            }
        }
    };

    /**
     * Bound to the main looper, so the repeated steps touch views on the UI thread. Each case runs
     * one step, and that step posts the same message again after 100 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_VOLUME_UP:
                    volumeUp();
                    break;
                case MSG_VOLUME_DOWN:
                    volumeDown();
                    break;
                case MSG_FAST_FORWARD:
                    fastForward();
                    break;
                case MSG_FAST_REWIND:
                    rewind();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Drag-to-reorder for the expanded episode list. Moves swap entries in playList directly; when
     * a drag that actually moved something ends, the cached drama list is dropped and the current
     * item is pushed again so the receiver gets the new order.
     */
    private ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        // Set by onMove and consumed in clearView, so a long press that moves nothing does not
        // re-push the video.
        private boolean dragged = false;

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            return true;
        }

        // Runs when the drag and its settle animation end; restores the scale and alpha changed in
        // onChildDraw.
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            viewHolder.itemView.setAlpha(1.0f);
            // dramaInfos is cleared before playVideo so buildDramaInfos rebuilds it from the
            // reordered playList; with the old cache the previous order would be pushed again.
            if (dragged) {
                dramaInfos = null;
                playVideo(currentMedia);
                dragged = false;
            }
        }

        // Vertical drag only, no swipe, and only while expanded, when the adapter shows the full
        // playList; in the collapsed two-row window adapter positions are not playList indices,
        // and onMove swaps playList by adapter position.
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (isListExpanded()) {
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
            }
            return 0;
        }


        // A long press on any row starts the drag; getMovementFlags still blocks it while
        // collapsed.
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        // Shrinks and fades the row while it is being dragged or is still settling (non-zero
        // translation).
        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (isCurrentlyActive || viewHolder.itemView.getTranslationY() != 0.0f) {
                viewHolder.itemView.setAlpha(0.85f);
                viewHolder.itemView.setScaleX(0.96f);
                viewHolder.itemView.setScaleY(0.96f);
            }
        }

        // Takes both positions from the RecyclerView and swaps the same indices in playList, then
        // moves the rows. Example: dragging row 3 over row 2 swaps playList[3] and playList[2].
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int adapterPosition = recyclerView.getChildAdapterPosition(viewHolder.itemView);
            int adapterPosition1 = recyclerView.getChildAdapterPosition(target.itemView);
            Collections.swap(playList, adapterPosition, adapterPosition1);
            videoItemAdapter.notifyItemMoved(adapterPosition, adapterPosition1);
            dragged = true;
            return true;
        }

        // Swipe flags are 0 in getMovementFlags, so this is never called.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };
    /**
     * Attached to rvVideos in initData the first time the video adapter is created.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);

    /**
     * 点击Seekbar时间
     */
    private long lastTouchTime = 0;

    /**
     * Tells the recast manager to stop the drive cast; the stop, completion and confirm-quit paths
     * pass true, finish() passes false.
     */
    private void stopNetDisk(boolean isFinish) {
        ReCastManager.INSTANCE.stopNetDisk(isFinish);
    }

    /**
     * Opens the stopped-cast page through the router with business set to push; every caller first
     * closes all activities.
     */
    private void navigateToStoppedMeeting() {
        Bundle bundle = new Bundle();
        bundle.putString("business", "push");
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle);
    }

    /**
     * Builds the collapsed two-row window: the current item and the next one, or the last two when
     * the current item is last; lists of one or two items are used whole. Example: 5 items, index
     * 2 gives items 2 and 3, index 4 gives items 3 and 4. An empty list or out-of-range index
     * returns and keeps the previous window.
     */
    private void updateVisibleList() {
        int listSize = playList == null ? 0 : playList.size();
        if (listSize == 0 || currentIndex < 0 || currentIndex >= listSize) {
            return;
        }
        if (listSize > 2) {
            if (currentIndex == listSize - 1) {
                visibleList = playList.subList(listSize - 2, listSize);
            } else {
                visibleList = playList.subList(currentIndex, currentIndex + 2);
            }
        } else {
            visibleList = playList;
        }
    }

    /**
     * Sends a cast_button click with the given type code as a one-element JSON array; a JSON error
     * is only logged.
     */
    private void reportCastButton(int value) {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("cast_button_type", value);
            array.put(obj);
            DataReportHelper.INSTANCE.buttonClickEvent("cast_page", "cast_button", array.toString());
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
    }

    /**
     * True while the receiver is playing or paused; the remote-control keys and speed bar do
     * nothing in any other state.
     */
    private boolean isCastPushingOrPaused() {
        return SDKManager.getInstance().isCastPushing() || SDKManager.getInstance().isCastPushPaused();
    }

    /**
     * The expanded state lives as a non-null tag on ivTopArrow, set in widgetClick; it only counts
     * for video casts with more than one item.
     */
    private boolean isListExpanded() {
        return playType == 1 && playList != null && playList.size() > 1 && binding.ivTopArrow.getTag() != null;
    }

    /**
     * Gate for position updates. Rejects them while seeking, and within 2 s of the last touch when
     * the last accepted position (currentSeconds, not the incoming one) is more than 2 s from
     * seekTarget, which keeps the bar from snapping back. Example: currentSeconds 40, drag to 120,
     * so reports in the next 2 s are dropped and accepted again afterwards.
     */
    private boolean isSeekAllowed() {
        if (seeking) {
            LePlayLog.d(TAG, "the SeekBar Seeking mSeekLen: " + seekTarget + "  -  curentLen: " + currentSeconds);
            return false;
        }
        if (System.currentTimeMillis() - lastTouchTime < 2000 && Math.abs(seekTarget - currentSeconds) > 2) {
            LePlayLog.d(TAG, "the SeekBar rebound mSeekLen: " + seekTarget + "  -  curentLen: " + currentSeconds);
            return false;
        }
        return true;
    }

    /**
     * Reports that the VIP contact card was shown, as a one-element JSON array; a JSON error is
     * only logged.
     */
    private void reportVipContactCard() {
        try {
            JSONArray array = new JSONArray();
            JSONObject info = new JSONObject();
            info.put("card_type", 101);
            array.put(info);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "vip_contact_card", array.toString());
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_netdisk_video_play;
    }

    /**
     * For video casts, marks the item at index as current and refreshes the highlight, the playing
     * title and, when collapsed with more than two items, the two-row window. Any out-of-range
     * index, including -1, clears the current item and the highlight; error and completion
     * handling call playAt(-1). Picture casts return at once, since PageChangeCallback tracks
     * their index.
     */
    private void playAt(int index) {
        if (playType != 1) {
            return;
        }
        int listSize = playList == null ? 0 : playList.size();
        if (index >= 0 && index < listSize) {
            // Size is captured for the runnable, which runs later when this is reached from a
            // non-UI thread.
            int total = listSize;
            currentIndex = index;
            currentMedia = playList.get(index);
            // Views are updated through runOnUiThread because playAt is reached from player
            // listener callbacks as well as UI code.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QuarkPanBean media = currentMedia;
                    videoItemAdapter.setPlayingId(media.getId());
                    binding.tvPlayingName.setText(media.getTitle());
                    updateVisibleList();
                    // Only the collapsed view needs the window refreshed; when expanded the
                    // adapter already holds the whole list.
                    if (total > 2 && binding.ivTopArrow.getTag() == null) {
                        videoItemAdapter.setData(visibleList);
                    }
                }
            });
        } else {
            currentIndex = -1;
            currentMedia = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoItemAdapter.setPlayingId("");
                    binding.tvPlayingName.setText("");
                }
            });
        }
    }

    /**
     * Finds the list index of a receiver-reported drama id by linear search and passes it to
     * playAt; an id not in the list gives -1, which clears the current item, while a null list or
     * empty id changes nothing.
     */
    private void playById(String id) {
        if (playList == null || TextUtils.isEmpty(id)) {
            return;
        }
        int index = -1;
        int size = playList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(id, playList.get(i).getId())) {
                index = i;
                break;
            }
        }
        playAt(index);
    }

    /**
     * Stores the picture play mode under push_play_mode so the next picture cast opens with it,
     * applies it, starts auto play when allowed and reports 1441 for manual or 1442 for auto.
     */
    private void setPlayMode(int mode) {
        SpUtils.putInt("push_play_mode", mode);
        applyPlayMode(mode);
        startAutoPlayIfNeeded();
        reportCastButton(mode == 0 ? 1441 : 1442);
    }

    /**
     * Mode 0 (manual) highlights the manual option and releases auto play. Mode 1 (auto)
     * highlights auto, gives the manager one entry per item plus currentIndex and
     * autoPlayRunnable, and starts a foreground service. With an empty list the auto option is
     * still highlighted but the manager gets no entries.
     */
    private void applyPlayMode(int mode) {
        PushAutoPlayManager.INSTANCE.registerPlayListener();
        if (mode == 0) {
            binding.includePlayModeLayout.llPlayByManual.setBackgroundColor(Color.parseColor("#F0F0F0"));
            binding.includePlayModeLayout.llPlayByAuto.setBackgroundColor(Color.TRANSPARENT);
            binding.ivPlayModeSetting.setImageResource(R.drawable.ic_pic_play);
            PushAutoPlayManager.INSTANCE.releaseAutoPlay();
        } else if (mode == 1) {
            binding.includePlayModeLayout.llPlayByAuto.setBackgroundColor(Color.parseColor("#F0F0F0"));
            binding.includePlayModeLayout.llPlayByManual.setBackgroundColor(Color.TRANSPARENT);
            binding.ivPlayModeSetting.setImageResource(R.drawable.ic_pic_play_circle);
            List<QuarkPanBean> list = playList;
            if (list != null && !list.isEmpty()) {
                List<AutoPlayInfo> infos = new ArrayList<>(list.size());
                for (QuarkPanBean media : list) {
                    AutoPlayInfo info = new AutoPlayInfo();
                    info.setPath(media.getLink());
                    // The video flag is true only for type 1, so it is false in the picture branch
                    // that calls this.
                    info.setVideo(playType == 1);
                    infos.add(info);
                }
                PushAutoPlayManager.INSTANCE.initAutoPlay(currentIndex, infos, autoPlayRunnable);
                SystemHelper.INSTANCE.startForegroundService(this);
            }
        }
    }

    /**
     * One step of hold-to-rewind: moves the local position back 10 s, clamped at 0, updates the
     * labels and bar, and posts itself again after 100 ms. The receiver gets the final position
     * only on key release, through seekTo(currentSeconds). Example: from 25 s, three steps give
     * 15, 5, then 0. A seek bar max of 0, set on completion, means no media and ends the loop.
     */
    private void rewind() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int indexs = binding.videoSeekBar.getMax();
        if (indexs == 0) {
            return;
        }
        currentSeconds = currentSeconds - 10;
        if (currentSeconds < 0) {
            currentSeconds = 0;
        }
        String current = TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L);
        String total = TimerUtil.INSTANCE.generateTime(totalSeconds * 1000L);
        binding.videoCurrentTime.setText(current);
        binding.videoTotalTime.setText(total);
        float seek = (float) currentSeconds / (float) totalSeconds;
        binding.videoSeekBar.setProgress((int) (seek * 100));
        handler.sendEmptyMessageDelayed(MSG_FAST_REWIND, 100);
    }


    /**
     * One step of hold-to-lower-volume: lowers the local counter by 10 down to 0, asks the
     * receiver to step down and repeats every 100 ms until actionUp removes MSG_VOLUME_DOWN. The
     * finishing/destroyed check ends the loop if the page closes while the key is held.
     */
    private void volumeDown() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        volume = volume - 10;
        if (volume < 0) {
            volume = 0;
        }
        LelinkSourceSDK.getInstance().subVolume();
        handler.sendEmptyMessageDelayed(MSG_VOLUME_DOWN, 100);
    }

    /**
     * Hides the picture overlay; onPicItemClick toggles between this and showControls.
     */
    private void hideControls() {
        binding.titleBar.setVisibility(View.GONE);
        binding.vPicBottomBg.setVisibility(View.GONE);
        binding.tvPicNum.setVisibility(View.GONE);
        binding.ivPlayModeSetting.setVisibility(View.GONE);
        binding.rvPicGallery.setVisibility(View.GONE);
        binding.ivAddPic.setVisibility(View.GONE);
    }


    /**
     * One step of hold-to-fast-forward: adds 10 s, clamped at totalSeconds, updates the labels and
     * bar and posts itself again after 100 ms; the receiver seeks only on release. Example: with
     * 300 s total, 285 gives 295, then 300. A max of 0 ends the loop.
     */
    private void fastForward() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int indexs = binding.videoSeekBar.getMax();
        if (indexs == 0) {
            return;
        }
        currentSeconds = currentSeconds + 10;
        if (currentSeconds > totalSeconds) {
            currentSeconds = totalSeconds;
        }
        String current = TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L);
        String total = TimerUtil.INSTANCE.generateTime(totalSeconds * 1000L);
        binding.videoCurrentTime.setText(current);
        binding.videoTotalTime.setText(total);
        float seek = (float) currentSeconds / (float) totalSeconds;
        binding.videoSeekBar.setProgress((int) (seek * 100));
        handler.sendEmptyMessageDelayed(MSG_FAST_FORWARD, 100);
    }

    /**
     * One step of hold-to-raise-volume: adds 10 to the local counter up to 100, asks the receiver
     * to step up and repeats every 100 ms until actionUp removes MSG_VOLUME_UP.
     */
    private void volumeUp() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        volume = volume + 10;
        if (volume > 100) {
            volume = 100;
        }
        LelinkSourceSDK.getInstance().addVolume();
        handler.sendEmptyMessageDelayed(MSG_VOLUME_UP, 100);
    }

    /**
     * Builds the page from the intent. onNewIntent runs it again, so adapters and helpers are
     * created only on the first run and later runs just refill them. Type 1 takes the video branch
     * and any other type the picture branch.
     */
    @Override
    protected void initData() {
        playType = getIntent().getIntExtra("type", 1);
        int position = getIntent().getIntExtra("position", 0);
        // May be null; listSize treats a null list as empty.
        playList = getIntent().getParcelableArrayListExtra("medias");
        currentIndex = -1;
        currentMedia = null;
        boolean playInfoFound = false;
        TvPlayInfo playInfo = SDKManager.getInstance().getTvPlayInfo();
        int listSize = playList == null ? 0 : playList.size();
        // An out-of-range position falls back to 0; for example position 7 with 5 items starts at
        // item 0.
        if (position < 0 || position >= listSize) {
            position = 0;
        }
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                QuarkPanBean media = playList.get(i);
                // Items without an id get a random one so the id-based lookups (playById,
                // playVideo, the highlights) can tell them apart.
                if (TextUtils.isEmpty(media.getId())) {
                    media.setId(UUIDUtils.uuid());
                }
                // The first item matching the receiver's current drama id becomes current, so
                // reopening the page during a running cast lands on that item instead of the
                // intent position.
                if (!playInfoFound && media.getId().equals(playInfo.dramaId)) {
                    currentIndex = i;
                    currentMedia = media;
                    playInfoFound = true;
                }
            }
            if (currentIndex < 0) {
                currentIndex = position;
                currentMedia = playList.get(position);
            }
        }
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        LePlayLog.i(TAG, "lelinkServiceInfo=" + lelinkServiceInfo);
        if (lelinkServiceInfo != null) {
            ((TextView) $(R.id.title_tv)).setText(SDKManager.getInstance().getOnConnectServiceInfo().getName());
        }
        if (playType == 1) {
            StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#272A34"), false);
            binding.flVideoPlay.setVisibility(View.VISIBLE);
            binding.flPicPlay.setVisibility(View.GONE);
            // Copies the title bar's height into the scroll view's top margin on each layout pass;
            // the equality check avoids setting layout params, and relayouting, when nothing
            // changed.
            binding.titleBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.svVideo.getLayoutParams();
                int topMargin = bottom - top;
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    binding.svVideo.setLayoutParams(layoutParams);
                }
            });
            // Reports 0 pictures and listSize videos for this cast.
            DataReportBaseHelper.Companion.getInstance().netDiskCastEvent(0, listSize);
            //去掉列表刷新动画
            binding.rvVideos.setItemAnimator(null);
            ViewExtKt.roundCorner(binding.rvVideos, Utils.dip2px(this, 12), false);
            // Adapter, layout manager and drag helper are set up only once; later initData calls
            // reuse them and only replace the data below.
            if (videoItemAdapter == null) {
                videoItemAdapter = new NetDiskVideoItemAdapter(this, binding.rvVideos, visibleList);
                videoItemAdapter.setItemClickListener(view -> onVideoItemClick(view));
                binding.rvVideos.setAdapter(videoItemAdapter);
                binding.rvVideos.setLayoutManager(new LinearLayoutManager(this));
                itemTouchHelper.attachToRecyclerView(binding.rvVideos);
            }
            updateVisibleList();
            videoItemAdapter.setData(visibleList);
            // Read once per initData; the speed bar refuses changes with a toast when the receiver
            // can't query rates.
            supportsQueryRate = SDKManager.getInstance().isSupportQueryRate();
            initSpeedList();
            // When the receiver already plays an item of this list, progress comes from its play
            // info and nothing new is pushed; the list is only handed to the recast manager.
            // Otherwise the chosen item is pushed from the start.
            if (playInfoFound) {
                currentSeconds = (int) playInfo.position;
                totalSeconds = (int) playInfo.duration;
                String current = TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L);
                String total = TimerUtil.INSTANCE.generateTime(totalSeconds * 1000L);
                binding.videoCurrentTime.setText(current);
                binding.videoTotalTime.setText(total);
                binding.videoSeekBar.setMax(100);
                // Example: 90 of 360 seconds gives 0.25, shown as progress 25.
                binding.videoSeekBar.setProgress((int) (((float) currentSeconds / (float) totalSeconds) * 100));
                playAt(currentIndex);
                startReCast();
            } else if (currentMedia != null) {
                playVideo(currentMedia);
            }
        } else {
            StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#1D1D1D"), false);
            binding.flVideoPlay.setVisibility(View.GONE);
            binding.flPicPlay.setVisibility(View.VISIBLE);
            binding.titleBar.setOnClickListener(view -> onTitleBarClick(view));
            binding.vPicBottomBg.setOnClickListener(view -> onPicBottomBgClick(view));
            DataReportBaseHelper.Companion.getInstance().netDiskCastEvent(listSize, 0);
            // With nine or more pictures the add button is hidden and the gallery gets 12 dp right
            // padding in its place.
            if (listSize >= 9) {
                binding.ivAddPic.setVisibility(View.GONE);
                int dp2px = Utils.dip2px(this, 12);
                binding.rvPicGallery.setPadding(binding.rvPicGallery.getPaddingLeft(), binding.rvPicGallery.getPaddingTop(), dp2px, binding.rvPicGallery.getPaddingBottom());
            } else {
                binding.ivAddPic.setVisibility(View.VISIBLE);
                binding.rvPicGallery.setPadding(binding.rvPicGallery.getPaddingLeft(), binding.rvPicGallery.getPaddingTop(), 0, binding.rvPicGallery.getPaddingBottom());
            }
            binding.rvPicGallery.setItemAnimator(null);
            // The span colours the count between the 5-character prefix "正在投屏 " and the
            // 4-character suffix " 张图片". Example: 12 pictures gives an 11-character text with the
            // span covering 5 to 7, that is "12".
            String text = "正在投屏 " + listSize + " 张图片";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2C6AFF")), 5, text.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvPicNum.setText(spannableString);
            binding.ivPlayModeSetting.setOnClickListener(this);
            binding.includePlayModeLayout.llPlayByManual.setOnClickListener(this);
            binding.includePlayModeLayout.llPlayByAuto.setOnClickListener(this);
            binding.includePlayModeLayout.llPlaySetting.setOnClickListener(this);
            binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
            int dp = Utils.dip2px(this, 4);
            ViewExtKt.roundCorner(binding.includePlayModeLayout.llPlayModePop, 3 * dp, false);
            ViewExtKt.roundCorner(binding.includePlayModeLayout.llPlayByManual, 2 * dp, false);
            ViewExtKt.roundCorner(binding.includePlayModeLayout.llPlayByAuto, 2 * dp, false);
            ViewExtKt.roundCorner(binding.includePlayModeLayout.llPlaySetting, 2 * dp, false);
            // First creation wires the pager, its page callback (which casts each selected
            // picture) and the thumbnail gallery; later runs only swap the data.
            if (picItemAdapter == null) {
                picItemAdapter = new NetDiskPicItemAdapter(this, playList);
                picItemAdapter.setPicClickListener(view -> onPicItemClick(view));
                binding.vpPics.setAdapter(picItemAdapter);
                pageChangeCallback = new PageChangeCallback(this);
                binding.vpPics.registerOnPageChangeCallback(pageChangeCallback);
                picGalleryAdapter = new NetDiskPicGalleryAdapter(this, playList);
                picGalleryAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                        // Tapping a thumbnail moves the pager, and the page callback then casts
                        // that picture.
                        binding.vpPics.setCurrentItem(position);
                    }
                });
                // Each thumbnail gets 6 dp top spacing; the first one gets 12 dp on the left
                // (twice the top value), the others 8 dp.
                binding.rvPicGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                    private int topSpacing = Utils.dip2px(NetDiskVideoPlayActivity.this, 6);
                    private int leftSpacing = Utils.dip2px(NetDiskVideoPlayActivity.this, 8);

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
                        outRect.top = topSpacing;
                        if (viewHolder.getAdapterPosition() == 0) {
                            outRect.left = topSpacing * 2;
                        } else {
                            outRect.left = leftSpacing;
                        }
                    }
                });
                binding.rvPicGallery.setAdapter(picGalleryAdapter);
                binding.rvPicGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                picItemAdapter.setData(playList);
                picGalleryAdapter.setData(playList);
            }
            // Plain DLNA connections (isDLNA true, isLoBoDLNA false) show a tip strip kept just
            // below the title bar, and further down they are forced into manual mode.
            if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
                binding.titleBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.vNotSupportTipsBg.getLayoutParams();
                    int topMargin = bottom - top;
                    if (layoutParams.topMargin != topMargin) {
                        layoutParams.topMargin = topMargin;
                        binding.vNotSupportTipsBg.setLayoutParams(layoutParams);
                    }
                });
                binding.groupNotSupportTips.setVisibility(View.VISIBLE);
            }
            // The saved mode is only read here; applyPlayMode does not store it, so forcing manual
            // mode for DLNA keeps the user's saved choice.
            int savedMode = SpUtils.getInt("push_play_mode", 0);
            int playMode = SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA() ? 0 : savedMode;
            applyPlayMode(playMode);
            // Selecting the page lets onPageSelected cast the picture and update the gallery.
            if (currentMedia != null) {
                binding.vpPics.setCurrentItem(currentIndex);
            }
        }
    }


    /**
     * Each row's tag carries its item; clicking the item that is already playing does nothing, any
     * other item is pushed.
     */
    private void onVideoItemClick(View view) {
        Object tag = view.getTag();
        QuarkPanBean media = null;
        if (tag instanceof QuarkPanBean) {
            media = (QuarkPanBean) tag;
        }
        if (media != null && (currentMedia == null || !TextUtils.equals(currentMedia.getId(), media.getId()))) {
            playVideo(media);
        }
    }

    /**
     * Builds one speed entry per value/label pair, so the two arrays must keep the same length and
     * order. A selection is ignored on a fast repeat click or when nothing is casting, and refused
     * by toast when rates can't be queried. Rights are checked through a callback: with rights the
     * rate is set and the choice remembered for onInfo, otherwise the purchase popup opens.
     */
    private void initSpeedList() {
        List<SpeedItemBean> speedItemBeans = new ArrayList<>();
        SpeedItemBean item;
        for (int i = 0; i < speedValues.length; i++) {
            item = new SpeedItemBean();
            item.speed = speedValues[i];
            item.speedTxt = speedLabels[i];
            speedItemBeans.add(item);
        }
        speedAdapter = new SpeedAdapter(this, speedItemBeans);
        speedAdapter.setOnSpeedSelectedListener(new SpeedAdapter.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(SpeedItemBean bean) {
                if (!Utils.isFastClick()) {
                    return;
                }
                if (!isCastPushingOrPaused()) {
                    return;
                }
                if (!supportsQueryRate) {
                    ToastUtils.toastMessage("该投屏服务不支持倍速播放");
                    return;
                }
                MemberRightController.Companion.getMInstance().getMMemberRightsModel().checkPlaySpeedRights(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean hasRights) {
                        LePlayLog.online(TAG, "checkRights:" + hasRights);
                        if (hasRights) {
                            // playbackRate and rateChangeTime are read by onInfo: the first rate
                            // report after this triggers a new query, and the next one confirms or
                            // rejects the chosen speed.
                            playbackRate = bean.speed;
                            rateChangeTime = System.currentTimeMillis();
                            speedAdapter.select(bean);
                            SDKManager.getInstance().setRate(bean.speed);
                        } else {
                            showBuySpeedPopup();
                        }
                        return null;
                    }
                });
                // Report codes per speed: 0.75 gives 8, 1 gives 9, 1.5 gives 10, 2 gives 11, 3
                // gives 15, anything else -1. Exact float comparison matches because the speeds
                // come from speedValues. The report is sent whatever the rights check returns.
                float speed = bean.speed;
                int buttonResult = (speed == 0.75f) ? 8 :
                        (speed == 1.0f) ? 9 :
                                (speed == 1.5f) ? 10 :
                                        (speed == 2.0f) ? 11 :
                                                (speed == 3.0f) ? 15 : -1;
                DataReportHelper.INSTANCE.studioButtonClickEvent(buttonResult);
            }
        });
        binding.teleSpeedListView.setItemAnimator(null);
        binding.teleSpeedListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.teleSpeedListView.setAdapter(speedAdapter);
    }

    /**
     * Registering even this empty listener makes the title bar clickable, so taps on it are
     * consumed.
     */
    private static void onTitleBarClick(View view) {

    }

    /**
     * Same as onTitleBarClick: the listener makes the bottom background clickable so taps on it
     * are consumed.
     */
    private static void onPicBottomBgClick(View view) {

    }

    /**
     * Tapping a picture shows or hides the overlay controls.
     */
    private void onPicItemClick(View view) {
        toggleControls();
    }

    /**
     * Connection type 4 is, together with DLNA, the case where castPicture stores the device as
     * the last cast device.
     */
    private boolean isType4Connected() {
        return SDKManager.getInstance().getOnConnectedType() == 4;
    }

    /**
     * Moves the pager to the next picture, wrapping to 0 after the last; the page callback does
     * the cast itself. Example: 5 items at index 4 goes to 0. No call is made if the pager already
     * shows that index.
     */
    private void playNext() {
        int listSize = playList == null ? 0 : playList.size();
        if (listSize == 0) {
            return;
        }
        int index = currentIndex + 1;
        index %= listSize;
        if (binding.vpPics != null && index != binding.vpPics.getCurrentItem()) {
            binding.vpPics.setCurrentItem(index);
        }
    }

    /**
     * Pushes the picture's link when a receiver is connected, sets the cast type (3 for type 3, 2
     * otherwise), starts auto play when allowed and, for type 4 or DLNA connections, saves the
     * device as the last cast device.
     */
    private void castPicture(QuarkPanBean item) {
        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            return;
        }
        SDKManager.getInstance().startPushImage(item.getLink(), false);
        PlayStateManager.INSTANCE.setCastType(playType != 3 ? 2 : 3);
        // onPageSelected stops auto play just before calling this, so every page change stops and
        // then starts auto play again.
        startAutoPlayIfNeeded();
        if (isType4Connected() || SDKManager.getInstance().isDLNA()) {
            SDKManager.getInstance().saveLastCastDevice();
        }
    }

    /**
     * Chooses the icon from the SDK's isCastPushing state: pause icon while playing, play icon
     * otherwise. While playing it also queries the rate, whose answer arrives in onInfo.
     */
    private void updatePlayButton(boolean isPlaying) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SDKManager.getInstance().isCastPushing()) {
                    SDKManager.getInstance().queryRate();
                    binding.videoPlayIv.setImageResource(R.drawable.video_controller_pause_n);
                } else {
                    binding.videoPlayIv.setImageResource(R.drawable.video_controller_play_n);
                }
            }
        });

    }

    /**
     * Casts one video item. The item is found in playList by id (missing means nothing happens), a
     * receiver must be connected, and a toast warns when the receiver's app id is not in the known
     * list. With playlist support the whole list is pushed as drama infos, starting at this item's
     * id; otherwise only this link is pushed and the drama list is cleared. Both pushes send a
     * custom User-Agent header.
     */
    private void playVideo(QuarkPanBean media) {
        if (playList == null || media == null) {
            return;
        }
        // An empty link is only logged; the push still goes ahead.
        if (TextUtils.isEmpty(media.getLink())) {
            LePlayLog.w(TAG, "playVideo video url is empty!!!");
        }
        int index = -1;
        int size = playList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(media.getId(), playList.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        if (lelinkServiceInfo == null) {
            return;
        }
        if (!DeviceExtraHelper.INSTANCE.containsAppId("" + lelinkServiceInfo.getAppId())) {
            ToastUtils.toastMessage("如遇播放异常，请安装ExampleCast TV版后再试");
        }
        Map<String, Object> extraHeaders = new HashMap<>();
        extraHeaders.put("User-Agent", "xpanvideo;netdisk;iPhone13;ios-iphone;15.1;ts");
        if (SDKManager.getInstance().isSupportPlaylist()) {
            buildDramaInfos();
            // buildDramaInfos leaves the cache null for an empty list or when building threw;
            // nothing is pushed then.
            if (dramaInfos == null) {
                return;
            }
            SDKManager.getInstance().startPushVideoList(dramaInfos, media.getId(), 0, -1, -1, extraHeaders);
        } else {
            // Clearing dramaInfos also tells onStart not to map reported drama ids back to rows.
            dramaInfos = null;
            SDKManager.getInstance().startPushVideo(media.getLink(), false, extraHeaders);
        }
        // The status keeps "加载中" until onStart or a position update replaces it.
        binding.tvPlayStatus.setText("加载中");
        playAt(index);
        PlayStateManager.INSTANCE.setCastType(playType != 3 ? 2 : 3);
    }

    /**
     * Cached: built once from playList and reused until set to null, after a reorder or a
     * single-URL push. Each item becomes one drama entry named by its title, with one "high" URL
     * tagged 1920x1080 and carrying the item id that playById later matches against
     * castBean.dramaID.
     */
    private void buildDramaInfos() {
        if (dramaInfos != null) {
            return;
        }
        int size = playList == null ? 0 : playList.size();
        if (size > 0) {
            DramaInfoBean[] infos = new DramaInfoBean[size];
            try {
                for (int i = 0; i < size; i++) {
                    QuarkPanBean media = playList.get(i);
                    DramaInfoBean dramaInfo = new DramaInfoBean();
                    dramaInfo.name = media.getTitle();
                    DramaInfoBean.UrlBean urlBean = new DramaInfoBean.UrlBean();
                    urlBean.category = "high";
                    urlBean.url = media.getLink();
                    urlBean.id = media.getId();
                    urlBean.width = 1920;
                    urlBean.height = 1080;
                    dramaInfo.urls = new DramaInfoBean.UrlBean[]{urlBean};
                    infos[i] = dramaInfo;
                }
                // Assigned only after the loop finishes, so an exception leaves the cache null
                // instead of half filled.
                dramaInfos = infos;
            } catch (Exception ex) {
                LePlayLog.w(TAG, ex);
            }
        }
    }

    /**
     * The bottom background's visibility stands for the state of the whole overlay.
     */
    private void toggleControls() {
        if (binding.vPicBottomBg.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    private void showControls() {
        binding.titleBar.setVisibility(View.VISIBLE);
        binding.vPicBottomBg.setVisibility(View.VISIBLE);
        binding.tvPicNum.setVisibility(View.VISIBLE);
        binding.ivPlayModeSetting.setVisibility(View.VISIBLE);
        binding.rvPicGallery.setVisibility(View.VISIBLE);
        binding.ivAddPic.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the purchase popup at the bottom with the window dimmed to 0.6 and reports the VIP
     * contact card; a popup already showing is left alone.
     */
    private void showBuySpeedPopup() {
        if (buySpeedPopup != null && buySpeedPopup.isShowing()) {
            return;
        }
        buySpeedPopup = new BuySpeedRightsPopupWindow(this);
        buySpeedPopup.setWindowAlpha(0.6f);
        buySpeedPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        this.reportVipContactCard();
    }

    /**
     * Asks before ending the cast. Cancel and OK each report the dialog result (2 and 1). OK also
     * reports the auto-play interval, stops playback and the drive cast, closes all activities and
     * opens the stopped page.
     */
    private void confirmStopCast() {
        ConfirmDialog dialog = new ConfirmDialog(this, "是否确认结束投屏", null, getString(R.string.btn_confirm), getString(R.string.cancel), new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onCancel() {
                try {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("card_type", "150");
                    object.put("cast_page_type", "37");
                    object.put("card_result_type", "2");
                    array.put(object);
                    DataReportHelper.INSTANCE.pageCardEventResult("cast_page", "cast_card", array.toString());
                } catch (Exception ex) {
                    LePlayLog.w(TAG, ex);
                }
            }

            @Override
            public void onOk() {
                try {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("card_type", "150");
                    object.put("cast_page_type", "37");
                    object.put("card_result_type", "1");
                    array.put(object);
                    DataReportHelper.INSTANCE.pageCardEventResult("cast_page", "cast_card", array.toString());
                } catch (Exception ex) {
                    LePlayLog.w(TAG, ex);
                }
                try {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    // The interval is divided by 1000 for the "seconds" field; for example 5000
                    // gives 5.
                    object.put("seconds", PushAutoPlayManager.INSTANCE.getAutoPlayInterval() / 1000L);
                    array.put(object);
                    DataReportHelper.INSTANCE.customEvent("album_time_set", null, null, array.toString());
                } catch (Exception ex) {
                    LePlayLog.w(TAG, ex);
                }
                SDKManager.getInstance().stopPlay();
                stopNetDisk(true);
                ActivityUtils.getInstance().exitAllActivitys();
                navigateToStoppedMeeting();
            }
        });
        dialog.show();
    }

    /**
     * Plain DLNA connections skip auto play, matching the manual mode forced for them in initData.
     */
    private void startAutoPlayIfNeeded() {
        if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
            return;
        }
        PushAutoPlayManager.INSTANCE.startAutoPlay();
    }

    /**
     * Serialises playList to JSON and passes it with the type and current index to the recast
     * manager; a null or empty result sends nothing.
     */
    private void startReCast() {
        String data = GsonUtil.toJson(playList);
        if (data == null || data.isEmpty()) {
            return;
        }
        ReCastManager.INSTANCE.startNetDisk(playType, currentIndex, data);
    }

    private void stopAutoPlay() {
        PushAutoPlayManager.INSTANCE.stopAutoPlay();
    }

    /**
     * Registers the player listener and connection observer, binds the views and reports the page
     * view (39 when opened with from=3, otherwise 37).
     */
    @Override
    protected void initView() {
        setUseDart(false);
        SDKManager.getInstance().setPlayerListener(playerListener);
        ObserverManager.getInstance().add(this);
        binding = ActivityNetdiskVideoPlayBinding.bind($(R.id.llRoot));
        binding.videoSeekBar.setOnSeekBarChangeListener(this);
        binding.videoSeekBar.setEnabled(true);
        binding.freeReceiverAdView.setPageType(2);
        int pageType = getIntent().getIntExtra("from", 0) == 3 ? 39 : 37;
        DataReportHelper.INSTANCE.castPageViewEvent(pageType);
    }

    /**
     * While the picture mode popup is open, a press outside both the popup and its toggle button
     * closes it and returns false, so no view receives that press. Presses on the toggle pass
     * through so its own click can close the popup.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (binding.flPicPlay.getVisibility() == View.VISIBLE) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (binding.includePlayModeLayout.llPlayModePop.getVisibility() == View.VISIBLE) {
                    if (!ScreenUtils.isTouchPointInView(binding.includePlayModeLayout.llPlayModePop, x, y) && !ScreenUtils.isTouchPointInView(binding.ivPlayModeSetting, x, y)) {
                        binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
                        return false;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Click handling for the views that have this activity as listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.video_quit_ib:
                DataReportHelper.INSTANCE.studioButtonClickEvent(13);
                confirmStopCast();
                break;
            // The back click is reported after onBackPressed runs.
            case R.id.back_ib:
                onBackPressed();
                DataReportHelper.INSTANCE.studioButtonClickEvent(12);
                break;
            // Plain DLNA connections get an unsupported dialog; otherwise the mode popup is
            // toggled.
            case R.id.ivPlayModeSetting:
                if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
                    ModuleFunHelper.INSTANCE.showPushPlayModeUnSupportDialog(this);
                } else if (binding.includePlayModeLayout.llPlayModePop.getVisibility() == View.VISIBLE) {
                    binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
                } else {
                    binding.includePlayModeLayout.llPlayModePop.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llPlayByManual:
                setPlayMode(0);
                binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
                break;
            case R.id.llPlayByAuto:
                setPlayMode(1);
                binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
                break;
            case R.id.llPlaySetting:
                binding.includePlayModeLayout.llPlayModePop.setVisibility(View.GONE);
                AutoPlayIntervalDialog dialog = new AutoPlayIntervalDialog(this);
                dialog.show(getSupportFragmentManager(), "autoPlayIntervalDialog");
                break;
            // Type 3 refills the wallpaper selection from the current pictures before opening the
            // wallpaper page; other types restore the saved drive cast data and open the drive
            // page.
            case R.id.ivAddPic:
                if (playType == 3) {
                    if (playList != null && !playList.isEmpty()) {
                        WallpaperSelectManager.INSTANCE.clearSelection();
                        for (QuarkPanBean media : playList) {
                            WallpaperCategory.WallpaperInfo info = new WallpaperCategory.WallpaperInfo();
                            info.id = media.getId();
                            info.imageName = media.getTitle();
                            info.imageUrl = media.getLink();
                            WallpaperSelectManager.INSTANCE.toggleWallpaper(info);
                        }
                    }
                    NetDiskUtil.Companion.toWallpaperPage();
                } else {
                    NetDiskUtil.Companion.setNetDiskCastData(SpUtils.getString("netdisk_cast_data", ""));
                    NetDiskUtil.Companion.toBaiduNetDiskPage();
                }
                break;
            case R.id.ivNotSupportClose:
                binding.groupNotSupportTips.setVisibility(View.GONE);
                break;
            // The arrow's tag is the expanded flag. Collapsing clears it, sets the list's minimum
            // height to 30 dp and shows the two-row window; expanding sets it, raises the minimum
            // height to 442 dp and shows the whole list. isListExpanded and the touch mask read
            // the same tag.
            case R.id.ivTopArrow:
                if (binding.ivTopArrow.getTag() != null) {
                    binding.ivTopArrow.setTag(null);
                    binding.ivTopArrow.setRotation(0);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(binding.clVideosLayout);
                    constraintSet.constrainMinHeight(R.id.rvVideos, Utils.dip2px(this, 30));
                    constraintSet.applyTo(binding.clVideosLayout);
                    videoItemAdapter.setData(visibleList);
                } else {
                    binding.ivTopArrow.setTag(Boolean.TRUE);
                    binding.ivTopArrow.setRotation(180);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(binding.clVideosLayout);
                    constraintSet.constrainMinHeight(R.id.rvVideos, Utils.dip2px(this, 442));
                    constraintSet.applyTo(binding.clVideosLayout);
                    videoItemAdapter.setData(playList);
                }
                break;
            default:
        }
    }

    /**
     * Undoes the registrations made in initView and applyPlayMode: drops the auto-play callback,
     * removes the player listener and observer, and clears the shared drive cast data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushAutoPlayManager.INSTANCE.clearAutoPlayCallback();
        SDKManager.getInstance().removeListener(playerListener);
        ObserverManager.getInstance().remove(this);
        NetDiskUtil.Companion.setNetDiskCastData(null);
    }

    /**
     * Connection requests are handed to the shared connect helper with this page as context.
     */
    @Override
    public void beforeConnect(LelinkServiceInfo lelinkServiceInfo) {
        ConnectCallbacks.connectService(this, lelinkServiceInfo);
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Any disconnect closes the page except when what is 100.
     */
    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each finish, including back and disconnect, tells the recast manager with false, unlike the
     * explicit stop paths which pass true.
     */
    @Override
    public void finish() {
        super.finish();
        stopNetDisk(false);
    }

    /**
     * The new intent replaces the old one so initData reads its extras and rebuilds the page state
     * in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * During a drag, converts the 0..100 progress to seconds and shows it in the label without
     * seeking yet. Example: progress 30 on a 600 s video gives 180 s. The touch time is refreshed
     * for isSeekAllowed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (binding.videoSeekBar.getMax() != 0) {
                lastTouchTime = System.currentTimeMillis();
                // Multiplies before dividing so integer division does not lose the value; 30 * 600
                // / 100 gives 180, while 30 / 100 first would give 0.
                seekTarget = progress * totalSeconds / 100;
                binding.videoSeekBar.setMax(100);
                binding.videoCurrentTime.setText(TimerUtil.INSTANCE.generateTime(seekTarget * 1000L));
            }
            DataReportHelper.INSTANCE.studioButtonClickEvent(7);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Together with lastTouchTime this makes isSeekAllowed drop position updates for the whole
        // drag.
        seeking = true;
        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * On release, converts the progress to seconds and seeks the receiver. A result at or past the
     * end is pulled back to the last second, for example progress 100 on 600 s gives 599. seeking
     * is cleared first so later position updates are judged by the 2-second rule alone.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int progressTrack = seekBar.getProgress();
            seeking = false;
            if (binding.videoSeekBar.getMax() != 0) {
                int progressLength = totalSeconds * progressTrack / 100;
                if (progressLength >= totalSeconds) {
                    progressLength = totalSeconds - 1;
                }
                seekTarget = progressLength;
                binding.videoSeekBar.setMax(100);
                binding.videoCurrentTime.setText(TimerUtil.INSTANCE.generateTime(progressLength * 1000L));
                LePlayLog.i(TAG, "seek = " + progressTrack + ",totalLen =" + totalSeconds + ",progressLen =" + progressLength);
                LelinkSourceSDK.getInstance().seekTo(progressLength);
            }
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
    }

    /**
     * Wires the remote-control keys. Play/pause toggles on release. Volume and seek keys run one
     * step on press and then repeat every 100 ms through the handler until release; a press
     * shorter than 200 ms is reported as a tap, a longer one as a hold. Each key remembers whether
     * a cast was active at press, so a release after the cast ended does nothing.
     */
    @Override
    protected void setListener() {
        binding.videoPlayIv.setListener(new TeleControllerImageView.TouchListener() {
            @Override
            public void actionDown() {
            }

            @Override
            public void actionUp() {
                if (!isCastPushingOrPaused()) {
                    return;
                }
                if (SDKManager.getInstance().isCastPushing()) {
                    LelinkSourceSDK.getInstance().pause();
                    binding.videoPlayIv.setImageResource(R.drawable.video_controller_play_n);
                    DataReportHelper.INSTANCE.studioButtonClickEvent(5);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    binding.videoPlayIv.setImageResource(R.drawable.video_controller_pause_n);
                    DataReportHelper.INSTANCE.studioButtonClickEvent(6);
                }
                // Refreshing the touch time lets isSeekAllowed briefly hold back position updates
                // after a toggle.
                lastTouchTime = System.currentTimeMillis();
            }
        });
        binding.videoYljiaIv.setListener(new TeleControllerImageView.TouchListener() {
            boolean pressed = false;
            long downTime = 0;

            @Override
            public void actionDown() {
                pressed = isCastPushingOrPaused();
                if (!pressed) {
                    return;
                }
                downTime = System.currentTimeMillis();
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_top_mask);
                // The first step runs at once; the handler repeats it while the key is held.
                volumeUp();
            }

            @Override
            public void actionUp() {
                if (!pressed) {
                    return;
                }
                if (System.currentTimeMillis() - downTime >= 200) {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(16);
                } else {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(1);
                }
                // Removing the pending message ends the repeat loop started in actionDown.
                handler.removeMessages(MSG_VOLUME_UP);
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });
        binding.videoYljianIv.setListener(new TeleControllerImageView.TouchListener() {
            boolean pressed = false;
            long downTime = 0;

            @Override
            public void actionDown() {
                pressed = isCastPushingOrPaused();
                if (!pressed) {
                    return;
                }
                downTime = System.currentTimeMillis();
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_bottom_mask);
                volumeDown();
            }

            @Override
            public void actionUp() {
                if (!pressed) {
                    return;
                }
                if (System.currentTimeMillis() - downTime >= 200) {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(17);
                } else {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(2);
                }
                handler.removeMessages(MSG_VOLUME_DOWN);
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_controller_bg);
            }
        });
        binding.videoFasterIv.setListener(new TeleControllerImageView.TouchListener() {
            boolean pressed = false;
            long current = 0;

            @Override
            public void actionDown() {
                pressed = isCastPushingOrPaused();
                if (!pressed) {
                    return;
                }
                current = System.currentTimeMillis();
                // seeking stays true for the whole hold so position reports don't overwrite the
                // locally advanced time.
                seeking = true;
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_right_mask);
                fastForward();
            }

            @Override
            public void actionUp() {
                if (!pressed) {
                    return;
                }
                if (System.currentTimeMillis() - current >= 200) {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(19);
                } else {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(4);
                }
                seeking = false;
                lastTouchTime = System.currentTimeMillis();
                // The receiver is told the final position once, on release, rather than on each
                // 10-second step.
                LelinkSourceSDK.getInstance().seekTo(currentSeconds);
                handler.removeMessages(MSG_FAST_FORWARD);
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_controller_bg);
                ToastUtils.toastMessage("已切换到 " + TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L));
            }
        });
        binding.videoSlowerIv.setListener(new TeleControllerImageView.TouchListener() {
            boolean pressed = false;
            long current = 0;

            @Override
            public void actionDown() {
                pressed = isCastPushingOrPaused();
                if (!pressed) {
                    return;
                }
                current = System.currentTimeMillis();
                // Same as fast forward: seeking holds back position reports until the key is
                // released.
                seeking = true;
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_left_mask);
                rewind();
            }

            @Override
            public void actionUp() {
                if (!pressed) {
                    return;
                }
                if (System.currentTimeMillis() - current >= 200) {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(18);
                } else {
                    DataReportHelper.INSTANCE.studioButtonClickEvent(3);
                }
                seeking = false;
                lastTouchTime = System.currentTimeMillis();
                // Only the final rewound position is sent to the receiver.
                LelinkSourceSDK.getInstance().seekTo(currentSeconds);
                handler.removeMessages(MSG_FAST_REWIND);
                binding.videoControllerRl.setBackgroundResource(R.drawable.video_controller_bg);
                ToastUtils.toastMessage("已切换到 " + TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L));
            }
        });
        View quitButton = $(R.id.video_quit_ib);
        ViewExtKt.roundCorner(quitButton, Utils.dip2px(this, 8), false);
        quitButton.setOnClickListener(this);
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.ivNotSupportClose).setOnClickListener(this);
        binding.ivTopArrow.setOnClickListener(this);
        binding.ivAddPic.setOnClickListener(this);

        // Touch mask over the collapsed list: a single tap in the top half clicks the first
        // visible row, one in the bottom half the second; an upward fling of more than 30 dp,
        // faster than 100 px/s and more vertical than horizontal expands the list through the
        // arrow.
        View touchMask = $(R.id.vTouchMask);
        GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            int swipeThreshold = Utils.dip2px(getApplicationContext(), 30);

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float mXMoved = e2.getX() - e1.getX();
                float mYMoved = e2.getY() - e1.getY();
                if (mYMoved < -swipeThreshold && velocityY < -100 && Math.abs(mYMoved) > Math.abs(mXMoved)) {
                    binding.ivTopArrow.performClick();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                try {
                    int y = (int) e.getY();
                    if (y < touchMask.getHeight() / 2) {
                        // With a single visible row getChildAt(1) is null and the resulting
                        // exception is only logged.
                        binding.rvVideos.getLayoutManager().getChildAt(0).performClick();
                    } else {
                        binding.rvVideos.getLayoutManager().getChildAt(1).performClick();
                    }
                } catch (Exception ex) {
                    LePlayLog.w(TAG, ex);
                }
                return true;
            }
        });
        touchMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // The detector sees every event, but the mask consumes them only while collapsed
                // with more than two items; otherwise they reach the list below.
                return binding.ivTopArrow.getTag() == null && playList != null && playList.size() > 2;

            }
        });
    }

    /**
     * 图片翻页时投屏当前图片
     */
    private static class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * Static class with an explicit activity reference; it reads and writes the activity's
         * private fields directly.
         */
        private final NetDiskVideoPlayActivity activity;

        PageChangeCallback(NetDiskVideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Stores the scroll state so autoPlayRunnable can skip advancing while the user drags
            // (state 1).
            activity.playMode = state;
        }

        /**
         * The selected page becomes current, auto play is stopped and the picture cast (which
         * starts auto play again when allowed), then the gallery highlight and scroll follow.
         * Out-of-range positions are ignored.
         */
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (activity.playList == null || position < 0 || position >= activity.playList.size()) {
                return;
            }
            activity.currentIndex = position;
            activity.currentMedia = activity.playList.get(position);
            activity.stopAutoPlay();
            activity.castPicture(activity.currentMedia);
            activity.picGalleryAdapter.setPlayingId(activity.currentMedia.getId());
            activity.binding.rvPicGallery.scrollToPosition(position);
        }
    }

    /**
     * Receives the receiver's playback events; registered in initView and removed in onDestroy.
     */
    private final LelinkPlayerListenerImpl playerListener = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "player:onStart: dramaID:" + castBean.dramaID + " url:" + castBean.url + " isFinishing:" + isFinishing());
            if (isFinishing() || isDestroyed()) {
                return;
            }
            SDKManager.getInstance().queryRate();
            // With a playlist push the reported drama id decides which row is highlighted; for
            // single-URL pushes dramaInfos is null and the row set by playVideo stays.
            if (dramaInfos != null) {
                playById(castBean.dramaID);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    binding.tvPlayStatus.setText("投屏播放中");
                    binding.controllerContainer.setVisibility(View.VISIBLE);
                    binding.freeReceiverAdView.setVisibility(View.VISIBLE);
                    // Without rights, showing the ad view also reports the VIP contact card.
                    if (!binding.freeReceiverAdView.getHasRights()) {
                        binding.freeReceiverAdView.reportVipContactCard();
                    }
                    updatePlayButton(true);
                    // startReCast runs on each start, so the recast manager gets the index of the
                    // item now playing.
                    startReCast();
                }
            });
        }

        @Override
        public void onPause(CastBean castBean) {
            super.onPause(castBean);
            LePlayLog.i(TAG, "player:onPause: dramaID:" + castBean.dramaID + " url:" + castBean.url);
            updatePlayButton(false);
        }

        // A stop from the receiver ends the whole flow: the drive cast is stopped, all activities
        // close and the stopped page opens.
        @Override
        public void onStop(CastBean castBean) {
            LePlayLog.i(TAG, "player:onStop: dramaID:" + castBean.dramaID + " url:" + castBean.url);
            stopNetDisk(true);
            binding.tvPlayStatus.setText("暂无投屏内容");
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                updatePlayButton(false);
                ActivityUtils.getInstance().exitAllActivitys();
                navigateToStoppedMeeting();
            });
        }

        @Override
        public void onLoading(CastBean castBean) {
            super.onLoading(castBean);
            LePlayLog.i(TAG, "player:onLoading: dramaID:" + castBean.dramaID);
        }

        // Only what 16 is handled, and its string is parsed as the current rate. The first report
        // after a user speed change (rateChangeTime set) is discarded and the rate queried again;
        // the next one selects the matching speed and, if a change was requested, toasts success
        // or that the TV lacks that speed. Example: chose 3.0, receiver reports 2.0, so the "not
        // supported" toast appears.
        @Override
        public void onInfo(CastBean castBean, int what, String s) {
            LePlayLog.i(TAG, "player:onInfo:" + what + " dramaID:" + castBean.dramaID + " s:" + s);
            if (what == 16) {
                LePlayLog.i(TAG, "current rate=" + s);
                if (rateChangeTime > 0) {
                    rateChangeTime = 0;
                    LelinkSourceSDK.getInstance().queryRate();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (speedAdapter != null) {
                                try {
                                    // A report that is not a number is logged and ignored, leaving
                                    // the selection unchanged.
                                    float rate = Float.parseFloat(s);
                                    speedAdapter.selectSpeed(rate);
                                    if (playbackRate > 0) {
                                        if (playbackRate == rate) {
                                            ToastUtils.toastMessage("已切换到 " + playbackRate + " 倍速");
                                        } else {
                                            ToastUtils.toastMessage("当前电视端不支持 " + playbackRate + " 倍速");
                                        }
                                        playbackRate = -1;
                                    }
                                } catch (NumberFormatException e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }
                        }
                    });
                }
            }
        }

        // Clears the current item and shows the failure text; extra 2110589 also opens an alert
        // with the R.string.tv_in_public_env message.
        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            LePlayLog.online(TAG, "player:onError:" + what + " extra:" + extra + " dramaID:" + castBean.dramaID);
            playAt(-1);
            binding.tvPlayStatus.setText("加载失败，请重试");
            if (extra == 2110589) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(NetDiskVideoPlayActivity.this,
                                Utils.getContext().getString(R.string.tip),
                                Utils.getContext().getString(R.string.tv_in_public_env),
                                Utils.getContext().getString(R.string.i_know), null);
                    }
                });
            }
        }

        // Position and duration arrive in seconds (they are multiplied by 1000 for generateTime)
        // and are dropped whenever isSeekAllowed says no. The ratio is formatted with two decimals
        // in the US locale so the decimal point always parses with Float.parseFloat, then scaled
        // to 0..100. Example: 100 of 300 s gives "0.33", so progress 33.
        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isSeekAllowed()) {
                            return;
                        }
                        currentSeconds = (int) position;
                        totalSeconds = (int) duration;
                        String current = TimerUtil.INSTANCE.generateTime(currentSeconds * 1000L);
                        String total = TimerUtil.INSTANCE.generateTime(totalSeconds * 1000L);
                        binding.videoCurrentTime.setText(current);
                        binding.videoTotalTime.setText(total);
                        binding.videoSeekBar.setMax(100);
                        binding.tvPlayStatus.setText("投屏播放中");
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                        numberFormat.setMinimumFractionDigits(2);
                        numberFormat.setMaximumFractionDigits(2);
                        String seekbarPos = numberFormat.format((float) currentSeconds / (float) totalSeconds);
                        float seekbarProgress = Float.parseFloat(seekbarPos);
                        binding.videoSeekBar.setProgress((int) (seekbarProgress * 100));
                        updatePlayButton(true);
                    } catch (Exception ex) {
                        LePlayLog.w(TAG, ex);
                    }
                }
            });
        }

        // Resets the progress UI and stops the drive cast. A video cast that finished its last
        // item ends the flow on the stopped page. Otherwise, for single-URL pushes (dramaInfos
        // null) the next item is pushed when currentIndex is above 0 and below the last index; in
        // every other case the current item is cleared.
        @Override
        public void onCompletion(CastBean castBean, int what) {
            super.onCompletion(castBean, what);
            LePlayLog.i(TAG, "player:onCompletion:" + what + " dramaID:" + castBean.dramaID);
            currentSeconds = 0;
            totalSeconds = 0;
            binding.videoSeekBar.setProgress(0);
            // A max of 0 marks that no media is loaded, which makes rewind, fastForward and the
            // seek bar handlers return early.
            binding.videoSeekBar.setMax(0);
            binding.videoCurrentTime.setText("00:00");
            binding.videoTotalTime.setText("00:00");
            binding.tvPlayStatus.setText("");
            stopNetDisk(true);
            if (playType == 1 && currentIndex == playList.size() - 1) {
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    updatePlayButton(false);
                    ActivityUtils.getInstance().exitAllActivitys();
                    navigateToStoppedMeeting();
                });
                return;
            }
            if (playType == 1 && dramaInfos == null && currentIndex > 0 && currentIndex < playList.size() - 1) {
                playVideo(playList.get(currentIndex + 1));
            } else {
                playAt(-1);
            }
        }
    };

}
