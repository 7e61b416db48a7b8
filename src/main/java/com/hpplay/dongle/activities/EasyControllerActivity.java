/*
 * Shows two controller fragments, notification and lock-screen, in a ViewPager under a segmented
 * tab strip. initView looks up the views and sets the title. initData builds the fragments, the
 * tab titles and a pager adapter, so it relies on the views already being found. setListener keeps
 * the tab strip and the pager in step in both directions, and the back button finishes the screen.
 */
package com.hpplay.dongle.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.dongle.R;
import com.hpplay.dongle.fragments.LockScreenControllerFragment;
import com.hpplay.dongle.fragments.NotificationControllerFragment;
import com.hpplay.view.widget.SegmentTabLayout;

import java.util.ArrayList;

public class EasyControllerActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleTv;
    private ViewPager viewPager;
    private SegmentTabLayout tabLayout;
    /**
     * Holds the only fragment instances; the adapter hands out these same objects and never
     * creates new ones.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_easy_controller;
    }

    @Override
    protected void initData() {
        // The title order must match the order in which fragments are added: index 0 is
        // notification and index 1 is lock screen, because a tab index is used directly as a page
        // index.
        String[] titles={getResources().getString(R.string.notification_controller),getResources().getString(R.string.lockscreen_controller)};
        fragments.add(new NotificationControllerFragment());
        fragments.add(new LockScreenControllerFragment());
        tabLayout.setTabData(titles);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        tabLayout = (SegmentTabLayout) $(R.id.tl_controller);
        viewPager = (ViewPager) $(R.id.v4_main_viewpager);
        backButton = (ImageButton) $(R.id.back_ib);
        titleTv = (TextView) $(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.dongle_easy_controller));
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        // A tap on a tab moves the pager to the same index; reselecting the current tab does
        // nothing.
        tabLayout.setOnTabSelectListener(new SegmentTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe updates the selected tab, so the tab strip follows pages changed by
                // gestures as well as by taps.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_ib) {
            finish();
        }
    }
}
