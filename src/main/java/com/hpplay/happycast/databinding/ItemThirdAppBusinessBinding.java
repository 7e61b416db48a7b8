/*
 * Inflates the business-edition third-party app item layout, or wraps one already inflated, and
 * exposes its LinearLayout root, an icon ImageView and a name TextView. The child ids app_icon_iv
 * and app_name_tv match the plain third-party app item, but lookups run only within this layout's
 * own tree. Inflation always goes through bind, which returns the binding or throws on the first
 * absent child.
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
 * ClassName         ItemThirdAppBusinessBinding
 * <p>
 * Description       商务版第三方应用项视图绑定
 */
public final class ItemThirdAppBusinessBinding implements ViewBinding {
    /**
     * Private root, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appNameText;

    private ItemThirdAppBusinessBinding(@NonNull LinearLayout rootView,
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
     * Null parent, no attachment.
     */
    @NonNull
    public static ItemThirdAppBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThirdAppBusinessBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; it is never attached by the inflater.
        View root = inflater.inflate(R.layout.item_third_app_business, parent, false);
        // Only a true flag adds the root, and a null parent cannot take it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThirdAppBusinessBinding bind(@NonNull View rootView) {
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

            // Both children were found; the root must be a LinearLayout for this cast to hold.
            return new ItemThirdAppBusinessBinding((LinearLayout) rootView, appIconIv, appNameTv);
        }
        // id holds whichever lookup failed first; for example, if only app_name_tv is absent, the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
