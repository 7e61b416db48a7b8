/*
 * Reads the selected orders from the intent and shows their count and summed payAmount. The type
 * selector switches the title between company and person, and showType keeps the type field and
 * the visible fields in agreement. On submit, applyInvoice trims the inputs and checkForm returns
 * the first problem, which is shown as a toast. Otherwise the order ids go to
 * EnterpriseApiServer.applyInvoice with the intent's deptId. The commit button stays disabled
 * while the request is out; a bad reply or a failure re-enables it.
 */
package com.hpplay.enterprise.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.enterprise.R;
import com.hpplay.enterprise.api.EnterpriseApiServer;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.enterprise.beans.InvoiceDetail;
import com.hpplay.net.datasource.AbstractDataSource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The invoice form for the orders chosen on the invoice list ("data", with "deptId"): title type
 * (company or person), name, tax number for a company, and the e-mail the invoice goes to. Once
 * the server has taken it, the new invoice's detail opens and the list gets the orders back under
 * RESULT_CODE so that it drops them.
 */
public class InvoiceEditActivity extends BaseActivity {
    private static final String TAG = "InvoiceEditActivity";
    /**
     * The result InvoiceRecordActivity looks for: its rows that were invoiced.
     */
    public static final int RESULT_CODE = 1002;
    /**
     * These numbers go to the server unchanged as the invoice type parameter.
     */
    private static final int TYPE_ENTERPRISE = 1;
    private static final int TYPE_PERSONAL = 2;
    private View back_ib;
    private EditText enterprise_name, enterprise_tax_number, enterprise_email;
    private TextView mTaxTypeName, order_count, title_1, amount_tv;
    private LinearLayout enterprise_tax_parent_ll;
    private View line;
    private Button commit;
    /**
     * The orders from the intent, never null after initData; the same list is returned as the
     * result, so the caller knows which rows were invoiced.
     */
    private ArrayList<InvoiceBean.Data.Records> orders;
    /**
     * Starts as a company title; only showType changes it, so this field and the views always
     * agree.
     */
    private int type = TYPE_ENTERPRISE;
    /**
     * Always two decimals with at least one integer digit: 12.5 prints as "12.50" and 0.456 as
     * "0.46".
     */
    private final DecimalFormat decimal = new DecimalFormat("##0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_edit;
    }

    @Override
    protected void initView() {
        back_ib = $(R.id.back_ib);
        TextView title = $(R.id.title_tv);
        title.setText(R.string.enterprise_invoice_apply_title);
        enterprise_name = $(R.id.enterprise_name);
        enterprise_tax_number = $(R.id.enterprise_tax_number);
        enterprise_email = $(R.id.enterprise_email);
        order_count = $(R.id.order_count);
        title_1 = $(R.id.title_1);
        enterprise_tax_parent_ll = $(R.id.enterprise_tax_parent_ll);
        line = $(R.id.line);
        amount_tv = $(R.id.amount_tv);
        mTaxTypeName = $(R.id.select_enterprise);
        commit = $(R.id.enter_next);
    }

    @Override
    protected void setListener() {
        back_ib.setOnClickListener(this);
        mTaxTypeName.setOnClickListener(this);
        order_count.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orders = getIntent().getParcelableArrayListExtra("data");
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // For example, orders of 10.00 and 25.50 give 35.5, shown through decimal as "35.50"
        // inside the unit string resource.
        double total = 0;
        for (InvoiceBean.Data.Records order : orders) {
            total += order.payAmount;
        }
        order_count.setText(getString(R.string.enterprise_order_count, orders.size() + ""));
        amount_tv.setText(createSpannable(getString(R.string.enterprise_unit_yuan, decimal.format(total))));
        // The form opens on a company title each time the data loads.
        showType(TYPE_ENTERPRISE);
    }

    /**
     * A company title needs its tax number; a person's has none.
     */
    private void showType(int type) {
        this.type = type;
        boolean enterprise = type == TYPE_ENTERPRISE;
        // For a person, the tax field and its divider are hidden; applyInvoice then sends an empty
        // tax number, whatever text the hidden field still holds.
        enterprise_tax_parent_ll.setVisibility(enterprise ? View.VISIBLE : View.GONE);
        line.setVisibility(enterprise ? View.VISIBLE : View.GONE);
        title_1.setText(enterprise ? R.string.enterprise_name : R.string.enterprise_personal_name);
        mTaxTypeName.setText(enterprise ? R.string.enterprise : R.string.enterprise_type);
        enterprise_name.setHint(enterprise ? R.string.enterprise_input_enterprise_name_2 : R.string.enterprise_input_personal_name);
    }

    private Spannable createSpannable(String priceStr) {
        Spannable span = new SpannableString(priceStr);
        // The last character is the currency unit and stays unstyled.
        int length = priceStr.length() - 1;
        // The size, colour and bold spans cover indices 0 to length-1. For a six-character string
        // of "35.50" plus the unit, indices 0 to 4 are styled and index 5 is not.
        span.setSpan(new RelativeSizeSpan(1.2f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#17181A")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike the other two spans, the bold span is inclusive at both ends; this only matters
        // if text is later inserted at its edges.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * The form's first fault as a message, or null when it can be sent.
     */
    private String checkForm(String name, String taxNumber, String email) {
        // The checks run in order and stop at the first fault: no orders, then the name, then the
        // tax number (company only), then the e-mail.
        if (orders.isEmpty()) {
            return getString(R.string.enterprise_invoice_no_order);
        }
        if (TextUtils.isEmpty(name)) {
            return getString(type == TYPE_ENTERPRISE ? R.string.enterprise_input_enterprise_name_2 : R.string.enterprise_input_personal_name);
        }
        if (type == TYPE_ENTERPRISE && TextUtils.isEmpty(taxNumber)) {
            return getString(R.string.enterprise_input_tax_number);
        }
        // The e-mail must match the platform's Patterns.EMAIL_ADDRESS; a blank field gets the same
        // message as a malformed one.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.enterprise_input_email);
        }
        return null;
    }

    private void applyInvoice() {
        String name = enterprise_name.getText().toString().trim();
        // For a person the tax number is forced to empty, so text left in the hidden field is
        // never sent.
        String taxNumber = type == TYPE_ENTERPRISE ? enterprise_tax_number.getText().toString().trim() : "";
        String email = enterprise_email.getText().toString().trim();
        String fault = checkForm(name, taxNumber, email);
        if (fault != null) {
            ToastUtils.toastMessage(this, fault, 7);
            return;
        }
        // Only the ids go to the server; the full order objects are kept for the result.
        List<Long> orderIds = new ArrayList<>();
        for (InvoiceBean.Data.Records order : orders) {
            orderIds.add(order.id);
        }
        // No second request while one is on its way.
        commit.setEnabled(false);
        EnterpriseApiServer.applyInvoice(getIntent().getStringExtra("deptId"), type, name, taxNumber, email, orderIds,
                new AbstractDataSource.HttpCallBack<InvoiceDetail>() {
                    @Override
                    public void onSuccess(InvoiceDetail detail) {
                        // A reply that parsed but reports failure, or carries no invoice, is
                        // handled as a failure. The button comes back and the server's msg is
                        // shown, or the system-busy text when there is no msg.
                        if (detail == null || !detail.success || detail.data == null) {
                            commit.setEnabled(true);
                            ToastUtils.toastMessage(InvoiceEditActivity.this, detail == null || detail.msg == null
                                    ? getString(R.string.enterprise_sytem_busy) : detail.msg, 7);
                            return;
                        }
                        LePlayLog.i(TAG, "invoice " + detail.data.id + " applied for " + orderIds.size() + " orders");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", detail.data);
                        // The detail screen starts before setResult and finish, so it appears as
                        // this form closes, and the caller receives RESULT_CODE with the orders.
                        ActivityUtils.startActivity(InvoiceEditActivity.this, InvoiceDetailActivity.class, bundle, false);
                        Intent result = new Intent();
                        result.putParcelableArrayListExtra("data", orders);
                        setResult(RESULT_CODE, result);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // Re-enabled so the user can try again; a transport failure shows the
                        // generic busy message, not the error text.
                        commit.setEnabled(true);
                        ToastUtils.toastMessage(InvoiceEditActivity.this, getString(R.string.enterprise_sytem_busy), 7);
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.select_enterprise) {
            // Each tap toggles between the two types.
            showType(type == TYPE_ENTERPRISE ? TYPE_PERSONAL : TYPE_ENTERPRISE);
        } else if (id == R.id.order_count) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", orders);
            // Opens the list of the orders being invoiced, without waiting for a result.
            ActivityUtils.startActivity(this, InvoiceAssociateOrderActivity.class, bundle, false);
        } else if (id == R.id.enter_next) {
            applyInvoice();
        }
    }
}
