/*
 * Shows two tabs of licenses for the department in the "deptId" extra, each a LicenseFragment
 * built with the same license type. The first tab passes true and the second false to newInstance.
 * Selecting a tab sends a click report with that tab's event code. When the "isBind" extra is
 * false or missing, the pager opens on the second tab instead of the first.
 */
package com.hpplay.enterprise.activitys;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.adapter.EpTitleFragmentPagerAdapter;
import com.hpplay.enterprise.fragments.LicenseFragment;
import com.hpplay.view.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LicenseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    protected void initView() {
        EnhanceTabLayout tab = (EnhanceTabLayout) $(R.id.license_tab);
        ViewPager viewPager = (ViewPager) $(R.id.license_view_pager);

        String[] titles = new String[]{
                getString(R.string.enterprise_author_device),
                getString(R.string.enterprise_un_use_license)
        };

        List<Fragment> mFragments = new ArrayList<>();
        String storeId = getIntent().getStringExtra("deptId");
        // Defaults to -1 when the caller passes no license type.
        int licenseType = getIntent().getIntExtra("licenseType", -1);
        boolean isBind = getIntent().getBooleanExtra("isBind", false);
        mFragments.add(LicenseFragment.newInstance(true, licenseType, storeId));
        mFragments.add(LicenseFragment.newInstance(false, licenseType, storeId));
        // The fragments and titles line up by index, so the first title labels the fragment built
        // with true.
        viewPager.setAdapter(new EpTitleFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titles));
        tab.setupWithViewPager(viewPager);
        for (String title : titles) {
            tab.addTab(title);
        }
        // Keeps the tab highlight in step when the user swipes the pager instead of tapping a tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab.getTabLayout()));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab t) {
                int position = t.getPosition();
                switch (position) {
                    case 0:
                        // Each tab index sends its own event code; a selection at any other index
                        // sends nothing.
                        SourceDataReport.getInstance().clickEventReport("21011", "401", "");
                        break;
                    case 1:
                        SourceDataReport.getInstance().clickEventReport("21011", "402", "");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the tab listener is attached, so opening on the second tab can also fire that
        // tab's click report.
        if (!isBind) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }
}
