/*
 * Shows paged search results for one tag, and lets each row open a detail view or install the app
 * on the cast device. Results can be pushed in with setAppList. Otherwise initView fetches page
 * mSearchIndex, but only when the list is still empty and a tag was set through setSearchTag.
 * Later pages come from onLoadMore. Every fetched page lands in onRefresh(Object, int), which
 * appends it; pull-to-refresh is switched off, so onRefresh() does nothing.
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
import com.hpplay.happycast.TVAppSearchActivity;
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

public class FragmentTVAppSearchResult extends BaseFragment implements XListView.IXListViewListener,RefreshUIInterface,
TVAppSearchResultAdapter.SearchResultListener{
    private XListView mResultView;
    private List<MarketAppBean> mList = new ArrayList<MarketAppBean>();
    private TVAppSearchResultAdapter mAdapter;
    /**
     * Set by setSearchTag, which also resets the page to 1; the background requests read it.
     */
    private String mSearchTag;
    /**
     * Page currently shown; onLoadMore asks for the one after it.
     */
    private int mSearchIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_tv_app_searchresult, null);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        mResultView = (XListView) view.findViewById(R.id.f_tv_app_search_resultListView);
        mAdapter    = new TVAppSearchResultAdapter(getActivity(), mList);
        mAdapter.setResultListener(this);
        mResultView.setAdapter(mAdapter);
        mResultView.requestFocus();
        // Only auto loading at the bottom is enabled; the empty onRefresh() has nothing to reload.
        mResultView.setPullRefreshEnable(false);
        mResultView.setAutoLoadEnable(true);
        mResultView.setXListViewListener(this);

        // Skips the fetch when setAppList has already filled the rows, so results handed in from
        // outside are not fetched again.
        if(mList.size() == 0 && !TextUtils.isEmpty(mSearchTag)){
            new NativeRunnable(FragmentTVAppSearchResult.this, 0) {
                @Override
                public Object doInBackground() {
                    return TVAppSearchRequest.searchTVApp(mSearchTag, mSearchIndex);
                }
            };
        }
    }

    public void setAppList(List<MarketAppBean> beanList){
        // A null or empty list leaves the current rows untouched.
        if(beanList != null && beanList.size() > 0){
            mList.clear();
            for(MarketAppBean bean : beanList){
                mList.add(bean);
            }

            // mAdapter is null until initView runs, so rows set before the view exists are only
            // stored, and they show once the adapter is built on the same list.
            if(mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchTag(String searchTag){
        mSearchTag        = searchTag;
        mSearchIndex      = 1;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // Example: after setSearchTag and the first fetch of page 1, a load more asks for page 2.
        // A non-null answer sets mSearchIndex to 2, so the next load asks for page 3; a null
        // answer leaves it at 1, and the next load retries page 2.
        new NativeRunnable(FragmentTVAppSearchResult.this, 0) {
            @Override
            public Object doInBackground() {
                // Asks the page after the one shown, and bumps the index only when a result comes back.
                Object result = TVAppSearchRequest.searchTVApp(mSearchTag, mSearchIndex + 1);
                if (result != null) {
                    mSearchIndex++;
                }
                return result;
            }
        };
    }

    @Override
    public void onRefresh(Object object, int port) {
        if (port == 0) {
            // Stops the loading footer before checking the result, so a null result still ends the
            // load.
            mResultView.stopLoadMore();
            if (object != null) {
                List<MarketAppBean> appList = (List<MarketAppBean>) object;
                if (appList != null) {
                    if (appList.size() > 0) {
                        for (MarketAppBean bean : appList) {
                            mList.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // An empty page marks the end of the results instead of adding rows.
                        mResultView.noticeMoreData();
                    }
                }
            }
        }
    }

    @Override
    protected void load(Context context, int position) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void resultItemClicked(int type, MarketAppBean bean, int position) {
        // Type 0 opens the detail screen in the hosting TVAppSearchActivity; other types install
        // the app on the device from LeBoRemoteUtil, returning early when no device or bean is
        // available.
        if(type == 0) {
            ((TVAppSearchActivity)getActivity()).showAppDetail(bean);
        }else{
            CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
            if(castDevice == null || bean == null){
                return;
            }
            // The 1 passed as the port is not acted on by onRefresh, which only handles port 0.
            TVAppUtils.installApp(getActivity(), castDevice.getDeviceIp(), castDevice.getRaopPort(), bean.getDownurl(), bean.getPackname(), this, 1);
        }
    }
}
