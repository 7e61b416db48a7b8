/*
 * Renders the devices logged in to an account as rounded cards. Each card gets an icon and a
 * fallback name from the numeric device type, a location string built from the IP details, and the
 * last login time. A quit label on each card is shown only while showQuit is true and carries its
 * device as the view tag, so the one listener set through setClickListener can tell which device
 * was tapped. setData replaces the list and redraws all rows.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.LoginDevice;
import com.hpplay.view.utils.ViewExtKt;

import java.util.List;

/**
 * 账户授权界面的已登录设备
 */
public class AuthLoginDeviceAdapter extends BaseRecyclerViewAdapter<LoginDevice> {
    /**
     * Every row's quit label shares this listener; while it is null the labels get no handler.
     */
    private View.OnClickListener clickListener;
    /**
     * Read only while a row binds, so a change made through setShowQuit appears on rows bound
     * afterwards, not on rows already on screen.
     */
    private boolean showQuit = false;

    public AuthLoginDeviceAdapter(Context context, List<LoginDevice> mData) {
        super(context, mData, R.layout.item_auth_login_device);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, LoginDevice bean, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvLocal = (TextView) holder.getView(R.id.tvLocal);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvQuit = (TextView) holder.getView(R.id.tvQuit);
        String name = bean.deviceName;
        // Types 1 to 7 each choose an icon and a default name that is used only when deviceName is
        // empty. Any other type gets the phone icon and falls back to an empty name.
        switch (bean.deviceType) {
            case 1://1：ios（手机）
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                tvName.setText("iPhone");
                if (TextUtils.isEmpty(name)) {
                    name = "iPhone";
                }
                break;
            case 2://2：android（手机）
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                if (TextUtils.isEmpty(name)) {
                    name = "安卓手机";
                }
                break;
            case 3://3：pad(包含ios、android)
                ivIcon.setImageResource(R.drawable.ic_device_pad);
                if (TextUtils.isEmpty(name)) {
                    name = "iPad";
                }
                break;
            case 4://4：web(网页版)
                ivIcon.setImageResource(R.drawable.ic_device_web);
                if (TextUtils.isEmpty(name)) {
                    name = "星河网页版";
                }
                break;
            case 5://5：windows(pc)
                ivIcon.setImageResource(R.drawable.ic_device_computer);
                if (TextUtils.isEmpty(name)) {
                    name = "Windows";
                }
                break;
            case 6://6：Mac(pc)
                ivIcon.setImageResource(R.drawable.ic_device_computer);
                if (TextUtils.isEmpty(name)) {
                    name = "Mac";
                }
                break;
            case 7://7：Tv(电视)
                ivIcon.setImageResource(R.drawable.ic_device_tv);
                if (TextUtils.isEmpty(name)) {
                    name = "TV";
                }
                break;
            default:
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                break;

        }
        tvName.setText(name);
        String local = "";
        // Location is province followed by city, with a null part treated as empty; for example,
        // province "X" and a null city give "X". County is used only when both are empty.
        if (bean.ipInfo != null) {
            local = (bean.ipInfo.province == null ? "" : bean.ipInfo.province)
                    + (bean.ipInfo.city == null ? "" : bean.ipInfo.city);
            if (TextUtils.isEmpty(local)) {
                if (!TextUtils.isEmpty(bean.ipInfo.county)) {
                    local = bean.ipInfo.county;
                }
            }
        }
        // The raw IP address is the last fallback, used when ipInfo is null or gave no place name;
        // if it is empty too, the label ends with an empty location.
        if (TextUtils.isEmpty(local)) {
            if (!TextUtils.isEmpty(bean.ipAddress)) {
                local = bean.ipAddress;
            }
        }
        tvLocal.setText("登录地址：" + local);
        tvTime.setText("最近登录时间：" + bean.lastLoginTime);
        tvQuit.setVisibility(showQuit ? View.VISIBLE : View.GONE);
        // The tag lets the shared listener get the LoginDevice back from the clicked view.
        tvQuit.setTag(bean);
        tvQuit.setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowQuit(boolean show) {
        showQuit = show;
    }

    @Override
    public void setData(List<LoginDevice> mDatas) {
        mData = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerViewHolder holder = super.onCreateViewHolder(viewGroup,viewType);
        // A 12 dp radius is converted to pixels for the screen density and applied once, when the
        // item view is created, rather than on every bind.
        int roundCorner = Utils.dip2px(mContext,12f);
        ViewExtKt.roundCorner(holder.itemView,roundCorner,false);
        return holder;
    }
}
