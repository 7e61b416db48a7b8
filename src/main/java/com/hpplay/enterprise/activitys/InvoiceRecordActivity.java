/*
 * Shows a paged list of invoice records for the department in the "deptId" extra, lets the user
 * pick records and sends the pick to InvoiceEditActivity. Each page fetched from
 * EnterpriseApiServer is appended to record, then rendered through InnerHandler on the handler's
 * thread. selectedOrder tracks the picked records alongside each item's isChecked flag and the
 * select-all box, and it gates the next button. When the edit screen returns result 1002, records
 * with returned ids are dropped from both record and the adapter, or the whole list is cleared if
 * every record came back.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.adapter.InvoiceRecordsAdapter;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.LoadMoreListener;
import com.hpplay.view.recyclerview.LoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InvoiceRecordActivity extends BaseActivity {
    private LinearLayout mBottomLayout;
    private InvoiceRecordsAdapter adapter;
    private TextView enter_receipt_history;
    private CheckBox select_all;
    private Button enter_next;
    private View back_ib;
    /**
     * Holds every record fetched so far across pages; the list is rebuilt from it on each
     * successful load.
     */
    private InvoiceBean record = new InvoiceBean();
    private ArrayList<InvoiceBean.Data.Records> selectedOrder = new ArrayList<>();
    /**
     * Number of the last page requested, counted from 1; it stays 0 until the first request is
     * sent.
     */
    private int current = 0;
    /**
     * Page count reported by the last successful response; it is 0 before any response, so the
     * first request is never blocked.
     */
    private int pages;
    private static final int WHAT_OBTAIN_INVOICE = 101;
    private static final int WHAT_NO_INVOICE = 100;
    private InnerHandler handler = new InnerHandler(this);

    /**
     * Holds the activity only weakly so that pending messages do not keep a finished activity in
     * memory.
     */
    static class InnerHandler extends Handler {
        WeakReference<InvoiceRecordActivity> weakReference;

        private InnerHandler(InvoiceRecordActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InvoiceRecordActivity activity = weakReference.get();
            // The activity may already have been collected; the message is then dropped.
            if (activity == null) return;
            switch (msg.what) {
                case WHAT_OBTAIN_INVOICE:
                    activity.refreshListView(true);
                    break;
                case WHAT_NO_INVOICE:
                    // A failure with nothing loaded switches the adapter to mode 2; after a
                    // failure on a later page, only the loading footer is removed and the rows
                    // already shown stay.
                    if (activity.record.data.records != null && activity.record.data.records.size() == 0) {
                        activity.refreshListView(false);
                    } else {
                        activity.adapter.removeAllFooters();
                    }
                    break;
            }
        }
    }

    private void refreshListView(boolean isSuccess) {
        adapter.removeAllFooters();
        if (isSuccess) {
            // Rebuilds the whole list from record, not just the new page, so rows removed from
            // record after invoicing stay gone.
            adapter.setData(adapter.convertArray2Map(record.data.records, false));
        } else {
            adapter.changeMode(2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_receipt;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        enter_next = (Button) $(R.id.enter_next);
        // Nothing is selected yet, so the next button starts disabled.
        enter_next.setEnabled(!selectedOrder.isEmpty());
        mBottomLayout = (LinearLayout) $(R.id.bottom_bar);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) $(R.id.ele_receipt_list);
        select_all = (CheckBox) $(R.id.select_all);
        enter_receipt_history = (TextView) $(R.id.enter_receipt_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InvoiceRecordsAdapter(this, new ArrayList<>(), R.layout.item_ele_receipt_all);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AdapterInterface.OnItemClickListener<InvoiceBean.Data.Records>() {
            @Override
            public void onItemClick(View itemView, InvoiceBean.Data.Records data) {
                // The adapter flips data.isChecked before this callback; these branches only bring
                // selectedOrder in line with that flag and skip duplicates.
                if (selectedOrder.contains(data)) {
                    if (!data.isChecked) {
                        selectedOrder.remove(data);
                    }
                } else {
                    if (data.isChecked) {
                        selectedOrder.add(data);
                    }
                }
                // Once every loaded row is picked, select-all is ticked and selectedOrder is
                // replaced by the adapter's own data. setChecked here does not run the select-all
                // listener's body, because the box was not pressed.
                if (selectedOrder.size() == adapter.getAllListSize()) {
                    select_all.setChecked(true);
                    selectedOrder.clear();
                    selectedOrder.addAll(adapter.getAllData());
                } else {
                    select_all.setChecked(false);
                }
                enter_next.setEnabled(!selectedOrder.isEmpty());
            }
        });
        recyclerView.enableLoadMore(new LoadMoreListener() {
            @Override
            public void loadMore() {
                getInvoiceListData();
            }
        });
    }


    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
        enter_receipt_history.setOnClickListener(this);
        enter_next.setOnClickListener(this);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes made by setChecked in code, such as those from item clicks or
                // after an edit result, so only a real tap re-checks all rows.
                if (!buttonView.isPressed()) return;
                adapter.refreshItem(isChecked);
                selectedOrder.clear();
                if (isChecked) {
                    selectedOrder.addAll(adapter.getAllData());
                }
                enter_next.setEnabled(!selectedOrder.isEmpty());
            }
        };
        select_all.setOnCheckedChangeListener(listener);

    }


    @Override
    protected void initData() {
        adapter.changeMode(1);
        getInvoiceListData();
    }

    private void getInvoiceListData() {
        // Stops further requests once current has passed pages. Before the first response pages is
        // 0, so the first call with current 0 still goes ahead.
        if (current > pages) return;
        AbstractDataSource.HttpCallBack<InvoiceBean> callback = new AbstractDataSource.HttpCallBack<InvoiceBean>() {

            @Override
            public void onSuccess(InvoiceBean data) {
                if (data == null || data.data == null) {
                    // An empty or null response leaves record with no rows, so a later failure
                    // message shows mode 2.
                    record.data.records.clear();
                } else {
                    LePlayLog.i("BaseActivity", data.toString());
                    if (data.data != null) {
                        pages = data.data.pages;
                        ArrayList<InvoiceBean.Data.Records> rs = data.data.records;
                        // The bottom bar appears only once some page has returned rows.
                        if (rs.size() != 0) {
                            mBottomLayout.setVisibility(View.VISIBLE);
                            record.data.records.addAll(rs);
                        }
                    }
                }
                // the handler is released in onDestroy
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_OBTAIN_INVOICE);
                }
            }

            @Override
            public void onFail(String msg) {
                // The page is asked for again on the next scroll.
                current -= 1;
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_NO_INVOICE);
                }
            }
        };
        // The loading footer doubles as an in-flight flag: while it is shown, further load-more
        // calls send no request. current is increased only when a request is sent.
        if (!adapter.getFooters().contains(getString(R.string.enterprise_loading))) {
            adapter.addFooter(getString(R.string.enterprise_loading));
            current += 1;

            obtainInvoiceFromService(current, callback);
        }

    }

    private void obtainInvoiceFromService(int current, AbstractDataSource.HttpCallBack<InvoiceBean> callback) {
        EnterpriseApiServer.obtainInvoiceRecords(getIntent().getStringExtra("deptId"), current, callback);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.enter_next) {
            Bundle bundle = new Bundle();
            // Ignores the tap when nothing is picked, although the button is disabled in that
            // state.
            if (selectedOrder.size() == 0) return;
            // With select-all ticked, the adapter's full list is sent rather than selectedOrder.
            if (select_all.isChecked()) {
                bundle.putParcelableArrayList("data", adapter.getAllData());
            } else {
                bundle.putParcelableArrayList("data", selectedOrder);
            }
            bundle.putString("deptId", getIntent().getStringExtra("deptId"));
            ActivityUtils.startActivityForResult(this, InvoiceEditActivity.class, bundle, 1000);
        } else if (id == R.id.enter_receipt_history) {
            Bundle bundle = new Bundle();
            bundle.putString("deptId", getIntent().getStringExtra("deptId"));
            ActivityUtils.startActivity(this, InvoiceHistoryActivity.class, bundle, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and clears the field; HTTP callbacks that finish later see null
        // and send nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private static final int REQUEST_CODE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the edit screen, started with request code 1000, and result code 1002
        // changes the list.
        if (requestCode == REQUEST_CODE && resultCode == 1002) {
            ArrayList<InvoiceBean.Data.Records> arrayList = data.getParcelableArrayListExtra("data");
            if (arrayList == null) return;
            ArrayList<InvoiceBean.Data.Records> powerList = adapter.getAllData();
            select_all.setChecked(false);
            enter_next.setEnabled(false);
            selectedOrder.clear();
            // When the returned list is as long as the loaded list, every record is treated as
            // done: the adapter is emptied and switched to mode 3.
            if (arrayList.size() == powerList.size()) {
                adapter.clearData();
                adapter.changeMode(3);
                return;
            }
            ArrayList<InvoiceBean.Data.Records> tmpList = new ArrayList<>();
            // Matches by id, not by object, because the returned records were rebuilt from the
            // parcel; for example, returned ids {5, 9} remove those two rows from a loaded list of
            // ten.
            for (InvoiceBean.Data.Records records : powerList) {
                long id = records.id;
                for (InvoiceBean.Data.Records invoiceData : arrayList) {
                    if (invoiceData.id == id) {
                        tmpList.add(records);
                        break;
                    }
                }
            }
            powerList.removeAll(tmpList);
            // Also removing from record keeps the next page load, which redraws from record, from
            // bringing these rows back.
            record.data.records.removeAll(tmpList);
            adapter.setData(adapter.convertArray2Map(powerList, true));
        }

    }
}
