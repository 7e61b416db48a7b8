/*
 * Shows a vertically paged list of liked videos, one item per page, and moves a single player view
 * into whichever item is selected. The starting list, page counters and position come from the
 * intent. Reaching the last loaded item fetches the next page through a weak-referenced handler.
 * Cast-player callbacks are posted onto the main looper, where changeCastState stores the shared
 * cast play state and switches the controller between local and cast layouts. While that state is
 * 20 or 21, local playback is held and each page change casts the new item instead. Remote key
 * events step pages, seek and toggle playback.
 */
package com.hpplay.movies.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.movies.R;
import com.hpplay.movies.api.ApiConstants;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.LikeMoviesBean;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.beans.RecordMoviesBean;
import com.hpplay.movies.ui.adapter.MoviesAdapter;
import com.hpplay.movies.ui.videocontroller.StandardVideoController;
import com.hpplay.movies.widget.ViewPagerLayoutManager;
import com.hpplay.movies.widget.listener.OnViewPagerListener;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.playerlib.player.IjkVideoView;
import com.hpplay.sdk.source.bean.ShortMediaBean;
import com.hpplay.dongle.view.popupwindows.SpeedPopupWindow;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the controller listener so that the controller's cast action reaches onCastVideo.
 */
public class LikePlayActivity extends BaseActivity implements StandardVideoController.VideoControllerListener {
    private static final String TAG = "LikePlayActivity";
    /**
     * Message codes for InnerHandler: WHAT_MORE fetches the next page and WHAT_FAIL goes to
     * loadFail.
     */
    private static final int WHAT_MORE = 100;
    private static final int WHAT_FAIL = 101;
    private RecyclerView recyclerView;
    private MoviesAdapter adapter;
    /**
     * Page counters seeded from the intent; hasMore compares them, and loadMore increments
     * currentPage before each fetch.
     */
    protected int currentPage = 1;
    protected int totalPages = 1;
    private View currentView;
    /**
     * Replaced in initData by the intent's list, and that same reference is passed to the adapter;
     * later pages are appended to it before notifyDataSetChanged.
     */
    private ArrayList<MoviesBean> dataSet = new ArrayList<>();
    /**
     * URL of the selected item's first play entry, set in startPlay; used for local playback, for
     * startPush, and for restarting locally when casting ends.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; local playback only starts while it is set.
     */
    private boolean isFocus;
    private IjkVideoView mIjkVideoView;
    private StandardVideoController standardVideoController;
    /**
     * Set on each startPlay; onPageRelease turns the time since then into whole seconds of dwell.
     */
    private long actionStartTime;
    /**
     * Index of the selected item; seeded from the intent and moved by onPageSelected and the
     * up/down key handlers.
     */
    private int currentPosition;
    /**
     * Looked up again on every changeCastState call; ON_INFO writes the reported speed into it.
     */
    private TextView mCastSpeedTv;

    /**
     * Codes the cast listener posts to mHandler, each mapped to a cast play state or a view
     * update.
     */
    private static final int ON_START = 1;
    private static final int ON_PAUSE = 2;
    private static final int ON_STOP = 3;
    private static final int ON_ERROR = 4;
    private static final int ON_UPDATE_POSITION = 5;
    private static final int ON_INFO = 6;

    /**
     * Bound to the main looper, so view work caused by cast callbacks runs on the UI thread
     * whichever thread the listener is called from.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ON_START:
                    changeCastState(20);
                    break;
                case ON_PAUSE:
                    changeCastState(21);
                    break;
                case ON_STOP:
                    changeCastState(23);
                    break;
                case ON_ERROR:
                    LePlayLog.i(TAG, "投屏错误...");
                    ToastUtils.toastMessage(LikePlayActivity.this, "投屏失败:" + msg.obj, 4);
                    changeCastState(24);
                    break;
                case ON_UPDATE_POSITION:
                    try {
                        long[] params = (long[]) msg.obj;
                        if (standardVideoController != null) {
                            // params holds {position, duration} in seconds and is scaled to
                            // milliseconds; for example, position 12 and duration 90 become 12000
                            // and 90000.
                            standardVideoController.updateProgress((int) params[0] * 1000,
                                    (int) params[1] * 1000, true);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case ON_INFO:
                    // The extra string from onInfo is shown as the speed label; for example, "1.5"
                    // is displayed as the label text followed by "1.5X".
                    mCastSpeedTv.setText("倍速 " + msg.obj + "X");
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 投屏播放回调
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {

        @Override
        public void onStart() {
            super.onStart();
            // When the SDK reports cast screening for this tag, the start callback is ignored:
            // there is no rate query and no state change.
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                return;
            }
            SDKManager.getInstance().queryRate();
            mHandler.sendEmptyMessage(ON_START);
        }

        @Override
        public void onPause() {
            super.onPause();
            mHandler.sendEmptyMessage(ON_PAUSE);
        }

        @Override
        public void onStop() {
            super.onStop();
            mHandler.sendEmptyMessage(ON_STOP);
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
            Message msg = new Message();
            msg.what = ON_ERROR;
            // Both error codes are joined for the toast; for example, what 1 and extra 2 become
            // "1,2".
            msg.obj = what + "," + extra;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onInfo(int what, String extra) {
            super.onInfo(what, extra);
            Message msg = new Message();
            msg.what = ON_INFO;
            msg.obj = extra;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            super.onPositionUpdate(duration, position);
            Message msg = new Message();
            msg.what = ON_UPDATE_POSITION;
            // Position comes first and duration second, which matches the params[0] and params[1]
            // order read in mHandler.
            msg.obj = new long[]{position, duration};
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; messages that
     * arrive after it is collected are dropped.
     */
    protected InnerHandler handler = new InnerHandler(LikePlayActivity.this);

    static class InnerHandler extends Handler {
        WeakReference<LikePlayActivity> weakReference;

        private InnerHandler(LikePlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LikePlayActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_MORE:
                    activity.loadMore();
                    break;
                case WHAT_FAIL:
                    activity.loadFail();
                    break;
                default:
            }
        }
    }

    /**
     * 刷新图标
     *
     * @param state 播放状态
     */
    private void changeCastState(int state) {
        try {
            CastModel.PlayState = state;
            LePlayLog.i(TAG, "play state=" + CastModel.PlayState);
            ImageView thumb = standardVideoController.getThumb();
            ImageView playBtnIv = standardVideoController.getPlayButton();
            RelativeLayout playControllerView = standardVideoController.getPlayControllerView();
            TextView castPlayTv = playControllerView.findViewById(R.id.cast_play_tv);
            SVGAImageView castPlaySvgaIv = playControllerView.findViewById(R.id.cast_play_svg_img);
            ImageView castPlayIv = playControllerView.findViewById(R.id.cast_play_iv);
            FrameLayout playControlContainer = standardVideoController.getPlayControlContainer();
            TextView playStateTv = playControlContainer.findViewById(R.id.cast_play_state_tv);
            TextView castDeviceTv = playControlContainer.findViewById(R.id.cast_device_tv);
            mCastSpeedTv = playControlContainer.findViewById(R.id.cast_play_speed_tv);
            // The speed label shows only when the SDK supports rate queries; INVISIBLE keeps its
            // layout space.
            mCastSpeedTv.setVisibility(SDKManager.getInstance().isSupportQueryRate() ? View.VISIBLE : View.INVISIBLE);
            TextView castQuiTv = playControlContainer.findViewById(R.id.cast_play_quit_tv);
            castQuiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDKManager.getInstance().stopPlay();
                }
            });
            // Uses the state captured when the listener was bound: 20 pauses the remote player, 11
            // or 21 resumes it, and any other state does nothing.
            playStateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == 20) {
                        SDKManager.getInstance().pausePlay();
                    } else if (state == 11 || state == 21) {
                        SDKManager.getInstance().resumePlay();
                    }
                }
            });
            mCastSpeedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeedPopupWindow popupWindow = new SpeedPopupWindow(LikePlayActivity.this);
                    popupWindow.setSpeedPopupWindowListener(new SpeedPopupWindow.SpeedPopupWindowListener() {
                        @Override
                        public void onResult(String speed) {
                            mCastSpeedTv.setText("倍速 " + speed);
                        }
                    });
                    // The popup is not shown once the activity is finishing, because its decor
                    // view is the anchor.
                    if (!isFinishing()) {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            switch (state) {
                // State 20 pauses the local player, covers it with the thumbnail, shows the cast
                // controls and reports behavior 2 for the current item.
                case 20:
                    pause();
                    SDKManager.getInstance().setCanCastMovie(true);
                    thumb.setVisibility(View.VISIBLE);
                    playBtnIv.setVisibility(View.GONE);
                    playControllerView.setVisibility(View.GONE);
                    playControlContainer.setVisibility(View.VISIBLE);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size.
                    Drawable castPlay = Utils.getContext().getResources().getDrawable(R.drawable.movie_ic_cast_play);
                    castPlay.setBounds(0, 0, castPlay.getMinimumWidth(), castPlay.getMinimumHeight());
                    playStateTv.setCompoundDrawables(castPlay, null, null, null);
                    playStateTv.setText(Utils.getContext().getResources().getString(R.string.pause));
                    // Skipped on an empty list; otherwise currentPosition is expected to be within
                    // dataSet.
                    if (!dataSet.isEmpty()) {
                        LePlayLog.i("LikePlayActivity-behavior", "投屏播放:" + dataSet.get(currentPosition).id);
                        MoviesServerApi.getInstance().reportBehavior(2, 1, dataSet.get(currentPosition).id);
                    }
                    break;
                case 21:
                    Drawable castPause = Utils.getContext().getResources().getDrawable(R.drawable.movie_ic_cast_pause);
                    castPause.setBounds(0, 0, castPause.getMinimumWidth(), castPause.getMinimumHeight());
                    playStateTv.setCompoundDrawables(castPause, null, null, null);
                    playStateTv.setText("继续");
                    break;
                // States 23 and 24 both restore the local view. The local controller reappears
                // only outside full screen, and when focused the player reloads currentUrl and
                // plays it from the start.
                case 23:
                case 24:
                    thumb.setVisibility(View.GONE);
                    playControlContainer.setVisibility(View.GONE);
                    if (!mIjkVideoView.isFullScreen()) {
                        playControllerView.setVisibility(View.VISIBLE);
                    }

                    castPlayTv.setText("投屏观看");
                    castPlayIv.setVisibility(View.VISIBLE);
                    if (castPlaySvgaIv != null) {
                        castPlaySvgaIv.stopAnimation();
                        castPlaySvgaIv.setVisibility(View.GONE);
                    }
                    if (isFocus) {
                        mIjkVideoView.setUrl(currentUrl);
                        mIjkVideoView.start();
                    }
                    break;
                // State 19 swaps the static cast icon for an animation. The parser is created once
                // and reused, and the animation starts only after the asset decodes; a decode
                // error leaves the view without it.
                case 19:
                    castPlayIv.setVisibility(View.GONE);
                    castPlaySvgaIv.setVisibility(View.VISIBLE);
                    if (parser == null) {
                        parser = new SVGAParser(Utils.getContext());
                    }
                    parser.decodeFromAssets("cast_movie.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            castPlaySvgaIv.setImageDrawable(drawable);
                            castPlaySvgaIv.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    castPlayTv.setText("投屏中...");
                    castDeviceTv.setText("「" + SDKManager.getInstance().getConnectedName() + "」");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Created lazily on the first state 19 and reused afterwards.
     */
    private SVGAParser parser;

    /**
     * 暂停播放
     */
    private void pause() {
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    /**
     * 恢复播放
     */
    private void resume() {
        // Skips resuming while casting, so returning to the activity does not play the video both
        // locally and on the remote device.
        if (!isPushing()) {
            if (mIjkVideoView != null) {
                mIjkVideoView.resume();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_like_play;
    }

    @Override
    protected void initView() {
        recyclerView = $(R.id.recycler_view);
    }

    @Override
    protected void setListener() {
        $(R.id.right_ib).setVisibility(View.GONE);
        $(R.id.back_ib).setOnClickListener(this);
        // Registers for CastEvent delivery to onEvent; it is unregistered in onDestroy.
        LeboEvent.getDefault().register(this);
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void initData() {
        // Defaults when extras are missing: page 1 of 1, starting at position 0.
        currentPage = getIntent().getIntExtra("currentPage", 1);
        totalPages = getIntent().getIntExtra("totalPages", 1);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        dataSet = getIntent().getParcelableArrayListExtra("data");
        adapter = new MoviesAdapter(LikePlayActivity.this, dataSet, R.layout.movie_item);
        recyclerView.setAdapter(adapter);

        mIjkVideoView = new IjkVideoView(LikePlayActivity.this);
        // A single looping player and controller are created once and moved between items by
        // startPlay.
        mIjkVideoView.useTTVideoPlayer();
        standardVideoController = new StandardVideoController(LikePlayActivity.this);
        standardVideoController.setVideoControllerListener(this);
        mIjkVideoView.setVideoController(standardVideoController);
        mIjkVideoView.setLooping(true);
        //全局管理播放器
        mIjkVideoView.addToVideoViewManager();

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(LikePlayActivity.this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(View view) {
                // The first laid-out page plays the starting item and, if casting is active, casts
                // it as well.
                startPlay(currentPosition, view);
                startPush();
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                // Only when moving toward the next item is the dwell reported for the released
                // position. For example, a start time of 10000 ms and an end time of 17500 ms
                // report 7 seconds, because of integer division.
                if (isNext) {
                    if (!dataSet.isEmpty() && position < dataSet.size()) {
                        long actionEndTime = System.currentTimeMillis();
                        long duration = (actionEndTime - actionStartTime) / 1000;
                        LePlayLog.i("LikePlayActivity-behavior", "播放开始时间= "
                                + actionStartTime + " 播放结束时间=" + actionEndTime + " 停留= " + duration + " 秒");
                        MoviesServerApi.getInstance().reportBehavior(3, duration, dataSet.get(position).id);
                    } else {
                        LePlayLog.i(TAG, "ignore data!");
                    }
                }
            }

            @Override
            public void onPageSelected(int position, View view) {
                // Re-selecting the current page returns early, so playback is not restarted.
                if (currentPosition == position) {
                    return;
                }
                currentView = recyclerView.getLayoutManager().findViewByPosition(position);
                currentPosition = position;
                // Selecting the adapter's last item posts WHAT_MORE when more pages exist, before
                // playback of that item starts.
                boolean bottom = position == recyclerView.getLayoutManager().getItemCount() - 1;
                if (bottom && hasMore()) {
                    handler.sendEmptyMessage(WHAT_MORE);
                }
                startPlay(currentPosition, currentView);
                startPush();
            }
        });
        // Only moves the list; the first playback comes from onInitComplete.
        recyclerView.scrollToPosition(currentPosition);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            if (standardVideoController != null) {
                // The controller handles back first, then the activity finishes.
                standardVideoController.onBackPressed();
            }
            finish();
        }
    }

    @Override
    public void onCastVideo(boolean isIcon) {
        try {
            // The cast type is recorded before either path runs.
            CastModel.setCastType(6);
            boolean isCasting = SDKManager.getInstance().getOnConnectServiceInfo() != null;
            // When a device is already connected and the call did not come from the icon, the
            // current cast is stopped and the current item is cast at the stored position.
            // Otherwise the device chooser opens with the URL and start position.
            if (isCasting && !isIcon) {
                SDKManager.getInstance().stopPlay();
                SDKManager.getInstance().startCastVideo(dataSet.get(currentPosition).playInfo.get(0).playURL, ApiConstants.currentMoviePlayPosition);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", dataSet.get(currentPosition).playInfo.get(0).playURL);
                bundle.putInt("startPosition", ApiConstants.currentMoviePlayPosition);
                ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * For example, page 2 of 3 gives true and page 3 of 3 gives false.
     */
    private boolean hasMore() {
        return totalPages > currentPage;
    }

    /**
     * The page is incremented before the fetch, so the callback in loadData treats the response as
     * a later page and appends it.
     */
    private void loadMore() {
        currentPage += 1;
        loadData();
    }

    private void startPlay(int position, View view) {
        // Set before any check, so every selection restarts the dwell timer.
        actionStartTime = System.currentTimeMillis();
        try {
            if (dataSet.isEmpty()) {
                return;
            }
            MoviesBean.PlayInfo info = dataSet.get(position).playInfo.get(0);
            currentUrl = info.playURL;
            // Behavior 1 is reported for every item that becomes current, even while casting or
            // out of focus.
            MoviesServerApi.getInstance().reportBehavior(1, 1, dataSet.get(position).id);
            //增加封面
            FrameLayout container = (FrameLayout) view.findViewById(R.id.item_video_container);
            //建议把播放器单独抽出一个类,在合适的时候进行添加移除.
            removePlayerFormParent();
            container.addView(mIjkVideoView);
            // The full-screen button shows only for landscape sources; for example, 1920x1080
            // shows it and 720x1280 hides it.
            standardVideoController.setFullScreenBtnVisible(info.width > info.height);
            standardVideoController.setVideoTitle(dataSet.get(position).name);
            Glide4Helper.getInstance().loadImage(0, Utils.getContext().getResources().getDrawable(R.drawable.movies_placeholder),
                    standardVideoController.getThumb(), dataSet.get(position).coverImageUrl);

            //正在投屏中不播放
            if (isPushing()) {
                return;
            }
            //不在前台也不播放
            if (!isFocus) {
                return;
            }
            mIjkVideoView.setUrl(currentUrl);
            mIjkVideoView.start();
            LePlayLog.i("LikePlayActivity-behavior", "播放:" + dataSet.get(position).id);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    private boolean isPushing() {
        // States 20 and 21 are the values mHandler writes for the cast start and pause callbacks.
        return CastModel.PlayState == 20 || CastModel.PlayState == 21;
    }

    /**
     * 视频切换时开始新的投屏
     */
    private void startPush() {
        if (isPushing()) {
            // The stored position is reset so that the new item casts from the beginning; on
            // success the state is set to 20 immediately instead of waiting for the start
            // callback.
            ApiConstants.currentMoviePlayPosition = 0;
            boolean isStartCastVideo = SDKManager.getInstance().startCastVideo(currentUrl, ApiConstants.currentMoviePlayPosition);
            LePlayLog.i("LikePlayActivity", "isStartCastVideo:" + isStartCastVideo);
            if (isStartCastVideo) {
                changeCastState(20);
            }
        }
    }

    private void removePlayerFormParent() {
        ViewParent parent = mIjkVideoView.getParent();
        // Only FrameLayout parents are handled, which matches the item container the player is
        // added to in startPlay.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mIjkVideoView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Key forwarding and the control listener are registered again on each resume, and focus
        // is set before resume() so local playback can continue.
        registerSinkKeyEvent();
        setControlKeyEvent();
        isFocus = true;
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus is cleared before pausing, so a state 23 or 24 that arrives while paused does not
        // restart local playback.
        isFocus = false;
        unRegisterSinkKeyEvent();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mIjkVideoView) {
            // The player is released, and the event and cast listeners are removed, so no
            // callbacks reach the destroyed activity.
            mIjkVideoView.release();
        }
        LeboEvent.getDefault().unRegister(this);
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        AbstractDataSource.HttpCallBack callBack = new AbstractDataSource.HttpCallBack<LikeMoviesBean>() {
            @Override
            public void onSuccess(LikeMoviesBean bean) {
                // A null response changes nothing, neither the list nor the page counts.
                if (bean != null) {
                    // The total page count is refreshed from each response. Page 1 replaces the
                    // adapter data. Later pages are appended while they are within the total
                    // page count, and then the whole list is cached to the SDK.
                    totalPages = bean.data.pages;
                    if (currentPage == 1) {
                        adapter.setData(bean.data.records);
                    } else {
                        if (totalPages >= currentPage) {
                            dataSet.addAll(bean.data.records);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The whole dataSet is sent to the cache, not just the page that arrived.
                    RecordMoviesBean recordMoviesBean = new RecordMoviesBean();
                    recordMoviesBean.data = dataSet;
                    setCacheToSDK(recordMoviesBean);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure is routed through the weak-referenced handler to loadFail.
                handler.sendEmptyMessage(WHAT_FAIL);
            }
        };
        MoviesServerApi.getInstance().getLikeVideos(currentPage, callBack);
    }

    private void loadFail() {
    }

    /**
     * 缓存数据到SDK
     *
     * @param bean 数据
     */
    private void setCacheToSDK(RecordMoviesBean bean) {
        // Each item contributes its first play entry's URL and its cover, in list order; an item
        // with no play entries throws here.
        List<ShortMediaBean> infoList = new ArrayList<>();
        for (MoviesBean info : bean.data) {
            ShortMediaBean mediaBean = new ShortMediaBean();
            mediaBean.url = info.playInfo.get(0).playURL;
            mediaBean.cover = info.coverImageUrl;
            infoList.add(mediaBean);
        }
        SDKManager.getInstance().setCacheVideoList(infoList);
    }

    @LeboSubscribe
    public void onEvent(CastEvent event) {
        // Only states 23 and 19 are handled; other cast states are ignored.
        if (event.castState == 23) {
            changeCastState(23);
        } else if (event.castState == 19) {
            changeCastState(19);
        }
    }

    private void setControlKeyEvent() {
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void upEvent() {
                // Up and down are ignored in full screen, so they cannot page the list behind the
                // player.
                if (mIjkVideoView.isFullScreen()) {
                    return;
                }
                // Up stops at index 0; at position 0, another up keeps 0 and scrolls there again.
                currentPosition -= 1;
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                recyclerView.scrollToPosition(currentPosition);
            }

            @Override
            public void downEvent() {
                if (mIjkVideoView.isFullScreen()) {
                    return;
                }
                // Key down past the last loaded item requests the next page, if any, instead of
                // scrolling. currentPosition stays on the last loaded item.
                currentPosition += 1;
                if (currentPosition >= dataSet.size()) {
                    currentPosition -= 1;
                    if (hasMore()) {
                        handler.sendEmptyMessage(WHAT_MORE);
                    }
                } else {
                    recyclerView.scrollToPosition(currentPosition);
                }
            }

            @Override
            public void leftEvent() {
                // Left and right seek through the player's controller, backward and forward.
                StandardVideoController standardVideoController = (StandardVideoController) mIjkVideoView.getVideoController();
                standardVideoController.backWard();
            }

            @Override
            public void rightEvent() {
                StandardVideoController standardVideoController = (StandardVideoController) mIjkVideoView.getVideoController();
                standardVideoController.forWard();
            }

            @Override
            public void menuEvent() {
            }

            @Override
            public void okEvent() {
                // OK toggles local playback between pause and start.
                if (mIjkVideoView.isPlaying()) {
                    mIjkVideoView.pause();
                } else {
                    mIjkVideoView.start();
                }
            }

            @Override
            public void backEvent() {

            }
        });
    }

    private void unRegisterSinkKeyEvent() {
        // Stops key forwarding, which onResume registers again.
        SDKManager.getInstance().unRegisterSinkKeyEvent();
    }

    private void registerSinkKeyEvent() {
        // Key forwarding is requested only when the user has TV control permission; success is
        // logged and failure is shown in a toast.
        if (UserAuthHelper.getInstance().hasTvControlAuth()) {
            SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                @Override
                public void onSuccess() {
                    LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                }

                @Override
                public void onFail() {
                    ToastUtils.toastMessage(LikePlayActivity.this, "注册反控事件透传消息发送失败!", -1);
                }
            });
        }
    }
}
