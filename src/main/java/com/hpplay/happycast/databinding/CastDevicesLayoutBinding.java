/*
 * Gives typed access to the fifteen child views of the cast_devices_layout layout, among them
 * three RecyclerViews, four ImageViews, five TextViews and three LinearLayouts under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves the ids
 * one by one, throws on the first missing one, and otherwise hands every view to the private
 * constructor. Each public field is therefore assigned once and is never null. The binding holds
 * view references only and does no work of its own.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class CastDevicesLayoutBinding implements ViewBinding {

    /**
     * Found as an ImageView; a view of another type under device_refresh_tv makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final ImageView deviceRefreshTv;

    @NonNull
    public final TextView deviceTitleTv;

    @NonNull
    public final TextView deviceTitleTvTips;

    /**
     * Three separate RecyclerViews are bound: devices_list_cast, has_connected_devices_list_cast
     * and history_devices_list_cast. Each needs its own adapter and layout manager set by the
     * caller, since the binding sets neither.
     */
    @NonNull
    public final RecyclerView devicesListCast;

    @NonNull
    public final RecyclerView hasConnectedDevicesListCast;

    @NonNull
    public final TextView historyDeviceTitleTv;

    @NonNull
    public final TextView historyDeviceTitleTvTips;

    @NonNull
    public final RecyclerView historyDevicesListCast;

    @NonNull
    public final ImageView ivExpandHistory;

    @NonNull
    public final ImageView ivHistoryFlag;

    @NonNull
    public final ImageView ivLocalFlag;

    /**
     * The three LinearLayout fields are the containers found under their ids, and the caller can
     * change their visibility or children through these references.
     */
    @NonNull
    public final LinearLayout llHistoryDevices;

    @NonNull
    public final LinearLayout llLocalDevices;

    @NonNull
    public final LinearLayout llShowMoreHistory;

    @NonNull
    public final TextView tvExpandHistory;

    /**
     * Kept private and returned by getRoot as a LinearLayout, narrowing ViewBinding's View.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Private, so an instance comes only from bind once all fifteen lookups have returned a view.
     */
    private CastDevicesLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView deviceRefreshTv,
            @NonNull final TextView deviceTitleTv, @NonNull final TextView deviceTitleTvTips,
            @NonNull final RecyclerView devicesListCast, @NonNull final RecyclerView hasConnectedDevicesListCast,
            @NonNull final TextView historyDeviceTitleTv, @NonNull final TextView historyDeviceTitleTvTips,
            @NonNull final RecyclerView historyDevicesListCast, @NonNull final ImageView ivExpandHistory,
            @NonNull final ImageView ivHistoryFlag, @NonNull final ImageView ivLocalFlag,
            @NonNull final LinearLayout llHistoryDevices, @NonNull final LinearLayout llLocalDevices,
            @NonNull final LinearLayout llShowMoreHistory, @NonNull final TextView tvExpandHistory) {
        this.root = rootView;
        this.deviceRefreshTv = deviceRefreshTv;
        this.deviceTitleTv = deviceTitleTv;
        this.deviceTitleTvTips = deviceTitleTvTips;
        this.devicesListCast = devicesListCast;
        this.hasConnectedDevicesListCast = hasConnectedDevicesListCast;
        this.historyDeviceTitleTv = historyDeviceTitleTv;
        this.historyDeviceTitleTvTips = historyDeviceTitleTvTips;
        this.historyDevicesListCast = historyDevicesListCast;
        this.ivExpandHistory = ivExpandHistory;
        this.ivHistoryFlag = ivHistoryFlag;
        this.ivLocalFlag = ivLocalFlag;
        this.llHistoryDevices = llHistoryDevices;
        this.llLocalDevices = llLocalDevices;
        this.llShowMoreHistory = llShowMoreHistory;
        this.tvExpandHistory = tvExpandHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static CastDevicesLayoutBinding bind(@NonNull final View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each failure breaks here, so the throw below sees id set to the lookup that failed.
        // Example: with only ivHistoryFlag absent, the first nine lookups succeed, id becomes
        // R.id.ivHistoryFlag, and the message ends in id/ivHistoryFlag.
        missingId: {
            id = R.id.device_refresh_tv;
            final ImageView deviceRefreshTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceRefreshTv == null) {
                break missingId;
            }

            id = R.id.device_title_tv;
            final TextView deviceTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceTitleTv == null) {
                break missingId;
            }

            id = R.id.device_title_tv_tips;
            final TextView deviceTitleTvTips = ViewBindings.findChildViewById(rootView, id);
            if (deviceTitleTvTips == null) {
                break missingId;
            }

            id = R.id.devices_list_cast;
            // The generic lookup adds a hidden cast, so a view of the wrong type under this id
            // throws ClassCastException instead of breaking out.
            final RecyclerView devicesListCast = ViewBindings.findChildViewById(rootView, id);
            if (devicesListCast == null) {
                break missingId;
            }

            id = R.id.has_connected_devices_list_cast;
            final RecyclerView hasConnectedDevicesListCast = ViewBindings.findChildViewById(rootView, id);
            if (hasConnectedDevicesListCast == null) {
                break missingId;
            }

            id = R.id.history_device_title_tv;
            final TextView historyDeviceTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (historyDeviceTitleTv == null) {
                break missingId;
            }

            id = R.id.history_device_title_tv_tips;
            final TextView historyDeviceTitleTvTips = ViewBindings.findChildViewById(rootView, id);
            if (historyDeviceTitleTvTips == null) {
                break missingId;
            }

            id = R.id.history_devices_list_cast;
            final RecyclerView historyDevicesListCast = ViewBindings.findChildViewById(rootView, id);
            if (historyDevicesListCast == null) {
                break missingId;
            }

            id = R.id.ivExpandHistory;
            final ImageView ivExpandHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandHistory == null) {
                break missingId;
            }

            id = R.id.ivHistoryFlag;
            final ImageView ivHistoryFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivHistoryFlag == null) {
                break missingId;
            }

            id = R.id.ivLocalFlag;
            final ImageView ivLocalFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivLocalFlag == null) {
                break missingId;
            }

            id = R.id.llHistoryDevices;
            final LinearLayout llHistoryDevices = ViewBindings.findChildViewById(rootView, id);
            if (llHistoryDevices == null) {
                break missingId;
            }

            id = R.id.llLocalDevices;
            final LinearLayout llLocalDevices = ViewBindings.findChildViewById(rootView, id);
            if (llLocalDevices == null) {
                break missingId;
            }

            id = R.id.llShowMoreHistory;
            final LinearLayout llShowMoreHistory = ViewBindings.findChildViewById(rootView, id);
            if (llShowMoreHistory == null) {
                break missingId;
            }

            id = R.id.tvExpandHistory;
            final TextView tvExpandHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvExpandHistory == null) {
                break missingId;
            }

            // Casting rootView requires the root to be a LinearLayout. Several neighbouring
            // parameters share a type, so arguments placed in the wrong order would still compile
            // but bind the wrong views.
            return new CastDevicesLayoutBinding((LinearLayout) rootView, deviceRefreshTv, deviceTitleTv,
                    deviceTitleTvTips, devicesListCast, hasConnectedDevicesListCast, historyDeviceTitleTv,
                    historyDeviceTitleTvTips, historyDevicesListCast, ivExpandHistory, ivHistoryFlag, ivLocalFlag,
                    llHistoryDevices, llLocalDevices, llShowMoreHistory, tvExpandHistory);
        }
        // getResourceName turns the failing numeric id into a name of the form package:type/entry,
        // giving the exception a readable message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CastDevicesLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false keeps inflate returning the layout root instead of parent; parent, when given,
        // only supplies layout params.
        final View root = inflater.inflate(R.layout.cast_devices_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CastDevicesLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Gives a detached tree with no parent layout params, as when the caller adds the root
        // itself later.
        return inflate(inflater, null, false);
    }
}
