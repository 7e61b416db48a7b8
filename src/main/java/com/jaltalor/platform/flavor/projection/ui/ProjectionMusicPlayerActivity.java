/*
 * Runs the music playback screen used while audio may be cast to another device, keeping its
 * controls, cover art, progress bar and cast status in step with the shared LocalAudioPlayer and
 * ProjectionManager singletons. onCreate wires things in a fixed order: the player listener first,
 * then the views, then initData2, which reads the current track and calls the listener directly to
 * set the first button state, then the RxBus subscriptions and the first-run cast hint. After
 * that, PlayerListener callbacks and RxBus messages drive updateTrackInfo, updateProgress,
 * updatePlayButton and updateProjectionState. Clicks go through onClick, and while
 * ProjectionManager reports it is the media player, play, next and previous are routed through
 * controlClickListener. A pay prompt is placed above the progress bar for tracks of type 4097 that
 * PayChecker says need payment.
 */
package com.jaltalor.platform.flavor.projection.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.flavor.projection.anim.PlayToggleAnimator;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.flavor.projection.manager.ProjectionManager;
import com.jaltalor.platform.flavor.projection.ui.widget.PlayProgressBar;
import com.jaltalor.platform.http.bean.pay.album.AlbumPayData;
import com.jaltalor.platform.http.stats.StayTimeRecorder;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.sdk.event.RxBus;
import com.jaltalor.platform.tracker.ClickEvent;
import com.jaltalor.platform.tracker.PageTracker;
import com.jaltalor.platform.tracker.PageType;
import com.jaltalor.platform.ui.activity.BaseActivity;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.image.BackgroundTransformation;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.widget.player.PayView;
import com.jaltalor.platform.ui.widget.player.PlaylistDialog;
import com.jaltalor.platform.utils.AppConfig;
import com.jaltalor.platform.utils.AppContext;
import com.jaltalor.platform.utils.BaseClickListener;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Log2;
import com.jaltalor.platform.utils.LoginStats;
import com.jaltalor.platform.utils.PayChecker;
import com.jaltalor.platform.utils.ViewUtils;
import com.jaltalor.platform.utils.player.SimplePlayerListener;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

public class ProjectionMusicPlayerActivity extends BaseActivity implements View.OnClickListener, SubscriptionEnable {
    protected ImageView playStateImage;
    protected View bufferingView;
    protected ImageView playModeImage;
    protected ImageView backgroundImage;//背景视图
    protected LocalAudioPlayer audioPlayer;//播放器实例
    private CommonTitleView titleView;//总标题栏
    private TextView albumNameView;//列表名称视图
    private TextView trackNameView;//标题名称视图
    private ImageView coverImage;//封面大图视图
    private TextView subscribeButton;//订阅按钮
    private PlayProgressBar progressBar;//进度条视图
    private TextView projectionStateText;//投屏状态
    private ImageView projectionStateIcon;//投屏状态图标
    private PlayerListener listener;//播放器事件监听
    private PlaylistDialog playlistDialog;//播放列表对话框
    private CompositeSubscription subscriptions;//RxMessage订阅
    private AnimationDrawable loadingAnimation;//投屏加载动画
    /**
     * Wall-clock time of the last user seek made while ProjectionManager is the media player;
     * updateProgress ignores progress for 5 seconds after it. Starting at 0 means the first
     * updates are never skipped.
     */
    private long lastSeekTime = 0;
    /**
     * Created once on first need by showPayView, then only shown or hidden, so later calls rebind
     * the same view instead of adding another.
     */
    private PayView payView;//付费提示视图
    /**
     * Set only when the first-run hint was inflated; dismissProjectionHint returns at once while
     * it is null.
     */
    private View projectionHintView;//投屏提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullScreen(this);
        StatusBarCompat.renderStatusBarTheme(this, true);
        setContentView(R.layout.jaltalor_activity_music_player_projection);
        getWindow().setBackgroundDrawable(null);
        // The order matters: initData2 calls listener methods and updates views, so the player and
        // the views must both exist first. If initData2 finishes the activity because nothing is
        // playing, the remaining steps still run.
        initPlayer();
        initViews();
        initData2();
        registerEvents();
        showProjectionHint();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the end call in onStop under the same key, so the recorded stay time covers
        // only the span when the page is visible.
        StayTimeRecorder.of("5").start();
        PageTracker.onPageStart(PageType.MUSIC_PLAY_PAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
        StayTimeRecorder.of("5").end();
        PageTracker.onPageEnd(PageType.MUSIC_PLAY_PAGE);
    }

    /**
     * Creates the composite lazily, so subscriptions added from any point share one container that
     * onDestroy releases in one call.
     */
    @Override
    public void addSubscription(Subscription subscription) {
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭所有订阅事件
        if (null != subscriptions && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        // Puts the cast button back to its static selector so the frame animation stops and no
        // longer holds onto the activity.
        stopProjectionLoading();
        // PlayToggleAnimator is a shared singleton; cancelling here stops it from animating
        // playStateImage after this screen is gone.
        PlayToggleAnimator.getInstance().cancel();
        // The player is an application-wide singleton and PlayerListener is an inner class holding
        // this activity, so without removal the player would keep calling into a destroyed screen.
        audioPlayer.removeListener(listener);
    }

    /**
     * Subscribes to two RxBus event codes and stores both through addSubscription, so onDestroy
     * disposes of them.
     */
    private void registerEvents() {
        //刷新播放列表对话框
        addSubscription(
                RxBus.getDefault()
                        .toObservable(257, RxMessage.class)
                        .subscribe(new Action1<RxMessage>() {
                            @Override
                            public void call(RxMessage rxMessage) {
                                //当前节目不是付费节目时，隐藏付费提示视图
                                Playable currentPlayable = audioPlayer.getCurrentPlayable();
                                if (currentPlayable != null) {
                                    // Any current track whose type is not 4097 clears a pay prompt
                                    // left over from an earlier paid track.
                                    if (currentPlayable.getType() != 4097) {
                                        hidePayView();
                                    }
                                }

                                if (null == playlistDialog) return;
                                // A dialog that is no longer showing is dropped, so the next
                                // showPlaylist builds a fresh one with current data instead of
                                // refreshing a hidden one.
                                if (playlistDialog.isShowing()) {
                                    playlistDialog.refresh();
                                } else {
                                    playlistDialog = null;
                                }
                            }
                        })
        );
        //投屏状态监听
        addSubscription(RxBus.getDefault().toObservable(1383, RxMessage.class)
                .subscribeOnMainUI(new CommonObserver<RxMessage>() {
                    @Override
                    public void onNext(RxMessage message) {
                        // Messages whose payload is not an XMProjectionState skip the
                        // state-specific work but still refresh the cast state and the play button
                        // below.
                        if (message.getObject() instanceof XMProjectionState) {
                            //获取投屏状态
                            final XMProjectionState projectionState = (XMProjectionState) message.getObject();
                            if (projectionState == XMProjectionState.PLAY_START) {
                                // updatePlayButton does nothing while the toggle animation runs,
                                // so cancelling it once remote playback starts lets the icon be
                                // refreshed straight away.
                                PlayToggleAnimator.getInstance().cancel();
                            }
                            //投屏加载动画
                            if (projectionState == XMProjectionState.CREATE) {
                                // CREATE swaps the cast button to the loading animation;
                                // updateProjectionState then stops it again as soon as the state
                                // is anything other than CREATE.
                                startProjectionLoading();
                            }
                        }
                        updateProjectionState();
                        updatePlayButton();
                    }

                    @Override
                    public void onError(String s) {
                    }
                })
        );
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // The player is the application-wide instance, so this screen shows whatever track another
        // part of the app started.
        audioPlayer = LocalAudioPlayer.getInstance(getApplicationContext());
        listener = new PlayerListener();
        audioPlayer.addListener(listener);
    }

    public void initViews() {
        playStateImage = (ImageView) findViewById(R.id.iv_play_state);
        bufferingView = findViewById(R.id.pb_buffering);
        playModeImage = (ImageView) findViewById(R.id.iv_play_mode);
        albumNameView = (TextView) findViewById(R.id.tv_album_name);
        trackNameView = (TextView) findViewById(R.id.tv_track_name);
        coverImage = (ImageView) findViewById(R.id.iv_music_img);
        backgroundImage = (ImageView) findViewById(R.id.iv_player_bg);
        subscribeButton = (TextView) findViewById(R.id.btn_subscribe);
        projectionStateText = (TextView) findViewById(R.id.tv_projection_state);
        projectionStateIcon = (ImageView) findViewById(R.id.iv_projection_state);
        // Hidden but still laid out, so the surrounding views keep their positions.
        subscribeButton.setVisibility(View.INVISIBLE);
        progressBar = (PlayProgressBar) findViewById(R.id.layout_progress_bar);
        initTitleBar();
        findViewById(R.id.iv_play_state).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_pre).setOnClickListener(this);
        findViewById(R.id.iv_play_mode).setOnClickListener(this);
        findViewById(R.id.iv_playlist).setOnClickListener(this);
        albumNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album jump target depends on the playlist type: types 1 and 2 both open
                // JumpParams(1), type 6 opens JumpParams(18), and any other type opens nothing.
                // The click is still tracked whenever the album is valid.
                Playable cp = audioPlayer.getCurrentPlayable();
                //专辑信息有效时才能跳转专辑详情
                if (cp != null && !cp.invalidAlbum()) {
                    //跳转到专辑详情页
                    JumpParams jp = null;
                    if (audioPlayer.getPlaylistType() == 1) {
                        jp = new JumpParams(1);
                    } else if (audioPlayer.getPlaylistType() == 6) {
                        jp = new JumpParams(18);
                    } else if (audioPlayer.getPlaylistType() == 2) {
                        jp = new JumpParams(1);
                    }
                    if (jp != null) {
                        jp.id = cp.getAlbumId();
                        jp.title = cp.getAlbumTitle();
                        jp.imageUrl = cp.getImgUrl();
                        Intent intent = new Intent(ProjectionMusicPlayerActivity.this, JumpProxyActivity.class);
                        intent.putExtra("jumpProxy", jp);
                        startActivity(intent);
                    }
                    //统计专辑点击，传递专辑标题
                    PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_ALBUM, cp.getAlbumTitle());
                }
            }
        });
        // The bar reports positions in seconds while the player seeks in milliseconds, hence the
        // multiply; a drag to 90 seeks to 90000.
        progressBar.setOnSeekListener((fromUser, seekPosition, totalDuration) -> {
            //用户拖动
            Log2.debug("MusicPTag", "PlayProgressBar onSeek: ", seekPosition, totalDuration);
            // Only seeks made while casting start the 5-second quiet period in updateProgress, so
            // stale progress from the remote device does not snap the bar back.
            if (ProjectionManager.getInstance().isProjectionMediaPlayer()) {
                lastSeekTime = System.currentTimeMillis();
            }
            audioPlayer.seekTo(seekPosition * 1000);
        });
    }

    /*************************
     * 播放相关操作
     *************************/
    public void initData2() {
        playModeImage.setImageResource(getPlayModeIconRes());
        Playable currentPlayable = audioPlayer.getCurrentPlayable();
        if (currentPlayable == null) {
            Log2.warn("MusicPTag", "initData() currentPlayable is Empty!");
            finish();
            return;
        }
        updateTrackInfo(currentPlayable);
        // If the remote device is already playing while the local player is paused, starting local
        // playback keeps the two in agreement before the initial button state is chosen.
        if (ProjectionManager.getInstance().isProjectionPlaying() && !audioPlayer.isPlaying()) {
            audioPlayer.play();
        }
        // Calling the listener methods directly sets the play, buffering or pause look without
        // waiting for the first player callback; exactly one of the three branches runs.
        if (audioPlayer.isPlaying()) {
            listener.onTrackStart();
        } else if (audioPlayer.isBuffering()) {
            listener.onBufferingStateChanged(true);
        } else {
            listener.onTrackPause();
        }
        if (currentPlayable.getType() == 4097) {
            showPayDialog2();
        }

        // The blurred background comes from the same image URL as the cover and is delivered to
        // applyBackground instead of straight into a view.
        ImageLoader.with(this).load(currentPlayable.getImgUrl())
                .bitmapTransform(BackgroundTransformation.create(8, 100, 100))
                .into(this::applyBackground);
    }

    private void applyBackground(Drawable drawable) {
        // mutate keeps the alpha change from spreading to other drawables that share the same
        // loaded state; 50 out of 255 gives about 20% opacity.
        drawable.mutate().setAlpha(50);
        backgroundImage.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // Each handled id calls its action first and then logs a click event, and ids not listed
        // here do nothing.
        int id = v.getId();
        if (id == R.id.iv_play_state) {
            this.onPlayStateClick(v);
            PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_TOGGLE, null);
        } else if (id == R.id.iv_next) {
            this.onNextClick(v);
            PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_NEXT, null);
        } else if (id == R.id.iv_pre) {
            this.onPreClick(v);
            PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_PREV, null);
        } else if (id == R.id.iv_play_mode) {
            this.switchPlayMode();
            PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_MODE, null);
        } else if (id == R.id.iv_playlist) {
            this.showPlaylist();
            PageTracker.onEvent(ClickEvent.PLAY_PAGE_BTN_LIST, null);
        }
    }

    private void updateTrackInfo(Playable currentPlayable) {
        trackNameView.setText(currentPlayable.getTitle());
        albumNameView.setText(currentPlayable.getAlbumTitle());
        updatePlayButton();
        // Passes 0 for duration because updateProgress reads the total length from the player
        // itself; the position is converted from milliseconds to whole seconds, so 65400 becomes
        // 65.
        updateProgress(0, audioPlayer.getCurrentPosition() / 1000);
        //加载新图片
        loadTrackImage2(currentPlayable.getImgUrl());
        Log2.verbose("MusicPTag", "updateUIByTrack() TrackName = " + currentPlayable.getTitle());

        //M3U8节目隐藏进度条
        progressBar.setVisibility(isM3u8Url(currentPlayable) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 加载图片
     *
     * @param imgUrl imageUrl
     */
    private void loadTrackImage2(String imgUrl) {
        Log2.verbose("MusicPTag", "loadTrackImage() imgUrl = " + imgUrl);
        // An empty or null URL leaves the previous cover in place rather than falling back to the
        // placeholder.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(this).load(imgUrl)
                    .placeholder(R.mipmap.jaltalor_loading_img_1_to_1)
                    .error(R.mipmap.jaltalor_loading_img_1_to_1)
                    .bitmapTransform(new RoundedCornersTransformation(CommonUtils.dpToPx(16.0F), 0))
                    .into(coverImage);
        }
    }

    /**
     * 初始化顶部标题栏
     */
    protected void initTitleBar() {
        titleView = (CommonTitleView) findViewById(R.id.music_title_view);
        titleView.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title bar's more button serves as the cast toggle, and its selected state stands for
        // an active connection.
        ImageView moreView = getProjectionButton();
        if (moreView != null) {
            moreView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // Selected means connected, so a click closes the cast session, clears the
                    // selection and the loading animation, and redraws the status; an unselected
                    // button dismisses the hint and starts casting.
                    if (moreView.isSelected()) {
                        ProjectionManager.getController().closeProjection();
                        ProjectionManager.onProjectionClosed();
                        moreView.setSelected(false);
                        stopProjectionLoading();
                        updateProjectionState();
                    } else {
                        dismissProjectionHint();
                        ProjectionManager.startProjection();
                    }
                }
            });
            //根据当前投屏状态切换投屏图标
            updateProjectionState();
        }
    }

    private ImageView getProjectionButton() {
        // Returns null before initTitleBar has run, which is why every caller checks the result.
        if (titleView == null) return null;
        return titleView.getMoreView();
    }

    private void startProjectionLoading() {
        ImageView moreView = getProjectionButton();
        if (moreView == null) return;
        // The cast button only shows the loading animation here; the drawable is kept so
        // stopProjectionLoading can stop it later.
        moreView.setImageResource(R.drawable.jaltalor_anim_projection_loading);
        loadingAnimation = (AnimationDrawable) moreView.getDrawable();
        loadingAnimation.start();
    }

    private void stopProjectionLoading() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        ImageView moreView = getProjectionButton();
        if (moreView != null) {
            // Restores the selector so the icon once again follows the button's selected state,
            // which updateProjectionState sets from the connection.
            moreView.setImageResource(R.drawable.jaltalor_selector_projection_state);
        }
    }

    /**
     * 切换投屏连接状态（如果有）
     */
    private void updateProjectionState() {
        boolean isConnected = ProjectionManager.getInstance().isProjectionConnected();
        XMProjectionState projectionState = ProjectionManager.getInstance().getProjectionState();
        // The loading animation only stays while the cast state is CREATE; any later state stops
        // it.
        if (projectionState != XMProjectionState.CREATE) {
            stopProjectionLoading();
        }
        if (titleView.getMoreView() != null) {
            titleView.getMoreView().setSelected(isConnected);
        }
        // The local TextView named titleView shadows the field, so from here on this.titleView is
        // the CommonTitleView and plain titleView is its inner title text.
        TextView titleView = (TextView) this.titleView.findViewById(R.id.tv_title_view_title);
        ImageView titleLogo = (ImageView) this.titleView.findViewById(R.id.iv_title_view_logo);
        Log2.debug("MusicPTag", "changeProjectionState: isProjectionConnected", isConnected, (titleView == null), (titleLogo == null));
        if (titleView != null && titleLogo != null) {
            String projectionName = ProjectionManager.getController().getProjectionName();
            // A non-empty device name means a device is known, so its name replaces the logo in
            // the title; PLAY_START, PLAY_PAUSE and PLAY_COMPLETE show the playing status with an
            // animated icon, and every other state shows the connected text.
            if (!TextUtils.isEmpty(projectionName)) {
                boolean isPlaying = projectionState == XMProjectionState.PLAY_START
                        || projectionState == XMProjectionState.PLAY_PAUSE
                        || projectionState == XMProjectionState.PLAY_COMPLETE;
                String status = isPlaying ? "投放中" : "已连接";
                projectionStateIcon.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
                if (isPlaying) {
                    // The icon's drawable is treated as an AnimationDrawable, and it is started
                    // only when not already running so repeated state messages do not restart it.
                    AnimationDrawable animDraw = (AnimationDrawable) projectionStateIcon.getDrawable();
                    if (!animDraw.isRunning()) {
                        animDraw.start();
                    }
                }
                projectionStateIcon.clearAnimation();
                Log2.debug("MusicPTag", "changeProjectionState: projectionStateStr", status, "projectionState", projectionState);
                projectionStateText.setText(status);
                projectionStateText.setVisibility(View.VISIBLE);
                this.titleView.setTitle(projectionName);
                titleView.setVisibility(View.VISIBLE);
                titleLogo.setVisibility(View.GONE);
            } else {
                // With no device name the status row is hidden and the logo returns in place of
                // the title text.
                projectionStateIcon.clearAnimation();
                projectionStateIcon.setVisibility(View.GONE);
                projectionStateText.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                titleLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示播放列表
     */
    protected void showPlaylist() {
        // Reuses the dialog kept in the field; the RxBus handler clears that field when it finds
        // the dialog hidden.
        if (null == playlistDialog) {
            playlistDialog = new PlaylistDialog(this);
        }
        playlistDialog.show();
    }

    /**
     * 切换播放模式
     */
    protected void switchPlayMode() {
        PlaybackMode playMode = audioPlayer.getPlaybackMode();
        // Modes cycle NORMAL, then SHUFFLE, then SINGLE_REPEAT, then back to NORMAL; a null mode
        // or any other value resets to NORMAL.
        PlaybackMode target = PlaybackMode.NORMAL;
        if (playMode != null) {
            switch (playMode) {
                case NORMAL:
                    target = PlaybackMode.SHUFFLE;
                    break;
                case SHUFFLE:
                    target = PlaybackMode.SINGLE_REPEAT;
                    break;
                case SINGLE_REPEAT:
                    target = PlaybackMode.NORMAL;
                    break;
                default:
                    break;
            }
        }
        audioPlayer.setPlaybackMode(target);
        // The icon and the stats text are both read back from the player after the change, so they
        // show the mode that was actually set.
        playModeImage.setImageResource(getPlayModeIconRes());
        //列表循环切换数据统计
        LoginStats.trackPlayMode(this, getPlayModeText());
    }

    /**
     * 获取播放模式图标资源
     */
    protected int getPlayModeIconRes() {
        PlaybackMode mode = audioPlayer.getPlaybackMode();
        // NORMAL, a null mode and any unlisted mode all use the sequential-play icon.
        int resId = R.mipmap.jaltalor_player_btn_shunxubofang;
        if (mode != null) {
            switch (mode) {
                case NORMAL:
                    resId = R.mipmap.jaltalor_player_btn_shunxubofang;
                    break;
                case SHUFFLE:
                    resId = R.mipmap.jaltalor_player_btn_suijibofang;
                    break;
                case SINGLE_REPEAT:
                    resId = R.mipmap.jaltalor_player_btn_danquxunhuan;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * 获取播放模式文本
     */
    protected String getPlayModeText() {
        PlaybackMode playMode = audioPlayer.getPlaybackMode();
        // NORMAL falls into the default branch, so it and a null mode both report the list-loop
        // text.
        String text = "列表循环";
        if (playMode != null) {
            switch (playMode) {
                case SHUFFLE:
                    text = "随机播放";
                    break;
                case SINGLE_REPEAT:
                    text = "单曲循环";
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    /**
     * 上一首播放
     *
     * @param view v
     */
    protected void onPreClick(View view) {
        //仅一个Track时，从头重新播放
        List<Playable> jaltalorTracks = audioPlayer.getPlaylist();
        // With exactly one track, previous means restart: seek to 0 and resume if paused. Null or
        // larger playlists go on to the normal path.
        if (null != jaltalorTracks && jaltalorTracks.size() == 1) {
            audioPlayer.seekTo(0);
            if (!audioPlayer.isPlaying()) {
                audioPlayer.play();
            }
            return;
        }
        // While ProjectionManager acts as the media player, the step goes through
        // controlClickListener instead of calling the player here.
        if (ProjectionManager.getInstance().isProjectionMediaPlayer()) {
            controlClickListener.onClick(view);
            return;
        }
        audioPlayer.playPrevious();
    }

    /**
     * 下一首播放
     *
     * @param view v
     */

    protected void onNextClick(View view) {
        //仅一个Track时，从头重新播放
        List<Playable> jaltalorTracks = audioPlayer.getPlaylist();
        // Same single-track rule as onPreClick: next restarts the only track from 0 and resumes it
        // if paused.
        if (null != jaltalorTracks && jaltalorTracks.size() == 1) {
            audioPlayer.seekTo(0);
            if (!audioPlayer.isPlaying()) {
                audioPlayer.play();
            }
            return;
        }
        if (ProjectionManager.getInstance().isProjectionMediaPlayer()) {
            controlClickListener.onClick(view);
            return;
        }
        audioPlayer.playNext();
    }

    /**
     * 切换播放状态
     *
     * @param view v
     */
    protected void onPlayStateClick(View view) {
        ProjectionManager projectionClient = ProjectionManager.getInstance();
        // Sets the media-player flag from the current connection on every tap, so this click is
        // what hands control to the cast device or takes it back.
        projectionClient.setProjectionMediaPlayer(projectionClient.isProjectionConnected());
        Log2.debug("MusicPTag", "onPlayStateClick: isProjectionMediaPlayer", projectionClient.isProjectionMediaPlayer());
        //投屏接管后的遥控
        if (projectionClient.isProjectionMediaPlayer()) {
            controlClickListener.onClick(view);
            return;
        }

        //播放/暂停动画
        PlayToggleAnimator.getInstance().start(playStateImage);
        // Playing state, position and cast offset are captured before togglePlay, since the toggle
        // may change them.
        boolean isPlaying = audioPlayer.isPlaying();
        int seekTo = audioPlayer.getCurrentPosition();
        long playingOffset = ProjectionManager.getInstance().getPlayingOffset();
        audioPlayer.togglePlay();
        //关联投屏操作
        boolean isProjectionMediaPlayer = ProjectionManager.getInstance().isProjectionMediaPlayer();
        Log2.debug("MusicPTag", "onPlayStateClick:", isProjectionMediaPlayer, isPlaying, playingOffset, seekTo);
        // When resuming a paused track locally and the cast device had got further, playback jumps
        // ahead: a local position of 30000 and an offset of 45000 seek to 45000. The offset is
        // compared in the same units as getCurrentPosition.
        if (!isProjectionMediaPlayer && !isPlaying && playingOffset > seekTo) {
            audioPlayer.seekTo((int) playingOffset);
        }
    }

    protected void updatePlayButton() {
        boolean isToggleAnimRunning = PlayToggleAnimator.getInstance().isRunning();
        Log2.debug("MusicPTag", "changePlayBtn: isToggleAnimRunning", isToggleAnimRunning);
        // Skipping the refresh while the toggle animation runs keeps it from being overwritten
        // mid-frame; PLAY_START in registerEvents cancels the animation so the icon can update.
        if (isToggleAnimRunning) return;//正在播放动画的时候暂时不刷新播放按钮图标
        boolean isProjectionPlaying = ProjectionManager.getInstance().isProjectionPlaying();
        Log2.debug("MusicPTag", "changePlayBtn: isPlaying", audioPlayer.isPlaying(), "isProjectionPlaying", isProjectionPlaying);
        // Either local or remote playback counts as playing, so the icon stays in the playing
        // state while the cast device plays and the local player is paused.
        if (audioPlayer.isPlaying() || isProjectionPlaying) {
            playStateImage.setImageResource(R.drawable.jaltalor_icon_anim_play);
        } else {
            playStateImage.setImageResource(R.drawable.jaltalor_icon_anim_pause);
        }
    }

    /**
     * 变更进度
     *
     * @param duration    总时长
     * @param curProgress 当前进度
     */
    public synchronized void updateProgress(int duration, int curProgress) {
        // Drops updates for 5 seconds after a cast seek: with a seek at 1000 ms, an update at 3000
        // ms is ignored and one at 7000 ms is applied.
        if (System.currentTimeMillis() - lastSeekTime < 5 * 1000) {
            Log2.debug("MusicPTag", "updatePlayerProgress: ", lastSeekTime, System.currentTimeMillis());
            return;
        }
        // The total length is read from the player in milliseconds and reduced to whole seconds.
        int tduration = audioPlayer.getDuration() / 1000;
        Log2.verbose("MusicPTag", "updatePlayerProgress() duration = ", tduration, audioPlayer.getDuration(), "   progress = ", curProgress);
        // The position is capped at the length, so a position of 200 against 180 seconds shows as
        // 180.
        curProgress = curProgress > tduration ? tduration : curProgress;

        progressBar.setDuration(tduration);
        progressBar.setPosition(curProgress);
    }

    public void showPayDialog2() {
        // Each guard returns quietly: the player's current data must be an AlbumPayData, the track
        // must exist with type 4097, and PayChecker must say payment is needed.
        if (!(audioPlayer.getCurrentData() instanceof AlbumPayData)) {
            Log2.warn("MusicPTag", "showPayDialog() getCurrentData ", audioPlayer.getCurrentData());
            return;
        }
        final AlbumPayData data = (AlbumPayData) audioPlayer.getCurrentData();
        Playable playable = audioPlayer.getCurrentPlayable();
        if (playable == null || playable.getType() != 4097) return;
        if (!PayChecker.check(data, false).needPay()) return;
        //隐藏播放列表对话框
        if (playlistDialog != null && playlistDialog.isShowing()) {
            // The playlist dialog is closed first so it does not cover the pay prompt.
            playlistDialog.dismiss();
        }
        //显示底部固定付费提示框
        showPayView(data, playable);
    }

    public void showPayView(AlbumPayData data, Playable playable) {
        //View已经存在直接展示
        if (payView != null) {
            payView.bind(playable);
            payView.setVisibility(View.VISIBLE);
            return;
        }

        FrameLayout rootContainer = (FrameLayout) findViewById(android.R.id.content);
        View progressView = findViewById(R.id.layout_progress_bar);
        //防止布局出错出现空指针
        if (rootContainer == null || progressView == null) return;

        //获取进度条相对于根布局的位置
        final Rect frame = ViewUtils.getRelativeRect(rootContainer, progressView);
        // The bottom edge of the progress bar in root coordinates marks where the prompt has to
        // end.
        final int progressBottomLine = frame.bottom;
        //进度条尚未布局则添加布局监听，等待进度条显示后重新绘制
        if (progressBottomLine <= CommonUtils.dpToPx(20.0F)) {
            final View finalProgressView = progressView;
            final FrameLayout finalRootContainer = rootContainer;
            progressView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取进度条相对于根布局的位置
                    Rect frame = ViewUtils.getRelativeRect(finalRootContainer, finalProgressView);
                    if (frame.bottom > progressBottomLine) {
                        showPayView(data, playable);
                        finalProgressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            return;
        }

        //创建PayView
        final int screenHeight = CommonUtils.getScreenHeight(this);
        //放在进度条上方20dp（距离转换为px）左右
        payView = new PayView(this, this, data, playable);
        //将PayView放在进度条上方
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin leaves the area from 20dp above the bar's bottom edge down to the
        // screen's bottom uncovered. With a 1920px screen, a bar bottom at 1500 and 20dp equal to
        // 60px, the margin is 1920 - 1500 - 60 = 360.
        params.bottomMargin = screenHeight - progressBottomLine - CommonUtils.dpToPx(20.0F);
        rootContainer.addView(payView, params);
    }

    public void hidePayView() {
        if (payView != null) {
            // INVISIBLE keeps the view attached, so showPayView can show it again without adding a
            // new one.
            payView.setVisibility(View.INVISIBLE);
        }
    }

    private void showProjectionHint() {
        // Once dismissProjectionHint has stored true under this key, the hint never appears again,
        // whichever of its two buttons closed it.
        if (AppConfig.getInstance(AppContext.get()).getBoolean("IS_SHOW_PROJECTION_HINT", false)) {
            return;
        }

        try {
            ViewGroup rootView = (ViewGroup) findViewById(R.id.music_play_activity_root);
            // The hint fills the whole screen root, covering the player until one of its buttons
            // is tapped.
            projectionHintView = getLayoutInflater().inflate(R.layout.jaltalor_hint_player_projection, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(projectionHintView, params);

            View btnTry = projectionHintView.findViewById(R.id.tv_hint_projection_try);
            View btnClose = projectionHintView.findViewById(R.id.tv_hint_projection_close);

            btnTry.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onViewClick(View v) {
                    dismissProjectionHint();
                    ProjectionManager.startProjection();
                }
            });
            btnClose.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onViewClick(View v) {
                    dismissProjectionHint();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProjectionHint() {
        if (projectionHintView == null) return;
        try {
            // The flag is written before the view is removed, so the hint stays off in later
            // sessions even if the removal throws.
            AppConfig.getInstance(AppContext.get()).putBoolean("IS_SHOW_PROJECTION_HINT", true);
            ViewGroup rootView = (ViewGroup) findViewById(R.id.music_play_activity_root);
            rootView.removeView(projectionHintView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********************************
     * 播放遥控
     *********************************/
    private final BaseClickListener controlClickListener = new BaseClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Handles the same three ids as onClick and sends each straight to the player; only
            // the play toggle runs the toggle animation.
            int id = v.getId();
            if (id == R.id.iv_play_state) {
                PlayToggleAnimator.getInstance().start(playStateImage);
                audioPlayer.togglePlay();
            } else if (id == R.id.iv_next) {
                audioPlayer.playNext();
            } else if (id == R.id.iv_pre) {
                audioPlayer.playPrevious();
            }
        }
    };

    private boolean isM3u8Url(Playable track) {
        if (track != null && track.getUrl() != null) {
            // Matches a path ending in .m3u8 or one with a query after it, such as .m3u8?x=1; a
            // null track or URL counts as not HLS.
            return track.getUrl().endsWith(".m3u8") || track.getUrl().contains(".m3u8?");
        }
        return false;
    }

    //播放器事件监听
    public class PlayerListener extends SimplePlayerListener {
        public PlayerListener() {
            // The callback refreshes the play button on both play and pause, and updatePlayButton
            // decides the icon from the current player and cast state.
            super(new SimplePlayerListener.PlayStateCallback() {
                @Override
                public void onPlay() {
                    updatePlayButton();
                }

                @Override
                public void onPause() {
                    updatePlayButton();
                }
            });
        }

        @Override
        public void onTrackChanged(Playable currentTrack, boolean hasPrev) {
            super.onTrackChanged(currentTrack, hasPrev);
            //变更节目信息
            updateTrackInfo(currentTrack);
            //隐藏付费提示框
            if (currentTrack.getType() != 4097) {
                hidePayView();
            }
        }

        @Override
        public void onTrackProgress(int duration, int curProgress) {
            super.onTrackProgress(duration, curProgress);
            // Goes through updateProgress, so the cast-seek quiet period and the clamp to the
            // track length apply to player updates too.
            updateProgress(duration, curProgress);
        }

        @Override
        public void onTrackBuffering(int percent) {
            super.onTrackBuffering(percent);
            // The percent is handed to the progress bar as given, with no range check here.
            progressBar.setBufferingPercent(percent);
        }

        @Override
        public void onBufferingStateChanged(boolean isBuffering) {
            // The play button and the buffering indicator take turns in the same space, so exactly
            // one of them is visible.
            if (isBuffering) {
                playStateImage.setVisibility(View.INVISIBLE);
                bufferingView.setVisibility(View.VISIBLE);
            } else {
                playStateImage.setVisibility(View.VISIBLE);
                bufferingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            super.onTrackStreamError(what, extra);
            // Only this exact pair of codes opens the pay prompt; showPayDialog2 still checks the
            // track data before showing anything, and other stream errors get only the base class
            // handling.
            if (what == -202002 && extra == 4097) {
                showPayDialog2();
            }
        }
    }
}
