/*
 * Plays a series: a MovieFragment hosted in fragment_container shows the episodes, and a
 * SubMoviePopupWindow at the bottom of the screen lists them for selection. initData checks the
 * network, reads mediaID, position and episodeId from the launching intent and asks
 * MoviesServerApi for the series detail. On success the detail is kept in mMoviesDetailBean and
 * handed to the fragment, and the popup is shown. The fragment's SubSubPopListener reopens the
 * popup from that stored detail, and picking an episode in the popup scrolls and switches the
 * fragment to it. onDestroy dismisses the popup and detaches the listener.
 */
package com.hpplay.movies.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.movies.R;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.beans.MoviesDetailBean;
import com.hpplay.movies.ui.adapter.SubMoviesAdapter;
import com.hpplay.movies.ui.fragments.MovieFragment;
import com.hpplay.movies.widget.popupwindow.SubMoviePopupWindow;
import com.hpplay.net.datasource.AbstractDataSource;

import java.util.ArrayList;

/**
 *
 * FileName: SubVideoPlayActivity
 * @Introduction: 连续剧视频播放
 */
public class SubVideoPlayActivity extends BaseActivity {
    private static final String TAG = "SubVideoPlayActivity";
    /**
     * Last detail received from the server; null until the first successful load, and onShowPop
     * does nothing while it or its episode list is missing or empty.
     */
    private MoviesDetailBean mMoviesDetailBean;
    /**
     * Holds the window built by the latest showPop call, which the back button and onDestroy
     * dismiss if it is showing.
     */
    private SubMoviePopupWindow mSubMoviePopupWindow;
    private LinearLayout mNotNetLayout;
    private MovieFragment mMovieFragment;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_video;
    }

    @Override
    protected void initView() {
        setUseDart(false);
        getWindow().setNavigationBarColor(Color.BLACK);
        // The fragment is created here, before initData runs, so the callbacks below can use it.
        // A page the system re-creates keeps its restored list fragment instead of adding a second.
        FragmentManager fm = getSupportFragmentManager();
        mMovieFragment = (MovieFragment) fm.findFragmentById(R.id.fragment_container);
        boolean restored = mMovieFragment != null;
        if (!restored) mMovieFragment = new MovieFragment(false);
        mMovieFragment.onVisible();
        // Lets the fragment ask for the episode popup again, passing a media id and an episode id,
        // using the detail already stored here.
        mMovieFragment.setSubSubPopListener(new MovieFragment.SubSubPopListener() {
            @Override
            public void onShowPop(String mediaId, String episodeId) {
                if (mMoviesDetailBean == null ||
                        mMoviesDetailBean.data == null ||
                        mMoviesDetailBean.data.episodeList == null ||
                        mMoviesDetailBean.data.episodeList.size() == 0) {
                    LePlayLog.w(TAG, "onShowPop,data is empty");
                    return;
                }
                showPop(mMoviesDetailBean.data.episodeList, mMoviesDetailBean.data.name, mediaId, episodeId, mMoviesDetailBean.data.episodeUpdateDescr);
            }
        });
        if (!restored) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, mMovieFragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, accepting that the add may be missing if that saved state is later
            // restored.
            ft.commitAllowingStateLoss();
        }
        mNotNetLayout = (LinearLayout) $(R.id.no_net_view);
    }

    @Override
    protected void setListener() {
        $(R.id.movie_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LePlayLog.i(TAG, "onClick,click back key");
                if (mSubMoviePopupWindow != null && mSubMoviePopupWindow.isShowing()) {
                    mSubMoviePopupWindow.dismiss();
                }
                finish();
            }
        });
        $(R.id.retry_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load: the network check, the intent extras and a new
                // detail request.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Without a network the no-network view is shown and the fragment's loading view hidden,
        // but the request below is still sent.
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            mNotNetLayout.setVisibility(View.VISIBLE);
            mMovieFragment.hiddenLoadingView();
        } else {
            mNotNetLayout.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        String mediaId = intent.getStringExtra("mediaID");
        int position = intent.getIntExtra("position", 0);
        String episodeID = intent.getStringExtra("episodeId");
        LePlayLog.i(TAG, "initData,mediaID: " + mediaId);
        loadDataById(mediaId, position, episodeID);
    }

    /**
     * Fetches the series detail by mediaId; episodeID chooses which episode the fragment and the
     * popup start on.
     */
    private void loadDataById(String mediaId, int position, String episodeID) {
        LePlayLog.i(TAG, "loadDataById,mediaId: " + mediaId + " position:" + position + " episodeId:" + episodeID);
        MoviesServerApi.getInstance().getMoviesDetailList(mediaId, new AbstractDataSource.HttpCallBack<MoviesDetailBean>() {
            @Override
            public void onSuccess(MoviesDetailBean value) {
                mMovieFragment.hiddenLoadingView();
                mMoviesDetailBean = value;
                boolean isDestroy = mMovieFragment == null;
                if (isDestroy) {
                    LePlayLog.w(TAG, "value is invalid");
                    return;
                }
                // The detail counts as usable only with a non-empty episode list; then the
                // fragment goes to mode 0, is filled from the detail and the popup opens on
                // episodeID, otherwise the fragment goes to mode 3.
                if (value != null && value.data != null && !value.data.episodeList.isEmpty()) {
                    // start mode
                    mMovieFragment.changeMode(0);
                    mMovieFragment.adapterDataBySub(value.data, episodeID);
                    showPop(mMoviesDetailBean.data.episodeList, mMoviesDetailBean.data.name, mediaId, episodeID, mMoviesDetailBean.data.episodeUpdateDescr);
                } else {
                    // empty mode
                    mMovieFragment.changeMode(3);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // A failed load only hides the loading view and shows the message; the fragment's
                // mode is left as it was and no popup opens.
                mMovieFragment.hiddenLoadingView();
                ToastUtils.toastMessage(failMsg);
                LePlayLog.w(TAG, "loadData=" + failMsg);
            }
        });
    }

    /**
     * Builds a new popup on each call from the episode list and update text, marks episodeId as
     * the current one and shows it at the bottom centre of the window.
     */
    private void showPop(ArrayList<MoviesBean.Media.Episode> episodeList, String name, String mediaId, String episodeId, String episodeUpdateDescr) {
        LePlayLog.i(TAG, "showPop,updateDes: " + episodeUpdateDescr);
        mSubMoviePopupWindow = new SubMoviePopupWindow(SubVideoPlayActivity.this, mediaId, episodeId, name, episodeUpdateDescr, true);
        mSubMoviePopupWindow.setListener(new SubMoviesAdapter.SubMoviesAdapterListener() {

            @Override
            public void onClick(String mediaId, String mediaName, boolean isLike, int currentPosition) {
                LePlayLog.i(TAG, "showPop position:" + currentPosition);
                // Picking the episode that is already playing does nothing; otherwise the
                // fragment's list scrolls to that index and switchPosition is called with it.
                if (currentPosition == mSubMoviePopupWindow.getPlayIndex()) {
                    return;
                }
                mMovieFragment.recyclerView.scrollToPosition(currentPosition);
                mMovieFragment.switchPosition(currentPosition, false);
            }
        });
        mSubMoviePopupWindow.updateAdapter(mSubMoviePopupWindow.adapterDataByDes(episodeList, episodeUpdateDescr), episodeId);
        // The window is still built and filled, but it is not shown over an activity that is
        // finishing.
        boolean isDestroy = isFinishing();
        if (!isDestroy) {
            mSubMoviePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG,"onDestroy");
        // The popup is dismissed and the fragment's listener cleared, so neither keeps a reference
        // back to this activity after it is destroyed.
        if (mSubMoviePopupWindow != null && mSubMoviePopupWindow.isShowing()) {
            mSubMoviePopupWindow.dismiss();
        }
        if(mMovieFragment != null){
            mMovieFragment.setSubSubPopListener(null);
        }
    }
}
