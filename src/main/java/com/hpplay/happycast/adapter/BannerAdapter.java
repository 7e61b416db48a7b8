/*
 * Gives the pager one ImageView per screenshot URL, loaded by Glide with mask_image_0 both while
 * loading and on error. The view is added to the container when the page is made and removed when
 * the pager destroys it.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.R;

import java.util.List;

/**
 * The app detail's screenshots: one page per picture URL.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mList;

    public BannerAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed URL list shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mList.get(position)).placeholder(R.drawable.mask_image_0)
                .error(R.drawable.mask_image_0).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
