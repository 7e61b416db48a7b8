/*
 * Holds the contracts a banner works with: a factory for page views, listeners for item clicks and
 * page changes, and BannerInfo, which carries each page's image URL, link and title.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;
import android.view.ViewGroup;

public interface Banner {

    interface ImageLoader2 {
        View createView(ViewGroup container, BannerInfo bannerInfo, int position);
    }

    interface ItemClickListener {
        void onItemClick(View itemView, int pos, BannerInfo bannerInfo);
    }

    interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    class BannerInfo {
        public String imageUrl;
        public String link;
        public String title;

        /**
         * The parameter order is not the field order: url goes to imageUrl, desc to title and jump
         * to link.
         */
        public BannerInfo(String url, String desc, String jump) {
            imageUrl = url;
            title = desc;
            link = jump;
        }
    }
}
