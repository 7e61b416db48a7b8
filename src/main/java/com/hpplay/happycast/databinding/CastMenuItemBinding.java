/*
 * Gives typed access to the cast_menu_item layout, whose RelativeLayout root holds one ImageView
 * and one TextView. inflate builds the tree and passes it to bind, which resolves both ids and
 * throws naming the first one missing. Only then is the private constructor called, so neither
 * field is null.
 */
package com.hpplay.happycast.databinding;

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

import com.hpplay.happycast.R;

public final class CastMenuItemBinding implements ViewBinding {

    @NonNull
    public final ImageView castMenuItemIv;

    @NonNull
    public final TextView castMenuItemTv;

    /**
     * Returned by getRoot as a RelativeLayout, unlike the LinearLayout roots of the other
     * bindings.
     */
    @NonNull
    private final RelativeLayout root;

    private CastMenuItemBinding(@NonNull final RelativeLayout rootView, @NonNull final ImageView castMenuItemIv,
            @NonNull final TextView castMenuItemTv) {
        this.root = rootView;
        this.castMenuItemIv = castMenuItemIv;
        this.castMenuItemTv = castMenuItemTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static CastMenuItemBinding bind(@NonNull final View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If cast_menu_item_iv is missing, the text lookup is skipped and the message names only
        // cast_menu_item_iv.
        missingId: {
            id = R.id.cast_menu_item_iv;
            final ImageView castMenuItemIv = ViewBindings.findChildViewById(rootView, id);
            if (castMenuItemIv == null) {
                break missingId;
            }

            id = R.id.cast_menu_item_tv;
            final TextView castMenuItemTv = ViewBindings.findChildViewById(rootView, id);
            if (castMenuItemTv == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new CastMenuItemBinding((RelativeLayout) rootView, castMenuItemIv, castMenuItemTv);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CastMenuItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view equal to the layout root for bind; attaching to parent is
        // done below and needs a non-null parent.
        final View root = inflater.inflate(R.layout.cast_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CastMenuItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
