/*
 * Shows the user's collected videos in a vertical list, fetching them page by page from
 * MoviesServerApi and opening a tapped entry's qrCode address as an H5 page through the router.
 * initData puts the adapter in its start mode and asks for the first page, and every downward
 * scroll calls getData again, which is guarded by the loading flag and the current and pages
 * counters. The network callbacks only update the counters and dataSet, then post a message to
 * InnerHandler, which redraws the list through refreshListView, either with the data or in empty
 * mode.
 */
package com.hpplay.movies.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.movies.R;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.LikeMoviesBean;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.ui.adapter.CollectionRecordsAdapter;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.widget.SlideRecyclerView3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * FileName: CollectionsActivity
 * @Introduction: 视频收藏
 */
public class CollectionsActivity extends BaseActivity {
    /**
     * Paged list of collected videos; each downward scroll asks the server for the next page until
     * the page counter reaches the reported total.
     */
    private static final String TAG = "CollectionsActivity";
    /**
     * Message codes for InnerHandler: WHAT_EMPTY is posted after a failed request and
     * WHAT_OBTAIN_OK after a successful one.
     */
    private static final int WHAT_EMPTY = 100;
    private static final int WHAT_OBTAIN_OK = 101;
    private SlideRecyclerView3 slideRecyclerView3;
    /**
     * Passed to the adapter's constructor and again by refreshListView; each successful page
     * appends its records, so entries build up across pages.
     */
    private ArrayList<MoviesBean.Media> dataSet = new ArrayList<>();
    private CollectionRecordsAdapter mCollectionRecordsAdapter;
    /**
     * current is the last page number requested, 0 before any request; pages holds the total last
     * reported by the server and is compared with current to decide when to stop.
     */
    private int current = 0;
    private int pages = 0;
    /**
     * Set while a request is in flight so repeated scroll events don't send duplicate requests;
     * volatile so the write made in the network callback is seen by the next getData call.
     */
    private volatile boolean loading = false;
    /**
     * Built during field initialization, so the no-argument Handler binds to the looper of the
     * thread that creates the activity, and list updates run there.
     */
    private InnerHandler handler = new InnerHandler(this);

    /**
     * Footers, including the end marker, are removed first so each refresh starts without them;
     * with data the adapter gets the whole accumulated dataSet.
     */
    private void refreshListView(boolean isData) {
        mCollectionRecordsAdapter.removeAllFooters();
        if (isData) {
            mCollectionRecordsAdapter.setData(dataSet);
        } else {
            // empty mode
            mCollectionRecordsAdapter.changeMode(3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collections;
    }

    @Override
    protected void initView() {
        slideRecyclerView3 = (SlideRecyclerView3) $(R.id.recycler_view);
        TextView title = (TextView) $(R.id.title_tv);
        title.setText("我的收藏");
        mCollectionRecordsAdapter = new CollectionRecordsAdapter(dataSet);
        slideRecyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        slideRecyclerView3.setAdapter(mCollectionRecordsAdapter);
        slideRecyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls load more; a request is only fired when none is in
                // flight.
                if (dy > 0) {
                    getData();
                }
            }
        });
        mCollectionRecordsAdapter.setOnItemClickListener(new AdapterInterface.OnItemClickListener<MoviesBean.Media>() {
            @Override
            public void onItemClick(View v, MoviesBean.Media data) {
                openWechat(data);
            }
        });
    }

    /**
     * Entries without a qrCode are ignored; otherwise the router opens the H5 page with the media
     * name as its title and the qrCode as its address.
     */
    private void openWechat(MoviesBean.Media data) {
        LePlayLog.i(TAG, "openWechat:" + data.qrCode);
        if(TextUtils.isEmpty(data.qrCode)){
            LePlayLog.i(TAG,"qr code is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("h5title", data.name);//详情title
        bundle.putString("h5url", data.qrCode);
        bundle.putBoolean("overFish", true);
        ARouterUtils.navigation("/app/HelpH5Activity", bundle);
    }

    /**
     * The current > 0 test lets the first request through while pages is still 0. Trace: the first
     * call has current 0, so page 1 is requested; if the server reports a total of 2, a scroll
     * requests page 2, and the next scroll finds 2 >= 2 and only adds the footer.
     */
    private void getData() {
        if (loading) {
            return;
        }
        // Once current reaches pages no request is made and the end footer is shown instead; with
        // pages 3, page 3 is the last one asked for.
        if (current > 0 && current >= pages) {
            mCollectionRecordsAdapter.addFooter("到底了~");
            return;
        }
        // Incremented before the request and rolled back on failure, so a failed page is retried.
        current = current + 1;
        loading = true;
        MoviesServerApi.getInstance().getCollections(current, new AbstractDataSource.HttpCallBack<LikeMoviesBean>() {
            @Override
            public void onSuccess(LikeMoviesBean likeBean) {
                // A null response still clears loading and posts WHAT_OBTAIN_OK, so the list is
                // redrawn with whatever dataSet already holds.
                if (likeBean != null) {
                    LePlayLog.i(TAG, likeBean.toString());
                    pages = likeBean.data.total;
                    dataSet.addAll(likeBean.data.records);
                }
                loading = false;
                handler.sendEmptyMessage(WHAT_OBTAIN_OK);
            }

            @Override
            public void onFail(String failMsg) {
                current = current - 1;
                loading = false;
                // WHAT_EMPTY only changes the view when nothing has been loaded yet; a failure on
                // a later page leaves the list as it is.
                handler.sendEmptyMessage(WHAT_EMPTY);
            }
        });
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // start mode
        mCollectionRecordsAdapter.changeMode(1);
        getData();
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep a finished activity
     * alive; messages arriving after the activity is collected are dropped.
     */
    static class InnerHandler extends Handler {
        WeakReference<CollectionsActivity> weakReference;

        private InnerHandler(CollectionsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CollectionsActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_EMPTY:
                    if (activity.dataSet != null && activity.dataSet.size() == 0) {
                        activity.refreshListView(false);
                    }
                    break;
                case WHAT_OBTAIN_OK:
                    activity.refreshListView(true);
                    break;
                default:
                    break;
            }
        }
    }
}
