/*
 * Inflates the third-party app item layout, or wraps one already inflated, and exposes its
 * LinearLayout root with an icon ImageView and a name TextView. Both inflate overloads end in
 * bind, which looks up app_icon_iv and then app_name_tv and throws with the first absent id's
 * name. A returned binding therefore always holds both children, each non-null.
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

/**
 * ClassName         ItemThirdAppBinding
 * <p>
 * Description       第三方应用项视图绑定
 */
public final class ItemThirdAppBinding implements ViewBinding {
    /**
     * LinearLayout root, kept private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appNameText;

    private ItemThirdAppBinding(@NonNull LinearLayout rootView,
                                @NonNull ImageView appIconIv, @NonNull TextView appNameTv) {
        this.root = rootView;
        this.appIcon = appIconIv;
        this.appNameText = appNameTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent and does not attach, so the root has no container layout params.
     */
    @NonNull
    public static ItemThirdAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThirdAppBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind needs.
        View root = inflater.inflate(R.layout.item_third_app, parent, false);
        // Attaching is manual, happens before bind, and needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThirdAppBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.app_icon_iv;
            ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
            if (appIconIv == null) {
                break missingId;
            }

            id = R.id.app_name_tv;
            TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
            if (appNameTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ItemThirdAppBinding((LinearLayout) rootView, appIconIv, appNameTv);
        }
        // If app_icon_iv is absent, app_name_tv is never checked, and the message names the icon
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
