/*
 * Shows a paged list of licenses for one department, either bound licenses (rows open a
 * device-info screen) or unbound codes (rows not clickable). The bind flag, license type and
 * department id arrive through the arguments bundle built by newInstance and are read back in
 * initView. Every onResume reloads from page 1, and scrolling to the end requests further pages
 * through the recycler view's load-more callback. mData, currentPage, pages and totalSize are
 * shared between the load-more callback and the network callback in loadData.
 */
package com.hpplay.enterprise.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.activitys.EnterpriseDeviceInfoActivity;
import com.hpplay.enterprise.adapter.LicenseAdapter;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.LicenseBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.LoadMoreListener;
import com.hpplay.view.recyclerview.LoadMoreRecyclerView;
import com.hpplay.view.utils.ItemDecoration;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LicenseFragment extends BaseFragment {

    private static final String TAG = "LicenseFragment";
    /**
     * Keys for the arguments bundle written by newInstance and read in initView.
     */
    private static String IS_BIND = "is_bind";
    private static String LICENSE_TYPE = "license_type";
    private static String DEPT_ID = "dept_id";
    /**
     * Same list instance is handed to the adapter; it is cleared on a full reload and appended to
     * for each page received.
     */
    private List<LicenseBean.License> mData = new ArrayList<>();
    private LicenseAdapter licenseAdapter;
    private boolean isBind = false;
    private int licenseType;
    private String deptId;
    /**
     * pages starts at 1, so load-more returns early until a response reports more than one page.
     */
    private int currentPage = 1;
    private int pages = 1;
    private int totalSize = 0;

    /**
     * Storing the values in the arguments bundle rather than fields lets them survive the fragment
     * being re-created by the system.
     */
    public static LicenseFragment newInstance(boolean isBind, int licenseType, String deptId) {
        LicenseFragment fragment = new LicenseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BIND, isBind);
        bundle.putInt(LICENSE_TYPE, licenseType);
        bundle.putString(DEPT_ID, deptId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_license;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // With no arguments the defaults stay: isBind false, licenseType 0, deptId null.
        if (getArguments() != null) {
            isBind = getArguments().getBoolean(IS_BIND);
            licenseType = getArguments().getInt(LICENSE_TYPE);
            deptId = getArguments().getString(DEPT_ID);
        }
        LoadMoreRecyclerView loadMoreRecyclerView = $(R.id.license_recycler_view);
        // Only bound licenses get a click listener; the unbound layout rows do nothing when
        // tapped.
        if (isBind) {
            licenseAdapter = new LicenseAdapter(getActivity(), mData, R.layout.license_item);
            licenseAdapter.setOnItemClickListener(new AdapterInterface.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data) {
                    LicenseBean.License license = (LicenseBean.License) data;
                    Bundle bundle = new Bundle();
                    // The clicked license and the department id are passed so the device-info
                    // screen can show and act on that license.
                    bundle.putParcelable("license", license);
                    bundle.putString("deptId", deptId);
                    ActivityUtils.startActivity(getActivity(), EnterpriseDeviceInfoActivity.class, bundle, false);
                }
            });
        } else {
            licenseAdapter = new LicenseAdapter(getActivity(), mData, R.layout.license_item_un_bind);
        }
        loadMoreRecyclerView.setAdapter(licenseAdapter);
        loadMoreRecyclerView.addItemDecoration(ItemDecoration.newBuilder().spanCount(1).horizontalDivider(new ColorDrawable(mContext.getResources().getColor(R.color.gray_F2F3F5)), 1, true).build());
        // orientation 1 = vertical
        loadMoreRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), 1, false));
        loadMoreRecyclerView.enableLoadMore(new LoadMoreListener() {
            @Override
            public void loadMore() {
                LePlayLog.i(TAG, "=========current=" + currentPage + "total=" + pages);
                // Stops paging once the last reported page is reached, e.g. currentPage 3 with
                // pages 3.
                if (currentPage >= pages) {
                    return;
                }
                loadData(false);
                currentPage++;
                // The contains check keeps a single loading footer however often the end of the
                // list is reached.
                if (!licenseAdapter.getFooters().contains(getString(R.string.enterprise_loading))) {
                    licenseAdapter.addFooter(getString(R.string.enterprise_loading));
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the device-info
        // screen.
        loadData(true);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * isInitData true restarts at page 1 with an emptied list; false keeps the collected rows and
     * requests the page held in currentPage.
     */
    private void loadData(boolean isInitData) {
        if (isInitData) {
            mData.clear();
            currentPage = 1;
        }
        licenseAdapter.changeMode(1);
        EnterpriseApiServer.getLicenses(deptId, isBind, licenseType, currentPage, new AbstractDataSource.HttpCallBack<LicenseBean>() {
            @Override
            public void onSuccess(LicenseBean licenseBean) {
                // A null body or data leaves the list, page count and header unchanged.
                if (licenseBean == null || licenseBean.data == null) return;
                // total drives the header count; pages bounds the load-more guard.
                totalSize = licenseBean.data.total;
                pages = licenseBean.data.pages;
                // Records are appended, so after a full reload the first page fills the emptied
                // list.
                mData.addAll(licenseBean.data.records);
                licenseAdapter.setData(mData);
                // Clearing headers first keeps exactly one count header; e.g. total 12 gives a
                // header of "12" followed by the device-number or unused-code text.
                licenseAdapter.removeAllHeader();
                if (isBind) {
                    licenseAdapter.addHeader(totalSize + Utils.getContext().getString(R.string.enterprise_device_number));
                } else {
                    licenseAdapter.addHeader(totalSize + Utils.getContext().getString(R.string.enterprise_un_use_code_number));
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }
}
