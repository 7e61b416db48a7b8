/*
 * Shows a list of path strings on an expansion screen as a swipeable preview, and plays video
 * items through the controller. Each path becomes a LocalMedia whose MIME type is guessed from its
 * extension. Selecting an item resets all playback flags and, for a video, polls the main thread
 * until that page's view exists before setting up video controls. A request id that is bumped on
 * each selection makes stale poll loops stop themselves. The last constructed instance is
 * reachable through getInstance until release, after which the public methods skip all controller
 * work.
 */
package com.hpplay.externalscreen.photo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.bytedance.sdk.commonsdk.biz.proguard.imagepicker.GlideEngine;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.sdk.source.process.LelinkSdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureExpansion {
    private static final String TAG = "PictureExpansion";
    private static final int MAX_RETRY = 60;
    /**
     * Weak, so the static lookup never keeps an expansion alive; each constructor overwrites it
     * with the newest instance.
     */
    private static WeakReference<PictureExpansion> instance;

    private final PictureExternalScreenController controller;
    private final WeakReference<Activity> activityRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LocalMedia> mediaList = new ArrayList<>();

    private int currentIndex;
    /**
     * Bumped by every selectMedia; a poll loop captures the value it started with and quits once
     * they differ.
     */
    private int playRequestId;
    /**
     * True once playVideo has run for the current item, so later requests can resume instead of
     * restarting.
     */
    private boolean started;
    private boolean controlsReady;
    private boolean preparing;
    /**
     * A play request that waits until the video controls are ready; playCurrent consumes it.
     */
    private boolean pendingPlay;
    private boolean suppressPrompt;
    private boolean released;

    public PictureExpansion(Activity activity, List<String> images) {
        activityRef = new WeakReference<>(activity);
        // This is a static field of PictureSelectionConfig, so the engine applies to all of its
        // users, and it is set before the preview adapter is built.
        PictureSelectionConfig.imageEngine = GlideEngine.getInstance();
        controller = new PictureExternalScreenController(activity);
        loadMedia(images);
        controller.setupPreviewAdapter(mediaList);
        controller.switchMode(1);
        // On an empty list the bounds check in selectMedia makes this a no-op.
        selectMedia(0);
        instance = new WeakReference<>(this);
    }

    public static PictureExpansion getInstance() {
        PictureExpansion expansion = instance == null ? null : instance.get();
        // A released instance is treated as absent even while its weak reference is still set.
        return expansion == null || expansion.released ? null : expansion;
    }

    public void startExpansion() {
        Activity activity = activityRef.get();
        if (released || activity == null) return;
        LelinkSdkManager.getInstance().setExpansionScreenInfo(activity, controller.getRootView());
        LelinkSdkManager.getInstance().switchExpansionScreen(true);
    }

    public void pausePlayback() {
        if (released) return;
        // Drops any pending poll and clears preparing, so a later play request can start a fresh
        // poll; controlsReady is kept.
        mainHandler.removeCallbacksAndMessages(null);
        preparing = false;
        if (isCurrentVideo()) controller.pausePlayer();
        controller.setListHidden(true);
        controller.switchMode(0);
        controller.playZoomAnimation();
    }

    public void resumePlayback() {
        if (released || mediaList.isEmpty()) return;
        controller.setListHidden(false);
        controller.switchMode(1);
        controller.setCurrentIndex(currentIndex);
        controller.setPreviewPosition(currentIndex);
    }

    public boolean isPrepared() {
        return !released && controller.videoFinished;
    }

    public boolean isVideoPlaying() {
        return !released && controller.videoView != null && controller.videoView.isPlaying();
    }

    public long getDuration() {
        return released || controller.videoView == null ? 0 : controller.videoView.getDuration();
    }

    public long getCurrentPosition() {
        return released || controller.videoView == null ? 0 : controller.videoView.getCurrentPosition();
    }

    public void seekTo(long positionMs) {
        if (released || controller.videoView == null) return;
        controller.videoView.seekTo(Math.max(0, positionMs));
    }

    public void requestPlay(boolean suppressNotice) {
        if (released || !isCurrentVideo()) return;
        // Resume an unfinished video that has already started. With suppressNotice true this is
        // skipped, and playCurrent calls playVideo again, which restarts the clip.
        if (!suppressNotice && controller.videoView != null && started && !controller.videoFinished) {
            controller.resumePlayer();
            return;
        }
        pendingPlay = true;
        suppressPrompt = suppressNotice;
        tryPlayCurrent();
    }

    public void cancelPlayback() {
        pendingPlay = false;
        suppressPrompt = false;
        if (!released && started) controller.pausePlayer();
    }

    public void updateMedia(List<String> images, int selectedIndex) {
        if (released) return;
        controller.stopPlayer();
        loadMedia(images);
        controller.setupPreviewAdapter(mediaList);
        // Clamps the index, e.g. size 3 and selectedIndex 7 gives 2, and -1 gives 0; with an empty
        // list nothing is selected, and the old currentIndex is now out of range.
        if (!mediaList.isEmpty()) selectMedia(Math.max(0, Math.min(selectedIndex, mediaList.size() - 1)));
    }

    public void selectMedia(int index) {
        if (released || index < 0 || index >= mediaList.size()) return;
        mainHandler.removeCallbacksAndMessages(null);
        playRequestId++;
        currentIndex = index;
        started = false;
        controlsReady = false;
        preparing = false;
        pendingPlay = false;
        // pendingPlay is cleared, so the tryPlayCurrent below only prepares the video controls;
        // playback still needs requestPlay.
        suppressPrompt = false;
        controller.stopPlayer();
        controller.currentMedia = mediaList.get(index);
        controller.setCurrentIndex(index);
        controller.setPreviewPosition(index);
        if (isCurrentVideo()) tryPlayCurrent();
    }

    public void release() {
        if (released) return;
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        controller.stop();
        LelinkSdkManager.getInstance().setExpansionScreenInfo(null, null);
        controller.stopPlayer();
        controller.release();
        // Clears the static reference only if it still points here, so releasing an older instance
        // leaves a newer one reachable.
        if (instance != null && instance.get() == this) instance = null;
    }

    private void tryPlayCurrent() {
        if (released || !isCurrentVideo()) return;
        if (controlsReady) {
            playCurrent();
            return;
        }
        // Keeps a second poll loop from starting while one is already running.
        if (preparing) return;
        preparing = true;
        prepareVideoControls(playRequestId, 0);
    }

    // Waits for the current page view to be created, polling every 50 ms
    private void prepareVideoControls(int requestId, int attempt) {
        if (released || requestId != playRequestId || !isCurrentVideo()) {
            preparing = false;
            return;
        }
        // Null until the adapter has created and cached the page for currentIndex.
        View pageView = controller.previewAdapter == null ? null : controller.previewAdapter.getCachedViews().get(currentIndex);
        if (pageView != null) {
            controller.initVideoView(pageView);
            controlsReady = true;
            preparing = false;
            playCurrent();
            return;
        }
        // Attempts 0 to 60 give 61 lookups with 60 waits of 50 ms, so setup gives up after about 3
        // seconds.
        if (attempt < MAX_RETRY) {
            mainHandler.postDelayed(() -> retryPrepare(requestId, attempt), 50);
        } else {
            preparing = false;
            pendingPlay = false;
            LePlayLog.w(TAG, "prepare video controls timeout, index=" + currentIndex);
        }
    }

    private void retryPrepare(int requestId, int attempt) {
        prepareVideoControls(requestId, attempt + 1);
    }

    private void playCurrent() {
        // Acts only when a play was requested and the controls exist; both poll success and
        // requestPlay route through here.
        if (!pendingPlay || !controlsReady || released || !isCurrentVideo()) return;
        pendingPlay = false;
        boolean suppress = suppressPrompt;
        suppressPrompt = false;
        if (!suppress && controller.videoView != null && started && !controller.videoFinished) {
            controller.resumePlayer();
            return;
        }
        controller.playVideo(mediaList.get(currentIndex), currentIndex);
        started = true;
    }

    private void loadMedia(List<String> images) {
        mediaList.clear();
        if (images == null) return;
        for (String image : images) {
            LocalMedia media = new LocalMedia();
            media.setPath(image);
            media.setRealPath(image);
            // The MIME type decides later whether isCurrentVideo treats this entry as playable.
            media.setMimeType(getMimeType(image));
            mediaList.add(media);
        }
    }

    private boolean isCurrentVideo() {
        return currentIndex >= 0 && currentIndex < mediaList.size() && PictureMimeType.isVideo(mediaList.get(currentIndex).getMimeType());
    }

    private static String getMimeType(String path) {
        // Any unknown type falls back to the suffix list: a listed video suffix gives "video/mp4"
        // whatever the real container, and anything else, including a null path, gives
        // "image/jpeg".
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mime != null) return mime;
        String lower = path == null ? "" : path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".mkv") || lower.endsWith(".mov")
                || lower.endsWith(".avi") || lower.endsWith(".flv") || lower.endsWith(".ts")
                || lower.endsWith(".m4v") || lower.endsWith(".3gp") || lower.endsWith(".webm") ? "video/mp4" : "image/jpeg";
    }
}
