/*
 * Inflates the item_specical_card layout, or wraps one already inflated, and exposes its
 * ConstraintLayout root plus a CardView, an ImageView and two TextViews under item_hot ids. Both
 * inflate paths end in bind, which checks the four ids in a fixed order, stops at the first absent
 * one and throws with its name. A returned binding therefore holds all four views, each non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

/**
 * ClassName         ItemSpecicalCardBinding
 * <p>
 * Description       专用卡片视图绑定
 */
public final class ItemSpecicalCardBinding implements ViewBinding {
    /**
     * Private; the ViewBinding contract exposes it through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under item_hot_cv; because the lookup result is assigned as a CardView, a view of
     * another type under that id throws ClassCastException.
     */
    @NonNull
    public final CardView hotCard;

    @NonNull
    public final TextView hotDescText;

    @NonNull
    public final ImageView hotIcon;

    @NonNull
    public final TextView hotNameText;

    private ItemSpecicalCardBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull CardView itemHotCv, @NonNull TextView itemHotDescTv,
                                    @NonNull ImageView itemHotIv, @NonNull TextView itemHotNameTv) {
        this.root = rootView;
        this.hotCard = itemHotCv;
        this.hotDescText = itemHotDescTv;
        this.hotIcon = itemHotIv;
        this.hotNameText = itemHotNameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attachment; the caller positions the returned root.
     */
    @NonNull
    public static ItemSpecicalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecicalCardBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent given, layout params are built from it, though the view is not attached
        // here.
        View root = inflater.inflate(R.layout.item_specical_card, parent, false);
        // Only a true flag triggers addView, and that requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpecicalCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id set.
        int id;
        // Lookup order is item_hot_cv, item_hot_desc_tv, item_hot_iv, item_hot_name_tv.
        missingId: {
            id = R.id.item_hot_cv;
            CardView itemHotCv = ViewBindings.findChildViewById(rootView, id);
            if (itemHotCv == null) {
                break missingId;
            }

            id = R.id.item_hot_desc_tv;
            TextView itemHotDescTv = ViewBindings.findChildViewById(rootView, id);
            if (itemHotDescTv == null) {
                break missingId;
            }

            id = R.id.item_hot_iv;
            ImageView itemHotIv = ViewBindings.findChildViewById(rootView, id);
            if (itemHotIv == null) {
                break missingId;
            }

            id = R.id.item_hot_name_tv;
            TextView itemHotNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemHotNameTv == null) {
                break missingId;
            }

            // All four children were found; the cast still requires a ConstraintLayout root.
            return new ItemSpecicalCardBinding((ConstraintLayout) rootView, itemHotCv, itemHotDescTv,
                    itemHotIv, itemHotNameTv);
        }
        // For example, with item_hot_cv present and item_hot_desc_tv absent, id holds the second
        // id. The message names it, and the last two ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
