/*
 * Lists the orders tied to an invoice and shows how many there are with their summed paid amount.
 * The "data" extra holds either Order objects, when "type" is FROM_INVOICE_DETAIL_ACTIVITY, or
 * InvoiceBean records. Either way they become one list of InvoiceBean.Data.Records used for the
 * total and for InvoiceOrderAdapter. All of this happens in initView; initData is empty.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.adapter.InvoiceOrderAdapter;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.enterprise.beans.Order;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceAssociateOrderActivity extends BaseActivity {

    /**
     * InvoiceDetailActivity sends 1 under "type" together with its Order list.
     */
    public static final int FROM_INVOICE_DETAIL_ACTIVITY = 1;
    private View back_ib;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_associate_order;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        TextView orderAmountTv = (TextView) $(R.id.order_amount);
        RecyclerView associateOrderList = (RecyclerView) $(R.id.associate_order_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        associateOrderList.setLayoutManager(manager);
        Intent intent = getIntent();
        ArrayList<InvoiceBean.Data.Records> records = new ArrayList<>();
        // Order items are copied field by field (payTime, payAmount, id, title) into records so
        // the adapter and the sum handle a single type.
        if (intent.getIntExtra("type", 0) == FROM_INVOICE_DETAIL_ACTIVITY) {
            ArrayList<Order> orders = intent.getParcelableArrayListExtra("data");
            for (Order order : orders) {
                InvoiceBean.Data.Records rd = new InvoiceBean.Data.Records();
                rd.payTime = order.payTime;
                rd.payAmount = order.payAmount;
                rd.id = order.id;
                rd.title = order.title;
                records.add(rd);
            }
        } else {
            // Any other or missing "type" value takes the extra as a ready-made records list.
            ArrayList<InvoiceBean.Data.Records> tmp = intent.getParcelableArrayListExtra("data");
            records.addAll(tmp);
        }
        // Sums payAmount over every record; an empty list gives 0 and shows "0.00".
        double totalAmount = 0.0f;
        for (InvoiceBean.Data.Records rd : records) {
            totalAmount += rd.payAmount;
        }
        // Two decimals, at least one integer digit: a total of 15.5 shows "15.50" and 0.4 shows
        // "0.40".
        DecimalFormat d = new DecimalFormat("##0.00");
        orderAmountTv.setText(getString(R.string.enterprise_order_amount, records.size() + "", "" + d.format(totalAmount)));
        associateOrderList.setAdapter(new InvoiceOrderAdapter(this, records));
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {
        // back_ib is assigned in initView, which must run before this comparison.
        if (v.getId() == back_ib.getId()) {
            finish();
        }
    }
}
