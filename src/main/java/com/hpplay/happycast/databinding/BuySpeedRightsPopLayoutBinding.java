/*
 * Gives typed access to the views of the buy_speed_rights_pop_layout layout: a root LinearLayout
 * holding three TextViews, an ImageButton and an ImageView. Both inflate overloads lead into bind,
 * which looks up each child by id and throws if one is missing. Only after every lookup succeeds
 * does bind call the private constructor, so no binding exists with a null field. Callers either
 * inflate a fresh tree here or pass an already inflated root to bind.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class BuySpeedRightsPopLayoutBinding implements ViewBinding {

    @NonNull
    public final TextView buyRightsDescTv;

    @NonNull
    public final TextView buyRightsTitleTv;

    @NonNull
    public final TextView buyVipTv;

    @NonNull
    public final ImageButton closeIb;

    @NonNull
    public final ImageView descIv;

    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type from
     * View to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Private so that bind is the only way to build an instance, and it gets here only after all
     * five lookups returned a view.
     */
    private BuySpeedRightsPopLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final TextView buyRightsDescTv,
            @NonNull final TextView buyRightsTitleTv, @NonNull final TextView buyVipTv, @NonNull final ImageButton closeIb,
            @NonNull final ImageView descIv) {
        this.root = rootView;
        this.buyRightsDescTv = buyRightsDescTv;
        this.buyRightsTitleTv = buyRightsTitleTv;
        this.buyVipTv = buyVipTv;
        this.closeIb = closeIb;
        this.descIv = descIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BuySpeedRightsPopLayoutBinding bind(@NonNull final View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A failed lookup breaks out of this label, skipping the return and landing on the throw
        // with id still holding the id that failed; the label and the String local of the same
        // name live in separate Java namespaces.
        missingId: {
            id = R.id.buy_rights_desc_tv;
            final TextView buyRightsDescTv = ViewBindings.findChildViewById(rootView, id);
            if (buyRightsDescTv == null) {
                break missingId;
            }

            id = R.id.buy_rights_title_tv;
            final TextView buyRightsTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (buyRightsTitleTv == null) {
                break missingId;
            }

            id = R.id.buy_vip_tv;
            final TextView buyVipTv = ViewBindings.findChildViewById(rootView, id);
            if (buyVipTv == null) {
                break missingId;
            }

            id = R.id.close_ib;
            final ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
            if (closeIb == null) {
                break missingId;
            }

            id = R.id.desc_iv;
            final ImageView descIv = ViewBindings.findChildViewById(rootView, id);
            if (descIv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here, after every child was already found.
            return new BuySpeedRightsPopLayoutBinding((LinearLayout) rootView, buyRightsDescTv, buyRightsTitleTv, buyVipTv, closeIb, descIv);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BuySpeedRightsPopLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false even when attaching means parent only supplies layout params, and inflate
        // returns the layout's own root; with true it would return parent, and bind would be
        // handed the wrong view.
        final View root = inflater.inflate(R.layout.buy_speed_rights_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuySpeedRightsPopLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
