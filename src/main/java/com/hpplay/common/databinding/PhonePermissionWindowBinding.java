/*
 * Wraps the phone_permission_window layout, keeping its RelativeLayout root and nine named
 * children: five TextViews, one ImageView and three nested RelativeLayouts. Both inflate overloads
 * inflate that layout and pass the root to bind, while bind alone serves views inflated elsewhere.
 * bind searches for each child by id in field order and, on the first one not found, throws with
 * that id's resource name. Otherwise it builds the instance through the private constructor.
 * Nothing is cached between calls, so each call to bind or inflate performs fresh lookups.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class PhonePermissionWindowBinding implements ViewBinding {
    /**
     * Private root, handed out by getRoot; bind casts the incoming view to RelativeLayout to fill
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView notifyPerGo;

    @NonNull
    public final TextView notifyPerIgore;

    @NonNull
    public final TextView permissionHintTv;

    @NonNull
    public final TextView permissionTitleTv;

    @NonNull
    public final ImageView permissionTopIv;

    @NonNull
    public final RelativeLayout permissionWindowGuideRl;

    @NonNull
    public final RelativeLayout permissionWindowTextRl;

    @NonNull
    public final TextView permissionWindowTextTv;

    @NonNull
    public final RelativeLayout permissionWindowTitleRl;

    /**
     * Private so that instances come only from bind, which checks every argument for null first.
     */
    private PhonePermissionWindowBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView notifyPerGo,
            @NonNull TextView notifyPerIgore,
            @NonNull TextView permissionHintTv,
            @NonNull TextView permissionTitleTv,
            @NonNull ImageView permissionTopIv,
            @NonNull RelativeLayout permissionWindowGuideRl,
            @NonNull RelativeLayout permissionWindowTextRl,
            @NonNull TextView permissionWindowTextTv,
            @NonNull RelativeLayout permissionWindowTitleRl) {
        this.rootView = rootView;
        this.notifyPerGo = notifyPerGo;
        this.notifyPerIgore = notifyPerIgore;
        this.permissionHintTv = permissionHintTv;
        this.permissionTitleTv = permissionTitleTv;
        this.permissionTopIv = permissionTopIv;
        this.permissionWindowGuideRl = permissionWindowGuideRl;
        this.permissionWindowTextRl = permissionWindowTextRl;
        this.permissionWindowTextTv = permissionWindowTextTv;
        this.permissionWindowTitleRl = permissionWindowTitleRl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhonePermissionWindowBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search and left unchanged on a break, so the code after this block
        // knows which view was missing. For example, with notify_per_igore and permission_top_iv
        // both absent, the earlier one, notify_per_igore, is reported.
        missingId: {
            id = R.id.notify_per_go;
            // Assigning to TextView means a view of another type under this id throws
            // ClassCastException here.
            TextView notifyPerGo = ViewBindings.findChildViewById(rootView, id);
            if (notifyPerGo == null) {
                break missingId;
            }

            id = R.id.notify_per_igore;
            TextView notifyPerIgore = ViewBindings.findChildViewById(rootView, id);
            if (notifyPerIgore == null) {
                break missingId;
            }

            id = R.id.permission_hint_tv;
            TextView permissionHintTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionHintTv == null) {
                break missingId;
            }

            id = R.id.permission_title_tv;
            TextView permissionTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitleTv == null) {
                break missingId;
            }

            id = R.id.permission_top_iv;
            ImageView permissionTopIv = ViewBindings.findChildViewById(rootView, id);
            if (permissionTopIv == null) {
                break missingId;
            }

            id = R.id.permission_window_guide_rl;
            RelativeLayout permissionWindowGuideRl = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowGuideRl == null) {
                break missingId;
            }

            id = R.id.permission_window_text_rl;
            RelativeLayout permissionWindowTextRl = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowTextRl == null) {
                break missingId;
            }

            // This reference must match the layout id exactly, including the capital T in text_Tv.
            // A mismatch fails to compile against R instead of failing at bind time.
            id = R.id.permission_window_text_Tv;
            TextView permissionWindowTextTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowTextTv == null) {
                break missingId;
            }

            id = R.id.permission_window_title_rl;
            RelativeLayout permissionWindowTitleRl = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowTitleRl == null) {
                break missingId;
            }

            // Throws ClassCastException when the view given to bind is not a RelativeLayout.
            return new PhonePermissionWindowBinding((RelativeLayout) rootView, notifyPerGo,
                    notifyPerIgore, permissionHintTv, permissionTitleTv, permissionTopIv,
                    permissionWindowGuideRl, permissionWindowTextRl, permissionWindowTextTv,
                    permissionWindowTitleRl);
        }
        // Builds the message from the resource name of the id left by the failing lookup, in
        // package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhonePermissionWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhonePermissionWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; attachToParent false keeps it from
        // attaching, so the root returned here is the layout's own root.
        View root = inflater.inflate(R.layout.phone_permission_window, parent, false);
        if (attachToParent) {
            // Adds the root before bind runs. If bind then throws, parent already contains the
            // root. This line also needs parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }
}
