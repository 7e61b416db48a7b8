/*
 * Shows feedback attachments and uploads each one as it is added. An item's file is MD5-hashed on
 * the "APP" executor, and the hash comes back to the main thread through handler; there the item
 * is registered in uploadMap under that hash and a multipart upload is queued on the executor.
 * Upload callbacks find the item by hash, update its progress, failure or url, and request a
 * redraw through throttledNotify, which allows at most one refresh per 500 ms. Deleting cancels
 * the item's upload by fileId, and retry reruns hash-then-upload. release must be called on
 * teardown: it stops queued work and cancels every upload still in uploadMap.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.MediaSelection;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;
import com.hpplay.beans.FeedbackUploadBean;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.FileUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.FeedbackActivity;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.waterrabbit.http.UploadCallBack;
import com.hpplay.waterrabbit.http.alioss.OSSHelper;

import io.github.belvirel.rxhttp.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are FeedbackUploadBean values, identified by filePath in addItem and removeItem and by
 * content hash (fileId) while uploading.
 */
public class FeedbackItemAdapter extends BaseRecyclerViewAdapter<FeedbackUploadBean> {
    private static final String TAG = "FeedbackItemAdapter";

    /**
     * Only handler acts on this message code, and release removes any copies still queued.
     */
    private static final int MSG_NOTIFY = 10;
    /// 最小通知间隔（毫秒），两次 notifyDataSetChanged 之间的冷却时间
    private static final int NOTIFY_INTERVAL_MS = 500;

    /**
     * Maps fileId (the file's MD5) to the bean whose upload is running. An entry is added just
     * before an upload is queued and removed by its success or failure callback. The map is also
     * locked as a whole so that release and the upload task cannot interleave.
     */
    private Map<String, FeedbackUploadBean> uploadMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Set once by release while holding uploadMap's lock and never reset. It is checked after
     * hashing and again before an upload starts, so the adapter is not reusable after release.
     */
    private boolean cancelled;

    /// 上次通知刷新的时间戳（SystemClock.uptimeMillis）
    private long lastNotifyTime = 0;
    /**
     * Bound to the main looper, so notifyDataSetChanged runs on the UI thread whichever thread
     * called throttledNotify. lastNotifyTime records when a refresh actually ran, not when it was
     * requested.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_NOTIFY) {
                notifyDataSetChanged();
                lastNotifyTime = SystemClock.uptimeMillis();
            }
        }
    };

    public FeedbackItemAdapter(Context context, List<FeedbackUploadBean> data) {
        super(context, data, R.layout.item_feedback_upload);
        // Handles the three click targets of a row: the delete icon, the retry label, and any
        // other tap, which opens the media picker in the hosting FeedbackActivity.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                if (view.getId() == R.id.ivDelete) {
                    // ✅ 先 remove，后 cancel
                    FeedbackUploadBean bean = mData.remove(position);
                    if (bean != null) {
                        cancelUpload(bean);
                        // Clears the file from MediaSelection so the picker no longer counts it as
                        // chosen.
                        MediaSelection.getInstance().unselectPath(bean.filePath);
                        notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.tvReUpload) {
                    // Retrying reuses the same bean, and startUpload resets its failed flag and
                    // progress before hashing again.
                    FeedbackUploadBean bean = mData.get(position);
                    if (bean != null) {
                        startUpload(bean);
                    }
                } else {
                    ((FeedbackActivity) context).requestMediaPermissionAndPick();
                }
            }
        });
    }

    /**
     * Compares by filePath rather than identity. Returns -1 when mData is null or no item has that
     * path.
     */
    private int indexOfItem(FeedbackUploadBean bean) {
        if (mData == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).filePath.equals(bean.filePath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A position of -1 appends the item; any other value inserts it at that index, which must lie
     * within 0..size. A path already in the list is ignored and no second upload starts. No
     * explicit refresh is needed here because startUpload redraws the list.
     */
    public void addItem(FeedbackUploadBean bean, int position) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int index = indexOfItem(bean);
        if (index != -1) {
            return;
        }
        if (position != -1) {
            mData.add(position, bean);
        } else {
            mData.add(bean);
        }
        startUpload(bean);
    }

    /**
     * The bean only needs the same filePath as a stored item; the stored instance's upload is the
     * one cancelled.
     */
    public void removeItem(FeedbackUploadBean bean) {
        int index = indexOfItem(bean);
        if (index != -1) {
            cancelUpload(mData.get(index));
            mData.remove(index);
            MediaSelection.getInstance().unselectPath(bean.filePath);
            notifyDataSetChanged();
        }
    }

    private void cancelUpload(FeedbackUploadBean bean) {
        // A missing fileId means hashing has not finished or it failed, so there is no upload to
        // cancel.
        if (bean == null || TextUtils.isEmpty(bean.fileId)) {
            return;
        }
        OSSHelper.cancelMultipartUpload(bean.fileId);
    }

    /**
     * 合并高频的上传回调刷新。
     * 两次 notifyDataSetChanged 之间至少间隔 NOTIFY_INTERVAL_MS，
     * 在 NOTIFY_INTERVAL_MS 窗口内的多次进度更新仅触发一次 notifyDataSetChanged。
     */
    private void throttledNotify() {
        // Example with lastNotifyTime 1000: a call at 1200 has elapsed 200, so a message is
        // delayed 300 ms to fire at 1500. Calls at 1300 and 1400 find it pending and are dropped.
        // The refresh at 1500 sets lastNotifyTime to 1500, so a call at 2100 (elapsed 600) is sent
        // at once.
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastNotifyTime;
        if (elapsed >= NOTIFY_INTERVAL_MS) {
            handler.sendEmptyMessage(MSG_NOTIFY);
        } else if (!handler.hasMessages(MSG_NOTIFY)) {
            handler.sendEmptyMessageDelayed(MSG_NOTIFY, NOTIFY_INTERVAL_MS - elapsed);
        }
        // 若已有待发送消息，静默丢弃本次重复请求
    }

    /**
     * Resets the bean so onBindData shows its progress overlay at 0 while the hash is computed.
     * The hash is then posted back to the main thread, where mData and uploadMap are changed.
     */
    private void startUpload(FeedbackUploadBean bean) {
        if (bean == null) {
            return;
        }
        File file = new File(bean.filePath);
        bean.uploadFailed = false;
        bean.uploadProgress = 0;
        notifyDataSetChanged();
        // Hashing reads the whole file, so it runs off the UI thread and the rest continues on it.
        AsyncManager.getInstance("APP").exeRunnable("hashFeedbackPic", new Runnable() {
            @Override
            public void run() {
                String fileId = Md5Util.INSTANCE.getMD5(file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startUpload(bean, file, fileId);
                    }
                });
            }
        }, null);
    }

    private void startUpload(FeedbackUploadBean bean, File file, String fileId) {
        // The item may have been removed, or the adapter released, while the file was hashed.
        if (cancelled || mData == null || !mData.contains(bean)) {
            return;
        }
        // fileId is cleared so cancelUpload skips the item, and the retry label appears because
        // uploadFailed is set.
        if (TextUtils.isEmpty(fileId)) {
            LePlayLog.w(TAG, "startUpload skipped: md5 is null, path=" + bean.filePath);
            // MD5 计算失败时标记为上传失败并刷新 UI
            bean.uploadFailed = true;
            bean.uploadProgress = 0;
            bean.fileId = null;
            notifyDataSetChanged();
            return;
        }
        // Another item with the same content is already uploading under this key; this one is
        // marked failed so it can be retried instead of replacing that entry.
        FeedbackUploadBean existing = uploadMap.get(fileId);
        // The same bean registering again under its own hash passes this check and overwrites its
        // own entry.
        if (existing != null && existing != bean) {
            LePlayLog.w(TAG, "startUpload skipped: same content already uploading, path=" + bean.filePath);
            bean.uploadFailed = true;
            bean.uploadProgress = 0;
            bean.fileId = null;
            notifyDataSetChanged();
            return;
        }
        // Example: "clip.mp4" gives ".mp4", so objectName becomes the stored user_id, "_", the
        // current millis, then ".mp4". A file with no extension gets no suffix. An empty user_id
        // leaves the name starting with "_".
        String suffix = FileUtils.getFileExtension(file);
        if (!TextUtils.isEmpty(suffix)) {
            suffix = "." + suffix;
        } else {
            suffix = "";
        }
        String objectName = SpUtils.getString("user_id", "") + "_" + System.currentTimeMillis() + suffix;
        bean.fileId = fileId;
        bean.uploadFailed = false;
        bean.uploadProgress = 0;
        // Registered before the upload is queued, so callbacks can find the bean by the id they
        // report and release can cancel this upload even before it starts.
        uploadMap.put(fileId, bean);
        notifyDataSetChanged();
        AsyncManager.getInstance("APP").exeRunnable("uploadFeedbackPic", new Runnable() {
            @Override
            public void run() {
                // Holding the lock means release either runs first, and this check returns, or
                // waits until multipartUpload2 has returned.
                synchronized (uploadMap) {
                    if (cancelled) {
                        return;
                    }
                    OSSHelper.multipartUpload2("user/feedback/", fileId, objectName, file.getAbsolutePath(), fileId
                            , -1, new UploadCallBack() {
                                @Override
                                public void onFailure(@NonNull String id, @Nullable String code, @Nullable String msg) {
                                    LePlayLog.i(TAG, "onFailure: id:" + id + "code " + code + " -- msg: " + msg);
                                    // Looks the bean up again by id; if release or an earlier
                                    // callback removed the entry, the update is ignored.
                                    FeedbackUploadBean bean = uploadMap.get(id);
                                    if (bean != null) {
                                        bean.uploadProgress = 0;
                                        bean.uploadFailed = true;
                                        // Removing the entry lets a retry of this bean register
                                        // again and keeps release from cancelling a finished
                                        // upload.
                                        uploadMap.remove(id);
                                        throttledNotify();
                                    }
                                }

                                @Override
                                public void onProgress(@NonNull String id, long current, long end) {
                                    FeedbackUploadBean bean = uploadMap.get(id);
                                    if (bean != null) {
                                        // Example: current 512 of end 2048 gives 512 * 100.0 /
                                        // 2048 = 25.
                                        bean.uploadProgress = (int) (current * 100.0f / end);
                                        // 节流合并：不立即 notifyDataSetChanged，而是走 throttledNotify
                                        throttledNotify();
                                    }
                                }

                                @Override
                                public void onSuccess(@NonNull String id, @NonNull String fildId, @NonNull String url, @NonNull String name, @Nullable String etag) {
                                    LePlayLog.i(TAG, "onSuccess: id:" + id + "fId " + fildId + " -- url: " + url + " -- fileName: " + name + " -- eTag: " + etag);
                                    FeedbackUploadBean bean = uploadMap.get(id);
                                    if (bean != null) {
                                        // Progress 100 makes onBindData hide the progress overlay;
                                        // the returned url is kept on the bean.
                                        bean.uploadProgress = 100;
                                        bean.url = url;
                                        uploadMap.remove(id);
                                        throttledNotify();
                                    }
                                }
                            });
                }
            }
        }, null);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, FeedbackUploadBean bean, int position) {
        ImageView imageView = holder.getView(R.id.ivPic);
        View ivDelete = holder.getView(R.id.ivDelete);
        // Each clickable view carries the bound position as its tag, with the adapter as its click
        // listener.
        ivDelete.setTag(position);
        ivDelete.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        View tvReUpload = holder.getView(R.id.tvReUpload);
        // The retry label shows only for failed uploads.
        tvReUpload.setVisibility(bean.uploadFailed ? View.VISIBLE : View.GONE);
        tvReUpload.setTag(position);
        tvReUpload.setOnClickListener(this);
        View ivPlay = holder.getView(R.id.ivPlay);
        if (MediaFileUtils.isVideo(bean.filePath)) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the play icon's layout space for images.
            ivPlay.setVisibility(View.INVISIBLE);
        }
        // Progress from 0 to 99 on an item that has not failed counts as uploading. Both a
        // just-started item (0) and one in progress show the overlay; 100 or a failure hides it.
        boolean isUploading = !bean.uploadFailed && bean.uploadProgress >= 0 && bean.uploadProgress < 100;
        FrameLayout fl = holder.getView(R.id.flProgress);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        if (isUploading) {
            fl.setVisibility(View.VISIBLE);
            progressBar.setProgress(bean.uploadProgress);
        } else {
            fl.setVisibility(View.GONE);
        }
        // Thumbnail loader errors are logged so one bad file does not break binding of the row.
        try {
            ImagePickerConfig.getInstance().getImageLoader().loadImage(imageView, bean.filePath);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Corner rounding (4 dp) and the progress maximum are set once per holder instead of on
        // every bind. The maximum of 100 matches the percentage stored in uploadProgress.
        RecyclerViewHolder onCreateViewHolder = super.onCreateViewHolder(parent, viewType);
        View view = onCreateViewHolder.getView(R.id.ivPic);
        ViewExtKt.roundCorner(view, Utils.dip2px(mContext, 4), false);
        FrameLayout fl = onCreateViewHolder.getView(R.id.flProgress);
        ProgressBar progressBar = onCreateViewHolder.getView(R.id.progressBar);
        ViewExtKt.roundCorner(fl, Utils.dip2px(mContext, 4), false);
        progressBar.setMax(100);
        return onCreateViewHolder;
    }

    @Override
    public void setData(List<FeedbackUploadBean> data) {
        // Takes the caller's list as is and starts no uploads for its items.
        mData = data;
        notifyDataSetChanged();
    }

    public void release() {
        // Pending refreshes are dropped first. Then, under the lock, cancelled is set and every
        // registered upload is cancelled by its fileId.
        handler.removeCallbacksAndMessages(null);
        synchronized (uploadMap) {
            cancelled = true;
            // 批量取消所有正在进行的 OSS 上传，防止 Adapter 销毁后回调残留
            for (String uploadId : uploadMap.keySet()) {
                OSSHelper.cancelMultipartUpload(uploadId);
            }
            uploadMap.clear();
        }
        // Drops the listener and context, so the adapter must not be bound again afterwards.
        setOnItemClickListener(null);
        mContext = null;
    }
}
