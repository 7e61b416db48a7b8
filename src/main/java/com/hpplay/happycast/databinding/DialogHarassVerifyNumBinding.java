/*
 * Binds the dialog_harass_verify_num layout, a LinearLayout root with two children, to final,
 * typed fields. Both inflate overloads inflate the tree, optionally attach it, and end in bind.
 * bind finds close_iv and then verify_et, throws naming the first one absent, and otherwise
 * returns a binding whose fields are all non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.VerifyEditText;

public final class DialogHarassVerifyNumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIv;

    /**
     * bind requires the view under verify_et to be a VerifyEditText or a subclass of it; otherwise
     * the assignment throws ClassCastException.
     */
    @NonNull
    public final VerifyEditText verifyEt;

    private DialogHarassVerifyNumBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
                                         @NonNull VerifyEditText verifyEt) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.verifyEt = verifyEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHarassVerifyNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHarassVerifyNumBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned View is the layout root. Attaching via
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_harass_verify_num, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHarassVerifyNumBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // Each missing view stores its ID and breaks here; only that path reaches the throw, since
        // success returns inside.
        missingId: {
            ImageView closeIv = ViewBindings.findChildViewById(rootView, R.id.close_iv);
            if (closeIv == null) {
                id = R.id.close_iv;
                break missingId;
            }
            VerifyEditText verifyEt = ViewBindings.findChildViewById(rootView, R.id.verify_et);
            if (verifyEt == null) {
                id = R.id.verify_et;
                break missingId;
            }
            // Requires the layout root to be a LinearLayout, or the cast throws
            // ClassCastException.
            return new DialogHarassVerifyNumBinding((LinearLayout) rootView, closeIv, verifyEt);
        }
        // For example, a missing verify_et produces a message ending in id/verify_et.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
