/*
 * Lists past invoice applications in the shared header/footer-aware adapter. Each data row shows
 * the invoice kind, the amount with a styled number and a currency suffix, a colored status word,
 * and the creation time as stored. The loading, empty and error rows, as well as header and footer
 * rows, inflate fixed layouts, with header and footer text taken from the base class's lists. Data
 * rows use the layout id passed in.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.InvoiceRecord;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class InvoiceHistoryAdapter extends BaseRvAdapter<InvoiceRecord.Data.Records> {

    /**
     * Always gives two decimals and no grouping: 5 becomes 5.00 and 1234.5 becomes 1234.50.
     * DecimalFormat rounds half-even by default.
     */
    private DecimalFormat decimal = new DecimalFormat("##0.00");

    public InvoiceHistoryAdapter(List<InvoiceRecord.Data.Records> dataSet, int dataLayoutId) {
        super(dataSet);
        // No context is taken here; the data layout id goes to the base-class field read by
        // onCreateDataViewHolder.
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
        // The header text is kept as the row's tag as well.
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

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(mDataLayoutId, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, InvoiceRecord.Data.Records data, int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;

        TextView ele_receipt_name = simpleViewHolder.getView(R.id.ele_receipt_name);
        // Strings are resolved through the row view's context, so the adapter needs no stored
        // context.
        Context context = ele_receipt_name.getContext();
        String type = context.getString(R.string.enterprise);
        // Type 2 maps to the enterprise_type label; type 1 and any other value keep the enterprise
        // label set just above.
        if (data.type == 1) {
            type = ele_receipt_name.getContext().getString(R.string.enterprise);
        } else if (data.type == 2) {
            type = ele_receipt_name.getContext().getString(R.string.enterprise_type);
        }
        ele_receipt_name.setText(type);

        TextView ele_receipt_amount = simpleViewHolder.getView(R.id.ele_receipt_amount);
        // Example: an amount of 99.9 becomes the text 99.90 followed by the currency character,
        // which createSpannable then styles.
        String payAmount = decimal.format(data.invoiceAmount) + "元";
        ele_receipt_amount.setText(createSpannable(payAmount));

        int status = data.status;
        // The defaults are the refused text in red, so any status other than 1 or 2 is shown the
        // same way as status 3.
        String status_str = context.getString(R.string.enterprise_invoice_refuse);
        int textColor = Color.parseColor("#ff3433");
        //审核中
        if (status == 1) {
            status_str = context.getString(R.string.enterprise_invoice_verify);
            textColor = Color.parseColor("#0065FF");
        }
        //申请成功
        else if (status == 2) {
            status_str = context.getString(R.string.enterprise_invoice_apply);
            textColor = Color.parseColor("#31C37C");
        }
        //已拒绝
        else if (status == 3) {
            // Only the text is reassigned here; the color stays the red default.
            status_str = context.getString(R.string.enterprise_invoice_refuse);
        }

        TextView ele_receipt_status = simpleViewHolder.getView(R.id.ele_receipt_status);
        ele_receipt_status.setTextColor(textColor);
        ele_receipt_status.setText(status_str);

        TextView ele_receipt_time = simpleViewHolder.getView(R.id.ele_receipt_time);
        // createTime is shown exactly as delivered, with no reformatting.
        ele_receipt_time.setText(data.createTime);
    }


    // Emphasizes the amount; the trailing currency character is left unstyled
    private Spannable createSpannable(String number) {
        Spannable spannable = new SpannableString(number);
        int length = number.length();

        // The spans run from index 0 to length-1 exclusive, which is every character but the last.
        // For 5.00 plus the suffix (length 5), the first four characters get a 1.2x size and a
        // dark color.
        spannable.setSpan(new RelativeSizeSpan(1.2f), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#17181A")), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span is inclusive at both ends while the size and color spans are exclusive, so
        // only bold would spread to text later inserted at the range edges.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

}
