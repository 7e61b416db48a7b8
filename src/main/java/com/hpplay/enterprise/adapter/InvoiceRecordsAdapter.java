/*
 * Shows invoice-eligible records grouped by pay month. The outer list holds one label per month
 * group, and each of its rows hosts a nested vertical list driven by InvoiceSubAdapter over that
 * group's records. The label-to-records map and the label list are shared state filled by
 * convertArray2Map, which must run before rows bind so that every label has a bucket. refreshItem,
 * getAllData and getAllListSize work across all buckets, and the click listener set here is passed
 * on to every nested adapter.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @descripation 电子发票记录
 */

public class InvoiceRecordsAdapter extends BaseRvAdapter<String> {

    private ArrayList<String> dataSet = new ArrayList<>();
    /**
     * Produces the current year-month string that record keys are compared against.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    private AdapterInterface.OnItemClickListener listener;
    /**
     * Buckets keyed by display label: the this-month text, a month text, or year-MM. Because it is
     * a HashMap, key order is not kept.
     */
    private HashMap<String, ArrayList<InvoiceBean.Data.Records>> map = new HashMap<>();
    private Context context;

    public InvoiceRecordsAdapter(Context context, List<String> dataSet, int dataLayoutId) {
        super(dataSet);
        this.context = context;
        // The list given here goes to the base class; the label list returned by convertArray2Map
        // is the separate dataSet field.
        mDataLayoutId = dataLayoutId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View emptyView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_empty, parent, false);
        return new SimpleViewHolder(emptyView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View loadingView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_loading, parent, false);

        return new SimpleViewHolder(loadingView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
        View errorView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_error, parent, false);
        return new SimpleViewHolder(errorView);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_header, parent, false);
        return new SimpleViewHolder(headerView);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        String header = mHeaders.get(headerPosition);
        SimpleViewHolder svh = (SimpleViewHolder) holder;
        TextView tv = svh.getView(R.id.simple_tv);
        tv.setText(header);
        svh.itemView.setTag(header);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View footerView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_footer, parent, false);

        return new SimpleViewHolder(footerView);
    }


    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
        String header = mFooters.get(footerPosition);
        SimpleViewHolder svh = (SimpleViewHolder) holder;
        TextView tv = svh.getView(R.id.simple_tv);
        tv.setText(header);
        svh.itemView.setTag(header);
    }

    public void setListener(AdapterInterface.OnItemClickListener<InvoiceBean.Data.Records> listener) {
        // Nested adapters receive the listener only when a row binds, so rows bound earlier keep
        // the previous listener until they are rebound.
        this.listener = listener;
    }

    // Groups the records by pay month and returns the collected group keys
    public ArrayList<String> convertArray2Map(ArrayList<InvoiceBean.Data.Records> list, boolean clear) {
        // Without clear, new records join the existing buckets and only unseen labels are
        // appended.
        if (clear) {
            map.clear();
            dataSet.clear();
        }

        String month = format.format(System.currentTimeMillis());
        for (InvoiceBean.Data.Records records : list) {
            // payTime must be non-null; its date part is everything before the first space.
            String createTime = records.payTime.split(" ")[0];
            if (TextUtils.isEmpty(createTime)) {
                // A record whose date part is empty is rewritten in place to the current month, so
                // the caller's record changes too.
                records.payTime = month;
                createTime = records.payTime;
            }

            String[] currentDate = month.split("-");
            String currentYear = currentDate[0];

            String[] values = records.payTime.split(" ")[0].split("-");

            // payTime must hold at least a year, a dash and a month, or reading values[1] throws
            // ArrayIndexOutOfBoundsException.
            String key = values[0] + "-" + values[1];
            // The current month becomes the enterprise_this_month text, and another month of the
            // current year becomes the enterprise_month text. A month from any other year keeps
            // its year-MM form as the key.
            if (month.equalsIgnoreCase(values[0] + "-" + values[1])) {
                if (currentDate.length >= 2) {
                    key  = context.getString(R.string.enterprise_this_month);
                }
                else {
                    key = "";
                }
            } else if (currentYear.equalsIgnoreCase(values[0])) {
                // A leading zero is dropped before applying the enterprise_month format.
                key = values[1];
                // Example: a month part of 03 passes 3 to the format, while 11 passes 11.
                key = context.getString(R.string.enterprise_month, key.startsWith("0") ? key.substring(1, 2) : key);
            }

            ArrayList<InvoiceBean.Data.Records> subList = map.get(key);
            if (subList != null) {
                // A record already present in its bucket, by equals, is not added again.
                if (!subList.contains(records)) {
                    subList.add(records);
                }
            } else {
                subList = new ArrayList<>();
                subList.add(records);
                map.put(key, subList);
            }
        }

        Set<String> keys = map.keySet();
        // Labels are appended in HashMap iteration order, so the outer rows are not guaranteed to
        // be in date order.
        for (String month_text : keys) {
            if (!dataSet.contains(month_text)) {
                dataSet.add(month_text);
            }
        }

        return dataSet;
    }

    public void refreshItem(boolean isChecked) {
        Collection<ArrayList<InvoiceBean.Data.Records>> valuesCollection = map.values();
        Iterator<ArrayList<InvoiceBean.Data.Records>> it = valuesCollection.iterator();

        while (it.hasNext()) {
            ArrayList<InvoiceBean.Data.Records> records = it.next();

            for (InvoiceBean.Data.Records item : records) {
                // Every record in every bucket gets the same checked state. notifyDataSetChanged
                // then rebinds the outer rows, which build fresh nested adapters that read
                // isChecked.
                item.isChecked = isChecked;
            }
        }

        notifyDataSetChanged();
    }

    public int getAllListSize() {

        ArrayList<InvoiceBean.Data.Records> listRecords = getAllData();

        return listRecords.size();
    }


    public void clearData() {
        // Empties only the buckets; the label list keeps its entries until convertArray2Map runs
        // with clear set.
        map.clear();
    }

    public ArrayList<InvoiceBean.Data.Records> getAllData() {
        Collection<ArrayList<InvoiceBean.Data.Records>> valueCollection = map.values();
        Iterator<ArrayList<InvoiceBean.Data.Records>> it = valueCollection.iterator();
        ArrayList<InvoiceBean.Data.Records> listRecord = new ArrayList<>();
        while (it.hasNext()) {
            ArrayList<InvoiceBean.Data.Records> list = it.next();
            // Records appear bucket by bucket in HashMap order, not in date order.
            listRecord.addAll(list);
        }

        return listRecord;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(mDataLayoutId, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, String data, int position) {
        final String month = data;
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        TextView month_tv = simpleViewHolder.getView(R.id.ele_receipt_month);

        month_tv.setText(month);

        RecyclerView content_list = simpleViewHolder.getView(R.id.content_list);
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never keeps another month's records.
        content_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The row label is the map key, so map.get returns that month's bucket.
        InvoiceSubAdapter invoiceSubAdapter = new InvoiceSubAdapter(context, map.get(month));
        invoiceSubAdapter.setListener(listener);
        content_list.setAdapter(invoiceSubAdapter);


    }

}
