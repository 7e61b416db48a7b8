/*
 * Drives the layout shown on an external screen for a picture or video selector activity. It holds
 * three views: a grid for the default mode, a grid for private mode (which shows a waiting text
 * until that mode has data), and a ViewPager for large previews. switchView, setPrivateModel and
 * notifyPrivateModelData choose which of these is visible. While either grid is being scrolled,
 * the scroll is copied onto the RecyclerView given to setRecyclerView, scaled by the ratio of item
 * heights. Videos play muted in an IjkVideoView placed inside the current preview page, and the
 * file's real path and sample rate are passed to SDKManager.
 */
package com.hpplay.happycast.externalscreen.photo;

import com.hpplay.externalscreen.photo.PreviewViewPager;

import com.hpplay.externalscreen.photo.PictureSelectorActivity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.BaseExternalScreen;
import com.hpplay.happycast.externalscreen.adapter.GridImageAdapter;
import com.hpplay.ijk.media.player.misc.ITrackInfo;
import com.hpplay.movies.ui.videocontroller.LocalVideoCastController;
import com.hpplay.picturelib.adapter.PictureSimpleFragmentAdapter;
import com.hpplay.picturelib.config.PictureMimeType;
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

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each construction overwrites the static instance, so getInstance returns the most recently built
 * screen, or null before the first one is built.
 */
public class PictureExternalScreen extends BaseExternalScreen {
    private static final String TAG = "PictureExternalScreen";
    /**
     * Accepted by switchView; any other index leaves visibility unchanged.
     */
    static final int DEFAULT_VIEW = 0;
    static final int VIEW_IMAGE = 1;
    private static PictureExternalScreen pictureExternalScreen;
    private Activity mActivity;
    IjkVideoView player;
    /**
     * Holds the preview page in use, set by page selection, playVideo and setCurrentPosition.
     * Pages are found through findViewWithTag with this value, so page views must be tagged with
     * their boxed position.
     */
    public int currentPosition = 0;
    boolean playCompleted = false;
    LocalMedia currentLocalMedia;
    private PictureSelectionConfig config;
    PreviewViewPager viewPager;
    private RecyclerView mRecyclerView;
    RecyclerPreloadView mDefaultRecyclerView;
    private TextView privateModelWaitTv;
    RecyclerPreloadView mPrivateRecyclerView;
    GridImageAdapter defaultPictureImageGridAdapter;//手机为多选或者默认m投屏模式显示的adapter
    GridImageAdapter privatePictureImageGridAdapter;//手机为隐私投屏模式显示的adapter
    PictureSimpleFragmentAdapter singleFragmentAdapter;//大图预览adapter
    /**
     * Starts true, so private mode shows the waiting text until notifyPrivateModelData delivers a
     * non-empty list.
     */
    private boolean privateDataIsEmpty = true;
    /**
     * Both cached heights use 0 to mean "not measured yet", and are measured again on each call
     * until a child exists.
     */
    private int mItemHeight;
    private int mExternalItemHeight;
    boolean isPrivateModel = false;

    /**
     * config must be assigned before initView, because the grid setup reads config.imageSpanCount
     * and config.chooseMode.
     */
    PictureExternalScreen(Activity activity) {
        super(activity, R.layout.picture_external);
        pictureExternalScreen = this;
        mActivity = weakReferenceActivity.get();
        config = PictureSelectionConfig.getInstance();
        initView();
    }

    public static PictureExternalScreen getInstance() {
        return pictureExternalScreen;
    }

    @Override
    protected void initView() {
        View alphaView = mRoot.findViewById(R.id.alpha_view);
        AnimationUtil.alphaAnimation(alphaView);
        initSingleView();
        initMultiView();
        initPrivateView();

    }

    private void initPrivateView() {
        privateModelWaitTv = mRoot.findViewById(R.id.wait_tv);
        if (config.chooseMode == PictureMimeType.ofVideo()) {//视频隐私模式等待文字
            privateModelWaitTv.setText("隐私模式,请选择手机上的视频");
        }
        mPrivateRecyclerView = mRoot.findViewById(R.id.private_picture_recycler);
        // A span count of 0 or less falls back to 4 columns; the decoration and the layout manager
        // use the same rule so the spacing matches the columns.
        mPrivateRecyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount <= 0 ?
                4 : config.imageSpanCount,
                ScreenUtils.dip2px(mActivity, 1), false));
        mPrivateRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,
                config.imageSpanCount > 0 ? config.imageSpanCount : 4));
        privatePictureImageGridAdapter = new GridImageAdapter(mActivity);
        privatePictureImageGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ((PictureSelectorActivity) mActivity).onPictureClick(privatePictureImageGridAdapter.getData().get(position), position);
            }
        });
        mPrivateRecyclerView.setAdapter(privatePictureImageGridAdapter);
        mPrivateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is mirrored while the scroll state is idle or before a target
                // RecyclerView has been set.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || mRecyclerView == null) {
                    return;
                }
                // For example, target items 200px tall and grid items 300px tall give a multiple
                // of 1.5, so a dy of 30 here scrolls the target by 20; the int cast truncates
                // fractions. A multiple of 0 means no height is known yet, so nothing is mirrored.
                float multiple = calculationMultiple();
                if (multiple > 0) {
                    mRecyclerView.scrollBy(dx, (int) (dy / multiple));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the bottom or top edge the target snaps to its last or first item, so
                // truncated scroll steps cannot leave it short of the end.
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
        mDefaultRecyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount <= 0 ?
                4 : config.imageSpanCount,
                ScreenUtils.dip2px(mActivity, 1), false));
        mDefaultRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,
                config.imageSpanCount > 0 ? config.imageSpanCount : 4));
        // An existing adapter is reused, so any list it already holds is kept.
        if (defaultPictureImageGridAdapter == null)
            defaultPictureImageGridAdapter = new GridImageAdapter(mActivity);
        defaultPictureImageGridAdapter.setOnItemClickListener((v, position) -> {
            ((PictureSelectorActivity) mActivity).onPictureClick(defaultPictureImageGridAdapter.getData().get(position), position);
        });
        mDefaultRecyclerView.setAdapter(defaultPictureImageGridAdapter);
        mDefaultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the grid can scroll down no further, the activity is asked to preload
                // further items.
                if (!recyclerView.canScrollVertically(1)) {
                    ((PictureSelectorActivity) mActivity).onRecyclerViewPreloadMore();
                }
                // Mirrors scrolling the same way as the private grid; the preload check above runs
                // first, even when the scroll state is idle.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || mRecyclerView == null) {
                    return;
                }
                float multiple = calculationMultiple();
                if (multiple > 0) {
                    mRecyclerView.scrollBy(dx, (int) (dy / multiple));
                }
            }
        });
    }

    private void initSingleView() {
        viewPager = mRoot.findViewById(R.id.preview_pager);
        viewPager.setVisibility(View.VISIBLE);
        singleFragmentAdapter = new PictureSimpleFragmentAdapter(config);
        viewPager.setAdapter(singleFragmentAdapter);
        viewPager.setPageTransformer(true, BasePageTransformer.getPageTransformer(Transformer.Zoom));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the position used for tag lookups and the adapter's own position in step
                // with the page shown.
                currentPosition = position;
                if (singleFragmentAdapter != null) {
                    singleFragmentAdapter.setCurrentPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void playVideo(LocalMedia localMedia, int position) {
        try {
            currentLocalMedia = localMedia;
            currentPosition = position;
            // The player and its controller listeners are created only once, on the first call;
            // later calls reuse them and only move the player and change its URL.
            if (player == null) {
                player = new IjkVideoView(mActivity);
                player.setPlayOnMobileNetwork(true);
                player.setEnableMediaCodec(true);
                LocalVideoCastController controller = new LocalVideoCastController(mActivity);
                player.setVideoController(controller);
                controller.setOnErrorListener(new LocalVideoCastController.OnErrorListener() {
                    @Override
                    public boolean onError() {
                        // Returning true marks the error as handled after playback stops.
                        player.stopPlayback();
                        return true;
                    }
                });
                controller.setMediaControllListener(new LocalVideoCastController.MediaControllListener() {
                    @Override
                    public void onPrepared() {
                        // Audio starts only once the media is prepared, because startAudio reads
                        // the sample rate from the prepared player's track info.
                        startAudio();
                    }

                    @Override
                    public void onStart() {
                        playCompleted = false;
                        LocalVideoPayer.getInstance().setPayStateUI(true);
                        SDKManager.getInstance().resumeAudio();
                    }

                    @Override
                    public void onPause() {
                        SDKManager.getInstance().pauseAudio();
                        LocalVideoPayer.getInstance().setPayStateUI(false);
                    }

                    @Override
                    public void onStop() {
                        SDKManager.getInstance().stopAudio();
                    }

                    @Override
                    public void onComplete() {
                        playCompleted = true;
                        SDKManager.getInstance().stopAudio();
                        // On completion the SDK audio stops and the video player is paused, with
                        // playCompleted set to true first.
                        LocalVideoPayer.getInstance().pause();
                    }
                });
            }
            // Playback is marked as not completed for the new item before it is attached.
            playCompleted = false;
            // Detaches the player from the previous page's container (stopping playback there)
            // before it is added to the new page.
            removePlayerFormParent();
            // The page view comes from the adapter's cache at currentPosition. Any exception in
            // this block, such as an uncached page, is only logged and playback does not start.
            View currentView = singleFragmentAdapter.getCacheView().get(currentPosition);
            LePlayLog.i(TAG, "currentPosition=" + currentPosition);
            ViewGroup videoLay = currentView.findViewById(R.id.preview_video);
            videoLay.addView(player);
            player.setUrl(currentLocalMedia.getPath());
            player.start();
            LePlayLog.i(TAG, "start play**********");
            // The view is muted, while SDKManager receives the file's real path in startAudio.
            player.setMute(true);
            // Duration is reported in whole seconds, and only when it is positive; for example,
            // 95500 ms is sent as "95".
            if (currentLocalMedia.getDuration() > 0) {
                SourceDataReport.getInstance().connectEventReport("21010", "102",
                        "" + (currentLocalMedia.getDuration() / 1000), "");
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void startAudio() {
        // 44100 stays in use when there is no audio track, when the track reports a rate of 0, or
        // when reading track info throws.
        int sampleRate = 44100;//默认采样率
        try {
            // Only the first non-null audio track is used; the loop breaks after it.
            for (ITrackInfo iTrackInfo : player.iMediaPlayer.getTrackInfo()) {
                if (iTrackInfo != null && iTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    int rate = iTrackInfo.getFormat().getInteger("sample_rate");
                    LePlayLog.i(TAG, "sample rate=" + rate);
                    sampleRate = rate == 0 ? sampleRate : rate;
                    break;
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        SDKManager.getInstance().startAudio(currentLocalMedia.getRealPath(), sampleRate);
    }

    private void removePlayerFormParent() {
        if (player == null)
            return;
        ViewParent parent = player.getParent();
        // The player is stopped and removed only when its parent is a FrameLayout; any other
        // parent leaves it attached.
        if (parent instanceof FrameLayout) {
            player.stopPlayback();
            ((FrameLayout) parent).removeView(player);
        }
    }

    void switchView(int index) {
        switch (index) {
            case PictureExternalScreen.DEFAULT_VIEW:
                // Private mode shows either the waiting text or the private grid, depending on
                // whether the last private list was empty. The default grid and the pager are
                // hidden in both cases.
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
                break;
            case PictureExternalScreen.VIEW_IMAGE:
                // Image preview hides every grid and the waiting text so that only the pager is
                // visible.
                privateModelWaitTv.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                mDefaultRecyclerView.setVisibility(View.INVISIBLE);
                mPrivateRecyclerView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    void startAnim() {
        View rootView = getRootView();
        AnimationUtil.zoomAnimation(rootView);
    }

    /**
     * SDK audio is stopped together with the video here; pause and resume act on the player only.
     */
    void stopVideo() {
        if (player != null) {
            player.stopPlayback();
            SDKManager.getInstance().stopAudio();
        }
    }

    void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    void resumeVideo() {
        if (player != null) {
            player.resume();
        }
    }

    void release() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Links the given pager to this screen's pager through setControlViewPager; does nothing if
     * the preview pager is missing.
     */
    void setParentViewPager(final PreviewViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.setControlViewPager(viewPager);
        }
    }

    void defaultNotifyData(List<LocalMedia> media) {
        if (defaultPictureImageGridAdapter != null) {
            defaultPictureImageGridAdapter.setList(media);
        }
    }

    /**
     * The private mFirstLayout flag of ViewPager is set to true by reflection before the new data
     * is bound. If this fails, the failure is only logged and binding still proceeds.
     */
    void previewNotifyData(List<LocalMedia> media) {
        try {
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(viewPager, true);//利用反射修改viewpager私有变量的值
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        if (singleFragmentAdapter != null) {
            singleFragmentAdapter.bindData(media);
            // Keeps up to five pages on each side of the current one alive, so their cached views
            // stay available to playVideo and to the tag lookups.
            viewPager.setOffscreenPageLimit(5);
        }
    }

    /**
     * media must not be null. Visibility is toggled from its emptiness whatever the current mode,
     * and the result is remembered for later calls to switchView and setPrivateModel.
     */
    void notifyPrivateModelData(List<LocalMedia> media) {
        privateDataIsEmpty = media.isEmpty();
        if (privateDataIsEmpty) {
            mPrivateRecyclerView.setVisibility(View.INVISIBLE);
            privateModelWaitTv.setVisibility(View.VISIBLE);
        } else {
            mPrivateRecyclerView.setVisibility(View.VISIBLE);
            privateModelWaitTv.setVisibility(View.INVISIBLE);
        }
        privatePictureImageGridAdapter.setList(media);
    }

    /**
     * Showing either mode always hides the preview pager. In private mode, the waiting text or the
     * private grid is shown depending on privateDataIsEmpty.
     */
    void setPrivateModel(boolean bol) {
        isPrivateModel = bol;
        mDefaultRecyclerView.setVisibility(bol ? View.INVISIBLE : View.VISIBLE);
        if (privateDataIsEmpty) {
            privateModelWaitTv.setVisibility(bol ? View.VISIBLE : View.INVISIBLE);
        } else {
            mPrivateRecyclerView.setVisibility(bol ? View.VISIBLE : View.INVISIBLE);
        }
        viewPager.setVisibility(View.INVISIBLE);
    }

    void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Measures the first child of the target RecyclerView once and caches the result; the value
     * stays 0 while the list has no child.
     */
    private int getItemHeight() {
        if (mItemHeight == 0) {
            if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
                mItemHeight = mRecyclerView.getChildAt(0).getMeasuredHeight();
            }
        }
        return mItemHeight;
    }

    private int getExternalItemHeight() {
        if (mExternalItemHeight == 0) {
            if (mDefaultRecyclerView != null && mDefaultRecyclerView.getChildAt(0) != null) {
                mExternalItemHeight = mDefaultRecyclerView.getChildAt(0).getMeasuredHeight();
            }
        }
        return mExternalItemHeight;
    }

    /**
     * A target height of 0 is replaced by 1 to avoid division by zero. With a 0 grid height the
     * result is 0, which callers treat as "don't mirror".
     */
    private float calculationMultiple() {
        float itemHeight = getItemHeight();
        if (itemHeight == 0) {
            itemHeight = 1.0f;
        }
        float externalItemHeight = getExternalItemHeight();
        return externalItemHeight / itemHeight;
    }

    /**
     * Forwards the event to the LargeImageView in the page tagged with currentPosition; if that
     * page is not found, the event is dropped.
     */
    void dispatchTouchEvent(MotionEvent event) {
        if (viewPager != null) {
            View currentView = viewPager.findViewWithTag(currentPosition);
            if (currentView != null) {
                LargeImageView view = currentView.findViewById(R.id.preview_image);
                view.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * Triggers the double-tap behaviour of the current page's image; does nothing when the page is
     * not found.
     */
    void onDoubleClicked() {
        if (viewPager != null) {
            View currentView = viewPager.findViewWithTag(currentPosition);
            if (currentView != null) {
                LargeImageView view = currentView.findViewById(R.id.preview_image);
                view.onDoubleTap();
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Returns null when there is no pager or no page tagged with currentPosition.
     */
    View getLargeView() {
        if (viewPager != null) {
            View currentView = viewPager.findViewWithTag(currentPosition);
            if (currentView != null) {
                return currentView.findViewById(R.id.preview_image);
            }
        }
        return null;
    }

    /**
     * Returns false when no current image view is found, otherwise whatever the view's own scroll
     * returns.
     */
    boolean scroll(int dis) {
        LargeImageView view = findLargeImageView();
        if (view != null) {
            return view.scroll(dis);
        }
        return false;
    }

    /**
     * Also returns false when no image view is found, so callers cannot tell a missing view apart
     * from one that is scaling.
     */
    boolean isNotScaling() {
        LargeImageView view = findLargeImageView();
        if (view != null) {
            return view.isNotScaling();
        }
        return false;
    }

    private LargeImageView findLargeImageView() {
        if (viewPager != null) {
            View currentView = viewPager.findViewWithTag(currentPosition);
            if (currentView != null) {
                return currentView.findViewById(R.id.preview_image);
            }
        }
        return null;
    }

    /**
     * When the item changes, ViewPager calls onPageSelected, which updates currentPosition and the
     * adapter position.
     */
    void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
