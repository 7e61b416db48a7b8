/*
 * Wraps the inflated device_status_view layout, whose root is a LinearLayout, and holds typed
 * references to thirty of its child views so callers reach them without their own ID lookups.
 * Callers get an instance from either inflate overload, which inflates the layout and hands it to
 * bind, or by calling bind on a view tree they already have. bind resolves every required ID
 * before the private constructor runs, so a built instance has no missing view, and any failed
 * lookup throws instead. Fields are final and set once, so an instance stays tied to the one view
 * tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DeviceStatusViewBinding implements ViewBinding {
    /**
     * The root of the layout, returned by getRoot; bind casts the view it receives to
     * LinearLayout, so a tree with another root type fails with a ClassCastException, and only
     * after every lookup has passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and non-null and is filled from one ID in bind; several
     * names differ from their IDs, for example bluetoothIv comes from iv_bluetooth, wifiIv from
     * iv_wifi and localFlagIv from ivLocalFlag.
     */
    @NonNull
    public final ImageView bluetoothIv;

    @NonNull
    public final LinearLayout bluetoothActionLl;

    @NonNull
    public final TextView bluetoothActionTv;

    @NonNull
    public final TextView bluetoothDescTv;

    @NonNull
    public final LinearLayout bluetoothOpenLl;

    @NonNull
    public final TextView bluetoothOpenTv;

    @NonNull
    public final LinearLayout bluetoothStatusLl;

    /**
     * This field and bluetoothStatusBottomLineTwo are typed as plain View, so widget-specific
     * methods need a cast; they come from ll_bluetooth_status_bottom_line_one and
     * ll_bluetooth_status_bottom_line_two.
     */
    @NonNull
    public final View bluetoothStatusBottomLineOne;

    @NonNull
    public final View bluetoothStatusBottomLineTwo;

    @NonNull
    public final TextView bluetoothTitleTv;

    /**
     * Taken from device_status_continue_search, the only ID in this binding with the device_status
     * prefix.
     */
    @NonNull
    public final ImageView continueSearchIv;

    @NonNull
    public final TextView deviceTitleTv;

    @NonNull
    public final ImageView downloadIv;

    @NonNull
    public final ImageView loadingIv;

    @NonNull
    public final ImageView localFlagIv;

    @NonNull
    public final ImageView noFoundDeviceIv;

    /**
     * Taken from no_found_device, while noFoundDeviceIv comes from no_found_device_iv; both are
     * required like every other field.
     */
    @NonNull
    public final LinearLayout noFoundDeviceLl;

    /**
     * The tvApp fields map to IDs with a doubled prefix, for example tvAppActionTv from
     * tv_tv_app_action, while tvAppStatusLl comes from ll_tv_app_status.
     */
    @NonNull
    public final TextView tvAppActionTv;

    @NonNull
    public final LinearLayout tvAppStatusLl;

    @NonNull
    public final TextView tvAppDescTv;

    @NonNull
    public final TextView tvAppOpenTv;

    @NonNull
    public final TextView tvAppTitleTv;

    /**
     * Taken from un_connect_wifi, the last ID that bind looks up.
     */
    @NonNull
    public final LinearLayout unConnectWifiLl;

    @NonNull
    public final TextView wifiActionTv;

    @NonNull
    public final TextView wifiDescTv;

    @NonNull
    public final TextView wifiNameTv;

    @NonNull
    public final TextView wifiOpenTv;

    @NonNull
    public final LinearLayout wifiStatusLl;

    @NonNull
    public final TextView wifiTitleTv;

    @NonNull
    public final ImageView wifiIv;

    /**
     * Private, so bind is the only way to build an instance; it stores each reference as given and
     * relies on bind having already rejected nulls. The parameter order follows the field order,
     * not the lookup order in bind, so a new view has to be added in the matching slot of both.
     */
    private DeviceStatusViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView bluetoothIv,
            @NonNull LinearLayout bluetoothActionLl, @NonNull TextView bluetoothActionTv,
            @NonNull TextView bluetoothDescTv, @NonNull LinearLayout bluetoothOpenLl,
            @NonNull TextView bluetoothOpenTv, @NonNull LinearLayout bluetoothStatusLl,
            @NonNull View bluetoothStatusBottomLineOne, @NonNull View bluetoothStatusBottomLineTwo,
            @NonNull TextView bluetoothTitleTv, @NonNull ImageView continueSearchIv,
            @NonNull TextView deviceTitleTv, @NonNull ImageView downloadIv,
            @NonNull ImageView loadingIv, @NonNull ImageView localFlagIv,
            @NonNull ImageView noFoundDeviceIv, @NonNull LinearLayout noFoundDeviceLl,
            @NonNull TextView tvAppActionTv, @NonNull LinearLayout tvAppStatusLl,
            @NonNull TextView tvAppDescTv, @NonNull TextView tvAppOpenTv,
            @NonNull TextView tvAppTitleTv, @NonNull LinearLayout unConnectWifiLl,
            @NonNull TextView wifiActionTv, @NonNull TextView wifiDescTv,
            @NonNull TextView wifiNameTv, @NonNull TextView wifiOpenTv,
            @NonNull LinearLayout wifiStatusLl, @NonNull TextView wifiTitleTv,
            @NonNull ImageView wifiIv) {
        this.rootView = rootView;
        this.bluetoothIv = bluetoothIv;
        this.bluetoothActionLl = bluetoothActionLl;
        this.bluetoothActionTv = bluetoothActionTv;
        this.bluetoothDescTv = bluetoothDescTv;
        this.bluetoothOpenLl = bluetoothOpenLl;
        this.bluetoothOpenTv = bluetoothOpenTv;
        this.bluetoothStatusLl = bluetoothStatusLl;
        this.bluetoothStatusBottomLineOne = bluetoothStatusBottomLineOne;
        this.bluetoothStatusBottomLineTwo = bluetoothStatusBottomLineTwo;
        this.bluetoothTitleTv = bluetoothTitleTv;
        this.continueSearchIv = continueSearchIv;
        this.deviceTitleTv = deviceTitleTv;
        this.downloadIv = downloadIv;
        this.loadingIv = loadingIv;
        this.localFlagIv = localFlagIv;
        this.noFoundDeviceIv = noFoundDeviceIv;
        this.noFoundDeviceLl = noFoundDeviceLl;
        this.tvAppActionTv = tvAppActionTv;
        this.tvAppStatusLl = tvAppStatusLl;
        this.tvAppDescTv = tvAppDescTv;
        this.tvAppOpenTv = tvAppOpenTv;
        this.tvAppTitleTv = tvAppTitleTv;
        this.unConnectWifiLl = unConnectWifiLl;
        this.wifiActionTv = wifiActionTv;
        this.wifiDescTv = wifiDescTv;
        this.wifiNameTv = wifiNameTv;
        this.wifiOpenTv = wifiOpenTv;
        this.wifiStatusLl = wifiStatusLl;
        this.wifiTitleTv = wifiTitleTv;
        this.wifiIv = wifiIv;
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than the View declared
     * by the ViewBinding interface.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the layout is inflated with no parent, so the
     * root gets no layout params from a container and is left detached.
     */
    @NonNull
    public static DeviceStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent set to true needs a non-null parent, because parent.addView is
     * then called on it.
     */
    @NonNull
    public static DeviceStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without adding it yet; the add happens only below, so bind runs on the same
        // inflated tree in both cases.
        View root = inflater.inflate(R.layout.device_status_view, parent, false);
        // Example: inflate(inflater, container, true) adds the root as container's last child and
        // then binds it; with false, the caller must add getRoot() itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by ID in a fixed order and builds the binding only when all
     * thirty are found; the first ID that cannot be found aborts the whole bind.
     */
    @NonNull
    public static DeviceStatusViewBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; it is set before each lookup, so after a break
        // it still names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the exception below; a successful run returns from inside the
        // block.
        missingId: {
            id = R.id.device_status_continue_search;
            // findChildViewById searches the children of rootView for the ID and returns null when
            // none matches, and the null check turns that into a failure; a view of the wrong
            // class under an ID fails with a ClassCastException on this assignment.
            ImageView continueSearchIv = ViewBindings.findChildViewById(rootView, id);
            if (continueSearchIv == null) {
                break missingId;
            }

            id = R.id.device_title_tv;
            TextView deviceTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (deviceTitleTv == null) {
                break missingId;
            }

            id = R.id.iv_bluetooth;
            ImageView bluetoothIv = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothIv == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
            if (downloadIv == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
            if (loadingIv == null) {
                break missingId;
            }

            id = R.id.ivLocalFlag;
            ImageView localFlagIv = ViewBindings.findChildViewById(rootView, id);
            if (localFlagIv == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView wifiIv = ViewBindings.findChildViewById(rootView, id);
            if (wifiIv == null) {
                break missingId;
            }

            id = R.id.ll_bluetooth_action;
            LinearLayout bluetoothActionLl = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothActionLl == null) {
                break missingId;
            }

            id = R.id.ll_bluetooth_open;
            LinearLayout bluetoothOpenLl = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothOpenLl == null) {
                break missingId;
            }

            id = R.id.ll_bluetooth_status;
            LinearLayout bluetoothStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothStatusLl == null) {
                break missingId;
            }

            id = R.id.ll_bluetooth_status_bottom_line_one;
            View bluetoothStatusBottomLineOne = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothStatusBottomLineOne == null) {
                break missingId;
            }

            id = R.id.ll_bluetooth_status_bottom_line_two;
            View bluetoothStatusBottomLineTwo = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothStatusBottomLineTwo == null) {
                break missingId;
            }

            id = R.id.ll_tv_app_status;
            LinearLayout tvAppStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (tvAppStatusLl == null) {
                break missingId;
            }

            id = R.id.ll_wifi_status;
            LinearLayout wifiStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (wifiStatusLl == null) {
                break missingId;
            }

            id = R.id.no_found_device;
            LinearLayout noFoundDeviceLl = ViewBindings.findChildViewById(rootView, id);
            if (noFoundDeviceLl == null) {
                break missingId;
            }

            id = R.id.no_found_device_iv;
            ImageView noFoundDeviceIv = ViewBindings.findChildViewById(rootView, id);
            if (noFoundDeviceIv == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_action;
            TextView bluetoothActionTv = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothActionTv == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_desc;
            TextView bluetoothDescTv = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothDescTv == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_open;
            TextView bluetoothOpenTv = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothOpenTv == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_title;
            TextView bluetoothTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothTitleTv == null) {
                break missingId;
            }

            id = R.id.tv_tv_app_action;
            TextView tvAppActionTv = ViewBindings.findChildViewById(rootView, id);
            if (tvAppActionTv == null) {
                break missingId;
            }

            id = R.id.tv_tv_app_desc;
            TextView tvAppDescTv = ViewBindings.findChildViewById(rootView, id);
            if (tvAppDescTv == null) {
                break missingId;
            }

            id = R.id.tv_tv_app_open;
            TextView tvAppOpenTv = ViewBindings.findChildViewById(rootView, id);
            if (tvAppOpenTv == null) {
                break missingId;
            }

            id = R.id.tv_tv_app_title;
            TextView tvAppTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (tvAppTitleTv == null) {
                break missingId;
            }

            id = R.id.tv_wifi_action;
            TextView wifiActionTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiActionTv == null) {
                break missingId;
            }

            id = R.id.tv_wifi_desc;
            TextView wifiDescTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiDescTv == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TextView wifiNameTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiNameTv == null) {
                break missingId;
            }

            id = R.id.tv_wifi_open;
            TextView wifiOpenTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiOpenTv == null) {
                break missingId;
            }

            id = R.id.tv_wifi_title;
            TextView wifiTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiTitleTv == null) {
                break missingId;
            }

            id = R.id.un_connect_wifi;
            LinearLayout unConnectWifiLl = ViewBindings.findChildViewById(rootView, id);
            if (unConnectWifiLl == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded; the cast here is the one place the
            // type of the root is checked.
            return new DeviceStatusViewBinding((LinearLayout) rootView, bluetoothIv, bluetoothActionLl,
                    bluetoothActionTv, bluetoothDescTv, bluetoothOpenLl, bluetoothOpenTv,
                    bluetoothStatusLl, bluetoothStatusBottomLineOne, bluetoothStatusBottomLineTwo,
                    bluetoothTitleTv, continueSearchIv, deviceTitleTv, downloadIv, loadingIv,
                    localFlagIv, noFoundDeviceIv, noFoundDeviceLl, tvAppActionTv, tvAppStatusLl,
                    tvAppDescTv, tvAppOpenTv, tvAppTitleTv, unConnectWifiLl, wifiActionTv,
                    wifiDescTv, wifiNameTv, wifiOpenTv, wifiStatusLl, wifiTitleTv, wifiIv);
        }
        // Example: if iv_loading is absent, id still holds R.id.iv_loading here, getResourceName
        // yields a name ending in id/iv_loading, and the message is "Missing required view with
        // ID: " followed by that name. Lookups after the failing one never run, so only the first
        // missing ID is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither inflate overload declares it, and it
        // propagates to whoever inflated or bound the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
