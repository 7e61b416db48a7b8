/*
 * Gives typed, final references to the views of the dialog_connect layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and end in bind. A
 * caller that already holds an inflated tree can call bind directly. bind resolves all six child
 * views by resource ID and throws as soon as one is absent. Only then does it construct the
 * instance, so a returned binding never holds a null field, and getRoot hands back the
 * RelativeLayout root.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogConnectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a plain View, so bind accepts any view class under this ID. The typed fields
     * below need the found view to match their class, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final View dialogConnectBtnLine;

    @NonNull
    public final TextView dialogConnectContentTv;

    @NonNull
    public final ImageView dialogConnectImgIv;

    @NonNull
    public final Button dialogConnectLeftBtn;

    @NonNull
    public final Button dialogConnectRightBtn;

    @NonNull
    public final TextView dialogConnectTitleTv;

    /**
     * Private so that instances come only from bind, which has already checked every argument; the
     * constructor repeats none of those checks.
     */
    private DialogConnectBinding(@NonNull RelativeLayout rootView, @NonNull View dialogConnectBtnLine,
                                 @NonNull TextView dialogConnectContentTv, @NonNull ImageView dialogConnectImgIv,
                                 @NonNull Button dialogConnectLeftBtn, @NonNull Button dialogConnectRightBtn,
                                 @NonNull TextView dialogConnectTitleTv) {
        this.rootView = rootView;
        this.dialogConnectBtnLine = dialogConnectBtnLine;
        this.dialogConnectContentTv = dialogConnectContentTv;
        this.dialogConnectImgIv = dialogConnectImgIv;
        this.dialogConnectLeftBtn = dialogConnectLeftBtn;
        this.dialogConnectRightBtn = dialogConnectRightBtn;
        this.dialogConnectTitleTv = dialogConnectTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams, and the view is
        // left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // false is passed even when attaching, so that inflate returns the layout root rather than
        // parent, which bind needs. Here parent only supplies LayoutParams. attachToParent set to
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConnectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // Each failed lookup stores its ID and breaks out of this labeled block to the exception
        // below, because the success path returns from inside the block.
        missingId: {
            View dialogConnectBtnLine = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_btn_line);
            if (dialogConnectBtnLine == null) {
                id = R.id.dialog_connect_btn_line;
                break missingId;
            }
            TextView dialogConnectContentTv = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_content_tv);
            if (dialogConnectContentTv == null) {
                id = R.id.dialog_connect_content_tv;
                break missingId;
            }
            ImageView dialogConnectImgIv = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_img_iv);
            if (dialogConnectImgIv == null) {
                id = R.id.dialog_connect_img_iv;
                break missingId;
            }
            Button dialogConnectLeftBtn = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_left_btn);
            if (dialogConnectLeftBtn == null) {
                id = R.id.dialog_connect_left_btn;
                break missingId;
            }
            Button dialogConnectRightBtn = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_right_btn);
            if (dialogConnectRightBtn == null) {
                id = R.id.dialog_connect_right_btn;
                break missingId;
            }
            TextView dialogConnectTitleTv = ViewBindings.findChildViewById(rootView, R.id.dialog_connect_title_tv);
            if (dialogConnectTitleTv == null) {
                id = R.id.dialog_connect_title_tv;
                break missingId;
            }
            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new DialogConnectBinding((RelativeLayout) rootView, dialogConnectBtnLine,
                    dialogConnectContentTv, dialogConnectImgIv, dialogConnectLeftBtn, dialogConnectRightBtn,
                    dialogConnectTitleTv);
        }
        // getResourceName turns the numeric ID into a readable package:type/name string. For
        // example, a missing title view yields a message ending in id/dialog_connect_title_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
