/*
 * Supplies banner pages to a ViewPager from a list of BannerInfo, letting the image loader build
 * each page view and wiring clicks to the listener with the real list index. Outside guide mode
 * with two or more images, the pager sees a near-endless count and each position is reduced modulo
 * the list size, so paging wraps around.
 */
package com.hpplay.happycast.view.banner.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.happycast.view.banner.Listener;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<Listener.BannerInfo> imageList;
    private Listener.ImageLoaderManager imageLoaderManager;
    private Listener.OnBannerClickListener onBannerClickListener;
    /**
     * Overwritten by every instantiateItem call, so it only holds the index of the page built most
     * recently.
     */
    private int currentPosition;
    //分页切换还是滚动播放
    private boolean guide;

    public BannerAdapter(List<Listener.BannerInfo> imageList, Listener.ImageLoaderManager imageLoaderManager,
                         Listener.OnBannerClickListener onBannerClickListener, boolean guide) {
        this.imageList = imageList;
        this.imageLoaderManager = imageLoaderManager;
        this.onBannerClickListener = onBannerClickListener;
        this.guide = guide;
    }


    @Override
    public int getCount() {    // 直接设置成最大的整型数便于循环滚动
        // Guide mode and single images page over the real list. Otherwise the count is
        // Integer.MAX_VALUE, so the pager can keep scrolling forward while instantiateItem wraps
        // the index. An empty list gives a count of zero here.
        if (guide || imageList.size() <= 1) {
            return imageList.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches because instantiateItem returns the page view itself as the key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        currentPosition = position;
        // With one image the count is 1, so the position is already 0 and needs no wrapping.
        if (imageList.size() > 1) {
            // 循环滚动时取余得到真实下标
            currentPosition = getPosition(currentPosition);
        }
        // The loader gets the wrapped index for data but the raw pager position as well.
        final View view = imageLoaderManager.display(container, imageList.get(currentPosition), position);
        if (onBannerClickListener != null) {
            // Copied into a final local because currentPosition changes as neighbouring pages are
            // built; the listener must keep this page's own index.
            final int clickPosition = currentPosition;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBannerClickListener.onBannerClick(view, clickPosition, imageList.get(clickPosition));
                }
            });
        }
        container.addView(view);
        return view;
    }

    private int getPosition(int position) {
        // With 3 images, pager position 7 maps to 7 % 3 = 1.
        return position % imageList.size();
    }
}
