/*
 * Builds the search start page from two lists, each headed by a title row at index 0: hot search
 * tags fetched in the background, and past searches read from AppMarketPreferences. Tapping any
 * row after the title passes its text to TVAppSearchActivity.search. The clear button wipes both
 * the stored history and the shown list. initView must run before initData, since initData
 * notifies the history adapter that initView creates.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.TVAppSearchActivity;
import com.hpplay.happycast.adapter.TVAppSearchAdapter;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.preference.AppMarketPreferences;
import com.hpplay.happycast.request.TVAppSearchRequest;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.view.MeasuredListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVAppSearch extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshUIInterface{

    private MeasuredListView mHotListView,mHistoryListView;
    private TVAppSearchAdapter mHotAdapter,mHistoryAdapter;
    private Button clearBtn;
    /**
     * Index 0 holds the title string once tags arrive, and the tags follow it.
     */
    private List<String> mHotList     = new ArrayList<String>();
    /**
     * Same layout as mHotList: a title row, then the cached history entries in their stored order.
     */
    private List<String> mHistoryList = new ArrayList<String>();
    private ScrollView mRootScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_tv_app_search, null);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view){
        mHotListView     = (MeasuredListView) view.findViewById(R.id.f_tv_app_hotList);
        mHotAdapter      = new TVAppSearchAdapter(getActivity(), mHotList);
        mHotListView.setAdapter(mHotAdapter);
        mHotListView.setOnItemClickListener(this);

        mHistoryListView = (MeasuredListView) view.findViewById(R.id.f_tv_app_historyList);
        mHistoryAdapter  = new TVAppSearchAdapter(getActivity(), mHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryListView.setOnItemClickListener(this);

        mRootScrollView  = (ScrollView) view.findViewById(R.id.f_tv_app_rootScrollView);

        clearBtn = (Button) view.findViewById(R.id.f_tv_app_clearBtn);
        clearBtn.setOnClickListener(this);
    }

    private void initData(){
        getHotSearchTag();
        List<String> strList = AppMarketPreferences.getInstance().getCachedHistory();
        // With no cached history the title is not added either, so the history list stays empty.
        if(strList != null && strList.size() > 0){
            mHistoryList.add("搜搜历史");
            for(String str : strList){
                mHistoryList.add(str);
            }
        }
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.f_tv_app_clearBtn:
                // Clears both the stored history and the rows on screen, so the two stay in step.
                AppMarketPreferences.getInstance().clearHistory();
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the title row in both lists, so it never starts a search.
        if(position == 0){
            return;
        }
        // The parent's id tells which list was tapped, and the position indexes that list's
        // backing data, which includes the title at 0; for example, position 3 searches the third
        // tag.
        if(parent.getId() == R.id.f_tv_app_hotList){
            ((TVAppSearchActivity)getActivity()).search(mHotList.get(position));
        }else if(parent.getId() == R.id.f_tv_app_historyList){
            ((TVAppSearchActivity)getActivity()).search(mHistoryList.get(position));
        }
    }

    private void getHotSearchTag(){
        // The 0 passed here is the only port that onRefresh acts on.
        new NativeRunnable(FragmentTVAppSearch.this, 0) {
            @Override
            public Object doInBackground() {
                return TVAppSearchRequest.getHotSearchTag();
            }
        };
    }

    @Override
    public void onRefresh(Object object, int port) {
        if (port == 0) {
            if (object != null) {
                List<String> hotTagList = (List<String>) object;
                // An empty or missing tag list leaves the current hot list as it is, title
                // included.
                if(hotTagList != null && hotTagList.size() > 0){
                    // Clearing before adding the title keeps exactly one title row if tags arrive
                    // more than once.
                    mHotList.clear();
                    mHotList.add("热门搜索");
                    for(String str : hotTagList){
                        mHotList.add(str);
                    }
                    mHotAdapter.notifyDataSetChanged();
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
}
