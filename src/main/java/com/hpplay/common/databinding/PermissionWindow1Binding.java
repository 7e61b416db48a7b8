/*
 * Binds the views of the permission_window_1 layout, a RelativeLayout root holding one ImageView
 * and three TextViews. Callers either use an inflate overload or pass an already inflated view to
 * bind, and both paths end in bind. bind looks up each required child by id and returns an
 * instance holding them as final fields. A missing child stops binding with an exception naming
 * its resource, so a returned instance has every field set.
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

public final class PermissionWindow1Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView permissionWindowBtn;

    @NonNull
    public final ImageView permissionWindowContentIv;

    @NonNull
    public final TextView permissionWindowContentTv;

    @NonNull
    public final TextView permissionWindowTitleTv;

    private PermissionWindow1Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView permissionWindowBtn,
            @NonNull ImageView permissionWindowContentIv,
            @NonNull TextView permissionWindowContentTv,
            @NonNull TextView permissionWindowTitleTv) {
        this.rootView = rootView;
        this.permissionWindowBtn = permissionWindowBtn;
        this.permissionWindowContentIv = permissionWindowContentIv;
        this.permissionWindowContentTv = permissionWindowContentTv;
        this.permissionWindowTitleTv = permissionWindowTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionWindow1Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a lookup fails and breaks out of
        // this block, id still names the missing view. Lookups run in field order, so if both
        // content_iv and title_tv are absent, the error names content_iv.
        missingId: {
            id = R.id.permission_window_btn;
            TextView permissionWindowBtn = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowBtn == null) {
                break missingId;
            }

            id = R.id.permission_window_content_iv;
            ImageView permissionWindowContentIv = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowContentIv == null) {
                break missingId;
            }

            id = R.id.permission_window_content_tv;
            TextView permissionWindowContentTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowContentTv == null) {
                break missingId;
            }

            id = R.id.permission_window_title_tv;
            TextView permissionWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (permissionWindowTitleTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a
            // RelativeLayout.
            return new PermissionWindow1Binding((RelativeLayout) rootView, permissionWindowBtn,
                    permissionWindowContentIv, permissionWindowContentTv, permissionWindowTitleTv);
        }
        // Reached only through a break. getResourceName gives the full package:id/name form of the
        // failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PermissionWindow1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionWindow1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.permission_window_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
