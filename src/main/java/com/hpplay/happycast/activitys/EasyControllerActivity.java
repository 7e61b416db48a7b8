/*
 * Hosts two controller fragments in a ViewPager under a segmented tab bar and keeps the two in
 * step. A tab tap moves the pager, and a page change selects the matching tab. initData builds the
 * tab titles and the fragment list in the same order, notification first and lock screen second.
 * It then gives the pager an adapter that serves those fixed instances.
 */
package com.hpplay.happycast.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.dongle.fragments.LockScreenControllerFragment;
import com.hpplay.dongle.fragments.NotificationControllerFragment;
import com.hpplay.happycast.view.widget.SegmentTabLayout;

import java.util.ArrayList;

public class EasyControllerActivity extends BaseActivity {
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageButton btnBack;
    private TextView tvTitle;
    /**
     * Index i here must match tab title i in initData, since both listeners map positions one to
     * one.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_easy_controller;
    }

    @Override
    protected void initView() {
        tabLayout = $(R.id.tl_controller);
        viewPager = $(R.id.v4_main_viewpager);
        btnBack = $(R.id.back_ib);
        tvTitle = $(R.id.title_tv);
        tvTitle.setText(getResources().getString(R.string.dongle_easy_controller));
    }

    @Override
    protected void setListener() {
        btnBack.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new SegmentTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Titles are in the same order as the fragments added below. Reordering one without the
        // other would label the pages wrongly.
        String tabs[] = {getResources().getString(R.string.notification_controller), getResources().getString(R.string.lockscreen_controller)};
        fragments.add(new NotificationControllerFragment());
        fragments.add(new LockScreenControllerFragment());
        tabLayout.setTabData(tabs);
        // The adapter returns the instances already held in the list instead of creating new ones.
        // Its count is the list size, two here.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    public void widgetClick(View v) {
        // Only the back button id is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
        }
    }
}
