/*
 * Binds each receiver entry into a device_item row, styling the row from its online, collected,
 * type and connection state and wiring its buttons. Tapping an online row hands the wrapped
 * receiver and the row's loading ImageView to the DeviceAdapterListener. The remark, collect and
 * cancel-collect buttons check the "is_login" preference first and start the login flow when it is
 * false. Collecting sends a pass-through JSON message to the connected receiver. Remarking and
 * cancelling a collection call DeviceDataSource and then ask DeviceCacheManager to fetch the
 * collected devices again. setData moves the connected device to the front before refreshing.
 */
package com.hpplay.happycast.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.beans.CollectTvInfoBean;
import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.MirrorEvent;
import com.hpplay.happycast.R;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.DeviceDataSource;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.hpplay.view.utils.GlobalWindowUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context given to the constructor must be an Activity, because the login, popup and tip paths
 * cast mContext to Activity.
 */
public class DeviceAdapter extends BaseRecyclerViewAdapter<MyLelinkServiceInfo> {

    private static final String TAG = "DeviceAdapter";
    /**
     * While this is null, taps on online rows do nothing; offline rows still show their toast.
     */
    public DeviceAdapterListener deviceAdapterListener;
    private boolean onlyLocalWifi = false;

    public void setOnlyLocalWifi(boolean onlyLocalWifi) {
        this.onlyLocalWifi = onlyLocalWifi;
    }

    public DeviceAdapter(Context context, List<MyLelinkServiceInfo> data) {
        super(context, data, R.layout.device_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final MyLelinkServiceInfo lelinkServiceInfo, int position) {
        try {
            // The flag is captured at bind time, so the click listener below acts on the state the
            // row was drawn with, not on later changes to the entry.
            final boolean isOnline = lelinkServiceInfo.isOnline;
            final TextView nameTv = (TextView) holder.getView(R.id.device_name_tv);
            nameTv.setTextColor(isOnline ? Utils.getContext().getResources().getColor(R.color.black_1) : Utils.getContext().getResources().getColor(R.color.gray_C4C7CC));
            // An empty deviceName falls back to the receiver's own name, the same rule
            // cancelCollectConfirm uses for its prompt.
            nameTv.setText(TextUtils.isEmpty(lelinkServiceInfo.deviceName) ? lelinkServiceInfo.lelinkServiceInfo.getName() : lelinkServiceInfo.deviceName);
            final ImageView imageView = (ImageView) holder.getView(R.id.device_connect_loading_iv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An offline row stops here with a toast and never reaches the listener.
                    if (!isOnline) {
                        ToastUtils.toastMessage(mContext, "此设备已离线！", 4);
                        return;
                    }
                    if (deviceAdapterListener != null) {
                        // The connect style is set before the listener runs, so whatever the
                        // listener starts sees SEARCH as the style.
                        CastModel.setConnectStyle(CastModel.ConnectStyle.SEARCH);
                        deviceAdapterListener.onItemClick(lelinkServiceInfo.lelinkServiceInfo, imageView);
                    }
                }
            });

            final ImageView typeIv = (ImageView) holder.getView(R.id.device_type_iv);
            // deviceType 2 gets the dongle icon and never the recommend label. Other types get the
            // tv icon, and the label shows only at position 0 when online. A connected row also
            // hides it later.
            if (lelinkServiceInfo.deviceType == 2) {
                typeIv.setImageResource(R.drawable.app_icon_dongle_0);
                holder.getView(R.id.device_recommend_tv).setVisibility(View.GONE);
            } else {
                typeIv.setImageResource(isOnline ? R.drawable.app_icon_tv_1 : R.drawable.app_icon_tv_0);
                if (position == 0) {
                    holder.getView(R.id.device_recommend_tv).setVisibility(isOnline ? View.VISIBLE : View.GONE);
                } else {
                    holder.getView(R.id.device_recommend_tv).setVisibility(View.GONE);
                }
            }
            // The VIP badge needs both conditions, so an offline VIP device shows no badge.
            holder.getView(R.id.device_vip_iv).setVisibility(isOnline && lelinkServiceInfo.isVip ? View.VISIBLE : View.GONE);
            LePlayLog.i(TAG, " name=" + lelinkServiceInfo.lelinkServiceInfo.getName() + " isLocalWifi=" + lelinkServiceInfo.lelinkServiceInfo.isLocalWifi());

            boolean isCollected = lelinkServiceInfo.isCollected;
            // The remark entry appears only for collected devices. Its listener is set on every
            // bind whether or not the entry is visible.
            holder.getView(R.id.device_remark_tv).setVisibility(isCollected ? View.VISIBLE : View.GONE);
            holder.getView(R.id.device_remark_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SourceDataReport.getInstance().connectEventReport("151");
                    remarkConfirm(lelinkServiceInfo.lelinkServiceInfo);
                }
            });
            // The remote-control entry is visible only for deviceType 2.
            holder.getView(R.id.device_controller_tv).setVisibility(lelinkServiceInfo.deviceType == 2 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.device_controller_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SourceDataReport.getInstance().connectEventReport("153");
                    ARouterUtils.navigation("/dongle/TeleControllerActivity");
                }
            });
            // Both the text and the listener are replaced on every bind, so a recycled holder
            // always carries the action that matches the current collected state.
            final TextView collect = (TextView) holder.getView(R.id.device_collect_tv);
            if (isCollected) {
                collect.setText(Utils.getContext().getString(R.string.cancel_collect));
                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SourceDataReport.getInstance().clickEventReport("708", "52");
                        cancelCollectConfirm(lelinkServiceInfo);
                    }
                });
            } else {
                collect.setText(Utils.getContext().getString(R.string.collect));
                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SourceDataReport.getInstance().connectEventReport("152");
                        // The checks run in order: login, then hotel mode, then the connected
                        // receiver's platform. Only a "tv" platform with noCollection false sends
                        // the request. The uid sent is the connected receiver's, taken from
                        // SDKManager, not this row's.
                        if (!SpUtils.getBoolean("is_login", false)) {
                            VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
                            return;
                        }
                        if (GlobalConstant.IS_HOTEL_MODEL) {
                            ToastUtils.toastMessage(mContext, Utils.getContext().getString(R.string.hotel_model_unsport_collect), 4);
                            return;
                        }
                        SourceDataReport.getInstance().clickEventReport("708", "51");
                        if ("tv".equals(SDKManager.getInstance().getRcvPlatform())) {
                            if (SDKManager.getInstance().noCollection) {
                                return;
                            }
                            sendFavoritRequest(SDKManager.getInstance().getConnectedUid());
                        } else {
                            ToastUtils.toastMessage(mContext, Utils.getContext().getString(R.string.device_unsport_collect), 4);
                        }
                    }
                });
            }


            holder.getView(R.id.device_setting_tv).setVisibility(View.GONE);
            // For the connected row, the blue name colour overrides the colour set above. The
            // success mark is shown, the "_2" icon replaces the earlier one, and the recommend
            // label is hidden.
            if (SDKManager.getInstance().isConnected(lelinkServiceInfo.lelinkServiceInfo)) {
                nameTv.setTextColor(Utils.getContext().getResources().getColor(R.color.blue_39));
                // The setting entry is only shown when the connected receiver's platform is "tv".
                // It is hidden above first, so a recycled holder does not keep it visible.
                if ("tv".equals(SDKManager.getInstance().getRcvPlatform())) {
                    holder.getView(R.id.device_setting_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.device_setting_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SourceDataReport.getInstance().connectEventReport("154");
                            // Dongles open their manager screen with ip, name and remote port in a
                            // Bundle. Every other type opens the background-image screen with no
                            // extras.
                            if (lelinkServiceInfo.deviceType == 2) {
                                String ip = lelinkServiceInfo.lelinkServiceInfo.getIp();
                                int port = lelinkServiceInfo.lelinkServiceInfo.getAndroidRemotePort();
                                String name = lelinkServiceInfo.lelinkServiceInfo.getName();
                                Bundle bundle = new Bundle();
                                bundle.putString("ip", ip);
                                bundle.putString("name", name);
                                bundle.putInt("port", port);
                                ARouterUtils.navigation("/dongle/DongleManagerActivity", bundle);
                            } else {
                                ARouterUtils.navigation("/dongle/SetBackgroundImageActivity");
                            }
                        }
                    });
                }
                TextView mirrorBackTv = (TextView) holder.getView(R.id.device_mirror_quit_tv);
                // This listener is attached only while the row is connected. Tapping posts a
                // MirrorEvent on the LeboEvent bus.
                mirrorBackTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LeboEvent.getDefault().post(new MirrorEvent(13));
                    }
                });
                holder.getView(R.id.device_connect_success_iv).setVisibility(View.VISIBLE);
                if (lelinkServiceInfo.deviceType == 2) {
                    typeIv.setImageResource(R.drawable.app_icon_dongle_2);
                } else {
                    typeIv.setImageResource(R.drawable.app_icon_tv_2);
                }
                holder.getView(R.id.device_recommend_tv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.device_connect_success_iv).setVisibility(View.GONE);
                // Not-connected rows recompute the same online or offline colour, and the success
                // mark is hidden so a recycled connected holder does not keep it.
                nameTv.setTextColor(isOnline ? Utils.getContext().getResources().getColor(R.color.black_1) : Utils.getContext().getResources().getColor(R.color.gray_C4C7CC));
            }
        } catch (Exception e) {
            // Any exception during binding is logged at warn level, and the row keeps whatever was
            // bound before the failure.
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 发送透传数据收藏设备
     */
    private void sendFavoritRequest(String uid) {
        LePlayLog.i(TAG, "pass sendFavoritRequest....");
        // The payload holds passtype 102, interacttype 0, a generated name and the uid. If a put
        // throws, the error is logged and the object is still sent with the fields put so far.
        final JSONObject jo = new JSONObject();
        try {
            jo.put("passtype", 102);
            jo.put("interacttype", 0);//0收藏
            jo.put("name", StringUtils.generateName(true));
            jo.put("uid", uid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        // The tip window naming the connected receiver is shown before the message is sent and
        // does not depend on any reply.
        GlobalWindowUtil.showCollectTips((Activity) mContext, R.drawable.img_collect_tip, Utils.getContext().getString(R.string.allow_collect_at_tv), "[" + SDKManager.getInstance().getConnectedName() + "]", mContext.getString(R.string.i_know));
        LePlayLog.i(TAG, "pass sendFavoritRequest data: " + jo.toString() + " -- appid: " + ChannelUtil.APP_KEY);
        // The JSON text is sent as pass-through data tagged with ChannelUtil.APP_KEY.
        SDKManager.getInstance().sendPassData(jo.toString(), ChannelUtil.APP_KEY);
    }

    /**
     * 取消收藏弹框
     */
    private void cancelCollectConfirm(final MyLelinkServiceInfo lelinkServiceInfo) {
        try {
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
                return;
            }
            // If deviceName is empty, the receiver's own name is shown instead.
            String tips = Utils.getContext().getString(R.string.confirm_cancel_collect) + (TextUtils.isEmpty(lelinkServiceInfo.deviceName) ? lelinkServiceInfo.lelinkServiceInfo.getName() : lelinkServiceInfo.deviceName) + "?";
            // On OK, a one-item list holding deviceUid and appId is sent to deleteCollectDevice.
            // Only a non-null reply with code 200 shows a toast and refetches the collected
            // devices. Other codes are ignored without a message, and a failure is only logged.
            ConfirmPopupWindow confirm = new ConfirmPopupWindow(mContext, mContext.getResources().getString(R.string.tip), tips, new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    List<TvInfoBean> tvInfoBeans = new ArrayList<>();
                    TvInfoBean tvInfoBean = new TvInfoBean();
                    tvInfoBean.uid = lelinkServiceInfo.deviceUid;
                    tvInfoBean.appId = lelinkServiceInfo.appId;
                    tvInfoBeans.add(tvInfoBean);
                    DeviceDataSource.getInstance().deleteCollectDevice(tvInfoBeans, new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
                        @Override
                        public void onSuccess(CollectTvInfoBean collectTvInfoBean) {
                            if (collectTvInfoBean != null) {
                                if (collectTvInfoBean.code == 200) {
                                    ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.cancel_collect), 4);
                                    //刷新界面或者获取新网络请求数据
                                    DeviceCacheManager.getInstance().getCollectDevices();
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            LePlayLog.i(TAG, "request failure==服务器挂了" + errorMsg);
                        }
                    });
                }
            });
            // The popup is centred over the Activity's decor view with zero offsets.
            confirm.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 备注名称弹框
     */
    private void remarkConfirm(final LelinkServiceInfo lelinkServiceInfo) {
        try {
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
                return;
            }
            // The popup takes the typed name and passes it to addCollectDevice with the receiver's
            // uid and its appId as a string. The remark therefore goes through the add-collection
            // call.
            ConfirmPopupWindow confirm = new ConfirmPopupWindow(mContext, mContext.getResources().getString(R.string.remark_nickname), "", false, null, null, new ConfirmPopupWindow.ButtonEditOnclickListener() {
                @Override
                public void onConfirm(String name) {
                    DeviceDataSource.getInstance().addCollectDevice(lelinkServiceInfo.getUid(), name, String.valueOf(lelinkServiceInfo.getAppId()), new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
                        @Override
                        public void onSuccess(CollectTvInfoBean collectTvInfoBean) {
                            // Code 200 refetches the collected devices before the success toast.
                            // Any other code and onFail both show the same failure toast.
                            if (collectTvInfoBean.code == 200) {
                                //刷新界面或者获取新网络请求数据
                                DeviceCacheManager.getInstance().getCollectDevices();
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.remark_success), 2);
                            } else {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.remark_failure), 4);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            LePlayLog.i(TAG, "remark request failure " + errorMsg);
                            ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.remark_failure), 4);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
            confirm.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void setData(List<MyLelinkServiceInfo> data) {
        // topSelected reorders the caller's list in place before it becomes mData, so the caller
        // sees the new order too.
        topSelected(data);
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 将已连接的设备置顶
     *
     * @param data
     */
    public void topSelected(List<MyLelinkServiceInfo> data) {
        // The loop finds the first connected entry, removes it, reinserts it at index 0 and stops.
        // Example: [A, B, C] with C connected matches at i=2, becomes [C, A, B] and stops. Null
        // entries are skipped, and an empty list is left as it is.
        for (int i = 0; i < data.size(); i++) {
            MyLelinkServiceInfo info = data.get(i);
            if (info != null && SDKManager.getInstance().isConnected(info.lelinkServiceInfo)) {
                data.remove(info);
                data.add(0, info);
                break;
            }
        }
    }

    public void setDeviceAdapterListener(DeviceAdapterListener deviceAdapterListener) {
        this.deviceAdapterListener = deviceAdapterListener;
    }

    /**
     * connectIv is the row's loading ImageView, passed so the caller can show connection progress
     * on that row.
     */
    public interface DeviceAdapterListener {
        void onItemClick(LelinkServiceInfo lelinkServiceInfo, ImageView connectIv);
    }
}
