/*
 * Loads the market front page in the background and splits its sections between a banner at the
 * top of a list and the list rows below it. onViewCreated starts the request before building the
 * views. The result arrives in onRefresh, which sends the section with the marker title to the
 * banner and every other section to the list adapter. Hiding or showing the fragment toggles the
 * search button of the hosting TVAppMarketActivity.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.TVAppMarketActivity;
import com.hpplay.happycast.adapter.MarketInfoAdapter;
import com.hpplay.happycast.adapter.TVAppMarketBannerAdapter;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.bean.MarketAppInfo;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.request.TVMarketRequest;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.view.bannerview.BannerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVAppMarket extends BaseFragment implements RefreshUIInterface {

    private BannerView mBannerView;
    private ListView mAppInfoListView;

    private MarketInfoAdapter mInfoAdapter;
    /**
     * Filled only from the banner section in onRefresh; entries are appended to it, not replaced.
     */
    private List<MarketAppBean> mBannerList = new ArrayList<MarketAppBean>();
    private List<MarketAppInfo> mAppInfoList = new ArrayList<MarketAppInfo>();

    private TVAppMarketBannerAdapter mBannerAdapter;

    /**
     * Handed to MarketInfoAdapter in initView, so setHandler has to run before the view is created
     * for the adapter to receive it.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_tv_app_market, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    private void initView(View view) {
        // The banner sits in its own inflated layout and is added as the list's header, so it
        // scrolls with the rows.
        View mView               = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bannerview, null);

        mBannerView              = (BannerView) mView.findViewById(R.id.mBannerView);
        mBannerAdapter           = new TVAppMarketBannerAdapter(getActivity(), mBannerList);
        mBannerView.setAdapter(mBannerAdapter);
        mBannerView.hideRadioGroup();

        mAppInfoListView         = (ListView) view.findViewById(R.id.fragment_market_listview);
        mAppInfoListView.addHeaderView(mView);
        mInfoAdapter             = new MarketInfoAdapter(getActivity(), mAppInfoList);
        mInfoAdapter.setHandler(mHandler);
        mAppInfoListView.setAdapter(mInfoAdapter);
    }


    private void initData() {
        // onRefresh does not look at the port, so any non-null result from this request is read as
        // the list of sections.
        new NativeRunnable(FragmentTVAppMarket.this, 0) {
            @Override
            public Object doInBackground() {
                return TVMarketRequest.getMainMarketInfo();
            }
        };
    }

    public void setHandler(Handler handler){
        mHandler = handler;
    }

    @Override
    protected void load(Context context, int position) {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Casts the activity, so this fragment must be hosted by TVAppMarketActivity.
        if (hidden){
            ((TVAppMarketActivity)getActivity()).hideSearchButton();
        }else{
            ((TVAppMarketActivity)getActivity()).showSearchButton();
        }
    }

    @Override
    public void onRefresh(Object object, int port) {
        if (object != null) {
            List<MarketAppInfo> infoList = (List<MarketAppInfo>) object;
            // The section list is rebuilt from scratch on each result, while banner items are
            // added on top of those already held.
            mAppInfoList.clear();
            for (MarketAppInfo appInfo : infoList) {
                // A section with the marker title feeds the banner and is skipped by continue, so
                // it never appears as a list row.
                if (appInfo.getTitle().equals("顶图")) {
                    List<MarketAppBean> beanList = appInfo.getAppList();
                    if (beanList != null && beanList.size() > 0) {
                        for (MarketAppBean bean : beanList) {
                            mBannerList.add(bean);
                        }
                        // resetBannerView runs only when the banner section brought at least one
                        // item.
                        mBannerView.resetBannerView();
                    }
                    continue;
                }
                mAppInfoList.add(appInfo);
            }
            mInfoAdapter.notifyDataSetChanged();
        }
    }
}
