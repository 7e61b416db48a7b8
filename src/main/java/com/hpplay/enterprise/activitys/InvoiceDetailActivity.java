/*
 * Shows an invoice's type, title, email, tax number, order count and amount. initView first draws
 * an empty InvoiceDetail.Data through intUI, then initData reads the invoice id from the intent
 * and asks EnterpriseApiServer.obtainInvoiceDetail for the full record, redrawing with it on
 * success. intUI also stores the record in detail, which is what a tap on the order count
 * forwards. That tap opens InvoiceAssociateOrderActivity with the order list and type 1.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.InvoiceDetail;
import com.hpplay.enterprise.beans.InvoiceRecord;
import com.hpplay.net.datasource.AbstractDataSource;

import java.text.DecimalFormat;

public class InvoiceDetailActivity extends BaseActivity {

    private View back_ib;
    private TextView enterprise_name, enterprise_tax_number, enterprise_email,
            mTaxTypeName, order_count, title_1, amount_tv;
    private LinearLayout enterprise_tax_parent_ll;
    private View line;
    /**
     * Holds the record last passed to intUI: the empty placeholder until the server replies, then
     * the fetched data.
     */
    private InvoiceDetail.Data detail;
    private DecimalFormat decimal = new DecimalFormat("##0.00");
    /**
     * Callers send 1 under "type" to mean the "data" extra is an InvoiceRecord.Data.Records rather
     * than an InvoiceDetail.Data.
     */
    public static final int FROM_INVOICE_HISTORY_ACTIVITY = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_receipt_detail;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        enterprise_name = (TextView) $(R.id.enterprise_name);
        enterprise_tax_number = (TextView) $(R.id.enterprise_tax_number);
        enterprise_email = (TextView) $(R.id.enterprise_email);
        order_count = (TextView) $(R.id.order_count);
        title_1 = (TextView) $(R.id.title_1);
        enterprise_tax_parent_ll = (LinearLayout) $(R.id.enterprise_tax_parent_ll);
        line = $(R.id.line);
        amount_tv = (TextView) $(R.id.amount_tv);
        mTaxTypeName = (TextView) $(R.id.select_enterprise);
        // Draws default values so the screen has content before the network reply arrives.
        intUI(new InvoiceDetail.Data());
    }

    /**
     * Type 1 shows the tax number row and divider with company labels; type 2 hides them with
     * personal labels; other values leave those views as they were.
     */
    private void intUI(InvoiceDetail.Data data) {
        detail = data;
        if (data.type == 1) {
            enterprise_tax_parent_ll.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            title_1.setText(getString(R.string.enterprise_name));
            mTaxTypeName.setText(getString(R.string.enterprise));
        } else if (data.type == 2) {
            enterprise_tax_parent_ll.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            title_1.setText(getString(R.string.enterprise_personal_name));
            mTaxTypeName.setText(R.string.enterprise_type);
        }
        enterprise_name.setText(data.title);
        enterprise_email.setText(data.email);
        enterprise_tax_number.setText(data.registerNo);
        order_count.setText(getString(R.string.enterprise_order_count, data.order.size() + ""));
        // The amount is formatted to two decimals (15.5 becomes "15.50"), inserted into the unit
        // string, and then styled.
        amount_tv.setText(createSpannable(getString(R.string.enterprise_unit_yuan, decimal.format(data.invoiceAmount))));
    }

    /**
     * Applies a 1.2x size, a fixed dark colour and bold to every character except the last: for a
     * 6-character string, spans cover indexes 0 to 5, leaving index 5 plain.
     */
    private Spannable createSpannable(String priceStr) {
        Spannable span = new SpannableString(priceStr);
        int length = priceStr.length() - 1;//  "元" 不增加样式
        span.setSpan(new RelativeSizeSpan(1.2f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#17181A")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold uses inclusive bounds while the other two spans are exclusive, which only matters
        // if text is later inserted at the span edges.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
        order_count.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        obtainReceiptDetailData();
    }

    private void obtainReceiptDetailData() {
        Intent intent = getIntent();
        long id;
        // Both parcel types expose an id field; "type" decides which class the extra is cast to.
        int type = intent.getIntExtra("type", 0);
        if (type == FROM_INVOICE_HISTORY_ACTIVITY) {
            id = ((InvoiceRecord.Data.Records) intent.getParcelableExtra("data")).id;
        } else {
            id = ((InvoiceDetail.Data) intent.getParcelableExtra("data")).id;
        }
        EnterpriseApiServer.obtainInvoiceDetail(id, new AbstractDataSource.HttpCallBack<InvoiceDetail>() {
            @Override
            public void onSuccess(InvoiceDetail invoiceDetail) {
                // A null body or null data keeps the current screen unchanged, with no message.
                if (invoiceDetail == null || invoiceDetail.data == null) {
                    return;
                }
                intUI(invoiceDetail.data);
            }

            @Override
            public void onFail(String s) {
                // The prefix turns a null failure text into the string "null" rather than passing
                // null to the toast.
                ToastUtils.toastMessage(InvoiceDetailActivity.this, "" + s, 7);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.order_count) {
            Bundle bundle = new Bundle();
            // The value 1 matches InvoiceAssociateOrderActivity.FROM_INVOICE_DETAIL_ACTIVITY, so
            // that screen reads these items as Order objects.
            bundle.putParcelableArrayList("data", detail.order);
            bundle.putInt("type", 1);
            ActivityUtils.startActivity(InvoiceDetailActivity.this, InvoiceAssociateOrderActivity.class, bundle, false);
        }
    }
}
