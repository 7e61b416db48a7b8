/*
 * Binds the dialog_audio_device layout, a LinearLayout root holding three RelativeLayout groups
 * and three ImageViews, into final typed fields. inflate builds the tree and passes it to bind.
 * bind looks up all six IDs in order and then either constructs the binding or throws an exception
 * naming the first missing ID.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogAudioDeviceBinding implements ViewBinding {
    /**
     * The layout root handed to bind; bind casts it to LinearLayout only after all six lookups
     * have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each group shares a suffix with one ivSelected image (EarPhone, Mute, Ysq), and every field
     * name matches its ID exactly.
     */
    @NonNull
    public final RelativeLayout groupEarPhone;

    @NonNull
    public final RelativeLayout groupMute;

    @NonNull
    public final RelativeLayout groupYsq;

    @NonNull
    public final ImageView ivSelectedEarPhone;

    @NonNull
    public final ImageView ivSelectedMute;

    @NonNull
    public final ImageView ivSelectedYsq;

    private DialogAudioDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout groupEarPhone, @NonNull RelativeLayout groupMute,
            @NonNull RelativeLayout groupYsq, @NonNull ImageView ivSelectedEarPhone,
            @NonNull ImageView ivSelectedMute, @NonNull ImageView ivSelectedYsq) {
        this.rootView = rootView;
        this.groupEarPhone = groupEarPhone;
        this.groupMute = groupMute;
        this.groupYsq = groupYsq;
        this.ivSelectedEarPhone = ivSelectedEarPhone;
        this.ivSelectedMute = ivSelectedMute;
        this.ivSelectedYsq = ivSelectedYsq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAudioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent; parent is also given to the inflater
     * with attach set to false, so the root gets parent-derived layout params before it is added.
     */
    @NonNull
    public static DialogAudioDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_audio_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAudioDeviceBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still identifies the missing view for
        // the error message.
        int id;
        // Example: if groupMute is absent, the block is left with id equal to R.id.groupMute,
        // groupYsq and the three images are never looked up, and the exception names groupMute.
        missingId: {
            id = R.id.groupEarPhone;
            RelativeLayout groupEarPhone = ViewBindings.findChildViewById(rootView, id);
            if (groupEarPhone == null) {
                break missingId;
            }

            id = R.id.groupMute;
            RelativeLayout groupMute = ViewBindings.findChildViewById(rootView, id);
            if (groupMute == null) {
                break missingId;
            }

            id = R.id.groupYsq;
            RelativeLayout groupYsq = ViewBindings.findChildViewById(rootView, id);
            if (groupYsq == null) {
                break missingId;
            }

            id = R.id.ivSelectedEarPhone;
            ImageView ivSelectedEarPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedEarPhone == null) {
                break missingId;
            }

            id = R.id.ivSelectedMute;
            ImageView ivSelectedMute = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedMute == null) {
                break missingId;
            }

            id = R.id.ivSelectedYsq;
            ImageView ivSelectedYsq = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedYsq == null) {
                break missingId;
            }

            return new DialogAudioDeviceBinding((LinearLayout) rootView, groupEarPhone, groupMute,
                    groupYsq, ivSelectedEarPhone, ivSelectedMute, ivSelectedYsq);
        }
        // getResourceName turns the numeric ID into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
