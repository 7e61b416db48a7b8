/*
 * Holds typed references to the views of the cloud_desk_port_play_control_layout layout, whose
 * root is a FrameLayout. A caller gets an instance either through inflate, which builds the view
 * tree from the layout resource and then hands it to bind, or by calling bind directly on a tree
 * it has already inflated. bind looks up twenty-one child views by ID in a fixed order. The first
 * view it cannot find stops the lookup and raises a NullPointerException that names that ID. Once
 * built, an instance only exposes these fixed references: it keeps no other state and does not
 * change the views.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class CloudDeskPortPlayControlLayoutBinding implements ViewBinding {
    /**
     * Kept private so the root is reached only through getRoot. bind casts the supplied view to
     * FrameLayout, so a layout whose root is another type fails there with a ClassCastException
     * before this field is ever set.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final LinearLayout flBackForward;

    @NonNull
    public final FrameLayout flZoomInOut;

    @NonNull
    public final ImageView ivPlayControlBg;

    /**
     * The background, center, down, left, right and up images are separate views, each with its
     * own ID, and bind requires every one of them to be present.
     */
    @NonNull
    public final ImageView ivPlayControlCenter;

    @NonNull
    public final ImageView ivPlayControlDown;

    @NonNull
    public final ImageView ivPlayControlLeft;

    @NonNull
    public final ImageView ivPlayControlRight;

    @NonNull
    public final ImageView ivPlayControlUp;

    @NonNull
    public final ImageView ivZoomIn;

    @NonNull
    public final ImageView ivZoomOut;

    @NonNull
    public final LinearLayout popPlayControlPlaySpeed;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvBackward;

    @NonNull
    public final TextView tvForward;

    @NonNull
    public final TextView tvPlayControlSpeed;

    /**
     * The four speed labels ending in 05, 10, 15 and 20 are looked up one by one. A layout that
     * lacks any one of them makes bind throw.
     */
    @NonNull
    public final TextView tvPlayControlSpeed05;

    @NonNull
    public final TextView tvPlayControlSpeed10;

    @NonNull
    public final TextView tvPlayControlSpeed15;

    @NonNull
    public final TextView tvPlayControlSpeed20;

    /**
     * Typed as a plain View, so only View methods are reachable through this field without a cast,
     * and any view class declared under this ID passes the lookup.
     */
    @NonNull
    public final View vSpeedPopBg;

    /**
     * Private, so instances come only from bind, and only after every lookup has returned a
     * non-null view. The arguments are stored as given, in the same order as the fields.
     */
    private CloudDeskPortPlayControlLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clContainer, @NonNull LinearLayout flBackForward,
            @NonNull FrameLayout flZoomInOut, @NonNull ImageView ivPlayControlBg,
            @NonNull ImageView ivPlayControlCenter, @NonNull ImageView ivPlayControlDown,
            @NonNull ImageView ivPlayControlLeft, @NonNull ImageView ivPlayControlRight,
            @NonNull ImageView ivPlayControlUp, @NonNull ImageView ivZoomIn,
            @NonNull ImageView ivZoomOut, @NonNull LinearLayout popPlayControlPlaySpeed,
            @NonNull NestedScrollView scrollView, @NonNull TextView tvBackward,
            @NonNull TextView tvForward, @NonNull TextView tvPlayControlSpeed,
            @NonNull TextView tvPlayControlSpeed05, @NonNull TextView tvPlayControlSpeed10,
            @NonNull TextView tvPlayControlSpeed15, @NonNull TextView tvPlayControlSpeed20,
            @NonNull View vSpeedPopBg) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.flBackForward = flBackForward;
        this.flZoomInOut = flZoomInOut;
        this.ivPlayControlBg = ivPlayControlBg;
        this.ivPlayControlCenter = ivPlayControlCenter;
        this.ivPlayControlDown = ivPlayControlDown;
        this.ivPlayControlLeft = ivPlayControlLeft;
        this.ivPlayControlRight = ivPlayControlRight;
        this.ivPlayControlUp = ivPlayControlUp;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.popPlayControlPlaySpeed = popPlayControlPlaySpeed;
        this.scrollView = scrollView;
        this.tvBackward = tvBackward;
        this.tvForward = tvForward;
        this.tvPlayControlSpeed = tvPlayControlSpeed;
        this.tvPlayControlSpeed05 = tvPlayControlSpeed05;
        this.tvPlayControlSpeed10 = tvPlayControlSpeed10;
        this.tvPlayControlSpeed15 = tvPlayControlSpeed15;
        this.tvPlayControlSpeed20 = tvPlayControlSpeed20;
        this.vSpeedPopBg = vSpeedPopBg;
    }

    /**
     * Returns the FrameLayout that was passed to bind, narrowed from View so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate with no parent and no attaching. The root then gets no LayoutParams
     * built from its layout attributes, so the caller must supply them when adding it somewhere.
     */
    @NonNull
    public static CloudDeskPortPlayControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudDeskPortPlayControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams from the root's layout
        // attributes. Attaching is always left false here and is done separately below.
        View root = inflater.inflate(R.layout.cloud_desk_port_play_control_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; the view is added as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // The new tree is checked at once, so a layout that lacks a required ID fails here rather
        // than at first use of a field.
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by ID and wraps them in a binding. rootView must be
     * the FrameLayout root of this layout, whether it came from inflate or from elsewhere.
     */
    @NonNull
    public static CloudDeskPortPlayControlLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break it still holds the ID of the view
        // that was not found, and the error message below reads it.
        int id;
        // Each lookup either succeeds and falls through to the next, or breaks out of this block.
        // Only when all twenty-one are found does the block return, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.clContainer;
            // findChildViewById searches beneath rootView and returns null when no view there has
            // this ID. The result is assigned to the declared type, so a view of another class
            // under this ID gives a ClassCastException rather than null.
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                // Breaking at the first missing view means later IDs are never checked. For
                // example, if both ivZoomIn and tvForward were absent, only ivZoomIn would be
                // reported.
                break missingId;
            }

            id = R.id.flBackForward;
            LinearLayout flBackForward = ViewBindings.findChildViewById(rootView, id);
            if (flBackForward == null) {
                break missingId;
            }

            id = R.id.flZoomInOut;
            FrameLayout flZoomInOut = ViewBindings.findChildViewById(rootView, id);
            if (flZoomInOut == null) {
                break missingId;
            }

            id = R.id.ivPlayControlBg;
            ImageView ivPlayControlBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlBg == null) {
                break missingId;
            }

            id = R.id.ivPlayControlCenter;
            ImageView ivPlayControlCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlCenter == null) {
                break missingId;
            }

            id = R.id.ivPlayControlDown;
            ImageView ivPlayControlDown = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlDown == null) {
                break missingId;
            }

            id = R.id.ivPlayControlLeft;
            ImageView ivPlayControlLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlLeft == null) {
                break missingId;
            }

            id = R.id.ivPlayControlRight;
            ImageView ivPlayControlRight = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlRight == null) {
                break missingId;
            }

            id = R.id.ivPlayControlUp;
            ImageView ivPlayControlUp = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayControlUp == null) {
                break missingId;
            }

            id = R.id.ivZoomIn;
            ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomIn == null) {
                break missingId;
            }

            id = R.id.ivZoomOut;
            ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (ivZoomOut == null) {
                break missingId;
            }

            // popPlayControlPlaySpeed, and later vSpeedPopBg, are checked like every other view:
            // none of the views in this binding is optional.
            id = R.id.popPlayControlPlaySpeed;
            LinearLayout popPlayControlPlaySpeed = ViewBindings.findChildViewById(rootView, id);
            if (popPlayControlPlaySpeed == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvBackward;
            TextView tvBackward = ViewBindings.findChildViewById(rootView, id);
            if (tvBackward == null) {
                break missingId;
            }

            id = R.id.tvForward;
            TextView tvForward = ViewBindings.findChildViewById(rootView, id);
            if (tvForward == null) {
                break missingId;
            }

            id = R.id.tvPlayControlSpeed;
            TextView tvPlayControlSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayControlSpeed == null) {
                break missingId;
            }

            id = R.id.tvPlayControlSpeed05;
            TextView tvPlayControlSpeed05 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayControlSpeed05 == null) {
                break missingId;
            }

            id = R.id.tvPlayControlSpeed10;
            TextView tvPlayControlSpeed10 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayControlSpeed10 == null) {
                break missingId;
            }

            id = R.id.tvPlayControlSpeed15;
            TextView tvPlayControlSpeed15 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayControlSpeed15 == null) {
                break missingId;
            }

            id = R.id.tvPlayControlSpeed20;
            TextView tvPlayControlSpeed20 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayControlSpeed20 == null) {
                break missingId;
            }

            id = R.id.vSpeedPopBg;
            View vSpeedPopBg = ViewBindings.findChildViewById(rootView, id);
            if (vSpeedPopBg == null) {
                break missingId;
            }

            // The cast to FrameLayout is made last, after all the child lookups, so a wrong root
            // type only shows up once every ID has been found.
            return new CloudDeskPortPlayControlLayoutBinding((FrameLayout) rootView, clContainer,
                    flBackForward, flZoomInOut, ivPlayControlBg, ivPlayControlCenter,
                    ivPlayControlDown, ivPlayControlLeft, ivPlayControlRight, ivPlayControlUp,
                    ivZoomIn, ivZoomOut, popPlayControlPlaySpeed, scrollView, tvBackward, tvForward,
                    tvPlayControlSpeed, tvPlayControlSpeed05, tvPlayControlSpeed10,
                    tvPlayControlSpeed15, tvPlayControlSpeed20, vSpeedPopBg);
        }
        // getResourceName turns the numeric ID into its full name, of the form
        // package:id/ivZoomIn, so the message names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means that callers of bind or inflate never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
