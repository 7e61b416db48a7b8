/*
 * Binds each order of the given list to invoice_sub_item and lets a tap on the whole row toggle
 * that order's isChecked in place. The check box only mirrors the flag. The shared Records objects
 * hold the state, so the caller sees selections through its own list as well as through the
 * listener call that follows each toggle.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.InvoiceBean;
import com.hpplay.view.recyclerview.AdapterInterface;
import com.hpplay.view.recyclerview.SimpleViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The orders of one month in the invoice list: title, pay time, amount and a check box. A click
 * flips the order's isChecked, shows it, and then tells the listener, which reads the new value.
 */
public class InvoiceSubAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private final Context context;
    private final List<InvoiceBean.Data.Records> records;
    private final DecimalFormat amountFormat = new DecimalFormat("0.00");
    private AdapterInterface.OnItemClickListener<InvoiceBean.Data.Records> listener;

    public InvoiceSubAdapter(Context context, List<InvoiceBean.Data.Records> records) {
        this.context = context;
        // A null list becomes a private empty one that the caller cannot fill, so getItemCount
        // stays 0.
        this.records = records == null ? new ArrayList<InvoiceBean.Data.Records>() : records;
    }

    public void setListener(AdapterInterface.OnItemClickListener<InvoiceBean.Data.Records> listener) {
        this.listener = listener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_sub_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // This is the object from the caller's list itself, so the toggle below changes the
        // caller's order.
        final InvoiceBean.Data.Records data = records.get(position);
        TextView title = holder.getView(R.id.invoice_order_title);
        TextView time = holder.getView(R.id.invoice_order_time);
        TextView amount = holder.getView(R.id.invoice_order_amount);
        final CheckBox check = holder.getView(R.id.invoice_order_check);
        title.setText(data.title);
        time.setText(data.payTime);
        amount.setText(amountFormat.format(data.payAmount));
        // Set from the flag on every bind, so a recycled check box does not keep the previous
        // row's state.
        check.setChecked(data.isChecked);
        // A new listener is attached on each bind, so a recycled view always toggles the order it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.isChecked = !data.isChecked;
                check.setChecked(data.isChecked);
                if (listener != null) {
                    listener.onItemClick(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
