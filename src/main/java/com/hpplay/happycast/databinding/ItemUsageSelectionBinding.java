/*
 * Inflates the usage selection item layout, or wraps one already inflated, and holds its
 * LinearLayout root, an ImageView found under iv_icon and a TextView found under tv_text. Every
 * inflate call ends in bind, which looks up both ids in that order. It returns a binding only when
 * both are present and otherwise throws with the missing id's name.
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
 * ClassName         ItemUsageSelectionBinding
 * <p>
 * Description       使用选择项目视图绑定
 */
public final class ItemUsageSelectionBinding implements ViewBinding {
    /**
     * Private LinearLayout root, available through getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private ItemUsageSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                      @NonNull TextView tvText) {
        this.root = rootView;
        this.icon = ivIcon;
        this.text = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ItemUsageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUsageSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the returned view is the layout root passed on to bind.
        View root = inflater.inflate(R.layout.item_usage_selection, parent, false);
        // Manual attach, only on request, and only with a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUsageSelectionBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ItemUsageSelectionBinding((LinearLayout) rootView, ivIcon, tvText);
        }
        // If iv_icon is absent, tv_text is skipped and the message names iv_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
