/*
 * Shows a progress button inside a frame and ties its taps to a download task. setDownload
 * installs a click listener that creates a task when there is none or the last one failed, then
 * toggles that task between pausing and resuming. A resumed task is handed to DownloadManager,
 * which reports back through the task's callbacks on the main thread; those callbacks record
 * state, progress and the saved path. The button is held only weakly, so setDownload does nothing
 * once that reference is cleared.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evvolin.ssp.ad.core.download.DownloadInfo;
import com.evvolin.ssp.ad.core.download.DownloadManager;
import com.evvolin.ssp.ad.popup.ProgressButton;
import com.evvolin.ssp.open.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The download button of a download ad: a tap starts (or continues) the app's download, whose
 * state the button shows.
 */
public class DownloadAdView extends FrameLayout {
    public static final String TAG = "DownloadAdView";

    /**
     * Read by setDownload only; if the reference has been cleared, setDownload returns without
     * installing a listener.
     */
    WeakReference<ProgressButton> buttonRef;
    private DownloadTask task;
    /**
     * Counter for task ids. It is pre-incremented, so the first task gets 1 and each replacement
     * after an error gets a new id, which keeps it apart from the old one in the manager's running
     * set.
     */
    private int nextId;

    public DownloadAdView(Context context) {
        this(context, null);
    }

    public DownloadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressButton button = new ProgressButton(context);
        button.setText("立即下载");
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buttonRef = new WeakReference<>(button);
    }

    /**
     * Makes a tap on the button download the file; the request's parameters and the click extras
     * go with the task.
     */
    public void setDownload(final DownloadInfo info, final HashMap requestParams, final HashMap extras) {
        ProgressButton button = buttonRef.get();
        if (button == null) {
            return;
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A failed task is replaced rather than retried, because its state stays
                // STATE_ERROR; paused and finished tasks are kept.
                if (task == null || task.getState() == DownloadTask.STATE_ERROR) {
                    task = new DownloadListener2(DownloadAdView.this, requestParams, ++nextId, info, extras);
                }
                // Trace: the first tap on an idle task resumes and dispatches it. Once onStart
                // makes it DOWNLOADING, the next tap only sets the pause flag, which the worker
                // checks after each chunk. The tap after onPause resumes and dispatches it again.
                // A finished task ignores taps.
                if (task.getState() == DownloadTask.STATE_DOWNLOADING) {
                    task.pause();
                } else if (task.getState() != DownloadTask.STATE_FINISHED) {
                    // resume() has to run before dispatch, because the manager returns without
                    // doing anything while the pause flag is set.
                    task.resume();
                    DownloadManager.getInstance().dispatch(task, null);
                }
            }
        });
    }

    /**
     * One download of this view: it keeps its state and progress as the download manager reports
     * them.
     */
    public class DownloadTask {
        public static final int STATE_IDLE = 0;
        public static final int STATE_DOWNLOADING = 1;
        public static final int STATE_PAUSED = 2;
        public static final int STATE_FINISHED = 3;
        public static final int STATE_ERROR = 4;

        private final HashMap requestParams;
        private final int id;
        private final DownloadInfo downloadInfo;
        /**
         * These three fields are volatile because the manager's worker thread polls pauseRequested
         * while taps on the main thread set it.
         */
        private volatile int state = STATE_IDLE;
        private volatile int progress;
        private volatile boolean pauseRequested;
        private String path;

        public DownloadTask(HashMap requestParams, int id, DownloadInfo downloadInfo) {
            this.requestParams = requestParams;
            this.id = id;
            this.downloadInfo = downloadInfo;
        }

        public int getId() {
            return id;
        }

        public DownloadInfo getDownloadInfo() {
            return downloadInfo;
        }

        public HashMap getRequestParams() {
            return requestParams;
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }

        public String getPath() {
            return path;
        }

        public void pause() {
            pauseRequested = true;
        }

        public void resume() {
            pauseRequested = false;
        }

        public boolean isPauseRequested() {
            return pauseRequested;
        }

        /**
         * The callbacks ignore their id argument; the manager only sends each task its own events.
         */
        public void onStart(int id) {
            state = STATE_DOWNLOADING;
        }

        public void onProgress(int id, int progress) {
            this.progress = progress;
        }

        public void onUpdate(int id, int progress) {
            this.progress = progress;
        }

        /**
         * A pause keeps the last posted percent, so a resumed download's bar starts from it until
         * new progress arrives.
         */
        public void onPause(int id, int progress) {
            state = STATE_PAUSED;
            this.progress = progress;
        }

        /**
         * Progress is forced to 100 because the manager's last report can be lower, for example 0
         * throughout when the length was unknown.
         */
        public void onFinish(int id, String path) {
            state = STATE_FINISHED;
            progress = 100;
            this.path = path;
        }

        /**
         * The error and the message are not stored; only the state changes, and that makes the
         * next tap build a new task.
         */
        public void onError(int id, AdError error, String message) {
            state = STATE_ERROR;
        }
    }
}
