/*
 * A plain RecyclerView adapter, without the shared base class, that lists invoice-linked orders
 * with title, pay time and a two-decimal amount, separated by dividers. It works on a private copy
 * of the records taken at construction and offers no way to change them afterwards.
 */
package com.hpplay.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.enterprise.R;
import com.hpplay.enterprise.beans.InvoiceBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceOrderAdapter extends RecyclerView.Adapter<InvoiceOrderAdapter.OrderAdapter>{
    private ArrayList<InvoiceBean.Data.Records> dataSets = new ArrayList<>();
    private DecimalFormat decimal = new DecimalFormat("##0.00");
    private Context context;

    public InvoiceOrderAdapter(Context context, ArrayList<InvoiceBean.Data.Records> dataSets) {
        this.context = context;
        // addAll copies the references into a fresh list, so later changes to the caller's list do
        // not reach this adapter. A null argument throws NullPointerException.
        this.dataSets.addAll(dataSets);
    }

    @Override
    public OrderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_associate_order, parent, false);
        OrderAdapter adapter = new OrderAdapter(view);
        return adapter;
    }

    @Override
    public void onBindViewHolder(final OrderAdapter holder, int position) {
        final InvoiceBean.Data.Records bean = dataSets.get(position);
        holder.order_name.setText(bean.title);
        holder.order_time.setText(bean.payTime);
        // Formats, for example, 12.5 as 12.50, with no currency suffix.
        holder.order_amount.setText(decimal.format(bean.payAmount));

        // The last row hides its divider. INVISIBLE keeps the divider's space, and the else branch
        // restores the divider on a recycled view bound to another position.
        if(position == getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }
        else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataSets.size();
    }

    public static class OrderAdapter extends RecyclerView.ViewHolder{
        private TextView order_name, order_time, order_amount;
        private View divider;

        public OrderAdapter(View itemView) {
            super(itemView);
            order_name = (TextView) itemView.findViewById(R.id.order_name);
            order_time = (TextView) itemView.findViewById(R.id.order_time);
            order_amount = (TextView) itemView.findViewById(R.id.order_amount);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
