/*
 * Binds the dialog_pin_code layout to final, typed fields: an EditText, three ImageViews, two
 * TextViews and a plain background view under a ConstraintLayout root. inflate builds the tree,
 * attaches it to a parent when asked, then passes the layout root to bind. bind looks up all seven
 * children in order and throws with the resource name of the first one that is absent. Otherwise
 * it returns an instance whose fields are all non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogPinCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind needs the view under etInput to be an EditText or a subclass of it, or the assignment
     * throws ClassCastException.
     */
    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivClearInput;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final TextView tvConnect;

    @NonNull
    public final TextView tvTitle;

    /**
     * A plain View, so bind places no class requirement on the view under vInputBg.
     */
    @NonNull
    public final View vInputBg;

    /**
     * Private; only bind constructs instances, after every lookup has succeeded.
     */
    private DialogPinCodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
                                 @NonNull ImageView ivClearInput, @NonNull ImageView ivClose,
                                 @NonNull ImageView ivGuide, @NonNull TextView tvConnect, @NonNull TextView tvTitle,
                                 @NonNull View vInputBg) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivClearInput = ivClearInput;
        this.ivClose = ivClose;
        this.ivGuide = ivGuide;
        this.tvConnect = tvConnect;
        this.tvTitle = tvTitle;
        this.vInputBg = vInputBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no LayoutParams from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPinCodeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind needs.
        // parent is used only for LayoutParams and, when attachToParent is true, must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.dialog_pin_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPinCodeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // Every failed lookup sets id before breaking to the throw after this block; the success
        // path returns from inside it.
        missingId: {
            EditText etInput = ViewBindings.findChildViewById(rootView, R.id.etInput);
            if (etInput == null) {
                id = R.id.etInput;
                break missingId;
            }
            ImageView ivClearInput = ViewBindings.findChildViewById(rootView, R.id.ivClearInput);
            if (ivClearInput == null) {
                id = R.id.ivClearInput;
                break missingId;
            }
            ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
            if (ivClose == null) {
                id = R.id.ivClose;
                break missingId;
            }
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, R.id.ivGuide);
            if (ivGuide == null) {
                id = R.id.ivGuide;
                break missingId;
            }
            // Lookups run in alphabetical order of ID, so if tvConnect and vInputBg are both
            // absent, tvConnect is reported.
            TextView tvConnect = ViewBindings.findChildViewById(rootView, R.id.tvConnect);
            if (tvConnect == null) {
                id = R.id.tvConnect;
                break missingId;
            }
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }
            View vInputBg = ViewBindings.findChildViewById(rootView, R.id.vInputBg);
            if (vInputBg == null) {
                id = R.id.vInputBg;
                break missingId;
            }
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogPinCodeBinding((ConstraintLayout) rootView, etInput, ivClearInput, ivClose, ivGuide,
                    tvConnect, tvTitle, vInputBg);
        }
        // The name comes back as package:id/name. A missing ivClearInput, for example, gives a
        // message ending in id/ivClearInput.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
