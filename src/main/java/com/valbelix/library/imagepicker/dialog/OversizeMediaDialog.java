/*
 * Bottom sheet that lists selected media files that exceed a size limit and offers two choices:
 * mirror everything, or remove the oversize files and cast the rest. The caller fills both lists
 * with updateMediaLists and sets the listener before the view is created, since onCreateView reads
 * the lists once to build the texts and the horizontal thumbnail list. Either button calls the
 * listener and then dismisses the sheet, while cancelling it reports onDismiss instead. The
 * adapter holds the oversizeMedia list by reference.
 */
package com.valbelix.library.imagepicker.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImagePickerConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.StatusBarUtil;
import com.valbelix.library.imagepicker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 超标媒体提示弹窗，展示选中的超标文件列表。
 */
public final class OversizeMediaDialog extends BottomSheetDialogFragment {
    private static final String TAG = "OversizeMediaDialog";

    /**
     * These list objects are never replaced, only cleared and refilled, so an adapter already
     * holding oversizeMedia keeps seeing the same list.
     */
    private final ArrayList<MediaFile> allMedia = new ArrayList<>();
    private final ArrayList<MediaFile> oversizeMedia = new ArrayList<>();
    /**
     * May stay null; each call site checks it before use.
     */
    private OversizeMediaListener listener;

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Done in onStart, once the dialog's window exists, and skipped when there is no
            // dialog.
            StatusBarUtil.setNavigationBarColor(getDialog().getWindow(), Color.WHITE, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns a BottomSheetDialog themed with UnFloatBottomSheetStyle instead of the default
        // dialog.
        return new BottomSheetDialog(requireContext(), com.hpplay.common.R.style.UnFloatBottomSheetStyle);
    }

    public void setListener(OversizeMediaListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the dialog's own lists, so later changes to the caller's lists do
     * not show up here. A null argument throws from addAll.
     */
    public void updateMediaLists(List<MediaFile> allList, List<MediaFile> oversizeList) {
        allMedia.clear();
        oversizeMedia.clear();
        allMedia.addAll(allList);
        oversizeMedia.addAll(oversizeList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_oversize_media, container, false);
        // Files within the limit are all minus oversize; for example, 5 selected with 2 oversize
        // gives 3.
        int withinLimitCount = allMedia.size() - oversizeMedia.size();
        TextView tvDescription = dialogView.findViewById(R.id.tv_oversize_description);
        TextView tvMirror = dialogView.findViewById(R.id.tv_oversize_mirror);
        TextView tvRemove = dialogView.findViewById(R.id.tv_oversize_remove);
        RecyclerView rvOversizeFiles = dialogView.findViewById(R.id.rv_oversize_files);

        // 描述文案
        tvDescription.setText("" + oversizeMedia.size() + " 个文件超过限制，建议改为镜像投屏播放。");

        // 操作按钮
        tvMirror.setText("改用镜像投屏（" + allMedia.size() + "");
        // When no file is within the limit, a separate text is used, because there is nothing left
        // to cast.
        tvRemove.setText(withinLimitCount == 0 ? "" : "" + oversizeMedia.size() + " 个，投屏其余 " + withinLimitCount + "");

        // Horizontal, not reversed: thumbnails run left to right in list order.
        rvOversizeFiles.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvOversizeFiles.setAdapter(new OversizeMediaAdapter(oversizeMedia));

        tvMirror.setOnClickListener(this::onMirrorClick);
        tvRemove.setOnClickListener(this::onRemoveClick);
        return dialogView;
    }

    /**
     * The listener runs before dismiss. dismiss does not trigger onCancel, so onDismiss is not
     * reported for a button click.
     */
    private void onMirrorClick(View v) {
        if (listener != null) {
            listener.onMirror();
        }
        dismiss();
    }

    private void onRemoveClick(View v) {
        if (listener != null) {
            listener.onRemove();
        }
        dismiss();
    }

    public interface OversizeMediaListener {
        void onMirror();

        void onRemove();

        /**
         * Called only from onCancel, that is, when the sheet is cancelled rather than closed by a
         * button.
         */
        void onDismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Static, so it holds no reference to the dialog; it shows the list it was given without
     * copying it.
     */
    private static final class OversizeMediaAdapter extends RecyclerView.Adapter<OversizeMediaAdapter.OversizeMediaViewHolder> {
        private final List<MediaFile> items;

        private OversizeMediaAdapter(List<MediaFile> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public OversizeMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oversize_media, parent, false);
            return new OversizeMediaViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OversizeMediaViewHolder holder, int position) {
            MediaFile item = items.get(position);
            String path = item.getPath();
            try {
                // Any exception from getting or running the image loader is logged as a warning,
                // so one bad thumbnail does not stop the rest of the row from binding.
                ImagePickerConfig.getInstance().getImageLoader().loadImage(holder.thumbnail, path);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }

            // The path decides the kind: a video shows its duration and an image shows its
            // resolution, each with a matching icon.
            boolean isVideo = MediaFileUtils.isVideo(path);
            holder.metadataView.setCompoundDrawablesWithIntrinsicBounds(isVideo ? R.drawable.ic_oversize_video : R.drawable.ic_oversize_image, 0, 0, 0);
            holder.metadataView.setText(isVideo ? formatDuration(item.getDuration()) : getResolutionText(item));
            // The size shown is FileSizeUtils' reading of the file at this path, in MB.
            holder.sizeView.setText(String.format(Locale.US, "", FileSizeUtils.getFileSize(path, FileSizeUtils.SIZE_TYPE_MB)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private static final class OversizeMediaViewHolder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final TextView metadataView;
            final TextView sizeView;

            OversizeMediaViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_oversize_preview);
                metadataView = itemView.findViewById(R.id.tv_oversize_metadata);
                sizeView = itemView.findViewById(R.id.tv_oversize_size);
            }
        }
    }

    private static String getResolutionText(MediaFile item) {
        // A width or height of zero or less counts as unknown, and the method returns empty text.
        if (item.getWidth() <= 0 || item.getHeight() <= 0) {
            return "";
        }
        return item.getWidth() + "" + item.getHeight();
    }

    private static String formatDuration(long durationMs) {
        // 时长无效时返回空文本。
        if (durationMs <= 0) {
            return "";
        }
        // Integer division drops leftover milliseconds; for example, 125000 ms gives 125 s, which
        // is 2 minutes and 5 seconds.
        long totalSeconds = durationMs / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "", minutes, seconds);
    }
}
