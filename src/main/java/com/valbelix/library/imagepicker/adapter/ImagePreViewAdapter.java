/*
 * Pages full-size previews of media files in a ViewPager, one zoomable image view per page.
 * destroyItem pools the views it removes, and instantiateItem resets a pooled view before reusing
 * it. Because getItemPosition always answers POSITION_NONE, a setItems call rebuilds every live
 * page from the new list.
 */
package com.valbelix.library.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaFile;
import com.bytedance.sdk.commonsdk.biz.proguard.gr.ImageLoaderManager;
import com.valbelix.library.imagepicker.view.PinchImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePreViewAdapter extends PagerAdapter {

    private Context context;
    private List<MediaFile> items;
    LinkedList<PinchImageView> recycledViews = new LinkedList<>();

    public ImagePreViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        PinchImageView v = (PinchImageView) object;
        container.removeView(v);

        // Kept for the next instantiateItem instead of being thrown away.
        recycledViews.add(v);
    }

    public List<MediaFile> getItems() {
        return items;
    }

    public void setItems(List<MediaFile> items) {
        this.items = items == null ? new ArrayList<MediaFile>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager drop and recreate every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PinchImageView image;

        if (recycledViews.size() > 0) {
            image = recycledViews.remove();
            // Reset the recycled view before reuse
            image.reset();
        } else {
            image = new PinchImageView(context);
        }

        try {
            ImageLoaderManager.getInstance().getLoader().loadPreImage(image, items.get(position).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(image);

        return image;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its own view, so the match is by identity.
        return view == o;
    }

}
