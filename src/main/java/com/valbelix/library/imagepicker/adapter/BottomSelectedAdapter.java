/*
 * Shows chosen media as thumbnails, each with a play badge for videos and a close button that
 * reports its item to a listener. Callers replace the whole list through setData, which diffs it
 * against the copy last dispatched and sends only the changed rows to the RecyclerView. Stable ids
 * come from each item's path hash, so rows keep their identity across those updates. A tap on the
 * close button goes from the bound listener through dispatchItemClick to notifyItemClicked, which
 * reads the holder's position at click time rather than at bind time.
 */
package com.valbelix.library.imagepicker.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImageLoaderManager;
import com.bytedance.sdk.commonsdk.biz.proguard.config.PictureMimeType;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.picturelib.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectedAdapter extends RecyclerView.Adapter<BottomSelectedAdapter.BottomSelectedViewHolder> {

    /**
     * The list callers see through getData and that getItem and getItemCount read; after setData
     * it is the caller's own list object.
     */
    private List<MediaFile> items = new ArrayList<>();
    private List<MediaFile> dispatchedItems = new ArrayList<>();
    private int selectedPosition = -1;
    private BottomSelectedClickListener listener;

    public BottomSelectedAdapter() {
        // Stable ids must be switched on before the adapter is attached to a RecyclerView, so it
        // is done in the constructor; getItemId supplies them.
        setHasStableIds(true);
    }


    /**
     * Reads the holder's position at click time, so a row that moved since binding still reports
     * its current item. NO_POSITION, which the holder reports while it is being removed or not yet
     * laid out, and any index outside items end the call quietly; an exception thrown by the
     * listener is logged rather than thrown on.
     */
    private void notifyItemClicked(BottomSelectedViewHolder holder) {
        try {
            int adapterPosition = holder.getAbsoluteAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;

            if (adapterPosition < 0 || adapterPosition >= items.size()) {
                LePlayLog.w("BottomSelectedAdapter", "Invalid position: " + adapterPosition);
                return;
            }

            MediaFile mediaInfo = items.get(adapterPosition);
            if (listener != null) {
                listener.onItemClick(adapterPosition, mediaInfo);
            }
        } catch (Exception e) {
            LePlayLog.w("BottomSelectedAdapter", e);
        }
    }

    /**
     * Returns null for a position at or past the end, e.g. position 3 of a 3-item list, so binding
     * and getItemId cope with a stale position.
     */
    public MediaFile getItem(int position) {
        return items == null || items.isEmpty() || items.size() <= position ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final BottomSelectedViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MediaFile mediaInfo = getItem(position);
        // A row with no item is left showing whatever the holder last displayed.
        if (mediaInfo != null) {
            try {
                ImageLoaderManager.getInstance().getLoader().loadImage(holder.image, mediaInfo.getPath());
            } catch (Exception e) {
                LePlayLog.w("BottomSelectedAdapter", e);
            }

            // The play badge is shown only when the item's mime type counts as video.
            holder.playIcon.setVisibility(PictureMimeType.isVideo(mediaInfo.getMimeType()) ? View.VISIBLE : View.GONE);

            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchItemClick(BottomSelectedAdapter.this, holder);
                }
            });
        }
    }

    /**
     * Static bridge from the close button's listener to the instance method; the holder passed is
     * the bound one, and its position is read only later.
     */
    static void dispatchItemClick(BottomSelectedAdapter adapter, BottomSelectedViewHolder paramViewHolder) {
        adapter.notifyItemClicked(paramViewHolder);
    }

    @NonNull
    @Override
    public BottomSelectedViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.picture_preview_choose, viewGroup, false);
        return new BottomSelectedViewHolder(view);
    }

    public void setListener(BottomSelectedClickListener listener) {
        this.listener = listener;
    }

    public List<MediaFile> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class BottomSelectedViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView playIcon;
        ImageView closeButton;
        View border;

        public BottomSelectedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            playIcon = itemView.findViewById(R.id.ivPlay);
            closeButton = itemView.findViewById(R.id.ivClose);
            border = itemView.findViewById(R.id.viewBorder);
        }
    }

    /**
     * Synchronized so two calls cannot interleave the swap of items and dispatchedItems. The diff
     * is computed on the calling thread and its updates go straight to this adapter, so
     * RecyclerView's rule that adapter notifications happen on the main thread applies to this
     * call.
     */
    public synchronized void setData(List<MediaFile> items) {
        LePlayLog.i("BottomSelectedAdapter", "setData:" + items.size());
        // Copy of the contents as last dispatched, kept apart from the list getData hands out. If
        // the caller passes back the same list object it got from getData and has changed it, old
        // and new would otherwise be identical and no updates would be dispatched.
        List<MediaFile> oldItems = dispatchedItems;
        this.items = items;
        dispatchedItems = new ArrayList<>(items);


        // Diffs against the last dispatched copy; e.g. old [a,b] and new [a,c,b] dispatch one
        // insert at position 1 and leave a and b bound.
        final DiffUtil.Callback diffCallback = new MyDiffCallback(oldItems, items);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        diffResult.dispatchUpdatesTo(this);

    }

    @Override
    public long getItemId(int position) {
        MediaFile item = getItem(position);
        return item != null ? item.getPath().hashCode() : RecyclerView.NO_ID;
    }

    public interface BottomSelectedClickListener {
        void onItemClick(int position, MediaFile mediaInfo);
    }

    /**
     * Two entries are the same item when their paths match. Their contents are the same when
     * the items' equals says so. A null list counts as empty.
     */
    public class MyDiffCallback extends DiffUtil.Callback {

        private final List<MediaFile> oldList;
        private final List<MediaFile> newList;

        public MyDiffCallback(List<MediaFile> oldList, List<MediaFile> newList) {
            // A null list becomes empty, so its size is 0 and the diff turns into pure insertions
            // or pure removals.
            this.oldList = (oldList == null) ? new ArrayList<>() : oldList;
            this.newList = (newList == null) ? new ArrayList<>() : newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MediaFile oldItem = oldList.get(oldItemPosition);
            MediaFile newItem = newList.get(newItemPosition);
            return oldItem.getPath().equals(newItem.getPath());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The base method returns null, so every row whose contents differ is rebound in full.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
