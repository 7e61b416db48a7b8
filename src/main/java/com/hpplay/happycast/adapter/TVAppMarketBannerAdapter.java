/*
 * Gives the pager one page per banner app: a cropped Glide picture from the app's icon URL. A tap
 * opens that app's detail through GridAdapter.showDetail, and destroyItem removes the page's view
 * again.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.MarketAppBean;

import java.util.List;

/**
 * The market home's top banner: one page per app of the "顶图" block, its picture; tapping it opens the app.
 */
public class TVAppMarketBannerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<MarketAppBean> mList;

    public TVAppMarketBannerAdapter(Context context, List<MarketAppBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so a new banner list shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MarketAppBean bean = mList.get(position);
        ImageView image = new ImageView(mContext);
        // CENTER_CROP fills the whole page, cutting off whatever does not fit.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(bean.getAppico()).placeholder(R.drawable.mask_image_0)
                .error(R.drawable.mask_image_0).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail only when the context is the market or search page.
                GridAdapter.showDetail(mContext, bean);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
