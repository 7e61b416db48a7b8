/*
 * Lists devices from login records. Each row shows an icon and name chosen from the numeric device
 * type, a current-device badge, the model, a login location and the last login time, plus a quit
 * button. The quit button carries its LoginDevice as tag and uses the listener from
 * setClickListener, which rows pick up only when they are bound. Card and badge corners are
 * rounded once per view holder.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.LoginDevice;
import com.hpplay.view.utils.ViewExtKt;

import java.util.List;

public class LoginDeviceAdapter extends BaseRecyclerViewAdapter<LoginDevice> {
    /**
     * Read during binding, so setting it later only reaches rows bound afterwards, for example
     * after setData.
     */
    private View.OnClickListener clickListener;

    public LoginDeviceAdapter(Context mContext, List<LoginDevice> mDatas) {
        super(mContext, mDatas, R.layout.item_login_device);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final LoginDevice loginDevice, final int position) {

        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvCurrentFlag = holder.getView(R.id.tvCurrentFlag);
        TextView tvDevice = holder.getView(R.id.tvDevice);
        TextView tvLocal = holder.getView(R.id.tvLocal);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvQuit = holder.getView(R.id.tvQuit);

        // Codes 1 to 7 each pick an icon and name. Any other code gets the phone icon and an empty
        // name, so a recycled row never keeps an earlier device's name.
        switch (loginDevice.deviceType) {
            case 1:// 1."苹果手机"
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                tvName.setText("iPhone");
                break;
            case 2:// 2."安卓手机"
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                tvName.setText("安卓手机");
                break;
            case 3:// 3."苹果平板"
                ivIcon.setImageResource(R.drawable.ic_device_pad);
                tvName.setText("iPad");
                break;
            case 4:// 4."网页版"
                ivIcon.setImageResource(R.drawable.ic_device_web);
                tvName.setText("示例网页版");
                break;
            case 5:// 5."Windows"
                ivIcon.setImageResource(R.drawable.ic_device_computer);
                tvName.setText("Windows");
                break;
            case 6:// 6."Mac"
                ivIcon.setImageResource(R.drawable.ic_device_computer);
                tvName.setText("Mac");
                break;
            case 7:// 7."TV"
                ivIcon.setImageResource(R.drawable.ic_device_tv);
                tvName.setText("TV");
                break;
            default:
                ivIcon.setImageResource(R.drawable.ic_device_phone);
                tvName.setText("");
                break;
        }

        // The badge is toggled both ways because rows are recycled between current and other
        // devices.
        if (loginDevice.isCurrentDevice) {
            tvCurrentFlag.setVisibility(View.VISIBLE);
        } else {
            tvCurrentFlag.setVisibility(View.GONE);
        }

        tvDevice.setText("设备型号：" + loginDevice.deviceModel);

        // Location is built in fallback order. Province "Guangdong" plus city "Shenzhen" gives
        // "GuangdongShenzhen"; either null counts as empty. If both are empty, county is used when
        // present. If still empty, ipAddress is used. If all are missing, the label ends right
        // after the colon.
        String city = "";
        if (loginDevice.ipInfo != null) {
            city = (loginDevice.ipInfo.province == null ? "" : loginDevice.ipInfo.province)
                    + (loginDevice.ipInfo.city == null ? "" : loginDevice.ipInfo.city);
            if (TextUtils.isEmpty(city)) {
                if (!TextUtils.isEmpty(loginDevice.ipInfo.county)) {
                    city = loginDevice.ipInfo.county;
                }
            }
        }
        if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(loginDevice.ipAddress)) {
            city = loginDevice.ipAddress;
        }

        tvLocal.setText("登录地址：" + city);

        tvTime.setText("登录时间：" + loginDevice.lastLoginTime);

        // The listener can get the row's LoginDevice from view.getTag(); setting the tag on every
        // bind keeps recycled buttons pointing at their current device.
        tvQuit.setTag(loginDevice);
        tvQuit.setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setData(List<LoginDevice> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rounds the whole card at 12 dp and the current-device badge at 4 dp, once when the
        // holder is created.
        RecyclerViewHolder onCreateViewHolder = super.onCreateViewHolder(parent, viewType);
        View view = onCreateViewHolder.itemView;
        ViewExtKt.roundCorner(view, Utils.dip2px(mContext, 12), false);
        ViewExtKt.roundCorner(onCreateViewHolder.getView(R.id.tvCurrentFlag), Utils.dip2px(mContext, 4), false);
        return onCreateViewHolder;
    }
}
