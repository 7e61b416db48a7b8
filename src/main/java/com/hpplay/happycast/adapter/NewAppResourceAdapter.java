/*
 * Binds app resource tiles for a BaseRvAdapter list and supplies a footer row that navigates to
 * the /app/ThirdAppCastActivity route when tapped. Each tile picks one of two image views by
 * display status: status 0 shows the plain icon and hides the status label, any other status loads
 * the icon into the animated image view and shows the label. Data rows are inflated from one
 * layout and wrapped in SimpleViewHolder, which the bind step casts back to.
 */
package com.hpplay.happycast.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.recyclerview.BaseRvAdapter;
import com.hpplay.view.recyclerview.SimpleViewHolder;
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean;

import java.util.List;

public class NewAppResourceAdapter extends BaseRvAdapter<NewHotPlayDataBean> {

    public NewAppResourceAdapter(List<NewHotPlayDataBean> dataList) {
        super(dataList);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, NewHotPlayDataBean dataBean, int dataPosition) {
        // The cast holds because onCreateDataViewHolder creates only SimpleViewHolder instances
        // for data rows.
        SimpleViewHolder myViewHolder = (SimpleViewHolder) holder;
        TextView statusTV = (TextView) myViewHolder.getView(R.id.onlive_tv);
        ImageView itemIKImg = (ImageView) myViewHolder.getView(R.id.resource_item_iv);
        ImageView animItemIKImg = (ImageView) myViewHolder.getView(R.id.resource_item_iv_anim);

        // Each branch sets visibility on all three views, so a recycled tile never keeps the other
        // mode's views.
        if (dataBean.getDisplayStatus() == 0) {
            statusTV.setVisibility(View.GONE);
            itemIKImg.setVisibility(View.VISIBLE);
            animItemIKImg.setVisibility(View.GONE);
            // Both branches use the default app icon drawable as the placeholder.
            Glide4Helper.getInstance().loadImage(
                    0,
                    ContextCompat.getDrawable(Utils.getContext(), R.drawable.app_icon_default),
                    itemIKImg,
                    dataBean.getAppIcon());

        } else {
            Glide4Helper.getInstance().loadImage(
                    0,
                    ContextCompat.getDrawable(Utils.getContext(), R.drawable.app_icon_default),
                    animItemIKImg,
                    dataBean.getAppIcon());

            itemIKImg.setVisibility(View.GONE);
            animItemIKImg.setVisibility(View.VISIBLE);
            statusTV.setVisibility(View.VISIBLE);
            // The label shows the status name when it is non-empty. Otherwise the text
            // view is cleared.
            if (!TextUtils.isEmpty(dataBean.getDisplayStatusName())) {
                statusTV.setText(dataBean.getDisplayStatusName());
            } else {
                statusTV.setText("");
            }
        }
        TextView nameTV = (TextView) myViewHolder.getView(R.id.name_tv);
        // The name is set whatever the status.
        nameTV.setText(dataBean.getAppName());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, so the RecyclerView adds it
        // itself.
        View hotplay = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_resource_item, parent, false);
        return new SimpleViewHolder(hotplay);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View footerVew = LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_new_app_more_layout, parent, false);
        footerVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtils.navigation("/app/ThirdAppCastActivity");
            }
        });
        return new SimpleViewHolder(footerVew);
    }
}
