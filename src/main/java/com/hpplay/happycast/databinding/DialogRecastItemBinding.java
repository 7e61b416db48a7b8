/*
 * Binds the dialog_recast_item layout to final, typed fields: a plain background view, an
 * ImageView, an SVGAImageView and two TextViews under a ConstraintLayout root. Both inflate
 * overloads inflate the tree, optionally attach it, and hand the layout root to bind. bind
 * resolves the five child IDs in order and throws naming the first absent one, so a returned
 * binding has every field set.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogRecastItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgType;

    @NonNull
    public final ImageView ivArrow;

    /**
     * bind requires the view under ivPlaying to be an SVGAImageView or a subclass of it; a plain
     * ImageView there throws ClassCastException.
     */
    @NonNull
    public final SVGAImageView ivPlaying;

    @NonNull
    public final TextView tvCastName;

    @NonNull
    public final TextView tvCastType;

    /**
     * Private; bind supplies every argument only after finding it.
     */
    private DialogRecastItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgType,
                                    @NonNull ImageView ivArrow, @NonNull SVGAImageView ivPlaying,
                                    @NonNull TextView tvCastName, @NonNull TextView tvCastType) {
        this.rootView = rootView;
        this.bgType = bgType;
        this.ivArrow = ivArrow;
        this.ivPlaying = ivPlaying;
        this.tvCastName = tvCastName;
        this.tvCastType = tvCastType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecastItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecastItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the result is the layout root rather than parent. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.dialog_recast_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecastItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // A missing view records its ID and breaks to the throw below; success returns from inside
        // the block.
        missingId: {
            // Lookups follow alphabetical ID order. If both ivArrow and tvCastType are missing,
            // ivArrow is named.
            View bgType = ViewBindings.findChildViewById(rootView, R.id.bgType);
            if (bgType == null) {
                id = R.id.bgType;
                break missingId;
            }
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow);
            if (ivArrow == null) {
                id = R.id.ivArrow;
                break missingId;
            }
            SVGAImageView ivPlaying = ViewBindings.findChildViewById(rootView, R.id.ivPlaying);
            if (ivPlaying == null) {
                id = R.id.ivPlaying;
                break missingId;
            }
            TextView tvCastName = ViewBindings.findChildViewById(rootView, R.id.tvCastName);
            if (tvCastName == null) {
                id = R.id.tvCastName;
                break missingId;
            }
            TextView tvCastType = ViewBindings.findChildViewById(rootView, R.id.tvCastType);
            if (tvCastType == null) {
                id = R.id.tvCastType;
                break missingId;
            }
            // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new DialogRecastItemBinding((ConstraintLayout) rootView, bgType, ivArrow, ivPlaying, tvCastName,
                    tvCastType);
        }
        // For example, a missing tvCastName gives a message ending in id/tvCastName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
