/*
 * Runs a three-page swipe introduction. onCreate loads the layout, finds the three dot indicators
 * and builds the pager. The page-change listener keeps one dot selected to match the current page.
 * The adapter hands out views that were inflated in advance, and when the last page is created it
 * wires that page's enter button to finishGuide. Unless the screen was opened from the about page,
 * finishGuide starts MainActivity and stores a "guide" flag as false in the "guide" preferences
 * before closing.
 */
package com.hpplay.happycast;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private ImageView pageOneDot, pageTwoDot, pageThreeDot;

    /**
     * Set from the "isFromAbout" intent extra. When true, finishing the guide only closes the
     * screen, with no navigation and no preference write.
     */
    private boolean fromAbout = false;

    //初始化导航界面
    private void initPages() {

        List<View> views = new ArrayList<View>();
        final View pageOne = View.inflate(this, R.layout.guid_page_1, null);

        View pageTwo = View.inflate(this, R.layout.guid_page_2, null);


        View pageThree = View.inflate(this, R.layout.guide_end_layout, null);

        views.add(pageOne);
        views.add(pageTwo);
        views.add(pageThree);
        // The adapter does not keep the Activity argument; it stores only the page list.
        final GuidePagerAdapter adapter = new GuidePagerAdapter(views, this);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // This replaces any earlier listener. It is not called for the starting page, which is why
        // onCreate marks the first dot itself.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Positions above 2 match no case and leave the dots unchanged, so adding a page
                // also needs a new dot and a new case.
                switch (position) {
                    case 0: {
                        pageOneDot.setSelected(true);
                        pageTwoDot.setSelected(false);
                        pageThreeDot.setSelected(false);
                    }
                    break;
                    case 1: {
                        pageOneDot.setSelected(false);
                        pageTwoDot.setSelected(true);
                        pageThreeDot.setSelected(false);
                    }
                    break;
                    case 2: {
                        pageOneDot.setSelected(false);
                        pageTwoDot.setSelected(false);
                        pageThreeDot.setSelected(true);
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> viewList;

        public GuidePagerAdapter(List<View> pages, Activity a) {

            this.viewList = pages;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            return viewList != null ? viewList.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(viewList.get(position), 0);
            // The enter button is in the last page's layout. Searching the container after addView
            // finds it there, and the listener is attached again each time that page is
            // re-created.
            if (position == viewList.size() - 1) {
                container.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finishGuide();
                    }
                });
            }

            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity.
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no state; the pages are rebuilt from the list.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

    //完成指引
    private void finishGuide() {
        if (!fromAbout) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
            SharedPreferences share = getSharedPreferences("guide", MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.putBoolean("guide", false);
            // commit writes synchronously, so the flag is stored before the activity finishes.
            edit.commit();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        pageOneDot = (ImageView) findViewById(R.id.select_page_one);
        pageTwoDot = (ImageView) findViewById(R.id.select_page_two);
        pageThreeDot = (ImageView) findViewById(R.id.select_page_thr);
        // The first dot is marked here because onPageSelected does not fire for the starting page.
        pageOneDot.setSelected(true);
        initPages();
        try {
            // Read after the pager is built, which is enough because the value is only checked
            // when the enter button is clicked. Any failure while reading the extra falls back to
            // false.
            fromAbout = this.getIntent().getBooleanExtra("isFromAbout", false);
        } catch (Exception e) {
            fromAbout = false;
        }
    }
}
