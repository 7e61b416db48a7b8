/*
 * Shows one category's TV apps in a paged pull-to-refresh list, and lets each row open a detail
 * view or install the app on the connected cast device. setCatagrayId must be called before the
 * view is created, because initView only calls autoRefresh when a category id is set. onRefresh
 * then resets the page to 1, and loadData fetches that page in the background. The fetched list
 * comes back through onRefresh(Object, int), which replaces the rows for page 1, appends them for
 * later pages, and moves mSearchIndex to the next page each time.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.R;
import com.hpplay.happycast.TVAppMarketActivity;
import com.hpplay.happycast.adapter.TVAppSearchResultAdapter;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.request.TVAppSearchRequest;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.TVAppUtils;
import com.hpplay.happycast.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVAppCatagray extends BaseFragment implements XListView.IXListViewListener,RefreshUIInterface,
TVAppSearchResultAdapter.SearchResultListener{
    private XListView mResultView;
    /**
     * Backs the adapter directly, and is emptied in onViewCreated so a recreated view does not
     * show rows left over from before.
     */
    private List<MarketAppBean> mList = new ArrayList<MarketAppBean>();
    private TVAppSearchResultAdapter mAdapter;
    private String mCatagrayId;
    /**
     * Next page to request, starting at 1; it is raised after each non-null result.
     */
    private int mSearchIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_tv_app_searchresult, null);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.clear();
        initView(view);
    }

    private void initView(View view){
        mResultView = (XListView) view.findViewById(R.id.f_tv_app_search_resultListView);
        mAdapter    = new TVAppSearchResultAdapter(getActivity(), mList);
        mAdapter.setResultListener(this);
        mResultView.setAdapter(mAdapter);
        mResultView.requestFocus();
        mResultView.setPullRefreshEnable(true);
        mResultView.setAutoLoadEnable(true);
        mResultView.setXListViewListener(this);

        // With no category id no request starts, so the list stays empty until it is refreshed.
        if(!TextUtils.isEmpty(mCatagrayId)){

            mResultView.autoRefresh();
        }
    }

    public void setCatagrayId(String catagrayId){
        mCatagrayId = catagrayId;
        mSearchIndex = 1;
    }


    @Override
    public void onRefresh() {
        // Refresh goes back to page 1; its results replace the old ones when they arrive.
        mSearchIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData(){
        // The 0 passed here is the port that onRefresh(Object, int) checks before using the
        // result; the request reads mCatagrayId and mSearchIndex as they are when doInBackground
        // runs.
        new NativeRunnable(FragmentTVAppCatagray.this, 0) {
            @Override
            public Object doInBackground() {
                return TVAppSearchRequest.getCatagrayApps(mCatagrayId, mSearchIndex);
            }
        };
    }

    @Override
    public void onRefresh(Object object, int port) {
        if (port == 0) {
            mResultView.stopRefresh();
            mResultView.stopLoadMore();
            if (object != null) {
                // Example: a pull refresh sets the index to 1, so the answer for page 1 clears the
                // old rows first; the index then becomes 2, and the next auto load asks for page
                // 2.
                if (mSearchIndex == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The index advances even when the page comes back empty, so a later load asks for
                // the page after it.
                mSearchIndex++;
                List<MarketAppBean> appList = (List<MarketAppBean>) object;
                if (appList != null) {
                    if (appList.size() > 0) {
                        for (MarketAppBean bean : appList) {
                            mList.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // An empty page marks the end of the data in the list view instead of
                        // adding rows.
                        mResultView.noticeMoreData();
                    }
                }
            }
        }
    }

    @Override
    public void resultItemClicked(int type, MarketAppBean bean, int position) {
        // Type 0 opens the detail screen in the hosting TVAppMarketActivity; any other type
        // installs the app on the device read back from LeBoRemoteUtil, and nothing happens when
        // no device or bean is available.
        if(type == 0) {
            ((TVAppMarketActivity)getActivity()).showAppDetail(bean);
        }else{
            CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
            if(castDevice == null || bean == null){
                return;
            }
            // The port 1 given here is not handled by onRefresh, which only acts on port 0.
            TVAppUtils.installApp(getActivity(), castDevice.getDeviceIp(), castDevice.getRemotePort(), bean.getDownurl(), bean.getPackname(), this, 1);
        }
    }

    @Override
    protected void load(Context context, int position) {

    }

    @Override
    protected void lazyLoad() {

    }
}
