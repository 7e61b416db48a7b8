/*
 * Shows cast receiver devices in a RecyclerView, binding each MyLelinkServiceInfo row's name,
 * status text, icon, connected highlight, upgrade button and more-options icon. Callers fill the
 * shared devices list with setData (full refresh) or updateData (DiffUtil-computed changes), and
 * can cap the visible rows with setLimit. The connectedList and historyList flags are set before
 * binding and choose which decorations appear. The current connection is read from SDKManager on
 * every bind. Row clicks go through the adapter's own onClick, which reads the holder from the
 * item view's tag and forwards the position to the registered listener, while button taps report
 * analytics through sendButtonEvent.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.hpplay.common.MyLelinkServiceInfo;
import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.NFCGuideActivity;
import com.hpplay.happycast.share.dialog.DeviceOperationDialog;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.view.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCastAdapter extends RecyclerView.Adapter<DeviceCastAdapter.DeviceCastViewHolder> implements View.OnClickListener {


    private static final String TAG = "DeviceCastAdapter";


    private BaseRecyclerViewAdapter.OnItemClickListener itemClickListener;
    private final Context context;
    /**
     * Cap applied by getItemCount only while isShowOnlyLimited is true; it starts at 3 and
     * setLimit replaces it.
     */
    private int maxShowCount = 3;
    /**
     * Backing list shared by binding, counting and both update methods. Because it is a
     * CopyOnWriteArrayList, the loop in isAllDeviceIdle iterates a snapshot and does not throw
     * ConcurrentModificationException if the list is replaced meanwhile.
     */
    public volatile CopyOnWriteArrayList<MyLelinkServiceInfo> devices = new CopyOnWriteArrayList<>();

    /**
     * When true, the last-used marker and the recommendation text are not shown, and upgrade-guide
     * reporting runs for the connected row.
     */
    private boolean connectedList = false;

    /**
     * When true, the more-options icon is shown on rows that are not the current connection.
     */
    private boolean historyList = false;


    public DeviceCastAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Builds a one-element array such as [{"pub_button_type":20}] and reports it as a "pub_button"
     * click on "connect_page". A JSONException is only logged, so the calling click handler still
     * continues.
     */
    private void sendButtonEvent(int type) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pub_button_type", type);
            jsonArray.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("connect_page",
                    "pub_button", jsonArray.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Loaded once per adapter and shared by every row that shows the last-used marker.
     */
    private Drawable lastUseDrawable;

    /**
     * setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
     * draws a drawable only within bounds already set on it.
     */
    private Drawable getLastUseDrawable() {
        if (lastUseDrawable != null) {
            return lastUseDrawable;
        }
        lastUseDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_device_last_use);
        lastUseDrawable.setBounds(0, 0, lastUseDrawable.getIntrinsicWidth(), lastUseDrawable.getIntrinsicHeight());
        return lastUseDrawable;
    }

    /**
     * Set through setLimit or setLimitEnabled; getItemCount is the only reader.
     */
    private boolean isShowOnlyLimited;

    /**
     * True only for one fixed appId string; rows for that app show the extra icon that opens
     * NFCGuideActivity.
     */
    private boolean isTargetApp(String appId) {
        return "20515".equals(appId);
    }

    /**
     * One-shot latch: after the first completed report, reportUpgradeGuide returns at once for
     * every device for the rest of this adapter's life.
     */
    private volatile boolean upgradeGuide = false;

    /**
     * Sends a "request_before" event, then a "request_after" event carrying "1"/"0" flags for
     * whether the device's feature string contains "post_roll" and "jump_appstore". For example,
     * the feature "post_roll" gives "1","0". A device with no feature-map entry sends nothing and
     * leaves the latch unset, so a later bind can still report.
     */
    private void reportUpgradeGuide(MyLelinkServiceInfo bean) {
        if (upgradeGuide) return;
        if (bean == null) return;
        DeviceExtraHelper extraHelper = DeviceExtraHelper.INSTANCE;
        if (extraHelper.getFeatureMap().get(bean.deviceUid) == null) return;
        DataReportBaseHelper.Companion.getInstance().appGuideUpgradeEvent("app_guide_upgrade", "request_before", bean.deviceUid,
                bean.appId, "1", "", "");
        String feature = extraHelper.getFeatureMap().get(bean.deviceUid);
        String post_roll = feature != null && feature.contains("post_roll") ? "1" : "0";
        String post_appstore = feature != null && feature.contains("jump_appstore") ? "1" : "0";
        DataReportBaseHelper.Companion.getInstance().appGuideUpgradeEvent("app_guide_upgrade", "request_after", bean.deviceUid,
                bean.appId, "1", post_roll, post_appstore);
        upgradeGuide = true;
    }

    /**
     * Returns false as soon as any device has tag "1" or "2"; an empty list returns true.
     */
    private boolean isAllDeviceIdle() {
        boolean isAllDeviceIdle = true;
        for (MyLelinkServiceInfo bean : devices) {
            if (TextUtils.equals(bean.tag, "1") || TextUtils.equals(bean.tag, "2")) {
                isAllDeviceIdle = false;
                break;
            }
        }
        return isAllDeviceIdle;
    }

    /**
     * The context is resolved to its activity. A host that is not a FragmentActivity makes the
     * cast throw, and that is caught and logged together with dialog errors, so no dialog appears.
     */
    private void showOperationDialog(MyLelinkServiceInfo lelinkServiceInfo, boolean isShowDelete) {
        try {
            final FragmentActivity activity = (FragmentActivity) ScreenUtils.getActivityFromContext(context);
            if (activity == null) {
                return;
            }
            DeviceOperationDialog dialog = new DeviceOperationDialog(activity, lelinkServiceInfo);
            dialog.show(activity.getSupportFragmentManager(), "DeviceOperationDialog");
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceCastViewHolder holder, int position) {
        try {
            // The whole bind sits in one try/catch. Any exception leaves the row partly bound and
            // only its message is logged.
            MyLelinkServiceInfo info = devices.get(position);
            // Row 0 without a lelinkServiceInfo returns before any view is touched, including the
            // click wiring.
            if (position == 0 && info.lelinkServiceInfo == null) return;
            // Storing the holder as the tag lets the single adapter-wide onClick recover the row's
            // current binding position.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
            boolean isOnLine = info.isOnline;
            boolean isServiceAvailable = info.isServiceAvailable;
            TextView title_device = (TextView) holder.getView(R.id.title_device_cast);
            if (title_device != null) {
                // Falls back to the service's own name when deviceName is empty. A non-empty
                // historyAlias is appended in full-width parentheses, for example "Living
                // Room（TV）".
                String deviceName = TextUtils.isEmpty(info.deviceName) ? info.lelinkServiceInfo.getName() + "" : info.deviceName + "";
                deviceName = info.historyAlias == null || info.historyAlias.isEmpty() ? deviceName : deviceName + "（" + info.historyAlias + "）";
                title_device.setText(deviceName);
                String oldLastUseDevice;
                if (connectedList) { // 不是连接列表才 查询设备历史连接
                    oldLastUseDevice = null;
                } else {
                    // 查询设备历史连接
                    oldLastUseDevice = SDKManager.getInstance().getLastCastDevice();
                }

                // The last-used icon is drawn at the end of the title only when the SDK's
                // last-cast uid equals this row's deviceUid. Otherwise it is cleared, so a
                // recycled row does not keep it.
                if (oldLastUseDevice != null && oldLastUseDevice.equals(info.deviceUid)) {
                    title_device.setCompoundDrawables(null, null, getLastUseDrawable(), null);
                } else {
                    title_device.setCompoundDrawables(null, null, null, null);
                }
            }

            TextView device_state_tv = (TextView) holder.getView(R.id.device_state_tv);
            // Status text priority: the offline message comes first, then the unsupported-service
            // message, then the recommendation line. The recommendation line appears only outside
            // the connected list and for app ids that DeviceExtraHelper contains. In every other
            // case the text is hidden.
            if (isOnLine) {
                if (isServiceAvailable) {
                    if (!connectedList && DeviceExtraHelper.INSTANCE.containsAppId("" + info.lelinkServiceInfo.getAppId())) {
                        device_state_tv.setVisibility(View.VISIBLE);
                        device_state_tv.setText("推荐·高清·稳定");
                    } else {
                        device_state_tv.setVisibility(View.GONE);
                    }
                } else {
                    device_state_tv.setVisibility(View.VISIBLE);
                    device_state_tv.setText("服务能力不支持，请升级投屏服务");
                }
            } else {
                device_state_tv.setVisibility(View.VISIBLE);
                device_state_tv.setText("服务不在线，请在电视端打开乐播投屏");
            }
            ImageView icon_device_cast = (ImageView) holder.getView(R.id.icon_device_cast);
            // Offline devices are dimmed to half opacity so they stay listed but look inactive.
            if (isOnLine) {
                icon_device_cast.setAlpha(1.0f);
            } else {
                icon_device_cast.setAlpha(0.5f);
            }
            if (!TextUtils.isEmpty(info.icon)) {
                Glide4Helper.getInstance().loadImageNormal(icon_device_cast, info.icon);
            } else {
                icon_device_cast.setImageResource(R.drawable.tv_logo_default);
            }
            ImageView iv_sn = (ImageView) holder.getView(R.id.device_sn_iv);
            if (isTargetApp(info.appId)) {
                iv_sn.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind so it captures this row's info rather than
                // a recycled row's.
                iv_sn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendButtonEvent(21);
                        Intent intent = new Intent(context, NFCGuideActivity.class);
                        intent.putExtra("lelinkServiceInfo", info.lelinkServiceInfo);
                        context.startActivity(intent);
                    }
                });
            } else {
                iv_sn.setVisibility(View.GONE);
            }

            TextView device_disconnect_tv = (TextView) holder.getView(R.id.device_disconnect_tv);
            // Every row gets the disconnect listener; the connection checks below decide whether
            // the button is visible.
            device_disconnect_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendButtonEvent(20);
                    SDKManager.getInstance().disConnect();
                }
            });
            TextView device_upgrade_tv = (TextView) holder.getView(R.id.device_upgrade_tv);
            boolean isUpgrade = false;
            // Reset first, so a recycled row shows the upgrade button only if the connected-uid
            // branch below turns it back on.
            device_upgrade_tv.setVisibility(View.GONE);

            View ivFlag = holder.getView(R.id.ivConnectedFlag);
            // Restores the background captured when the holder was created, before the connected
            // highlight may replace it.
            holder.itemView.setBackground(holder.defaultBackground);
            if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                String connectUid = SDKManager.getInstance().getConnectedUid();
                String connectName = SDKManager.getInstance().getConnectedName();
                String connectIp = SDKManager.getInstance().getOnConnectServiceInfo().getIp();
                // Matching the connected device: if either uid is empty, both the name and the IP
                // must be equal; otherwise the uids alone decide.
                if (TextUtils.isEmpty(info.deviceUid) || TextUtils.isEmpty(connectUid)) {//uid为空
                    LePlayLog.i(TAG, "uid is null");
                    if (connectName.equals(info.deviceName) && (TextUtils.equals(connectIp, info.lelinkServiceInfo.getIp()))) {
                        device_disconnect_tv.setVisibility(View.VISIBLE);
                        ivFlag.setVisibility(View.VISIBLE);
                        holder.itemView.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_gray_with_white_stroke));
                    } else {
                        device_disconnect_tv.setVisibility(View.GONE);
                        ivFlag.setVisibility(View.GONE);
                    }
                } else {
                    LePlayLog.i(TAG, "current connect uid:" + connectUid + "," + info.deviceUid);
                    if (connectUid.equals(info.deviceUid)) {
                        // 设备升级上报
                        if (connectedList) reportUpgradeGuide(info);
                        device_disconnect_tv.setVisibility(View.VISIBLE);
                        ivFlag.setVisibility(View.VISIBLE);
                        holder.itemView.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_gray_with_white_stroke));
                        // The upgrade button appears only on the connected row, and only when
                        // DeviceExtraHelper reports post-roll support for that uid and appId.
                        // Tapping it hands off to the helper's app-store jump and reports button
                        // 6.
                        isUpgrade = DeviceExtraHelper.INSTANCE.supportsPostRoll(connectUid, info.appId);
                        if (isUpgrade) {
                            device_upgrade_tv.setVisibility(View.VISIBLE);
                            device_upgrade_tv.setOnClickListener(v -> {
                                DeviceExtraHelper.INSTANCE.handleAppStoreJump(connectUid, info.appId, Boolean.FALSE);
                                sendButtonEvent(6);
                            });
                        }
                    } else {
                        device_disconnect_tv.setVisibility(View.GONE);
                        ivFlag.setVisibility(View.GONE);
                        device_upgrade_tv.setVisibility(View.GONE);
                    }
                }
            } else {
                device_disconnect_tv.setVisibility(View.GONE);
                ivFlag.setVisibility(View.GONE);
                device_upgrade_tv.setVisibility(View.GONE);
            }

            View device_vip_iv = holder.getView(R.id.device_vip_iv);
            if (device_vip_iv != null) {
                device_vip_iv.setVisibility(isOnLine && info.isVip ? View.VISIBLE : View.GONE);
            }
            ImageView iv_more = (ImageView) holder.getView(R.id.more_iv);
            // True when a connection is active and its uid equals this row's uid. It is also
            // passed to the operation dialog.
            boolean isConnectStatus = SDKManager.getInstance().getOnConnectServiceInfo() != null && SDKManager.getInstance().getConnectedUid().equals(info.deviceUid);
            if (iv_more != null) {
                if (historyList && !isConnectStatus) {
                    // Any isLatestVersion other than 1 shows the icon variant with a dot.
                    if (info.isLatestVersion != 1) {
                        iv_more.setImageResource(R.drawable.app_more_operate_with_dot);
                    } else {
                        iv_more.setImageResource(R.drawable.app_more_operate);
                    }
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    iv_more.setVisibility(View.GONE);
                }
                // The listener is attached even while the icon is hidden, so it is ready when a
                // later bind shows the icon.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendButtonEvent(13); // 设备管理按钮点击
                        showOperationDialog(info, isConnectStatus);
                    }
                };
                iv_more.setOnClickListener(clickListener);
            }
            View view_divider = holder.getView(R.id.divider_line);
            if (view_divider != null) {
                // The divider is hidden on the last visible row, counted by getItemCount so the
                // limit applies. For example, a limit of 3 over 5 devices hides it on row 2.
                if (position == getItemCount() - 1) {
                    view_divider.setVisibility(View.GONE);
                } else {
                    view_divider.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // For example, with the limit on and maxShowCount 3, five devices return 3 and two devices
        // return 2.
        int count = devices.size();
        if (isShowOnlyLimited) {
            // 检查是否需要应用限制
            return Math.min(count, maxShowCount);
        }
        return count;
    }


    @NonNull
    @Override
    public DeviceCastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_cast_layout, parent, false);
        return new DeviceCastViewHolder(itemView);
    }

    public void setConnectedList(boolean isConnectedList) {
        this.connectedList = isConnectedList;
    }

    public void setHistoryList(boolean isHistoryList) {
        this.historyList = isHistoryList;
    }

    /**
     * Ends with a full refresh because the visible count can shrink or grow without any item
     * change.
     */
    public void setLimit(boolean showOnlyLimited, int count) {
        this.isShowOnlyLimited = showOnlyLimited;
        this.maxShowCount = count;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current cap and only switches limiting on or off.
     */
    public void setLimitEnabled(boolean showOnlyLimited) {
        setLimit(showOnlyLimited, maxShowCount);
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Shared by all rows. getBindingAdapterPosition returns NO_POSITION while a row is being
     * removed or awaits layout, and such clicks are dropped.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, pos);
            }
        }
    }

    /**
     * Caches findViewById results by id so each view is searched once per holder. It also keeps
     * the layout's initial background so onBindViewHolder can restore it.
     */
    static class DeviceCastViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> viewCache = new SparseArray<>();
        private final Drawable defaultBackground;

        DeviceCastViewHolder(View itemView) {
            super(itemView);
            defaultBackground = itemView.getBackground();
        }

        /**
         * A lookup that finds nothing is searched again on every call, because SparseArray.get
         * returns null both for a missing key and for a stored null.
         */
        public View getView(int id) {
            View v = viewCache.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                viewCache.put(id, v);
            }
            return v;
        }
    }

    // diff
    public void updateData(List<MyLelinkServiceInfo> newDevices) {
        LePlayLog.i(TAG, "updateData:" + newDevices.size());
        // The old contents are snapshotted before clearing. The diff is computed against that
        // copy, and it is dispatched only after the list holds the new items, so the notifications
        // match what onBindViewHolder reads.
        List<MyLelinkServiceInfo> oldDevices = new ArrayList<>(devices);
        // calculateDiff runs on the calling thread and compares every old item with every new one
        // through DeviceDiffCallback.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DeviceDiffCallback(oldDevices, newDevices));
        devices.clear();
        devices.addAll(newDevices);
        diffResult.dispatchUpdatesTo(this);
    }

    public void setData(List<MyLelinkServiceInfo> deviceInfos) {
        LePlayLog.i(TAG, "setData:" + deviceInfos.size());
        devices.clear();
        devices.addAll(deviceInfos);
        // A full refresh, because the item count may change.
        notifyDataSetChanged();
    }

    /**
     * Treats rows as the same item when their deviceUid matches, and as unchanged when
     * MyLelinkServiceInfo.equals holds.
     */
    static class DeviceDiffCallback extends DiffUtil.Callback {
        private final List<MyLelinkServiceInfo> oldList;
        private final List<MyLelinkServiceInfo> newList;

        public DeviceDiffCallback(List<MyLelinkServiceInfo> oldList, List<MyLelinkServiceInfo> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are the same device when deviceUid matches. A null deviceUid is compared
            // null-safely.
            return TextUtils.equals(oldList.get(oldItemPosition).deviceUid, newList.get(newItemPosition).deviceUid);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Relies on MyLelinkServiceInfo.equals; a false result makes the row rebind in place
            // instead of being moved or recreated.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

    /**
     * Callback shape for a device tap with its bean; this adapter itself reports clicks through
     * BaseRecyclerViewAdapter.OnItemClickListener instead.
     */
    public interface DeviceItemListener {
        void onDeviceClick(View itemView, MyLelinkServiceInfo bean);
    }
}
