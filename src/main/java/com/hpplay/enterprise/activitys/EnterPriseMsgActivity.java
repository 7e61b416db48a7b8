/*
 * Shows enterprise notices in a paging list that requests the next page from
 * EnterpriseApiServer.obtainNoticeList whenever the list scrolls to its end. Network callbacks
 * append records to msgSets and post a success or failure message to InnerHandler, which calls
 * refreshListView on the thread that created the activity. A "loading" footer in the adapter marks
 * a request in flight and is cleared by refreshListView. Tapping a record opens the detail screen
 * for a result, and the status it returns is copied into the matching loaded record.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.adapter.EnterPriseMsgAdapter;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.EnterpriseMsg;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.LoadMoreListener;
import com.hpplay.view.recyclerview.LoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EnterPriseMsgActivity extends BaseActivity {
    private static final String TAG = "EnterPriseMsgActivity";
    /**
     * Message codes posted from the network callbacks to InnerHandler.
     */
    private static final int WHAT_FAILED = 100;
    private static final int WHAT_OBTAIN_OK = 101;
    /**
     * Matches the literal 1000 passed to startActivityForResult, which lets onActivityResult react
     * to the detail screen.
     */
    private static final int REQUEST_CODE = 1000;
    private View back_ib;
    private LoadMoreRecyclerView msg_list;
    private EnterPriseMsgAdapter adapter;
    private InnerHandler handler;
    /**
     * The last page number requested. It starts at 0 and is incremented before each request, so
     * the first request asks for page 1.
     */
    private int currentIndex = 0;
    /**
     * Page count from the latest successful response. It is 0 until the first response arrives.
     */
    private int total;
    /**
     * Every record loaded so far, with pages appended in arrival order. The adapter is built on
     * this same list.
     */
    private ArrayList<EnterpriseMsg.Data.Records> msgSets = new ArrayList<>();

    /**
     * The handler is created in the constructor, on the thread constructing the activity, and its
     * messages run on that thread's looper.
     */
    public EnterPriseMsgActivity() {
        handler = new InnerHandler(this);
    }

    /**
     * Removing all footers also removes the loading footer that getEnterPriseMsgListData uses as
     * its busy marker, which lets the next page be requested. Mode 3 is used when a successful
     * load leaves the list empty, and mode 2 when the load failed.
     */
    private void refreshListView(boolean success) {
        adapter.removeAllFooters();
        if (success) {
            if (msgSets.size() == 0) {
                adapter.changeMode(3);
            } else {
                adapter.setData(msgSets);
            }
        } else {
            adapter.changeMode(2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_msg;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        msg_list = $(R.id.msg_list);
        msg_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EnterPriseMsgAdapter(this, msgSets, R.layout.item_enterprise_msg);
        msg_list.setAdapter(adapter);
        initFreshLayout();
        adapter.setOnItemClickListener(new AdapterInterface.OnItemClickListener<EnterpriseMsg.Data.Records>() {
            @Override
            public void onItemClick(View view, EnterpriseMsg.Data.Records data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                ActivityUtils.startActivityForResult(EnterPriseMsgActivity.this, EnterPriseMsgDetailActivity.class, bundle, 1000);
            }
        });
    }

    private void initFreshLayout() {
        msg_list.enableLoadMore(new LoadMoreListener() {
            @Override
            public void loadMore() {
                getEnterPriseMsgListData();
            }
        });
    }

    private void getEnterPriseMsgListData() {
        LePlayLog.i(TAG, "getEnterPriseMsgListData()");
        // Paging stops once currentIndex passes total. With total 3 and currentIndex 4, 3 - 4 < 0
        // and the method returns without a request. Before the first response both values are 0,
        // so the first call goes through.
        if (total - currentIndex < 0) {
            return;
        }
        // The index is advanced only when a request is actually sent, and is stepped back when
        // that request fails, so the same page is requested again on the next scroll.
        AbstractDataSource.HttpCallBack httpCallBack = new AbstractDataSource.HttpCallBack<EnterpriseMsg>() {
            @Override
            public void onSuccess(EnterpriseMsg msg) {
                if (msg != null) {
                    EnterpriseMsg.Data data = msg.getData();
                    // A null msg adds nothing but still reports success, which shows the empty
                    // mode if no records have been loaded yet.
                    EnterPriseMsgActivity.this.total = data.pages;
                    msgSets.addAll(data.records);
                }
                // handler is null after onDestroy, so a response arriving later is dropped.
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_OBTAIN_OK);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.toastMessage(EnterPriseMsgActivity.this, error + "", 7);
                currentIndex--;
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_FAILED);
                }
            }
        };
        // The loading footer doubles as a busy flag. While it is present, further scrolls send no
        // second request, and refreshListView removes it once the response is handled.
        if (!adapter.getFooters().contains(getString(R.string.enterprise_loading))) {
            adapter.addFooter(getString(R.string.enterprise_loading));
            currentIndex++;
            EnterpriseApiServer.obtainNoticeList(currentIndex, httpCallBack);
        }
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter.changeMode(1);
        getEnterPriseMsgListData();

    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and sets handler to null, which makes the network callbacks skip
        // posting, so no view is touched after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. If the reference has been cleared, handleMessage returns without doing anything.
     */
    static class InnerHandler extends Handler {
        WeakReference<EnterPriseMsgActivity> weakReference;

        private InnerHandler(EnterPriseMsgActivity context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnterPriseMsgActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case WHAT_OBTAIN_OK:
                    activity.refreshListView(true);
                    break;
                case WHAT_FAILED:
                    activity.refreshListView(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the result code accepted from EnterPriseMsgDetailActivity. Only the first loaded
        // record with the same id gets the returned status, and the whole list is then redrawn.
        if (requestCode == REQUEST_CODE && resultCode == 1001) {
            EnterpriseMsg.Data.Records record = data.getParcelableExtra("data");
            for (EnterpriseMsg.Data.Records msgSet : msgSets) {
                if (record != null && msgSet.id == record.id) {
                    msgSet.status = record.status;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
