/*
 * Feeds a media grid whose cells show each file's thumbnail, its selection order and, once a
 * type's limit is reached, a mask over files that can no longer be picked. When the camera option
 * is on, position 0 is a camera cell and every media item sits one position later, a shift that
 * getItem, getItemCount and getItemViewType all apply. Selection state is read from
 * SelectionManager on every bind rather than stored here. After selection changes, the caller runs
 * refreshPayloads, whose payload makes RecyclerView call the partial bind that redraws order and
 * masks without reloading images.
 */
package com.valbelix.library.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImageLoaderManager;
import com.bytedance.sdk.commonsdk.biz.proguard.manager.SelectionManager;
import com.bytedance.sdk.commonsdk.biz.proguard.utils.DurationUtils;
import com.valbelix.library.imagepicker.R;
import com.valbelix.library.imagepicker.view.SquareImageView;
import com.valbelix.library.imagepicker.view.SquareRelativeLayout;

import java.util.List;
import java.util.Locale;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    /**
     * Any non-null payload would do; its presence, not its value, selects the partial bind.
     */
    private static final Object payload = new Object();
    private ImagePickerActionListener listener;
    private List<MediaFile> items;
    private Context context;

    /**
     * -1 means no limit for that type; setLimits replaces both values at once.
     */
    private int imageLimit = -1;
    private int videoLimit = -1;

    private boolean showCamera;

    /**
     * When false, updateItemView never touches the order badge, so the badge keeps whatever the
     * layout gives it.
     */
    private boolean showOrder = true;

    public ImagePickerAdapter(Context context, List<MediaFile> items) {
        this.context = context;
        this.items = items;
        // Read once here, so changing the camera option later does not shift this adapter's
        // positions.
        showCamera = ImageLoaderManager.getInstance().isShowCamera();
    }

    private void bindItem(ImageItemViewHolder holder, MediaFile item) {
        updateItemView(holder, item, true);
    }

    /**
     * Shared by full and partial binds; isBinding decides whether the thumbnail is loaded again.
     * An item with an empty path leaves the cell as it was.
     */
    private void updateItemView(ImageItemViewHolder holder, MediaFile item, boolean isBinding) {
        final String path = item.getPath();
        if (!TextUtils.isEmpty(path)) {
            // A negative index means not selected; index 0 is shown as order 1 and index 4 as
            // order 5.
            int selectedIndex = SelectionManager.getInstance().getSelectedIndex(path);
            if (selectedIndex >= 0) {
                holder.image.setColorFilter(Color.parseColor("#77000000"));
                if (showOrder) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    holder.orderText.setBackgroundResource(R.drawable.bg_select_order);
                    holder.orderText.setText(String.valueOf(selectedIndex + 1));
                }
            } else {
                holder.image.setColorFilter(null);
                if (showOrder) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    holder.orderText.setBackgroundResource(R.drawable.bg_unselect_order);
                    holder.orderText.setText("");
                }
            }

            if (isBinding) {
                try {
                    ImageLoaderManager.getInstance().getLoader().loadImage(holder.image, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The mask is cleared first and switched back on only by the limit checks below, so a
            // cell that was masked earlier shows correctly once the count drops.
            holder.mask.setVisibility(View.GONE);
            // first is compared with the image limit and second with the video limit below.
            Pair<Integer, Integer> counts = SelectionManager.getInstance().getLimits();
            // Image cells show the GIF badge when the text after the last dot, compared in upper
            // case, is GIF, e.g. "clip.gif"; a path with no dot is compared in full, because
            // lastIndexOf gives -1 and substring starts at 0.
            if (holder instanceof GifViewHolder) {
                // 是否是GIF
                String extension = path.substring(path.lastIndexOf(".") + 1);
                if (extension.toUpperCase(Locale.ROOT).equals("GIF")) {
                    ((GifViewHolder) holder).gifIcon.setVisibility(View.VISIBLE);
                } else {
                    ((GifViewHolder) holder).gifIcon.setVisibility(View.GONE);
                }

                // 上限判断
                if (imageLimit != -1 && (counts.first >= imageLimit)) {
                    // Limit reached, e.g. imageLimit 9 with 9 images picked: cells already picked
                    // drop the dark filter, and every other image cell gets the mask.
                    if (selectedIndex >= 0) {
                        holder.image.setColorFilter(null);
                    } else {
                        // 超出，显示遮罩
                        holder.mask.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (holder instanceof VideoViewHolder) {
                // Video cells show the formatted duration and follow the same limit rule as
                // images, using the video count.
                final String format = DurationUtils.formatDuration(item.getDuration());
                ((VideoViewHolder) holder).duration.setText(format);
                // 上限判断
                if (videoLimit != -1 && (counts.second >= videoLimit)) {
                    if (selectedIndex >= 0) {
                        holder.image.setColorFilter(null);
                    } else {
                        // 超出，显示遮罩
                        holder.mask.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Returns null for the camera cell; when the camera is shown, other positions shift back by
     * one.
     */
    public MediaFile getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    public void refreshPayloads() {
        // Marks every cell, the camera cell included, as changed with the payload.
        notifyItemRangeChanged(0, getItemCount(), payload);
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        // Type 1, the camera cell, gets no content bind, only the click listener.
        int type = getItemViewType(position);
        final MediaFile mediaInfo = getItem(position);

        if (type == 2 || type == 3) {
            bindItem((ImageItemViewHolder) holder, mediaInfo);
        }

        if (listener != null) {
            // The listeners pass the position given to this bind.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

            if (holder instanceof ImageItemViewHolder) {
                ImageItemViewHolder itemHolder = (ImageItemViewHolder) holder;
                // Only the image and video holders set checkArea.
                if (itemHolder.checkArea != null) {
                    itemHolder.checkArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCheckClick(v, position);
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload bind of a media cell updates selection state only. Anything else, including
        // the camera cell, falls through to the base method, which calls the full bind.
        if (!payloads.isEmpty() && holder instanceof ImageItemViewHolder) {
            ImageItemViewHolder viewHolder = (ImageItemViewHolder) holder;
            updateItemView(viewHolder, getItem(position), false);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        // One extra slot for the camera cell.
        return showCamera ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            if (position == 0) {
                return 1;
            }
            position -= 1;
        }

        // A positive duration marks a video (type 3); everything else, GIFs included, is type 2.
        if (items.get(position).getDuration() > 0L) {
            return 3;
        }

        return 2;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_camera, null);
            return new ImageViewHolder(view);
        }

        // Type 2 uses GifViewHolder, so still images and GIFs share one layout and the badge is
        // switched per item.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_image, null);
            return new GifViewHolder(view);
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_video, null);
            return new VideoViewHolder(view);
        }

        return null;
    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        // Clears the loader's hold on the thumbnail and removes the dim filter, so a reused holder
        // starts without the previous item's image state.
        if (holder instanceof ImageItemViewHolder) {
            ImageItemViewHolder viewHolder = (ImageItemViewHolder) holder;
            try {
                ImageLoaderManager.getInstance().getLoader().clear(viewHolder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.image.setColorFilter(null);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Takes effect on the next full bind or refreshPayloads.
     */
    public void setLimits(int imageLimit, int videoLimit) {
        this.imageLimit = imageLimit;
        this.videoLimit = videoLimit;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        SquareRelativeLayout itemLayout;

        ImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (SquareRelativeLayout) itemView.findViewById(R.id.srl_item);
        }
    }

    /**
     * checkArea stays null here and is filled in by subclasses.
     */
    class ImageItemViewHolder extends ImageViewHolder {
        SquareImageView image;
        ImageView mask;
        TextView orderText;
        RelativeLayout checkArea;

        ImageItemViewHolder(View itemView) {
            super(itemView);
            image = (SquareImageView) itemView.findViewById(R.id.iv_item_image);
            mask = itemView.findViewById(R.id.ivMask);
            orderText = itemView.findViewById(R.id.tvOrder);
        }
    }

    class VideoViewHolder extends ImageItemViewHolder {
        TextView duration;

        VideoViewHolder(View itemView) {
            super(itemView);
            duration = (TextView) itemView.findViewById(R.id.tv_item_videoDuration);
            checkArea = (RelativeLayout) itemView.findViewById(R.id.item_check_area);
        }
    }

    class GifViewHolder extends ImageItemViewHolder {

        public ImageView gifIcon;

        public GifViewHolder(View view) {
            super(view);
            gifIcon = (ImageView) view.findViewById(R.id.iv_item_gif);
            checkArea = (RelativeLayout) view.findViewById(R.id.item_check_area);
        }
    }


    public void setListener(ImagePickerActionListener listener) {
        this.listener = listener;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Positions passed include the camera slot when it is shown, so callers map them through
     * getItem.
     */
    public interface ImagePickerActionListener {
        void onItemClick(View view, int position);

        void onCheckClick(View view, int position);
    }
}
