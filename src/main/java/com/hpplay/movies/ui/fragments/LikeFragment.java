/*
 * Shows the user's liked movies in a two-column grid and pages in more as the list scrolls.
 * reloadData sets isReload and resets currentPage to 1, then loadData requests that page. On
 * success it either replaces or extends dataSet, which the adapter shares and then redraws.
 * loadMore appends the following page and rolls currentPage back if the request fails. onResume
 * reloads when the stored login flag is set and otherwise shows the login panel. A
 * GetUserInfoEvent with a token, or the login callback from the login button, hides the panel or
 * reloads. Tapping an item opens LikePlayActivity with the list, the paging state and the tapped
 * index.
 */
package com.hpplay.movies.ui.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.movies.R;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.LikeMoviesBean;
import com.hpplay.movies.ui.activities.LikePlayActivity;
import com.hpplay.movies.ui.adapter.LikeAdapter;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.LoadMoreListener;
import com.hpplay.view.recyclerview.LoadMoreRecyclerView;
import com.hpplay.view.utils.ItemDecoration;

/**
 * 我喜欢的电影页面。
 */
public class LikeFragment extends MovieBaseFragment implements LoadMoreListener {

    private static final String TAG = "LikeFragment";
    private LinearLayout emptyLl;
    private LinearLayout unLoginLl;
    /**
     * Identifies this launch of LikePlayActivity in startActivityForResult.
     */
    private final int REQUEST_CODE_LIKE_PLAY = 1;

    private LikeAdapter adapter;
    /**
     * True while the pending request should replace dataSet instead of appending to it. It also
     * decides whether a failure rolls currentPage back.
     */
    boolean isReload = false;

    public static LikeFragment newInstance() {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        emptyLl = $(R.id.like_empty_ll);
        unLoginLl = $(R.id.un_login_ll);
        LoadMoreRecyclerView recyclerView = $(R.id.like_recycler_view);

        // Makes this fragment's loadMore run when the list scrolls near its end.
        recyclerView.enableLoadMore(this);
        // The adapter receives dataSet itself, so loadData edits that list directly and then only
        // has to call notifyDataSetChanged.
        adapter = new LikeAdapter(getContext(), dataSet, R.layout.like_item_movie);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", dataSet);
                bundle.putInt("currentPage", currentPage);
                bundle.putInt("totalPages", totalPages);
                bundle.putInt("currentPosition", position);
                // Casts mContext to Activity, because the result has to return to a hosting
                // activity.
                ActivityUtils.startActivityForResult((Activity) mContext, LikePlayActivity.class, bundle, REQUEST_CODE_LIKE_PLAY);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // spanCount 2 matches the two columns of the GridLayoutManager. Transparent 15-unit
        // dividers only add spacing between cells.
        recyclerView.addItemDecoration(ItemDecoration.newBuilder()
                .spanCount(2)
                .horizontalDivider(new ColorDrawable(Color.TRANSPARENT), 15, true)
                .verticalDivider(new ColorDrawable(Color.TRANSPARENT), 15, true)
                .build());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_movie;
    }

    @Override
    protected void setListener() {
        // Registers this fragment so getUserInfo receives GetUserInfoEvent.
        LeboEvent.getDefault().register(this);
        $(R.id.go_watch_btn).setOnClickListener(this);
        $(R.id.go_login_btn).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.go_watch_btn) {
            //到首页看电影去
            ((MoviesMainFragment) getParentFragment()).scrollTo(0);
        } else if (v.getId() == R.id.go_login_btn) {
            VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                @Override
                public void onLogin() {
                    //登录成功重新获取数据
                    reloadData();
                }
            }, getActivity());
        }
    }

    @Override
    protected void loadData() {
        AbstractDataSource.HttpCallBack callBack = new AbstractDataSource.HttpCallBack<LikeMoviesBean>() {
            @Override
            public void onSuccess(LikeMoviesBean bean) {
                // A null response leaves the list, totalPages and the empty panel unchanged.
                if (bean != null) {
                    if (isReload) {
                        // Clears the old rows only on a reload, so a load-more response is
                        // appended.
                        dataSet.clear();
                    }
                    totalPages = bean.data.pages;
                    dataSet.addAll(bean.data.records);
                    adapter.notifyDataSetChanged();
                    // The empty panel is shown only when the server reports 0 pages. With pages 3
                    // it stays hidden.
                    emptyLl.setVisibility(totalPages == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(String reason) {
                LePlayLog.i(TAG, "获取喜欢电影数据失败=" + reason);
                // Undoes the increment made by loadMore so the same page is retried. For example,
                // a failure at page 2 sets currentPage back to 1, and the next loadMore requests
                // page 2 again. A failed reload keeps currentPage at 1.
                if (!isReload) {
                    currentPage--;
                }
            }
        };

        //获取喜欢电影数据
        MoviesServerApi.getInstance().getLikeVideos(currentPage, callBack);
    }

    @Override
    protected void lazyLoad() {
        //埋点统计
        SourceDataReport.getInstance().movieEventReport("8");
        // The first lazy load also resets paging and replaces the list.
        reloadData();
    }

    /**
     * 重新刷新数据
     */
    private void reloadData() {
        // isReload and currentPage are set before the request, because the callback reads isReload
        // when the response arrives.
        isReload = true;
        currentPage = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Cleared even when no request follows, so the next response is appended and a failure
        // rolls back the page.
        isReload = false;
        // With totalPages 3, calls at page 1 and 2 request pages 2 and 3; from page 3 on it
        // stops.
        if (currentPage >= totalPages) return;
        currentPage++;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored login flag, which defaults to false. A logged-in user gets a full
        // reload on every resume.
        if (!SpUtils.getBoolean("is_login", false)) {
            unLoginLl.setVisibility(View.VISIBLE);
        } else {
            reloadData();
        }
    }


    @LeboSubscribe
    public void getUserInfo(GetUserInfoEvent event) {
        // A null or empty token is ignored, and the login panel stays as it is.
        if (TextUtils.isEmpty(event.token)) return;
        unLoginLl.setVisibility(View.GONE);
        //刷新数据
        reloadData();
    }

}
