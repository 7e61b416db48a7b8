/*
 * Builds and drives an external-screen view with three overlapping parts: a default media grid, a
 * private media grid that shows a wait text instead when empty, and a ViewPager that previews one
 * item at a time. While the user drags either grid, the RecyclerView passed to setRecyclerView
 * scrolls along with it, scaled by the ratio of their measured item heights. Grid clicks go back
 * to the host PictureSelectorActivity, which calls the package-level methods here to fill the
 * preview, move its page and play video. currentIndex is shared state: page selection writes it,
 * and image lookups, zoom, touch forwarding and video placement read it. For video, initVideoView
 * must run on a page before playVideo, because it creates the controller that playVideo attaches,
 * and one player view is reused and moved between pages.
 */
package com.hpplay.externalscreen.photo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.fi.OnViewClickListener;
import com.bytedance.sdk.commonsdk.biz.proguard.screen.BaseScreenPresenter;
import com.bytedance.sdk.commonsdk.biz.proguard.util.CardConfig;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.adapter.GridImageAdapter;
import com.hpplay.picturelib.adapter.PictureSimpleFragmentAdapter;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;
import com.hpplay.picturelib.widgets.RecyclerPreloadView;
import com.hpplay.playerlib.player.IjkVideoView;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.widget.transformers.BasePageTransformer;
import com.hpplay.view.widget.transformers.Transformer;
import com.hpplay.movies.ui.videocontroller.LocalVideoCastController;

import java.util.List;

public class PictureExternalScreenController extends BaseScreenPresenter {

    private static final String TAG = "PictureExternalScreen";
    /**
     * 最多图网格模式
     */
    public static final int MODE_GRID = 0;
    /**
     * 单张预览模式
     */
    static final int MODE_PREVIEW = 1;

    /**
     * Holds the most recently constructed controller for getInstance; release clears it only when
     * it still points at this object.
     */
    @SuppressLint("StaticFieldLeak")
    private static PictureExternalScreenController sInstance;
    /**
     * Shared selection settings, read for the grid span count and passed to the preview adapter.
     */
    private PictureSelectionConfig selectionConfig;
    PreviewViewPager previewPager;
    PictureSimpleFragmentAdapter previewAdapter;
    RecyclerPreloadView defaultRecycler;
    GridImageAdapter defaultAdapter;
    RecyclerPreloadView privateRecycler;
    GridImageAdapter privateAdapter;
    private TextView waitText;
    private ObjectAnimator alphaAnimator;
    private RecyclerView attachedRecycler;
    /**
     * Measured height of the attached list's first child, cached once nonzero; 0 means not yet
     * measured.
     */
    private int recyclerItemHeight;
    /**
     * Same cache for the default grid's first child.
     */
    private int defaultItemHeight;

    IjkVideoView videoView;
    LocalMedia currentMedia;
    LocalVideoCastController videoController;
    ImageView playButton;
    /**
     * Position of the page shown in the preview; the tag-based page lookups and playVideo read it.
     */
    public int currentIndex = 0;
    boolean videoFinished = false;
    /**
     * True after pausePlayer and until resumePlayer or stopPlayer, so the play button resumes
     * instead of restarting.
     */
    private boolean paused = false;
    /**
     * Starts true, so until showPrivateList first runs, setListHidden and switchMode show the wait
     * text rather than the private grid.
     */
    private boolean privateListEmpty = true;
    /**
     * Set by setListHidden; when true, grid mode shows the private side instead of the default
     * grid.
     */
    boolean listHidden = false;
    /**
     * Boxed flag, unboxed by the play button's click check; updatePlayState is its only writer
     * after the initial value.
     */
    Boolean isPlaying = false;

    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so activity is read from sheetHeightFraction before initView uses it to build layout
     * managers and adapters.
     */
    private Activity activity = sheetHeightFraction.get();

    public PictureExternalScreenController(Activity activity) {
        super(activity, R.layout.picture_external);
        // Registered before the views are built; getInstance returns this object from here on,
        // until another controller is constructed or release runs.
        sInstance = this;

        selectionConfig = PictureSelectionConfig.getInstance();

        initView();
    }

    public static PictureExternalScreenController getInstance() {
        return sInstance;
    }

    /**
     * Returns 0 until attachedRecycler is set and has a laid-out first child; after the first
     * nonzero read the value never changes, even if item sizes later do.
     */
    private int getRecyclerItemHeight() {
        if (recyclerItemHeight == 0 && attachedRecycler != null && attachedRecycler.getChildAt(0) != null) {
            recyclerItemHeight = attachedRecycler.getChildAt(0).getMeasuredHeight();
        }
        return recyclerItemHeight;
    }

    private int getDefaultItemHeight() {
        if (defaultItemHeight == 0 && defaultRecycler != null && defaultRecycler.getChildAt(0) != null) {
            defaultItemHeight = defaultRecycler.getChildAt(0).getMeasuredHeight();
        }
        return defaultItemHeight;
    }

    private void setupPrivateRecycler() {
        waitText = rootView.findViewById(R.id.wait_tv);
        privateRecycler = rootView.findViewById(R.id.private_picture_recycler);
        // A span count of zero or less falls back to 4 columns, so a setting of 3 gives 3 columns
        // and 0 gives 4; the decoration and the layout manager get the same count so spacing
        // matches the columns.
        privateRecycler.addItemDecoration(new GridSpacingItemDecoration(selectionConfig.imageSpanCount <= 0 ? 4 : selectionConfig.imageSpanCount,
                CardConfig.dip2px(activity, 1.0F), false));
        privateRecycler.setLayoutManager(new GridLayoutManager(activity, selectionConfig.imageSpanCount > 0 ? selectionConfig.imageSpanCount : 4));
        privateAdapter = new GridImageAdapter(activity);
        // Clicking a private item hands it and its adapter position to the host, so activity must
        // be a PictureSelectorActivity or the cast throws.
        privateAdapter.setOnItemClickListener(new com.bytedance.sdk.commonsdk.biz.proguard.fi.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((PictureSelectorActivity) activity).previewMedia(privateAdapter.getData().get(position), position);
            }
        });
        privateRecycler.setAdapter(privateAdapter);
        privateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At either end of the private grid the attached list snaps to its own matching
                // end, so both lists stop at the same edge even though the scaled scrollBy steps
                // below are truncated to whole pixels.
                if (!recyclerView.canScrollVertically(1)) {
                    attachedRecycler.scrollToPosition(attachedRecycler.getAdapter().getItemCount() - 1);
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    attachedRecycler.scrollToPosition(0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls in progress (dragging or settling) are mirrored; idle-state
                // callbacks, such as those after a layout pass, leave the attached list alone.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (attachedRecycler != null) {
                        float ratio = computeScrollRatio();
                        if (ratio > 0) {
                            // Example: with a ratio of 2, a dy of 45 moves the attached list 22
                            // pixels, since the cast drops the fraction.
                            attachedRecycler.scrollBy(dx, (int) (dy / ratio));
                        }
                    }
                }
            }
        });
    }

    private void setupDefaultRecycler() {
        defaultRecycler = rootView.findViewById(R.id.default_picture_recycler);
        defaultRecycler.addItemDecoration(new GridSpacingItemDecoration(selectionConfig.imageSpanCount <= 0 ? 4 : selectionConfig.imageSpanCount,
                CardConfig.dip2px(activity, 1.0F), false));
        defaultRecycler.setLayoutManager(new GridLayoutManager(activity, selectionConfig.imageSpanCount > 0 ? selectionConfig.imageSpanCount : 4));
        // An existing adapter is kept rather than replaced, along with the data it already holds.
        if (defaultAdapter == null) {
            defaultAdapter = new GridImageAdapter(activity);
        }
        defaultAdapter.setOnItemClickListener((view, position) -> onDefaultItemClick(view, position));
        defaultRecycler.setAdapter(defaultAdapter);
        defaultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll callback that finds the grid unable to move further down asks the
                // host for more media, so several requests can follow one arrival at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    ((PictureSelectorActivity) activity).loadMoreMedia();
                }
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (attachedRecycler != null) {
                        float ratio = computeScrollRatio();
                        if (ratio > 0) {
                            attachedRecycler.scrollBy(dx, (int) (dy / ratio));
                        }
                    }
                }
            }
        });
    }

    // Item height ratio between this screen's grid and the attached list, used to scroll them in step
    private float computeScrollRatio() {
        // Example: default items 300 pixels tall and attached items 150 give a ratio of 2. An
        // unmeasured attached list counts as 1 pixel, so the ratio then equals the default item
        // height; an unmeasured default grid gives 0, which the scroll listeners skip.
        float recyclerHei = getRecyclerItemHeight();
        if (recyclerHei == 0) {
            recyclerHei = 1;
        }
        float defaultHei = getDefaultItemHeight();
        return defaultHei / recyclerHei;
    }

    private void setupPreviewPager() {
        previewPager = rootView.findViewById(R.id.preview_pager);
        previewPager.setVisibility(View.VISIBLE);
        // Pages change with a zoom transition; the true flag asks ViewPager to draw pages in
        // reverse order.
        previewPager.setPageTransformer(true, BasePageTransformer.getPageTransformer(Transformer.Zoom));
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex in step with the visible page lets
                // findViewWithTag(currentIndex) below find the page the user sees; the adapter
                // receives the same position.
                currentIndex = position;
                if (previewAdapter != null) {
                    previewAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onDefaultItemClick(View v, int position) {
        ((PictureSelectorActivity) activity).previewMedia(defaultAdapter.getData().get(position), position);
    }

    /**
     * Removes the shared player view from its current page container and stops it so it can be
     * added to another page; a player whose parent is not a FrameLayout is left where it is.
     */
    private void detachVideoView() {
        if (videoView == null) {
            return;
        }
        ViewParent rootView = videoView.getParent();
        if (rootView instanceof FrameLayout) {
            videoView.stopPlayback();
            ((FrameLayout) rootView).removeView(videoView);
        }
    }

    /**
     * Makes the given page button the play/pause toggle and resets it to the not-playing state. On
     * click: not playing and paused resumes, not playing and not paused starts currentMedia at
     * currentIndex, and playing pauses.
     */
    private void bindPlayButton(ImageView imageButton) {
        playButton = imageButton;

        updatePlayState(false);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    if (paused) {
                        resumePlayer();
                    } else {
                        playVideo(currentMedia, currentIndex);
                    }
                } else {
                    pausePlayer();
                }
            }
        });
    }

    /**
     * Stores the flag read by the play button and swaps its icon; with no button bound only the
     * flag changes.
     */
    private void updatePlayState(boolean playing) {
        isPlaying = playing;
        if (playing) {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.icon_play_white_large);
            }
        } else {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.icon_pause_white_large);
            }
        }
    }

    /**
     * Page views are found by a tag equal to their Integer position, so each page must be tagged
     * that way for this and the lookups below to return anything; returns null when no page
     * matches.
     */
    View findPreviewImageView() {
        if (previewPager != null) {
            View itemView = previewPager.findViewWithTag(currentIndex);
            if (itemView != null) {
                return itemView.findViewById(R.id.preview_image);
            }
        }
        return null;
    }

    /**
     * Forwards a touch event from elsewhere to the current page's image, which must be a
     * LargeImageView for the cast to hold.
     */
    void dispatchPreviewTouch(MotionEvent event) {
        if (previewPager != null) {
            View itemView = previewPager.findViewWithTag(currentIndex);
            if (itemView != null) {
                ((LargeImageView) itemView.findViewById(R.id.preview_image)).dispatchTouchEvent(event);
            }
        }
    }

    /**
     * False when no current page image is found.
     */
    boolean isPreviewZoomed() {
        LargeImageView image = getCurrentLargeImage();
        if (image != null) {
            return image.isZoomed();
        }
        return false;
    }

    /**
     * Passes the zoom request to the current page's image and returns its result, or false when
     * there is no such image.
     */
    boolean zoomPreviewImage(int currentTouch) {
        LargeImageView image = getCurrentLargeImage();
        if (image != null) {
            return image.zoom(currentTouch);
        }
        return false;
    }

    private LargeImageView getCurrentLargeImage() {
        LargeImageView image = null;
        if (previewPager != null) {
            View itemView = previewPager.findViewWithTag(currentIndex);
            if (itemView != null) {
                image = itemView.findViewById(R.id.preview_image);
            }
        }
        return image;
    }

    /**
     * Calls resetView on the current page's image; nothing happens when no page matches the tag.
     */
    void resetPreviewImage() {
        if (previewPager != null) {
            View itemView = previewPager.findViewWithTag(currentIndex);
            if (itemView != null) {
                LargeImageView image = itemView.findViewById(R.id.preview_image);
                image.resetView();
            }
        }
    }

    void fastForward() {
        if (videoView != null) {
            // Jumps 5 seconds ahead, capped at the duration: at 58,000 ms of 60,000 the target
            // 63,000 becomes 60,000.
            long targetPosition = videoView.getCurrentPosition() + 5 * 1000;
            if (targetPosition >= videoView.getDuration()) {
                targetPosition = videoView.getDuration();
            }
            LePlayLog.i(TAG, "fastForward:" + videoView.getDuration() + " current position:" + videoView.getCurrentPosition() + " seek to:" + targetPosition);
            videoView.seekTo(targetPosition);
        }
    }

    void fastRewind() {
        if (videoView != null) {
            // Jumps 5 seconds back, floored at zero: at 3,000 ms the target -2,000 becomes 0.
            long targetPosition = videoView.getCurrentPosition() - 5 * 1000;
            if (targetPosition <= 0) {
                targetPosition = 0;
            }
            LePlayLog.i(TAG, "fastRewind:" + videoView.getDuration() + " seek to:" + targetPosition);
            videoView.seekTo(targetPosition);
        }
    }

    /**
     * Plays the media in the preview page at currentPosition, moving the single player view into
     * that page. initVideoView must already have created videoController, and previewAdapter must
     * hold a cached view for the position; otherwise the resulting exception is only logged by the
     * catch.
     */
    void playVideo(LocalMedia media, int currentPosition) {
        try {
            currentMedia = media;
            currentIndex = currentPosition;
            // The player is created and configured once and reused for later items until release
            // sets it to null.
            if (videoView == null) {
                videoView = new IjkVideoView(activity);
                videoView.setPlayOnMobileNetwork(true);
                videoView.setEnableMediaCodec(true);
                videoView.setEnableAccurateSeek(true);
                videoView.setMute(false);
                videoView.setDisplayMode(3);
            }
            // The listener is replaced on each call: start marks playing and clears finished,
            // pause marks not playing, and completion sets videoFinished.
            videoFinished = false;
            videoView.setVideoController(videoController);
            videoController.setMediaControllListener(new LocalVideoCastController.MediaControllListener() {
                @Override
                public void onStart() {
                    videoFinished = false;
                    updatePlayState(true);
                }

                @Override
                public void onPause() {
                    updatePlayState(false);
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onComplete() {
                    videoFinished = true;
                }

                @Override
                public void onPrepared() {

                }
            });

            // The player must leave its old page before addView, since a view can have only one
            // parent.
            detachVideoView();

            View itemView = previewAdapter.getCachedViews().get(currentIndex);
            LePlayLog.i(TAG, "currentPosition=" + currentIndex);
            ViewGroup parent = itemView.findViewById(R.id.preview_video);
            // Index 0 places the player beneath the container's other children.
            parent.addView(videoView, 0);
            View cover = itemView.findViewById(R.id.cast_video_start_btn);
            // Hides the page's start cover so the video shows.
            cover.setVisibility(View.GONE);

            videoView.setUrl(currentMedia.getPath());
            videoView.setLooping(false);
            videoView.start();
            LePlayLog.i(TAG, "start play**********");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Flags the pause so the next button press calls resumePlayer rather than restarting through
     * playVideo.
     */
    void pausePlayer() {
        if (videoView != null) {
            LePlayLog.i(TAG, "player pause");
            videoView.pause();
            paused = true;
        }
    }

    void resumePlayer() {
        if (videoView != null) {
            LePlayLog.i(TAG, "player resume");
            videoView.resume();
            paused = false;
        }
    }

    /**
     * The flags are cleared even with no player, returning the button to its not-playing state.
     */
    void stopPlayer() {
        if (videoView != null) {
            LePlayLog.i(TAG, "player stop");
            videoView.stopPlayback();
        }
        videoFinished = false;
        paused = false;
        updatePlayState(false);
    }

    private void startAudioSession() {
        int sampleRate = 44100;
        // The player shows no track list, so the audio track's rate is read from the file itself.
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(currentMedia.getPath());
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                android.media.MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(android.media.MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    sampleRate = format.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE);
                    LePlayLog.i(TAG, "sample rate=" + sampleRate);
                    sampleRate = sampleRate == 0 ? 44100 : sampleRate;
                    break;
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        extractor.release();
        SDKManager.getInstance().startAudio(currentMedia.getPath(), sampleRate);
    }

    /**
     * The adapter gets the list even when it is empty; emptiness is remembered so setListHidden
     * and switchMode pick the wait text over the grid.
     */
    void showPrivateList(List<LocalMedia> mediaList) {
        privateListEmpty = mediaList.isEmpty();
        if (privateListEmpty) {
            privateRecycler.setVisibility(View.INVISIBLE);
            waitText.setVisibility(View.VISIBLE);
        } else {
            privateRecycler.setVisibility(View.VISIBLE);
            waitText.setVisibility(View.INVISIBLE);
        }
        privateAdapter.setMediaList(mediaList);
    }

    void updateDefaultList(List<LocalMedia> mediaList) {
        if (defaultAdapter != null) {
            defaultAdapter.setMediaList(mediaList);
        }
    }

    void setPreviewPosition(int currentPosition) {
        if (previewPager != null) {
            previewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Creates a fresh adapter on each call and attaches it to the pager before binding the list;
     * its pages are what the tag lookups and getCachedViews rely on.
     */
    void setupPreviewAdapter(List<LocalMedia> list) {
        previewAdapter = new PictureSimpleFragmentAdapter(selectionConfig);
        previewPager.setAdapter(previewAdapter);
        previewAdapter.bindData(list);
    }

    /**
     * Prepares a video page: stops any playback, makes the page's start button the play toggle,
     * hides its bottom bar, and creates the controller that the next playVideo attaches; a null
     * view is only logged.
     */
    void initVideoView(View itemView) {
        if (itemView == null) {
            LePlayLog.i(TAG, "view is null");
            return;
        }
        stopPlayer();
        ImageView playBtn = itemView.findViewById(R.id.cast_video_start_btn);
        bindPlayButton(playBtn);
        ViewGroup bottomContainer = itemView.findViewById(R.id.bottom_container);
        bottomContainer.setVisibility(View.GONE);
        videoController = new LocalVideoCastController(activity);
        videoController.setBottomContainer(bottomContainer);
    }

    @Override
    protected void initView() {
        // The alpha animator is kept in a field so release can cancel it.
        alphaAnimator = AnimationUtil.alphaAnimation(rootView.findViewById(R.id.alpha_view));
        setupPreviewPager();
        setupDefaultRecycler();
        setupPrivateRecycler();
    }

    /**
     * Tears down in this order: cancels the animator and drops its target, releases and forgets
     * the player, clears sheetHeightFraction, drops the activity, and clears the static instance
     * only if it is still this one, so a newer controller stays registered. After this, calls that
     * need activity, such as playVideo creating a new player, no longer have one.
     */
    public void release() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.setTarget(null);
            alphaAnimator = null;
        }
        if (videoView != null) {
            LePlayLog.i(TAG, "player release");
            videoView.release();
            videoView = null;
        }
        if (sheetHeightFraction != null) {
            sheetHeightFraction.clear();
        }
        activity = null;
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * A hidden list makes the default grid invisible and shows the private side (the wait text
     * when empty); otherwise the reverse. The preview pager is hidden either way.
     */
    public void setListHidden(boolean listHidden) {
        this.listHidden = listHidden;
        defaultRecycler.setVisibility(listHidden ? View.INVISIBLE : View.VISIBLE);
        if (privateListEmpty) {
            waitText.setVisibility(listHidden ? View.VISIBLE : View.INVISIBLE);
        } else {
            privateRecycler.setVisibility(listHidden ? View.VISIBLE : View.INVISIBLE);
        }
        previewPager.setVisibility(View.INVISIBLE);
    }

    void setViewPagerControl(PreviewViewPager controlViewPager) {
        if (previewPager != null) {
            previewPager.setControlViewPager(controlViewPager);
        }
    }

    /**
     * The list that grid scrolling is mirrored into; until it is set, the grids scroll alone and
     * its cached item height stays 0.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        attachedRecycler = recyclerView;
    }

    public void playZoomAnimation() {
        AnimationUtil.zoomAnimation(getRootView());
    }

    /**
     * Mode values other than MODE_GRID and MODE_PREVIEW change nothing. Grid mode shows the
     * default or private side depending on listHidden; preview mode shows only the pager.
     */
    public void switchMode(int mode) {
        switch (mode) {
            case MODE_GRID:
                if (listHidden) {
                    if (privateListEmpty) {
                        waitText.setVisibility(View.VISIBLE);
                    } else {
                        privateRecycler.setVisibility(View.VISIBLE);
                    }
                    defaultRecycler.setVisibility(View.INVISIBLE);
                    previewPager.setVisibility(View.INVISIBLE);
                } else {
                    defaultRecycler.setVisibility(View.VISIBLE);
                    privateRecycler.setVisibility(View.INVISIBLE);
                    waitText.setVisibility(View.INVISIBLE);
                    previewPager.setVisibility(View.INVISIBLE);
                }
                break;

            case MODE_PREVIEW:
                waitText.setVisibility(View.INVISIBLE);
                previewPager.setVisibility(View.VISIBLE);
                defaultRecycler.setVisibility(View.INVISIBLE);
                privateRecycler.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Sets the index directly without moving the pager, unlike setPreviewPosition, whose page
     * change updates it through the page listener.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
