/*
 * Backs a ViewPager with one inflated page per LocalMedia. bindData replaces the list and
 * pre-sizes cachedViews with nulls. instantiateItem fills a slot and destroyItem empties it, so
 * cachedViews always has mediaList's size and holds only live pages. The page view itself is the
 * pager's key object. Picture loading goes through the static PictureSelectionConfig.imageEngine.
 */
package com.hpplay.picturelib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.hpplay.picturelib.R;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo preview pager's pages, one per picture or video. Each page is tagged with its position
 * and kept in getCachedViews() at that index while it exists, so the casting screens can find a
 * page's image, its video frame and its start button.
 */
public class PictureSimpleFragmentAdapter extends PagerAdapter {

    /** Told about events of the preview pages. */
    public interface OnPreviewEventListener {
        void onPreviewEvent();
    }

    private final List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Indexed by position, never resized except in bindData; null where the pager holds no page.
     */
    private final List<View> cachedViews = new ArrayList<>();
    private View.OnClickListener previewClickListener;

    public PictureSimpleFragmentAdapter() {
    }

    public PictureSimpleFragmentAdapter(PictureSelectionConfig config) {
    }

    public void setOnPreviewClickListener(View.OnClickListener listener) {
        this.previewClickListener = listener;
    }

    public void bindData(List<LocalMedia> list) {
        mediaList.clear();
        // Both lists are cleared together so their sizes stay equal. A null list leaves the count
        // at 0.
        cachedViews.clear();
        if (list != null) {
            mediaList.addAll(list);
            // Pre-filling with nulls keeps cachedViews.set(position, ...) in range; set beyond the
            // size would throw IndexOutOfBoundsException.
            for (int i = 0; i < list.size(); i++) {
                cachedViews.add(null);
            }
        }
        notifyDataSetChanged();
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public List<View> getCachedViews() {
        return cachedViews;
    }

    /** Marks the shown page's media as the selected one, so the gallery strip can follow it. */
    public void setSelectedPosition(int position) {
        // Exactly one item ends up selected when position is in range; a position outside it
        // clears all of them.
        for (int i = 0; i < mediaList.size(); i++) {
            mediaList.get(i).setSelected(i == position);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached on inflate; the page is added once at the end of instantiateItem.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.picture_image_preview, container, false);
        LocalMedia media = mediaList.get(position);
        LargeImageView image = page.findViewById(R.id.preview_image);
        boolean video = PictureMimeType.isVideo(media.getMimeType());
        // The start button shows only for MIME types starting with "video".
        page.findViewById(R.id.cast_video_start_btn).setVisibility(video ? View.VISIBLE : View.GONE);
        // With no engine set, the page shows no picture but is still added and cached.
        if (PictureSelectionConfig.imageEngine != null) {
            PictureSelectionConfig.imageEngine.loadImageLegacy(container.getContext(), media.getPath(), image);
        }
        image.setOnClickListener(previewClickListener);
        // Tagged with its position so callers can map a page back to its media.
        page.setTag(position);
        container.addView(page);
        cachedViews.set(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        if (PictureSelectionConfig.imageEngine != null) {
            PictureSelectionConfig.imageEngine.clearImage(page.findViewById(R.id.preview_image));
        }
        container.removeView(page);
        // After bindData shrinks or refills the list, the pager may destroy an old page whose
        // position no longer fits or whose slot already holds another page. For example,
        // destroying old position 5 after binding 2 items skips the slot instead of throwing.
        if (position < cachedViews.size() && cachedViews.get(position) == page) {
            cachedViews.set(position, null);
        }
    }
}
