/*
 * Pages through a department's invoice history. initData and the list's load-more both call
 * getInvoiceHistory, which uses current and pages to decide whether another page exists and treats
 * the loading footer as an in-flight flag. Each reply adds its records to the list the adapter was
 * built on and posts a message to InnerHandler. InnerHandler then calls refreshListView on the
 * main thread, which drops the footer and shows the rows, the empty state or the error state.
 * onDestroy clears and nulls the handler, so late replies post nothing.
 */
package com.hpplay.enterprise.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.adapter.InvoiceHistoryAdapter;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.InvoiceRecord;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.LoadMoreListener;
import com.hpplay.view.recyclerview.LoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The invoices a department has applied for, a page at a time on scroll; a row opens the
 * invoice's detail.
 */
public class InvoiceHistoryActivity extends BaseActivity {
    private static final String TAG = "InvoiceHistoryActivity";
    /**
     * Message codes for InnerHandler; any code other than WHAT_OBTAIN_OK is handled as a failure.
     */
    private static final int WHAT_FAILED = 100;
    private static final int WHAT_OBTAIN_OK = 101;
    private View back_ib;
    private InvoiceHistoryAdapter adapter;
    /**
     * Set to null in onDestroy; both callbacks check it before posting.
     */
    private InnerHandler handler = new InnerHandler(this);
    /**
     * The last page requested (the first request asks for page 1) and the page count of the last
     * reply.
     */
    private int current = 0;
    private int pages;
    /**
     * Grows page by page and is the list the adapter was built on; it is never cleared here.
     */
    private final ArrayList<InvoiceRecord.Data.Records> records = new ArrayList<>();

    static class InnerHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a finished activity alive; once the
         * activity has been collected, handleMessage does nothing.
         */
        WeakReference<InvoiceHistoryActivity> weakReference;

        private InnerHandler(InvoiceHistoryActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InvoiceHistoryActivity activity = weakReference.get();
            if (activity == null) return;
            activity.refreshListView(msg.what == WHAT_OBTAIN_OK);
        }
    }

    private void refreshListView(boolean success) {
        // The loading footer added by getInvoiceHistory is removed on every outcome, which also
        // lets the next request go out.
        adapter.removeAllFooters();
        if (!success) {
            // A failed later page keeps the rows already shown.
            if (records.isEmpty()) {
                adapter.changeMode(2);
            }
        } else if (records.isEmpty()) {
            adapter.changeMode(3);
        } else {
            // setData gets the whole accumulated list, not only the new page.
            adapter.setData(records);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        TextView title = $(R.id.title_tv);
        title.setText(R.string.enterprise_invoice_history);
        LoadMoreRecyclerView list = $(R.id.invoice_history_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InvoiceHistoryAdapter(records, R.layout.item_invoice_history);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterInterface.OnItemClickListener<InvoiceRecord.Data.Records>() {
            @Override
            public void onItemClick(View view, InvoiceRecord.Data.Records data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                bundle.putInt("type", InvoiceDetailActivity.FROM_INVOICE_HISTORY_ACTIVITY);
                ActivityUtils.startActivity(InvoiceHistoryActivity.this, InvoiceDetailActivity.class, bundle, false);
            }
        });
        list.enableLoadMore(new LoadMoreListener() {
            @Override
            public void loadMore() {
                getInvoiceHistory();
            }
        });
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter.changeMode(1);
        getInvoiceHistory();
    }

    private void getInvoiceHistory() {
        // pages is 0 until the first reply, so the first request always goes out.
        if (current > 0 && current >= pages) return;
        // The loading footer marks a request in flight.
        if (adapter.getFooters().contains(getString(R.string.enterprise_loading))) return;
        adapter.addFooter(getString(R.string.enterprise_loading));
        // Incremented before the request, so the page sent is the next one. With pages at 3, after
        // the third reply current is 3, and the check above stops further requests.
        current++;
        EnterpriseApiServer.obtainInvoiceHistory(getIntent().getStringExtra("deptId"), current,
                new AbstractDataSource.HttpCallBack<InvoiceRecord>() {
                    @Override
                    public void onSuccess(InvoiceRecord record) {
                        // A null reply or null data still posts success: pages and records stay as
                        // they were, and refreshListView shows what is already there.
                        if (record != null && record.data != null) {
                            LePlayLog.i(TAG, "page " + record.data.current + "/" + record.data.pages);
                            // Taken from each reply, so a change in the server's page count moves
                            // the point where loading stops.
                            pages = record.data.pages;
                            records.addAll(record.data.records);
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(WHAT_OBTAIN_OK);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // The page is asked for again on the next scroll.
                        current--;
                        ToastUtils.toastMessage(InvoiceHistoryActivity.this, error + "", 7);
                        if (handler != null) {
                            handler.sendEmptyMessage(WHAT_FAILED);
                        }
                    }
                });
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
        // Drops any queued messages, then nulls the field so callbacks that arrive afterwards skip
        // posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
