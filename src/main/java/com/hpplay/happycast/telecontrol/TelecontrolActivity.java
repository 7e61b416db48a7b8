/*
 * Hosts a tabbed pager whose pages depend on the "type" intent extra. Type 1 shows a single
 * remote-control fragment with the base title bar hidden; any other value shows help and feedback
 * fragments under a titled bar. onCreate builds the fragment list first, then initViewPager styles
 * the tab strip, builds matching titles and binds an adapter over both lists. The only click that
 * acts is the title's back image, which finishes the activity.
 */
package com.hpplay.happycast.telecontrol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.FeedBackFrament;
import com.hpplay.happycast.fragment.HelpFragment;
import com.hpplay.happycast.fragment.TelecontrolFrament;
import com.hpplay.happycast.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TelecontrolActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TelecontrolFrament telecontrolFragment;
    private HelpFragment helpFragment;
    private FeedBackFrament feedbackFragment;
    //左右切换标签
    private PagerSlidingTabStrip tabStrip = null;
    //左右视图切换
    private ViewPager viewPager = null;
    //Fragment list
    private List<Fragment> fragments = null;

    private int type;
    private TextView leftText,rightText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telecontrol_main_layout);
        // A missing extra defaults to 0, which takes the help/feedback branch.
        type = getIntent().getIntExtra("type", 0);
        leftText=(TextView) findViewById(R.id.telecontrol_left_tx);
        rightText=(TextView) findViewById(R.id.telecontrol_right_tx);
        findViewById(R.id.telecontrol_view_tab).setOnClickListener(this);
        findViewById(R.id.anthology_view_tab).setOnClickListener(this);
        findViewById(R.id.telecontrol_title_left_img).setOnClickListener(this);
        if(type == 1){
            fragments = new ArrayList<Fragment>(2);
            // titleLayout and titleView come from BaseActivity.
            titleLayout.setVisibility(View.GONE);
            telecontrolFragment = new TelecontrolFrament();
            fragments.add(telecontrolFragment);
        }else{
            findViewById(R.id.id_view_padding_top).setVisibility(View.VISIBLE);
            fragments = new ArrayList<Fragment>(2);
            titleView.setText(R.string.user_hlep_web);
            leftText.setText(R.string.need_hlep);
            rightText.setText(R.string.user_feed_back);
            initTitleBar();
            helpFragment = new HelpFragment();
            feedbackFragment =new FeedBackFrament();
            fragments.add(helpFragment);
            fragments.add(feedbackFragment);
        }
        initViewPager();
    }

    private void initViewPager() {
        //通过布局控件初始化
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.id_tab_strip_telecontrol);
        viewPager = (ViewPager) findViewById(R.id.id_view_pager_telecontrol);
        //配置
        configureTabStrip();
        // Titles are built per type in the same order as the fragments. getCount uses the fragment
        // list, so for type 1 only the first of the two titles is ever requested.
        List<String> titles=new ArrayList<>();
        if(type==1){
            titles.add(getString(R.string.telecontrol_title));
            titles.add(getString(R.string.anthology_list_show_tx));
        } else{
            titles.add(getString(R.string.need_hlep));
            titles.add(getString(R.string.user_feed_back));
        }
        viewPager.setAdapter(new TelecontrolPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The offscreen limit equals the page count (1 for type 1, 2 otherwise), so the pager
        // keeps every page created while swiping.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // The strip reads pages and titles from the pager, so it is bound after setAdapter; its
        // page listener is this activity, whose callbacks do nothing.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
    }

    private void configureTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(android.R.color.transparent);
        // 0 dip converts to 0 px, so dividers get no padding.
        tabStrip.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm));
        tabStrip.setIndicatorWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabStrip.setIndicatorDrawable(R.drawable.topbar_selected_line);
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabStrip.setIndicatorColorResource(R.color.orange_selected);
        tabStrip.setTextColor(getResources().getColor(R.color.orange_normal));
        tabStrip.setSelectedTextColorResource(R.color.orange_selected);
    }

    //ViewPager Adapter
    static class TelecontrolPagerAdapter extends FragmentPagerAdapter {

        /**
         * Keeps the lists it is given and maps positions by index, so fragments and titles must be
         * in the same order, with at least as many titles as fragments.
         */
        private List<Fragment> fragments = null;
        private List<String> titles = null;

        public TelecontrolPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at this position rather than creating a new one.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The two tab views also register this listener, but their ids fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.telecontrol_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
