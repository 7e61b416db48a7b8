/*
 * Binds NewHotPlayDataBean entries into a row layout chosen by the caller, showing the app icon,
 * the name and an optional description. Row taps are forwarded as positions to a
 * CardItemClickListener.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class CardAppAdapter extends BaseRecyclerViewAdapter<NewHotPlayDataBean> {

    private CardItemClickListener itemClickListener;

    public CardAppAdapter(Context context, List<NewHotPlayDataBean> data, int resId) {
        super(context, data, resId);
        mData = data;
    }

    @Override
    protected void onBindData(final RecyclerViewHolder holder, final NewHotPlayDataBean bean, final int position) {
        // A null holder ends binding without touching any view.
        if (holder == null) {
            return;
        }
        ImageView imageView = holder.itemView.findViewById(R.id.img_app_icon);
        TextView textView = holder.itemView.findViewById(R.id.tv_app_name);
        TextView displayDescription = holder.itemView.findViewById(R.id.tv_display);
        Glide4Helper.getInstance().loadImageNormal(imageView, bean.getAppIcon());
        textView.setText(bean.getAppName());
        // The description view is hidden only when the text is null; an empty non-null string
        // still shows it, just blank.
        if (bean.getDisplayDescription() != null) {
            displayDescription.setVisibility(View.VISIBLE);
            displayDescription.setText(bean.getDisplayDescription());
        } else {
            displayDescription.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position reported is the one this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(CardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for row taps; it receives the position of the tapped entry.
     */
    public interface CardItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void setData(List<NewHotPlayDataBean> mDatas) {
        mData = mDatas;
        notifyDataSetChanged();
    }


}
