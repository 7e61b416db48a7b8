/*
 * Drives a secondary-screen picture view with three modes: a default media grid, a private-mode
 * grid with a waiting text, and a pager that previews one item at a time. Only one mode is visible
 * at once. Grid clicks go to the hosting PictureSelectorActivity. Scrolling in either grid is
 * mirrored onto a linked RecyclerView, scaled by the ratio of their item heights. Video preview
 * puts one lazily created IjkVideoView into the cached page view at currentPosition; setPlayView
 * must run before playVideo, because it creates the controller that playVideo attaches.
 * currentPosition is shared by pager selection, playback and image gestures.
 */
package com.hpplay.externalscreen.photo;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.BaseExternalScreen;
import com.hpplay.externalscreen.LocalVideoCastController;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.adapter.GridImageAdapter;
import com.hpplay.ijk.media.player.misc.ITrackInfo;
import com.hpplay.picturelib.adapter.PictureSimpleFragmentAdapter;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;
import com.hpplay.picturelib.listener.OnItemClickListener;
import com.hpplay.picturelib.tools.ScreenUtils;
import com.hpplay.picturelib.widgets.RecyclerPreloadView;
import com.hpplay.playerlib.player.IjkVideoView;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.widget.transformers.BasePageTransformer;
import com.hpplay.view.widget.transformers.Transformer;

import java.util.List;

public class PictureExternalScreen extends BaseExternalScreen {
    public static final int DEFAULT_VIEW = 0;
    static final int VIEW_IMAGE = 1;
    private static final String TAG = "PictureExternalScreen";
    /**
     * Each constructor call overwrites this, so getInstance returns the most recently built
     * screen, or null before any is built.
     */
    private static PictureExternalScreen pictureExternalScreen;
    RecyclerPreloadView mDefaultRecyclerView;
    RecyclerPreloadView mPrivateRecyclerView;
    PreviewViewPager viewPager;
    GridImageAdapter defaultPictureImageGridAdapter;
    GridImageAdapter privatePictureImageGridAdapter;
    PictureSimpleFragmentAdapter singleFragmentAdapter;
    IjkVideoView player;

    /**
     * Pager page index shared by playback, touch forwarding and image lookups; it is updated on
     * page selection and by setCurrentPosition or playVideo.
     */
    public int currentPosition = 0;
    LocalVideoCastController localVideoController;
    LocalMedia currentLocalMedia;
    /**
     * Set true by the controller's completion callback and reset to false whenever playback
     * starts.
     */
    boolean playCompleted = false;
    private PictureSelectionConfig config;
    /**
     * Lets the play button resume a paused video instead of restarting it through playVideo;
     * stopVideo clears it.
     */
    private boolean isPause = false;
    private TextView privateModelWaitTv;
    /**
     * Starts true, so the private mode shows the waiting text until notifyPrivateModelData
     * receives a non-empty list.
     */
    private boolean privateDataIsEmpty = true;
    private RecyclerView mRecyclerView;
    /**
     * Cached item heights for scroll mirroring; zero means not measured yet.
     */
    private int mItemHeight;
    private int mExternalItemHeight;
    boolean isPrivateModel = false;
    /**
     * Last play state pushed to the UI by setPayStateUI; the play button reads it to choose
     * between pause and play or resume.
     */
    Boolean isStart = false;
    ImageView mPlayIv;
    private LinearLayout mPlayStateLl;
    /**
     * A field initializer runs after the base constructor returns, so the activity is available
     * before initView is called in the constructor body.
     */
    private Activity mActivity = weakReferenceActivity.get();

    public PictureExternalScreen(Activity activity) {
        super(activity, R.layout.picture_external);
        // Registered before initView so getInstance already returns this screen while the views
        // are being built.
        pictureExternalScreen = this;
        config = PictureSelectionConfig.getInstance();
        initView();
    }

    public static PictureExternalScreen getInstance() {
        return pictureExternalScreen;
    }

    @Override
    protected void initView() {
        AnimationUtil.alphaAnimation(mRoot.findViewById(R.id.alpha_view));
        initSingleView();
        initMultiView();
        initPrivateView();
    }

    private void initPrivateView() {
        privateModelWaitTv = mRoot.findViewById(R.id.wait_tv);
        mPrivateRecyclerView = mRoot.findViewById(R.id.private_picture_recycler);
        // Span count falls back to 4 when the config value is zero or negative; the decoration and
        // the layout manager apply the same rule so spacing matches the columns.
        mPrivateRecyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount <= 0 ? 4 : config.imageSpanCount, ScreenUtils.dip2px(mActivity, 1), false));
        mPrivateRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, config.imageSpanCount > 0
                ? config.imageSpanCount : 4));
        privatePictureImageGridAdapter = new GridImageAdapter(mActivity);
        // Passes the clicked item and its adapter position to the activity; the position indexes
        // the adapter's current data list.
        privatePictureImageGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ((PictureSelectorActivity) PictureExternalScreen.this.mActivity).onPictureClick(PictureExternalScreen.this.privatePictureImageGridAdapter.getData().get(position), position);
            }
        });
        mPrivateRecyclerView.setAdapter(privatePictureImageGridAdapter);
        mPrivateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only movement that happens while this grid is dragging or settling is mirrored,
                // and only once a linked list has been set.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mRecyclerView != null) {
                    // Dividing by the height ratio keeps both lists on the same item fraction:
                    // with 200 px items here and 100 px items in the linked list, the ratio is 2,
                    // so a 40 px scroll moves the linked list 20 px.
                    float multiple = calculationMultiple();
                    // The ratio is zero until an item here has been measured; dividing by it would
                    // give an infinite float that casts to a huge int scroll.
                    if (multiple > 0) {
                        mRecyclerView.scrollBy(dx, (int) (dy / multiple));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Truncating the mirrored deltas to int loses pixels, so at either end of this
                // grid the linked list is snapped to its last or first item to stay aligned.
                if (!recyclerView.canScrollVertically(1)) {
                    mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    private void initMultiView() {
        mDefaultRecyclerView = mRoot.findViewById(R.id.default_picture_recycler);
        mDefaultRecyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount <= 0 ? 4 : config.imageSpanCount, ScreenUtils.dip2px(mActivity, 1), false));
        mDefaultRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, config.imageSpanCount > 0
                ? config.imageSpanCount : 4));
        // An existing adapter is kept so its data survives a repeated initialization.
        if (null == defaultPictureImageGridAdapter) {
            defaultPictureImageGridAdapter = new GridImageAdapter(mActivity);
        }
        defaultPictureImageGridAdapter.setOnItemClickListener((v, position) -> ((PictureSelectorActivity) mActivity).onPictureClick(defaultPictureImageGridAdapter.getData().get(position), position));
        mDefaultRecyclerView.setAdapter(defaultPictureImageGridAdapter);
        mDefaultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks the activity for more items once the grid can scroll down no further.
                if (!recyclerView.canScrollVertically(1)) {
                    ((PictureSelectorActivity) mActivity).onRecyclerViewPreloadMore();
                }
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mRecyclerView != null) {
                    // Same mirroring rule as the private grid: the delta is divided by the
                    // item-height ratio and skipped while that ratio is zero.
                    float multiple = calculationMultiple();
                    if (multiple > 0) {
                        mRecyclerView.scrollBy(dx, (int) (dy / multiple));
                    }
                }
            }
        });
    }

    private void initSingleView() {
        viewPager = mRoot.findViewById(R.id.preview_pager);
        viewPager.setVisibility(View.VISIBLE);
        // Uses the zoom page transformer; the true flag draws pages in reverse order.
        viewPager.setPageTransformer(true, BasePageTransformer.getPageTransformer(Transformer.Zoom));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position and the adapter's current position in step with the
                // visible page.
                currentPosition = position;
                if (singleFragmentAdapter != null) {
                    singleFragmentAdapter.setCurrentPosition(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Plays the given item on the page at position. It needs singleFragmentAdapter from
     * previewNotifyData and localVideoController from setPlayView; otherwise the null dereference
     * is caught and only logged.
     */
    void playVideo(LocalMedia localMedia, int position) {
        try {
            this.currentLocalMedia = localMedia;
            this.currentPosition = position;
            // The player is created and configured once, then moved between pages on later calls.
            if (null == player) {
                player = new IjkVideoView(mActivity);
                player.setPlayOnMobileNetwork(true);
                player.setEnableMediaCodec(true);
                player.setEnableAccurateSeek(true);
                player.needSetMargin(false);
                player.setDisplayMode(3);
            }

            playCompleted = false;
            player.setVideoController(localVideoController);
            // A fresh listener replaces the previous one on each call; start and pause callbacks
            // drive the play-state UI.
            localVideoController.setMediaControllListener(new LocalVideoCastController.MediaControllListener() {
                @Override
                public void onComplete() {
                    playCompleted = true;
                }

                @Override
                public void onStart() {
                    playCompleted = false;
                    setPayStateUI(true);
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onPause() {
                    setPayStateUI(false);
                }

                @Override
                public void onPrepared() {
                }
            });

            // A view can have only one parent, so the player is stopped and detached from the
            // previous page before it is added to the new one.
            removePlayerFormParent();
            // Reads the page view cached for currentPosition; if that page is not cached, the
            // resulting exception is caught below.
            View view = singleFragmentAdapter.getCacheView().get(currentPosition);
            LePlayLog.i(TAG, "currentPosition=" + currentPosition);
            ViewGroup playerML = view.findViewById(R.id.preview_video);
            // Index 0 places the player beneath the page's other children, such as its overlay
            // controls.
            playerML.addView(player, 0);
            // The start button is hidden once playback begins; the button handler in setPlayIv
            // drives later toggles.
            view.findViewById(R.id.cast_video_start_btn).setVisibility(View.GONE);
            player.setUrl(currentLocalMedia.getPath());
            player.setLooping(true);
            player.replay(true);
            LePlayLog.i(TAG, "start play**********");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Reads the first audio track's sample rate and passes it, with the media path, to SDKManager.
     * It keeps 44100 when no audio track exists, the track reports 0, or reading fails: a track
     * reporting 48000 yields 48000, one reporting 0 yields 44100.
     */
    private void startAudio() {
        int sampleRate = 44100;
        try {
            ITrackInfo[] trackInfo = player.iMediaPlayer.getTrackInfo();
            for (ITrackInfo mITrackInfo : trackInfo) {
                if (mITrackInfo != null) {
                    if (mITrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        int temRate = mITrackInfo.getFormat().getInteger("sample_rate");
                        LePlayLog.i(TAG, "sample rate=" + temRate);
                        if (temRate != 0) {
                            sampleRate = temRate;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        SDKManager.getInstance().startAudio(currentLocalMedia.getPath(), sampleRate);
    }

    /**
     * Does nothing without a player; the player is stopped and removed only when its parent is a
     * FrameLayout.
     */
    private void removePlayerFormParent() {
        if (null == player) {
            return;
        }
        ViewParent viewParent = player.getParent();
        if (viewParent instanceof FrameLayout) {
            player.stopPlayback();
            ((FrameLayout) viewParent).removeView(player);
        }
    }

    /**
     * DEFAULT_VIEW shows the private grid or its waiting text in private mode, otherwise the
     * default grid; VIEW_IMAGE shows only the pager. Any other value leaves visibility unchanged.
     */
    public void switchView(int viewType) {
        switch (viewType) {
            case DEFAULT_VIEW -> {
                if (isPrivateModel) {
                    if (privateDataIsEmpty) {
                        privateModelWaitTv.setVisibility(View.VISIBLE);
                    } else {
                        mPrivateRecyclerView.setVisibility(View.VISIBLE);
                    }
                    mDefaultRecyclerView.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.INVISIBLE);
                } else {
                    mDefaultRecyclerView.setVisibility(View.VISIBLE);
                    mPrivateRecyclerView.setVisibility(View.INVISIBLE);
                    privateModelWaitTv.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.INVISIBLE);
                }
            }
            case VIEW_IMAGE -> {
                privateModelWaitTv.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                mDefaultRecyclerView.setVisibility(View.INVISIBLE);
                mPrivateRecyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void startAnim() {
        AnimationUtil.zoomAnimation(getRootView());
    }

    /**
     * Clearing isPause makes the next play-button press start fresh playback through playVideo
     * rather than resume.
     */
    void stopVideo() {
        if (null != player) {
            LePlayLog.i(TAG, "player stop");
            player.stopPlayback();
        }
        isPause = false;
        setPayStateUI(false);
    }

    void pauseVideo() {
        if (null != player) {
            LePlayLog.i(TAG, "player pause");
            player.pause();
            // The paused flag changes only when a player exists, so pressing pause before any
            // playback leaves the button state untouched.
            isPause = true;
        }
    }

    void resumeVideo() {
        if (null != player) {
            LePlayLog.i(TAG, "player resume");
            player.resume();
            isPause = false;
        }
    }

    void release() {
        if (null != player) {
            LePlayLog.i(TAG, "player release");
            player.release();
        }
    }

    void fastForward() {
        if (null != player) {
            // Jumps 5 seconds ahead, clamped to the duration: at 58000 ms of 60000 ms, 63000
            // becomes 60000.
            long currentposition = player.getCurrentPosition() + 5000L;
            if (currentposition >= player.getDuration()) {
                currentposition = player.getDuration();
            }
            LePlayLog.i(TAG, "fastForward:" + player.getDuration() + " current position:" + player.getCurrentPosition() + " seek to:" + currentposition);
            player.seekTo(currentposition);
        }
    }

    void fastRewind() {
        if (null != player) {
            // Jumps 5 seconds back, clamped at zero: from 3000 ms, -2000 becomes 0.
            long currentposition = player.getCurrentPosition() - 5000L;
            if (currentposition <= 0) {
                currentposition = 0;
            }
            LePlayLog.i(TAG, "fastRewind:" + player.getDuration() + " seek to:" + currentposition);
            player.seekTo(currentposition);

        }
    }

    /**
     * Links the preview pager to an outer pager; this is a no-op before initSingleView has run.
     */
    void setParentViewPager(PreviewViewPager parentViewPager) {
        if (null != viewPager) {
            viewPager.setControlViewPager(parentViewPager);
        }
    }

    void defaultNotifyData(List<LocalMedia> data) {
        if (null != defaultPictureImageGridAdapter) {
            defaultPictureImageGridAdapter.setList(data);
        }
    }

    /**
     * Builds a new adapter on each call and sets it on the pager before binding data. This also
     * replaces the page-view cache that playVideo reads.
     */
    void previewNotifyData(List<LocalMedia> data) {
        singleFragmentAdapter = new PictureSimpleFragmentAdapter(config);
        viewPager.setAdapter(singleFragmentAdapter);
        singleFragmentAdapter.bindData(data);
    }

    void notifyPrivateModelData(List<LocalMedia> data) {
        // The emptiness flag is stored because switchView and setPrivateModel reuse it to choose
        // between the waiting text and the private grid.
        privateDataIsEmpty = data.isEmpty();
        if (privateDataIsEmpty) {
            mPrivateRecyclerView.setVisibility(View.INVISIBLE);
            privateModelWaitTv.setVisibility(View.VISIBLE);
        } else {
            mPrivateRecyclerView.setVisibility(View.VISIBLE);
            privateModelWaitTv.setVisibility(View.INVISIBLE);
        }
        privatePictureImageGridAdapter.setList(data);
    }

    /**
     * Switches between the default and private grids using the stored emptiness flag, and always
     * hides the preview pager.
     */
    public void setPrivateModel(boolean isPrivateModel) {
        this.isPrivateModel = isPrivateModel;
        mDefaultRecyclerView.setVisibility(isPrivateModel ? View.INVISIBLE : View.VISIBLE);
        if (privateDataIsEmpty) {
            privateModelWaitTv.setVisibility(isPrivateModel ? View.VISIBLE : View.INVISIBLE);
        } else {
            mPrivateRecyclerView.setVisibility(isPrivateModel ? View.VISIBLE : View.INVISIBLE);
        }
        viewPager.setVisibility(View.INVISIBLE);
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    private int getItemHeight() {
        // The height is taken from the first laid-out child of the linked list. While no child
        // exists it stays 0 and is retried on the next call.
        if (mItemHeight == 0 && null != mRecyclerView && null != mRecyclerView.getChildAt(0)) {
            mItemHeight = mRecyclerView.getChildAt(0).getMeasuredHeight();
        }
        return mItemHeight;
    }

    private int getExternalItemHeight() {
        // Measured from this screen's default grid; private-grid scrolls also use this value.
        if (mExternalItemHeight == 0 && null != mDefaultRecyclerView && null != mDefaultRecyclerView.getChildAt(0)) {
            mExternalItemHeight = mDefaultRecyclerView.getChildAt(0).getMeasuredHeight();
        }
        return mExternalItemHeight;
    }

    // Ratio of this screen's item height to the linked list's item height, used to mirror scrolling
    private float calculationMultiple() {
        // An unmeasured linked height is treated as 1 to avoid division by zero. With 250 px items
        // here the ratio becomes 250, so a 50 px scroll mirrors as 0. Once measured at 100 px, the
        // ratio is 2.5.
        float normalHeight = getItemHeight();
        if (normalHeight == 0) {
            normalHeight = 1;
        }
        float exactHeight = getExternalItemHeight();
        return exactHeight / normalHeight;
    }

    void dispatchTouchEvent(MotionEvent ev) {
        if (null != viewPager) {
            // Relies on pager pages being tagged with their Integer position; the int is boxed and
            // matched by equals.
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                LargeImageView image = view.findViewById(R.id.preview_image);
                // Forwards the touch to the current page's large image so zoom and pan gestures
                // apply there.
                image.dispatchTouchEvent(ev);
            }
        }
    }

    void onDoubleClicked() {
        if (null != viewPager) {
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                LargeImageView image = view.findViewById(R.id.preview_image);
                // Applies the image's own double-tap behavior to the current page's image.
                image.onDoubleTap();
            }
        }
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    View getLargeView() {
        if (null != viewPager) {
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                return view.findViewById(R.id.preview_image);
            }
        }
        return null;
    }

    /**
     * Delegates to the current page's large image and reports false when no page view is tagged
     * with currentPosition.
     */
    boolean scroll(int amount) {
        LargeImageView largeImageView = findLargeImageView();
        if (null != largeImageView) {
            return largeImageView.scroll(amount);
        }
        return false;
    }

    boolean isNotScaling() {
        LargeImageView largeImageView = findLargeImageView();
        if (null != largeImageView) {
            // With no image found this returns false, the same answer as an image that is scaling.
            return largeImageView.isNotScaling();
        }
        return false;
    }

    private LargeImageView findLargeImageView() {
        if (null != viewPager) {
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                return view.findViewById(R.id.preview_image);
            }
        }
        return null;
    }

    void setCurrentItem(int position) {
        if (null != viewPager) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Resets the icon to the stopped state. A click pauses while started; otherwise it resumes
     * when paused or starts the current media from scratch.
     */
    private void setPlayIv(ImageView mPlayIv) {
        this.mPlayIv = mPlayIv;
        setPayStateUI(false);
        mPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStart) {
                    if (isPause) {
                        resumeVideo();
                    } else {
                        playVideo(currentLocalMedia, currentPosition);
                    }
                } else {
                    pauseVideo();
                }
            }
        });
    }

    /**
     * Records the state for the click handler. Start shows the play-state layout and the play
     * icon; stop shows the pause icon and removes the layout.
     */
    private void setPayStateUI(boolean start) {
        isStart = start;
        if (start) {
            if (null != mPlayStateLl) {
                mPlayStateLl.setVisibility(View.VISIBLE);
            }
            if (null != mPlayIv) {
                mPlayIv.setImageResource(R.drawable.icon_play_white_large);
            }
        } else {
            if (null != mPlayIv) {
                mPlayIv.setImageResource(R.drawable.icon_pause_white_large);
            }
            if (null != mPlayStateLl) {
                mPlayStateLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops any playback, binds the start button and play-state layout from the given page, hides
     * its bottom container, and creates the controller that playVideo attaches to the player.
     */
    void setPlayView(View playView) {
        if (playView == null) {
            LePlayLog.i(TAG, "view is null");
            return;
        }
        // Stopping first resets isPause and the play state, so the new page's button starts in the
        // stopped state.
        stopVideo();
        ImageView startBtn = playView.findViewById(R.id.cast_video_start_btn);
        mPlayStateLl = playView.findViewById(R.id.view_play_state_view);
        setPlayIv(startBtn);
        ViewGroup bottomContainer = playView.findViewById(R.id.bottom_container);
        bottomContainer.setVisibility(View.GONE);
        // A new controller is created per page view and bound to that page's hidden bottom
        // container.
        localVideoController = new LocalVideoCastController(mActivity);
        localVideoController.setBottomContainer(bottomContainer);
    }
}
