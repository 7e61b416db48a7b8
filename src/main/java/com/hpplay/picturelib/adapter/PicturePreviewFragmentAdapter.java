/*
 * A ViewPager adapter that shows each LocalMedia as a full-screen page, with a large image view
 * for pictures and a PhotoView plus a play icon for videos. Inflated pages are kept in viewCache
 * by position: instantiateItem reuses them, and destroyItem evicts them and clears their image.
 * Each page is tagged with its position so that getItemPosition can force one marked page to be
 * rebuilt. Tapping the check toggles the media's checked flag and notifies the PreviewListener.
 * removeMedia and removeCachedView only change state, so the caller must follow them with
 * notifyDataSetChanged. Call release only once the pager no longer creates or destroys pages,
 * since those methods use viewCache without a null check.
 */
package com.hpplay.picturelib.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.hpplay.picturelib.R;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;
import com.hpplay.picturelib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewFragmentAdapter extends PagerAdapter {

    private static final int CACHE_SIZE = 20;

    private List<LocalMedia> mediaList;
    private PictureSelectionConfig config;
    private PreviewListener previewListener;
    private ReleaseListener releaseListener;

    /**
     * Keys are adapter positions, not media identities, so after a removal a cached page is
     * rebound to whatever media now sits at its key.
     */
    private SparseArray<View> viewCache;
    private int currentPosition = 0;
    /**
     * -1 means no page is marked for rebuilding.
     */
    private int pendingRemovePosition = -1; // 记录待删除的位置

    public interface PreviewListener {
        void onSelectChanged(int position, boolean isSelected);

        void onPreviewClick(int position);
    }

    public interface ReleaseListener {
        void onRelease();
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    public PicturePreviewFragmentAdapter(PictureSelectionConfig config) {
        this.config = config;
        this.viewCache = new SparseArray<>();
    }

    public PicturePreviewFragmentAdapter(PictureSelectionConfig config, ReleaseListener listener) {
        this.config = config;
        this.releaseListener = listener;
        this.viewCache = new SparseArray<>();
    }

    public void setData(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    /**
     * Removing the cache entry makes the next instantiateItem for this position inflate a fresh
     * page.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 移除缓存和视图
        viewCache.remove(position);
        LargeImageView imageView = ((View) object).findViewById(R.id.preview_image);
        if (imageView != null) {
            PictureSelectionConfig.imageEngine.clearImage(imageView);
        }

        container.removeView((View) object);
    }


    /**
     * Sets the cache to null, so getViewCache returns null after this.
     */
    public void release() {
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }
    }

    // 获取视图缓存，供外部使用
    public SparseArray<View> getViewCache() {
        return viewCache;
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * 待删除位置的 View 返回 POSITION_NONE，使其在 notifyDataSetChanged 后重新创建
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 检查是否是待删除的位置
        int superPosition = super.getItemPosition(object);
        // A match returns POSITION_NONE once and resets the mark, so only one page is rebuilt.
        // Every other view gets the superclass result.
        if (pendingRemovePosition >= 0 && object instanceof View) {
            View view = (View) object;
            Object tag = view.getTag();
            if (tag instanceof Integer && pendingRemovePosition == (int) tag) {
                pendingRemovePosition = -1;
                return POSITION_NONE;
            }
        }
        return superPosition;
    }

    /**
     * The empty list returned for a null list is not stored, so adding to it does not reach the
     * adapter.
     */
    public List<LocalMedia> getData() {
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    /**
     * Returns null when the list is null or empty, or when position is at or past its size.
     */
    public LocalMedia getMedia(int position) {
        return getMediaCount() > 0 && position < getMediaCount()
                ? mediaList.get(position)
                : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // 尝试获取缓存的 View
        View view = viewCache.get(position);

        // A cached page is rebound below anyway, so a reused view always shows the media now at
        // this position.
        if (view == null) {
            //未找到缓存视图，创建并缓存
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.picture_image_selected_preview, container, false);
            viewCache.put(position, view);
        }

        final LargeImageView imageView = view.findViewById(R.id.preview_image);

        final PhotoView photoView = view.findViewById(R.id.preview_video_image);
        final TextView tvCheck = view.findViewById(R.id.tvCheck);

        // 更新数据和 UI 状态
        final LocalMedia media = getMedia(position);
        // With no media at this position, the page is attached with its previous or default
        // content but still gets click handlers.
        if (media != null) {
            // 设置过渡效果名称
            ViewCompat.setTransitionName(imageView, media.transitionKey + media.getPath());

            // 更新选择 UI
            tvCheck.setSelected(media.isChecked());

            // 更新媒体文件显示
            final String path = media.getPath();
            // Videos show the PhotoView and the play icon. For pictures the PhotoView is hidden
            // and the large image view shows the picture.
            final boolean isVideo = com.bytedance.sdk.commonsdk.biz.proguard.zh.PreviewMimeTypes.isVideo(media.getMimeType());
            // 视频标识显示
            View playIcon = view.findViewById(R.id.preview_video);
            playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // 视频和图片显示
            if (isVideo) {
                photoView.setVisibility(View.VISIBLE);
                photoView.loadImage(path);
            } else {
                photoView.setVisibility(View.GONE);
                boolean bitmap = com.bytedance.sdk.commonsdk.biz.proguard.zh.PreviewMimeTypes.isGif(media.getMimeType());
                // GIFs get their drawable through the engine callback, which sets it on imageView.
                // Other pictures load by path together with the media's image info.
                if (bitmap) {
                    PictureSelectionConfig.imageEngine.a(path, new com.bytedance.sdk.commonsdk.biz.proguard.imageload.DrawableCallback() {
                        @Override
                        public void onDrawableReady(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                } else {
                    imageView.loadImage(path, media.getImageInfo());
                }
            }
        }

        // 设置点击事件
        tvCheck.setOnClickListener(v -> handleSelectClick(position, tvCheck, v));
        imageView.setOnClickListener(v -> handlePreviewClick(position, v));

        // 将当前位置与 View 关联，用于 getItemPosition
        view.setTag(position);

        // 添加到容器
        container.addView(view, 0);
        return view;
    }

    /**
     * The media is read at click time, so the flag toggled is the one at this position in the
     * current list. Example: checked true becomes false, the check view is deselected, and the
     * listener receives (position, false).
     */
    private void handleSelectClick(int position, TextView tvCheck, View v) {
        LocalMedia media = getMedia(position);
        boolean newState = !media.isChecked();
        tvCheck.setSelected(newState);
        media.setChecked(newState);

        if (previewListener != null) {
            previewListener.onSelectChanged(position, newState);
        }
    }

    private void handlePreviewClick(int position, View v) {
        if (previewListener != null) {
            previewListener.onPreviewClick(position);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View) object;
    }

    public int getMediaCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    // 根据位置删除资源
    public void removeMedia(int position) {
        // Positions at or past the end are ignored. The cache is not touched and nothing is
        // notified.
        if (getMediaCount() > position) {
            mediaList.remove(position);
        }
    }

    // 清理对应位置的已缓存 View
    public void removeCachedView(int position) {
        if (viewCache != null) {
            viewCache.remove(position);
        }
    }

    // 设置当前显示位置
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }
}
