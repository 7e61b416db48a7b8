/*
 * Empty abstract base type for banner page transformers; concrete subclasses must implement
 * ViewPager's transformPage.
 */
package com.hpplay.happycast.view.banner;

import androidx.viewpager.widget.ViewPager;

public abstract class BannerTransformer implements ViewPager.PageTransformer {

}
