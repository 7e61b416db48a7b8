/*
 * Groups the banner's contracts: click and page-change callbacks, a loader that turns a BannerInfo
 * into a page view, and BannerInfo itself with an image URL, a title and a second url.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;
import android.view.ViewGroup;

public interface Listener {
    public interface OnBannerClickListener {
        /**
         * Receives the clicked view, its position and the BannerInfo shown there.
         */
        public void onBannerClick(View v, int position, BannerInfo data);
    }

    public interface OnBannerChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onPageSelected(int position);

        public void onPageScrollStateChanged(int state);
    }

    public interface ImageLoaderManager {
        public View display(ViewGroup root, BannerInfo bannerInfo, int time);
    }

    /**
     * As a member of an interface, this class is implicitly public and static.
     */
    class BannerInfo {
        public String bannerUrl;
        public String bannerTitle;
        public String url;

        public BannerInfo(String bannerUrl, String bannerTitle, String url) {
            this.bannerUrl = bannerUrl;
            this.bannerTitle = bannerTitle;
            this.url = url;
        }
    }
}
