/*
 * Adapts a list of device groups, each holding LelinkServiceInfo entries, into group headers and
 * device rows for an expandable list, and also feeds the hover header of
 * HeaderHoverExpandableListView. getChildView inflates one of three row layouts, fills in name,
 * alias, online and connected styling, and wires three actions: the row click hands the device to
 * SDKManager for connecting, the delete button either disconnects or removes a favourite from the
 * database, and the alias button opens UpdateDeviceWindow. The group list is held by reference and
 * changed in place by the delete handlers. Results go back to the owner as numeric codes on the
 * Handler passed to the five-argument constructor. Login state is read from SpUtils: an empty
 * "user_id" selects local tables, a non-empty one selects the per-user remote tables and the
 * service info manager.
 */
package com.hpplay.happycast.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HelpH5Activity;
import com.hpplay.happycast.activitys.PhoneLoginActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.happycast.model.devicemgr.impl.LelinkServiceInfoManager;
import com.hpplay.happycast.model.entity.LelinkServiceInfoGroups;
import com.hpplay.happycast.model.interfaces.LeftSlideListener;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.view.widget.HeaderHoverExpandableListView;
import com.hpplay.happycast.view.widget.LeftSlideItemLayout;
import com.hpplay.happycast.view.widget.MainDeviceListView;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceListExpandableAdapter extends BaseExpandableListAdapter implements
        HeaderHoverExpandableListView.HeaderAdapter {
    /**
     * Compared with a device's package name on non-remote rows; a match on a device with no new
     * version shows the recommend tag.
     */
    private static final String TV_PACKAGE = "com.hpplay.happyplay.aw";
    //点击间隔
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final String TAG = "DeviceListExpandableAdapter";
    // 左滑列表打开
    private static final int LEFTSLIDE_OPEN = 12;
    //左滑列表关闭
    private static final int LEFTSLIDE_CLOSE = 13;
    /**
     * Message code posted after a row click; the message carries that row's check-mark ImageView
     * in obj so the owner can update it.
     */
    private static final int DEVICE_CONNECTED_STATE = 3;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Queried by getHeaderState to learn whether a group is currently expanded.
     */
    private MainDeviceListView listView;
    /**
     * Owner's handler that receives this adapter's numeric codes; it stays null when the
     * three-argument constructor is used.
     */
    private Handler handler;
    /**
     * One timestamp for the whole adapter, so the click debounce spans all rows, not each row
     * separately.
     */
    private long lastClickTime = 0;
    /**
     * Created only by the five-argument constructor; refresh() posts to it, so refresh() relies on
     * that constructor having been used.
     */
    private RefreshHandler refreshHandler;
    /**
     * Shared with the caller by reference; removals in the delete handlers change the caller's
     * list as well.
     */
    private ArrayList<LelinkServiceInfoGroups> LelinkServiceInfoGroupsList;
    /**
     * Used only on logged-in paths, to remove favourites and to update aliases remotely.
     */
    private LelinkServiceInfoManager lelinkServiceInfoManager = null;

    /**
     * Maps group position to the click status kept for the hover header; positions never stored
     * read back as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    /**
     * Minimal constructor: no handler, manager or refresh handler are set, and data reporting is
     * not initialised.
     */
    public DeviceListExpandableAdapter(ArrayList<LelinkServiceInfoGroups> LelinkServiceInfoGroupsList,
                                       Context context, MainDeviceListView listview) {
        this.LelinkServiceInfoGroupsList = LelinkServiceInfoGroupsList;
        this.context = context;
        this.listView = listview;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Full constructor; it initialises SourceDataReport before any click listener reports events,
     * and builds the RefreshHandler on the calling thread's Looper.
     */
    public DeviceListExpandableAdapter(ArrayList<LelinkServiceInfoGroups> LelinkServiceInfoGroupsList,
                                       Context context, MainDeviceListView listview,
                                       LelinkServiceInfoManager lelinkServiceInfoManager, Handler handler) {
        this.LelinkServiceInfoGroupsList = LelinkServiceInfoGroupsList;
        this.lelinkServiceInfoManager = lelinkServiceInfoManager;
        this.context = context;
        this.listView = listview;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
        SourceDataReport.initDataReport(context);
        refreshHandler = new RefreshHandler();
    }

    /**
     * Does nothing for a null or empty list; otherwise posts a message so notifyDataSetChanged
     * runs on the thread that built the adapter.
     */
    public void refresh() {
        if (LelinkServiceInfoGroupsList == null || LelinkServiceInfoGroupsList.isEmpty())
            return;
        refreshHandler.sendMessage(new Message());
    }

    /**
     * No guarding: an out-of-range group or child position throws.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return LelinkServiceInfoGroupsList.get(groupPosition)
                .getLelinkServiceInfos().get(childPosition);
    }

    /**
     * Chooses the row layout from the group's position and type. Groups of type "2" always get the
     * third layout, titled by the group name. With two or more groups, the last child of group 0
     * gets the second layout. Every other row gets the first. Example: with groups [A with 3
     * devices, type "1"; B], child 2 of A gets device_list_child_two, while child 1 gets
     * device_list_child_one.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A new Holder on every call; the click listeners capture it to reach this row's views.
        final Holder holder = new Holder();
        // While the list is non-null, convertView is replaced by a freshly inflated view, so a
        // recycled view passed in is not reused; failures are only logged.
        try {
            if (LelinkServiceInfoGroupsList != null) {
                if (LelinkServiceInfoGroupsList.size() > 1) {
                    if (groupPosition == 0
                            && childPosition == LelinkServiceInfoGroupsList.get(0)
                            .getLelinkServiceInfos().size() - 1) {
                        if(LelinkServiceInfoGroupsList.get(groupPosition).getType().equals("2")){
                            convertView = createChildrenView3(LelinkServiceInfoGroupsList.get(groupPosition).getName());
                        }else{
                            convertView = createChildrenView2();
                        }
                    } else {
                        if(LelinkServiceInfoGroupsList.get(groupPosition).getType().equals("2")){
                            convertView = createChildrenView3(LelinkServiceInfoGroupsList.get(groupPosition).getName());
                        }else{
                            convertView = createChildrenView();
                        }
                    }
                }else{
                    if(LelinkServiceInfoGroupsList.get(groupPosition).getType().equals("2")){
                        convertView = createChildrenView3(LelinkServiceInfoGroupsList.get(groupPosition).getName());
                    }else{
                        convertView = createChildrenView();
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // Any failure while binding is logged, and the partly bound view is still returned.
        try {
            holder.leftLayout = (LeftSlideItemLayout) convertView.findViewById(R.id.leftLayout);
            holder.device_item_rl = (RelativeLayout) convertView.findViewById(R.id.device_item_rl);
            holder.deviceNameTv = (TextView) convertView.findViewById(R.id.deviceNameTv);
            holder.deviceIsOfflineTv = (TextView) convertView.findViewById(R.id.deviceIsOfflineTv);
            holder.deviceIsCheckedIv = (ImageView) convertView.findViewById(R.id.deviceIsCheckedIv);
            holder.deviceTypeIv = (ImageView) convertView.findViewById(R.id.deviceTypeIv);
            holder.child_cover_view = convertView.findViewById(R.id.child_cover_view);
            holder.aliasBt = (TextView) convertView.findViewById(R.id.aliasBt);
            holder.deleteBt = (TextView) convertView.findViewById(R.id.deleteBt);
            holder.deviceHintTv = (TextView) convertView.findViewById(R.id.device_hint_Tv);
            // Values captured here are fixed at bind time; the click handlers look the device up
            // again by position when clicked.
            final LelinkServiceInfo lelinkServiceInfo = LelinkServiceInfoGroupsList.get(groupPosition)
                    .getLelinkServiceInfos().get(childPosition);
            // An empty user_id is treated as logged out throughout: local tables are read instead
            // of per-user remote ones.
            final String user_id = SpUtils.getString("user_id", "");
            final boolean isWifi = lelinkServiceInfo.isLocalWifi();
            final boolean isOnLine = lelinkServiceInfo.isOnLine();
            final String grpName = LelinkServiceInfoGroupsList.get(groupPosition).getName();
            //判断服务是否存在
            int existDevice = 1;
            if (user_id.equals("")) {
                if (lelinkServiceInfo.getUid() != null) {
                    existDevice = DBUtil.getInstance().existDeviceInfo(lelinkServiceInfo.getUid());
                }
            } else {
                if (lelinkServiceInfo.getUid() != null) {
                    existDevice = DBUtil.getInstance().selectRemoteDeviceInfo(user_id, lelinkServiceInfo.getUid());
                }
            }

            // Click flow: offline gives a toast; logged out with a non-LAN device starts login;
            // otherwise debounce, look the device up again, and hand it to SDKManager.
            holder.device_item_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Offline devices only show a toast, and lastClickTime is left unchanged.
                        if (!isOnLine) {
                            ToastUtils.toastMessage(context, context.getResources()
                                    .getString(R.string.device_offline), 7);
                            return;
                        }
                        long tempTime = Calendar.getInstance().getTimeInMillis();
                        // The login gate runs before the debounce, so redirecting to login does
                        // not update lastClickTime; event "510" is reported first.
                        if (!SpUtils.getBoolean("is_login", false) && !isWifi) { //未登录且不是局域网设备,需要先登录
                            SourceDataReport.getInstance().disPlayEventReport("510");
                            VerificationHelperFactory.getInstance()
                                    .loginAuth((Activity) context);
                            return;
                        } else {
                            LePlayLog.i(TAG, "in else");
                            // Debounce against the last accepted click.
                            if (tempTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
                                return;
                            }
                            lastClickTime = tempTime;
                            if (null != holder.deviceIsOfflineTv) {
                                holder.deviceIsOfflineTv.setVisibility(View.INVISIBLE);
                            }
                            // Fetched again at click time because the list may have changed since
                            // the row was bound; a lookup failure ends the click.
                            LelinkServiceInfo selectLelinkServiceInfo = null;
                            try {
                                if (LelinkServiceInfoGroupsList == null
                                        || LelinkServiceInfoGroupsList.get(
                                        groupPosition).getLelinkServiceInfos() == null) {
                                    return;
                                }
                                selectLelinkServiceInfo = LelinkServiceInfoGroupsList
                                        .get(groupPosition).getLelinkServiceInfos()
                                        .get(childPosition);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                                return;
                            }
                            try {
                                // A device with no uid, channel, package name or browse info is
                                // ignored.
                                if (selectLelinkServiceInfo.getUid() == null
                                        && selectLelinkServiceInfo.getChannel() == null
                                        && selectLelinkServiceInfo.getPackageName() == null
                                        && selectLelinkServiceInfo.getBrowserInfos() == null) {
                                    return;
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            try {
                                // Records the choice in SDKManager first, then tells the owner
                                // with DEVICE_CONNECTED_STATE; an exception here is logged and the
                                // click ends.
                                SDKManager.getInstance().setOnConnectServiceInfo(selectLelinkServiceInfo);
                                Message message = Message.obtain();
                                message.obj = holder.deviceIsCheckedIv;
                                message.what = DEVICE_CONNECTED_STATE;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // The slide listener is attached only if the item layout reports itself open at bind
            // time.
            if (holder.leftLayout.isOpen()) {
                holder.leftLayout.setLeftSlideListener(new LeftSlideListener() {

                    @Override
                    public void onSlide(int leftMargin, int mDeleteBtnWidth) {
                        LePlayLog.i(TAG, "adapter slide listener: onSlide" + leftMargin);
                        // A zero margin does nothing. Otherwise OPEN or CLOSE is sent by comparing
                        // with the delete button width (e.g. margin 120 against width 100 sends
                        // OPEN, margin 80 sends CLOSE). Then the device is saved to the slide
                        // table if it is not there yet.
                        if (leftMargin != 0) {
                            if (leftMargin > mDeleteBtnWidth) {
                                if (null != handler) {
                                    handler.sendEmptyMessage(LEFTSLIDE_OPEN);
                                }

                            } else {
                                if (null != handler) {
                                    handler.sendEmptyMessage(LEFTSLIDE_CLOSE);
                                }
                            }
                            if (lelinkServiceInfo.getUid() != null) {
                                int count = DBUtil.getInstance().existLeftSlideDevice(lelinkServiceInfo.getUid());
                                if (count == 0) {
                                    DBUtil dbUtil = new DBUtil(context);
                                    String slide_user_id = SpUtils.getString("user_id", "");
                                    dbUtil.addSlideDevice(slide_user_id, lelinkServiceInfo);
                                }
                            }
                        }
                    }
                });
            }


            // With an alias, the alias becomes the main label and the real name appears in
            // brackets in the hint; otherwise the hint is hidden.
            if (lelinkServiceInfo.getAlias() != null && !TextUtils.isEmpty(lelinkServiceInfo.getAlias())) {
                holder.deviceNameTv.setText(lelinkServiceInfo.getAlias());
                holder.deviceHintTv.setVisibility(View.VISIBLE);
                holder.deviceHintTv.setText("(" + lelinkServiceInfo.getName() + ")");
            } else {
                holder.deviceHintTv.setVisibility(View.GONE);
                holder.deviceNameTv.setText(lelinkServiceInfo.getName());
            }

            // Remote-group rows get the remote icon; offline ones also show the cover view, the
            // offline label and a different icon.
            if (grpName.equals(context.getResources().getString(R.string.remote))) {
                holder.deviceTypeIv.setImageResource(R.mipmap.tab_page_icon_two);
                if (!isOnLine) {
                    holder.child_cover_view.setVisibility(View.VISIBLE);
                    holder.deviceIsOfflineTv.setVisibility(View.VISIBLE);
                    holder.deviceTypeIv.setImageResource(R.mipmap.tab_page_icon_three);
                }
            } else {
                //电视端包名的设备且无新版本时,显示推荐标签
                if (!lelinkServiceInfo.hasNewVersion()
                        && TV_PACKAGE.equals(lelinkServiceInfo.getPackageName())) {
                    // Reuses the offline label view, recoloured blue, to show the recommend text.
                    holder.deviceIsOfflineTv.setVisibility(View.VISIBLE);
                    holder.deviceIsOfflineTv.setText(context.getResources().getString(R.string.recommend));
                    holder.deviceIsOfflineTv.setTextColor(context.getResources().getColor(R.color.blue_39));
                }
                holder.deviceTypeIv.setImageResource(R.mipmap.tab_page_icon_one);
                holder.child_cover_view.setVisibility(View.GONE);
            }

            // Button rules: online and saved shows delete only for non-LAN devices; online but not
            // saved hides both alias and delete; offline hides only alias.
            if (isOnLine) {
                if (existDevice > 0) {
                    if (isWifi) {
                        holder.deleteBt.setVisibility(View.GONE);
                    } else {
                        holder.deleteBt.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.aliasBt.setVisibility(View.GONE);
                    holder.deleteBt.setVisibility(View.GONE);
                }
            } else {
                holder.aliasBt.setVisibility(View.GONE);
            }
            // Defaults set before the connected-state styling below overrides them.
            holder.deviceIsCheckedIv.setVisibility(View.GONE);
            holder.deviceNameTv.setTextColor(context.getResources().getColor(R.color.black_3));
            LePlayLog.i(TAG, "UID =" + SDKManager.getInstance().getConnectedUid());
            LePlayLog.i(TAG, "Name =" + SDKManager.getInstance().getConnectedName());
            // Without a uid, a device counts as connected when its name equals SDKManager's
            // connected name; connected rows get a check mark, a blue name and a yellow disconnect
            // button.
            if (lelinkServiceInfo.getUid() == null) {
                if (lelinkServiceInfo.getName().equals(SDKManager.getInstance().getConnectedName())) {
                    holder.deviceIsCheckedIv.setVisibility(View.VISIBLE);
                    holder.deviceIsOfflineTv.setVisibility(View.INVISIBLE);
                    holder.deviceNameTv
                            .setTextColor(context.getResources().getColor(R.color.blue_56));
                    holder.deleteBt.setVisibility(View.VISIBLE);
                    holder.deleteBt.setText(context.getResources().getString(R.string.dis_connect));
                    holder.deleteBt.setBackgroundColor(context.getResources().getColor(R.color.yellow_ff9c01));
                }
            } else {
                // A connected device that is now offline is not styled. Instead, binding sends
                // code 1, clears SDKManager's connected uid and name, and disconnects all devices.
                if (SDKManager.getInstance().connectedUid.contains(lelinkServiceInfo.getUid())) {
                    if (!lelinkServiceInfo.isOnLine()) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                        SDKManager.getInstance().setConnectedUid("");
                        SDKManager.getInstance().setConnectedName("");
                        SDKManager.getInstance().disConnectAllDevices();
                    } else {
                        if (isWifi) {
                            holder.deviceTypeIv.setImageResource(R.mipmap.tab_page_icon_selected_one);
                        } else {
                            holder.deviceTypeIv.setImageResource(R.mipmap.tab_page_icon_selected_two);
                        }
                        holder.deviceIsCheckedIv.setVisibility(View.VISIBLE);
                        holder.deviceIsOfflineTv.setVisibility(View.INVISIBLE);
                        holder.deviceNameTv
                                .setTextColor(context.getResources().getColor(R.color.blue_56));
                        holder.deleteBt.setVisibility(View.VISIBLE);
                        holder.deleteBt.setText(context.getResources().getString(R.string.dis_connect));
                        holder.deleteBt.setBackgroundColor(context.getResources().getColor(R.color.yellow_ff9c01));
                    }
                }
            }
            // Counts this device's uid among the SDK's active connections to choose between
            // disconnecting and removing the favourite.
            holder.deleteBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (LelinkServiceInfoGroupsList.get(groupPosition) == null
                                || LelinkServiceInfoGroupsList.get(groupPosition).getLelinkServiceInfos() == null) {
                            return;
                        }
                        final LelinkServiceInfo itemLelinkServiceInfo = LelinkServiceInfoGroupsList.get(
                                groupPosition).getLelinkServiceInfos().get(childPosition);
                        List<LelinkServiceInfo> connectServiceInfoList = LelinkSourceSDK.getInstance()
                                .getConnectInfos();
                        int count = 0;
                        if (null != connectServiceInfoList) {
                            for (int i = 0; i < connectServiceInfoList.size(); i++) {
                                if (connectServiceInfoList.get(i).getUid()
                                        .equals(itemLelinkServiceInfo.getUid())) {
                                    count++;
                                }
                            }
                        }
                        // 判断这台服务是连接状态,断开它
                        if (count > 0) {
                            if (null != connectServiceInfoList) {
                                for (int i = 0; i < connectServiceInfoList.size(); i++) {
                                    try {
                                        LelinkSourceSDK.getInstance().disConnect(connectServiceInfoList.get(i));
                                    } catch (Exception e) {
                                        LePlayLog.w(TAG, e);
                                    }
                                }
                            }
                            // Pending handler messages are cleared before code 5 is sent, so stale
                            // codes queued earlier are not handled after the disconnect.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                holder.leftLayout.close();
                                handler.sendEmptyMessage(5);
                            }
                            SDKManager.getInstance().setConnectedUid("");
                            SDKManager.getInstance().setConnectedName("");
                            notifyDataSetChanged();
                        } else {
                            final String user_id = SpUtils.getString("user_id", "");
                            LePlayLog.i(TAG, "user_id = " + user_id);
                            SourceDataReport.getInstance().deviceEventReport("2");
                            if (user_id.equals("")) {
                                // Logged out: the device is removed from the shared list and from
                                // the local table, and code 4 is sent; this path does not call
                                // notifyDataSetChanged itself.
                                LelinkServiceInfo lelinkServiceInfo = LelinkServiceInfoGroupsList
                                        .get(groupPosition).getLelinkServiceInfos()
                                        .get(childPosition);
                                LelinkServiceInfoGroupsList.get(groupPosition)
                                        .getLelinkServiceInfos().remove(lelinkServiceInfo);

                                //更新数据库收藏设备信息
                                DBUtil dbUtil = new DBUtil(context);
                                dbUtil.deleteDevice(lelinkServiceInfo.getUid());
                                holder.leftLayout.close();
                                handler.sendEmptyMessage(4);
                            } else {
                                // Logged in: the manager removes the device. The local list and
                                // the remote table change only when the listener later reports
                                // isAdd as false.
                                final LelinkServiceInfo serviceInfoForReomve = LelinkServiceInfoGroupsList.get(groupPosition).getLelinkServiceInfos().get(childPosition);
                                lelinkServiceInfoManager.removeServiceInfo(serviceInfoForReomve);
                                lelinkServiceInfoManager.setAddFavrateListener(new ILelinkServiceInfoManager.OnFavorateStateListener() {
                                    @Override
                                    public void isAdd(boolean isAdd) {
                                        if (!isAdd) {
                                            try {
                                                LelinkServiceInfoGroupsList.get(groupPosition).getLelinkServiceInfos().remove(serviceInfoForReomve);
                                                //更新数据库收藏设备信息
                                                DBUtil dbUtil = new DBUtil(context);
                                                dbUtil.deleteRemoteDevice(user_id, serviceInfoForReomve.getUid());
                                                holder.leftLayout.close();
                                                notifyDataSetChanged();
                                                handler.sendEmptyMessage(4);
                                            } catch (Exception e) {
                                                LePlayLog.w(TAG, e);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // Logged out opens the phone login screen; logged in opens the rename popup centred on
            // the activity's decor view, unless that activity is finishing. Context must be an
            // Activity.
            holder.aliasBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String user_id = SpUtils.getString("user_id", "");
                    LePlayLog.i(TAG, "user_id = " + user_id);
                    if (user_id.equals("")) {
                        Intent intent = new Intent(context, PhoneLoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        LelinkServiceInfo serviceInfo = LelinkServiceInfoGroupsList
                                .get(groupPosition).getLelinkServiceInfos()
                                .get(childPosition);
                        // 弹出窗口修改服务别名
                        UpdateDeviceWindow updateDeviceWindow = new UpdateDeviceWindow(context,
                                serviceInfo, holder.deviceNameTv);

                        try {
                            if (!((Activity) context).isFinishing()) {
                                updateDeviceWindow.showAtLocation(
                                        ((Activity) context).getWindow().getDecorView(),
                                        Gravity.CENTER, 0, 0);
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            });

            // setOnClickListener above makes the row clickable again, so this must come after it:
            // rows whose name equals the phone's Build.MODEL end up not clickable.
            String mModel = Build.MODEL;
            if (lelinkServiceInfo.getName().equals(mModel)) {
                holder.device_item_rl.setClickable(false);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return convertView;
    }

    /**
     * Returns 0 instead of throwing for a null list or a bad position.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            count = LelinkServiceInfoGroupsList.get(groupPosition).getLelinkServiceInfos().size();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return count;
    }

    @Override
    public LelinkServiceInfoGroups getGroup(int position) {
        return LelinkServiceInfoGroupsList.get(position);
    }

    @Override
    public int getGroupCount() {
        // Throws if the list is null.
        return LelinkServiceInfoGroupsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change when groups are inserted or removed.
        return groupPosition;
    }

    /**
     * Unlike child rows, a passed-in convertView is reused here; a view is inflated only when none
     * is given.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            try {
                convertView = createGroupView();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        if (convertView != null) {
            TextView deviceGroupTv = (TextView) convertView.findViewById(R.id.deviceGroupTv);
            ImageView guide_iv = (ImageView) convertView.findViewById(R.id.device_guide_iv);
            try {
                if (LelinkServiceInfoGroupsList != null && LelinkServiceInfoGroupsList.size() != 0) {
                    deviceGroupTv.setText(LelinkServiceInfoGroupsList.get(groupPosition).getName());
                    // The guide icon is shown only for the group whose name equals this literal;
                    // it reports event "2" and opens the remote-cast help page.
                    if (LelinkServiceInfoGroupsList.get(groupPosition).getName().equals("云投屏")) {
                        guide_iv.setVisibility(View.VISIBLE);
                    } else {
                        guide_iv.setVisibility(View.INVISIBLE);
                    }
                    guide_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                SourceDataReport.getInstance().disPlayEventReport("2");
                                Bundle bundle = new Bundle();
                                bundle.putString("h5url", AppUrl.H5_HELP_CAST_VIDEO);
                                bundle.putString("h5title", context.getResources().getString(R.string.how_remote_cast));
                                ActivityUtils.startActivity((Activity) context,
                                        HelpH5Activity.class, bundle, false);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        return convertView;
    }

    /**
     * First child layout, used for ordinary rows.
     */
    private View createChildrenView() {
        return inflater.inflate(R.layout.device_list_child_one, null, false);
    }

    /**
     * Second child layout, used only for the last child of group 0 when there are at least two
     * groups.
     */
    private View createChildrenView2() {
        return inflater.inflate(R.layout.device_list_child_two, null, false);
    }

    /**
     * Third child layout. For the remote group, the check icon and divider are hidden and the
     * remote text is shown; any other name shows the Wi-Fi guide text, with the check icon visible
     * as a help button. Its click opens the find-device help page.
     */
    private View createChildrenView3(String name) {
        View inflate = inflater.inflate(R.layout.device_list_child_three, null, false);
        View diviView = inflate.findViewById(R.id.device_divide_view);
        ImageView checkIv = (ImageView) inflate.findViewById(R.id.deviceIsCheckedIv);
        TextView nameTV = (TextView) inflate.findViewById(R.id.deviceNameTv);
        try {
            if (name.equals(context.getResources().getString(R.string.remote))) {
                checkIv.setVisibility(View.GONE);
                diviView.setVisibility(View.GONE);
                nameTV.setText(context.getResources().getString(R.string.remote_text));
            } else {
                checkIv.setVisibility(View.VISIBLE);
                nameTV.setText(context.getResources().getString(R.string.wifi_guide));
            }
            checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5url", AppUrl.H5_HELP_FIND_DEVICE);
                        bundle.putString("h5title", context.getString(R.string.help_center_detail));
                        ActivityUtils.startActivity((Activity) context, HelpH5Activity.class, bundle, false);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return inflate;
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.device_list_group, null, false);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references for one row, filled on each getChildView call; it is not stored on the view
     * as a tag.
     */
    class Holder {
        public RelativeLayout device_item_rl;
        TextView deviceNameTv;
        TextView deviceIsOfflineTv;
        ImageView deviceIsCheckedIv;
        ImageView deviceTypeIv;
        View child_cover_view;
        TextView aliasBt;
        TextView deleteBt;
        TextView deviceHintTv;
        LeftSlideItemLayout leftLayout;
    }

    /**
     * Full-screen, focusable rename popup with a translucent background. It is an inner class, so
     * it uses the adapter's handler, manager and notifyDataSetChanged.
     */
    public class UpdateDeviceWindow extends PopupWindow {

        private Context context;
        private LelinkServiceInfo serviceInfo;

        public UpdateDeviceWindow(final Context context,
                                  final LelinkServiceInfo favoriteServiceInfo, final TextView textView) {
            super();
            this.serviceInfo = favoriteServiceInfo;
            this.context = context;
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            // The popup content comes from update_devcice_window, which holds the name field and
            // the cancel and confirm buttons.
            View popView = LayoutInflater.from(context).inflate(R.layout.update_devcice_window, null, false);
            final EditText update_devicename_et = (EditText) popView.findViewById(R.id.update_devicename_et);
            Button cancelBt = (Button) popView
                    .findViewById(R.id.update_device_cancel_bt);
            Button defineBt = (Button) popView
                    .findViewById(R.id.update_device_define_bt);
            // Cancel only dismisses the popup; the alias is left unchanged.
            cancelBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UpdateDeviceWindow.this.dismiss();
                }
            });
            // The alias is set on the service info object before anything is saved, so the change
            // is visible in memory even if the remote update fails. An empty entry is stored as
            // empty, and the row then falls back to the device name.
            defineBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String user_id = SpUtils.getString("user_id", "");
                    String alias = update_devicename_et.getText().toString();
                    serviceInfo.setAlias(alias);
                    // Logged out: the local deviceinfo table is updated and the list notified;
                    // then pending handler messages are cleared and code 1 is sent.
                    if (user_id.equals("")) {
                        updateDeviceInfo(serviceInfo.getAlias(), favoriteServiceInfo.getUid());
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        LePlayLog.i(TAG, "alias = " + serviceInfo.getAlias() + ",name = " + serviceInfo.getName());
                        // Logged in: the manager updates remotely. On success, the callback
                        // updates the label, the remote table, shows a toast, reports "1" and
                        // notifies; code 1 is sent whatever the result.
                        lelinkServiceInfoManager.updateFavoriteServiceInfo(serviceInfo);
                        lelinkServiceInfoManager.setmOnUpdateListener(new ILelinkServiceInfoManager.OnUpdateListener() {

                            @Override
                            public void update(boolean isfavrate) {
                                if (isfavrate) {
                                    textView.setText(serviceInfo.getAlias());
                                    updateRemoteDeviceInfo(serviceInfo.getAlias(), favoriteServiceInfo.getUid(), user_id);
                                    Toast.makeText(context,
                                            context.getResources().getString(R.string.modify_name),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    SourceDataReport.getInstance().deviceEventReport("1");
                                    notifyDataSetChanged();
                                }
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
                    }
                    // Dismisses right away, without waiting for the remote callback.
                    UpdateDeviceWindow.this.dismiss();
                }
            });
            setContentView(popView);
        }
    }

    /**
     * Each message, whatever its content, triggers notifyDataSetChanged on this handler's thread.
     */
    @SuppressLint("HandlerLeak")
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    /**
     * Header state: 2 for a group's last child, 0 for the header of a collapsed group
     * (childPosition -1), 1 otherwise. E.g. with 3 children, child 2 gives 2 and child 0 gives 1.
     * With 0 children, childCount - 1 is -1, so the header returns 2 even when collapsed.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sets the hovering header's title to the group name, and on every call sends code 14 for the
     * remote group or 15 for any other group.
     */
    @Override
    public void configureHeader(View headerView, int groupPosition, int childPosition,
                                int alpha) {
        String groupData = LelinkServiceInfoGroupsList.get(groupPosition).getName();
        TextView txtTitle = (TextView) headerView.findViewById(R.id.deviceGroupTv);
        txtTitle.setText(groupData);

        ImageView guide_iv = (ImageView) headerView.findViewById(R.id.device_guide_iv);
        try {
            if (groupData.equals(context.getResources().getString(R.string.remote))) {
                if (handler != null) {
                    handler.sendEmptyMessage(14);
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(15);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Overwrites any status stored earlier for the same group position.
     */
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * indexOfKey tells a stored 0 apart from a missing key, though both return 0.
     */
    @Override
    public int getGroupClickStatus(int groupPosition) {
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {

            return groupStatusMap.get(groupPosition);
        } else {

            return 0;
        }
    }

    /**
     * 更新设备别名
     */
    private void updateDeviceInfo(String newAlias, String uid) {
        DBUtil dbUtil = new DBUtil(context);
        dbUtil.exec("update deviceinfo set alias = ? where uid = ?",
                new String[]{newAlias, uid});
        notifyDataSetChanged();
    }

    /**
     * 更新远程设备别名
     */
    private void updateRemoteDeviceInfo(String newAlias, String uid, String userId) {
        DBUtil dbUtil = new DBUtil(context);
        dbUtil.exec("update deviceinfoforremote set alias = ? where uid = ? and userid = ?",
                new String[]{newAlias, uid, userId});
    }

    /**
     * Packs the group and child positions into one long through BaseExpandableListAdapter's
     * combining helper.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }
}
