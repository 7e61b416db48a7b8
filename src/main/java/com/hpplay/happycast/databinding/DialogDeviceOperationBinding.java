/*
 * Collects final, typed references to every view of the dialog_device_operation layout whose ID
 * bind resolves: three plain background views, a CardView, three ConstraintLayout Groups, seven
 * ImageViews and four TextViews. Callers go through inflate, which inflates without attaching,
 * optionally adds the root to a parent and then delegates to bind. A caller with an existing tree
 * can call bind itself. bind looks up all eighteen children, stops at the first that is absent and
 * throws with its resource name. Otherwise it wraps the ConstraintLayout root, so any binding that
 * is returned has every field set.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogDeviceOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three bg fields are plain View, so bind places no class requirement on what sits under
     * these IDs.
     */
    @NonNull
    public final View bgDel;

    @NonNull
    public final View bgEditName;

    @NonNull
    public final View bgUpgrade;

    @NonNull
    public final CardView cvHandle;

    /**
     * A ConstraintLayout Group has its own ID and is found like any other view. Setting its
     * visibility applies to every view it references, so one call can show or hide that whole set.
     */
    @NonNull
    public final Group groupDel;

    @NonNull
    public final Group groupEditName;

    @NonNull
    public final Group groupUpgrade;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivDelArrow;

    @NonNull
    public final ImageView ivEditName;

    @NonNull
    public final ImageView ivEditNameArrow;

    @NonNull
    public final ImageView ivUpgrade;

    @NonNull
    public final ImageView ivUpgradeArrow;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView tvEditName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpgrade;

    /**
     * Arguments arrive in the same alphabetical order in which bind looks them up. Adding a view
     * means adding it to the fields, this parameter list and the lookup chain together.
     */
    private DialogDeviceOperationBinding(@NonNull ConstraintLayout rootView, @NonNull View bgDel,
                                         @NonNull View bgEditName, @NonNull View bgUpgrade, @NonNull CardView cvHandle,
                                         @NonNull Group groupDel, @NonNull Group groupEditName,
                                         @NonNull Group groupUpgrade, @NonNull ImageView ivClose,
                                         @NonNull ImageView ivDel, @NonNull ImageView ivDelArrow,
                                         @NonNull ImageView ivEditName, @NonNull ImageView ivEditNameArrow,
                                         @NonNull ImageView ivUpgrade, @NonNull ImageView ivUpgradeArrow,
                                         @NonNull TextView tvDel, @NonNull TextView tvEditName, @NonNull TextView tvTitle,
                                         @NonNull TextView tvUpgrade) {
        this.rootView = rootView;
        this.bgDel = bgDel;
        this.bgEditName = bgEditName;
        this.bgUpgrade = bgUpgrade;
        this.cvHandle = cvHandle;
        this.groupDel = groupDel;
        this.groupEditName = groupEditName;
        this.groupUpgrade = groupUpgrade;
        this.ivClose = ivClose;
        this.ivDel = ivDel;
        this.ivDelArrow = ivDelArrow;
        this.ivEditName = ivEditName;
        this.ivEditNameArrow = ivEditNameArrow;
        this.ivUpgrade = ivUpgrade;
        this.ivUpgradeArrow = ivUpgradeArrow;
        this.tvDel = tvDel;
        this.tvEditName = tvEditName;
        this.tvTitle = tvTitle;
        this.tvUpgrade = tvUpgrade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeviceOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent, so its layout_ attributes are not turned into
        // LayoutParams until the caller attaches it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeviceOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the returned View is always the layout
        // root that bind expects. Attaching happens afterwards through addView, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_device_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeviceOperationBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // Breaking out of this labeled block is the only way to reach the throw below, and every
        // break assigns id first. That is why id is definitely assigned there.
        missingId: {
            // Lookups run in alphabetical order of field name. If both bgUpgrade and tvTitle were
            // absent, the exception would name bgUpgrade, the first one reached.
            View bgDel = ViewBindings.findChildViewById(rootView, R.id.bgDel);
            if (bgDel == null) {
                id = R.id.bgDel;
                break missingId;
            }
            View bgEditName = ViewBindings.findChildViewById(rootView, R.id.bgEditName);
            if (bgEditName == null) {
                id = R.id.bgEditName;
                break missingId;
            }
            View bgUpgrade = ViewBindings.findChildViewById(rootView, R.id.bgUpgrade);
            if (bgUpgrade == null) {
                id = R.id.bgUpgrade;
                break missingId;
            }
            CardView cvHandle = ViewBindings.findChildViewById(rootView, R.id.cvHandle);
            if (cvHandle == null) {
                id = R.id.cvHandle;
                break missingId;
            }
            // Each typed lookup also checks the class. If the view under R.id.groupDel is not a
            // Group, the assignment throws ClassCastException rather than reporting a missing ID.
            Group groupDel = ViewBindings.findChildViewById(rootView, R.id.groupDel);
            if (groupDel == null) {
                id = R.id.groupDel;
                break missingId;
            }
            Group groupEditName = ViewBindings.findChildViewById(rootView, R.id.groupEditName);
            if (groupEditName == null) {
                id = R.id.groupEditName;
                break missingId;
            }
            Group groupUpgrade = ViewBindings.findChildViewById(rootView, R.id.groupUpgrade);
            if (groupUpgrade == null) {
                id = R.id.groupUpgrade;
                break missingId;
            }
            ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
            if (ivClose == null) {
                id = R.id.ivClose;
                break missingId;
            }
            ImageView ivDel = ViewBindings.findChildViewById(rootView, R.id.ivDel);
            if (ivDel == null) {
                id = R.id.ivDel;
                break missingId;
            }
            ImageView ivDelArrow = ViewBindings.findChildViewById(rootView, R.id.ivDelArrow);
            if (ivDelArrow == null) {
                id = R.id.ivDelArrow;
                break missingId;
            }
            ImageView ivEditName = ViewBindings.findChildViewById(rootView, R.id.ivEditName);
            if (ivEditName == null) {
                id = R.id.ivEditName;
                break missingId;
            }
            ImageView ivEditNameArrow = ViewBindings.findChildViewById(rootView, R.id.ivEditNameArrow);
            if (ivEditNameArrow == null) {
                id = R.id.ivEditNameArrow;
                break missingId;
            }
            ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, R.id.ivUpgrade);
            if (ivUpgrade == null) {
                id = R.id.ivUpgrade;
                break missingId;
            }
            ImageView ivUpgradeArrow = ViewBindings.findChildViewById(rootView, R.id.ivUpgradeArrow);
            if (ivUpgradeArrow == null) {
                id = R.id.ivUpgradeArrow;
                break missingId;
            }
            TextView tvDel = ViewBindings.findChildViewById(rootView, R.id.tvDel);
            if (tvDel == null) {
                id = R.id.tvDel;
                break missingId;
            }
            TextView tvEditName = ViewBindings.findChildViewById(rootView, R.id.tvEditName);
            if (tvEditName == null) {
                id = R.id.tvEditName;
                break missingId;
            }
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }
            TextView tvUpgrade = ViewBindings.findChildViewById(rootView, R.id.tvUpgrade);
            if (tvUpgrade == null) {
                id = R.id.tvUpgrade;
                break missingId;
            }
            // Reached only after all eighteen lookups succeed. The cast requires the layout root
            // to be a ConstraintLayout.
            return new DialogDeviceOperationBinding((ConstraintLayout) rootView, bgDel, bgEditName, bgUpgrade,
                    cvHandle, groupDel, groupEditName, groupUpgrade, ivClose, ivDel, ivDelArrow, ivEditName,
                    ivEditNameArrow, ivUpgrade, ivUpgradeArrow, tvDel, tvEditName, tvTitle, tvUpgrade);
        }
        // The numeric ID is converted to its package:id/name form, so the NullPointerException
        // message names the absent view, for example one ending in id/ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
